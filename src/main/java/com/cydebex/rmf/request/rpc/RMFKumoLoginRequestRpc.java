/*
 * Sends a JSON-RPC "login" call to "/jsonrpc" and turns the reply into a string for the success
 * callback. getRequestBody puts the two credentials into params. handleNetworkResponse parses the
 * reply and extracts its result through RMFKUMOHelper.getRPCResult, and notifyResult passes that
 * string to the listener.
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

public class RMFKumoLoginRequestRpc extends RMFApiBaseRequest<String> {
	
	/**
	 * Kept as given and sent as "user" and "passwd" in each body built.
	 */
	private String username, password;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	public RMFKumoLoginRequestRpc(String nUsername, String nPassword, RMFAPIBaseResponse.ErrorCallback nErrorListener, Context context, RMFAPIBaseResponse.SuccessCallback<String> nResListener) {
		super(nErrorListener, context);
		
		this.username = nUsername;
		this.password = nPassword;
		this.mResListener = nResListener;
		protocolType = ProtocolType.JSON_RPC;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
	
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse nResponse) {
		RMFAPIBaseResponse<String> response;
		String data = nResponse.getResponseData();
		RMFKUMOHelper rpcHelper = new RMFKUMOHelper();
		try {
               JSONObject jsonObject = new JSONObject(data);
               JSONObject toRet = rpcHelper.getRPCResult(jsonObject);
               response = RMFAPIBaseResponse.success(toRet.toString());
		}catch (JSONException e) {
               // A reply that is not valid JSON becomes an error response wrapping the
               // JSONException, not a success.
               RMFError error = new RMFError(e);
               response = RMFAPIBaseResponse.error(error);
		}
		return response;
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
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("user", username);
		params.put("passwd", password);
		method="login";
		id=1;
		// The body carries method "login", the two params and id 1.
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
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
