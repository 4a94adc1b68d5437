/*
 * Builds a JSON-RPC "delete" call, posted to /jsonrpc, that removes the access-service-profile
 * reference named by wlanName from one venue of a tenant. The constructor stores tenant, venue,
 * name and success callback. getRequestBody turns them into a path and sends it with the base
 * request's transHandler. handleNetworkResponse returns the raw response text as a success, and
 * notifyResult passes that text to the callback when one was given.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKumoDeleteNPRPC extends RMFApiBaseRequest<String> {
	
	public enum WLANAttribute{
		DELETE_WLAN_FROM_VENUE,
        DELETE_WLAN_FROM_TENANT
	}
	private String tenant;
	
	private String venue;
	
	private String wlanName;
    
    private WLANAttribute attribute;

    /**
     * May be null; notifyResult then drops the result and raises no error.
     */
    private  RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	
	public RMFKumoDeleteNPRPC(String tenant,
			String venue, String wlanName,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,
			RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
		// The strings are kept as given, so a null one is concatenated into the path as the text
		// "null".
		super(errorCallback,context);
        this.tenant = tenant;
        this.venue = venue;
        this.wlanName = wlanName;
        this.mResListener = resListener;
	}

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}
	
	public void setAttribute(WLANAttribute attribute) {
        this.attribute = attribute;
    }
	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		Map<String, Object> params = new HashMap<String, Object>();

        String method = "delete";
        int id = 1;
        // transHandler is a base-request field read at the moment the body is built, so its value
        // at that time becomes "th".
        params.put("th" , transHandler);
        
        // Example: tenant "acme", venue "hq" and wlanName "guest" give
        // /tenants/tenant{acme}/venues/venue{hq}/tenant-services-refs/access-service-profile-ref/{guest};
        // the values are inserted verbatim.
        String xpath = "/tenants/tenant{"+tenant+"}/venues/venue{"+venue+"}/tenant-services-refs/access-service-profile-ref/{"+wlanName+"}";
        params.put("path" , xpath);

        // The id is fixed at 1, so every body this class builds carries the same id.
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null){
			mResListener.onResponse(response);
		}
	}

	public String getTenant() {
		return tenant;
	}

	public String getVenue() {
		return venue;
	}

	public WLANAttribute getAttribute() {
		return attribute;
	}

	public String getWlanName() {
		return wlanName;
	}

	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}

}
