/*
 * Builds a JSON-RPC create call that adds an access service profile reference under a tenant's
 * venue. The reference is named by the first entry of accessProfiles. The body carries the
 * inherited transHandler as th and the reference path as path. The raw response text is returned
 * unparsed as a success, and notifyResult passes it to the success listener.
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
 * Creates an access service profile reference under a venue.
 */
public class RMFCreateAccessServiceProfileRef extends RMFApiBaseRequest<String> {

    public enum CreateAccessServiceProfileAttributes {
        SERVICE_PROFILES
    }

    private String tenant;
    private String venue;
    private SuccessCallback<String> mResListener;
    private CreateAccessServiceProfileAttributes attribute;
    /**
     * Only element 0 goes into the path, so getBody needs a non-null, non-empty array.
     */
    private String[] accessProfiles;

    public RMFCreateAccessServiceProfileRef(String tenant, String venue, String[] accessProfiles,
            ErrorCallback listener, Context context, SuccessCallback<String> resListener) {
        super(listener, context);
        this.accessProfiles = accessProfiles;
        this.tenant = tenant;
        this.venue = venue;
        mResListener = resListener;
        // Marks the request as JSON-RPC for the base class.
        protocolType = ProtocolType.JSON_RPC;
    }

    public SuccessCallback<String> getmResListener() {
        return mResListener;
    }

    public void setAttribute(CreateAccessServiceProfileAttributes attribute) {
        this.attribute = attribute;
    }

    public String getTenant() {
        return tenant;
    }

    public String[] getAccessProfiles() {
        return accessProfiles;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // No JSON parsing is done here. Callers get the raw response body as a success, including
        // any JSON-RPC error object it holds.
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
        String method = "create";
        String reqOut = "";
        params.put("th", transHandler);
        // For tenant t, venue v and first profile p this gives
        // /tenants/tenant{t}/venues/venue{v}/tenant-services-refs/access-service-profile-ref{p}.
        String path = "/tenants/tenant{" + tenant + "}/venues/venue{" + venue
                + "}/tenant-services-refs/access-service-profile-ref{" + accessProfiles[0] + "}";

        if (attribute != null) {
            switch (attribute) {
            case SERVICE_PROFILES:
                break;
            }
        } else {
            method = "create";
        }

        params.put("path", path);

        // Whether or not an attribute is set, the method sent is create and the id is 1.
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
