/*
 * Wraps Firebase Analytics behind a lazily created shared instance. configureGoogleAnalytics must
 * run first: it stores the Activity and the FirebaseAnalytics handle and turns collection on.
 * Until then, sendEvent, setScreenName and setFirebaseEventEnabled do nothing, because each checks
 * the handle for null. Spaces in names and values become underscores before they reach Firebase.
 */
package com.cydebex.rmf.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class RMFGoogleAnalytics {

    private static RMFGoogleAnalytics rmfAnalytics;
    private Activity activity;
    private FirebaseAnalytics firebaseAnalytics;

    private RMFGoogleAnalytics() {

    }

    public static RMFGoogleAnalytics getInstance() {
        if (rmfAnalytics == null)
            rmfAnalytics = new RMFGoogleAnalytics();
        return rmfAnalytics;
    }

    /**
     * The context must be an Activity because it is cast for later screen tracking; any other
     * Context throws ClassCastException here.
     */
    public void configureGoogleAnalytics(Context context) {
        activity = (Activity) context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        setFirebaseEventEnabled(true);
    }

    /**
     * The category becomes the event name, and action and label become optional bundle parameters.
     * For example, ("Log In", "Tap Button", "") logs the event "Log_In" with action "Tap_Button"
     * and no label. A null or blank category logs nothing.
     */
    public void sendEvent(String category, String action, String label) {
        if (firebaseAnalytics != null) {
            Bundle param = new Bundle();

            if (action != null && action.trim().length() > 0) {
                param.putString("action", action.replace(" ", "_"));
            }

            if (label != null && label.trim().length() > 0) {
                param.putString("label", label.replace(" ", "_"));
            }

            if (category != null && category.trim().length() > 0)

                firebaseAnalytics.logEvent(category.replace(" ", "_"), param);
        }
    }

    public void activityStart(Activity act) {
        activity = act;
    }

    public void activityStop(Activity act) {
    }


    public void sendExceptionEvent(Exception ex) {
    }


    /**
     * Skipped for a null or blank name, or while no Activity is stored; activityStart replaces the
     * stored Activity, so the screen is reported against the latest one.
     */
    public void setScreenName(String name) {
        if (firebaseAnalytics != null && name != null && activity != null && name.trim().length() > 0) {
            firebaseAnalytics.setCurrentScreen(activity, name.replace(" ", "_"), null /* class override */);
        }
    }

    public boolean isDryRunEnabled() {
        return false;
    }

    public void setDryRunEnabled(boolean flag) {
    }

    public void setFirebaseEventEnabled(boolean flag){
        if(firebaseAnalytics != null){
            firebaseAnalytics.setAnalyticsCollectionEnabled(flag);
        }
    }

}
