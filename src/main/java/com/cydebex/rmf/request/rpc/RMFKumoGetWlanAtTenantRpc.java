/*
 * Lists a tenant's network profiles through a JSON-RPC start_query posted to /jsonrpc, asking for
 * five columns per profile. The first body, from requestBodyData, holds the inherited
 * transHandler, the tenant XPath, the column selection and flags for a total count and string
 * results. Once the inherited recursiveResponseData is set, getRequestBody sends the run-query
 * body that RMFKUMOHelper builds from it instead. handleNetworkResponse reads each result row by
 * column position into an RMFNetworkProfile, so the row layout must follow the order in
 * getSelectionArgs, and notifyResult forwards the list to the success listener when one was given.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFNetworkProfile;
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
 * Fetches the WLAN profiles (network profiles) of a tenant.
 */

public class RMFKumoGetWlanAtTenantRpc extends RMFApiBaseRequest<List<RMFNetworkProfile>> {

    private String mTenant;
    /**
     * Optional override of the selected columns; while null, getSelectionArgs builds the default
     * five.
     */
    private JSONArray selectionArgs;

    private RMFAPIBaseResponse.SuccessCallback<List<RMFNetworkProfile>> mResListener;

    public RMFKumoGetWlanAtTenantRpc(String tenantName, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                     Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFNetworkProfile>> listener) {
        super(errorCallback, context);
        mTenant = tenantName;
        mResListener = listener;

        protocolType = ProtocolType.JSON_RPC;
        isRecursive = true;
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

        // With no earlier reply the body opens the query; otherwise the helper derives the
        // follow-up body from that reply.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            return requestBody.toString();

        } else {
            return requestBodyData();
        }
    }

    private String requestBodyData() {
        Map params = new HashMap();
        // The tenant name sits inside an XPath string literal quoted to suit its characters. For example, "acme"
        // gives "/rsm:tenants/tenant[name/text()='acme']/network-profiles/access-network-profile".
        String xpath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(mTenant) + "]/network-profiles/access-network-profile";
        String method = "start_query";
        params.put("th", transHandler);
        params.put("include_total", true);
        params.put("xpath_expr", xpath);
        params.put("selection", getSelectionArgs());
        // Requests string values, which the row parser reads with getString.
        params.put("result_as", "string");
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params,
                id);

        return reqOut.toString();
    }

    /**
     * handleNetworkResponse reads each row by index 0 to 4 in the same order as these entries:
     * name, display name, access service, guest portal service, schedule service.
     */
    private JSONArray getSelectionArgs() {
        JSONArray array;
        if (selectionArgs != null) {
            array = selectionArgs;
        } else {
            array = new JSONArray();
            array.add("name");
            array.add("display-name");
            array.add("access-service-ref");
            array.add("auxiliary-access-service/guest-access-portal-service-ref");
            array.add("auxiliary-access-service/schedule-service-ref");
        }
        return array;
    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

    @Override
    public RMFAPIBaseResponse<List<RMFNetworkProfile>> handleNetworkResponse(RMFHTTPResponse response) {
        List<RMFNetworkProfile> wlans = new ArrayList<RMFNetworkProfile>();
        try {
            // Each element of the returned array must itself be a row array of at least five
            // values.
            org.json.JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());
            // An error reply, or a body that is not JSON, has no results array.
            if (resultsArray == null) {
                return RMFAPIBaseResponse.error(new RMFError());
            }
            // An empty results array yields a successful empty list rather than an error.
            for (int i = 0; i < resultsArray.length(); i++) {
                org.json.JSONArray innerArray = resultsArray.getJSONArray(i);
                RMFNetworkProfile networkProfile = new RMFNetworkProfile();
                // Column 2 (access-service-ref) becomes the WLAN reference and column 4
                // (schedule-service-ref) the scheduler reference; for example the row ["p1",
                // "Lobby", "s1", "g1", "c1"] gives name p1, display name Lobby, WLAN ref s1, guest
                // portal ref g1 and scheduler ref c1.
                networkProfile.setName(innerArray.getString(0));
                networkProfile.setDisplayName(innerArray.getString(1));
                networkProfile.setWlanRef(innerArray.getString(2));
                networkProfile.setGuestAccessPortalServiceRef(innerArray.getString(3));
                networkProfile.setSchedulerRef(innerArray.getString(4));
                wlans.add(networkProfile);
            }
        } catch (JSONException e) {
            // A row that is not an array of five columns fails the whole list.
            return RMFAPIBaseResponse.error(new RMFError());
        }
        // Only reached when every row parsed; the list keeps the rows in the order the reply gave
        // them.
        return RMFAPIBaseResponse.success(wlans);
    }

    @Override
    public void notifyResult(List<RMFNetworkProfile> response) {
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }
}
