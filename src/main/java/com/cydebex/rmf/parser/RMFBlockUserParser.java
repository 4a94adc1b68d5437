/*
 * Groups flat name/value result rows into RMFBlockCleintListModel users, and passes the list to
 * the callback as well as returning it. parseRPC finds user boundaries by names alone: a name seen
 * a second time, ignoring case, closes the current user, and that row starts the next one. parse
 * and performParser do no reading; they return, or route to, the list kept in the field, which
 * parseRPC replaces on each call.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFBlockCleintListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFBlockUserParser implements RMFJSONParser<List<RMFBlockCleintListModel>>, RMFRequestParser{
    /**
     * Holds the latest parseRPC result. parse returns it as it is, so before any parseRPC call it
     * is empty.
     */
    ArrayList<RMFBlockCleintListModel> blockCleintListModels = new ArrayList<RMFBlockCleintListModel>();

    @Override
    public <T> void performParser(JSONObject jsonObject, RMFParserCallback<T> tRMFParserCallback) {
        // parse reads nothing, so a JSON object given here is never parsed; the cast is unchecked
        // and the callback is not called.
        parse(jsonObject, (RMFParserCallback<List<RMFBlockCleintListModel>>)tRMFParserCallback);

    }

    @Override
    public List<RMFBlockCleintListModel> parse(JSONObject jObj, RMFParserCallback<List<RMFBlockCleintListModel>> callback) {

        return blockCleintListModels;
    }

    @Override
    public ArrayList<RMFBlockCleintListModel> parseRPC(JSONObject jObj, RMFParserCallback<List<RMFBlockCleintListModel>> callback) {
        blockCleintListModels = new ArrayList<RMFBlockCleintListModel>();
        int count = 0;
        if (jObj != null) {
            try {
                System.out.println("jsonObj---->"+jObj);
                // A missing result key throws, and the catch lets the callback receive an empty
                // list.
                JSONArray resultArray = jObj.getJSONArray("result");
                RMFBlockCleintListModel blockCleintListModel = new RMFBlockCleintListModel();
                // Names already seen for the user being built; a repeated name starts the next user.
                Set<String> seenNames = new HashSet<String>();
                if (resultArray != null) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject obj = resultArray.getJSONObject(i);

                        String name = obj.getString("name");
                        String value = obj.getString("value");
                        RMFLogger.getInstance().debug(name + ":" + value);
                        String nameKey = name.toLowerCase(Locale.ROOT);
                        // Example: names uuid, status, uuid, status give two users; the second
                        // uuid closes the first user and becomes the first name of the second.
                        // Names that set no field count toward grouping too.
                        if (!seenNames.add(nameKey)) {
                            blockCleintListModels.add(blockCleintListModel);
                            blockCleintListModel = new RMFBlockCleintListModel();
                            seenNames.clear();
                            seenNames.add(nameKey);
                        }
                        
                        // These are independent ifs, not else-ifs; each name still sets at most
                        // one field, because the paths all differ.
                        if (name.equalsIgnoreCase("user/uuid")) {
                            blockCleintListModel.setUuid(value);
                        }
                        if (name.equalsIgnoreCase("user/reauthorization-id")) {
                            blockCleintListModel.setReauthorization_id(value);
                        }
                        if (name.equalsIgnoreCase("user/creation-date")) {
                            blockCleintListModel.setCreationDate(value);
                        }
                        if (name.equalsIgnoreCase("user/status")) {
                            blockCleintListModel.setStatus(value);
                        }
                        if(name.equalsIgnoreCase("user/created-by")){
                            blockCleintListModel.setCreated_by(value);
                        }
                        if(name.equalsIgnoreCase("user/expires-date")){
                            blockCleintListModel.setExpires_date(value);
                        }
                        if(name.equalsIgnoreCase("user/identity/name")){
                            blockCleintListModel.setIdentity_name(value);
                        }
                        if(name.equalsIgnoreCase("user/identity/max-devices-per-user")){
                            blockCleintListModel.setMax_devices_per_user(value);
                        }
                        if(name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/all-ssids")){
                            blockCleintListModel.setAll_ssids(value);
                        }
                        if(name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/ssids")){
                            blockCleintListModel.setSsids(value);
                        }
                        if(name.equalsIgnoreCase("user/identity/access-service-permissions/home-permitted-venues/all-venues")){
                            blockCleintListModel.setAll_venues(value);
                        }
                        count++;
                        // Grouping is by name: a user ends when one of its names appears again,
                        // so a user missing an attribute does not shift the later users.
                    }
                    // seenNames is non-empty only when at least one row was read, so an empty
                    // result adds no blank user. A getString failure part way through the array
                    // skips this step, leaving only the users already closed.
                    if (!seenNames.isEmpty()) {
                        blockCleintListModels.add(blockCleintListModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after a JSONException too; a null jObj skips both the callback and the warning.
            if (callback != null){
                callback.onSuccess(blockCleintListModels);
            } else {
                RMFLogger.getInstance().warn("Callback should not be null ");
            }
        }
        
        return blockCleintListModels;
    }
}
