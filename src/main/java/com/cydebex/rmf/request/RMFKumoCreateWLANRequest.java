/*
 * Creates a WLAN service under a tenant with a POST and reports a Boolean outcome. The JSON body
 * comes from RMFKUMOHelper, built from the stored RMFWlanService, and the reply is run through
 * RMFCreateWlanServiceParser before notifyResult passes the result to the success listener.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.parser.RMFCreateWlanServiceParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoCreateWLANRequest extends RMFApiBaseRequest<Boolean> {

    private String tenant;
    private RMFWlanService wlanService;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

    public RMFKumoCreateWLANRequest(String tenant,
                                    RMFWlanService wlanService,
                                    RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.tenant = tenant;
        this.mResListener = resListener;
        this.wlanService = wlanService;
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(
    		RMFHTTPResponse response) {
        String responseStr = response.getResponseData();

        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            RMFCreateWlanServiceParser rmfCreateWlanServiceParser = new RMFCreateWlanServiceParser();
            // The parser's output is discarded, and a reply that is not valid JSON is only
            // printed; either way the method returns success(true).
            rmfCreateWlanServiceParser.parse(jsonObject, null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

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
        // The path is relative and holds no base URL; tenant is inserted unencoded, e.g. "t1"
        // gives "/api/operational/tenants/tenant/t1/services".
        return "/api/operational/tenants/tenant/" + tenant + "/services";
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
        RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
        // The whole body is produced by the helper from wlanService; the tenant appears only in
        // the URL.
        JSONObject requestBody = rmfKUMOHelper.getCreateWlanServiceJson(wlanService);
        return requestBody.toString();
    }
}
