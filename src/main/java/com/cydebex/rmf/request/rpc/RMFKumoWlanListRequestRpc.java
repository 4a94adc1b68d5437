/*
 * Builds a paged start_query JSON-RPC request that lists WLAN entries and returns them as a list
 * of RMFWlanService. Which of apSerailNumber and mMacAddr is set picks the target: neither means
 * the venue's access-service references, a serial number means that AP's WLAN status, and a MAC
 * address means that client's WLAN. The serial number wins when both are set. The same choice sets
 * the default selection column and decides whether the reply goes to RMFWlanListParser or is built
 * into models inline. Because the request is recursive, later bodies come from
 * RMFKUMOHelper.returnRunQueryBody, built from recursiveResponseData.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.parser.RMFWlanListParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoWlanListRequestRpc extends RMFApiBaseRequest<List<RMFWlanService>> {

	private String apSerailNumber;
	private String venue;
	private String tenant;
	private RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> mResListener;
	private String mMacAddr;
	/**
	 * Caller-supplied selection columns; when null, getSelectionArgs picks one default column per
	 * mode.
	 */
	private JSONArray selectionArgs;
	/**
	 * Total result count from the latest reply; it is copied into each inline-built model so
	 * callers can page.
	 */
	private int totalNoOfresults;
	private JSONObject resultObject;
	/**
	 * Paging start offset; -1 leaves out both paging parameters.
	 */
	private int INITIAL_OFFSET;


	public RMFKumoWlanListRequestRpc(RMFAPIBaseResponse.ErrorCallback listener, Context context,
	                                 RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> resListener, String venue,
	                                 String tenant, JSONArray selectionArgs, String serialNUm, String macAddr, int offset) {

		super(listener, context);
		this.mResListener = resListener;
		this.venue = venue;
		this.tenant = tenant;
		protocolType = ProtocolType.JSON_RPC;
		this.apSerailNumber = serialNUm;
		this.selectionArgs = selectionArgs;
		this.mMacAddr = macAddr;
		this.INITIAL_OFFSET = offset;

		// Recursive, so the base class can issue follow-up requests whose bodies come from
		// recursiveResponseData.
		isRecursive = true;
	}

	@Override
	public RMFAPIBaseResponse<List<RMFWlanService>> handleNetworkResponse(
			RMFHTTPResponse response) {

		try {
			// If the reply has no result object or no count, the exception is swallowed and
			// totalNoOfresults keeps its previous value, which is 0 for a new request.
			resultObject = (new JSONObject(response.getResponseData())).getJSONObject("result");
			if (resultObject != null) {

				totalNoOfresults = resultObject.getInt("total_number_of_results");
			}
		} catch (JSONException e) {

		}

		org.json.JSONArray resultsArray = RMFKUMOHelper.getResultBody(response
				                                                     .getResponseData());
		List<RMFWlanService> wlanService;

		// The parser handles a missing result array and the AP and client modes; only venue mode
		// with rows present builds models here.
		if (((resultsArray == null) || (apSerailNumber != null) || (mMacAddr != null))) {

			RMFWlanListParser parser = new RMFWlanListParser();
			wlanService = parser.parseRPCResponse(resultsArray);

		} else {

			wlanService = new ArrayList<RMFWlanService>();

			for (int i = 0, size = resultsArray.length(); i < size; i++) {

				try {
					RMFWlanService model = new RMFWlanService();
					org.json.JSONArray arrayInner = resultsArray.getJSONArray(i);
					// Each cell overwrites the name, so the last cell wins; with the default
					// single access-service-ref column, a row ["guest"] gives a model named guest.
					for (int k = 0; k < arrayInner.length(); k++) {
						model.setName(arrayInner.getString(k));
					}
					model.setTotalCount(totalNoOfresults);
					wlanService.add(model);

				} catch (JSONException e) {
					// A malformed row is logged and skipped, and the remaining rows are still
					// returned as a success.
					RMFLogger.getInstance().error(
							"KUMO parse WLAN list : "
									+ e.getLocalizedMessage());
				}

			}

		}

		return RMFAPIBaseResponse.success(wlanService);
	}

	public String getApSerailNumber() {
		return apSerailNumber;
	}

	public String getTenant() {
		return tenant;
	}

	public String getVenue() {
		return venue;
	}

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		String requestBody = null;
		// A follow-up request uses the helper's body, and a null from the helper is returned
		// unchanged.
		if (recursiveResponseData != null) {

			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);

			if (null != requestBody) {
				return requestBody.toString();
			} else {
				return requestBody;
			}

		}

		return getPostBody();
	}

	private String getPostBody() {

		String body = null;
		int id = 1;
		String method;
		method = "start_query";

		String xPath = null;

		// Each branch builds an XPath under the tenant and venue, with the tenant passed through
		// xpathLiteral and the other values single-quoted as given.
		if ((apSerailNumber == null) && (mMacAddr == null)) {

			xPath = "/tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
					+ "]/venues/venue[name/text()='" + venue
					+ "']/tenant-services-refs/access-service-custom/access-service";

		} else if (apSerailNumber != null) {

			xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
					+ "]/venues/venue[name/text()='" + venue
					+ "']/aps/ap[serial-number/text()='" + apSerailNumber
					+ "']/wlan-status/wlans";
		} else {

			// Client mode, for example MAC aa:bb gives
			// ...clients[client-data/mac-address/text()='aa:bb'].
			xPath = "rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
					+ "]/venues/venue[name/text()='" + venue
					+ "']/clients[client-data/mac-address/text()='" + mMacAddr
					+ "']";
		}

		JSONArray selectionArgs = getSelectionArgs();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);
		params.put("xpath_expr", xPath);
		params.put("selection", selectionArgs);
		// Requests the total that handleNetworkResponse reads back as total_number_of_results.
		params.put("include_total", true);
		params.put("result_as", "string");

		// For example, offset 0 adds chunk_size DEFAULT_PAGINATION_CHUNK_SIZE and initial_offset
		// 0, while -1 adds neither.
		if (INITIAL_OFFSET != -1) {
			params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
			params.put("initial_offset", INITIAL_OFFSET);
		}

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		body = reqOut.toString();

		// Logs the whole request body at warn level.
		RMFLogger.getInstance().warn("RMFKumoWlanListRequest " + body);
		return body;
	}

	private JSONArray getSelectionArgs() {

		JSONArray jsonArray;
		// A caller-supplied selection is used as is, with no check that it fits the mode.
		if (selectionArgs != null) {

			jsonArray = selectionArgs;
		} else {

			jsonArray = new JSONArray();
			if ((apSerailNumber == null) && (mMacAddr == null)) {

				jsonArray.add("access-service-ref");

			} else if (apSerailNumber != null) {

				jsonArray.add("ssid");
			} else {

				jsonArray.add("client-data/wlan");
			}
		}
		return jsonArray;
	}

	@Override
	public void notifyResult(List<RMFWlanService> response) {

		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

}
