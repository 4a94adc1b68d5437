/*
 * Fetches a venue's Event-list with a GET and parses the JSON reply into RMFAlarm objects through
 * RMFAlarmParser. When the base class holds recursiveResponseData, getRequestBody sends a
 * query-handle body built from it; otherwise no body is sent. The parsed list, which can be null,
 * reaches the success callback through notifyResult.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAlarm;
import com.cydebex.rmf.parser.RMFAlarmParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RMFKumoEventDetailRequest gets the event list of a venue
 * of the given tenant.
 */
public class RMFKumoEventDetailRequest extends RMFApiBaseRequest<List<RMFAlarm>> {

	private String tenant,venue;
	/**
	 * Optional callback; a null value makes notifyResult a no-op.
	 */
	private RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> mResListener;

	public RMFKumoEventDetailRequest(String tenant,String venue,RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> resListener) {
		super(listener, context);
		this.tenant = tenant;
		this.venue = venue;
		this.mResListener = resListener;
	}

	public String getTenant() {
		return tenant;
	}

	public String getVenue() {
		return venue;
	}

	@Override
	public RMFAPIBaseResponse<List<RMFAlarm>> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAlarmParser parser = new RMFAlarmParser();
		// The response data is turned into a String before it is handed to the JSONObject
		// constructor.
		String parsed = new String(response.getResponseData());
		List<RMFAlarm> alarms = null;
		try {
			JSONObject jobj=new JSONObject(parsed);
			alarms = parser.parse(jobj, null);

		} catch (JSONException e) {
			RMFLogger.getInstance().error("KUMO get event detail " + "KUMO get event detail request failed with error : " );
		}

		return RMFAPIBaseResponse.success(alarms);
	}

	@Override
	public void notifyResult(List<RMFAlarm> response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		return "/api/operational/tenants/tenant/"+tenant +"/venues/venue/"+venue+"/Event-list";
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
		// Stays null unless recursiveResponseData is set, so a first call with no held data goes
		// out without a body.
		String result = null;
		if (recursiveResponseData != null) {
			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			JSONObject requestBody = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);
			result = requestBody.toString();
		}
		return result;
	}


}
