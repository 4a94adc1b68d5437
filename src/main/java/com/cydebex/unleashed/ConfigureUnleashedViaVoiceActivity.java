/*
 * Runs a four-step spoken dialog that collects a Wi-Fi name and password and an admin name and
 * password, then opens the preview screen. In onCreate the views and recognizer are set up and the
 * shared text-to-speech engine is requested; once it arrives, ask speaks the current question, and
 * the end of that utterance starts listen. onResults checks the heard text against the rule for
 * the current step, stores it in answers and advances step, which indexes both arrays. After the
 * fourth answer, launchPreview builds the WLAN and controller objects from answers. A recognition
 * error only shows a message, and listening resumes when the microphone button is tapped.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.TextView;

import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.voiceRecognition.RMFSpeechRecognition;
import com.cydebex.rmf.voiceRecognition.RMFTTS;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Voice-guided setup: speaks each question, listens for the answer and, once the WLAN name and
 * password and the admin name and password are known, hands them to
 * ConfigureUnleashedVoiceBasePreview as the "create" and "configure" extras. An answer that breaks
 * the rules of the typed wizard is asked for again.
 */
public class ConfigureUnleashedViaVoiceActivity extends BaseActivity implements View.OnClickListener, RecognitionListener {

    /**
     * The order is the step number: onResults applies its length rules by index (1 WLAN password,
     * 2 admin name, 3 admin password), and launchPreview reads answers by the same indexes.
     */
    private static final String[] QUESTIONS = {
            "What would you like to name your Wi-Fi network?",
            "What password would you like for your Wi-Fi network?",
            "What user name would you like for the administrator?",
            "What password would you like for the administrator?"};
    /**
     * One slot per question, written at the index step had when the answer was accepted, so all
     * four are filled by the time launchPreview runs.
     */
    private final String[] answers = new String[QUESTIONS.length];
    /**
     * Runs from 0 to QUESTIONS.length and rises only when an answer is accepted; reaching 4 ends
     * the dialog.
     */
    private int step;
    private TextView questionView, answerView;
    private TextToSpeech tts;
    private SpeechRecognizer speechRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_unleashed_via_voice);
        questionView = (TextView) findViewById(R.id.voice_question);
        answerView = (TextView) findViewById(R.id.voice_answer);
        findViewById(R.id.voice_listen).setOnClickListener(this);
        findViewById(R.id.left_text_view).setOnClickListener(this);
        // The recognizer exists before the speech callback runs, because ask calls listen at once
        // when no engine is delivered.
        speechRecognizer = RMFSpeechRecognition.getInstance().initializeSpeechRecog(this);
        speechRecognizer.setRecognitionListener(this);
        // Shows the first question right away, so the screen has text even if speech never
        // arrives.
        questionView.setText(QUESTIONS[step]);
        RMFTTS.getInstance().getTTSInstance(getApplicationContext(), new RMFTTS.returnTTS() {
            @Override
            public void onResult(TextToSpeech result) {
                tts = result;
                if (tts != null) {
                    // Listening starts when a question has been spoken, so the phone does not hear itself.
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            // startListening is posted to the UI thread, because utterance
                            // progress callbacks are delivered on a background thread and the
                            // recognizer is driven from the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listen();
                                }
                            });
                        }

                        // A failed utterance starts no listening, so the user continues with the
                        // microphone button.
                        @Override
                        public void onError(String utteranceId) {
                        }
                    });
                }
                // Runs whether or not an engine was delivered, so the dialog always begins: spoken
                // if tts is set, otherwise listening straight away.
                ask(QUESTIONS[step]);
            }
        });
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, and each utterance gets the id "question", whose
     * onDone starts listening.
     */
    private void ask(String text) {
        questionView.setText(text);
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "question");
        } else {
            listen();
        }
    }

    /**
     * The free-form model is used because answers are arbitrary names and passwords, not commands.
     * Each call starts a new recognition session.
     */
    private void listen() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizer.startListening(intent);
    }

    /**
     * voice_listen is the way back into the dialog after onError, and left_text_view closes the
     * screen without using the answers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_listen:
                listen();
                break;
            case R.id.left_text_view:
                finish();
                break;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first, top-ranked hypothesis is used; the rest are ignored.
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (heard == null || heard.isEmpty()) {
            // An empty result is treated as a no-match, so the user sees the same retry message.
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        String answer = heard.get(0).trim();
        answerView.setText(answer);
        // Same limits as the typed wizard: WLAN password 8 to 63 characters, admin name at least
        // 2 and admin password at least 4.
        if (answer.length() == 0 || (step == 1 && (answer.length() < 8 || answer.length() > 63))
                || (step == 2 && answer.length() < 2) || (step == 3 && answer.length() < 4)) {
            // step is not advanced, so the same question is spoken again. For example, "abc123" at
            // step 1 has 6 characters, fewer than 8, and is rejected; at step 0 only an empty
            // answer is refused.
            ask("That answer cannot be used. " + QUESTIONS[step]);
            return;
        }
        // The answer is stored, then step advances. After the admin password at step 3, step
        // becomes 4, which equals QUESTIONS.length, so the preview opens.
        answers[step++] = answer;
        if (step < QUESTIONS.length) {
            ask(QUESTIONS[step]);
        } else {
            launchPreview();
        }
    }

    /**
     * The phone's country is taken for the radio settings, and the management address is left to
     * DHCP, as the voice flow asks for neither.
     */
    private void launchPreview() {
        RMFUnleashedWlanCreateRequestCommand createObject = new RMFUnleashedWlanCreateRequestCommand();
        createObject.setName(answers[0]);
        createObject.setWpaxpassphrase(answers[1]);
        // The WLAN defaults the typed wizard applies after its last step (applyConfigDefaultValues).
        createObject.setSsid(answers[0]);
        createObject.setDescription(answers[0]);
        createObject.setAclid("1");
        createObject.setUsage("user");
        createObject.setAutoprovisioning("disabled");
        createObject.setAuthentication("open");
        createObject.setEncryption("wpa2");
        createObject.setWpacipher("aes");
        createObject.setWpaVersion("1");
        RMFUnleashedConfigurationModel configurationModel = new RMFUnleashedConfigurationModel();
        // The config-me SSID is switched off, and the controller takes the WLAN name as its
        // identity.
        configurationModel.getConfigMeSsid().setEnable("false");
        configurationModel.getIdentity().setName(answers[0]);
        configurationModel.getAdvRadio().setCountry(Locale.getDefault().getCountry());
        configurationModel.getMgmtip().setBydhcp(true);
        configurationModel.getAdmin().setUsername(answers[2]);
        configurationModel.getAdmin().setxPassowrd(answers[3]);
        // Both objects travel as intent extras, so the preview screen must read the keys "create"
        // and "configure".
        Intent intent = new Intent(this, ConfigureUnleashedVoiceBasePreview.class);
        intent.putExtra("create", createObject);
        intent.putExtra("configure", configurationModel);
        startActivity(intent);
        // Finishing this screen means going back from the preview does not reopen the dialog.
        finish();
    }

    /**
     * Covers every recognizer error, including the no-match raised by onResults; step is kept and
     * listening is not restarted automatically.
     */
    @Override
    public void onError(int error) {
        answerView.setText("Sorry, I did not catch that. Tap the microphone to answer.");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.stop();
            // The engine belongs to RMFTTS and is shared, so only this screen's listener is detached.
            tts.setOnUtteranceProgressListener(null);
        }
        // The recognizer belongs to this screen alone, so it is destroyed here, unlike the shared
        // speech engine.
        speechRecognizer.destroy();
        super.onDestroy();
    }
}
