/*
 * Checks whether the GCM mobile-push endpoint of the "kumo" application with a given device token
 * is activated for a tenant, using a paged JSON-RPC query, and reports a Boolean. The first body
 * opens the query with start_query. Because isRecursive is set, later bodies are built from
 * recursiveResponseData by RMFKUMOHelper.returnRunQueryBody. handleNetworkResponse reads the
 * "activated" column of the returned rows, and notifyResult forwards the result to the success
 * callback when one exists.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to find out the endpoint of a device and its status.
 * For a given tenant the api query all the endpoints and find there status.
 * the parameter provided is device token and that is used to filter the result.
 */
public class RMFKumoEndPointStatusRpc extends RMFApiBaseRequest<Boolean> {

    private String mTenant;
    private String token;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

    public RMFKumoEndPointStatusRpc(String tenant, String token, RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener, Context context) {
        super(listener,context);
        this.mTenant = tenant;
        this.token = token;
        this.mResListener = resListener;
        // Marks the request as JSON-RPC and recursive, and stores the sandbox controller's
        // getSandboxJsonconfiguration_Apdetail value as sandBoxResponse.
        protocolType = ProtocolType.JSON_RPC;
        isRecursive = true;
        this.sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Apdetail();
    }
    public String getTenant() {
        return mTenant;
    }

    public String getToken() {
        return token;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        // The default is true, so a response with no result rows still reports the endpoint as
        // enabled. One that fails to parse, or has no result, is reported as an error.
        Boolean isEnabled = true;
        try{
            JSONObject jobj = new JSONObject(response.getResponseData());
            if(jobj != null){
                JSONObject jsonInnerObject = jobj.getJSONObject("result");
                // getJSONObject and getJSONArray throw JSONException instead of returning null, so
                // a missing "result" or "results" key ends in the catch below.
                if(jsonInnerObject != null){
                    JSONArray jsonArray = jsonInnerObject.getJSONArray("results");
                    if(jsonArray != null && jsonArray.length() > 0){
                        // Each non-empty row overwrites isEnabled, so the last one decides. Rows
                        // [["true"],["false"]] give false.
                        for(int k = 0; k < jsonArray.length(); k++){
                            // Each row is rebuilt from its text, so it parses whether it arrives
                            // as an array or as a string holding one; getBoolean accepts
                            // true/false or their string forms and throws on anything else.
                            JSONArray jsonInnerArray = new JSONArray(jsonArray.get(k).toString());
                            if(jsonInnerArray != null && jsonInnerArray.length() > 0){
                                isEnabled = jsonInnerArray.getBoolean(0);
                            }

                        }
                    }
                }

            }
        }catch(JSONException e){
            e.printStackTrace();
            return RMFAPIBaseResponse.error(new RMFError(e));
        }
        return RMFAPIBaseResponse.success(isEnabled);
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
        String requestBody;
        // Present after a first response; the body then continues that query instead of starting a
        // new one.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String body = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            requestBody = body.toString();
        } else {
            requestBody = requestBodyData();
        }
        return requestBody;
    }

    @Override
    public void notifyResult(Boolean response) {
        if(mResListener != null){
            mResListener.onResponse(response);
        }
    }
    private String requestBodyData() {

        net.minidev.json.JSONArray selectionArr = getSelectionArgs();
        // Example: tenant "acme" and token "abc" give tenant[name/text()='acme'] and
        // mobile-push[device-token/text()='abc' and application-name/text()='kumo' and
        // platform/text() = 'GCM' ].
        String xpath = "/rsm:tenants/tenant[name/text()="+xpathLiteral(this.mTenant)+"]/account-information" +"/notification-endpoints/mobile-push[device-token/text()="+xpathLiteral(this.token)+" and application-name/text()='kumo' and platform/text() = 'GCM' ]";
        String method = "start_query";
        int id = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th" , transHandler);
        params.put("xpath_expr" , xpath);
        // Only "activated" is selected, which is why handleNetworkResponse reads index 0 of each
        // row.
        params.put("selection" , selectionArr);
        params.put("result_as", "string");

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
    }
    private net.minidev.json.JSONArray getSelectionArgs(){
        net.minidev.json.JSONArray selectionArr = new net.minidev.json.JSONArray();
        selectionArr.add("activated");
        return selectionArr;
    }
    /**
     * Makes an XPath string literal. A value without a single quote is wrapped in single quotes,
     * and null becomes 'null'. A value with a single quote but no double quote is wrapped in
     * double quotes. Otherwise the value is split on single quotes and rebuilt with concat.
     * Example: x"'y gives concat('x"', "'", 'y'). The limit -1 keeps a trailing empty piece, so
     * x"' gives concat('x"', "'", '').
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
