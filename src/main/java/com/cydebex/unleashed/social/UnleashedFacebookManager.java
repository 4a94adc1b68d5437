/*
 * Starts and ends Facebook login through the SDK's LoginManager, asking only for the
 * public_profile and email read permissions. One instance is kept and rebound to the most recently
 * supplied activity, and logout discards it along with the saved Facebook sign-in data.
 */
package com.cydebex.unleashed.social;

import com.facebook.login.LoginManager;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.Arrays;

public class UnleashedFacebookManager {
    private String[] permissions = new String[]{"public_profile", "email"};
    private BaseActivity activity;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UnleashedFacebookManager instance;

    private static String TAG = UnleashedFacebookManager.class.getName();

    private UnleashedFacebookManager(BaseActivity context)
    {
        this.activity = context;
    }

    public static UnleashedFacebookManager getInstance(BaseActivity context) {
        if (instance == null) {
            synchronized (UnleashedFacebookManager.class) {
                if (instance == null)
                    instance = new UnleashedFacebookManager(context);
            }
        }

        // Rebinds the instance to a newly supplied activity, so that login starts from whichever
        // screen asked last.
        if(context != null && !context.equals(instance.activity))
            instance.activity=context;

        return instance;
    }

    public void startLoginWithPermission()
    {
        // Does nothing when no activity has been bound.
        if(activity != null)
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Arrays.asList(permissions));
    }

    public void logout()
    {
        LoginManager.getInstance().logOut();
        // Dropping the instance makes the next getInstance build a fresh one bound to the activity
        // passed in.
        instance = null;
        UnleashedPreferenceManager.getInstance().saveFacebookSignInData(null);
    }
}
