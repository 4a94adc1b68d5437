package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.unleashed.adapter.APsGroupListAdapter;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.adapter.NetworkListAdapater;
import com.cydebex.unleashed.adapter.SwitchListAdapater;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.AmazonClientManager;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DashboardDataActivity extends BaseActivity implements
        SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    /**
     * Receiver that refreshes the notification badge when an update broadcast arrives.
     */
    private class BadgeCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the badge-update action triggers a refresh; any other action delivered to this
            // receiver is ignored.
            if (intent.getAction().equals("com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT")) {
                updateBadgeCount();
            }
        }
    }

    private static final String LOG_TAG = "DashBoardData";

    private ListView clientListView, apListView, wlanListView, switchListView;


    private ApsListAdapater apsListAdapater;
    private APsGroupListAdapter aPsGroupListAdapter;

    private LinearLayout apGroupLayout;
    private TextView apView;
    private TextView groupView;
    boolean dashboardProgress = false, blockedProgress = false,
            onlineClientProgress = false, apMasterProgress = false, portingInProgress = false;
    private CarouselUtility carouselUtility;
    boolean autoReloadData = false;
    boolean isBlocked = false;
    private RelativeLayout aplayout, clientlayout, wlanlayout, switchlayout;
    private Carousel carousel;
    private RelativeLayout dummy_carouselview;
    private EditText filter_edit_text;
    private ListView filter_listview;
    private SwipyRefreshLayout mAPSwipeRefreshWidget, mSwitchSwipyRefreshWidget, mWlanSwipeRefreshWidget, mClientSwipeRefreshWidget;

    private ClientListAdapter clientListAdapter;
    private SwitchListAdapater switchListAdapater;
    private NetworkListAdapater networkListAdapter;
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
    private List<FilteredListModel> filterList;


    public ImageView imageViewPlus;

    private TextView filterTextview;
    private TextView filterTextviewWlanName;
    private LinearLayout filterLayout;

    /**
     * Layout used to hide the other views
     */
    private FrameLayout overlay_layout;
    private FrameLayout dim_layout;
    private LinearLayout topLayout;
    private LinearLayout remote_network_lable_view;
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
    private List clientList;
    private List wlanList;
    private LinearLayout filterlistLayout;

    /**
     * used to check the condition when carousel is disabled
     */
    private boolean toggleAPGroupTracker;

    private List<RMFUnleashedAPModel> apList;

    private List<RMFUnleashedClientModel> favortiteListFromAPI;
    /**
     * used to check when user click on short text in filtering layout
     */
    private boolean txttosearchclient;

    private RMFUnleashedSystemInformationModel systemInformationModel;
    public boolean isUpgradeVersionAvailable = false;
    boolean aliasNameProgress = false;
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
     * False until set, so a fresh activity starts with no log request recorded.
     */
    private boolean isLogRequestExecuted;

    private TextView tv_reset, tv_done;
    private TextView client_refresh;
    private boolean carousleAction;
    private String selectedSSID;
    private boolean throughManage;

    private RelativeLayout client_error_layout, ap_error_layout, wlan_error_layout, switch_error_layout;
    private TextView client_no_client_available, ap_no_client_available, wlan_no_client_available, switch_no_client_available;
    /**
     * true if the selected network cannot be accessed
     */
    boolean isNetworkNotAccess = false;
    /**
     * With a count of one, a single countDown releases every waiter. A CountDownLatch cannot be
     * reset, so waiting again after release needs a new instance.
     */
    CountDownLatch latch = new CountDownLatch(1);

    /**
     * Kept separate from the latch above so that the version wait and the other wait are released
     * independently.
     */
    CountDownLatch latchversion = new CountDownLatch(1);

    boolean isVersionFetched;

    private TextView notification_count;
    private ImageView notification_icon;

    /**
     * Starts true, so the first load can be told apart from later refreshes.
     */
    private boolean firstTimeLoad = true;

    private BadgeCountReceiver badgeCountReceiver = new BadgeCountReceiver();

    /**
     * Bound to the main-thread looper in the same way, so delayed work posted here may touch views
     * directly.
     */
    private Handler delayedCallback = new Handler();

    private Handler onRefreshTimer = new Handler();



    /**
     * Counterpart of disableView. The installed listener returns false, so touches fall through to
     * each view's normal handling again. Earlier custom touch listeners are not restored, only
     * overwritten.
     */
    public static void enableView(View v) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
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
     * Installs a touch listener that returns true on this view and, recursively, on every
     * descendant, so all touches are consumed before normal handling. Any touch listener already
     * set on those views is replaced. Children added after the call are not covered, and a null
     * view is ignored.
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
    private String searchclientfilter;
    /**
     * Created with no Looper argument, so its runnables run on the thread that built the activity,
     * which is the main thread. The flag reset in startCallWaitTimer therefore happens on the UI
     * thread.
     */
    private Handler callWaitHandler = new Handler();


    /**
     * This used for remote network model
     */
    private RemoteNetwork remoteNetwork;
    private RMFUNleashedGetZTAPModel ztApModel;
    /**
     * Static, so one instance is shared by every instance of this activity and outlives each of
     * them. It stays null until something assigns it.
     */
    public static AmazonClientManager clientManager = null;

   
   
    /**
     * callback for interface before refreshing dashboard
     */
    private final AlertDialogCallback getRefeshDashboardCallback = new AlertDialogCallback() {

        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            loadDashboardWithRefeshOn();
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
            pauseAllRefresh();
        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
            pauseAllRefresh();
        }
    };
    private String APP_PNAME = "com.cydebex.unleashed";


    /**
     * Starts the 5000 ms wait window only for social logins, and only when no window is already
     * running. A call made while the flag is still true posts nothing, so the window is never
     * extended; the flag clears exactly 5 seconds after the first call.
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
   



}
