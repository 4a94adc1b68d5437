/*
 * Fetches account details with a GET to <base url>/kfm/user. The JSON body is parsed through
 * RMFClientIdParser.parseUserInfo into an RMFAccountInfo, which notifyResult passes to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFAccountInfo;
import com.cydebex.rmf.parser.RMFClientIdParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFGetUserInfoRequest extends RMFApiBaseRequest<RMFAccountInfo> {

	private String url;
	private RMFAPIBaseResponse.SuccessCallback<RMFAccountInfo> mResListener;

	public RMFGetUserInfoRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFAPIBaseResponse.SuccessCallback<RMFAccountInfo> resListener,String url) {
		super(listener, context);
		this.url = url;
		mResListener = resListener;
	}

	@Override
	public RMFAPIBaseResponse<RMFAccountInfo> handleNetworkResponse(RMFHTTPResponse response) {

		RMFAccountInfo userInfo;
		// A body that is not a JSON object ends in the catch below, which substitutes an empty
		// RMFAccountInfo, so this method always reports success.
		String parsed = new String(response.getResponseData());
		try {
			
			JSONObject jsonObject = new JSONObject(parsed);
			userInfo = new RMFClientIdParser().parseUserInfo(jsonObject, null);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			userInfo = new RMFAccountInfo();
		}
		return RMFAPIBaseResponse.success(userInfo);
	}
	
	@Override
	public String getUrl() {
		// Joins base URL and path with exactly one slash: "base/" and "base" both become
		// "base/kfm/user". A null base URL is returned as null.
		if(url!=null){
			String endingCharacter=url.substring(url.length()-1);
			if(endingCharacter.equals("/"))	{
				return url+"kfm/user";
			}else{
				return url+("/kfm/user");
 			}
		}
		return url;
	}
	
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public void notifyResult(RMFAccountInfo response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getRequestBody() {
		return null;
	}

}
