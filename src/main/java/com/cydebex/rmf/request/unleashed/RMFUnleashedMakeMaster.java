/*
 * Issues a GET to the AP wizard form handler with apwizard-mode=2 and passes the raw reply text
 * back unchanged. The query string is fixed inside getUrl, and list is never assigned in this
 * class, so getRequestParams returns null. The constructor clears the inherited handleRedirection
 * flag, and notifyResult hands the reply to the success callback when one is set.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMFUnleashedMakeMaster extends RMFApiBaseRequest<String> {
    private final String baseURL;
    private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private List<NameValuePair> list = null;

    public RMFUnleashedMakeMaster(Context context, RMFAPIBaseResponse.ErrorCallback listener,
            RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.handleRedirection = false;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.GET;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        return null;
    }


    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The reply body is passed on without parsing, wrapped as a success.
        return RMFAPIBaseResponse.success(response.getResponseData());
    }

    @Override
    public void notifyResult(String response) {

        // Skipped when no success callback was supplied.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        return baseURL + "/forms/apWizardFormHandler?apwizard-mode=2";
    }
}
