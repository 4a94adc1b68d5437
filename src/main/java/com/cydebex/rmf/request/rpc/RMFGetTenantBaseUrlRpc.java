/*
 * Resolves a tenant's base URL with a GET to /kfm/redirect/<tenantId>. handleNetworkResponse takes
 * the URL from a JSON body's "target-url" field, or from the response's redirection URL when the
 * body is not a JSON object. The result is always wrapped as a successful RMFTenantCredential,
 * which notifyResult hands to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFTenantCredential;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFGetTenantBaseUrlRpc extends RMFApiBaseRequest<RMFTenantCredential> {

	private RMFAPIBaseResponse.SuccessCallback<RMFTenantCredential> mResListener;
	private String tenantId;
	
	public RMFGetTenantBaseUrlRpc(String tenantId,RMFAPIBaseResponse.ErrorCallback listener, Context context,RMFAPIBaseResponse.SuccessCallback<RMFTenantCredential> resListener ) {
		super(listener, context);

		mResListener = resListener;
		this.tenantId=tenantId;
		ignoreNetworkHeaders=true;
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
	public String getUrl() {
		// Relative path built from the raw tenant id, e.g. tenant "t1" gives "/kfm/redirect/t1".
		return "/kfm/redirect/"+tenantId;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public RMFAPIBaseResponse<RMFTenantCredential> handleNetworkResponse(RMFHTTPResponse response){
		
		String parsed = response.getRedirectionURL();
		String data = response.getResponseData();
	    RMFTenantCredential clientIDModel = new RMFTenantCredential();
		try {
			// A JSON body takes priority over the redirection URL, and optString sets the base URL
			// to an empty string when "target-url" is missing. If neither source has data, the
			// credential is returned with no base URL set.
			if (isJSONValid(data)) {
				if(data!=null && data.length()>0){
					JSONObject jsonObject;
					jsonObject = new JSONObject(data);
					String targeturl=jsonObject.optString("target-url");
					clientIDModel.setTenantBaseUrl(targeturl);
				}
			}else{
				if(parsed!=null && parsed.length()>0){
					clientIDModel.setTenantBaseUrl(parsed);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		return RMFAPIBaseResponse.success(clientIDModel);
	}
	
	@Override
	public void notifyResult(RMFTenantCredential response) {
		
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	/**
	 * Returns true only when the whole string parses as a JSON object, so a JSON array or plain
	 * text gives false.
	 */
	public boolean isJSONValid(String test) {
	    try {
	        new JSONObject(test);
	    } catch (JSONException ex) {

	        return false;
	    }
	    return true;
	}
}
