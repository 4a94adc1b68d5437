/*
 * Lists tenants for a user by reading the delegated-from entries under the support account of the
 * tenant named by username, using a paged JSON-RPC query posted to /jsonrpc. The first body opens
 * the query with start_query and asks for three columns plus a total, optionally in chunks from a
 * start offset. Because isRecursive is set, later bodies come from
 * RMFKUMOHelper.returnRunQueryBody once recursiveResponseData is present. RMFTenantListParser
 * turns each response into RMFTenant objects, and notifyResult passes them to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFTenant;
import com.cydebex.rmf.parser.RMFTenantListParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGetTenantListRpc extends RMFApiBaseRequest<List<RMFTenant>> {

    private RMFAPIBaseResponse.SuccessCallback<List<RMFTenant>> mResListener;
    private String tenant;
    private String username;
    /**
     * Start offset for paging; -1 switches paging off, so chunk_size and initial_offset are left
     * out of the query.
     */
    private int INITIAL_OFFSET;

    public String getTenant() {
        return tenant;
    }
    public RMFKumoGetTenantListRpc(RMFAPIBaseResponse.ErrorCallback listener,
                                   Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFTenant>> resListener,String username , int initialOffset) {
        super(listener, context);
        this.mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        this.username = username;
        isRecursive = true;
        INITIAL_OFFSET = initialOffset;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFTenant>> handleNetworkResponse(RMFHTTPResponse response) {
        List<RMFTenant> rmfTenants = null;
        String parsed = new String(response.getResponseData());
        try {
            JSONObject jobj = new JSONObject(parsed);
            // parseRPC receives the whole response object and null as its second argument.
            rmfTenants = new RMFTenantListParser().parseRPC(jobj , null);
        } catch (JSONException e) {
            // On a parse failure rmfTenants stays null and is still returned as a success, so the
            // callback can receive null.
            e.printStackTrace();
        }
        return RMFAPIBaseResponse.success(rmfTenants);
    }

    @Override
    public void notifyResult(List<RMFTenant> response) {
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
        String requestBody;
        // Present after a first response; the body then continues the open query instead of
        // restarting it.
        if(recursiveResponseData != null){
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String body = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            requestBody = body.toString();
        }else{
            requestBody = getBody();
        }
        return requestBody;
    }
    private String getBody(){
        Map<String, Object> params = getParams();
        String method = "start_query";
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
        return reqOut.toString();
    }


    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Example: username "ops" gives
        // /rsm:tenants/tenant[name/text()='ops']/account-information/support-account/delegated-roles/delegated-from.
        String xPath = "/rsm:tenants/tenant[name/text()="+xpathLiteral(this.username) +"]/account-information/support-account/delegated-roles/delegated-from";
        params.put("th" , transHandler);
        params.put("xpath_expr" , xPath);
        params.put("result_as" , "string");
        params.put("include_total" , true);
        params.put("selection" , getSelectionArgs());
        // Example: an offset of 0 adds chunk_size RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE and
        // initial_offset 0, while an offset of -1 adds neither key.
        if(INITIAL_OFFSET != -1){
            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset" , INITIAL_OFFSET);
        }

        return params;
    }

    /**
     * A new array is built on each call, so a caller may change the returned one without affecting
     * later bodies.
     */
    public JSONArray getSelectionArgs() {
        JSONArray attributes = new JSONArray();
        attributes.add("tenant-unique-name");
        attributes.add("account-name");
        attributes.add("invitation-status");
        return attributes;
    }

    /**
     * Quotes the username as an XPath literal: single quotes when it has no single quote, double
     * quotes when it has a single quote but no double quote, and otherwise concat pieces joined by
     * "'". Null becomes 'null'.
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
