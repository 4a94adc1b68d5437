/*
 * Removes a named WLAN from a venue by POSTing a delete document, built by RMFKUMOHelper from the
 * WLAN name, to the venue's running-config path. The reply goes to the RMFDELETEWLANSERVICE parser
 * and the Boolean result is forwarded through notifyResult. Tenant, venue and name are fixed at
 * construction and can only be read afterwards.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.parser.RMFRequestParser;
import com.cydebex.rmf.parser.RMFRequestParserFactory;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoDeleteWlanService extends RMFApiBaseRequest<Boolean> {

    private String tenant;
    private String venue;
    private String wlanName;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

    public RMFKumoDeleteWlanService(String tenant, String venue, String wlanName, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener,
                                    RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        super(errorCallback, context);
        this.tenant = tenant;
        this.venue = venue;
        this.wlanName = wlanName;
        this.mResListener = resListener;
    }

    @Override
    public String getUrl() {
        // A relative path with tenant and venue inserted unencoded, e.g. "t1" and "v1" give
        // "/api/running/tenants/tenant/t1/venues/venue/v1".
        return "/api/running/tenants/tenant/" + tenant + "/venues/venue/" + venue;
    }

    @Override
    public int getRequestEndPoint() {
        // The deletion is expressed as a POST with a body rather than an HTTP DELETE; only the
        // WLAN name goes in the body, while tenant and venue appear only in the path.
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }

    @Override
    public String getRequestBody() {
        RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
        JSONObject requestBody = rmfKUMOHelper.getDeleteWLANJson(wlanName);
        return requestBody.toString();
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        RMFRequestParserFactory requestParserFactory = RMFRequestParserFactory.getInstance();
        RMFRequestParser requestParser = requestParserFactory.getParserRequest(RMFRequestParser.Type.RMFDELETEWLANSERVICE);
        try {
            // The parser output is discarded and a JSONException is only printed, so success(true)
            // is returned whenever this step completes.
            requestParser.performParser(new JSONObject(response.getResponseData()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RMFAPIBaseResponse.success(true);
    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
    }

    public String getWlanName() {
        return wlanName;
    }

    public RMFAPIBaseResponse.SuccessCallback<Boolean> getmResListener() {
        return mResListener;
    }
}
