/*
 * Abstract base for network requests that produce a result of type T. Subclasses supply the
 * endpoint code, params, body, reply parsing and result notification. The base holds cancel and
 * delivery flags, error routing, the connection timeout, redirection flags, and optional PubNub,
 * fragment, recursive and follow-up request data. The subclasses shown build their URL and body
 * from constructor data, then pass values parsed in handleNetworkResponse to notifyResult.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.pubnub.api.callbacks.SubscribeCallback;
import com.cydebex.rmf.controllers.RMFKUMOController;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public abstract class RMFApiBaseRequest<T> {
    public long timeStamp;
    public boolean isFragmentRequest;
    public int noOfFragments;
    public int requestId;
    protected boolean isRecursive;
    public boolean ignoreNetworkHeaders = false;
    public boolean handleSessionTimeout = true;

    /*
     * Returned by enableRedirection().
     */
    protected boolean handleRedirection = true;
    /*
     * Returned by needRedirectionResult().
     */
    protected boolean needRedirectionResult = false;
    public String recursiveResponseData;
    protected RMFKUMOController.OnCallComplete onCallCompelte;
    /*
     * callback ID should be unique to differentiate between each request.
     */
    private int callbackId;
    private SubscribeCallback callback;
    private int frag_index;

    /**
     * A follow-up request set through setPostRequest; this class only stores it and returns it.
     */
    private RMFApiBaseRequest<?> postRequest;

    // Target url
    private String url;
    /**
     * Returned by getSandBoxResponse; only subclasses can assign it.
     */
    protected String sandBoxResponse;
    protected int transHandler;
    protected Header[] headers;
    public ProtocolType protocolType;
    private RemoteNetwork remoteNetwork;
    /**
     * Final and possibly null; deliverError does nothing when no error callback was given.
     */
    private final RMFAPIBaseResponse.ErrorCallback mErrorCallback;
    /**
     * Both flags start false and are only ever set to true; nothing in this class resets them, so
     * cancel and markDelivered are one-way.
     */
    private boolean mCanceled = false;
    private boolean mResponseDelivered = false;
    /**
     * Defaults to 10 * 1000 = 10000 for each request and can be changed through
     * setConnectionTimeOut.
     */
    private int mConnectionTimeOut = 10 * 1000;
    private Context mContext;

    public RMFApiBaseRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        mErrorCallback = errorCallback;
        mContext = context;
    }

    public boolean needRedirectionResult() {
        return needRedirectionResult;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * Returns the value stored by setUrl; subclasses that build their URL override this, but
     * getPubNubUrl still returns the stored field.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public String getPubNubUrl() {
        return url;
    }

    /**
     * Returns one of the RMFApiEndPoint codes, for example POST = 1.
     */
    public abstract int getRequestEndPoint();

    public abstract List<NameValuePair> getRequestParams();

    public abstract String getRequestBody();

    /**
     * Turns the raw HTTP reply into a result; the subclasses shown report parse failures as
     * success with a default value rather than calling deliverError.
     */
    public abstract RMFAPIBaseResponse<T> handleNetworkResponse(
            RMFHTTPResponse response);

    public abstract void notifyResult(T response);

    public SubscribeCallback getPubNubCallback() {
        return callback;
    }

    /**
     * Like getLocalData, getHttpEntries and getRequestBodyForFragement, this default returns null
     * until a subclass overrides it.
     */
    public RMFAPIBaseResponse<T> handlePubnubResponse(String response) {
        return null;
    }

    public void deliverError(RMFError error) {
        if (mErrorCallback != null) {
            mErrorCallback.onErrorResponse(error);
        }
    }

    public String getSandBoxResponse() {
        return sandBoxResponse;
    }

    public RMFAPIBaseResponse<T> getLocalData() {
        return null;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void markDelivered() {
        mResponseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    public Context getContext() {
        return mContext;
    }

    public int getConnectionTimeOut() {
        return mConnectionTimeOut;
    }

    public void setConnectionTimeOut(int mConnectionTimeOut) {
        this.mConnectionTimeOut = mConnectionTimeOut;
    }

    public HttpEntity getHttpEntries() {
        return null;
    }

    public Header[] getHttpHeaders() {
        return headers;
    }

    /**
     * Reports handleRedirection, which defaults to true; subclasses can turn it off through the
     * protected field.
     */
    public boolean enableRedirection() {
        return handleRedirection;
    }

    public RMFApiBaseRequest<?> getPostRequest() {
        return postRequest;
    }

    public void setPostRequest(RMFApiBaseRequest<?> postRequest) {
        this.postRequest = postRequest;
    }

    public boolean isRecursiveRequest() {
        return isRecursive;
    }

    public String getRecursiveResponse() {
        return recursiveResponseData;
    }


    public void setRecursiveResponse(String recursiveResponseData) {
        this.recursiveResponseData = recursiveResponseData;
    }

    public ProtocolType getProtcolType() {
        return protocolType;
    }

    public RMFKUMOController.OnCallComplete getCallCompleteListener() {
        return onCallCompelte;
    }

    public void setCallCompelteListener(RMFKUMOController.OnCallComplete onCallCompelte) {
        this.onCallCompelte = onCallCompelte;
    }

    public void setTransactionHandler(int transHandler) {
        this.transHandler = transHandler;
    }

    public int getTransHandler() {
        return transHandler;
    }


    /**
     * Scales a uniform double in [0, 1) by Integer.MAX_VALUE and truncates, giving 0 to
     * Integer.MAX_VALUE - 1; for example 0.5 gives 1073741823. A new Random is created on every
     * call.
     */
    public int getRandomumber() {
        final int range = Integer.MAX_VALUE;
        Random r = new Random();
        return (int) (r.nextDouble() * range);
    }

    public RemoteNetwork getRemoteNetwork() {
        return remoteNetwork;
    }

    public void setRemoteNetwork(RemoteNetwork remoteNetwork) {
        this.remoteNetwork = remoteNetwork;
    }

    /**
     * Fragment settings are only stored here: the flag, the count, and frag_index, which
     * setFrag_index assigns without checking it against noOfFragments.
     */
    public boolean isFragmentRequest() {
        return isFragmentRequest;
    }

    public void setFragmentRequest(boolean isFragmentRequest) {
        this.isFragmentRequest = isFragmentRequest;
    }

    public int getNoOfFragments() {
        return noOfFragments;
    }

    public void setNoOfFragments(int noOfFragments) {
        this.noOfFragments = noOfFragments;
    }

    public String getRequestBodyForFragement() {
        return null;
    }

    public int getFrag_index() {
        return frag_index;
    }

    public void setFrag_index(int frag_index) {
        this.frag_index = frag_index;
    }

    public enum ProtocolType {
        JSON_RPC, protocolType, PUBNUB, HTTP
    }
}
