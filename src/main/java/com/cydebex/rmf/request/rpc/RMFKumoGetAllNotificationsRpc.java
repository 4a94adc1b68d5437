/*
 * Fetches every mobile-push notification entry of one tenant with a single JSON-RPC start_query
 * posted to /jsonrpc. It asks for five columns in keypath-value form. handleNetworkResponse
 * extracts the result rows with RMFKUMOHelper.getResultBody and maps them to RMFAllNotification
 * objects with RMFAllNotificatinoParser. notifyResult hands the list to the success callback if
 * one was given. getRequestBody always builds this opening query and never a continuation.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFAllNotification;
import com.cydebex.rmf.parser.RMFAllNotificatinoParser;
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

public class RMFKumoGetAllNotificationsRpc extends  RMFApiBaseRequest<List<RMFAllNotification>> {

    private RMFAPIBaseResponse.SuccessCallback<List<RMFAllNotification>> mResListener;
    String deviceToken;
    String tenant;

    public RMFKumoGetAllNotificationsRpc(String tenant,String deviceToken, RMFAPIBaseResponse.ErrorCallback errorCallback , Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFAllNotification>> resListener) {
        super(errorCallback,context);
        this.deviceToken = deviceToken;
        this.mResListener = resListener;
        this.tenant = tenant;
        // Marks the request as JSON-RPC; isRecursive is not set here.
        protocolType = ProtocolType.JSON_RPC;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }

    @Override
    public String getRequestBody() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Example: tenant "acme" gives
        // /rsm:tenants/tenant[name/text()='acme']/account-information/notifications/mobile-push,
        // which matches every mobile-push entry under that tenant.
        String xpath = "/rsm:tenants/tenant[name/text()="+xpathLiteral(this.tenant)+"]/account-information/notifications/mobile-push";
        String method = "start_query";
        int id = 1;

        params.put("th" , transHandler);
        params.put("xpath_expr" , xpath);
        // Results are requested as keypath-value instead of the "string" form used by the other
        // queries here.
        params.put("result_as" , "keypath-value");
        params.put("selection" , getSelectionArgs());

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
    }

    @Override
    public RMFAPIBaseResponse<List<RMFAllNotification>> handleNetworkResponse(RMFHTTPResponse response) {
        RMFAllNotificatinoParser parser = new RMFAllNotificatinoParser();

        // The full response text goes to the helper, and only the array it extracts reaches the
        // parser.
        JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());

        return RMFAPIBaseResponse.success(parser.parseRPCResponse(resultsArray));

    }

    @Override
    public void notifyResult(List<RMFAllNotification> response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    /**
     * A new array is built on each call, so a caller may change the returned one without affecting
     * later bodies; the order here is the order in which the columns are requested.
     */
    public net.minidev.json.JSONArray getSelectionArgs() {
        net.minidev.json.JSONArray attributes = new net.minidev.json.JSONArray();
        attributes.add("device-token");
        attributes.add("platform");
        attributes.add("application-name");
        attributes.add("enable");
        attributes.add("activated");
        return attributes;
    }

    /**
     * Uses the same quoting rules as the method of this name in the endpoint-status request:
     * single quotes when the value has no single quote, double quotes when it has a single quote
     * but no double quote, and concat otherwise. For example, a'b becomes "a'b".
     */
    private static String xpathLiteral(String value) {
        if (value == null || value.indexOf('\'') < 0) {
            return "'" + value + "'";
        }
        if (value.indexOf('"') < 0) {
            return "\"" + value + "\"";
        }
        StringBuilder sb = new StringBuilder("concat(");
        String[] parts = value.split("'", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(", \"'\", ");
            }
            sb.append('\'').append(parts[i]).append('\'');
        }
        return sb.append(')').toString();
    }

}
