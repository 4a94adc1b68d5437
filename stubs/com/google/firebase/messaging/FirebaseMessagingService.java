/*
 * Replacement for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Push stand-in: a plain Service that no
 * push service feeds; onMessageReceived is called by whoever delivers a RemoteMessage (a test, for one).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
