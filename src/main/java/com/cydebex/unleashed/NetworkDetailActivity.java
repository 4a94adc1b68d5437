/*
 * Shows one network's name, channel and notification topic ARN, passed in as intent extras, and
 * lets the user turn push notifications for that topic on or off. On creation, when online, the
 * device tokens for the stored FCM token are loaded on a background thread and the toggle is set
 * from their topic map. A toggle click subscribes or unsubscribes the FCM token to the topic, and
 * each failure puts the toggle back. The view-network button only sends an AP detail request over
 * PubNub and logs the result.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.HashMap;

public class NetworkDetailActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; callers put the network name, channel and topic ARN
     * under them.
     */
    public static final String INTENT_NETWORK_NAME = "network_name";
    public static final String INTENT_NETWORK_CHANNEL = "network_channel";
    public static final String INTENT_SUBSCRIBE_TOPIC_ARN = "topic_arn";
    public static final int DELAY_MILLIS = 30000;

    private String networkName;
    private TextView networkDetail;
    private String topicChannelName;
    private TextView networkChannel;
    private Button viewNetwork;

    /**
     * Topic the FCM token is subscribed to or unsubscribed from, and the key looked up in the
     * device token's topic map.
     */
    private String topicARN;
    private TextView networkTopicARN;
    /**
     * Shows whether notifications for topicARN are on; it is set from the token lookup and from
     * subscribe and unsubscribe results.
     */
    private ToggleButton onOffToggle;
    private boolean isInitialted = false;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_network_detail);
        // getExtras() must be non-null, so the activity must be started with extras. Each of the
        // three strings may be missing, and then its text view is left as inflated.
        networkName = getIntent().getExtras().getString(INTENT_NETWORK_NAME);
        networkDetail = (TextView) findViewById(R.id.network_name_text_view);
        viewNetwork = (Button) findViewById(R.id.view_network);
        viewNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processRequest();
            }
        });
        if (null != networkName) {
            networkDetail.setText(networkName);
        }
        topicChannelName = getIntent().getExtras().getString(INTENT_NETWORK_CHANNEL);
        networkChannel = (TextView) findViewById(R.id.network_channel_text_view);
        if (null != topicChannelName) {
            networkChannel.setText(topicChannelName);
        }
        topicARN = getIntent().getExtras().getString(INTENT_SUBSCRIBE_TOPIC_ARN);
        networkTopicARN = (TextView) findViewById(R.id.network_topic_text_view);
        if (null != topicARN) {
            networkTopicARN.setText(topicARN);
        }
        onOffToggle = (ToggleButton) findViewById(R.id.network_toggle);
        // A ToggleButton flips its checked state before the click listener runs, so isChecked
        // already holds the state the user asked for. When offline, the flip is undone and an
        // alert is shown, so the toggle keeps showing the last known status.
        onOffToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RMFWiFiManagerController.getInstance().isOnline(NetworkDetailActivity.this))
                    toogleClick();
                else {
                    onOffToggle.setChecked(!onOffToggle.isChecked());
                    showMessageAlert(NetworkDetailActivity.this, null, getString(R.string.internetConnectivityError), getString(R.string.ok_button_label));
                }

            }
        });
        onOffToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {

            }
        });
        checkNetworkNotificationStatus();
    }

    /**
     * Both callbacks only log, so the screen does not change whatever the outcome.
     */
    private void processRequest() {
        RMFUnleashedAPDetailRequest request = new RMFUnleashedAPDetailRequest(NetworkDetailActivity.this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                Log.e("~~onErrorResponse", "onErrorResponse" + error);
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel rmfUnleashedAPModel) {
                Log.e("~~onResponse", "onResponse" + rmfUnleashedAPModel);

            }
        }, "", "", "");
        request.protocolType = RMFApiBaseRequest.ProtocolType.PUBNUB;
        RMFWlanPlugin.getInstance(resolveHandler).unleashedAPDetailRequest(request, NetworkDetailActivity.this);
    }

    /**
     * Subscribes when the toggle is now checked and unsubscribes otherwise, using the stored FCM
     * token and the topic ARN from the intent. Failures run on the UI thread, close the progress
     * dialog, show an error and set the toggle back to its previous state; for example, a failed
     * unsubscribe leaves it checked.
     */
    private void toogleClick() {

        if (onOffToggle.isChecked()) {
            showProgressDialog(getString(R.string.Enable_Notification_text));
            UnleashedAWSManager.getInstance(requestHandler).subscribeTopicForSingleDevice(UnleashedPreferenceManager.getInstance().getFCMToken(), topicARN, new UnleashedAWSManager.SubscribeTopicCallback() {
                @Override
                public void onSuccess(String topicArn) {
                    dismissProgressIndicator();
                    enableDisableToggle(true);
                }

                @Override
                public void onFailure(Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressIndicator();
                            showErrorDialog(getString(R.string.Enable_Notification_failed_text));
                            enableDisableToggle(false);
                        }
                    });

                }
            });
        } else {

            showProgressDialog(getString(R.string.Disable_Notification_text));
            UnleashedAWSManager.getInstance(requestHandler).unsubscribeTopicForSingleDevice(UnleashedPreferenceManager.getInstance().getFCMToken(), topicARN, new UnSubscribeTopicCallback() {
                @Override
                public void onSuccess(boolean isTopicRemoved) {
                    dismissProgressIndicator();
                    enableDisableToggle(false);
                }

                @Override
                public void onFailure(Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressIndicator();
                            showErrorDialog(getString(R.string.Disable_Notification_failed_text));
                            enableDisableToggle(true);
                        }
                    });

                }
            });
        }
    }


    /**
     * Calls setChecked only when the state differs, so a matching state triggers no checked-change
     * callback.
     */
    public void enableDisableToggle(boolean result) {
        if (result) {
            if (!onOffToggle.isChecked()) {
                onOffToggle.setChecked(result);
            }
        } else {
            if (onOffToggle.isChecked()) {
                onOffToggle.setChecked(result);
            }
        }
    }

    /**
     * Does nothing when offline, leaving the toggle as inflated. The token lookup runs on a new
     * thread, and the toggle update is posted to the UI thread.
     */
    public void checkNetworkNotificationStatus() {
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            showProgressDialog(getString(R.string.Network_loading_text));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CognitoDAOManager.getInstance(requestHandler).getMyDeviceTokens(new CognitoDAOManager.MyDeviceTokenCallback() {
                        @Override
                        public void onSuccess(DeviceToken deviceToken) {
                            // A null token leaves the toggle unchanged but still closes the
                            // progress dialog.
                            if (null != deviceToken) {
                                final HashMap<String, String> topicMap = deviceToken.getTopics();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Off only when the topic map holds the exact string
                                        // "NULL" for this ARN; a null map, a missing ARN or any
                                        // other value turns the toggle on. For example, {arn:
                                        // "NULL"} gives off and {} gives on.
                                        if (null != topicMap && topicMap.get(topicARN) != null && topicMap.get(topicARN).equals("NULL")) {
                                            onOffToggle.setChecked(false);
                                        } else {
                                            onOffToggle.setChecked(true);
                                        }
                                    }
                                });
                            }
                            dismissProgressIndicator();
                        }

                        @Override
                        public void onFailure(Exception dataException) {
                            dismissProgressIndicator();
                            dataException.printStackTrace();
                            showMessageAlert(NetworkDetailActivity.this, null, getString(R.string.notification_status_error), getString(R.string.ok_button_label));
                        }
                    }, UnleashedPreferenceManager.getInstance().getFCMToken());
                }
            }).start();
        }
    }

    /**
     * Only closes any open progress dialog; the toggle is left as it was.
     */
    @Override
    public void onDisconnectionCallback() {
        dismissProgressIndicator();
    }

    public interface SubscribeTopicCallback {
        public void onSuccess(String TopicARN);

        public void onFailure(Exception exception);
    }

    /**
     * Type passed to unsubscribeTopicForSingleDevice; onSuccess receives whether the topic was
     * removed, which the toggle handler does not read.
     */
    public interface UnSubscribeTopicCallback {
        public void onSuccess(boolean isTopicRemoved);

        public void onFailure(Exception exception);
    }
}
