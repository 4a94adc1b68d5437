/*
 * Reads three leafs of a tenant's guest access portal service through a JSON-RPC get_values call:
 * self-service-enabled, sponsored-guest-access-enabled and type. The answer fills an
 * RMFEditWlanCheckModel. getRequestBody normally builds the call from getParams and
 * getSelectionArgs, but when the base class holds recursiveResponseData, RMFKUMOHelper builds the
 * body from it instead. handleNetworkResponse maps the values array by position, so the leaf order
 * and the index checks must stay in step. A JSON error becomes an error response; otherwise
 * notifyResult passes the model to the success listener.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFEditWlanCheckModel;
import com.cydebex.rmf.parser.RMFClientDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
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
 * Reads the self-service, sponsored guest access and type settings of a
 * guest access portal service.
 */
public class RMFEditWlanCheckDetail extends RMFApiBaseRequest<RMFEditWlanCheckModel> {

    private String tenant;
    private SuccessCallback<RMFEditWlanCheckModel> mResListener;
    /**
     * Name of the guest access portal service, used as the key in the path.
     */
    private String wlan;

    public RMFEditWlanCheckDetail(String tenant, String wlan, ErrorCallback listener, Context context,
            SuccessCallback<RMFEditWlanCheckModel> resListener) {
        super(listener, context);
        this.tenant = tenant;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        this.wlan = wlan;
        this.isRecursive = false;
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public RMFAPIBaseResponse<RMFEditWlanCheckModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFEditWlanCheckModel edit = new RMFEditWlanCheckModel();
        try {
            JSONObject jsonObj = new JSONObject(response.getResponseData());
            new RMFClientDetailParser();
            if (jsonObj != null) {
                // getJSONObject and getJSONArray throw on a missing key rather than return null. A
                // missing result or values therefore jumps to the catch, which reports an error.
                JSONObject jsonObject = jsonObj.getJSONObject("result");
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("values");
                    // Values come back in the order of the requested leafs
                    for (int k = 0; k < jsonArray.length(); k++) {
                        // If an entry is not a JSON object this throws, and the catch below
                        // reports the error.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(k);
                        // Index 0 maps to self-service-enabled, 1 to
                        // sponsored-guest-access-enabled and 2 to type. Extra entries are ignored,
                        // and a shorter array leaves the remaining model fields unset.
                        if (k == 0) {
                            // optBoolean yields false when the value is missing or not a boolean.
                            Boolean isSelfServiceEnabled = jsonObject2.optBoolean("value");
                            if (isSelfServiceEnabled != null) {
                                edit.setIsSelfServiceEnabled(isSelfServiceEnabled);
                            }
                        } else if (k == 1) {
                            Boolean isSponsoredGuestAccessEnabled = jsonObject2.optBoolean("value");
                            if (isSponsoredGuestAccessEnabled != null) {
                                edit.setIsSponsoredGuestAccessEnabled(isSponsoredGuestAccessEnabled);
                            }
                        } else if (k == 2) {
                            // optString yields the empty string when the value is missing, so type
                            // is set even then.
                            String type = jsonObject2.optString("value");
                            if (type != null) {
                                edit.setType(type);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The JSONException is wrapped in an RMFError, so the caller gets an error response
            // instead of a partial model.
            return RMFAPIBaseResponse.error(new RMFError(e));
        }
        return RMFAPIBaseResponse.success(edit);
    }

    @Override
    public void notifyResult(RMFEditWlanCheckModel response) {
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
        // When recursiveResponseData is present, the body comes from
        // RMFKUMOHelper.returnRunQueryBody instead of the get_values call.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            return requestBody.toString();

        }
        return (getBody());
    }

    @Override
    public RMFAPIBaseResponse<RMFEditWlanCheckModel> getLocalData() {
        return super.getLocalData();
    }

    private String getBody() {
        int id = 1;
        String method = "get_values";

        JSONRPC2Request reqFile = new JSONRPC2Request(method, getParams(), id);
        return reqFile.toString();
    }

    /**
     * Adding, removing or reordering a leaf here requires matching changes to the index branches
     * in handleNetworkResponse.
     */
    private net.minidev.json.JSONArray getSelectionArgs() {
        net.minidev.json.JSONArray leafArray = new net.minidev.json.JSONArray();
        leafArray.add("self-service-enabled");
        leafArray.add("sponsored-guest-access-enabled");
        leafArray.add("type");

        return leafArray;
    }

    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // For tenant t and service w this gives
        // /tenants/tenant{t}/services/auxiliary-access-services/guest-access-portal-service{w}.
        String xPath = "/tenants/tenant{" + tenant + "}/services/auxiliary-access-services/guest-access-portal-service{"
                + wlan + "}";
        params.put("th", transHandler);
        params.put("path", xPath);
        // Uses a json-smart array, the JSON type the JSON-RPC 2.0 library serializes, so the leafs
        // are sent as a JSON array.
        params.put("leafs", getSelectionArgs());
        return params;
    }
}
