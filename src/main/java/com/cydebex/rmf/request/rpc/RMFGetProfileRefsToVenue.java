/*
 * Reads the access service profile references of a tenant's venue with a JSON-RPC get_value call.
 * The raw response text is returned as a success, and notifyResult forwards it to the success
 * listener. The body carries the inherited transHandler as th. Its path ends at
 * access-service-profile-ref with no key, so it names the whole set of references rather than one
 * entry.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Gets the access service profile references of a venue.
 */
public class RMFGetProfileRefsToVenue extends RMFApiBaseRequest<String> {

    private String tenant;
    private String venue;
    private SuccessCallback<String> mResListener;

    public SuccessCallback<String> getmResListener() {
        return mResListener;
    }

    public RMFGetProfileRefsToVenue(String tenant, String venue, ErrorCallback listener, Context context,
            SuccessCallback<String> resListener) {
        super(listener, context);
        this.tenant = tenant;
        this.venue = venue;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The body is passed through unparsed, so callers must extract the references and any
        // JSON-RPC error themselves.
        return RMFAPIBaseResponse.success(response.getResponseData());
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
        return getBody();
    }

    public String getBody() {
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 1;
        // get_value is sent with id 1.
        String method = "get_value";
        String reqOut = "";
        params.put("th", transHandler);
        // For tenant t and venue v this gives
        // /tenants/tenant{t}/venues/venue{v}/tenant-services-refs/access-service-profile-ref.
        String xpath = "/tenants/tenant{" + tenant + "}/venues/venue{" + venue
                + "}/tenant-services-refs/access-service-profile-ref";

        params.put("path", xpath);

        JSONRPC2Request reqFile = new JSONRPC2Request(method, params, id);

        reqOut = reqFile.toString();

        return reqOut;
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    public String getVenue() {
        return venue;
    }
}
