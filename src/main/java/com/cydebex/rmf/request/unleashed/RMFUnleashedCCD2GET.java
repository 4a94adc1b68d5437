/*
 * Issues a GET to a fixed external lookup address with the MAC address appended, and hands the raw
 * reply text to the success listener. It sends no parameters and no body.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * API call for looking up the vendor of a MAC address.
 * 
 */
public class RMFUnleashedCCD2GET extends RMFApiBaseRequest<String> {

	private final RMFAPIBaseResponse.ErrorCallback listener;

	/**
	 * The Success listener.
	 */
	private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	/**
	 * The MAC is appended directly after the trailing slash by getUrl without any encoding, so it
	 * must already be in a form the service accepts.
	 */
	private final String baseURL="http://api.macvendors.com/";
	private String macAddress;

	public RMFUnleashedCCD2GET(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal,
			RMFAPIBaseResponse.SuccessCallback<String> resListener, final String macAddress
			) {
		super(listenerLocal, context);
		 
		listener = listenerLocal;
		mResListener = resListener;
		this.macAddress=macAddress;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		// A GET carries the MAC in the path, so this request sends no parameters and, below, no
		// body.
		return null;
	}
	
	@Override
	public String getRequestBody() {
		return null;
	}
	
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		String result = response.getResponseData();

		// The reply text is wrapped unchanged; the vendor string or any error text both arrive as
		// a success.
		return RMFAPIBaseResponse.success(result);
	}

	@Override
	public void notifyResult(String response) {

		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		
		// For example, a MAC "aa:bb:cc:dd:ee:ff" is appended as-is to the fixed base.
		return baseURL + macAddress;
	}
	
}
