/*
 * Looks up a tenant account by its administrator's username through a JSON-RPC query to /jsonrpc.
 * The first body is a start_query selecting the tenant name, is-a-var, type and tenant roles of
 * the matching account-information entry. When recursiveResponseData is set, getRequestBody
 * instead asks RMFKUMOHelper for a follow-up body built from that data. handleNetworkResponse
 * extracts result rows with RMFKUMOHelper.getResultBody and parses them with RMFAccountInfoParser.
 * notifyResult passes a successful result to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccountInfo;
import com.cydebex.rmf.parser.RMFAccountInfoParser;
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

public class RMFKumoAccountInfoRequestRpc extends
		RMFApiBaseRequest<RMFAccountInfo> {

	private String email;
	private RMFAPIBaseResponse.SuccessCallback<RMFAccountInfo> mResListener;


	public RMFKumoAccountInfoRequestRpc(String userEmail,RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFAPIBaseResponse.SuccessCallback<RMFAccountInfo> resListener) {
		super(listener, context);
		this.email = userEmail;
		isRecursive = true;
		protocolType = RMFApiBaseRequest.ProtocolType.JSON_RPC;
		mResListener = resListener;
	}

	@Override
	public RMFAPIBaseResponse<RMFAccountInfo> handleNetworkResponse( RMFHTTPResponse response) {
		RMFAccountInfoParser uerInfoParser = new RMFAccountInfoParser();
		
		JSONArray resultsArray=RMFKUMOHelper.getResultBody(response.getResponseData());
		
		RMFAccountInfo userInfo = uerInfoParser.parseRPCResponse(resultsArray);
		// An account whose name, role and type are all null, and which is not flagged as a var, is
		// treated as not found. It is reported as an error with a default RMFError.
		if (userInfo.getName() == null && userInfo.getRole() == null
				&& userInfo.getType() == null && !userInfo.getIsVar()) {
			return RMFAPIBaseResponse.error(new RMFError());
		}
		return RMFAPIBaseResponse.success(userInfo);
	}

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	public String getEmail() {
		return email;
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
	public void notifyResult(RMFAccountInfo response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}
	
	@Override
	public String getRequestBody() {
		String requestBody;
		
		if(recursiveResponseData!=null)
		{
			RMFKUMOHelper rmfKUMOHelper=new RMFKUMOHelper();
			requestBody=rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
			requestBody=requestBody.toString();
		}
		else
		{
			requestBody=getBody();
		}
		return requestBody;
	}
	
	public String getBody() {

		String jsonString;
		String method = "start_query";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();

		// The email is matched as an XPath literal, e.g. "a@b" gives
		// ".../account-information[admin/username/text()='a@b']".
		String xpath_expr = "/rsm:tenants/tenant/account-information" + "[admin/username/text()="
				+ xpathLiteral(email) + "]";

		params.put("th", transHandler);
		params.put("xpath_expr", xpath_expr);
		net.minidev.json.JSONArray selectionArgs = getSelectionArgs();
		
		// Selection paths are relative to account-information, so "../name" reads the owning
		// tenant's name.
		params.put("selection", selectionArgs);
		params.put("result_as", "string");

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		jsonString = reqOut.toString();
		

		RMFLogger.getInstance().debug("RMFKumoAlarmListRequest " + jsonString);
		return jsonString;
	}

	/**
	 * Quotes a value as an XPath string literal. It uses single quotes unless the text holds one,
	 * then double quotes. Text holding both becomes a concat() of single-quoted pieces joined by a
	 * quoted apostrophe. For a'b"c the split gives "a" and "b\"c", producing concat('a', "'",
	 * 'b"c'). A null value becomes 'null' through String.valueOf.
	 */
	public static String xpathLiteral(String value) {
		String text = String.valueOf(value);
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		StringBuilder sb = new StringBuilder("concat(");
		// The -1 limit keeps trailing empty pieces, so a value ending in an apostrophe still ends
		// with an empty '' argument.
		String[] parts = text.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append('\'').append(parts[i]).append('\'');
		}
		return sb.append(')').toString();
	}

	private net.minidev.json.JSONArray getSelectionArgs() {
		net.minidev.json.JSONArray array = new net.minidev.json.JSONArray();
		array.add("../name");
		array.add("is-a-var");
		array.add("type");
		array.add("admin/roles/tenant/roles");
		return array;
	}
	
	
}
