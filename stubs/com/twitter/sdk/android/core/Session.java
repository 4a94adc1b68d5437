/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; there is never an active session, and a
 * sign-in or e-mail request ends in failure(TwitterException).
 */
package com.twitter.sdk.android.core;

public class Session<T> {
    private final T authToken;
    private final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }
}
