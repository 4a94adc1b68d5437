/*
 * Builds a JSON-RPC "run_action" request that creates a guest-user end user for a tenant, posted
 * to "/jsonrpc". The nested params are assembled from the phone number, name, optional email and
 * three spinner strings given to the constructor. When the base class has stored
 * recursiveResponseData, the body is instead produced by RMFKUMOHelper from that data. Replies are
 * parsed by RMFGuestPassParser into an RMFGuestPassResponseModel and handed to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFGuestPassResponseModel;
import com.cydebex.rmf.parser.RMFGuestPassParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoCreateGuestPassRPC extends RMFApiBaseRequest<RMFGuestPassResponseModel> {

	private RMFAPIBaseResponse.SuccessCallback<RMFGuestPassResponseModel> mResListener;
	private String tenant;
	private String mobileNo, name, email;
	private String RMFKumoCreateGuestPassRPCz;
	private String spinnerAllowConnectionValue, spinnerGuestNetworkExpireInValue, spinnerGuestNetworkNameValue;


	public String getRMFKumoCreateGuestPassRPCz() {
		return RMFKumoCreateGuestPassRPCz;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public RMFAPIBaseResponse.SuccessCallback<RMFGuestPassResponseModel> getmResListener() {
		return mResListener;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getSpinnerGuestNetworkNameValue() {
		return spinnerGuestNetworkNameValue;
	}

	public String getSpinnerGuestNetworkExpireInValue() {
		return spinnerGuestNetworkExpireInValue;
	}

	public String getSpinnerAllowConnectionValue() {
		return spinnerAllowConnectionValue;
	}

	public String getTenant() {
		return tenant;
	}

	/**
	 * Both spinnerAllowConnectionValue and spinnerGuestNetworkExpireInValue are later passed to
	 * Integer.parseInt, so they must be decimal integer strings, or building the body throws
	 * NumberFormatException. email may be null, which drops email delivery and the email address
	 * from the request.
	 */
	public RMFKumoCreateGuestPassRPC(String tenant, String mobileNo, RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<RMFGuestPassResponseModel> resListener, String email, String name,
			String spinnerAllowConnectionValue, String spinnerGuestNetworkExpireInValue,
			String spinnerGuestNetworkNameValue) {
		super(listener, context);
		this.tenant = tenant;
		this.mobileNo = mobileNo;
		this.mResListener = resListener;
		// protocolType and isRecursive are base-class fields. They mark this as a JSON-RPC call
		// whose isRecursive flag starts false.
		this.protocolType = ProtocolType.JSON_RPC;
		this.email = email;
		this.name = name;
		this.spinnerAllowConnectionValue = spinnerAllowConnectionValue;
		this.spinnerGuestNetworkExpireInValue = spinnerGuestNetworkExpireInValue;
		this.spinnerGuestNetworkNameValue = spinnerGuestNetworkNameValue;
		this.isRecursive = false;

	}

	public void setmResListener(RMFAPIBaseResponse.SuccessCallback<RMFGuestPassResponseModel> mResListener) {
		this.mResListener = mResListener;
	}

	@Override
	public RMFAPIBaseResponse<RMFGuestPassResponseModel> handleNetworkResponse(RMFHTTPResponse response) {

		RMFGuestPassParser parser = new RMFGuestPassParser();
		RMFAPIBaseResponse apiResponse = null;

		try {
			JSONObject jobj = new JSONObject(response.getResponseData());
			RMFGuestPassResponseModel guestPass = parser.parseGuestPassRespone(jobj);
			apiResponse = RMFAPIBaseResponse.success(guestPass);
		} catch (JSONException e) {
			apiResponse = RMFAPIBaseResponse.success(new RMFGuestPassResponseModel());
		}

		return apiResponse;
	}

	@Override
	public void notifyResult(RMFGuestPassResponseModel response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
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
		String body = null;
		// When the base class holds data from an earlier reply, RMFKUMOHelper.returnRunQueryBody
		// builds the body from it. Otherwise the create action below is sent.
		if (recursiveResponseData != null) {
			RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
			String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
			body = requestBody.toString();
		} else {
			body = getBody();
		}
		return body;
	}

	private String getBody() {
		int id = 1;
		JSONRPC2Request reqOut = new JSONRPC2Request(getMethod(), getParamsForWlanDetails(), id);
		return reqOut.toString();
	}

	private String getMethod() {
		return "run_action";
	}

	private Map<String, Object> getParamsForWlanDetails() {
		Map<String, Object> params = new HashMap<String, Object>();
		// For tenant "t1" the path is "/rsm:tenants/tenant{t1}/end-user/create".
		String xPath = "/rsm:" + "tenants/tenant{" + tenant + "}/end-user/create";
		params.put("th", transHandler);
		params.put("path", xPath);
		// "params" holds the nested minidev JSON object built by getParams, not a flat map.
		params.put("params", getParams());
		return params;
	}

	private net.minidev.json.JSONObject getParams() {
		net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
		jsonObject.put("type", "guest-user");
		jsonObject.put("description", "true");
		// The credential starts counting at the guest's first logon. Its length comes from the
		// expire-in spinner, so "24" becomes the integer 24.
		jsonObject.put("commences-on-first-logon", true);
		jsonObject.put("password-delivery-method", getSelectionArgs());
		jsonObject.put("credential-duration", Integer.parseInt(spinnerGuestNetworkExpireInValue));
		jsonObject.put("identity", getIdentityParams());
		return jsonObject;
	}

	private net.minidev.json.JSONObject getIdentityParams() {
		net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
		jsonObject.put("mobile-phone-number", mobileNo);
		// The device limit is parsed from the allow-connection spinner string, for example "3"
		// becomes 3.
		jsonObject.put("max-devices-per-user", Integer.parseInt(spinnerAllowConnectionValue));
		jsonObject.put("name", name);
		// The same null test drives getSelectionArgs, so an email address is sent exactly when
		// email delivery is requested.
		if(email != null)
			jsonObject.put("email-address", email);
		jsonObject.put("access-service-permissions", getServicePermissionParam());
		return jsonObject;
	}

	private net.minidev.json.JSONObject getServicePermissionParam() {
		net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
		jsonObject.put("home-wlan-services", getWlanHomeServicesParams());
		return jsonObject;
	}

	private net.minidev.json.JSONObject getWlanHomeServicesParams() {
		net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
		// all-ssids is false, so access is limited to the SSID list below.
		jsonObject.put("all-ssids", false);
		jsonObject.put("ssids", getSSID());
		return jsonObject;
	}

	private JSONArray getSSID() {
		JSONArray sssids = new JSONArray();
		// Wraps the network name in literal double quotes inside the string. For example, Guest is
		// added as the seven-character text "Guest", quotes included.
		sssids.add("\"" + spinnerGuestNetworkNameValue + "\"");
		return sssids;
	}

	/**
	 * "sms" is always listed. With email null the result is ["sms"]; otherwise it is
	 * ["sms","email"].
	 */
	private JSONArray getSelectionArgs() {
		JSONArray selectionArgs = new JSONArray();
		selectionArgs.add("sms");
		if (email != null)
			selectionArgs.add("email");
		return selectionArgs;
	}

}
