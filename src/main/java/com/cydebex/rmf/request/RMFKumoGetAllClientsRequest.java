/*
 * Fetches a tenant's client list with a GET that has no parameters or body. The JSON reply is
 * parsed by RMFClientListParser into an RMFClientListResponse, which is always wrapped as a
 * success and handed to the callback through notifyResult.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.model.RMFClientListResponse;
import com.cydebex.rmf.parser.RMFClientListParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGetAllClientsRequest extends RMFApiBaseRequest<RMFClientListResponse>{
    private String tenant;
    private RMFAPIBaseResponse.SuccessCallback<RMFClientListResponse> resListener;

    public RMFKumoGetAllClientsRequest(RMFAPIBaseResponse.SuccessCallback<RMFClientListResponse> resListener, RMFAPIBaseResponse.ErrorCallback listener, Context context, String tenant) {
        super(listener, context);
        this.tenant = tenant;
        this.resListener = resListener;
    }

    public String getTentant() {
        return tenant;
    }

    @Override
    public RMFAPIBaseResponse<RMFClientListResponse> handleNetworkResponse(RMFHTTPResponse response) {
        RMFClientListParser parser = new RMFClientListParser();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(response.getResponseData());
        } catch (JSONException e) {
            // When the reply is not valid JSON, the trace is printed and jsonObj stays null.
            e.printStackTrace();
        }
        // Parsing sits outside the try block, so the parser also receives a null jsonObj, and
        // whatever it returns is wrapped as success.
        RMFClientListResponse rmfClientListResponse = parser.parse(jsonObj, null);
        return RMFAPIBaseResponse.success(rmfClientListResponse);
    }



    @Override
    public String getUrl() {
        return "/api/operational/tenants/tenant/" + tenant + "/clients";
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
    public void notifyResult(RMFClientListResponse response) {
        if (resListener != null) {
            resListener.onResponse(response);
        }
    }
}
