/*
 * Replacement for Firebase Instance ID (com.google.firebase:firebase-iid): the registry here serves only AndroidX
 * releases of it, which do not build beside the support library. Push stand-in: the installed app's registration
 * token is made on first ask (at random) and kept in the app's own storage, as FCM keeps it; a new token is
 * announced to the app's FirebaseInstanceIdService (action com.google.firebase.INSTANCE_ID_EVENT), as FCM does.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        SharedPreferences store = context.getSharedPreferences("push-token", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + context.getPackageName();
            store.edit().putString("token", token).commit();
            context.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                    .setPackage(context.getPackageName()));
        }
        return token;
    }
}
