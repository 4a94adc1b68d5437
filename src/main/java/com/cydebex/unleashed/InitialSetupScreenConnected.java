/*
 * Drives the first step of setup while the phone is joined to the access point's configuration
 * network: it confirms that connection, reads the AP model and firmware version, and decides
 * whether setup may go on. Pressing start sends a system-info request, and on any error falls back
 * to an AP-wizard system-info request. Both store model and version in UnleashedPreferenceManager
 * and then run mBaasConditionHandler, which checks the version against two prefix lists kept in
 * preferences. A second panel offers voice-activated or custom install; the voice path first
 * obtains the record-audio permission and checks that the speaker is not muted. The base class
 * reports setup failure or progress back through the failure-listener callbacks, which swap
 * between the main layout and the retry layout.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoAPWizardModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoAPWizard;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.voiceRecognition.RMFTTS;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Initial setup screen shown while connected to the unleashed AP.
 * If the device is not connected to the unleashed AP then the
 * control passes to InitialSetupScreenDisconnected.
 */
public class InitialSetupScreenConnected extends BaseInitialSetup implements View.OnClickListener,BaseInitialSetupFailureListner {

	
	/**
	 * Created along with the activity and passed to RMFWlanPlugin.getInstance for both system-info
	 * requests.
	 */
	private final Handler handler = new Handler();
	private ImageView startButton;    
	/**
	 * Button labels for the upgrade prompt, passed to showMessageAlert in the order upgrade,
	 * later.
	 */
	private String UPGRADE_APP = "Upgrade App";
    private String LATER = "Later";
    private TextView retry_textview;
    private TextView tv_cancel;
	private RelativeLayout top_layout_conatiner, retry_layout;
	private LinearLayout middleLayout,voiceActivatedInstall,customInstall;
	private LinearLayout bottomLayout;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.connect_unleash_network);
		 tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		 retry_textview=(TextView)findViewById(R.id.retry_textview);
		 top_layout_conatiner=(RelativeLayout) findViewById(R.id.top_layout_conatiner);
		 retry_layout=(RelativeLayout) findViewById(R.id.retry_layout);

		 middleLayout = (LinearLayout) findViewById(R.id.middleLayout);
		 voiceActivatedInstall = (LinearLayout) findViewById(R.id.voiceActivatedInstall);
		 customInstall = (LinearLayout) findViewById(R.id.customInstall);
		 bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

		 tv_cancel.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 onCancelClick();
			 }
		 });

		 retry_textview.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 onRetryClick();
			 }
		 });

		 startButton = (ImageView)findViewById(R.id.startButton);

		 UnleashedPreferenceManager.InstallType type = UnleashedPreferenceManager.getInstance()
				 .getUnleashedInstallationType();

		 LinearLayout voiceInstal=(LinearLayout)findViewById(R.id.voice_activated_btn);
		 voiceInstal.setOnClickListener(this);

		 // The voice-install toggle is shown only for the TYPICAL install type; INVISIBLE still
		 // keeps its space in the layout.
		 if(type!= UnleashedPreferenceManager.InstallType.TYPICAL)
		 	voiceInstal.setVisibility(View.INVISIBLE);
		 else
			 voiceInstal.setVisibility(View.VISIBLE);
		 startButton.setOnClickListener(this);
		 // Registers this activity so the base class can call onFailure and onSetupInProgress.
		 setIntialSetupFailureListener(this);
	 }


	 @Override
	 protected void onResume() {
		 super.onResume();
		 // TTS is initialised on every resume so it is ready if voice-activated install is chosen
		 // later.
		 RMFTTS.getInstance().initializeTTS(getApplicationContext(),null);

		 boolean isConnected =UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);

		 // If the phone has left the configuration network, control moves to the disconnected
		 // screen and this one finishes, so it is not left on the back stack.
		 if(!isConnected) {
			 startActivity(new Intent(InitialSetupScreenConnected.this, InitialSetupScreenDisconnected.class));
			 finish();
		 }
	 }

	/**
	 * Fallback query, used only from the error path of systemInfoCommand. A failure here skips the
	 * version check and goes straight to checkForAvailability. A response with a null model or
	 * version only dismisses the progress indicator.
	 */
	private void systemInfoFromAPWizardRequest()
	{
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				checkForAvailability();
			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel>() {
			@Override
			public void onResponse(RMFUnleashedSystemInfoAPWizardModel response) {
				dismissProgressIndicator();
				if(response!=null && response.getApModel()!=null && response.getCurrentSoftwareVersion()!=null) {
					UnleashedPreferenceManager.getInstance().setAPModelNumber(response.getApModel());
					UnleashedPreferenceManager.getInstance().setAPVersionNumber(response.getCurrentSoftwareVersion());
					mBaasConditionHandler();
				}
			}
		};
		RMFUnleashedSystemInfoAPWizard request = new RMFUnleashedSystemInfoAPWizard(
				this,
				error,
				success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(handler).unleashedSysteInfoAPWizardRequest(request,this);
	}

	/**
	 * Stores model and version only when both are present, then runs the version check. A null
	 * response or a missing field shows the no-connection alert instead.
	 */
	protected void systemInfoSuccess(RMFUnleashedSystemInfoResponse response) {
		dismissProgressIndicator();
		if (response != null) {
			if (response.getModel() != null && response.getVersionNum() != null) {
				UnleashedPreferenceManager.getInstance().setAPModelNumber(response.getModel());
				UnleashedPreferenceManager.getInstance().setAPVersionNumber(response.getVersionNum());
				mBaasConditionHandler();
			} else {
				showFailureAlert();
			}
		} else {
			showFailureAlert();
		}
	}

	/**
	 * Shows the progress dialog before sending. The dialog is dismissed later by whichever
	 * callback path ends the request.
	 */
	private void systemInfoCommand() {
		showProgressDialog(getResources().getString(R.string.wifi_start_message));
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				if(error.getErrorStatusCode()==404)
				{
					systemInfoFromAPWizardRequest();
				}
				else
				{
					systemInfoFromAPWizardRequest();
				}
			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
			@Override
			public void onResponse(
					RMFUnleashedSystemInfoResponse response) {
				systemInfoSuccess(response);

			}
		};

		RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(
				this,
				error,
				success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request,this);
	}

	/**
	 * The dialog has only an OK button, and all three callbacks are empty, so it is purely
	 * informational.
	 */
	protected void showFailureAlert() {

		showOkDialogBuilder(getString(R.string.no_connection_Installation),new OnClickCallback() {
				@Override
				public void onYesClick() {

				}

				@Override
				public void onNoClick() {


				}

				@Override
				public void onOkClick() {

				}
			},"OK");
	}

	 @Override
	 public void onClick(final View v) {

		switch (v.getId()) {
			case R.id.startButton:
				systemInfoCommand();
				break;
			case R.id.voice_activated_btn:

				// Toggles the install-choice panel: when it is hidden it is opened and the arrow
				// points down; otherwise both panels are hidden and the arrow points up again.
				if (middleLayout.getVisibility() == View.GONE) {
					findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_down);
					showVoiceInstallDialog();
 				} else {
					middleLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);
				}
				break;
			default:
				break;
		}
	 }



	 /**
	  * Decides what follows from the stored firmware version. If the version matches neither list,
	  * the not-supported dialog is posted to the UI thread, since this can run from a network
	  * callback. A match in the supported list continues to checkForAvailability. A match only in
	  * the latest-app list asks the user to upgrade the app. A null version never matches, so it
	  * takes the not-supported path.
	  */
	 private void mBaasConditionHandler(){
			List<String> supportedaps = UnleashedPreferenceManager
					.getInstance().getSupportedaps();
			List<String> latestappsupportedaps = UnleashedPreferenceManager
					.getInstance().getLatestappsupportedaps();
			String apCurrentSoftwareVersion = UnleashedPreferenceManager
					.getInstance().getAPVersionNumber();
			if (!checkinList(supportedaps, apCurrentSoftwareVersion)
					&& !checkinList(latestappsupportedaps,
							apCurrentSoftwareVersion)) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

						showOkDialogBuilder(getString(R.string.ap_version_not_supported),
								new OnClickCallback() {
							@Override
							public void onYesClick() {

							}

							@Override
							public void onNoClick() {


							}

							@Override
							public void onOkClick() {

							}
						},"OK");
					}
				});

				
			} else if (checkinList(supportedaps, apCurrentSoftwareVersion)) {
				checkForAvailability();
			} else if (!checkinList(supportedaps, apCurrentSoftwareVersion)
					&& checkinList(latestappsupportedaps,
							apCurrentSoftwareVersion)) {
				// Clears the update-alert flag before showing the upgrade prompt.
				UnleashedPreferenceManager.getInstance().setisUpdateAlertShown(false);
				showMessageAlert(this, null, getResources().getString(R.string.not_supported_ver), new AlertDialogCallback() {
					@Override
					public void positiveCallback(DialogInterface dialog, int id) {
						// Only the upgrade button acts; choosing later leaves the screen as it is.
						openMarketURL();
					}
					@Override
					public void negativeCallback(DialogInterface dialog, int id) {

					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {

					}
				}, new String[] {UPGRADE_APP, LATER });
			} else {
				showOkDialogBuilder(getString(R.string.no_connection_Installation), new OnClickCallback() {
						@Override
						public void onYesClick() {

						}

						@Override
						public void onNoClick() {


						}

						@Override
						public void onOkClick() {

						}
					}, "OK");
			}
		}
	 
	 private boolean checkinList(List<String> list,String toCheck){
			boolean toCheckAp = false;
			if(list==null||toCheck==null){
				return toCheckAp;
			}
			for(int i=0;i<list.size();i++){
				if(toCheck.startsWith(list.get(i))){
					toCheckAp = true;
					break;
				}
			}
			return toCheckAp;
		}

	 /**
	  * Opens the app's store listing through ACTION_VIEW. When no activity can handle the intent,
	  * the ActivityNotFoundException is logged rather than thrown.
	  */
	 private void openMarketURL() {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.cydebex.unleashed")));
			} catch (ActivityNotFoundException anfe) {
				RMFLogger.getInstance().error("" + anfe);
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.cydebex.unleashed")));
				} catch (ActivityNotFoundException e) {
					RMFLogger.getInstance().error("" + e);
				}
			}
		}


	@Override
	public void onFailure() {
		manageViewVisibilty(true);

	}

	@Override
	public void onSetupInProgress() {
		manageViewVisibilty(false);
	}

	/**
	 * true shows the retry alert and replaces the main container with the retry layout; false
	 * restores the main container.
	 */
	private void manageViewVisibilty(boolean isFailureNeedToVisible)
	{
		if(isFailureNeedToVisible)
		{
			String message = getResources().getString(R.string.retry_msg_1);
			showMessageAlert(InitialSetupScreenConnected.this, null, message, new AlertDialogCallback() {

				@Override
				public void positiveCallback(DialogInterface dialog, int id) {

				}

				@Override
				public void negativeCallback(DialogInterface dialog, int id) {


				}

				@Override
				public void neutralCallback(DialogInterface dialog, int id) {
					// Only the neutral callback acts, moving to the dashboard; the positive and
					// negative ones do nothing.
					moveToDashboard();
				}
			}, new String[] {"OK"});
			retry_layout.setVisibility(View.VISIBLE);
			top_layout_conatiner.setVisibility(View.GONE);
		}
		else {
			retry_layout.setVisibility(View.GONE);
			top_layout_conatiner.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Opens the choice panel and wires its two options each time it is shown; setting the
	 * listeners again simply replaces the previous ones.
	 */
	public void showVoiceInstallDialog(){
		middleLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);

		voiceActivatedInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkAudioPermission();
			}
		});

		customInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					handleCustomInstalOnClick();

			}
		});
	}

	/**
	 * Starts the custom-install activity and collapses the choice panel behind it, so the panel is
	 * closed on return.
	 */
	public void handleCustomInstalOnClick(){
		startActivity(new Intent(InitialSetupScreenConnected.this,
				LennarCustomInstallUnleashed.class));
		middleLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);
	}

	/**
	 * Request code 1010 must match the case handled in onRequestPermissionsResult. When permission
	 * is already held, voice activation starts at once unless the speaker is muted, in which case
	 * the mute dialog is shown instead. The panel is collapsed in both cases.
	 */
	private void checkAudioPermission() {

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {

			// Permission is not granted, request it.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.RECORD_AUDIO},
					1010);
		} else {
			// Permission has already been granted
			if(!DeviceUtility.isDeviceSpeakerMute(this)) {
				showProgressDialog(getString(R.string.please_wait));
				launchVoiceActivation();
			}else{
				showSoundMuteDialog();
			}
			middleLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e("onRequestResult","onRequestPermissionsResult");
		// Only request code 1010, from checkAudioPermission, is handled; any other code is
		// ignored.
		switch (requestCode) {
			case 1010: {

				// an interrupted request delivers empty results
				if (permissions.length == 0 || grantResults.length == 0) {
					return;
				}

				// Only the first entry is examined, because the request asks for RECORD_AUDIO
				// alone.
				String permission = permissions[0];

				if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

					// user rejected the permission
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
					// A denial with no rationale to show means the system will not prompt again,
					// so the user is sent toward app settings. Otherwise a plain explanation
					// dialog is shown.
					if (! showRationale) {
						// user also checked "never ask again": point to the app settings
						handlePermissionNotGranted();
					} else {
						Log.e("not granted","if");

						showMessageAlert(this, null, "Mic permission is required for Voice Activated Install.", false, getString(R.string.ok_button_label));
					}
				} else {

					middleLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);

					// The progress dialog is shown before the mute check; the muted branch
					// dismisses it again before showing the mute dialog.
					showProgressDialog(getString(R.string.please_wait));
					if(!DeviceUtility.isDeviceSpeakerMute(this)) {
						// Launch is delayed by 500 ms and posted back to the UI thread, because
						// TimerTask runs on the timer's own thread. Cancelling inside run ends
						// that thread after this single run.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								InitialSetupScreenConnected.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										launchVoiceActivation();
									}
								});
							}
						}, 500);
					} else {
						dismissProgressIndicator();
						showSoundMuteDialog();
					}
				}
			}
		}

	}

	/**
	 * Shows a long snackbar whose Settings action opens the app's settings page. The text view is
	 * allowed up to three lines so the message is not cut off.
	 */
	protected void handlePermissionNotGranted() {
		Log.e("not granted","never ask clicked");
		Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content),
				"Mic permission is required for Voice Activated Install.",
				Snackbar.LENGTH_LONG)
				.setAction("Settings", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handleSnackBarClick();
					}
				});

		mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
		TextView mainTextView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
		mainTextView.setMaxLines(3);
		mSnackbar.show();


	}
	/**
	 * Opens the system app-details settings page for this package, addressed by a package: URI.
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
	 */
	protected void handleSnackBarClick() {
		Intent myAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
				Uri.parse("package:" + getPackageName()));
		myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
		myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myAppSettings);
	}

}
