/*
 * Lists the venues of one tenant with a GET to a tenant-specific operational path, sending no
 * parameters or body. RMFVenueListParser parses the JSON reply into RMFVenueList items. The list
 * is returned as success, and notifyResult passes it to the success callback if one is set.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFVenueList;
import com.cydebex.rmf.parser.RMFVenueListParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to retrieve the venues of the specified tenant.
 * 
 *
 */
public class RMFKumoVenueRequest extends
		RMFApiBaseRequest<List<RMFVenueList>> {

	public String getTenant() {
		return tenant;
	}

	private String tenant;

	private RMFAPIBaseResponse.SuccessCallback<List<RMFVenueList>> resListener;

	public RMFKumoVenueRequest(
			RMFAPIBaseResponse.SuccessCallback<List<RMFVenueList>> resListener,
			RMFAPIBaseResponse.ErrorCallback listener, Context context, String tenant) {
		super(listener, context);
		this.tenant = tenant;
		this.resListener = resListener;
	}

	public RMFAPIBaseResponse<List<RMFVenueList>> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFLogger.getInstance().debug("KUMO get tenant Request URL : " + "/venues");	
		 
		RMFVenueListParser req = new RMFVenueListParser();
				
		JSONObject jsonObj = null;
		try {
			// If parsing the body fails, the trace is printed and the parser receives null; the
			// outcome is still reported as success.
			jsonObj = new JSONObject(response.getResponseData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 List<RMFVenueList> rmfClientListResponse	=req.parse(jsonObj, null);
		
		return RMFAPIBaseResponse.success(rmfClientListResponse);

	}

	@Override
	public String getUrl() {
		// For tenant "t1" this yields "/api/operational/tenants/tenant/t1/venues"; the tenant is
		// inserted unencoded.
		return "/api/operational/tenants/"+ "tenant/" + tenant + "/venues";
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
	public void notifyResult(List<RMFVenueList> response) {
		// A null callback means the parsed list is dropped.
		if (resListener != null) {
			resListener.onResponse(response);
		}
	}
}
