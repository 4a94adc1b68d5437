/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; a sign-in gives a session for the
 * stand-in's account, and its e-mail request ends in failure(TwitterException) (the account shares none).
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
