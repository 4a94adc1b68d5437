/*
 * Reduces a delete-AP reply to a Boolean success flag. parse sets the flag when the lookup at its
 * single key returns an object, hands the flag to the callback and returns it. performParser
 * delegates to parse, and parseRPC returns true regardless of input.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class RMFDeleteAPParser implements RMFJSONParser<Boolean>, RMFRequestParser {

    /**
     * parse never clears this, so after one successful call the same instance keeps reporting
     * true.
     */
    private boolean isDeleted = false;

    @Override
    public Boolean parse(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
        RMFLogger.getInstance().info("KUMO parse delete AP");
        if (jsonObj != null) {
            try {
                // getJSONObject throws JSONException when the key is absent or its value is not an
                // object; the error is logged and the flag keeps its prior value.
                jsonObj.getJSONObject("");
                isDeleted = true;
            } catch (JSONException e) {
                RMFLogger.getInstance().error("KUMO parse delete AP : " + e.getLocalizedMessage());
            }
        }

        if (callback != null) {
            RMFLogger.getInstance().info("KUMO parse delete AP successful : " + isDeleted);
            callback.onSuccess(isDeleted);
        } else {
            RMFLogger.getInstance().warn("KUMO parse delete AP Callback should not be null ");
        }
        return isDeleted;
    }

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
        this.parse(json, (RMFParserCallback<Boolean>) callback);
    }

    @Override
    public Boolean parseRPC(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
        return true;
    }
}
