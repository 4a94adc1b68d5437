/*
 * Replacement for Google Analytics for Android (com.google.android.gms:play-services-analytics): the registry here
 * serves 16.0.1 without the analytics-impl it needs. Analytics stand-in: nothing is sent; it only keeps the app's
 * opt-out flag.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }
}
