/*
 * Replacement for FirebaseApp (com.google.firebase:firebase-common): the registry here serves only AndroidX releases
 * of it, which do not build beside the support library. Push stand-in: started by FirebaseInitProvider as the app
 * starts, it keeps the application context and starts the instance ID, which hands out the installation's token.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        FirebaseInstanceId.getInstance().getToken();
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Firebase has not been started in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
