/*
 * Runs the firmware upgrade screen: it lists the firmware versions available from the controller
 * at the stored base URL, picks an upgrade target by comparing each entry with the stored master
 * version, and sends the upgrade command. onCreate parses the master version into three integers,
 * may send a find-updates request first, then gates each list fetch behind connectivity checks. It
 * polls the version-list request on the handler every 2 s and acts on the returned availability
 * status. The upgrade button leads through a confirm dialog and the same connectivity gate to one
 * or two upgrade requests, and then to FirmwareUpgradeApplyActivity. The fields
 * upgradeFirmwareVersionFlag, listFetchCount, selectionUpdateVersion, versionSelected and
 * rebootCheck carry state between these asynchronous callbacks.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersion;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersionList;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFindUpdatesRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetLatestUnleashedVersionAvailableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.FirmwareUpgradeSelectionAdapter;
import com.cydebex.unleashed.roleManagment.SettingsRoleManagement;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class FirmwareUpgradeSelectionActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView updateVersionsList;
	private FirmwareUpgradeSelectionAdapter adapter;
	private CheckBox reboot_button;
	private TextView text_label_1;
	private TextView text_label_2;
	private TextView text_label_3;
	private TextView reboot_button_text;
	private TextView upgrade_button;
	private TextView cancel_button;
	private LinearLayout upgrade_ok_button_layout;
	private LinearLayout upgrade_button_layout;
	/**
	 * Last non-null response from the version-list request; checkUpgrade and
	 * hanldleVersionListPRESENT read its list and status.
	 */
	private RMFUnleashedUpdateVersionList updateVersionResponse;
	private ArrayList<RMFUnleashedUpdateVersion> updateVersions;
	/**
	 * The first three dot-separated parts of the master version, parsed by masterVersion(). They
	 * stay 0 when the version is missing or has fewer than two parts.
	 */
	private int buildVersionOne;
	private int buildVersionTwo;
	private int patchVersionThree;
	private TextView ok_button;
	private TextView retryButton;
	private TextView retryTextView;
	private LinearLayout gifLayout;
	private LinearLayout retryLayout;
	private LinearLayout versionLayout;
	private String masterVersion;
	/**
	 * Follows the auto-reboot checkbox. It is sent with both upgrade requests and passed on as the
	 * REBOOT extra.
	 */
	private boolean rebootCheck;
	/**
	 * Version number sent in the final upgrade request and passed on as the VERSION extra.
	 * checkUpgrade fills it from the chosen entry, and setVersionSelected can overwrite it.
	 */
	private String versionSelected;
	/**
	 * The entry checkObject chose as the upgrade target; it decides which adapter upgrade state is
	 * set.
	 */
	private RMFUnleashedUpdateVersion selectionUpdateVersion;
	/**
	 * Decides what the retry button repeats: true refetches the version list, false re-runs the
	 * firmware upgrade.
	 */
	private boolean upgradeFirmwareVersionFlag;
	private final int finalQueryCount=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenName("Upgrade Versions");
		this.setContentView(R.layout.activity_upgrade_layout);
		gifLayout 		= (LinearLayout) findViewById(R.id.gif_layout);
		versionLayout   = (LinearLayout) findViewById(R.id.version_layout);
		retryLayout 	= (LinearLayout) findViewById(R.id.retry_layout);
		retryTextView	= (TextView) findViewById(R.id.fail_text);
		retryButton 	= (TextView) findViewById(R.id.retry_button);
		// Starts as true, so a retry before any upgrade attempt refetches the list.
		upgradeFirmwareVersionFlag = true;
		// Must run before any request, because checkObject and the fetch paths read the parsed
		// version parts.
		masterVersion();
		// The find-updates request is sent only when the one-time-load flag is false and
		// decidefindUpdateCall allows it. Both of its callbacks set the flag and continue to the
		// list fetch. Later openings then skip straight to the fetch until an ERROR result, or a
		// fetch that hits the EMPTY limit, clears the flag again.
		if(!UnleashedPreferenceManager.getInstance().isOneTimeLoad()){
			if(decidefindUpdateCall()){
				findUpdatesRequest();
			}else{
				checkInternetConnectivityAndGetLatestUnleashedVersion();
			}
		}else{
			checkInternetConnectivityAndGetLatestUnleashedVersion();
		}
		
		updateVersionsList = (ListView) findViewById(R.id.list_view);
		text_label_1 = (TextView) findViewById(R.id.text_label_1);
		text_label_2 = (TextView) findViewById(R.id.text_label_2);
		text_label_3 = (TextView) findViewById(R.id.text_label_3);

		reboot_button_text = (TextView) findViewById(R.id.reboot_button_text);
		upgrade_button_layout = (LinearLayout) findViewById(R.id.upgrade_button_layout);
		upgrade_ok_button_layout = (LinearLayout) findViewById(R.id.upgrade_ok_button_layout);
		upgrade_button = (TextView) findViewById(R.id.upgrade_button);
		cancel_button = (TextView) findViewById(R.id.cancel_button);
		ok_button = (TextView) findViewById(R.id.ok_button);

		reboot_button = (CheckBox) findViewById(R.id.reboot_button);
		// The field and the checkbox both start at true. setChecked runs before the listener below
		// is attached, so the initial state sends no analytics event.
		rebootCheck = true;
		reboot_button.setChecked(true);
		adapter = new FirmwareUpgradeSelectionAdapter(this);
		updateVersionsList.setAdapter(adapter);
		updateVersionsList.setOnScrollListener(this);

		// Asks a yes/no question first; only the positive answer in
		// getUpgradeDownloadFirmwareCallback starts the upgrade.
		upgrade_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String message = getResources().getString(R.string.upgrade_ask);
				showMessageAlert(FirmwareUpgradeSelectionActivity.this, null, message, getUpgradeDownloadFirmwareCallback, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
			}
		});
		
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		reboot_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The analytics event is sent only when auto-reboot is switched on, not when it is
				// switched off.
				rebootCheck = reboot_button.isChecked();
				if (isChecked) {
					sendAnalyticsEvent("Upgrade",
									"User selected Auto-Reboot",
									"User selected Auto-Reboot");
				}
			}
		});
		
		// Shows the loading panel again and repeats whichever operation last set
		// upgradeFirmwareVersionFlag.
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoadingGIF();
				if (upgradeFirmwareVersionFlag) {
					checkInternetConnectivityAndGetLatestUnleashedVersion();	
				} else {
					checkInternetConnectivityAndUpgradeDownloadFirmware();
				}
			}
		});


	}
	/**
	 * Reads the master version from preferences. If it is null or empty, an OK dialog finishes the
	 * screen, but onCreate still continues to the fetch. Otherwise the string is split on dots,
	 * and parts are parsed only when there are at least two tokens: "200.5.1" gives 200, 5 and 1.
	 * For "200.5" the third nextToken throws, and the catch leaves the patch part at 0. A
	 * non-numeric token stops parsing, and the parts read before it keep their values.
	 */
	private//Master version
	void masterVersion(){
		masterVersion = UnleashedPreferenceManager.getInstance().getUnleashedAPMasterVersion();
		if (masterVersion == null || masterVersion.length() == 0) {
			showOkDialogBuilder(getResources().getString(R.string.unleashed_upgrade_master_version_unavailable), new OnClickCallback() {
				@Override
				public void onYesClick() { }
				@Override
				public void onNoClick() { }
				@Override
				public void onOkClick() {
					finish();
				}
			},"OK");
		} else {

			try {
				StringTokenizer st = new StringTokenizer(masterVersion,".");
				if (st.countTokens() > 1) {
					buildVersionOne = Integer.parseInt(st.nextToken());
					buildVersionTwo = Integer.parseInt(st.nextToken());
					patchVersionThree = Integer.parseInt(st.nextToken());
				}
			} catch (Exception e) {

			}

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateObserver();
	}

	/**
	 * checkInternetConnectivityAndGetLatestUnleashedVersion 
	 */
	protected void checkInternetConnectivityAndGetLatestUnleashedVersion() {
		// When the device is offline, an alert closes the screen on OK. Otherwise, unless the
		// login was via social login, the controller host must resolve first and then internet
		// access is checked. Only after both checks does the list fetch run, after a 2 s wait, and
		// it is counted in listFetchCount.
		if (RMFWiFiManagerController.getInstance().isOnline(this)) {
			
			if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
					isUnleashedResolvedIP(new OnResolvecallback() {
						@Override
						public void onCallback(boolean isResolvable) {
							if (isResolvable) {
								isInternetAvailable(new OnResolvecallback() {
									@Override
									public void onCallback(boolean isResolvable) {
										// No internet: the retry panel is set up to refetch the
										// list rather than repeat an upgrade.
										if (!isResolvable) {
											dismissProgressIndicator();
											String message = getResources().getString(R.string.upgrade_no_internet);
											upgradeFirmwareVersionFlag = true;
											retryTextView.setText(message);
											retryVisible();	
										} else {
											// Both branches post the same delayed fetch and count
											// it; the 200.3 check only changes where a debug line
											// is logged.
											if(buildVersionOne == 200 && buildVersionTwo == 3){//200.3.x
												handler.postDelayed(new Runnable() {
 													@Override
													public void run() {
														RMFLogger.getInstance().debug("fetching list 200.3 ----");
														listFetchCount++;
														getUnleashedGetLatestUnleashedVersionAvailable();
													}

												}, 2 *1000);
											}else{
												RMFLogger.getInstance().debug("fetching list 200.4 ----");
												handler.postDelayed(new Runnable() {
													@Override
													public void run() {
														listFetchCount++;
														getUnleashedGetLatestUnleashedVersionAvailable();
													}

												}, 2 *1000);	
											}
										}
									}
								});
							} else {
								// The controller host did not resolve: the loader is hidden and an
								// alert is shown whose callback finishes the screen.
								dismissProgressIndicator();
								gifLayout.setVisibility(View.GONE);
								unleashedNetworkNotReachableMakeSureAlert();
							}
						}
					}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
				} else{
				
				// With social login, host resolution is skipped and only internet access is
				// checked before the fetch.
				isInternetAvailable(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResolvable) {
						if (!isResolvable) {
							dismissProgressIndicator();
							String message = getResources().getString(R.string.upgrade_no_internet);
							upgradeFirmwareVersionFlag = true;
							retryTextView.setText(message);
							retryVisible();
						} else {
							if(buildVersionOne == 200 && buildVersionTwo == 3){//200.3.x
								handler.postDelayed(new Runnable() {
 									@Override
									public void run() {
										listFetchCount++;
										getUnleashedGetLatestUnleashedVersionAvailable();
									}

								}, 2 *1000);
							}else{
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										listFetchCount++;
										getUnleashedGetLatestUnleashedVersionAvailable();
									}

								}, 2 *1000);	
							}
						}
					}
				});
				}
			
		} else {
			// The device is offline: the loader is hidden and the host-unreachable alert is shown,
			// which can close the screen.
			dismissProgressIndicator();
			gifLayout.setVisibility(View.GONE);
			unleashedNotReachableMakeSureAlert();
		}
	}
	/**
	 * checkInternetConnectivityAndUpgradeDownloadFirmware 
	 */
	protected void checkInternetConnectivityAndUpgradeDownloadFirmware() {
		// Uses the same gates as the list fetch, but on success sends the upgrade command at once,
		// with no delay and no change to listFetchCount. On failure the flag is set to false, so
		// the retry button repeats the upgrade instead of the list fetch.
		if (RMFWiFiManagerController.getInstance().isOnline(this)) {
			if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				isUnleashedResolvedIP(new OnResolvecallback() {
				@Override
				public void onCallback(boolean isResolvable) {
					if (isResolvable) {
						isInternetAvailable(new OnResolvecallback() {
							@Override
							public void onCallback(boolean isResolvable) {
								if (!isResolvable) {
									dismissProgressIndicator();
									String message = getResources().getString(R.string.upgrade_download_no_internet);
									upgradeFirmwareVersionFlag = false;
									retryTextView.setText(message);
									retryVisible();	
								} else {
									// The loading panel is shown again here because this path is
									// also reached from the retry button.
									showLoadingGIF();
									getUnleashedUpgradeCommandWithAutoRebootRequest();
								}
							}
						});
					} else {
						dismissProgressIndicator();
						gifLayout.setVisibility(View.GONE);
						unleashedNetworkNotReachableMakeSureAlert();
					}
				}
			}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
			} else{
			
			isInternetAvailable(new OnResolvecallback() {
				@Override
				public void onCallback(boolean isResolvable) {
					if (!isResolvable) {
						dismissProgressIndicator();
						String message = getResources().getString(R.string.upgrade_download_no_internet);
						upgradeFirmwareVersionFlag = false;
						retryTextView.setText(message);
						retryVisible();
					} else {
						showLoadingGIF();
						getUnleashedUpgradeCommandWithAutoRebootRequest();
					}
				}
			});
		}
		} else {
			dismissProgressIndicator();
			gifLayout.setVisibility(View.GONE);
			unleashedNotReachableMakeSureAlert();
		}
	}
	
	/**
	 * Handles the upgrade confirmation: "yes" shows the loader and runs the connectivity-gated
	 * upgrade, while "no" and neutral leave the screen as it is.
	 */
	private final BaseActivity.AlertDialogCallback getUpgradeDownloadFirmwareCallback = new BaseActivity.AlertDialogCallback() {
		
		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			showLoadingGIF();
			checkInternetConnectivityAndUpgradeDownloadFirmware();
		}
		
		@Override
		public void negativeCallback(DialogInterface dialog, int id) {}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {}
	};
	
	
	/**
	 * Counts list fetches that were started from a connectivity check or scheduled by the EMPTY
	 * retry; hanldleVersionListEMPTY stops at 10.
	 */
	private int listFetchCount=0;
	/**
	 * Created while the activity is being built, so it posts its delayed fetches to that thread's
	 * looper.
	 */
	private Handler handler=new Handler();
	
	/**
	 * Version-list variant of the dialog callbacks: the positive answer reruns the gated fetch and
	 * the negative one closes the screen.
	 */
	private final BaseActivity.AlertDialogCallback getUpgradeFirmwareVersionListCallback = new BaseActivity.AlertDialogCallback() {
		
		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			showLoadingGIF();
			checkInternetConnectivityAndGetLatestUnleashedVersion();
		}
		
		@Override
		public void negativeCallback(DialogInterface dialog, int id) {
			finish();
		}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {}
	};
	
	/**
	 * Retry policy for an empty list. Below 10 attempts it schedules another fetch 2 s later and
	 * counts it. Trace for a fresh run: the connectivity check makes the count 1, each EMPTY reply
	 * adds one, and the reply to the tenth fetch gives up. Giving up shows the API error retry
	 * panel and clears one-time-load, so the next opening may send the find-updates request again.
	 */
	protected void hanldleVersionListEMPTY(){
		if(listFetchCount>=10){
			RMFLogger.getInstance().debug("Error in fetching list");
			dismissProgressIndicator();
			UnleashedPreferenceManager.getInstance().setOneTimeLoad(false);
			String message = getResources().getString(R.string.upgrade_error_api);
			retryTextView.setText(message);
			retryVisible();
			upgradeFirmwareVersionFlag = true;
		}else{
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listFetchCount++;
					RMFLogger.getInstance().debug("fetching list");
					getUnleashedGetLatestUnleashedVersionAvailable();
				}

			}, 2 *1000);
		}
	}

	/**
	 * Reached only with a non-empty list. checkUpgrade runs before the sort, so the target and
	 * upgrade state are chosen in the list's received order. The sort only sets the display order.
	 */
	protected void hanldleVersionListPRESENT(){
		showVersionlist();
		dismissProgressIndicator();
		checkUpgrade();
		if (updateVersionResponse != null) {
			List<RMFUnleashedUpdateVersion> list = updateVersionResponse
					.getUpdateVersions();
			
			// Sorts newest first by the first, second and then fifth version parts, all
			// descending: 200.7.5 comes before 200.6.9, and 200.6.9 before 200.6.3. Entries equal
			// in all three parts compare as 0.
			Collections.sort(list,
					new Comparator<RMFUnleashedUpdateVersion>() {
						public int compare(
								RMFUnleashedUpdateVersion s1,
								RMFUnleashedUpdateVersion s2) {
							if (s1.getFirstVersion() != s2
									.getFirstVersion()) {
								return ((Integer) s2
										.getFirstVersion())
										.compareTo(s1
												.getFirstVersion());
							} else if (s1.getSecondVersion() != s2
									.getSecondVersion()) {
								return ((Integer) s2
										.getSecondVersion())
										.compareTo(s1
												.getSecondVersion());
							} else if (s1.getFifthVersion() != s2
									.getFifthVersion()) {
								return ((Integer) s2
										.getFifthVersion())
										.compareTo(s1
												.getFifthVersion());
							} else
								return 0;
						}
					});

			adapter.setList(list);
		}
		adapter.notifyDataSetChanged();
		// The upgrade state was set by checkObject. State 2 means a newer release: the labels show
		// the current first.second, such as 200.5, followed by the target's first.second.
		if (adapter.getUpgradeState() == 2) {
			text_label_1.setText(getResources().getString(
					R.string.upgrade_to_latest_1)
					+ " "
					+ buildVersionOne
					+ "."
					+ buildVersionTwo);
			text_label_2.setText(getResources().getString(
					R.string.upgrade_to_latest_2));

			if (selectionUpdateVersion != null) {
				text_label_3.setText(selectionUpdateVersion.getFirstVersion()
						+ "." + selectionUpdateVersion.getSecondVersion());
			}
			text_label_1.setVisibility(View.VISIBLE);
			text_label_2.setVisibility(View.VISIBLE);
			text_label_3.setVisibility(View.VISIBLE);
			upgrade_ok_button_layout.setVisibility(View.GONE);
			upgrade_button_layout.setVisibility(View.VISIBLE);
			reboot_button.setVisibility(View.VISIBLE);
			reboot_button_text.setVisibility(View.VISIBLE);
		} else if (adapter.getUpgradeState() == 3) {
			text_label_1.setText(getResources().getString(
					R.string.upgrade_to_patch_1));

			if (selectionUpdateVersion != null) {
				text_label_2.setText(selectionUpdateVersion.getFirstVersion()
						+ "." + selectionUpdateVersion.getSecondVersion());
			}

			text_label_1.setVisibility(View.VISIBLE);
			text_label_3.setText(getResources().getString(
					R.string.upgrade_to_patch_3));
			text_label_2.setVisibility(View.VISIBLE);
			text_label_3.setVisibility(View.VISIBLE);
			upgrade_ok_button_layout.setVisibility(View.GONE);
			upgrade_button_layout.setVisibility(View.VISIBLE);
			reboot_button.setVisibility(View.VISIBLE);
			reboot_button_text.setVisibility(View.VISIBLE);
		} else if (adapter.getUpgradeState() == 4) {
			text_label_1.setText(getResources().getString(
					R.string.upgrade_latest_firmware));
			if (selectionUpdateVersion != null) {
				text_label_2.setText(selectionUpdateVersion.getFirstVersion()
						+ "." + selectionUpdateVersion.getSecondVersion());
			}
			text_label_1.setVisibility(View.VISIBLE);
			text_label_2.setVisibility(View.VISIBLE);
			text_label_3.setVisibility(View.INVISIBLE);
			upgrade_ok_button_layout.setVisibility(View.GONE);
			upgrade_button_layout.setVisibility(View.VISIBLE);
			reboot_button.setVisibility(View.VISIBLE);
			reboot_button_text.setVisibility(View.VISIBLE);
			// When the list holds more than one entry in this state, the upgrade button is
			// disabled and greyed out.
			if (updateVersionResponse != null && updateVersionResponse.getUpdateVersions() != null && updateVersionResponse.getUpdateVersions().size() > 1) {
				upgrade_button.setEnabled(false);
				upgrade_button.setBackgroundResource(R.drawable.shape_rectangle_light_grey_button);
			}
		}
		// Applies the role-based view rules to the whole screen after the labels and buttons above
		// have been set.
		if (text_label_1 != null && text_label_1.getRootView() != null) {
			SettingsRoleManagement.getInstance().updateRoleView(text_label_1.getRootView(), FirmwareUpgradeSelectionActivity.this);
		}
	}
	
	/**
	 * The controller reported an ERROR status. One-time-load is cleared so a later opening may
	 * resend find-updates, and the retry button is set to refetch the list.
	 */
	protected void hanldleVersionListERROR(){
		dismissProgressIndicator();
		UnleashedPreferenceManager.getInstance().setOneTimeLoad(false);
		RMFLogger.getInstance().debug("fetching list error ----");
		upgradeFirmwareVersionFlag = true;
		String message = getResources().getString(R.string.upgrade_error_api);
		retryTextView.setText(message);
		retryVisible();
	}
	
	/**
	 * Sends one version-list request and acts on the reply. EMPTY with an empty list goes to the
	 * retry policy, and PRESENT with a non-empty list is displayed. LOADING is polled again after
	 * 2 s without being counted, so this method sets no limit on it. UPDATES shows the current
	 * version as up to date, and ERROR shows the error panel. A null reply, or any other mix of
	 * status and list, leaves the screen unchanged.
	 */
	private void getUnleashedGetLatestUnleashedVersionAvailable() {
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				// Network errors are not counted in listFetchCount. The retry button refetches the
				// list.
				dismissProgressIndicator();
				upgradeFirmwareVersionFlag = true;
				String message = getResources().getString(R.string.upgrade_error_api);
				retryTextView.setText(message);
				retryVisible();
			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList>() {
			@Override
			public void onResponse(RMFUnleashedUpdateVersionList response) {
				if (response != null) {
					updateVersionResponse = response;
					if (updateVersionResponse.getUpdateVersions() != null
							&& updateVersionResponse.getUpdateVersions()
									.size() == 0
							&& updateVersionResponse.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.EMPTY) {

						hanldleVersionListEMPTY();
					} else if (updateVersionResponse.getUpdateVersions() != null
							&& updateVersionResponse.getUpdateVersions()
									.size() > 0
							&& updateVersionResponse.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.PRESENT) {

						hanldleVersionListPRESENT();
					} else if (updateVersionResponse.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.LOADING) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getUnleashedGetLatestUnleashedVersionAvailable();
							}

						}, 2 * 1000);
					} else if (updateVersionResponse.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.UPDATES) {
						dismissProgressIndicator();
						updatedVersionList();
					} else if (updateVersionResponse.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.ERROR) {

						hanldleVersionListERROR();
					}
				}
			}
		};
		RMFUnleashedGetLatestUnleashedVersionAvailableRequest request = new RMFUnleashedGetLatestUnleashedVersionAvailableRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedGetLatestUnleashedVersionAvailableRequest(request, FirmwareUpgradeSelectionActivity.this);
	}
	

	/**
	 * Shown when the controller host does not resolve. Only the neutral callback acts, by
	 * finishing the screen.
	 */
	private void unleashedNetworkNotReachableMakeSureAlert() {
		showMessageAlert(this, null, getString(R.string.unleashed_not_reachable_make_sure), new BaseActivity.AlertDialogCallback() {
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
		}, new String[]{getString(R.string.ok_button_label)});
	}
	
	/**
	 * Shown when the device itself is offline; as above, only the neutral callback finishes the
	 * screen.
	 */
	private void unleashedNotReachableMakeSureAlert() {
		showMessageAlert(this, null, getString(R.string.host_unreachable_error_msg), new BaseActivity.AlertDialogCallback() {
			@Override
			public void positiveCallback(DialogInterface dialog, int id) { }
			@Override
			public void negativeCallback(DialogInterface dialog, int id) { }
			@Override
			public void neutralCallback(DialogInterface dialog, int id) {
				finish();
			}
		}, new String[]{getString(R.string.ok_button_label)});
	}
	
	/**
	 * Sends the find-updates request. A failure is treated like a success: both set one-time-load
	 * and go on to the gated list fetch, so a failing request does not stop the screen.
	 */
	private void findUpdatesRequest(){
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
				checkInternetConnectivityAndGetLatestUnleashedVersion();
			}
		};
		RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
				checkInternetConnectivityAndGetLatestUnleashedVersion();
			}
		};
		RMFLogger.getInstance().debug("Calling FetchUpdateRequest-------------");
		RMFUnleashedFindUpdatesRequest request = new RMFUnleashedFindUpdatesRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedFindUpdates(request, FirmwareUpgradeSelectionActivity.this);
		
	}

	/**
	 * Returns false when versionFour's first part is above 200, or is 200 with a second part of at
	 * least 6; otherwise it returns true. If either value is null it returns true. Examples:
	 * {"200","5"} gives true, {"200","6"} gives false, {"201","0"} gives false. A non-numeric part
	 * throws NumberFormatException, which is not caught here.
	 */
	private boolean decidefindUpdateCall(){
		boolean findUpdateCall=true;
		String versionFour[] = AddNetworkWorkflowUtil.getInstance(FirmwareUpgradeSelectionActivity.this).versionFour;
		String versionFive = AddNetworkWorkflowUtil.getInstance(FirmwareUpgradeSelectionActivity.this).versionFive;
		if (versionFour != null&& versionFive!=null) {
			if(Integer.parseInt(versionFour[0])==200 && Integer.parseInt(versionFour[1])>=6){
				findUpdateCall=false;
			}
			if(Integer.parseInt(versionFour[0])>200){
				findUpdateCall=false;
			}
		}
		return findUpdateCall;
		}
	

	
	/**
	 * Used for the UPDATES status. It builds a single selected entry from the parsed master
	 * version, sets upgrade state 1, and shows it in green with only the OK button. The reboot
	 * option is hidden because nothing is to be installed.
	 */
	private void updatedVersionList() {
		RMFUnleashedUpdateVersion obj = new RMFUnleashedUpdateVersion();
		obj.setFirstVersion(buildVersionOne);
		obj.setSecondVersion(buildVersionTwo);
		obj.setSelection(true);
		updateVersions = new ArrayList<RMFUnleashedUpdateVersion>();
		updateVersions.add(obj);
		adapter.setUpgradeState(1);
		adapter.setList(updateVersions);
		adapter.notifyDataSetChanged();
		text_label_1.setText(getResources()
				.getString(R.string.upgrade_latest_firmware));
		text_label_1.setTextColor(getResources().getColor(
				R.color.dark_label_green_color));
		showVersionlist();		
		text_label_1.setVisibility(View.VISIBLE);
		
		text_label_2.setText(buildVersionOne
				+ "." + buildVersionTwo);
		text_label_2.setTextColor(getResources().getColor(
				R.color.dark_label_green_color));
		text_label_2.setVisibility(View.VISIBLE);
		text_label_3.setVisibility(View.INVISIBLE);
		upgrade_ok_button_layout.setVisibility(View.VISIBLE);
		upgrade_button_layout.setVisibility(View.GONE);
		reboot_button.setVisibility(View.INVISIBLE);
		reboot_button_text.setVisibility(View.INVISIBLE);
		if (text_label_1 != null && text_label_1.getRootView() != null) {
			SettingsRoleManagement.getInstance().updateRoleView(text_label_1.getRootView(), FirmwareUpgradeSelectionActivity.this);
		}
	}
	
	
	
	/**
	 * Shared failure path for both upgrade requests; setting the flag to false makes the retry
	 * button repeat the upgrade.
	 */
	protected void getUnleashedUpgradeCommandWithAutoRebootRequestHandleError(){
		dismissProgressIndicator();
		String message = getResources().getString(R.string.upgrade_download_api_error);
		upgradeFirmwareVersionFlag = false;
		retryTextView.setText(message);
		retryVisible();
	} 
	
	/**
	 * Only a non-null reply moves on to the apply screen, carrying the reboot choice and the
	 * chosen version, and closes this one. A null reply just hides the loader.
	 */
	protected void getUnleashedUpgradeCommandWithAutoRebootRequestHandleSuccess(String response){
		dismissProgressIndicator();
		gifLayout.setVisibility(View.GONE);
		if (response != null) {
			Intent intent = new Intent(this, FirmwareUpgradeApplyActivity.class);
			intent.putExtra("REBOOT", rebootCheck);
			intent.putExtra("VERSION", versionSelected);
			startActivity(intent);
			finish();
		}
	} 
	
	/**
	 * First of two upgrade requests. It sends the master version and the reboot flag, and only on
	 * success sends the final request; either error goes to the shared failure path.
	 */
	public void getUnleashedUpgradeCommandWithAutoRebootRequestApiFrist() {
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				getUnleashedUpgradeCommandWithAutoRebootRequestHandleError();
			}
		};
		
		RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {
				getUnleashedUpgradeCommandWithAutoRebootRequestLastApi(); //LastAPI
			}
		};
		RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi request = new RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi(this, errorCallback,successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), UnleashedPreferenceManager.getInstance().getUnleashedAPMasterVersion(), rebootCheck);
		RMFWlanPlugin.getInstance(resolveHandler).unleashedUpgradeCommandWithAutoRebootRequest(request, FirmwareUpgradeSelectionActivity.this);	
	}
	
	
	/**
	 * Final upgrade request, which sends versionSelected and the reboot flag. Its success reply is
	 * passed to the success handler.
	 */
	private void getUnleashedUpgradeCommandWithAutoRebootRequestLastApi() {
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				getUnleashedUpgradeCommandWithAutoRebootRequestHandleError();
			}
		};
		
		RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {
				getUnleashedUpgradeCommandWithAutoRebootRequestHandleSuccess(response);
			}
		};
		RMFUnleashedUpgradeCommandWithAutoRebootRequest request = new RMFUnleashedUpgradeCommandWithAutoRebootRequest(this, errorCallback,successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), versionSelected, rebootCheck);
		RMFWlanPlugin.getInstance(resolveHandler).unleashedUpgradeCommandWithAutoRebootRequest(request, FirmwareUpgradeSelectionActivity.this);	
	}
	
	//Api call for upgrade return api call
	private void getUnleashedUpgradeCommandWithAutoRebootRequest() {
		//1st api call
		if(rebootCheck && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){

			// The two-request path is taken only when auto-reboot is checked and Utils reports the
			// current AP version as not at least 200.7. Otherwise only the final request is sent.
			getUnleashedUpgradeCommandWithAutoRebootRequestApiFrist();
			//2nd api call
		}else{

			getUnleashedUpgradeCommandWithAutoRebootRequestLastApi();
		}
		
	}
	
	/**
	 * The scroll listener registered in onCreate has no behaviour of its own.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	
	/**
	 * Overwrites the version chosen by checkUpgrade, and the final upgrade request sends whatever
	 * value is here last.
	 */
	public void setVersionSelected(String versionSelected) {
		this.versionSelected = versionSelected;
	}

	/**
	 * Clears the previous target, runs every entry through checkObject, and then marks the winner
	 * as selected and tagged. If no entry qualifies, versionSelected and the adapter state keep
	 * their earlier values.
	 */
	private void checkUpgrade() {
		selectionUpdateVersion = null;
		if (updateVersionResponse != null && updateVersionResponse.getUpdateVersions() != null) {
			for (int i = 0; i < updateVersionResponse.getUpdateVersions().size(); i++) {
				checkObject(updateVersionResponse.getUpdateVersions().get(i));
			}
		}
		if (selectionUpdateVersion != null) {
			selectionUpdateVersion.setSelection(true);
			selectionUpdateVersion.setSetTag(true);
			versionSelected = selectionUpdateVersion.getNumber();
		}
	}

	/**
	 * Updates the target with one entry. An entry with a higher first part beats the current
	 * target only when the target's first part is lower, and sets state 2. With the same first
	 * part, a higher second part sets state 2, and a higher fifth part on the same second part
	 * sets state 3. An exact match sets state 4 only while no target exists yet. Trace with
	 * current 200.5.10 and entries 200.6.1, 201.0.0, 200.5.12 and 200.5.10: 200.6.1 is chosen,
	 * then 201.0.0 replaces it, and the last two leave it, giving state 2.
	 */
	private void checkObject(RMFUnleashedUpdateVersion obj) {
		if (obj != null && buildVersionOne < obj.getFirstVersion()) {
			if (selectionUpdateVersion != null) {
				if (selectionUpdateVersion.getFirstVersion() < obj.getFirstVersion()) {
					selectionUpdateVersion = obj;
					if (adapter != null) {
						adapter.setUpgradeState(2);
					}
				}
			} else {
				selectionUpdateVersion = obj;
				if (adapter != null) {
					adapter.setUpgradeState(2);
				}
			}
		}
		if (obj != null && buildVersionOne == obj.getFirstVersion()) {
			if (buildVersionTwo == obj.getSecondVersion()) {
				if (patchVersionThree < obj.getFifthVersion()) {
					if (selectionUpdateVersion != null) {
						// A patch entry replaces an existing target only when that target has the
						// same first and second parts and a lower fifth part.
						if (selectionUpdateVersion.getFirstVersion() == obj.getFirstVersion() && selectionUpdateVersion.getSecondVersion() == obj.getSecondVersion()
								&& selectionUpdateVersion.getFifthVersion() < obj.getFifthVersion()) {
							selectionUpdateVersion = obj;
							if (adapter != null) {
								adapter.setUpgradeState(3);
							}
						}
					} else {
						selectionUpdateVersion = obj;
						if (adapter != null) {
							adapter.setUpgradeState(3);
						}
					}
				} else if(obj != null && patchVersionThree == obj.getFifthVersion()) {
					if (selectionUpdateVersion == null) {
						selectionUpdateVersion = obj;
						if (adapter != null) {
							adapter.setUpgradeState(4);
						}
					}
				}
			} else if (obj != null && buildVersionTwo < obj.getSecondVersion()) {
				if (selectionUpdateVersion != null) {
					// A higher second part replaces an existing target only when the target has
					// the same first part and a lower second part.
					if (selectionUpdateVersion.getFirstVersion() == obj.getFirstVersion() && selectionUpdateVersion.getSecondVersion() < obj.getSecondVersion()) {
						selectionUpdateVersion = obj;
						if (adapter != null) {
							adapter.setUpgradeState(2);
						}
					}
				} else {
					selectionUpdateVersion = obj;
					if (adapter != null) {
						adapter.setUpgradeState(2);
					}
				}
			}
		}
	}
	
	/**
	 * Shows the API error retry panel with a retry that refetches the list. Unlike the other error
	 * paths, it does not dismiss the progress indicator.
	 */
	public void versionListView() {
		String message = getResources().getString(R.string.upgrade_error_api);
		upgradeFirmwareVersionFlag = true;
		retryTextView.setText(message);
		retryVisible();
	}

	/**
	 * The back key is routed to onBackPressed and reported as handled; other keys return false
	 * without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rValue = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				rValue = true;
				break;
			default:
				break;
		}
		return rValue;
	}
	
	/**
	 * After the default back handling, the progress indicator is also dismissed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismissProgressIndicator();
		finish();
	}
	
	/**
	 * Each of these three helpers makes exactly one of the loading, retry and version panels
	 * visible.
	 */
	private void showVersionlist() {
		gifLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
		versionLayout.setVisibility(View.VISIBLE);
	}
	
	private void showLoadingGIF() {
		gifLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		versionLayout.setVisibility(View.GONE);
	}
	
	private void retryVisible() {
		gifLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
		versionLayout.setVisibility(View.GONE);
	}
	
}
