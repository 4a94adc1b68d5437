/*
 * Deletes an access point by serial number through the generic "/api/query" POST endpoint.
 * getRequestBody builds a delete query from the serial number until recursiveResponseData from the
 * base request is set, and then builds a handle query from that data instead.
 * handleNetworkResponse runs the RMFDELETEAP parser, and notifyResult forwards the Boolean
 * outcome.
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

public class RMFKumoDeleteApRequest extends RMFApiBaseRequest<Boolean> {
    private String mTenant;
    private String mVenue;
    private String mSerialNumber;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;


    public RMFKumoDeleteApRequest(String tenant, String venue, String serialNumber, RMFAPIBaseResponse.ErrorCallback listener,
                                  Context context, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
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
        RMFRequestParserFactory requestParserFactory = RMFRequestParserFactory.getInstance();
        // The parser is picked by type from the shared factory singleton.
        RMFRequestParser requestParser = requestParserFactory.getParserRequest(RMFRequestParser.Type.RMFDELETEAP);
        try {
            // The parse result is ignored and invalid JSON is only printed, so the method always
            // returns success(true).
            requestParser.performParser(new JSONObject(response.getResponseData()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RMFAPIBaseResponse.success(true);
    }

    @Override
    public String getUrl() {
        // A fixed relative path; tenant and venue are not part of the address or the body and are
        // only exposed through getters.
        return "/api/query";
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
        // A follow-up request queries with the handle from the previous response
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();

            JSONObject requestBody = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);
            return requestBody.toString();
        }
        return getBody();
    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null)
            mResListener.onResponse(response);
    }

    /**
     * Builds the first-call body; only the serial number goes into the delete query.
     */
    private String getBody() {
        RMFKUMOHelper rmfkumoHelper = new RMFKUMOHelper();
        return rmfkumoHelper.getDeleteAPJson(mSerialNumber).toString();
    }
}
