package com.cydebex.unleashed;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.cydebex.rmf.utils.AWSConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The user pool of the app's own (custom) remote accounts: sign-up, sign-in, password reset.
 */
public class AppHelper {

    /**
     * Pool and app client of the custom accounts; the deployment fills them in.
     */
    private static final String USER_POOL_ID = "YOUR_USER_POOL_ID";
    private static final String CLIENT_ID = "YOUR_USER_POOL_CLIENT_ID";
    private static final String CLIENT_SECRET = null;

    private static CognitoUserPool userPool;
    private static String user;
    /**
     * Sign-up form labels to the pool's attribute names.
     */
    private static Map<String, String> signUpFieldsC2O;

    public static void init(Context context) {
        if (userPool == null) {
            userPool = new CognitoUserPool(context, USER_POOL_ID, CLIENT_ID, CLIENT_SECRET,
                    AWSConfiguration.AMAZON_COGNITO_REGION);
        }
        if (signUpFieldsC2O == null) {
            signUpFieldsC2O = new HashMap<String, String>();
            signUpFieldsC2O.put("Given name", "given_name");
            signUpFieldsC2O.put("Email", "email");
        }
    }

    public static CognitoUserPool getPool() {
        return userPool;
    }

    public static void setUser(String newUser) {
        user = newUser;
    }

    public static String getCurrUser() {
        return user;
    }

    public static Map<String, String> getSignUpFieldsC2O() {
        return signUpFieldsC2O;
    }

    /**
     * The message of a pool failure without the service details that follow it, e.g.
     * "User does not exist. (Service: ...)" gives "User does not exist.".
     */
    public static String formatException(Exception exception) {
        if (exception == null || exception.getMessage() == null) {
            return "Internal Error";
        }
        String message = exception.getMessage();
        int details = message.indexOf("(Service");
        if (details > 0) {
            message = message.substring(0, details).trim();
        }
        return message;
    }
}
