package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.database.RMFDatabaseHandler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.parser.RMFAPListParser;
import com.cydebex.rmf.plugins.RMFAPPlugin;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RMFKumoAPListRequest.
 */
public class RMFKumoAPListRequest extends RMFApiBaseRequest<List<RMFAccessPoint>> {

	private String mTenant;
	private String mVenue;
	private String limit, offset;
	private Map<String, String> filterMap;
	private RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> mResListener;
	/**
	 * Set only by the database callback in getLocalData and never cleared, so it keeps the last
	 * list it received between calls.
	 */
	private List<RMFAccessPoint> rmfAccessPoints = null;
	private RMFAPPlugin.RMFAPSortingParameter sort;
	private String serialNumber;

	/**
	 * Instantiates a new kumo AP list request.
	 *
	 * @param filterMap the filter map
	 * @param tenant the tenant
	 * @param serialnumber the serialnumber
	 * @param venue the venue
	 * @param listener the listener
	 * @param context the context
	 * @param sort the sort
	 * @param resListener the res listener
	 * @param limit the limit
	 * @param offset the offset
	 */
	public RMFKumoAPListRequest(Map<String, String> filterMap, String tenant, String serialnumber, String venue, RMFAPIBaseResponse.ErrorCallback listener,
			Context context, RMFAPPlugin.RMFAPSortingParameter sort, RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> resListener, String limit, String offset) {

		super(listener, context);
		this.limit = limit;
		this.filterMap = filterMap;
		this.offset = offset;
		this.sort = sort;
		mResListener = resListener;
		mTenant = tenant;
		mVenue = venue;
		this.serialNumber = serialnumber;
		// With isRecursive set, getRequestBody sends the query from getBody while
		// recursiveResponseData is null. Once that is set, it sends the follow-up body built from
		// it.
		isRecursive =true;
		// Sandbox reply for the AP list, fetched once when the request is built.
		sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Aplist();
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
	 * Gets the limit.
	 *
	 * @return the limit
	 */
	public String getLimit() {
		return limit;
	}

	/**
	 * Gets the offset.
	 *
	 * @return the offset
	 */
	public String getOffset() {
		return offset;
	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#handleNetworkResponse(com.cydebex.rmf.response.RMFHTTPResponse)
	 */
	@Override
	public RMFAPIBaseResponse<List<RMFAccessPoint>> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAPListParser parser = new RMFAPListParser();

		String parsed = new String(response.getResponseData());

		List<RMFAccessPoint> accessPoints = null;
		try {
			JSONObject jobj = new JSONObject(parsed);

			accessPoints = parser.parse(jobj, null);

		} catch (JSONException e) {
			// On malformed JSON a warning is logged and an error response is returned.
			RMFLogger.getInstance().warn("KUMO get AP list " + "Callback should not be null ");
			return RMFAPIBaseResponse.error(new RMFError());
		}
		return RMFAPIBaseResponse.success(accessPoints);
	}


	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return "/api/query";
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
		String s=null;
		if(recursiveResponseData != null )
		{
			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			// The follow-up body is derived from the previous reply, not from the filter, sort or
			// paging fields.
			JSONObject requestBody = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);
			s = requestBody.toString();
		}else
		{
			s = getBody()	;

		}
		return s;
	}


	@Override
	public void notifyResult(List<RMFAccessPoint> response) {
		if(mResListener!=null) mResListener.onResponse(response);

	}

	@Override
	public RMFAPIBaseResponse<List<RMFAccessPoint>> getLocalData()
	{

		// The check below runs as soon as this call returns. It only sees data the handler
		// received by then; otherwise the result is an error with a default RMFError. Lookup is by
		// serialNumber with the chosen sort, ascending.
		RMFDataBaseAccessLayer.getInstance().getAPDataModelList( new RMFDatabaseHandler<List<RMFAccessPoint>>() {

			@Override
			public void onSuccess(List<RMFAccessPoint> data) {

				rmfAccessPoints =data;

			}

			@Override
			public void onFailure(int statusCode, Error error, String content) {

			}
		}, serialNumber, sort, "ASC", null);

		if(rmfAccessPoints != null)
		{


			return RMFAPIBaseResponse.success(rmfAccessPoints);

		}
		else
		{
			RMFError error = new RMFError();
			return RMFAPIBaseResponse.error(error);
		}

	}

	/**
	 * Builds the JSON query body for the AP list.
	 *
	 * @return the body
	 */

	private String getBody()
	{

		RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
		String foreach = rmfKUMOHelper.getEachStatement("/tenants/tenant/venues/venue/aps/ap", filterMap);



		// The three arrays are parallel: index i of lable, expression and resultType describes one
		// selected column. Keep them the same length and order.
		String[] lable = { "Name", "Serial Number", "MAC Address", "SSID", "WLAN Counts" };
		String[] expression = { "extended-status/name", "serial-number", "status/mac-address", "wlan-status/wlans/ssid", "wlan-status/total-count" };
		String[] resultType = { "string", "string", "string", "string", "string" };

		JSONArray select = rmfKUMOHelper.getSelectStatement(lable, expression, resultType, null);
		JSONArray sortedBy = new JSONArray();	

		// sort must not be null, since switching on a null enum throws NullPointerException. A
		// value not listed leaves sortedBy empty.
		switch (sort) {
		case kSortingParameterName:
			sortedBy.put("name");
			break;
		case kSortingParameterMacAddress:
			sortedBy.put("mac-address");
			break;
		case kSortingParameterSerialNumber:
			sortedBy.put("serial-number");
			break;
		case kSortingParameterWlanCount:
			sortedBy.put("total-count");
			break;

		default:
			break;
		}

		// limit and offset are passed on as given strings, with no parsing or range check here.
		JSONObject createQuery = rmfKUMOHelper.getCreateQuery(foreach, select, sortedBy, limit, offset);
		return createQuery.toString();
	}

}
