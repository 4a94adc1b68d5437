package com.cydebex.unleashed;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetFavouriteOfflineOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Dashboard screen. Loads and refreshes client, AP master and version data,
 * and updates the client lists and carousel from those responses.
 */
public class DashboardDataActivity extends BaseActivity implements
		SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

	private List<FilteredListModel> filterList;
	private FilterListAdapter filterListAdapter;

	boolean dashboardProgress = false;
	boolean blockedProgress = false;
	boolean onlineClientProgress = false;
	boolean autoReloadData = false;
	private List clientList;
	private ClientListAdapter clientListAdapter;
	private RMFUnleashedGetOnlineClientModel onlineClientModel;
	private RMFUnleashedGetBlockedClientResponseModel blockedClientModel;

	private List<RMFUnleashedClientModel> favortiteListFromAPI;

	private RelativeLayout client_error_layout;
	private TextView client_no_client_available, client_refresh;

	private Carousel carousel;
	private RelativeLayout dummy_carouselview;
	private RelativeLayout loading_view;


	/**
	 * Both progress flags are raised together because one request returns online, blocked and
	 * favourite clients. Each callback lowers both before any list handling that checks them.
	 */
	private void getFavouriteOnlineOfflineClientData() {

		onlineClientProgress = true;
		blockedProgress = true;

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				startCallWaitTimer();

				onlineClientProgress = false;
				blockedProgress = false;
				mClientSwipeRefreshWidget.setRefreshing(false);

				// On failure, non-social logins may show an alert or a failure message. Social
				// logins clear every list and pause refreshing instead.
				if (!UnleashedPreferenceManager.getInstance()
						.isViaSocialLogin()) {
					// Failures during an automatic reload show no alert or message. Only a
					// user-started load reports errors.
					if (!autoReloadData) {

						boolean failOver = failResolve(error.getMessage());

						// The retry alert is skipped on first-time load and when failResolve
						// handled the error. A handled error instead shows the online-client
						// failure message and pauses all refreshers.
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
					client_error_layout.setVisibility(View.VISIBLE);
					if (clientList != null) {
						clientList.clear();
					}
					// The adapter gets a new empty list rather than clientList, so later changes
					// to clientList do not reach the adapter's list directly.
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
				// The client list is emptied first so that online and blocked clients from this
				// response replace the old ones rather than add to them.
				cleanClientList();
				onlineClientProgress = false;
				blockedProgress = false;
				/* Online Client List handling */
				if (response != null && response.getOnlineMacAddress() != null
						&& response.getOnlineMacAddress().size() > 0) {
					RMFUnleashedGetOnlineClientModel mRMFUnleashedGetOnlineClientModel = new RMFUnleashedGetOnlineClientModel();
					// The online list is kept in the model's blocked-address field. The online
					// handling below reads it back through getBlockedMacAddress.
					mRMFUnleashedGetOnlineClientModel.setBlockedMacAddress(response.getOnlineMacAddress());

					onlineClientModel = mRMFUnleashedGetOnlineClientModel;
					clientList.addAll(onlineClientModel.getBlockedMacAddress());
					onlineClientListHandlingFor2007();
				}
				/* Block Client List handling */
				if (response != null && response.getBlockedMacAddress() != null
						&& response.getBlockedMacAddress().size() > 0) {
					RMFUnleashedGetBlockedClientResponseModel mRMFUnleashedGetBlockedClientResponseModel = new RMFUnleashedGetBlockedClientResponseModel();
					mRMFUnleashedGetBlockedClientResponseModel
							.setBlockedMacAddress(response.getBlockedMacAddress());

					blockedClientModel = mRMFUnleashedGetBlockedClientResponseModel;
					clientList.addAll(blockedClientModel.getBlockedMacAddress());
					// The carousel is loaded here only when the dashboard request is not running.
					if (!dashboardProgress) {
						loadClientCarousel();
					}
					blockClientListHandlingFor2007();
				}
				/* Favourite Client List handling */
				if (response != null
						&& response.getFavouriteMacAddress() != null) {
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
	 * Does nothing unless the carousel type is CLIENT. filterList index 1 is read as the
	 * blocked-clients filter.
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
				// The "no" label goes on carousel slot 2 only once neither client request is still
				// running.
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

			// The adapter is notified here only once the online request has finished. Otherwise
			// the online handling does it.
			if (!onlineClientProgress) {
				clientListAdapter.notifyDataSetChanged();
			}
			reloadFiletredClient();
		}
	}

	/**
	 * filterList index 0 is the online filter, and indexes from 2 up are other connected WLANs.
	 * The branches are tried in that order, so an online selection with clients wins over a WLAN
	 * selection.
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

			// This is the mirror of the blocked handling: notify only once the blocked request has
			// finished.
			if (!blockedProgress) {
				clientListAdapter.notifyDataSetChanged();
			}
			reloadFiletredClient();
		} else {

			// Outside the CLIENT carousel, only the carousel label is updated, and only when both
			// requests have finished with no clients.
			if ((clientList == null || clientList.size() == 0)
					&& !onlineClientProgress && !blockedProgress) {
				showNoLabelOnCarousel(2);
			}
		}
	}

	/**
	 * This also sets selectedSSID to the first selected entry from index 2 on.
	 * createOtherConnectedWlanListVisible depends on that being set first.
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

	private String selectedSSID;
	private RelativeLayout aplayout;
	private RelativeLayout clientlayout;
	private RelativeLayout wlanlayout;

	private void createOtherConnectedWlanListVisible() {
		ArrayList<RMFUnleashedClientModel> array = new ArrayList<RMFUnleashedClientModel>();
		if (onlineClientModel != null
				&& onlineClientModel.getBlockedMacAddress() != null
				&& onlineClientModel.getBlockedMacAddress().size() > 0) {
			int count = onlineClientModel.getBlockedMacAddress().size();
			for (int i = 0; i < count; i++) {
				// SSIDs are compared ignoring case. With no online clients the adapter keeps its
				// current list.
				if (onlineClientModel.getBlockedMacAddress().get(i).getSsid()
						.equalsIgnoreCase(selectedSSID)) {
					array.add(onlineClientModel.getBlockedMacAddress().get(i));
				}
			}
			clientListAdapter.setCw_List(array);
			clientListAdapter.notifyDataSetChanged();
		}
	}

	private RMFUnleashedAPMasterModel apMasterModel;

	private void getAPMaster() {
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				startCallWaitTimer();
				// The AP master request is marked ended before checkAllRefreshers runs, on both
				// success and error.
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

	boolean isVersionFetched = false;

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



								// Taken together, on version 200.8 or later the extra carousel
								// view is added for any image count. Below that it needs more than
								// 3 images. For example, 3 images show it on 200.8 but hide it on
								// an older version.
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
								getSwitchAPICall();
								// Every version callback counts down latch and, when present,
								// latchversion, so waiters are released whether the version check
								// succeeds, fails or reports a lower version.
								latch.countDown();
								if (latchversion != null) {
									latchversion.countDown();
								}
							}

							@Override
							public void onVersionDown() {
								// An empty current version is stored when the version is below the
								// threshold or could not be read.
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
								isVersionFetched = true;
								UnleashedPreferenceManager.getInstance()
										.setAPSystemVersiom(version);
								UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(version);


								// 15000 ms gives a 15 second delay. The handler then runs only for
								// social logins with a non-empty stored system version.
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


	private Handler delayedCallback = new Handler();
	/**
	 * Returns true when macAddress starts with any list entry. For example, entry "AA:BB" matches
	 * "AA:BB:CC:DD:EE:FF". A null list or address gives false.
	 */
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
	 * Each latch starts at 1, so a single countDown from a version callback releases waiters.
	 * Further countDowns on a latch already at zero have no effect.
	 */
	CountDownLatch latch = new CountDownLatch(1);
	CountDownLatch latchversion = new CountDownLatch(1);

	private SwipyRefreshLayout mClientSwipeRefreshWidget;
	private LinearLayout filterLayout;

}
