/*
 * Builds a JSON-RPC POST to /jsonrpc that fetches one WLAN service and turns the reply into an
 * RMFWlanService. Whether wlanServiceName is null picks one of two modes, and the same test drives
 * both the request and the parsing. With a name, the request is a get_values on a keyed path with
 * an explicit leaf list, and the reply is parsed as one JSON object. Without a name, it is a
 * start_query that matches the service by ssid under the tenant, and the result rows are pulled
 * out through RMFKUMOHelper.getResultBody. getLocalData serves the same service by name from the
 * local database, and notifyResult passes a parsed service to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.parser.RMFWlanDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoWlanDetailRequestRpc extends RMFApiBaseRequest<RMFWlanService> {

	private String tenant;
	private String wlanServiceName;
	private String ssid;

	/**
	 * May be null; notifyResult then drops the result silently.
	 */
	private RMFAPIBaseResponse.SuccessCallback<RMFWlanService> mResListener;

	public RMFKumoWlanDetailRequestRpc(String tenant, String wlanServiceName,
			String ssid, RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<RMFWlanService> resListener) {
		super(listener, context);
		this.tenant = tenant;
		this.wlanServiceName = wlanServiceName;
		this.ssid = ssid;
		this.mResListener = resListener;
		protocolType = ProtocolType.JSON_RPC;
		// Marks the request as single-shot, although getRequestBody still honours
		// recursiveResponseData if the base class sets it.
		isRecursive = false;
	}

	public String getTenant() {
		return tenant;
	}

	public String getWlanName() {
		return wlanServiceName;
	}

	@Override
	public RMFAPIBaseResponse<RMFWlanService> handleNetworkResponse(
			RMFHTTPResponse response) {

		RMFAPIBaseResponse<RMFWlanService> apiResponse;

		RMFWlanDetailParser parser = new RMFWlanDetailParser();
		// This test must agree with getMethod and getParamsForWlanDetails: a named request gets a
		// get_values reply parsed as a leaf object, while an unnamed one gets a query reply parsed
		// as result rows.
		if (wlanServiceName != null) {
			try {
				JSONObject jobj = new JSONObject(response.getResponseData());
				RMFWlanService rmfWlanService = parser.parseLeafResponse(jobj);

				apiResponse = RMFAPIBaseResponse.success(rmfWlanService);
			} catch (JSONException e) { // parse failed
				// A malformed body is reported as an error.
				apiResponse = RMFAPIBaseResponse
						.error(new RMFError());
			}

		} else {
			// Query mode: the result rows are extracted from the raw body before the parser sees
			// them.
			JSONArray resultsArray = RMFKUMOHelper.getResultBody(response
					.getResponseData());

			RMFWlanService rmfWlanService = parser.parseRPCResponse(resultsArray);

			apiResponse = RMFAPIBaseResponse.success(rmfWlanService);
		}

		return apiResponse;

	}

	@Override
	public void notifyResult(RMFWlanService response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override public String getUrl() {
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

		// A follow-up call carrying earlier response data gets a body built from that data, not a
		// fresh request.
		if (recursiveResponseData != null) {

			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);

			return requestBody.toString();
		}

		return getBody();
	}

	@Override
	public RMFAPIBaseResponse<RMFWlanService> getLocalData() {

		// The lookup is keyed by service name only, and a missing row becomes an error response
		// instead of a null success.
		RMFWlanService wlanService = RMFDataBaseAccessLayer.getInstance()
				.getWlanService(wlanServiceName);

		if (wlanService != null) {
			return RMFAPIBaseResponse.success(wlanService);

		} else {
			return RMFAPIBaseResponse.error(new RMFError());
		}

	}

	private String getBody() {

		String body = null;
		// The JSON-RPC id is always 1, so replies are never matched to requests by id.
		int id = 1;

		JSONRPC2Request reqOut = new JSONRPC2Request(getMethod(),
				getParamsForWlanDetails(), id);
		body = reqOut.toString();

		return body;
	}

	/**
	 * The method follows the same null test on wlanServiceName as the parameters, so the method
	 * and the parameter names always match.
	 */
	private String getMethod() {
		String method = null;
		if (wlanServiceName != null) {
			method = "get_values";

		} else {
			method = "start_query";

		}
		return method;

	}

	private Map<String, Object> getParamsForWlanDetails() {
		Map<String, Object> params;
		params = new HashMap<String, Object>();

		if (wlanServiceName != null) {
			params.put("th", transHandler);
			// The tenant and service name go straight into braces as keys, for example tenant t1
			// and name guest give /tenants/tenant{t1}/services/wlan-service{guest}.
			String xPath = "/tenants/tenant{" + tenant + "}/services/wlan-service{" + wlanServiceName + "}";
			params.put("path", xPath);
			params.put("leafs", getLeafs());

		} else {
			// The tenant passes through xpathLiteral, while the ssid is placed inside single
			// quotes as given, for example ssid Home gives ...wlan-service[ssid/text()='Home'];
			// result_as asks for string values.
			String xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
					+ "]/services/wlan-service[ssid/text()='" + ssid
					+ "']";
			params.put("th", transHandler);
			params.put("xpath_expr", xPath);
			params.put("selection", getSelectionArgs());
			params.put("result_as", "string");
		}

		return params;

	}

	/**
	 * Columns of the query-mode request in this fixed order; unlike the leaf list, it names whole
	 * containers such as advanced-customization.
	 */
	private net.minidev.json.JSONArray getSelectionArgs() {

		net.minidev.json.JSONArray jsonArray = new net.minidev.json.JSONArray();

		jsonArray.add("name");
		jsonArray.add("ssid");
		jsonArray.add("wlan-type");
		jsonArray.add("wlan-security");
		jsonArray.add("psk-passphrase");
		jsonArray.add("basic-network-customization");
		jsonArray.add("advanced-customization");
		jsonArray.add("max-clients-onWlan-perRadio");
		jsonArray.add("display-name");
		jsonArray.add("psk-passphrase-clear");

		return jsonArray;
	}

	/**
	 * Leaf list for named mode, which requests the four rate-limiting leaves under
	 * advanced-customization individually and adds vlanId, which the query list lacks.
	 */
	public net.minidev.json.JSONArray getLeafs() {

		net.minidev.json.JSONArray jsonArray = new net.minidev.json.JSONArray();

		jsonArray.add("name");
		jsonArray.add("ssid");
		jsonArray.add("wlan-type");
		jsonArray.add("wlan-security");
		jsonArray.add("psk-passphrase");
		jsonArray.add("display-name");
		jsonArray.add("psk-passphrase-clear");
		jsonArray.add("advanced-customization/total-downlinkRateLimiting");
		jsonArray.add("advanced-customization/total-uplinkRateLimiting");
		jsonArray.add("advanced-customization/user-downlinkRateLimiting");
		jsonArray.add("advanced-customization/user-uplinkRateLimiting");
		jsonArray.add("vlanId");

		return jsonArray;
	}

	public String getWlanSSID() {

		return this.ssid;
	}
}
