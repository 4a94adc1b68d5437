/*
 * Checks, before the app goes on, whether the stored social login is still valid. Only a Google
 * login triggers a real check, which is delegated to GoogleSignInManager with the activity last
 * bound through getInstance, and its results are reposted through the caller's Handler. Any other
 * login type is treated as valid at once.
 */
package com.cydebex.unleashed.social;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * Singleton that keeps the activity from the latest getInstance call that passes a non-null
 * activity.
 */
public class SocialAccountManager {
    /**
     * Static, so the bound activity is shared by all callers rather than held per instance.
     */
    private static AppCompatActivity activity;
    private static SocialAccountManager  manager;

    SocialAccountManager(AppCompatActivity act)
    {
        activity=act;
    }

    public static SocialAccountManager getInstance(AppCompatActivity act) {

        if (manager == null) {
            manager = new SocialAccountManager(act);
        }
        if (act != null) {
            activity = act;
        }

        return manager;
    }




    /**
     * For a Google login, the result arrives later on the Handler's thread. For any other type,
     * success is reported synchronously on the calling thread and the Handler is not used.
     */
    public void checkForSessionExpiry(final GoogleSignInManager.sessionExpiryCheckCallback callback, final Handler handler)
    {  if(UnleashedPreferenceManager.getInstance().getSocialLoginType()== BaseActivity.SocialLoginType.GOOGLE_PLUS.ordinal())
        {
            RMFLogger.getInstance().debug("GOOGLE_PLUS SIGN IN");
            {
                // GoogleSignInManager reports from worker threads, so each result is wrapped and
                // posted to the given Handler.
                GoogleSignInManager.getInstance().isGoogleSessionExpired(new GoogleSignInManager.sessionExpiryCheckCallback() {
                    @Override
                    public void onTokenRefreshedSuccess() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTokenRefreshedSuccess();
                            }
                        });
                    }

                    @Override
                    public void onTokenRefreshFailure() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTokenRefreshFailure();
                            }
                        });

                    }
                }, activity);
            }
        }
        else {
            callback.onTokenRefreshedSuccess();
        }
    }


}
