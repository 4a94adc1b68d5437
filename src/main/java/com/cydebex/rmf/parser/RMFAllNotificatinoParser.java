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
     * Never cleared, so rows from repeated parseRPCResponse calls on one instance accumulate, and
     * the same list is returned each time.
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
        // A single object receives every field and is added once per row, so three rows give three
        // references to the same object.
        RMFAllNotification allNotification = new RMFAllNotification();
        if (jsonarray != null) {
            for(int i=0; i<jsonarray.length(); i++){                
                try {                    
                    // Keypaths are matched by substring in this order, and the first match wins. A
                    // row that throws JSONException sets nothing but is still added.
                    if(jsonarray.getJSONArray(i).getJSONObject(i).get("keypath").toString().contains("device-token"))
                        allNotification.setDeviceToken(jsonarray.getJSONArray(i).getJSONObject(i).get("value").toString());
                    else if(jsonarray.getJSONArray(i).getJSONObject(i).get("keypath").toString().contains("platform"))
                        allNotification.setPlatform(jsonarray.getJSONArray(i).getJSONObject(i).get("value").toString());
                    else if(jsonarray.getJSONArray(i).getJSONObject(i).get("keypath").toString().contains("application-name"))
                        allNotification.setApplicationName(jsonarray.getJSONArray(i).getJSONObject(i).get("value").toString());
                    else  if(jsonarray.getJSONArray(i).getJSONObject(i).get("keypath").toString().contains("enable"))
                        allNotification.setEnable(jsonarray.getJSONArray(i).getJSONObject(i).get("value").toString());
                    else  if(jsonarray.getJSONArray(i).getJSONObject(i).get("keypath").toString().contains("activated"))
                        allNotification.setActivated(jsonarray.getJSONArray(i).getJSONObject(i).get("value").toString());
                } catch (JSONException e) {
                }
                list.add(allNotification);
            }
        }
        return list;
    }

}
