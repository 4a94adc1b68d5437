/*
 * Ends the session with a plain GET to the login page carrying logout=1 and hands the reply text
 * back through the success callback. No form parameters or body are sent, and the constructor
 * clears the inherited handleSessionTimeout flag before any request is made.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMFUnleashedLogout extends RMFApiBaseRequest<String> {
    private final String baseURL;
    private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private final RMFAPIBaseResponse.ErrorCallback listener;

    public RMFUnleashedLogout(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                              RMFAPIBaseResponse.SuccessCallback<String> resListener,
                              String baseURL) {
        super(listener, context);
        this.listener = listener;
        this.mResListener = resListener;
        this.baseURL = baseURL;
        // Inherited flag, cleared here for this request only.
        this.handleSessionTimeout = false;
    }

    @Override
    public int getRequestEndPoint() {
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
        // A null response still counts as a success, holding an empty string.
        return RMFAPIBaseResponse.success((response != null) ? response.getResponseData() : "");
    }

    @Override
    public void notifyResult(String netmodel) {

        // Skipped when no success callback was supplied.
        if (mResListener != null) {
            mResListener.onResponse(netmodel);
        }
    }

    @Override
    public String getUrl() {
        return baseURL + "/admin/login.jsp?logout=1";
    }
}
