/*
 * Sends a POST to a tenant's venue path and reports a Boolean result to a success callback. The
 * body is built by RMFKUMOHelper from the access point's serial number, unless the base class
 * holds recursiveResponseData, in which case a query-handle body built from that data is sent.
 * getUrl, getRequestEndPoint and getRequestBody describe the call. handleNetworkResponse turns any
 * reply into success true, and notifyResult hands that value to the callback.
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

public class RMFKumoEditApRequest extends RMFApiBaseRequest<Boolean> {

    private String                                  mTenant;
    private String                                  mVenue;
    private String                                  mSerialNumber;
    /**
     * Optional success callback; when it is null, notifyResult drops the result without error.
     */
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

    public RMFKumoEditApRequest(String tenant, String venue, String serialNumber, RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.mTenant = tenant;
        this.mVenue = venue;
        this.mSerialNumber = serialNumber;
        this.mResListener = resListener;
    }

    public String getTenant() {
        return mTenant;
    }

    public String getVenue() {
        return mVenue;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        // The parser comes from the shared factory, keyed by the RMFEDITAP type; its output is not
        // read here, so the reported result never depends on it.
        RMFRequestParser requestParser = RMFRequestParserFactory.getInstance().getParserRequest(RMFRequestParser.Type.RMFEDITAP);

        // Malformed JSON is only printed, so a reply that cannot be parsed still ends in success
        // true.
        try {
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

    @Override
    public String getUrl() {
        // /api/running/tenants/tenant/{tenant-id}/venues/venue/{venue-id}
        return "/api/running/tenants/tenant/" + mTenant + "/venues/venue/" + mVenue;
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
        String result = null;
        // recursiveResponseData is inherited from the base class; when it is set, the query-handle
        // body takes precedence over the serial-number body.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            JSONObject requestBody = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);
            result = requestBody.toString();
        } else {
            result = requestBody();
        }
        return result;

    }

    /**
     * Used only when no recursive data is held; the helper's getDeleteAPJson turns mSerialNumber
     * into the JSON sent as the body.
     */
    private String requestBody() {

        RMFKUMOHelper rmfkumoHelper = new RMFKUMOHelper();

        return rmfkumoHelper.getDeleteAPJson(mSerialNumber).toString();
    }

}
