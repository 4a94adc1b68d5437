/*
 * Declares a GET request typed for a list of RMFAccessPoint whose URL, parameters, body and parsed
 * response are all null and whose notifyResult does nothing, so only the error callback and
 * context handed to the base class are kept.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMFKumoCreateApRequest extends
		RMFApiBaseRequest<List<RMFAccessPoint>> {

	public RMFKumoCreateApRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
		super(listener, context);
	}

	@Override
	public RMFAPIBaseResponse<List<RMFAccessPoint>> handleNetworkResponse(
			RMFHTTPResponse response) {
		return null;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public void notifyResult(List<RMFAccessPoint> response) {

	}

}
