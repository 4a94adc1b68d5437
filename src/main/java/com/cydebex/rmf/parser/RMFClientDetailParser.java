/*
 * Fills RMFClient objects from four JSON shapes. parse reads a client-data object, and parseRPC
 * reads the rows of result.results by column. parseRPCResponse and parseLeafResponse each build a
 * fresh client, from one row or from result.values by position. parse and parseRPC write into the
 * one rmfClient field, which is never replaced, so values from an earlier call stay wherever a
 * later call does not overwrite them. The column orders differ: column 1 is the OS type in
 * parseRPC but the client user in parseRPCResponse.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * CydeBex RMFClient's model parser
 * </p>
 */
public class RMFClientDetailParser implements RMFJSONParser<RMFClient>, RMFRequestParser {
    /**
     * Keys of the client-data object read by parse; the other methods use positions instead.
     */
    private String clientDataKey = "client-data";
    private String macAddressKey = "mac-address";
    private String ipKey = "ip";
    private String statusKey = "status";
    private String authMethodKey = "auth-method";
    private String connectionDurationKey = "connection-duration";
    private String osTypeKey = "os-type";
    private String wlanDataKey = "wlan";

    /**
     * Shared by parse and parseRPC, and returned to callers as the same instance each time.
     */
    private RMFClient rmfClient = new RMFClient();

    @Override
    public <T> void performParser(JSONObject jsonObject, RMFParserCallback<T> tRMFParserCallback) {
        // The cast is unchecked, so the callback must expect RMFClient. This routes to parse only.
        parse(jsonObject, (RMFParserCallback<RMFClient>)tRMFParserCallback);
    }

    @Override
    public RMFClient parse(JSONObject jObj, RMFParserCallback<RMFClient> callback) {

        if (jObj != null) {
            try {
                // optString gives an empty string for an absent key, so missing fields become
                // empty rather than null. A missing client-data throws before any field is set.
                JSONObject output = jObj.getJSONObject(clientDataKey);
                if(output!= null){

                    rmfClient.setMacAddress(output.optString(macAddressKey));
                    rmfClient.setIp(output.optString(ipKey));
                    rmfClient.setStatus(output.optString(statusKey));
                    rmfClient.setAuthMethod(output.optString(authMethodKey));
                    rmfClient.setOsType(output.optString(osTypeKey));
                    rmfClient.setWlan(output.optString(wlanDataKey));
                    // getLong throws when connection-duration is absent or not numeric. It runs
                    // last, so only the duration then keeps its earlier value.
                    rmfClient.setConnectionDuration(output.getLong(connectionDurationKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback runs even after an exception, receiving the shared client with whatever
            // it already held.
            if (callback != null){
                callback.onSuccess(rmfClient);
            } else {
                RMFLogger.getInstance().warn("Callback should not be null ");
            }
        }
        return rmfClient;
    }


    @Override
    public RMFClient parseRPC(JSONObject jObj, RMFParserCallback<RMFClient> callback) {
        if (jObj != null) {
            JSONObject resObj = jObj.optJSONObject("result");
            if(resObj != null) {
                // Each row of results is an array read by column: 0 MAC, 1 OS type, 2 status, 3
                // IP, 4 WLAN, 5 auth method. Every row writes the same client, so the last row's
                // values remain.
                JSONArray resultArray = resObj.optJSONArray("results");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONArray subArray = resultArray.optJSONArray(i);
                    // The inner loop repeats the same writes once per column, so its count only
                    // decides whether a row with no columns is skipped, which leaves the earlier
                    // values in place.
                    for (int j = 0; j < subArray.length(); j++) {
                        if(j==0) {
                            rmfClient.setMacAddress(subArray.optString(0));
                        }
                        rmfClient.setIp(subArray.optString(3));
                        rmfClient.setStatus(subArray.optString(2));
                        rmfClient.setAuthMethod(subArray.optString(5));
                        rmfClient.setOsType(subArray.optString(1));
                        rmfClient.setWlan(subArray.optString(4));
                    }
                }
                // A null result skips the callback but still returns the client; only a null jObj
                // makes this return null.
                if (callback != null){
                    callback.onSuccess(rmfClient);
                } else {
                    RMFLogger.getInstance().warn("Callback should not be null ");
                }
            }
        } else {
            return null;
        }
        return rmfClient;
    }


    /**
     * Builds an RMFClient from one row of an RPC result
     * @return RMFClient
     */

    public RMFClient parseRPCResponse(JSONArray jArray)
    {
        // Columns map by position 0 to 8; extra columns are ignored and missing ones leave fields
        // unset. Each column has its own try, so a bad column is skipped and the rest still apply.
        int length = jArray.length();
        RMFClient rmfClient = new RMFClient();
        for(int i=0; i < length;i++) {
            try {
                if (i == 0) {
                    rmfClient.setMacAddress(jArray.getString(i));
                } else if (i == 1) {
                    rmfClient.setClientUser(jArray.getString(i));
                } else if (i == 2) {
                    rmfClient.setOsType(jArray.getString(i));
                } else if (i == 3) {
                    String connectionDuration = jArray.getString(i);
                    // An empty duration becomes 0. A non-numeric one is skipped like any other
                    // failing column.
                    if (connectionDuration.isEmpty())
                        rmfClient.setConnectionDuration(0l);
                    else
                        rmfClient.setConnectionDuration(Long.valueOf(connectionDuration));
                } else if (i == 4) {
                    rmfClient.setHostName(jArray.getString(i));
                } else if (i == 5) {
                    rmfClient.setWlan(jArray.getString(i));
                } else if (i == 6) {
                    rmfClient.setAPName(jArray.getString(i));
                } else if (i == 7) {
                    rmfClient.setAPMacAddress(jArray.getString(i));
                } else if (i == 8) {
                    rmfClient.setRssi(jArray.getString(i));
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }
        return rmfClient;
    }

    /**
     * Unlike parseRPCResponse, this reads value objects from result.values, maps only positions 0
     * to 5, and turns a non-numeric duration into 0. A missing result or values, or an element
     * that is not an object, ends the loop and returns the fields set so far.
     */
    public RMFClient parseLeafResponse(JSONObject jObj) {
        RMFClient rmfClient = new RMFClient();
        try {
            JSONArray values = jObj.getJSONObject("result").getJSONArray("values");
            for (int i = 0; i < values.length(); i++) {
                JSONObject jValueObj = values.getJSONObject(i);
                if (i == 0) {
                    // optString returns an empty string for an absent value, so an empty MAC is
                    // still stored.
                    String mac = jValueObj.optString("value");
                    if (mac != null) rmfClient.setMacAddress(mac);
                } else if (i == 1) {
                    String clientUser = jValueObj.optString("value");
                    if (clientUser != null) rmfClient.setClientUser(clientUser);
                } else if (i == 2) {
                    String osType = jValueObj.optString("value");
                    if (osType != null) rmfClient.setOsType(osType);
                } else if (i == 3) {
                    try {
                        String connectionDuration = jValueObj.optString("value");
                        if (connectionDuration.isEmpty())
                            rmfClient.setConnectionDuration(0l);
                        else
                            rmfClient.setConnectionDuration(Long.valueOf(connectionDuration));
                    } catch (NumberFormatException nfe) {
                        rmfClient.setConnectionDuration(0l);
                    }
                }else if (i == 4) {
                    String name = jValueObj.optString("value");
                    if (name != null) rmfClient.setHostName(name);
                }else if (i == 5) {
                    String wlan = jValueObj.optString("value");
                    if (wlan != null) rmfClient.setWlan(wlan);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return rmfClient;
    }
}
