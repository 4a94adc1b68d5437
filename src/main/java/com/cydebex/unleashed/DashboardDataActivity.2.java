package com.cydebex.unleashed;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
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
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Dashboard showing WLAN, client, AP and switch lists, each with pull-to-refresh from the top,
 * plus a client filter panel and a carousel. Remote (social) logins talk over PubNub in sync mode;
 * local logins use HTTP in async mode.
 */
public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    private List<FilteredListModel> filterList;
    private ListView filter_listview, wlanListView, clientListView, apListView, switchListView;
    private RelativeLayout wlanlayout, clientlayout, layouttodisablelist, switchlayout;
    private RelativeLayout aplayout;
    private TextView filterTextview;
    private TextView filterTextviewWlanName;
    private TextView tv_reset, tv_done, client_refresh;
    private LinearLayout remote_network_lable_view;
    private TextView apView, groupView;
    private boolean toggleAPGroupTracker;
    private LinearLayout topLayout, filterLayout, filterlistLayout,apGroupLayout;
    private RelativeLayout loading_view;
    private ImageView clear_icon, setting, notification_icon;
    private boolean txttosearchclient;
    private EditText filter_edit_text;
    private TextView notification_count;
    private SwipyRefreshLayout mWlanSwipeRefreshWidget, mClientSwipeRefreshWidget, mAPSwipeRefreshWidget, mSwitchSwipyRefreshWidget;
    public static AmazonClientManager clientManager = null;

    private APsGroupListAdapter aPsGroupListAdapter;
    private FilterListAdapter filterListAdapter;

    private NetworkListAdapater networkListAdapter;

    private ApsListAdapater apsListAdapater;
    private SwitchListAdapater switchListAdapater;

    private ClientListAdapter clientListAdapter;
    private RelativeLayout ap_error_layout, switch_error_layout, client_error_layout, wlan_error_layout;
    private TextView ap_no_client_available, switch_no_client_available, client_no_client_available, wlan_no_client_available;

    private String searchclientfilter;
    private boolean throughManage;
    private FrameLayout dim_layout, overlay_layout;
    private ImageButton layout_button;
    boolean isVersionFetched;
    private boolean isLogRequestExecuted;
    private RelativeLayout dummy_carouselview;
    private List clientList;
    private Carousel  carousel;
    private CarouselUtility carouselUtility;

    /**
     * These four flags are read by the periodic timer below, which skips an automatic reload while
     * any of them is set, so a timed reload never overlaps one already running.
     */
    boolean dashboardProgress = false;
    boolean blockedProgress = false;
    boolean onlineClientProgress = false;
    boolean apMasterProgress = false;
    boolean portingInProgress = false;
    boolean autoReloadData = false;
    // Released once the version fetch finishes or after a timeout
    CountDownLatch latch = new CountDownLatch(1);
    /**
     * Both handlers are built while the activity is constructed on the main thread, so they bind
     * to the main looper. Runnables posted to them from the worker thread in onCreate therefore
     * run on the UI thread.
     */
    private Handler delayedCallback = new Handler();
    private Handler callWaitHandler = new Handler();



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

                // Clears the badge and, when the current remote network has a channel name, resets
                // the stored count for that channel only. The notification_View handler below does
                // the same.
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
        dim_layout = (FrameLayout) findViewById(R.id.dim_layout);
        overlay_layout = (FrameLayout)findViewById(R.id.overlay_layout);
        final CheckBox doNotShowOverlay = (CheckBox) findViewById(R.id.do_not_show_again_check_box);
        layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox value is saved every time the overlay closes. The overlay only
                // reappears on later launches while this preference stays false.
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
        boolean isReachable = getIntent().getBooleanExtra("isReachable", true);
        isLogRequestExecuted = getIntent().getBooleanExtra("isLogRequestExecuted",false);
        final boolean isVersionAvailable = getIntent().getBooleanExtra("   ",false);
        isVersionFetched = isVersionAvailable;
        UnleashedPreferenceManager.getInstance().setPortingFav2007(false);
        portingInProgress= false;
        // The help overlay is only shown for social logins reached through Manage and not
        // dismissed for good. When the added-network dialog is shown, the overlay waits until that
        // dialog closes, so the two never appear together.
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
        // The loading view is shown up front and stays until the first data arrives.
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
        // clientManager is static and is replaced on every onCreate, so any earlier instance is
        // dropped.
        clientList = new ArrayList<Object>();
        clientManager = new AmazonClientManager(this);

        // Carousel type is forced to 1 on the first load, or when the caller asks for a carousel
        // refresh. Otherwise the saved type is kept.
        if (UnleashedPreferenceManager.getInstance().getFirstTimeLoad() || (getIntent() != null && getIntent()
                .getBooleanExtra("isCarouselNeedToRefresh", false))) {
            UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);

        }
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.PUBNUB);
            // Remote login: PubNub transport with synchronous calls. Local login uses HTTP with
            // asynchronous calls keyed by the SDK level.
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.SYNC, 0);
            // An empty stored topic means there is nothing to subscribe to.
            if (!UnleashedPreferenceManager.getInstance().getAnnounceMentTopic().equals("")) {
                subScribeToAnnouncementTopic(UnleashedPreferenceManager.getInstance().getAnnounceMentTopic());
            }
        } else {
            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.HTTP);
            RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        }
        // Remote network unreachable and no version passed in: fall back to the version saved
        // offline for the current channel. An empty string is used when there is no channel.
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

        addCarouselView();

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(filterlistLayout.getVisibility() == View.VISIBLE){
                    // Both branches rebuild filterList as a copy from the master list. Selections
                    // changed and then closed without Done are discarded, because only Done calls
                    // updateMasterList.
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
                   // Search text and filter entries are exclusive. With text present, every entry
                   // is deselected and layouttodisablelist covers the list so it cannot be tapped.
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
                    // Reset and clear both select entry 0. The clear icon pairs that with the
                    // all-online-clients label, so entry 0 is the unfiltered choice.
                    filterList.get(0).setSelected(true);
                }
                filterListAdapter.notifyDataSetChanged();
                sendAnalyticsEvent("Dashboard","Client Filter reset","Client Filter reset");
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Done with search text filters by that text. Otherwise searchclientfilter is
               // cleared and the selected filter entries are applied.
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

                // Any non-empty text runs searchtext. Clearing the field runs searchTextcase2.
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

        apView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // false selects the AP view and true selects the group view. The value is pushed to
               // the carousel (when it exists) and to carouselUtility before the layout and
               // adapter are rebuilt.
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

        // When the AP channel differs from the one used last time on a remote login, a template is
        // flagged as required.
        if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase(PubNubConfig.getInstance().getAPChannel()) &&
                UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedPreferenceManager.getInstance().setIsTemplateRequired(true);
        }

        // Reachable path. A remote login without a version in the intent starts fetching the
        // version first, and that fetch is what the latch waits on.
        if (isReachable) {
           if(UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !isVersionAvailable) {
                getCurrentAPVersion();
            }

            // Local login: check resolvability now, then run the secondary calls 2000 ms later so
            // they follow that check.
            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                isUnleashedResolvable();
                delayedCallback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeSecondaryCalls();
                    }
                }, 2000);
            } else {
                // Login/logout commands not yet run: run them here. This path neither waits on the
                // latch nor schedules the secondary calls.
                if(!isLogRequestExecuted) {
                    executeLoginLogoutCommands();
                } else {

                    // Releases the latch after 4 s even if the version fetch never finishes, so
                    // the worker thread waits at most about that long.
                    callWaitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // countDown on a latch already at zero has no effect. The check only
                            // skips the call once the fetch has released it.
                            if(latch.getCount() == 1) {
                                latch.countDown();
                            }
                        }
                    },4 * 1000);

                    // The wait happens on a worker thread so latch.await never blocks the UI
                    // thread. Work that touches views is handed back to the main thread.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // When the version came in with the intent there is nothing to wait
                            // for.
                            if(!isVersionAvailable) {
                                try {
                                    latch.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // isUnleashedResolvable is queued on the UI thread before the delayed
                            // post below, so it runs first. The secondary calls follow about 2 s
                            // later.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isUnleashedResolvable();
                                }
                            });
                        delayedCallback.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    executeSecondaryCalls();
                                    // This branch is only entered when isLogRequestExecuted was
                                    // true. The login/logout commands therefore run after the
                                    // secondary calls, unless the flag has been cleared in the
                                    // meantime.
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

            // Unreachable path. The carousel is hidden and, after 400 ms, the unresolvable state
            // is shown. The alert is only raised for remote logins.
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
        // Timer task with 15000 ms passed to initializeTimer. Each tick sets autoReloadData and
        // reloads on the UI thread, but only while no load flag is set.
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
                Intent inetent = new Intent(DashboardDataActivity.this, SelectRemoteNetworkActivity.class);
                inetent.putExtra("FROM_DASHBOARD", true);
                startActivity(inetent);
            }
        });


        // Remote logins show the network label and notifications instead of the toolbar title.
        // Both paths show the read-only toast, but for remote logins only right after the log
        // request has run.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            toolbar_title.setVisibility(View.GONE);
            remote_network_lable_view.setVisibility(View.VISIBLE);
            notification_View.setVisibility(View.VISIBLE);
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

}
