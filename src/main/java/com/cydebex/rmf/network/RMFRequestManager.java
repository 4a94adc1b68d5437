/*
 * Routes each request to a sandbox, HTTP or PubNub connection and turns the results into callbacks
 * on the request. A single instance, created by getNetworkEngine with the first handler given,
 * keeps the static mActive table from request to connection, so cancelRequest can find and stop a
 * connection. The connections call back into the listener methods here. HTTP results are checked
 * for an expired session, then parsed, re-executed for recursive requests, replaced with local
 * data or turned into errors. Results, errors and session notifications are posted to mHandler,
 * and a request cancelled before its post runs receives nothing.
 */
package com.cydebex.rmf.network;

import android.os.Handler;

import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.controllers.RMFUnleashedController;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogout;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.system.RMFSystemManager;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Random;

import org.apache.http.Header;

public class RMFRequestManager implements RMFHttpConnection.NetworkEventListener,
        RMFSandBoxConnection.SandBoxEventListener, RMFPubnubConnection.PubnubEventListener {

    /**
     * Lazily created singleton; later calls to getNetworkEngine return it and ignore their handler
     * argument.
     */
    private static RMFRequestManager mNetworkEngine = null;
    /**
     * Filled in excuteRequest and emptied on a response, an acknowledgement or cancelRequest; a
     * Hashtable rejects null keys, and excuteRequest rejects null requests before inserting.
     */
    private static Hashtable<RMFApiBaseRequest<?>, Runnable> mActive;
    private Handler mHandler;
    private String baseURL;
    private Header[] requestHeaders;
    private String contentType;
    /**
     * One setting for the whole manager rather than per request: it decides the transport for
     * every later excuteRequest call.
     */
    private RMFApiBaseRequest.ProtocolType protocolType;
    /**
     * Assigned on each non-PubNub execution and read later in onReceiveNetworkResponse to decide
     * whether local data may replace a failed response.
     */
    private RMFConfiguration conf;

    /**
     * @param handler handler on which results and events are posted
     */
    private RMFRequestManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * mActive is created together with the instance, so it exists from the first call on.
     */
    public static RMFRequestManager getNetworkEngine(Handler handler) {
        if (mNetworkEngine == null) {
            mNetworkEngine = new RMFRequestManager(handler);
            mActive = new Hashtable<>();
        }
        return mNetworkEngine;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String url) {
        this.baseURL = url;
    }

    public void addHeader(Header[] headers) {
        this.requestHeaders = headers;
    }

    public Header[] getHeaders() {
        return requestHeaders;
    }

    /**
     * A null request is ignored; otherwise the mapping is removed even when no connection was
     * found for it.
     */
    public void cancelRequest(RMFApiBaseRequest<?> requestParam) {
        if (requestParam != null) {
            final Runnable connection = mActive.get(requestParam);
            if (connection != null) {
                RMFConnectionManager.getInstance().cancelRequest(connection);
            }
            mActive.remove(requestParam);
        }
    }

    public void setProtocolType(RMFApiBaseRequest.ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Description :It initiates the request-execution according to the type of request received by it
     *
     * @param requestParam
     */
    @SuppressWarnings("rawtypes")
    public void excuteRequest(RMFApiBaseRequest<?> requestParam) {

        // Fails fast with an explicit exception, before mActive.put would reject the null key.
        if (requestParam == null) {
            throw new NullPointerException();
        }

        // Any protocol other than PUBNUB, including an unset null value, goes over HTTP unless a
        // configuration and model exist and enable sandbox mode; a missing configuration or model
        // also falls back to HTTP.
        if (protocolType != RMFApiBaseRequest.ProtocolType.PUBNUB) {
            conf = RMFConfiguration.getInstance();
            if (conf != null) {

                RMFConfigModel model = conf.getRMFConfigModel();
                if (model != null) {
                    if (model.isSandboxEnabled()) {
                        // Bypass Network call and deliver Sand box data
                        RMFSandBoxConnection conn = new RMFSandBoxConnection(this);
                        mActive.put(requestParam, conn);
                        conn.create(requestParam);
                    } else {
                        RMFHttpConnection conn = new RMFHttpConnection(this, mHandler);
                        mActive.put(requestParam, conn);
                        conn.create(requestParam);
                    }

                } else {
                    RMFHttpConnection conn = new RMFHttpConnection(this, mHandler);
                    mActive.put(requestParam, conn);
                    conn.create(requestParam);
                }
            } else {
                RMFHttpConnection conn = new RMFHttpConnection(this, mHandler);
                mActive.put(requestParam, conn);
                conn.create(requestParam);
            }
        } else {
            // Fragments reuse the request's requestId as their callback id, so all fragments of
            // one request share it; other requests get a fresh random id.
            if (requestParam.isFragmentRequest) {
                requestParam.setCallbackId(requestParam.requestId);
            }
            else{
                requestParam.setCallbackId(getRandomumber());
            }
            requestParam.timeStamp = System.currentTimeMillis();
            RMFLogger.getInstance().info("Pubnub request added to Queue with callback Id = " + requestParam.getCallbackId());
            RMFPubnubConnection conn = new RMFPubnubConnection(this, mHandler,PubNubConfig.getInstance().getDeviceChannel());
            mActive.put(requestParam, conn);
            // Register the request for its PubNub response callback
            PubnubCallbackHandler.getInstance(mHandler).addCallback(requestParam);
            conn.create(requestParam);
        }
    }

    /**
     * nextDouble returns a value in [0, 1), so the id ranges from 0 to Integer.MAX_VALUE - 1; for
     * 0.5 the product 1073741823.5 truncates to 1073741823.
     */
    public int getRandomumber() {
        int range = Integer.MAX_VALUE;

        Random r = new Random();
        int callbackId = (int)(r.nextDouble() * range);

        return callbackId;
    }

    /**
     * @param response
     * @param requestParam
     * @return
     *
     * Description : This method handles the Timed-out session
     */
    @SuppressWarnings("rawtypes")
    private boolean checkIfSessionTimedout(RMFHTTPResponse response, RMFApiBaseRequest<?> requestParam) {

        boolean isTimedOut = false;
        // Unleashed controllers use their own redirect check; for other controllers a timeout is
        // only detected while a session observer is registered, and otherwise the result is false.
        if (RMFSystemManager.getInstance().getActiveController(mHandler) instanceof RMFUnleashedController) {
            isTimedOut = checkIfUnleashedTimeout(response, requestParam);
        } else {
            if (SessionSubject.getInstance().getObserver() != null) {
                String redirectionUrl = response.getRedirectionURL();

                // By operator precedence this reads as (redirect to /kfm/login with 404) or 403 or
                // 401, so a 401 with no redirect counts as a timeout while a 404 without the login
                // redirect does not.
                if (redirectionUrl != null && redirectionUrl.contains("/kfm/login") && response.getErrorCode() == HttpURLConnection.HTTP_NOT_FOUND ||
                        response.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN || response.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Initiate event to logout session
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.SESSION_TIMEOUT, null);
                        }
                    });
                    isTimedOut = true;
                } else {
                    isTimedOut = false;
                }
            }
        }
        return isTimedOut;
    }

    /**
     * @param response
     * @param requestParam
     * @return
     *
     * Description : This method handles the Session timed-out for a Ruckus Unleashed Controller
     */
    @SuppressWarnings("rawtypes")
    private boolean checkIfUnleashedTimeout(RMFHTTPResponse response, RMFApiBaseRequest<?> requestParam) {
        boolean isTimedOut = false;
        // Only requests that opt in through handleSessionTimeout are checked, and only while an
        // observer is registered.
        if (SessionSubject.getInstance().getObserver() != null && requestParam.handleSessionTimeout) {
            String redirectionUrl = response.getRedirectionURL();
            // Any redirect containing "login.jsp" counts as a timeout, whatever the status code.
            if (redirectionUrl != null && redirectionUrl.contains("login.jsp")) {
                // Notify observers about the session timeout
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.SESSION_TIMEOUT, null);

                    }
                });

                isTimedOut = true;
            } else {
                isTimedOut = false;
            }
        }
        return isTimedOut;
    }

    /**
     * Method inherited from RMFHttpConnection->NetworkEventListener interface
     *
     * @param response
     *            The API response, which may be null.
     * @param requestParam
     *            The request that generated the response.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onReceiveNetworkResponse(RMFHTTPResponse response, RMFApiBaseRequest<?> requestParam) {
        // A null response is replaced with an empty one so the checks below can read it.
        if (response == null) response = new RMFHTTPResponse();
        // When the session has timed out, the request itself gets neither a result nor an error;
        // only the observers were notified.
        if (checkIfSessionTimedout(response, requestParam)) {
            // Session timeout has already been notified to the observers
        }
        else {
            // Success is decided only by the error message equalling "Successful", ignoring case;
            // a null message counts as failure.
            if (response.getErrorMessage() != null && response.getErrorMessage().equalsIgnoreCase("Successful")) {
                // On the first pass of a recursive request, the response data is stored and the
                // same request is executed again; the second pass finds the stored response and is
                // parsed normally.
                if (requestParam.isRecursiveRequest() && requestParam.getRecursiveResponse() == null) {
                    requestParam.setRecursiveResponse(response.getResponseData());
                    excuteRequest(requestParam);
                    return;
                } else {
                    // Trigger Api Class Response Parsing
                    RMFAPIBaseResponse<?> responseObj = requestParam.handleNetworkResponse(response);
                    postResData(responseObj, requestParam);
                }
            } else {
                // With the database enabled, a stored local result that carries no error replaces
                // the failed response; a null local result, or one carrying an error, goes to
                // handleError.
                if (conf != null && conf.getRMFConfigModel() != null && conf.getRMFConfigModel().isDatabaseEnabled()) {
                    // Fall back to locally stored data
                    RMFAPIBaseResponse<?> responseObj = requestParam.getLocalData();
                    if (responseObj != null && responseObj.error == null) {
                        postResData(responseObj, requestParam);
                    } else {
                        handleError(response, requestParam);
                    }
                } else {

                    this.handleError(response, requestParam);
                }
            }
        }

        // The entry is removed whatever the outcome, unless the request was executed again.
        mActive.remove(requestParam);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onReceiveSandboxResponse(RMFHTTPResponse response, RMFApiBaseRequest<?> requestParam) {

        // Only responses marked "Successful" are parsed and delivered; anything else is dropped
        // without an error, though the entry is still removed.
        if (response.getErrorMessage() != null && response.getErrorMessage().equalsIgnoreCase("Successful")) {
            // Sand box Deliver Response
            RMFAPIBaseResponse<?> responseObj = requestParam.handleNetworkResponse(response);
            postResData(responseObj, requestParam);
        }
        mActive.remove(requestParam);
    }

    /**
     * @param data
     * @param req
     *
     * Description : This method handles the response and diliver it to the respective method.
     */
    private void postResData(final RMFAPIBaseResponse<?> data, final RMFApiBaseRequest req) {
        // The call-complete listener fires synchronously on the calling thread, before the posted
        // delivery and even if the request turns out to be cancelled.
        if (req != null) {
            if (req.getCallCompleteListener() != null) {
                req.getCallCompleteListener().onComplete();
            }
        }
        // The posted delivery picks the callback: an error in the parsed response goes to
        // deliverError, otherwise its result goes to notifyResult, and null goes there when no
        // response object exists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (req.isCanceled()) {
                    return;

                }

                if (data != null && data.error != null) {
                    req.deliverError(data.error);
                } else if (data != null) {
                    req.notifyResult(data.result);
                } else {
                    req.notifyResult(null);
                }
            }
        });
    }

    /**
     * @param error
     * @param req
     *
     * Description : It delivers the error to the respective method
     */
    private void postErrorResponse(final RMFError error, final RMFApiBaseRequest req) {
        // Applies the same cancellation check as postResData, here for errors.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (req.isCanceled()) {
                    return;

                }
                req.deliverError(error);
            }
        });
    }

    /**
     * @param response
     * @param requestParam
     *
     * Description : This method handles the errors and delivers them accordingly
     */
    private void handleError(RMFHTTPResponse response, RMFApiBaseRequest<?> requestParam) {
        // Cancelled requests are dropped before any controller or reachability check runs.
        if (requestParam.isCanceled()) {
            return;
        }

        RMFError error;
        String data = response.getResponseData();
        String reason = response.getErrorReason();
        String redirectionURL = response.getRedirectionURL();


        // An Unleashed login that fails but redirects to dashboard.jsp or guest_proxy.jsp is
        // treated as a successful login and parsed like a normal response.
        if (RMFSystemManager.getInstance().getActiveController(mHandler) instanceof RMFUnleashedController
                && requestParam instanceof RMFUnleashedLogin && redirectionURL != null && ((redirectionURL.contains("dashboard.jsp") || redirectionURL.contains("guest_proxy.jsp"))) ) {
            RMFAPIBaseResponse<?> responseObj = requestParam.handleNetworkResponse(response);
            postResData(responseObj, requestParam);
        }else if (requestParam instanceof RMFUnleashedLogout || !(RMFSystemManager.getInstance().getActiveController(mHandler) instanceof RMFUnleashedController) || checkifBaseIPResolvable(requestParam, response)) {
            // Logout errors are delivered without checking base IP resolvability

            if (data != null) {
                // The response body, when present, becomes the error message; otherwise the
                // response's own error message is used, and the status code, exception and reason
                // are kept in both cases.
                error = new RMFError(response.statusCode, new String(data), response.getException(), reason);
            } else {
                error = new RMFError(response.statusCode, response.getErrorMessage(), response.getException(), reason);
            }
            // Reached for logout requests, for non-Unleashed controllers, or when
            // checkifBaseIPResolvable returns true. That check is evaluated last and only for
            // other Unleashed requests. When it returns false, the request gets no error here,
            // only the posted UNLEASHED_NOT_RESOLVABLE notification.
            postErrorResponse(error, requestParam);
        }
    }

    /**
     * @param requestParam
     * @param response
     * @return
     *
     * Description : It checks if the base IP of the Unleashed controller is reachable
     */
    @SuppressWarnings("rawtypes")
    private boolean checkifBaseIPResolvable(RMFApiBaseRequest<?> requestParam, RMFHTTPResponse response) {
        // check if baseIP of applied session is resolvable the boolean must be true
        boolean isReachable = false;
        // Without a registered observer the check is skipped and the host counts as reachable.
        if (SessionSubject.getInstance().getObserver() == null) {
            isReachable = true;
        } else {
            String errorMatcher = "Unable to resolve host";
            // A resolution failure or a "refused" message counts as unreachable without probing:
            // the result stays false and the queue is emptied on the handler thread.
            if (response != null && response.getErrorMessage() != null && (response.getErrorMessage().contains(errorMatcher)
                    || (response.getErrorMessage().contains("refused")))) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty the queue and inform the observers
                        // so that the Application is not blocked indefinitely.
                        RMFConnectionManager.getInstance().emptyQueue();
                        SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
                    }
                });
            }
            else {
                try {
                    // getNetworkEngine returns this same instance, so its own base URL's host is
                    // probed, with a 1000 ms limit that blocks the calling thread for up to that
                    // long.
                    isReachable = InetAddress.getByName(new java.net.URL(RMFRequestManager.getNetworkEngine(mHandler).getBaseURL()).getHost()).isReachable(1000);
                    if (!isReachable) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Empty the queue and inform the observers
                                // so that the Application is not blocked indefinitely.
                                RMFConnectionManager.getInstance().emptyQueue();
                                SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A null or malformed base URL, or a failed lookup, ends up here: the
                    // exception is logged, the same notification is posted and false is returned.
                    RMFLogger.getInstance().error("" + e);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Empty the queue and inform the observers
                            // so that the Application is not blocked indefinitely.
                            RMFConnectionManager.getInstance().emptyQueue();
                            SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
                        }
                    });
                }
            }
        }

        return isReachable;
    }

    /**
     * @param result   Result of the publish
     * @param status   Status of the publish
     * @param request  The request that was published.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onRecivePubnubResponse(PNPublishResult result, PNStatus status, RMFApiBaseRequest request) {
        // Only the publish acknowledgement arrives here; once the request leaves mActive,
        // cancelRequest can no longer reach its connection.
        mActive.remove(request);
    }

    /**
     * Invoked on acknowledgement timeout.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onReceiveTimeout(final int callBackId, final RMFApiBaseRequest<?> mApiRequest) {
        // The timeout is handed to PubnubCallbackHandler together with the callback id; mActive is
        // left unchanged here.
        PubnubCallbackHandler.getInstance(mHandler).sendErrorTimeoutIfResponseNotArrived(callBackId, mApiRequest);
    }

}
