/*
 * Replacement for Firebase Instance ID (com.google.firebase:firebase-iid): the registry here serves only AndroidX
 * releases of it, which do not build beside the support library. Push stand-in: a plain Service; nothing here ever
 * refreshes a token, so onTokenRefresh runs only when called.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
