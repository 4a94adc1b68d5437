package com.cydebex.rmf.cognito;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CognitoSyncAppManager.
 */
public class CognitoSyncAppManager {

    /**
     * Cognito caching credentials provider.
     */
    protected static CognitoCachingCredentialsProvider credentialsProvider
    = null;

    /**
     * The Class instance of syncClient.
     */
    private static CognitoSyncManager syncClient = null;

    /** The Constant TAG. */
    private static final String TAG = "CognitoSyncAppManager";

    /**
     * Initializes the cognito sync app manager.
     *
     * @param context the context
     * @param IdentityPoolId the identity pool id
     * @param region the region
     */
    public static void init(final Context context, final String IdentityPoolId, final Regions region) {
        // Later calls do nothing until clearData resets the client, so a different pool or region
        // passed afterwards is ignored.
        if (syncClient == null) {
            /*Amazon cognito credential manager*/
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    context,
                    IdentityPoolId, /* Identity Pool ID */
                    region /* Region*/
                    );
            Log.i(TAG, "Developer authenticated identities is not configured");

            /*amazon cognito sync client manager*/
            syncClient = new CognitoSyncManager(
                    context,
                    region,
                    credentialsProvider);
        }
    }

    /**
     * Adds the login provider and its token on a background thread.
     *
     * @param developerProvider the developer provider
     * @param developerToken the developer token
     * @param addLoginCallbackInstance the add login callback instance
     */
    public static void addLogins(final String developerProvider, final String developerToken, final addLoginCallback addLoginCallbackInstance) {
        // Runs off the calling thread, so addLoginComplete is invoked on this new thread, not the
        // caller's.
        new Thread() {
            @Override
            public void run() {
                // Throwing here ends only this worker thread; the callback is then never invoked.
                if (syncClient == null) {
                    throw new IllegalStateException("CognitoSyncAppManager not initialized yet");
                }
                /*combine DeveloperProvider and its Token*/
                Map<String, String> logins = credentialsProvider.getLogins();
                // Existing logins are kept in the local map and the provider is cleared before the
                // merged map is set back on it.
                if (logins == null) {
                    logins = new HashMap<String, String>();
                } else {
                    credentialsProvider.clear();
                }
                // A provider already in the map has its token replaced rather than added twice.
                logins.put(developerProvider,developerToken);
                credentialsProvider.setLogins(logins);
                addLoginCallbackInstance.addLoginComplete();
            }
        }.start();
    }

    /**
     * getInstance of syncClient.
     *
     * @return the instance
     */
    public static CognitoSyncManager getInstance() {

        // init must have run (and clearData not since) before this is used.
        if (syncClient == null) {
            throw new IllegalStateException("CognitoSyncAppManager not initialized yet");
        }

        return syncClient;
    }

    /**
     *getInstance of cred provider.
     *
     * @return the credentials provider
     */
    public static CognitoCredentialsProvider getCredentialsProvider() {

        // Unlike getInstance, this does not check init and returns null before init or after
        // clearData.
        return credentialsProvider;
    }

    /**
     * Interface addLoginCallback, notified when addLogins completes.
     */
    public interface addLoginCallback {
        void addLoginComplete();
    }

    /**
     * Clear data.
     */
    public static void clearData() {
        // Both are reset together so that the next init builds a new provider and sync client.
        credentialsProvider=null;
        syncClient=null;
    }
}
