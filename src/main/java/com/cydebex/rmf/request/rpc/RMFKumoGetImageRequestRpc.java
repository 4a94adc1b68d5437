/*
 * Fetches the installation-picture URI of one access point with a plain HTTP GET, not JSON-RPC.
 * The URL is built from the base URL plus tenant, venue and serial-number path segments.
 * handleNetworkResponse walks the "results" array of arrays, keeps the last "value" it reads, and
 * logs each keypath with its value. notifyResult passes that string to the success callback. A
 * JSONException stops the parsing, and whatever was read so far, possibly null, is still returned
 * as a success.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGetImageRequestRpc extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseUrl;
    private String tenant;
    private String serialNumber;
    private String venue;
    /**
     * The same error callback that the constructor also passes to the base request.
     */
    private RMFAPIBaseResponse.ErrorCallback errorCallback;

    public String getTenant() {
        return tenant;
    }
    public RMFKumoGetImageRequestRpc(String tenant, String venue, String baseURL, String serialNumber,
                                     RMFAPIBaseResponse.ErrorCallback listener, Context context , RMFAPIBaseResponse.SuccessCallback<String> resListener) {
        super(listener, context);
        this.baseUrl = baseURL;
        this.tenant = tenant;
        this.serialNumber = serialNumber;
        this.venue = venue;
        this.mResListener = resListener;
        this.errorCallback = listener;
    }

    @Override
    public String getUrl() {
        // Example: baseUrl B, tenant t1, venue v1 and serial S1 give
        // B/tenants/tenant/t1/venues/venue/v1/aps/ap/S1/installation-picture/uri; the segments are
        // concatenated without URL encoding.
        String url = baseUrl + "/tenants/tenant/" + tenant +
                "/venues/venue/" + venue +
                "/aps/ap/" + serialNumber +
                "/installation-picture/uri" ;
        return url;
    }

    @Override
    public int getRequestEndPoint() {
        // A GET with no parameters and no body, so getRequestParams and getRequestBody both return
        // null.
        return RMFApiEndPoint.GET;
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
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        String imageData = null;
        try {
            JSONObject jobj = new JSONObject(response.getResponseData().toString());
            if(jobj != null) {
                JSONArray imageArray = jobj.getJSONArray("results");
                for(int i=0; i < imageArray.length(); i++) {
                    JSONArray innerArray = imageArray.getJSONArray(i);
                    for(int j=0; j < innerArray.length(); j++) {
                        String name = innerArray.getJSONObject(0).getString("keypath");
                        imageData = innerArray.getJSONObject(0).getString("value");
                        // Logs each keypath:value pair at debug level as it is read.
                        RMFLogger.getInstance().debug(name+":"+imageData);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return RMFAPIBaseResponse.success(imageData);
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }
}
