/*
 * Sends a GET request to the caller's base URL with "/apwizard/main.asp" appended, with no query
 * parameters and no body. RMFUnleashedAPWizardParser parses the response payload, and the result
 * is wrapped as a success. notifyResult then forwards the parsed model to the success listener, if
 * one was given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoAPWizardModel;
import com.cydebex.rmf.parser.RMFUnleashedAPWizardParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMFUnleashedSystemInfoAPWizard extends
		RMFApiBaseRequest<RMFUnleashedSystemInfoAPWizardModel> {

	/**
	 * Stays null when the two-argument constructor is used, so notifyResult then drops the result.
	 */
	private SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> mResListener;

	private String baseURL;
	/**
	 * Never assigned in this class, so getRequestParams always returns null.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedSystemInfoAPWizard(
			Context context,
			ErrorCallback errorCallback,
			SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> resListener,
			String baseURL) {
		super(errorCallback, context);
		mResListener = resListener;
		this.baseURL = baseURL;

	}

	public RMFUnleashedSystemInfoAPWizard(
			ErrorCallback errorCallback,
			Context context) {
		super(errorCallback, context);
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedSystemInfoAPWizardModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedAPWizardParser parser = new RMFUnleashedAPWizardParser();
		return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));

	}

	@Override
	public void notifyResult(RMFUnleashedSystemInfoAPWizardModel response) {
		if (mResListener != null)
			mResListener.onResponse(response);
	}

	@Override
	public final String getUrl() {
		final String part = "/apwizard/main.asp";
		return baseURL + part;
	}
}
