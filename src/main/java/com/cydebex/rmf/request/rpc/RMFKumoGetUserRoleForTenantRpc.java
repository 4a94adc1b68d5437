/*
 * Reads one admin's role list within a tenant through a JSON-RPC get_value call posted to
 * /jsonrpc. getParams fills in the inherited transHandler and a path keyed by both tenant and
 * admin, and getBody wraps them in a request with id 1. Unlike the statistics and WLAN calls,
 * getRequestBody here always returns that same body and never consults an earlier reply.
 * handleNetworkResponse reads the "value" array under "result" and keeps a single role string,
 * which notifyResult passes to the success listener when one was given.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGetUserRoleForTenantRpc extends RMFApiBaseRequest<String> {

    private String tenant;
    private String admin;
    private RMFAPIBaseResponse.SuccessCallback<String> resListener;


    public RMFKumoGetUserRoleForTenantRpc(String tenant,
                                          String admin, RMFAPIBaseResponse.ErrorCallback errorCallBack,
                                          Context context, RMFAPIBaseResponse.SuccessCallback<String> resListener) {
        super(errorCallBack, context);
        this.tenant = tenant;
        this.admin = admin;
        this.resListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        this.isRecursive = true;
    }

    public String getTenant() {
        return tenant;
    }

    public String getAdmin() {
        return admin;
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

    private String getBody() {
        String method = "get_value";
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, getParams(),
                id);

        return reqOut.toString();
    }

    private Map<String, Object> getParams() {
        Map params = new HashMap();
        // Both names go in verbatim, so tenant "t1" and admin "root" give
        // "/tenants/tenant{t1}/account-information/admin{root}/roles/tenant/roles".
        String xPath = "/tenants/tenant{" + tenant + "}/account-information/admin{" + admin + "}/roles/tenant/roles";
        params.put("th", transHandler);
        params.put("path", xPath);
        return params;
    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        JSONObject resultObject = null;
        String role = null;
        try {
            JSONObject resultsObject = new JSONObject(response.getResponseData());
            resultObject = resultsObject.getJSONObject("result");
            if (resultObject != null) {
                JSONArray jsonArray = resultObject.getJSONArray("value");
                // Each pass overwrites role, so only the last entry survives: ["viewer",
                // "operator"] yields "operator", and an empty array leaves role null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    role = jsonArray.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure or a missing "result" or "value" key is an error, not a null role.
            return RMFAPIBaseResponse.error(new RMFError(e));
        }
        // Also reached with a null role when the value array is empty, so a successful result may
        // be null.
        return RMFAPIBaseResponse.success(role);
    }

    @Override
    public void notifyResult(String response) {
        if (resListener != null) {
            resListener.onResponse(response);
        }
    }
}
