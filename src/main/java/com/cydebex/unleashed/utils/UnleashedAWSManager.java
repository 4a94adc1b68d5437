/*
 * Keeps SNS push subscriptions and the device records stored through Cognito in step. Each
 * DeviceToken carries a map from topic ARN to subscription ID, and this class creates topics for
 * networks, subscribes or unsubscribes one or all registered devices, and forwards favourite and
 * alias client requests to CognitoDAOManager. Blocking SNS work runs on newly started threads,
 * while Cognito calls and many caller callbacks are posted to the shared static _handler. The
 * device flow starts at syncDeviceToken, which resolves the endpoint ARN and reads devices and
 * networks, then either registers a new device on every network topic or reconciles the existing
 * device's map and saves the whole token list.
 */
package com.cydebex.unleashed.utils;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;
import com.cydebex.rmf.model.cognito.ClientAttributes;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.sns.SNSHelper;
import com.cydebex.unleashed.NetworkDetailActivity;
import com.cydebex.unleashed.application.UnleashedApp;
import com.cydebex.unleashed.cognito.CognitoDAOManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class UnleashedAWSManager {

    /**
     * Set at most once, from the handler passed to the call that builds the singleton; handlers
     * given to later getInstance calls are ignored. Every post in this class targets it, and it is
     * also handed to CognitoDAOManager.getInstance on each Cognito call.
     */
    private static Handler _handler;
    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance once another thread has published it.
     */
    private static volatile UnleashedAWSManager _instance;


    //---------------------------------------------Singleton--------------------------------------

    /**
     * Constructor for private.
     *
     * @param handler Handler argument to identify on which thread it should run.
     */
    private UnleashedAWSManager(Handler handler) {
        // A null handler leaves _handler as it was, which on the first construction means null,
        // and any later post would then throw NullPointerException; the first getInstance call
        // therefore needs a non-null handler.
        if (handler != null) {
            _handler = handler;
        }
    }

    /**
     * <p>
     * getInstance() is a method to get an instance of UnleashedAWSManager
     * to make operation with AWS and for DB CRUD Operation
     * </p>
     *
     * @param handler Pass your current thread handler to initialize.
     * @return Instance of UnleashedAWSManager
     */
    public static UnleashedAWSManager getInstance(Handler handler) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test under the class lock ensures two threads racing on first use build only one
        // instance. Only the first successful call's handler reaches the constructor.
        if (_instance == null) {
            synchronized (UnleashedAWSManager.class) {
                if (_instance == null) {
                    _instance = new UnleashedAWSManager(handler);
                }
            }
        }
        return _instance;
    }

    //-------------------------------------------------------------------------------------------

    //----------------------------------------------Interface------------------------------------

    /**
     * <p>
     * RemoteNetworkCallback is an interface for when user did some operation to add/delete a new remote network
     * </p>
     */
    public interface RemoteNetworkCallback {
        /**
         * Receives the network map produced by CognitoDAOManager after a network add, delete or
         * favourite change; the callers in this class forward it without changes.
         */
        void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap);

        void onFailure(Exception dataException);
    }


    /**
     * <p>
     * SubscribeTopicCallback is an interface for when user did some operation to subscribe a new topic to device
     * </p>
     */
    public interface SubscribeTopicCallback {
        /**
         * For subscriptions this carries the SNS subscription ID; createTopic reuses the interface
         * and passes the new topic ARN instead.
         */
        void onSuccess(String subscribeID);

        void onFailure(Exception ex);
    }

    public interface SNSCallback {
        /**
         * Invoked from the worker thread started in syncSNSWithCognito, not from the handler's
         * thread, with whatever endpoint ARN SNSHelper returned, possibly empty.
         */
        void syncCongnitoData(String endpointARN);
    }

    //-------------------------------------------------------------------------------------------

    //----------------------------------SNS Required Methods-------------------------------------

    /**
     * <p>
     * syncSNSWithCognito to get endpointARN from SNS service.
     * </p>
     *
     * @param callback AWS request sns to check endpoint ARN is matching with Device Token.
     * @param token    Device Token.
     */
    public void syncSNSWithCognito(final SNSCallback callback, final String token) {
        // The post defers the work until the handler's Looper runs it, and the nested thread then
        // keeps the blocking SNS lookup off that Looper, so the callback runs on the nested worker
        // thread.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        callback.syncCongnitoData(SNSHelper.getInstance(UnleashedApp.sContext).getEndpointArn(token));
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * <p>
     * syncDeviceToken To register for new device and subscribe it on all network topic
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     */
    public void syncDeviceToken(final String registeredDeviceToken) {
        // A null or empty token ends the sync at once with no callback and no Cognito access.
        if (!StringUtils.isEmpty(registeredDeviceToken)) {
            syncSNSWithCognito(new SNSCallback() {
                        @Override
                        public void syncCongnitoData(final String endpointARN) {
                            // An empty endpoint ARN likewise stops the flow silently; nothing is
                            // read or written.
                            if (!StringUtils.isEmpty(endpointARN)) {
                                // One DAO call supplies both the current remote networks and the
                                // stored device tokens, so the decision below uses both results of
                                // a single read.
                                CognitoDAOManager.getInstance(_handler).getDeviceTokenAndRemoteNetworks(new CognitoDAOManager.remoteNetworksandDeviceToken() {
                                    @Override
                                    public void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap, List<DeviceToken> deviceTokens) {
                                        // Unknown token: a new DeviceToken is built and subscribed
                                        // to every network topic. Known token: its existing topic
                                        // map is reconciled against the current network topics, so
                                        // subscriptions are added or removed rather than all
                                        // created again.
                                        if (!isCurrentDeviceTokenExist(registeredDeviceToken, deviceTokens)) {
                                            registerNewDeviceTokenForNotification(registeredDeviceToken, endpointARN, remoteNetworkHashMap);
                                        } else {
                                            // The topic ARN list comes from the network map
                                            // through getNetworkTopicNameARNList; the full device
                                            // token list is passed so the matching entry can be
                                            // changed in place and the whole list saved.
                                            checkNetworkNotificationEntryOnCurrentDevice(registeredDeviceToken,
                                                    CognitoDAOManager.getInstance(_handler).getNetworkTopicNameARNList(remoteNetworkHashMap), deviceTokens);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Exception dataException) {
                                        // Read failures are only printed; no caller is notified.
                                        dataException.printStackTrace();
                                    }
                                });
                            }
                        }
                    }
                    , registeredDeviceToken);
        }
    }

    /**
     * <p>
     * isCurrentDeviceTokenExist to check device is already there or not.
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     * @param deviceTokens          Device Token list which has all available device token.
     * @return Boolean which help to take a decision whether it a new device or exist.
     */
    private boolean isCurrentDeviceTokenExist(String registeredDeviceToken, List<DeviceToken> deviceTokens) {
        // Returns false for a null or empty token, a null or empty list, or no exact,
        // case-sensitive match; null entries are skipped. Example: token "abc" with entries [null,
        // token "abd", token "abc"] skips the null, fails on "abd" and returns true on the third.
        if (!StringUtils.isEmpty(registeredDeviceToken) && deviceTokens != null && !deviceTokens.isEmpty()) {
            for (DeviceToken deviceToken : deviceTokens) {
                if (deviceToken != null) {
                    if (registeredDeviceToken.equals(deviceToken.getDeviceToken()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * <p>
     * getMyDeviceToken to get my device.
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     * @param deviceTokens          Device Token list which has all available device token.
     * @return Device Token of device.
     */
    private DeviceToken getMyDeviceToken(String registeredDeviceToken, List<DeviceToken> deviceTokens) {
        // Same search as isCurrentDeviceTokenExist but returns the element itself, so callers
        // change the object held in the list; with duplicate tokens only the first match is
        // returned, and null means not found.
        if (!StringUtils.isEmpty(registeredDeviceToken) && deviceTokens != null && !deviceTokens.isEmpty()) {
            for (DeviceToken deviceToken : deviceTokens) {
                if (deviceToken != null) {
                    if (registeredDeviceToken.equals(deviceToken.getDeviceToken()))
                        return deviceToken;
                }
            }
        }
        return null;
    }

    /**
     * <p>
     * registerNewDeviceTokenForNotification to subscribe a new device on all network topics.
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     * @param endPointARN           Endpoint ARN that used by AWS SNS to send notification to your registered topic or device.
     * @param remoteNetworkHashMap  Object model of remote network that store data of registered network.
     */
    private void registerNewDeviceTokenForNotification(String registeredDeviceToken, String endPointARN, HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
        // Every network in the map contributes its topic ARN, so a new device is subscribed to all
        // of them in one pass.
        List<String> topicNameList = CognitoDAOManager.getInstance(_handler).getNetworkTopicNameARNList(remoteNetworkHashMap);
        subscribeAndSyncCongnitoForAllNetworkTopic(registeredDeviceToken, endPointARN, topicNameList);
    }

    /**
     * <p>
     * checkNetworkNotificationEntryOnCurrentDevice tt check if newly added network is available in the device or not.
     * If not then add it.
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     * @param topicNameList         SNS Topic name list.
     * @param deviceTokens          Device Token list which has all available device token.
     */
    private void checkNetworkNotificationEntryOnCurrentDevice(final String registeredDeviceToken, final ArrayList<String> topicNameList, final List<DeviceToken> deviceTokens) {
        // Any null argument means nothing runs, not even the Cognito write.
        if (topicNameList != null && registeredDeviceToken != null && deviceTokens != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The returned object is the list element itself, so the topic changes made by
                    // the two calls below are part of the list saved afterwards.
                    DeviceToken deviceToken = getMyDeviceToken(registeredDeviceToken, deviceTokens);
                    if (deviceToken != null && deviceToken.getTopics() != null) {
                        // Order matters: missing topics are added to the map first, then the map
                        // is pruned to the current topics. Example: topics [A, B] and map {A: s1,
                        // C: s3} become {A: s1, B: s2, C: s3}, then {A: s1, B: s2}, and s3 is sent
                        // for unsubscription.
                        checkNetworkSubscriptionOnDevice(topicNameList, deviceToken, registeredDeviceToken);
                        syncNetworkWithDeviceSubscriptionList(topicNameList, deviceToken);
                    }
                    // Runs even when the device was not found or had no topic map, saving the list
                    // unchanged; a new ArrayList is passed rather than the list received.
                    CognitoDAOManager.getInstance(_handler).updateDeviceToken(new ArrayList<DeviceToken>(deviceTokens));
                }
            }).start();
        }
    }

    /**
     * <p>
     * checkNetworkSubscriptionOnDevice to check if there is new network availble .
     * </p>
     *
     * @param topicNameList diff carrier of topic name list.
     * @param deviceToken device Token to id a unique device.
     * @param registeredDeviceToken Device Token to id a unique device.
     */

    private void checkNetworkSubscriptionOnDevice(ArrayList<String> topicNameList, final DeviceToken deviceToken, final String registeredDeviceToken) {
        if (deviceToken != null && topicNameList != null && !topicNameList.isEmpty()) {
            // keySet is a live view of the HashMap, so keys added by the callbacks below appear in
            // it, though each topic in the list is tested only once.
            Set<String> subscribed_topics = deviceToken.getTopics().keySet();
            for (final String topic : topicNameList) {
                // Null or empty topics are skipped, as is any topic already keyed in the map,
                // including one whose value is the "NULL" placeholder, so such a topic is not
                // subscribed again here.
                if (topic != null && !topic.isEmpty() && !subscribed_topics.contains(topic)) {
                    // One latch per missing topic makes the subscriptions run one after another on
                    // this worker thread. The subscribe overload posts its callbacks to _handler,
                    // so this method must not run on the handler's thread, or the wait would never
                    // end.
                    final CountDownLatch subscribed = new CountDownLatch(1);
                    // The four-argument overload is used with the device just found by token
                    // equality, so its own equality check passes; that overload also writes the
                    // new ID into the map, and onSuccess below writes it again.
                    subscribeTopicForSingleDevice(registeredDeviceToken, topic, new SubscribeTopicCallback() {
                        @Override
                        public void onSuccess(String subscribeID) {
                            deviceToken.getTopics().put(topic, subscribeID);
                            subscribed.countDown();
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            // On failure the topic is recorded with the literal "NULL" instead of
                            // an ID, so it stays in the map and survives the pruning step because
                            // it is still in the topic list.
                            deviceToken.getTopics().put(topic, "NULL");
                            subscribed.countDown();
                        }
                    }, deviceToken);
                    try {
                        subscribed.await();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the loop moves on; since await throws
                        // at once while the flag is set, any later topics are still requested but
                        // no longer waited for.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * <p>
     * syncNetworkWithDeviceSubscriptionList to un-subscribe topic if network not there.
     * </p>
     *
     * @param topicNameList diff carrier of topic name list.
     * @param deviceToken device Token to id a unique device.
     */
    private void syncNetworkWithDeviceSubscriptionList(ArrayList<String> topicNameList, DeviceToken deviceToken) {

        // Starts as a copy of every current topic; each topic still wanted is removed below,
        // leaving only the subscriptions to cancel.
        final HashMap<String, String> oldList = new HashMap<>(deviceToken.getTopics());
        HashMap<String, String> finallist = new HashMap<>();

        // With a null or empty topic list the device's map is not replaced.
        if (deviceToken != null && topicNameList != null && !topicNameList.isEmpty()) {
            Set<String> keys = deviceToken.getTopics().keySet();

            for (String topic : topicNameList) {
                if (topic != null && !topic.isEmpty() && keys.contains(topic)) {
                    // Kept topics retain their existing subscription ID, including the "NULL"
                    // placeholder.
                    finallist.put(topic, deviceToken.getTopics().get(topic));
                    oldList.remove(topic);
                }
            }
            // The device now holds a new map containing only current topics; the earlier map
            // object is no longer referenced by it.
            deviceToken.setTopics(finallist);
        }

        // Unsubscriptions run on their own thread and are not awaited, so the caller's Cognito
        // save can happen before or while they run. The keys iterated are topic ARNs, and the
        // values passed to unSubscribeToDevice are the stored subscription IDs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (oldList != null && !oldList.isEmpty()) {
                    for (String arn : oldList.keySet()) {
                        SNSHelper.getInstance(UnleashedApp.sContext).unSubscribeToDevice(oldList.get(arn), new SNSHelper.SNSUnsubscribeCallBack() {
                            @Override
                            public void onSuccess(boolean status) {
                                // Only logged; the device record already lacks the topic whether
                                // or not this succeeds.
                                Log.i(UnleashedAWSManager.this.getClass().getName(), "Unsubsubscription Done Successfully.");
                            }

                            @Override
                            public void onFailure(Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * <p>
     * subscribeAndSyncCongnitoForAllNetworkTopic to subscribe a device on all network topics and store it in cognito.
     * </p>
     *
     * @param registeredDeviceToken Device Token to id a unique device.
     * @param endPointARN  Endpoint ARN of SNS.
     * @param topicARNList SNS Topic name list.
     */
    private void subscribeAndSyncCongnitoForAllNetworkTopic(final String registeredDeviceToken, final String endPointARN, final List<String> topicARNList) {
        // Filled on the worker thread and then read on the handler's thread; the hand-over through
        // post happens only after the loop ends.
        final HashMap<String, String> subscriptionIDList = new HashMap<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (topicARNList != null && !topicARNList.isEmpty()) {
                    // Each one-argument subscribeToTopic call returns a subscription ID that is
                    // stored under its topic ARN. Example: topics [T1, T2] yield {T1: id1, T2:
                    // id2}. A null or empty list leaves the map empty, and the device is still
                    // registered.
                    for (int i = 0; i < topicARNList.size(); i++) {

                        String topicARN = topicARNList.get(i);
                        String subscriptionID = SNSHelper.getInstance(UnleashedApp.sContext).
                                subscribeToTopic(topicARN);
                        subscriptionIDList.put(topicARN, subscriptionID);
                    }
                }
                // The Cognito write is posted back to the handler so it happens only after every
                // subscription call has returned.
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        syncNewDeviceTokenWithCongnito(registeredDeviceToken, endPointARN, subscriptionIDList);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * <p>
     * syncNewDeviceTokenWithCongnito to add a new device token into AWS cognito service.
     * </p>
     *
     * @param subscriptionIDList To store subscription ID with Topic ID for device.
     * @param endPointARN        Endpoint ARN of SNS.
     * @param registeredDeviceToken  Device Token to id a unique device.
     */
    private void syncNewDeviceTokenWithCongnito(String registeredDeviceToken, String endPointARN, HashMap<String, String> subscriptionIDList) {
        // The new record combines the token, its SNS endpoint ARN and the topic-to-subscription
        // map; addNewDeviceToken stores it and no result is reported here.
        DeviceToken deviceTokenObject = new DeviceToken();
        deviceTokenObject.setDeviceToken(registeredDeviceToken);
        deviceTokenObject.setEndpointARN(endPointARN);
        deviceTokenObject.setTopics(subscriptionIDList);
        CognitoDAOManager.getInstance(_handler).addNewDeviceToken(deviceTokenObject);
    }

    //----------------------------------------------------------------------------------------------

    //------------------------------------SNS Operation-------------------------------------------------

    public void createTopic(final String topicName, final SubscribeTopicCallback callback) {

        // A null name fails at once on the caller's thread; an empty name still goes to SNS.
        if (topicName == null) {
            callback.onFailure(new Exception());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // notify the SNS to add a new Topic
                String topicARN = SNSHelper.getInstance(UnleashedApp.sContext).createTopic(topicName);
                // Callbacks here run directly on the worker thread, not through _handler. A null
                // or empty ARN from SNS is reported as a failure with a message-less Exception,
                // and on success onSuccess receives the topic ARN.
                if (!StringUtils.isEmpty(topicARN)) {
                    callback.onSuccess(topicARN);
                } else {
                    callback.onFailure(new Exception());
                }
            }
        }).start();

    }

//----------------------------------------------------------------------------------------------

    //----------------------------------Cognito Operation-------------------------------------------

    /**
     * createWlanNetworkTopic() to create an SNS topic for a network and add the remote network.
     *
     * @param remoteNetworks Preparing object from remote network to get all attribute for dynamo db
     * @param callback       callback(RemoteNetworkCallback) for registering network
     */
    public void createWlanNetworkTopic(final RemoteNetwork remoteNetworks, final RemoteNetworkCallback callback) {

        // A null network returns without any callback. Otherwise the SNS topic is named after the
        // network name and created on a worker thread, and the Cognito work is posted to the
        // handler.
        if (remoteNetworks != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // notify the SNS abount new topic added
                    final String topicARN = SNSHelper.getInstance(UnleashedApp.sContext).createTopic(remoteNetworks.getNetworkName());
                    if (!StringUtils.isEmpty(topicARN)) {
                        _handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The topic ARN is stored as the network's topic name before
                                // saving, so the Cognito record and later unsubscribe calls use
                                // the ARN.
                                remoteNetworks.setTopicName(topicARN);
                                CognitoDAOManager.getInstance(_handler).addNewNetworks(remoteNetworks, new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                                    @Override
                                    public void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
                                        // The caller hears of success before devices are
                                        // subscribed; subscribing every registered device then
                                        // runs in the background and its result is not reported.
                                        callback.onSuccess(remoteNetworkHashMap);
                                        subscribeTopicNotificationForAllRegisteredDevices(topicARN);
                                    }

                                    @Override
                                    public void onFailure(Exception dataException) {
                                        dataException.printStackTrace();
                                        callback.onFailure(dataException);
                                    }
                                });
                            }
                        });
                    } else {
                        // A missing ARN is reported through the handler as a message-less
                        // Exception, and nothing is saved.
                        _handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(new Exception());
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * To Add and Remove the Favourite Clients
     *
     * @param aliasClientAttributes ClientAttributes object contains Clients Alias name and networkChannel and MacAddress
     * @param callback              callback(RemoteNetworkCallback) for registering network
     */
    public void favOptionAddDel(final ClientAttributes aliasClientAttributes, final RemoteNetworkCallback callback) {
        // The started thread only posts to the handler, so the DAO call itself runs on the
        // handler's thread; results and failures are forwarded unchanged, on whichever thread the
        // DAO delivers them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).addFavClient(aliasClientAttributes, new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                            @Override
                            public void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
                                callback.onSuccess(remoteNetworkHashMap);
                            }

                            @Override
                            public void onFailure(Exception dataException) {
                                callback.onFailure(dataException);
                            }
                        });

                    }

                });

            }
        }).start();
    }

    /**
     * To Add and Update the AliasNames for the Clients
     *
     * @param aliasClientAttributes ClientAttributes object contains Clients Alias name and networkChannel and MacAddress
     * @param callback              callback(AliasClientCallback) for the labeled clients
     */
    public void aliasOptionAddUpdate(final ClientAttributes aliasClientAttributes, final CognitoDAOManager.AliasClientCallback callback) {

        // Same forwarding pattern as favOptionAddDel: updateClientName runs on the handler's
        // thread, and its labeled client map is passed straight to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).updateClientName(aliasClientAttributes, new CognitoDAOManager.AliasClientCallback() {
                            @Override
                            public void onSuccess(HashMap<String, String> labeledCLients) {
                                callback.onSuccess(labeledCLients);
                            }

                            @Override
                            public void onFailure(Exception dataException) {
                                callback.onFailure(dataException);
                            }
                        });

                    }
                });
            }
        }).start();

    }
    /**
     *
     * To Get Favourite Clients
     *
     * @param networkChannelName networkChannelName contains name of network
     * @param callback              callback(FavClientCallback) for the favourite clients
     */
    public void getFavClients(final String networkChannelName,final CognitoDAOManager.FavClientCallback callback) {
        // Reads the favourite client MAC list for one network through the DAO on the handler's
        // thread and passes it on unchanged; the network name is not checked here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).getFavClients(networkChannelName,new CognitoDAOManager.FavClientCallback() {
                            @Override
                            public void onSuccess(List<String> favClientMacs) {
                                callback.onSuccess(favClientMacs);
                            }

                            @Override
                            public void onFailure(Exception dataException) {
                                callback.onFailure(dataException);
                            }
                        });

                    }

                });

            }
        }).start();

    }
    /**
     * To add remote network.
     *
     * @param remoteNetworks RemoteObject with all require fields are populated.
     * @param callback       callback for registering network
     */
    public void createNetwork(final RemoteNetwork remoteNetworks, final RemoteNetworkCallback callback) {

        // Unlike createWlanNetworkTopic, no SNS topic is created: the network must already carry
        // its topic ARN in getTopicName, which is used to subscribe all devices after the save
        // succeeds. A null network returns without a callback.
        if (remoteNetworks != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CognitoDAOManager.getInstance(_handler).addNewNetworks(remoteNetworks, new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                                @Override
                                public void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
                                    callback.onSuccess(remoteNetworkHashMap);
                                    // Subscribing every registered device starts only after the
                                    // caller has been told of success, and its outcome is not
                                    // reported.
                                    subscribeTopicNotificationForAllRegisteredDevices(remoteNetworks.getTopicName());
                                }

                                @Override
                                public void onFailure(Exception dataException) {
                                    dataException.printStackTrace();
                                    callback.onFailure(dataException);
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Subscribing to a topic for all registered device to get notification for consumer apps.
     *
     * @param topicARN SNS Topic arn
     */
    private void subscribeTopicNotificationForAllRegisteredDevices(final String topicARN) {

        // The outer thread fetches the device tokens; the inner thread keeps the blocking SNS
        // calls off whichever thread the DAO uses for its callback.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CognitoDAOManager.getInstance(_handler).getDeviceTokens(new CognitoDAOManager.deviceTokenCallback() {
                    @Override
                    public void onSuccess(final List<DeviceToken> deviceTokens) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // With no devices, nothing is subscribed and nothing is saved.
                                if (deviceTokens != null && !deviceTokens.isEmpty()) {
                                    for (int i = 0; i < deviceTokens.size(); i++) {
                                        DeviceToken deviceToken = deviceTokens.get(i);
                                        // Each device's own map is changed in place, so the list
                                        // saved below carries the new IDs.
                                        HashMap<String, String> subscribeMap = deviceToken.getTopics();
                                        // The two-argument subscribe targets this device's
                                        // endpoint ARN and returns its subscription ID, which
                                        // replaces any earlier entry for the topic. Example: two
                                        // devices give two separate IDs, each stored under the
                                        // same topic key in its own map.
                                        String subscriptionID = SNSHelper.getInstance(UnleashedApp.sContext).
                                                subscribeToTopic(topicARN, deviceToken.getEndpointARN());
                                        subscribeMap.put(topicARN, subscriptionID);
                                    }
                                    // A single Cognito write saves every device after all
                                    // subscribe calls have returned.
                                    CognitoDAOManager.getInstance(_handler).updateDeviceToken(new ArrayList<DeviceToken>(deviceTokens));
                                }
                            }
                        }).start();
                    }

                    // A failed device read is ignored, and no subscription happens.
                    @Override
                    public void onFailure(Exception dataException) {

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * To delete subscription from topic.
     *
     * @param options   RemoteObject with all require fields are populated.
     * @param callback  callback for registering network
     */
    public void deleteSubscriptionNetworkTopic(final com.cydebex.rmf.model.cognito.RemoteNetwork options, final RemoteNetworkCallback callback) {
        // A null network does nothing. Otherwise the Cognito record is deleted by network name
        // straight from the calling thread, without deleting the SNS topic, and both outcomes are
        // posted to the caller through the handler.
        if (options != null)
            CognitoDAOManager.getInstance(_handler).deleteRemoteNetwrok(new CognitoDAOManager.CognitoRemoteNetworkDeleteOrUpdateInterface() {
                @Override
                public void onSuccess(final HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(remoteNetworkHashMap);
                        }
                    });

                    // Runs on whichever thread delivered the DAO success and does not wait for the
                    // caller callback; it starts its own thread to cancel every device's
                    // subscription to the network's topic.
                    unsubscribeTopicFromAllRegisteredDevices(options.getTopicName());
                }

                @Override
                public void onFailure(final Exception dataException) {
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(dataException);
                        }
                    });
                }
            }, options.getNetworkName());
    }

    /**
     * To delete the subscription of network.
     *
     * @param options remote network object with all require fields are populated.
     * @param callback   RemoteNetworkCallback for registering network
     */
    public void deleteWlanNetworkTopic(final RemoteNetwork options,
                                       final RemoteNetworkCallback callback) {
        // Steps run in a fixed order: the SNS topic is deleted first, and only on success is the
        // Cognito network record removed, after which every device is unsubscribed. A null network
        // returns with no callback.
        if (options != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SNSHelper.getInstance(UnleashedApp.sContext).deleteTopic(options.getTopicName(), new SNSHelper.SNSDeleteCallBack() {
                        @Override
                        public void onSuccess(boolean status) {
                            // An empty topic name after a successful SNS delete is reported as a
                            // failure, and the Cognito record is kept.
                            if (!StringUtils.isEmpty(options.getTopicName())) {
                                _handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CognitoDAOManager.getInstance(_handler).deleteRemoteNetwrok(new CognitoDAOManager.CognitoRemoteNetworkDeleteOrUpdateInterface() {
                                            @Override
                                            public void onSuccess(HashMap<String, RemoteNetwork> remoteNetworkHashMap) {
                                                // These two callbacks are called directly from the
                                                // DAO's callback, not posted again, unlike the
                                                // failures posted below.
                                                callback.onSuccess(remoteNetworkHashMap);
                                                unsubscribeTopicFromAllRegisteredDevices(options.getTopicName());
                                            }

                                            @Override
                                            public void onFailure(Exception dataException) {
                                                callback.onFailure(dataException);
                                            }
                                        }, options.getNetworkName());
                                    }
                                });
                            } else {
                                _handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(new Exception());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Exception ex) {
                            ex.printStackTrace();
                            // An SNS delete failure skips the Cognito delete entirely.
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(ex);
                                }
                            });

                        }
                    });
                }
            }).start();

    }

    /**
     * To unsubscribe topic for all registered device.
     *
     * @param topicARN SNS Topic arn
     */
    private void unsubscribeTopicFromAllRegisteredDevices(final String topicARN) {

        // Three thread levels: one for the device read, one to gather subscription IDs and rewrite
        // the maps, and one that cancels the SNS subscriptions, so the Cognito save below does not
        // wait for any unsubscribe call.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CognitoDAOManager.getInstance(_handler).getDeviceTokens(new CognitoDAOManager.deviceTokenCallback() {
                    @Override
                    public void onSuccess(final List<DeviceToken> deviceTokens) {
                        // No devices means nothing to cancel and nothing to save.
                        if (deviceTokens != null && !deviceTokens.isEmpty()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The DAO helper collects, from all devices, the subscription
                                    // IDs stored for this topic ARN.
                                    final ArrayList<String> subscriptionIDs = CognitoDAOManager.getInstance(_handler).getSubscriptionIDFromDiveTokenList(deviceTokens, topicARN);

                                    if (subscriptionIDs != null && !subscriptionIDs.isEmpty()) {
                                        //Already on separate thread but still sep for safe
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each ID is cancelled in turn; failures are only
                                                // printed and successes ignored, so a failed cancel
                                                // leaves no trace in the device records.
                                                for (int j = 0; j < subscriptionIDs.size(); j++) {
                                                    String subscriptionID = subscriptionIDs.get(j);
                                                    SNSHelper.getInstance(UnleashedApp.sContext).
                                                            unSubscribeToDevice(subscriptionID, new SNSHelper.SNSUnsubscribeCallBack() {
                                                                @Override
                                                                public void onSuccess(boolean isSuccess) {

                                                                }

                                                                @Override
                                                                public void onFailure(Exception ex) {
                                                                    ex.printStackTrace();
                                                                }
                                                            });

                                                }
                                            }
                                        }).start();
                                    }
                                    // The topic key is removed from every device's map whether or
                                    // not its SNS cancel succeeds, and the full list is then saved
                                    // once.
                                    for (int i = 0; i < deviceTokens.size(); i++) {
                                        DeviceToken deviceToken = deviceTokens.get(i);
                                        HashMap<String, String> subscribeMap = deviceToken.getTopics();
                                        subscribeMap.remove(topicARN);
                                    }
                                    CognitoDAOManager.getInstance(_handler).updateDeviceToken(new ArrayList<DeviceToken>(deviceTokens));
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onFailure(Exception dataException) {

                    }
                });

            }
        });
        thread.start();
    }
    //----------------------------------------------------------------------------------------------

    /**
     * <p>
     * subscribeTopicForSingleDevice to subscribe a single registered device to a topic.
     * </p>
     *
     * @param fmcToken FmcToken to id a unique device.
     * @param topicARN Topic Name to subscribe.
     * @param callback callback for the subscription result.
     */
    public void subscribeTopicForSingleDevice(final String fmcToken, final String topicARN, final SubscribeTopicCallback callback) {
        //check id fmc token and topic is not null
        if (topicARN == null || topicARN.trim().isEmpty() || fmcToken == null || fmcToken.trim().isEmpty()) {
            // Blank or null arguments fail at once on the caller's thread, before any thread
            // starts; because of trim, whitespace-only values also fail.
            callback.onFailure(new Exception());
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The device list is read through the DAO rather than taken from the caller.
                CognitoDAOManager.getInstance(_handler).getDeviceTokens(new CognitoDAOManager.deviceTokenCallback() {
                    @Override
                    public void onSuccess(final List<DeviceToken> deviceTokens) {
                        // A null or empty device list ends the call without any callback.
                        if (deviceTokens != null && !deviceTokens.isEmpty()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // tokenFound is local to this search, so concurrent calls on
                                    // the singleton do not share it.
                                    boolean tokenFound = false;
                                    // The first device whose token equals fmcToken is used and the
                                    // loop stops there; the subscription request goes out with a
                                    // callback interface, so its result arrives asynchronously.
                                    for (int i = 0; i < deviceTokens.size(); i++) {
                                        DeviceToken deviceToken = deviceTokens.get(i);
                                        if (deviceToken.getDeviceToken().equals(fmcToken)) {
                                            tokenFound = true;
                                            final HashMap<String, String> subscribeMap = deviceToken.getTopics();

                                            SNSHelper.getInstance(UnleashedApp.sContext).
                                                    subscribeToTopic(topicARN,
                                                            new SNSHelper.SNSNetworkInterface() {
                                                                @Override
                                                                public void onSuccess(final String subscribeId) {
                                                                    // The map entry for the topic is set to the new ID,
                                                                    // replacing any earlier one, and only then is the
                                                                    // caller notified through the handler.
                                                                    subscribeMap.remove(topicARN);
                                                                    subscribeMap.put(topicARN, subscribeId);
                                                                    //notify user that subscription if done
                                                                    _handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            callback.onSuccess(subscribeId);
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onFailure(final Exception ex) {
                                                                    ex.printStackTrace();
                                                                    _handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            callback.onFailure(ex);
                                                                        }
                                                                    });

                                                                }
                                                            });
                                            break;
                                        }

                                    }
                                    // The device list is saved only when a match was found;
                                    // otherwise the failure is called directly on this worker
                                    // thread, not through the handler.
                                    if (tokenFound) {
                                        CognitoDAOManager.getInstance(_handler).updateDeviceToken(new ArrayList<DeviceToken>(deviceTokens));
                                    } else {
                                        callback.onFailure(new Exception());
                                    }

                                }
                            }).start();

                        }
                    }

                    @Override
                    public void onFailure(Exception dataException) {
                        dataException.printStackTrace();
                        // A read failure is passed straight to the caller on the DAO's callback
                        // thread.
                        callback.onFailure(dataException);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * <p>
     * subscribeTopicForSingleDevice to subscribe the given device to a topic.
     * </p>
     *
     * @param fmcToken    FmcToken to id a unique device.
     * @param topicARN    Topic Name to subscribe.
     * @param callback    callback for the subscription result.
     * @param deviceToken device whose topics are updated.
     */
    public void subscribeTopicForSingleDevice(final String fmcToken, final String topicARN, final SubscribeTopicCallback callback, DeviceToken deviceToken) {
        //check id fmc token and topic is not null
        if (topicARN == null || topicARN.trim().isEmpty() || fmcToken == null || fmcToken.trim().isEmpty()) {
            // Same argument check as the three-argument overload, with the failure reported
            // synchronously.
            callback.onFailure(new Exception());
            return;
        }
        // Nothing is read or saved here: the given device object's map is updated in the callback,
        // and the caller persists it, as checkNetworkNotificationEntryOnCurrentDevice does. If the
        // token does not match, the method returns without any callback.
        if (deviceToken.getDeviceToken().equals(fmcToken)) {
            final HashMap<String, String> subscribeMap = deviceToken.getTopics();
            SNSHelper.getInstance(UnleashedApp.sContext).
                    subscribeToTopic(topicARN,
                            new SNSHelper.SNSNetworkInterface() {
                                @Override
                                public void onSuccess(final String subscribeId) {
                                    subscribeMap.remove(topicARN);
                                    subscribeMap.put(topicARN, subscribeId);
                                    //notify user that subscription if done
                                    _handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(subscribeId);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(final Exception ex) {
                                    ex.printStackTrace();
                                    _handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(ex);
                                        }
                                    });

                                }
                            });
        }
    }

    /**
     * To unsubscribe topic for single registered device.
     *
     * @param fmcToken FmcToken to id a unique device.
     * @param topicARN SNS Topic arn
     */
    public void unsubscribeTopicForSingleDevice(final String fmcToken, final String topicARN, final NetworkDetailActivity.UnSubscribeTopicCallback callback) {
        //check id fmc token and topic is not null
        if (topicARN == null || topicARN.trim().isEmpty() || fmcToken == null || fmcToken.trim().isEmpty()) {
            // Blank or null arguments fail at once on the caller's thread.
            callback.onFailure(new Exception());
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CognitoDAOManager.getInstance(_handler).getDeviceTokens(new CognitoDAOManager.deviceTokenCallback() {
                    @Override
                    public void onSuccess(final List<DeviceToken> deviceTokens) {
                        if (deviceTokens != null && !deviceTokens.isEmpty()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < deviceTokens.size(); i++) {
                                        final DeviceToken deviceToken = deviceTokens.get(i);
                                        // The first matching device is used; the subscription ID
                                        // to cancel is the value stored for topicARN in its map,
                                        // which is null if the topic was never recorded.
                                        if (deviceToken.getDeviceToken().equals(fmcToken)) {
                                            final HashMap<String, String> subscribeMap = deviceToken.getTopics();
                                            SNSHelper.getInstance(UnleashedApp.sContext).
                                                    unSubscribeToDevice(subscribeMap.get(topicARN), new SNSHelper.SNSUnsubscribeCallBack() {
                                                        @Override
                                                        public void onSuccess(final boolean isSuccess) {
                                                            // After a successful cancel, the topic is kept with
                                                            // the "NULL" placeholder rather than removed, so
                                                            // checkNetworkSubscriptionOnDevice treats it as
                                                            // present and does not subscribe this device again.
                                                            subscribeMap.remove(topicARN);
                                                            subscribeMap.put(topicARN, "NULL");
                                                            //notify user that subscription if done
                                                            _handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    callback.onSuccess(isSuccess);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(final Exception ex) {
                                                            ex.printStackTrace();
                                                            _handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    callback.onFailure(ex);
                                                                }
                                                            });

                                                        }
                                                    });
                                            break;
                                        }

                                    }
                                    // The list is saved after the loop whether or not a matching
                                    // device was found; with no match, no callback is made.
                                    CognitoDAOManager.getInstance(_handler).updateDeviceToken(new ArrayList<DeviceToken>(deviceTokens));
                                }
                            }).start();

                        }
                    }

                    @Override
                    public void onFailure(final Exception dataException) {
                        // A read failure is printed and passed to the caller's callback.
                        dataException.printStackTrace();
                        _handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(dataException);
                            }
                        });
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * To Get Alias Clients
     *
     * @param callback              callback(AliasClientCallback) for the labeled clients
     */
    public void getAliasClients(final CognitoDAOManager.AliasClientCallback callback) {
        // Reads all labeled clients through the DAO on the handler's thread and forwards the
        // resulting map unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).getAliashClients(new CognitoDAOManager.AliasClientCallback() {
                            @Override
                            public void onSuccess(HashMap<String, String> labeledCLients) {
                                callback.onSuccess(labeledCLients);

                            }

                            @Override
                            public void onFailure(Exception dataException) {
                                callback.onFailure(dataException);
                            }
                        });

                    }

                });

            }
        }).start();

    }
    /**
     * To update Timestamp to  Attributes
     *
     *
     */
    public void updateAliasClientsTimeStamp(final CognitoDAOManager.SystemTimeCallBack callback) {
        // Runs updateLabeledClientsTimeStamp on the handler's thread and passes its success or
        // failure through unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).updateLabeledClientsTimeStamp(new CognitoDAOManager.SystemTimeCallBack() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(Exception dataException) {

                                callback.onFailure(dataException);

                            }
                        });

                    }

                });

            }
        }).start();

    }
    /**
     * To update Timestamp to  Attributes
     *
     *
     */
    public void updateFavClientsTimeStamp(final String networkChannelname, final CognitoDAOManager.SystemTimeCallBack callback) {
        // Same pattern for one network's favourite clients, identified by networkChannelname,
        // which is passed to the DAO unchecked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).updateFavClientsTimeStamp(networkChannelname ,new CognitoDAOManager.SystemTimeCallBack() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(Exception dataException) {

                                callback.onFailure(dataException);

                            }
                        });

                    }

                });

            }
        }).start();

    }
    /**
     * To remove a network from the favourite clients attributes
     *
     *
     */
    public void updateFavClientsRemoveNetwork(final String networkChannelname, final CognitoDAOManager.SystemTimeCallBack callback) {
        // Same pattern, calling updateFavClientsRemoveNetwork with the network name; any
        // validation is left to the DAO.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {

                        CognitoDAOManager.getInstance(_handler).updateFavClientsRemoveNetwork(networkChannelname ,new CognitoDAOManager.SystemTimeCallBack() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(Exception dataException) {

                                callback.onFailure(dataException);

                            }
                        });

                    }

                });

            }
        }).start();

    }
}
