/*
 * Turns a Twitter login-button result into a ProfileInfo. The button is pointed at the shared
 * instance, whose success handler builds the profile from the session's id, user name, and token
 * and secret, then asks Twitter for the user's email. Once the email request completes either way,
 * it records Twitter as the social login type and passes the profile to the registered
 * loginCallback. Other methods read or clear the active session kept by TwitterCore.
 */
package com.cydebex.unleashed.social;

import android.app.Activity;
import android.util.Log;

import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends the SDK Callback so that the instance itself can be set as the login button's result
 * handler.
 */
public class TwitterManager  extends Callback<TwitterSession> {
    public interface loginCallback {
        void onTwitterSuccess(ProfileInfo pInfo);

        void onTwitterFailure(Exception exception);
    }

    /**
     * Replaced on each initializeTwitterAuth call, so results go to the most recently registered
     * callback.
     */
    private loginCallback callback;

    private static TwitterManager  manager;

    public TwitterManager(){

    }

    public static TwitterManager getInstance() {

        if (manager == null) {
            manager = new TwitterManager();
        }

        return manager;
    }

    /**
     * Must be called before a login completes, because success and failure call callback without a
     * null check.
     */
    public void initializeTwitterAuth(loginCallback cb, TwitterLoginButton loginTwitterButton, Activity act) {
        callback = cb;

        // Set this callback to handle login responses
        loginTwitterButton.setCallback(this);
    }

    @Override
    public void success(Result<TwitterSession> twitterSessionResult) {
        TwitterSession session =  twitterSessionResult.data;
        // get authorization data
        TwitterAuthToken authToken = session.getAuthToken();
        // Combines the token and secret as token;secret; for example, token abc and secret xyz
        // become abc;xyz.
        String serviceProviderToken = authToken.token + ";" +authToken.secret;
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("api.twitter.com", serviceProviderToken);

        final ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setAccessToken(serviceProviderToken);
        profileInfo.setId(session.getId()+"");

        profileInfo.setFirstName(session.getUserName());

        // get authenticated user email
        TwitterAuthClient authclient = new TwitterAuthClient();
        // The email is fetched asynchronously, so onTwitterSuccess fires only after this request
        // completes.
        authclient.requestEmail(session, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                Log.e("email","email"+result.data);
                // The email stays unset when Twitter returns none.
                if(result.data != null)
                {
                    profileInfo.setEmail(result.data);
                }
                UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.TWITTER.ordinal());
                callback.onTwitterSuccess(profileInfo);

            }

            // A failed email request still counts as a successful login; the profile is delivered
            // without an email.
            @Override
            public void failure(TwitterException exception) {
                UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.TWITTER.ordinal());
                callback.onTwitterSuccess(profileInfo);
            }
        });


    }

    @Override
    public void failure(TwitterException exception) {
        // Login failures from the button go straight to the registered callback.
        callback.onTwitterFailure(exception);
    }


    public void logoutActiveSession()
    {
        TwitterCore.getInstance().getSessionManager().clearActiveSession();

    }


    /**
     * Returns null when there is no active session; otherwise it returns the same token;secret
     * string that success builds.
     */
    public String getAccessTokenForActiveSession()
    {
        String accessToken = null;
        Session session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if(session != null) {
            TwitterAuthToken authToken = ((TwitterSession) session).getAuthToken();
            String serviceProviderToken = authToken.token + ";" + authToken.secret;
            return serviceProviderToken;
        }

        return accessToken;
    }


    /**
     * Unlike success, it fills only the token and the user name, with no id or email.
     */
    public ProfileInfo getProfileInfoForActiveSession()
    {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken authToken = session.getAuthToken();
        String serviceProviderToken = authToken.token + ";" +authToken.secret;

        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setAccessToken(serviceProviderToken);

        profileInfo.setFirstName(session.getUserName());
        return profileInfo;

    }


}
