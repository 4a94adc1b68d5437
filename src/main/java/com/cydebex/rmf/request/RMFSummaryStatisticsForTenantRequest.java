/*
 * Parses a summary statistics reply into an RMFSummaryStatistics model and delivers it to an
 * optional success callback. The request is a GET with no params or body, and getUrl returns null.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFSummaryStatistics;
import com.cydebex.rmf.parser.RMFSummaryStatisticsParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFSummaryStatisticsForTenantRequest extends RMFApiBaseRequest<RMFSummaryStatistics> {

	private RMFAPIBaseResponse.SuccessCallback<RMFSummaryStatistics> mResListener;

	public RMFSummaryStatisticsForTenantRequest(RMFAPIBaseResponse.ErrorCallback listener,
			Context context,
			RMFAPIBaseResponse.SuccessCallback<RMFSummaryStatistics> resListener) {
		super(listener, context);
		mResListener = resListener;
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
	public RMFAPIBaseResponse<RMFSummaryStatistics> handleNetworkResponse(
			RMFHTTPResponse response) {

		String responseData = response.getResponseData();

		try {
			// A reply that is not a JSON object, or any JSONException raised while parsing,
			// becomes an error response carrying the exception message instead of a success.
			JSONObject jobj = new JSONObject(responseData);

			RMFSummaryStatisticsParser parser = new RMFSummaryStatisticsParser();
			RMFSummaryStatistics rmfSummaryStatistics = parser.parse(jobj, null);
			return RMFAPIBaseResponse.success(rmfSummaryStatistics);
		} catch (JSONException e) {
			return RMFAPIBaseResponse.error(new RMFError(e.getMessage()));
		}

	}

	@Override
	public void notifyResult(RMFSummaryStatistics response) {
		// With no listener, the parsed result is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}

	}

}
