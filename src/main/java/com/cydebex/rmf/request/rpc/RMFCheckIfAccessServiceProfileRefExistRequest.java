/*
 * Asks the JSON-RPC endpoint whether the first given network profile is referenced as an access
 * service profile under a tenant's venue, and reports the answer as a Boolean. getRequestBody
 * builds an exists call on that reference path, with the inherited transHandler sent as th.
 * handleNetworkResponse reads result.exists from the reply, and notifyResult hands the value to
 * the success listener.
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
import org.json.JSONObject;

public class RMFCheckIfAccessServiceProfileRefExistRequest extends RMFApiBaseRequest<Boolean> {

    private String tenant;
    private String venue;
    private SuccessCallback<Boolean> mResListener;
    /**
     * Only element 0 is used. The five-argument constructor leaves this null.
     */
    private String[] networkProfiles;

    public RMFCheckIfAccessServiceProfileRefExistRequest(String tenant, String venue, Context context,
            ErrorCallback listener, SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.tenant = tenant;
        this.venue = venue;
        mResListener = resListener;
    }

    public RMFCheckIfAccessServiceProfileRefExistRequest(String tenant, String venue, Context context,
            ErrorCallback listener, SuccessCallback<Boolean> resListener, String[] networkProfiles) {
        super(listener, context);
        this.tenant = tenant;
        this.venue = venue;
        mResListener = resListener;
        this.networkProfiles = networkProfiles;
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
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 1;
        params.put("th", transHandler);
        String reqOut = "";

        // With no profiles, or a null first profile, the body is the empty string rather than a
        // JSON-RPC call.
        if (networkProfiles == null || networkProfiles[0] == null)
            return "";

        // For tenant t, venue v and profile p this gives
        // /tenants/tenant{t}/venues/venue{v}/tenant-services-refs/access-service-profile-ref{p}.
        String xpath = "/tenants/tenant{" + tenant + "}/venues/venue{" + venue
                + "}/tenant-services-refs/access-service-profile-ref{" + networkProfiles[0] + "}";

        params.put("path", xpath);

        // Serialized as a JSON-RPC 2.0 request with method exists, params th and path, and id 1.
        JSONRPC2Request reqFile = new JSONRPC2Request("exists", params, id);

        reqOut = reqFile.toString();

        return reqOut;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        String responseString = response.getResponseData();

        boolean responseBool = false;

        // A parse failure or a missing result or exists key leaves responseBool false, so the
        // caller receives a successful false rather than an error.
        try {
            JSONObject json = new JSONObject(responseString);

            responseBool = json.getJSONObject("result").getBoolean("exists");
        } catch (Exception e) {

        }

        return RMFAPIBaseResponse.success(responseBool);
    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }

    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

}
