package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Dashboard with a carousel and swipe-refresh lists for WLANs, APs, clients and switches. As
 * RefreshAPIsTracker it keeps one progress flag per request.
 */
public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    /**
     * Created with the activity on the main thread. The delayed runnable therefore runs on the
     * main thread.
     */
    private Handler callWaitHandler = new Handler();

    private Carousel carousel;

    private SwipyRefreshLayout mSwitchSwipyRefreshWidget;

    private SwipyRefreshLayout mWlanSwipeRefreshWidget;

    private SwipyRefreshLayout mAPSwipeRefreshWidget;

    private SwipyRefreshLayout mClientSwipeRefreshWidget;

    private RelativeLayout dummy_carouselview;
    boolean isVersionFetched;

    /**
     * Starts at 1. The thread started in isUnleashedResolvable stays blocked until it reaches 0.
     */
    CountDownLatch latchversion = new CountDownLatch(1);

    boolean dashboardProgress = false;
    boolean blockedProgress = false;
    boolean onlineClientProgress = false;
    boolean apMasterProgress = false;

    private RMFUnleashedDashboardResponseModel dashboardData;
    private List wlanList;
    private List<RMFUnleashedAPModel> apList;
    private List clientList;
    private CarouselUtility carouselUtility;
    private boolean carousleAction;
    private boolean txttosearchclient;
    private RelativeLayout loading_view;
    private List<FilteredListModel> filterList;
    private FilterListAdapter filterListAdapter;
    private LinearLayout filterLayout;
    private RMFUnleashedSystemInformationModel systemInformationModel;

    /**
     * Initialize Carousel according to data
     */
    private void CarosoleInitializationonDashboardReload() {
        // Skipped entirely while carousleAction is true. Slot 1 of the carousel holds WLAN counts
        // and slot 0 holds AP counts.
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
                    // The connected badge is made INVISIBLE and keeps its space. Disconnected
                    // badges are set to GONE.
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
            // The AP disconnected badge is also shown when only the ZT mesh list is non-empty.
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
        // While carousleAction is true, no client counts are written to the carousel.
        if (carousleAction == false) {
            // The dashboard has finished but the blocked-client request has not. The blocked count
            // is read back from the client slot's displayed text rather than the parameter, so
            // that text must parse as an integer.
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
     * Rebuilds the client filter list. On the first build Online is preselected. Later builds
     * carry each entry's selection over from the previous list.
     */
    private void loadFilter(List<RMFUnleashedWlanModel> connectedWlans) {

        // The previous list is kept only to copy selections from. filterList is replaced by a new
        // list.
        List<FilteredListModel> oldFilteredList = filterList;
        FilteredListModel modell;
        FilteredListModel model;
        FilteredListModel model2;
        FilteredListModel model5;
        FilteredListModel model3;
        FilteredListModel model4;
        filterList = new ArrayList<FilteredListModel>();

        if (oldFilteredList == null || oldFilteredList.size() == 0) {

            model = new FilteredListModel();
            model.setApname("Online");
            model.setSelected(true);
            filterList.add(model);

            model2 = new FilteredListModel();
            model2.setApname("Blocked");
            model2.setSelected(false);
            filterList.add(model2);

            // The band filters appear only from 200_6 on. Favorite appears from 200_7 on, or with
            // social login.
            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    model5 = new FilteredListModel();
                    model5.setApname("Favorite");
                    model5.setSelected(false);
                    filterList.add(model5);
                }
                model3 = new FilteredListModel();
                model3.setApname("2.4 GHz");
                model3.setSelected(false);
                filterList.add(model3);

                model4 = new FilteredListModel();
                model4.setApname("5 GHz");
                model4.setSelected(false);
                filterList.add(model4);
            } else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                model5 = new FilteredListModel();
                model5.setApname("Favorite");
                model5.setSelected(false);
                filterList.add(model5);
            }
            // Null WLAN entries are skipped. The fixed entries above always come first, so index 0
            // is Online.
            for (int i = 0; i < connectedWlans.size(); i++) {
                if (connectedWlans.get(i) != null) {
                    modell = new FilteredListModel();
                    modell.setSsid(connectedWlans.get(i).getSsid());
                    modell.setSelected(false);
                    filterList.add(modell);
                }
            }
            filterListAdapter.setFilterList(filterList);
            // The adapter always receives the new list. The redraw is skipped while
            // txttosearchclient is set.
            if (!txttosearchclient)
                filterListAdapter.notifyDataSetChanged();
        } else {
            model = new FilteredListModel();
            model.setApname("Online");
            model.setSsid("0");
            // Each fixed entry gets a tag in its ssid ("0" Online, "1" Blocked, "2" 2.4 GHz, "3" 5
            // GHz, "4" or "2" Favorite). Its selection is copied from whichever old entry indexOf
            // matches. With no match it is unselected.
            int Onlineindex = oldFilteredList.indexOf(model);
            if (Onlineindex == -1) {
                model.setSelected(false);
            } else
                model.setSelected(oldFilteredList.get(Onlineindex).isSelected());

            filterList.add(model);

            model2 = new FilteredListModel();
            model2.setApname("Blocked");
            model2.setSsid("1");
            int blockedIndexindex = oldFilteredList.indexOf(model2);
            if (blockedIndexindex == -1) {
                model2.setSelected(false);
            } else
                model2.setSelected(oldFilteredList.get(blockedIndexindex).isSelected());

            filterList.add(model2);

            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    model5 = new FilteredListModel();
                    model5.setApname("Favorite");
                    model5.setSsid("4");
                    int favIndex = oldFilteredList.indexOf(model5);
                    if (favIndex == -1) {
                        model5.setSelected(false);
                    } else
                        model5.setSelected(oldFilteredList.get(favIndex).isSelected());
                    filterList.add(model5);
                }

                model3 = new FilteredListModel();
                model3.setApname("2.4 GHz");
                model3.setSsid("2");
                int twoGhIndexIndex = oldFilteredList.indexOf(model3);
                if (twoGhIndexIndex == -1) {
                    model3.setSelected(false);
                } else
                    model3.setSelected(oldFilteredList.get(twoGhIndexIndex).isSelected());

                filterList.add(model3);

                model4 = new FilteredListModel();
                model4.setApname("5 GHz");
                model4.setSsid("3");
                int fiveghIndex = oldFilteredList.indexOf(model4);
                if (fiveghIndex == -1) {
                    model4.setSelected(false);
                } else
                    model4.setSelected(oldFilteredList.get(fiveghIndex).isSelected());
                filterList.add(model4);
            } else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                model5 = new FilteredListModel();
                model5.setApname("Favorite");
                // Without the band filters, Favorite is tagged "2" here. In the 200_6 branch "2"
                // belongs to 2.4 GHz.
                model5.setSsid("2");
                int favIndex = oldFilteredList.indexOf(model5);
                if (favIndex == -1) {
                    model5.setSelected(false);
                } else
                    model5.setSelected(oldFilteredList.get(favIndex).isSelected());
                filterList.add(model5);
            }
            // A WLAN is matched to an old entry by SSID, ignoring case, and the first match wins.
            // A kept entry copies only the ssid and selection, not the name. New WLANs start
            // unselected and carry their name.
            for (int i = 0; i < connectedWlans.size(); i++) {
                boolean selection = false;
                if (connectedWlans.get(i) != null) {
                    int size = oldFilteredList.size();
                    RMFUnleashedWlanModel newWlan = connectedWlans.get(i);
                    for (int j = 0; j < size; j++) {
                        FilteredListModel currentWlan = oldFilteredList.get(j);
                        if (currentWlan != null && currentWlan.getSsid() != null && newWlan.getSsid() != null) {
                            if (currentWlan.getSsid().equalsIgnoreCase(newWlan.getSsid())) {
                                modell = new FilteredListModel();
                                modell.setSsid(currentWlan.getSsid());
                                modell.setSelected(currentWlan.isSelected());
                                selection = true;
                                filterList.add(modell);
                                break;
                            }
                        }
                    }
                    if (!selection) {
                        modell = new FilteredListModel();
                        modell.setApname(newWlan.getName());
                        modell.setSsid(newWlan.getSsid());
                        modell.setSelected(false);
                        filterList.add(modell);
                    }
                }

            }
            // If the selected WLAN disappeared and nothing is selected now, the first entry
            // (Online) becomes selected.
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
        // Set when at least one entry is selected. An empty list leaves it false and changes
        // nothing.
        boolean deleteWlan = false;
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

    /**
     * Each Start sets its flag before issuing the request. An End notification that arrives during
     * the call then leaves it false rather than being overwritten.
     */
    @Override
    public void notifyBlocledClientsStart() {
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
        // True while any of the four requests (dashboard, blocked clients, online clients, AP
        // master) is still in progress.
        return dashboardProgress || blockedProgress || onlineClientProgress || apMasterProgress;
    }

    /**
     * Clears all four progress flags so trackRefresh returns false. It also stops every spinner
     * and shows the failure message on the WLAN, client, AP and switch views.
     */
    @Override
    public void onUnleashedUnResolvable() {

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

    /**
     * Same flag reset as above, so no refresh is treated as running after the session ends.
     */
    @Override
    public void sessionTimeOut() {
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
                    // Social login skips host resolution but waits for the AP version before
                    // loading, because the filter list built later depends on that version. The
                    // latch is released either elsewhere or by the 4000 ms timeout below,
                    // whichever comes first.
                    getCurrentAPVersion();
                    // stop waiting for the AP version after a timeout
                    callWaitHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Counts down only while the latch is still at 1, so this timeout
                            // releases it at most once. CountDownLatch ignores countDown at zero
                            // anyway.
                            if (latchversion.getCount() == 1) {
                                latchversion.countDown();
                            }
                        }
                    }, 4000);

                    // await blocks, so the wait runs on its own thread. The dashboard load is then
                    // posted back with runOnUiThread.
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
            // The device is offline: views are told the host is unresolvable, and an error dialog
            // is shown.
            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
            showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
        }
    }

    /**
     * All four swipe widgets must already be assigned, as each is used without a null check.
     */
    private void pauseAllRefresh() {
        mClientSwipeRefreshWidget.setRefreshing(false);
        mWlanSwipeRefreshWidget.setRefreshing(false);
        mAPSwipeRefreshWidget.setRefreshing(false);
        mSwitchSwipyRefreshWidget.setRefreshing(false);
    }

    /**
     * A null list is left null. Only a non-empty list is cleared.
     */
    public void cleanClientList() {
        if (clientList != null && clientList.size() > 0) {
            clientList.clear();
        }
    }

    private void cleanUpResources() {
        if (wlanList != null && wlanList.size() > 0) {
            wlanList.clear();
        }
        if (apList != null && apList.size() > 0) {
            apList.clear();
        }
    }

    /**
     * The WLAN and AP spinners stop with the dashboard request. The client spinner waits until
     * both the online and blocked client requests have ended.
     */
    private void checkAllRefreshers() {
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
    public void launchClientDetail(RMFUnleashedClientModel cient, String alias) {
        Intent intent = new Intent(DashboardDataActivity.this, ClientDetailActivity.class);
        // IS_ONLINE carries the client's status flag, and alias is passed through as given.
        intent.putExtra("client_mac", cient.getMac());
        intent.putExtra("IS_ONLINE", cient.isStatus());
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
        // The backhaul extra is added only when the system information has one, so the detail
        // screen may receive no value for it.
        if (systemInformationModel != null && systemInformationModel.getActive_internet_backhaul() != null) {
            intent.putExtra("active_internet_backaul", systemInformationModel.getActive_internet_backhaul());
        }
        startActivityForResult(intent, Constants.DASHBOARD_AP_DETAIL_REQUEST);

    }

    /**
     * This method is used to launch AP-Group Detail when user click on
     * AP-Group Table row
     */
    public void launchAPGroupDetail(RMFUnleashedAPGroupInfo ap) {
        Intent intent = new Intent(DashboardDataActivity.this, ApGroupDetail.class);
        intent.putExtra("AP_GROUP_ID", ap.getId());
        // Only the 11ng WLAN group id is passed as WLAN_GROUP_ID.
        intent.putExtra("WLAN_GROUP_ID", ap.getWlangroup_id_11ng());
        intent.putExtra("AP_GROUP_NAME", ap.getName());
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
}
