/*
 * Fetches the tenant list with a GET to "/api/operational/tenants/", sending no parameters or
 * body. RMFTenantListParser parses the JSON reply into RMFTenant objects. The list is returned as
 * a success, and notifyResult passes it to the success callback when one was given.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFTenant;
import com.cydebex.rmf.parser.RMFTenantListParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoTenantRequest extends RMFApiBaseRequest<List<RMFTenant>> {

	
	private RMFAPIBaseResponse.SuccessCallback<List<RMFTenant>> resListener;
	public RMFKumoTenantRequest(RMFAPIBaseResponse.SuccessCallback<List<RMFTenant>> resListener,
			RMFAPIBaseResponse.ErrorCallback listener, Context context ) {
		super(listener, context);
		this.resListener = resListener;
	}
 
	public RMFAPIBaseResponse<List<RMFTenant>> handleNetworkResponse(
			RMFHTTPResponse response) 
			{
		RMFLogger.getInstance().debug("KUMO get tenant Request URL : " + "/api/operational/tenants/");	
		RMFLogger.getInstance().debug("KUMO get tenant Request URL : " + "/api/operational/tenants/");	 
	
		
		RMFTenantListParser req = new RMFTenantListParser();
				
		JSONObject jsonObj = null;
		try {
			// A body that is not valid JSON leaves jsonObj null: the exception is printed, the
			// parser still runs on null, and the result is still reported as success.
			jsonObj = new JSONObject(response.getResponseData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 List<RMFTenant> rmfTenantListResponse	=req.parse(jsonObj, null);
		
		return RMFAPIBaseResponse.success(rmfTenantListResponse);
	}
	@Override
	public String getUrl() {
		return "/api/operational/tenants/";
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
	public String getRequestBody() {
		return null;
	}
	@Override
	public void notifyResult(List<RMFTenant> response) {
		// A null success callback means the result is dropped silently.
		if (resListener != null) {
			resListener.onResponse(response);
		}
	}
}
