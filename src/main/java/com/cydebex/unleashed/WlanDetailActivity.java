/*
 * Shows one WLAN handed in as an intent extra, charts its one-hour and 24-hour traffic, and offers
 * enable, disable, edit, delete and client-list actions. refreshPage sends two detail requests,
 * one per interval. It runs on first load, on the refresh icon, after the edit or client screens
 * return, and from a timer every 15000 ms. Each successful response is stored per interval,
 * plotted on its chart, and used to recompute isEnableFlag and redraw the header, icons and client
 * count. The fromTimerTask field marks timer-driven rounds, which skip progress dialogs, failure
 * alerts and most session notifications. A successful enable, disable or delete sets
 * isWlanStatusModified, which is handed back to the caller under WLAN_DETAIL_MODIFIED.
 */
package com.cydebex.unleashed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanDetailModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEnableDisableRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;

/**
 * 
 * This class is responsible for handling the wlan details.
 * 
 */
public class WlanDetailActivity extends GraphBaseActivity {
	/**
	 * Intent extra key holding the RMFUnleashedWlanModel parcelable; it is read in onCreate and
	 * passed on unchanged to the edit screen.
	 */
	public static final String PARAM_WLAN = "param_wlan";
	/**
	 * Boolean extra key used in both directions: it is read from the edit screen's result and
	 * written into this activity's own result by returnPreviousActivity.
	 */
	public static final String WLAN_DETAIL_MODIFIED = "WLAN_Modified";
	/**
	 * Posts the 5-second reset of callWaitTimer.
	 */
	private Handler callWaitHandler = new Handler();
	/**
	 * Progress dialog used only by the delete flow, through showProgress and dismissProgress; the
	 * other flows use the inherited progress indicator.
	 */
	private ProgressDialog pDialog;
	/**
	 * Handed to RMFWlanPlugin.getInstance for every enable, disable, delete and detail request.
	 */
	private final Handler handler = new Handler();

	// Sanity check variables
	private boolean isActivityRunning = true;

	/**
	 * Set when the matching interval's detail request fails with "Connection Timeout". refreshPage
	 * clears both before each round, and timeoutPopup alerts only when both are true.
	 */
	private boolean is24HrAPITimeout;
	private boolean isOneHrAPITimeout;
	/**
	 * True for 5 seconds after a detail response, and only under social login. While it is true,
	 * the refresh icon and a client-list return show a 2-second progress dialog instead of calling
	 * the server.
	 */
	private boolean callWaitTimer;
	/**
	 * Copied from the latest detail model in setTrafficHeader, only when its client count parses,
	 * and passed to ClientListActivity.
	 */
	private String wlan_id;
	private String noofclients;
	/**
	 * Clickable only when the WLAN is enabled and has a non-zero client count, so tapping it opens
	 * the client list only when there are clients to show.
	 */
	private LinearLayout clients_count_layout;
	private TextView clientCountTotal;
	private TextView clientLabel;

	/**
	 * Tags which request failed when checkFailOverError is called.
	 */
	public enum WLANFailureType {
		WLAN_ENABLE, WLAN_DISABLE, WLAN_DETAIL, WLAN_DELETE
	}

	/**
	 * Schedules dismissal of the progress dialog shown by showRefreshing.
	 */
	private Handler onRefreshTimer = new Handler();

	/**
	 * Starts as the intent model's name and is replaced by the name in each detail response; sent
	 * to ClientListActivity as the "WLAN" extra.
	 */
	private String selectedWlanName;
	/**
	 * Set after a successful enable, disable or delete, a modified edit result, or a RESULT_OK
	 * from the client list. When true, back press finishes through returnPreviousActivity so the
	 * caller receives true.
	 */
	private boolean isWlanStatusModified;
	/**
	 * True while the current refresh was started by the timer. Callbacks read it when they run,
	 * not when the request was sent, so a user refresh started in between changes how earlier
	 * callbacks behave.
	 */
	private boolean fromTimerTask;
	/**
	 * Set true just before each detail request is sent. Failure paths dismiss the progress
	 * indicator only if it is already false, then clear it.
	 */
	private boolean callInProgress;
	/**
	 * Whether the WLAN is treated as enabled. It is seeded from the intent model and recomputed
	 * from each detail response. It chooses the enabled or disabled layout and the delete
	 * confirmation text.
	 */
	private boolean isEnableFlag;
	private RelativeLayout loadingView;
	private ImageView wifiIconImageView;
	private TextView headerTextView;
	private ImageView enable_disable_wlan_icon;
	private ImageView edit_wlan_icon;
	/**
	 * The WLAN being shown: first the intent extra, then the getWan() of every non-null detail
	 * response.
	 */
	private RMFUnleashedWlanModel mWlan;
	/**
	 * Latest one-hour and 24-hour detail models, kept so that switching tabs can refill the
	 * traffic header without a new request.
	 */
	private RMFUnleashedWlanDetailModel wlanOneDetailModel;
	private RMFUnleashedWlanDetailModel wlanTwentyFourDetailModel;

	/**
	 * Only social-login sessions get the wait window. A running window is not extended, so it ends
	 * 5 seconds after the first call. For example, responses at 0 s and 3 s still end the window
	 * at 5 s.
	 */
	private void startCallWaitTimer() {
		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			if (!callWaitTimer) {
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

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content,
		// otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wlan_detail);
		clients_count_layout = (LinearLayout) findViewById(R.id.clients_count_layout);
		clientCountTotal = (TextView) findViewById(R.id.client_count_total);
		clientLabel = (TextView) findViewById(R.id.client_label_suffix);
		findViewById(R.id.setting).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(WlanDetailActivity.this,
								Settings.class));
					}
				});
		// The next line dereferences this model, so callers must always supply PARAM_WLAN.
		mWlan = getIntent().getParcelableExtra(PARAM_WLAN);
		setScreenName("Guest WLAN Portal Screen");
		isEnableFlag = mWlan.isEnable();
		// loadUI already sends the first pair of detail requests before the timer is set up below.
		loadUI();
		sendAnalyticsEvent("WLAN Details", "WLAN detail popover displayed",
				"WLAN detail popover displayed");
		// Any existing timer is stopped first. The timer callback hops to the UI thread because
		// refreshPage touches views, and it sets fromTimerTask first so the round runs quietly.
		stopTimerRefresh();
		initializeTimer(new TimerCallback() {

			@Override
			public void executeTimerTask() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fromTimerTask = true;
						refreshPage();
					}
				});
			}
		}, 15000);
		if (clients_count_layout != null) {
			clients_count_layout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The client list opens only when the WLAN state is "enabled" (any case) and
					// the shown count is not "0".
					if (mWlan != null && mWlan.getState() != null) {
						if (clientCountTotal != null
								&& clientCountTotal.getText() != null) {
							if ("enabled".equalsIgnoreCase(mWlan.getState())
									&& !clientCountTotal.getText().equals("0")) {
								sendAnalyticsEvent("Clients for WLAN",
										"User clicked to see Clients for WLAN",
										"User clicked to see Clients for WLAN");
								getClientList();
							}
						}
					}
				}
			});
		}
		readOnlySetting();
	}

	/**
	 * Lets WlanRoleManagement adjust the whole view tree for the user's role; called on create and
	 * on every resume so role changes apply on return.
	 */
	public void readOnlySetting() {
		View v = clients_count_layout.getRootView();
		if (v != null) {
			WlanRoleManagement.getInstance().updateRoleView(v, this);
		}
	}

	/**
	 * ClientListActivity is started for a result; a RESULT_OK return is handled in
	 * onActivityResult by a refresh.
	 */
	public void getClientList() {
		setScreenName("Clients for WLAN");
		Intent intent = new Intent(WlanDetailActivity.this,
				ClientListActivity.class);
		intent.putExtra("WLAN", selectedWlanName);
		intent.putExtra("noofclients", noofclients);
		intent.putExtra("wlan_id", wlan_id);
		startActivityForResult(intent, Constants.WLAN_TO_CLIENT_REQUEST);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isActivityRunning becomes false only in onDestroy; every network callback checks it
		// before touching views.
		isActivityRunning = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer is paused in onPause and restarted here, so no background refresh runs while
		// the screen is hidden.
		reStartTimer();
		updateObserver();
		readOnlySetting();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseTimerRefresh();
	}

	/**
	 * Initialize the UI.
	 */
	private void loadUI() {
		loadingView = (RelativeLayout) findViewById(R.id.loading_view);
		// While this full-screen loading view is visible, getWlanDetailServiceCall shows no
		// separate progress dialog.
		loadingView.setVisibility(View.VISIBLE);
		TextView loadingText = (TextView) loadingView
				.findViewById(R.id.loading_text);
		loadingText.setText(getString(R.string.fetching_wlan_details));

		wifiIconImageView = (ImageView) findViewById(R.id.wifi_icon);
		headerTextView = (TextView) findViewById(R.id.ap_detail_header_text_view);
		if (mWlan != null && mWlan.getName() != null) {
			headerTextView.setText(mWlan.getName());
			selectedWlanName = mWlan.getName();

			// Initial clickability comes from the intent model. For example, state "Enabled" with
			// 3 stations is clickable, while 0 stations or a disabled WLAN is not. Later responses
			// reset this in setTrafficHeader.
			if (("enabled".equalsIgnoreCase(mWlan.getState()))
					&& !String.valueOf(mWlan.getAssocStas()).equals("0")) {
				clients_count_layout.setClickable(true);
				clients_count_layout.setEnabled(true);
			} else {
				clients_count_layout.setClickable(false);
				clients_count_layout.setEnabled(false);

			}
		}
		ImageView refresh_wlan_icon = (ImageView) findViewById(R.id.refresh_icon);
		setRefreshIconListener(refresh_wlan_icon);

		edit_wlan_icon = (ImageView) findViewById(R.id.edit_wlan_icon);
		setEditOnclickEvent(edit_wlan_icon);

		enable_disable_wlan_icon = (ImageView) findViewById(R.id.enable_disable_wlan_icon);
		setDisableOnclickEvent(enable_disable_wlan_icon);

		ImageView delete_wlan_icon = (ImageView) findViewById(R.id.delete_wlan_icon);
		setDeleteOnclickEvent(delete_wlan_icon);

		loadChartUI();
		loadTabButtonsListener();
		// The first load counts as user-driven, so failures show alerts rather than being
		// swallowed.
		fromTimerTask = false;
		refreshPage();
	}

	/**
	 * Set the refresh icon Listener.
	 */
	private void setRefreshIconListener(ImageView refreshIcon) {
		// Within the social-login wait window, a tap only flashes a progress dialog. Otherwise it
		// starts a user-driven refresh.
		if (refreshIcon != null) {
			refreshIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callWaitTimer
							&& UnleashedPreferenceManager.getInstance()
									.isViaSocialLogin()) {
						showRefreshing();
					} else {
						fromTimerTask = false;
						refreshPage();
					}

				}
			});
		}
	}

	/**
	 * Shows the detail progress message for 2000 ms without sending any request.
	 */
	private void showRefreshing() {
		showProgressDialog(getString(R.string.wan_detail_progress_msg));
		onRefreshTimer.postDelayed(new Runnable() {
			public void run() {
				dismissProgressIndicator();
			}
		}, 2000);
	}

	/**
	 * This method is responsible for populating the graph.
	 */

	private void populateChartData(LineChart wlanChart,
			RMFUnleashedWlanDetailModel wlanDetailModel, int intervalInHour) {
		// Drawn only when total Tx or Rx is above zero. The Rx, Tx and Total datasets are added in
		// that order. With both totals at 0 the legend is hidden, and the graph container is
		// hidden only for the 24-hour interval.
		if (wlanDetailModel != null
				&& (wlanDetailModel.getTotalTxData() > 0 || wlanDetailModel
						.getTotalRxData() > 0)) {
			ArrayList<ILineDataSet> tpDataSets = new ArrayList<ILineDataSet>();
			ILineDataSet receivedFramesDataSet = getLineDataSet(
					wlanDetailModel.getRxByteList(), R.color.graph_blue_color,
					255, "Rx");
			tpDataSets.add(receivedFramesDataSet);
			ILineDataSet transmitFramesDataSet = getLineDataSet(
					wlanDetailModel.getTxByteList(),
					R.color.graph_light_blue_color, 150, "Tx");
			tpDataSets.add(transmitFramesDataSet);
			ILineDataSet totalFramesDataSet = getTotalDataSet(
					wlanDetailModel.getTotalByteList(),
					R.color.graph_total_color, 0, "Total");
			tpDataSets.add(totalFramesDataSet);
			// Chart updates are skipped once the activity is finishing, destroyed or no longer
			// running. Exceptions are logged, so a bad dataset leaves the old chart rather than
			// crashing.
			if (!isFinishing() && !isDestroyed()) {
				if (isActivityRunning) {
					try {
						// A user refresh clears the chart and pending viewport jobs when markers
						// are enabled. A timer refresh replaces the data in place.
						if (!fromTimerTask) {
							if (wlanChart.isDrawMarkersEnabled()) {
								wlanChart.clear();
								wlanChart.clearAllViewportJobs();
							}
						}
						wlanChart.setData(new LineData(tpDataSets));
						plotAxisData(wlanChart,
								wlanDetailModel.getTxTimeStampList(),
								intervalInHour);
						plotYAxisData(wlanChart, Y_AXIS_INTERVAL);
						// A new marker view bound to this interval's model replaces the previous
						// one on every plot.
						WlanGraphMarkerView mv = new WlanGraphMarkerView(this,
								R.layout.wlan_custom_marker_view,
								wlanDetailModel);
						mv.setChartView(wlanChart);
						wlanChart.setMarker(mv);
						wlanChart.notifyDataSetChanged();
						wlanChart.invalidate();
					} catch (Exception e) {
						RMFLogger.getInstance().error(e.getMessage());
					}
				}
				singleLineTextView.setVisibility(View.VISIBLE);
				singleLineLegendTextView.setVisibility(View.VISIBLE);
				legendLayout.setVisibility(View.VISIBLE);
				parentGraphLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (intervalInHour == DAY_X_AXIS_INTERVAL)
				parentGraphLayout.setVisibility(View.GONE);
			legendLayout.setVisibility(View.GONE);
			singleLineTextView.setVisibility(View.GONE);
			singleLineLegendTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the header and status views from the loaded wlan details.
	 */
	private void publishChangeUI(RMFUnleashedWlanDetailModel wlanModel) {
		// Skipped once the activity is finishing or destroyed. The response's WLAN name overrides
		// the header, and isEnableFlag chooses which layout is applied.
		if (!isFinishing() && !isDestroyed()) {
			loadingView.setVisibility(View.GONE);
			if (wlanModel != null) {
				if (wlanModel.getWan() != null
						&& wlanModel.getWan().getName() != null) {
					headerTextView.setText(wlanModel.getWan().getName());
					selectedWlanName = wlanModel.getWan().getName();
				}
				if (isEnableFlag) {
					enableWlanUIChange(wlanModel);
				} else {
					updateDisableWlanUI(wlanModel.getWan());
				}
			}
		}
	}

	/**
	 * Re-applies the currently selected tab so the header reflects that interval's latest model.
	 */
	private void enableWlanUIChange(RMFUnleashedWlanDetailModel wlanModel) {
		updateEnableWlanUI(wlanModel.getWan());
		if (currentSelectedHour == HOUR_ONE) {
			handleTabListener(R.id.one_hour_text_view);
		} else {
			handleTabListener(R.id.twenty_four_hour_text_view);
		}
	}

	/**
	 * This method is responsible for updating UI according to wlan status.
	 */
	private void updateEnableWlanUI(RMFUnleashedWlanModel wlanItem) {
		// WPA2, WPA3 and mixed WPA2/WPA3 (any case) get the lock icon; other or null encryption
		// gets the plain icon. The tag is set to the disable label so the toggle listener offers
		// disabling next.
		if (wlanItem != null && wlanItem.getEncryption() != null
				&& (wlanItem.getEncryption().equalsIgnoreCase("wpa2")
						|| wlanItem.getEncryption().equalsIgnoreCase("wpa3")
						|| wlanItem.getEncryption().equalsIgnoreCase(
								"wpa23-mixed"))) {
			wifiIconImageView.setBackgroundResource(R.drawable.db_wifi_green_lock);
		} else {
			wifiIconImageView.setBackgroundResource(R.drawable.db_wifi_green);
		}
		enable_disable_wlan_icon.setImageResource(R.mipmap.enable_wlan_icon_new);
		enable_disable_wlan_icon.setTag(getString(R.string.disable_text));
		chartLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * This method is responsible for updating UI according to wlan status.
	 */
	private void updateDisableWlanUI(RMFUnleashedWlanModel wlanItem) {
		// Same encryption rule as the enabled view. The icon is tagged with the enable label and
		// the chart is hidden, since a disabled WLAN shows no traffic.
		if (wlanItem != null && wlanItem.getEncryption() != null
				&& (wlanItem.getEncryption().equalsIgnoreCase("wpa2")
						|| wlanItem.getEncryption().equalsIgnoreCase("wpa3")
						|| wlanItem.getEncryption().equalsIgnoreCase(
								"wpa23-mixed"))) {
			wifiIconImageView.setBackgroundResource(R.drawable.db_wifi_grey_lock_detail_page);
		} else {
			wifiIconImageView.setBackgroundResource(R.drawable.wi_fi_detail_white);
		}
		enable_disable_wlan_icon.setImageResource(R.mipmap.disable_wlan_icon_new);
		enable_disable_wlan_icon.setTag(getString(R.string.enable));
		chartLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the edit screen for the current wlan.
	 */
	private void setEditOnclickEvent(final ImageView editView) {
		// The model's enable flag is synced with isEnableFlag before it is parceled, because the
		// intent copy may predate later responses. The edit result is handled in onActivityResult.
		if (editView != null) {
			editView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAnalyticsEvent("WLAN Details", "WLAN edited",
							"WLAN edited");
					Intent editIntent = new Intent(WlanDetailActivity.this,
							EditWlanDetailActivity.class);
					if (mWlan != null) {
						mWlan.setEnable(isEnableFlag);
						editIntent.putExtra(PARAM_WLAN, mWlan);
					}
					startActivityForResult(editIntent,
							Constants.WLAN_EDIT_REQUEST);
				}
			});
		}
	}

	/**
	 * 
	 * If the wlan is enabled, asks to disable it.
	 * 
	 * If the wlan is disabled, asks to enable it.
	 * 
	 */
	private void setDisableOnclickEvent(final ImageView disableView) {
		if (disableView != null) {
			disableView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mWlan != null && mWlan.getName() != null) {
						// The icon's tag decides the action. The disable label asks to disable;
						// any other tag, including none before the first response, asks to enable.
						// ###WLAN-NAME### in the message is replaced with the WLAN name.
						if (disableView.getTag() != null
								&& disableView.getTag().equals(
										getString(R.string.disable_text))) {
							showMessageAlert(WlanDetailActivity.this, null,
									getString(R.string.wlan_disable_msg)
											.replace("###WLAN-NAME###",
													mWlan.getName()),
									new AlertDialogCallback() {

										@Override
										public void positiveCallback(
												DialogInterface dialog, int id) {
											// The service call overwrites this flag with false
											// before it builds its request.
											mWlan.setEnable(isEnableFlag);
											disableWlanServiceCall(mWlan);
										}

										@Override
										public void negativeCallback(
												DialogInterface dialog, int id) {
										}

										@Override
										public void neutralCallback(
												DialogInterface dialog, int id) {
										}
									}, false, new String[] {
											getString(R.string.yes_label),
											getString(R.string.no_label) });

						} else {
							showMessageAlert(WlanDetailActivity.this, null,
									getString(R.string.wlan_enable_confirm_msg)
											.replace("###WLAN-NAME###",
													mWlan.getName()),
									new AlertDialogCallback() {

										@Override
										public void positiveCallback(
												DialogInterface dialog, int id) {
											// The service call overwrites this flag with true
											// before it builds its request.
											mWlan.setEnable(isEnableFlag);
											enableWlanServiceCall(mWlan);
										}

										@Override
										public void negativeCallback(
												DialogInterface dialog, int id) {
										}

										@Override
										public void neutralCallback(
												DialogInterface dialog, int id) {
										}
									}, false, new String[] {
											getString(R.string.yes_label),
											getString(R.string.no_label) });
						}
					}
				}
			});
		}
	}

	/**
	 * This method is responsible for refreshing the activity. This activity is
	 * auto-refreshed by the timer every 15 seconds.
	 */
	private void refreshPage() {
		// Both flags are cleared so timeoutPopup alerts only when both requests of this round time
		// out.
		isOneHrAPITimeout = false;
		is24HrAPITimeout = false;
		getWlanDetailServiceCall(mWlan, HOUR_ONE);
		getWlanDetailServiceCall(mWlan, HOUR_TWENTY_FOUR);
	}

	private boolean checkFailOverError(RMFError error,
			WLANFailureType failureType, RMFUnleashedWlanModel wlanModel,
			String hour) {
		// Progress and loading views are always cleared first. The base failResolveError decides
		// whether the error is handled; a false return makes callers show their own retry dialog.
		// The neutral button finishes the screen.
		dismissProgressIndicator();
		loadingView.setVisibility(View.GONE);
		return failResolveError(error.getMessage(), this,
				null, getString(R.string.unable_to_load_wlan_details_at_this_time),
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
	 * Asks for confirmation and deletes the current wlan.
	 */
	private void setDeleteOnclickEvent(ImageView deleteView) {
		if (deleteView != null) {
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String message;
					if (mWlan != null && mWlan.getName() != null) {
						// Enabled and disabled WLANs get different confirmation texts; confirming
						// calls deleteWlanServiceCall.
						if (isEnableFlag) {
							message = getString(R.string.wlan_delete_confirm_msg)
									.replace("###WLAN-NAME###",
											mWlan.getName());
						} else {
							message = getString(R.string.wlan_delete_confirm_msg_2)
									.replace("###WLAN-NAME###",
											mWlan.getName());
						}
						showMessageAlert(WlanDetailActivity.this, null,
								message, new AlertDialogCallback() {

									@Override
									public void positiveCallback(
											DialogInterface dialog, int id) {

										deleteWlanServiceCall(mWlan);
									}

									@Override
									public void negativeCallback(
											DialogInterface dialog, int id) {
									}

									@Override
									public void neutralCallback(
											DialogInterface dialog, int id) {
									}
								}, false, new String[] {
										getString(R.string.yes_label),
										getString(R.string.no_label) });
					}
				}
			});
		}
	}

	/**
	 * Creating listener for tab.
	 */
	private void loadTabButtonsListener() {
		// Each tab sends an analytics event, then goes through handleTabListener, the same path
		// publishChangeUI uses.
		if (leftTabTextView != null) {
			leftTabTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAnalyticsEvent("WLAN Details", "WLAN Graph 1 hour",
							"WLAN Graph 1 hour");
					handleTabListener(R.id.one_hour_text_view);
				}
			});
		}
		if (rightTabTextView != null) {
			rightTabTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAnalyticsEvent("WLAN Details", "WLAN Graph 24 hour",
							"WLAN Graph 24 hour");
					handleTabListener(R.id.twenty_four_hour_text_view);
				}
			});
		}
	}

	/**
	 * Handling the tab listener.
	 */
	private void handleTabListener(int tabPosition) {
		// Both tabs are reset to grey and both charts hidden, then only the chosen ones are
		// highlighted and shown. currentSelectedHour is stored so enableWlanUIChange can restore
		// the tab. A null model for that interval leaves the header unchanged.
		leftTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_grey_left);
		rightTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_grey_right);
		oneHourWlanChart.setVisibility(View.GONE);
		twentyFourHourWlanChart.setVisibility(View.GONE);
		if (tabPosition == R.id.one_hour_text_view) {
			leftTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_blue_left);
			currentSelectedHour = HOUR_ONE;
			oneHourWlanChart.setVisibility(View.VISIBLE);
			setTrafficHeader(wlanOneDetailModel);
		} else {
			rightTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_blue_right);
			currentSelectedHour = HOUR_TWENTY_FOUR;
			twentyFourHourWlanChart.setVisibility(View.VISIBLE);
			setTrafficHeader(wlanTwentyFourDetailModel);
		}

	}

	private void setTrafficHeader(RMFUnleashedWlanDetailModel wlanModel) {
		if (wlanModel != null) {
			txTextView.setText(Utils.convertByteIntoReadableFormat(wlanModel
					.getTotalTxData()));
			rxTextView.setText(Utils.convertByteIntoReadableFormat(wlanModel
					.getTotalRxData()));
			clientTextView.setVisibility(View.GONE);
			// A count that parses sets the label and clickability: "1" gives " Client" and is
			// clickable, "12" gives " Clients" and is clickable, and "0" gives " Clients" and is
			// not clickable. A non-numeric or missing count shows "0 Clients" and leaves
			// clickability and wlan_id unchanged.
			if (wlanModel != null && wlanModel.getWan() != null
					&& wlanModel.getWan().getAssocStas() != null) {
				try {
					String client = wlanModel.getWan().getAssocStas();
					int i = Integer.parseInt(client);
					noofclients = wlanModel.getWan().getAssocStas();
					wlan_id = wlanModel.getWan().getId();
					clientCountTotal.setText(client);
					if (i == 0) {
						clientLabel.setText(" Clients");
						clients_count_layout.setClickable(false);
						clients_count_layout.setEnabled(false);
					} else {
						clients_count_layout.setClickable(true);
						clients_count_layout.setEnabled(true);
						if (i == 1) {
							clientLabel.setText(" Client");
						} else {
							clientLabel.setText(" Clients");
						}
					}
				} catch (Exception e) {
					clientCountTotal.setText(0 + "");
					clientLabel.setText(" Clients");
				}
			} else {
				clientCountTotal.setText(0 + "");
				clientLabel.setText(" Clients");
			}

		}
	}

	/**
	 * This method is responsible for disabling the wlan.
	 */
	private void disableWlanServiceCall(final RMFUnleashedWlanModel wanModel) {
		// The progress message appears only when the name is known. The callbacks are built before
		// the request, and setEnable(false) mutates the passed model, usually mWlan, so the
		// request carries the disabled state. Error: if checkFailOverError returns false, Retry
		// reruns with the same model and Cancel finishes. Success: the disabled UI is shown, and
		// OK returns to the caller.
		if (wanModel != null) {
			if (wanModel.getName() != null) {
				showProgressDialog(getString(R.string.wan_disable_progress_msg)
						.replace("###WLAN-NAME###", wanModel.getName()));
			}

			RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					if (isActivityRunning) {
						if (!checkFailOverError(error,
								WLANFailureType.WLAN_DISABLE, wanModel, null)) {
							showFailedAlertDialog(
									getString(R.string.wan_disable_failed_msg),
									new ButtonCallback() {

										@Override
										public void keyCall() {
											disableWlanServiceCall(wanModel);
										}
									});

						}
					}
				}
			};
			RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
				@Override
				public void onResponse(Boolean response) {
					if (isActivityRunning) {
						sendAnalyticsEvent("WLAN Details", "WLAN disabled",
								"WLAN disabled");
						updateDisableWlanUI(wanModel);
						showSuccessAlertDialog(
								getString(R.string.wan_disable_msg),
								new ButtonCallback() {
									@Override
									public void keyCall() {
										returnPreviousActivity();
									}
								});
					}
				}
			};
			wanModel.setEnable(false);
			RMFUnleashedWlanEnableDisableRequest disableWlanRequest = new RMFUnleashedWlanEnableDisableRequest(
					this, UnleashedPreferenceManager.getInstance()
							.getUnleashedAPBaseUrl(), errorCallback,
					successCallback, wanModel);
			RMFWlanPlugin.getInstance(handler).disableWlanService(
					disableWlanRequest, this);
		}
	}

	/**
	 * This method is responsible for enabling the wlan.
	 */
	private void enableWlanServiceCall(final RMFUnleashedWlanModel wanModel) {
		// Mirror of disableWlanServiceCall, using the enable texts and setEnable(true). Success
		// applies the enabled UI and returns to the caller on OK.
		if (wanModel != null) {
			if (wanModel.getName() != null) {
				showProgressDialog(getString(R.string.wan_enabled_progress_msg)
						.replace("###WLAN-NAME###", wanModel.getName()));
			}

			RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					if (isActivityRunning) {
						if (!checkFailOverError(error,
								WLANFailureType.WLAN_ENABLE, wanModel, null)) {
							showFailedAlertDialog(
									getString(R.string.wan_enabled_failed_msg),
									new ButtonCallback() {

										@Override
										public void keyCall() {
											enableWlanServiceCall(wanModel);
										}
									});
						}
					}
				}
			};
			RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {

				@Override
				public void onResponse(Boolean response) {
					if (isActivityRunning) {
						updateEnableWlanUI(wanModel);
						showSuccessAlertDialog(
								getString(R.string.wan_enabled_msg),
								new ButtonCallback() {
									@Override
									public void keyCall() {
										returnPreviousActivity();
									}
								});
					}
				}
			};
			wanModel.setEnable(true);
			RMFUnleashedWlanEnableDisableRequest enableWlanRequest = new RMFUnleashedWlanEnableDisableRequest(
					this, UnleashedPreferenceManager.getInstance()
							.getUnleashedAPBaseUrl(), errorCallback,
					successCallback, wanModel);
			RMFWlanPlugin.getInstance(handler).enableWlanService(
					enableWlanRequest, this);
		}
	}

	/**
	 * The flag is set before the dialog appears, so even a back press afterwards reports the
	 * change. Only the neutral OK button runs the callback.
	 */
	private void showSuccessAlertDialog(String msg, final ButtonCallback callback) {
		dismissProgressIndicator();
		isWlanStatusModified = true;
		showMessageAlert(WlanDetailActivity.this, null, msg,
				new AlertDialogCallback() {
					@Override
					public void positiveCallback(DialogInterface dialog, int id) {
					}

					@Override
					public void negativeCallback(DialogInterface dialog, int id) {
					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {
						callback.keyCall();
					}
				}, new String[] { getString(R.string.ok_button_label) });

	}

	/**
	 * Uses dismissProgress because the delete flow shows its own pDialog rather than the base
	 * indicator.
	 */
	private void showSuccessAlertDialogforDelete(String msg, final ButtonCallback callback) {
		dismissProgress();
		isWlanStatusModified = true;
		showMessageAlert(WlanDetailActivity.this, null, msg,
				new AlertDialogCallback() {
					@Override
					public void positiveCallback(DialogInterface dialog, int id) {
					}

					@Override
					public void negativeCallback(DialogInterface dialog, int id) {
					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {
						callback.keyCall();
					}
				}, new String[] { getString(R.string.ok_button_label) });

	}

	/**
	 * Positive (Retry) reruns the callback, and negative (Cancel) finishes the screen.
	 */
	private void showFailedAlertDialog(String msg,
			final ButtonCallback callback) {
		dismissProgressIndicator();
		showMessageAlert(this, null, msg, new AlertDialogCallback() {
			@Override
			public void positiveCallback(DialogInterface dialog, int id) {
				callback.keyCall();
			}

			@Override
			public void negativeCallback(DialogInterface dialog, int id) {
				finish();
			}

			@Override
			public void neutralCallback(DialogInterface dialog, int id) {
			}
		}, new String[] { getString(R.string.retry_text),
				getString(R.string.cancel_text) });
	}

	private void showFailedAlertDialogForDelete(String msg,
			final ButtonCallback callback) {
		// Same Retry/Cancel behaviour, but it dismisses the delete-only pDialog.
		dismissProgress();
		showMessageAlert(this, null, msg, new AlertDialogCallback() {
			@Override
			public void positiveCallback(DialogInterface dialog, int id) {
				callback.keyCall();
			}

			@Override
			public void negativeCallback(DialogInterface dialog, int id) {
				finish();
			}

			@Override
			public void neutralCallback(DialogInterface dialog, int id) {
			}
		}, new String[] { getString(R.string.retry_text),
				getString(R.string.cancel_text) });
	}

	/**
	 * This method is responsible for deleting the wlan.
	 */
	private void deleteWlanServiceCall(final RMFUnleashedWlanModel wanModel) {
		if (wanModel != null) {
			if (wanModel.getName() != null) {
				showProgress(getString(R.string.wan_delete_progress_msg)
						.replace("###WLAN-NAME###", wanModel.getName()));
			}

			RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					if (isActivityRunning) {
						if (!checkFailOverError(error,
								WLANFailureType.WLAN_DELETE, wanModel, null)) {
							showFailedAlertDialogForDelete(
									getString(R.string.wan_delete_failed_msg),
									new ButtonCallback() {

										@Override
										public void keyCall() {
											deleteWlanServiceCall(wanModel);
										}
									});
						}
					}
				}
			};
			RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {
				@Override
				public void onResponse(String response) {
					if (isActivityRunning) {
						// The response text is checked for "success" first, then "failure". Any
						// other text is shown to the user as-is, so a text containing both words
						// counts as success.
						if (response != null && response.contains("success")) {
							showSuccessAlertDialogforDelete(
									getString(R.string.wan_delete_msg),
									new ButtonCallback() {
										@Override
										public void keyCall() {
											isWlanStatusModified = true;
											returnPreviousActivity();
										}
									});
						} else if (response != null
								&& response.contains("failure")) {
							dismissProgress();
							showMessageAlert(
									WlanDetailActivity.this,
									null,
									getString(R.string.wan_delete_failed_msg),
									false,
									getString(R.string.ok_button_label));
						} else {
							dismissProgress();
							showMessageAlert(
									WlanDetailActivity.this, null, response,
									false, getString(R.string.ok_button_label));
						}
					}
				}
			};
			// The delete request is only sent when the model has an id.
			if (wanModel.getId() != null) {
				RMFUnleashedWlanDeleteRequest deleteWlanRequest = new RMFUnleashedWlanDeleteRequest(
						this, UnleashedPreferenceManager.getInstance()
								.getUnleashedAPBaseUrl(), errorCallback,
						successCallback, wanModel.getId());
				RMFWlanPlugin.getInstance(handler).deleteWlanService(
						deleteWlanRequest, this);
			}
		}
	}

	/**
	 * This method is responsible for getting WLAN detail.
	 */
	private void getWlanDetailServiceCall(
			final RMFUnleashedWlanModel wlanModel, final String hour) {
		// The 24-hour chart's empty-state text is set on each of the two calls per round.
		twentyFourHourWlanChart.setNoDataText("Loading...");
		if (wlanModel != null) {
			// A progress dialog appears only for user-driven refreshes, and only when the
			// full-screen loading view is already hidden.
			if (!fromTimerTask && wlanModel.getName() != null
					&& loadingView.getVisibility() == View.GONE) {
				showProgressDialog(getString(R.string.wan_detail_progress_msg)
						.replace("###WLAN-NAME###", wlanModel.getName()));
			}

			RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(final RMFError error) {
					if (isActivityRunning) {
						// A timeout is recognised only by the exact message "Connection Timeout",
						// in any case. For example, if the one-hour call times out but the 24-hour
						// call succeeds, only the one-hour chart shows the error text and no alert
						// appears.
						if (error != null
								&& error.getMessage() != null
								&& "Connection Timeout"
										.equalsIgnoreCase(error.getMessage())) {
							if (hour.equals(HOUR_ONE)) {
								isOneHrAPITimeout = true;
								oneHourWlanChart
										.setNoDataText("Error in Loading chart data.");
							} else if (hour.equals(HOUR_TWENTY_FOUR)) {
								is24HrAPITimeout = true;
								twentyFourHourWlanChart
										.setNoDataText("Error in Loading chart data.");
							}
							timeoutPopup();
						} else {
							startCallWaitTimer();
							if (!callInProgress) {
								dismissProgressIndicator();
							}
							callInProgress = false;
							// Other errors during a timer refresh only hide the loading view. A
							// user refresh goes to checkFailOverError, and its Retry re-requests
							// just the failed interval.
							if (fromTimerTask) {
								loadingView.setVisibility(View.GONE);
							} else {
								twentyFourHourWlanChart
										.setNoDataText("No chart data available.");
								if (!checkFailOverError(error,
										WLANFailureType.WLAN_DETAIL, wlanModel,
										hour)) {
									showFailedAlertDialog(
											getString(R.string.wan_detail_failed_msg),
											new ButtonCallback() {

												@Override
												public void keyCall() {
													getWlanDetailServiceCall(
															wlanModel, hour);
												}
											});
									loadingView.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			};
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanDetailModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanDetailModel>() {
				@Override
				public void onResponse(RMFUnleashedWlanDetailModel response) {
					if (isActivityRunning) {
						startCallWaitTimer();
						dismissBaseDialog();
						// A null response is accepted only on a timer refresh;
						// successWlanDetailResponse then just hides the loading view. A user
						// refresh with no response, or one without WLAN data, shows an alert whose
						// OK button closes the screen.
						if ((fromTimerTask && response == null)
								|| (response != null && response.getWan() != null)) {
							// Success Response
							successWlanDetailResponse(response, hour);
						} else {
							if (!callInProgress) {
								dismissProgressIndicator();
							}
							callInProgress = false;
							showMessageAlert(WlanDetailActivity.this, null,
									getString(R.string.wlan_load_fail_error_msg),
									new AlertDialogCallback() {

										@Override
										public void positiveCallback(
												DialogInterface dialog, int id) {

										}

										@Override
										public void negativeCallback(
												DialogInterface dialog, int id) {

										}

										@Override
										public void neutralCallback(
												DialogInterface dialog, int id) {
											finish();
										}
									}, new String[] { getString(R.string.ok_button_label) });
						}
						loadingView.setVisibility(View.GONE);
					}
				}

			};
			if (wlanModel.getId() != null) {
				RMFUnleashedWlanDetailRequest wlanDetail = new RMFUnleashedWlanDetailRequest(
						this, UnleashedPreferenceManager.getInstance()
								.getUnleashedAPBaseUrl(), errorCallback,
						successCallback, wlanModel.getId(), hour);
				// Marked in progress immediately before the request so failure callbacks see it
				// set.
				callInProgress = true;
				RMFWlanPlugin.getInstance(handler).getWlanDetail(wlanDetail,
						this);
			}
		}
	}

	/**
	 * Any hour other than HOUR_ONE is stored and plotted as the 24-hour interval. A state of
	 * "disabled" (any case) clears isEnableFlag, any other non-null state sets it, and a null
	 * state leaves it unchanged, before publishChangeUI applies the layout.
	 */
	public void successWlanDetailResponse(
			RMFUnleashedWlanDetailModel wlanDetailModel, String hour) {
		if (wlanDetailModel != null) {
			mWlan = wlanDetailModel.getWan();
			if (hour.equals(HOUR_ONE)) {
				wlanOneDetailModel = wlanDetailModel;
				populateChartData(oneHourWlanChart, wlanOneDetailModel, HOUR_X_AXIS_INTERVAL);
			} else {
				wlanTwentyFourDetailModel = wlanDetailModel;
				populateChartData(twentyFourHourWlanChart,
						wlanTwentyFourDetailModel, DAY_X_AXIS_INTERVAL);
			}
		}

		if (wlanDetailModel != null && wlanDetailModel.getWan() != null) {
			if (wlanDetailModel.getWan().getState() != null) {
				if ("disabled".equalsIgnoreCase(wlanDetailModel.getWan()
						.getState()))
					isEnableFlag = false;
				else
					isEnableFlag = true;
			}
		}
		publishChangeUI(wlanDetailModel);
		dismissProgressIndicator();
	}

	private void returnPreviousActivity() {
		Intent returnIntent = new Intent();
		// Always RESULT_OK; the boolean extra tells the caller whether anything changed.
		returnIntent.putExtra(WLAN_DETAIL_MODIFIED, isWlanStatusModified);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Without changes the default back handling runs, which leaves the result at Android's
		// RESULT_CANCELED.
		if (isWlanStatusModified) {
			returnPreviousActivity();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing this makes every later network callback a no-op.
		isActivityRunning = false;
		oneHourWlanChart = null;
		wlanTwentyFourDetailModel = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checking whether the user modified the wlan details.
		if (requestCode == Constants.WLAN_EDIT_REQUEST
				&& resultCode == RESULT_OK && data != null
				&& data.getBooleanExtra(WLAN_DETAIL_MODIFIED, false)) {
			isWlanStatusModified = true;
			fromTimerTask = false;
			refreshPage();
		} else if (requestCode == Constants.WLAN_TO_CLIENT_REQUEST
				&& resultCode == RESULT_OK) {
			isWlanStatusModified = true;
			// A client-list return marks the screen modified; within the social-login wait window
			// it only flashes the progress dialog.
			if (callWaitTimer
					&& UnleashedPreferenceManager.getInstance()
							.isViaSocialLogin()) {
				showRefreshing();

			} else {
				// The loading view is shown first, so the refresh uses it instead of a progress
				// dialog.
				loadingView.setVisibility(View.VISIBLE);
				fromTimerTask = false;
				refreshPage();
			}
		}

	}

	@Override
	public void notifyViews(SessionSubject.notificationType notificationType,
			RMFApiBaseRequest mApiRequest) {
		// Under social login, or during a user-driven refresh, every session notification goes to
		// the base class. During a timer refresh only SESSION_TIMEOUT goes through, and it also
		// clears callInProgress.
		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			super.notifyViews(notificationType, mApiRequest);
		} else if (!fromTimerTask) {
			super.notifyViews(notificationType, mApiRequest);
		} else if (fromTimerTask) {
			if (notificationType == SessionSubject.notificationType.SESSION_TIMEOUT) {
				super.notifyViews(notificationType, mApiRequest);
				callInProgress = false;
			}
		}
	}

	/**
	 * A new non-cancelable dialog is created on each call; showing is skipped once the activity is
	 * finishing or destroyed.
	 */
	public void showProgress(String message) {
		if (!isDestroyed() && !isFinishing()) {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage(message);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

	}

	public void dismissProgress() {
		if (!isDestroyed() && !isFinishing() && pDialog != null
				&& pDialog.isShowing()) {
			// The dismissal is posted to the UI thread, because network callbacks may call this
			// from elsewhere.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pDialog.dismiss();
				}
			});
		}
	}

	private void timeoutPopup() {
		// The alert appears only after both intervals of the current round time out. Its OK button
		// closes the screen.
		if (is24HrAPITimeout && isOneHrAPITimeout) {
			startCallWaitTimer();
			dismissProgressIndicator();
			loadingView.setVisibility(View.GONE);
			showMessageAlert(this, null,
					getString(R.string.unable_reach_remote_dsahboard),
					new AlertDialogCallback() {
						@Override
						public void positiveCallback(DialogInterface dialog,
								int id) {
							/* NA */
						}

						@Override
						public void negativeCallback(DialogInterface dialog,
								int id) {
							/* NA */
						}

						@Override
						public void neutralCallback(DialogInterface dialog,
								int id) {
							finish();
						}
					}, new String[] { getString(R.string.ok_button_label) });
		}
	}
}
