/*
 * Logs the phone in to an Unleashed access point once setup is finished, then sends the user to
 * the local dashboard or to remote management. checkUnleashedNotResolvable() is the entry point:
 * it checks that the phone is on the configure-me network and picks a login path from the stored
 * AP version. It uses the admin credentials in unleashedConfigurationModel, so that field must be
 * set first. After a 200.5-or-later login, the AP's internet status decides the next step. A
 * social login also needs a token refresh and a Cognito sync before remote management opens. The
 * social flag, login type and AP base URL live in the UnleashedPreferenceManager singleton. A
 * progress dialog is shown at the start, and every exit path is expected to dismiss it.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedLoginResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.plugins.RMFAuthenticationPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.social.CognitoSyncUtil;
import com.cydebex.unleashed.social.FacebookLoginManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.TwitterManager;
import com.cydebex.unleashed.social.UnleashedFacebookManager;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

public class SetupCompleteActivity extends BaseActivity implements GoogleSignInManager.CallBackGoogleSign, CognitoSyncUtil.cognitoSyncCallback
{
    private RelativeLayout alertViewSecond;

    private LinearLayout alertView;

    private TextView alertMessage;

    /**
     * Supplies the admin username and password for both login paths and the identity name passed
     * on to remote management.
     */
    protected RMFUnleashedConfigurationModel unleashedConfigurationModel;

    protected RMFUnleashedWlanCreateRequestCommand wlanCreateRequestObject;

    private String changedString;

    private String apChannelName;

    private String topicArn;

    /**
     * Binds the alert views; findViewById only finds them after the content view has been set.
     */
    protected void loadUIContent()
    {
        alertView = (LinearLayout) findViewById(R.id.alert_view);
        alertViewSecond = (RelativeLayout) findViewById(R.id.alert_view_second);
        alertMessage = (TextView) findViewById(R.id.alert_message);

    }

    /**
     * Sends the login only when the AP host resolves. Being offline or failing to resolve both end
     * in the same alert that offers Wi-Fi settings.
     */
    private void performLoginIfResolvable(final String passwordString, final String usernameString)
    {
        if( !RMFWiFiManagerController.getInstance().isOnline(this))
        {
            unleashedNotResolvableAlert();
        }
        else
        {
            // Overwrites the stored base URL with the configured one, because both the resolve
            // check below and the login request in performLoginFor200_5() read it back from
            // preferences.
            UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(RMFConfiguration.getInstance().getRMFConfigModel().getConfigUrl());

            isIPResolvedWithoutPause(new OnResolvecallback()
            {
                @Override
                public void onCallback(boolean isResolvable)
                {
                    if( isResolvable )
                    {
                        performLoginFor200_5(passwordString,usernameString);
                    }
                    else
                    {
                        unleashedNotResolvableAlert();
                    }
                }
            }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));

        }
    }

    /**
     * Asks AddNetworkWorkflowUtil whether the AP itself has internet access and routes on the
     * answer and the social-login flag. Up plus social leads to a token refresh, up alone to
     * remote management, and down to the local dashboard. The callbacks run later, so this method
     * returns before any navigation happens.
     */
    private void checkAPInternetConnection()
    {

        AddNetworkWorkflowUtil.getInstance(this).checkApInternetStatus(new AddNetworkWorkflowUtil.InternetConnectionTracker()
        {
            @Override
            public void apInternetConnectionUp()
            {
                boolean isViaSocialLogin = UnleashedPreferenceManager.getInstance().isViaSocialLogin();

                if( isViaSocialLogin )
                {
                    refreshSocialTokenAndAddNetwork();
                }
                else
                {
                    dismissProgressIndicator();
                    movetoRemoteNetworkView();
                }
            }

            @Override
            public void apInternetConnectionDown()
            {
                boolean isViaSocialLogin = UnleashedPreferenceManager.getInstance().isViaSocialLogin();

                // With a social login and no AP internet, the user chooses between dropping the
                // social session (OK) and asking again (Retry).
                if( isViaSocialLogin )
                {
                    dismissProgressIndicator();

                    LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback()
                    {
                        @Override
                        public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton)
                        {
                            if( dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT)
                            {
                                // Clears the flag first, so later checks in this flow treat the
                                // session as a local login.
                                UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);

                                CognitoSyncAppManager.clearData();

                                // The stored login type is an enum ordinal, so reordering
                                // SocialLoginType would change which provider these stored numbers
                                // match.
                                if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal())
                                {
                                    GoogleSignInManager.getInstance().signOut();
                                    UnleashedPreferenceManager.getInstance().saveGoogleSignInData(null);
                                }

                                // Logs out of all three non-Google providers whatever the stored
                                // type, so no social session survives the switch to local
                                // management.
                                UnleashedFacebookManager.getInstance(SetupCompleteActivity.this).logout();
                                TwitterManager.getInstance().logoutActiveSession();
                                FacebookLoginManager.getInstance(SetupCompleteActivity.this).logout();

                                moveToLocalDashboard();
                            }
                            else if( dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT)
                            {
                                // Retry calls this method again from inside its own callback,
                                // reopening the progress dialog each round until the user presses
                                // OK or the status changes.
                                showProgressDialog(getString(R.string.logging_please_wait));

                                checkAPInternetConnection();
                            }
                        }
                    }, SetupCompleteActivity.this, LoginDialogs.LayoutResolver.NETWORK_ADD_ERROR);
                }
                else
                {
                    dismissProgressIndicator();
                    moveToLocalDashboard();
                }

            }

            @Override
            public void onError()
            {
                dismissProgressIndicator();
                // The error callback only alerts and leaves the user on this screen.
                showMessageAlert(SetupCompleteActivity.this, null, "Error: Host not reachable.", getString(R.string.ok_button_label));
            }
        }, this, resolveHandler, true);
    }

    /**
     * Login for firmware 200.5 and later. Success does not navigate directly; it goes on to the AP
     * internet check. Wrong credentials leave the user here with an alert.
     */
    private void performLoginFor200_5(String passStr, String usernameString)
    {
        showProgressDialog("Accessing the Unleashed Network.");

        RMFUnleashedLogin loginRequest = new RMFUnleashedLogin(this, new RMFAPIBaseResponse.ErrorCallback()
        {
            @Override
            public void onErrorResponse(RMFError error)
            {
                dismissProgressIndicator();
                showMessageAlert(SetupCompleteActivity.this, null, "Error accessing your Unleashed Network", getString(R.string.ok_button_label));
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse>()
        {
            @Override
            public void onResponse(RMFUnleashedLoginResponse response)
            {
                if( response.getStatus() == RMFUnleashedLogin.LoginResponseType.LOGIN_SUCCESS)
                {
                    checkAPInternetConnection();
                }
                else if( response.getStatus() == RMFUnleashedLogin.LoginResponseType.INCORRECT_CREDENTIALS)
                {
                    dismissProgressIndicator();
                    showMessageAlert(SetupCompleteActivity.this,null,getString(R.string.incorrect_login_credentials),getString(R.string.ok_button_label));
                }

            }
        }, usernameString, passStr, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        // Sends the request through the shared request handler; its result arrives only through
        // the two callbacks above.
        RMFAuthenticationPlugin.getInstance(requestHandler).login(loginRequest, this);
    }

    /**
     * Login for firmware before 200.5. A successful login always ends on the local dashboard, and
     * any social session is torn down first, because this path never uses the AP's internet
     * status.
     */
    private void performLoginBelow200_5(String passStr, String usernameString)
    {
        showProgressDialog(getString(R.string.logging_please_wait));

        RMFUnleashedLogin loginRequest = new RMFUnleashedLogin(this, new RMFAPIBaseResponse.ErrorCallback()
        {
            @Override
            public void onErrorResponse(RMFError error)
            {
                dismissProgressIndicator();
                showMessageAlert(SetupCompleteActivity.this, null, "Error accessing your Unleashed Network", getString(R.string.ok_button_label));
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse>()
        {
            @Override
            public void onResponse(RMFUnleashedLoginResponse response)
            {
                if( response.getStatus() == RMFUnleashedLogin.LoginResponseType.LOGIN_SUCCESS)
                {
                    boolean isViaSocialLogin = UnleashedPreferenceManager.getInstance().isViaSocialLogin();

                    // check whether social login. if yes, clear the required data.
                    if( isViaSocialLogin )
                    {
                        CognitoSyncAppManager.clearData();

                        if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal())
                        {
                            GoogleSignInManager.getInstance().signOut();
                            UnleashedPreferenceManager.getInstance().saveGoogleSignInData(null);
                        }

                        UnleashedFacebookManager.getInstance(SetupCompleteActivity.this).logout();
                        TwitterManager.getInstance().logoutActiveSession();
                        FacebookLoginManager.getInstance(SetupCompleteActivity.this).logout();

                        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
                    }

                    moveToLocalDashboard();
                }
                else if( response.getStatus() == RMFUnleashedLogin.LoginResponseType.INCORRECT_CREDENTIALS)
                {
                    dismissProgressIndicator();
                    showMessageAlert(SetupCompleteActivity.this,null,getString(R.string.incorrect_login_credentials),getString(R.string.ok_button_label));
                }

            }
        }, usernameString, passStr, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFAuthenticationPlugin.getInstance(requestHandler).login(loginRequest, this);
    }

    /**
     * Dismisses progress before asking, so the dialog is not left behind the alert. Only "yes"
     * acts, by opening the Wi-Fi picker.
     */
    private void unleashedNotResolvableAlert()
    {
        dismissProgressIndicator();

        showMessageAlert(this, null, getString(R.string.unleashed_not_resolvable), new AlertDialogCallback()
        {
            @Override
            public void positiveCallback(DialogInterface dialog, int id)
            {
                launchWifiSettings();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id)
            {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id)
            {

            }
        }, new String[] { getString(R.string.yes_title), getString(R.string.no_title) });
    }

    /**
     * Shows progress here, and every branch below must end by dismissing it or navigating away.
     */
    protected void checkUnleashedNotResolvable()
    {
        showProgressDialog("Please wait...");

        String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();

        // If the phone is not on the stored configure-me SSID, the AP cannot be reached locally,
        // so the user goes straight to the Wi-Fi alert.
        boolean connectedWithConfigureMeNetwrk = UnleashedUtilWifi.getInstance().checkConnectedToWifiSSID(this, wlan);

        if( connectedWithConfigureMeNetwrk )
        {
            // The version string is split on literal dots. For example, "200.12" gives ["200",
            // "12"], and parseInt("12") = 12 passes the minor >= 5 test.
            String[] apVersion = UnleashedPreferenceManager.getInstance().getAPVersionNumber().split("\\.");

            // Only major 200 with minor 5 or above takes the credentials-first path. Any other
            // major, a non-numeric minor, or a version with fewer than two parts, goes to
            // loginTo200_5().
            if( apVersion.length >= 2 && apVersion[0].equals("200") )
            {
                String version = apVersion[1];
                if( version.matches("[0-9]+") && Integer.parseInt(version) >= 5 )
                {
                    try
                    {
                        // A null admin throws on getUsername(). The catch below then sends it to
                        // loginTo200_5(), which shows the error alert for a missing admin.
                        if( unleashedConfigurationModel != null && unleashedConfigurationModel.getAdmin().getUsername() != null && unleashedConfigurationModel.getAdmin().getxPassowrd() != null )
                        {
                            // Arguments go password first, then username, matching
                            // performLoginIfResolvable's parameter order.
                            performLoginIfResolvable(unleashedConfigurationModel.getAdmin().getxPassowrd(), unleashedConfigurationModel.getAdmin().getUsername());
                        }
                        else
                        {
                            loginTo200_5();
                        }
                    }
                    catch( Exception e )
                    {
                        loginTo200_5();
                    }
                }
                else
                {
                    try
                    {
                        loginTo200_5();
                    }
                    catch( Exception e )
                    {
                        loginTo200_5();
                    }
                }
            }
            else
            {
                loginTo200_5();
            }
        }
        else
        {
            unleashedNotResolvableAlert();
        }
    }

    /**
     * Uses the same configured base URL and resolve check as performLoginIfResolvable(), but logs in
     * through performLoginBelow200_5().
     */
    private void loginTo200_5()
    {
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(RMFConfiguration.getInstance().getRMFConfigModel().getConfigUrl());

        isIPResolvedWithoutPause(new OnResolvecallback()
        {
            @Override
            public void onCallback(boolean isResolvable)
            {
                /*
                 * If unleashed ip address is resolvable, do the login with the configured admin credentials
				 */
                if( isResolvable )
                {
                    // Reads the admin credentials from unleashedConfigurationModel; without a
                    // model or an admin an error is shown instead.
                    if( unleashedConfigurationModel == null || unleashedConfigurationModel.getAdmin() == null )
                    {
                        dismissProgressIndicator();
                        showMessageAlert(SetupCompleteActivity.this, null, "Error accessing your Unleashed Network", getString(R.string.ok_button_label));
                        return;
                    }
                    performLoginBelow200_5(unleashedConfigurationModel.getAdmin().getxPassowrd(), unleashedConfigurationModel.getAdmin().getUsername());
                }
                else
                {
                    unleashedNotResolvableAlert();
                }
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
    }

    /**
     * NEW_TASK lets the system Wi-Fi picker open as its own task; the user comes back here
     * afterwards.
     */
    private void launchWifiSettings()
    {
        Intent settingIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }

    /**
     * Refresh the social session token for the saved social login type and sync it with Cognito.
     * If the token refresh fails the user is asked to login again.
     */
    private void refreshSocialTokenAndAddNetwork()
    {
        // Dismisses progress before the refresh, because Google, Facebook and Twitter each report
        // back later through a different callback.
        dismissProgressIndicator();

        if( RMFWiFiManagerController.getInstance().isOnline(this) )
        {
            // Cognito must be initialised before any syncWithCongnitoAndReturn call below, since
            // each provider branch may sync.
            CognitoSyncAppManager.init(this, "YOUR_COGNITO_IDENTITY_POOL_ID", AWSConfiguration.AMAZON_COGNITO_REGION);

            if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal())
            {
                // initialize() is given this activity as its listener, so the silent sign-in
                // result arrives at googleSigninCallback() or googleSignFailed().
                if( GoogleSignInManager.getInstance().initialize(this, this))
                {
                    GoogleSignInManager.getInstance().googleSignInSilent();
                }
                else
                {
                    tokenRefreshFailed();
                }
            }
            else if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.LINKED_IN.ordinal())
            {
                // nothing is refreshed for LinkedIn
            }
            else if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.FACEBOOK.ordinal())
            {
                // Facebook needs only a still-valid access token; the saved sign-in data is synced
                // with Cognito under the Facebook identity-provider name.
                if( FacebookLoginManager.getInstance(this).isAccessTokenValid())
                {
                    // This activity is passed as the Cognito callback, so the sync result comes
                    // back through onSuccess() or onFailure().
                    CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndReturn("graph.facebook.com", UnleashedPreferenceManager.getInstance().getFacebookSignInData(), this, this);

                }
                else
                {
                    tokenRefreshFailed();
                }
            }
            else if( UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.TWITTER.ordinal())
            {
                String accessToken = TwitterManager.getInstance().getAccessTokenForActiveSession();

                // An empty Twitter token is treated the same as a missing one.
                if( accessToken != null && accessToken.length() > 0)
                {
                    ProfileInfo info = TwitterManager.getInstance().getProfileInfoForActiveSession();

                    CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndReturn("api.twitter.com", info, this, this);
                }
                else
                {
                    tokenRefreshFailed();
                }
            }
        }
        else
        {
            // Offline here only shows an error; no social state is cleared.
            showErrorDialog(getString(R.string.network_not_reachable_make_sure));
        }
    }

    /**
     * A successful Cognito sync from any provider ends here.
     */
    @Override
    public void onSuccess()
    {
        // move to remote management activity
        startAddingNetwork();
    }

    /**
     * finish() removes this screen, so Back from remote management does not return to it. BY_PASS
     * is passed as true.
     */
    private void startAddingNetwork()
    {
        Intent intent = new Intent(this, RemotlyManageActivity.class);
        intent.putExtra("BY_PASS", true);
        startActivity(intent);
        finish();
    }

    /**
     * A failed Cognito sync is handled the same way as a failed token refresh.
     */
    @Override
    public void onFailure()
    {
        tokenRefreshFailed();
    }

    /**
     * An ID token is required because the Google Cognito sync uses the profile's token; without
     * one the refresh counts as failed.
     */
    @Override
    public void googleSigninCallback(ProfileInfo model)
    {
        if( model != null && model.getIdToken() != null)
        {
            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndReturn("accounts.google.com", model, this, this);
        }
        else
        {
            tokenRefreshFailed();
        }
    }

    @Override
    public void googleSignFailed()
    {
        tokenRefreshFailed();
    }

    /**
     * Cancelling leaves the user on this screen; progress was already dismissed before the sign-in
     * started.
     */
    @Override
    public void googleSiginCanceled()
    {

    }

    /**
     * Alert the user that social token refresh failed; on confirmation log out of the social session and move to the login view.
     */
    private void tokenRefreshFailed()
    {
        dismissProgressIndicator();
        showMessageAlert(this, null, "Social authentication failure. Please login again to add this network.", new AlertDialogCallback()
        {
            @Override
            public void positiveCallback(DialogInterface dialog, int id)
            {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id)
            {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id)
            {
                // Social data is cleared before the login screen opens, so that screen starts
                // without the old session.
                logoutSocialData();
                movetoLoginView();
            }
        }, new String[] { getString(R.string.ok_button_label) });
    }

    /**
     * Clears the stored AP master version before opening the dashboard, then finishes this screen.
     */
    private void moveToLocalDashboard()
    {
        dismissProgressIndicator();
        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion("");
        Intent in =new Intent(this, DashboardDataActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Reads the identity name from unleashedConfigurationModel. On the 200.5 path the model was
     * already checked non-null before login.
     */
    private void movetoRemoteNetworkView()
    {
        UnleashedPreferenceManager.getInstance().setMeshEnableStatus("");
        logoutSocialData();
        Intent intent = new Intent(SetupCompleteActivity.this, RemotlyManageActivity.class);
        intent.putExtra("SYSTEM_NAME", unleashedConfigurationModel.getIdentity().getName());
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from remote management
        // cannot return to setup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the mesh status and social data, then restarts at the login screen in a fresh task
     * with nothing to go back to.
     */
    private void movetoLoginView()
    {
        UnleashedPreferenceManager.getInstance().setMeshEnableStatus("");
        logoutSocialData();
        Intent loginIntent = new Intent(SetupCompleteActivity.this, com.cydebex.unleashed.Login.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }
}
