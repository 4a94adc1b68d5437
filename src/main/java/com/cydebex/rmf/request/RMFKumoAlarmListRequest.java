package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAlarm;
import com.cydebex.rmf.parser.RMFAlarmParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RMFKumoAlarmListRequest.
 */
public class RMFKumoAlarmListRequest extends RMFApiBaseRequest<List<RMFAlarm>> {

	private RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> mResListener;
	private String tenant;
	private String venue;

	/**
	 * Instantiates a new kumo alarm list request.
	 *
	 * @param tenant the tenant
	 * @param venue the venue
	 * @param listener the listener
	 * @param context the context
	 * @param resListener the res listener
	 */
	public RMFKumoAlarmListRequest(String tenant, String venue, RMFAPIBaseResponse.ErrorCallback listener,
			Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> resListener) {
		super(listener, context);
		this.tenant = tenant;
		this.venue = venue;
		mResListener=resListener;
	}

	/**
	 * Gets the tenant.
	 *
	 * @return the tenant
	 */
	public String getTenant() {
		return tenant;
	}

	/**
	 * Gets the venue.
	 *
	 * @return the venue
	 */
	public String getVenue() {
		return venue;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#handleNetworkResponse(com.cydebex.rmf.response.RMFHTTPResponse)
	 */
	@Override
	public RMFAPIBaseResponse<List<RMFAlarm>> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAlarmParser parser = new RMFAlarmParser();

		String parsed = new String(response.getResponseData());

		List<RMFAlarm> alarms = null;
		try {
			JSONObject jobj = new JSONObject(parsed);

			alarms = parser.parse(jobj, null);

		} catch (JSONException e) {
			// Malformed JSON is logged and delivered as an error, not as a success with a null
			// list.
			RMFLogger.getInstance().error("KUMO get alarm list "+"KUMO get alarm list request failed with error : ");
			return RMFAPIBaseResponse.error(new RMFError(e));
		}


		return RMFAPIBaseResponse.success(alarms);

	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return "/jsonrpc";
	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestEndPoint()
	 */
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestParams()
	 */
	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestBody()
	 */
	@Override
	public String getRequestBody() {

		// The tenant goes inside braces in the path. For example, tenant "t1" gives
		// "/tenants/tenant{t1}/alarm/alarm-list".
		String path = "/tenants/tenant{"+tenant+"}/alarm/alarm-list";
		String method = "run_action";
		Map<String, Object> body = new HashMap<String, Object>();
		// transHandler comes from the base request and is sent under the key "th".
		body.put("th", transHandler);
		body.put("path", path);
		// Anonymous HashMap subclass used as an initializer; the serialVersionUID belongs to that
		// subclass. The venue parameter is the venue given to the constructor.
		body.put("params", new HashMap<String, Object>(){
			private static final long serialVersionUID = 6818685829398269791L;

			{
				put("venue", venue);
			}
		});

		// JSON-RPC 2.0 call to "run_action" with named params. Every call uses the same request
		// id, 1.
		JSONRPC2Request reqOut = new JSONRPC2Request(method, body, 1);
		String jsonString = reqOut.toString();
		System.out.println("RMFKumoAlarmListRequest  jsonString :"+jsonString);
		RMFLogger.getInstance().debug("RMFKumoAlarmListRequest "+jsonString);
		return jsonString;
	}

	@Override
	public void notifyResult(List<RMFAlarm> response) {
		// A null success callback is allowed; the alarm list is then dropped.
		if(mResListener!=null) mResListener.onResponse(response);

	}



}
