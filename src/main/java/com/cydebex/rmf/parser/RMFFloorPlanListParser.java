/*
 * Builds floor-plan models from JSON replies in two ways. parse reads the floorplans object of an
 * already parsed reply into the shared response field, filling the total count and one
 * RMFFloorPlan per entry, then hands it to the callback. parseResponse takes raw text, first
 * builds an AP model for every entry of aps.ap, then builds each floor plan and attaches the APs
 * whose floor name matches the plan name, ignoring case. The key fields serve both paths; parseRPC
 * returns null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFFloorPlan;
import com.cydebex.rmf.model.RMFFloorPlanAP;
import com.cydebex.rmf.model.RMFFloorPlanListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFFloorPlanListParser implements RMFJSONParser<RMFFloorPlanListResponse>, RMFRequestParser {

    /**
     * Key names used by both parse and parseResponse; nameKey and imagenamekey hold the same text
     * but are read from different objects, the floor-plan entry and its image object.
     */
    private String totalCountKey = "total-count";
    private String floorplanKey = "floorplan";
    private String floorplansDataKey = "floorplans";
    private String nameKey = "name";
    private String floornumberKey = "floor-number";
    private String imageuriKey = "uri";
    private String imagedatakey = "image";
    private String imagenamekey = "name";
    private String displaynameKey = "display-name";
    private String calibrationPoint = "calibration-points";
    /**
     * Created once per parser and reused: each parse call writes into and returns this same
     * object, so a reply that throws partway keeps values from earlier steps or earlier calls.
     */
    private RMFFloorPlanListResponse rmfFloorPlanListResponse = new RMFFloorPlanListResponse();

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
        // Unchecked cast; a callback with another type argument passes through without a check
        // here.
        this.parse(json, (RMFParserCallback<RMFFloorPlanListResponse>) callback);
    }

    @Override
    public RMFFloorPlanListResponse parse(JSONObject jsonObj, RMFParserCallback<RMFFloorPlanListResponse> callback) {
        // With null input nothing is parsed and, unlike the Boolean parsers, the callback is not
        // called; the shared response is returned as it stands.
        if (jsonObj != null) {
            try {
                JSONObject output = jsonObj.getJSONObject(floorplansDataKey);
                // getString and getJSONArray throw when their key is absent, which skips the rest
                // of the try; the total count may then be set while the list is not.
                rmfFloorPlanListResponse.setTotalCount(output.getString(totalCountKey));
                ArrayList<RMFFloorPlan> floorPlanList = new ArrayList<RMFFloorPlan>();
                JSONArray jsonArray = output.getJSONArray(floorplanKey);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RMFFloorPlan rmfFloorPlan = new RMFFloorPlan();
                    JSONObject floorPlanDataObj = jsonArray.getJSONObject(i);
                    // A missing or non-object image entry is replaced by an empty object so the
                    // optString reads below yield empty strings instead of failing.
                    JSONObject images = floorPlanDataObj.optJSONObject(imagedatakey);
                    if (images == null) {
                        images = new JSONObject();
                    }
                    // optString gives an empty string for an absent key, so every array entry
                    // produces a floor plan even when its fields are missing.
                    rmfFloorPlan.setFloorNumber(floorPlanDataObj.optString(floornumberKey));
                    rmfFloorPlan.setFloorPlanName(floorPlanDataObj.optString(nameKey));
                    rmfFloorPlan.setDisplayName(floorPlanDataObj.optString(displaynameKey));
                    rmfFloorPlan.setImageName(images.optString(imagenamekey));
                    rmfFloorPlan.setImageUri(images.optString(imageuriKey));
                    floorPlanList.add(rmfFloorPlan);
                }
                rmfFloorPlanListResponse.setRmfFloorPlanList(floorPlanList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                // Reached after a JSONException too, so the callback may receive a partly filled
                // response.
                callback.onSuccess(rmfFloorPlanListResponse);
            } else {
                RMFLogger.getInstance().warn("Callback should not be null ");
            }
        }
        return rmfFloorPlanListResponse;
    }

    /**
     * Returns null, not an empty list, when any exception occurs, including a missing aps or
     * floorplans object, a malformed number or a missing nested object; callers must check for
     * null.
     */
    public ArrayList<RMFFloorPlan> parseResponse(String string) {
        ArrayList<RMFFloorPlan> floorModelArr = new ArrayList<RMFFloorPlan>();
        ArrayList<RMFFloorPlanAP> apModelArr = new ArrayList<RMFFloorPlanAP>();
        new ArrayList<String>();

        try {
            JSONObject jsonObject = new JSONObject(string);
            String venueName = jsonObject.optString("name");
            String venueDisplayName = jsonObject.optString("display-name");
            // getJSONObject throws when aps is absent, so a reply without an aps object makes this
            // method return null.
            JSONObject apObject = jsonObject.getJSONObject("aps");
            int apCount = 0;
            if (apObject != null) {
                JSONArray apArray = apObject.getJSONArray("ap");
                // apCount equals the number of AP models added below, one per array entry, and is
                // reused as the bound of the matching loop for every floor.
                apCount = apArray.length();

                for (int i = 0; i < apCount; i++) {
                    RMFFloorPlanAP rmfFloorPlanAP = new RMFFloorPlanAP();
                    JSONObject apObjectFloor = apArray.getJSONObject(i);
                    if (!apObjectFloor.isNull("serial-number"))
                    {
                        rmfFloorPlanAP.setAp_serial_number(apObjectFloor.optString("serial-number"));
                    }

                    if (!apObjectFloor.isNull("type"))
                    {
                        rmfFloorPlanAP.setType(apObjectFloor.optString("type"));
                    }

                    JSONObject metdata = apObjectFloor.optJSONObject("metadata");
                    if (metdata == null) {
                        metdata = new JSONObject();
                    }
                    rmfFloorPlanAP.setAp_name(metdata.optString("name"));
                    // A description that is the literal text null, in any case, is stored as an
                    // empty string; optString also gives an empty string when the key is absent.
                    if (!metdata.optString("description").equalsIgnoreCase("null")) {
                        rmfFloorPlanAP.setAp_desc(metdata.optString("description"));
                    } else {
                        rmfFloorPlanAP.setAp_desc("");
                    }

                    String tag = "";
                    // Each tag element is appended with a leading space, so ["a", "b"] gives " a
                    // b" and no tag array gives an empty string.
                    for (int j = 0; apObjectFloor.optJSONArray("tag") != null && j < apObjectFloor.optJSONArray("tag").length(); j++) {
                        tag += " " + apObjectFloor.optJSONArray("tag").get(j);
                    }
                    rmfFloorPlanAP.setTag(tag);

                    JSONObject locationInfo = metdata.optJSONObject("location-info");
                    if (locationInfo == null) {
                        locationInfo = new JSONObject();
                    }
                    JSONObject pixelLocation = locationInfo.optJSONObject("pixel-location");
                    if (pixelLocation == null) {
                        pixelLocation = new JSONObject();
                    }
                    // isNull is true for an absent key or a JSON null, and the inner check also
                    // skips the text null. Otherwise the value must be a whole number: "120" gives
                    // 120, while "12.5" throws NumberFormatException and the whole method returns
                    // null.
                    if (!pixelLocation.isNull("x-loc"))
                    {
                        if (!pixelLocation.optString("x-loc").equalsIgnoreCase("null"))
                        {
                            rmfFloorPlanAP.setX_Loc(Integer.parseInt(pixelLocation.optString("x-loc")));
                        }
                    }

                    if (!pixelLocation.isNull("y-loc"))
                    {
                        if (!pixelLocation.optString("y-loc").equalsIgnoreCase("null"))
                        {
                            rmfFloorPlanAP.setY_Loc(Integer.parseInt(pixelLocation.optString("y-loc")));
                        }
                    }

                    // This floor name is what later links the AP to a floor plan; an AP without it
                    // is attached to no floor.
                    if (!pixelLocation.isNull("floor-name"))
                    {
                        rmfFloorPlanAP.setApFloorName(pixelLocation.optString("floor-name"));
                    }

                    // When geospatial-location is present, it and its geo-coordinates must be
                    // objects; otherwise dereferencing them throws and the method returns null.
                    if(locationInfo.has("geospatial-location")) {
                        JSONObject geoSpatialLocation = locationInfo.optJSONObject("geospatial-location");
                        if(geoSpatialLocation.optString("altitude-type") != null && !geoSpatialLocation.isNull("altitude-type")) {
                            rmfFloorPlanAP.setAltitudeType(geoSpatialLocation.optString("altitude-type"));
                        }

                        if(geoSpatialLocation.optString("altitude") != null && !geoSpatialLocation.isNull("altitude")) {
                            rmfFloorPlanAP.setAltitude(geoSpatialLocation.optString("altitude"));
                        }

                        if(geoSpatialLocation.optString("datum") != null && !geoSpatialLocation.isNull("datum")) {
                            rmfFloorPlanAP.setDatum(geoSpatialLocation.optString("datum"));
                        }

                        JSONObject geoCoordinatesObject = geoSpatialLocation.optJSONObject("geo-coordinates");
                        if(geoCoordinatesObject.optString("latitude") != null && !geoCoordinatesObject.isNull("latitude")) {
                            rmfFloorPlanAP.setLatitude(geoCoordinatesObject.optString("latitude"));
                        }

                        if(geoCoordinatesObject.optString("longitude") != null && !geoCoordinatesObject.isNull("longitude")) {
                            rmfFloorPlanAP.setLongitude(geoCoordinatesObject.optString("longitude"));
                        }
                    }

                    // When lte-customization is present, its sas-communication object must be
                    // present too. parseBoolean gives true only for the text true in any case, so
                    // "yes" becomes false, and the cell ids must be integers or the method returns
                    // null.
                    if (apObjectFloor.has("lte-customization")) {
                        JSONObject lteCustomization = apObjectFloor.optJSONObject("lte-customization");
                        if (!lteCustomization.isNull("radio-admin-state"))
                        {
                            rmfFloorPlanAP.setRadioAdminState(lteCustomization.optString("radio-admin-state"));
                        }

                        if (!lteCustomization.isNull("enable-lte-tunnel"))
                        {
                            rmfFloorPlanAP.setEnableLteTunnel(Boolean.parseBoolean(lteCustomization.optString("enable-lte-tunnel")));
                        }

                        if (!lteCustomization.isNull("cell-id"))
                        {
                            rmfFloorPlanAP.setCellId(Integer.parseInt(lteCustomization.optString("cell-id")));
                        }

                        if (!lteCustomization.isNull("phy-cell-id-max"))
                        {
                            rmfFloorPlanAP.setPhyCellIdMax(Integer.parseInt(lteCustomization.optString("phy-cell-id-max")));
                        }

                        if (!lteCustomization.isNull("phy-cell-id-min"))
                        {
                            rmfFloorPlanAP.setPhyCellIdMin(Integer.parseInt(lteCustomization.optString("phy-cell-id-min")));
                        }

                        JSONObject sasCommunication = lteCustomization.optJSONObject("sas-communication");
                        if (!sasCommunication.isNull("enable-grant"))
                        {
                            rmfFloorPlanAP.setEnableGrant(Boolean.parseBoolean(sasCommunication.optString("enable-grant")));
                         }

                        if (!sasCommunication.isNull("enable-registration"))
                        {
                            rmfFloorPlanAP.setEnableRegistration(Boolean.parseBoolean(sasCommunication.optString("enable-registration")));
                        }

                        if (!sasCommunication.isNull("call-sign"))
                        {
                            rmfFloorPlanAP.setCallSign(sasCommunication.optString("call-sign"));
                        }

                        if (!sasCommunication.isNull("spectrum-request"))
                        {
                            rmfFloorPlanAP.setSpectrumRequest(sasCommunication.optString("spectrum-request"));
                        }
                    }

                    apModelArr.add(rmfFloorPlanAP);
                }
            }

            // getJSONObject and getJSONArray throw when floorplans or its floorplan array is
            // absent, so the APs parsed above are discarded and null is returned.
            JSONObject floorObject = jsonObject.getJSONObject(floorplansDataKey);
            JSONArray floorPlanArray = floorObject.getJSONArray(floorplanKey);

            for (int i = 0; i < floorPlanArray.length(); i++) {
                RMFFloorPlan rmfFloorPlan = new RMFFloorPlan();
                JSONObject jsonObjectFloor = floorPlanArray.getJSONObject(i);
                // Unlike parse, fields that are absent or JSON null are left unset on the model
                // rather than set to empty strings.
                if (!jsonObjectFloor.isNull(floornumberKey))
                {
                    rmfFloorPlan.setFloorNumber(jsonObjectFloor.optString(floornumberKey));
                }

                if (!jsonObjectFloor.isNull(nameKey))
                {
                    rmfFloorPlan.setFloorPlanName(jsonObjectFloor.optString(nameKey));
                }

                if (!jsonObjectFloor.isNull(displaynameKey))
                {
                    rmfFloorPlan.setDisplayName(jsonObjectFloor.optString(displaynameKey));
                }

                JSONObject images = jsonObjectFloor.optJSONObject(imagedatakey);
                if (images == null) {
                    images = new JSONObject();
                }
                if (!images.isNull(imagenamekey))
                {
                    rmfFloorPlan.setImageName(images.optString(imagenamekey));
                }

                if (!images.isNull(imageuriKey))
                {
                    rmfFloorPlan.setImageUri(images.optString(imageuriKey));
                }

                // Giving boolean to tell whether the floorplan is calibrated or not
                if(jsonObjectFloor.optJSONObject(calibrationPoint) != null && jsonObjectFloor.optJSONObject(calibrationPoint).keys().hasNext()) {
                    // Reached only when calibration-points is an object with at least one key; an
                    // empty object, a non-object value or no such key leaves the flag untouched.
                    rmfFloorPlan.setIsCalibrated(true);
                }

                ArrayList<RMFFloorPlanAP> floorPlanAPsList = new ArrayList<RMFFloorPlanAP>();
                // Each floor scans all APs and names match ignoring case, so an AP with floor name
                // Level1 joins the plan named level1, and an AP joins every plan sharing that
                // name. An AP or plan whose name is null is skipped.
                for (int k = 0; k < apCount; k++) {
                    if(apModelArr.get(k).getApFloorName() != null && rmfFloorPlan.getFloorPlanName() != null) {
                        if(apModelArr.get(k).getApFloorName().equalsIgnoreCase(rmfFloorPlan.getFloorPlanName())) {
                            floorPlanAPsList.add(apModelArr.get(k));
                        }
                    }
                }

                rmfFloorPlan.setFloorPlanAPs(floorPlanAPsList);
                // Venue name and display name come from the top level of the reply, empty when
                // absent, and are copied onto every floor plan.
                rmfFloorPlan.setVenueName(venueName);
                rmfFloorPlan.setVenueDisplayName(venueDisplayName);
                floorModelArr.add(rmfFloorPlan);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards all floors built so far instead of returning a partial list.
            floorModelArr = null;
        }
        return floorModelArr;
    }

    @Override
    public RMFFloorPlanListResponse parseRPC(JSONObject jsonObj, RMFParserCallback<RMFFloorPlanListResponse> callback) {
        // Returns null without reading the input or calling the callback.
        return null;
    }
}
