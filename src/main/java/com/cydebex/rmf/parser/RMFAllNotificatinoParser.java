package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFAllNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only parseRPCResponse yields data. parse and parseRPC return null, and performParser does
 * nothing.
 */
public class RMFAllNotificatinoParser implements RMFJSONParser<List<RMFAllNotification>>,RMFRequestParser {

    
    /**
     * Replaced at the start of each parseRPCResponse call, so rows of an earlier call are not
     * returned again.
     */
    private List<RMFAllNotification> list = new ArrayList<RMFAllNotification>();

    @Override
    public List<RMFAllNotification> parse(JSONObject jsonObj, RMFParserCallback<List<RMFAllNotification>> callback) {
        return null;
    }

    @Override
    public List<RMFAllNotification> parseRPC(JSONObject jObj, RMFParserCallback<List<RMFAllNotification>> callback) {
        return null;
    }

    @Override
    public <T> void performParser(JSONObject jsonObject, RMFParserCallback<T> tRMFParserCallback) {
    }
    
    /**
     * Collects notification settings from the result rows
     * */

    public List<RMFAllNotification> parseRPCResponse(JSONArray jsonarray)
    {
        list = new ArrayList<RMFAllNotification>();
        if (jsonarray != null) {
            for(int i=0; i<jsonarray.length(); i++){                
                // Each row is one mobile-push entry and gets its own object, filled from every
                // keypath-value pair of the row.
                RMFAllNotification allNotification = new RMFAllNotification();
                JSONArray row = jsonarray.optJSONArray(i);
                for(int j=0; row != null && j<row.length(); j++){
                    try {                    
                        // Keypaths are matched by substring in this order, and the first match
                        // wins. A pair that throws JSONException sets nothing.
                        if(row.getJSONObject(j).get("keypath").toString().contains("device-token"))
                            allNotification.setDeviceToken(row.getJSONObject(j).get("value").toString());
                        else if(row.getJSONObject(j).get("keypath").toString().contains("platform"))
                            allNotification.setPlatform(row.getJSONObject(j).get("value").toString());
                        else if(row.getJSONObject(j).get("keypath").toString().contains("application-name"))
                            allNotification.setApplicationName(row.getJSONObject(j).get("value").toString());
                        else  if(row.getJSONObject(j).get("keypath").toString().contains("enable"))
                            allNotification.setEnable(row.getJSONObject(j).get("value").toString());
                        else  if(row.getJSONObject(j).get("keypath").toString().contains("activated"))
                            allNotification.setActivated(row.getJSONObject(j).get("value").toString());
                    } catch (JSONException e) {
                    }
                }
                list.add(allNotification);
            }
        }
        return list;
    }

}
