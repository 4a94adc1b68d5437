/*
 * Reads the configuration of one named WLAN service in a tenant with a GET and builds an
 * RMFWlanService from it. The constructor also loads the sandbox WLAN-detail configuration from
 * RMFKumoSandboxController into the inherited sandBoxResponse. handleNetworkResponse turns the
 * JSON reply into a service through RMFWlanDetailParser, and getLocalData offers a stored copy
 * from RMFDataBaseAccessLayer. Either result reaches the success callback through notifyResult.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.parser.RMFWlanDetailParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Wlan detail Request
 */

public class RMFKumoWlanDetailRequest extends RMFApiBaseRequest<RMFWlanService>{
	
	private String tenant;
	private String wlanServiceName ;
	private RMFAPIBaseResponse.SuccessCallback<RMFWlanService> mResListener;
	
	public RMFKumoWlanDetailRequest(String tenant, String wlanName ,RMFAPIBaseResponse.ErrorCallback listener, Context context,	RMFAPIBaseResponse.SuccessCallback<RMFWlanService> resListener) {
		super(listener, context);
		this.tenant = tenant;
		this.wlanServiceName = wlanName;
		this.mResListener = resListener;
		// The sandbox reply is fetched once, here at construction, not when the request runs.
		this.sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Wlandetail();
	}
	
	public String getTenant() {
		return tenant;
	}

	public String getWlanName()
	{
		return wlanServiceName;
	}
	
	@Override
	public RMFAPIBaseResponse<RMFWlanService> handleNetworkResponse(RMFHTTPResponse response) {
		
		RMFWlanDetailParser wlanDetailParser = new RMFWlanDetailParser();
		RMFWlanService wlanService = null;
		
		try
		{
			// If the parser returns null, that null is still wrapped as success, so the callback
			// may receive null.
			JSONObject responseObject = new JSONObject(response.getResponseData());
			// A JSON failure is logged and returned as an error.
			wlanService = wlanDetailParser.parse(responseObject, null);
		}
		catch (JSONException e) 
		{
			RMFLogger.getInstance().error("KUMO get WLAN detail " + e.getLocalizedMessage());
			return RMFAPIBaseResponse.error(new RMFError());
		}
		
		return RMFAPIBaseResponse.success(wlanService);
	}

	@Override
	public void notifyResult(RMFWlanService response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() 
	{
		// For tenant "t1" and WLAN "guest" the path is
		// "/api/operational/tenants/tenant/t1/services/wlan-service/guest".
		return "/api/operational/tenants/tenant/" + tenant + "/services/wlan-service/" + wlanServiceName;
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
	public RMFAPIBaseResponse<RMFWlanService> getLocalData() {
		 
		// The stored record is looked up by WLAN name alone, without the tenant. A missing record
		// gives an error with a new RMFError rather than success with null.
		RMFWlanService response = RMFDataBaseAccessLayer.getInstance().getWlanService(wlanServiceName);
        return response != null ? RMFAPIBaseResponse.success(response)
                : RMFAPIBaseResponse.error(new RMFError());
	}

}
