/*
 * Sends a GET to a tenant's services path, carrying a body that RMFKUMOHelper builds from an
 * RMFWlanService. Any reply that reaches handleNetworkResponse is reported to the success callback
 * as true. Tenant, venue and the service are kept for the getters, but only tenant enters the URL.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RMFKumoEditWlanRequest extends RMFApiBaseRequest<Boolean> {
    private String tenant,venue;
    private RMFWlanService wlanService;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

    public RMFKumoEditWlanRequest(String tenant,String venue,RMFWlanService service,RMFAPIBaseResponse.ErrorCallback listener, Context context,
                              RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.tenant = tenant;
        this.mResListener = resListener;
        this.venue=venue;
        this.wlanService=service;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
    }


    public RMFWlanService getWlanService() {
        return wlanService;
    }

    /**
     * The reply content is never read, so every response that gets this far yields success true.
     */
    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        return RMFAPIBaseResponse.success(true);
    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }


    @Override
    public String getUrl() {
        // Venue is not part of this path; only the tenant selects the target.
        return "/api/operational/tenants/tenant/" + tenant + "/services";
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.GET;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }

    /**
     * Unlike the query requests, this method ignores recursiveResponseData and always serialises
     * wlanService through getCreateWlanServiceJson.
     */
    @Override
    public String getRequestBody() {

        RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
        JSONObject requestBody = rmfKUMOHelper.getCreateWlanServiceJson(wlanService);
        return requestBody.toString();
    }

}
