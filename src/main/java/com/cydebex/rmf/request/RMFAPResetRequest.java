/*
 * Builds a POST request that factory-resets one access point, identified by tenant, venue and
 * serial number, and turns the JSON reply into a Boolean. The base class handles error delivery,
 * and this class supplies the URL, the absent params and body, the parsing and the success
 * callback.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAPResetRequest extends RMFApiBaseRequest<Boolean> {

    private String tenantid, venue, serialNumber,baseURL;
    private Context context;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;
    /**
     * Kept alongside the copy passed to the base class, which is the one deliverError uses.
     */
    private RMFAPIBaseResponse.ErrorCallback listener;

    public RMFAPResetRequest(String tenant,
                             String venue, String serialNumber,String url, RMFAPIBaseResponse.ErrorCallback errorCallback, Context context,
                             RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
        super(errorCallback, context);
        this.tenantid = tenant;
        this.venue = venue;
        this.serialNumber = serialNumber;
        this.mResListener = resListener;
        this.context = context;
        this.listener = errorCallback;
        this.baseURL=url;
    }


    public String getTenant() {
        return tenantid;
    }

    public String getVenue() {
        return venue;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getUrl() {
        // Example: base B, tenant t1, venue v1 and serial s1 give
        // B/tenants/tenant/t1/venues/venue/v1/aps/ap/s1/factory-reset; a null part is concatenated
        // as the text null.
        return baseURL+"/tenants/tenant/" + tenantid + "/venues/venue/" + venue + "/aps/ap/" + serialNumber + "/factory-reset";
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
        return null;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(
            RMFHTTPResponse response) {
        try {
            // Only the first array element is read: [{"value":true}] yields true, while [{}] falls
            // through to false, and so does an empty array, because get(0) throws JSONException.
            JSONArray arr = new JSONArray(response.getResponseData().toString());
            if (arr != null) {
                JSONObject obj = (JSONObject) arr.get(0);
                if (obj.has("value"))
                    return RMFAPIBaseResponse.success(obj.getBoolean("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parse failures are reported as a successful false, not through the error callback.
        return RMFAPIBaseResponse.success(false);
    }

    @Override
    public void notifyResult(Boolean response) {
        // Without a success listener the result is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }

    }

}
