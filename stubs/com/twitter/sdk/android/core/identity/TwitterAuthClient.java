/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; a sign-in gives a session for the
 * stand-in's account, and its e-mail request ends in failure(TwitterException) (the account shares none).
 */
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.failure(new TwitterException("The account shares no e-mail address"));
    }
}
