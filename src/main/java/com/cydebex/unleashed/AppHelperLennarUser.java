package com.cydebex.unleashed;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.cydebex.rmf.utils.AWSConfiguration;

/**
 * The user pool of the partner's installers (custom install sign-in).
 */
public class AppHelperLennarUser {

    /**
     * Pool and app client of the installers; the deployment fills them in.
     */
    private static final String USER_POOL_ID = "YOUR_INSTALLER_USER_POOL_ID";
    private static final String CLIENT_ID = "YOUR_INSTALLER_USER_POOL_CLIENT_ID";
    private static final String CLIENT_SECRET = null;

    private static CognitoUserPool userPool;
    private static String user;

    public static void init(Context context) {
        if (userPool == null) {
            userPool = new CognitoUserPool(context, USER_POOL_ID, CLIENT_ID, CLIENT_SECRET,
                    AWSConfiguration.AMAZON_COGNITO_REGION);
        }
    }

    public static CognitoUserPool getPool() {
        return userPool;
    }

    public static void setUser(String newUser) {
        user = newUser;
    }
}
