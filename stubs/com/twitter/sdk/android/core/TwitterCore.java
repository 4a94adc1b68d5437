/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; there is never an active session, and a
 * sign-in or e-mail request ends in failure(TwitterException).
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
