/*
 * Looks up the vendor name for a MAC address with a GET, carrying no body or parameters, to a
 * lookup service, and hands the reply text unchanged to the success listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Get vendor name from MacAddress
 *
 */
public class RMFUnleashedOUIVendorRequest extends RMFApiBaseRequest<String> {

    private final RMFAPIBaseResponse.ErrorCallback listener;
    private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String macAddress;

    // The system property "ouivendor.url" points the lookup at another host (tests: this machine).
    private final String baseURL = System.getProperty("ouivendor.url", "http://api.macvendors.com/");

    public RMFUnleashedOUIVendorRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<String> resListener, String MacAddress) {
        super(listenerLocal, context);
        this.listener = listenerLocal;
        this.mResListener = resListener;
        this.macAddress = MacAddress;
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
    public RMFAPIBaseResponse<String> handleNetworkResponse(
            RMFHTTPResponse response) {


        // The reply body is passed through as is, with no parsing of the vendor text.
        return RMFAPIBaseResponse.<String>success(response.getResponseData());
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }

    }

    @Override
    public String getUrl() {
        // The address is appended as given to the base URL. That URL is read from the system
        // property once, when the object is created, and its default ends in a slash, so the
        // address forms the final path segment.
        return baseURL + macAddress;
    }
}
