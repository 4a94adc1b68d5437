/*
 * Finds an access point's name and its venue's display name within one tenant, given either a MAC
 * address or a serial number. requestBodyData picks the XPath by testing the identifier against
 * MAC_PATTERN. A MAC is matched on an AP's status node and anything else on the AP node's serial
 * number, each form with its own selection paths. The start_query goes to /jsonrpc by POST, and
 * follow-up bodies come from RMFKUMOHelper when recursiveResponseData is set. Results are parsed
 * by RMFAPDetailParser into an RMFAPStatus for the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAPStatus;
import com.cydebex.rmf.parser.RMFAPDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

public class RMFKumoAlarmAPNameRequestRPC extends RMFApiBaseRequest<RMFAPStatus> {

	private String mTenant;
	private String macAddr;
	private RMFAPIBaseResponse.SuccessCallback<RMFAPStatus> mResListener;
	/**
	 * Six two-digit hex groups separated by ':' or '-' in either letter case, e.g.
	 * "aa:BB:cc:DD:ee:FF". The separator is checked per group, so mixed separators also match.
	 */
	private final static String MAC_PATTERN = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$";

	/**
	 * This constructor holds the tenant and the MAC address or serial number
	 * @param tenant This parameter holds the value of tenant
	 * @param macaddr This parameter holds the MAC address or the serial number
	 * @param error error listener used to get errors as a callback
	 * @param context context of your activity
	 * @param resListener It is the listener used to get the response
	 */
	public RMFKumoAlarmAPNameRequestRPC(String tenant, String macaddr,RMFAPIBaseResponse.ErrorCallback error, Context context, RMFAPIBaseResponse.SuccessCallback<RMFAPStatus> resListener) {

		super(error, context);
		this.mTenant = tenant;
		this.macAddr = macaddr;
		mResListener = resListener;
		protocolType = RMFApiBaseRequest.ProtocolType.JSON_RPC;
		isRecursive = true;
		// The request also carries sandbox AP-detail data from RMFKumoSandboxController in the
		// inherited sandBoxResponse field.
		sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Apdetail();

	}
	
	public String getTenant() {
		return mTenant;
	}

	public String getMacaddr() {
		return macAddr;
	}

	@Override
	public RMFAPIBaseResponse<RMFAPStatus> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAPDetailParser apListParser = new RMFAPDetailParser();
		JSONArray resultsArray=RMFKUMOHelper.getResultBody(response.getResponseData());
	
		RMFAPStatus apConfig = apListParser.parseRpcResponseAPlist(resultsArray);

		return RMFAPIBaseResponse.success(apConfig);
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
		String requestBody;
		
		if(recursiveResponseData!=null)
		{
			RMFKUMOHelper rmfKUMOHelper=new RMFKUMOHelper();
			requestBody=rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
			requestBody=requestBody.toString();
		}
		else
		{
			requestBody=requestBodyData();
		}
		return requestBody;
	}

	@Override
	public void notifyResult(RMFAPStatus response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	private  String requestBodyData() {

		String jsonString;
		String method = "start_query";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();

		net.minidev.json.JSONArray selectionArgs;
		String xpath_expr;
		
		if(validateMAC(macAddr))
		{
		// In the MAC form, tenant and MAC are both quoted through xpathLiteral, and the venue has
		// no predicate, so an AP in any venue of the tenant can match. E.g. "t1" and
		// "aa:bb:cc:dd:ee:ff" give
		// "/rsm:tenants/tenant[name/text()='t1']/venues/venue/aps/ap/status[mac-address/text()='aa:bb:cc:dd:ee:ff']".
		xpath_expr = "/rsm:tenants/tenant[name/text()=" + xpathLiteral(mTenant)
				+ "]"
				+ "/venues/venue" + "/aps/ap/status"
				+ "[mac-address/text()=" + xpathLiteral(macAddr) + "]";

		 selectionArgs = getSelectionArgs();
		}
		else
		{
			// The serial-number form selects the ap node directly, one level above status, which
			// is why its selection paths are one ".." shorter.
			xpath_expr = "/rsm:tenants/tenant[name/text()=" + xpathLiteral(mTenant)
					+ "]"
					+ "/venues/venue" + "/aps/ap"
					+ "[serial-number/text()=" + xpathLiteral(macAddr) + "]";

			 selectionArgs = getSelectionArgsSerialNumber();
		}

		params.put("th", transHandler);
		params.put("xpath_expr", xpath_expr);

		params.put("selection", selectionArgs);
		params.put("include_total", true);
		params.put("result_as", "string");

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		jsonString = reqOut.toString();

		RMFLogger.getInstance().error(jsonString);
		return jsonString;
	}

	/**
	 * Paths relative to ap/status: "../provisioning-data/name" is the AP's name, and "../../../"
	 * climbs through ap and aps to the venue's display-name.
	 */
	private net.minidev.json.JSONArray getSelectionArgs() {
		net.minidev.json.JSONArray array = new net.minidev.json.JSONArray();
		array.add("../provisioning-data/name");
		array.add("../../../display-name");
		return array;
	}

	/**
	 * Paths relative to ap that reach the same two values as getSelectionArgs:
	 * "provisioning-data/name" and "../../display-name".
	 */
	private net.minidev.json.JSONArray getSelectionArgsSerialNumber() {
		net.minidev.json.JSONArray array = new net.minidev.json.JSONArray();
		array.add("provisioning-data/name");
		array.add("../../display-name");
		return array;
	}

	/**
	 * Same quoting as RMFKumoAccountInfoRequestRpc.xpathLiteral. For example, it's contains an
	 * apostrophe but no double quote, so it is wrapped in double quotes.
	 */
	private static String xpathLiteral(String value) {
		String text = String.valueOf(value);
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		StringBuilder sb = new StringBuilder("concat(");
		String[] parts = text.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append('\'').append(parts[i]).append('\'');
		}
		return sb.append(')').toString();
	}

	private boolean validateMAC(String macAddr) {
		// The pattern is compiled on each call. matches() requires the whole string to fit, so a
		// MAC with surrounding spaces falls to the serial-number branch.
		Pattern pattern = Pattern.compile(MAC_PATTERN);
		Matcher matcher = pattern.matcher(macAddr);
		return matcher.matches();
	}
}
