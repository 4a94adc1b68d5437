/*
 * Shows the user's saved remote networks as a pull-to-refresh list and lets the user pick, rename,
 * relocate, delete or add one, or open a map of them. On creation it loads the list through
 * CognitoDAOManager: the getRemoteNetworkDataSet path after a session check when the internet
 * check passes, or initAwsDataSet when it fails. For every network it then fires a log request and
 * a dashboard request, and their callbacks fill versionMap, isBlockedMap, privilegeMap and each
 * network's reachability flags. A row tap reads those maps to refuse entry or to save the
 * selection and open a dashboard activity. The rename dialog, the location-permission requests,
 * the location-settings prompt and the place picker share the pending fields
 * latitute_save_cognito, longituite_save_cognito and Address_saveCognito, while flags such as
 * addNetworkclicked tell onActivityResult which action to resume.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.ClientAttributes;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOfflineAPListUsingDashBoardRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.sns.SNSHelper;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.SelectRemoteNetworkAdapaterSwipe;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.location.LocationHelper;
import com.cydebex.unleashed.model.MapSubject;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.SocialAccountManager;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.NetworkPrivilege;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.IOException;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import se.simbio.encryption.Encryption;

public class SelectRemoteNetworkActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SelectRemoteNetworkAdapaterSwipe.RowActionListener {
    /**
     * Shows the adapter's row count in parentheses, for example "(3)"; it is rewritten after every
     * fetch and delete.
     */
    private TextView select_network_count;
    private LinearLayout add_network_view_one;
    /**
     * Set to 2 in onCreate; onActivityResult never compares against it.
     */
    int FILTER_REQUEST_CODE;
    /**
     * Read from the FROM_DASHBOARD extra; it changes how back navigation and row selection leave
     * this screen.
     */
    private boolean fromDashboard;
    private ListView network_listview;
    private RelativeLayout networks_available_view;
    public SelectRemoteNetworkAdapaterSwipe adapter;
    private RelativeLayout no_networks_view;
    private TextView location_name;
    private LocationHelper locationHelper;
    private ImageView add_network_view_two;
    private ImageView back_btn;
    private TextView logout_text;
    /**
     * Networks keyed by network name, replaced wholesale by each successful fetch; the adapter,
     * the map screen and the request callbacks all read this same instance.
     */
    public HashMap<String, RemoteNetwork> networkDataSet;
    /**
     * Together with responsetList, gates the per-network status requests: requests go out only
     * when both maps are empty. In this class both maps are only ever created empty.
     */
    private HashMap<RMFAPIBaseResponse.ErrorCallback, String> errorList;
    private HashMap<RMFAPIBaseResponse.SuccessCallback, String> responsetList;
    /**
     * Set to 1 in onCreate; onActivityResult uses it to route place-picker results apart from the
     * generic refetch case.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE;
    /**
     * Holds the rename dialog built by updateNetworkName so later callbacks can dismiss it.
     */
    private Dialog dialog;
    private SwipyRefreshLayout networkSwipeRefreshWidget;
    private final Handler handler = new Handler();
    /**
     * Formats coordinates to six decimals with English symbols, so the decimal separator is always
     * '.' and the output parses back with Double.parseDouble whatever the device locale.
     */
    DecimalFormat numberFormat;
    private Location currentlocation;
    /**
     * Address shown when the rename dialog opened; the save button compares the edited address
     * against it to decide whether an unchanged name still needs an update.
     */
    private String oldAddressNetwork;
    private View layout;
    /**
     * From the NONETWORKCHECK extra; when true and the list comes back empty, the user is offered
     * to add the Unleashed network they are connected to.
     */
    private boolean popUpChecklabel;
    private PopupWindow popup;
    /**
     * From the throughManage extra and forwarded unchanged to the dashboard and map activities.
     */
    private boolean throughManage;
    /**
     * From the is_Blocked extra; when the screen was opened from a dashboard it forces a carousel
     * dashboard launch on back and on reselection.
     */
    private boolean isBlocked;
    /**
     * Set when the location-settings prompt was raised for the "use current location" action, so
     * the settings result (request 2000) resumes that action.
     */
    private boolean isUsedCurrentLocationTextclicked;
    /**
     * Set when the location-settings prompt was raised for adding a network; addNetwork clears it.
     */
    private boolean addNetworkclicked;
    /**
     * True only between onResume and onPause; fetch callbacks switch the request engine to PUBNUB
     * only while it is true.
     */
    private boolean isProtocolNeedToChange;
    /**
     * Channel name to block message, filled when a log response's xmsg authrc is not "success"; a
     * row whose channel has an entry cannot be opened.
     */
    public HashMap<String, String> isBlockedMap = new HashMap<>();
    /**
     * Channel name to firmware version string; each fetch seeds it with "" for every channel and
     * log responses overwrite the value.
     */
    public HashMap<String, String> versionMap = new HashMap<>();
    /**
     * Channel name to the privilege parsed from ext-local-auth; it drives both the "failed" access
     * refusal and the read-only user type.
     */
    public HashMap<String, NetworkPrivilege> privilegeMap = new HashMap<>();
    /**
     * Pending coordinates for the network being edited; 0.0 means none, and the update callback
     * copies them onto the old entry only when both are non-zero.
     */
    Double latitute_save_cognito = 0.0;
    Double longituite_save_cognito = 0.0;
    /**
     * Network currently chosen; it starts from the stored current remote object so that returning
     * here keeps the earlier choice highlighted.
     */
    private RemoteNetwork selectedRemoteObject;
    /**
     * Name of the network that was selected when the screen opened; movingToDashoard compares the
     * new choice against it, ignoring case.
     */
    private String prevoiusSelNetworkName = "";
    /**
     * Request code for the map screen; a RESULT_OK from it finishes this activity too.
     */
    private int MAPVIEW_REQUEST_CODE = 77;
    /**
     * Registered in onResume and unregistered in onPause, so badge updates arrive only while the
     * screen is in the foreground.
     */
    private BadgeCountReceiver badgeCountReceiver = new BadgeCountReceiver();

    /**
     * Refreshes the announcement badge when the announcement-count broadcast arrives.
     */
    private class BadgeCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action, so this check matches the filter
            // used in onResume.
            if (intent.getAction().equals("com.cydebex.unleashed.intent.action.UPDATE_ANNOUNCEMENT_BADGE_COUNT")) {
                updateBadgeCount();
            }
        }
    }

    /**
     * Returns the on-screen bounds of a view, with the bottom pushed 12 pixels below the view, or
     * null for a null view or a failed position lookup. Example: a 40x30 view at (100,50) gives
     * left 100, top 50, right 140, bottom 92.
     */
    public static Rect locateView(View v) {
        Rect location = null;
        int[] loc_int = new int[2];
        if (v != null) {
            try {
                v.getLocationOnScreen(loc_int);
            } catch (NullPointerException e) {
                return location;
            }
            location = new Rect();
            location.left = loc_int[0];
            location.top = loc_int[1];
            location.right = location.left + v.getWidth();
            // The extra 12 pixels leaves a gap below the anchor, so a popup placed at this bottom
            // does not touch it.
            location.bottom = location.top + v.getHeight() + 12;
        }
        return location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows a later fetch callback to switch the engine to PUBNUB; onPause clears it so a
        // fetch finishing in the background does not switch it.
        isProtocolNeedToChange = true;
        initCognitoManager();
        // Each resume puts the request engine back to HTTP with asynchronous calls; a successful
        // fetch with social login may switch it to PUBNUB with synchronous calls again.
        RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        registerReceiver(badgeCountReceiver, new IntentFilter("com.cydebex.unleashed.intent.action.UPDATE_ANNOUNCEMENT_BADGE_COUNT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isProtocolNeedToChange = false;
        // Matches the registerReceiver in onResume; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(badgeCountReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location API client that onCreate builds through buildGoogleApiClient.
        locationHelper.disconnectApiClient();
    }

    private void initCognitoManager() {
        // Runs on every resume, so the Cognito sync manager is configured before any fetch or
        // update this screen starts.
        CognitoSyncAppManager.init(this, "YOUR_COGNITO_IDENTITY_POOL_ID", AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_network_list);
        // Besides the views and listeners, onCreate fixes the request codes and the coordinate
        // format, reads the navigation extras, restores the previous selection, starts the first
        // load and handles an invitation passed in the intent.
        setScreenName("Remote Network selection");
        (findViewById(R.id.menuButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupWindow((ImageView) findViewById(R.id.menuButton));
            }
        });
        // Marks the dashboard as not loaded; onRowClicked sets it back to true once a network is
        // chosen.
        UnleashedPreferenceManager.getInstance().setDashLoaded(false);
        responsetList = new HashMap<RMFAPIBaseResponse.SuccessCallback, String>();
        PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
        FILTER_REQUEST_CODE = 2;
        // English symbols keep '.' as the decimal separator, so a formatted coordinate such as
        // 12.3456789 becomes "12.345679" and parses back without error.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        numberFormat = new DecimalFormat("#.000000", symbols);
        errorList = new HashMap<RMFAPIBaseResponse.ErrorCallback, String>();
        // Clearing the pending address here means a rename saved before any address was loaded
        // sends an empty address rather than a stale one.
        Address_saveCognito = null;
        oldAddressNetwork = null;
        fromDashboard = getIntent().getBooleanExtra("FROM_DASHBOARD", false);
        popUpChecklabel = getIntent().getBooleanExtra("NONETWORKCHECK", false);
        throughManage = getIntent().getBooleanExtra("throughManage", false);
        isBlocked = getIntent().getBooleanExtra("is_Blocked", false);
        add_network_view_one = (LinearLayout) findViewById(R.id.add_network_view_one);
        add_network_view_two = (ImageView) findViewById(R.id.add_network_view_two);
        location_map = (TextView) findViewById(R.id.location_map);
        no_networks_view = (RelativeLayout) findViewById(R.id.no_networks_view);
        logout_text = (TextView) findViewById(R.id.logout_text);
        select_network_count = (TextView) findViewById(R.id.select_network_count);
        select_network_count.setVisibility(View.VISIBLE);
        networkSwipeRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.swipeyrefreshlayout);
        add_network_view_one.setOnClickListener(this);
        add_network_view_two.setOnClickListener(this);
        location_map.setOnClickListener(this);
        networkSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);


        // Created before any location action and connected at the end of onCreate; onDestroy
        // disconnects it.
        locationHelper = new LocationHelper(this);

        networkSwipeRefreshWidget.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only the top pull refreshes; without internet the spinner is stopped here,
                // because fetchNetworks is the call that would stop it otherwise.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    networkSwipeRefreshWidget.setRefreshing(true);
                    isInternetAvailable(new OnResolvecallback() {
                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable) {
                                fetchNetworks();

                            } else {
                                networkSwipeRefreshWidget.setRefreshing(false);
                                showErrorDialog(getString(R.string.internetConnectivityError));
                            }
                        }
                    });
                }
            }
        });
        networks_available_view = (RelativeLayout) findViewById(R.id.networks_available_view);
        network_listview = (ListView) findViewById(R.id.nework_list);
        // The footer is added before setAdapter, as ListView expects for header and footer views.
        View footer = LayoutInflater.from(getApplicationContext()).inflate(R.layout.footer_view, network_listview, false);
        network_listview.addFooterView(footer);

        adapter = new SelectRemoteNetworkAdapaterSwipe(this);
        network_listview.setAdapter(adapter);
        // networkDataSet is still null at this point, so the list starts empty until a fetch
        // callback replaces it.
        adapter.setNetworkList(networkDataSet);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        logout_text.setOnClickListener(this);
        updateBadgeCount();
        /***Initializing remote object and network name in case of backnavigation through this activity for selecting the selected network option*/

        selectedRemoteObject = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
        // Highlights the stored network when the list fills, so returning from a dashboard keeps
        // the current choice marked.
        adapter.setSelcetion(selectedRemoteObject);
        if (selectedRemoteObject != null && selectedRemoteObject.getNetworkName() != null)
            prevoiusSelNetworkName = selectedRemoteObject.getNetworkName();

        adapter.notifyDataSetChanged();
        select_network_count.setText("(" + adapter.getCount() + ")");
        // Announcement topic subscription is made only for social logins with a non-empty stored
        // topic.
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !UnleashedPreferenceManager.getInstance().getAnnounceMentTopic().equals("")) {
            subScribeToAnnouncementTopic(UnleashedPreferenceManager.getInstance().getAnnounceMentTopic());
        }

        // The progress dialog is dismissed either by the fetch callback or by the offline branch
        // below.
        showProgressDialog("Please wait while loading remote networks");
        isInternetAvailable(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {
                if (isResolvable) {
                    fetchNetworks();

                } else {
                    // Without internet it still loads through initAwsDataSet and shows the
                    // connectivity error on top of whatever that produces.
                    fetchNetworksWithoutIntenet();
                    showErrorDialog(getString(R.string.internetConnectivityError));
                    dismissProgressIndicator();
                }
            }
        });
        // Checked after the list load starts, so an invitation alert can show while the networks
        // are still loading.
        handleEncryptMsg();
        // The location client is built last; the permission and location paths use it only after a
        // user action.
        locationHelper.buildGoogleApiClient();
    }


    /**
     * Subscribing to Announcement topic
     *
     * @param anouncementTopic
     */
    public void subScribeToAnnouncementTopic(final String anouncementTopic) {

        // The SNS subscription runs on its own thread so the call stays off the UI thread; its
        // outcome is not reported back.
        Thread backThread = new Thread() {

            public void run() {
                SNSHelper.getInstance(SelectRemoteNetworkActivity.this).subscribeToTopic(anouncementTopic);

            }
        };
        backThread.start();

    }

    /**
     * Pending address for the rename dialog; filled from the stored address, from reverse
     * geocoding, from the current location or from the place picker, and sent with the update.
     */
    private String Address_saveCognito;

    /**
     * After a session check, sends the old name, new name, pending coordinates and address to
     * CognitoDAOManager.updateRemoteNetwork. On success the returned record replaces the old key
     * in networkDataSet; on failure a retry dialog is offered. A failed token refresh ends in
     * authenticationFailure.
     */
    private void updateNetworkOnCognito(final RemoteNetwork remoteNetwork, final String newName, final String Address_saveCognito) {

        SocialAccountManager.getInstance(SelectRemoteNetworkActivity.this).checkForSessionExpiry(new GoogleSignInManager.sessionExpiryCheckCallback() {
            @Override
            public void onTokenRefreshedSuccess() {
                CognitoDAOManager.getInstance(resolveHandler).updateRemoteNetwork(new CognitoDAOManager.CognitoRemoteNetworkDeleteOrUpdateInterface() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> network) {

                        dismissProgressIndicator();
                        RemoteNetwork updatedObj = network.get(newName);
                        RemoteNetwork prevObj = networkDataSet.get(remoteNetwork.getNetworkName());
                        RemoteNetwork network1 = network.get(latitute_save_cognito);
                        RemoteNetwork network2 = network.get(longituite_save_cognito);
                        // The record returned by the store is given the new name and the runtime
                        // status of the entry being replaced: processed flags, reachability,
                        // down-AP count, channel and topic, so the row keeps its status without a
                        // new request.
                        updatedObj.setNetworkName(newName);
                        updatedObj.setAPIProcessed(prevObj.isAPIProcessed());
                        updatedObj.setLoginAPIProcessed(prevObj.isLoginAPIProcessed());
                        updatedObj.setNetworkReachable(prevObj.isNetworkReachable());
                        updatedObj.setNumberofApDown(prevObj.getNumberofApDown());
                        updatedObj.setChannelName(prevObj.getChannelName());
                        updatedObj.setTopicName(prevObj.getTopicName());

                        // Coordinates of 0.0 mean that no location was chosen, so the stored
                        // coordinates and address are left as they were.
                        if (latitute_save_cognito != 0.0 && longituite_save_cognito != 0.0) {
                            prevObj.setLongitude(Double.toString(longituite_save_cognito));
                            prevObj.setLattitude(Double.toString(latitute_save_cognito));
                            prevObj.setAddress(Address_saveCognito);
                        }

                        networkDataSet.remove(remoteNetwork.getNetworkName());
                        networkDataSet.remove(remoteNetwork.getLattitude());
                        networkDataSet.remove(remoteNetwork.getLongitude());
                        networkDataSet.remove(remoteNetwork.getAddress());
                        // The entry is stored under the new name, so later lookups by name,
                        // including the request callbacks, find the renamed network.
                        networkDataSet.put(newName, updatedObj);
                        adapter.setNetworkList(networkDataSet);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Exception dataException) {
                        dismissProgressIndicator();

                        // The list is redrawn from the unchanged map before the retry dialog, so
                        // the row still shows the old name.
                        adapter.setNetworkList(networkDataSet);
                        adapter.notifyDataSetChanged();
                        showUpdateFailureDialog(remoteNetwork, newName, getString(R.string.unable_to_update_network));

                    }
                }, remoteNetwork.getNetworkName(), newName, Double.toString(latitute_save_cognito), Double.toString(longituite_save_cognito), Address_saveCognito);
            }

            @Override
            public void onTokenRefreshFailure() {
                dismissProgressIndicator();
                authenticationFailure();
            }
        }, resolveHandler);

    }

    /**
     * Offers Retry or Cancel after a failed update; Retry repeats the update with the same
     * arguments only when the device is online, otherwise it shows the connectivity error.
     */
    private void showUpdateFailureDialog(final RemoteNetwork remoteNetwork, final String newNetworkName, String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {
                    showProgressDialog("Please wait while updating network.");
                    // Uses the field Address_saveCognito at retry time rather than the value of
                    // the failed attempt, so an address changed meanwhile is sent.
                    updateNetworkOnCognito(remoteNetwork, newNetworkName, Address_saveCognito);

                } else {
                    showErrorDialog(getString(R.string.internetConnectivityError));
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, false, new String[]{getString(R.string.retry_text), getString(R.string.cancel_text)});
    }

    /**
     * Strips the invite link prefix from the text and decrypts the rest with an Encryption
     * instance built from the signed-in user's email. Returns null when the builder reports a
     * missing algorithm or when decryptOrNull cannot decrypt the text.
     */
    private String getDecryptedString(String textToBeDecrypted) throws Exception {
        String decrypted = null;
        String email = UnleashedPreferenceManager.getInstance().getSocialLoginEmail();
        String s = textToBeDecrypted.replace("http://invite.example?", "");
        Log.e("ENCR STRING ", "ENCR STRING " + s);
        byte[] iv = new byte[16]; //initialization vector
        Encryption encryption = null;
        try {
            encryption = Encryption.Builder.getDefaultBuilder(email, email, iv)
                    .setBase64Mode(Base64.NO_WRAP)
                    .build();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        if (encryption != null) {
            decrypted = encryption.decryptOrNull(s);
            Log.e("DECRYPTED STRING ", "DECRYPTED STRING " + decrypted);
        }
        Log.e("DECRYPTED STRING ", "DECRYPTED STRING " + decrypted);
        return decrypted;


    }

    /**
     * Reads the ENCRYPTED_DATA extra, decrypts it, and expects "name=value&name=value": the first
     * value is the network channel and the second a timestamp in milliseconds. An invite older
     * than the limit, or one that fails anywhere in decryption, splitting or number parsing, gets
     * the error message; any other invite gets the accept prompt.
     */
    private void handleEncryptMsg() {       /*****Handling the encrypt msg and decode*/
        String encryptedData = getIntent().getStringExtra("ENCRYPTED_DATA");
        if (encryptedData != null) {
            try {
                String decryptedString = getDecryptedString(encryptedData);
                String[] splittedString = decryptedString.split("&");
                String networkChannel = splittedString[0].split("=")[1];
                String timestamp = splittedString[1].split("=")[1];
                Log.e("timestamp", "timestamp=" + timestamp);
                Log.e("networkChannel", "networkChannel=" + networkChannel);
                // 172800000 ms is 48 hours. Example: with a timestamp of 1000 and a current time
                // of 172801001, the difference is 172800001, which exceeds the limit and shows the
                // error.
                long inivitationExpiry = 172800000l;
                long currentTime = System.currentTimeMillis();
                long differenceBtwnTime = currentTime - Long.parseLong(timestamp);
                if (differenceBtwnTime > inivitationExpiry) { //showing errorneous msg
                    showMessageAlert(this, null, getString(R.string.invite_errorneous_msg), getString(R.string.ok_button_label));
                } else {
                    showInvitationAlert();
                }
            } catch (Exception e) {
                showMessageAlert(this, null, getString(R.string.invite_errorneous_msg), getString(R.string.ok_button_label));
            }
        }
    }

    private void showInvitationAlert() {
        showMessageAlert(this, null, "You have been invited to manage a remote network. If you recognize this invite please press Accept.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }

        }, new String[]{"Accept", "Reject"});
    }

    @Override
    public void onDisconnectionCallback() {
        dismissProgressIndicator();

    }

    /**
     * Same handling as the success path of fetchNetworks, but the data comes from
     * CognitoDAOManager.initAwsDataSet with no session check first; it is used when the startup
     * internet check fails.
     */
    private void fetchNetworksWithoutIntenet() {
        CognitoDAOManager.getInstance(resolveHandler).initAwsDataSet(new CognitoDAOManager.CognitoRemoteNetworkInterface() {
            @Override
            public void onSuccess(HashMap<String, RemoteNetwork> network) {
                // Version and privilege data from an earlier load are dropped, so a network cannot
                // keep an old version or access result after a reload.
                versionMap.clear();
                privilegeMap.clear();
                dismissProgressIndicator();
                networkDataSet = getSortedHashMap(network);
                if (networkDataSet != null) {
                    Iterator iterator = networkDataSet.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        RemoteNetwork obj = networkDataSet.get(name);
                        // Clearing both processed flags puts every row back into the "status not
                        // yet known" state until its requests answer.
                        obj.setAPIProcessed(false);
                        obj.setLoginAPIProcessed(false);
                    }
                    adapter.setNetworkList(networkDataSet);
                    adapter.notifyDataSetChanged();
                }
                // The count is set even when the data set is null, in which case it shows the
                // adapter's current count.
                select_network_count.setText("(" + adapter.getCount() + ")");

                if (networkDataSet != null && networkDataSet.size() > 0) {
                    sucessNetworkNull();

                    // PUBNUB with synchronous calls is selected only for social logins and only
                    // while the screen is resumed.
                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && isProtocolNeedToChange) {
                        RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.PUBNUB);
                        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
                    }
                    if (errorList.size() == 0 && responsetList.size() == 0) {
                        Iterator versionIterator = networkDataSet.keySet().iterator();
                        while (versionIterator.hasNext()) {
                            String name = (String) versionIterator.next();
                            RemoteNetwork obj = networkDataSet.get(name);
                            // Seeding each channel with "" means onRowClicked treats a network as
                            // having no version until its log response supplies one.
                            versionMap.put(obj.getChannelName(), "");
                        }
                        Iterator iterator = networkDataSet.keySet().iterator();
                        while (iterator.hasNext() ){
                            String name = (String) iterator.next();
                            final RemoteNetwork obj = networkDataSet.get(name);
                            obj.setNetworkName(name);
                            isBlockedMap.clear();
                            // Each network gets a log request, whose response reaches
                            // logRequestHandler, and a dashboard request for its disconnected APs;
                            // both run against the same network object.
                            logRequest(true, obj);
                            getDashboarAPIForOfflineAP(obj);
                        }
                    }

                } else {
                    sucessNetworkNotNull();
                }

            }

            @Override
            public void onFailure(Exception dataException) {
                dismissProgressIndicator();
                // Every load failure shows the alert from logoutIfNetworkNotFetched, whose
                // dismissal logs the user out; the list still shows any networks from an earlier
                // load.
                logoutIfNetworkNotFetched();
                if (networkDataSet != null && networkDataSet.size() > 0) {
                    failureNetworkNull();
                } else {
                    failureNetworkNotNull();
                }
            }
        });
    }


    /**
     * Checks the social session first and only then asks CognitoDAOManager.getRemoteNetworkDataSet
     * for the networks. The success callback resets statuses, redraws the list and fires the
     * per-network requests; the failure callback shows the logout alert. A failed token refresh
     * also stops the pull-to-refresh spinner.
     */
    private void fetchNetworks() {
        SocialAccountManager.getInstance(this).checkForSessionExpiry(new GoogleSignInManager.sessionExpiryCheckCallback() {
            @Override
            public void onTokenRefreshedSuccess() {
                CognitoDAOManager.getInstance(resolveHandler).getRemoteNetworkDataSet(new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> network) {
                        versionMap.clear();
                        privilegeMap.clear();
                        dismissProgressIndicator();
                        // The map handed back by getSortedHashMap is the callback's own map
                        // instance, which becomes the shared data set.
                        networkDataSet = getSortedHashMap(network);
                        if (networkDataSet != null) {

                            Iterator iterator = networkDataSet.keySet().iterator();
                            while (iterator.hasNext()) {
                                String name = (String) iterator.next();
                                RemoteNetwork obj = networkDataSet.get(name);
                                obj.setAPIProcessed(false);
                                obj.setLoginAPIProcessed(false);
                            }
                            adapter.setNetworkList(networkDataSet);
                            adapter.notifyDataSetChanged();
                        }
                        select_network_count.setText("(" + adapter.getCount() + ")");

                        if (networkDataSet != null && networkDataSet.size() > 0) {
                            // Despite its name, this shows the list view, because the data set has
                            // at least one network.
                            sucessNetworkNull();

                            if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && isProtocolNeedToChange) {
                                RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.PUBNUB);
                                RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
                            }
                            if (errorList.size() == 0 && responsetList.size() == 0) {
                                Iterator versionIterator = networkDataSet.keySet().iterator();
                                while (versionIterator.hasNext()) {
                                    String name = (String) versionIterator.next();
                                    RemoteNetwork obj = networkDataSet.get(name);
                                    versionMap.put(obj.getChannelName(), "");
                                }
                                Iterator iterator = networkDataSet.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String name = (String) iterator.next();
                                    final RemoteNetwork obj = networkDataSet.get(name);
                                    obj.setNetworkName(name);
                                    isBlockedMap.clear();
                                    logRequest(true, obj);
                                    getDashboarAPIForOfflineAP(obj);
                                }

                            }

                        } else {
                            // Despite its name, this shows the empty state, because no networks
                            // came back.
                            sucessNetworkNotNull();

                        }

                    }

                    @Override
                    public void onFailure(Exception dataException) {
                        dismissProgressIndicator();
                        logoutIfNetworkNotFetched();
                        if (networkDataSet != null && networkDataSet.size() > 0) {
                            failureNetworkNull();
                        } else {
                            failureNetworkNotNull();

                        }

                    }
                });
            }

            @Override
            public void onTokenRefreshFailure() {
                dismissProgressIndicator();

                authenticationFailure();
                networkSwipeRefreshWidget.setRefreshing(false);
            }
        }, resolveHandler);

    }

    /**
     * Shows the empty-state view with the logout link, hides the back button and the list, stops
     * the spinner, and may offer to add the connected network.
     */
    public void sucessNetworkNotNull() {
        no_networks_view.setVisibility(View.VISIBLE);
        logout_text.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.INVISIBLE);
        networks_available_view.setVisibility(View.GONE);
        networkSwipeRefreshWidget.setRefreshing(false);
        isUnleashedResolvablethenshowpopup();
    }

    /**
     * Shows the network list, makes the back button available and hides the logout link and the
     * empty state.
     */
    public void sucessNetworkNull() {
        no_networks_view.setVisibility(View.GONE);
        logout_text.setVisibility(View.INVISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        networks_available_view.setVisibility(View.VISIBLE);
        networkSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Same view state as sucessNetworkNotNull but without offering to add the connected network,
     * since the load failed.
     */
    public void failureNetworkNotNull() {
        no_networks_view.setVisibility(View.VISIBLE);
        logout_text.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.INVISIBLE);
        networks_available_view.setVisibility(View.GONE);
        networkSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Keeps the list visible after a failed reload because networks from an earlier load are still
     * present.
     */
    public void failureNetworkNull() {
        no_networks_view.setVisibility(View.GONE);
        logout_text.setVisibility(View.INVISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        networks_available_view.setVisibility(View.VISIBLE);
        networkSwipeRefreshWidget.setRefreshing(false);
    }


    /**
     * Handles the log request response for one network. A reachable response is parsed as XML to
     * record the firmware version, a non-success authentication as a block message, and the
     * ext-local-auth privilege; any other outcome only passes the reachability result to the
     * adapter.
     */
    @Override
    public void logRequestHandler(String response, boolean reachable, final RemoteNetwork remoteNetwork) {

        // The adapter is first told the network answered; the else branch below overrides this
        // with the real reachability when there is no usable response.
        adapter.loginRequestHandlerForNetworkReachability(true, remoteNetwork);
        if (adapter != null && remoteNetwork != null) {
            if (response != null && reachable == true) {
                try {
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    SAXParser saxParser = factory.newSAXParser();
                    DefaultHandler xmlhandler = new DefaultHandler() {
                        // external entities are never loaded
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }

                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                            if (qName.equalsIgnoreCase("sysinfo")) {
                                String versionNum = attributes.getValue("version-num");
                                // The raw version string is stored even when it is null or empty,
                                // replacing the "" seeded by the fetch.
                                versionMap.put(remoteNetwork.getChannelName(), versionNum);
                                //setting Version Code in sharedPreferenceForOffline
                               if (versionNum != null) {
                                    try {
                                        if (!versionNum.equals("")) {
                                            final String[] versionParts = versionNum.trim().split("\\.");
                                            if (versionParts != null) {
                                                if (versionParts.length >= 2) {
                                                    UnleashedPreferenceManager.getInstance().saveOfflineVersion(remoteNetwork.getChannelName(), versionParts[0]+"."+versionParts[1]);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                            if (qName.equalsIgnoreCase("xmsg")) {
                                String auth = attributes.getValue("authrc");
                                if (auth != null) {
                                    // Any authrc other than "success", ignoring case, blocks the
                                    // row; a missing authrc blocks nothing.
                                    if (!auth.equalsIgnoreCase("success")) {
                                        String message = String.format(getString(R.string.log_request_failed), UnleashedPreferenceManager.getInstance().getSocialLoginEmail());
                                        isBlockedMap.put(remoteNetwork.getChannelName(), message);
                                    }
                                }
                            }


                            if (qName.equalsIgnoreCase("ext-local-auth")) {
                                // A privilege entry is stored for every ext-local-auth element,
                                // even one with no attributes, so later lookups see a non-null
                                // NetworkPrivilege with empty fields.
                                NetworkPrivilege networkPrivilege = new NetworkPrivilege();
                                if (!TextUtils.isEmpty(attributes.getValue("authrc")))
                                    networkPrivilege.setAuthrc(attributes.getValue("authrc"));
                                if (!TextUtils.isEmpty(attributes.getValue("privilege"))) {
                                    networkPrivilege.setPrivilege(attributes.getValue("privilege"));
                                    // The read-only flag is set only when a privilege attribute is
                                    // present: "ro" in any case makes the user read-only, and any
                                    // other value clears it.
                                    remoteNetwork.setIsReadOnlyUser(false);

                                    if (attributes.getValue("privilege").equalsIgnoreCase("ro")) {
                                        remoteNetwork.setIsReadOnlyUser(true);
                                    }
                                }
                                privilegeMap.put(remoteNetwork.getChannelName(), networkPrivilege);
                            }

                        }

                        @Override
                        public void endElement(String uri, String localName, String qName) throws SAXException {
                        }

                        @Override
                        public void characters(char[] ch, int start, int length) throws SAXException {

                        }

                        @Override
                        public void endDocument() throws SAXException {
                        }
                    };
                    XMLReader xr = saxParser.getXMLReader();
                    xr.setContentHandler(xmlhandler);
                    // The response is read from a character stream, so the declared UTF-8 encoding
                    // does not affect how it is decoded.
                    InputSource inputSource = new InputSource();
                    inputSource.setEncoding("UTF-8");
                    inputSource.setCharacterStream(new StringReader(response));
                    saxParser.parse(inputSource, xmlhandler);
                } catch (ParserConfigurationException | SAXException e) {
                    // On a parse error the maps keep whatever was recorded before the failing
                    // element.
                    Log.e("logRequestHandler", "Unable to parse log response", e);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                // Reached for a null response or an unreachable network; the adapter then shows
                // the real reachability.
                adapter.loginRequestHandlerForNetworkReachability(reachable, remoteNetwork);
            }
        }


    }

    /**
     * Returns null for a null map; for any other map it returns that same map instance, so callers
     * keep the iteration order of the map they passed in.
     */
    private HashMap<String, RemoteNetwork> getSortedHashMap(HashMap<String, RemoteNetwork> map) {
        if (map == null) {
            return null;
        } else {
            List<Map.Entry<String, RemoteNetwork>> entryList = new ArrayList<Map.Entry<String, RemoteNetwork>>(map.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, RemoteNetwork>>() {
                @Override
                public int compare(final Map.Entry<String, RemoteNetwork> entry1, final Map.Entry<String, RemoteNetwork> entry2) {
                    return entry2.getKey().compareToIgnoreCase(entry1.getKey());
                }
            });
            return map;
        }
    }

    @Override
    public void onBackPressed() {
        backNavigationHandled();
    }

    /**
     * From a dashboard, leaving is allowed only when the selected network is still in the list: it
     * returns to the carousel dashboard when isBlocked, otherwise it just finishes. An empty list
     * leads to the logout confirmation. When not opened from a dashboard, back always opens the
     * dashboard.
     */
    private void backNavigationHandled() {

        if (fromDashboard) {

            boolean isNetworkExist = false;
            if (networkDataSet != null && networkDataSet.size() > 0) {

                Iterator iterator = networkDataSet.keySet().iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    // Networks are matched by exact name; a network renamed since selection no
                    // longer counts as existing and produces the toast.
                    if (selectedRemoteObject != null && selectedRemoteObject.getNetworkName().equals(name)) {
                        isNetworkExist = true;
                        break;
                    }
                }
                if (isNetworkExist) {
                    if (isBlocked)
                        moveToCrouselDashboard(false, false, false);
                    else
                        finish();
                } else
                    Toast.makeText(this, "Selected network is not available,Please Select any other network.", Toast.LENGTH_SHORT).show();

            } else {
                confirmLogout();
            }
        } else {
            moveToDashboard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_network_view_one:
                // Both add-network views start the same flow; false means that missing permission
                // or GPS does not stop adding the network.
                checkLocationPermission(false);
                break;
            case R.id.add_network_view_two:
                checkLocationPermission(false);
                break;
            case R.id.back_btn:
                backNavigationHandled();
                break;
            case R.id.location_map:
                // The map opens only when networks are loaded; an empty or null data set ignores
                // the tap.
                if (networkDataSet != null && networkDataSet.size() > 0) {
                    launchMapActivity();
                }
                break;
            case R.id.logout_text:
                confirmLogout();
                break;

        }

    }

    /**
     * Checks location permission and GPS before either using the current location
     * (isUserShouldBeStuck true, from the rename dialog) or adding a network (false). A missing
     * permission is requested with code 1011 after an explanation, or with 1010 directly; disabled
     * GPS raises the settings prompt and records which action to resume.
     */
    private void checkLocationPermission(boolean isUserShouldBeStuck) {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Both fine and coarse permission must be granted; missing either one triggers the request
        // for both.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (isUserShouldBeStuck) {
                LocationHelper.locationAlert(this, new LocationHelper.OnClickCallback() {
                    @Override
                    public void onOkClick() {
                        ActivityCompat.requestPermissions(SelectRemoteNetworkActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,}, 1011);
                    }
                });

            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,}, 1010);
            }

        } else {
            if (isUserShouldBeStuck) {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    isUsedCurrentLocationTextclicked = true;
                    // The settings outcome comes back to onActivityResult with request 2000, where
                    // the current-location flag resumes the location flow.
                    locationHelper.requestLocationSetting();

                } else {

                    // A location that has to be requested arrives later through the callback; the
                    // dialog that follows reads currentlocation only after a 2000 ms delay to
                    // leave time for it.
                    if (locationHelper.getLocation() == null) {
                        locationHelper.requestSingleUpdate(new LocationHelper.LocationCallback() {
                            @Override
                            public void onNewLocationAvailable(Location location) {
                                currentlocation = location;
                            }
                        });
                    } else
                        currentlocation = locationHelper.getLocation();
                    dailogCurrentLocationUse(location_name);
                }
            } else {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    addNetworkclicked = true;
                    // The settings outcome for this path also comes back with request 2000; there,
                    // addNetworkclicked leads to addNetwork whether the user enabled GPS or
                    // cancelled.
                    locationHelper.requestLocationSetting();

                } else {
                    addNetwork();
                }
            }

        }
    }

    /**
     * Clears the pending add flag before launching, so a later settings result does not start a
     * second add.
     */
    private void addNetwork() {
        addNetworkclicked = false;
        sendAnalyticsEvent("Remote Network Addition", "User selected Add Network from Network selection screen.", "User selected Add Network from Network selection screen.");


        launchAddNetwork();
    }

    /**
     * Request 1010 comes from the add-network path and 1011 from the current-location path. For
     * 1010, denial still goes on to add the network; for 1011, denial explains the need or points
     * to the app settings, and a grant continues into the GPS check and location fetch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.e("onRequestResult", "onRequestPermissionsResult");
        final LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (requestCode == 1010) {

            // The denial test needs at least two results; a result array with fewer entries takes
            // the granted branch.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                addNetwork();
            } else {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    addNetworkclicked = true;
                    locationHelper.requestLocationSetting();

                } else {
                    addNetwork();
                }
            }
        } else if (requestCode == 1011) {

            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {

                // Names the permission that was refused, preferring the second one when both were,
                // so the rationale check asks about a denied permission.
                String permission = permissions[0];
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    permission = permissions[1];
                }
                // A false rationale answer after a denial means that the system no longer shows
                // the prompt, so the user is sent to the app settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("not granted", "if");
                    //Show a popup to tell user why this permission is required
                    showMessageAlert(SelectRemoteNetworkActivity.this, null, "Location permission is required for fetching current location.", false, getString(R.string.ok_button_label));

                } else {
                    // The rename dialog is closed first so the snackbar on the activity content
                    // can be seen.
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    Log.e("not granted", "never ask clicked");
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Location permission is required for fetching current location.", Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                            myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(myAppSettings);
                        }
                    });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));

                    View v = mSnackbar.getView();
                    TextView tv = (TextView) v.findViewById(R.id.snackbar_text);
                    // Allows up to three lines so the whole message is shown instead of being cut
                    // off.
                    tv.setMaxLines(3);

                    mSnackbar.show();
                }

            } else {

                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    isUsedCurrentLocationTextclicked = true;
                    locationHelper.requestLocationSetting();

                } else {
                    if (locationHelper.getLocation() == null) {
                        locationHelper.requestSingleUpdate(new LocationHelper.LocationCallback() {
                            @Override
                            public void onNewLocationAvailable(Location location) {
                                currentlocation = location;

                            }
                        });
                    } else {
                        currentlocation = locationHelper.getLocation();
                    }
                    dailogCurrentLocationUse(location_name);
                }

            }
        }
    }

    /**
     * Adds a network only when the device is online and the Unleashed base host can be resolved on
     * the current network. AddNetworkActivity is started with request code 5, whose RESULT_OK
     * reaches the generic refetch branch of onActivityResult. An unresolvable host offers the
     * Wi-Fi picker, and an offline device posts UNLEASHED_NOT_RESOLVABLE.
     */
    private void launchAddNetwork() {
        showProgressDialog("Checking Network...");
        if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {

            isUnleashedResolvedIP(new OnResolvecallback() {
                @Override
                public void onCallback(boolean isResolvable) {
                    dismissProgressIndicator();
                    if (isResolvable) {
                        Intent intent = new Intent(SelectRemoteNetworkActivity.this, AddNetworkActivity.class);
                        startActivityForResult(intent, 5);
                    } else {
                        showMessageAlert(SelectRemoteNetworkActivity.this, null, getString(R.string.unleashed_not_resolvable_before_adding), new AlertDialogCallback() {
                            @Override

                            public void positiveCallback(DialogInterface dialog, int id) {
                                Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(settingIntent);
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }

                        }, new String[]{"Yes", "No"});
                    }
                }
            }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
        } else {
            dismissProgressIndicator();

            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);

        }

    }


    @Override
    public void onRowUpdate(int position, final RemoteNetwork remoteNetwork) {
        // When the activity is going away, an open rename dialog and the progress indicator are
        // dismissed before continuing.
        if ((SelectRemoteNetworkActivity.this.isFinishing() || SelectRemoteNetworkActivity.this.isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dismissProgressIndicator();
                dialog.dismiss();
            }
        }
        showProgressDialog("Please wait");
        updateNetworkName(remoteNetwork);

    }

    /**
     * Assigned in onCreate from R.id.location_map; tapping it opens the map screen.
     */
    TextView location_map;

    /**
     * Builds the rename dialog for one network: the name field is prefilled, the pending
     * coordinates start from the stored ones, and the address is filled in asynchronously. Saving,
     * the current-location action and the place picker all work through the shared pending fields,
     * so only one rename dialog should be open at a time.
     */
    public void updateNetworkName(final RemoteNetwork remoteNetwork) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_network_label_dailog);
        dialog.setCancelable(false);
        final TextView btn_yes = (TextView) dialog.findViewById(R.id.btn_yes);
        final TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final EditText network_name_edit_text = (EditText) dialog.findViewById(R.id.network_name_edit_text);
        location_name = (TextView) dialog.findViewById(R.id.location_name);
        LinearLayout currentlocationuse = (LinearLayout) dialog.findViewById(R.id.currentlocationuse);

        network_name_edit_text.setText("");
        // Clearing and then appending places the cursor after the prefilled name.
        network_name_edit_text.append(remoteNetwork.getNetworkName());
        location_name.setText("");
        // An empty stored coordinate counts as 0.0, which the update callback reads as "no
        // location".
        latitute_save_cognito = TextUtils.isEmpty(remoteNetwork.getLattitude()) ? 0.0 : Double.parseDouble(remoteNetwork.getLattitude());
        longituite_save_cognito = TextUtils.isEmpty(remoteNetwork.getLongitude()) ? 0.0 : Double.parseDouble(remoteNetwork.getLongitude());


        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so any error alert appears without the
                // dialog and the edit has to be started again.
                dialog.dismiss();
                if (network_name_edit_text.getText().toString().trim().length() > 0) {
                    // A trimmed name that is already a key is either another network's name, which
                    // is refused, or this network's own name, in which case an update is sent only
                    // if the address changed or no address was known.
                    if (networkDataSet.containsKey(network_name_edit_text.getText().toString().trim())) {

                        if (!network_name_edit_text.getText().toString().trim().equals(remoteNetwork.getNetworkName())) {
                            showMessageAlert(SelectRemoteNetworkActivity.this, null, "A network with this name already exists.", getString(R.string.ok_button_label));
                        } else if (oldAddressNetwork == null || location_name.getText() == null || (!location_name.getText().toString().trim().equals(oldAddressNetwork))) {
                            if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {
                                sendAnalyticsEvent("Remote Network Map", "Remote Network Location edited", "Remote Network Location edited");

                                // Null becomes "", so the update always carries an address string.
                                if (Address_saveCognito == null) {

                                    Address_saveCognito = "";
                                }
                                showProgressDialog("Please wait while updating network.");
                                updateNetworkOnCognito(remoteNetwork, network_name_edit_text.getText().toString().trim(), Address_saveCognito);

                            } else {
                                showErrorDialog(getString(R.string.internetConnectivityError));
                            }
                        }
                    } else {

                        if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {
                            if (Address_saveCognito == null) {
                                Address_saveCognito = "";
                            }
                            showProgressDialog("Please wait while updating network.");
                            updateNetworkOnCognito(remoteNetwork, network_name_edit_text.getText().toString().trim(), Address_saveCognito);

                        } else {
                            showErrorDialog(getString(R.string.internetConnectivityError));
                        }
                    }
                } else {
                    showMessageAlert(
                            SelectRemoteNetworkActivity.this,
                            null,
                            getString(R.string.enter_netrwork_name),
                            getString(R.string.ok_button_label));
                }

            }
        });
        currentlocationuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // true routes through the explanatory permission path and on to the
                // current-location confirmation.
                checkLocationPermission(true);

            }
        });
        location_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the soft keyboard hidden while the place picker is open.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                callPlaceAutocompleteActivityIntent(location_name.getText().toString());

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The dialog is shown and the address lookup started only while the activity is alive;
        // otherwise the progress dialog from onRowUpdate stays up.
        if (!SelectRemoteNetworkActivity.this.isFinishing() && !SelectRemoteNetworkActivity.this.isDestroyed()) {
            dialog.show();
            getAddress(remoteNetwork, new AddressCallback() {
                @Override
                public void onAddress() {
                    dismissProgressIndicator();
                }
            });
        }
    }

    /**
     * Called once by getAddress when its lookup ends, whatever the result.
     */
    public static interface AddressCallback {

        public void onAddress();
    }

    /**
     * On a worker thread, shows the stored address if there is one, otherwise reverse-geocodes the
     * stored coordinates, and records the shown text in oldAddressNetwork and Address_saveCognito.
     * The callback runs after either branch, also when no address can be found.
     */
    private void getAddress(final RemoteNetwork remoteNetwork, final AddressCallback addressCallback) {
        Thread th = new Thread() {
            @Override
            public void run() {
                if (remoteNetwork.getAddress() != null && remoteNetwork.getAddress().length() > 0) {
                    // views may only be changed on the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            location_name.append(remoteNetwork.getAddress());
                        }
                    });
                    // These fields are set on the worker thread right after the UI update is
                    // posted, so the save button sees them before or just after the text appears.
                    oldAddressNetwork = remoteNetwork.getAddress().toString();
                    Address_saveCognito = remoteNetwork.getAddress().toString();
                    addressCallback.onAddress();

                } else {
                    if (remoteNetwork.getLattitude() != null && remoteNetwork.getLongitude() != null && !remoteNetwork.getLattitude().equals("") && !remoteNetwork.getLongitude().equals("")) {
                        try {

                            // The geocoding call runs here on the worker thread; only the view
                            // update goes back to the UI thread.
                            final Address matches = locationHelper.getAddress(Double.parseDouble(remoteNetwork.getLattitude()), Double.parseDouble(remoteNetwork.getLongitude()));
                            if (matches != null) {
                                if (matches.getAddressLine(0) != null) {

                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (location_name != null) {
                                                // The stored address is checked again but this
                                                // branch is entered only when it was empty, so the
                                                // geocoded first address line is what is shown and
                                                // saved.
                                                if (remoteNetwork.getAddress() != null && remoteNetwork.getAddress().length() > 0) {
                                                    location_name.append(remoteNetwork.getAddress());
                                                } else {
                                                    location_name.append(matches.getAddressLine(0));
                                                }
                                            }

                                            if (remoteNetwork.getAddress() != null && remoteNetwork.getAddress().length() > 0) {
                                                oldAddressNetwork = remoteNetwork.getAddress().toString();
                                                Address_saveCognito = remoteNetwork.getAddress().toString();
                                            } else {
                                                oldAddressNetwork = matches.getAddressLine(0);
                                                Address_saveCognito = matches.getAddressLine(0);
                                            }

                                        }
                                    });
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {

                        }
                    }
                    addressCallback.onAddress();
                }
            }
        };
        th.start();
    }

    /**
     * Asks whether to use the device's current location. On Yes, it waits 2000 ms for a pending
     * location update, then reverse-geocodes currentlocation and, when a first address line is
     * found, fills the given text view and sets the pending address and six-decimal coordinates.
     * With no location or address by then, nothing changes.
     */
    public void dailogCurrentLocationUse(final TextView location_name_text) {
        // Clearing the flag first keeps a later location-settings result from reopening this
        // confirmation.
        isUsedCurrentLocationTextclicked = false;
        showMessageAlert(this, null, getString(R.string.unleashed_use_current_location), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                showProgressDialog(getString(R.string.please_wait));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressIndicator();
                        Log.e("getLastLocation", currentlocation + "locatin");
                        if (currentlocation != null) {


                            final Address matches = locationHelper.getAddress(currentlocation.getLatitude(), currentlocation.getLongitude());
                            Log.e("matches1", matches + "matches1");
                            if (matches != null) {
                                Log.e("matches2", matches + "matches2");

                                if (matches.getAddressLine(0) != null) {
                                    Log.e("getAddressLine", matches + "getAddressLine");

                                    System.out.println();
                                    location_name_text.setText("");
                                    location_name_text.append(matches.getAddressLine(0));
                                    // Rounding through numberFormat stores six decimals, matching
                                    // the place-picker path: for example 51.50735095 becomes
                                    // 51.507351.
                                    latitute_save_cognito = Double.parseDouble(numberFormat.format(currentlocation.getLatitude()));
                                    longituite_save_cognito = Double.parseDouble(numberFormat.format(currentlocation.getLongitude()));
                                    Address_saveCognito = matches.getAddressLine(0);
                                }
                            }

                        }

                    }
                }, 2000);
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
                dismissDialog();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{"Yes", "No"});
    }

    /**
     * Asks for confirmation and deletes only when the device is online; the network object is
     * passed on unchanged for a retry.
     */
    private void deleteNetwork(final RemoteNetwork remmotteNetwork) {
        showMessageAlert(this, null, getString(R.string.delete_network_msg), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {
                    showProgressDialog("Please wait while deleting network.");
                    deleteNetworkFromServer(remmotteNetwork);
                } else {
                    showErrorDialog(getString(R.string.internetConnectivityError));
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }

        }, false, new String[]{getString(R.string.yes_title), getString(R.string.no_title)});
    }

    /**
     * Removes the network's subscription topic through UnleashedAWSManager. On success it drops
     * the network locally, refetches the list, sends a delete-network client attribute named by
     * the channel, and confirms the deletion. On failure it offers a retry.
     */
    private void deleteNetworkFromServer(final RemoteNetwork remmotteNetwork) {
        UnleashedAWSManager.getInstance(handler).deleteSubscriptionNetworkTopic(remmotteNetwork, new UnleashedAWSManager.RemoteNetworkCallback() {
            @Override
            public void onSuccess(HashMap<String, RemoteNetwork> remoteNetwork) {
                dismissProgressIndicator();
                // The local removal by name redraws the list at once; the fetchNetworks call that
                // follows then replaces the whole data set from the server.
                networkDataSet.remove(remmotteNetwork.getNetworkName());

                adapter.setNetworkList(networkDataSet);
                adapter.notifyDataSetChanged();
                select_network_count.setText("(" + adapter.getCount() + ")");
                fetchNetworks();
                ClientAttributes mClientAttributes = new ClientAttributes();
                mClientAttributes.setDeleteNetwork(true);
                mClientAttributes.setNetworkName(remmotteNetwork.getChannelName());
                // The outcome of this attribute update is not reported to the user.
                UnleashedAWSManager.getInstance(resolveHandler).favOptionAddDel(mClientAttributes, new UnleashedAWSManager.RemoteNetworkCallback() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> remoteNetwork) {

                    }

                    @Override
                    public void onFailure(Exception ex) {

                    }
                });
                showOkDialogBuilder(getString(R.string.network_deleted_sucessfully), new OnClickCallback() {

                    @Override
                    public void onYesClick() {

                    }

                    @Override
                    public void onNoClick() {

                    }

                    @Override
                    public void onOkClick() {

                        // The empty state is shown only when the map left after the local removal
                        // is empty; the refetch may already have replaced it by then.
                        if (networkDataSet != null && networkDataSet.size() == 0) {
                            no_networks_view.setVisibility(View.VISIBLE);
                            logout_text.setVisibility(View.VISIBLE);
                            back_btn.setVisibility(View.INVISIBLE);
                            networks_available_view.setVisibility(View.GONE);
                            networkSwipeRefreshWidget.setRefreshing(false);
                        }
                    }

                }, getString(R.string.ok_button_label));


            }

            @Override
            public void onFailure(Exception ex) {
                dismissProgressIndicator();
                adapter.setNetworkList(networkDataSet);
                adapter.notifyDataSetChanged();
                showDeleteFailurePopup(getString(R.string.unable_to_delete_network), remmotteNetwork);

            }

        });
    }

    /**
     * Retry repeats the whole server delete for the same network, again only when online.
     */
    private void showDeleteFailurePopup(String message, final RemoteNetwork remmotteNetwork) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (RMFWiFiManagerController.getInstance().isOnline(SelectRemoteNetworkActivity.this)) {
                    showProgressDialog("Please wait while deleting network.");
                    deleteNetworkFromServer(remmotteNetwork);
                } else {
                    showErrorDialog(getString(R.string.internetConnectivityError));
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }

        }, false, new String[]{getString(R.string.retry_text), getString(R.string.cancel_text)});

    }


    @Override
    public void onRowDelete(int position, RemoteNetwork remoteNetwork) {
        deleteNetwork(remoteNetwork);
    }

    /**
     * Refuses the row when the log response marked it blocked, or when its privilege authrc is
     * "failed" in any case; otherwise it saves the choice, stores version data and opens the
     * matching dashboard. The block check comes first, so a blocked network shows the block
     * message even when its privilege also failed.
     */
    @Override
    public void onRowClicked(int pos, final RemoteNetwork remoteNetwork) {

        /*****Checking the network for blocked on remote*/
        if (isBlockedMap != null && remoteNetwork != null && remoteNetwork.getChannelName() != null && isBlockedMap.containsKey(remoteNetwork.getChannelName())) {
            showMessageAlert(this, null, "You are blocked on this Network. Please ask an Administrator to unblock you.", new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{getString(R.string.ok_button_label)});

        } else if (remoteNetwork != null && !TextUtils.isEmpty(remoteNetwork.getChannelName()) && privilegeMap != null && privilegeMap.get(remoteNetwork.getChannelName()) != null
                && !TextUtils.isEmpty(privilegeMap.get(remoteNetwork.getChannelName()).getAuthrc()) && privilegeMap.get(remoteNetwork.getChannelName()).getAuthrc().equalsIgnoreCase("failed")) {
            showMessageAlert(this, null, "You do not have the access to this network. Please contact the administrator. ", new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{getString(R.string.ok_button_label)});
        } else {
            UnleashedPreferenceManager.getInstance().setDashLoaded(true);
            this.selectedRemoteObject = remoteNetwork;
            adapter.setNetworkList(networkDataSet);
            adapter.setSelcetion(remoteNetwork);
            adapter.notifyDataSetChanged();
            // A network counts as having a version when versionMap holds a non-empty string for
            // its channel, even one without a dot.
            boolean isVersionAvailable;
            try {
                String version = versionMap.get(remoteNetwork.getChannelName());
                if (version != null && !version.equals("")) {
                    isVersionAvailable = true;
                    final String[] versionParts = version.trim().split("\\.");
                    if(versionParts!= null){
                        if(versionParts.length >= 2){
                            UnleashedPreferenceManager.getInstance().setAPSystemVersiom(versionParts[0]+"."+versionParts[1]);
                            UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(version);
                            UnleashedPreferenceManager.getInstance().setCurrentAPVersion(versionParts[0]+"."+versionParts[1]);
                        }
                    }
                } else
                    isVersionAvailable = false;

            } catch (Exception e) {
                isVersionAvailable = false;
            }
            // With neither request processed yet, the status is unknown and the network is treated
            // as reachable; otherwise the reachability flag set by the callbacks decides.
            if (!remoteNetwork.isAPIProcessed() && !remoteNetwork.isLoginAPIProcessed()) {
                movingToDashoard(true, remoteNetwork.isLoginAPIProcessed(), isVersionAvailable);
            } else if (remoteNetwork.isNetworkReachable()) {
                movingToDashoard(true, remoteNetwork.isLoginAPIProcessed(), isVersionAvailable);
            } else {
                movingToDashoard(false, remoteNetwork.isLoginAPIProcessed(), isVersionAvailable);
            }

        }
    }

    /**
     * Saves the chosen network and opens the carousel dashboard, or the unreachable one, then
     * finishes. When opened from a dashboard and the same network as before is chosen, the stored
     * selection is left alone and a new dashboard is opened only when isBlocked or when the
     * network is unreachable.
     */
    private void movingToDashoard(boolean isReachable, boolean isLogRequestExecuted, boolean isVersionAvailable) {

        if (fromDashboard) {
            // The flag is true when the chosen name equals the one selected when the screen
            // opened, ignoring case. Example: "Office" before and "office" now count as the same,
            // so the stored object is not replaced.
            boolean isListSelectionChanged = prevoiusSelNetworkName.equalsIgnoreCase(selectedRemoteObject != null ? selectedRemoteObject.getNetworkName() : "");
            if (!isListSelectionChanged) {
                // The selection is saved both in preferences and in PubNubConfig before
                // navigating, so the next screen reads the new network.
                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(selectedRemoteObject);
                PubNubConfig.getInstance().saveRemoteObject(selectedRemoteObject);
                UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
                setPrevelegeForSelectedNetwork(selectedRemoteObject);
                if (isReachable)
                    moveToCrouselDashboard(false, isLogRequestExecuted, isVersionAvailable);
                else
                    moveToUnreachableDashboard(false);
                sendAnalyticsEvent("Remote Network selection", "Remote Network selection from the dashboard.", "Remote Network selection from the dashboard.");
            } else {
                if (isBlocked)
                    moveToCrouselDashboard(false, isLogRequestExecuted, isVersionAvailable);
                if (!isReachable)
                    moveToUnreachableDashboard(false);
            }
        } else {
            UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(selectedRemoteObject);
            PubNubConfig.getInstance().saveRemoteObject(selectedRemoteObject);
            UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
            setPrevelegeForSelectedNetwork(selectedRemoteObject);
            if (isReachable)
                moveToCrouselDashboard(throughManage, isLogRequestExecuted, isVersionAvailable);
            else
                moveToUnreachableDashboard(throughManage);
            sendAnalyticsEvent("Remote Network selection", "Remote Network selection from the dashboard.", "Remote Network selection from the dashboard.");
        }
        // This screen always finishes here, even on the reselection path that starts no new
        // activity.
        finish();
    }

    /**
     * Sets the user type to readOnly only when the network's stored privilege is "ro" in any case;
     * a missing network, channel, privilege entry or privilege value gives readWrite.
     */
    private void setPrevelegeForSelectedNetwork(RemoteNetwork network) {
        if (network != null && !TextUtils.isEmpty(network.getChannelName())) {
            NetworkPrivilege networkPrivilege = privilegeMap.get(network.getChannelName());
            if (networkPrivilege != null && !TextUtils.isEmpty(networkPrivilege.getPrivilege()) && networkPrivilege.getPrivilege().equalsIgnoreCase("ro")) {
                UnleashedPreferenceManager.getInstance().setUserType("readOnly");
            } else {
                UnleashedPreferenceManager.getInstance().setUserType("readWrite");
            }
        } else
            UnleashedPreferenceManager.getInstance().setUserType("readWrite");
    }

    private void moveToUnreachableDashboard(boolean throughManage) {
        Intent intent = new Intent(this, DashboardDataActivity.class);
        // Clearing the task makes the unreachable dashboard the only activity in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throughManage", throughManage);
        intent.putExtra("isReachable", false);
        startActivity(intent);
        finish();
    }

    /**
     * Routes results: a confirmed map view closes this screen too; any other RESULT_OK except the
     * place picker and location settings (request 2000) refetches the list, which covers request 5
     * from AddNetworkActivity. The place picker fills the pending location, and location settings
     * resume the action recorded by the two pending flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (MAPVIEW_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK)
            finish();
        else {
            // 2000 is the location settings request
            if (resultCode == RESULT_OK && requestCode != PLACE_AUTOCOMPLETE_REQUEST_CODE && requestCode != 2000) {
                showProgressDialog("Please wait while loading remote networks");
                fetchNetworks();
            } else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    showProgressDialog("Please wait ..");
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    Log.i("", "Place:" + place.getName());
                    LatLng queriedLocation = place.getLatLng();
                    if (queriedLocation != null) {
                        try {
                            // A coordinate that fails to format or parse sets both values to 0.0,
                            // which the update treats as "no location".
                            latitute_save_cognito = Double.parseDouble(numberFormat.format(queriedLocation.latitude));
                            longituite_save_cognito = Double.parseDouble(numberFormat.format(queriedLocation.longitude));
                        } catch (Exception e) {
                            latitute_save_cognito = 0.0;
                            longituite_save_cognito = 0.0;
                        }
                        // The address text is cleared only when a position came back; a place
                        // without an address leaves the field empty while the new coordinates are
                        // still pending.
                        location_name.setText("");
                        if (place != null && place.getAddress() != null) {
                            location_name.append(place.getAddress());
                            Address_saveCognito = place.getAddress().toString();
                        }
                    }
                    dismissProgressIndicator();
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {

                    Status status = PlaceAutocomplete.getStatus(this, data);

                    Log.i("", status.getStatusMessage());
                }

            } else if (requestCode == 2000) {

                switch (resultCode) {

                    case Activity.RESULT_OK:
                        // The current-location action needs both permissions again because the
                        // user may have revoked them while in the settings screen.
                        if (isUsedCurrentLocationTextclicked) {
                            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                showProgressDialog("Please wait ..");

                                // A fresh single update is requested instead of the last known
                                // location, since GPS was only just enabled; the confirmation
                                // opens only when the location arrives.
                                locationHelper.requestSingleUpdate(new LocationHelper.LocationCallback() {
                                    @Override
                                    public void onNewLocationAvailable(Location location) {
                                        currentlocation = location;
                                        dismissProgressIndicator();
                                        dailogCurrentLocationUse(location_name);
                                    }
                                });
                            }
                        } else if (addNetworkclicked) {
                            addNetwork();

                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        // Cancelling the settings prompt still goes on to add the network, since
                        // adding does not depend on GPS.
                        if (!isUsedCurrentLocationTextclicked && addNetworkclicked) {
                            addNetwork();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void checkfornonetworkpopup() {
        showMessageAlert(SelectRemoteNetworkActivity.this, null, "Do you want to remotely manage the Unleashed network you are connected to?", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                checkLocationPermission(false);
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{"Yes", "No"});

    }

    /**
     * Offers to add the connected network only when it resolves as an Unleashed network and the
     * NONETWORKCHECK extra was true.
     */
    protected void isUnleashedResolvablethenshowpopup() {
        isUnleashedResolved(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {
                if (isResolvable && popUpChecklabel)
                    checkfornonetworkpopup();

            }
        });

    }

    /**
     * Requests the network's dashboard data to count disconnected APs. Both callbacks look the
     * network up again by name in the current networkDataSet, mark it processed, and notify
     * MapSubject observers with the whole data set so an open map can refresh.
     */
    private void getDashboarAPIForOfflineAP(final RemoteNetwork remoteNetwork) {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                if (remoteNetwork != null) {
                    if (remoteNetwork.getNetworkName().length() > 0) {
                        if (networkDataSet != null) {
                            RemoteNetwork network = networkDataSet.get(remoteNetwork.getNetworkName());
                            if (network != null) {
                                // On an error, the network is marked unreachable only when the log
                                // request has not already been processed.
                                if (!network.isLoginAPIProcessed())
                                    network.setNetworkReachable(false);
                                network.setAPIProcessed(true);
                                adapter.setNetworkList(networkDataSet);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
                MapSubject.getInstance().notifyAllObservers(networkDataSet);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedDashboardResponseModel response) {
                List<RMFUnleashedAPModel> apList = response.getApDisConnectedList();
                if (apList != null && apList.size() > 0) {
                    if (remoteNetwork != null) {
                        if (remoteNetwork.getNetworkName().length() > 0) {
                            RemoteNetwork network = networkDataSet.get(remoteNetwork.getNetworkName());
                            if (network != null) {
                                // Example: three disconnected APs store 3; an empty or missing
                                // list stores 0. Either way a dashboard answer means the network
                                // is reachable.
                                network.setNumberofApDown(apList.size());
                                network.setNetworkReachable(true);
                                network.setAPIProcessed(true);
                            }
                            adapter.setNetworkList(networkDataSet);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (remoteNetwork != null) {
                        if (remoteNetwork.getNetworkName().length() > 0) {
                            RemoteNetwork network = networkDataSet.get(remoteNetwork.getNetworkName());
                            if (network != null) {
                                network.setNumberofApDown(0);
                                network.setNetworkReachable(true);
                                network.setAPIProcessed(true);
                            }
                            adapter.setNetworkList(networkDataSet);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                MapSubject.getInstance().notifyAllObservers(networkDataSet);
            }
        };

        // The request carries both callbacks and the network, so the answer is tied to the network
        // whatever order the answers arrive in.
        RMFUnleashedOfflineAPListUsingDashBoardRequest request = new RMFUnleashedOfflineAPListUsingDashBoardRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        request.setRemoteNetwork(remoteNetwork);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestGetDashboardData(request, this);
    }

    /**
     * Opens the map only when at least one network has a usable location; markersList serves only
     * as that count. The data set is handed over through MapSubject, and a RESULT_OK from the map
     * finishes this screen.
     */
    public void launchMapActivity() {
        List<String> markersList = new ArrayList<>();
        Iterator iterator = networkDataSet.keySet().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            RemoteNetwork obj = networkDataSet.get(name);

            if (obj != null) {


                if (obj.getLattitude() != null && obj.getLongitude() != null && !obj.getLattitude().equals("") && !obj.getLongitude().equals("")) {
                    try {
                        // Coordinates where both start with "0.0", or both equal "0", count as
                        // unset. Example: "0.0"/"0.0" is skipped, while "12.5"/"0.0" is kept.
                        if (!(obj.getLattitude().startsWith("0.0") && obj.getLongitude().startsWith("0.0"))
                                && !(obj.getLattitude().equals("0") && obj.getLongitude().equals("0")))
                            markersList.add(obj.getLattitude() + obj.getLongitude());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (markersList.size() <= 0) {
            showMessageAlert(this, null, "Please edit a remote network and update its location.", getString(R.string.ok_button_label));
        } else {
            MapSubject.getInstance().setTempMap(networkDataSet);
            Intent intent = new Intent(this, RemoteNetworkLocationMapActivity.class);
            intent.putExtra("FROM_DASHBOARD", fromDashboard);
            intent.putExtra("throughManage", throughManage);
            startActivityForResult(intent, MAPVIEW_REQUEST_CODE);
        }

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects the location client right after a suspension so later location requests still
        // have a connection.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    /**
     * Opens the full-screen place picker restricted to address results, with request code
     * PLACE_AUTOCOMPLETE_REQUEST_CODE. The given text is not passed to the picker. Missing or
     * outdated Play services are reported in an error dialog.
     */
    public void callPlaceAutocompleteActivityIntent(String prefilledlocation) {

        try {

            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS).build();

            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(typeFilter)
                            .build(SelectRemoteNetworkActivity.this);
            startActivityForResult(intent,
                    PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            showErrorDialog("Google Play services needs to be updated to search for a location.");
        } catch (GooglePlayServicesNotAvailableException e) {
            showErrorDialog("Google Play services is not available to search for a location.");
        }
    }

    /**
     * Builds and shows the overflow menu when it is not already open, with its right edge aligned
     * to the anchor's right edge just below it. The toolbar badge is hidden while the menu is
     * open; the badge inside the menu shows the announcement count, and each menu action dismisses
     * the menu.
     */
    private void displayPopupWindow(View anchorView) {
        if (popup == null || !popup.isShowing()) {
            popup = new PopupWindow(SelectRemoteNetworkActivity.this);
            try {
                layout = getLayoutInflater().inflate(R.layout.menu_layout, null);
                popup.setContentView(layout);
                popup.setHeight((int) getResources().getDimension(R.dimen.popup_menu_height));
                int width = (int) getResources().getDimension(R.dimen.popup_menu_width);
                popup.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
                popup.setWidth(width);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                Rect location = locateView(anchorView);
                // x is the anchor's right minus the menu width, so the two right edges line up; y
                // is the bottom from locateView, 12 pixels below the anchor.
                popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location.right - width, location.bottom);
                ((TextView) findViewById(R.id.cart_badge_menu)).setVisibility(View.INVISIBLE);
                popup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch on the popup brings back the toolbar badge to match the
                        // current count, since the popup does not consume touches and may be
                        // closing.
                        if (UnleashedPreferenceManager.getInstance().getAnnouncementCount() == 0)
                            ((TextView) findViewById(R.id.cart_badge_menu)).setVisibility(View.INVISIBLE);

                        else {
                            ((TextView) findViewById(R.id.cart_badge_menu)).setVisibility(View.VISIBLE);

                            ((TextView) findViewById(R.id.cart_badge_menu)).setText(Integer.toString(UnleashedPreferenceManager.getInstance().getAnnouncementCount()));
                        }
                        return false;
                    }
                });
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                if (UnleashedPreferenceManager.getInstance().getAnnouncementCount() == 0)
                    ((TextView) layout.findViewById(R.id.cart_badge)).setVisibility(View.INVISIBLE);

                else {
                    ((TextView) layout.findViewById(R.id.cart_badge)).setVisibility(View.VISIBLE);

                    ((TextView) layout.findViewById(R.id.cart_badge)).setText(Integer.toString(UnleashedPreferenceManager.getInstance().getAnnouncementCount()));

                }

                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {

                            case R.id.about_layout:
                                startActivity(new Intent(SelectRemoteNetworkActivity.this, AboutActivity.class));
                                break;
                            case R.id.announcement_layout:
                                showProgressDialog("");
                                isInternetAvailable(new OnResolvecallback() {
                                    @Override
                                    public void onCallback(boolean isResolvable) {
                                        // The announcement list opens only when the internet check
                                        // passes; either way the progress dialog shown above is
                                        // dismissed.
                                        if (isResolvable) {
                                            dismissProgressIndicator();
                                            Intent i = new Intent(SelectRemoteNetworkActivity.this, AnnouncmentListActivity.class);
                                            i.putExtra("fromnetworklist", true);
                                            startActivity(i);
                                        } else {
                                            dismissProgressIndicator();
                                            showErrorDialog(getString(R.string.host_unreachable_error_msg));
                                        }
                                    }
                                });

                                break;
                            case R.id.logout_layout:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmLogout();
                                    }
                                });


                                break;
                            case R.id.rate_layout:
                                try {
                                    // Opens the app's store page through the market scheme; a
                                    // device without a store app simply ignores the tap.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.APP_PNAME)));
                                } catch (ActivityNotFoundException e) {
                                    // No store app is available to open the link.
                                }
                                break;
                        }
                        if (popup != null) {
                            popup.dismiss();
                        }

                    }
                };
                layout.findViewById(R.id.announcement_layout).setOnClickListener(clickListener);
                layout.findViewById(R.id.rate_layout).setOnClickListener(clickListener);
                layout.findViewById(R.id.about_layout).setOnClickListener(clickListener);
                layout.findViewById(R.id.logout_layout).setOnClickListener(clickListener);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * With a positive count, updates the toolbar badge when the menu is closed or not built, and
     * the badge inside the menu when it is open. With a zero or negative count it hides the
     * toolbar badge and resets it to "0".
     */
    private void updateBadgeCount() {

        if (UnleashedPreferenceManager.getInstance().getAnnouncementCount() > 0) {
            if (popup == null || !popup.isShowing() || layout == null) {
                ((TextView) findViewById(R.id.cart_badge_menu)).setText(String.valueOf(UnleashedPreferenceManager.getInstance().getAnnouncementCount()));
                ((TextView) findViewById(R.id.cart_badge_menu)).setVisibility(View.VISIBLE);


            } else {
                if (UnleashedPreferenceManager.getInstance().getAnnouncementCount() == 0)
                    ((TextView) layout.findViewById(R.id.cart_badge)).setVisibility(View.INVISIBLE);
                else {
                    ((TextView) layout.findViewById(R.id.cart_badge)).setVisibility(View.VISIBLE);

                    ((TextView) layout.findViewById(R.id.cart_badge)).setText(Integer.toString(UnleashedPreferenceManager.getInstance().getAnnouncementCount()));

                }


            }

        } else {
            ((TextView) findViewById(R.id.cart_badge_menu)).setText("0");
            ((TextView) findViewById(R.id.cart_badge_menu)).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Alerts that the networks could not be fetched, with a single OK button. Logout and the move
     * to the login screen run from the neutral callback; the positive and negative callbacks do
     * nothing.
     */
    public void logoutIfNetworkNotFetched() {
        showMessageAlert(SelectRemoteNetworkActivity.this,
                null,
                "Error while fetching remote Networks. Please login again to continue.",

                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        //Do nothing
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }
                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        logoutSocialData();
                        moveToLogin();
                    }
                },new String[]{getString(R.string.ok_button_label)});


    }




}
