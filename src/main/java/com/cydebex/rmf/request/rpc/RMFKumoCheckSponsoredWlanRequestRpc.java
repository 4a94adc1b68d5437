/*
 * Queries the controller over JSON-RPC for a tenant's WLAN services whose wlan-type is
 * private-guest, and returns them as RMFWlanService objects carrying name, SSID and display name.
 * The first call sends a start_query with a three-column selection. When recursiveResponseData is
 * set, later calls send the follow-up query that RMFKUMOHelper derives from the previous reply
 * instead. handleNetworkResponse maps each result row by column position, so the selection order
 * and the parsing order must match; notifyResult then passes the list to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * This is a request class to check for sponsored WLANs in the KUMO controller
 */
public class RMFKumoCheckSponsoredWlanRequestRpc extends RMFApiBaseRequest<List<RMFWlanService>> {

    private String mTenant;
    private RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> mResListener;
    private JSONArray selectionArgs;
    private String mWlanType;

    public RMFKumoCheckSponsoredWlanRequestRpc(String tenant, RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> resListener) {
        super(apiErrdef, context);
        mTenant = tenant;
        mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        // Sets isRecursive, the base-request flag that goes with the recursiveResponseData branch
        // in getRequestBody; the other constructor sets it the same way.
        this.isRecursive = true;
    }

    public RMFKumoCheckSponsoredWlanRequestRpc(String tenant, String wlanType, RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context,
            RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> resListener) {
        super(apiErrdef, context);
        mTenant = tenant;
        mWlanType = wlanType;
        mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.isRecursive = true;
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
        // With a previous reply present, the follow-up body comes from RMFKUMOHelper; otherwise
        // the initial start_query from requestBodyData is sent.
        if (recursiveResponseData != null) { // Conditions for Recursion call
            RMFKUMOHelper helper = new RMFKUMOHelper();
            String requestCall = helper.returnRunQueryBody(recursiveResponseData);
            return requestCall.toString();
        } else {
            return requestBodyData();
        }
    }

    private String requestBodyData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The tenant is passed through RMFKumoAccountInfoRequestRpc.xpathLiteral before it is
        // spliced in, and the wlan-type filter is the fixed text 'private-guest'.
        String xpath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(mTenant) + "]/services/wlan-service[wlan-type/text()='private-guest']";
        String method = "start_query";
        params.put("th", transHandler);
        // include_total is requested, but handleNetworkResponse reads only the result rows and
        // never the total.
        params.put("include_total", true);
        params.put("xpath_expr", xpath);

        params.put("selection", getSelectionArgs());
        // result_as "string" asks for row values as strings, which matches the getString calls
        // used when parsing.
        params.put("result_as", "string");

        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method,
            params, id);
        return reqOut.toString();
    }

    /**
     * Returns the selectionArgs field when it is set; otherwise it returns the default columns
     * name, ssid and display-name, in that order. That order defines the column indexes 0, 1 and 2
     * read in handleNetworkResponse.
     */
    private JSONArray getSelectionArgs() {
        if (selectionArgs != null)
            return selectionArgs;
        else {
            JSONArray defaultArgs = new JSONArray();
            defaultArgs.add("name");
            defaultArgs.add("ssid");
            defaultArgs.add("display-name");
            return defaultArgs;
        }

    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

    @Override
    public RMFAPIBaseResponse<List<RMFWlanService>> handleNetworkResponse(
            RMFHTTPResponse response) {
        org.json.JSONArray results = RMFKUMOHelper.getResultBody(response
            .getResponseData());
        List<RMFWlanService> networkProfileList = new ArrayList<RMFWlanService>();
        // When RMFKUMOHelper.getResultBody returns null, the reply is reported as success with an
        // empty list, not as an error.
        if (results == null) {
            return RMFAPIBaseResponse.<List<RMFWlanService>>success(networkProfileList);
        }
        int resultLen = results.length();
        for (int i = 0; i < resultLen; i++) {
            try {
                RMFWlanService networkProfile = new RMFWlanService();
                org.json.JSONArray arrayInner;

                arrayInner = results.getJSONArray(i);
                // Each row is mapped by position: ["corp","CorpNet","Corporate"] gives name corp,
                // SSID CorpNet and display name Corporate. A shorter row leaves the later fields
                // unset, and any columns past index 2 are ignored.
                for (int k = 0; k < arrayInner.length(); k++) {
                    if (k == 0) {
                        String name = arrayInner.getString(k);
                        networkProfile.setName(name);
                    } else if (k == 1) {
                        String ssid = arrayInner.getString(k);
                        networkProfile.setSsid(ssid);
                    } else if (k == 2) {
                        String displayName = arrayInner.getString(k);
                        networkProfile.setDisplayName(displayName);
                    }
                }
                networkProfileList.add(networkProfile);
            } catch (JSONException e) {
                // A row that fails to parse is logged and left out, because the add above is
                // skipped; the remaining rows are still returned.
                RMFLogger
                    .getInstance()
                    .error(
                        "KUMO parse WLAN list : " + e.getLocalizedMessage());
            }

        }
        return RMFAPIBaseResponse
            .<List<RMFWlanService>>success(networkProfileList);
    }

    @Override
    public void notifyResult(List<RMFWlanService> response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }
}
