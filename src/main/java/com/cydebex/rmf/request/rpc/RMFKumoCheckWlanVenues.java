/*
 * Counts, over JSON-RPC, the venues of one tenant whose access-service-profile reference text
 * equals the given WLAN name, and passes that count to the success callback. The first body is a
 * start_query with include_total set. When recursiveResponseData is present, getRequestBody sends
 * the follow-up query built from it instead. Only total_number_of_results is read from the reply,
 * so the selected column does not change the result.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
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
import org.json.JSONObject;

/**
 * This is a request class to count the venues using a particular WLAN in the KUMO controller
 */
public class RMFKumoCheckWlanVenues extends RMFApiBaseRequest<Integer> {

    private RMFAPIBaseResponse.SuccessCallback<Integer> mResListener;
    private String tenant;
    public String getWlanName() {
        return wlanName;
    }


    private String wlanName;
    private JSONArray selectionArgs;


    public RMFKumoCheckWlanVenues(RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context, RMFAPIBaseResponse.SuccessCallback<Integer> resListener, String tenant, String wlanName) {
        super(apiErrdef, context);
        mResListener = resListener;
        this.tenant = tenant;
        this.wlanName = wlanName;
        this.protocolType = ProtocolType.JSON_RPC;
        this.isRecursive = true;
    }

    /**
     * A parse failure or a missing total is reported as an error, not as 0, which would read as
     * "no venue uses this WLAN".
     */
    @Override
    public RMFAPIBaseResponse<Integer> handleNetworkResponse(
            RMFHTTPResponse response) {
        String responseString = response.getResponseData();
        int total_wlanCount = 0;
        try {
            JSONObject obj = new JSONObject(responseString);

            JSONObject result_obj = obj.getJSONObject("result");

            // A reply of {"result":{"total_number_of_results":3}} yields success(3). If "result"
            // or the total is missing, getJSONObject or getInt throws and the error branch returns
            // instead of 0.
            total_wlanCount = result_obj.getInt("total_number_of_results");

        } catch (Exception e) {
            return RMFAPIBaseResponse.<Integer>error(new RMFError(e));
        }

        return RMFAPIBaseResponse.<Integer>success(total_wlanCount);
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public void notifyResult(Integer response) {
        if (mResListener != null)
            mResListener.onResponse(response);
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
        // initial start_query from getPostBody is sent.
        if (recursiveResponseData != null) { // Conditions for Recursion call
            RMFKUMOHelper helper = new RMFKUMOHelper();
            String requestCall = helper.returnRunQueryBody(recursiveResponseData);
            return requestCall.toString();
        } else {
            return getPostBody();
        }

    }

    private String getPostBody() {
        // The tenant goes through xpathLiteral, while wlanName is placed between single quotes as
        // given. For example, "corp" yields the predicate
        // access-service-profile-ref/text()='corp'.
        String xpath = "/tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]/venues/venue[tenant-services-refs/access-service-profile-ref/text()='" + wlanName + "']";
        JSONArray selectionArgs = getSelectionArgs();
        String method = "start_query";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th", transHandler);
        params.put("xpath_expr", xpath);
        params.put("selection", selectionArgs);
        // handleNetworkResponse depends on total_number_of_results, which this flag requests; the
        // rows themselves are never read.
        params.put("include_total", true);
        params.put("result_as", "string");

        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method,
            params, id);
        return reqOut.toString();

    }

    /**
     * This method returns the selection arguments for Json request
     * 
     * @return JSONArray
     */
    private JSONArray getSelectionArgs() {
        JSONArray array;
        if (selectionArgs != null) {
            array = selectionArgs;
        } else {
            // The default selection is only "name", since the count comes from the total and not
            // from the rows.
            array = new JSONArray();
            array.add("name");
        }
        return array;
    }
}
