/*
 * Looks up one client by tenant, venue and MAC address with a JSON-RPC start_query that selects
 * nine columns. The first returned row is turned into an RMFClient by RMFClientDetailParser.
 * getRequestBody sends this query first, and on later calls sends the follow-up query
 * RMFKUMOHelper builds from recursiveResponseData. handleNetworkResponse parses the reply, and
 * notifyResult delivers the client to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.parser.RMFClientDetailParser;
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

/**
 * This is a request class to get the details of a client in KUMO controller
 */
public class RMFKumoClientDetailRpc extends RMFApiBaseRequest<RMFClient> {
    private String tenant;
    private String mVenue;
    private RMFAPIBaseResponse.SuccessCallback<RMFClient> mResListener;
    private String macAddress;

    public RMFKumoClientDetailRpc(String tenant, String venue, String macAddress, RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context, RMFAPIBaseResponse.SuccessCallback<RMFClient> resListener) {
        super(apiErrdef, context);
        this.tenant = tenant;
        this.mVenue = venue;
        mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.macAddress = macAddress;
        this.isRecursive = true;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return mVenue;
    }

    @Override
    public RMFAPIBaseResponse<RMFClient> handleNetworkResponse(RMFHTTPResponse response) {
        RMFClientDetailParser parser;
        JSONObject jobject;
        JSONObject resultObject;
        RMFClient rmfClient = null;
        try {
            jobject = new JSONObject(response.getResponseData());
            parser = new RMFClientDetailParser();
            resultObject = jobject.getJSONObject("result");
            if (resultObject != null) {
                // Only the first row of "results" is parsed; any further rows are ignored.
                JSONArray result_nm = (JSONArray) resultObject.getJSONArray("results").get(0);
                rmfClient = parser.parseRPCResponse(result_nm);
            }
        } catch (JSONException e) {

        }
        // Any JSONException above leaves rmfClient null. This includes invalid JSON, a missing
        // "result" or "results", or an empty "results" array where get(0) has no element. That
        // null is still returned as success, so the listener can receive a null client.
        return RMFAPIBaseResponse.<RMFClient>success(rmfClient);

    }

    @Override
    public void notifyResult(RMFClient response) {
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
    public String getRequestBody() {
        // A previous reply present means the follow-up query from RMFKUMOHelper; otherwise the
        // initial start_query from getBody is sent.
        if (recursiveResponseData != null) { // Conditions for Recursion call
            RMFKUMOHelper helper = new RMFKUMOHelper();
            String requestCall = helper.returnRunQueryBody(recursiveResponseData);
            return requestCall.toString();
        } else {
            return getBody();
        }
    }

    @Override
    public RMFAPIBaseResponse<RMFClient> getLocalData() {
        // Defers unchanged to the base request.
        return super.getLocalData();
    }

    private String getBody() {
        int id = 1;
        String method = "start_query";
        JSONRPC2Request reqOut = new JSONRPC2Request(method,
            getParams(), id);
        return reqOut.toString();
    }

    /**
     * This column order is the order of the values in the result row handed to parseRPCResponse,
     * so reordering or adding columns changes what the parser sees at each position.
     */
    private net.minidev.json.JSONArray getSelectionArgs() {

        net.minidev.json.JSONArray jsonArray = new net.minidev.json.JSONArray();
        jsonArray.add("mac-address");
        jsonArray.add("user");
        jsonArray.add("os-type");
        jsonArray.add("connection-duration");
        jsonArray.add("hostname");
        jsonArray.add("wlan");
        jsonArray.add("ap-name");
        jsonArray.add("ap-mac-address");
        jsonArray.add("rssi");

        return jsonArray;
    }

    private Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<String, Object>();
        // The tenant goes through xpathLiteral, while mVenue and macAddress sit between single
        // quotes as given. For venue "HQ", the middle step reads venue[name/text()='HQ'].
        String xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]/venues/venue[name/text()='"
                + mVenue + "']/clients/client-data[mac-address/text()='" + macAddress + "']";
        // The params carry only th, xpath_expr and selection; no include_total or result_as key is
        // sent with this query.
        params.put("th", transHandler);
        params.put("xpath_expr", xPath);
        params.put("selection", getSelectionArgs());
        return params;
    }
}
