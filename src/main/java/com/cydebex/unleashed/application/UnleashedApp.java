package com.cydebex.unleashed.application;

import android.app.Application;
import android.content.Context;

import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * The application: keeps the application context for classes that have none of their own and
 * initializes the preference manager before any screen reads it.
 */
public class UnleashedApp extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        UnleashedPreferenceManager.initializeInstance(this);
    }
}
