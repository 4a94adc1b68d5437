/*
 * Signs users in with Google and keeps their tokens usable. An interactive or silent sign-in
 * yields an account whose server auth code is exchanged on a worker thread for access, ID and
 * refresh tokens at Google's token endpoint. The client credentials for that exchange are read
 * from the client_secret.json classpath resource, and the filled profile is saved to preferences
 * and handed to the sign-in callback. A separate session check verifies the stored ID token; when
 * verification fails it signs in silently again, repeats the exchange and registers the new ID
 * token with Cognito. Every path runs through one lazily created instance and the GoogleApiClient
 * it holds, so initialize must run before signIn or googleSignInSilent.
 */
package com.cydebex.unleashed.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;

/**
 * Implements the client's connection listeners so that the GoogleApiClient built here reports
 * connect and failure events back to this same instance.
 */
public class GoogleSignInManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Results of isGoogleSessionExpired. They can be invoked on worker threads, so a receiver that
     * touches views must switch to the main thread itself, as SocialAccountManager does with a
     * Handler.
     */
    public interface sessionExpiryCheckCallback {
        void onTokenRefreshedSuccess();

        void onTokenRefreshFailure();
    }

    /**
     * Outcome of a sign-in started by signIn or googleSignInSilent. googleSigninCallback runs on
     * the token-exchange worker thread, and googleSignFailed from a failed exchange is posted to
     * the UI thread. Canceled or failed results from the sign-in step run on whatever thread
     * delivered the result.
     */
    public interface CallBackGoogleSign {
        void googleSigninCallback(ProfileInfo googleSignInData);

        void googleSiginCanceled();

        void googleSignFailed();
    }

    private static final String TAG = "UnleashedGoogleSignIn";

    /**
     * The single instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static GoogleSignInManager signInClient = null;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Activity from the latest initialize call. It launches the sign-in intent, and it is cast to
     * BaseActivity to show progress and post to the UI thread, so it must actually be a
     * BaseActivity.
     */
    private AppCompatActivity context;
    /**
     * Server auth code saved by handleSignInResult before the worker thread starts;
     * getRefreshToken reads it from here.
     */
    private String authCode;
    private CallBackGoogleSign callBackGoogleSign;
    /**
     * Profile being built for the current sign-in. handleSignInResult fills the account fields,
     * and getRefreshToken adds the tokens.
     */
    private ProfileInfo model;
    /**
     * This field and the next three are scratch state used only by getRefreshToken; they keep
     * their values after a call ends.
     */
    private InputStream secretsStream;
    private Reader reader = null;
    private GoogleTokenResponse tokenResponse = null;
    private GoogleClientSecrets clientSecrets = null;
    /**
     * Set when signOut finds the client disconnected, so that onConnected performs the sign-out
     * once the connection comes up, and then clears the flag.
     */
    private boolean clearData = false;

    private GoogleSignInManager() {
    }

    /**
     * Returns the shared instance, creating it on first use. The activity and callback are bound
     * later, through initialize.
     */
    public static GoogleSignInManager getInstance() {
        if (signInClient == null) {
            signInClient = new GoogleSignInManager();
        }
        return signInClient;
    }

    /**
     * Activity and callback are rebound on every call, but the GoogleApiClient is built only once.
     * It stays auto-managed by the first activity passed in. If setup throws, a silent sign-in is
     * attempted when a client exists, and false is returned.
     */
    public boolean initialize(AppCompatActivity context, CallBackGoogleSign callBackGoogleSign) {
        try {
            this.context = context;
            this.callBackGoogleSign = callBackGoogleSign;
            // Requests the Drive app-data scope, the email, and a server auth code for the server
            // client id. getRefreshToken later trades that code for tokens.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(context)
                        .enableAutoManage(context, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
            // Because the client is reused, a later initialize reconnects it here after a failed
            // sign-in in handleSignInResult has disconnected it.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
            // A fresh profile per initialize, so fields from an earlier sign-in do not leak into
            // the next one.
            model = new ProfileInfo();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mGoogleApiClient != null) {
                googleSignInSilent();
            }
            return false;
        }
    }

    /**
     * Handles the result of signIn or googleSignInSilent; initialize must have run so that model,
     * the client and the callback exist. On success the rest of the work moves to a worker thread.
     * On failure the client is detached and one of the two failure callbacks fires.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            authCode = acct.getServerAuthCode();

            model.setId(acct.getId());
            model.setFirstName(acct.getDisplayName());

            // The email is stored first and then read back, so the analytics user id is set only
            // when a non-empty email was actually saved.
            UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.GOOGLE);
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(acct.getEmail());

            if(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail() !=null && UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().length() >0 )
                RMFUnleashedAnalytics.getInstance().setTestFairyUserId(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail());
            // Analytics events are sent only when the user has opted in.
            if(UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()) {
                RMFUnleashedAnalytics.getInstance().sendEvent(Constants.SOCIAL_ID, Constants.GOOGLE_ID_SOCIAL, "SOCIAL_LOGIN");
                RMFUnleashedAnalytics.getInstance().TestFairyAddEvent(Constants.SOCIAL_ID + " : " + Constants.GOOGLE_ID_SOCIAL);
            }
            model.setEmail(acct.getEmail());
            // The token exchange does network I/O, which Android forbids on the main thread, so
            // getRefreshToken runs here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getRefreshToken();
                    } catch (Exception e) {
                        // Any exception from the exchange, including the RuntimeException wrapping
                        // an IOException, becomes googleSignFailed on the UI thread.
                        if (context != null && callBackGoogleSign != null) {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBackGoogleSign.googleSignFailed();
                                }
                            });
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // After this, the client is no longer tied to the activity's lifecycle and is
            // disconnected. A later initialize reuses it and reconnects manually.
            mGoogleApiClient.stopAutoManage(context);
            mGoogleApiClient.disconnect();
            // For example, a status code of NETWORK_ERROR reports googleSignFailed, while any
            // other status, or a null result, reports googleSiginCanceled.
            if (result != null && result.getStatus() != null && result.getStatus().getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                callBackGoogleSign.googleSignFailed();
            } else {
                callBackGoogleSign.googleSiginCanceled();
            }
        }
    }

    /**
     * Launches the interactive sign-in UI; the outcome returns to the activity's onActivityResult
     * with request code 9001. It needs initialize to have set context and the client.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        context.startActivityForResult(signInIntent, 9001);
    }

    /**
     * Signs out right away when connected. Otherwise it starts a connection and defers the
     * sign-out to onConnected, and only in that branch clears the stored social login type and
     * email.
     */
    public void signOut() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                clearData = false;
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                            }
                        });
            } else {
                mGoogleApiClient.connect();
                clearData = true;
                UnleashedPreferenceManager.getInstance().setSocialLoginType(0);
                UnleashedPreferenceManager.getInstance().setSocialLoginEmail("");
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Runs only the deferred sign-out requested by signOut. Resetting the flag first keeps
        // later reconnects from signing out again.
        if (mGoogleApiClient.isConnected() && clearData) {
            clearData = false;
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged; no sign-in callback is told about them.
        Log.i(TAG, "GoogleApiClient connection failed: " + connectionResult.toString());
    }


    /**
     * Shows a progress dialog and attempts sign-in without UI. The result feeds
     * handleSignInResult, either immediately or when it arrives.
     */
    public void googleSignInSilent() {
        ((BaseActivity) context).showProgressDialog(context.getString(R.string.please_wait));
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // isDone is true when a cached, still-valid sign-in exists, so the result is handled
        // synchronously on this thread.
        if (opr.isDone()) {
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Checks the stored Google session on a new thread, so the callback fires off the caller's
     * thread. A token that verifies counts as success; otherwise tokens are refreshed through
     * doSilentLogin.
     */
    public void isGoogleSessionExpired(final sessionExpiryCheckCallback callback, final AppCompatActivity context) {
        Thread sessionChecker = new Thread() {
            public void run() {
                GoogleIdToken idToken;


                // Reads the profile that was saved by getRefreshToken or handleRefreshResponse.
                ProfileInfo model = UnleashedPreferenceManager.getInstance().getGoogleSignInData();
                // The verifier checks signature, issuer and expiry, and the audience restricts
                // accepted tokens to those issued for the server client id.
                GoogleIdTokenVerifier verifier = new
                        GoogleIdTokenVerifier.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance())
                        .setAudience(Collections.singletonList("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")).build();

                try {
                    idToken = verifier.verify(model.getIdToken());
                    // verify returns null when the token fails verification, for example when it
                    // has expired, and this triggers a silent refresh instead of a failure.
                    if (idToken != null) {
                        callback.onTokenRefreshedSuccess();
                    } else {
                        // Cognito is initialised here because handleRefreshResponse later
                        // registers the new ID token with it.
                        CognitoSyncAppManager.init(context,AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION);
                        doSilentLogin(callback,context);
                    }
                } catch (Exception e) {
                    // Exceptions thrown during verification, such as network errors or a missing
                    // stored profile, end the check as a failure with no refresh attempt.
                    callback.onTokenRefreshFailure();
                }
            }
        };
        sessionChecker.start();
    }

    /**
     * Silently signs in again to get a fresh server auth code, then hands the result to
     * handleRefreshResponse. If no client exists yet, one is built here and bound to the given
     * activity.
     */
    private void doSilentLogin(final sessionExpiryCheckCallback callback, final AppCompatActivity context) {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(context)
                        .enableAutoManage(context, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
            // As in googleSignInSilent, a cached result is handled at once; otherwise the handler
            // runs when the pending result completes.
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            if (opr.isDone()) {
                GoogleSignInResult googleSignInResult = opr.get();
                handleRefreshResponse(googleSignInResult,callback,context);
            } else {
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                        handleRefreshResponse(googleSignInResult,callback,context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onTokenRefreshFailure();
        }
    }

    /**
     * Refresh counterpart of handleSignInResult and getRefreshToken. It builds a new profile of
     * its own, exchanges the auth code on a worker thread, saves the profile, registers it with
     * Cognito and reports through callback. It does not touch model, authCode or the shared
     * scratch fields.
     */
    private void handleRefreshResponse( GoogleSignInResult result, final sessionExpiryCheckCallback callback, final AppCompatActivity context) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Held in a final local because the worker thread captures it.
            final String authCode = acct.getServerAuthCode();
            final ProfileInfo model = new ProfileInfo();
            model.setFirstName(acct.getDisplayName());
            model.setId(acct.getId());
            model.setEmail(acct.getEmail());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream secretsStream = null;
                    Reader reader = null;
                    GoogleTokenResponse tokenResponse = null;
                    try {
                        secretsStream = GoogleSignInManager.class.getResourceAsStream("/client_secret.json");
                        reader = new InputStreamReader(secretsStream);
                        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(
                                JacksonFactory.getDefaultInstance(), reader);
                        tokenResponse =
                                new GoogleAuthorizationCodeTokenRequest(new NetHttpTransport(),
                                        JacksonFactory.getDefaultInstance(),
                                        "https://www.googleapis.com/oauth2/v4/token",
                                        clientSecrets.getDetails().getClientId(),
                                        clientSecrets.getDetails().getClientSecret(),
                                        authCode,
                                        "")
                                        .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onTokenRefreshFailure();
                        }
                        // Returns after reporting the failure, so nothing is saved; the finally
                        // block still closes the resources.
                        return;
                    } finally {
                        closeQuietly(reader, secretsStream);
                    }
                    if (tokenResponse != null && model != null) {
                        model.setAccessToken(tokenResponse.getAccessToken());
                        model.setIdToken(tokenResponse.getIdToken());
                        model.setRefreshToken(tokenResponse.getRefreshToken());
                        model.setExpires(tokenResponse.getExpiresInSeconds());
                    }
                    // Replaces the stored Google profile that isGoogleSessionExpired verifies on
                    // its next run.
                    UnleashedPreferenceManager.getInstance().saveGoogleSignInData(model);
                    // Adds the new ID token as a Cognito login under the Google provider key.
                    // Success is reported only from the completion callback.
                    CognitoSyncAppManager.addLogins("accounts.google.com", model.getIdToken(), new CognitoSyncAppManager.addLoginCallback()
                    {
                        @Override
                        public void addLoginComplete() {
                            try {
                                // Fetching the identity id confirms that Cognito accepts the new
                                // login; any exception here reports failure.
                                CognitoSyncAppManager.getCredentialsProvider().getIdentityId();
                                callback.onTokenRefreshedSuccess();
                            } catch (Exception e) {
                                callback.onTokenRefreshFailure();
                            }
                        }
                    });
                }
            }).start();
        } else {
            callback.onTokenRefreshFailure();
        }
    }

    /**
     * Exchanges authCode for tokens and completes the sign-in. It runs on the worker thread
     * started by handleSignInResult, and exceptions propagate to that thread's catch block.
     */
    private void getRefreshToken() {
        // Reads the field once into a local, so the rest of the method works on the profile that
        // was current when the method started.
        final ProfileInfo model = this.model;
        try {
            secretsStream = GoogleSignInManager.class.getResourceAsStream("/client_secret.json");
            reader = new InputStreamReader(secretsStream);
            clientSecrets = GoogleClientSecrets.load(
                    JacksonFactory.getDefaultInstance(), reader);
            tokenResponse =
                    new GoogleAuthorizationCodeTokenRequest(new NetHttpTransport(),
                            JacksonFactory.getDefaultInstance(),
                            "https://www.googleapis.com/oauth2/v4/token",
                            clientSecrets.getDetails().getClientId(),
                            clientSecrets.getDetails().getClientSecret(),
                            authCode,
                            "")
                            .execute();

        } catch (IOException e) {
            e.printStackTrace();
            // Wrapping the IOException lets it escape the method without a checked throws clause;
            // the caller turns it into googleSignFailed.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(reader, secretsStream);
        }

        model.setAccessToken(tokenResponse.getAccessToken());
        model.setIdToken(tokenResponse.getIdToken());
        model.setRefreshToken(tokenResponse.getRefreshToken());
        // Stores the token lifetime in seconds as returned, not an absolute expiry time.
        model.setExpires(tokenResponse.getExpiresInSeconds());
        // The profile is saved and delivered only when a sign-in callback is bound. The callback
        // runs on this worker thread.
        if (callBackGoogleSign != null && model != null) {
            UnleashedPreferenceManager.getInstance().saveGoogleSignInData(model);
            callBackGoogleSign.googleSigninCallback(model);
        } else {
            ((BaseActivity) context).dismissProgressIndicator();
        }
    }

    /**
     * Closing the reader also closes the InputStream it wraps, so the stream is closed directly
     * only when no reader was created around it.
     */
    private static void closeQuietly(Reader reader, InputStream stream) {
        try {
            if (reader != null) {
                reader.close();
            } else if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
