/*
 * Asks the JSON-RPC endpoint whether an arbitrary path exists and returns the answer as a Boolean.
 * getRequestBody sends an exists call with the inherited transHandler and the caller's apiPath.
 * handleNetworkResponse reads result.exists from the reply. When a venue callback is set and the
 * answer is true, that callback receives venueName from inside handleNetworkResponse, separately
 * from notifyResult, which passes the Boolean to the success listener.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.RequestParamsCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RMFExistAPIRequest extends RMFApiBaseRequest<Boolean> {

    /**
     * Sent unchanged as the path parameter of the exists call.
     */
    private String apiPath;
    private SuccessCallback<Boolean> mResListener;
    /**
     * Optional. Set it with setVenueName before the response arrives; it is handed to
     * venueResponseCallBack only on a true answer.
     */
    private String venueName;
    private RequestParamsCallback<String> venueResponseCallBack;

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public RequestParamsCallback<String> getVenueResponseCallBack() {
        return venueResponseCallBack;
    }

    public void setVenueResponseCallBack(RequestParamsCallback<String> venueResponseCallBack) {
        this.venueResponseCallBack = venueResponseCallBack;
    }

    public RMFExistAPIRequest(String apiPath, Context context, ErrorCallback listener,
            SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.apiPath = apiPath;
        mResListener = resListener;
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
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 1;
        params.put("th", transHandler);
        String reqOut = "";
        params.put("path", apiPath);
        JSONRPC2Request reqFile = new JSONRPC2Request("exists", params, id);
        reqOut = reqFile.toString();
        return reqOut;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        String responseString = response.getResponseData();

        boolean responseBool = false;
        // A parse error or missing field is reported as an error, and the venue callback does
        // not fire.
        try {
            JSONObject json = new JSONObject(responseString);
            responseBool = json.getJSONObject("result").getBoolean("exists");
        } catch (Exception e) {
            return RMFAPIBaseResponse.error(new RMFError(e));
        }
        // The venue callback fires only when the path exists, so a false answer reaches just the
        // success listener.
        if (venueResponseCallBack != null && responseBool) {
            venueResponseCallBack.onResponse(venueName);
        }
        return RMFAPIBaseResponse.success(responseBool);
        
    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }
}
