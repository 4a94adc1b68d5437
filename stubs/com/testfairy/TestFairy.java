/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. Analytics and feedback stand-in: nothing is
 * recorded or sent. begin() keeps the context it is given until stop(); events, screens and user ids go to the
 * Android log while a session runs. showFeedbackForm() shows a plain form (e-mail, if the options show it, and a
 * message) on that context and answers the options' callback: Send gives onFeedbackSent, or onFeedbackFailed when a
 * mandatory e-mail is empty; Cancel gives onFeedbackCancelled.
 */
package com.testfairy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class TestFairy {
    private static final String TAG = com.testfairy.a.a;

    private static Context context;
    private static FeedbackOptions feedbackOptions = new FeedbackOptions.Builder().build();
    private static boolean feedbackGesture = true;

    private TestFairy() {
    }

    public static synchronized void begin(Context context, String appToken) {
        TestFairy.context = context;
        Log.d(TAG, "session started");
    }

    public static synchronized void stop() {
        context = null;
        Log.d(TAG, "session stopped");
    }

    public static synchronized void setScreenName(String name) {
        if (context != null) {
            Log.d(TAG, "screen " + name);
        }
    }

    public static synchronized void addEvent(String name) {
        if (context != null) {
            Log.d(TAG, "event " + name);
        }
    }

    public static synchronized void identify(String correlationId) {
        if (context != null) {
            Log.d(TAG, "identity " + correlationId);
        }
    }

    public static synchronized void setUserId(String userId) {
        if (context != null) {
            Log.d(TAG, "user " + userId);
        }
    }

    public static synchronized void enableVideo(String policy, String quality, float interval) {
        if (context != null) {
            Log.d(TAG, "video " + policy + " " + quality + " " + interval);
        }
    }

    /** The shake gesture that opens the form; the stand-in has no gesture, so this is only kept. */
    public static synchronized void enableFeedbackForm(String method) {
        feedbackGesture = true;
    }

    public static synchronized void disableFeedbackForm() {
        feedbackGesture = false;
    }

    public static synchronized void setFeedbackOptions(FeedbackOptions options) {
        feedbackOptions = options;
    }

    public static synchronized void showFeedbackForm() {
        final FeedbackOptions options = feedbackOptions;
        if (context == null) {
            if (options.callback != null) {
                options.callback.onFeedbackFailed(FeedbackOptions.Callback.NOT_STARTED, null);
            }
            return;
        }
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(context);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (options.emailFieldVisible) {
            form.addView(email);
        }
        final EditText message = new EditText(context);
        message.setHint("What happened?");
        form.addView(message);
        new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setView(form)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedbackContent content = new FeedbackContent(email.getText().toString(),
                                message.getText().toString());
                        if (options.callback == null) {
                            return;
                        }
                        if (options.emailFieldVisible && options.emailMandatory
                                && email.getText().toString().trim().isEmpty()) {
                            options.callback.onFeedbackFailed(FeedbackOptions.Callback.EMAIL_MISSING, content);
                        } else {
                            options.callback.onFeedbackSent(content);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options.callback != null) {
                            options.callback.onFeedbackCancelled();
                        }
                    }
                })
                .show();
    }
}
