/*
 * Shows a fixed 225-second countdown with a text timer and a donut ring. When the countdown ends,
 * it checks internet reachability through the inherited isInternetAvailableForCaptivePortal. If
 * the check passes, it opens the congratulation screen and forwards any custom network extras; if
 * it fails, a blocking dialog lets the user retry or open system settings, and returning from
 * settings re-runs the check. Back asks for confirmation, and a yes cancels the countdown and goes
 * to the dashboard.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.concurrent.TimeUnit;

public class LennarConfiguringUnleashed extends BaseActivity {

    /**
     * Drives the ring progress: it gains one on each delivered tick and one more in onFinish.
     */
    int tickCount = 0;
    private TextView timetext;
    private TextView remainingText, tv_in_progress;
    private DonutProgress donutProgress;
    /**
     * Set only in onFinish; the reachability callback navigates only when it is true.
     */
    private boolean isSetupWasCompleted;
    private CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lennar_configuring_unleashed);
        timetext = (TextView) findViewById(R.id.time_tick);
        remainingText = (TextView) findViewById(R.id.remaining_text);
        tv_in_progress = (TextView) findViewById(R.id.tv_in_progress);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        // A max of 225 matches the 225-second countdown with 1-second ticks, so the ring advances
        // one unit per tick.
        donutProgress.setMax(225);
        donutProgress.setProgressWithAnimation(0f);

        startCountDownTimer();
    }

    private void startCountDownTimer() {
        final String completing_time_format_minutes = "%2dm %02ds";
        final String completing_time_format_seconds = "%02d secs";
        final String completing_time_format_sec = "%02d sec";

        // 225 × 1000 = 225000 ms, which is 3 minutes 45 seconds.
        long miliseconds = 225 * 1000;
        mCountDownTimer = new CountDownTimer(miliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // These are minutes within the hour and seconds within the minute. For example,
                // 224000 ms gives 3 minutes and 224 − 180 = 44 seconds, which %2dm %02ds renders
                // as " 3m 44s".
                int mintutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                int secondsleft = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                if (mintutes > 0) {
                    timetext.setText(String.format("" + completing_time_format_minutes,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                } else if (mintutes == 0 && secondsleft <= 60 && secondsleft > 1) {
                    timetext.setText(String.format("" + completing_time_format_seconds, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                } else {
                    timetext.setText(String.format("" + completing_time_format_sec, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }
                // tickCount counts ticks actually delivered, so the ring can end short of its 225 max if
                // ticks are skipped; onFinish adds one more.
                tickCount++;
                donutProgress.setProgressWithAnimation(tickCount);
            }

            public void onFinish() {
                tickCount++;
                tv_in_progress.setText(getString(R.string.completing_installation));
                donutProgress.setProgressWithAnimation(tickCount);
                timetext.setText("Done !");
                remainingText.setVisibility(View.GONE);
                isSetupWasCompleted = true;
                // Reachability is checked only after the countdown ends, never while it is
                // running.
                checkInternetConnectivity();
            }
        };
        mCountDownTimer.start();
    }

    private void checkInternetConnectivity() {
        isInternetAvailableForCaptivePortal(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {
                if (isSetupWasCompleted) {
                    if (isResolvable) {
                        Intent intent = new Intent(LennarConfiguringUnleashed.this, LennarCongratulationScreen.class);
                        // Forwarding happens if any one of the four extras exists; all four are
                        // then copied, and any that are absent are copied as null.
                        if (getIntent().hasExtra("CustomWlanName") || getIntent().hasExtra("CustomPassword") ||
                                getIntent().hasExtra("CustomEmail") ||getIntent().hasExtra("id")) {
                            intent.putExtra("CustomWlanName", getIntent().getStringExtra("CustomWlanName"));
                            intent.putExtra("CustomPassword", getIntent().getStringExtra("CustomPassword"));
                            intent.putExtra("CustomEmail", getIntent().getStringExtra("CustomEmail"));
                            intent.putExtra("id", getIntent().getStringExtra("id"));

                        }
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // When the check fails, the dialog offers a retry or a trip to system
                        // settings, and both paths call checkInternetConnectivity again.
                        showLennarInternetCommonDialog();
                    }

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; it routes through the cancel-confirmation dialog.
        showAlert();
    }

    public void showLennarInternetCommonDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lennar_internet_popup);
      	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);
        final TextView take_me_to_setting = (TextView) dialog.findViewById(R.id.take_me_to_setting);
        take_me_to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Request code 101 is matched in onActivityResult, which re-runs the check
                // whatever resultCode comes back.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 101);
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkInternetConnectivity();

            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            checkInternetConnectivity();
        }

    }


    private void showAlert() {
        showYesNoDialog(getString(R.string.cancel_configuration), new OnClickCallback() {
            @Override
            public void onYesClick() {
                // The countdown is cancelled before leaving, so onFinish cannot start a
                // reachability check and navigate afterwards.
                mCountDownTimer.cancel();
                moveToDashboard();

            }

            @Override
            public void onNoClick() {

            }

            @Override
            public void onOkClick() {

            }
        });
    }
}
