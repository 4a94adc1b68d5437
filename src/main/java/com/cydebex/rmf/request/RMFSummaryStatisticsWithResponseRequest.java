/*
 * Parses a summary statistics reply into an RMFSummaryStatistics model and hands it to a success
 * callback when one was supplied. The request is a GET whose URL, params and body are all null.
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

public class RMFSummaryStatisticsWithResponseRequest extends
		RMFApiBaseRequest<RMFSummaryStatistics> {
	
	
	private RMFAPIBaseResponse.SuccessCallback<RMFSummaryStatistics> mResListener;

	public RMFSummaryStatisticsWithResponseRequest(RMFAPIBaseResponse.ErrorCallback listener,
			Context context, RMFAPIBaseResponse.SuccessCallback<RMFSummaryStatistics> resListener) {
		super(listener, context);
		mResListener = resListener;
	}

	/**
	 * With no success callback, notifyResult does nothing, so a success goes unreported here; only
	 * the error callback passed to the base request remains.
	 */
	public RMFSummaryStatisticsWithResponseRequest(RMFAPIBaseResponse.ErrorCallback listener,
			Context context) {
		super(listener, context);
	}

	@Override
	public RMFAPIBaseResponse<RMFSummaryStatistics> handleNetworkResponse(
			RMFHTTPResponse response) {
	
		String responseData = response.getResponseData();
		
		try {
			// A reply that is not a JSON object, or any JSONException raised during parsing, is
			// returned as an error holding the exception message.
			JSONObject jobj = new JSONObject(responseData);
		
			RMFSummaryStatisticsParser parser = new RMFSummaryStatisticsParser();
			RMFSummaryStatistics rmfSummaryStatistics = parser.parse(jobj, null);
			return RMFAPIBaseResponse.success(rmfSummaryStatistics);
		} catch (JSONException e) {
			return RMFAPIBaseResponse.error(new RMFError(e.getMessage()));
		}
	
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
	public void notifyResult(RMFSummaryStatistics response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}

	}
}
