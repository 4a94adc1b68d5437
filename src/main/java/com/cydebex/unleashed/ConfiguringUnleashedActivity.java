/*
 * Shows a fixed 225-second waiting screen while the configuration is applied. A single
 * CountDownTimer drives both a remaining-time label and a progress ring. When the timer finishes,
 * the screen forwards the WLAN create request and the configuration model from its launching
 * intent to CongratulationsCustomized. When the intent's "comingFrom" flag is true, a TextToSpeech
 * instance obtained through RMFTTS speaks a wait message. Pressing back asks for confirmation;
 * agreeing cancels the timer and calls moveToDashboard, so onFinish never opens the next screen.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.voiceRecognition.RMFTTS;

import java.util.concurrent.TimeUnit;

public class ConfiguringUnleashedActivity extends BaseActivity implements View.OnClickListener {
    private RMFUnleashedWlanCreateRequestCommand wlanCreateRequestObject;
    protected RMFUnleashedConfigurationModel unleashedConfigurationModel;
    private TextView timetext, remainingText;
    private DonutProgress donutProgress;
    private TextToSpeech tts;
    private boolean isComingViaVoiceFlow;
    private CountDownTimer mCountDownTimer;
    /**
     * Counts timer callbacks and is passed straight to the progress ring as its value. It starts
     * at 0 and is never reset during the activity's life.
     */
    int tickCount = 0;

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_configuring_unleashed);
        findViewById(R.id.tv_in_progress).setOnClickListener(this);

        timetext = (TextView) findViewById(R.id.time_tick);
        remainingText = (TextView) findViewById(R.id.remaining_text);

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        // The maximum matches the timer's tick count: 225000 ms at one tick per 1000 ms gives 225
        // steps. Each tick, and the finish, adds 1 to tickCount.
        donutProgress.setMax(225);
        donutProgress.setProgressWithAnimation(0);

        // These two extras are forwarded unchanged in onFinish, so a missing extra reaches
        // CongratulationsCustomized as null as well.
        wlanCreateRequestObject = getIntent().getParcelableExtra("create");
        unleashedConfigurationModel = getIntent().getParcelableExtra("configure");
        // The timer starts before isComingViaVoiceFlow is read below. onFinish, the only timer
        // code that uses the flag, runs long after onCreate has returned.
        startCountDownTimer();

        /**
         * if comes through voice command then we have to use text to speech engine
         * and give feedback to user through voice command.
         */
        isComingViaVoiceFlow = getIntent().getBooleanExtra("comingFrom", false);
        if (isComingViaVoiceFlow) {
            // RMFTTS returns the engine through a callback, and the message is spoken only if that
            // instance is non-null. QUEUE_FLUSH discards any speech already queued.
            RMFTTS.getInstance().getTTSInstance(getApplicationContext(), new RMFTTS.returnTTS() {
                @Override
                public void onResult(TextToSpeech mTTS) {
                    tts = mTTS;
                    if (tts != null) {
                        String stringToSpeak = "Please wait for a few mins while we customize your Unleashed settings.";
                        tts.speak(stringToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Starts the countdown that updates the remaining time and the progress ring,
     * then opens the congratulations screen when it finishes.
     */
    private void startCountDownTimer() {

        // Runs for 225000 ms (3m 45s) and ticks every second. The reference is kept so that
        // cancelling the configuration can stop it.
        mCountDownTimer = new CountDownTimer(225000L, 1000) {
            public void onTick(long millisUntilFinished) {
                // procent holds the minute part of the remaining time, with whole hours removed,
                // and seconds holds the second part. For example, 125000 ms gives toMinutes 2 and
                // toHours 0, so procent is 2, and seconds is 125 - 120 = 5.
                int procent;

                String FORMAT_TIME_MINTS = "%2dm %02ds";
                String FORMAT_TIME_SEC = "%02d secs";
                String FORMAT_LAST_SEC = "%02d sec";


                procent = (int) (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));


                // Three display forms: 125000 ms shows " 2m 05s" (%2d pads a one-digit minute with
                // a space); 45000 ms shows "45 secs"; a remainder of 0 or 1 second shows "01 sec"
                // or "00 sec". The first tick arrives just under 225000 ms, which gives about " 3m
                // 44s".
                if (procent > 0) {

                    timetext.setText("" + String.format(FORMAT_TIME_MINTS,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                } else if ((procent == 0) && (seconds <= 60) && (seconds > 1)) {
                    timetext.setText("" + String.format(FORMAT_TIME_SEC,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                } else {
                    timetext.setText("" + String.format(FORMAT_LAST_SEC,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                }

                // One step per second-long tick. Together with the step added in onFinish, this
                // brings the ring to its 225 maximum.
                tickCount++;
                donutProgress.setProgressWithAnimation(tickCount);
            }

            // Order on completion: mark the ring full, show "Done !", hide the remaining label,
            // start the next screen with the same three extras, set RESULT_OK for any caller that
            // started this screen for a result, then finish so this screen leaves the back stack.
            public void onFinish() {
                tickCount++;
                donutProgress.setProgressWithAnimation(tickCount);

                timetext.setText("Done !");
                remainingText.setVisibility(View.GONE);

                Intent mIntent = new Intent(ConfiguringUnleashedActivity.this, CongratulationsCustomized.class);
                mIntent.putExtra("create", wlanCreateRequestObject);
                mIntent.putExtra("configure", unleashedConfigurationModel);
                mIntent.putExtra("comingFrom", isComingViaVoiceFlow);
                startActivity(mIntent);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        };

        mCountDownTimer.start();

    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the cancel-configuration dialog.
        showAlert();
    }

    //Method to show the alert dialog
    private void showAlert() {
        showYesNoDialog(getString(R.string.cancel_configuration), new OnClickCallback() {
            @Override
            public void onYesClick() {
                // Cancelling prevents any further onTick or onFinish, so the congratulations
                // screen is not opened after the user has gone to the dashboard.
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
