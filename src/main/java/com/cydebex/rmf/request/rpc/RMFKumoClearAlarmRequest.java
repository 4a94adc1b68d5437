/*
 * Sends a plain REST POST, not a JSON-RPC call, that force-clears one alarm of a tenant, and
 * passes the raw reply text to the success callback without parsing it.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.apache.http.NameValuePair;

/**
 * This is a request class to clear alarms in the KUMO controller
 */
public class RMFKumoClearAlarmRequest extends RMFApiBaseRequest<String> {

    private String baseUrl;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String tenant;
    String alarmId;

    public RMFKumoClearAlarmRequest(RMFAPIBaseResponse.SuccessCallback<String> resListener, RMFAPIBaseResponse.ErrorCallback apiErrdef, String tenant, String baseURL, String alarmId,
            Context context) {
        super(apiErrdef, context);
        this.baseUrl = baseURL;
        this.mResListener = resListener;
        this.tenant = tenant;
        this.alarmId = alarmId;
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public String getUrl() {
        // For tenant "acme", the path appended to baseUrl is
        // "/tenants/tenant/acme/alarm/force-clear-alarm", with the tenant inserted as given.
        return baseUrl + "/tenants/tenant/" + tenant + "/alarm/force-clear-alarm";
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
        // The single id is wrapped in an array, so the body becomes {"alarm-id":["A1"]} for
        // alarmId "A1".
        JSONObject alarm_id = new JSONObject();
        JSONArray alarmArrayValue = new JSONArray();
        alarmArrayValue.add(alarmId);
        alarm_id.put("alarm-id", alarmArrayValue);
        return alarm_id.toString();
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The reply body is not inspected; whatever text arrives is passed on as success.
        return RMFAPIBaseResponse.<String>success(response.getResponseData());
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

}
