/*
 * Drives the screen that follows a firmware upgrade across the access points of an Unleashed
 * network, polling for status and mapping it onto the screen's labels and buttons. onCreate starts
 * a java.util.Timer that fires every 10 seconds; each tick reaches the controller, either directly
 * under social login or after resolving the host of the stored base URL, and requests the per-AP
 * upgrade status. Each successful response is stored in statusList, given to the list adapter and
 * summarised by decideTitleMessage, which picks one screen state from the status counts. Button
 * taps open confirmation dialogs whose callbacks send the cancel, re-download or apply requests,
 * and most end paths stop the timer and either finish or open FirmwareUpgradeTimerScreen. The
 * flags isTimerNeedToPaush, isWaveApDialogOpted, isReboot and sendApplyCommandOnce are shared
 * across the timer thread, request callbacks and dialogs, and keep the flow from repeating a step.
 */
package com.cydebex.unleashed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPUpgradeStatus;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedApplyGradeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCancelUpgradeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetUpgradeProgressRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.FirmwareUpgradeApplyAdapter;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity holding the upgrade-progress screen; it implements View.OnClickListener for its six
 * buttons and AbsListView.OnScrollListener with empty handlers.
 */
public class FirmwareUpgradeApplyActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

	private TextView text_label_1;
	private TextView text_label_2;
	private TextView hand_text;
	private TextView upgrade_apply_exit;
	private TextView upgrade_apply_retry;
	private TextView upgrade_apply_exit_button;
	private TextView upgrade_apply_reboot_later;
	private TextView upgrade_apply_reboot;
	private TextView upgrade_apply_exit_ok_button;
	private ListView list_view;
	private LinearLayout hand_layout;
	private LinearLayout upgrade_retry_button_layout;
	private LinearLayout upgrade_apply_exit_button_layout;
	private LinearLayout upgrade_reboot_layout;
	private LinearLayout upgrade_apply_exit_ok_button_layout;
	/**
	 * Polling timer created in onCreate; stopTimer cancels it and sets it to null, and nothing
	 * shown here creates a new one, so once stopped, polling never resumes for this instance.
	 */
	private Timer timer;
	private TimerTaskUpgrade task;
	/**
	 * Major and minor numbers parsed from the stored master version by masterVersion() and shown
	 * in text_label_1; for "200.9.10" they are 200 and 9.
	 */
	private int buildVersionOne;
	private int buildVersionTwo;
	private  String masterVersion;
	private FirmwareUpgradeApplyAdapter adapter;
	/**
	 * True when the flow was started with auto-reboot. It stays true if the intent has no extras,
	 * but becomes false when extras exist without a "REBOOT" key, because Bundle.getBoolean
	 * defaults to false.
	 */
	private boolean rebootActionFlag = true;
	/**
	 * Last status list received from the server; decideTitleMessage reads this field, so it must
	 * be set before that method is called.
	 */
	private ArrayList<RMFUnleashedAPUpgradeStatus> statusList;
	private  boolean isReboot = false;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * (navigation to the timer screen) run on the main thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Stays true until the first successful status response; only while it is true does a status
	 * error raise the retry dialog, and later errors on ticks are dropped silently while polling
	 * continues.
	 */
	boolean firstTimeUploadProgressStatus=true;
	private String applyVersion;
	/**
	 * While true, timer ticks skip the status request without cancelling the timer; it is set
	 * while a blocking dialog is up and cleared by that dialog's buttons or by a normal status
	 * update.
	 */
	private boolean isTimerNeedToPaush;
	/*this flag for is dont want to show wave ap dialog more than pne time*/
	private  boolean isWaveApDialogOpted;
	
	/*Ensures the action after all APs are upgraded runs only once*/
	private  boolean sendApplyCommandOnce = false;

	/**
	 * Reads the reboot flag and target version from the intent, binds views and click listeners,
	 * shows the master version, then shows a progress dialog and starts polling with no initial
	 * delay.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setScreenName("Upgrade Progress");
		setContentView(R.layout.activity_upgrade_apply_layout);
		Bundle extras = getIntent().getExtras();
		// Reset here so a reboot request from an earlier confirmation never leaks into a new
		// screen instance.
		isReboot = false;
		if (extras != null) {
			rebootActionFlag = extras.getBoolean("REBOOT");
			applyVersion=extras.getString("VERSION");
		}

		text_label_1 = (TextView) findViewById(R.id.text_label_1);
		text_label_2 = (TextView) findViewById(R.id.text_label_2);
		hand_text = (TextView) findViewById(R.id.hand_text);
		upgrade_apply_exit = (TextView) findViewById(R.id.upgrade_apply_exit);
		upgrade_apply_retry = (TextView) findViewById(R.id.upgrade_apply_retry);
		upgrade_apply_exit_button = (TextView) findViewById(R.id.upgrade_apply_exit_button);
		upgrade_apply_reboot_later = (TextView) findViewById(R.id.upgrade_apply_reboot_later);
		upgrade_apply_reboot = (TextView) findViewById(R.id.upgrade_apply_reboot);
		upgrade_apply_exit_ok_button = (TextView) findViewById(R.id.upgrade_apply_exit_ok_button);
		hand_layout = (LinearLayout) findViewById(R.id.hand_layout);
		upgrade_retry_button_layout = (LinearLayout) findViewById(R.id.upgrade_retry_button_layout);
		upgrade_apply_exit_button_layout = (LinearLayout) findViewById(R.id.upgrade_apply_exit_button_layout);
		upgrade_reboot_layout = (LinearLayout) findViewById(R.id.upgrade_reboot_layout);
		upgrade_apply_exit_ok_button_layout = (LinearLayout) findViewById(R.id.upgrade_apply_exit_ok_button_layout);
		list_view = (ListView) findViewById(R.id.list_view);

		upgrade_apply_exit.setOnClickListener(this);
		upgrade_apply_retry.setOnClickListener(this);
		upgrade_apply_exit_button.setOnClickListener(this);
		upgrade_apply_reboot_later.setOnClickListener(this);
		upgrade_apply_reboot.setOnClickListener(this);
		upgrade_apply_exit_ok_button.setOnClickListener(this);

		// Called after text_label_1 is bound, since masterVersion writes into it.
		masterVersion();
		isTimerNeedToPaush =false;
		isWaveApDialogOpted=false;
		adapter = new FirmwareUpgradeApplyAdapter(this);
		list_view.setAdapter(adapter);
		// This progress dialog stays up until the first successful status response dismisses it.
		this.showProgressDialog(getResources().getString(R.string.upgrade_fetching_status),true);

		this.timer = new Timer();
		this.task = new TimerTaskUpgrade();
		// First run is immediate (delay 0), then every 10000 ms on the Timer's own background
		// thread, not the main thread.
		this.timer.schedule(this.task, 0, 10000);

		
		
	}

	/**
	 * Timer task for polling; run() executes on the Timer thread, so everything it triggers
	 * directly must not assume the main thread.
	 */
	class TimerTaskUpgrade extends TimerTask {


		@Override
		public void run() {
			// A paused tick is simply skipped; the next one comes 10 seconds later unless a dialog
			// button triggers a request sooner.
			if(!isTimerNeedToPaush){
				getUnleashedGetUpgradeProgressRequest();
			}
		}

	}

	private void masterVersion() {
		masterVersion = UnleashedPreferenceManager.getInstance().getUnleashedAPMasterVersion();

		if (masterVersion!= null && masterVersion.length() != 0) {
			try {
				StringTokenizer st = new StringTokenizer(masterVersion, ".");
				if (st.countTokens() > 1) {
					this.buildVersionOne = Integer.parseInt(st.nextToken());
					this.buildVersionTwo = Integer.parseInt(st.nextToken());
					text_label_1.setText(getResources().getString(R.string.upgrade_to_latest_1) + " " + buildVersionOne + "." + buildVersionTwo);
					
				} else {
					text_label_1.setText("");
				}
			} catch (Exception e) {
				text_label_1.setText("");
			}
		} else {
			text_label_1.setText("");
		}
	}

	/**
	 * Used by the status-error dialog raised before the first successful response: retry sends a
	 * status request at once, cancel closes the screen and stops polling.
	 */
	private final BaseActivity.AlertDialogCallback getUnleashedGetUpgradeProgressCallback = new BaseActivity.AlertDialogCallback() {

		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// Retry again getUnleashedGetUpgradeProgressRequest
			getUnleashedGetUpgradeProgressRequest();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) {
			// cancel button
			dismissProgressIndicator();
			stopTimer();
			finish();
		}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) { }
	};

	// getUnleashedApplyGrade Activity
	private final BaseActivity.AlertDialogCallback getUnleashedApplyGrade = new BaseActivity.AlertDialogCallback() {

		// Retry after a failed apply request; forcing rebootActionFlag true makes the next
		// successful apply response forward to FirmwareUpgradeTimerScreen after 2 seconds.
		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// Retry again when the user instruct
			rebootActionFlag = true;
			getRMFUnleashedApplyGradeRequest();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) {}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {
		}
	};

	// If user confirms Reboot Later then stop polling and close this screen
	private final BaseActivity.AlertDialogCallback getRebootLater = new BaseActivity.AlertDialogCallback() {


		// Reboot Later only stops polling and closes; no request is sent to the controller.
		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			stopTimer();
			finish();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) {}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {
		}
	};

	/**
	 * Confirmation for both exit buttons and the retry path after a failed cancel; Yes sends the
	 * cancel request, No leaves the upgrade and polling running.
	 */
	private final BaseActivity.AlertDialogCallback getCancelUpgrade = new BaseActivity.AlertDialogCallback() {

		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// user select yes in AlertDialog, then only user can possible to cancel upgrade process
			getRMFUnleashedCancelUpgradeRequest();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) {}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {
		}
	};

	/**
	 * Used by the Retry button confirmation, the download error dialog and the no-internet dialog;
	 * Yes restarts the connectivity check and the download request.
	 */
	private final BaseActivity.AlertDialogCallback getUpgradeDownloadFirmwareCallback = new BaseActivity.AlertDialogCallback() {

		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// User retry again
			checkInternetConnectivityAndUpgradeDownloadFirmware();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) { }

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {
		}
	};

	/**
	 * Yes on the reboot confirmation marks the flow as a reboot, so the apply success callback
	 * takes its isReboot branch, dismisses the progress dialog, resets the flag and opens the
	 * timer screen.
	 */
	private final BaseActivity.AlertDialogCallback getUpgradeAPReboot = new BaseActivity.AlertDialogCallback() {

		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// Apply the upgrade when the user instructs to reboot AP
			isReboot = true;
			showProgressDialog(getString(R.string.ap_reboot_initiate));
			getRMFUnleashedApplyGradeRequest();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) { }

		@Override
		public void neutralCallback(DialogInterface dialog, int id) { }
	};
	
	/**
	 * Shown by decideTitleMessage when no AP has a known status; that branch pauses polling first,
	 * so Retry must clear the pause before requesting again.
	 */
	private final BaseActivity.AlertDialogCallback getNoUpgradeProgressCallback = new BaseActivity.AlertDialogCallback() {

		@Override
		public void positiveCallback(DialogInterface dialog, int id) {
			// Retry again getUnleashedGetUpgradeProgressRequest
			isTimerNeedToPaush = false;
			getUnleashedGetUpgradeProgressRequest();
		}

		@Override
		public void negativeCallback(DialogInterface dialog, int id) {
			stopTimer();
			finish();

		}

		@Override
		public void neutralCallback(DialogInterface dialog, int id) {  }


	};
	

	@Override
	protected void onResume() {
		super.onResume();
		updateObserver();
	}
	

	/**
	 * The timer is stopped here as well, so polling ends however the activity is destroyed,
	 * including by back navigation.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
	}

	private void getUnleashedGetUpgradeProgressRequest() {

		if(RMFWiFiManagerController.getInstance().isOnline(this)){
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				upgradeRequest();
			} else {
				// Checking the unleashed rest api invocation is wifi mode (local mode or Socail login mode)
				isUnleashedResolvedIP(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResovlable) {
						if(isResovlable)
							upgradeRequest();
						else {
							// In any case if the unleashed is not reachable then ask the user to retry
							showError();
						}
					}
				}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
			}
		} else {
			// Wrapped in runOnUiThread because this method is usually called from the Timer thread
			// and the dialog must be built on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showErrorDialog(getString(R.string.internetConnectivityError));
				}
			});
		}
	}


	/**
	 * Sends one status request. On success it stores the list, clears the first-time flag, and
	 * either asks about unsupported APs or refreshes the adapter and title; on error it only
	 * raises a dialog before the first success.
	 */
	private void upgradeRequest() {


		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				// After one success, errors are ignored so a single failed poll mid-upgrade does
				// not interrupt the screen; the next tick tries again.
				if (firstTimeUploadProgressStatus) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message = getResources().getString(R.string.upgrade_progress_status_api_error);
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getUnleashedGetUpgradeProgressCallback, new String[] {
									getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
						}
					});
				}
			}
		};

		// Success handler; a null response still dismisses the progress dialog and clears the
		// first-time flag, but leaves the adapter and title untouched.
		RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPUpgradeStatus>> success = new RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPUpgradeStatus>>() {
			@Override
			public void onResponse(final ArrayList<RMFUnleashedAPUpgradeStatus> response) {
				dismissProgressIndicator();
				firstTimeUploadProgressStatus = false;
				// Must happen before decideTitleMessage, which reads statusList rather than the
				// response argument.
				statusList = response;
				if(response!=null){
					
					String []versionParts=null;
					// Only a version containing a dot is split; "200.8.10" gives ["200", "8",
					// "10"], while null or "200" leaves versionParts null and the check below is
					// skipped.
					if (applyVersion != null && applyVersion.trim().contains(".")) {
						try{
						versionParts = applyVersion.trim().split("\\.");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					// IF AP Selected Version Major is 200 and minor version big than == 8 then need to show wave ap unsupported dialog
					if (versionParts!= null && versionParts.length >= 2 
							&& (Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) >= 8)
							&& (checkIfWaveAP(response) && !isWaveApDialogOpted)) {
						// Polling is held while the question is open, and the adapter and title
						// are not updated until the user answers Yes.
						isTimerNeedToPaush=true;

						// Wave AP is not supported; the user chooses to continue or to terminate the firmware upgrade flow.
						showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getResources().getString(R.string.wave_ap_not_supported), new AlertDialogCallback() {
							
							@Override
							public void positiveCallback(DialogInterface dialog, int id) {
								// Yes records the answer so later polls skip this dialog, then
								// applies the response that triggered it.
								isTimerNeedToPaush=false;
								isWaveApDialogOpted =true;
								decideTitleMessage();
								adapter.setList(response);
								adapter.notifyDataSetChanged();
							}
							
							@Override
							public void negativeCallback(DialogInterface dialog, int id) {
								// No ends the flow: polling stops and the screen closes without
								// any cancel request to the controller.
								isTimerNeedToPaush=false;
								isWaveApDialogOpted =false;
								stopTimer();
								finish();
							}
							
							@Override
							public void neutralCallback(DialogInterface dialog, int id) {
							}
						}, new String[] {getString(R.string.yes_label),
								   getString(R.string.no_label) });
					} else {
						// Normal path: clears any pause left by an earlier dialog, then updates
						// the title, buttons and list for this response.
						isTimerNeedToPaush=false;
						decideTitleMessage();
						adapter.setList(response);
						adapter.notifyDataSetChanged();
					}
				}
			}
		};

		// The response is handled through the two callbacks above; resolveHandler is passed
		// through to the plugin singleton.
		RMFUnleashedGetUpgradeProgressRequest request = new RMFUnleashedGetUpgradeProgressRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedGetUpgradeProgressRequest(request, this);
	}

	/**
	 * Handles an unresolved controller host during polling: polling pauses until the user answers,
	 * Retry resumes and polls at once, Cancel only resumes so the next timer tick tries again.
	 */
	private void showError() {
		isTimerNeedToPaush = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getString(R.string.unleashed_not_reachable_make_sure),
						new AlertDialogCallback() {

					@Override
					public void positiveCallback(DialogInterface dialog, int id) {
						// Retry again
						isTimerNeedToPaush = false;
						getUnleashedGetUpgradeProgressRequest();
					}

					@Override
					public void negativeCallback(DialogInterface dialog, int id) {
						isTimerNeedToPaush = false;
					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {
					}
				}, false, new String[] { getString(R.string.retry_label), getString(R.string.cancel)});
			}
		});
	}

	/**
	 * Returns true as soon as any non-null entry has a product string equal, ignoring case, to the
	 * literal "zf7752"; an empty list, null entries and null product values all count as no match.
	 */
	private boolean checkIfWaveAP(ArrayList<RMFUnleashedAPUpgradeStatus> response) {
		if(response.size()>0){
			for(int i=0;i<response.size();i++){
				if(response.get(i)!=null && response.get(i).getBr2Product()!=null && 
						response.get(i).getBr2Product().equalsIgnoreCase("zf7752")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sends the apply-upgrade request. On success the next screen depends on two flags:
	 * auto-reboot without a manual reboot forwards after 2 s, a manual reboot (isReboot) forwards
	 * after 2 s and resets the flag, and with both false nothing happens. On error a retry dialog
	 * is shown.
	 */
	private void getRMFUnleashedApplyGradeRequest() {

		// The retry button of this dialog sets rebootActionFlag to true before resending, via
		// getUnleashedApplyGrade.
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				String message = getResources().getString(R.string.upgrade_apply_error_api);
				showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getUnleashedApplyGrade, new String[] {
						getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
			}
		};

		RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
			@Override
			public void onResponse(final String response) {
				if (response != null) {
					// Both branches wait 2000 ms through the main-thread handler before opening
					// FirmwareUpgradeTimerScreen; the two conditions cannot both hold, so at most
					// one navigation is posted per response.
					if(rebootActionFlag && !isReboot){
						// Forward request to FirmwareUpgradeTimerScreen activity and finish the current activity
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
								startActivity(intent);
								stopTimer();
								finish();
							}
						}, 2000);
					}
					if(isReboot){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Forward the reboot apply grade request, if success the reboot, then linkup the last activity to FirmwareUpgradeTimerScreen
								dismissProgressIndicator();
								Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
								startActivity(intent);
								stopTimer();
								// Cleared before finishing so a later apply response does not take
								// the reboot branch again.
								isReboot = false;
								finish();
							}
						}, 2000);
					}
				}
			}
		};

		RMFUnleashedApplyGradeRequest request = new RMFUnleashedApplyGradeRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedApplyGradeRequest(request, this);
	}

	/**
	 * Asks the controller to download and apply applyVersion, passing rebootActionFlag as the
	 * auto-reboot choice. Success only dismisses the progress dialog; the new state reaches the
	 * screen through the next status poll.
	 */
	private void getUnleashedUpgradeCommandWithAutoRebootRequest() {
		
		if(RMFWiFiManagerController.getInstance().isOnline(this)){
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				// The same request is built in both branches; the non-social branch differs only
				// in waiting for the host to resolve first.
				showProgressDialog(getResources().getString(R.string.upgrade_downloading_firmware),true);

				RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						String message = getResources().getString(R.string.upgrade_download_api_error);
						showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getUpgradeDownloadFirmwareCallback, new String[] {
								getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
					}
					
				};

				RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
					@Override
					public void onResponse(final String response) {
						dismissProgressIndicator();

					}
				};

				RMFUnleashedUpgradeCommandWithAutoRebootRequest request = new RMFUnleashedUpgradeCommandWithAutoRebootRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), applyVersion, rebootActionFlag);
				RMFWlanPlugin.getInstance(resolveHandler).unleashedUpgradeCommandWithAutoRebootRequest(request, this);
				
			} else {
				// Checking the unleashed rest api invocation is wifi mode (local mode or Socail login mode)
				isUnleashedResolvedIP(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResolved) {
						if(isResolved){
							showProgressDialog(getResources().getString(R.string.upgrade_downloading_firmware),true);

							RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
								@Override
								public void onErrorResponse(RMFError error) {
									dismissProgressIndicator();
									String message = getResources().getString(R.string.upgrade_download_api_error);
									showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getUpgradeDownloadFirmwareCallback, new String[] {
											getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
								}
								
							};

							RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
								@Override
								public void onResponse(final String response) {
									dismissProgressIndicator();
								}
							};

							RMFUnleashedUpgradeCommandWithAutoRebootRequest request = new RMFUnleashedUpgradeCommandWithAutoRebootRequest(FirmwareUpgradeApplyActivity.this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), applyVersion, rebootActionFlag);
							RMFWlanPlugin.getInstance(resolveHandler).unleashedUpgradeCommandWithAutoRebootRequest(request, FirmwareUpgradeApplyActivity.this);

						} else {
							// Unreachable controller: only the neutral callback finishes the
							// screen; the positive and negative ones do nothing.
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getString(R.string.unleashed_not_reachable_make_sure), new AlertDialogCallback() {
								@Override
								public void positiveCallback(DialogInterface dialog, int id) {}
								@Override
								public void negativeCallback(DialogInterface dialog, int id) {}
								@Override
								public void neutralCallback(DialogInterface dialog, int id) {
									finish();
								}
							}, new String[] { getString(R.string.ok_button_label) });
						}
					}
				}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
			}
		} else {
			// Offline here shows the not-reachable message with an OK button rather than the
			// internet-connectivity dialog used by the other request methods.
			showMessageAlert(this, null, getString(R.string.unleashed_not_reachable_make_sure), new AlertDialogCallback() {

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
			}, new String[] { getString(R.string.ok_button_label)});
		}

	}

	/**
	 * Sends the cancel-upgrade request after the user confirms exit. Success stops polling and
	 * closes the screen; failure offers a retry through getCancelUpgrade, which calls this method
	 * again. The offline and unreachable paths mirror the other request methods.
	 */
	private void getRMFUnleashedCancelUpgradeRequest() {

		if(RMFWiFiManagerController.getInstance().isOnline(this)){
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				showProgressDialog(getResources().getString(R.string.upgrade_firware_cancel),true);
				RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						String message = getResources().getString(R.string.upgrade_cancel_error_api);
						showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getCancelUpgrade, new String[] {
								getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
					}
				};

				// Polling is stopped before finishing so no further tick fires a status request
				// for a cancelled upgrade.
				RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
					@Override
					public void onResponse(final String response) {
						dismissProgressIndicator();
						stopTimer();
						finish();
					}
				};

				RMFUnleashedCancelUpgradeRequest request = new RMFUnleashedCancelUpgradeRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
				RMFWlanPlugin.getInstance(resolveHandler).unleashedCancelUpgradeRequest(request, this);
			} else {
				// Checking the unleashed rest api invocation is wifi mode (local mode or Socail login mode)
				isUnleashedResolvedIP(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResolved) {
						if(isResolved) {
							showProgressDialog(getResources().getString(R.string.upgrade_firware_cancel),true);
							RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
								@Override
								public void onErrorResponse(RMFError error) {
									dismissProgressIndicator();
									String message = getResources().getString(R.string.upgrade_cancel_error_api);
									showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getCancelUpgrade, new String[] {
											getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
								}
							};

							RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
								@Override
								public void onResponse(final String response) {
									dismissProgressIndicator();
									stopTimer();
									finish();
								}
							};

							RMFUnleashedCancelUpgradeRequest request = new RMFUnleashedCancelUpgradeRequest(FirmwareUpgradeApplyActivity.this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
							RMFWlanPlugin.getInstance(resolveHandler).unleashedCancelUpgradeRequest(request, FirmwareUpgradeApplyActivity.this);
						} else {
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getString(R.string.unleashed_not_reachable_make_sure), new AlertDialogCallback() {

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
							}, new String[] { getString(R.string.ok_button_label)});
						}
					}
				}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
			}
		} else {
			showErrorDialog(getString(R.string.internetConnectivityError));
		}
	}

	/**
	 * Sends a reboot request for the master AP whose identifier is read from preferences. Success
	 * and failure both end the same way: dismiss the progress dialog, open
	 * FirmwareUpgradeTimerScreen, stop polling and finish.
	 */
	private void apRebootRequest() {

		if(RMFWiFiManagerController.getInstance().isOnline(this)){
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				showProgressDialog(getString(R.string.ap_reboot_initiate),true);
				String apMasterMac = UnleashedPreferenceManager.getInstance().getApMaster();
				// On failure the flow still forwards to the timer screen, so a reboot error never
				// leaves the user on this screen.
				RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						// On unsucessfull, as usual naviagate to timer screen itself
						Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
						startActivity(intent);
						stopTimer();
						finish();
					}
				};

				RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
					@Override
					public void onResponse(final RMFUnleashedAPModel response) {
						dismissProgressIndicator();
						Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
						startActivity(intent);
						stopTimer();
						finish();
					}
				};

				RMFUnleashedAPRebootRequest request = new RMFUnleashedAPRebootRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), apMasterMac);
				RMFWlanPlugin.getInstance(resolveHandler).unleashedAPRebootRequest(request, this);
			} else {
				// Checking the unleashed rest api invocation is wifi mode (local mode or Socail login mode)
				isUnleashedResolvedIP(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResolved) {
						if(isResolved){
							showProgressDialog(getString(R.string.ap_reboot_initiate),true);
							String apMasterMac = UnleashedPreferenceManager.getInstance().getApMaster();
							RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
								@Override
								public void onErrorResponse(RMFError error) {
									dismissProgressIndicator();
									// On unsucessfull, as usual naviagate to timer screen itself
									Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
									startActivity(intent);
									stopTimer();
									finish();
								}
							};

							RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
								@Override
								public void onResponse(final RMFUnleashedAPModel response) {
									dismissProgressIndicator();
									Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
									startActivity(intent);
									stopTimer();
									finish();
								}
							};

							RMFUnleashedAPRebootRequest request = new RMFUnleashedAPRebootRequest(FirmwareUpgradeApplyActivity.this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), apMasterMac);
							RMFWlanPlugin.getInstance(resolveHandler).unleashedAPRebootRequest(request, FirmwareUpgradeApplyActivity.this);

						} else {
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getString(R.string.unleashed_not_reachable_make_sure), new AlertDialogCallback() {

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
							}, new String[] { getString(R.string.ok_button_label)});
						}
					}
				}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
			}
		} else {
			showErrorDialog(getString(R.string.internetConnectivityError));
		}

	}

	/**
	 * Gatekeeper for the download retry: checks that the device is online and the controller
	 * reachable (or social login is used) before the internet check in
	 * checkConnectedAndDownloadFirmware.
	 */
	protected void checkInternetConnectivityAndUpgradeDownloadFirmware() {
		
		if(RMFWiFiManagerController.getInstance().isOnline(this)){
			if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				checkConnectedAndDownloadFirmware();

			} else {
				// Checking the unleashed rest api invocation is wifi mode (local mode or Socail login mode)
				isUnleashedResolvedIP(new OnResolvecallback() {
					@Override
					public void onCallback(boolean isResolved) {
						if(isResolved){
							checkConnectedAndDownloadFirmware();
						} else {
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, getString(R.string.unleashed_not_reachable_make_sure), new AlertDialogCallback() {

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
							}, new String[] { getString(R.string.ok_button_label)});
						}
					}
				}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));

			}
		} else {
			// Offline uses the download-specific no-internet message, not the general connectivity
			// error.
			showErrorDialog(getString(R.string.upgrade_download_no_internet));
		}
	}

	/**
	 * Runs the blocking DNS check on a new thread, then returns to the main thread to show either
	 * a retry dialog or the download request. Each call starts a fresh thread.
	 */
	private void checkConnectedAndDownloadFirmware() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// isConnected blocks on a network lookup, so it must stay off the main thread.
				final boolean connected = isConnected(FirmwareUpgradeApplyActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!connected) {
							String message = getResources().getString(R.string.upgrade_download_no_internet);
							showMessageAlert(FirmwareUpgradeApplyActivity.this, null, message, getUpgradeDownloadFirmwareCallback, new String[] {
									getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
						} else {
							// The progress dialog is shown here and shown again inside
							// getUnleashedUpgradeCommandWithAutoRebootRequest before the request
							// goes out.
							showProgressDialog(getResources().getString(R.string.upgrade_downloading_firmware),true);
							getUnleashedUpgradeCommandWithAutoRebootRequest();
						}
					}
				});
			}
		}).start();
	}

	public static boolean isConnected(Context context) {
		boolean isConnect = false;
		try {
			// The thread policy is widened to permit everything so the blocking lookup below is
			// allowed on the calling thread, a worker thread of checkConnectedAndDownloadFirmware.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			InetAddress ipAddr;
			// Blocks until the resolver answers or gives up; a host that cannot be resolved throws
			// UnknownHostException and is caught below.
			ipAddr = InetAddress.getByName("www.google.com");
			isConnect = !ipAddr.toString().equals("");
		} catch (UnknownHostException e) {
			return isConnect;
		}

		return isConnect;
	}

	/**
	 * Counts AP statuses and sets labels and button layouts for one of seven states, chosen by
	 * priority: any downloading/flashing, then any failure, then any upgraded, then downloaded,
	 * dispatching, rebooting, and finally none known. For three APs reporting DOWNLOADED,
	 * ACTIVE_UPGRADED and UPGRADE_FAIL, the failure wins and the retry layout is shown.
	 */
	private void decideTitleMessage() {

		int upgradeFail = 0;
		int downloading = 0;
		int upgraded = 0;
		int upgradeSucessCount = 0;
		int downloaded = 0;
		int upgradeDispatching = 0;
		int rebboting = 0;

		// Null entries and entries with a null status are skipped but still count toward
		// statusList.size(); statuses not listed below count nowhere.
		if (statusList != null && statusList.size()  > 0) {
			for (int i=0; i<statusList.size(); i++) {
				RMFUnleashedAPUpgradeStatus statusObj = statusList.get(i);
				if(statusObj!= null && statusObj.getUpgradeStatus() != null){
					// DOWNLOADING and FLASHING share one counter, so either one puts the screen in
					// the downloading state.
					if (statusObj.getUpgradeStatus().equalsIgnoreCase("DOWNLOADING") || statusObj.getUpgradeStatus().equalsIgnoreCase("FLASHING" )) {
						downloading += 1;
					} else {
						if (statusObj.getUpgradeStatus().equalsIgnoreCase("ACTIVE_UPGRADED") || statusObj.getUpgradeStatus().equalsIgnoreCase("BACKUP_UPGRADED")) {
							upgradeSucessCount += 1;
							upgraded += 1;
						} else {
							if (statusObj.getUpgradeStatus().equalsIgnoreCase("UPGRADE_FAIL" )) {
								upgradeFail += 1;
							} else {
								if (statusObj.getUpgradeStatus().equalsIgnoreCase("DOWNLOADED")) {
									downloaded += 1;
								} else {
									if (statusObj.getUpgradeStatus().equalsIgnoreCase("UPGRADE_DISPATCHING")) {
										upgradeDispatching += 1;
									} else {
										if (statusObj.getUpgradeStatus().equalsIgnoreCase("REBOOTING")) {
											rebboting += 1;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Each state sets the visibility of all five layouts, so no button from an earlier state
		// stays visible after a poll changes state.
		if (downloading > 0) {
			text_label_1.setText(getResources().getString(R.string.upgrade_apply_downloading));
			text_label_2.setVisibility(View.GONE);
			hand_layout.setVisibility(View.GONE);
			upgrade_retry_button_layout.setVisibility(View.GONE);
			upgrade_apply_exit_button_layout.setVisibility(View.VISIBLE);
			upgrade_reboot_layout.setVisibility(View.GONE);
			upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
		} else {
			// A failure outranks every state except downloading, so one failed AP shows the retry
			// button even if all others are upgraded.
			if (upgradeFail > 0) { //retry
				text_label_1.setText(getResources().getString(R.string.upgrade_apply_failed_1));
				text_label_1.setTextColor(getResources().getColor(R.color.text_light_red));
				text_label_2.setText(getResources().getString(R.string.upgrade_apply_failed_2));
				text_label_2.setTextColor(getResources().getColor(R.color.text_light_red));
				text_label_2.setVisibility(View.VISIBLE);
				hand_layout.setVisibility(View.GONE);
				upgrade_retry_button_layout.setVisibility(View.VISIBLE);
				upgrade_apply_exit_button_layout.setVisibility(View.GONE);
				upgrade_reboot_layout.setVisibility(View.GONE);
				upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
			} else {
				// Both upgraded counters count ACTIVE_UPGRADED and BACKUP_UPGRADED. The hand
				// message appears only when every list entry is upgraded; with auto-reboot no
				// buttons are shown, otherwise the Reboot / Reboot Later pair is.
				if (upgraded > 0) { //reboot
					text_label_1.setText(getResources().getString(R.string.upgrade_apply_done));
					text_label_2.setVisibility(View.GONE);
					// Bold is set only here and never reset, so the label stays bold if a later
					// poll moves to another state.
					text_label_1.setTypeface(Typeface.DEFAULT_BOLD);
					hand_layout.setVisibility(View.GONE);
					// Because null entries count in size(), four entries with one null and three
					// upgraded give 3 != 4, so the hand message and the forwarding below do not
					// happen.
					if (upgradeSucessCount == statusList.size()) {
						hand_layout.setVisibility(View.VISIBLE);
						if (rebootActionFlag) {
							hand_text.setText(getResources().getString(R.string.upgrade_apply_upgraded_auto_reboot));
						} else {
							hand_text.setText(getResources().getString(R.string.upgrade_apply_upgraded));
						}
					}

					if (rebootActionFlag) {
						upgrade_retry_button_layout.setVisibility(View.GONE);
						upgrade_apply_exit_button_layout.setVisibility(View.GONE);
						upgrade_reboot_layout.setVisibility(View.GONE);
						upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
					} else {
						upgrade_retry_button_layout.setVisibility(View.GONE);
						upgrade_apply_exit_button_layout.setVisibility(View.GONE);
						upgrade_reboot_layout.setVisibility(View.VISIBLE);
						upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
					}

					// When every entry is upgraded, the one-time flag below makes sure the
					// follow-up action runs once even though each poll reaches this point again.
					if(upgraded == statusList.size()){
						if(!sendApplyCommandOnce){
							sendApplyCommandOnce=true;
							if(rebootActionFlag){
	
								// A delay of 0 still posts a separate message on the main-thread
								// handler, so navigation runs after the current success callback
								// returns.
								handler.postDelayed( new Runnable() {
							        @Override
							        public void run() {
										Intent intent = new Intent(FirmwareUpgradeApplyActivity.this, FirmwareUpgradeTimerScreen.class);
										startActivity(intent);
										stopTimer();
										finish();
							        }
							    }, 0);
	
							} else if(rebootActionFlag){
								getRMFUnleashedApplyGradeRequest();
							}
						}
					}
				} else {
					// Reached only when no AP is downloading, failed or upgraded; the exit button
					// stays available so the user can still cancel.
					if (downloaded > 0) {
						text_label_1.setText(getResources().getString(R.string.upgrade_apply_downloaded));
						text_label_2.setVisibility(View.GONE);
						hand_layout.setVisibility(View.GONE);
						upgrade_retry_button_layout.setVisibility(View.GONE);
						upgrade_apply_exit_button_layout.setVisibility(View.VISIBLE);
						upgrade_reboot_layout.setVisibility(View.GONE);
						upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);

					} else {
						if (upgradeDispatching > 0) {
							text_label_1.setText(getResources().getString(R.string.upgrade_apply_upgrading));
							text_label_2.setVisibility(View.GONE);
							hand_layout.setVisibility(View.GONE);
							upgrade_retry_button_layout.setVisibility(View.GONE);
							upgrade_apply_exit_button_layout.setVisibility(View.VISIBLE);
							upgrade_reboot_layout.setVisibility(View.GONE);
							upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
						} else {
							if (rebboting > 0) {
								text_label_1.setText(getResources().getString(R.string.upgrade_apply_rebooting));
								text_label_2.setVisibility(View.GONE);
								hand_layout.setVisibility(View.GONE);
								upgrade_retry_button_layout.setVisibility(View.GONE);
								upgrade_apply_exit_button_layout.setVisibility(View.VISIBLE);
								upgrade_reboot_layout.setVisibility(View.GONE);
								upgrade_apply_exit_ok_button_layout.setVisibility(View.GONE);
							} else {
								// No AP reports a known status: the OK-only layout is shown,
								// polling is paused and a Retry/Cancel dialog is raised through
								// getNoUpgradeProgressCallback.
								text_label_1.setText(getResources().getString(R.string.unleashed_status_unavailable_title));
								text_label_2.setVisibility(View.GONE);
								hand_layout.setVisibility(View.GONE);
								upgrade_retry_button_layout.setVisibility(View.GONE);
								upgrade_apply_exit_button_layout.setVisibility(View.GONE);
								upgrade_reboot_layout.setVisibility(View.GONE);
								upgrade_apply_exit_ok_button_layout.setVisibility(View.VISIBLE);
								String unleashed_status_unavialbale_error_message = getResources().getString(R.string.unleashed_status_unavialbale_error_message);
								// Without this pause every tick would land here again and raise
								// another dialog while one is already open.
								isTimerNeedToPaush = true;
								showMessageAlert(FirmwareUpgradeApplyActivity.this, null, unleashed_status_unavialbale_error_message, getNoUpgradeProgressCallback, false, new String[] {
										getString(R.string.retry_label), getString(R.string.cancel_workflow_label) });
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Button taps only open confirmations; the actual request or exit happens in the matching
	 * dialog callback, except the OK button, which finishes at once.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// This exit button and upgrade_apply_exit_button below show the same cancel
			// confirmation.
			case R.id.upgrade_apply_exit:{
				String messageCancel  = getResources().getString(R.string.upgrade_cancel);
				showMessageAlert(this, null, messageCancel, getCancelUpgrade, new String[] { 
						getString(R.string.yes_label),
						getString(R.string.no_label) });
			}
			break;

			// Retry after a failure: Yes goes through the reachability and internet checks before
			// the download request is sent again.
			case R.id.upgrade_apply_retry:{
				String message = getResources().getString(R.string.upgrade_ask);
				showMessageAlert(this, null, message, getUpgradeDownloadFirmwareCallback, new String[] { 
						getString(R.string.yes_label),
						getString(R.string.no_label) });
			}
			break;

			case R.id.upgrade_apply_exit_button:{
				String messageCancel  = getResources().getString(R.string.upgrade_cancel);
				showMessageAlert(this, null, messageCancel, getCancelUpgrade, new String[] { 
						getString(R.string.yes_label),
						getString(R.string.no_label) });
			}
			break;

			// The screen name and analytics event are recorded when the button is tapped, before
			// the user confirms.
			case R.id.upgrade_apply_reboot_later:{
				this.setScreenName("Upgrade Reboot");
				this.sendAnalyticsEvent("Upgrade", "User selected to Reboot Later", "User selected to Reboot Later");
				
				String messageLater  = getResources().getString(R.string.upgrade_later_reboot);
				showMessageAlert(this, null, messageLater, getRebootLater, new String[] { 
						getString(R.string.yes_label),
						getString(R.string.no_label) });
			}
			break;

			// Yes sets isReboot and sends the apply request, whose success path opens the timer
			// screen.
			case R.id.upgrade_apply_reboot:{
				String messageReboot  = getResources().getString(R.string.upgrade_sure_reboot);
				showMessageAlert(this, null, messageReboot, getUpgradeAPReboot, new String[] { 
						getString(R.string.yes_label),
						getString(R.string.no_label) });
			}
			break;

			// Leaves without stopping the timer here; onDestroy stops it.
			case R.id.upgrade_apply_exit_ok_button:{
				finish();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Required by AbsListView.OnScrollListener; no scroll state is handled.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Safe to call repeatedly: the null check skips work once the timer has been cancelled and
	 * cleared.
	 */
	private void stopTimer() {
		if(timer != null) {
			timer.cancel();//cancel the timer
			timer.purge();//Removes all cancelled tasks from this timer's task queue.
			// Cleared so later calls see the timer as stopped and skip the cancel.
			timer = null;
		}
	}

	/**
	 * Back is consumed and routed to onBackPressed; every other key returns false without reaching
	 * the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			onBackPressed();
			handled = true;
			break;
		}
		}
		return handled;
	}

	/**
	 * Closes the screen on back without a confirmation or cancel request; polling ends when
	 * onDestroy stops the timer.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dismissed so no progress dialog from an in-flight request stays attached to the closing
		// activity.
		this.dismissProgressIndicator();
		finish();
	}

}
