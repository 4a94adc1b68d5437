/*
 * Shows the alarm list for the current remote network and lets the user select, delete, delete
 * all, or email alarms. Entry is through onCreate or onNewIntent. A push notification's extras or
 * a parcelled NotificationModel lead to fetchNetworks, which matches the notification's channel to
 * a saved remote network and stores it. It then runs the role check, whose XML reply
 * logRequestHandler parses, before populateNotificationAlarmList fills the adapter. In edit mode
 * the adapter's public cloneUnleashedAlarmModels list holds the checked alarms, and the delete and
 * email paths both read it. Leaving the screen either opens the dashboard with networkObj saved or
 * finishes, returning RESULT_OK when a dashboard refresh is pending.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAlarmModel;
import com.cydebex.rmf.network.PubnubCallbackHandler;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmListRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAlarmRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.NotificationListViewAdapter;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.roleManagment.AlarmsRoleManagement;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.SocialAccountManager;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The activity is its own pull-to-refresh listener and its own click listener for the edit, done,
 * delete, delete-all and email buttons, so onRefresh and onClick receive all of those events.
 */
public class NotificationListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipyRefreshLayout swipyRefreshLayout;
    private ListView mListView;
    private TextView notificationCount, emailCount;
    /**
     * Backing list for the adapter. Each successful load replaces it with the server's list.
     * deleteAllNotificationAlarm is the only place that clears it in place.
     */
    private ArrayList<RMFUnleashedAlarmModel> unleashedAlarmModels = new ArrayList<>();
    private NotificationListViewAdapter mAdapter;
    private TextView deleteCount;
    private TextView editText, doneText, deleteText, deleteAllText, emailText;
    private RelativeLayout deleteLayout;
    private boolean isEdit, dashboardNavigation;
    private TextView leftBrace, rightBrace;
    /**
     * Shared with the delete success callbacks. The loop stores each index here, and a callback
     * treats a value equal to the last index of the selection as the end of the batch.
     */
    private int count = 0;
    private TextView client_no_client_available;
    private boolean emptyListReceived = false;
    /**
     * Only ever set to true, when fetchNetworks finds a saved network whose channel matches the
     * notification's channel.
     */
    private boolean networkNameFetched;
    private String networkName, networkUserName;
    /**
     * True after the AP detail screen returns RESULT_OK. It is consumed when the screen finishes
     * back to its caller, which then receives RESULT_OK.
     */
    private boolean isDashBoardneedToRefreshed;
    /**
     * Log tag used by writeToFile for its directory and file messages.
     */
    private final String TAG = "email";
    /**
     * The notification that opened the screen, if any. moveToLogin forwards it to Login under the
     * same extra key that onCreate reads.
     */
    private NotificationModel notificationModel;
    /**
     * Filled from the push payload or from a NotificationModel. The channel tag is the value
     * fetchNetworks compares with each saved network's channel name.
     */
    String notificationMessageTag, notificationAlarmidTag, notificationNetworkTopicTag, notificationNetworkChannelTag;
    /**
     * The network this screen works on. It starts with the notification's topic and channel;
     * fetchNetworks adds its name and user name, and it is saved as current before any dashboard
     * launch.
     */
    RemoteNetwork networkObj = new RemoteNetwork();

    /**
     * Outcome of the last role reply parsed in logRequestHandler. If either flag is true, the
     * alarm list is not loaded.
     */
    boolean isBlocked = false, isNetworkNotAccess = false;




    /**
     * Sets up the Cognito sync manager with the pool argument and the configured region.
     * fetchNetworks calls it first so the Cognito DAO lookup that follows has a client to use.
     */
    private void initCognitoManager() {
        CognitoSyncAppManager.init(this, "YOUR_COGNITO_IDENTITY_POOL_ID", AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    /**
     * Picks one of three start paths after configuring the request engine. Without social login it
     * only records the notification and asks the user to log in. With social login it resolves the
     * network from push extras, resolves it from a parcelled NotificationModel, or simply loads
     * the alarms for the network already saved as current. Views and the adapter are bound only on
     * the social-login path, so every handler that touches them depends on that path having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_listview);
        setScreenName("Alarms");
        resetHandle();
        // Both settings go to shared singletons, so they apply to every request made after this
        // point, including the alarm and delete requests issued from this screen.
        RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.PUBNUB);
        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
        // When true, leaving the screen finishes back to the caller. When false, it launches the
        // dashboard as a new task.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("DashboardNavigation")) {
            dashboardNavigation = getIntent().getExtras().getBoolean("DashboardNavigation");
        }
        // A parcelled NotificationModel is read under this key, the same key moveToLogin uses when
        // it hands the model to the Login intent.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromNotification")) {
            notificationModel = getIntent().getExtras().getParcelable("fromNotification");
        }

        // Without social login the notification cannot be matched to a network. The payload is
        // saved as the current network and the user is sent to log in.
        if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("NetworkTopic")) {
                notificationMessageTag = getIntent().getExtras().getString("message");
                notificationAlarmidTag = getIntent().getExtras().getString("AlarmId");
                notificationNetworkTopicTag = getIntent().getExtras().getString("NetworkTopic");
                notificationNetworkChannelTag = getIntent().getExtras().getString("NetworkChannel");
                // Only channel and topic are known at this point. The network name and user name
                // are filled in later by fetchNetworks.
                networkObj.setChannelName(notificationNetworkChannelTag);
                networkObj.setTopicName(notificationNetworkTopicTag);
                // Saved to both the preferences and the PubNub config so the two copies of the
                // current network agree.
                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                PubNubConfig.getInstance().saveRemoteObject(networkObj);

                // Rebuilt from the extras so moveToLogin can pass the alarm and message ids on to
                // the login screen.
                notificationModel = new NotificationModel();
                notificationModel.setAlaramId(notificationAlarmidTag);
                notificationModel.setMessageId(notificationMessageTag);
                notificationModel.setFromNotification(true);
            }

            // Only the neutral OK button acts. It calls moveToLogin, which clears cookies and
            // restarts the task at Login.
            showMessageAlert(this, null, "Please login to your social account to see the notification.",
                    new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                            moveToLogin();
                        }
                    }, getString(R.string.ok_button_label));
        } else {


            // Push extras take precedence over a parcelled NotificationModel. When neither is
            // present, the alarms are loaded straight away for the network already saved as
            // current.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("NetworkTopic")) {
                notificationMessageTag = getIntent().getExtras().getString("message");
                notificationAlarmidTag = getIntent().getExtras().getString("AlarmId");
                notificationNetworkTopicTag = getIntent().getExtras().getString("NetworkTopic");
                notificationNetworkChannelTag = getIntent().getExtras().getString("NetworkChannel");
                sendAnalyticsEvent("Notification", "User selected notification from the notification center .", "User selected notification from the notification center .");

                networkObj.setChannelName(notificationNetworkChannelTag);
                networkObj.setTopicName(notificationNetworkTopicTag);

                try {
                    String deviceChannel = UnleashedPreferenceManager.getInstance().getDeviceChannelName();
                    Long tsLong = System.currentTimeMillis();
                    String timestamp = tsLong.toString();
                    String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    if (deviceChannel == null || deviceChannel.length() == 0) {
                        String email = UnleashedPreferenceManager.getInstance().getSocialLoginEmail();
                        if (email != null && email.length() > 0) {
                            deviceChannel = email + timestamp + deviceId;
                        } else {
                            deviceChannel = timestamp + deviceId;
                        }
                        UnleashedPreferenceManager.getInstance().setDeviceChannelName(deviceChannel);
                    }
                    // deviceChannel cannot be empty here, because an empty stored name was
                    // replaced above. Any exception in this block is printed, and the flow still
                    // goes on to fetchNetworks.
                    if (deviceChannel != null) {
                        PubnubCallbackHandler.getInstance(resolveHandler).initiatePubnubChannels(this, UnleashedPreferenceManager.getInstance().getDeviceID());
                        PubnubCallbackHandler.getInstance(resolveHandler).subscribeToChannel(deviceChannel);
                        PubNubConfig.getInstance().setDeviceChannel(deviceChannel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The alarm list is not loaded here. fetchNetworks loads it once the network
                // lookup, and the role check if one is needed, have succeeded.
                fetchNetworks();
            } else if (notificationModel != null) {
                notificationMessageTag = notificationModel.getMessageId();
                notificationAlarmidTag = notificationModel.getAlaramId();
                notificationNetworkTopicTag = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getTopicName();
                notificationNetworkChannelTag = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName();
                networkObj.setChannelName(notificationNetworkChannelTag);
                networkObj.setTopicName(notificationNetworkTopicTag);
                fetchNetworks();
            } else {
                populateNotificationAlarmList();
            }

            mListView = (ListView) findViewById(R.id.listview);
            leftBrace = (TextView) findViewById(R.id.left_brace);
            client_no_client_available = (TextView) findViewById(R.id.client_no_client_available);
            rightBrace = (TextView) findViewById(R.id.right_brace);
            deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
            // The delete bar, with the delete, email and selection counters, is visible only while
            // edit mode is on.
            deleteLayout.setVisibility(View.GONE);

            swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.notification_list);
            // Only a pull from the top refreshes. onRefresh ignores any other direction.
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            swipyRefreshLayout.setOnRefreshListener(this);

            editText = (TextView) findViewById(R.id.edit_btn);
            editText.setOnClickListener(this);
            notificationCount = (TextView) findViewById(R.id.notification_count);

            doneText = (TextView) findViewById(R.id.done_btn);
            doneText.setOnClickListener(this);
            deleteText = (TextView) findViewById(R.id.delete);
            emailText = (TextView) findViewById(R.id.email);
            deleteText.setOnClickListener(this);
            emailText.setOnClickListener(this);

            deleteAllText = (TextView) findViewById(R.id.delete_all);
            deleteAllText.setOnClickListener(this);
            deleteCount = (TextView) findViewById(R.id.delete_count);
            emailCount = (TextView) findViewById(R.id.email_count);
            // The adapter starts on the empty backing list. populateNotificationAlarmList later
            // swaps in the server's list through setAlarmList.
            mAdapter = new NotificationListViewAdapter(this, unleashedAlarmModels);
            mListView.setAdapter(mAdapter);
            // Dismissed by the lookup or load callbacks, on success and on failure alike.
            showProgressDialog("Please Wait");

            // Any touch on the list resets the adapter's delete control state. Returning false
            // lets the ListView still handle scrolling and item clicks.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("ListView", "OnTouch");
                    dissableDel();
                    return false;
                }
            });
            sendAnalyticsEvent("Notification", "User opened the alarms view.", "User opened the alarms view.");
        }
    }

    /**
     * Handles a new notification delivered to an existing instance. setIntent makes later
     * getIntent calls see the new extras. Without social login nothing else happens and the
     * current list stays on screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromNotification")) {
                notificationModel = getIntent().getExtras().getParcelable("fromNotification");
            }

            // Shown before the lookup starts. The callbacks of fetchNetworks or of the alarm load
            // dismiss it.
            showProgressDialog("Please Wait");


            // Mirrors the entry handling in onCreate's social-login branch, on the new intent's
            // extras.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("NetworkTopic")) {
                notificationMessageTag = getIntent().getExtras().getString("message");
                notificationAlarmidTag = getIntent().getExtras().getString("AlarmId");
                notificationNetworkTopicTag = getIntent().getExtras().getString("NetworkTopic");
                notificationNetworkChannelTag = getIntent().getExtras().getString("NetworkChannel");
                sendAnalyticsEvent("Notification", "User selected notification from the notification center .", "User selected notification from the notification center .");

                networkObj.setChannelName(notificationNetworkChannelTag);
                networkObj.setTopicName(notificationNetworkTopicTag);

                try {
                    String deviceChannel = UnleashedPreferenceManager.getInstance().getDeviceChannelName();
                    Long tsLong = System.currentTimeMillis();
                    String timestamp = tsLong.toString();
                    String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    if (deviceChannel == null || deviceChannel.length() == 0) {
                        String email = UnleashedPreferenceManager.getInstance().getSocialLoginEmail();
                        if (email != null && email.length() > 0) {
                            deviceChannel = email + timestamp + deviceId;
                        } else {
                            deviceChannel = timestamp + deviceId;
                        }
                        UnleashedPreferenceManager.getInstance().setDeviceChannelName(deviceChannel);
                    }
                    if (deviceChannel != null) {
                        PubnubCallbackHandler.getInstance(resolveHandler).initiatePubnubChannels(this, UnleashedPreferenceManager.getInstance().getDeviceID());
                        PubnubCallbackHandler.getInstance(resolveHandler).subscribeToChannel(deviceChannel);
                        PubNubConfig.getInstance().setDeviceChannel(deviceChannel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fetchNetworks();
            } else if (notificationModel != null) {
                notificationMessageTag = notificationModel.getMessageId();
                notificationAlarmidTag = notificationModel.getAlaramId();
                notificationNetworkTopicTag = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getTopicName();
                notificationNetworkChannelTag = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName();
                networkObj.setChannelName(notificationNetworkChannelTag);
                networkObj.setTopicName(notificationNetworkTopicTag);
                fetchNetworks();
            } else {
                populateNotificationAlarmList();
            }
        }

    }

    /**
     * Matches the notification's channel to a saved remote network after making sure the social
     * session is still valid. On a match it stores the name and user name in networkObj, saves it
     * as current, then runs the role check if a user name exists or loads the alarms if not. No
     * match, or an empty map, shows "Network not present". A lookup error or a failed token
     * refresh ends in an alert or in authenticationFailure.
     */
    private void fetchNetworks() {
        initCognitoManager();
        SocialAccountManager.getInstance(this).checkForSessionExpiry(new GoogleSignInManager.sessionExpiryCheckCallback() {
            @Override
            public void onTokenRefreshedSuccess() {

                CognitoDAOManager.getInstance(resolveHandler).getRemoteNetworkDataSet(new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> network) {
                        // The map is keyed by network name; the key of the matching entry becomes
                        // networkName.
                        if (network != null && network.size() > 0) {
                            Iterator it = network.entrySet().iterator();
                            // Stops at the first channel match, compared without case. If two
                            // networks share a channel, the one HashMap iteration reaches first
                            // wins. A null notification channel tag never matches, because
                            // equalsIgnoreCase(null) returns false.
                            while (it.hasNext()) {
                                Map.Entry pair = (Map.Entry) it.next();
                                System.out.println(pair.getKey() + " = " + pair.getValue());
                                RemoteNetwork remoteNetwork = (RemoteNetwork) pair.getValue();
                                if (remoteNetwork != null && remoteNetwork.getChannelName().equalsIgnoreCase(notificationNetworkChannelTag)) {
                                    networkNameFetched = true;
                                    networkName = pair.getKey().toString();
                                    remoteNetwork.setNetworkName(networkName);
                                    // The user name is copied only when present. A network without
                                    // one skips the role check below.
                                    if (remoteNetwork != null && remoteNetwork.getUserName() != null)
                                        networkUserName = remoteNetwork.getUserName();
                                    break;
                                }
                            }
                            // Saving before the role check means logRequest and the alarm request
                            // both see the matched network as current.
                            if (networkNameFetched) {
                                networkObj.setNetworkName(networkName);
                                if (!TextUtils.isEmpty(networkUserName))
                                    networkObj.setUserName(networkUserName);
                                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                                PubNubConfig.getInstance().saveRemoteObject(networkObj);
                                // With a user name, the list loads only after logRequestHandler
                                // accepts the role reply. Without one, it loads right away.
                                if (!TextUtils.isEmpty(networkUserName)) {
                                    getUserRoleType();
                                } else {
                                    populateNotificationAlarmList();
                                }
                            } else {
                                dismissProgressIndicator();
                                inValidNotification();
                            }
                        } else {
                            dismissProgressIndicator();
                            inValidNotification();
                        }


                    }

                    @Override
                    public void onFailure(Exception dataException) {
                        // The neutral OK closes the screen, since no network could be resolved.
                        dismissProgressIndicator();

                        showMessageAlert(NotificationListActivity.this, null, "Error while fetching remote Networks",
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }, getString(R.string.ok_button_label));
                    }
                });
            }

            @Override
            public void onTokenRefreshFailure() {
                // The session could not be refreshed. Progress is dismissed and the inherited
                // authenticationFailure handles the rest.
                dismissProgressIndicator();
                authenticationFailure();
            }
        }, resolveHandler);
    }

    /**
     * Shown when no saved network matches the notification's channel. Its OK button finishes the
     * activity.
     */
    private void inValidNotification() {
        showMessageAlert(NotificationListActivity.this, null, "Network not present",
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        finish();
                    }
                }, getString(R.string.ok_button_label));
    }

    /**
     * Reloads only on a pull from the top, and only while online. When offline it shows an error
     * and stops the spinner itself, because no load callback will run to stop it.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (RMFWiFiManagerController.getInstance().isOnline(NotificationListActivity.this)) {
                populateNotificationAlarmList();
            } else {
                showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Each return to the screen reapplies role-based visibility to the whole view tree, reached
     * through editText's root view. editText is unset on the non-social path, hence the check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
        if (editText != null && editText.getRootView() != null) {
            AlarmsRoleManagement.getInstance().updateRoleView(editText.getRootView(), this);
        }
    }

    /**
     * Fetches the alarm list for the current network from the base URL stored in preferences. Both
     * callbacks stop the refresh spinner and dismiss progress. An error sets the count to 0 and
     * shows an alert whose OK finishes the activity. A response updates the count, resets the
     * selection counters, swaps the adapter's list, and shows the empty-state text when the list
     * is empty.
     */
    private void populateNotificationAlarmList() {
        RMFWlanPlugin.getInstance(requestHandler).getAlarmListService(new RMFUnleashedGetAlarmRequest(getApplicationContext(), new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                // The null checks cover the case where the views were never bound.
                if (notificationCount != null) {
                    notificationCount.setText("0");
                }
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
                dismissProgressIndicator();
                error.printStackTrace();
                showMessageAlert(NotificationListActivity.this, null, "Unable to load Alarms",
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {
                                finish();
                            }
                        }, getString(R.string.ok_button_label));
            }
        }, new RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAlarmModel>>() {

            @Override
            public void onResponse(ArrayList<RMFUnleashedAlarmModel> response) {
                // A null response leaves the list and counters as they were and only dismisses
                // progress.
                if (response != null) {
                    if (notificationCount != null) {
                        notificationCount.setText(String.valueOf(response.size()));
                    }
                    if (swipyRefreshLayout != null) {
                        swipyRefreshLayout.setRefreshing(false);
                    }
                    // Selection counters go back to 0 because the new list replaces whatever rows
                    // were checked.
                    deleteCount(0);
                    if (response.size() > 0) {
                        unleashedAlarmModels = response;
                        mAdapter.setAlarmList(unleashedAlarmModels);
                        mAdapter.notifyDataSetChanged();
                        dismissProgressIndicator();
                        client_no_client_available.setVisibility(View.GONE);
                    } else if (response.size() == 0) {
                        emptyListReceived = true;
                        client_no_client_available.setVisibility(View.VISIBLE);
                    }
                    // Runs after either branch, so the adapter always ends up holding the server's
                    // list, empty or not.
                    unleashedAlarmModels = response;
                    mAdapter.setAlarmList(unleashedAlarmModels);
                    mAdapter.notifyDataSetChanged();
                }
                dismissProgressIndicator();
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl()), getApplicationContext());
    }

    /**
     * Builds the email text from the selected alarms' getLmsg values, numbered from 1. One alarm
     * gives "1. A" with no trailing newline. Two give "1. A\n2. B\n", with every line ending in a
     * newline. A null or empty list returns null.
     */
    public String sendEmailtoUser(ArrayList<RMFUnleashedAlarmModel> cloneUnLeashedModel) {
        String EmailContent = null;
        if (cloneUnLeashedModel != null && cloneUnLeashedModel.size() > 0) {
            if (cloneUnLeashedModel.size() == 1) {
                EmailContent = 1 + ". " + cloneUnLeashedModel.get(0).getLmsg();
            } else {
                StringBuilder logDump = new StringBuilder();
                int i = 1;
                for (int j = 0; j < cloneUnLeashedModel.size(); j++) {
                    // i runs one ahead of j, so the alarm at index j is labelled j + 1.
                    logDump = logDump.append((i++) + ". " + cloneUnLeashedModel.get(j).getLmsg() + "\n");
                }
                EmailContent = logDump.toString();
            }


        }
        return EmailContent;
    }

    /**
     * Sends one delete request per selected alarm, using each alarm's getId as the definition id.
     * Only a success callback that sees count at the last index resets edit mode and reloads the
     * list. Any failed request shows an alert whose OK finishes the screen. isAlarmAvailable runs
     * as soon as the requests are issued and may leave the screen if every row was selected.
     */
    public void deleteSingleNotificationAlarm(ArrayList<RMFUnleashedAlarmModel> cloneUnLeashedModel) {
        showProgressDialog("Please wait");
        // Analytics separates one deletion from several. An empty selection sends no event but
        // still shows the progress dialog.
        if (cloneUnLeashedModel != null && cloneUnLeashedModel.size() == 1) {
            sendAnalyticsEvent("Notification", "User deleted single alarm.", "User deleted single alarm.");
        } else if (cloneUnLeashedModel != null && cloneUnLeashedModel.size() > 1) {
            sendAnalyticsEvent("Notification", "User deleted multiple alarms", "User deleted multiple alarms");
        }

        if (cloneUnLeashedModel != null && cloneUnLeashedModel.size() > 0) {
            for (int indexOfDeletedArray = 0; indexOfDeletedArray < cloneUnLeashedModel.size(); indexOfDeletedArray++) {
                // Written before each request so the success callbacks can compare it with the
                // last index. Once the loop ends it holds size − 1, for example 2 for three
                // selected alarms.
                count = indexOfDeletedArray;
                // Captured by the success callback, which needs the size of the batch.
                final ArrayList<RMFUnleashedAlarmModel> list = cloneUnLeashedModel;
                String alarmDefId = cloneUnLeashedModel.get(indexOfDeletedArray).getId();
                RMFWlanPlugin.getInstance(requestHandler).deleteSingleAlarmService(new RMFUnleashedDeleteAlarmRequest(this, new RMFAPIBaseResponse.ErrorCallback() {

                    @Override
                    public void onErrorResponse(RMFError error) {
                        dismissProgressIndicator();
                        showMessageAlert(NotificationListActivity.this, null, "Unable to Delete the selected alarm(s)",
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }, getString(R.string.ok_button_label));
                        error.printStackTrace();
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Batch completion test: count is compared with the last index of the
                        // selection, for example 2 when three alarms were selected.
                        if (count == list.size() - 1) {
                            // Unchecks every row, leaves edit mode and hides the delete bar before
                            // reloading, so the fresh list starts with nothing selected.
                            clearCheckedProperty();
                            // These counters show the size of the list as it was before the
                            // reload. The following populateNotificationAlarmList call replaces
                            // them with the server's numbers.
                            notificationCount.setText(String.valueOf(unleashedAlarmModels.size()));
                            deleteCount.setText(String.valueOf(unleashedAlarmModels.size()));
                            isEdit = false;
                            deleteLayout.setVisibility(View.GONE);
                            mAdapter.enableDisableSwipe(false);
                            doneText.setVisibility(View.VISIBLE);
                            editText.setText("Edit");
                            // refresh list here
                            populateNotificationAlarmList();

                            Log.e("mAdapter ", "single Delete done");
                        }

                    }
                }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), alarmDefId), this);
            }
        }
        // Compares the selection with the list size immediately, without waiting for any delete
        // response.
        isAlarmAvailable();

    }

    /**
     * Asks the server to delete every alarm, then leaves the screen at once: it launches the
     * dashboard with networkObj, or finishes with RESULT_OK when a refresh is pending and
     * dashboardNavigation is set. On success the backing list, the adapter's selection and the
     * count are emptied. On error an alert is shown whose OK finishes the activity.
     */
    private void deleteAllNotificationAlarm() {
        showProgressDialog("Please Wait");
        sendAnalyticsEvent("Notification", "User deleted all alarms", "User deleted all alarms");

        RMFWlanPlugin.getInstance(requestHandler).deleteAlarmListService(new RMFUnleashedDeleteAlarmListRequest(getApplicationContext(), new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                showMessageAlert(NotificationListActivity.this, null, "Unable to Delete all alarms.",
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {
                                finish();
                            }
                        }, getString(R.string.ok_button_label));
                error.printStackTrace();
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(String response) {
                unleashedAlarmModels.clear();
                dismissProgressIndicator();
                notificationCount.setText("0");
                editText.setText("Edit");
                doneText.setVisibility(View.VISIBLE);
                mAdapter.enableDisableSwipe(false);
                // The adapter's selection list is a public field and is cleared directly, so the
                // delete and email counters have nothing left to act on.
                mAdapter.cloneUnleashedAlarmModels.clear();
                mAdapter.notifyDataSetChanged();
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl()), this);
        // Runs right after the request is handed over, not inside a callback, so navigation does
        // not depend on the outcome.
        if (!dashboardNavigation) {
            UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
            PubNubConfig.getInstance().saveRemoteObject(networkObj);
            launchRemoteDashboard(networkObj);
        } else {
            if (isDashBoardneedToRefreshed) {
                setResult(Activity.RESULT_OK);
                isDashBoardneedToRefreshed = false;
            }
            finish();
        }

    }

    /**
     * Sets the adapter's reset flag and redraws, so every row's delete control returns to its
     * reset state. Called on each touch of the list.
     */
    void dissableDel() {
        mAdapter.setResetDelBtn(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches taps on the five buttons wired in onCreate. Any other view id falls through the
     * switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:

                // With nothing selected, the buttons are only recoloured to the inactive colour
                // and no dialog appears.
                if (mAdapter.cloneUnleashedAlarmModels != null && mAdapter.cloneUnleashedAlarmModels.size() > 0) {
                    showMessageAlert(this, null, "Are you sure you want to delete selected alarm?",
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {
                                    Log.e("mAdapter ", "ok clicked");
                                    deleteText.setTextColor(getResources().getColor(R.color.deleteColor));
                                    deleteCount.setTextColor(getResources().getColor(R.color.deleteColor));
                                    emailText.setTextColor(getResources().getColor(R.color.deleteColor));
                                    emailCount.setTextColor(getResources().getColor(R.color.deleteColor));
                                    leftBrace.setTextColor(getResources().getColor(R.color.deleteColor));
                                    rightBrace.setTextColor(getResources().getColor(R.color.deleteColor));
                                    // Once confirmed, the controls take the active colour and each
                                    // checked alarm is deleted with its own request.
                                    deleteSingleNotificationAlarm(mAdapter.cloneUnleashedAlarmModels);


                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog, int id) {

                                }
                            }, getString(R.string.yes_label), getString(R.string.no_label));
                } else {
                    deleteText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                    deleteCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                    leftBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                    rightBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                    emailText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                    emailCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                }

                break;
            case R.id.delete_all:
                // Only Yes deletes; No and OK do nothing.
                showYesNoDialog("Are you sure you want to delete all alarms?",
                        new OnClickCallback() {
                            @Override
                            public void onYesClick() {
                                deleteAllNotificationAlarm();
                            }

                            @Override
                            public void onNoClick() {

                            }

                            @Override
                            public void onOkClick() {

                            }
                        });
                break;
            case R.id.done_btn:

                // Done leaves the screen the same way as back and delete-all: a fresh dashboard
                // task unless dashboardNavigation is set, in which case it finishes.
                if (!dashboardNavigation) {
                    UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                    PubNubConfig.getInstance().saveRemoteObject(networkObj);
                    launchRemoteDashboard(networkObj);
                } else {
                    if (isDashBoardneedToRefreshed) {
                        setResult(Activity.RESULT_OK);
                        isDashBoardneedToRefreshed = false;
                    }
                    finish();
                }
                break;
            case R.id.edit_btn:
                // Edit mode needs at least one alarm. With none, an alert's OK leaves the screen
                // along the same dashboard-or-finish path.
                if (unleashedAlarmModels.size() > 0) {
                    // Entering edit mode enables swipe, hides Done, shows the delete bar and
                    // clears any earlier selection, so the counters start at 0.
                    if (!isEdit) {
                        isEdit = true;
                        mAdapter.enableDisableSwipe(true);
                        doneText.setVisibility(View.INVISIBLE);
                        editText.setText("Done");
                        deleteLayout.setVisibility(View.VISIBLE);
                        clearCheckedProperty();
                        if (mAdapter.cloneUnleashedAlarmModels != null) {
                            mAdapter.cloneUnleashedAlarmModels.clear();
                            mAdapter.notifyDataSetChanged();
                            deleteCount(mAdapter.cloneUnleashedAlarmModels.size());
                        }

                    } else {
                        // Leaving edit mode reverses each of those steps and empties the
                        // selection.
                        isEdit = false;
                        mAdapter.enableDisableSwipe(false);
                        doneText.setVisibility(View.VISIBLE);
                        editText.setText("Edit");
                        deleteLayout.setVisibility(View.GONE);
                        mAdapter.cloneUnleashedAlarmModels.clear();
                        mAdapter.notifyDataSetChanged();
                        deleteCount(mAdapter.cloneUnleashedAlarmModels.size());
                    }
                } else {
                    showMessageAlert(this, null, "No Alarm available.",
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog, int id) {
                                    if (!dashboardNavigation) {
                                        UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                                        PubNubConfig.getInstance().saveRemoteObject(networkObj);
                                        launchRemoteDashboard(networkObj);
                                    } else {
                                        if (isDashBoardneedToRefreshed) {
                                            setResult(Activity.RESULT_OK);
                                            isDashBoardneedToRefreshed = false;
                                        }
                                        finish();
                                    }

                                }
                            }, getString(R.string.ok_button_label));
                }

                break;
            case R.id.email:
                // Emailing needs both storage permissions, because writeToFile writes the
                // attachment to external storage. The share flow continues only once both are
                // granted.
                checkStoragePermission();
                break;

        }
    }

    /**
     * After confirmation, writes the selected alarms' text to ALARMS_Logs.txt, and share then
     * attaches that file path. share runs whatever writeToFile returns. With nothing selected,
     * only the colours change.
     */
    private void onShareClickHandling() {
        if (mAdapter.cloneUnleashedAlarmModels != null && mAdapter.cloneUnleashedAlarmModels.size() > 0) {
            showMessageAlert(this, null, "Are you sure you want to send mails?",
                    new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            Log.e("mAdapter ", "ok clicked");
                            deleteText.setTextColor(getResources().getColor(R.color.deleteColor));
                            deleteCount.setTextColor(getResources().getColor(R.color.deleteColor));
                            emailText.setTextColor(getResources().getColor(R.color.deleteColor));
                            emailCount.setTextColor(getResources().getColor(R.color.deleteColor));
                            leftBrace.setTextColor(getResources().getColor(R.color.deleteColor));
                            rightBrace.setTextColor(getResources().getColor(R.color.deleteColor));
                            // The selection is non-empty on this path, so sendEmailtoUser returns
                            // text, not null.
                            writeToFile(sendEmailtoUser(mAdapter.cloneUnleashedAlarmModels), "ALARMS_Logs.txt");
                            share();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, getString(R.string.yes_label), getString(R.string.no_label));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            deleteCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            leftBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            rightBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            emailText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            emailCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
        }
    }

    /**
     * Asks for read and write external storage together under request code 1010, which
     * onRequestPermissionsResult matches. If both are already granted, it goes straight to the
     * share confirmation.
     */
    private void checkStoragePermission() {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
            onShareClickHandling();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1010);
        }
    }

    /**
     * Handles only request 1010 from checkStoragePermission. Sharing continues only when neither
     * permission was denied. Otherwise it shows an explanation or a route to the app's settings.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {

        Log.e("onRequestResult", "onRequestPermissionsResult");

        if (requestCode == 1010) {
            // An interrupted request delivers empty arrays and changes nothing.
            if (permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            // Indexes 0 and 1 follow the order of the array passed to requestPermissions: read
            // first, then write.
            if ((grantResults[0] != PackageManager.PERMISSION_DENIED) && (grantResults[1] != PackageManager.PERMISSION_DENIED)) {
                // all permission granted
                onShareClickHandling();
            } else {
                // user has not given all permission
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // The system still allows a rationale, meaning the user denied without
                    // choosing not to be asked again, so only an explanatory alert is shown.
                    Log.e("not granted", "if");
                    showMessageAlert(NotificationListActivity.this, null, "Storage permission is required to share Notification.", false, getString(R.string.ok_button_label));
                } else {
                    // No rationale is allowed, which includes the never-ask-again case. A Snackbar
                    // offers a Settings action that opens this app's details screen, where the
                    // permission can still be granted.
                    Log.e("not granted", "never ask clicked");
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Storage permission is required to share Notification.", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(myAppSettings);
                                }
                            });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    View snackbarView = mSnackbar.getView();
                    // Looks up the Snackbar's own text view so the message can wrap to three lines
                    // instead of being cut short.
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setMaxLines(3);
                    mSnackbar.show();
                }
            }
        }
    }


    /**
     * Back first leaves edit mode if it is on. Only a second press leaves the screen, along the
     * same dashboard-or-finish path as Done.
     */
    @Override
    public void onBackPressed() {

        if (isEdit) {
            isEdit = false;
            mAdapter.enableDisableSwipe(false);
            doneText.setVisibility(View.VISIBLE);
            editText.setText("Edit");
            deleteLayout.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mAdapter.cloneUnleashedAlarmModels.clear();
            deleteCount(mAdapter.cloneUnleashedAlarmModels.size());
        } else {

            if (!dashboardNavigation) {
                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                PubNubConfig.getInstance().saveRemoteObject(networkObj);
                launchRemoteDashboard(networkObj);
            } else {
                if (isDashBoardneedToRefreshed) {
                    setResult(Activity.RESULT_OK);
                    isDashBoardneedToRefreshed = false;
                }
                finish();
            }
        }
    }

    /**
     * Makes the given network current in both stores, sets the carousel type to 1, and zeroes the
     * badge count for the network's channel. It then starts the dashboard as a new task that
     * clears the existing one, and finishes this activity. Callers save networkObj before calling,
     * and this method saves it again.
     */
    protected void launchRemoteDashboard(RemoteNetwork remoteNetwork) {
        dismissProgressIndicator();
        UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(remoteNetwork);
        PubNubConfig.getInstance().saveRemoteObject(remoteNetwork);
        UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
        // Badge counts are keyed by channel name, so the count is reset only when a channel is
        // known.
        if (remoteNetwork != null && remoteNetwork.getChannelName() != null) {

            UnleashedPreferenceManager.getInstance().setBadgeCount(remoteNetwork.getChannelName(), 0);
        }
        Intent intent = new Intent(this, DashboardDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the analytics event for choosing a notification to go to the AP details screen.
     */
    public void log() {
        sendAnalyticsEvent("Notification Selection", "User selected a notification to go to the AP details screen", "User selected a notification to go to the AP details screen");
    }

    /**
     * Shows the number of selected alarms on both the delete and email counters and colours the
     * delete bar by it. Any count above 0 puts all seven views in the active delete colour; 0 puts
     * them in the inactive colour. The parameter shadows the count field, which this method does
     * not touch.
     */
    public void deleteCount(int count) {
        deleteCount.setText(String.valueOf(count));
        emailCount.setText(String.valueOf(count));
        if (count > 0) {

            deleteText.setTextColor(getResources().getColor(R.color.deleteColor));
            emailText.setTextColor(getResources().getColor(R.color.deleteColor));
            deleteCount.setTextColor(getResources().getColor(R.color.deleteColor));
            emailCount.setTextColor(getResources().getColor(R.color.deleteColor));
            leftBrace.setTextColor(getResources().getColor(R.color.deleteColor));
            rightBrace.setTextColor(getResources().getColor(R.color.deleteColor));
            deleteAllText.setTextColor(getResources().getColor(R.color.deleteColor));


        } else {
            deleteText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            deleteCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            emailText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            emailCount.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            leftBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            rightBrace.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
            deleteAllText.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
        }
    }

    /**
     * Unchecks every alarm in the backing list. Does nothing when the list is null or empty.
     */
    private void clearCheckedProperty() {
        if (unleashedAlarmModels != null && unleashedAlarmModels.size() > 0) {
            for (RMFUnleashedAlarmModel unleashedAlarmModel : unleashedAlarmModels) {
                unleashedAlarmModel.setIschecked(false);
            }
        }
    }

    /**
     * Clears the mesh status and cookies, then opens Login with notificationModel under the same
     * key onCreate reads. The model may be null when the screen was not opened from a
     * notification. The task is cleared so back cannot return here.
     */
    @Override
    protected void moveToLogin() {
        UnleashedPreferenceManager.getInstance().setMeshEnableStatus("");
        RMFConnectionManager.getInstance().clearCookies(this);
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("fromNotification", notificationModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        startActivity(intent);
        finish();
    }

    /**
     * Leaves the screen when the number of selected alarms equals the adapter's row count, which
     * means every row was chosen for deletion. With 3 of 3 selected it navigates; with 2 of 3 it
     * stays. With no selection and an empty adapter, 0 equals 0, so it navigates as well.
     */
    private void isAlarmAvailable() {

        Log.e("mAdapter.size ", String.valueOf(mAdapter.cloneUnleashedAlarmModels.size()));
        Log.e("mAdapter.count ", String.valueOf(mAdapter.getCount()));
        if (mAdapter.cloneUnleashedAlarmModels.size() == mAdapter.getCount()) {
            if (!dashboardNavigation) {
                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(networkObj);
                PubNubConfig.getInstance().saveRemoteObject(networkObj);
                launchRemoteDashboard(networkObj);
            } else {
                if (isDashBoardneedToRefreshed) {
                    setResult(Activity.RESULT_OK);
                    isDashBoardneedToRefreshed = false;
                }
                finish();
            }
        }
    }

    /**
     * Only RESULT_OK from the AP detail request marks the dashboard for refresh. Any other result
     * clears the flag, so only the latest result counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == Constants.DASHBOARD_AP_DETAIL_REQUEST) && (resultCode == Activity.RESULT_OK)) {
            isDashBoardneedToRefreshed = true;
        } else {
            isDashBoardneedToRefreshed = false;
        }
    }

    /**
     * Writes dataToWrite to fileName inside an Unleashed folder on external storage, replacing any
     * existing file. Returns true only when the write completed. Returns false if the folder or
     * file cannot be created, or on a logged IOException.
     */
    public boolean writeToFile(String dataToWrite, String fileName) {
        FileOutputStream outPutStream = null;
        OutputStreamWriter outPutStreamWriter = null;
        boolean write = false;
        // The leading "" makes the File value join as a string. The trailing separator marks the
        // folder that fileName is placed in.
        String filePath = "" + Environment.getExternalStorageDirectory() +
                File.separator + "Unleashed" + File.separator;

        Log.d(TAG, "Dumping " + fileName + " At : " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "Error: Failed to Create Log Directory");
                return write;
            } else {
                Log.i(TAG, "Log Directory Created Trying to Dump Logs");
            }
        } else {
            Log.i(TAG, "Log Directory Exist Trying to Dump Logs");
        }
        try {

            File fileWrite = new File(filePath, fileName);

            // The old file is deleted first because createNewFile returns false when the file
            // already exists.
            if (fileWrite != null && fileWrite.exists()) {
                fileWrite.delete();
            }
            if (fileWrite == null || !fileWrite.createNewFile()) {
                Log.e(TAG, "Error: Failed to Create Log File");

            } else {
                outPutStream = new FileOutputStream(fileWrite);
                // The writer uses the platform default charset.
                outPutStreamWriter = new OutputStreamWriter(outPutStream);
                // Writer.append writes the text "null" if dataToWrite is null.
                outPutStreamWriter.append(dataToWrite);
                outPutStreamWriter.close();
                outPutStream.flush();
                outPutStream.close();
                write = true;

            }

        } catch (IOException exception) {
            Log.e("Exception", "Error: File write failed: " + exception.toString());
            exception.fillInStackTrace();
        }
        return write;
    }

    /**
     * Attaches ALARMS_Logs.txt from the folder writeToFile uses. The file is shared as a content
     * URI from the FileProvider with this authority, so the receiving app reads it through the
     * provider rather than the raw path.
     */
    private void attachFile(Intent emailIntent) {
        String[] filelocation = new String[2];
        ArrayList<Uri> uris = new ArrayList<>();
        String filePath = "" + Environment.getExternalStorageDirectory() +
                File.separator + "Unleashed" + File.separator;
        filelocation[0] = filePath + "ALARMS_Logs.txt";

        File file = new File(filelocation[0]);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider.
        Uri uri = FileProvider.getUriForFile(this, "com.cydebex.unleashed.provider", file);
        uris.add(uri);
        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of URIs, even for a single
        // file.
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }

    /**
     * Opens a chooser for sending the alarm file. Under social login the subject and body name the
     * current remote network; otherwise they use the stored system name.
     */
    public void share() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // A wildcard type lets any app that accepts multiple streams appear in the chooser, not
        // only mail clients.
        emailIntent.setType("*/*");
        // The grant flags let the chosen app open the content URI that attachFile adds.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String systemName = null;
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

            systemName = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getNetworkName();
        } else {
            systemName = UnleashedPreferenceManager.getInstance().getSystemName();

        }
        String subject = "Unleashed Alarm logs for " + systemName;
        String emailBody = "Here are the Alarm logs for " + systemName;
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

        attachFile(emailIntent);
        startActivity(Intent.createChooser(emailIntent, "email_alarms"));
    }

    /**
     * Starts the role check for networkUserName through the inherited logRequest.
     */
    private void getUserRoleType() {
        logRequest(true, networkUserName);
    }

    /**
     * Reloads the alarm list whenever the inherited flow calls this method.
     */
    @Override
    public void enableSettingIcon() {
        populateNotificationAlarmList();
    }

    /**
     * Parses the XML role reply with SAX. An xmsg element whose authrc is not "success" marks the
     * user as blocked. An ext-local-auth element with a missing or non-success authrc marks no
     * access, and a privilege of "ro" sets the user type to readOnly. Role views are then
     * refreshed, and the list loads only if neither flag is set. Failures show an alert through
     * logRequestFailure, whose OK finishes the screen.
     */
    @Override
    public void logRequestHandler(String result) {
        SAXParserFactory spf;
        SAXParser sp;
        XMLReader xr;
        try {
            spf = SAXParserFactory.newInstance();
            sp = spf.newSAXParser();

            DefaultHandler xmlhandler = new DefaultHandler() {

                // External entities are never loaded; each resolves to empty content.
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws
                        SAXException {
                    // Compared without case. The flag is cleared only when an xmsg with "success"
                    // arrives; otherwise it keeps its value from an earlier reply.
                    if ((qName != null) && qName.equalsIgnoreCase("xmsg")) {
                        if (attributes.getValue("authrc").equalsIgnoreCase("success")) {
                            isBlocked = false;
                        } else {
                            isBlocked = true;
                            // runOnUiThread keeps the dialog on the main thread, whichever thread
                            // the parse runs on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressIndicator();
                                    logRequestFailure("You are blocked on this Network. Please ask an Administrator to unblock you.");
                                }
                            });


                        }
                    }
                    if ((qName != null) && qName.equalsIgnoreCase("ext-local-auth")) {
                        if (!TextUtils.isEmpty(attributes.getValue("authrc"))) {
                            if (attributes.getValue("authrc").equalsIgnoreCase("success")) {

                                isNetworkNotAccess = false;
                            } else {
                                isNetworkNotAccess = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressIndicator();
                                        logRequestFailure("You do not have the access to this network. Please contact the administrator. ");
                                    }
                                });

                            }
                        } else {
                            isNetworkNotAccess = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressIndicator();
                                    logRequestFailure("You do not have the access to this network. Please contact the administrator. ");
                                }
                            });
                        }

                        // Only "ro" changes the stored user type. Other privilege values leave it
                        // as it was.
                        if (!TextUtils.isEmpty(attributes.getValue("privilege"))) {
                            Log.e("Privillege Type", " ------->" + attributes.getValue("privilege"));
                            if (attributes.getValue("privilege").equalsIgnoreCase("ro")) {
                                UnleashedPreferenceManager.getInstance().setUserType("readOnly");
                            }
                        }

                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {

                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {

                }
            };

            xr = sp.getXMLReader();
            xr.setContentHandler(xmlhandler);
            InputSource is = new InputSource();
            is.setEncoding("UTF-8");
            is.setCharacterStream(new StringReader(result));

            // ParserConfigurationException and SAXException are caught and ignored below, leaving
            // both flags at whatever values they held before.
            sp.parse(is, xmlhandler);
        } catch (ParserConfigurationException e) {
        } catch (SAXException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after parsing so a readOnly user type set above shows up in the visible controls.
        if (editText != null && editText.getRootView() != null) {
            AlarmsRoleManagement.getInstance().updateRoleView(editText.getRootView(), this);
        }
        // Both flags must be false. A blocked or no-access user never gets the list, only the
        // alert queued during parsing.
        if (!isBlocked && !isNetworkNotAccess) {

            populateNotificationAlarmList();
        }
    }

    /**
     * Shows the failure message with an OK button that finishes the activity, so the user cannot
     * stay on a network they may not use.
     */
    @Override
    public void logRequestFailure(String message) {
        showMessageAlert(this, null, message,
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        finish();
                    }
                }, getString(R.string.ok_button_label));

    }
}
