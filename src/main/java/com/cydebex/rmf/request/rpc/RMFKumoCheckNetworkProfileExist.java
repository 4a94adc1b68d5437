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
 * This is a request class to count the access service profile references of the venues in a particular Tenant
 *
 */
public class
    RMFKumoCheckNetworkProfileExist extends RMFApiBaseRequest<Integer> {
    private RMFAPIBaseResponse.SuccessCallback<Integer> mResListener;
    private String tenant;
    private String venue;
    private JSONArray selectionArgs;


    public RMFKumoCheckNetworkProfileExist(RMFAPIBaseResponse.ErrorCallback apiErrdef, Context context, RMFAPIBaseResponse.SuccessCallback<Integer> resListener, String tenant) {
        super(apiErrdef, context);
        mResListener = resListener;
        this.tenant = tenant;
        this.protocolType = ProtocolType.JSON_RPC;
        // Marked recursive, so getRequestBody must serve both the first start_query and later
        // calls where recursiveResponseData is set.
        this.isRecursive = true;
    }

    /**
     * Invalid JSON, a missing "result", or a missing "total_number_of_results" is reported as an
     * error, not as a count of 0.
     */
    @Override
    public RMFAPIBaseResponse<Integer> handleNetworkResponse(
            RMFHTTPResponse response) {
        String responseString = response.getResponseData();
        int total_wlanCount = 0;
        try {
            JSONObject obj = new JSONObject(responseString);

            JSONObject result_obj = obj.getJSONObject("result");

            total_wlanCount = result_obj.getInt("total_number_of_results");

        } catch (Exception e) {
            return RMFAPIBaseResponse.<Integer>error(new RMFError(e));
        }

        return RMFAPIBaseResponse.<Integer>success(total_wlanCount);
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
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

        if (recursiveResponseData != null) { // Conditions for Recursion call
            RMFKUMOHelper helper = new RMFKUMOHelper();
            String requestCall = helper.returnRunQueryBody(recursiveResponseData);
            return requestCall.toString();
        } else {
            return getPostBody();
        }

    }

    /**
     * Only the total is read back, so the selection can stay empty. include_total must stay true,
     * or total_number_of_results is absent and the reply is reported as an error.
     */
    private String getPostBody() {
        // With tenant "t1":
        // "/tenants/tenant[name/text()='t1']/venues/venue/tenant-services-refs/access-service-profile-ref".
        // The tenant is inserted between single quotes as given.
        String xpath = "/tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]/venues/venue/tenant-services-refs/access-service-profile-ref";
        JSONArray selectionArgs = getSelectionArgs();
        String method = "start_query";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th", transHandler);
        params.put("xpath_expr", xpath);
        params.put("selection", selectionArgs);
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
        // Returns an empty array unless selectionArgs has been set.
        if (selectionArgs != null) {
            return selectionArgs;
        } else {
            return new JSONArray();
        }
    }
}
