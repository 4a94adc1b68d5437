/*
 * Creates an access point (small cell) on a venue with a POST and returns the server's view of it
 * as an RMFFloorPlanAP. The constructor stores tenant, venue, base URL and the AP to send;
 * getRequestBody turns that AP into nested JSON, handleNetworkResponse feeds the raw reply to
 * RMFCreateSmallCellApParser, and notifyResult passes the result to the success listener.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFFloorPlan;
import com.cydebex.rmf.model.RMFFloorPlanAP;
import com.cydebex.rmf.parser.RMFCreateSmallCellApParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoCreateSmallCellRequest extends RMFApiBaseRequest<RMFFloorPlanAP> {
  private String tenant;
    private String venue;
    private List<RMFFloorPlan> floorPlanslist;
    private RMFFloorPlanAP floorPlanAP;
    private RMFFloorPlan floorPlan;
    /**
     * Success listener; when null, results are dropped quietly.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFFloorPlanAP> mResListener;
    private String baseURL;
    private String method;
    private Context context;


    public RMFKumoCreateSmallCellRequest(String tenant, String venue, String baseURL, RMFFloorPlanAP floorPlanAP, RMFFloorPlan floorPlan, Context context,
                                         RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<RMFFloorPlanAP> resListener) {
        super(listener, context);
        this.context = context;
        this.floorPlan = floorPlan;
        this.floorPlanAP = floorPlanAP;
        this.tenant = tenant;
        this.venue = venue;
        this.mResListener = resListener;
        this.baseURL = baseURL;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
    }

    public List<RMFFloorPlan> getFloorPlansList() {return floorPlanslist;}


    @Override
    public String getUrl() {
        // Tenant and venue are concatenated unencoded, e.g. tenant "t1" and venue "v1" give
        // baseURL + "/tenants/tenant/t1/venues/venue/v1/aps/ap".
        return baseURL+"/tenants/tenant/" + tenant + "/venues/venue/" + venue + "/aps/ap";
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

        // floorPlanAP must be non-null, since every nested object reads from it. On JSONException
        // the exception is printed and the partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject lte_custome_obj = new JSONObject();
            lte_custome_obj.put("radio-admin-state", floorPlanAP.getRadioAdminState());
            // Prefixing with "" sends the cell id as a JSON string rather than a number, e.g. 7
            // becomes "7"; the x and y locations below are handled the same way.
            lte_custome_obj.put("cell-id", "" + floorPlanAP.getCellId());

            JSONObject venue_ob = new JSONObject();
            venue_ob.put("name", getVenue());

            JSONObject prov_db = new JSONObject();
            prov_db.put("name", floorPlanAP.getAp_name());

            JSONObject pixel_loc = new JSONObject();
            pixel_loc.put("y-loc", "" + floorPlanAP.getY_Loc());
            pixel_loc.put("x-loc", "" + floorPlanAP.getX_Loc());
            pixel_loc.put("floor-name", floorPlanAP.getApFloorName());
            // Rotation is always sent as an empty string, whatever the AP holds.
            pixel_loc.put("rotation", "");

            JSONObject loc_info = new JSONObject();
            loc_info.put("pixel-location", pixel_loc);

            JSONObject metadata = new JSONObject();
            metadata.put("description", floorPlanAP.getAp_desc());
            metadata.put("name", floorPlanAP.getAp_name());
            metadata.put("location-info", loc_info);

            jsonObject.put("serial-number", floorPlanAP.getAp_serial_number());
            jsonObject.put("type", floorPlanAP.getType());
            jsonObject.put("provisioning-data", prov_db);
            jsonObject.put("venue", venue_ob);
            // The tag array holds at most one entry: the AP's tag when it is non-null and
            // non-empty, otherwise the array is sent empty.
            JSONArray mArray = new JSONArray();
            if (floorPlanAP.getTag() != null && floorPlanAP.getTag().length() > 0) mArray.put(floorPlanAP.getTag());
            jsonObject.put("tag", mArray);
            jsonObject.put("lte-customization", lte_custome_obj);
            jsonObject.put("metadata", metadata);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public RMFAPIBaseResponse<RMFFloorPlanAP> handleNetworkResponse(
    		RMFHTTPResponse response) {
        // response must be non-null here, as it is dereferenced before any check.
        String responseStr = response.getResponseData();

        RMFCreateSmallCellApParser rmfCreateSmallCellApParser = new RMFCreateSmallCellApParser();
        // The parser runs even when the reply data is null; the null check below only chooses
        // between success and an error carrying an empty RMFError.
        RMFFloorPlanAP rmfFloorPlanAP = rmfCreateSmallCellApParser.parseResponse(responseStr);
        return response.getResponseData() != null ?
        		RMFAPIBaseResponse.success(rmfFloorPlanAP)
              : RMFAPIBaseResponse.error(new RMFError());
    }

    @Override
    public void notifyResult(RMFFloorPlanAP response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }
}
