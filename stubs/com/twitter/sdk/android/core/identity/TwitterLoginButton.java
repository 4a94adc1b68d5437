/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; a sign-in gives a session for the
 * stand-in's account, and its e-mail request ends in failure(TwitterException) (the account shares none).
 * The button signs the stand-in's account in on click and hands the session to its callback.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Twitter");
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.success(new Result<TwitterSession>(TwitterCore.getInstance().logIn()));
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }
}
