package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.database.RMFDatabaseHandler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.parser.RMFAPDetailParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RMFKumoApDetailRequest.
 */
public class RMFKumoApDetailRequest extends RMFApiBaseRequest<RMFAccessPoint> {

	private String mTenant;
	private String mVenue;
	private String mSerialNumber;
	private RMFAPIBaseResponse.SuccessCallback<RMFAccessPoint> mResListener;
	private RMFAccessPoint rmfAccessPoint;

	/**
	 * Instantiates a new kumo ap detail request.
	 *
	 * @param tenant the tenant
	 * @param venue the venue
	 * @param serialNumber the serial number
	 * @param listener the listener
	 * @param context the context
	 * @param resListener the res listener
	 */
	public RMFKumoApDetailRequest(String tenant, String venue, String serialNumber, RMFAPIBaseResponse.ErrorCallback listener,
			Context context, RMFAPIBaseResponse.SuccessCallback<RMFAccessPoint> resListener) {

		super(listener, context);

		mTenant = tenant;
		mVenue = venue;
		mSerialNumber = serialNumber;
		mResListener = resListener;

		// Sandbox reply for AP detail, fetched once when the request is built.
		sandBoxResponse = RMFKumoSandboxController
				.getInstance().getSandboxJsonconfiguration_Apdetail();
	}

	/**
	 * Gets the tenant.
	 *
	 * @return the tenant
	 */
	public String getTenant() {
		return mTenant;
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
	public RMFAPIBaseResponse<RMFAccessPoint> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAPDetailParser detailParser = new RMFAPDetailParser();

		String parsed = new String(response.getResponseData());
		// When the body is not a JSON object an error response is returned instead of parsing.
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(parsed);
		} catch (JSONException e) {
			e.printStackTrace();
			return RMFAPIBaseResponse.error(new RMFError());
		}

		RMFAccessPoint accessPoint = detailParser.parse(jobj, null);

		return RMFAPIBaseResponse.success(accessPoint);

	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {

		// For example, tenant "t1", venue "v2" and serial "S1" give
		// "/api/operational/tenants/tenant/t1/venues/venue/v2/aps/ap/S1". Parts are not escaped.
		String requestUrl = "/api/operational/tenants/tenant/" + mTenant + "/venues/venue/"
				+ mVenue + "/aps/ap/"
				+ mSerialNumber;

		return requestUrl;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestEndPoint()
	 */
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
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
		return null;
	}

	@Override
	public void notifyResult(RMFAccessPoint response) {
		// A null success callback is allowed; the access point is then dropped.
		if(mResListener!=null) mResListener.onResponse(response);

	}

	@Override
	public RMFAPIBaseResponse<RMFAccessPoint> getLocalData()
	{

		// Reads rows for mSerialNumber with no sort or order. Only a callback delivered before
		// this call returns is seen by the check below.
		RMFDataBaseAccessLayer.getInstance().getAPDataModelList( new RMFDatabaseHandler<List<RMFAccessPoint>>() {

			@Override
			public void onSuccess(List<RMFAccessPoint> data) {


				// With several rows the last one wins. A null or empty list leaves rmfAccessPoint
				// unchanged, and the field is not reset between calls.
				if(data != null && data.size() >= 1)
					rmfAccessPoint = data.get(data.size()-1);

			}

			@Override
			public void onFailure(int statusCode, Error error, String content) {

			}
		}, mSerialNumber, null, null, null);

		if(rmfAccessPoint != null)
		{


			return RMFAPIBaseResponse.success(rmfAccessPoint);

		}
		else
		{
			// No cached access point yields an error response built from a default RMFError.
			RMFError error = new RMFError();
			return RMFAPIBaseResponse.error(error);
		}

	}
}
