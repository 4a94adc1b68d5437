package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.adapter.NetworkListAdapater;
import com.cydebex.unleashed.adapter.SwitchListAdapater;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.utils.AppVersion;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.List;

public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    private RelativeLayout aplayout;
    private RelativeLayout wlanlayout;
    private RelativeLayout clientlayout;
    private RelativeLayout switchlayout;

    private ApsListAdapater apsListAdapater;
    private List<RMFUnleashedAPModel> apList;
    private RMFUnleashedAPMasterModel apMasterModel;

    private NetworkListAdapater networkListAdapter;
    private List wlanList;

    private ClientListAdapter clientListAdapter;
    private List clientList;
    private SwitchListAdapater switchListAdapater;
    private List<RMFUnleashedSwitchModel> switchList;

    private Carousel carousel;

    private FilterListAdapter filterListAdapter;

    private List<FilteredListModel> filterList;

    private LinearLayout filterlistLayout;
    private LinearLayout filterLayout;
    private LinearLayout apGroupLayout;

    private TextView filterTextview, filterTextviewWlanName, client_refresh, client_no_client_available;
    private TextView switch_no_client_available;


    private SwipyRefreshLayout mAPSwipeRefreshWidget;
    private SwipyRefreshLayout mWlanSwipeRefreshWidget, mClientSwipeRefreshWidget, mSwitchSwipyRefreshWidget;
    private CarouselUtility carouselUtility;

    private boolean carousleAction;

    private RMFUnleashedDashboardResponseModel dashboardData;

    public ImageView imageViewPlus;
    private BadgeCountReceiver badgeCountReceiver = new BadgeCountReceiver();
    private boolean txttosearchclient;
    private boolean callWaitTimer;
    private RMFUnleashedGetOnlineClientModel onlineClientModel;

    public boolean isUpgradeVersionAvailable = false;

    boolean blockedProgress = false;
    boolean onlineClientProgress = false;
    private String APP_PNAME = "com.cydebex.unleashed";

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
                        // This opens the store listing for APP_PNAME through a market URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    }

                    // Cancel stores nothing, so the alert comes back the next time this check
                    // runs.
                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    // Only "don't show again" sets the flag that suppresses this alert later.
                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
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
     * This only acts when the client adapter holds an empty list. A non-empty list leaves the
     * empty-state text and refresh views as they are.
     */
    private void checkNoClientAvailablityEnabling() {
        if (clientListAdapter != null && clientListAdapter.getCw_List() != null &&
                clientListAdapter.getCw_List().size() == 0) {
            // Index 1 is taken as the offline filter and index 0 as the online filter, and offline
            // is checked first. With neither selected, the online message is shown as the default.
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
        super.onResume();
        // This resets the client-search state on every resume, so the Client tab's filter list is
        // refreshed again.
        txttosearchclient = false;

        // This receiver is unregistered in onPause. Registering here and unregistering there keeps
        // the two calls balanced over the activity's life.
        registerReceiver(badgeCountReceiver, new IntentFilter("com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT"));
        updateBadgeCount();

        reStartTimer();

        updateObserver();

        if (isUpgradeVersionAvailable) {
            AppVersion.getInstance(this).showUpgradeVersionAlert();
        }


        initCognitoManager();
        // A social login routes requests over PUBNUB in SYNC mode. Otherwise requests go over HTTP
        // in ASYNC mode, with the SDK level passed along.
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
        super.onPause();

        pauseTimerRefresh();
        unregisterReceiver(badgeCountReceiver);

    }

    private void initCognitoManager() {
        // Cognito identity pool id
        CognitoSyncAppManager.init(DashboardDataActivity.this, "us-west-2:00000000-0000-0000-0000-000000000000", AWSConfiguration.AMAZON_COGNITO_REGION);
    }


    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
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
            // For a social login, the user is asked before leaving for the landing page. Otherwise
            // back runs the logout confirmation.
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
            disableResetFailureLayout();
            if (RMFWiFiManagerController.getInstance().isOnline(DashboardDataActivity.this)) {
                // With a social login, a refresh while callWaitTimer is set sends no request. It
                // only shows the spinner, and showRefreshing clears the spinner after 2000 ms.
                if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    showRefreshing();
                    return;
                }
                // When trackRefresh() reports true, no request is sent. Only the switch spinner is
                // stopped, because that tab is otherwise left spinning.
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
     * This is created when the activity is constructed, so its delayed runnables run on that
     * thread, which is the one that may touch views.
     */
    private Handler onRefreshTimer = new Handler();

    private void showRefreshing() {
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue())
            mWlanSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.AP.getValue())
            mAPSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue())
            mClientSwipeRefreshWidget.setRefreshing(true);
        else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue())
            mSwitchSwipyRefreshWidget.setRefreshing(true);
        // All four spinners are stopped after 2000 ms, not just the one started above, so a tab
        // change in between still ends with no spinner running.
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
        // OnRotationStart sets carousleAction and it is cleared at the end, so a rotation end with
        // no matching start changes nothing.
        if (carousleAction) {
            enableView(carousel);
            loadClientCarousel();
            CarosoleInitializationonDashboardReload();

            // Positions 0 to 3 are AP, WLAN, Client and Switch. Each case stores its position as
            // the carousel type, which showRefreshing and onRefresh later read.
            switch (position) {
                case 0:
                    setScreenName("Dashboard - AP");
                    sendAnalyticsEvent("Dashboard", "AP tab selected", "AP tab selected");
                    carouselUtility.toggleAddIconVisibility(carousel);
                    carouselUtility.showAP(carousel);
                    disableFilter();

                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(0);
                    // The AP list is built from dashboardData only when it is empty, so a list
                    // that is already loaded is not replaced on rotation.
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


                    // A total count showing the no_data string marks a failed load for that tab
                    // and brings up the failure message.
                    if (carousel.getmImages()[0].getTv_total_count().getText().toString().equals(getResources().getString(R.string.no_data))) {
                        setFailureMsg(getResources().getString(R.string.ap_label));
                        apGroupLayout.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    setScreenName("Dashboard - WLAN");
                    sendAnalyticsEvent("Dashboard", "WLAN tab selected", "WLAN tab selected");

                    imageViewPlus.setVisibility(View.VISIBLE);
                    carouselUtility.toggleAddIconVisibility(carousel);
                    carouselUtility.showWlan(carousel);

                    disableFilter();
                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
                    if (wlanList == null || wlanList.size() == 0) {
                        // The WLAN list is built only when both the connected and disconnected
                        // lists are present. Otherwise the adapter keeps its old list.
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
                    // The filter list is rebuilt from the master each time the Client tab opens,
                    // so filter changes made earlier on the tab do not carry over.
                    filterList = new ArrayList<FilteredListModel>(filterListAdapter.loadingListFromMasterWhileOpeningUI());
                    filterListAdapter.setFilterList(filterList);
                    // While a client search is in progress, the filter adapter is not refreshed.
                    if (!txttosearchclient)
                        filterListAdapter.notifyDataSetChanged();
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.VISIBLE);
                    filterTextview.setEnabled(true);
                    filterTextviewWlanName.setEnabled(true);
                    UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(2);


                    if (filterList != null && filterList.size() > 0 && filterList.get(0).isSelected()) {

                        // With the first filter selected and no blocked MAC addresses, the empty
                        // state is shown. It reads as loading while either the online-client or
                        // the blocked-client request is still pending.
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
                            // carousleAction is still true inside this callback, so the filtered
                            // client list is reloaded on every tab switch to Clients.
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
                    // The switch adapter is given a new list only when the list is non-empty. An
                    // empty or null list leaves the old data bound and shows the empty label.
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
            // Clearing the flag here makes any repeat rotation-end callback do nothing until the
            // next rotation starts.
            carousleAction = false;
        }
    }

    private void disableFilter() {
        filterTextview.setVisibility(View.GONE);
        filterTextviewWlanName.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        filterTextview.setEnabled(false);
        filterTextviewWlanName.setEnabled(false);
        filterLayout.setEnabled(false);
    }

    /**
     * Filters are enabled only when there are clients. With an empty or null list, the filter
     * views keep whatever state they already had.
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
        carousleAction = true;
        // The carousel stays disabled until OnRotationEnd enables it again, which blocks input
        // while it turns. The plus icon is shown again only by the WLAN case.
        disableView(carousel);
        imageViewPlus.setVisibility(View.GONE);
        filterlistLayout.setVisibility(View.GONE);
    }

    private void setAPMaster_200_6() {
        if (dashboardData != null && apList != null && apList.size() > 0) {

            for (int i = 0; i < apList.size(); i++) {
                RMFUnleashedAPModel apModel = apList.get(i);
                // Roles are compared without regard to case. If several APs are masters, the last
                // one in apList decides the stored version and mesh status.
                if (apModel.getRole() != null && apModel.getRole().equalsIgnoreCase("master")) {
                    if (apModel.getVersion() != null) {
                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(apModel.getVersion());
                    }
                    // A missing mesh flag leaves the stored status unchanged. Any value other than
                    // "true" is stored as "0".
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

    private void setAPMaster() {
        boolean apMasterExit = false;
        if (dashboardData != null && apMasterModel != null && apMasterModel.getApList() != null) {
            for (int i = 0; i < apMasterModel.getApList().size(); i++) {
                RMFUnleashedAPModel apMaster = (RMFUnleashedAPModel) apMasterModel.getApList().get(i);
                // Each non-matching AP in this inner loop clears the stored master version to "",
                // and a later match overwrites it. If no AP matches any master entry, the stored
                // version ends up empty. apList is read here without a null check, so it must be
                // set before this runs.
                for (int j = 0; j < apList.size(); j++) {
                    RMFUnleashedAPModel apModel = apList.get(j);
                    if (apModel.getMac().equalsIgnoreCase(apMaster.getMac())
                            && apMaster.getRole() != null && apMaster.getRole().equalsIgnoreCase("master")) {
                        apModel.setType("Master");
                        UnleashedPreferenceManager.getInstance().setApMaster(apModel.getMac());

                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(apMaster.getVersion());
                        if (apMaster.getMeshEnabled() != null) {
                            // The mesh flag is stored here exactly as the model gives it, while
                            // setAPMaster_200_6 maps it to "1" or "0".
                            UnleashedPreferenceManager.getInstance().setMeshEnableStatus(apMaster.getMeshEnabled());
                        }
                        apMasterExit = true;
                        break;
                    } else {
                        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion("");
                    }
                }
                // The outer loop stops at the first master entry that matched an AP in apList, so
                // later master entries are never examined.
                if (apMasterExit) {
                    break;
                }

            }
            // Sorting and rebinding run whether or not a master was found, so the list is always
            // re-ordered when the master model has an AP list.
            apList = Validator.sortAPtoMaster(apList);
            apsListAdapater.setAps_List(apList);

            setAPListAdapter();
        }
    }


}
