package com.cydebex.unleashed;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.DynmoDbStatsModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardDataRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.APsGroupListAdapter;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.NetworkListAdapater;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dashboard screen that loads WLAN, AP, AP group and client data for the carousel and reloads it
 * on swipe refresh.
 */
public class DashboardDataActivity extends BaseActivity
		implements SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		RotaionFinishedCallback, RefreshAPIsTracker {

	private SwipyRefreshLayout mWlanSwipeRefreshWidget;
	private SwipyRefreshLayout mAPSwipeRefreshWidget;
	private NetworkListAdapater networkListAdapter;
	private ApsListAdapater apsListAdapater;
	private ClientListAdapter clientListAdapter;

	private APsGroupListAdapter aPsGroupListAdapter;
	private RelativeLayout loading_view;

	private List wlanList;
	private List<RMFUnleashedAPModel> apList;
	private List<RMFUnleashedAPGroupInfo> apGroupList;
	private List clientList;
	private List<FilteredListModel> filterList;
	private RelativeLayout wlanlayout, aplayout, clientlayout;
	boolean  blockedProgress = false, onlineClientProgress = false, autoReloadData = false;

	private RelativeLayout wlan_error_layout;
	private TextView wlan_no_client_available;
	private TextView ap_no_client_available;
	private TextView client_no_client_available;
	private boolean firstTimeLoad = true;
	private RMFUnleashedDashboardResponseModel dashboardData;
	private RMFUnleashedGetBlockedClientResponseModel blockedClientModel;
	private RMFUnleashedGetOnlineClientModel onlineClientModel;

	/**
	 * Sends one dashboard request and fills every list and layout from its reply; the success and
	 * error callbacks both stop the refresh spinners and reset the auto-reload state.
	 */
	private void getDashboardData() {

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {

				// Both callbacks start the call wait timer before any other step.
				startCallWaitTimer();
				if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

					String unableToReachDashboar = getString(R.string.unable_reach_remote_dsahboard);
					DashboardDataActivity.this.showMessageAlert(DashboardDataActivity.this, null, unableToReachDashboar, getString(R.string.ok_button_label));
				}

				loading_view.setVisibility(View.GONE);
				notifyDashboardEnd();
				mWlanSwipeRefreshWidget.setRefreshing(false);
				mAPSwipeRefreshWidget.setRefreshing(false);
				if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
					// A failed automatic reload shows no message or dialog; only a user-started
					// load reports the failure.
					if (!autoReloadData) {


						// When failResolve returns true, the failure text is shown in place and
						// all refreshes are paused instead of offering a retry.
						boolean failOver = failResolve(error.getMessage());

						if(!failOver){

							// Until one load has succeeded, the failure text is shown in the
							// layout; after that a retry dialog is shown over the data already
							// loaded.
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
					resetAutoReloadData();
				}
				else{
					setFailureMsg(getResources().getString(R.string.ap_and_wlan));
					pauseAllRefresh();

					// Social-login failures reset auto reload through the failure variant, unlike
					// the other path.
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

				// Clearing the stored first-load flag means later failures show the retry dialog
				// rather than the inline failure text.
				if (UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {
					UnleashedPreferenceManager.getInstance().setFirstTimeLoad(false);
					firstTimeLoad = false;
				}
				notifyDashboardEnd();
				mWlanSwipeRefreshWidget.setRefreshing(false);
				mAPSwipeRefreshWidget.setRefreshing(false);

				// Resources are cleaned up before the lists below are replaced from the new
				// response.
				cleanUpResources();


				wlanList = Validator.sortWlan(response.getWlanConnectedList(), response.getWlanDisconnectedList());
				networkListAdapter.setNw_List(wlanList);

				if (wlanList != null && wlanList.size() > 0 && UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
					networkListAdapter.notifyDataSetChanged();
					wlanlayout.setVisibility(View.VISIBLE);
					wlan_no_client_available.setVisibility(View.GONE);
					wlan_error_layout.setVisibility(View.GONE);

				}

				List<RMFUnleashedAPGroupInfo> apGrpLt = dashboardData.getApGroupList();
				// An empty or null group list leaves the adapter with its previous groups, but a
				// non-null empty list still sets the group size to 0.
				if (apGrpLt != null && apGrpLt.size() > 0) {
					apGroupList = Validator.sortGroupAPs(dashboardData.getApGroupList());

					aPsGroupListAdapter.setAps_List(apGroupList);
					aPsGroupListAdapter.notifyDataSetChanged();
				}

				if (apGrpLt != null) {
					setApGroupSize(apGrpLt.size());
				}

				checkAndResetToggle();

				//Show hide no ap group screen
				setApGroupLayout();
				CarosoleInitializationonDashboardReload();

				int connectedClientCount = 0;

				if (dashboardData != null) {
					connectedClientCount = dashboardData.getClientCount();
				}

				// Blocked clients count only when the blocked-client model holds at least one MAC.
				// Below 200.6 the count is that list's size; from 200.6 on it comes from the
				// dashboard reply.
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

				apList = Validator.sortAps(response.getApDisConnectedList(), response.getApConnectedList(), response.getZtMeshList());
				if (apList != null && apList.size() > 0) {
					RMFUnleashedAPModel rmfUnleashedAPModel = apList.get(0);
					rmfUnleashedAPModel.getModelName();
					apsListAdapater.setAps_List(apList);
				}

				if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
					setAPMaster();
				} else {
					setAPMaster_200_6();
				}
				loadFilter(dashboardData.getWlanConnectedList());

				// Saved SSID names are replaced only when at least one WLAN is connected;
				// otherwise the earlier saved list stays.
				if (dashboardData != null && dashboardData.getWlanConnectedList() != null && dashboardData.getWlanConnectedList().size() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < dashboardData.getWlanConnectedList().size(); i++) {
						String ssid = dashboardData.getWlanConnectedList().get(i).getSsid();
						list.add(ssid);
					}
					UnleashedPreferenceManager.getInstance().saveWlanListname(list);
				}

				loading_view.setVisibility(View.GONE);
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

					// Blocked clients are listed only when the first filter entry is selected and
					// the online-client model has blocked MACs.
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

				if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() != UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
					networkListAdapter.notifyDataSetChanged();
				}
				setAPListAdapter();

				showHideFilter();
				checkAllRefreshers();

				resetAutoReloadData();
				dismissAllDialog();


				// Stats are collected last, after wlanList and apList hold the new response.
				UnleashedAppRater.getInstance().app_launched(DashboardDataActivity.this);
				//Collect stats data for the unleashed db
				getStatsData();

			}
		};

		// The 200.7 check must come first, because a 200.7 or later version also passes the 200.6
		// check. Versions below 200.6 use the oldest request, 200.6 up to below 200.7 the middle
		// one, and 200.7 or later the new one.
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
	 * Builds the usage stats from the current WLAN and AP lists and sends them at most once per 30
	 * days for each AP channel.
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
			// Stays "multiple" when APs from more than one category are found, e.g. one outdoor
			// and one indoor model.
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
			// An AP list with no model names gives an empty set and so reports "single".
			dynmoDbStatsModel.setApmodeltypedistribution(modelsName.size() > 1 ? "multiple" : "single");
			dynmoDbStatsModel.setIndoorvsoutdoor(indoorOutdoorType);
		}

		// Integer division gives whole seconds; 12,345 ms becomes "12".
		dynmoDbStatsModel.setLastupdatedtime("" + System.currentTimeMillis() / 1000L);
		Log.i("STATS", dynmoDbStatsModel.toString());

		if (RMFWiFiManagerController.getInstance().isOnline(this)) {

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
				// Without an AP channel there is no id to key the stats by, so a network token is
				// fetched with the stats instead.
				getNetworkToken(dynmoDbStatsModel);
			}
		} else {
			Log.i("StatsUpdate", "Not Internet");
		}
	}

	/**
	 * Matches when any list entry contains the first four characters of the name. "ABCDE" matches
	 * an entry containing "ABCD", and names shorter than four characters never match.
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
}
