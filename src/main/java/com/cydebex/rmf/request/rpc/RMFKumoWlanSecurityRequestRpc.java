/*
 * Reads the single wlan-security leaf of a named WLAN service through a JSON-RPC get_value call
 * and returns it as a string. getRequestBody builds the path from the tenant and service name
 * unless recursiveResponseData is present, in which case the helper builds the body.
 * handleNetworkResponse extracts the result rows with RMFKUMOHelper.getResultBody and hands them
 * to RMFWlanSecurityParser. notifyResult passes the string to the success callback when there is
 * one.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.parser.RMFWlanSecurityParser;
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

public class RMFKumoWlanSecurityRequestRpc extends RMFApiBaseRequest<String> {

	private String tenant;
	private String wlanServiceName;
	/**
	 * May be null; notifyResult then drops the result.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

	public RMFKumoWlanSecurityRequestRpc(String tenant, String wlanServiceName,
			RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<String> resListener) {

		super(listener, context);
		this.tenant = tenant;
		setWlanServiceName(wlanServiceName);
		this.mResListener = resListener;
		// isRecursive is not set here, so it keeps the base class default.
		protocolType = ProtocolType.JSON_RPC;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		JSONArray resultsArray = RMFKUMOHelper.getResultBody(response
				.getResponseData());

		RMFWlanSecurityParser parser = new RMFWlanSecurityParser();

		// Always reported as a success; whatever the parser returns for the extracted rows is
		// passed on.
		return RMFAPIBaseResponse.success(parser.parseRPC(resultsArray));

	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	public String getTenant() {
		return tenant;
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

		if (recursiveResponseData != null) {

			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
			return requestBody.toString();

		}

		return getPostBody();
	}

	private String getPostBody() {

		String body = null;
		int id = 1;
		String method = "get_value";

		// Keys are single-quoted inside the braces, for example tenant t1 and name guest give
		// /tenants/tenant{'t1'}/services/wlan-service{'guest'}/wlan-security.
		String path = "/tenants/tenant{'" + tenant
				+ "'}/services/wlan-service{'" + wlanServiceName
				+ "'}/wlan-security";

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);
		params.put("path", path);

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		body = reqOut.toString();

		// Logs the full request body at error level.
		RMFLogger.getInstance().error(
				"RMFKumoGetWlanSecurityRequest " + body);
		return body;
	}

	public String getWlanServiceName() {
		return wlanServiceName;
	}

	public void setWlanServiceName(String wlanServiceName) {
		this.wlanServiceName = wlanServiceName;
	}

}
