/*
 * Builds a JSON-RPC get_values call for one tenant's statistics counters, posts it to /jsonrpc and
 * turns the reply into an RMFTenantStatistics. The first body comes from getBody, which puts the
 * inherited transHandler, the tenant's counters path and the four leaf names from getSelectionArgs
 * into the params. Once the inherited recursiveResponseData is set, getRequestBody sends a
 * run-query body that RMFKUMOHelper builds from it instead. handleNetworkResponse hands the
 * decoded reply to RMFTenantStatisticsParser and maps a JSON failure or a null result to an error,
 * and notifyResult forwards a result to the success listener when one was given.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFTenantStatistics;
import com.cydebex.rmf.parser.RMFTenantStatisticsParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGetTenantStaticsRpc extends RMFApiBaseRequest<RMFTenantStatistics> {

    private RMFAPIBaseResponse.SuccessCallback<RMFTenantStatistics> mResListener;
    private String tenant;

    public RMFKumoGetTenantStaticsRpc(String tenant, RMFAPIBaseResponse.ErrorCallback errorCallback, Context context, RMFAPIBaseResponse.SuccessCallback<RMFTenantStatistics> listener) {
        super(errorCallback, context);
        this.tenant = tenant;
        mResListener = listener;
        protocolType = ProtocolType.JSON_RPC;
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public RMFAPIBaseResponse<RMFTenantStatistics> handleNetworkResponse(RMFHTTPResponse response) {

        RMFTenantStatistics rmfTenantStatistics = new RMFTenantStatistics();
        // Decodes the reply bytes with the platform's default charset.
        String parsed = new String(response.getResponseData());
        try {
            JSONObject jobj = new JSONObject(parsed);
            RMFTenantStatisticsParser parser = new RMFTenantStatisticsParser();
            rmfTenantStatistics = parser.parseRPC(jobj,null);
        } catch (JSONException e) {
            // A body that is not valid JSON, such as an error page, is an error.
            return RMFAPIBaseResponse.error(new RMFError(e));
        }

        // The parser returns null when the reply lacks the result values; that is an error.
        if (rmfTenantStatistics == null) {
            return RMFAPIBaseResponse.error(new RMFError());
        }
        return RMFAPIBaseResponse.success(rmfTenantStatistics);
    }

    @Override
    public RMFAPIBaseResponse<RMFTenantStatistics> getLocalData() {
        // Returns null, so this request supplies no local data.
        return null;
    }

    @Override
    public void notifyResult(RMFTenantStatistics response) {
        // The listener is optional; with none, the result is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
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
    public String  getRequestBody() {
        // With no earlier reply the body is the get_values call; otherwise it is the run-query
        // body the helper derives from that reply.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            return requestBody.toString();

        } else {
            return getBody();
        }
    }

    private String getBody() {
        String method = "get_values";
        // Every call uses request id 1.
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, getParams(),
                id);

        return reqOut.toString();
    }

    private Map<String, Object> getParams() {
        Map params = new HashMap();
        // The tenant goes in verbatim, with no quoting or escaping, so "t1" gives
        // "/rsm:tenants/tenant{t1}/statistics/counters".
        String xPath = "/rsm:tenants/tenant{" + tenant + "}/statistics/counters";
        params.put("th", transHandler);
        params.put("path", xPath);
        params.put("leafs", getSelectionArgs());
        return params;
    }

    /**
     * Builds a new array on each call holding the four counter leaves that get_values should
     * return, in this order.
     */
    public JSONArray getSelectionArgs() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add("access-points");
        jsonArray.add("connected-access-points");
        jsonArray.add("connected-clients");
        jsonArray.add("alarms");

        return jsonArray;
    }

}
