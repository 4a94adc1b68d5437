/*
 * Runs the main dashboard screen for a wireless network. A four-page carousel (AP at 0, WLAN at 1,
 * clients at 2, switches at 3) sits over one swipe-to-refresh list per page, and data arrives
 * through request objects sent via RMFWlanPlugin and RMFClientPlugin. The flags dashboardProgress,
 * onlineClientProgress, blockedProgress and apMasterProgress are the shared state that ties the
 * calls together: the notify*Start methods set a flag and send the request, both callbacks of that
 * request clear it, and checkAllRefreshers, trackRefresh and resetAutoReloadData read the flags to
 * stop spinners or skip work. The firmware version held in UnleashedPreferenceManager chooses the
 * request variant and the client path, so in social-login mode two CountDownLatch fields make
 * worker threads wait up to four seconds for the version lookup before loading. A 15 second timer
 * reloads silently with autoReloadData set, and the filter rows built by loadFilter decide which
 * client subset reloadFiletredClient shows.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.DynmoDbStatsModel;
import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetFavouriteOfflineOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersionList;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFClientPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardDataRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFavClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFindUpdatesRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetLatestUnleashedVersionAvailableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.sns.SNSHelper;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.APsGroupListAdapter;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.adapter.NetworkListAdapater;
import com.cydebex.unleashed.adapter.SwitchListAdapater;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.CarouselAdapter;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.AmazonClientManager;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.cognito.DynamoDBManager;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.AppVersion;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Acts as its own swipe-refresh, list-scroll and carousel-rotation listener, so the four
 * SwipyRefreshLayouts, the four ListViews and the carousel all report back into this one object.
 * The overridden notify*Start, notify*End and trackRefresh methods further down are the only
 * places, apart from getFavouriteOnlineOfflineClientData, onUnleashedUnResolvable and
 * sessionTimeOut, where the four progress flags change. Those flags decide whether a
 * pull-to-refresh sends new requests, whether the timer tick reloads, and when spinners stop.
 */
public class DashboardDataActivity extends BaseActivity implements
        SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    /**
     * Receiver that refreshes the notification badge when an update broadcast arrives.
     */
    private class BadgeCountReceiver extends BroadcastReceiver {
        /**
         * Registered in onResume and unregistered in onPause, so a badge update broadcast is only
         * handled while the dashboard is in the foreground.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action compared here is the same string used for the IntentFilter in onResume,
            // so in practice every delivered intent passes this check; the comparison keeps the
            // receiver from reacting if it is ever registered for more actions.
            if (intent.getAction().equals("com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT")) {
                // Re-reads the stored count for the current remote network's channel; in local
                // (non-social) mode updateBadgeCount does nothing.
                updateBadgeCount();
            }
        }
    }

    private static final String LOG_TAG = "DashBoardData";

    /**
     * One ListView per carousel page; each sits inside its own SwipyRefreshLayout and has this
     * activity as scroll listener.
     */
    private ListView clientListView, apListView, wlanListView, switchListView;


    /**
     * The AP page has two adapters: this one lists single APs, and aPsGroupListAdapter lists AP
     * groups. setAPListAdapter swaps which of the two is attached to apListView depending on
     * toggleAPGroupTracker and the visibility of apGroupLayout.
     */
    private ApsListAdapater apsListAdapater;
    private APsGroupListAdapter aPsGroupListAdapter;

    /**
     * Holds the two tab labels apView and groupView; setApGroupLayout shows it only on the AP page
     * and only when at least one AP group was loaded.
     */
    private LinearLayout apGroupLayout;
    private TextView apView;
    private TextView groupView;
    /**
     * Each flag is set when its request starts and cleared in both callbacks of that request.
     * While any of the four request flags is true, trackRefresh returns true, the 15 second timer
     * skips its reload, and resetAutoReloadData leaves autoReloadData set. portingInProgress is
     * separate: it keeps getFavListFromCognitoAndPortOnAPFor200_7 from starting a second favourite
     * port while one is running.
     */
    boolean dashboardProgress = false, blockedProgress = false,
            onlineClientProgress = false, apMasterProgress = false, portingInProgress = false;
    /**
     * Created once in onCreate; its toggle state is kept in step with toggleAPGroupTracker every
     * time that field changes.
     */
    private CarouselUtility carouselUtility;
    /**
     * Set to true by the timer callback just before a silent reload. Error callbacks skip their
     * dialogs while it is set, notifyViews swallows non-timeout notifications, and
     * resetAutoReloadData clears it only once no request is pending. Example: a timer reload whose
     * dashboard request fails in local mode shows no retry dialog.
     */
    boolean autoReloadData = false;
    /**
     * Written by the XML handler in logRequestHandler; when true the dashboard load after the log
     * response is skipped.
     */
    boolean isBlocked = false;
    /**
     * Only one of these page layouts is meant to be visible at a time; each code path that
     * switches pages sets all of them explicitly.
     */
    private RelativeLayout aplayout, clientlayout, wlanlayout, switchlayout;
    /**
     * Re-created by addCarouselView, which inflates a fresh layout, so any reference to the old
     * carousel becomes stale after getCurrentAPVersion rebuilds it.
     */
    private Carousel carousel;
    /**
     * A cover view shown while the carousel is being rebuilt; checkAllRefreshers, setFailureMsg,
     * onUnleashedUnResolvable and hidingCarouselDummyView hide it again.
     */
    private RelativeLayout dummy_carouselview;
    private EditText filter_edit_text;
    private ListView filter_listview;
    /**
     * All four are set to TOP direction in onCreate; onRefresh ignores any other direction.
     */
    private SwipyRefreshLayout mAPSwipeRefreshWidget, mSwitchSwipyRefreshWidget, mWlanSwipeRefreshWidget, mClientSwipeRefreshWidget;

    private ClientListAdapter clientListAdapter;
    private SwitchListAdapater switchListAdapater;
    private NetworkListAdapater networkListAdapter;
    /**
     * The last successful dashboard response. WLAN lists, AP lists, AP groups, client and blocked
     * counts for the carousel, and the filter rows are all derived from it; it is replaced only on
     * success, so after a failure it still holds the previous data.
     */
    private RMFUnleashedDashboardResponseModel dashboardData;
    /**
     * Model class to get the blocked client info from unleashed management app
     */
    private RMFUnleashedGetBlockedClientResponseModel blockedClientModel;
    /**
     * Model class to get the online client info from unleashed management app
     */
    private RMFUnleashedGetOnlineClientModel onlineClientModel;
    /**
     * Model class to get the AP Master info from unleashed management app
     */
    private RMFUnleashedAPMasterModel apMasterModel;

    /**
     * Adapter to set the values for filter options
     */
    private FilterListAdapter filterListAdapter;
    /**
     * Row order matters and is fixed by loadFilter: index 0 is Online, index 1 is Blocked, then
     * optional Favorite, 2.4 GHz and 5 GHz rows, then one row per connected WLAN. Many callbacks
     * read get(0) and get(1) directly as the Online and Blocked selections, and
     * anyOtherConnectedWlanSelected scans from index 2.
     */
    private List<FilteredListModel> filterList;


    /**
     * Public and reassigned each time addCarouselView inflates the carousel layout;
     * OnRotationStart hides it and only the WLAN page (position 1) shows it again.
     */
    public ImageView imageViewPlus;

    private TextView filterTextview;
    private TextView filterTextviewWlanName;
    private LinearLayout filterLayout;

    /**
     * Layout used to hide the other views
     */
    private FrameLayout overlay_layout;
    /**
     * Dims the screen while the added-network dialog from onCreate is open.
     */
    private FrameLayout dim_layout;
    private LinearLayout topLayout;
    private LinearLayout remote_network_lable_view;
    /**
     * Sorted AP groups from the last dashboard response; only replaced when the response holds at
     * least one group, and cleared by setFailureMsg on AP failures.
     */
    private List<RMFUnleashedAPGroupInfo> apGroupList;

    /**
     * Layout used to disable the other views
     */
    private RelativeLayout layouttodisablelist;
    private RelativeLayout loading_view;

    private ImageView clear_icon;
    private ImageView setting;
    private ImageButton layout_button;

    private List<RMFUnleashedSwitchModel> switchList;
    /**
     * Collects the online and blocked client models from the client callbacks; whichever of the
     * two client requests finishes first clears it, and the second appends. Its size decides
     * empty-state labels and whether the filter bar shows.
     */
    private List clientList;
    /**
     * Connected WLANs followed by disconnected ones as returned by Validator.sortWlan; its size
     * also caps WLAN creation through the plus icon.
     */
    private List wlanList;
    /**
     * The drop-down panel with filter rows and the Reset and Done buttons; filterLayout toggles
     * it.
     */
    private LinearLayout filterlistLayout;

    /**
     * used to check the condition when carousel is disabled
     */
    private boolean toggleAPGroupTracker;

    /**
     * Sorted APs from the dashboard response; setAPMaster marks the master entry in it and
     * re-sorts it.
     */
    private List<RMFUnleashedAPModel> apList;

    /**
     * Favourite clients taken from the combined client response; the Favorite filter uses it
     * instead of locally saved MACs on firmware passing isVersionGreaterThenEgualTo200_7, but only
     * when it is non-empty.
     */
    private List<RMFUnleashedClientModel> favortiteListFromAPI;
    /**
     * used to check when user click on short text in filtering layout
     */
    private boolean txttosearchclient;

    /**
     * Stored by getSystemInformationRequest; createInterNetConnDownRequest reads its internet
     * status and launchAPDetail passes its backhaul value on.
     */
    private RMFUnleashedSystemInformationModel systemInformationModel;
    /**
     * onResume shows the upgrade alert through AppVersion whenever this is true.
     */
    public boolean isUpgradeVersionAvailable = false;
    /**
     * Set before the alias lookup and cleared on its success; sortClientListWithAliasName only
     * sorts while this is false.
     */
    boolean aliasNameProgress = false;
    /**
     * Map handed to clientListAdapter for alias display and sorting; filled by
     * getUpdatedAliasNameList in social-login mode only.
     */
    HashMap<String, String> aliasName;
    /**
     * list that is passed when double tap on carousel ui
     */
    private List<String> favClients;
    /**
     * variable to track call wait. This will be true while the wait timer is running.
     */
    private boolean callWaitTimer;



    /**
     * Comes from the launching intent. When true, logRequestHandler ignores responses, and
     * onCreate waits for the version before loading and sends the login/logout commands afterwards
     * instead of first.
     */
    private boolean isLogRequestExecuted;

    private TextView tv_reset, tv_done;
    /**
     * An alternate label in the client page that every client update path hides.
     */
    private TextView client_refresh;
    /**
     * While set, an empty client list does not hide the filter layout.
     * When true, showNoLabelOnCarousel leaves the cards untouched.
     * While true, resetCarsoleOnAPIFails leaves the carousel pages as they are.
     */
    private boolean carousleAction;
    /**
     * Written by anyOtherConnectedWlanSelected and read by createOtherConnectedWlanListVisible;
     * reloadFiletredClient uses its own local variable of the same name, which does not touch this
     * field.
     */
    private String selectedSSID;
    /**
     * From the launching intent; together with social login and the first-time-overlay preference
     * it decides whether the help overlay appears.
     */
    private boolean throughManage;

    /**
     * One error layout per page; updateOopslayout shows the one for the current page and
     * disableResetFailureLayout hides all four.
     */
    private RelativeLayout client_error_layout, ap_error_layout, wlan_error_layout, switch_error_layout;
    /**
     * Empty-state labels; the client one gets different texts for online, blocked, band, favourite
     * and search filters.
     */
    private TextView client_no_client_available, ap_no_client_available, wlan_no_client_available, switch_no_client_available;
    /**
     * true if the selected network cannot be accessed
     */
    boolean isNetworkNotAccess = false;
    /**
     * Released when the version lookup in getCurrentAPVersion reports any of its three outcomes,
     * or by a four second fallback posted in onCreate. The worker thread in onCreate waits on it
     * before starting the load. A CountDownLatch cannot be reset, so once released, later waits on
     * it return at once.
     */
    CountDownLatch latch = new CountDownLatch(1);

    /**
     * Same pattern as latch, but awaited by the worker thread in isUnleashedResolvable;
     * getCurrentAPVersion releases both latches together, and a separate four second fallback
     * releases this one.
     */
    CountDownLatch latchversion = new CountDownLatch(1);

    /**
     * Seeded from the launching intent and set true once the system version callback fires; while
     * false, isUnleashedResolvable in social-login mode looks the version up and waits before
     * loading.
     */
    boolean isVersionFetched;

    private TextView notification_count;
    private ImageView notification_icon;

    /**
     * Cleared together with the stored first-load preference when the first dashboard response
     * succeeds.
     */
    private boolean firstTimeLoad = true;

    /**
     * One instance for the lifetime of the activity, so registering in onResume and unregistering
     * in onPause always pair up on the same object.
     */
    private BadgeCountReceiver badgeCountReceiver = new BadgeCountReceiver();

    /**
     * Carries the delayed secondary calls, the long-delay update checks and the version
     * comparison; onDestroy removes all its pending callbacks so none of them run on a finished
     * screen.
     */
    private Handler delayedCallback = new Handler();

    /**
     * Only used to stop the cosmetic spinner started by showRefreshing after two seconds.
     */
    private Handler onRefreshTimer = new Handler();



    /**
     * Walks the view tree recursively and gives every view a touch listener that returns false, so
     * touches reach the views' normal handling again after disableView. It replaces any touch
     * listener those views had, since a View holds only one.
     */
    public static void enableView(View v) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false means the event is not consumed and the view's own click and
                    // scroll handling runs.
                    return false;
                }
            });
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    enableView(child);
                }
            }
        }
    }

    /**
     * Mirror of enableView: every view in the tree gets a listener that returns true, which
     * consumes each touch before the view can act on it. OnRotationStart applies this to the
     * carousel so taps during a spin are ignored.
     */
    public static void disableView(View v) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    disableView(child);
                }
            }
        }
    }


    private AlertDialog alertDialog;
    /**
     * Text captured when Done is pressed in search mode; it is reset to null when Done is pressed
     * in row-filter mode, and reloadFiletredClientSerach does nothing while it is null.
     */
    private String searchclientfilter;
    /**
     * Hosts the five second social-login wait and both four second latch fallbacks; onDestroy
     * clears it.
     */
    private Handler callWaitHandler = new Handler();


    /**
     * This used for remote network model
     */
    private RemoteNetwork remoteNetwork;
    /**
     * Kept so that onRequestPermissionsResult can still open the scanner for this AP after the
     * camera permission is granted.
     */
    private RMFUNleashedGetZTAPModel ztApModel;
    /**
     * Static, so it outlives the activity; onCreate replaces it with a new instance on every
     * creation.
     */
    public static AmazonClientManager clientManager = null;

   
   
    /**
     * callback for interface before refreshing dashboard
     */
    private final AlertDialogCallback getRefeshDashboardCallback = new AlertDialogCallback() {

        // Retry button of the refresh-failed dialog: runs the full load again with spinners on.
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            loadDashboardWithRefeshOn();
        }

        // Cancel only stops all spinners; no request is resent.
        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
            pauseAllRefresh();
        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
            pauseAllRefresh();
        }
    };
    /**
     * Used to build the store link in getVersionpreloginHandler.
     */
    private String APP_PNAME = "com.cydebex.unleashed";


    /**
     * Only social-login sessions get the wait window, and a call while the window is already open
     * does not extend it. Example: responses at 0 s and 3 s start one window that ends at 5 s, not
     * 8 s. Every data callback calls this first, so a pull-to-refresh within five seconds of the
     * last response only shows a spinner (see onRefresh).
     */
    private void startCallWaitTimer() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !callWaitTimer) {
            callWaitTimer = true;
            callWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callWaitTimer = false;
                }
            }, 5000);
        }
    }



    /**
     * Binds views and adapters, picks the transport (PUBNUB with SYNC call mode for social login,
     * HTTP with ASYNC otherwise), then schedules the first load. Reachable local sessions resolve
     * the host and run the secondary calls two seconds later; reachable social sessions either
     * send login/logout commands first or wait on latch in a worker thread, at most about four
     * seconds, before loading. Unreachable networks get the failure state after 400 ms. The 15
     * second auto-refresh timer and the toolbar mode are set up at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_data);
        layout_button = (ImageButton) findViewById(R.id.layout_button);
        carouselUtility = new CarouselUtility();
        UnleashedPreferenceManager.getInstance().setConfigureMeNetwork(UnleashedUtilWifi.getInstance().chkSSIDName(this));
        notification_count = (TextView) findViewById(R.id.notification_count);
        notification_icon = (ImageView) findViewById(R.id.notification_icon);

        notification_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the notification list clears the shown badge and resets the stored count
                // for the current channel to 0, so updateBadgeCount shows nothing until new
                // broadcasts raise the count.
                Utils.removeBadgeCount();
                notification_count.setVisibility(View.INVISIBLE);
                if(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject()!=null && UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName() != null) {
                    UnleashedPreferenceManager.getInstance().setBadgeCount(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), 0);
                }
                Intent intent = new Intent(DashboardDataActivity.this,NotificationListActivity.class);
                intent.putExtra("DashboardNavigation",true);
                // onActivityResult maps this request code to the AP page (position 0) when the
                // result is RESULT_OK.
                startActivityForResult(intent, Constants.DASHBOARD_TO_NOTIFICATION_REQUEST);
            }
        });
        dim_layout = (FrameLayout) findViewById(R.id.dim_layout);
        overlay_layout = (FrameLayout)findViewById(R.id.overlay_layout);
        final CheckBox doNotShowOverlay = (CheckBox) findViewById(R.id.do_not_show_again_check_box);
        layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read when the overlay is dismissed: checked stores true, which
                // keeps the overlay hidden on later launches because every show condition requires
                // getFirstTimeOverlay to be false.
                if(doNotShowOverlay.isChecked()){
                    UnleashedPreferenceManager.getInstance().setFirstTimeOverlay(true);
                }else{
                    UnleashedPreferenceManager.getInstance().setFirstTimeOverlay(false);
                }
                setScreenName("Help Overlay");
                overlay_layout.setVisibility(View.GONE);
            }
        });
        txttosearchclient = false;
        throughManage = getIntent().getBooleanExtra("throughManage", false);
        // Defaults to true, so a launch without this extra takes the normal loading path.
        boolean isReachable = getIntent().getBooleanExtra("isReachable", true);
        isLogRequestExecuted = getIntent().getBooleanExtra("isLogRequestExecuted",false);
        // When this extra is true the version is treated as already known: isVersionFetched starts
        // true, the lookup below is skipped, and the onCreate worker thread does not wait on
        // latch.
        final boolean isVersionAvailable = getIntent().getBooleanExtra("   ",false);
        isVersionFetched = isVersionAvailable;
        // Both the stored and in-memory porting flags are reset, so the favourite port can run
        // again on this screen.
        UnleashedPreferenceManager.getInstance().setPortingFav2007(false);
        portingInProgress= false;
        // Launches marked with addnetworklaunch first show the added-network dialog over the dim
        // layer; the help overlay then appears only after the dialog closes, and only for social
        // login reached through the manage flow on a first-time overlay.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("addnetworklaunch")) {
            boolean data = getIntent().getExtras().getBoolean("addnetworklaunch");
            if(data == true) {
                dim_layout.setVisibility(View.VISIBLE);
                LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        dim_layout.setVisibility(View.GONE);
                        if(!UnleashedPreferenceManager.getInstance().getFirstTimeOverlay()&& UnleashedPreferenceManager.getInstance().isViaSocialLogin() && throughManage == true )  {
                            overlay_layout.setVisibility(View.VISIBLE);
                        }
                    }
                },this, LoginDialogs.LayoutResolver.ADDED_NETWORK_DIALOG);
            } else {
                dim_layout.setVisibility(View.GONE);
                if(!UnleashedPreferenceManager.getInstance().getFirstTimeOverlay() && UnleashedPreferenceManager.getInstance().isViaSocialLogin() && throughManage == true) {
                    overlay_layout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            dim_layout.setVisibility(View.GONE);
            // Without the addnetworklaunch extra the same overlay rule applies immediately, and a
            // stored true explicitly hides the overlay.
            if(!UnleashedPreferenceManager.getInstance().getFirstTimeOverlay()) {
                if(UnleashedPreferenceManager.getInstance().isViaSocialLogin() && throughManage == true ) {
                    overlay_layout.setVisibility(View.VISIBLE);
                }
            } else {
                overlay_layout.setVisibility(View.GONE);
            }
        }
        ap_error_layout = (RelativeLayout) findViewById(R.id.ap_error_layout);
        layouttodisablelist = (RelativeLayout) findViewById(R.id.layouttodisablelist);
        layouttodisablelist.setVisibility(View.GONE);
        switch_error_layout = (RelativeLayout) findViewById(R.id.switch_error_layout);
        client_error_layout = (RelativeLayout) findViewById(R.id.client_error_layout);
        wlan_error_layout = (RelativeLayout) findViewById(R.id.wlan_error_layout);
        filterTextview = (TextView) findViewById(R.id.filterTextview);
        filterTextviewWlanName = (TextView) findViewById(R.id.filterTextviewWlanName);
        filterlistLayout = (LinearLayout) findViewById(R.id.filterlistLayout);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_done = (TextView) findViewById(R.id.tv_done);
        filter_edit_text = (EditText) findViewById(R.id.filter_edit_text);
        clear_icon = (ImageView) findViewById(R.id.clear_icon);
        filter_listview = (ListView) findViewById(R.id.filter_listview);
        loading_view = (RelativeLayout) findViewById(R.id.loading_view);
        // Stays visible until the dashboard callback, a failure path or hideView hides it.
        loading_view.setVisibility(View.VISIBLE);
        clear_icon.setVisibility(View.INVISIBLE);
        wlanListView = (ListView) findViewById(R.id.wlans_list_view);
        mWlanSwipeRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        clientListView = (ListView) findViewById(R.id.client_list_view);
        mClientSwipeRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.clientswipyrefreshlayout);
        apListView = (ListView) findViewById(R.id.ap_list_view);
        switchListView = (ListView) findViewById(R.id.switch_list_view);
        mAPSwipeRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.apswipyrefreshlayout);
        mSwitchSwipyRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.switchswipyrefreshlayout);
        setting = (ImageView) findViewById(R.id.setting);
        apGroupLayout = (LinearLayout)findViewById(R.id.apGroupLayout);
        apView = (TextView) findViewById(R.id.apView);
        groupView = (TextView) findViewById(R.id.groupView);

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings returns with DASHBOARD_CREATE_AP_GROUP_REQUEST, which onActivityResult
                // maps to the AP page on RESULT_OK.
                startActivityForResult(new Intent(DashboardDataActivity.this, Settings.class), Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST);

            }
        });
        // Swallows clicks so the filter list underneath stays disabled
        layouttodisablelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        filterListAdapter = new FilterListAdapter(this);
        networkListAdapter = new NetworkListAdapater(this);
        clientListAdapter = new ClientListAdapter(this);
        apsListAdapater = new ApsListAdapater(this);
        aPsGroupListAdapter = new APsGroupListAdapter(this);
        switchListAdapater = new SwitchListAdapater(this);

        wlanlayout = (RelativeLayout) findViewById(R.id.wlanlayout);
        clientlayout = (RelativeLayout) findViewById(R.id.clientlayout);
        aplayout = (RelativeLayout) findViewById(R.id.aplayout);
        switchlayout = (RelativeLayout) findViewById(R.id.switchlayout);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        wlan_no_client_available = (TextView) findViewById(R.id.wlan_no_client_available);
        ap_no_client_available = (TextView) findViewById(R.id.ap_no_client_available);
        client_no_client_available = (TextView) findViewById(R.id.client_no_client_available);
        switch_no_client_available = (TextView) findViewById(R.id.switch_no_client_available);
        client_refresh = (TextView) findViewById(R.id.client_refresh);
        // Each list gets its adapter once here; only apListView later swaps adapters through
        // setAPListAdapter.
        filter_listview.setAdapter(filterListAdapter);
        wlanListView.setAdapter(networkListAdapter);
        clientListView.setAdapter(clientListAdapter);
        apListView.setAdapter(apsListAdapater);
        switchListView.setAdapter(switchListAdapater);
        mWlanSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
        mWlanSwipeRefreshWidget.setOnRefreshListener(this);
        mClientSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
        mClientSwipeRefreshWidget.setOnRefreshListener(this);
        mAPSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
        mAPSwipeRefreshWidget.setOnRefreshListener(this);
        mSwitchSwipyRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwitchSwipyRefreshWidget.setOnRefreshListener(this);


        wlanListView.setOnScrollListener(this);
        clientListView.setOnScrollListener(this);
        apListView.setOnScrollListener(this);
        switchListView.setOnScrollListener(this);
        // Must exist before any client callback runs, because the callbacks call addAll on it
        // without a null check.
        clientList = new ArrayList<Object>();
        clientManager = new AmazonClientManager(this);

        // Forces the WLAN page (type 1) as the remembered carousel type on a first load or when
        // the caller asks for a carousel refresh.
        if (UnleashedPreferenceManager.getInstance().getFirstTimeLoad() || (getIntent() != null && getIntent()
                .getBooleanExtra("isCarouselNeedToRefresh", false))) {
            UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);

        }
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            // Social-login requests travel over the PUBNUB protocol in SYNC call mode; local
            // requests use HTTP in ASYNC mode with the SDK level passed along. onResume sets this
            // again every time the screen comes back.
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.PUBNUB);
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
            // Subscribes to the stored announcement topic on a background thread; an empty topic
            // string skips the subscription.
            if (!UnleashedPreferenceManager.getInstance().getAnnounceMentTopic().equals("")) {
                subScribeToAnnouncementTopic(UnleashedPreferenceManager.getInstance().getAnnounceMentTopic());
            }
        } else {
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.HTTP);
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        }
        // For an unreachable social network whose version was not fetched, the version saved
        // offline for its channel is restored, so the version checks elsewhere still choose the
        // matching request types; without a channel the version becomes an empty string.
        if(!isReachable && !isVersionFetched && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
           RemoteNetwork currentRemoteNetwork = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
            if(currentRemoteNetwork != null && currentRemoteNetwork.getChannelName() != null){
                UnleashedPreferenceManager.getInstance().setCurrentAPVersion(
                        UnleashedPreferenceManager.getInstance().getSavedOfflineVersion(currentRemoteNetwork.getChannelName()));
            } else {
                UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");
            }
        }

        dummy_carouselview =(RelativeLayout)findViewById(R.id.dummy_carouselview);

        // Inflates the carousel and sets the selection and stored carousel type to the WLAN page;
        // most listeners below and the version callbacks rely on the carousel field being set
        // here.
        addCarouselView();

        // Toggles the filter panel. Both opening and closing replace filterList with a fresh list
        // from loadingListFromMasterWhileOpeningUI; only Done calls updateMasterList before
        // reloading clients.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(filterlistLayout.getVisibility() == View.VISIBLE){
                    filterList= new ArrayList<>(filterListAdapter.loadingListFromMasterWhileOpeningUI());
                    filterListAdapter.setFilterList(filterList);
                    filterListAdapter.notifyDataSetChanged();
                    filterlistLayout.setVisibility(View.GONE);

                }
               else {
                   filterList= new ArrayList<>(filterListAdapter.loadingListFromMasterWhileOpeningUI());
                   filterListAdapter.setFilterList(filterList);
                   filterListAdapter.notifyDataSetChanged();
                   filterlistLayout.setVisibility(View.VISIBLE);
                   // With search text present the row filter is disabled: every row is deselected
                   // and layouttodisablelist blocks taps, so the text and the rows never filter at
                   // the same time.
                   if(filter_edit_text.getText().toString().length()==0) {
                       txttosearchclient=false;
                       layouttodisablelist.setVisibility(View.GONE);
                       filterlistLayout.setEnabled(true);
                   }
                   else {
                       txttosearchclient=true;
                       filterlistLayout.setEnabled(false);
                       if(filterList != null && filterList.size() > 0) {
                           for(int i =0;i<filterList.size();i++) {
                               filterList.get(i).setSelected(false);
                           }
                           filterList.get(0).setSelected(false);
                       }
                       filterListAdapter.notifyDataSetChanged();
                       layouttodisablelist.setVisibility(View.VISIBLE);
                   }
               }

            }
        });

        // Reset clears the search text and selects only the Online row (index 0); nothing is
        // reloaded until Done is pressed.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txttosearchclient=false;
                filter_edit_text.setText("");
                layouttodisablelist.setVisibility(View.GONE);
                if(filterList != null && filterList.size() > 0) {
                    for(int i =0;i<filterList.size();i++) {
                        filterList.get(i).setSelected(false);
                    }
                    filterList.get(0).setSelected(true);
                }
                filterListAdapter.notifyDataSetChanged();
                sendAnalyticsEvent("Dashboard","Client Filter reset","Client Filter reset");
            }
        });

        // Done either applies the typed text through searchclientfilter or, in row mode, clears
        // that text, sends the analytics event for the selected row and reloads by row. Both paths
        // close the panel and call updateMasterList before reloadFiletredClient.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(txttosearchclient == true){
                   filterlistLayout.setVisibility(View.GONE);
                   filterListAdapter.updateMasterList();
                   searchclientfilter=filter_edit_text.getText().toString();
                   reloadFiletredClient();
               }
                else {
                     searchclientfilter=null;
                     sendFilterEvent();
                     filterlistLayout.setVisibility(View.GONE);
                     filterListAdapter.updateMasterList();
                     reloadFiletredClient();
               }

            }
        });

        // Clearing returns the filter to the Online row and its label; the empty text also
        // triggers searchTextcase2 through the text watcher.
        clear_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_edit_text.setText("");
                filterTextview.setText(getResources().getString(R.string.all_online_clients));
                txttosearchclient=false;
                filterTextview.setVisibility(View.VISIBLE);
                filterTextviewWlanName.setVisibility(View.GONE);
                if(filterList != null && filterList.size() > 0) {
                    for(int i =0;i<filterList.size();i++) {
                        filterList.get(i).setSelected(false);
                    }
                    filterList.get(0).setSelected(true);
                }
                filterListAdapter.notifyDataSetChanged();
                layouttodisablelist.setVisibility(View.GONE);
            }
        });

        filter_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke, but only switches labels and row state; the client list
                // itself is not filtered until Done is pressed.
                if (s.length() != 0) {
                    searchtext();
                } else {
                    searchTextcase2();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // AP tab: turns the group view off everywhere it is tracked, recolours the tabs,
        // re-attaches the single-AP adapter and refreshes the carousel counts.
        apView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               toggleAPGroupTracker = false;
               if (carousel != null)
                    carousel.setToggleAPGroupTracker(toggleAPGroupTracker);
               carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);
               setApGroupLayout();
               setAPListAdapter();
               CarosoleInitializationonDashboardReload();
            }
        });

        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group tab: the same three steps with the toggle on, so setAPListAdapter attaches
                // the group adapter when groups exist.
                setScreenName(Constants.Analytics.Screen.AP_GROUP_LIST);
                toggleAPGroupTracker = true;
                if (carousel != null)
                    carousel.setToggleAPGroupTracker(toggleAPGroupTracker);
                carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);
                setApGroupLayout();
                setAPListAdapter();
                CarosoleInitializationonDashboardReload();
            }
        });


        stopTimerRefresh();

        // When the AP channel differs from the one saved by the last executeLoginLogoutCommands
        // call in social mode, the template-required flag is set.
        if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase(PubNubConfig.getInstance().getAPChannel()) &&
                UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedPreferenceManager.getInstance().setIsTemplateRequired(true);
        }

        if (isReachable) {
           // Reachable social sessions without a known version start the version lookup here; its
           // callbacks release latch.
           if(UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !isVersionAvailable) {
                getCurrentAPVersion();
            }

            // Local sessions start loading at once and run the secondary calls two seconds later.
            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                isUnleashedResolvable();
                delayedCallback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeSecondaryCalls();
                    }
                }, 2000);
            } else {
                // Without a previous log request the login/logout commands go first; their
                // response arrives in logRequestHandler, which starts the load.
                if(!isLogRequestExecuted) {
                    executeLoginLogoutCommands();
                } else {

                    // Fallback so the worker below never waits more than about four seconds when
                    // the version lookup gives no answer; the count check avoids a second
                    // countDown.
                    callWaitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(latch.getCount() == 1) {
                                latch.countDown();
                            }
                        }
                    },4 * 1000);

                    // The wait happens on a worker thread because latch.await blocks; UI work is
                    // posted back with runOnUiThread.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isVersionAvailable) {
                                try {
                                    latch.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isUnleashedResolvable();
                                }
                            });
                        // delayedCallback was created on the UI thread, so posting from this
                        // worker still runs the block on the UI thread. In this branch
                        // isLogRequestExecuted is true, so executeSecondaryCalls runs before
                        // executeLoginLogoutCommands overwrites the saved channel, which lets its
                        // channel comparison fire.
                        delayedCallback.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    executeSecondaryCalls();
                                    if (isLogRequestExecuted == true) {
                                        executeLoginLogoutCommands();
                                    }
                                }
                            }, 2 * 1000);
                        }
                    });

                    th.start();
                }
            }
        } else {

            // Unreachable network: the carousel is hidden now and the failure state is shown 400
            // ms later, with an alert for social sessions.
            if (carousel != null) {
                carousel.setVisibility(View.INVISIBLE);
            }
            delayedCallback.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUnleashedUnResolvable();
                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        showMessageAlert(DashboardDataActivity.this, null, getString(R.string.unable_reach_remote_dsahboard), getString(R.string.ok_button_label));
                    }

                }
            }, 400);

        }
        initializeTimer(new TimerCallback() {
            @Override
            public void executeTimerTask() {  if(!dashboardProgress && !onlineClientProgress && !blockedProgress && !
                    apMasterProgress){
                autoReloadData = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RMFWiFiManagerController.getInstance().isOnline(DashboardDataActivity.this)) {
                            if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                                isUnleashedResolvedIP(new OnResolvecallback() {
                                    @Override
                                    public void onCallback(boolean isResolvable) {
                                        if (isResolvable) {
                                          loadDashboardWithoutRefreshOn();
                                        } else {
                                            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE,null);
                                        }
                                    }
                                }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
                            }
                            else {
                                loadDashboardWithoutRefreshOn();
                            }

                        } else {
                            if(!autoReloadData) {
                                notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE,null);
                                showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
                            }
                        }
                    }
                });
            } }
        }, 15000);

        remote_network_lable_view = (LinearLayout) findViewById(R.id.remote_network_lable_view);

        ImageView toolbar_title = (ImageView) findViewById(R.id.toolbar_title);

        FrameLayout notification_View = (FrameLayout) findViewById(R.id.notification_View);
        notification_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.removeBadgeCount();
                notification_count.setVisibility(View.INVISIBLE);
                if(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject()!=null && UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName() != null) {
                    UnleashedPreferenceManager.getInstance().setBadgeCount(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), 0);
                }
                Intent intent = new Intent(DashboardDataActivity.this,NotificationListActivity.class);
                intent.putExtra("DashboardNavigation",true);
                startActivityForResult(intent, Constants.DASHBOARD_TO_NOTIFICATION_REQUEST);
            }
        });


        remote_network_lable_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardDataActivity.this, SelectRemoteNetworkActivity.class);
                intent.putExtra("FROM_DASHBOARD", true);
                startActivity(intent);
            }
        });


        // Social sessions show the remote network label and notification bell instead of the
        // toolbar logo.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            toolbar_title.setVisibility(View.GONE);
            remote_network_lable_view.setVisibility(View.VISIBLE);
            notification_View.setVisibility(View.VISIBLE);
            // In social mode the read-only toast only appears here when the log request had
            // already run; otherwise logRequestHandler shows it after parsing the privilege.
            if(isLogRequestExecuted && UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
                Toast.makeText(this, "Logged in as Read Only user", Toast.LENGTH_SHORT).show();
            }
        } else {
            toolbar_title.setVisibility(View.VISIBLE);
            remote_network_lable_view.setVisibility(View.GONE);
            notification_View.setVisibility(View.GONE);
            if(UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
                Toast.makeText(this, "Logged in as Read Only user", Toast.LENGTH_SHORT).show();
            }
        }
    }



	/*
	* Re-enables the add button and applies the role based view state
	* */
	public void readOnlySetting() {

		// Re-enables the plus icon, then hands the whole window's root view to
		// WlanRoleManagement.updateRoleView; the role update runs after the enabling, so its
		// changes are the last ones applied. Nothing happens until addCarouselView has set
		// imageViewPlus.
		if (imageViewPlus != null) {
			imageViewPlus.setFocusable(true);
			imageViewPlus.setEnabled(true);
			imageViewPlus.setClickable(true);
			imageViewPlus.setAlpha(1.0f);

			View v = imageViewPlus.getRootView();
			if (v != null) {
				WlanRoleManagement.getInstance().updateRoleView(v, this);
			}
		}
	}

	/*Hides the list view and the clear icon and changes the type of filtering*/
	public void searchTextcase2() {
		// Called when the search text becomes empty: hides the clear icon and the blocking layer,
		// restores the Online label and selects only the Online row (index 0), re-enabling the row
		// panel.
		clear_icon.setVisibility(View.INVISIBLE);
		layouttodisablelist.setVisibility(View.GONE);
		filterTextview.setText(getResources().getString(R.string.all_online_clients));
		filterTextview.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setVisibility(View.GONE);
		txttosearchclient = false;
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				filterList.get(i).setSelected(false);
			}
			filterList.get(0).setSelected(true);
		}
		filterListAdapter.notifyDataSetChanged();
		filterlistLayout.setEnabled(true);
	}

/*
* Changes the type view for searching by text
*/

	public void searchtext() {
		// Called for non-empty search text: shows the clear icon, blocks the row list, shows the
		// quoted text as the label and deselects every row, so no row filter competes with the
		// text.
		clear_icon.setVisibility(View.VISIBLE);
		txttosearchclient = true;
		layouttodisablelist.setVisibility(View.VISIBLE);
		filterTextview.setText("Filtering clients with text");
		filterTextview.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setText("\"" + filter_edit_text.getText().toString() + "\"");
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				filterList.get(i).setSelected(false);
			}
			filterList.get(0).setSelected(false);
		}
		filterListAdapter.notifyDataSetChanged();

		filterlistLayout.setEnabled(false);
	}

	public void subScribeToAnnouncementTopic(final String anouncementTopic) {

		// The subscription runs off the UI thread; nothing is reported back to the screen.
		Thread backThread = new Thread() {
			public void run() {

				SNSHelper.getInstance(DashboardDataActivity.this).subscribeToTopic(anouncementTopic);
			}
		};
		backThread.start();

	}

	/*
	* Log Request success Handler
	* */

	@Override
	public void logRequestHandler(String response) {
		// Handles the response to the login log request. Once isLogRequestExecuted is true the
		// response is ignored. Both access flags and the user type are reset first, so a previous
		// network's block or read-only privilege is not carried into this one.
		if (!isLogRequestExecuted) {
			isBlocked = false;
			isNetworkNotAccess = false;

			UnleashedPreferenceManager.getInstance().setUserType("readWrite");
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Do not resolve external entities where the parser supports it
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception ignored) {
				}
				SAXParser saxParser = factory.newSAXParser();
                // Only start tags are inspected; end tags and text content are ignored.
                DefaultHandler xmlhandler = new DefaultHandler() {

					@Override
					public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
						// An xmsg element whose authrc is anything other than success marks the
						// user as blocked and reports the blocked message through
						// logRequestFailure, which stops the load at the end of this method.
						if (qName != null && qName.equalsIgnoreCase("xmsg")) {
							if (atts.getValue("authrc").equalsIgnoreCase("success")) {
								isBlocked = false;
							} else {
								isBlocked = true;
								logRequestFailure("You are blocked on this Network. Please ask an Administrator to unblock you.");
							}
						}
						if (qName != null && qName.equalsIgnoreCase("ext-local-auth")) {

							// On ext-local-auth a missing or non-success authrc marks the network
							// as not accessible; the privilege attribute is read independently of
							// that result.
							if (!TextUtils.isEmpty(atts.getValue("authrc")) && atts.getValue("authrc").equalsIgnoreCase("success")) {
								isNetworkNotAccess = false;
							} else {
								isNetworkNotAccess = true;

								logRequestFailure("You do not have the access to this network. Please contact the administrator. ");
							}
							if (!TextUtils.isEmpty(atts.getValue("privilege"))) {
								Log.e("Privillege Type", " ------->" + atts.getValue("privilege"));
								// Privilege ro switches the stored user type to readOnly; any
								// other value leaves the readWrite set before parsing.
								if (atts.getValue("privilege").equalsIgnoreCase("ro")) {
									UnleashedPreferenceManager.getInstance().setUserType("readOnly");
									if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
										Toast.makeText(DashboardDataActivity.this, "Logged in as Read Only user", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}

					@Override
					public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
					}

					@Override
					public void characters(char[] ch, int start, int length) throws SAXException {
					}
				};

				// The reader gets the handler here, and parse below receives the same handler
				// again, so events reach it either way.
				XMLReader xr = saxParser.getXMLReader();
				xr.setContentHandler(xmlhandler);


				InputSource inputSource = new InputSource();
				inputSource.setEncoding("UTF-8");
				inputSource.setCharacterStream(new StringReader(response));
				saxParser.parse(inputSource, xmlhandler);

			} catch (ParserConfigurationException | SAXException e1) {
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Runs after the user type is final, so the role view update sees the parsed
			// privilege.
			readOnlySetting();
			// Re-enables the settings icon that executeLoginLogoutCommands disabled while waiting
			// for this response.
			enableSettingIcon();


			// The load and the delayed secondary calls start only when neither check failed.
			if (!isBlocked && !isNetworkNotAccess) {
				isUnleashedResolvable();
				delayedCallback.postDelayed(new Runnable() {
					@Override
					public void run() {
						executeSecondaryCalls();
					}
				}, 2000);
			}
		}
	}

	/**
	 * Two mutually exclusive paths. Social sessions whose AP channel differs from the saved
	 * previous channel schedule the delayed update checks. Local sessions on firmware failing
	 * isVersionGreaterThenEgualTo200_6, with no find-updates run recorded yet, send find-updates
	 * now and the version check three seconds later, then record the run so later calls skip it.
	 * Order matters: executeLoginLogoutCommands overwrites the saved channel, so the social path
	 * only fires when this runs before it.
	 */
	private void executeSecondaryCalls() {
        if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase(PubNubConfig.getInstance().getAPChannel())
                && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

            exexuteUpdatesCommands();
        } else if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !UnleashedPreferenceManager.getInstance().isFindUpdatesExecuted() && !Utils.isVersionGreaterThenEgualTo200_6(
                UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findUpdatesRequest();

            delayedCallback.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isVersionGreaterThenEgualTo200_6(
                            UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        getAPVersion();
                    }
                }
            }, 3000);
            UnleashedPreferenceManager.getInstance().setFindUpdatesExecuted(true);
        }
    }

	/**
	 * Only for firmware failing isVersionGreaterThenEgualTo200_6: find-updates after 240000 ms
	 * (four minutes) and the version check after 300000 ms (five minutes). Each runnable checks
	 * that the activity is still alive, and onDestroy also removes both from delayedCallback.
	 */
	private void exexuteUpdatesCommands() {
        if (!Utils.isVersionGreaterThenEgualTo200_6(
                UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            delayedCallback.postDelayed(new Runnable() {
			@Override
			public void run() {
                    if (!DashboardDataActivity.this.isDestroyed() && !DashboardDataActivity.this.isFinishing())
                    {
                        findUpdatesRequest();
                    }
			}
		}, 240000);

            delayedCallback.postDelayed(new Runnable() {
			@Override
			public void run() {
                    if (!DashboardDataActivity.this.isDestroyed() && !DashboardDataActivity.this.isFinishing())
                    {
                        getAPVersion();
                    }
			}
		}, 300000);
		}
	}


	/**
	 * Logs out of the previously saved channel when one exists, records the current AP channel as
	 * the new previous one, and logs in with the current remote network's user name, which is an
	 * empty string when no remote object is stored.
	 */
	private void executeLoginLogoutCommands() {
		if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase("")) {

			RemoteNetwork remoteNetwork = new RemoteNetwork();
			remoteNetwork.setChannelName(UnleashedPreferenceManager.getInstance().getPreviousApChannelName());
			logRequest(false, remoteNetwork);
		}

		UnleashedPreferenceManager.getInstance().SetPreviousApChannelName(PubNubConfig.getInstance().getAPChannel());
		String networkUserName = "";
		if (UnleashedPreferenceManager.getInstance().getCurrentRemoteObject() != null) {
			networkUserName = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getUserName();
		}
		if (!TextUtils.isEmpty(networkUserName)) {
			// The settings icon stays disabled until logRequestHandler re-enables it; this only
			// happens for a named user on the first log request.
			if (!isLogRequestExecuted) {
				disableSettingIcon();
			}
		}
		logRequest(true, networkUserName);
	}

	/**
	 * Shows the unreachable state and hides the loading view; social sessions also get the alert.
	 */
	public void hideView() {
		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			showMessageAlert(DashboardDataActivity.this, null, getString(R.string.unable_reach_remote_dsahboard), getString(R.string.ok_button_label));
		}
		onUnleashedUnResolvable();
		loading_view.setVisibility(View.GONE);
	}

	@Override
	public void disableSettingIcon() {
		setting.setEnabled(false);
		setting.setClickable(false);
		// 0.3 alpha greys the icon out while it is disabled; enableSettingIcon restores full
		// alpha.
		setting.setAlpha(0.3f);
	}

	@Override
	public void enableSettingIcon() {
		setting.setEnabled(true);
		setting.setClickable(true);
		setting.setAlpha(1.0f);
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable of the three handlers, including the four and five minute
        // update checks, so none of them touches views of a destroyed screen.
        delayedCallback.removeCallbacksAndMessages(null);
        onRefreshTimer.removeCallbacksAndMessages(null);
        callWaitHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Social sessions only: reads the stored count for the current channel, 0 when there is no
     * channel. Example: a stored count of 3 shows "3"; 0 sets the text to "0" and hides the badge.
     */
    private void updateBadgeCount() {

		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			if (notification_count != null) {
				RemoteNetwork currentRemoteNetwork = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
				int count = 0;
				if (currentRemoteNetwork != null && currentRemoteNetwork.getChannelName() != null) {
					count = UnleashedPreferenceManager.getInstance().getBadgeCount(currentRemoteNetwork.getChannelName());
				}
				if (count > 0) {
					notification_count.setText(String.valueOf(count));
					notification_count.setVisibility(View.VISIBLE);
				} else {
					notification_count.setText(String.valueOf(0));
					notification_count.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Sends one analytics event per selected row. Online and the band rows send nothing, Blocked
	 * and Favorite send their own events, and every other row, including WLAN rows whose apname is
	 * null, sends the WLAN event.
	 */
	private void sendFilterEvent() {
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				if (filterList.get(i).isSelected()) {
					String status = filterList.get(i).getApname();
					if (status != null && status.equals("Online")) {
						// no event for the online filter
					} else if (status != null && status.equals("Blocked")) {
						sendAnalyticsEvent("Dashboard", "Client Filter applied for Blocked Clients", "Client Filter applied for Blocked Clients");
					} else if (status != null && status.equals("2.4 GHz")) {
						// no event for the band filters
					} else if (status != null && status.equals("5 GHz")) {

					} else if (status != null && status.equals("Favorite")) {
						sendAnalyticsEvent("Client Favorite", Constants.Analytics.Action.VIEWED_FAVORITE_CLIENTS, Constants.Analytics.Action.VIEWED_FAVORITE_CLIENTS);
					} else {
						sendAnalyticsEvent("Dashboard", "Client Filter applied for WLAN", "Client Filter applied for WLAN");
					}
				}
			}

		}
	}


	/**
	 * Full load used by pull-to-refresh, retries and page moves. After the first load only the
	 * current page's spinner is started; on the first load all four spin. Unless this is a timer
	 * reload, it then fires the switch, favourite, dashboard, client, AP-master or system-info,
	 * internet-status and alias requests.
	 */
	private void loadDashboardWithRefeshOn() {
		if(!UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {

			if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
				mWlanSwipeRefreshWidget.setRefreshing(true);
			} else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.AP.getValue()) {
				mAPSwipeRefreshWidget.setRefreshing(true);
			} else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
				mClientSwipeRefreshWidget.setRefreshing(true);
			}
			else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue()) {
				mSwitchSwipyRefreshWidget.setRefreshing(true);
			}
		}else{
			mWlanSwipeRefreshWidget.setRefreshing(true);
			mAPSwipeRefreshWidget.setRefreshing(true);
			mClientSwipeRefreshWidget.setRefreshing(true);
			mSwitchSwipyRefreshWidget.setRefreshing(true);

		}
		if (!autoReloadData) {
			getSwitchAPICall();
			getUpdatedFavList();
			if(!UnleashedPreferenceManager.getInstance().getPortingFav2007()) {
				getFavListFromCognitoAndPortOnAPFor200_7();
			}

			// On firmware passing isVersionGreaterThenEgualTo200_7 favourites come from the AP
			// response (favortiteListFromAPI), so the locally saved favourite list is emptied.
			if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
				UnleashedPreferenceManager.getInstance().saveFavouriteList(new ArrayList<>());
			}


			notifyDashboardStart();
			// The combined request sets both client flags itself; older firmware sends separate
			// online and blocked requests, each with its own flag.
			if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
			{
				getFavouriteOnlineOfflineClientData();
			}else {
				notifyOnlineClientsStart();
				notifyBlocledClientsStart();
			}
			if (!Utils.isVersionGreaterThenEgualTo200_6(
					UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
				notifiyAPMasterStart();
			} else {
				// Firmware passing isVersionGreaterThenEgualTo200_6 takes the master role from the
				// AP list in setAPMaster_200_6, so no AP-master request is sent and its flag is
				// forced false; a stale true would keep trackRefresh true and the timer from
				// reloading.
				getSystemInformationRequest();
				apMasterProgress = false;
			}
			if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            {
                // Only local sessions check the AP's internet status.
                createInterNetConnDownRequest();
            }
			getUpdatedAliasNameList();
		}

	}

	/**
	 * Social sessions only. The flag is set first so sorting waits; on success the alias map goes
	 * to the adapter, the flag is cleared and the client list is re-sorted.
	 */
	private void getUpdatedAliasNameList() {
		aliasNameProgress = true;
		if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			UnleashedAWSManager.getInstance(resolveHandler).getAliasClients(new CognitoDAOManager.AliasClientCallback() {
				@Override
				public void onSuccess(HashMap<String, String> aliasNameMap) {
					aliasNameProgress = false;
					aliasName = aliasNameMap;
					clientListAdapter.setAliasList(aliasName);
					sortClientListWithAliasName();
				}

				@Override
				public void onFailure(Exception dataException) {
				}
			});
		}
	}

	private void sortClientListWithAliasName() {
		// Sorting by alias waits until the online, blocked and alias loads have all finished, so
		// it runs once on complete data.
		if(!onlineClientProgress && !blockedProgress && !aliasNameProgress){
			clientListAdapter.sortingWithAliasName();
		}
	}

	/**
	 * Timer variant of the full load: no spinners and no alias refresh, and it runs with
	 * autoReloadData set so error callbacks stay quiet.
	 */
	private void loadDashboardWithoutRefreshOn() {
		getUpdatedFavList();
		if(!UnleashedPreferenceManager.getInstance().getPortingFav2007()) {
			getFavListFromCognitoAndPortOnAPFor200_7();
		}
		getSwitchAPICall();
		notifyDashboardStart();
		if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
		{
			getFavouriteOnlineOfflineClientData();
		}else {
			notifyOnlineClientsStart();
			notifyBlocledClientsStart();
		}

		if (!Utils.isVersionGreaterThenEgualTo200_6(
				UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
			notifiyAPMasterStart();
		} else {
			apMasterProgress = false;
			getSystemInformationRequest();
		}
		if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin())
        {
            createInterNetConnDownRequest();
        }

	}

	/**
	 * Both outcomes only set the one-time-load flag; the response body is not used here.
	 */
	private void findUpdatesRequest() {
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError response) {
				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
			}
		};

		RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {

				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
			}
		};
		RMFUnleashedFindUpdatesRequest request = new RMFUnleashedFindUpdatesRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedFindUpdates(request, this);
	}

	/**
	 * Errors are ignored. When the response reports firmware as present, its update versions go to
	 * AppVersion.checkAppUpgradeVersion.
	 */
	private void getAPVersion() {

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError response) {
			}
		};

		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList>() {

			@Override
			public void onResponse(RMFUnleashedUpdateVersionList response) {

				if (response.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.PRESENT) {
					AppVersion.getInstance(DashboardDataActivity.this).checkAppUpgradeVersion(response.getUpdateVersions());

				}

			}
		};

		RMFUnleashedGetLatestUnleashedVersionAvailableRequest request = new RMFUnleashedGetLatestUnleashedVersionAvailableRequest(this, error, success,
				UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedGetLatestUnleashedVersionAvailableRequest(request, this);

	}

	/**
	 * Sends one dashboard request chosen by firmware version: RMFUnleashedDashboardNewRequest when
	 * isVersionGreaterThenEgualTo200_7 passes, RMFUnleashedDashboardRequest when
	 * isVersionGreaterThenEgualTo200_6 fails, and RMFUnleashedDashboardDataRequest for versions in
	 * between. The success callback fills the WLAN, AP, group and filter data and the carousel;
	 * the error callback decides between a retry dialog and the no-data state.
	 */
	private void getDashboardData() {

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {

				// Starts the social wait window even on failure, so an immediate pull-to-refresh
				// does not resend at once.
				startCallWaitTimer();
				if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

					DashboardDataActivity.this.showMessageAlert(DashboardDataActivity.this, null, getString(R.string.unable_reach_remote_dsahboard), getString(R.string.ok_button_label));
				}

				loading_view.setVisibility(View.GONE);
				notifyDashboardEnd();
				mWlanSwipeRefreshWidget.setRefreshing(false);
				mAPSwipeRefreshWidget.setRefreshing(false);
				// Local sessions outside a timer reload decide by failResolve: a non-fail-over
				// error on the first load shows the no-data state, on later loads a retry dialog;
				// a fail-over shows the no-data state and stops all spinners.
				if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
					if (!autoReloadData) {


						boolean failOver = failResolve(error.getMessage());

						if(!failOver){

							if (UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {
								setFailureMsg(getResources().getString(R.string.ap_and_wlan));
							} else {
								loading_view.setVisibility(View.GONE);
								String dialog_title = null;
								String wifi_dashboard_refresh_failed = getResources().getString(R.string.wifi_refresh_failed);
								showMessageAlert(DashboardDataActivity.this, dialog_title, wifi_dashboard_refresh_failed, getRefeshDashboardCallback, new String[]{getString(R.string.retry_label), getString(R.string.cancel_workflow_label)});

							}
						}else
						{
							setFailureMsg(getResources().getString(R.string.ap_and_wlan));

							pauseAllRefresh();
						}
					}
					// Clears autoReloadData and the error layouts only when no other request is
					// still pending.
					resetAutoReloadData();
				}
				else{
					// Social sessions always get the no-data state; the failure variant of the
					// reset keeps the error layout that setFailureMsg just showed.
					setFailureMsg(getResources().getString(R.string.ap_and_wlan));
					pauseAllRefresh();

					resetAutoReloadDataFailureCase();
				}
				checkAllRefreshers();

			}
		};

		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {

			@Override
			public void onResponse(RMFUnleashedDashboardResponseModel response) {
				startCallWaitTimer();
				dashboardData = response;

				// The first successful response clears the stored first-load flag, so later
				// refreshes only spin the current page.
				if (UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {
					UnleashedPreferenceManager.getInstance().setFirstTimeLoad(false);
					firstTimeLoad = false;
				}
				notifyDashboardEnd();
				mWlanSwipeRefreshWidget.setRefreshing(false);
				mAPSwipeRefreshWidget.setRefreshing(false);

				// Empties the previous WLAN and AP lists in place before the new sorted lists
				// replace them.
				cleanUpResources();


				// Connected WLANs come first, then disconnected ones.
				wlanList = Validator.sortWlan(response.getWlanConnectedList(), response.getWlanDisconnectedList());
				networkListAdapter.setNw_List(wlanList);

				if (wlanList != null && wlanList.size() > 0 && UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
					networkListAdapter.notifyDataSetChanged();
					wlanlayout.setVisibility(View.VISIBLE);
					wlan_no_client_available.setVisibility(View.GONE);
					wlan_error_layout.setVisibility(View.GONE);

				}

				// An empty or missing group list leaves apGroupList and the group adapter as they
				// were.
				List<RMFUnleashedAPGroupInfo> apGrpLt = dashboardData.getApGroupList();
				if (apGrpLt != null && apGrpLt.size() > 0) {
					apGroupList = Validator.sortGroupAPs(dashboardData.getApGroupList());

					aPsGroupListAdapter.setAps_List(apGroupList);
					aPsGroupListAdapter.notifyDataSetChanged();
				}

				if (apGrpLt != null) {
					setApGroupSize(apGrpLt.size());
				}

				// Must run after apGroupList is settled: an empty group list turns the group view
				// off before setApGroupLayout colours the tabs.
				checkAndResetToggle();

				//Show hide no ap group screen
				setApGroupLayout();
				CarosoleInitializationonDashboardReload();

				int connectedClientCount = 0;

				if (dashboardData != null) {
					connectedClientCount = dashboardData.getClientCount();
				}

				// Blocked count for the client card: below isVersionGreaterThenEgualTo200_6 it is
				// the size of the blocked list, otherwise the dashboard's blockedCount. Example: 4
				// blocked models on older firmware give 4; on newer firmware the dashboard value
				// is used even if the list length differs. With no blocked models the count is 0.
				if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0) {
					int blockedClientCount = 0;
					if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().
							getCurrentAPVersion())) {
						blockedClientCount = blockedClientModel.getBlockedMacAddress().size();
					} else {
						if (dashboardData != null) {
							blockedClientCount = dashboardData.getBlockedCount();
						}
					}
					CarosolClientInitializationDashboardReload(connectedClientCount, blockedClientCount);
				} else {
					CarosolClientInitializationDashboardReload(connectedClientCount, 0);
				}

				// The AP list is rebuilt from disconnected, connected and zero-touch mesh lists;
				// an empty result leaves the adapter's previous list in place.
				apList = Validator.sortAps(response.getApDisConnectedList(), response.getApConnectedList(), response.getZtMeshList());
				if (apList != null && apList.size() > 0) {
					RMFUnleashedAPModel rmfUnleashedAPModel = apList.get(0);
					rmfUnleashedAPModel.getModelName();
					apsListAdapater.setAps_List(apList);
				}

				// Older firmware takes the master from the separate AP-master response; newer
				// firmware reads the role from the AP list itself.
				if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
					setAPMaster();
				} else {
					setAPMaster_200_6();
				}
				// Rebuilds the filter rows from the connected WLANs, keeping earlier selections
				// where rows match.
				loadFilter(dashboardData.getWlanConnectedList());

				// Saves the connected SSIDs in response order.
				if (dashboardData != null && dashboardData.getWlanConnectedList() != null && dashboardData.getWlanConnectedList().size() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < dashboardData.getWlanConnectedList().size(); i++) {
						String ssid = dashboardData.getWlanConnectedList().get(i).getSsid();
						list.add(ssid);
					}
					UnleashedPreferenceManager.getInstance().saveWlanListname(list);
				}

				loading_view.setVisibility(View.GONE);
				// Shows the page that matches the stored carousel type. The client page is only
				// updated here when the online client request is not pending; otherwise its own
				// callback handles the page.
				if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
					wlanlayout.setVisibility(View.VISIBLE);
					aplayout.setVisibility(View.GONE);
					clientlayout.setVisibility(View.GONE);
					if (wlanList == null || wlanList.size() == 0) {
						showNoLabelOnCarousel(1);
						wlan_no_client_available.setVisibility(View.VISIBLE);
					} else {
						wlan_no_client_available.setVisibility(View.GONE);
					}
				} else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.AP.getValue()) {
					wlanlayout.setVisibility(View.GONE);
					aplayout.setVisibility(View.VISIBLE);
					clientlayout.setVisibility(View.GONE);
					if (apList == null || apList.size() == 0) {
						showNoLabelOnCarousel(0);
						ap_no_client_available.setVisibility(View.VISIBLE);
					} else {
						ap_no_client_available.setVisibility(View.GONE);
					}
					apsListAdapater.notifyDataSetChanged();
				} else if (!onlineClientProgress && UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {

					// With the Online row selected and online clients present, the sorted online
					// list is shown; with no clients at all the empty label appears and the card
					// shows its empty state once both client requests are done.
					if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0 && filterList != null && filterList.size() > 0 && filterList.get(0).isSelected()) {
						clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
						client_no_client_available.setVisibility(View.GONE);
					} else if (clientList == null || clientList.size() == 0) {
						checkNoClientAvailablityEnabling();
						if (!onlineClientProgress && !blockedProgress) {
							showNoLabelOnCarousel(2);
						}
					}

					reloadFiletredClient();
					wlanlayout.setVisibility(View.GONE);
					aplayout.setVisibility(View.GONE);
					clientlayout.setVisibility(View.VISIBLE);
				}

				// The WLAN page was already notified above when it is current, so the other pages
				// notify here.
				if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() != UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
					networkListAdapter.notifyDataSetChanged();
				}
				setAPListAdapter();

				showHideFilter();
				checkAllRefreshers();

				resetAutoReloadData();
				dismissAllDialog();


				// After a successful load the rating prompt logic and the stats collection run;
				// stats are sent at most once per 30 days per network ID.
				UnleashedAppRater.getInstance().app_launched(DashboardDataActivity.this);
				//Collect stats data for the unleashed db
				getStatsData();

			}
		};

		if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().
				getCurrentAPVersion())) {
			RMFUnleashedDashboardNewRequest unleashedDashboardDataRequest = new RMFUnleashedDashboardNewRequest(this,
					error,
					success, UnleashedPreferenceManager.getInstance()
					.getUnleashedAPBaseUrl());
			RMFWlanPlugin.getInstance(resolveHandler).unleashedDashboardDatanewRequest(unleashedDashboardDataRequest,
					this);

		} else if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().
				getCurrentAPVersion())) {
			RMFUnleashedDashboardRequest unleashedDashboardDataRequest = new RMFUnleashedDashboardRequest(this,
					error,
					success, UnleashedPreferenceManager.getInstance()
					.getUnleashedAPBaseUrl());
			RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestGetDashboardData(unleashedDashboardDataRequest,
					this);
		} else {
			RMFUnleashedDashboardDataRequest unleashedDashboardDataRequest = new RMFUnleashedDashboardDataRequest(this,
					error,
					success, UnleashedPreferenceManager.getInstance()
					.getUnleashedAPBaseUrl());
			RMFWlanPlugin.getInstance(resolveHandler).unleashedDashboardDataRequest(unleashedDashboardDataRequest,
					this);
		}

	}

	/**
	 * Builds the stats record from the last WLAN and AP lists. Each AP model is matched by its
	 * first four upper-case characters against outdoor, indoor and specialty arrays, in that
	 * order. Only one category found gives outdoor, indoor or special; none gives unknown; any mix
	 * keeps multiple. Example: one outdoor and one indoor model give multiple. More than one
	 * distinct model name gives a multiple distribution, otherwise single.
	 */
	private void getStatsData() {
		DynmoDbStatsModel dynmoDbStatsModel = new DynmoDbStatsModel();
		if (wlanList != null) {
			dynmoDbStatsModel.setSsidCount(wlanList.size());
		}
		if (apList != null) {
			Set<String> modelsName = new HashSet<String>();
			dynmoDbStatsModel.setApCount(apList.size());
			List<String> apModelList = new ArrayList<String>();
			String indoorOutdoorType = "multiple";
			boolean isSpecialFound = false, isIndoorFound = false, isOutDoorFound = false;
			for (RMFUnleashedAPModel apModel : apList) {
				if (apModel != null && apModel.getModelName() != null) {
					if (contains(Constants.APModels.outDoorModelsArray, apModel.getModelName().toUpperCase())) {
						isOutDoorFound = true;
					} else if (contains(Constants.APModels.inDoorModelsArray, apModel.getModelName().toUpperCase())) {
						isIndoorFound = true;
					} else if (contains(Constants.APModels.specialtyModelsArray, apModel.getModelName().toUpperCase())) {
						isSpecialFound = true;
					}

					//If model name already available, add it again will be avoided by hasset
					modelsName.add(apModel.getModelName().toUpperCase());
				}
			}

			if (isOutDoorFound && !isIndoorFound && !isSpecialFound) {
				indoorOutdoorType = "outdoor";
			} else if (!isOutDoorFound && isIndoorFound && !isSpecialFound) {
				indoorOutdoorType = "indoor";
			} else if (!isOutDoorFound && !isIndoorFound && isSpecialFound) {
				indoorOutdoorType = "special";
			} else if (!isOutDoorFound && !isIndoorFound && !isSpecialFound) {
				indoorOutdoorType = "unknown";
			}

			dynmoDbStatsModel.setApModelList(apModelList);
			dynmoDbStatsModel.setApmodeltypedistribution(modelsName.size() > 1 ? "multiple" : "single");
			dynmoDbStatsModel.setIndoorvsoutdoor(indoorOutdoorType);
		}

		// Seconds since the epoch, sent as text.
		dynmoDbStatsModel.setLastupdatedtime("" + System.currentTimeMillis() / 1000L);
		Log.i("STATS", dynmoDbStatsModel.toString());

		if (RMFWiFiManagerController.getInstance().isOnline(this)) {

			// With an AP channel that channel is the record ID; without one, getNetworkToken asks
			// the AP for a network token to use as the ID.
			if (PubNubConfig.getInstance().getAPChannel() != null && !PubNubConfig.getInstance().getAPChannel().isEmpty()) {
				dynmoDbStatsModel.setUnleashedId(PubNubConfig.getInstance().getAPChannel());

				//If last stats data sync time is not equal to zero and hasn't passed 30 days, stats data send to aws is not required time
				if (UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()) != 0 &&
						Utils.getCountOfDays(UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()),
								System.currentTimeMillis()) < 30) {
					//No need to send data to aws
					Log.i("StatsUpdate", "Not Required");
				} else {
					checkVersionForAWSStatsData(dynmoDbStatsModel);
				}
			} else {
				getNetworkToken(dynmoDbStatsModel);
			}
		} else {
			Log.i("StatsUpdate", "Not Internet");
		}
	}

	/**
	 * True when any array entry contains the first four characters of the model name. Example:
	 * ABCD-12 matches an entry containing ABCD. Names shorter than four characters never match,
	 * which also avoids the substring call failing.
	 */
	private boolean contains(String[] modelsList, String modelName) {
		boolean isExist = false;

		for (int i = 0; i < modelsList.length; i++) {
			if (modelName.length() >= 4 && modelsList[i].contains(modelName.substring(0, 4))) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

    /**
     * Old-firmware blocked client request; the success callback merges the blocked clients into
     * clientList and updates the client page when it is current.
     */
    private void getBlockedClientData() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                notifyBlockedClientsEnd();

                /*
                refreshes could come at any time,
                and could be the result of a user action
                so we need to complete
                pull to refresh even if an error occurs
                */

                if (!onlineClientProgress)
                    mClientSwipeRefreshWidget.setRefreshing(false);

                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    if(!autoReloadData) {
                        boolean failOver = failResolve(error.getMessage());
                        // For a non-fail-over error outside the first load, the retry dialog
                        // appears when the Blocked row (index 1) is not selected; the next branch
                        // shows the same dialog when it is selected, so both lead to a retry
                        // offer.
                        if (!failOver && !UnleashedPreferenceManager.getInstance().getFirstTimeLoad() && (filterList != null && filterList.size() > 0) && !filterList.get(1).isSelected()) {
                            loading_view.setVisibility(View.GONE);
                            String wifi_dashboard_refresh_failed = getResources().getString(R.string.wifi_refresh_failed);
                            showMessageAlert(DashboardDataActivity.this, null, wifi_dashboard_refresh_failed, getRefeshDashboardCallback, getString(R.string.retry_label), getString(R.string.cancel_workflow_label));
                        } else if (!failOver && (filterList != null && filterList.size() > 0) && (filterList.get(1) != null) && (filterList.get(1).isSelected())) {
                            // When the blocked filter is selected and the error is not a
                            // fail-over, the user is offered a retry.
                            loading_view.setVisibility(View.GONE);
                            showMessageAlert(DashboardDataActivity.this, null, getResources().getString(R.string.wifi_refresh_failed), getRefeshDashboardCallback, getString(R.string.retry_label), getString(R.string.cancel_workflow_label));

                        } else if (failOver) {
                            setFailureMsg(getResources().getString(R.string.block_client));
                            pauseAllRefresh();
                        }
                    }
                    resetAutoReloadData();
                }
                checkAllRefreshers();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedGetBlockedClientResponseModel response) {

                // The flag is cleared before anything else so the checks below see this request as
                // finished.
                notifyBlockedClientsEnd();
                blockedClientModel = response;
                // Whichever client request finishes first clears clientList and the second one
                // appends. Example: online finishes first, sees blockedProgress true and clears,
                // then adds online clients; the blocked response then sees onlineClientProgress
                // false and only appends.
                if(onlineClientProgress)
                    cleanClientList();
                if(blockedClientModel!=null&&blockedClientModel.getBlockedMacAddress()!=null){
                    clientList.addAll(blockedClientModel.getBlockedMacAddress());
                }
                // While the dashboard request is pending its own success callback draws the client
                // card, so it is skipped here.
                if(!dashboardProgress){
                    loadClientCarousel();
                }


                if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {

                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        // Social sessions also touch the favourite and alias timestamps.
                        updateFavouriteClients();
                        updateLabeledClients();
                    }

                    // With the Blocked row selected and blocked clients present, the sorted
                    // blocked list is shown.
                    if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0 && (filterList != null && filterList.size() > 0) && filterList.get(1).isSelected()) {
                        clientListAdapter.setCw_List(Validator.sortClient(blockedClientModel.getBlockedMacAddress()));
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                    } else if(clientList!=null&&clientList.size()==0) {

                        // With the Blocked row selected but no blocked clients, an empty list
                        // replaces the adapter contents so stale rows disappear.
                        if((filterList != null && filterList.size() > 0) && filterList.get(1).isSelected()  && blockedClientModel != null){
                            blockedClientModel.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
                            clientListAdapter.setCw_List(blockedClientModel.getBlockedMacAddress());
                            clientListAdapter.notifyDataSetChanged();
                        }
                        checkNoClientAvailablityEnabling();
                        if (!onlineClientProgress && !blockedProgress) {
                            showNoLabelOnCarousel(2);
                        }

                    }else if (clientList!=null&&clientList.size() > 0) {
                        if((filterList != null && filterList.size() > 0) && filterList.get(1).isSelected()  && blockedClientModel != null){
                            blockedClientModel.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
                            clientListAdapter.setCw_List(blockedClientModel.getBlockedMacAddress());
                            clientListAdapter.notifyDataSetChanged();
                        }
                        checkNoClientAvailablityEnabling();
                    }


                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.VISIBLE);
                    // When the online request is still pending its callback notifies the adapter
                    // instead.
                    if (!onlineClientProgress) {
                        clientListAdapter.notifyDataSetChanged();
                    }
                    reloadFiletredClient();
                }

                if (!onlineClientProgress)
                    mClientSwipeRefreshWidget.setRefreshing(false);

                showHideFilter();
                checkAllRefreshers();
                resetAutoReloadData();
                dismissAllDialog();


            }
        };

        RMFUnleashedRequestGetBlockedClient blockedClientRequest = new RMFUnleashedRequestGetBlockedClient(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestgetBlockedClient(blockedClientRequest, this);
    }

    /**
     * Only acts after both client requests finish. Clients present on the client page show and
     * enable the filter bar; no clients hide and disable it unless the carousel is rotating.
     */
    private void showHideFilter(){
        if (!onlineClientProgress && !blockedProgress)   {
            if ((clientList != null && clientList.size() > 0)) {
                if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.setEnabled(true);

                }
            } else if (!carousleAction) {
                filterLayout.setVisibility(View.GONE);
                filterLayout.setEnabled(false);
            }
        }
    }

    /**
     * Connected count from the dashboard; blocked count from the blocked list size below
     * isVersionGreaterThenEgualTo200_6, otherwise from the dashboard, and 0 whenever no blocked
     * list was loaded.
     */
    private void loadClientCarousel(){
        /*Find the total count of connected clients and blocked clients*/
        int connectedClientCount=0;
        int blockedClientCount=0;

        if (dashboardData != null) {
            connectedClientCount=dashboardData.getClientCount();
        }
        if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null) {
            if(!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
                blockedClientCount = blockedClientModel.getBlockedMacAddress().size();
            }else{
                if(dashboardData != null){
                    blockedClientCount=dashboardData.getBlockedCount();
                }
            }
        }
        CarosolClientInitializationDashboardReload(connectedClientCount, blockedClientCount);
    }

    /**
     * Old-firmware online client request; its callbacks mirror the blocked ones, with the Online
     * row (index 0) instead of the Blocked row.
     */
    private void getOnlineClientData() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                startCallWaitTimer();

                notifyOnlineClientsEnd();

                if (!blockedProgress)
                    mClientSwipeRefreshWidget.setRefreshing(false);


                // Local errors follow the same failResolve rules as the dashboard: retry dialog
                // after the first load, no-data state on fail-over.
                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    if(!autoReloadData) {
                        boolean failOver = failResolve(error.getMessage());
                        if (!failOver && !UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {
                            loading_view.setVisibility(View.GONE);
                            String wifi_dashboard_refresh_failed = getResources().getString(R.string.wifi_refresh_failed);
                            showMessageAlert(DashboardDataActivity.this, null, wifi_dashboard_refresh_failed, getRefeshDashboardCallback, getString(R.string.retry_label), getString(R.string.cancel_workflow_label));
                        } else if (failOver) {
                            setFailureMsg(getResources().getString(R.string.online_client));
                            pauseAllRefresh();
                        }
                    }
                    resetAutoReloadData();

                } else {
                    // Social errors empty the client list, the adapter and the filter rows and
                    // show the client error layout.
                    client_error_layout.setVisibility(View.VISIBLE);
                    if(clientList!=null)
                        clientList.clear();

                    List<RMFUnleashedClientModel> connectList = new ArrayList<>();
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.notifyDataSetChanged();

                    if (filterList != null) {
                        filterList.clear();
                        filterListAdapter.setFilterList(filterList);
                    }
                    filterListAdapter.notifyDataSetChanged();

                    pauseAllRefresh();
                    resetAutoReloadDataFailureCase();
                }
                checkAllRefreshers();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel>() {
            @Override
            public void onResponse(RMFUnleashedGetOnlineClientModel response) {

                startCallWaitTimer();
                client_refresh.setVisibility(View.GONE);
                notifyOnlineClientsEnd();
                onlineClientModel = response;

                // Same first-clears, second-appends rule as in the blocked callback.
                if(blockedProgress)
                    cleanClientList();

                if(onlineClientModel!=null&&onlineClientModel.getBlockedMacAddress()!=null){
                    clientList.addAll(onlineClientModel.getBlockedMacAddress());
                }

                if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
                    // Online row selected with online clients: show them sorted and enable the
                    // filter bar.
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0 && (filterList != null && filterList.size() > 0) && filterList.get(0).isSelected()&& clientListAdapter != null) {
                        clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
                        client_no_client_available.setVisibility(View.GONE);
                        filterLayout.setVisibility(View.VISIBLE);
                        filterLayout.setEnabled(true);
                    } else if (anyOtherConnectedWlanSelected()) {
                        createOtherConnectedWlanListVisible();
                        client_no_client_available.setVisibility(View.GONE);
                        checkNoClientAvailablityEnabling();

                    } else if (clientList==null || clientList.size()==0  ) {
                        if ((filterList != null && filterList.size() > 0) && filterList.get(0).isSelected()) {
                            // Online row selected but no clients: an empty list replaces the
                            // model's list and the adapter contents.
                            onlineClientModel.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel> ());
                            clientListAdapter.setCw_List(onlineClientModel.getBlockedMacAddress());
                        }
                        checkNoClientAvailablityEnabling();
                        if (!onlineClientProgress && !blockedProgress) {
                            showNoLabelOnCarousel(2);
                        }
                    }

                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.VISIBLE);
                    if(!blockedProgress){
                        clientListAdapter.notifyDataSetChanged();
                    }
                    reloadFiletredClient();

                }else if((clientList==null || clientList.size()==0)&&!onlineClientProgress&&!blockedProgress){
                    showNoLabelOnCarousel(2);
                }
               if(!blockedProgress)
                   mClientSwipeRefreshWidget.setRefreshing(false);
                checkAllRefreshers();
                resetAutoReloadData();
                dismissAllDialog();

            }
        };

        /*Request of Get Online Client*/
        RMFUnleashedGetOnlineClientRequest onlineClientRequest = new RMFUnleashedGetOnlineClientRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestgetOnlineClient(onlineClientRequest, this);
    }

    /**
     *  getting network token for stats data.
     *
     */
    private void getNetworkToken(final DynmoDbStatsModel dynmoDbStatsModel) {
        // Errors are ignored, so without a token no stats are sent on this load.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                if (response != null) {
                    String token = response.getIdentityUnleashedNetworkToken();
                    if(token != null && !token.isEmpty()){
                        dynmoDbStatsModel.setUnleashedId(token);

                        // Sends only when this ID was never synced (time 0) or the last sync is at
                        // least 30 days old.
                        if (UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()) == 0l ||
                                Utils.getCountOfDays(UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()), System.currentTimeMillis()) >= 30) {
                            checkVersionForAWSStatsData(dynmoDbStatsModel);
                        }
                    }
                }
                Log.i("STATS", dynmoDbStatsModel.toString());
            }
        };
        RMFUnleashedGetPubnubConfiguration getPubnubConfiguration = new RMFUnleashedGetPubnubConfiguration(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(getPubnubConfiguration, this);
    }

    /**
     * Check version for sending stats information.
     */
    private void checkVersionForAWSStatsData(final DynmoDbStatsModel dynmoDbStatsModel) {

        // Errors are ignored; the stats record is only uploaded once the system version is known.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoResponse response) {
                if (response != null) {
                    if(response.getVersion() != null){
                        dynmoDbStatsModel.setSystemVersion(response.getVersion());
                        // The upload runs in an AsyncTask, off the UI thread.
                        new DynamoDBManagerTask().execute(dynmoDbStatsModel);
                    }
                }
            }
        };
        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(requestHandler).unleashedSystemInfoRequest(request, this);
    }


	/**
	 * Single request for firmware passing isVersionGreaterThenEgualTo200_7 that returns online,
	 * blocked and favourite clients together. Both client flags are set here, so trackRefresh and
	 * the empty-state checks treat the whole client load as pending.
	 */
	private void getFavouriteOnlineOfflineClientData() {

		onlineClientProgress = true;
		blockedProgress = true;

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				// Even failures start the social wait window.
				startCallWaitTimer();

				onlineClientProgress = false;
				blockedProgress = false;
				mClientSwipeRefreshWidget.setRefreshing(false);

				if (!UnleashedPreferenceManager.getInstance()
						.isViaSocialLogin()) {
					if (!autoReloadData) {

						boolean failOver = failResolve(error.getMessage());

						if (!failOver && !UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {
							loading_view.setVisibility(View.GONE);
							String wifi_dashboard_refresh_failed = getResources()
									.getString(
											R.string.wifi_refresh_failed);

							showMessageAlert(DashboardDataActivity.this, null,
									wifi_dashboard_refresh_failed,
									getRefeshDashboardCallback, new String[] {
											getString(R.string.retry_label),
											getString(R.string.cancel_workflow_label) });
						}else if(failOver) {
							setFailureMsg(getResources().getString(
									R.string.online_client));

							pauseAllRefresh();

						}
					}
					resetAutoReloadData();

				} else {
					// Social errors clear the clients, adapter and filter rows and show the client
					// error layout, as the online error callback does.
					client_error_layout.setVisibility(View.VISIBLE);
					if (clientList != null) {
						clientList.clear();
					}
					List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
					clientListAdapter.setCw_List(connectList);
					clientListAdapter.notifyDataSetChanged();
					if (filterList != null) {
						filterList.clear();
						filterListAdapter.setFilterList(filterList);
					}
					filterListAdapter.notifyDataSetChanged();

					pauseAllRefresh();

					resetAutoReloadDataFailureCase();
				}

				checkAllRefreshers();
			}
		};

		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetFavouriteOfflineOnlineClientModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetFavouriteOfflineOnlineClientModel>() {
			@Override
			public void onResponse(
					RMFUnleashedGetFavouriteOfflineOnlineClientModel response) {
				startCallWaitTimer();
				// One response carries both lists, so clientList is cleared once and then
				// refilled.
				cleanClientList();
				onlineClientProgress = false;
				blockedProgress = false;
				/* Online Client List handling */
				if (response != null && response.getOnlineMacAddress() != null
						&& response.getOnlineMacAddress().size() > 0) {
					// The online list is wrapped in the same model type the older online request
					// returns, so the filter and page code reads one shape. An empty or missing
					// online list leaves onlineClientModel from the previous load in place.
					RMFUnleashedGetOnlineClientModel mRMFUnleashedGetOnlineClientModel = new RMFUnleashedGetOnlineClientModel();
					mRMFUnleashedGetOnlineClientModel.setBlockedMacAddress(response.getOnlineMacAddress());

					onlineClientModel = mRMFUnleashedGetOnlineClientModel;
					clientList.addAll(onlineClientModel.getBlockedMacAddress());
					onlineClientListHandlingFor2007();
				}
				/* Block Client List handling */
				if (response != null && response.getBlockedMacAddress() != null
						&& response.getBlockedMacAddress().size() > 0) {
					// The blocked list is wrapped the same way before being appended to
					// clientList.
					RMFUnleashedGetBlockedClientResponseModel mRMFUnleashedGetBlockedClientResponseModel = new RMFUnleashedGetBlockedClientResponseModel();
					mRMFUnleashedGetBlockedClientResponseModel
							.setBlockedMacAddress(response.getBlockedMacAddress());

					blockedClientModel = mRMFUnleashedGetBlockedClientResponseModel;
					clientList.addAll(blockedClientModel.getBlockedMacAddress());
					if (!dashboardProgress) {
						loadClientCarousel();
					}
					blockClientListHandlingFor2007();
				}
				/* Favourite Client List handling */
				if (response != null
						&& response.getFavouriteMacAddress() != null) {
					// Favourites are stored even when empty; the Favorite filter only uses them
					// when non-empty.
					favortiteListFromAPI = response.getFavouriteMacAddress();

					if (UnleashedPreferenceManager.getInstance()
							.getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT
							.getValue()) {
						reloadFiletredClient();
					}
				}
				mClientSwipeRefreshWidget.setRefreshing(false);
				checkAllRefreshers();
				resetAutoReloadData();
				dismissAllDialog();
				client_refresh.setVisibility(View.GONE);
			}
		};

		RMFUnleashedGetFavoriteOnlineOfflineClientRequest request = new RMFUnleashedGetFavoriteOnlineOfflineClientRequest(
				DashboardDataActivity.this, error, success,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl());
		RMFWlanPlugin
				.getInstance(resolveHandler)
				.unleashedRequestGetFavoriteOnlineOfflineClient(request,
						DashboardDataActivity.this);
	}

	/**
	 * Updates the client page for the combined response with the same rules the blocked callback
	 * uses: blocked clients when the Blocked row is selected, otherwise empty-state handling.
	 */
	private void blockClientListHandlingFor2007() {
		if (UnleashedPreferenceManager.getInstance()
				.getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT
				.getValue()) {
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				updateFavouriteClients();
				updateLabeledClients();
			}

			if (blockedClientModel != null
					&& blockedClientModel.getBlockedMacAddress() != null
					&& blockedClientModel.getBlockedMacAddress().size() > 0
					&& filterList != null && filterList.size() > 0
					&& filterList.get(1).isSelected()) {

				clientListAdapter.setCw_List(Validator
						.sortClient(blockedClientModel.getBlockedMacAddress()));

				client_no_client_available.setVisibility(View.GONE);
				client_refresh.setVisibility(View.GONE);

			} else if (clientList != null && clientList.size() == 0) {

				if (filterList != null && filterList.size() > 0
						&& filterList.get(1).isSelected()
						&& blockedClientModel != null) {

					blockedClientModel
							.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
					clientListAdapter.setCw_List(blockedClientModel
							.getBlockedMacAddress());

					clientListAdapter.notifyDataSetChanged();
				}

				checkNoClientAvailablityEnabling();
				if (!onlineClientProgress && !blockedProgress) {
					showNoLabelOnCarousel(2);
				}
			} else if (clientList != null && clientList.size() > 0) {

				if (filterList != null && filterList.size() > 0
						&& filterList.get(1).isSelected()
						&& blockedClientModel != null) {

					blockedClientModel
							.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
					clientListAdapter.setCw_List(blockedClientModel
							.getBlockedMacAddress());
					clientListAdapter.notifyDataSetChanged();
				}
				checkNoClientAvailablityEnabling();
			}
			wlanlayout.setVisibility(View.GONE);
			aplayout.setVisibility(View.GONE);
			clientlayout.setVisibility(View.VISIBLE);

			if (!onlineClientProgress) {
				clientListAdapter.notifyDataSetChanged();
			}
			reloadFiletredClient();
		}
	}

	/**
	 * Online counterpart: Online row with clients shows them, a selected WLAN row shows that
	 * SSID's clients, and no clients shows the empty state; on other pages only the card is
	 * updated.
	 */
	private void onlineClientListHandlingFor2007() {
		if (UnleashedPreferenceManager.getInstance()
				.getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT
				.getValue()) {

			if (onlineClientModel != null
					&& onlineClientModel.getBlockedMacAddress() != null
					&& onlineClientModel.getBlockedMacAddress().size() > 0
					&& filterList != null && filterList.size() > 0
					&& filterList.get(0).isSelected() && clientListAdapter != null) {

				clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
				client_no_client_available.setVisibility(View.GONE);
				filterLayout.setVisibility(View.VISIBLE);
				filterLayout.setEnabled(true);

			} else if (anyOtherConnectedWlanSelected()) {
				createOtherConnectedWlanListVisible();
				client_no_client_available.setVisibility(View.GONE);
				checkNoClientAvailablityEnabling();
			} else if (clientList == null || clientList.size() == 0) {
				if (filterList != null && filterList.size() > 0
						&& filterList.get(0).isSelected()
						&& onlineClientModel != null) {
					onlineClientModel
							.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
					clientListAdapter.setCw_List(onlineClientModel
							.getBlockedMacAddress());
				}

				checkNoClientAvailablityEnabling();
				if (!onlineClientProgress && !blockedProgress) {
					showNoLabelOnCarousel(2);
				}
			}
			wlanlayout.setVisibility(View.GONE);
			aplayout.setVisibility(View.GONE);
			clientlayout.setVisibility(View.VISIBLE);

			if (!blockedProgress) {
				clientListAdapter.notifyDataSetChanged();
			}
			reloadFiletredClient();
		} else {

			if ((clientList == null || clientList.size() == 0)
					&& !onlineClientProgress && !blockedProgress) {
				showNoLabelOnCarousel(2);
			}
		}
	}

	/**
	 * Scans rows from index 2, past Online and Blocked, and stores the first selected row's SSID
	 * in selectedSSID. Example: rows Online, Blocked, 2.4 GHz, 5 GHz, Guest with Guest selected
	 * return true with selectedSSID set to Guest.
	 */
	private boolean anyOtherConnectedWlanSelected() {
		boolean selected = false;
		if (filterList != null && filterList.size() > 2) {
			for (int i = 2; i < filterList.size(); i++) {
				if (filterList.get(i).isSelected()) {
					selectedSSID = filterList.get(i).getSsid();
					selected = true;
					break;
				}
			}
		}
		return selected;
	}

	/**
	 * Case-insensitive SSID match against the online clients; without online clients the adapter
	 * keeps its current list.
	 */
	private void createOtherConnectedWlanListVisible() {
		ArrayList<RMFUnleashedClientModel> array = new ArrayList<RMFUnleashedClientModel>();
		if (onlineClientModel != null
				&& onlineClientModel.getBlockedMacAddress() != null
				&& onlineClientModel.getBlockedMacAddress().size() > 0) {
			int count = onlineClientModel.getBlockedMacAddress().size();
			for (int i = 0; i < count; i++) {
				if (onlineClientModel.getBlockedMacAddress().get(i).getSsid()
						.equalsIgnoreCase(selectedSSID)) {
					array.add(onlineClientModel.getBlockedMacAddress().get(i));
				}
			}
			clientListAdapter.setCw_List(array);
			clientListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Old-firmware AP-master request; the response is applied through setAPMaster. Errors only
	 * clear the flag and, in local mode, the auto-reload state.
	 */
	private void getAPMaster() {
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				startCallWaitTimer();
				notifyAPMasterEnd();

				if (!UnleashedPreferenceManager.getInstance()
						.isViaSocialLogin()) {
					resetAutoReloadData();
				}
				checkAllRefreshers();
			}
		};

		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel>() {
			@Override
			public void onResponse(RMFUnleashedAPMasterModel response) {
				startCallWaitTimer();
				notifyAPMasterEnd();
				apMasterModel = response;
				setAPMaster();
				checkAllRefreshers();
				resetAutoReloadData();
				dismissAllDialog();
			}
		};

		RMFUnleashedAPMasterRequest request = new RMFUnleashedAPMasterRequest(
				DashboardDataActivity.this, error, success,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestgetAPMaster(
				request, DashboardDataActivity.this);
	}

	/**
	 * Looks up the AP firmware version. A version report stores it, saves it per channel for
	 * offline use, rebuilds the carousel when the four-page layout may differ, and requests
	 * switches; a lower version or an error clears it. All three outcomes release both latches,
	 * which lets the waiting worker threads continue. A second callback stores the system version
	 * and compares it with the supported lists 15 seconds later.
	 */
	private void getCurrentAPVersion() {
		AddNetworkWorkflowUtil
				.getInstance(this)
				.isVersion200_6OrAbove(
						this,
						requestHandler,
						new AddNetworkWorkflowUtil.SysInfoUtilityCallback() {
							@Override
							public void onVersionUp(String version) {
								UnleashedPreferenceManager
										.getInstance()
										.setCurrentAPVersion(
												version);

								RemoteNetwork currentRemoteNetwork = UnleashedPreferenceManager
										.getInstance()
										.getCurrentRemoteObject();

								if (currentRemoteNetwork != null && currentRemoteNetwork.getChannelName()!=null) {

									UnleashedPreferenceManager.getInstance()
											.saveOfflineVersion(currentRemoteNetwork.getChannelName(), version);

								}



								// Firmware passing isVersionGreaterThenEgualTo200_8 with fewer
								// than four pages, or any carousel already showing more than
								// three, is rebuilt by addCarouselView; the dummy view covers it
								// until checkAllRefreshers or hidingCarouselDummyView hides it.
								if (Utils
										.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager
												.getInstance()
												.getCurrentAPVersion())
										&& carousel != null
										&& carousel.getmImages() != null
										&& carousel.getmImages().length < 4) {
									dummy_carouselview.setVisibility(View.VISIBLE);
									addCarouselView();
								} else if (carousel != null
										&& carousel.getmImages() != null
										&& carousel.getmImages().length > 3) {
									dummy_carouselview.setVisibility(View.VISIBLE);
									addCarouselView();
								} else {
									dummy_carouselview.setVisibility(View.GONE);
								}
								// Switch data can only be requested once the version is known,
								// because getSwitchAPICall checks it.
								getSwitchAPICall();
								latch.countDown();
								if (latchversion != null) {
									latchversion.countDown();
								}
							}

							@Override
							public void onVersionDown() {
								UnleashedPreferenceManager.getInstance()
										.setCurrentAPVersion("");

								if (carousel != null
										&& carousel.getmImages() != null
										&& carousel.getmImages().length > 3) {
									dummy_carouselview.setVisibility(View.VISIBLE);
									addCarouselView();
								} else {
									dummy_carouselview.setVisibility(View.GONE);
								}
								latch.countDown();
								if (latchversion != null) {
									latchversion.countDown();
								}

							}

							@Override
							public void onError() {
								UnleashedPreferenceManager.getInstance()
										.setCurrentAPVersion("");

								if (carousel != null
										&& carousel.getmImages() != null
										&& carousel.getmImages().length > 3) {
									dummy_carouselview.setVisibility(View.VISIBLE);
									addCarouselView();
								} else {
									dummy_carouselview.setVisibility(View.GONE);
								}
								latch.countDown();
								if (latchversion != null) {
									latchversion.countDown();
								}

							}
						},
						new AddNetworkWorkflowUtil.GetAPVersion() {

							@Override
							public void version(String version, RMFUnleashedSystemInfoResponse response) {
								// Marks the version as fetched, so later calls to
								// isUnleashedResolvable skip the lookup and the latch wait.
								isVersionFetched = true;
								UnleashedPreferenceManager.getInstance()
										.setAPSystemVersiom(version);
								UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(version);


								// The supported-version check runs 15 seconds later and only for
								// social sessions with a non-empty stored system version.
								delayedCallback.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && UnleashedPreferenceManager.getInstance().getAPSystemVersion() != null && UnleashedPreferenceManager.getInstance().getAPSystemVersion().length() > 0) {
											getVersionpreloginHandler(UnleashedPreferenceManager.getInstance().getAPSystemVersion());
										}

									}
								}, 15000);

							}
						});
	}
	private boolean checkinList(List<String> favList, String macAddress) {
		if (favList == null || macAddress == null) {
			return false;
		}
		for (int i = 0; i < favList.size(); i++) {
			if (macAddress.startsWith(favList.get(i))) {
				return true;
			}
		}
		return false;
	}

    /**
     * Compares the AP's software version with two prefix lists. A match in the supported list
     * means no alert. No match there but a match in the latest-app list shows the update prompt,
     * unless the user chose not to be asked again. Anything else, including empty lists, shows
     * nothing.
     */
    private void getVersionpreloginHandler(String apCurrentSoftwareVersion) {
        List<String> supportedaps = UnleashedPreferenceManager.getInstance().getSupportedaps();
        List<String> latestappsupportedaps = UnleashedPreferenceManager.getInstance().getLatestappsupportedaps();
        // string compare starts here
        if (supportedaps != null && supportedaps.size() > 0 && checkinList(supportedaps, apCurrentSoftwareVersion)) {
            // version supported by this app: no alert
        } else if (supportedaps != null && supportedaps.size() > 0 && !checkinList(supportedaps, apCurrentSoftwareVersion)
                && latestappsupportedaps != null && latestappsupportedaps.size() > 0
                && checkinList(latestappsupportedaps, apCurrentSoftwareVersion)) {
            // version supported only by the latest app: alert
            if (!UnleashedPreferenceManager.getInstance().getGetVersionAllSupportedAlertShown()) {
                AlertDialogCallback buttonCallback = new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        try {
                            // Opens the store page for this package; a device without an app that
                            // handles the market URI only logs the ActivityNotFoundException.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                        } catch (ActivityNotFoundException e) {
                            Log.e("StoreLink", "" + e);
                        }
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        // The third button stores the choice, so the update prompt is not shown
                        // again.
                        UnleashedPreferenceManager.getInstance().setGetVersionAllSupportedAlertShown(true);
                    }
                };
                showMessageAlert(DashboardDataActivity.this, null, getString(R.string.mbaas_compare), buttonCallback,
                        new String[]{getString(R.string.update_text), getString(R.string.cancel), getString(R.string.dont_show_again)});

            }
        }
        // string compare ends here
    }

    /**
     * Only acts when the adapter list is empty: the Blocked row selected gives the offline text,
     * every other case the online text.
     */
    private void checkNoClientAvailablityEnabling() {
        if (clientListAdapter != null && clientListAdapter.getCw_List() != null &&
                clientListAdapter.getCw_List().size() == 0) {
            if (filterList != null && filterList.size() > 0 && filterList.get(1).isSelected()) {
                client_no_client_available.setText(getResources().getString(R.string.no_offline_client));
            } else if (filterList != null && filterList.size() > 0 && filterList.get(0).isSelected()) {
                client_no_client_available.setText(getResources().getString(R.string.no_online_client));
            }  else {
                client_no_client_available.setText(getResources().getString(R.string.no_online_client));
            }
            client_no_client_available.setVisibility(View.VISIBLE);
            client_refresh.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cydebex.unleashed.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        // Clears search mode, registers the badge receiver and refreshes the badge, restarts the
        // refresh timer, and sets the transport again from the login mode each time the screen
        // returns. The read-only state is re-applied last.
        super.onResume();
        txttosearchclient = false;

        registerReceiver(badgeCountReceiver, new IntentFilter("com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT"));
        updateBadgeCount();

        reStartTimer();

        updateObserver();

        if (isUpgradeVersionAvailable) {
            AppVersion.getInstance(this).showUpgradeVersionAlert();
        }


        initCognitoManager();
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            TextView textView = (TextView) findViewById(R.id.remote_network_lable);
            textView.setText(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getNetworkName());
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.PUBNUB);
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
        } else {
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        }
        getNetworkNotificationStatus();
        readOnlySetting();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cydebex.unleashed.BaseActivity#onPause()
     */
    @Override
    protected void onPause() {
        // Pauses the timer and unregisters the receiver registered in onResume, keeping the two
        // calls paired.
        super.onPause();

        pauseTimerRefresh();
        unregisterReceiver(badgeCountReceiver);

    }

    private void initCognitoManager() {
        // Cognito identity pool id
        CognitoSyncAppManager.init(DashboardDataActivity.this, AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION);
    }


    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Social sessions ask before leaving for the landing page, which moveToDashboard handles;
        // local sessions go through confirmLogout.
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            AlertDialogCallback buttonCallback = new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    moveToDashboard();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                    dismissDialog();
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                }
            };
            showMessageAlert(this, null, "Are you sure you want to go to the landing page?", buttonCallback, false,
                    new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
            dismissDialog();
        } else {
            confirmLogout();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cydebex.unleashed.refresh.SwipyRefreshLayout.OnRefreshListener#onRefresh(com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection)
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Refresh only on swipe from top
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // A pull first hides every error layout. Offline shows the error layout and the
            // unreachable dialog. In social mode inside the five second wait window only a short
            // spinner runs. Otherwise a full reload starts when no request is pending; while
            // requests are pending nothing is sent, and the switch spinner is stopped because
            // switch loading is not part of trackRefresh.
            disableResetFailureLayout();
            if (RMFWiFiManagerController.getInstance().isOnline(DashboardDataActivity.this)) {
                if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    showRefreshing();
                    return;
                }
                if (!trackRefresh()) {
                    isUnleashedResolvable();
                } else {
                    if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue())
                        mSwitchSwipyRefreshWidget.setRefreshing(false);
                }
            } else {
                updateOopslayout();
                showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
            }
        }
    }

    /**
     * Cosmetic refresh for the current page: the spinner runs for two seconds and then all four
     * are stopped, with no request sent.
     */
    private void showRefreshing() {
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue())
            mWlanSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.AP.getValue())
            mAPSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue())
            mClientSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue())
            mSwitchSwipyRefreshWidget.setRefreshing(true);
        onRefreshTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWlanSwipeRefreshWidget.setRefreshing(false);
                mAPSwipeRefreshWidget.setRefreshing(false);
                mClientSwipeRefreshWidget.setRefreshing(false);
                mSwitchSwipyRefreshWidget.setRefreshing(false);
            }
        }, 2000);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cydebex.unleashed.carousel.RotaionFinishedCallback#OnRotationEnd(int)
     */
    @Override
    public void OnRotationEnd(int position) {
        // Acts only after a user rotation (carousleAction set by OnRotationStart). It re-enables
        // carousel touches and refreshes the card counts, then sets up the page at the final
        // position: 0 APs, 1 WLANs, 2 clients, 3 switches. A card still showing the no-data text
        // from resetCarsoleOnAPIFails puts that page back into its failure state.
        if (carousleAction) {
            enableView(carousel);
            loadClientCarousel();
            CarosoleInitializationonDashboardReload();

            switch (position) {
                case 0:
                    setScreenName("Dashboard - AP");
                    sendAnalyticsEvent("Dashboard", "AP tab selected", "AP tab selected");
                    carouselUtility.toggleAddIconVisibility(carousel);
                    carouselUtility.showAP(carousel);
                    disableFilter();

                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(0);
                    // If the AP list was emptied, it is rebuilt from the stored dashboard
                    // response.
                    if (apList == null || apList.size() == 0) {
                        if (dashboardData != null && dashboardData.getApConnectedList() != null) {
                            apList = Validator.sortAps(dashboardData.getApConnectedList(), dashboardData.getApDisConnectedList(), dashboardData.getZtMeshList());
                            apsListAdapater.setAps_List(apList);
                        }
                    }
                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.VISIBLE);
                    clientlayout.setVisibility(View.GONE);
                    switchlayout.setVisibility(View.GONE);
                    setAPListAdapter();


                    if (carousel.getmImages()[0].getTv_total_count().getText().toString().equals(getResources().getString(R.string.no_data))) {
                        setFailureMsg(getResources().getString(R.string.ap_label));
                        apGroupLayout.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    setScreenName("Dashboard - WLAN");
                    sendAnalyticsEvent("Dashboard", "WLAN tab selected", "WLAN tab selected");

                    // The plus icon hidden by OnRotationStart only comes back on the WLAN page.
                    imageViewPlus.setVisibility(View.VISIBLE);
                    carouselUtility.toggleAddIconVisibility(carousel);
                    carouselUtility.showWlan(carousel);

                    disableFilter();
                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
                    // An emptied WLAN list is rebuilt from the stored response when both WLAN
                    // lists are present.
                    if (wlanList == null || wlanList.size() == 0) {
                        if (dashboardData != null && dashboardData.getWlanConnectedList() != null
                                && dashboardData.getWlanDisconnectedList() != null) {
                            wlanList = Validator.sortWlan(dashboardData.getWlanConnectedList(), dashboardData.getWlanDisconnectedList());
                            networkListAdapter.setNw_List(wlanList);
                        }
                    }

                    wlanlayout.setVisibility(View.VISIBLE);
                    aplayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.GONE);
                    switchlayout.setVisibility(View.GONE);
                    networkListAdapter.notifyDataSetChanged();
                    if (carousel.getmImages()[1].getTv_total_count().getText().toString().equals(getResources().getString(R.string.no_data)))
                        setFailureMsg(getResources().getString(R.string.wlan_label));

                    break;
                case 2:
                    sendAnalyticsEvent("Dashboard", "Client tab selected", "Client tab selected");
                    setScreenName("Dashboard - Clients");
                    carouselUtility.showClient(carousel);
                    carouselUtility.toggleAddIconVisibility(carousel);
                    enableFilter();
                    // The client page reloads filter rows from the adapter's master copy, so panel
                    // edits not committed with Done are dropped.
                    filterList = new ArrayList<FilteredListModel>(filterListAdapter.loadingListFromMasterWhileOpeningUI());
                    filterListAdapter.setFilterList(filterList);
                    if (!txttosearchclient)
                        filterListAdapter.notifyDataSetChanged();
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.VISIBLE);
                    filterTextview.setEnabled(true);
                    filterTextviewWlanName.setEnabled(true);
                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(2);


                    if (filterList != null && filterList.size() > 0 && filterList.get(0).isSelected()) {

                        // With the Online row selected and no online clients, the label says
                        // loading while a client request is pending, otherwise that there are no
                        // online clients.
                        if (onlineClientModel == null || (onlineClientModel.getBlockedMacAddress() == null || onlineClientModel.getBlockedMacAddress().size() == 0)) {
                            client_no_client_available.setVisibility(View.VISIBLE);
                            client_refresh.setVisibility(View.GONE);
                            if (onlineClientProgress || blockedProgress) {
                                client_no_client_available.setText(getResources().getString(R.string.loading_text));
                            } else {
                                client_no_client_available.setText(getResources().getString(R.string.no_online_client));
                            }
                        } else {
                            if (clientList.size() == 0) {
                                client_no_client_available.setVisibility(View.INVISIBLE);
                            }
                            client_refresh.setVisibility(View.GONE);
                            if (carousleAction)
                                reloadFiletredClient();
                        }
                    } else {
                        if (clientList.size() == 0) {
                            client_no_client_available.setVisibility(View.INVISIBLE);
                        }
                        client_refresh.setVisibility(View.GONE);
                        if (carousleAction)
                            reloadFiletredClient();
                    }

                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.GONE);
                    switchlayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.VISIBLE);
                    clientListAdapter.notifyDataSetChanged();
                    if (carousel.getmImages()[2].getTv_total_count().getText().toString().equals(getResources().getString(R.string.no_data))) {
                        setFailureMsg(getResources().getString(R.string.client_label));
                        filterTextviewWlanName.setVisibility(View.GONE);
                    }
                    showHideFilter();
                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        updateFavouriteClients();
                        updateLabeledClients();
                    }
                    break;
                case 3:
                    carouselUtility.toggleAddIconVisibility(carousel);
                    carouselUtility.showSwitch(carousel);
                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(3);
                    disableFilter();
                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.GONE);
                    switchlayout.setVisibility(View.VISIBLE);

                    if (carousel.getmImages()[3].getTv_total_count().getText().toString().equals(getResources().getString(R.string.no_data))) {
                        setFailureMsg(getResources().getString(R.string.switch_label));
                    }
                    // A non-empty switch list is handed to the adapter; otherwise the empty label
                    // shows and the adapter keeps its last list.
                    if (switchList != null && switchList.size() > 0) {
                        switchListAdapater.setSwitchList(switchList);
                        switch_no_client_available.setVisibility(View.INVISIBLE);
                    } else {
                        switch_no_client_available.setVisibility(View.VISIBLE);
                    }

                    switchListAdapater.notifyDataSetChanged();

                    break;
                default:
                    disableFilter();
                    break;
            }
            setApGroupLayout();
            setAPListAdapter();
            // Cleared last, so the update methods gated on carousleAction stay frozen until this
            // page setup is complete.
            carousleAction = false;
        }
    }

    /**
     * Hides and disables the whole filter bar on every non-client page.
     */
    private void disableFilter() {
        filterTextview.setVisibility(View.GONE);
        filterTextviewWlanName.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        filterTextview.setEnabled(false);
        filterTextviewWlanName.setEnabled(false);
        filterLayout.setEnabled(false);
    }

    /**
     * Shows the filter bar only when clients exist; with no clients it keeps its current state.
     */
    private void enableFilter() {
        if (clientList != null && clientList.size() > 0) {
            filterTextview.setVisibility(View.VISIBLE);
            filterTextviewWlanName.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            filterTextview.setEnabled(true);
            filterTextviewWlanName.setEnabled(true);
            filterLayout.setEnabled(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cydebex.unleashed.carousel.RotaionFinishedCallback#OnRotationStart()
     */
    @Override
    public void OnRotationStart() {
        // Freezes card updates, blocks carousel touches during the spin, and hides the plus icon
        // and the filter panel; OnRotationEnd undoes these.
        carousleAction = true;
        disableView(carousel);
        imageViewPlus.setVisibility(View.GONE);
        filterlistLayout.setVisibility(View.GONE);
    }

    /**
     * Newer firmware: scans the AP list for entries whose role is master and stores their version
     * and mesh state as 1 or 0. There is no break, so with several masters the last one wins.
     */
    private void setAPMaster_200_6() {
        if (dashboardData != null && apList != null && apList.size() > 0) {

            for (int i = 0; i < apList.size(); i++) {
                RMFUnleashedAPModel apModel = apList.get(i);
                if (apModel.getRole() != null && apModel.getRole().equalsIgnoreCase("master")) {
                    if (apModel.getVersion() != null) {
                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(apModel.getVersion());
                    }
                    if (apModel.getMeshEnabled() != null) {
                        if (apModel.getMeshEnabled().equalsIgnoreCase("true")) {
                            UnleashedPreferenceManager.getInstance().setMeshEnableStatus("1");
                        } else {
                            UnleashedPreferenceManager.getInstance().setMeshEnableStatus("0");

                        }
                    }
                }
            }
        }
    }

    /**
     * Older firmware: pairs each entry of the AP-master response with the AP list by MAC. The
     * first match whose role is master is marked Master and its MAC, version and mesh state are
     * stored; both loops then stop. Every non-matching comparison stores an empty version.
     * Example: AP list [X, Y] and master Y store empty, then Y's version. Without any match the
     * version ends empty. The list is then re-sorted around the master.
     */
    private void setAPMaster() {
        boolean apMasterExit = false;
        if (dashboardData != null && apMasterModel != null && apMasterModel.getApList() != null) {
            for (int i = 0; i < apMasterModel.getApList().size(); i++) {
                RMFUnleashedAPModel apMaster = apMasterModel.getApList().get(i);
                for (int j = 0; j < apList.size(); j++) {
                    RMFUnleashedAPModel apModel = apList.get(j);
                    if (apModel.getMac().equalsIgnoreCase(apMaster.getMac())
                            && apMaster.getRole() != null && apMaster.getRole().equalsIgnoreCase("master")) {
                        apModel.setType("Master");
                        UnleashedPreferenceManager.getInstance().setApMaster(apModel.getMac());

                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(apMaster.getVersion());
                        if (apMaster.getMeshEnabled() != null) {
                            UnleashedPreferenceManager.getInstance().setMeshEnableStatus(apMaster.getMeshEnabled());
                        }
                        apMasterExit = true;
                        break;
                    } else {
                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion("");
                    }
                }
                if (apMasterExit) {
                    break;
                }

            }
            apList = Validator.sortAPtoMaster(apList);
            apsListAdapater.setAps_List(apList);

            setAPListAdapter();
        }
    }

    /**
     * Shows the client subset for the selected filter row; if several rows are selected, the last
     * one wins. On firmware passing isVersionGreaterThenEgualTo200_7, a dashboard count of zero
     * with exactly one online or blocked entry removes that entry before the carousel counts are
     * redrawn. Each branch sets its label, sorts matching clients into the adapter or shows a
     * matching empty text, and the list is finally re-sorted by alias.
     */
    private void reloadFiletredClient() {
        if (txttosearchclient) {
            reloadFiletredClientSerach();
        } else {
            if (filterList != null && filterList.size() > 0) {
                String selectedSSID = "", status = "";
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).isSelected()) {
                        selectedSSID = filterList.get(i).getSsid();
                        status = filterList.get(i).getApname();
                    }
                }

                wlanlayout.setVisibility(View.GONE);
                aplayout.setVisibility(View.GONE);
                clientlayout.setVisibility(View.VISIBLE);
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    if (dashboardData != null && dashboardData.getClientCount() == 0 && onlineClientModel != null) {
                        if (onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() == 1) {
                            onlineClientModel.getBlockedMacAddress().clear();
                        }
                    }
                    loadClientCarousel();
                }

                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    if (dashboardData != null && dashboardData.getBlockedCount() == 0 && blockedClientModel != null) {
                        if (blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() == 1) {
                            blockedClientModel.getBlockedMacAddress().clear();
                        }
                    }
                    loadClientCarousel();
                }

                // Online row: the whole sorted online list, or the no-online-clients text.
                if (status != null && status.equals("Online")) {
                    filterTextview.setText(getResources().getString(R.string.all_online_clients));
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText(getResources().getString(R.string.no_online_client));
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }

                } else if (status != null && status.equals("Blocked")) {
                    filterTextview.setText(getResources().getString(R.string.all_blocked_clients));
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(blockedClientModel.getBlockedMacAddress()));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText(getResources().getString(R.string.no_offline_client));
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }

                } else if (status != null && status.equals("2.4 GHz")) {
                    Log.e("DashBoardData", "reloadFilteredClient 2.4 Ghz!");
                    sendAnalyticsEvent("Clients filtered by Band", "Clients filtered by Band", "2.4 GHz");

                    filterTextview.setText("Showing 2.4 GHz Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);

                    // Local list shadowing the clientList field; only online clients are filtered
                    // by band.
                    ArrayList<RMFUnleashedClientModel> clientList = new ArrayList<RMFUnleashedClientModel>();
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                        for (RMFUnleashedClientModel curr : onlineClientModel.getBlockedMacAddress()) {
                            try {
                                int channel = Integer.parseInt(curr.getChannel());
                                // A numeric channel of 14 or below counts as 2.4 GHz. Channels 6
                                // and 13 land here, while channel 36 goes to the 5 GHz list. A null
                                // channel also throws NumberFormatException from parseInt, so it
                                // is skipped like other non-numeric values. Only online clients
                                // are considered; blocked clients never appear in a band filter.
                                if (channel <= 14) {
                                    clientList.add(curr);
                                }
                            } catch (NumberFormatException e) {
                                // clients without a numeric channel are skipped
                            }
                        }
                    }

                    if (clientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(clientList));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No 2.4 GHz Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else if (status != null && status.equals("5 GHz")) {

                    Log.e("DashBoardData", "reloadFilteredClient 5 Ghz!");
                    sendAnalyticsEvent("Clients filtered by Band", "Clients filtered by Band", "5 GHz");

                    filterTextview.setText("Showing 5 GHz Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    ArrayList<RMFUnleashedClientModel> clientList = new ArrayList<RMFUnleashedClientModel>();
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                        for (RMFUnleashedClientModel curr : onlineClientModel.getBlockedMacAddress()) {
                            try {
                                int channel = Integer.parseInt(curr.getChannel());
                                // Mirror of the 2.4 GHz rule: channels above 14 count as 5 GHz.
                                // Example: channel 36 is included, channel 11 is not, and a
                                // non-numeric channel is skipped.
                                if (channel > 14) {
                                    clientList.add(curr);
                                }
                            } catch (NumberFormatException e) {
                                // clients without a numeric channel are skipped
                            }
                        }
                    }
                    if (clientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(clientList));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No 5 GHz Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else if (status != null && status.equals("Favorite")) {
                    Log.e("DashBoardData", "reloadFilteredClient Favourite!");
                    sendAnalyticsEvent("Client Favorite", "User viewed\u00a0Favorite clients", "User viewed\u00a0Favorite clients");

                    filterTextview.setText("Showing Favorite Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    boolean found = false;
                    ArrayList<RMFUnleashedClientModel> favclientList = new ArrayList<RMFUnleashedClientModel>();

                    // Favourites are only looked up when at least one online or blocked client
                    // exists; otherwise the empty Favorite text shows.
                    if ((onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) || (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0)) {

                        List<String> favList = null;
                        // Social sessions on firmware failing isVersionGreaterThenEgualTo200_7
                        // match the locally saved favourite MACs exactly against online and
                        // blocked clients. Newer firmware replaces the result with
                        // favortiteListFromAPI when that list is non-empty. Local sessions on
                        // older firmware get an empty favourite list, so the empty text shows.
                        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            favList = UnleashedPreferenceManager.getInstance().getFavouriteList();
                            if (favList == null) {
                                favList = new ArrayList<String>();
                            }
                        } else if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            if (!found) {
                                favList = new ArrayList<String>();
                            }
                        } else {
                            if (!found) {
                                favList = new ArrayList<String>();
                            }
                        }

                        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            if (favList.size() > 0) {
                                if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                                    for (int j = 0; j < onlineClientModel.getBlockedMacAddress().size(); j++) {
                                        if (favList.contains(onlineClientModel.getBlockedMacAddress().get(j).getMac())) {
                                            favclientList.add(onlineClientModel.getBlockedMacAddress().get(j));
                                        }
                                    }
                                }

                                if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null) {
                                    for (int j = 0; j < blockedClientModel.getBlockedMacAddress().size(); j++) {
                                        if (favList.contains(blockedClientModel.getBlockedMacAddress().get(j).getMac())) {
                                            favclientList.add(blockedClientModel.getBlockedMacAddress().get(j));
                                        }
                                    }
                                }
                            }
                        }

                        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) && favortiteListFromAPI != null && favortiteListFromAPI.size() > 0) {
                            favclientList.clear();
                            favclientList.addAll(favortiteListFromAPI);
                        }

                    }

                    if (favclientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(favclientList);
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No Favorite Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else {

                    // Remaining rows are WLAN rows: the label shows the selected SSID, with
                    // special labels when the SSID itself reads Online or Blocked.
                    if (selectedSSID != null && selectedSSID.length() > 0) {

                        if (selectedSSID.equalsIgnoreCase("Online")) {

                            filterTextview.setText(getResources().getString(R.string.all_online_clients));
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.GONE);

                        } else if (selectedSSID.equalsIgnoreCase("Blocked")) {

                            filterTextview.setText(getResources().getString(R.string.all_blocked_clients));
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.GONE);

                        } else {

                            filterTextview.setText("Showing clients for");
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setText(selectedSSID);

                        }

                    }

                    List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();

                    // Online clients on the selected SSID, compared case-insensitively; without
                    // any online clients the adapter keeps its current list.
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                        for (int i = 0; i < onlineClientModel.getBlockedMacAddress().size(); i++) {
                            if (onlineClientModel.getBlockedMacAddress().get(i) != null && onlineClientModel.getBlockedMacAddress().get(i).getSsid() != null && onlineClientModel.getBlockedMacAddress().get(i).getSsid().equalsIgnoreCase(selectedSSID)) {
                                connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                            }
                        }
                        if (connectList != null && connectList.size() > 0) {
                            client_no_client_available.setVisibility(View.GONE);
                            client_refresh.setVisibility(View.GONE);
                            connectList = Validator.sortClient(connectList);
                            clientListAdapter.setCw_List(connectList);
                            clientListAdapter.notifyDataSetChanged();
                        } else {
                            clientListAdapter.setCw_List(connectList);
                            clientListAdapter.notifyDataSetChanged();
                            client_no_client_available.setText(getResources().getString(R.string.no_online_client));
                            client_no_client_available.setVisibility(View.VISIBLE);
                            client_refresh.setVisibility(View.GONE);
                        }
                    }
                }
            // Runs after every row branch, but only sorts once the client and alias loads are
            // done.
            sortClientListWithAliasName();
            }
        }
    }

    //reload default
    private void resetCarsole() {
        // Puts every card into its empty state: a page-specific no-data text and title, counters
        // at zero, the count views hidden and the empty label shown. Index 1 is WLAN, 2 clients, 0
        // APs and 3 switches. When the stored type is the WLAN page, the WLAN card is then shown
        // again.
        for (int i = 0; i < carousel.getmImages().length; i++) {

            if (i == 1) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.wlan_tag));
                carousel.getmImages()[i].getNo_clients().setTypeface(null, Typeface.BOLD);
            } else if (i == 2) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.client_tag));
            } else if (i == 0) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.ap_tag));
            } else if (i == 3) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_switches));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_switches));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.switch_tag));
            }

            carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[i].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[i].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));

            carousel.getmImages()[i].getTv_title().setVisibility(View.GONE);
            carousel.getmImages()[i].gettv_title_ap_group().setVisibility(View.GONE);
            carousel.getmImages()[i].getTv_total().setVisibility(View.GONE);
            carousel.getmImages()[i].getTv_total_count().setVisibility(View.GONE);

            carousel.getmImages()[i].getTv_enable_count().setVisibility(View.INVISIBLE);

            carousel.getmImages()[i].getTv_disable_count().setVisibility(View.GONE);
            carousel.getmImages()[i].getNo_clients().setVisibility(View.VISIBLE);
        }
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 1) {
            carouselUtility.showWlan(carousel);
        }
    }

    /**
     * Empty state for one card (0 APs, 1 WLANs, 2 clients), skipped while the carousel rotates. On
     * the client card the disabled count stays visible only while its current text parses to a
     * number above 0, before both counters are reset to 0.
     */
    private void showNoLabelOnCarousel(int position) {
        if (!carousleAction) {
            if (position == 1) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.wlan_tag));
            } else if (position == 2) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.client_tag));
            } else if (position == 0) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.ap_tag));
            }

            carousel.getmImages()[position].getTv_total_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[position].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[position].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));

            carousel.getmImages()[position].getTv_title().setVisibility(View.GONE);
            carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.GONE);
            carousel.getmImages()[position].getTv_total().setVisibility(View.GONE);
            carousel.getmImages()[position].getTv_total_count().setVisibility(View.GONE);
            if (position == 2) {
                carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                if (carousel.getmImages()[position].getTv_disable_count() != null
                        && carousel.getmImages()[position].getTv_disable_count().getText() != null
                        && carousel.getmImages()[position].getTv_disable_count().getText().length() > 0
                        && Integer.parseInt(carousel.getmImages()[position].getTv_disable_count().getText().toString()) > 0) {
                    carousel.getmImages()[position].getTv_disable_count().setVisibility(View.VISIBLE);
                } else {
                    carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
                }
            } else {
                carousel.getmImages()[position].getTv_enable_count().setVisibility(View.INVISIBLE);
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
            }
            carousel.getmImages()[position].getTv_enable_count().setText("0");
            carousel.getmImages()[position].getTv_disable_count().setText("0");
            carousel.getmImages()[position].getNo_clients().setVisibility(View.VISIBLE);
            carousel.getmImages()[position].getTv_enable_count().setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Initialize Carousel according to data
     */
    private void CarosoleInitializationonDashboardReload() {
        // Redraws the WLAN card (index 1) and the AP card (index 0) from dashboardData: each card
        // is enabled when its count is above 0, then the connected and disconnected counts are
        // filled or reset to zero. Zero-touch mesh APs count as disconnected for the AP card. The
        // switch card and list are then updated too. Nothing happens while the carousel rotates.
        if (carousleAction == false) {
            if (dashboardData.getWlanCount() > 0) {
                carouselUtility.enableCarouselView(carousel, this, dashboardData, 1);
            } else {
                carouselUtility.disableCarouselView(1, this, carousel);
            }
            if (dashboardData.getWlanConnectedList() != null && dashboardData.getWlanConnectedList().size() > 0) {
                carouselUtility.showConnectedCount(carousel, dashboardData, 1);
            } else {
                if (carousel != null) {
                    carousel.getmImages()[1].getTv_enable_count().setVisibility(View.INVISIBLE);
                    carousel.getmImages()[1].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
                }
            }
            if (dashboardData.getWlanDisconnectedList() != null && dashboardData.getWlanDisconnectedList().size() > 0) {
                carouselUtility.showDisConnectedCount(carousel, dashboardData, 1);
            } else {
                if (carousel != null) {
                    carousel.getmImages()[1].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));
                    if (carousel.getmImages()[1].getTv_disable_count() != null
                            && carousel.getmImages()[1].getTv_disable_count().getText() != null
                            && carousel.getmImages()[1].getTv_disable_count().getText().length() > 0
                            && Integer.parseInt(carousel.getmImages()[1].getTv_disable_count().getText().toString()) > 0) {
                        carousel.getmImages()[1].getTv_disable_count().setVisibility(View.VISIBLE);
                    } else {
                        carousel.getmImages()[1].getTv_disable_count().setVisibility(View.GONE);
                    }
                }
            }
            if (dashboardData.getApCount() > 0) {
                carouselUtility.enableCarouselView(carousel, this, dashboardData, 0);
            } else {
                carouselUtility.disableCarouselView(0, this, carousel);
            }
            if (dashboardData.getApConnectedList() != null && dashboardData.getApConnectedList().size() > 0) {
                carouselUtility.showConnectedCount(carousel, dashboardData, 0);
            } else {
                if (carousel != null) {
                    carousel.getmImages()[0].getTv_enable_count().setVisibility(View.INVISIBLE);
                    carousel.getmImages()[0].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
                }
            }
            if ((dashboardData.getApDisConnectedList() != null && dashboardData.getApDisConnectedList().size() > 0) || (dashboardData.getZtMeshList() != null && dashboardData.getZtMeshList().size() > 0)) {
                carouselUtility.showDisConnectedCount(carousel, dashboardData, 0);
            } else {
                if (carousel != null) {

                    carousel.getmImages()[0].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));
                    if (carousel.getmImages()[0].getTv_disable_count() != null
                            && carousel.getmImages()[0].getTv_disable_count().getText() != null
                            && carousel.getmImages()[0].getTv_disable_count().getText().length() > 0
                            && Integer.parseInt(carousel.getmImages()[0].getTv_disable_count().getText().toString()) > 0) {
                        carousel.getmImages()[0].getTv_disable_count().setVisibility(View.VISIBLE);
                    } else {
                        carousel.getmImages()[0].getTv_disable_count().setVisibility(View.GONE);
                    }
                }
            }
            if (carousel != null) {
                carousel.changeImage();
            }
            updateCarouselAndCountAndList();
        }
    }

    /**
     * Initialize Carousal according to client data.
     *
     * @param connectedClientCount
     * @param blockedClientCount
     */
    private void CarosolClientInitializationDashboardReload(int connectedClientCount, int blockedClientCount) {
        // Redraws the client card. While the dashboard is done but blocked clients are still
        // loading, the blocked number already shown on the card is reused. Once both are done, the
        // total adds only the positive counts. Example: 5 connected and 2 blocked show 7; 0 and 3
        // show 3; 0 and 0 disable the total. Nothing changes while the dashboard is still loading
        // or the carousel rotates.
        if (carousleAction == false) {
            if (dashboardProgress == false && blockedProgress == true) {
                int blockedCount = 0;
                if (carousel != null) {
                    blockedCount = Integer.parseInt(carousel.getmImages()[2].getTv_disable_count().getText().toString());
                }
                if (connectedClientCount == 0 && blockedCount == 0) {
                    carouselUtility.disableCarouselView(2, this, carousel);
                } else {
                    carouselUtility.setClientTotalFromDashboardAPI(carousel, this, connectedClientCount, blockedCount);
                }
            } else if (dashboardProgress == false && blockedProgress == false) {
                int totalCount = 0;
                if (connectedClientCount > 0 && blockedClientCount > 0) {
                    totalCount = connectedClientCount + blockedClientCount;
                } else if (connectedClientCount > 0 && blockedClientCount <= 0) {
                    totalCount = connectedClientCount;
                } else if (connectedClientCount <= 0 && blockedClientCount > 0) {
                    totalCount = blockedClientCount;
                }
                if (totalCount > 0) {
                    carouselUtility.setClientTotal(carousel, this, totalCount);
                } else {
                    carouselUtility.disableClientTotal(carousel, this);
                }

                if (blockedClientCount > 0) {
                    carouselUtility.setBlockedClientCount(carousel, blockedClientCount);
                } else {
                    if (carousel != null) {
                        carousel.getmImages()[2].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));
                        if (blockedClientCount > 0) {
                            carousel.getmImages()[2].getTv_disable_count().setVisibility(View.VISIBLE);
                        } else {
                            carousel.getmImages()[2].getTv_disable_count().setVisibility(View.GONE);
                        }
                    }
                }
                if (connectedClientCount > 0) {
                    carouselUtility.setOnlineClientCount(carousel, connectedClientCount);
                } else {
                    if (carousel != null) {
                        carousel.getmImages()[2].getTv_enable_count().setVisibility(View.GONE);
                        carousel.getmImages()[2].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
                    }
                }
            }
        }
    }

    @Override
    public void notifyBlockedClientsEnd() {
        // The end notifications only clear their flag; spinners and resets are handled by the
        // callbacks that call them.
        blockedProgress = false;
    }

    @Override
    public void notifyDashboardEnd() {
        dashboardProgress = false;
    }

    @Override
    public void notifyOnlineClientsEnd() {
        onlineClientProgress = false;
    }

    /**
     * Builds the filter rows: Online, Blocked, then Favorite, 2.4 GHz and 5 GHz when the firmware
     * and login mode allow them, then one row per connected WLAN. A first build selects Online. A
     * rebuild copies each row's previous selection, matching fixed rows through indexOf, which
     * compares with FilteredListModel.equals, and WLAN rows by case-insensitive SSID. Example:
     * firmware passing isVersionGreaterThenEgualTo200_6 but not isVersionGreaterThenEgualTo200_7
     * in local mode gives Online, Blocked, 2.4 GHz, 5 GHz, then WLANs.
     */
    private void loadFilter(List<RMFUnleashedWlanModel> connectedWlans) {

        List<FilteredListModel> oldFilteredList = filterList;
        FilteredListModel wlanModel;
        FilteredListModel onlineModel;
        FilteredListModel blockedModel;
        FilteredListModel favoriteModel;
        FilteredListModel band24Model;
        FilteredListModel band5Model;
        filterList = new ArrayList<FilteredListModel>();

        if (oldFilteredList == null || oldFilteredList.size() == 0) {

            onlineModel = new FilteredListModel();
            onlineModel.setApname("Online");
            onlineModel.setSelected(true);
            filterList.add(onlineModel);

            blockedModel = new FilteredListModel();
            blockedModel.setApname("Blocked");
            blockedModel.setSelected(false);
            filterList.add(blockedModel);

            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    favoriteModel = new FilteredListModel();
                    favoriteModel.setApname("Favorite");
                    favoriteModel.setSelected(false);
                    filterList.add(favoriteModel);
                }
                band24Model = new FilteredListModel();
                band24Model.setApname("2.4 GHz");
                band24Model.setSelected(false);
                filterList.add(band24Model);

                band5Model = new FilteredListModel();
                band5Model.setApname("5 GHz");
                band5Model.setSelected(false);
                filterList.add(band5Model);
            } else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                favoriteModel = new FilteredListModel();
                favoriteModel.setApname("Favorite");
                favoriteModel.setSelected(false);
                filterList.add(favoriteModel);
            }
            for (int i = 0; i < connectedWlans.size(); i++) {
                if (connectedWlans.get(i) != null) {
                    wlanModel = new FilteredListModel();
                    wlanModel.setSsid(connectedWlans.get(i).getSsid());
                    wlanModel.setSelected(false);
                    filterList.add(wlanModel);
                }
            }
            filterListAdapter.setFilterList(filterList);
            // The adapter is not notified during a text search, so the panel does not redraw
            // selections the search cleared.
            if (!txttosearchclient)
                filterListAdapter.notifyDataSetChanged();
        } else {
            onlineModel = new FilteredListModel();
            onlineModel.setApname("Online");
            // On a rebuild the fixed rows carry small SSID tags, and indexOf uses them, through
            // equals, to find each row's previous selection.
            onlineModel.setSsid("0");
            int onlineIndex = oldFilteredList.indexOf(onlineModel);
            if (onlineIndex == -1) {
                onlineModel.setSelected(false);
            } else
                onlineModel.setSelected(oldFilteredList.get(onlineIndex).isSelected());

            filterList.add(onlineModel);

            blockedModel = new FilteredListModel();
            blockedModel.setApname("Blocked");
            blockedModel.setSsid("1");
            int blockedIndex = oldFilteredList.indexOf(blockedModel);
            if (blockedIndex == -1) {
                blockedModel.setSelected(false);
            } else
                blockedModel.setSelected(oldFilteredList.get(blockedIndex).isSelected());

            filterList.add(blockedModel);

            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    favoriteModel = new FilteredListModel();
                    favoriteModel.setApname("Favorite");
                    favoriteModel.setSsid("4");
                    int favIndex = oldFilteredList.indexOf(favoriteModel);
                    if (favIndex == -1) {
                        favoriteModel.setSelected(false);
                    } else
                        favoriteModel.setSelected(oldFilteredList.get(favIndex).isSelected());
                    filterList.add(favoriteModel);
                }

                band24Model = new FilteredListModel();
                band24Model.setApname("2.4 GHz");
                band24Model.setSsid("2");
                int band24Index = oldFilteredList.indexOf(band24Model);
                if (band24Index == -1) {
                    band24Model.setSelected(false);
                } else
                    band24Model.setSelected(oldFilteredList.get(band24Index).isSelected());

                filterList.add(band24Model);

                band5Model = new FilteredListModel();
                band5Model.setApname("5 GHz");
                band5Model.setSsid("3");
                int band5Index = oldFilteredList.indexOf(band5Model);
                if (band5Index == -1) {
                    band5Model.setSelected(false);
                } else
                    band5Model.setSelected(oldFilteredList.get(band5Index).isSelected());
                filterList.add(band5Model);
            } else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                favoriteModel = new FilteredListModel();
                favoriteModel.setApname("Favorite");
                favoriteModel.setSsid("2");
                int favIndex = oldFilteredList.indexOf(favoriteModel);
                if (favIndex == -1) {
                    favoriteModel.setSelected(false);
                } else
                    favoriteModel.setSelected(oldFilteredList.get(favIndex).isSelected());
                filterList.add(favoriteModel);
            }
            for (int i = 0; i < connectedWlans.size(); i++) {
                boolean selection = false;
                if (connectedWlans.get(i) != null) {
                    int size = oldFilteredList.size();
                    RMFUnleashedWlanModel newWlan = connectedWlans.get(i);
                    for (int j = 0; j < size; j++) {
                        FilteredListModel currentWlan = oldFilteredList.get(j);
                        if (currentWlan != null && currentWlan.getSsid() != null && newWlan.getSsid() != null) {
                            // A WLAN that was already listed keeps its previous selection; new
                            // WLANs start unselected.
                            if (currentWlan.getSsid().equalsIgnoreCase(newWlan.getSsid())) {
                                wlanModel = new FilteredListModel();
                                wlanModel.setSsid(currentWlan.getSsid());
                                wlanModel.setSelected(currentWlan.isSelected());
                                selection = true;
                                filterList.add(wlanModel);
                                break;
                            }
                        }
                    }
                    if (!selection) {
                        wlanModel = new FilteredListModel();
                        wlanModel.setApname(newWlan.getName());
                        wlanModel.setSsid(newWlan.getSsid());
                        wlanModel.setSelected(false);
                        filterList.add(wlanModel);
                    }
                }

            }
            // Runs after the rebuild, so a selected WLAN that disappeared leaves no selection and
            // Online is selected instead.
            checkWlanDeleteFromFilterList();
            filterListAdapter.setFilterList(filterList);
            if (!txttosearchclient)
                filterListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Check wlan/case is deleted and selected or not. If it is deleted and it
     * was selected then select first case.
     */
    private void checkWlanDeleteFromFilterList() {
        boolean deleteWlan = false;
        // Stops at the first selected row; only a list with no selection at all is changed.
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).isSelected()) {
                deleteWlan = true;
                break;
            }
        }
        if (deleteWlan == false) { // nothing is selected any more, so select the first entry
            if (filterList != null && filterList.size() > 0) {
                filterList.get(0).setSelected(true);
            }
        }
    }

    @Override
    public void notifyAPMasterEnd() {
        apMasterProgress = false;

    }

    @Override
    public void notifyBlocledClientsStart() {
        // Each start method sets its flag before sending, so trackRefresh sees the request as
        // pending from the moment it is sent.
        blockedProgress = true;
        getBlockedClientData();
    }

    @Override
    public void notifyOnlineClientsStart() {
        onlineClientProgress = true;
        getOnlineClientData();

    }

    @Override
    public void notifiyAPMasterStart() {
        apMasterProgress = true;
        getAPMaster();
    }

    @Override
    public void notifyDashboardStart() {
        dashboardProgress = true;
        getDashboardData();
    }

    @Override
    public boolean trackRefresh() {
        // True while any of the four tracked requests is pending; onRefresh then sends nothing
        // new.
        return dashboardProgress || blockedProgress || onlineClientProgress || apMasterProgress;
    }

    @Override
    public void onUnleashedUnResolvable() {

        // Puts the whole screen into the unreachable state: clears all progress flags, stops
        // spinners, hides the filter, puts all four pages into their failure state, shows the
        // carousel hidden by onCreate and shows the current page's error layout.
        super.onUnleashedUnResolvable();
        dummy_carouselview.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        dashboardProgress = false;
        blockedProgress = false;
        onlineClientProgress = false;
        apMasterProgress = false;
        pauseAllRefresh();
        filterLayout.setVisibility(View.GONE);
        filterLayout.setEnabled(false);
        setFailureMsg(getResources().getString(R.string.wlan_label));
        setFailureMsg(getResources().getString(R.string.client_label));
        setFailureMsg(getResources().getString(R.string.ap_label));
        setFailureMsg(getResources().getString(R.string.switch_label));

        if (carousel != null)
            carousel.setVisibility(View.VISIBLE);

        updateOopslayout();
    }

    @Override
    public void sessionTimeOut() {
        // Clears every progress flag and stops the spinners so a later refresh is not blocked by
        // requests that will not finish.
        dashboardProgress = false;
        blockedProgress = false;
        onlineClientProgress = false;
        apMasterProgress = false;
        pauseAllRefresh();
    }

    protected void isUnleashedResolvable() {
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                isUnleashedResolvedIP(new OnResolvecallback() {
                                          @Override
                                          public void onCallback(boolean isResolvable) {
                                              if (isResolvable) {
                                                  loadDashboardWithRefeshOn();
                                              } else {
                                                  notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
                                              }

                                          }
                                      }
                        , UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
            } else {
                if (!isVersionFetched) {
                    dummy_carouselview.setVisibility(View.GONE);
                    getCurrentAPVersion();
                    // stop waiting for the AP version after a timeout
                    callWaitHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (latchversion.getCount() == 1) {
                                latchversion.countDown();
                            }
                        }
                    }, 4000);

                    // The worker thread exists only to wait on the latch; the load itself runs on
                    // the UI thread.
                    Thread th = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                latchversion.await();

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    loadDashboardWithRefeshOn();
                                }
                            });
                        }
                    });
                    th.start();
                } else {
                    loadDashboardWithRefeshOn();
                }
            }
        } else {
            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
            showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
        }
    }

    /**
     * Stops all four spinners without touching the progress flags.
     */
    private void pauseAllRefresh() {
        mClientSwipeRefreshWidget.setRefreshing(false);
        mWlanSwipeRefreshWidget.setRefreshing(false);
        mAPSwipeRefreshWidget.setRefreshing(false);
        mSwitchSwipyRefreshWidget.setRefreshing(false);
    }

    public void cleanClientList() {
        // Clears in place, so every holder of this list sees it empty.
        if (clientList != null && clientList.size() > 0) {
            clientList.clear();
        }
    }

    private void cleanUpResources() {
        // Clears the current WLAN and AP lists in place.
        if (wlanList != null && wlanList.size() > 0) {
            wlanList.clear();
        }
        if (apList != null && apList.size() > 0) {
            apList.clear();
        }
    }

    private void checkAllRefreshers() {
        // WLAN and AP spinners follow the dashboard request; the client spinner waits for both
        // client requests. The switch spinner is left to the switch callbacks. The dummy carousel
        // cover is always hidden here.
        if (!dashboardProgress) {
            mWlanSwipeRefreshWidget.setRefreshing(false);
            mAPSwipeRefreshWidget.setRefreshing(false);
        }
        if (!onlineClientProgress && !blockedProgress) {
            mClientSwipeRefreshWidget.setRefreshing(false);
        }
        dummy_carouselview.setVisibility(View.GONE);
        sortClientListWithAliasName();

    }

    /**
     * This method is used to launch client detail screen
     */
    public void launchClientDetail(RMFUnleashedClientModel client, String alias) {
        // Opens the client details; onActivityResult maps this request code to the client page on
        // RESULT_OK.
        Intent intent = new Intent(DashboardDataActivity.this, ClientDetailActivity.class);
        intent.putExtra("client_mac", client.getMac());
        intent.putExtra("IS_ONLINE", client.isStatus());
        intent.putExtra("alias", alias);
        startActivityForResult(intent, Constants.DASHBOARD_CLIENT_DETAIL_REQUEST);

    }

    /**
     * This method is used to launch AP detail screen
     */
    public void launchAPDetail(RMFUnleashedAPModel rmfUnleashedAPModel) {
        Intent intent = new Intent(DashboardDataActivity.this, APDetailActivity.class);
        intent.putExtra("mac", rmfUnleashedAPModel.getMac());
        intent.putExtra("type", rmfUnleashedAPModel.getType());
        // The backhaul value is only passed once system information has loaded.
        if (systemInformationModel != null && systemInformationModel.getActive_internet_backhaul() != null) {
            intent.putExtra("active_internet_backaul", systemInformationModel.getActive_internet_backhaul());
        }
        startActivityForResult(intent, Constants.DASHBOARD_AP_DETAIL_REQUEST);

    }

    /**
     * This method is used to launch AP-Group Detail when user click on
     * AP-Group Table row
     */
    public void launchAPGroupDetail(RMFUnleashedAPGroupInfo apGroup) {
        Intent intent = new Intent(DashboardDataActivity.this, ApGroupDetail.class);
        intent.putExtra("AP_GROUP_ID", apGroup.getId());
        // Passes the group's id, name and its 11ng WLAN group id.
        intent.putExtra("WLAN_GROUP_ID", apGroup.getWlangroup_id_11ng());
        intent.putExtra("AP_GROUP_NAME", apGroup.getName());
        startActivityForResult(intent, Constants.DASHBOARD_AP_GROUP_DETAIL_REQUEST);

    }

    /**
     * This method is used to launch Switch detail
     */
    public void launchSwitchDetail(String icxId, String alias, String icxState, String icxSubState) {
        Intent intent = new Intent(DashboardDataActivity.this, SwitchDetailActivity.class);
        intent.putExtra("icxID", icxId);
        intent.putExtra("icxAlias", alias);
        intent.putExtra("icxState", icxState);
        intent.putExtra("icxSubState", icxSubState);
        // onActivityResult maps this request code to the switch page on RESULT_OK.
        startActivityForResult(intent, Constants.DASHBOARD_SWITCH_DETAIL_REQUEST);
    }

    public void showApprovedStatus(){
        showMessageAlert(
                DashboardDataActivity.this,
                null,
                "AP is approved!",
                false,
                DashboardDataActivity.this
                        .getString(R.string.ok_button_label)
        );
    }

    public void launchAPPendingApprovalScreen(RMFUNleashedGetZTAPModel rmfUnleashedAPModel){
        // Keeps the model so the permission result can still open the scanner. Without the camera
        // permission the request is sent with code 1010 and the scanner opens from
        // onRequestPermissionsResult after a grant; with it, the scanner opens at once.
        ztApModel = rmfUnleashedAPModel;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1010);
        }else {
            Intent apdetails = new Intent(this, APScannerActivity.class);
            apdetails.putExtra("macaddress", rmfUnleashedAPModel.getMac());
            apdetails.putExtra("serial",rmfUnleashedAPModel.getSerial());
            apdetails.putExtra("modelNumber", rmfUnleashedAPModel.getModel());
            startActivityForResult(apdetails, Constants.DASHBOARD_AP_DETAIL_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestResult","onRequestPermissionsResult");
        // Only handles the camera request sent with code 1010, and only when a result was
        // delivered.
        if(requestCode == 1010 && grantResults.length > 0){
            String permission = permissions[0];
            int result = grantResults[0];

            if (result == PackageManager.PERMISSION_DENIED) {
                // When Android still allows a rationale, a plain explanation dialog is shown.
                // Otherwise further requests would not show the system dialog, for example after
                // the user chose not to be asked again, so a snackbar offers the app settings
                // screen instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("not granted", "if");
                    showMessageAlert(this, null, "Camera permission is required to scan Mesh AP barcode for serial number.", false,
                            getString(R.string.ok_button_label));
                } else {
                    Log.e("not granted","never ask clicked");
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content),
                            "Camera permission is required to scan Mesh AP barcode for serial number.", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                            "package:" + getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(myAppSettings);
                                }
                            });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    ((TextView) mSnackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(3);
                    mSnackbar.show();
                }

            } else {
                // On a grant, the scanner opens for the AP remembered in
                // launchAPPendingApprovalScreen.
                if(ztApModel!=null) {
                    Intent apdetails = new Intent(this, APScannerActivity.class);
                    apdetails.putExtra("macaddress", ztApModel.getMac());
                    apdetails.putExtra("serial", ztApModel.getSerial());
                    apdetails.putExtra("modelNumber", ztApModel.getModel());
                    startActivityForResult(apdetails, Constants.DASHBOARD_AP_DETAIL_REQUEST);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK each request code moves the carousel to its page and reloads: WLAN detail
        // to 1; AP detail, notifications, AP group detail and settings to 0; client detail to 2;
        // switch detail to 3. Any result re-applies the read-only view state.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Constants.DASHBOARD_WLAN_DETAIL_REQUEST && resultCode == RESULT_OK) {
            moveCarosole(1);
        }else if((requestCode == Constants.DASHBOARD_AP_DETAIL_REQUEST ||
                requestCode == Constants.DASHBOARD_TO_NOTIFICATION_REQUEST ||
                requestCode == Constants.DASHBOARD_AP_GROUP_DETAIL_REQUEST ||
                requestCode == Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST )
                && resultCode == RESULT_OK){
            moveCarosole(0);
        }else if(requestCode == Constants.DASHBOARD_CLIENT_DETAIL_REQUEST && resultCode == RESULT_OK){
            moveCarosole(2);
        }else if(requestCode == Constants.DASHBOARD_SWITCH_DETAIL_REQUEST && resultCode == RESULT_OK){
            moveCarosole(3);
        }
        readOnlySetting();
    }

    /**
     * Shows the loading view, scrolls to the page and runs the full load.
     */
    private void moveCarosole(int type){
        loading_view.setVisibility(View.VISIBLE);
        if(carousel!=null) {
            carousel.scrollToChild(type);
        }
        isUnleashedResolvable();
    }

    @Override
    protected void showErrorDialog(String message) {
        // One OK button; the dialog's neutral callback stops the spinners and closes it.
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {}
            @Override
            public void negativeCallback(DialogInterface dialog, int id) {}
            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                pauseAllRefresh();
                dialog.dismiss();
            }
        }, new String[]{getString(R.string.ok_button_label)});

    }


    /**
     * Firmware failing isVersionGreaterThenEgualTo200_6 asks the AP for its internet status. Newer
     * firmware reads whatever systemInformationModel currently holds: an internet status of 0
     * shows the banner, anything else or no model hides it.
     */
    private void createInterNetConnDownRequest() {
        if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            AddNetworkWorkflowUtil.getInstance(DashboardDataActivity.this).checkApInternetStatus(new AddNetworkWorkflowUtil.InternetConnectionTracker() {
                @Override
                public void apInternetConnectionUp() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }

                @Override
                public void apInternetConnectionDown() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }
            }, DashboardDataActivity.this, resolveHandler, false);
        } else {
            if (systemInformationModel != null) {
                if (systemInformationModel.getInternet_status_connected() != null &&
                        systemInformationModel.getInternet_status_connected().equalsIgnoreCase("0")) {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts a page into its failure state, keyed by one of the label strings. The list for that
     * type is emptied in place and its adapter notified, and the cards are reset. The combined
     * AP-and-WLAN key picks the list from the carousel's selected page. Whatever the key, the
     * current page's error layout is shown at the end.
     */
    private void setFailureMsg(String isAPIFailedType) {
        dummy_carouselview.setVisibility(View.GONE);
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            loading_view.setVisibility(View.GONE);
        disableResetFailureLayout();
        // Keys are compared with resource strings, so callers must pass those exact strings for a
        // branch to match.
        if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.wlan_label))) {
            if (wlanList != null) {
                wlanList.clear();
                networkListAdapter.setNw_List(wlanList);
            }
            networkListAdapter.notifyDataSetChanged();
            resetCarsoleOnAPIFails();

        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.client_label)) ||
                isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.online_client)) ||
                isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.block_client))) {
                if (clientList != null) {
                    clientList.clear();
                }
                List<RMFUnleashedClientModel> connectList = new ArrayList<>();
                clientListAdapter.setCw_List(connectList);
                clientListAdapter.notifyDataSetChanged();
                if (filterList != null) {
                    filterList.clear();
                    filterListAdapter.setFilterList(filterList);
                }
                filterListAdapter.notifyDataSetChanged();
                resetCarsoleOnAPIFails();
        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_label))) {
            if (apList != null) {
                apList.clear();
                apsListAdapater.setAps_List(apList);
            }

            if (apGroupList != null) {
                apGroupList.clear();
                aPsGroupListAdapter.setAps_List(apGroupList);
                resetAPGroupCarousel();
            }
            apsListAdapater.notifyDataSetChanged();
            aPsGroupListAdapter.notifyDataSetChanged();

            resetCarsoleOnAPIFails();
        } else if(isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_master_data))){
            if (apList != null) {
                apList.clear();
                apsListAdapater.setAps_List(apList);
            }

            if (apGroupList != null) {
                apGroupList.clear();
                aPsGroupListAdapter.setAps_List(apGroupList);
            }
            aPsGroupListAdapter.notifyDataSetChanged();
            apsListAdapater.notifyDataSetChanged();

            resetCarsoleOnAPIFails();
        }else if(isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_mesh_type))){
            // a mesh type failure leaves the lists untouched
        }else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_and_wlan))) {
            // The combined key only clears the page currently selected: 1 clears WLANs, 0 clears
            // APs and groups; other pages only get the error layout.
            if (carousel != null && carousel.getSelectedItemPosition() == 1) {

                if (wlanList != null) {
                    wlanList.clear();
                    networkListAdapter.setNw_List(wlanList);
                }
                networkListAdapter.notifyDataSetChanged();
                resetCarsoleOnAPIFails();

            } else if (carousel != null && carousel.getSelectedItemPosition() == 0) {
                if (apList != null) {
                    apList.clear();
                    apsListAdapater.setAps_List(apList);
                }

                if (apGroupList != null) {
                    apGroupList.clear();
                    aPsGroupListAdapter.setAps_List(apGroupList);
                    resetAPGroupCarousel();
                }


                aPsGroupListAdapter.notifyDataSetChanged();
                apsListAdapater.notifyDataSetChanged();

                resetCarsoleOnAPIFails();
            }

        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.switch_label))) {
            if (switchList != null) {
                switchList.clear();
                switchListAdapater.setSwitchList(switchList);
                switchListAdapater.notifyDataSetChanged();
            }
            resetCarsoleOnAPIFails();
        }
        updateOopslayout();
    }

    /**
     * Returns the AP page to the single-AP tab: toggle off in all three holders, the group tab row
     * hidden, tab colours reset and the carousel image redrawn.
     */
    private void resetAPGroupCarousel() {
        toggleAPGroupTracker = false;
        apGroupLayout.setVisibility(View.GONE);
        if (carousel != null) {
            carousel.setToggleAPGroupTracker(toggleAPGroupTracker);
        }
        carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);
        apView.setBackground(getResources().getDrawable(R.drawable.white_left_circular));
        apView.setTextColor(getResources().getColor(R.color.dark_grey_new));
        groupView.setBackground(getResources().getDrawable(R.drawable.grey_right_circular));
        groupView.setTextColor(getResources().getColor(R.color.white));
        if (carousel != null) {
            carousel.changeImage();
        }
    }

    private void updateOopslayout() {
        // Shows the error layout of the stored current page only; the other pages' layouts are
        // left as they are.
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
            client_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.AP.getValue()) {
            ap_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
            wlan_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue()) {
            switch_error_layout.setVisibility(View.VISIBLE);
        }
    }

    private void disableResetFailureLayout() {
        wlan_error_layout.setVisibility(View.GONE);
        ap_error_layout.setVisibility(View.GONE);
        client_error_layout.setVisibility(View.GONE);
        switch_error_layout.setVisibility(View.GONE);
    }


    /**
     * Without a stored remote network nothing is checked. Otherwise the device token is read from
     * Cognito on a background thread: a topic entry equal to the text NULL turns the stored
     * notification setting off, and any other value or no entry turns it on. A null token changes
     * nothing.
     */
    private void getNetworkNotificationStatus() {
        if(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject()==null)
            return;
        final String topicARN = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getTopicName();
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CognitoDAOManager.getInstance(requestHandler).getMyDeviceTokens(new CognitoDAOManager.MyDeviceTokenCallback() {
                        @Override
                        public void onSuccess(DeviceToken deviceToken) {
                            if (deviceToken != null) {
                                HashMap<String, String> topicMap = deviceToken.getTopics();
                                if (topicMap != null && topicMap.get(topicARN)!=null && topicMap.get(topicARN).equals("NULL")) {
                                    UnleashedPreferenceManager.getInstance().setNotificationStatus(false);
                                } else {
                                    UnleashedPreferenceManager.getInstance().setNotificationStatus(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception dataException) {
                            dataException.printStackTrace();
                        }
                     }, UnleashedPreferenceManager.getInstance().getFCMToken());
                }
            }).start();
        }
    }


    private void resetCarsoleOnAPIFails() {
        // Skipped while rotating or before the carousel exists. Otherwise every card shows the
        // no-data text, which OnRotationEnd later checks to restore a failure state.
        if (carousleAction || carousel == null) {

        } else {
            for (int i = 0; i < carousel.getmImages().length; i++) {
                carousel.getmImages()[i].getTv_title().setVisibility(View.GONE);
                carousel.getmImages()[i].gettv_title_ap_group().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_enable_count().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_disable_count().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_total().setVisibility(View.GONE);
                carousel.getmImages()[i].getNo_clients().setVisibility(View.GONE);

                if (i == 1) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 0) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Only clears once all four requests have finished; this variant also hides the error layouts,
     * while resetAutoReloadDataFailureCase keeps them.
     */
    private void resetAutoReloadData() {
        if (dashboardProgress || onlineClientProgress || blockedProgress || apMasterProgress)
            return;
        autoReloadData = false;
        disableResetFailureLayout();
    }

    private void resetAutoReloadDataFailureCase() {
        if (dashboardProgress || onlineClientProgress || blockedProgress || apMasterProgress)
            return;
        autoReloadData = false;
    }

    /**
     * Dismisses this screen's dialog when showing and then the base activity's dialog.
     */
    private void dismissAllDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        dismissBaseDialog();
    }

    @Override
    public void notifyViews(SessionSubject.notificationType notificationType, RMFApiBaseRequest mApiRequest) {
        // Social sessions always forward. Local sessions forward when no timer reload is running;
        // during one only session timeouts are forwarded, and anything else just stops the
        // spinners and ends the silent reload.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            super.notifyViews(notificationType, mApiRequest);
        }else {
            if (!autoReloadData) {
                //AutoReload data is OFF
                super.notifyViews(notificationType, mApiRequest);
            } else if (autoReloadData && notificationType == SessionSubject.notificationType.SESSION_TIMEOUT) {
                super.notifyViews(notificationType, mApiRequest);
            } else {
                //AutoReload data is ON and it will do silent refresh
                pauseAllRefresh();
                autoReloadData = false;
            }
        }
    }




    private  void getUpdatedFavList(){
        // Social sessions on firmware failing isVersionGreaterThenEgualTo200_7 refresh the locally
        // saved favourite MACs that the Favorite filter reads; failures keep the old list.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(),
                    new CognitoDAOManager.FavClientCallback() {
                @Override
                public void onSuccess(List<String> favClients) {
                    UnleashedPreferenceManager.getInstance().saveFavouriteList(favClients);
                }

                @Override
                public void onFailure(Exception dataException) {
                }
            });
        }
    }


    private  void updateFavouriteClients(){
        // Social sessions only; both outcomes are ignored.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            UnleashedAWSManager.getInstance(resolveHandler).updateFavClientsTimeStamp(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(),
                    new CognitoDAOManager.SystemTimeCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(Exception dataException) {
                        }
                    });
        }
    }

    private void updateLabeledClients() {
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).updateAliasClientsTimeStamp(new CognitoDAOManager.SystemTimeCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception dataException) {
                    }
                });
            }
    }

    /**
     * Newer-firmware system information: the response is kept for the internet banner and AP
     * details, and present firmware updates go to AppVersion and mark find-updates as done. Both
     * outcomes set the one-time-load flag.
     */
    private void getSystemInformationRequest() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel>() {
            @Override
            public void onResponse(RMFUnleashedSystemInformationModel response) {
                if (response != null) {
                    systemInformationModel = response;
                }
                if(response != null && response.getFirmwareAvailability() == RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.PRESENT) {
                    AppVersion.getInstance(DashboardDataActivity.this).checkAppUpgradeVersion(response.getUpdateVersions());
                    UnleashedPreferenceManager.getInstance().setFindUpdatesExecuted(true);
                }
                UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);

            }
        };

        RMFUnleashedSystemInformationRequest request = new RMFUnleashedSystemInformationRequest(DashboardDataActivity.this,
                error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSystemInformation(request, DashboardDataActivity.this);
    }

    /**
     * Does nothing while searchclientfilter is null. When a filter is set but onlineClientModel is
     * not loaded, the adapter is left as it was.
     */
    private void reloadFiletredClientSerach(){
        // Matches online clients by alias first and otherwise by hostname, both case-insensitive
        // substrings. Example: the text lap matches hostname Laptop-1. Clients without a hostname
        // are skipped even when their alias would match.
        String searchclienttext = searchclientfilter;
        if(searchclienttext != null){
            wlanlayout.setVisibility(View.GONE);
            aplayout.setVisibility(View.GONE);
            clientlayout.setVisibility(View.VISIBLE);
            filterTextview.setText("Filtering clients with text");
            filterTextview.setVisibility(View.VISIBLE);
            filterTextviewWlanName.setVisibility(View.VISIBLE);
            filterTextviewWlanName.setText(searchclienttext);
            List<RMFUnleashedClientModel> connectList = new ArrayList<>();
            if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                for (int i = 0; i < onlineClientModel.getBlockedMacAddress().size(); i++) {
                    if(onlineClientModel.getBlockedMacAddress().get(i)!=null && onlineClientModel.getBlockedMacAddress().get(i).getHostname()!=null) {
                        if (onlineClientModel.getBlockedMacAddress().get(i).getAliasName() != null && onlineClientModel.getBlockedMacAddress().get(i).getAliasName().length() > 0 && onlineClientModel.getBlockedMacAddress().get(i).getAliasName().toLowerCase().contains(searchclienttext.toLowerCase())) {
                            connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                        } else if (onlineClientModel.getBlockedMacAddress().get(i).getHostname().toLowerCase().contains(searchclienttext.toLowerCase())) {
                            connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                        }
                    }
                }

                if(connectList!=null && connectList.size()>0){
                    client_no_client_available.setVisibility(View.GONE);
                    client_refresh.setVisibility(View.GONE);
                    connectList = Validator.sortClient(connectList);
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.notifyDataSetChanged();
                } else {
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.notifyDataSetChanged();
                    client_no_client_available.setText("No Clients with text "+searchclienttext);
                    client_no_client_available.setVisibility(View.VISIBLE);
                    client_refresh.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setApGroupLayout() {
        // The group tab is highlighted only on the AP page (type 0) with groups loaded and the
        // toggle on; every other case highlights the AP tab.
        if (apGroupList != null && apGroupList.size() > 0 && toggleAPGroupTracker && UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 0) {
            apView.setBackground(getResources().getDrawable(R.drawable.grey_left_circular));
            apView.setTextColor(getResources().getColor(R.color.white));
            groupView.setBackground(getResources().getDrawable(R.drawable.white_right_circular));
            groupView.setTextColor(getResources().getColor(R.color.dark_grey_new));
        } else {
            apView.setBackground(getResources().getDrawable(R.drawable.white_left_circular));
            apView.setTextColor(getResources().getColor(R.color.dark_grey_new));
            groupView.setBackground(getResources().getDrawable(R.drawable.grey_right_circular));
            groupView.setTextColor(getResources().getColor(R.color.white));
        }
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 0) {
            if (apGroupList != null && apGroupList.size() > 0) {
                apGroupLayout.setVisibility(View.VISIBLE);
            } else {
                apGroupLayout.setVisibility(View.GONE);
            }
        } else {
            apGroupLayout.setVisibility(View.GONE);
        }
    }

    private void setAPListAdapter() {
        // The group adapter is attached only when the toggle is on, the tab row is visible and
        // groups exist; every other case attaches the single-AP adapter.
        if (toggleAPGroupTracker && apGroupLayout.getVisibility() == View.VISIBLE) {
            if (apGroupList != null && apGroupList.size() > 0) {
                apListView.setAdapter(aPsGroupListAdapter);
                aPsGroupListAdapter.notifyDataSetChanged();
            } else {
                apListView.setAdapter(apsListAdapater);
                apsListAdapater.notifyDataSetChanged();
            }
        } else {
            apListView.setAdapter(apsListAdapater);
            apsListAdapater.notifyDataSetChanged();
        }
    }

    private void checkAndResetToggle() {
        // Turns the group view off when it is on but the group list is empty.
        if (toggleAPGroupTracker && apGroupList != null && apGroupList.size() == 0) {
            toggleAPGroupTracker = false;
            if (carousel != null)
                carousel.setToggleAPGroupTracker(toggleAPGroupTracker);

            carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);

        }
    }

    /**
     * Copies favourites saved in Cognito onto an AP whose firmware passes
     * isVersionGreaterThenEgualTo200_7, social sessions only, and never while a copy is running.
     * Example: [A, B] sends A; A's success sends B; B's success finds the queue empty, marks the
     * port done and removes the network's favourites from Cognito. Any error ends the chain with
     * portingInProgress cleared and the done flag unset, so the next load starts over. An empty
     * Cognito list marks the port done at once.
     */
    private void getFavListFromCognitoAndPortOnAPFor200_7() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) && !portingInProgress) {
            portingInProgress = true;
            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.FavClientCallback() {
                @Override
                public void onSuccess(List<String> favClientsLocal) {
                    favClients = favClientsLocal;
                    if (favClients != null && favClients.size() > 0) {
                        String macAddress = favClients.remove(0);
                        callFavAPI(macAddress, true);
                    } else {
                        //Port done
                        portingInProgress = false;
                        UnleashedPreferenceManager.getInstance().setPortingFav2007(true);
                    }
                }

                @Override
                public void onFailure(Exception dataException) {
                    portingInProgress = false;
                }
            });

        }
    }

    /**
     * Sends one favourite MAC to the AP; the success callback sends the next queued MAC, so
     * requests go one after another rather than in parallel.
     */
    private void callFavAPI(String macAddress, boolean isEnabled) {
        RMFUnleashedFavClientRequest request = new RMFUnleashedFavClientRequest(new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (favClients != null && favClients.size() > 0) {
                    String macAddress = favClients.remove(0);
                    callFavAPI(macAddress, true);
                } else if (favClients == null || favClients.size() == 0) {
                    //Port done
                    portingInProgress = false;
                    UnleashedPreferenceManager.getInstance().setPortingFav2007(true);
                    remvoeAllFavFromCognito();
                }
            }
        }, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                portingInProgress = false;
            }
        }, DashboardDataActivity.this, macAddress, isEnabled, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFClientPlugin.getInstance(requestHandler).updateFavClientStatus(request, DashboardDataActivity.this);

    }

    /**
     * Social sessions only; both outcomes are ignored.
     */
    private void remvoeAllFavFromCognito() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).updateFavClientsRemoveNetwork(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.SystemTimeCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });
        }
    }


    /**
     * Replaces the carousel's view tree with a freshly inflated layout, selects the WLAN page and
     * stores type 1, and resets every card to its empty state. Pages then get size tweaks for four
     * or three items. The new plus icon opens WLAN creation, allowed while fewer than 16 WLANs are
     * listed: 15 opens it, while 16 or no loaded list shows the limit alert.
     */
    private void addCarouselView() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.carousel_view);
        container.removeAllViews();
        this.getLayoutInflater().inflate(R.layout.carousel_plus_icon_layout, container, true);
        carousel = (Carousel) findViewById(R.id.carousel);
        carousel.setSelection(1);
        UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
        carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarouselAdapter<?> parent, View view, int position, long id) {
                carousel.scrollToChild(position);
            }
        });
        resetCarsole();
        imageViewPlus = (ImageView) findViewById(R.id.imageViewPlus);

        if (carousel != null && carousel.getmImages() != null && carousel.getmImages().length == 4) {
            setCarousel4ItmesCircluler();
        } else {
            setCarouselForThreeItems();
        }

        imageViewPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wlanList != null && wlanList.size() < 16) {
                    sendAnalyticsEvent("Dashboard", "WLAN Added from Dashboard", "WLAN Added from Dashboard");
                    startActivity(new Intent(DashboardDataActivity.this, CreateWlanActivity.class));
                } else {
                    showMessageAlert(DashboardDataActivity.this, null, getResources().getString(R.string.cant_create_more_wlan), false, getString(R.string.ok_button_label));
                }
            }


        });

        // Re-applies the read-only state to the newly inflated plus icon.
        readOnlySetting();
    }

    // Adjusts the plus icon position and the carousel circle sizes for specific device screens.
    private void setCarousel4ItmesCircluler() {
        // Adjusts the plus icon margins and card circle sizes only on exact matches of height,
        // width, density bucket and a narrow inch range; every other screen keeps the layout's
        // defaults.
        double screenInInch = DeviceUtility.getDeviceScreenSizeInInch(this);
        if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392 && DeviceUtility.getDeviceScreenWidthPx(this) == 1440 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.41 && screenInInch < 5.42) {

                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 0);

            } else if (screenInInch > 4.98 && screenInInch < 4.99) {

                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 52), 0, 0, 2);
            }
            imageViewPlus.setLayoutParams(plusIconParams);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2792 && DeviceUtility.getDeviceScreenWidthPx(this) == 1440 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.562 && screenInInch < 5.563) {
                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
            }
            imageViewPlus.setLayoutParams(plusIconParams);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.982 && screenInInch < 5.983) {

                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
                        carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(carouselParams);
                    }
                }

                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 61), 0, 0, 3);
            } else if (screenInInch > 6.048 && screenInInch < 6.049) {

                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 53), 0, 0, 3);
                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
                        carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(carouselParams);
                    }
                }
            }
            imageViewPlus.setLayoutParams(plusIconParams);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1782 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 4.7 && screenInInch < 4.71) {
                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 48), 0, 0, 0);
            }
            imageViewPlus.setLayoutParams(plusIconParams);

        }  else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1920 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.659 && screenInInch < 5.667) {
                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
            }

            imageViewPlus.setLayoutParams(plusIconParams);

        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2129 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            if (screenInInch > 5.76551 && screenInInch < 5.76552) {
                FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
                plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 56), 2, 0, 0);
                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
                        carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(carouselParams);
                    }
                }

            }
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1794 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            if (screenInInch > 4.725 && screenInInch < 4.726 && carousel != null && carousel.getmImages() != null) {
                for (int i = 0; i < carousel.getmImages().length; i++) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                    params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
                    params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
                    carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                    ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
                    carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
                    carousel.setLayoutParams(carouselParams);
                }
            }
            FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 61), 0, 0, 0);
        }

    }

	private void setCarouselForFourItemsCylendric() {
		// Sets default carousel and circle margins and plus-icon margins first; later matches on
		// density and size override those margins.
		RelativeLayout.LayoutParams carouselMarginParams = (RelativeLayout.LayoutParams) carousel.getLayoutParams();
		carouselMarginParams.setMargins(0, 0,0, 20);
		carousel.setLayoutParams(carouselMarginParams);

		for (int i = 0; i < carousel.getmImages().length; i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
			params.setMargins(0, 0,0, 0);
			carousel.getmImages()[i].circleLayout.setLayoutParams(params);
		}
		FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
		plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 56), DeviceUtility.getPxFromDp(this,30), 0, 0);

		if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")){

			// 1440 x 2392
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1440) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 58), DeviceUtility.getPxFromDp(this, 39), 0, 0);
			}

		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")){

			// screens of about 4.725 inch
			double screenInInch = DeviceUtility.getDeviceScreenSizeInInch(this);
			if (screenInInch > 4.725 && screenInInch < 4.726) {

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
						carousel.setLayoutParams(carouselParams);
					}
				}

				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 62), DeviceUtility.getPxFromDp(this, 35), 0, 0);
			}

			// 1080 x 2094
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
					screenInInch > 5.982 && screenInInch < 5.983) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(carouselParams);
					}
				}

				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 64), DeviceUtility.getPxFromDp(this, 35), 0, 0);
			}

			// 1080 x 2042
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2042&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
					screenInInch > 5.578 && screenInInch < 5.579) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(carouselParams);
					}
				}

				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this,64), DeviceUtility.getPxFromDp(this,37), 0, 0);
			}
		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XHDPI")){

		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("HDPI")){

		}

	}

	private void setCarouselForThreeItems() {

		// The if-else chain picks at most one screen match, and the separate block at the end can
		// apply circle sizes in addition for the same height, width and density with another inch
		// range.
		double screenInInch  = DeviceUtility.getDeviceScreenSizeInInch(this);



		/* 1440 x 2392 (xxxhdpi) */
		if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1440 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.41 && screenInInch < 5.42) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 0);
			}else if(screenInInch > 4.98 && screenInInch < 4.99){
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 52), 0, 0, 2);
			}
			imageViewPlus.setLayoutParams(plusIconParams);
		}

		/* 1440 x 2792 (xxxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2792&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1440 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.562 && screenInInch < 5.563) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}
			imageViewPlus.setLayoutParams(plusIconParams);
		}

		/* 1080 x 2094 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.98 && screenInInch < 5.99) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}else if(screenInInch > 6.048 && screenInInch < 6.049) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 53), 0, 0, 3);

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(carouselParams);
					}
				}
			}

			imageViewPlus.setLayoutParams(plusIconParams);
		}


		/* 1080 x 1782 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1782&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 4.7 && screenInInch < 4.71) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 48), 0, 0, 0);
			}
			imageViewPlus.setLayoutParams(plusIconParams);
		}

		/* 1080 x 1920 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1920&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {

			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.659 && screenInInch < 5.667) {
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}
			imageViewPlus.setLayoutParams(plusIconParams);
		}

		/* 1080 x 2042 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2042&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			if (screenInInch > 5.578 && screenInInch < 5.579) {
				FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
				plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 56), 2, 0, 0);

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(carouselParams);
					}
				}

			}
		}
		/* 1080 x 1794 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1794&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {

			if (screenInInch > 4.725 && screenInInch < 4.726) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
						carousel.setLayoutParams(carouselParams);
					}
				}
			}
			FrameLayout.LayoutParams plusIconParams = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			plusIconParams.setMargins(DeviceUtility.getPxFromDp(this, 49), 0, 0, 0);
		}



		/* 1080 x 2094 (xxhdpi) */
		if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			if (screenInInch > 5.982 && screenInInch < 5.983) {

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams carouselParams = carousel.getLayoutParams();
						carouselParams.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(carouselParams);
					}
				}
			}
		}




	}


	/**
	 * Switches are only requested on firmware passing isVersionGreaterThenEgualTo200_8. A
	 * non-empty list updates the card and list; an empty one clears the stored list and shows no
	 * switches; an error shows no data. Older firmware only stops the switch spinner.
	 */
	public void getSwitchAPICall() {
		if (Utils
				.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
			RMFUnleashedSwitchInfoRequest switchRequest = new RMFUnleashedSwitchInfoRequest(
					this, new RMFAPIBaseResponse.ErrorCallback() {
				@Override
				public void onErrorResponse(RMFError error) {
					mSwitchSwipyRefreshWidget.setRefreshing(false);
					updateNoMsgforSwitchFailure(true);

				}
			}, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSwitchModel>() {
				@Override
				public void onResponse(
						RMFUnleashedSwitchModel response) {
					mSwitchSwipyRefreshWidget.setRefreshing(false);

					if (response != null && response.getIcxList() != null && response.getIcxList().size() > 0) {
						switchList = response.getIcxList();
						updateCarouselAndCountAndList();
					} else {
						if (switchList != null) {

							switchList.clear();
						}
						updateNoMsgforSwitchFailure(false);
					}
				}
			}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),null );
			RMFWlanPlugin.getInstance(resolveHandler).unleashedGetSwitchInfo(switchRequest,this);
		}
		else {
			// No support of switch
			mSwitchSwipyRefreshWidget.setRefreshing(false);
		}
	}

	private void updateNoMsgforSwitchFailure(boolean isFail) {
		// The switch card exists only when the carousel has four pages; after the card update both
		// switch counts are reset to 0 and the list shows its empty label unless switches remain
		// stored.
		if (carousel != null && carousel.getmImages() != null && carousel.getmImages().length == 4) {
			carousel.getmImages()[3].getTv_title().setVisibility(View.GONE);
			carousel.getmImages()[3].gettv_title_ap_group().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_enable_count().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_disable_count().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_total().setVisibility(View.GONE);

			carousel.getmImages()[3].getNo_clients().setVisibility(View.GONE);
			if (isFail) {
				carousel.getmImages()[3].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
				carousel.getmImages()[3].getTv_total_count().setText(getResources().getString(R.string.no_data));
				carousel.getmImages()[3].getTv_total_count().setVisibility(View.VISIBLE);
			} else {
				carousel.getmImages()[3].getTv_total_count_back().setText(getResources().getString(R.string.no_switches));
				carousel.getmImages()[3].getNo_clients().setText(getResources().getString(R.string.no_switches));
				carousel.getmImages()[3].getTv_title().setText(getResources().getString(R.string.switch_tag));
				carousel.getmImages()[3].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
				carousel.getmImages()[3].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));
				carousel.getmImages()[3].getTv_total_count().setVisibility(View.GONE);
				carousel.getmImages()[3].getTv_enable_count().setVisibility(View.INVISIBLE);
				carousel.getmImages()[3].getNo_clients().setVisibility(View.VISIBLE);
			}

		}

		carouselUtility.showOnlineAndOfflineCountForSwitch(carousel,0,0);
		if (switchList != null && switchList.size() > 0) {
			switch_no_client_available.setVisibility(View.INVISIBLE);
			switchListAdapater.setSwitchList(switchList);
		} else {
			switch_no_client_available.setVisibility(View.VISIBLE);
		}
		switchListAdapater.notifyDataSetChanged();
	}

	/**
	 * Counts switches whose state is connected, up or 1, ignoring case, as online and any other
	 * state as offline; null entries and null states are skipped. Example: up, down, 1 and a null
	 * state give 2 online and 1 offline. Nothing happens before a switch list has been stored.
	 */
	private void updateCarouselAndCountAndList() {
		if (carouselUtility != null && switchList != null) {
			if (switchList.size() > 0) {
				switch_no_client_available.setVisibility(View.INVISIBLE);
				switchListAdapater.setSwitchList(switchList);
			} else {
				switch_no_client_available.setVisibility(View.VISIBLE);
			}
			switchListAdapater.notifyDataSetChanged();

			carouselUtility.enableSwitchView(carousel, this,  switchList.size());
			int offlineCount = 0;
			int onlineCount = 0;
			for (int i = 0; i < switchList.size(); i++) {
				if (switchList.get(i) != null && switchList.get(i).getState() != null) {
					if (switchList.get(i).getState().equalsIgnoreCase("connected") ||
							switchList.get(i).getState().equalsIgnoreCase("up") ||
							switchList.get(i).getState().equalsIgnoreCase("1")) {
						onlineCount++;
					} else {
						offlineCount++;
					}
				}
			}
			carouselUtility.showOnlineAndOfflineCountForSwitch(carousel,onlineCount,offlineCount);
		}
	}


	@Override
	public void hidingCarouselDummyView() {
		if (dummy_carouselview != null) {
			dummy_carouselview.setVisibility(View.GONE);
		}
	}

	interface logCallback{
		void onCallback();
	}

	/**
	 * Uploads one stats record on a background thread. Any exception leaves the result empty, and
	 * only a success result makes onPostExecute store the sync time that starts the next 30 day
	 * window.
	 */
	private class DynamoDBManagerTask extends AsyncTask<DynmoDbStatsModel, Void, String> {
		DynmoDbStatsModel stateModel;

		@Override
		protected String doInBackground(DynmoDbStatsModel... types) {
			String isSuccess="";
			// Keeps the model in a field, so onPostExecute can read its ID after the background
			// work.
			stateModel = types[0];
			try {

				if (stateModel != null) {
					DynamoDBManager.UnleashedStatsTableModel unleashStatsTable =
							new DynamoDBManager.UnleashedStatsTableModel();
					unleashStatsTable.setUnleashedId(
							stateModel.getUnleashedId().trim());
					unleashStatsTable.setApcount(stateModel.getApCount());
					unleashStatsTable.setApmodeltypedistribution(stateModel.getApmodeltypedistribution());
					unleashStatsTable.setIndoorvsoutdoor(stateModel.getIndoorvsoutdoor());
					unleashStatsTable.setUnleashedversion(stateModel.getSystemVersion());
					unleashStatsTable.setWlancount(stateModel.getSsidCount());
					unleashStatsTable.setLastupdatedTime(stateModel.getLastupdatedtime());
					isSuccess =DynamoDBManager.saveORUpdateRecordIntoUnleashStatsTable(unleashStatsTable);

				}
			} catch (Exception e) {
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(String result) {

				// Any result other than success, including the empty string from a failed or
				// skipped upload, leaves the sync time unchanged, so the next load tries again.
				if (result != null && result.equalsIgnoreCase("success")){
					Log.e("UnleashStatsTableUpdate", ""+result);
					if (stateModel != null && stateModel.getUnleashedId() != null) {
						UnleashedPreferenceManager.getInstance()
								.setLastUnleashStatsSynTime(stateModel.getUnleashedId().trim(),
										System.currentTimeMillis());
					}
				}else {
					Log.e("UnleashStatsTableUpdate", "fail");
				}

		}
	}
   



}
