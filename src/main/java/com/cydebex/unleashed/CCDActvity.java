/*
 * Runs a five-step diagnostic for the client whose MAC address comes in the launching intent.
 * After the user confirms, an initialization request returns a group id, and a Timer task posts a
 * monitor request every 5 seconds while isApiCallTimerStart is set. Each response goes to the
 * first step whose success flag is still false; that step redraws its icons and arms one shared
 * 60-second CountDownTimer that fails the run on expiry. Some error codes in responses open popups
 * that pause polling, and failing, restarting or leaving sends a stop request for the group id.
 * Logs are exported by two chained requests.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.CCDEventMonitorResponseModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDInitializationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDProgressMonitorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDStopRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateCCDRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.net.ntp.TimeStamp;

/**
 * Screen for one diagnostic run. Views, step flags and timers are all fields shared by the UI
 * thread, the Timer threads and the request callbacks, so each run resets them in the confirmation
 * popup before the initialization request is sent.
 */
public class CCDActvity extends BaseActivity {

    private TextView restart_btn, cancle_btn, view_debug_info_btn;
    private TextView error_title;
    private RelativeLayout authenticaitonStep, dummylayout;
    /**
     * mac comes from the intent and stays null when the extra is missing. name is the random
     * eight-letter string sent with the initialization and extend requests. responsetopassString
     * holds the text between the ccdevent tags of the latest monitor response and is passed to
     * both log requests.
     */
    private String mac, name, responsetopassString;
    /**
     * Gates the 5-second task: it is set when initialization or extension succeeds or the
     * session-timeout popup is confirmed, and cleared on failure, on success at step five, on
     * cancel and while a server popup is open.
     */
    private boolean isApiCallTimerStart;
    /**
     * apiCall5SecTimer drives the monitor polls and is rebuilt in onStart and after a restart;
     * toastTimer shows the progress toast every 10 seconds during a run.
     */
    private Timer apiCall5SecTimer, toastTimer;
    /**
     * The four arrays are indexed 0 to 4 for steps one to five, filled in getViews in that order.
     */
    private ProgressBar[] progressBars = new ProgressBar[5];
    private ImageView[] crossIcons = new ImageView[5];
    private ImageView[] greenTicks = new ImageView[5];
    private TextView[] errorMsgs = new TextView[5];
    /**
     * Null until an initialization succeeds; the stop requests send nothing while it is null, and
     * the extend request sends an empty string in its place.
     */
    private String ccdGroupID = null;
    /**
     * Each flag turns true once its step passes; the monitor callback only evaluates the first
     * flag that is still false, so steps are checked strictly in order.
     */
    private boolean isFirstStepSucessfull, isSecondStepSuccessfull, isThirdStepSuccessFull, isFourStepSuccesfull, isFifthStepSuccessfull;
    /**
     * The one step timer; null means none is running, which is what lets timerForStepProgress arm
     * a new one.
     */
    private CountDownTimer countDowntimer;
    /**
     * Set to "0" by step four when message 51 reports "0" and 52 to 54 are absent; read when step
     * four times out to choose the Authentication Timeout text. Cleared to "" on every successful
     * initialization.
     */
    private String statusCodeForMsgId51TimeOutcase;
    /**
     * Same as the field above, for message 41 reported "0" with 42 and 43 absent.
     */
    private String statusCodeForMsgId41TimeOutcase;
    /**
     * Time of the message 2 seen in step one, or of the newer one that caused the last rewind,
     * compared against the times of later message 2 entries.
     */
    private String timeStampOfMsgId2InStepOne;
    /**
     * These three record which groups of step-four messages (21-24, 41-43, 51-53) have reported
     * "0"; together they decide which closing message of each group must also be "0" for step four
     * to pass.
     */
    private boolean stepFourGroup21To24;
    private boolean stepFourGroup41To43;
    private boolean stepFourGroup51To53;
    /**
     * Once the step timer has expired this is true and every later monitor response is ignored
     * until the confirmation popup resets it for a new run.
     */
    boolean oneMinuteTimerFinish;
    /**
     * One dialog field is reused by every custom popup; each popup dismisses the one showing
     * before replacing it, so at most one is on screen.
     */
    private Dialog dialog;
    /**
     * True between onResume and onStop; the progress toast is shown only while it is set.
     */
    private boolean isActivityRunning;
    /**
     * True only after the second log request is sent; every other request clears it. notifyViews
     * uses it to show the log failure text for an unreachable-AP notification instead of the base
     * handling.
     */
    private boolean secondExportLogsCall;

    /**
     * Binds the views, greys out the restart and debug buttons, reads the MAC and asks for
     * confirmation; no request is sent until the user accepts the popup.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.acitivity_ccd);
        getViews();
        isRestartBtnNeedToEnable(false);

        // Without a non-null macAddress extra, mac stays null, so the initialization call and the
        // poll task send nothing.
        if (getIntent() != null && getIntent().hasExtra("macAddress") && getIntent().getStringExtra("macAddress") != null) {
            mac = getIntent().getStringExtra("macAddress");
            ((TextView) findViewById(R.id.mac_text)).setText(mac);
        }
        showSecondConfirmationPopup();
    }

    /**
     * Stops any poll timer left from before and creates a new one, so returning to the screen
     * never leaves two timers posting monitor requests. The new timer fires at once but only sends
     * once isApiCallTimerStart is set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stop5SecApiTimer();
        startAPICallWaitTimer();
    }

    /**
     * Clears every spinner, tick, cross and message from a previous run, then starts
     * initialization; with a null mac nothing is sent.
     */
    private void getFirstAPICALL() {
        hideAllImages();
        if (mac != null) {
            showProgressDialog(getString(R.string.please_wait));
            startCCDInitialzationAPI(mac);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateObserver comes from BaseActivity; isActivityRunning is set after it so the
        // progress toast shows again once the screen is visible.
        updateObserver();
        isActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityRunning = false;
    }

    /**
     * Enables or disables the restart and debug-info buttons together. For a social login the
     * debug button is shown only when the current AP version passes
     * Utils.isVersionGreaterThenEgualTo200_7 and hidden otherwise; for other logins it is only
     * recoloured and toggled.
     */
    private void isRestartBtnNeedToEnable(boolean isEnable) {
        if (!isEnable) {
            restart_btn.setBackgroundResource(R.drawable.shape_rectangle_grey_remove_ap);
            restart_btn.setEnabled(false);
            if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    view_debug_info_btn.setBackgroundResource(R.drawable.shape_rectangle_grey_remove_ap);
                    view_debug_info_btn.setEnabled(false);
                    view_debug_info_btn.setVisibility(View.VISIBLE);
                }else{
                    view_debug_info_btn.setVisibility(View.GONE);
                }
            } else {
                view_debug_info_btn.setBackgroundResource(R.drawable.shape_rectangle_grey_remove_ap);
                view_debug_info_btn.setEnabled(false);
            }
        } else {

            restart_btn.setBackgroundResource(R.drawable.blue_btn_bg);
            restart_btn.setEnabled(true);
            if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    view_debug_info_btn.setBackgroundResource(R.drawable.blue_btn_bg);
                    view_debug_info_btn.setEnabled(true);
                    view_debug_info_btn.setVisibility(View.VISIBLE);
                }else{
                    view_debug_info_btn.setVisibility(View.GONE);
                }
            } else {
                view_debug_info_btn.setBackgroundResource(R.drawable.blue_btn_bg);
                view_debug_info_btn.setEnabled(true);
            }
            // Enabling the buttons means the run has ended, so the progress toast stops here.
            stopToastShowingTimer();
        }
    }

    /**
     * Starts a run. Each start picks a new random name and clears the captured event text. On
     * success the returned group id is stored, step one's spinner shown, polling enabled and the
     * Cancel button and progress toast turned on; on error only the restart button is enabled
     * again.
     */
    private void startCCDInitialzationAPI(String mac) {
        name = getSaltString();
        responsetopassString = "";
        secondExportLogsCall = false;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                isRestartBtnNeedToEnable(true);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ccdGroupID ", "ccdGroupID" + response);
                // The group id is what the stop and extend requests later send.
                ccdGroupID = response;
                dismissProgressIndicator();
                showCurrentStepProgressIndicator(0);
                // Clearing these keeps a timeout code from a previous run from turning this run's
                // step-four timeout into Authentication Timeout.
                statusCodeForMsgId51TimeOutcase = "";
                statusCodeForMsgId41TimeOutcase = "";
                // Polling starts on the next 5-second tick rather than at once.
                isApiCallTimerStart = true;
                cancle_btn.setVisibility(View.VISIBLE);
                cancle_btn.setBackgroundColor(getResources().getColor(R.color.colorTextDarkGrey));
                cancle_btn.setEnabled(true);
                startToastShowingTimer();
            }
        };
        RMFUnleashedCCDInitializationRequest request = new RMFUnleashedCCDInitializationRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), name, mac);

        RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDInitialization(request, this);
    }

    /**
     * Sent from the Timer thread every 5 seconds. A failed poll arms the step timer for the step
     * whose spinner is visible, so a run whose polls all fail still ends after a minute. A
     * successful poll saves the event text and hands the response to the first unpassed step.
     */
    private void monitorCCDProcessAPI(String mac) {
        secondExportLogsCall = false;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                Log.e("STEPS MONITOR ", "ERROR");
                // The error path posts to the UI thread because it reads progress bar visibility
                // and may create the CountDownTimer.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first visible spinner marks the current step; if none is visible no
                        // timer is armed.
                        for (int i = 0; i < 5; i++) {
                            if (progressBars[i].getVisibility() == View.VISIBLE) {
                                timerForStepProgress(i);
                                break;
                            }
                        }
                    }
                });
            }
        };
        RMFAPIBaseResponse.SuccessCallback<CCDEventMonitorResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<CCDEventMonitorResponseModel>() {
            @Override
            public void onResponse(CCDEventMonitorResponseModel response) {
                String responseData = response.getdata();
                if (responseData != null) {
                    // For example, data "x<ccdevent>abc</ccdevent>" gives startIndex 1 and last
                    // 14; substring(1, 14) is "<ccdevent>abc" and the replace leaves "abc". If
                    // either tag is missing the previous value is kept.
                    int startIndex = responseData.indexOf("<ccdevent>");
                    int last = responseData.indexOf("</ccdevent>");
                    if (startIndex != -1 && last != -1) {
                        responsetopassString = responseData.substring(startIndex, last);
                        responsetopassString = responsetopassString.replaceAll("<ccdevent>", "");
                    }
                }

                // After the step timer has finished, responses no longer change any step.
                if (!oneMinuteTimerFinish) {
                    // Only one step is checked per response; when it passes, its flag becomes true
                    // and the next response goes to the following step.
                    if (!isFirstStepSucessfull) {
                        Log.e("STEPS Progress", "One ");
                        isFirstStepSucessfull = getStepOneStatus(response);
                    } else if (!isSecondStepSuccessfull) {
                        Log.e("STEPS Progress", "two");
                        isSecondStepSuccessfull = getStepTwoStatus(response);
                    } else if (!isThirdStepSuccessFull) {
                        Log.e("STEPS Progress", "three");
                        isThirdStepSuccessFull = getStepThreeStatus(response);
                    } else if (!isFourStepSuccesfull) {
                        Log.e("STEPS Progress", "four");
                        isFourStepSuccesfull = getStepFourStatus(response);
                    } else if (!isFifthStepSuccessfull) {
                        Log.e("STEPS Progress", "five");
                        isFifthStepSuccessfull = getStepFiveStatus(response);
                    }
                }
            }
        };

        RMFUnleashedCCDProgressMonitorRequest request = new RMFUnleashedCCDProgressMonitorRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), mac);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDProcessMonitor(request, this);
    }

    /**
     * Builds eight uppercase letters. nextFloat is in [0, 1), so the product with 26 truncates to
     * 0 to 25 and always indexes the string; for example 0.5 gives 13, which is "N".
     */
    private String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 8) {
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    /**
     * Looks up every view and wires the three buttons. The arrays are filled in step order so
     * index i always means step i + 1.
     */
    private void getViews() {

        restart_btn = (TextView) findViewById(R.id.restart_btn);
        cancle_btn = (TextView) findViewById(R.id.cancle_btn);
        view_debug_info_btn = (TextView) findViewById(R.id.view_debug_info_btn);
        error_title = (TextView) findViewById(R.id.error_title);
        authenticaitonStep = (RelativeLayout) findViewById(R.id.authenticaiton_step);
        dummylayout = (RelativeLayout) findViewById(R.id.dummylayout);

        errorMsgs[0] = (TextView) findViewById(R.id.error_msg_1);
        errorMsgs[1] = (TextView) findViewById(R.id.error_msg_2);
        errorMsgs[2] = (TextView) findViewById(R.id.error_msg_3);
        errorMsgs[3] = (TextView) findViewById(R.id.error_msg_4);
        errorMsgs[4] = (TextView) findViewById(R.id.error_msg_5);

        greenTicks[0] = (ImageView) findViewById(R.id.green_tick_1);
        greenTicks[1] = (ImageView) findViewById(R.id.green_tick_2);
        greenTicks[2] = (ImageView) findViewById(R.id.green_tick_3);
        greenTicks[3] = (ImageView) findViewById(R.id.green_tick_4);
        greenTicks[4] = (ImageView) findViewById(R.id.green_tick_5);

        crossIcons[0] = (ImageView) findViewById(R.id.cross_icon_1);
        crossIcons[1] = (ImageView) findViewById(R.id.cross_icon_2);
        crossIcons[2] = (ImageView) findViewById(R.id.cross_icon_3);
        crossIcons[3] = (ImageView) findViewById(R.id.cross_icon_4);
        crossIcons[4] = (ImageView) findViewById(R.id.cross_icon_5);

        progressBars[0] = (ProgressBar) findViewById(R.id.progress_bar_1);
        progressBars[1] = (ProgressBar) findViewById(R.id.progress_bar_2);
        progressBars[2] = (ProgressBar) findViewById(R.id.progress_bar_3);
        progressBars[3] = (ProgressBar) findViewById(R.id.progress_bar_4);
        progressBars[4] = (ProgressBar) findViewById(R.id.progress_bar_5);

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button reads "Cancel" during a run, which asks for confirmation first; after
                // step five it reads "Done", and any text other than "Cancel" finishes at once.
                if (cancle_btn.getText().equals("Cancel")) {
                    confirmStopTest();
                } else {
                    finish();
                }
            }
        });
        // Only social logins change visibility here, using the same version check as
        // isRestartBtnNeedToEnable; other logins keep the layout's visibility.
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                view_debug_info_btn.setVisibility(View.VISIBLE);
            else
                view_debug_info_btn.setVisibility(View.GONE);
        }

        view_debug_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Export needs storage access, so the log requests start only after the permission
             // check passes.
             checkStoragePermission();
            }
        });

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting first stops the current session. The confirmation popup reappears
                // once the stop is done, or at once if no session was started.
                if (RMFWiFiManagerController.getInstance().isOnline(CCDActvity.this)) {
                    showProgressDialog(getString(R.string.please_wait));
                    ccdStopRequest(true);
                    sendAnalyticsEvent("Client Connectivity Diagnostics", "CCD test restarted", "CCD test restarted");
                } else {
                    // When the AP is not reachable the current session is left as it is and
                    // nothing is stopped.
                    showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
                }

            }
        });
    }

    /**
     * Both read and write storage permissions must be granted to export; otherwise both are
     * requested with code 1010, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            getlogsInfo();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1010
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestResult", "onRequestPermissionsResult");
        if (requestCode == 1010) {
            // An interrupted request delivers empty arrays and changes nothing.
            if (permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            // Index 0 is read and index 1 is write, in the order they were requested; both must be
            // granted to continue with the export.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED && grantResults[1] != PackageManager.PERMISSION_DENIED) {
                getlogsInfo();
            } else {
                // A rationale is offered only when the first permission was denied without "never
                // ask again"; otherwise a Snackbar offers a Settings action that opens this app's
                // details screen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0])) {
                    Log.e("not granted", "if");
                    showMessageAlert(this, null, "Export requires Storage permission to create Troubleshooting Logs.", false, getString(R.string.ok_button_label));
                } else {
                    // user checked never ask again

                    Log.e("not granted", "never ask clicked");
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Export requires Storage permission to create Troubleshooting Logs.", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Build intent that displays the App settings screen.
                                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(myAppSettings);
                                }
                            });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    // The Snackbar's own text view is allowed three lines so the full permission
                    // message is visible.
                    final TextView textView = (TextView) mSnackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                    textView.setMaxLines(3);
                    mSnackbar.show();
                }
            }
        }
    }

    /**
     * Arms the 60-second step timer only when none exists, so repeated polls of the same step keep
     * the first deadline. A passing step calls stopTestDurationTimer, which nulls the field, so
     * the next step's first poll gets a fresh minute. Ticks only log.
     */
    private void timerForStepProgress(final int stepNofailed) {

        if (countDowntimer == null) {
            Log.e("1 MIN TIMER", "step no -" + stepNofailed + "START");
            countDowntimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("STEP TIMER", "ON TICK");
                }

                @Override
                public void onFinish() {
                    // The step index captured when the timer was created decides which failure
                    // message is shown.
                    timerFinishedHandling(stepNofailed);
                }
            };
            countDowntimer.start();
        }
    }

    /**
     * Ends evaluation and shows the timeout result for the step that ran out. Step five (index 4)
     * blames DHCP or IP settings; step four (index 3) with either timeout code at "0" shows
     * Authentication Timeout; any other case crosses the remaining steps without a message.
     */
    private void timerFinishedHandling(int stepNofailed) {
        oneMinuteTimerFinish = true;
        Log.e("STEP TIMER", "Step-" + stepNofailed + "-FINISH");
        if (stepNofailed == 4) {
            errorMsgs[4].setVisibility(View.VISIBLE);
            String errorMsg = "Please check DHCP server and/or Device IP Settings";
            errorMsgs[4].setText(errorMsg);
            errorMsgs[4].setTextColor(getResources().getColor(R.color.colorRed));
            showAllStepsFailAfterFailureStep(stepNofailed, errorMsg);
        } else if (stepNofailed == 3 && ((statusCodeForMsgId51TimeOutcase != null && statusCodeForMsgId51TimeOutcase.equals("0")) ||
                (statusCodeForMsgId41TimeOutcase != null && statusCodeForMsgId41TimeOutcase.equals("0")))) {
            errorMsgs[3].setVisibility(View.VISIBLE);
            errorMsgs[3].setText("Authentication Timeout");
            errorMsgs[3].setTextColor(getResources().getColor(R.color.colorRed));
            showAllStepsFailAfterFailureStep(stepNofailed, "Authentication Timeout");
        } else {
            showAllStepsFailAfterAnyError(stepNofailed);
        }
    }

    @Override
    public void onBackPressed() {
        // The step timer and progress toast stop before leaving; polling and the stop request are
        // handled in onDestroy.
        stopTestDurationTimer();
        stopToastShowingTimer();
        super.onBackPressed();
    }

    /**
     * Nulling the field is what lets timerForStepProgress create a new timer later.
     */
    private void stopTestDurationTimer() {
        if (countDowntimer != null) {
            countDowntimer.cancel();
            countDowntimer = null;
            Log.e("STEP TIMER", "CANCEL");
        }
    }

    /**
     * Creates a new Timer each call, firing immediately and then every 5000 ms; callers stop the
     * previous one first. The task itself decides each time whether to send.
     */
    private void startAPICallWaitTimer() {

        apiCallTimerTask myTask = new apiCallTimerTask();
        apiCall5SecTimer = new Timer();
        apiCall5SecTimer.scheduleAtFixedRate(myTask, 0, 5000);

    }

    /**
     * Resets the title and all five rows to invisible before a new run draws anything.
     */
    private void hideAllImages() {
        for (int i = 0; i < 5; i++) {
            error_title.setVisibility(View.INVISIBLE);
            progressBars[i].setVisibility(View.INVISIBLE);
            crossIcons[i].setVisibility(View.INVISIBLE);
            greenTicks[i].setVisibility(View.INVISIBLE);
            errorMsgs[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * cancel stops further runs and purge drops the cancelled task; nulling lets onStart and the
     * restart path create a fresh timer.
     */
    private void stop5SecApiTimer() {
        if (apiCall5SecTimer != null) {
            apiCall5SecTimer.cancel();
            apiCall5SecTimer.purge();
            apiCall5SecTimer = null;
            Log.e("5 SEC TIMER", "Stop");
        }
    }

    /**
     * Ends a run as failed with a visible message: stops the step timer, shows the message as
     * title, stops polling, enables restart (which also stops the toast), stops the session
     * without a restart, disables Cancel, and crosses every step from failureStep on. For example,
     * failureStep 2 crosses steps three to five and leaves steps one and two as drawn.
     */
    private void showAllStepsFailAfterFailureStep(int failureStep, String errorMsg) {
        stopTestDurationTimer();
        error_title.setVisibility(View.VISIBLE);
        error_title.setText(errorMsg);
        isApiCallTimerStart = false;
        isRestartBtnNeedToEnable(true);
        ccdStopRequest(false);
        cancle_btn.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
        cancle_btn.setEnabled(false);
        for (int i = failureStep; i < 5; i++) {
            progressBars[i].setVisibility(View.INVISIBLE);
            crossIcons[i].setVisibility(View.VISIBLE);
            greenTicks[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same ending as showAllStepsFailAfterFailureStep but leaves the title text as it is, for
     * timeouts and server errors.
     */
    private void showAllStepsFailAfterAnyError(int failureStep) {
        stopTestDurationTimer();
        isApiCallTimerStart = false;
        isRestartBtnNeedToEnable(true);
        ccdStopRequest(false);
        cancle_btn.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
        cancle_btn.setEnabled(false);
        for (int i = failureStep; i < 5; i++) {
            progressBars[i].setVisibility(View.INVISIBLE);
            crossIcons[i].setVisibility(View.VISIBLE);
            greenTicks[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows only the spinner at currentStep. An index outside 0 to 4, such as the 10 passed by
     * step five, hides all spinners.
     */
    private void showCurrentStepProgressIndicator(int currentStep) {
        for (int i = 0; i < 5; i++) {
            if (currentStep == i) {
                progressBars[i].setVisibility(View.VISIBLE);
            } else {
                progressBars[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Ticks every step from one up to currentStep and hides their spinners and crosses. At index 4
     * the run is complete: the title says Connected!, Cancel becomes Done, the debug button is
     * enabled and polling stops. For any other index the Cancel button stays and the title is
     * hidden, which also clears an earlier deauthentication or disconnect notice.
     */
    private void showCurrentStepSuccess(int currentStep) {
        for (int i = 0; i <= currentStep; i++) {
            crossIcons[i].setVisibility(View.INVISIBLE);
            greenTicks[i].setVisibility(View.VISIBLE);
            progressBars[i].setVisibility(View.INVISIBLE);

            if (currentStep == 4) {
                error_title.setTextColor(getResources().getColor(R.color.troubleshoot_conected_color));
                error_title.setText("Connected!");
                error_title.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.VISIBLE);
                cancle_btn.setBackgroundColor(getResources().getColor(R.color.colorTextDarkGrey));
                cancle_btn.setEnabled(true);
                cancle_btn.setText("Done");

                // For non-social logins the debug button is also made visible here, unlike in
                // isRestartBtnNeedToEnable.
                if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        view_debug_info_btn.setBackgroundResource(R.drawable.blue_btn_bg);
                        view_debug_info_btn.setEnabled(true);
                        view_debug_info_btn.setVisibility(View.VISIBLE);
                    }else{
                        view_debug_info_btn.setVisibility(View.GONE);
                    }
                } else {
                    view_debug_info_btn.setBackgroundResource(R.drawable.blue_btn_bg);
                    view_debug_info_btn.setEnabled(true);
                    view_debug_info_btn.setVisibility(View.VISIBLE);
                }

                isRestartBtnNeedToEnable(true);
                isApiCallTimerStart = false;
            } else {
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                cancle_btn.setVisibility(View.VISIBLE);
                cancle_btn.setBackgroundColor(getResources().getColor(R.color.colorTextDarkGrey));
                cancle_btn.setEnabled(true);
                cancle_btn.setText("Cancel");
                error_title.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Evaluates step one, association. It arms the step timer for index 0, handles server error
     * codes, then keeps the last status seen for messages 2, 8 and 9, since later flow entries
     * overwrite earlier ones. Message 2 at "0" passes and moves the spinner to step two; "1" fails
     * with its info text. Message 8 or 9 at "0" only shows a notice and keeps waiting, so the
     * timer can still expire.
     */
    private boolean getStepOneStatus(CCDEventMonitorResponseModel data) {
        timerForStepProgress(0);
        String statusCodeForMsgId2 = "", statusCodeError = "", statusCodeForMsgId8 = "", statusCodeForMsgId9 = "";
        checkErrorTagRecieved(data, 0);
        if (data.getFlow() != null && data.getFlow().size() > 0) {
            for (int i = 0; i < data.getFlow().size(); i++) {
                if (data.getFlow().get(i) != null && data.getFlow().get(i).getMessage_id() != null) {
                    if (data.getFlow().get(i).getMessage_id().equals("2") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId2 = data.getFlow().get(i).getStatus_code();
                        // Every message 2 seen in step one updates the baseline that later steps
                        // compare newer message 2 entries against.
                        timeStampOfMsgId2InStepOne = data.getFlow().get(i).getTime() != null ? data.getFlow().get(i).getTime() : "";
                        if (statusCodeForMsgId2.equals("1")) {
                            // The info text is kept only from an entry that reported failure.
                            statusCodeError = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                        }

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("8") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId8 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("9") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId9 = data.getFlow().get(i).getStatus_code();

                    }
                }
            }
            // All row messages are hidden before this response's outcome is drawn, so a message
            // from an earlier poll does not linger.
            for (int j = 0; j < 5; j++) {
                errorMsgs[j].setVisibility(View.INVISIBLE);
            }
            if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0")) {
                showCurrentStepProgressIndicator(1);
                showCurrentStepSuccess(0);
                stopTestDurationTimer();
                return true;

            } else if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("1")) {
                errorMsgs[0].setVisibility(View.VISIBLE);
                errorMsgs[0].setText(statusCodeError);
                errorMsgs[0].setTextColor(getResources().getColor(R.color.colorRed));
                showAllStepsFailAfterFailureStep(0, statusCodeError);
                stopTestDurationTimer();
                return false;
            } else if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client Deauthenticated from the WLAN");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                return false;
            } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client initiated disconnect");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                return false;
            }

        }
        // An empty or missing flow changes nothing and the step keeps waiting.
        return false;
    }

    /**
     * Evaluates step two from message 3, using the same pass, fail and notice pattern as step one.
     * It also reads message 2 with its time and source server type, which decide whether a
     * deauthentication or disconnect rewinds the test to this step.
     */
    private boolean getStepTwoStatus(CCDEventMonitorResponseModel data) {
        timerForStepProgress(1);
        String statusCodeForMsgId3 = "", statusCodeError = "", statusCodeForMsgId8 = "", statusCodeForMsgId9 = "", statusCodeForMsgId2 = "", timeStampForMsgID2 = "", sourceServerType = "";
        checkErrorTagRecieved(data, 1);
        if (data.getFlow() != null && data.getFlow().size() > 0) {
            for (int i = 0; i < data.getFlow().size(); i++) {
                if (data.getFlow().get(i) != null && data.getFlow().get(i).getMessage_id() != null) {
                    if (data.getFlow().get(i).getMessage_id().equals("3") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId3 = data.getFlow().get(i).getStatus_code();
                        if (statusCodeForMsgId3.equals("1")) {
                            statusCodeError = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                        }
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("8") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId8 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("9") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId9 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("2") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId2 = data.getFlow().get(i).getStatus_code();
                        timeStampForMsgID2 = data.getFlow().get(i).getTime() != null ? data.getFlow().get(i).getTime() : "";
                        if (data.getFlow().get(i).getSource_server_type() != null) {
                            sourceServerType = data.getFlow().get(i).getSource_server_type();
                        }
                    }
                }
            }
            for (int j = 0; j < 5; j++) {
                errorMsgs[j].setVisibility(View.INVISIBLE);
            }
            // Passing ticks steps one and two and moves the spinner to step three.
            if (statusCodeForMsgId3 != null && statusCodeForMsgId3.equals("0")) {
                stopTestDurationTimer();
                showCurrentStepSuccess(1);
                showCurrentStepProgressIndicator(2);
                return true;
            } else if (statusCodeForMsgId3 != null && statusCodeForMsgId3.equals("1")) {
                errorMsgs[1].setVisibility(View.VISIBLE);
                errorMsgs[1].setText(statusCodeError);
                errorMsgs[1].setTextColor(getResources().getColor(R.color.colorRed));
                stopTestDurationTimer();
                showAllStepsFailAfterFailureStep(1, statusCodeError);
                return false;

            } else if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client Deauthenticated from the WLAN");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                // A newer message 2 success from source server type "1", timed later than the
                // recorded baseline, rewinds the test to step two instead of leaving it to time
                // out.
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client initiated disconnect");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                // Same rewind condition as in the deauthentication branch above.
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();

                }
                return false;
            }
        }
        return false;
    }


    /**
     * Evaluates step three from messages 4 to 7. It passes when 4 and 5 are both "0" or when 6 and
     * 7 are both "0"; it fails when any of the four is "1". Deauthentication and disconnect are
     * handled as in step two.
     */
    private boolean getStepThreeStatus(CCDEventMonitorResponseModel data) {
        String statusCodeForMsgId4 = "", statusCodeForMsgId5 = "", statusCodeForMsgId6 = "", statusCodeForMsgId7 = "",
                statusCodeForMsgId8 = "", statusCodeForMsgId9 = "", statusCodeForMsgId2 = "", statusCodeError = "", timeStampForMsgID2 = "", sourceServerType = "";
        timerForStepProgress(2);
        checkErrorTagRecieved(data, 2);
        if (data.getFlow() != null && data.getFlow().size() > 0) {
            for (int i = 0; i < data.getFlow().size(); i++) {
                if (data.getFlow().get(i) != null && data.getFlow().get(i).getMessage_id() != null) {
                    if (data.getFlow().get(i).getMessage_id().equals("4") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId4 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("5") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId5 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("6") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId6 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("7") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId7 = data.getFlow().get(i).getStatus_code();

                    }

                    // Unlike the earlier steps, this keeps the info of the last entry reporting
                    // "1" whatever its message id, so the shown error can come from a message
                    // outside 4 to 7.
                    if (data.getFlow().get(i).getStatus_code() != null && data.getFlow().get(i).getStatus_code().equals("1")) {
                        statusCodeError = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("8") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId8 = data.getFlow().get(i).getStatus_code();

                    }
                    if (data.getFlow().get(i).getMessage_id().equals("9") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId9 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("2") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId2 = data.getFlow().get(i).getStatus_code();
                        timeStampForMsgID2 = data.getFlow().get(i).getTime() != null ? data.getFlow().get(i).getTime() : "";
                        if (data.getFlow().get(i).getSource_server_type() != null) {
                            sourceServerType = data.getFlow().get(i).getSource_server_type();
                        }
                    }

                }
            }
            for (int j = 0; j < 5; j++) {
                errorMsgs[j].setVisibility(View.INVISIBLE);
            }
            // && binds tighter than ||, so this reads (4 and 5) or (6 and 7). For example 4 = "0",
            // 5 = "", 6 = "0", 7 = "0" passes through the second pair.
            if ((statusCodeForMsgId4 != null && statusCodeForMsgId4.equals("0")) && (statusCodeForMsgId5 != null && statusCodeForMsgId5.equals("0")) ||
                    (statusCodeForMsgId6 != null && statusCodeForMsgId6.equals("0")) && (statusCodeForMsgId7 != null && statusCodeForMsgId7.equals("0"))) {
                showCurrentStepProgressIndicator(3);
                showCurrentStepSuccess(2);
                stopTestDurationTimer();
                return true;

            } else if ((statusCodeForMsgId4 != null && statusCodeForMsgId4.equals("1")) || (statusCodeForMsgId5 != null && statusCodeForMsgId5.equals("1")) ||
                    (statusCodeForMsgId6 != null && statusCodeForMsgId6.equals("1")) || (statusCodeForMsgId7 != null && statusCodeForMsgId7.equals("1"))) {
                stopTestDurationTimer();
                errorMsgs[2].setVisibility(View.VISIBLE);
                errorMsgs[2].setText(statusCodeError);
                errorMsgs[2].setTextColor(getResources().getColor(R.color.colorRed));
                showAllStepsFailAfterFailureStep(2, statusCodeError);
                return false;

            } else if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client Deauthenticated from the WLAN");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client initiated disconnect");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Rewinds to step two. Clears the flags of steps two to five so the next poll evaluates step
     * two, and keeps step one's flag. Clears every tick and re-ticks step one. Stopping the step
     * timer gives step two a fresh minute. The caller first moves the baseline time to the newer
     * message 2.
     */
    private void startfromSecond() {
        stopTestDurationTimer();
        isSecondStepSuccessfull = false;
        isThirdStepSuccessFull = false;
        isFourStepSuccesfull = false;
        isFifthStepSuccessfull = false;
        TextView stepThreeText;
        for (int j = 0; j < 5; j++) {
            greenTicks[j].setVisibility(View.INVISIBLE);
        }
        // Rewinding also puts step three's label back to this fixed text.
        stepThreeText = (TextView) findViewById(R.id.tv_step_3);
        stepThreeText.setText("Client is associated with AP");
        showCurrentStepProgressIndicator(1);
        showCurrentStepSuccess(0);
    }

    /**
     * Evaluates step four, authentication, from three message groups: 21-24, 41-44 and 51-54. If
     * none of them is present but any of 31 to 35 is, the step is skipped as passed. Any "1" in
     * the groups fails it. Otherwise each group that reported "0" must also report "0" for its
     * closing message before the step passes.
     */
    private boolean getStepFourStatus(CCDEventMonitorResponseModel data) {

        String statusCodeForMsgId21 = "", statusCodeForMsgId22 = "", statusCodeForMsgId23 = "", statusCodeForMsgId24 = "",
                statusCodeForMsgId41 = "", statusCodeForMsgId42 = "", statusCodeForMsgId43 = "", statusCodeForMsgId44 = "",
                statusCodeForMsgId51 = "", statusCodeForMsgId52 = "", statusCodeForMsgId53 = "", statusCodeForMsgId54 = "",
                statusCodeForMsgId31 = "", statusCodeForMsgId32 = "", statusCodeForMsgId33 = "", statusCodeForMsgId34 = "",
                statusCodeForMsgId35 = "", statusCodeForMsgId8 = "", statusCodeForMsgId9 = "", statusCodeForMsgId2 = "",
                timeStampForMsgID2 = "", infoError = "", error44 = "", error54 = "", sourceServerType = "";


        timerForStepProgress(3);
        checkErrorTagRecieved(data, 3);
        if (data.getFlow() != null && data.getFlow().size() > 0) {
            for (int i = 0; i < data.getFlow().size(); i++) {
                if (data.getFlow().get(i) != null && data.getFlow().get(i).getMessage_id() != null) {
                    if (data.getFlow().get(i).getMessage_id().equals("21") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId21 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("22") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId22 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("23") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId23 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("24") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId24 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("41") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId41 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("42") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId42 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("43") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId43 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("44") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId44 = data.getFlow().get(i).getStatus_code();
                        if (data.getFlow().get(i).getStatus_code().equals("1")) {
                            error44 = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                        }
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("51") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId51 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("52") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId52 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("53") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId53 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("54") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId54 = data.getFlow().get(i).getStatus_code();
                        if (data.getFlow().get(i).getStatus_code().equals("1")) {
                            error54 = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                        }
                    }
                    // Keeps the info of the last entry of any id that reported "1", used as the
                    // row message on failure.
                    if (data.getFlow().get(i).getStatus_code() != null && data.getFlow().get(i).getStatus_code().equals("1")) {
                        infoError = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                    }

                    if (data.getFlow().get(i).getMessage_id().equals("8") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId8 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("9") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId9 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("2") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId2 = data.getFlow().get(i).getStatus_code();
                        timeStampForMsgID2 = data.getFlow().get(i).getTime() != null ? data.getFlow().get(i).getTime() : "";
                        if (data.getFlow().get(i).getSource_server_type() != null) {
                            sourceServerType = data.getFlow().get(i).getSource_server_type();
                        }
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("31") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId31 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("32") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId32 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("33") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId33 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("34") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId34 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("35") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId35 = data.getFlow().get(i).getStatus_code();
                    }
                }
            }
            for (int j = 0; j < 5; j++) {
                errorMsgs[j].setVisibility(View.INVISIBLE);
            }
            // Records a started-but-unfinished 51 group for the timeout text: 51 is "0" and 52, 53
            // and 54 are all absent from this poll.
            if ((statusCodeForMsgId54 != null && statusCodeForMsgId54.equals("") && statusCodeForMsgId51 != null && statusCodeForMsgId51.equals("0") && statusCodeForMsgId52 != null && statusCodeForMsgId52.equals("") && statusCodeForMsgId53 != null && statusCodeForMsgId53.equals(""))) {
                statusCodeForMsgId51TimeOutcase = statusCodeForMsgId51;
            }
            // The same for the 41 group; 44 is not required to be absent here.
            if (statusCodeForMsgId41 != null && statusCodeForMsgId41.equals("0") && statusCodeForMsgId42 != null && statusCodeForMsgId42.equals("") && statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("")) {
                statusCodeForMsgId41TimeOutcase = statusCodeForMsgId41;
            }

            // None of the authentication groups appear but a step-five message does, so
            // authentication is treated as passed: the authentication row is hidden and the dummy
            // row takes its place. Each local starts as "" and is only given non-null codes, so
            // equals needs no null check here.
            if (statusCodeForMsgId21.equals("") && statusCodeForMsgId22.equals("")
                    && statusCodeForMsgId23.equals("") && statusCodeForMsgId24.equals("")
                    && statusCodeForMsgId41.equals("") && statusCodeForMsgId42.equals("") &&
                    statusCodeForMsgId43.equals("") && statusCodeForMsgId44.equals("")
                    && statusCodeForMsgId51.equals("") && statusCodeForMsgId52.equals("")
                    && statusCodeForMsgId53.equals("") && statusCodeForMsgId54.equals("")
                    && (!statusCodeForMsgId31.equals("") || !statusCodeForMsgId32.equals("")
                    || !statusCodeForMsgId33.equals("") || !statusCodeForMsgId34.equals("") ||
                    !statusCodeForMsgId35.equals(""))) {
                stopTestDurationTimer();
                showCurrentStepProgressIndicator(4);
                showCurrentStepSuccess(3);
                authenticaitonStep.setVisibility(View.GONE);
                dummylayout.setVisibility(View.VISIBLE);

                return true;

            } else if ((statusCodeForMsgId21 != null && statusCodeForMsgId21.equals("1")) || (statusCodeForMsgId22 != null && statusCodeForMsgId22.equals("1"))
                    || (statusCodeForMsgId23 != null && statusCodeForMsgId23.equals("1")) || (statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("1")) ||
                    (statusCodeForMsgId41 != null && statusCodeForMsgId41.equals("1")) || (statusCodeForMsgId42 != null && statusCodeForMsgId42.equals("1")) ||
                    (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("1")) ||
                    (statusCodeForMsgId54 != null && statusCodeForMsgId54.equals("1")) || (statusCodeForMsgId51 != null && statusCodeForMsgId51.equals("1")) ||
                    (statusCodeForMsgId52 != null && statusCodeForMsgId52.equals("1")) || (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("1"))
                    || (statusCodeForMsgId44 != null && statusCodeForMsgId44.equals("1"))) {
                stopTestDurationTimer();
                errorMsgs[3].setVisibility(View.VISIBLE);
                errorMsgs[3].setText(infoError);
                errorMsgs[3].setTextColor(getResources().getColor(R.color.colorRed));
                // When 44 failed, the title uses 54's info if it is not blank, otherwise 44's. The
                // row message was already set from the last failing entry before this choice.
                if (statusCodeForMsgId44 != null && statusCodeForMsgId44.equals("1")) {
                    infoError = error54 != null && error54.trim().length() > 0 ? error54 : (error44 != null ? error44 : "");
                }
                showAllStepsFailAfterFailureStep(3, infoError);
                return false;

            } else if (((statusCodeForMsgId21 != null && statusCodeForMsgId21.equals("0")) || (statusCodeForMsgId22 != null && statusCodeForMsgId22.equals("0"))
                    || (statusCodeForMsgId23 != null && statusCodeForMsgId23.equals("0")) || (statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0")) ||
                    (statusCodeForMsgId41 != null && statusCodeForMsgId41.equals("0")) || (statusCodeForMsgId42 != null && statusCodeForMsgId42.equals("0")) ||
                    (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0")) ||
                    (statusCodeForMsgId51 != null && statusCodeForMsgId51.equals("0")) || (statusCodeForMsgId52 != null && statusCodeForMsgId52.equals("0")) ||
                    (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0")))) {

                // The group flags are fields, not locals, so a group seen in an earlier poll still
                // counts here even when this poll's flow no longer lists it. They are cleared only
                // when a test starts, so they stay set for the rest of the run.
                if ((statusCodeForMsgId21 != null && statusCodeForMsgId21.equals("0")) || (statusCodeForMsgId22 != null && statusCodeForMsgId22.equals("0"))
                        || (statusCodeForMsgId23 != null && statusCodeForMsgId23.equals("0")) || (statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0"))) {
                    stepFourGroup21To24 = true;
                }
                if ((statusCodeForMsgId41 != null && statusCodeForMsgId41.equals("0")) || (statusCodeForMsgId42 != null && statusCodeForMsgId42.equals("0")) ||
                        (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0"))) {
                    stepFourGroup41To43 = true;
                }
                if ((statusCodeForMsgId51 != null && statusCodeForMsgId51.equals("0")) || (statusCodeForMsgId52 != null && statusCodeForMsgId52.equals("0")) ||
                        (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0"))) {
                    stepFourGroup51To53 = true;
                }
                // Passing needs, in this same response, "0" for the closing message of every group
                // flagged so far: 24 for 21-24, 43 for 41-43, 53 for 51-53. For example, with the
                // 21-24 and 51-53 groups flagged, 24 = "0" and 53 absent does not pass; a later
                // poll listing both at "0" does.
                boolean stepFourSuccess = false;
                if (((stepFourGroup21To24 && (!stepFourGroup41To43 && !stepFourGroup51To53)) && (statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0")))) {
                    stepFourSuccess = true;
                } else if (((!stepFourGroup21To24 && stepFourGroup41To43) && (!stepFourGroup51To53 && (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0"))))) {
                    stepFourSuccess = true;
                } else if (((!stepFourGroup21To24 && !stepFourGroup41To43) && (stepFourGroup51To53 && (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0"))))) {
                    stepFourSuccess = true;
                } else if (((stepFourGroup21To24 && stepFourGroup41To43) && (!stepFourGroup51To53 && ((statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0")) && (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0")))))) {
                    stepFourSuccess = true;
                } else if (((!stepFourGroup21To24 && stepFourGroup41To43) && (stepFourGroup51To53 && ((statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0")) && (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0")))))) {
                    stepFourSuccess = true;
                } else if (((stepFourGroup21To24 && !stepFourGroup41To43) && (stepFourGroup51To53 && ((statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0")) && (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0")))))) {
                    stepFourSuccess = true;
                } else if (((stepFourGroup21To24 && stepFourGroup41To43) && (stepFourGroup51To53 && ((statusCodeForMsgId24 != null && statusCodeForMsgId24.equals("0")) && (statusCodeForMsgId43 != null && statusCodeForMsgId43.equals("0")) && (statusCodeForMsgId53 != null && statusCodeForMsgId53.equals("0")))))) {
                    stepFourSuccess = true;
                }

                if (stepFourSuccess) {
                    stopTestDurationTimer();
                    showCurrentStepProgressIndicator(4);
                    showCurrentStepSuccess(3);
                    return stepFourSuccess;
                }

                // Progress without a pass yet: a deauthentication or disconnect shows a notice and
                // may rewind; otherwise the method reaches the final return false and keeps
                // waiting.
                if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                    error_title.setVisibility(View.VISIBLE);
                    error_title.setText("Client Deauthenticated from the WLAN");
                    error_title.setTextColor(getResources().getColor(R.color.colorRed));
                    if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                        timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                        startfromSecond();
                    }
                    return false;
                } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                    error_title.setVisibility(View.VISIBLE);
                    error_title.setText("Client initiated disconnect");
                    error_title.setTextColor(getResources().getColor(R.color.colorRed));
                    if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                        timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                        startfromSecond();
                    }
                    return false;
                }


            } else if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client Deauthenticated from the WLAN");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1")&& currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client initiated disconnect");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();

                }
                return false;
            }

        }
        return false;
    }

    /**
     * Evaluates step five, addressing, from messages 31 to 35. Message 34 at "0" passes regardless
     * of the others; any of them at "1" fails with the last failing entry's info. Deauthentication
     * and disconnect are handled as in the earlier steps.
     */
    private boolean getStepFiveStatus(CCDEventMonitorResponseModel data) {
        String statusCodeForMsgId31 = "", statusCodeForMsgId32 = "", statusCodeForMsgId33 = "", statusCodeForMsgId34 = "",
                statusCodeForMsgId35 = "", statusCodeError = "", statusCodeForMsgId8 = "", statusCodeForMsgId9 = "", statusCodeForMsgId2 = "", timeStampForMsgID2 = "", sourceServerType = "";
        timerForStepProgress(4);
        checkErrorTagRecieved(data, 4);
        if (data.getFlow() != null && data.getFlow().size() > 0) {
            for (int i = 0; i < data.getFlow().size(); i++) {
                if (data.getFlow().get(i) != null && data.getFlow().get(i).getMessage_id() != null) {
                    if (data.getFlow().get(i).getMessage_id().equals("31") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId31 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("32") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId32 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("33") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId33 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("34") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId34 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("35") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId35 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getStatus_code() != null && data.getFlow().get(i).getStatus_code().equals("1")) {
                        statusCodeError = data.getFlow().get(i).getInfo() != null ? data.getFlow().get(i).getInfo() : "";
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("8") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId8 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("9") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId9 = data.getFlow().get(i).getStatus_code();
                    }
                    if (data.getFlow().get(i).getMessage_id().equals("2") && data.getFlow().get(i).getStatus_code() != null) {
                        statusCodeForMsgId2 = data.getFlow().get(i).getStatus_code();
                        timeStampForMsgID2 = data.getFlow().get(i).getTime() != null ? data.getFlow().get(i).getTime() : "";
                        if (data.getFlow().get(i).getSource_server_type() != null) {
                            sourceServerType = data.getFlow().get(i).getSource_server_type();
                        }
                    }
                }
            }

            for (int j = 0; j < 5; j++) {
                errorMsgs[j].setVisibility(View.INVISIBLE);
            }
            if ((statusCodeForMsgId34 != null && statusCodeForMsgId34.equals("0"))) {
                stopTestDurationTimer();
                // Index 10 hides every spinner, then the session is stopped with no UI follow-up
                // and all five steps are ticked.
                showCurrentStepProgressIndicator(10);
                ccdStopRequestAfterStepFive();
                showCurrentStepSuccess(4);

                return true;

            } else if ((statusCodeForMsgId31 != null && statusCodeForMsgId31.equals("1")) || (statusCodeForMsgId32 != null && statusCodeForMsgId32.equals("1"))
                    || (statusCodeForMsgId33 != null && statusCodeForMsgId33.equals("1")) || (statusCodeForMsgId34 != null && statusCodeForMsgId34.equals("1")) ||
                    (statusCodeForMsgId35 != null && statusCodeForMsgId35.equals("1"))) {
                stopTestDurationTimer();
                errorMsgs[4].setVisibility(View.VISIBLE);
                errorMsgs[4].setText(statusCodeError);
                errorMsgs[4].setTextColor(getResources().getColor(R.color.colorRed));
                showAllStepsFailAfterFailureStep(4, statusCodeError);
                return false;
            } else if (statusCodeForMsgId8 != null && statusCodeForMsgId8.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client Deauthenticated from the WLAN");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            } else if (statusCodeForMsgId9 != null && statusCodeForMsgId9.equals("0")) {
                error_title.setVisibility(View.VISIBLE);
                error_title.setText("Client initiated disconnect");
                error_title.setTextColor(getResources().getColor(R.color.colorRed));
                if (statusCodeForMsgId2 != null && statusCodeForMsgId2.equals("0") && sourceServerType != null && sourceServerType.equals("1") && currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(timeStampForMsgID2, timeStampOfMsgId2InStepOne) > 0) {
                    timeStampOfMsgId2InStepOne = timeStampForMsgID2;
                    startfromSecond();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Handles server error codes before a step reads its flow. The loop keeps the last non-null
     * code and the last non-null error code, which can come from different entries. P02 offers to
     * extend, P01 fails the run and reports a session timeout, and P10 with error code "1" or "2"
     * fails the run and reports a client limit or an unsupported WLAN. The calling step still
     * evaluates the same response afterwards.
     */
    private void checkErrorTagRecieved(CCDEventMonitorResponseModel data, int stepNo) {
        String code = "", error_code = "";
        if (data != null && data.getError() != null && data.getError().size() > 0) {
            for (int i = 0; i < data.getError().size(); i++) {
                if (data.getError().get(i) != null && data.getError().get(i).getCode() != null)
                    code = data.getError().get(i).getCode();
                if (data.getError().get(i) != null && data.getError().get(i).getErrorCode() != null)
                    error_code = data.getError().get(i).getErrorCode();
            }

            if (code != null && !code.isEmpty()) {

                switch (code) {
                    case "P02":
                        troubleShootExtendSessionPopup();
                        break;
                    case "P01":
                        showAllStepsFailAfterAnyError(stepNo);
                        troubleShootSessionTimeoutPopup();
                        break;
                    case "P10":
                        if (error_code.equals("1")) {
                            showAllStepsFailAfterAnyError(stepNo);
                            troubleShootingMaxLimitPopup();
                            return;
                        } else if (error_code.equals("2")) {
                            showAllStepsFailAfterAnyError(stepNo);
                            troubleShootingNotSupportedPopup();
                            return;
                        }
                    // P10 with any other error code falls through to here and does nothing.
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Yes stops polling and the step timer and finishes; onDestroy then sends the stop request. No
     * leaves the run going.
     */
    protected void confirmStopTest() {
        showMessageAlert(CCDActvity.this, null, getString(R.string.troubleshoot_confirmation), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                sendAnalyticsEvent("Client Connectivity Diagnostics", "CCD test canceled", "CCD test canceled");
                isApiCallTimerStart = false;
                stopTestDurationTimer();
                finish();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, false, getString(R.string.yes_title), getString(R.string.no_title));
    }

    /**
     * Shown on create and after every restart; it cannot be dismissed by tapping outside or back.
     * Accepting starts a run, cancelling leaves the screen. Nothing is shown once the activity is
     * finishing or destroyed.
     */
    private void showSecondConfirmationPopup() {

        if (!isFinishing() && !isDestroyed()) {

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new Dialog(CCDActvity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            if (dialog != null)
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.troubleshoot_confirmation_dialogs);
            TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
            TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);

            alert_message.setText(getString(R.string.the_diagnostic_test_starting_now_client_will_diconnected));
            ok_button.setText(getString(R.string.yes_label));
            cancel_button.setText(getString(R.string.cancel_text));
            cancel_button.setBackgroundResource(R.drawable.shape_rectangle_greybutton);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // The monitor callback picks the first false flag, so every flag, the
                    // timer-finished flag and the step-four group flags must be cleared, or a
                    // restart would resume at the old step or ignore every response.
                    isFirstStepSucessfull = false;
                    isSecondStepSuccessfull = false;
                    isThirdStepSuccessFull = false;
                    isFourStepSuccesfull = false;
                    isFifthStepSuccessfull = false;
                    oneMinuteTimerFinish = false;
                    stepFourGroup21To24 = false;
                    stepFourGroup41To43 = false;
                    stepFourGroup51To53 = false;
                    // Undoes the layout swap made when step four is skipped.
                    authenticaitonStep.setVisibility(View.VISIBLE);
                    dummylayout.setVisibility(View.GONE);
                    cancle_btn.setText("Cancel");
                    showProgressDialog(getString(R.string.please_wait));
                    getFirstAPICALL();

                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendAnalyticsEvent("Client Connectivity Diagnostics", "CCD test canceled", "CCD test canceled");
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs on the Timer's own thread; mac and the flag are checked on every tick, so pausing only
     * needs the flag cleared while the timer keeps firing.
     */
    class apiCallTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mac != null && isApiCallTimerStart) {
                monitorCCDProcessAPI(mac);

            }

        }
    }

    /**
     * Pauses polling and the step timer while asking whether to extend. Yes sends the extend
     * request, which resumes polling on success; Stop now finishes, and onDestroy stops the
     * session.
     */
    private void troubleShootExtendSessionPopup() {

        if (!isFinishing() && !isDestroyed()) {

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            isApiCallTimerStart = false;
            stopTestDurationTimer();
            dialog = new Dialog(CCDActvity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            if (dialog != null)
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.troubleshoot_confirmation_dialogs);
            TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
            TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);

            alert_message.setText(getString(R.string.troubleshoot_extend_session));
            ok_button.setText(getString(R.string.yes_extend_lable));
            cancel_button.setText(getString(R.string.stop_now_lable));

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ccdExtendsRequest();
                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Extends the session for this name, MAC and group id. Success dismisses the progress dialog
     * and resumes polling; the step timer was stopped when the popup opened, so the next poll arms
     * a fresh minute. Error offers Retry, which calls this method again, or Cancel, which fails
     * from the first unpassed step.
     */
    private void ccdExtendsRequest() {
        if (name != null && mac != null) {
            showProgressDialog("");
            secondExportLogsCall = false;
            RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    dismissProgressIndicator();
                    showMessageAlert(CCDActvity.this, null, getString(R.string.extend_fail), new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ccdExtendsRequest();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            FailureOnAPiTimeoutAfterCurrentStep();
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, getString(R.string.retry_label), getString(R.string.cancel_text));
                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    dismissProgressIndicator();
                    isApiCallTimerStart = true;
                }
            };
            RMFUnleashedUpdateCCDRequest request = new RMFUnleashedUpdateCCDRequest(this, error, success,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), name, mac, ccdGroupID != null ? ccdGroupID : "");
            RMFWlanPlugin.getInstance(resolveHandler).unleashedUpdateCCDRequest(request, this);
        }
    }

    /**
     * Fails the run from the first step whose flag is still false; when all five have passed
     * nothing happens.
     */
    private void FailureOnAPiTimeoutAfterCurrentStep() {
        if (!isFirstStepSucessfull) {
            showAllStepsFailAfterAnyError(0);
        } else if (!isSecondStepSuccessfull) {
            showAllStepsFailAfterAnyError(1);
        } else if (!isThirdStepSuccessFull) {
            showAllStepsFailAfterAnyError(2);
        } else if (!isFourStepSuccesfull) {
            showAllStepsFailAfterAnyError(3);
        } else if (!isFifthStepSuccessfull) {
            showAllStepsFailAfterAnyError(4);
        }
    }

    /**
     * Sends nothing until initialization has returned a group id; a restart without one goes
     * straight back to the confirmation popup. The restart path runs the same way on success and
     * on error, so a failed stop still lets the test restart.
     */
    private void ccdStopRequest(final boolean isFromRestart) {
        if (ccdGroupID != null) {
            secondExportLogsCall = false;
            RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    Log.e("STOP", "ERROR IN STOP CCD");
                    dismissProgressIndicator();
                    // On restart the poll timer is rebuilt with polling off, so nothing is sent
                    // until the next initialization succeeds; then the confirmation popup returns
                    // and restart is greyed out again.
                    if (isFromRestart) {
                        stop5SecApiTimer();
                        isApiCallTimerStart = false;
                        startAPICallWaitTimer();
                        showSecondConfirmationPopup();
                        isRestartBtnNeedToEnable(false);
                    }
                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("STOP", "STOP CCD FOR" + ccdGroupID);
                    dismissProgressIndicator();
                    if (isFromRestart) {
                        stop5SecApiTimer();
                        isApiCallTimerStart = false;
                        startAPICallWaitTimer();
                        showSecondConfirmationPopup();
                        isRestartBtnNeedToEnable(false);
                    }
                }
            };
            RMFUnleashedCCDStopRequest request = new RMFUnleashedCCDStopRequest(this, error, success,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), ccdGroupID);
            RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDStopRequest(request, this);
        } else if (isFromRestart) {
            dismissProgressIndicator();
            showSecondConfirmationPopup();
            isRestartBtnNeedToEnable(false);
        }

    }

    /**
     * Stops the session after step five passes; both callbacks are empty, so the screen stays as
     * drawn whatever the outcome.
     */
    private void ccdStopRequestAfterStepFive() {
        if (ccdGroupID != null) {
            secondExportLogsCall = false;
            RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {

                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {

                }
            };
            RMFUnleashedCCDStopRequest request = new RMFUnleashedCCDStopRequest(this, error, success,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), ccdGroupID);
            RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDStopRequest(request, this);
        }

    }

    /**
     * Shown for P01, after the run has already been marked failed. OK turns polling back on so the
     * 5-second task sends monitor requests again; Cancel leaves the screen.
     */
    private void troubleShootSessionTimeoutPopup() {

        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            isApiCallTimerStart = false;
            stopTestDurationTimer();
            dialog = new Dialog(CCDActvity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            if (dialog != null)
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.troubleshoot_confirmation_dialogs);
            TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
            TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);

            alert_message.setText(getString(R.string.troubleshoot_session_timeout));
            ok_button.setText(getString(R.string.ok_button_label));
            cancel_button.setText(getString(R.string.cancel_text));

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    isApiCallTimerStart = true;

                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();

        }
    }

    /**
     * Informational only: the cancel button is hidden and OK just dismisses, leaving polling off.
     */
    private void troubleShootingMaxLimitPopup() {
        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            isApiCallTimerStart = false;
            stopTestDurationTimer();
            dialog = new Dialog(CCDActvity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            if (dialog != null)
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.troubleshoot_confirmation_dialogs);
            TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
            TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);

            alert_message.setText(getString(R.string.troubleshoot_max_client_limit));
            ok_button.setText(getString(R.string.ok_button_label));
            cancel_button.setText(getString(R.string.cancel_text));
            cancel_button.setVisibility(View.GONE);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();

        }
    }

    /**
     * Like the client-limit popup, but also sets the dialog's title text to the app name.
     */
    private void troubleShootingNotSupportedPopup() {
        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            isApiCallTimerStart = false;
            stopTestDurationTimer();
            dialog = new Dialog(CCDActvity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            if (dialog != null)
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.troubleshoot_confirmation_dialogs);
            TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
            TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);
            TextView confirm_text = (TextView) dialog.findViewById(R.id.confirm_text);
            confirm_text.setText(getString(R.string.app_name));

            alert_message.setText(getString(R.string.troubleshoot_wlan_not_supported_ccd));
            ok_button.setText(getString(R.string.ok_button_label));
            cancel_button.setText(getString(R.string.cancel_text));
            cancel_button.setVisibility(View.GONE);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();

        }
    }

    /**
     * Compares two message 2 times and returns 0 when either is null or blank. Each is parsed as a
     * long and multiplied by 1000 before wrapping in a commons-net TimeStamp; a non-numeric time
     * makes parseLong throw. Callers rewind only on a positive result; for example "120" against a
     * baseline of "100" compares 120000 with 100000 and is positive.
     */
    private int currentMsgId2TimeIsGreaterThenPrevoiusMsgId2(String timestampMsgId2, String timeStampPrevoiusMsgId2) {
        int returnedValue = 0;
        if (timestampMsgId2 != null && timestampMsgId2.trim().length() > 0
                && timeStampPrevoiusMsgId2 != null && timeStampPrevoiusMsgId2.trim().length() > 0) {
            TimeStamp timesMsgId2 = new TimeStamp(Long.parseLong(timestampMsgId2) * 1000);
            TimeStamp timeStampId2 = new TimeStamp(Long.parseLong(timeStampPrevoiusMsgId2) * 1000);
            returnedValue = timesMsgId2.compareTo(timeStampId2);
        }
        Log.e("TIME STAMP", "Value= " + returnedValue);
        return returnedValue;
    }

    /**
     * Stops all three timers and the session for the current group id, without the restart
     * follow-up, and removes any open popup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityRunning = false;
        stopTestDurationTimer();
        stop5SecApiTimer();
        stopToastShowingTimer();
        ccdStopRequest(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the toast Timer's thread and posts to the UI thread, since a Toast must be shown
     * there. It shows only while the screen is between onResume and onStop, 200 pixels above the
     * bottom.
     */
    class ToastTimerTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning) {
                        Toast toast = Toast.makeText(CCDActvity.this, "Troubleshooting in progress... Please wait", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 200);
                        toast.show();
                    }
                }
            });

        }
    }

    /**
     * Shows the progress toast at once and then every 10 seconds until stopToastShowingTimer runs.
     */
    private void startToastShowingTimer() {
        ToastTimerTask task = new ToastTimerTask();
        toastTimer = new Timer();
        toastTimer.scheduleAtFixedRate(task, 0, 10000);
        Log.e("Toast TIMER", "Start");
    }

    private void stopToastShowingTimer() {
        if (toastTimer != null) {
            toastTimer.cancel();
            toastTimer.purge();
            Log.e("Toast TIMER", "Stop");
            toastTimer = null;
        }
    }

    /**
     * Second log request, sent with the saved event text, the MAC, and "2"; the request's MAC has
     * colons replaced by dashes. A non-empty response is either base64 file content written to
     * external storage and shared, for social logins passing the version check, or a local file
     * path shared as it is. An empty response or an error shows a failure alert.
     */
    public void getlogsInfoSecondStage() {
        secondExportLogsCall = true;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(final RMFError error) {
                dismissProgressIndicator();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageAlert(CCDActvity.this, null, "Unable to retrieve logs from AP.", new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }
                        }, getString(R.string.ok_button_label));
                    }
                });
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (response.length() > 0) {
                    System.out.println("+++++++++++++++" + response);
                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        // For example, MAC "AA:BB" gives the file name "AA-BB.tac" in the external
                        // storage root.
                        String path = Environment.getExternalStorageDirectory() + File.separator + mac.replaceAll(":", "-") + ".tac";
                        base64ToFile(response, path);
                    } else {
                        try {
                            readfileandsave(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    showMessageAlert(CCDActvity.this, null, "Unable to retrieve logs from AP.", new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, "OK");
                }
                dismissProgressIndicator();
            }
        };
        RMFCCDLogsRequest2 request = new RMFCCDLogsRequest2(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), responsetopassString, mac, "2");
        request.setMac(mac.replaceAll(":", "-"));
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDLogs2(request, this);
    }

    @Override
    public void notifyViews(SessionSubject.notificationType notification, RMFApiBaseRequest mApiRequest) {
        // Only while the second log request is pending does an unreachable-AP notification become
        // the log failure alert; the flag is cleared so this happens once. Every other
        // notification goes to the base class.
        if (secondExportLogsCall && notification == SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE_REMOTLY) {
            secondExportLogsCall = false;
            showMessageAlert(CCDActvity.this, null, "Unable to retrieve logs from AP.", new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, "OK");
        } else {
            super.notifyViews(notification, mApiRequest);
        }
    }

    /**
     * First log request, sent with the saved event text and MAC. Its response body is not used;
     * success only triggers the second stage, and failure shows an alert.
     */
    public void getlogsInfo() {

        sendAnalyticsEvent("Client Connectivity Diagnostics", "CCD Logs exported", "CCD Logs exported");
        showProgressDialog("");
        secondExportLogsCall = false;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showMessageAlert(CCDActvity.this, null, "Unable to retrieve logs from AP.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, "OK");
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                getlogsInfoSecondStage();
            }
        };
        RMFCCDLogsRequest request = new RMFCCDLogsRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), responsetopassString, mac, null);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCCDLogs(request, this);
    }

    /**
     * Rechecks both storage permissions, then starts sharing when the file exists. Returns the
     * absolute path on success, or the string "false" when a permission is missing or the file
     * does not exist.
     */
    private String readfileandsave(String filePath) throws IOException {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File file = new File(filePath);
            if (file.exists()) {
                share(file.getAbsolutePath());
                return file.getAbsolutePath();
            }
        }
        return "false";
    }

    /**
     * Decodes with NO_WRAP and writes the bytes to the path; the finally block closes the stream
     * even when the write throws. Any exception, such as malformed base64 or an I/O failure, shows
     * a download error alert instead of sharing.
     */
    private void base64ToFile(String base64String, String filepath) {
        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                fos.write(Base64.decode(base64String, Base64.NO_WRAP));
            } finally {
                fos.close();
            }
            readfileandsave(filepath);
        } catch (Exception e) {
            showMessageAlert(this, null, "Unable to download logs, please try again.", "OK");
        }
    }

    /**
     * Builds a send intent for one file with subject and body, granting read and write access to
     * the attached URI, and launches it through a chooser. The chooser also needs
     * FLAG_ACTIVITY_NEW_TASK because the flag on the inner intent does not carry over to it.
     */
    private void share(String path) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("*/*");
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getNetworkName();
        } else {
            UnleashedPreferenceManager.getInstance().getSystemName();
        }
        String subject = "Client Troubleshooting Logs";
        String body = "Here are the Client Troubleshooting Logs";

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);


        attachFile(emailIntent, path);

        Intent chooser = Intent.createChooser(emailIntent, "Share Logs");
        if (chooser != null) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    private void attachFile(Intent emailIntent, String path) {
        String[] paths = new String[1];
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String unleashedDir = Environment.getExternalStorageDirectory() + File.separator + "Unleashed" + File.separator;
        paths[0] = path;
        File file = new File(paths[0]);
        // FileProvider turns the path into a content URI for other apps; getUriForFile throws
        // IllegalArgumentException when the file lies outside the paths the provider is configured
        // for.
        Uri uri = FileProvider.getUriForFile(this, "com.cydebex.unleashed.provider", file);
        uris.add(uri);


        // The URI goes in a list because the intent action is ACTION_SEND_MULTIPLE.
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }
}
