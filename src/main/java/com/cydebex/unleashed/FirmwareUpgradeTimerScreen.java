/*
 * Shows a fixed 225-second countdown while the device reboots after an upgrade, then sends the
 * user to the login screen. A CountDownTimer ticking once a second drives both a text readout and
 * a donut progress bar whose maximum matches those 225 seconds. Each tick and the final finish
 * call add one to a shared tick counter that feeds the donut. Pressing back asks whether to cancel
 * and go to login instead.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;

import java.util.concurrent.TimeUnit;

public class FirmwareUpgradeTimerScreen extends BaseActivity implements View.OnClickListener {
    private TextView timetext;
    private TextView remainingText;
    private RMFUnleashedWlanCreateRequestCommand wlanCreateRequestObject;
    private DonutProgress donutProgress;
    private CountDownTimer mCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setScreenName("Upgrade Reboot");
        setContentView(R.layout.activity_upgrade_timer);

        findViewById(R.id.tv_in_progress).setOnClickListener(this);
        timetext = (TextView) findViewById(R.id.time_tick);
        remainingText = (TextView) findViewById(R.id.remaining_text);

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        // A maximum of 225 pairs with the 225000 ms timer that ticks every 1000 ms below, so each
        // tick advances the donut by one second's worth.
        donutProgress.setMax(225);
        donutProgress.setProgressWithAnimation(0);
        wlanCreateRequestObject = getIntent().getParcelableExtra("create");
        startCountDownTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void startCountDownTimer() {

        mCountDownTimer = new CountDownTimer(225000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                onTickScreen(millisUntilFinished);

            }

            @Override
            public void onFinish() {
                onFinishScreen();
            }
        };
        mCountDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks and onFinish, which would otherwise start Login and
        // finish an activity that is already destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts ticks plus the finish call; this is the donut's progress value and is not derived
     * from the remaining time.
     */
    int tickCount = 0;

    protected void onTickScreen(long millisUntilFinished) {
        String MINUTES_HOURS_SECONDS_FORMAT = "%2dm %02ds";
        String SECONDS_FORMAT = "%02d secs";
        String SECOND_FORMAT = "%02d sec";

        // Takes minutes within the hour and seconds within the minute. For 225000 ms, toMinutes is
        // 3 and toHours is 0, so minute is 3; toSeconds gives 225, minus 180 leaves second at 45,
        // shown as " 3m 45s" because of the %2d padding.
        int minute = (int) ((TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
        int second = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

        if (minute > 0) {
            timetext.setText("" + String.format(MINUTES_HOURS_SECONDS_FORMAT,
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        } else if (minute == 0 && second <= 60 && second > 1) {
            // Reached with under a minute left and at least 2 seconds remaining, for example 30000
            // ms shows "30 secs". With 1 or 0 seconds left, the else branch uses the singular
            // "sec".
            timetext.setText("" + String.format(SECONDS_FORMAT,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        } else {
            timetext.setText("" + String.format(SECOND_FORMAT,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }

        tickCount++;
        donutProgress.setProgressWithAnimation(tickCount);
    }

    /**
     * Advances the donut once more and increments the rater's launch count. It then opens Login
     * and finishes with RESULT_OK for any caller that started this screen for a result.
     */
    protected void onFinishScreen() {
        tickCount++;
        donutProgress.setProgressWithAnimation(tickCount);
        timetext.setText("Done !");
        remainingText.setVisibility(View.GONE);
        //calling rater
        UnleashedAppRater.getInstance().incrementlaunchCount();
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
        setResult(RESULT_OK, new Intent());
        finish();

    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * Yes leaves through the inherited moveToLogin; No and OK do nothing, so the countdown keeps
     * running.
     */
    private void showAlert() {
        showYesNoDialog(getString(R.string.cancel_configuration), new OnClickCallback() {
            @Override
            public void onYesClick() {
                moveToLogin();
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
