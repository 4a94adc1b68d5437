/*
 * Sends Google Analytics and TestFairy calls only when consent and configuration flags allow it,
 * using a lazily created shared instance. Callers set the context with configureAnalytics and the
 * four flags with their setters, then call init. init configures Google and begins a TestFairy
 * session only when the user has opted in, analytics is on MBaaS and that vendor's flag is on.
 * Each tracking method repeats this check on every call. The session, feedback-form and video
 * methods other than stopTestFairy call TestFairy without these checks.
 */
package com.cydebex.rmf.analytics;

import android.app.Activity;
import android.content.Context;

import com.testfairy.FeedbackContent;
import com.testfairy.FeedbackOptions;
import com.testfairy.TestFairy;

public class RMFUnleashedAnalytics {
    private Context context;
    private static RMFUnleashedAnalytics rmfAnalytics;
    private RMFGoogleAnalytics rmfGoogleAnalytics;
    /**
     * Lets sendFeedbackForm tell the caller that feedback was sent; it is not invoked when sending
     * fails or is cancelled.
     */
    public interface TestFairyFeedBackCallback {
        void testFairyFeedbackCompleted();
    }
    private boolean isGoogleAnalytics;
    private boolean isTestFairyEnabled;
    private boolean hasUserOptedInAnalytics;
    private boolean isAnalyticsOnMBaas;

    private RMFUnleashedAnalytics() {

    }

    /**
     * Method is used to return the singleton instance of the analytics.
     */

    public static RMFUnleashedAnalytics getInstance() {
        if (rmfAnalytics == null)
            rmfAnalytics = new RMFUnleashedAnalytics();
        return rmfAnalytics;
    }

    public void configureAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Configures Google Analytics and starts TestFairy when the user has opted in
     * and analytics is enabled on MBaaS.
     *
     */

    public void init(String testFairyPropertyId) {

        // Set the flags before this call. If any is false here, rmfGoogleAnalytics stays null, and
        // the Google forwarding methods stay silent even if the flags are turned on later, until
        // init runs again.
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics) {
            rmfGoogleAnalytics = RMFGoogleAnalytics.getInstance();
            rmfGoogleAnalytics.configureGoogleAnalytics(context);
        }

        // Unlike the Google branch, nothing records that this ran, so the TestFairy forwarding
        // methods below check only the flags.
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.begin(context, testFairyPropertyId);
            // The feedback form is turned off right after the session starts; enableTestFairy()
            // turns it back on.
            TestFairy.disableFeedbackForm();
        }

    }

    public void setScreenName(String name) {

        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics && rmfGoogleAnalytics != null) {
            // rmfGoogleAnalytics is set only in init(); until then the Google calls are skipped.
            rmfGoogleAnalytics.setScreenName(name);
        }
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.setScreenName(name);
        }
    }

    /**
     * Requires only that init configured Google; the consent and MBaaS flags are not checked, so
     * this takes effect whatever their current values.
     */
    public void setFirebaseEventEnableDisable(boolean enableFirebase) {
        if (rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.setFirebaseEventEnabled(enableFirebase);
        }

    }

    public void sendExceptionTrack(Exception ex) {

            if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics && rmfGoogleAnalytics != null) {
                rmfGoogleAnalytics.sendExceptionEvent(ex);
            }

    }

    public void activityStart(Activity act) {
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.activityStart(act);
        }
    }

    public void activityStop(Activity act) {
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.activityStop(act);
        }
    }

    public void sendEvent(String category, String action, String label) {

        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.sendEvent(category, action, label);
        }

        // TestFairy receives only the action as the event name; category and label go to Google
        // alone.
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.addEvent(action);
        }
    }

    public void TestFairyAddEvent(String eventName) {
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.addEvent(eventName);
        }
    }

    public void TestFairySetIdentity(String identity) {
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.identify(identity);
        }
    }

    public void setTestFairyUserId(String email) {
        if (hasUserOptedInAnalytics && isAnalyticsOnMBaas && isTestFairyEnabled) {
            TestFairy.setUserId(email);
        }
    }

    public boolean isGoogleAnalytics() {
        return isGoogleAnalytics;
    }

    public void setGoogleAnalytics(boolean googleAnalytics) {
        isGoogleAnalytics = googleAnalytics;
    }

    public boolean isTestFairyEnabled() {
        return isTestFairyEnabled;
    }

    public void setTestFairyEnabled(boolean testFairyEnabled) {
        isTestFairyEnabled = testFairyEnabled;
    }


    public boolean isAnalyticsOnMBaas() {
        return isAnalyticsOnMBaas;
    }

    public void setAnalyticsOnMBaas(boolean analyticsOnMBaas) {
        isAnalyticsOnMBaas = analyticsOnMBaas;
    }

    public boolean isHasUserOptedInAnalytics() {
        return hasUserOptedInAnalytics;
    }

    public void setHasUserOptedInAnalytics(boolean hasUserOptedInAnalytics) {
        this.hasUserOptedInAnalytics = hasUserOptedInAnalytics;
    }

    /**
     * True once init has taken the Google branch; a setup with only TestFairy still reports false.
     */
    public boolean isInitializationDone() {
        if (rmfGoogleAnalytics != null)
            return true;
        else
            return false;
    }

    /**
     * Acts only while the opt-in flag is false, so it stops the session after
     * setHasUserOptedInAnalytics(false) and does nothing while opt-in is on.
     */
    public void stopTestFairy() {
        if (!hasUserOptedInAnalytics) {
            TestFairy.stop();
        }
    }

    /**
     * Begins a session with the given key without checking the consent flags, then turns on video
     * recording with fixed options.
     */
    public void sendSessionLogs(Context context, String key) {
        TestFairy.begin(context, key);
        TestFairy.enableVideo("wifi", "high", 2.0f);


    }

    /**
     * Makes the email field visible and mandatory, installs the options, then opens the form;
     * callback must be non-null because it is dereferenced when feedback is sent.
     */
    public void sendFeedbackForm(Context context, String Key, TestFairyFeedBackCallback callback) {
        FeedbackOptions feedbackOptions = new FeedbackOptions.Builder()
                .setEmailFieldVisible(true)
                .setEmailMandatory(true)
                .setCallback(new FeedbackOptions.Callback() {
                    public void onFeedbackSent(FeedbackContent feedbackContent) {
                        callback.testFairyFeedbackCompleted();
                    }

                    public void onFeedbackFailed(int error_code, FeedbackContent feedbackContent) {
                    }

                    public void onFeedbackCancelled() {
                    }
                })
                .build();

        TestFairy.setFeedbackOptions(feedbackOptions);
        TestFairy.showFeedbackForm();
    }


    /**
     * Turns back on the feedback form that init disables, then begins a session with the given
     * key; neither step checks the consent flags.
     */
    public void enableTestFairy(Context context, String Key) {
        TestFairy.enableFeedbackForm("");
        TestFairy.begin(context, Key);

    }

    /**
     * Unlike stopTestFairy, this also turns the feedback form off and checks no flag before
     * stopping.
     */
    public void stopTestFairyLogs() {
        TestFairy.disableFeedbackForm();
        TestFairy.stop();
    }

    public void disablefeedbackform() {
        TestFairy.disableFeedbackForm();
    }
}
