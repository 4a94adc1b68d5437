package com.cydebex.unleashed.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cydebex.rmf.sns.SNSHelper;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * A background service that receives refreshed FCM tokens, stores them and registers them with SNS.
 */
public class UnleashedFireBaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = UnleashedFireBaseInstanceIDService.class.getSimpleName();

    /**
     * Called if InstanceID token is updated, including when the token is initially generated.
     * The new token is stored and, for social logins, registered with SNS.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // The token may be null here; storeRegIdInPref skips null, while registrationTokenToServer
        // passes it on as it is.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, "FCM token refreshed");
        

        // store fcm registration token ID in preferences
        storeRegIdInPref(fcmToken);

        // sending token to server
        registrationTokenToServer(fcmToken);
    }

    /**
     * Stores FCM registration token in the preferences.
     * @param token FCM registration token.
     */
    private void storeRegIdInPref(String token) {
        // A null token leaves the previously stored token in place.
        if(token != null){
            UnleashedPreferenceManager.getInstance().setFCMToken(token);
        }
    }

    /**
     * Perform SNS registration for social logins.
     * @param token FCM token.
     */
    private void registrationTokenToServer(String token) {
        // Only social-login sessions register with SNS; other sessions keep the token in
        // preferences only.
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            // register the token with SNS.
            SNSHelper.getInstance(getApplicationContext()).registerWithSNS(token);
        }

    }
}
