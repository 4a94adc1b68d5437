/*
 * Bridges PubNub messaging to the request layer. A listener routes every incoming message through
 * onMessage, and whichever of the reply or the timeout takes the request out of the shared map
 * first decides its outcome, so each registered request gets at most one. Fragment state is kept
 * per id until the last piece arrives or the timeout clears it. Replies are parsed on the PubNub
 * listener thread, while results and errors are posted to the Handler kept from the first
 * getInstance call.
 */
package com.cydebex.rmf.network;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.PubNubFragmentModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.util.Collections;
import java.util.Hashtable;

/**
 * Single PubNub client of the app. Requests published by RMFPubnubConnection are registered here
 * by callback id; the controller's reply arrives on this device's channel as
 * {"id", "content"[, "frag_index", "frag_num"]}, fragments are joined in index order, and the
 * content is handed to the request like a 200 HTTP body. A request without a reply when its
 * acknowledgement timer runs out gets the error "Connection Timeout".
 */
public class PubnubCallbackHandler {

    private static PubnubCallbackHandler instance;
    /**
     * Every result and error for a request is posted here, so request callbacks run on this
     * handler's thread.
     */
    private final Handler mHandler;
    private PubNub pubnub;
    /**
     * Requests waiting for a reply, keyed by callback id. An id is removed at most once, by
     * onMessage or by the timeout, and a second registration under the same id replaces the first.
     */
    private final Hashtable<Integer, RMFApiBaseRequest<?>> callbacks = new Hashtable<>();
    /**
     * Partial replies keyed by the same id. An entry exists only between the first fragment of a
     * reply and either its last fragment or the timeout.
     */
    private final Hashtable<Integer, PubNubFragmentModel> fragments = new Hashtable<>();

    private PubnubCallbackHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * The first caller's handler is kept and later handlers are ignored.
     */
    public static synchronized PubnubCallbackHandler getInstance(Handler handler) {
        if (instance == null) {
            instance = new PubnubCallbackHandler(handler);
        }
        return instance;
    }

    /**
     * Creates the PubNub client with the app's keys and this device's id, and starts listening
     * for replies. A second call replaces the client.
     */
    public synchronized void initiatePubnubChannels(Context context, String deviceId) {
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setSubscribeKey(RMFConstants.PUBNUM_SUBSCRIBE_KEY);
        pnConfiguration.setPublishKey(RMFConstants.PUBNUB_PUBLISH_KEY);
        // A null or empty id leaves the configuration's default uuid in place, which is also what
        // happens when getPubnub creates the client lazily.
        if (deviceId != null && !deviceId.isEmpty()) {
            pnConfiguration.setUuid(deviceId);
        }
        // The old client is destroyed before the new one is built, so channel subscriptions made
        // on it are not carried over and must be renewed with subscribeToChannel.
        if (pubnub != null) {
            pubnub.destroy();
        }
        pubnub = new PubNub(pnConfiguration);
        pubnub.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                // Only message events are acted on; status, presence and the other event kinds are
                // received and dropped.
                onMessage(message.getMessage());
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {
            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult signal) {
            }

            @Override
            public void uuid(PubNub pubnub, PNUUIDMetadataResult result) {
            }

            @Override
            public void channel(PubNub pubnub, PNChannelMetadataResult result) {
            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult result) {
            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult result) {
            }

            @Override
            public void file(PubNub pubnub, PNFileEventResult result) {
            }
        });
    }

    public synchronized void subscribeToChannel(String channel) {
        // Goes through getPubnub, so subscribing before initiatePubnubChannels creates a client
        // without a device id.
        getPubnub().subscribe().channels(Collections.singletonList(channel)).execute();
    }

    public void publishMessage(JsonObject message, String channel, PNCallback<PNPublishResult> callback) {
        // The callback only reports the publish itself. The reply is matched later by id in
        // onMessage, so the request must be registered with addCallback for its reply to be used.
        getPubnub().publish().message(message).channel(channel).async(callback);
    }

    /**
     * Registers the request under its callback id; fragments of one request share the id.
     */
    public void addCallback(RMFApiBaseRequest<?> request) {
        callbacks.put(request.getCallbackId(), request);
    }

    /**
     * Called when the acknowledgement timer of a request runs out. Only a request still waiting
     * for its reply gets the timeout error; it is then dropped.
     */
    public synchronized void sendErrorTimeoutIfResponseNotArrived(int callbackId, final RMFApiBaseRequest<?> request) {
        // Both maps are cleared for the id even when nothing was waiting, so fragments still
        // arriving afterwards find no request and are ignored by onMessage.
        final RMFApiBaseRequest<?> waiting = callbacks.remove(callbackId);
        fragments.remove(callbackId);
        if (waiting != null) {
            RMFLogger.getInstance().info("Pubnub response not arrived for callback Id = " + callbackId);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Cancellation is checked when the posted task runs, not when the timer fires,
                    // so a cancel in between suppresses the error.
                    if (!waiting.isCanceled()) {
                        waiting.deliverError(new RMFError("Connection Timeout"));
                    }
                }
            });
        }
    }

    private synchronized PubNub getPubnub() {
        if (pubnub == null) {
            // Context is passed as null because initiatePubnubChannels does not use it; the lazy
            // path gives the same client as an explicit call without a device id.
            initiatePubnubChannels(null, null);
        }
        return pubnub;
    }

    /**
     * Replies for unknown ids (e.g. after a timeout) are ignored.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void onMessage(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject reply = element.getAsJsonObject();
        if (!reply.has(RMFConstants.PUBNUB_ID_ATTR) || !reply.has(RMFConstants.PUBNUB_CONTENT_ATTR)) {
            return;
        }
        int id = reply.get(RMFConstants.PUBNUB_ID_ATTR).getAsInt();
        String content = reply.get(RMFConstants.PUBNUB_CONTENT_ATTR).getAsString();
        final RMFApiBaseRequest request;
        synchronized (this) {
            // The test, the fragment handling and the removal all happen under the same lock the
            // timeout uses, so a reply and a timeout for one id cannot both take the request.
            if (!callbacks.containsKey(id)) {
                return;
            }
            if (reply.has(RMFConstants.PUBNUB_FRAG_NUM)) {
                PubNubFragmentModel fragmentModel = fragments.get(id);
                if (fragmentModel == null) {
                    fragmentModel = new PubNubFragmentModel();
                    fragmentModel.setId(id);
                    fragments.put(id, fragmentModel);
                }
                fragmentModel.setFragmentMap(reply.get(RMFConstants.PUBNUB_FRAG_INDEX).getAsInt(), content);
                // Completion is judged by how many fragments are stored, not by which indexes. For
                // frag_num 3 arriving as indexes 2, 0 and 1, the first two return here and the
                // third passes with a size of 3.
                if (fragmentModel.getFragmentMap().size() < reply.get(RMFConstants.PUBNUB_FRAG_NUM).getAsInt()) {
                    return;
                }
                content = fragmentModel.getResponse();
                // Cleared once assembled so that a later reply under the same id starts a fresh
                // fragment set.
                fragments.remove(id);
            }
            request = callbacks.remove(id);
        }
        RMFLogger.getInstance().info("Pubnub response arrived for callback Id = " + id);

        // The reply is wrapped as an HTTP 200 response so that the request's usual
        // handleNetworkResponse parsing applies unchanged; that parsing runs here on the PubNub
        // thread, outside the lock.
        RMFHTTPResponse response = new RMFHTTPResponse();
        response.setResponseData(content);
        response.setResponseCode(RMFConstants.HTTP_OK);
        response.setErrorMessage("Successful");
        final RMFAPIBaseResponse<?> result = request.handleNetworkResponse(response);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    // A null parsed result is passed on as a null value rather than as an error.
                    request.notifyResult(result != null ? result.result : null);
                }
            }
        });
    }
}
