/*
 * Keeps a lazily created shared instance with the same analytics calls as the other vendor
 * wrappers, but every method body is empty, so calls are dropped and isDryRunEnabled always
 * reports false.
 */
package com.cydebex.rmf.analytics;

import android.app.Activity;
import android.content.Context;

public class RMFFlurryAnalytics {

    private static RMFFlurryAnalytics rmfAnalytics;

    private RMFFlurryAnalytics() {

    }

    /**
     * The instance is built on the first call, and that same object is returned on every later
     * call.
     */
    public static RMFFlurryAnalytics getInstance() {
        if (rmfAnalytics == null)
            rmfAnalytics = new RMFFlurryAnalytics();
        return rmfAnalytics;
    }

    public void configureAnalytics(Context context, String propertyId) {

    }

    public void sendEvent(String category, String action, String label) {

    }

    public void activityStart(Activity act) {

    }

    public void activityStop(Activity act) {

    }


    public void sendExceptionEvent(Exception ex) {

    }


    public void setScreenName(String name) {

    }

    public void setDryRunEnabled(boolean flag) {
    }

    public boolean isDryRunEnabled() {
        return false;
    }

}
