/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; there is never an active session, and a
 * sign-in or e-mail request ends in failure(TwitterException).
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
