/*
 * Removes one access point from a venue with an HTTP DELETE whose address names the tenant, venue
 * and serial number, sending no body or query parameters. The reply goes to the RMFDELETERSCAP
 * parser from the factory, and notifyResult passes the Boolean result to the success listener.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.parser.RMFRequestParser;
import com.cydebex.rmf.parser.RMFRequestParserFactory;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoDeleteRSCAPRequest extends RMFApiBaseRequest<Boolean> {

	private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;
	private String mTenant;
	private String mVenue;
	private String mAPSerialNumber;
	private String mBaseURL;
	
	/**
	 * Two callbacks arrive here: Listener is the success callback stored on this object, and
	 * lowercase listener is the error callback handed to the base class.
	 */
	public RMFKumoDeleteRSCAPRequest(String BaseURL, String tenant, String venue, String serialNumber, RMFAPIBaseResponse.SuccessCallback<Boolean> Listener, RMFAPIBaseResponse.ErrorCallback listener,
			Context context) {
		super(listener, context);
		this.mTenant = tenant;
		this.mVenue = venue;
		this.mAPSerialNumber = serialNumber;
		this.mBaseURL = BaseURL;
		this.mResListener = Listener;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.DELETE;
	}

	public String getAPserialno(){
		return mAPSerialNumber;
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
	public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
		RMFRequestParserFactory requestParserFactory = RMFRequestParserFactory.getInstance();
        RMFRequestParser requestParser = requestParserFactory.getParserRequest(RMFRequestParser.Type.RMFDELETERSCAP);
        // Parsing is skipped when the parser, the response or its data is null, and a malformed
        // body is only printed; in every one of these cases the method still returns
        // success(true).
        if (requestParser != null && response != null) {
            try {
	        	if (response.getResponseData() != null) {
					requestParser.performParser(new JSONObject(response.getResponseData()), null);
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		
		return RMFAPIBaseResponse.success(true);
	}
		
	
	@Override
	public void notifyResult(Boolean response) {
		if(mResListener != null){
			mResListener.onResponse(response);
		}
		
	}

	@Override
	public String getUrl() {
		// Concatenated without encoding, e.g. tenant "t1", venue "v1", serial "S1" give mBaseURL +
		// "/tenants/tenant/t1/venues/venue/v1/aps/ap/S1".
		return mBaseURL + "/tenants/tenant/"+ mTenant + "/venues/venue/" + mVenue + "/aps/ap/" + mAPSerialNumber;
	}

}
