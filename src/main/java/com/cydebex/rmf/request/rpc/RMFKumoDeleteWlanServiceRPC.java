/*
 * Builds a JSON-RPC "delete" call, posted to /jsonrpc, whose target depends on the attribute given
 * to setAttribute. It targets either a custom access-service entry under one venue or a whole
 * wlan-service under the tenant. setAttribute must be called before getRequestBody, because the
 * path is chosen from the attribute at the moment the body is built. The response text comes back
 * unparsed as a success, and notifyResult forwards it to the callback if there is one.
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

public class RMFKumoDeleteWlanServiceRPC extends RMFApiBaseRequest<String> {
	
    public enum WLANAttribute{
        DELETE_WLAN_FROM_VENUE,
        DELETE_WLAN_FROM_TENANT
    }
    
    private String tenant;
    
    private String venue;
    
    private String wlanName;
    
    /**
     * Null until setAttribute is called; only getRequestBody and getAttribute read it.
     */
    private WLANAttribute attribute;

    private  RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    
    public RMFKumoDeleteWlanServiceRPC(String tenant,
            String venue, String wlanName,
            RMFAPIBaseResponse.SuccessCallback<String> resListener,
            RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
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
        params.put("th" , transHandler);
        // Stays empty when attribute is null, so the request then carries an empty "path".
        String xpath = "";
        if (attribute != null) {
            switch (attribute) {
            case DELETE_WLAN_FROM_VENUE:
                // Example: tenant "acme", venue "hq" and wlanName "guest" give
                // /tenants/tenant{acme}/venues/venue{hq}/tenant-services-refs/access-service-custom/access-service{guest}.
                xpath = "/tenants/tenant{"+tenant+"}/venues/venue{"+venue+"}/tenant-services-refs/access-service-custom/access-service{"+wlanName+"}";
                break;
            // Venue is ignored in this case; tenant "acme" and wlanName "guest" give
            // /tenants/tenant{acme}/services/wlan-service{guest}.
            case DELETE_WLAN_FROM_TENANT:
                //DELETE AN ENTIRE SERVICE FROM THE TENANT
                xpath = "/tenants/tenant{"+tenant+"}/services/wlan-service{"+wlanName+"}";
                break;

            default:
                break;
            }
        }
        params.put("path" , xpath);

        // Method "delete" with named parameters th and path; the id is fixed at 1 for every body.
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

    //Getters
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
