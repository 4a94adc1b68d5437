package com.cydebex.unleashed;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.DynmoDbStatsModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.List;

public class DashboardDataActivity extends BaseActivity implements
        SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
        RotaionFinishedCallback, RefreshAPIsTracker {

    private RelativeLayout aplayout;
    private RelativeLayout clientlayout;
    private RelativeLayout wlanlayout;
    private RMFUnleashedDashboardResponseModel dashboardData;
    private RelativeLayout loading_view;
    private SwipyRefreshLayout mClientSwipeRefreshWidget;
    private ClientListAdapter clientListAdapter;
    private RelativeLayout client_error_layout;
    private TextView client_no_client_available;
    private TextView client_refresh;
    private FilterListAdapter filterListAdapter;
    private LinearLayout filterLayout;
    private List clientList;
    private RMFUnleashedGetBlockedClientResponseModel blockedClientModel;
    private RMFUnleashedGetOnlineClientModel onlineClientModel;
    private List<FilteredListModel> filterList;
    /**
     * In-flight markers for the dashboard and the two client requests. The callbacks read them to
     * decide who clears the list, notifies the adapter and stops the spinner.
     */
    boolean dashboardProgress=false;
    boolean blockedProgress=false;
    boolean onlineClientProgress=false;

    /**
     * While set, an empty client list does not hide the filter layout.
     */
    private boolean carousleAction;
    boolean autoReloadData=false;

    /**
     * Fetches blocked clients. Both callbacks end with checkAllRefreshers so the shared refresh
     * state is updated on success and on error.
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
                        // In this class index 0 of filterList is checked on the online path and
                        // index 1 on the blocked path.
                        if (!failOver && !UnleashedPreferenceManager.getInstance().getFirstTimeLoad() && (filterList != null && filterList.size() > 0) && !filterList.get(1).isSelected()) {
                            loading_view.setVisibility(View.GONE);
                            String wifi_dashboard_refresh_failed = getResources().getString(R.string.wifi_refresh_failed);
                            showMessageAlert(DashboardDataActivity.this, null, wifi_dashboard_refresh_failed, getRefeshDashboardCallback, getString(R.string.retry_label), getString(R.string.cancel_workflow_label));
                        } else if (!failOver && (filterList != null && filterList.size() > 0) && (filterList.get(1) != null) && (filterList.get(1).isSelected())) {
                            // When the blocked filter is selected and the error is not a
                            // fail-over, the request is issued again at once with no retry
                            // counter.
                            getBlockedClientData();

                        } else if (failOver) {
                            // Fail-over: show the blocked-client failure message and stop all
                            // periodic refreshes.
                            setFailureMsg(getResources().getString(R.string.block_client));
                            pauseAllRefresh();
                        }
                    }
                    // Alerts and fail-over handling are skipped while autoReloadData is set, so a
                    // background reload fails without a dialog.
                    resetAutoReloadData();
                }
                // Runs on every error, including the social-login case that skips the alert.
                checkAllRefreshers();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedGetBlockedClientResponseModel response) {

                notifyBlockedClientsEnd();
                blockedClientModel = response;
                // Whichever client request finishes first while the other is still running clears
                // clientList before adding its own rows. The later one only appends, so clientList
                // ends up holding both the blocked and the online clients.
                if(onlineClientProgress)
                    cleanClientList();
                if(blockedClientModel!=null&&blockedClientModel.getBlockedMacAddress()!=null){
                    clientList.addAll(blockedClientModel.getBlockedMacAddress());
                }
                // Carousel counts are recomputed here only when the dashboard request is not
                // pending.
                if(!dashboardProgress){
                    loadClientCarousel();
                }


                if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {

                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        updateFavouriteClients();
                        updateLabeledClients();
                    }

                    // The blocked filter is selected and blocked clients exist, so the adapter
                    // shows only the sorted blocked list.
                    if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0 && (filterList != null && filterList.size() > 0) && filterList.get(1).isSelected()) {
                        clientListAdapter.setCw_List(Validator.sortClient(blockedClientModel.getBlockedMacAddress()));
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                    } else if(clientList!=null&&clientList.size()==0) {

                        if((filterList != null && filterList.size() > 0) && filterList.get(1).isSelected()  && blockedClientModel != null){
                            // No clients at all: the blocked list is replaced with an empty one so
                            // the selected blocked filter shows nothing.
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
                            // Other clients exist but no blocked ones, since the first branch
                            // failed; the blocked view is emptied the same way.
                            blockedClientModel.setBlockedMacAddress(new ArrayList<RMFUnleashedClientModel>());
                            clientListAdapter.setCw_List(blockedClientModel.getBlockedMacAddress());
                            clientListAdapter.notifyDataSetChanged();
                        }
                        checkNoClientAvailablityEnabling();
                    }


                    wlanlayout.setVisibility(View.GONE);
                    aplayout.setVisibility(View.GONE);
                    clientlayout.setVisibility(View.VISIBLE);
                    // The adapter is notified only by the last of the two client requests to
                    // finish, so the list is redrawn once with the merged data.
                    if (!onlineClientProgress) {
                        clientListAdapter.notifyDataSetChanged();
                    }
                    reloadFiletredClient();
                }

                // The pull-to-refresh spinner stops only when the online request is no longer in
                // progress; the online path checks blockedProgress the same way.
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
     * Acts only after both client requests have finished. The filter is shown when clients exist
     * on the client carousel. It is hidden when the list is empty, unless carousleAction is set.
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
     * Builds the carousel counts. Connected stays 0 without dashboard data. Blocked stays 0 unless
     * a blocked list was received. For example, with 3 blocked MACs in the list and a dashboard
     * blocked count of 5, an AP version below the Utils threshold gives 3 and one at or above it
     * gives 5.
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
     * Fetches online clients. Results merge with the blocked request's rows in clientList.
     */
    private void getOnlineClientData() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                // The wait timer restarts on both success and error of the online request.
                startCallWaitTimer();

                notifyOnlineClientsEnd();

                if (!blockedProgress)
                    mClientSwipeRefreshWidget.setRefreshing(false);


                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    if(!autoReloadData) {
                        boolean failOver = failResolve(error.getMessage());
                        // Unlike the blocked path, this alert does not depend on which filter is
                        // selected.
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
                    // With social login the whole client view is emptied: list, adapter and
                    // filters, and refreshes are paused.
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

                // Mirrors the blocked path: clear the list only if the blocked request is still
                // pending, so the two results are merged rather than overwritten.
                if(blockedProgress)
                    cleanClientList();

                if(onlineClientModel!=null&&onlineClientModel.getBlockedMacAddress()!=null){
                    // The online model's getBlockedMacAddress holds the online clients appended
                    // here.
                    clientList.addAll(onlineClientModel.getBlockedMacAddress());
                }

                if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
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
        // Errors are ignored; stats are simply not sent.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                if (response != null) {
                    String tocken = response.getIdentityUnleashedNetworkToken();
                    if(tocken != null && !tocken.isEmpty()){
                        dynmoDbStatsModel.setUnleashedId(tocken);

                        // Stats are sent only when this token has never synced (stored time 0) or
                        // the last sync was at least 30 days ago. For example, a last sync 31 days
                        // back sends the stats and 29 days back skips them. The trimmed token is
                        // the preference key.
                        if (UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()) == 0l ||
                                Utils.getCountOfDays(UnleashedPreferenceManager.getInstance().getLastUnleashStatsSyncTime(dynmoDbStatsModel.getUnleashedId().trim()), System.currentTimeMillis()) >= 30) {
                            checkVersionForAWSStatsData(dynmoDbStatsModel);
                        }
                    }
                }
                // Logged whether or not stats were sent.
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
                        new DynamoDBManagerTask().execute(dynmoDbStatsModel);
                    }
                }
            }
        };
        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        // This request goes through requestHandler, not resolveHandler as the other requests here
        // do.
        RMFWlanPlugin.getInstance(requestHandler).unleashedSystemInfoRequest(request, this);
    }

}
