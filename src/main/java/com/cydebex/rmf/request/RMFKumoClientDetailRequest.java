package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.parser.RMFClientDetailParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RMFKumoClientDetailRequest.
 */
public class RMFKumoClientDetailRequest extends RMFApiBaseRequest<RMFClient> {

	private String tenant;
	private String mVenue;
	private String mSerialNumber;
	private RMFAPIBaseResponse.SuccessCallback<RMFClient> mResListener;
	private String macAddress;
	private String clientData;
	

	/**
	 * Instantiates a new kumo client detail request.
	 *
	 * @param tenant the tenant
	 * @param venue the venue
	 * @param serialNumber the serial number
	 * @param macAddress the mac address
	 * @param listener the listener
	 * @param context the context
	 * @param resListener the res listener
	 */
	public RMFKumoClientDetailRequest(String tenant, String venue, String serialNumber, String macAddress,RMFAPIBaseResponse.ErrorCallback listener,
			Context context, RMFAPIBaseResponse.SuccessCallback<RMFClient> resListener) {

		super(listener, context);

		this.tenant = tenant;
		mVenue = venue;
		mSerialNumber = serialNumber;
		mResListener = resListener;
		this.macAddress = macAddress;
		// Recursive request: getRequestBody returns null until recursiveResponseData is set, so
		// the first request carries no body.
		isRecursive = true;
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
		return mVenue;
	}

	/**
	 * Gets the serial number.
	 *
	 * @return the serial number
	 */
	public String getSerialNumber() {
		return mSerialNumber;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#handleNetworkResponse(com.cydebex.rmf.response.RMFHTTPResponse)
	 */
	@Override
	public RMFAPIBaseResponse<RMFClient> handleNetworkResponse(RMFHTTPResponse response) {

		response.getResponseData();
		RMFClientDetailParser clientParser = new RMFClientDetailParser();

		String parsed = new String(response.getResponseData());
		// Stays null when the body is not a JSON object, and the parser still receives it.
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(parsed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RMFClient client = clientParser.parse(jobj, null);

		return RMFAPIBaseResponse.success(client);

	}

	@Override
	public void notifyResult(RMFClient response) {
		// A null success callback is allowed; the client is then dropped.
		if(mResListener!=null) mResListener.onResponse(response);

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

		String body=null;
		if(recursiveResponseData != null )
		{
			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			// The follow-up body is produced by the helper from the previous reply.
			String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
			body = requestBody.toString();
		}
		return body;
	}

	@Override
	public RMFAPIBaseResponse<RMFClient> getLocalData()
	{
		// No local cache of its own; the base request decides.
		return super.getLocalData();

	}
	
	
	@Override
	public String getUrl() {

		// Only tenant and MAC address form the path. For example, tenant "t1" and MAC "aa:bb" give
		// "/api/operational/tenants/tenant/t1/clients/client-data/aa:bb". Venue and serial number
		// are not used.
		return "/api/operational/tenants/tenant/"+tenant+"/clients/client-data/"+macAddress;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestEndPoint()
	 */
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}
}
