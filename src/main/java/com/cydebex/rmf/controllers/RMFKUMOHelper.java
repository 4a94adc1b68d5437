/*
 * Builds the JSON payloads sent to a query and WLAN/AP management API, and reads its JSON-RPC
 * responses. The helper keeps no fields, so calls can come in any order and share no state. A
 * query is put together in steps: getEachStatement makes the foreach string, getSelectStatement
 * makes the select array, and getCreateQuery wraps both under "start-query". A response then feeds
 * getCreateQueryHandle or returnRunQueryBody for the next request, getResultBody pulls out its
 * rows, and getRPCErrorModel turns error replies into a model. Most methods print any
 * JSONException and return an empty object or null instead of throwing.
 */
package com.cydebex.rmf.controllers;

import android.text.TextUtils;

import com.cydebex.rmf.model.RMFJSONRpcError;
import com.cydebex.rmf.model.RMFWlanBasicNwCustomization;
import com.cydebex.rmf.model.RMFWlanService;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKUMOHelper {

    /**
     * Joins each filter entry as key='value' with commas and puts the result in brackets after the
     * URL, so "ap" with {name=x} gives "ap[name='x']". The order of several entries follows the
     * map's iteration order. A null map returns the URL unchanged, while an empty map still
     * appends "[]".
     */
    public String getEachStatement(String foreachUrl, Map<String,String> filter) {
        StringBuilder foreach = new StringBuilder(foreachUrl);
        if (filter != null) {
            String[] filterParameter = new String[filter.size()];
            int count = 0;
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                filterParameter[count++] = entry.getKey() + "=" + "'" + entry.getValue() + "'";
            }
            String joinedFilterString = TextUtils.join(",", filterParameter);
            foreach.append("[" + joinedFilterString + "]");
        }
        return foreach.toString();
    }

    public JSONArray getSelectStatement(
                    String[] label, String[] expression, String[] resultType, String filter) {
        JSONArray select = new JSONArray();
        // The three arrays are read in parallel by index, so a null array or a length mismatch
        // yields an empty array rather than a partial one.
        if (label != null && expression != null && resultType!=null
                            && (label.length == expression.length) 
                            && (expression.length == resultType.length)) {
            // If a put fails partway, the objects already added stay in the returned array.
            try {
                for (int i = 0; i < label.length; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("label", label[i]);
                    // The same filter text is appended to every expression. With label {"n"},
                    // expression {"e"}, resultType {"t"} and a null filter, the output is
                    // [{"label":"n","expression":"e","result-type":["t"]}].
                    if (filter != null) {
                        jsonObject.put("expression", expression[i] + filter);
                    } else {
                        jsonObject.put("expression", expression[i]);
                    }
                    JSONArray resultTypeArray = new JSONArray();
                    // The result type is wrapped in a one-element array, not stored as a bare
                    // string.
                    resultTypeArray.put(resultType[i]);
                    jsonObject.put("result-type", resultTypeArray);
                    select.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return select;
    }

    /* Inside query need to pass "foreach", "select", "sort-by"
     * parameters. All these parameter required to pass
     * in specific format depending upon requirement.
     */
    public JSONObject getCreateQuery(String foreach, JSONArray select,
                                         JSONArray sort, String limit, String offset) {
        JSONObject startQueryObject = new JSONObject();
        JSONObject queryJsonObject = new JSONObject();
        // Null arguments are left out of the query object, and limit and offset stay strings. With
        // every argument null the result is {"start-query":{}}.
        try {
            if (foreach != null) {
                queryJsonObject.put("foreach", foreach);
            }
            if (select != null) {
                queryJsonObject.put("select", select);
            }
            if (sort != null) {
                queryJsonObject.put("sort-by", sort);
            }
            if (limit != null) {
                queryJsonObject.put("limit", limit);
            }
            if (offset != null) {
                queryJsonObject.put("offset", offset);
            }
            if (queryJsonObject != null) {
                startQueryObject.put("start-query", queryJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return startQueryObject;

    }

    public JSONObject getCreateQueryHandle(String query) {
        JSONObject updatedJson = new JSONObject();
        if (query != null) {
            try {
                // Copies the value under "start-query-result" from the response text into a new
                // "fetch-query-result" key. If the text is not JSON or has no such key, the
                // exception is printed and an empty object is returned.
                updatedJson.put("fetch-query-result", new JSONObject(query).get("start-query-result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return updatedJson;
    }

    /*
     * Generates JSONObject with AP serial number to use
     * as a parameter to delete AP.
     */
    public JSONObject getDeleteAPJson(String serialNumber) {
        JSONObject deleteApJson = new JSONObject();
        // A null serial number gives {}. Otherwise the shape is {"ap":{"serialnumber":...}}.
        if (serialNumber != null) {
            JSONObject serialNumberObj = new JSONObject();
            try {
                serialNumberObj.put("serialnumber", serialNumber);
                deleteApJson.put("ap", serialNumberObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deleteApJson;
    }


    /*
     * Returns an empty JSONObject; the WLAN name is not used.
     */
    public JSONObject getDeleteWLANJson(String name) {
        return new JSONObject();
    }

    /* Generate JSONObject to use for creating WLAN using HashMap
     * HashMap should contain key as per KUMO
     */
    public JSONObject getCreateWlanServiceJson(Map<String, String> request) {
        JSONObject createWlanServiceJson = new JSONObject();
        if (request != null) {
            // Each missing key becomes an empty string, so every field is always present in the
            // output.
            String name = "";
            if (request.get("name") != null) {
                name = request.get("name");
            }
            String ssid= "";
            if (request.get("ssid") != null) {
                ssid = request.get("ssid");
            }
            String wlanType= "";
            if (request.get("wlan-type") != null) {
                wlanType = request.get("wlan-type");
            }
            String wlanSecurity= "";
            if (request.get("wlan-security") != null) {
                wlanSecurity = request.get("wlan-security");
            }
            String pskPassphrase = "";
            if (request.get("psk-passphrase") != null) {
                pskPassphrase = request.get("psk-passphrase");
            }
            String vlanId = "";
            if (request.get("vlanId") != null) {
                vlanId = request.get("vlanId");
            }
            // Unlike the model-based overload, this always writes "basic-network-customization"
            // with vlanId as a string, and the fields are not wrapped in a "wlan-service" object.
            JSONObject basicNetworkCustomization = new JSONObject();
            try {
                basicNetworkCustomization.put("vlanId", vlanId);
                createWlanServiceJson.put("basic-network-customization", basicNetworkCustomization);
                createWlanServiceJson.put("name", name);
                createWlanServiceJson.put("ssid", ssid);
                createWlanServiceJson.put("wlan-type", wlanType);
                createWlanServiceJson.put("wlan-security", wlanSecurity);
                createWlanServiceJson.put("psk-passphrase", pskPassphrase);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return createWlanServiceJson;
    }

    /* Generate JSONObject to use for creating WLAN using
     * RMFWlanService model.
     */
    public JSONObject getCreateWlanServiceJson(RMFWlanService wlanService) {
        JSONObject outerJsonObject = new JSONObject();
        if (wlanService != null) {
            String name = wlanService.getName();
            String ssid = wlanService.getSsid();
            String wlanType = wlanService.getWlanType();
            String wlanSecurity = wlanService.getWlanSecurity();
            String pskPassphrase = wlanService.getPskPassPhrase();
            // vlanId defaults to 0 but is only written when the model has a customization object.
            // Otherwise the "basic-network-customization" key is left out entirely.
            int vlanId = 0;
            RMFWlanBasicNwCustomization basicNCustomization = wlanService.getWlanBasicNwCustomization();
            if (basicNCustomization != null) {
                vlanId = basicNCustomization.getVlanId();
            }
            JSONObject basicNetworkCustomization = new JSONObject();
            try {
                JSONObject createWlanServiceJson = new JSONObject();
                if (basicNCustomization != null) {
                    basicNetworkCustomization.put("vlanId", vlanId);
                    createWlanServiceJson.put("basic-network-customization", basicNetworkCustomization);
                }
                createWlanServiceJson.put("name", name);
                createWlanServiceJson.put("ssid", ssid);
                createWlanServiceJson.put("wlan-type", wlanType);
                createWlanServiceJson.put("wlan-security", wlanSecurity);
                createWlanServiceJson.put("psk-passphrase", pskPassphrase);
                // The service fields are nested under "wlan-service", so a null model returns {}.
                outerJsonObject.put("wlan-service", createWlanServiceJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return outerJsonObject;
    }

    /**
     * Returns null when the text has no "error" key or cannot be parsed as JSON, so callers must
     * check for null.
     */
    public RMFJSONRpcError getRPCErrorModel(String errorJson) {
        RMFJSONRpcError error = null;
        try {
            JSONObject errorObject = new JSONObject(errorJson);
            if (errorObject.has("error")) {
                JSONObject innerErrorObject = errorObject.optJSONObject("error");
                // When "error" is an object, a missing code reads as 0 and a missing message or
                // type as "". The data object's "reason" becomes the additional info.
                if(innerErrorObject!=null){
                int errorCode = innerErrorObject.optInt("code");
                String message = innerErrorObject.optString("message");
                String type = innerErrorObject.optString("type");
                JSONObject dataObject = innerErrorObject.optJSONObject("data");
                String reason = null;
                if (dataObject != null) {
                    JSONArray errorArray = dataObject.optJSONArray("errors");
                    reason = dataObject.optString("reason");
                    if (errorArray != null) {
                        // Only the first entry of data.errors is consulted, and its "reason"
                        // replaces the top-level message.
                        JSONObject errorStart = errorArray.optJSONObject(0);
                        if (errorStart != null) {
                            message = errorStart.optString("reason");
                        }
                    }
                }
                error = new RMFJSONRpcError(errorCode, type, message);
                error.setAdditionalInfo(reason);
                }
                else{
                    // When "error" is not an object, such as a plain string, that text is used as
                    // both the type and the message, with code 1.
                    String message = errorObject.optString("error");
                    error = new RMFJSONRpcError(1,message,message);
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Throws JSONException when there is no "result" object, leaving handling to the caller.
     */
    public JSONObject getRPCResult(JSONObject responseJson) throws JSONException {
        return responseJson.getJSONObject("result");
    }

    public String returnRunQueryBody(String queryResponse) {
        final String method = "run_query";
        try {
            // Reads the integer query handle "qh" from the response's result and builds a
            // run_query JSON-RPC request with params {"qh": qh} and the string id "1". It returns
            // null if the response lacks result or qh.
            JSONObject resultObj = new JSONObject(queryResponse).getJSONObject("result");
            if (resultObj != null) {
                int qh = resultObj.getInt("qh");
                final HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("qh", qh);
                JSONRPC2Request request = new JSONRPC2Request(method, params, "1");
                return request.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* Generates JSON RPC Request body to use with query API.
     * Takes the query handle from the query response and uses
     * the given id for the RPC body.
     */
    public String returnRunQueryBody(String queryResponse, int id) {
        final String method = "run_query";
        try {
            JSONObject resultObject = new JSONObject(queryResponse).getJSONObject("result");
            int qh = resultObject.getInt("qh");
            final HashMap<String, Object> params = new HashMap<>();
            params.put("qh", qh);
            // Same request as the other overload, but the caller's integer id is used, so replies
            // can be matched to several requests in flight.
            JSONRPC2Request request = new JSONRPC2Request(method, params, id);
            return request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* Static method to return JSONArray from query or run query API response.
     * This JSONArray received from 'result/results' key of the response.
     */
    public static JSONArray getResultBody(String response) {
        try {
            JSONObject resultObject = new JSONObject(response).getJSONObject("result");
            if(resultObject!=null) {
                return resultObject.getJSONArray("results");
            }
        } catch (JSONException e) {

        }
        return null;
    }
}
