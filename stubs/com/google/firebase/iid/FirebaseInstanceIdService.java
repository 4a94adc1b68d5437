/*
 * Replacement for Firebase Instance ID (com.google.firebase:firebase-iid): the registry here serves only AndroidX
 * releases of it, which do not build beside the support library. Push stand-in: the service that FirebaseInstanceId
 * starts with com.google.firebase.INSTANCE_ID_EVENT when the token is new; it hands the event to onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
