/*
 * Builds a JSON-RPC run_action call that asks the controller for the blocked guest users of one
 * tenant, venue and WLAN. The reply is parsed into a list of RMFBlockCleintListModel entries,
 * which is handed to the success callback. The base request drives the cycle: getRequestBody
 * supplies the POST body for "/jsonrpc", handleNetworkResponse converts the reply, and
 * notifyResult delivers the list.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFBlockCleintListModel;
import com.cydebex.rmf.parser.RMFBlockUserParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a request class to fetch a list of blocked clients from KUMO controller
 */
public class RMFKumoBlockedUserRequest extends RMFApiBaseRequest<ArrayList<RMFBlockCleintListModel>> {

    /**
     * venue, tenant and wlanName are fixed at construction: tenant goes into the action path,
     * while venue and wlanName go into the selection arguments.
     */
    private String venue;
    private String tenant;
    private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFBlockCleintListModel>> mResListener;
    private String wlanName;

    public RMFKumoBlockedUserRequest(String wlanName, String tenant, String venue, RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context, RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFBlockCleintListModel>> resListener) {
        super(apiErrdef, context);
        this.venue = venue;
        this.tenant = tenant;
        mResListener = resListener;
        this.wlanName = wlanName;
        // Marks the request as JSON-RPC, so the URL is only the "/jsonrpc" endpoint and the
        // operation itself is named inside the body.
        this.protocolType = ProtocolType.JSON_RPC;
    }

    public String getTenant() {
        return tenant;
    }

    public String getwlanName() {
        return wlanName;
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
        // When recursiveResponseData holds an earlier reply, the body is the follow-up query
        // RMFKUMOHelper builds from that reply; otherwise the initial run_action body from getBody
        // is sent.
        if (recursiveResponseData != null) { // Conditions for Recursion call
            // The below codes needs to be executed if only the recursive call is there
            RMFKUMOHelper helper = new RMFKUMOHelper();
            String requestCall = helper.returnRunQueryBody(recursiveResponseData);
            return requestCall.toString();
        } else {
            return getBody();
        }
    }

    @Override
    public RMFAPIBaseResponse<ArrayList<RMFBlockCleintListModel>> handleNetworkResponse(RMFHTTPResponse response) {

        RMFBlockUserParser parser = new RMFBlockUserParser();
        String parsed;
        ArrayList<RMFBlockCleintListModel> blockedCleintList = null;
        parsed = new String(response.getResponseData());
        try {

            JSONObject jobj = new JSONObject(parsed);
            // The second argument is passed as null; the parser receives the whole reply object,
            // not just its "result" part.
            blockedCleintList = parser.parseRPC(jobj, null);

        } catch (JSONException je) {

        }

        RMFAPIBaseResponse<ArrayList<RMFBlockCleintListModel>> apiResponse;

        // A JSONException above leaves blockedCleintList null, and that is reported as an error
        // with an empty RMFError; a parsed but empty list still counts as success.
        if (blockedCleintList != null) {

            apiResponse = RMFAPIBaseResponse.<ArrayList<RMFBlockCleintListModel>>success(blockedCleintList);
        } else {

            apiResponse = RMFAPIBaseResponse.<ArrayList<RMFBlockCleintListModel>>error(new RMFError());
        }

        return apiResponse;
    }

    @Override
    public void notifyResult(ArrayList<RMFBlockCleintListModel> response) {

        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    private String getBody() {
        String method = "run_action";
        int id = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th", transHandler);
        // For tenant "acme" the path becomes "/tenants/tenant{acme}/end-user/read/", with the
        // tenant inserted as given between the braces.
        String filterValue = "/tenants/tenant{" + tenant + "}/end-user/read/";
        params.put("path", filterValue);
        // The filter travels as a nested JSON object under "params", not as separate top-level RPC
        // parameters.
        params.put("params", getSelectionArgs());
        JSONRPC2Request reqOut = new JSONRPC2Request(method,
            params, id);
        return reqOut.toString();
    }

    private net.minidev.json.JSONObject getSelectionArgs() {
        net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();

        jsonObject.put("type", "guest-user");
        // "is-blocked" is sent as the string "true", not as a JSON boolean.
        jsonObject.put("is-blocked", "true");
        jsonObject.put("venue", venue);
        jsonObject.put("wlan", wlanName);

        return jsonObject;
    }
}
