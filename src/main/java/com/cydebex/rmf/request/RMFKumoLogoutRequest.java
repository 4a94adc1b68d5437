/*
 * Ends the session with a GET to baseUrl plus /logout_rest, sending no parameters or body. Any
 * reply that reaches handleNetworkResponse is reported to the success callback as an empty string.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMFKumoLogoutRequest extends RMFApiBaseRequest<String> {
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseUrl;

    public RMFKumoLogoutRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context,
                               RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseUrl=baseURL;
        this.ignoreNetworkHeaders = true;
    }


    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // An empty string signals completion; the reply content is not read.
        return RMFAPIBaseResponse.success("");
    }

    @Override
    public String getUrl() {

        // baseUrl is used as given, so a null base yields "null/logout_rest" through string
        // concatenation.
        return baseUrl + "/logout_rest";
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
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

}
