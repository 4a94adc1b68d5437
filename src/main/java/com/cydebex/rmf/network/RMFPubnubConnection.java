/*
 * Publishes one request to a PubNub channel and watches for its acknowledgement. create checks
 * connectivity and either queues this connection with RMFConnectionManager or fails the request at
 * once. run is called later by the manager. It starts an acknowledgement timer on the handler and
 * publishes a JSON envelope built from the request. The publish callback marks the connection
 * complete, then either reports success to the PubnubEventListener or cancels the timer, notifies
 * session observers and delivers an error to the request. The request, timer and listener are
 * shared between run, the callback and the timer, which is why most of the work is posted to
 * mHandler.
 */
package com.cydebex.rmf.network;

import android.os.CountDownTimer;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNErrorData;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSettingDashboardRequest;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;

public class RMFPubnubConnection implements Runnable {

    /**
     * Set only by create, and only when the device is online; run, the publish callback and the
     * timer all read it, so run relies on a successful create having happened first.
     */
    private RMFApiBaseRequest<?> mApiRequest;
    private final PubnubEventListener mNWEventListner;
    /**
     * Assigned inside a Runnable posted to mHandler, so it stays null until that Runnable has run.
     */
    private CountDownTimer waitTimer;
    private final Handler mHandler;
    /**
     * Copied into every published envelope as its user channel field.
     */
    private final String  deviceChannel;
    private int callbackID;
    /**
     * @param appEventListner listener informed about acknowledgements and timeouts
     * @param handler         handler on which callbacks are posted
     * @param deviceChannel   channel of this device, sent with each request
     */
    public RMFPubnubConnection(PubnubEventListener appEventListner, Handler handler, String deviceChannel) {

        this.mNWEventListner = appEventListner;
        this.mHandler = handler;
        this.deviceChannel = deviceChannel;
    }

    public void create(RMFApiBaseRequest<?> requestParam) {

        // Offline requests are failed synchronously on the caller's thread and never queued, so
        // run is not called for them and mApiRequest stays unset.
        if (RMFWiFiManagerController.getInstance().isOnline(requestParam.getContext())) {
            this.mApiRequest = requestParam;
            // The manager decides when run executes; this same object is handed back to it through
            // didComplete once the publish is answered.
            RMFConnectionManager.getInstance().push(this);
        } else {
            Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWiFiNotAvailable);
            RMFError rmfError = new RMFError(error);
            requestParam.deliverError(rmfError);
        }
    }

    @Override
    public void run() {
        RMFLogger.getInstance().info("Pubnub request execution started with callbackId" + mApiRequest.getCallbackId());
        String requestBody = mApiRequest.getRequestBody();
        // Only 5000, 600000, 30000 and 0 ms are kept as given; any other value falls back to 15000
        // ms, so a request asking for 10000 ms still waits 15000 ms.
        if (mApiRequest.getConnectionTimeOut() == 5000) {
            startCountdownTimer(5000);
        } else if (mApiRequest.getConnectionTimeOut() == 600000) {
            startCountdownTimer(600000);
        } else if (mApiRequest.getConnectionTimeOut() == 30000) {
            startCountdownTimer(30000);
        } else if (mApiRequest.getConnectionTimeOut() == 0) {
            // A zero duration makes the CountDownTimer finish as soon as it starts, so
            // onReceiveTimeout is reported almost at once.
            startCountdownTimer(0);
        } else {
            startCountdownTimer(15000);
        }
        // A remote network's channel takes priority; otherwise the access point channel gets
        // either the whole body or, for a fragment request, the fragment body together with its
        // index and fragment count.
        if (mApiRequest.getRemoteNetwork() != null) {
            // Remote network call
            publisMessage(requestBody, mApiRequest.getRemoteNetwork().getChannelName(), false, 0, 0);
        } else if (!mApiRequest.isFragmentRequest) {
            publisMessage(requestBody, PubNubConfig.getInstance().getAPChannel(), false, 0, 0);
        } else {
            String requestFragmentBody = mApiRequest.getRequestBodyForFragement();
            publisMessage(requestFragmentBody, PubNubConfig.getInstance().getAPChannel(), true, mApiRequest.getFrag_index(), mApiRequest.getNoOfFragments());
        }
    }

    /**
     * Description :Publishes the request body to the given PubNub channel.
     *
     * @param requestBody, channelName, isFragmentNumberToAdd,frag_index,frag_num.
     */
    private void publisMessage(String requestBody, String channelName, boolean isFragmentNumberToAdd, int frag_index, int frag_num) {
        // The envelope is built at publish time, so its timestamp records when run executed, not
        // when the request was queued.
        PubnubCallbackHandler.getInstance(this.mHandler).publishMessage(generatePubNubRequestBody(requestBody, isFragmentNumberToAdd, frag_index, frag_num),
                                                                        channelName, new PNCallback<PNPublishResult>() {
                                                                            @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                        // Runs for both outcomes, so the manager considers the connection finished
                        // before the status is examined.
                        RMFConnectionManager.getInstance().didComplete(RMFPubnubConnection.this);

                            if (status.isError()) {

                                if (mApiRequest != null) {
                                    RMFLogger.getInstance().info("Pubnub acknowledgement Response Error with callback Id = " + mApiRequest.getCallbackId());
                                }

                                // The cancel is posted to the same handler as the timer creation;
                                // handler posts run in order, so if the creation was posted first
                                // the timer exists by the time the cancel runs.
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (waitTimer != null) {
                                                waitTimer.cancel();
                                            }
                                        }
                                    });
                                }

                                String acknowledgementError = "Acknowledgement Error";
                                PNErrorData data = new PNErrorData(acknowledgementError, new Exception());

                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mApiRequest != null) {
                                                // Dashboard-setting requests are left out of the
                                                // remote-unresolvable notification, but they still
                                                // receive the error delivered below.
                                                if (!(mApiRequest instanceof RMFUnleashedSettingDashboardRequest)) {
                                                    SessionSubject.getInstance().notifyAllObservers(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE_REMOTLY, mApiRequest);
                                                }
                                            }
                                            RMFLogger.getInstance().info("failure--" + mApiRequest.getContext().getClass().getSimpleName());
                                        }
                                    });
                                }

                                // The error reaches the request through one more handler post,
                                // queued after the two posts above, and is dropped if the request
                                // has been cancelled by then.
                                RMFPubnubConnection.this.postErrorData(mApiRequest, data);
                            } else {
                                // On success the timer is not cancelled; it keeps running, and its
                                // expiry still passes the callback id to the listener.
                                RMFLogger.getInstance().info("Pubnub acknowledgement Response success with callback Id = " + mApiRequest.getCallbackId());
                                mNWEventListner.onRecivePubnubResponse(result, status, mApiRequest);
                            }

                        }
                    });
    }

    /**
     * Description :It handles the error-response that has occurred during the API method request execution
     *
     * @param requestParam the failed request
     * @param errorData    the PubNub error details
     */
    private void postErrorData(RMFApiBaseRequest requestParam, PNErrorData errorData) {
        // Carries the information text and throwable of the PubNub error over into the library's
        // own error type.
        RMFError error = new RMFError(errorData.getInformation(), errorData.getThrowable());

        postErrorResponse(error, requestParam);
    }

    /**
     * Description :It handles the error-response and sends the response to the requestParam object
     *
     * @param error the error to deliver
     * @param req   the request receiving the error
     */
    private void postErrorResponse(final RMFError error, final RMFApiBaseRequest req) {
        // Delivery happens on the handler thread; a request cancelled before this post runs gets
        // no callback.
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
     * @param timer
     *
     * Description : This method handles the Timer
     */
    private void startCountdownTimer(final int timer) {
        // The timer is created inside a post so that it is built, and fires, on the handler's
        // thread whichever thread calls run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The 1000 ms tick interval has no effect because onTick does nothing; only
                // onFinish matters.
                waitTimer = new CountDownTimer(timer, 1000) {
                    public void onTick(long millisUntilFinished) {
                        //do nothing
                    }

                    public void onFinish() {
                        // Reports the callback id of the request held when the timer expires.
                        mNWEventListner.onReceiveTimeout(mApiRequest.getCallbackId(), mApiRequest);
                    }
                };
                waitTimer.start();
            }
        });

    }
    /**
     * @return
     *
     * Description : This method builds the request body that is published to PubNub
     */
    private JsonObject generatePubNubRequestBody(String requestbody,boolean isFragmentNumberToAdd,int frag_index,int frag_num) {

        // Some admin URLs are rewritten before sending. Any URL containing "_conf" becomes
        // "/admin/_conf.jsp", one containing "_cmdstat" becomes "/admin/_cmdstat.jsp", and the
        // export URL has its host prefix stripped; other URLs are sent unchanged. The checks run
        // in order, so a URL holding both "_conf" and "_cmdstat" takes the first form.
        String pubnubUrl = mApiRequest.getUrl();
        if (pubnubUrl.contains("_conf")) {
            pubnubUrl = "/admin/_conf.jsp";
        } else if (pubnubUrl.contains("_cmdstat")) {
            pubnubUrl = "/admin/_cmdstat.jsp";
        } else if (pubnubUrl.contains("/admin/_saveFile.jsp?action=export-ccd&v1=022718_15_55&v2=")) {
            pubnubUrl = pubnubUrl.replace("https://controller.example", "");
        }

        JsonObject body = new JsonObject();
        // Every envelope carries the callback id, this device's channel, the request body, the
        // rewritten URL and the current time in milliseconds.
        body.addProperty(RMFConstants.PUBNUB_ID_ATTR, mApiRequest.getCallbackId());
        body.addProperty(RMFConstants.PUBNUB_USER_CHANNEL_ATTR, deviceChannel);
        body.addProperty(RMFConstants.PUBNUB_CONTENT_ATTR, requestbody);
        body.addProperty(RMFConstants.PUBNUB_URL_ATTR, pubnubUrl);
        body.addProperty(RMFConstants.PUBNUB_TIMESTAMP_ATTR, System.currentTimeMillis());
        // Fragment fields are added only when requested, so non-fragment envelopes omit them
        // rather than sending the zero index and count.
        if(isFragmentNumberToAdd) {
            body.addProperty(RMFConstants.PUBNUB_FRAG_INDEX, frag_index);
            body.addProperty(RMFConstants.PUBNUB_FRAG_NUM, frag_num);
        }
        RMFLogger.getInstance().info("Pubnub Request Body with callback Id = " + mApiRequest.getCallbackId() + " : " + body);
        return body;
    }

    /**
     * Interface definition of a callback to be invoked by RMFPubnubConnection once it obtains
     * the acknowledgement of a PubNub publish or the acknowledgement times out
     */
    public interface PubnubEventListener {

        /**
         * Called when the publish of a request is acknowledged
         *
         * @param result   Result of the publish
         * @param status   Status of the publish
         * @param request  The request that was published.
         */
        void onRecivePubnubResponse(PNPublishResult result, PNStatus status, RMFApiBaseRequest request);

        /**
         * Invoked on acknowledgement timeout.
         */
        void onReceiveTimeout(final int callBackId, RMFApiBaseRequest<?> requestParam);
    }
}
