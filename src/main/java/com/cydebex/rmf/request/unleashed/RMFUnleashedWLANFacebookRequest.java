/*
 * Sends a GET to /admin/conf_fb_register.jsp to register or check a guest WLAN by SSID and guest
 * service id, and turns the reply into an RMFUnleashedWLANRegForFBResponse. The two full
 * constructors turn off redirect handling in the base request and ask for the redirection result,
 * so handleNetworkResponse can see a redirect itself. An empty body with a redirect URL counts as
 * success; otherwise the body is read as JSON with session-element and redirect-url. notifyResult
 * passes the outcome to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFUnleashedWLANFacebookRequest extends
		RMFApiBaseRequest<RMFUnleashedWLANRegForFBResponse> {

	private String mTask;
	private String mBaseURL;
	private String mSSId;
	/**
	 * The six-argument constructor keeps "0"; the seven-argument one takes the caller's value.
	 */
	private String guestServiceId = "0";

	private RMFAPIBaseResponse.SuccessCallback mSuccessCallback;
	private RMFAPIBaseResponse.ErrorCallback mErrorCallback;

	public enum RequestStatus {
		REGISTER, CHECK
	}

	/**
	 * Leaves mTask, mBaseURL and mSSId null, so getUrl would build a string containing "null" for
	 * each.
	 */
	public RMFUnleashedWLANFacebookRequest(RMFAPIBaseResponse.ErrorCallback listener,
			Context context) {
		super(listener, context);
	}

	public RMFUnleashedWLANFacebookRequest(RMFAPIBaseResponse.SuccessCallback successCallback,
			RMFAPIBaseResponse.ErrorCallback errorListener, Context context,
			RequestStatus requestStatus, String SSId, String baseURL) {
		super(errorListener, context);

		mSuccessCallback = successCallback;
		mErrorCallback = errorListener;

		mBaseURL = baseURL;
		// Any status other than REGISTER, null included, becomes "check".
		if (requestStatus == RequestStatus.REGISTER) {
			mTask = "register";
		} else {
			mTask = "check";
		}
		guestServiceId = "0";
		// check and register request should not handle redirection in
		// RMFApiBaseRequest it should handled by this Class
		handleRedirection = false;
		mSSId = SSId;
		needRedirectionResult = true;
	}

	public RMFUnleashedWLANFacebookRequest(RMFAPIBaseResponse.SuccessCallback successCallback,
			RMFAPIBaseResponse.ErrorCallback errorListener, Context context,
			RequestStatus requestStatus, String SSId, String baseURL,
			String GuestServiceId) {
		super(errorListener, context);

		mSuccessCallback = successCallback;
		mErrorCallback = errorListener;

		mBaseURL = baseURL;
		if (requestStatus == RequestStatus.REGISTER) {
			mTask = "register";
		} else {
			mTask = "check";
		}

		this.guestServiceId = GuestServiceId;
		// check and register request should not handle redirection in
		// RMFApiBaseRequest it should handled by this Class
		handleRedirection = false;
		mSSId = SSId;
		needRedirectionResult = true;
	}

	@Override
	public int getRequestEndPoint() {
		// GET
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		return "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedWLANRegForFBResponse> handleNetworkResponse(
			RMFHTTPResponse response) {

		RMFUnleashedWLANRegForFBResponse fbResponse = null;

		// A null response or null body still returns a success, with a null payload.
		if (response != null && response.getResponseData() != null) {
			fbResponse = new RMFUnleashedWLANRegForFBResponse();
			// An empty body plus a redirect URL becomes session element "rc:success" with that
			// URL.
			if (response.getResponseData().isEmpty()
					&& response.getRedirectionURL() != null) {
				fbResponse.setSessionElement("rc:success");
				fbResponse.setmRedirectUrl(response.getRedirectionURL());
			} else {
				try {
					JSONObject jsonObject = new JSONObject(
							response.getResponseData());
					fbResponse.setSessionElement(jsonObject
							.getString("session-element"));
					fbResponse.setmRedirectUrl(jsonObject
							.getString("redirect-url"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return RMFAPIBaseResponse.success(fbResponse);
	}

	@Override
	public void notifyResult(RMFUnleashedWLANRegForFBResponse response) {
		if (mSuccessCallback != null) {
			mSuccessCallback.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
 
		
		// Values go into the query unencoded; task register, id "0" and SSID "Guest" give
		// "?task=register&guestsvc_id=0&guestsvc_name=Guest&random_key=1024&mobile=true".
		String url = mBaseURL + "/admin/conf_fb_register.jsp" + "?task="
				+ mTask + "&guestsvc_id="+guestServiceId+"&guestsvc_name=" + mSSId
				+ "&random_key=1024" + "&mobile=" + true;
 
		return url;
	}

}
