/*
 * Replacement for Firebase Instance ID (com.google.firebase:firebase-iid): the registry here serves only AndroidX
 * releases of it, which do not build beside the support library. Push stand-in: no push service is reached, so
 * there is no registration token and getToken() gives null, as FCM does before registration.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return null;
    }
}
