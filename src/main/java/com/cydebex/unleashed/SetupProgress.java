/*
 * Runs a two-minute countdown on a donut gauge, then checks the Wi-Fi connection against the
 * stored configure-me network name, asks whether the device can be resolved, requests its current
 * state and, if it is still unconfigured, requests its default configuration. The steps chain
 * through callbacks: checkForAvailability, isUnleashedResolvable, getState,
 * getDefaultConfiguration. On success the configuration goes to the congratulations screen and
 * this activity finishes. Most failure paths store in retryType which request the Retry button
 * should repeat, then swap the failure layout in. The progress dialog shown early in the chain
 * stays up until the handler that ends that chain dismisses it.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedState;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.util.concurrent.TimeUnit;

public class SetupProgress extends BaseActivity {

    private DonutProgress donutProgress;
    /**
     * Number of timer ticks seen so far. It is the donut's progress value against a maximum of
     * 120, one unit per one-second tick.
     */
    int tickCount = 0;
    private TextView timetext;
    private RelativeLayout retry_layout, top_layout_conatiner;
    private TextView tv_cancel, retry_textview, remainingText;
    private RMFUnleashedConfigurationModel defaultConfiguation;
    /**
     * Names the request that Retry repeats: "getDefaultConfigurationCall" or
     * "checkAvailibiltyCall". The empty string set in onCreate makes Retry only hide the failure
     * layout.
     */
    private String retryType;
    /**
     * Passed to RMFWlanPlugin with each request. It is created with no looper argument, so it
     * binds to the thread that constructs the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.setup_in_progress);
        retryType = "";
        retry_layout = (RelativeLayout) findViewById(R.id.retry_layout);
        top_layout_conatiner = (RelativeLayout) findViewById(R.id.top_layout_conatiner);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        retry_textview = (TextView) findViewById(R.id.retry_textview);
        // Starts with the countdown layout visible and the retry layout hidden. With false, no
        // alert is shown.
        manageFailuresLayoutVisibilty(false);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageFailuresLayoutVisibilty(false);
                moveToDashboard();

            }
        });
        retry_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageFailuresLayoutVisibilty(false);
                // Compared case-insensitively against the literals the failure handlers store. The
                // default-configuration branch shows a progress dialog because
                // getDefaultConfiguration shows none, while checkForAvailability shows its own.
                if (retryType.equalsIgnoreCase("getDefaultConfigurationCall")) {
                    showProgressDialog("Please wait...");
                    getDefaultConfiguration();
                } else if (retryType.equalsIgnoreCase("checkAvailibiltyCall")) {
                    checkForAvailability();
                }
            }
        });
        timetext = findViewById(R.id.time_tick);
        remainingText = findViewById(R.id.remaining_text);
        donutProgress = findViewById(R.id.donut_progress);
        donutProgress.setProgressWithAnimation(0);

        // The gauge counts ticks, so its maximum matches the 120 one-second intervals of the
        // 120000 ms timer below.
        donutProgress.setMax(120);
        CountDownTimer mCountDownTimer;
        mCountDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // onTickHandled increments tickCount before the gauge is redrawn, so the first
                // tick draws 1 of 120.
                onTickHandled(millisUntilFinished);
                donutProgress.setProgressWithAnimation(tickCount);

            }

            @Override
            public void onFinish() {

                // tickCount is advanced after the donut is updated, so the final tick value is drawn
                // first.
                donutProgress.setProgressWithAnimation(tickCount);
                onFinished();

            }

        };
        mCountDownTimer.start();
    }

    /**
     * Runs when the countdown ends. It counts one more tick, replaces the time with "Done !",
     * hides the remaining label and starts the availability check that leads into the
     * configuration requests.
     */
    public void onFinished() {
        tickCount++;
        timetext.setText("Done !");
        remainingText.setVisibility(View.GONE);
        checkForAvailability();
    }

    /**
     * Formats the time left from its minute and second parts, then counts the tick. For example,
     * 119500 ms gives minutes 1 and seconds 59, shown as " 1m 59s". 45000 ms gives "45 secs".
     * Below 2000 ms, such as 1200 ms, the seconds are 1 and the singular "01 sec" is used.
     */
    public void onTickHandled(long millisUntilFinished) {
        String pattern = "%2dm %02ds";
        String secsPattern = "%02d secs";
        String secPattern = "%02d sec";


        // Subtracting whole hours and whole minutes leaves a minute part and a second part, each 0
        // to 59 and truncated toward zero.
        int diffMinutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
        int diffSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

        if (diffMinutes > 0) {
            String str_text = "" + String.format(pattern, (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))),
                    (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            timetext.setText(str_text);
        } else if (diffMinutes == 0 && diffSeconds <= 60 && diffSeconds>1) {
            String str_text_sec = "" + String.format(secsPattern,
                    (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            timetext.setText(str_text_sec);
        } else {
            String str_text_sec = "" + String.format(secPattern,
                    (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            timetext.setText(str_text_sec);
        }
        // Counted after the text is set, because the onTick caller reads tickCount for the gauge
        // right after this returns.
        tickCount++;

    }

    /**
     * Asks the device for its current state at the stored base URL. An unconfigured state leads
     * straight to getDefaultConfiguration and leaves this progress dialog up for that request's
     * handlers to dismiss. Any other state ends on the failure layout with an availability retry.
     */
    public void getState() {
        showProgressDialog("Please wait...");
        final String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        RMFAPIBaseResponse.ErrorCallback errorCallBack = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                errorResposneInGetState(wlan, error);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState> successCallBack = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState>() {
            @Override
            public void onResponse(RMFUnleashedState response) {
                // If the state is unconfigured, make default configuration. Otherwise, its already configured.
                if (response.getState().equals(getString(R.string.unconfigured_master)))
                    getDefaultConfiguration();
                else {
                    dismissProgressIndicator();
                    retryType = "checkAvailibiltyCall";
                    manageFailuresLayoutVisibilty(true);
                }
            }

        };

        RMFUnleashedGetCurrentState request = new RMFUnleashedGetCurrentState(this, errorCallBack, successCallBack, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedGetCurrentState(request, this);
    }

    /**
     * Handles a failed state request. Being off the configure-me network, a 404, or any other
     * unlisted status arms an availability retry and shows the failure layout. A 302 instead shows
     * the already-configured message, whose neutral choice goes to the dashboard, and leaves
     * retryType and the layouts unchanged.
     */
    public void errorResposneInGetState(String wlan, RMFError error) {
        dismissProgressIndicator();

        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan)) {
            retryType = "checkAvailibiltyCall";
            // no longer connected to the configure-me network.
            manageFailuresLayoutVisibilty(true);
        } else {
            if (error.getErrorStatusCode() == 404) {
                /*
                 * Api not found.
                 */
                retryType = "checkAvailibiltyCall";
                manageFailuresLayoutVisibilty(true);
            } else if (error.getErrorStatusCode() == 302) {
                String message = getResources().getString(R.string.master_already_configured);
                showMessageAlert(this, null, message, new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        moveToDashboard();
                    }
                }, new String[]{"OK"});
            } else {
                retryType = "checkAvailibiltyCall";
                manageFailuresLayoutVisibilty(true);
            }
        }
    }

    /**
     * Requests the default configuration without showing a progress dialog of its own. Callers
     * either show one first (the retry handler) or leave one open (getState), and both callbacks
     * dismiss it.
     */
    private void getDefaultConfiguration() {

        final String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        RMFAPIBaseResponse.ErrorCallback errorCallBack = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                onErrorHandle(wlan);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> successCallBack = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedConfigurationModel response) {
                onSucessHandle(response);
            }
        };

        RMFUnleashedDefaultConfiguration request = new RMFUnleashedDefaultConfiguration(this, errorCallBack, successCallBack, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedDefaultConfiguration(request, this);
    }

    /**
     * Whether or not the phone is still on the configure-me network, the retry is armed to repeat
     * the default-configuration request.
     */
    public void onErrorHandle(String wlan) {
        dismissProgressIndicator();

        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan)) {
            retryType = "getDefaultConfigurationCall";
            manageFailuresLayoutVisibilty(true);
        } else {
            retryType = "getDefaultConfigurationCall";
            manageFailuresLayoutVisibilty(true);
        }
    }

    /**
     * Keeps the returned model and passes it to the congratulations screen under the
     * "defaultConfiguration" extra. It then finishes this activity, so the user cannot return to
     * the countdown.
     */
    public void onSucessHandle(RMFUnleashedConfigurationModel response) {


        dismissProgressIndicator();

        defaultConfiguation = response;
        Intent i = new Intent(this, CongratulationsUnleashed.class);
        i.putExtra("defaultConfiguration", defaultConfiguation);
        startActivity(i);
        finish();
    }

    /**
     * Back is swallowed, so the screen can only be left through Cancel, the dashboard choices in
     * the alerts, or success.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Entry point of the check chain, reached from the timer's end, the Retry button and the
     * not-reachable alert. If the network check fails, it dismisses its dialog and stops with an
     * availability retry. Otherwise it hides the failure layout and moves on with the dialog still
     * showing.
     */
    protected void checkForAvailability() {
        showProgressDialog(getResources().getString(R.string.wifi_please_wait));
        final String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();

        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan)) {
            dismissProgressIndicator();
            retryType = "checkAvailibiltyCall";
            manageFailuresLayoutVisibilty(true);
            return;
        }
        manageFailuresLayoutVisibilty(false);
        isUnleashedResolvable();
    }

    /**
     * Passes a callback to isUnleashedResolved. True continues into getState. False dismisses the
     * dialog and shows an alert whose positive choice reruns checkForAvailability and whose
     * negative choice does nothing.
     */
    protected void isUnleashedResolvable() {

        OnResolvecallback callback = new OnResolvecallback() {

            @Override
            public void onCallback(boolean isResolvable) {
                if (isResolvable) {
                    getState();
                } else {
                    dismissProgressIndicator();
                    String message = getString(R.string.unleashed_not_reachable);
                    showMessageAlert(SetupProgress.this, null, message, new BaseActivity.AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            checkForAvailability();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                        }
                    }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        };
        isUnleashedResolved(callback);
    }

    /**
     * True shows the retry_msg_1 alert, whose neutral choice sends the user to the dashboard, and
     * swaps the retry layout in for the main one. False only swaps the layouts back, with no
     * alert.
     */
    private void manageFailuresLayoutVisibilty(boolean isRetryNeedToVisible) {
        if (isRetryNeedToVisible) {
            String message = getResources().getString(R.string.retry_msg_1);
            showMessageAlert(this, null, message, new BaseActivity.AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                    moveToDashboard();
                }
            }, new String[]{"OK"});

            retry_layout.setVisibility(View.VISIBLE);
            top_layout_conatiner.setVisibility(View.GONE);
        } else {
            retry_layout.setVisibility(View.GONE);
            top_layout_conatiner.setVisibility(View.VISIBLE);
        }
    }

}
