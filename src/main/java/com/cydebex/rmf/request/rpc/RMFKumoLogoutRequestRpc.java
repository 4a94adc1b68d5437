/*
 * Sends a JSON-RPC "logout" call with no parameters to "/jsonrpc" and reports the reply's result
 * as a string to the success callback. The body uses no state, and handleNetworkResponse extracts
 * the result through RMFKUMOHelper.getRPCResult.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoLogoutRequestRpc extends RMFApiBaseRequest<String>{
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	public RMFKumoLogoutRequestRpc(RMFAPIBaseResponse.ErrorCallback nErrorListener, Context context, RMFAPIBaseResponse.SuccessCallback<String> resListener) {
		super(nErrorListener, context);
		mResListener = resListener;
	}
	
	

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		String method;
		int id;
		// The params map stays empty, so the call carries only method "logout" and id 1.
		Map<String, Object> params = new HashMap<String,Object>();
		method="logout";
		id=1;
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse nResponse) {
		RMFAPIBaseResponse<String> response;
		String data = nResponse.getResponseData();
		RMFKUMOHelper rpcHelper = new RMFKUMOHelper();
		try {
               JSONObject jsonObject = new JSONObject(data);
               JSONObject toRet = rpcHelper.getRPCResult(jsonObject);
               // When getRPCResult returns null, a success with "" is reported instead.
               if (toRet != null)
            	  response = RMFAPIBaseResponse.success(toRet.toString());
               else response = RMFAPIBaseResponse.success("");
		}catch (JSONException e) {
               // Unparseable JSON becomes an error response wrapping the JSONException.
               RMFError error = new RMFError(e);
               response = RMFAPIBaseResponse.error(error);
		}
		return response;
	}

	/**
	 * Results are dropped when no listener was given.
	 */
	@Override
	public void notifyResult(String result) {
		if (mResListener!=null)
			mResListener.onResponse(result);
	}
	
}
