/*
 * Decides, when the screen opens, whether to send the user straight to network setup, to the local
 * dashboard, or through a remote-management prompt and then a login picker offering Google,
 * Facebook, Twitter or a custom login. The chosen provider is stored in socialLoginType, and
 * onActivityResult uses that field to route each returned result to the matching provider handler.
 * A successful provider login hands the profile to a Cognito sync with a provider key, and only a
 * successful sync opens the network-adding screen, carrying any location fetched at start.
 * Failures and connectivity errors show an alert whose dismissal reopens the login picker, so the
 * user returns there until a login succeeds or Skip is chosen. Stored preferences
 * (don't-ask-again, skip, last login type and last login email) decide both the first screen shown
 * and the warnings shown when switching to another provider.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.location.LocationHelper;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.social.CognitoSyncUtil;
import com.cydebex.unleashed.social.FacebookLoginManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.TwitterManager;
import com.cydebex.unleashed.social.UnleashedFacebookManager;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * This activity will prompt the remotely managed login screen and the associated buttons to Manage the
 * Device.
 */
public class RemotlyManageActivity extends BaseActivity implements GoogleSignInManager.CallBackGoogleSign, TwitterManager.loginCallback {

    /**
     * Only assigned on the non-bypass path in onCreate, where it tells the user which system they
     * are logged into.
     */
    private TextView loading_textview;
    /**
     * Null until the single location update delivers a value. startAddingNetwork reads it at the
     * moment it is called, so coordinates are sent only if a location has arrived by then.
     */
    private Location mLastLocation;
    private TwitterLoginButton twitter_button;
    private boolean manage_launch;
    /**
     * Routing key for onActivityResult. It is set just before a provider flow starts and reset to
     * DEFAULT on most failures. Until the first choice it is null, and then none of the provider
     * branches in onActivityResult match.
     */
    private Login.loginType socialLoginType;
    /**
     * Assigned in googleLogin just before socialLoginType becomes GOOGLE_PLUS, so it is non-null
     * whenever onActivityResult takes the Google branch.
     */
    private GoogleSignInManager signInInstance;

    /**
     * Request code for LoginCustomActivity. onActivityResult checks it only when socialLoginType
     * matches none of the Google, Facebook or Twitter branches.
     */
    private int CUSTOM_LOGIN_CODE = 390;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be set before the findViewById calls below, or they would not find the
        // Twitter button and the loading text view.
        setContentView(R.layout.remotely_manage_view);

        //check if the permission is granted or not for location access
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            // The location request is made only when both fine and coarse location are granted.
            // Otherwise mLastLocation stays null and network setup receives no coordinates.
            LocationHelper locationHelper = new LocationHelper(this);
            locationHelper.requestSingleUpdate(new LocationHelper.LocationCallback() {
                @Override
                public void onNewLocationAvailable(Location location) {
                    // The delivered location may be null; both the log line and startAddingNetwork
                    // allow for that.
                    mLastLocation = location;

                    Log.e("requestSingleUpdate", "location--" + (mLastLocation != null ? mLastLocation.getLatitude() : ""));

                }
            });


        }

        // Cognito is set up before any login can begin, because every successful provider login in
        // this activity ends in a Cognito sync.
        initCognitoManager();

        twitter_button = (TwitterLoginButton) findViewById(R.id.twitter_button);
        // This activity is passed as the Twitter callback, so results arrive in onTwitterSuccess
        // and onTwitterFailure. The button bound here is later clicked from code by the picker and
        // the switch prompt, not only by the user.
        TwitterManager.getInstance().initializeTwitterAuth(this, twitter_button, this);

        // BY_PASS skips every prompt and opens network setup directly. This read requires the
        // intent to carry extras.
        boolean bypassView = getIntent().getExtras().getBoolean("BY_PASS");
        if (bypassView) {
            // This activity is not finished here, so it stays in the back stack under network
            // setup.
            startAddingNetwork();
        } else {
            // The system name comes only from the launching intent and is inserted as-is into the
            // label below.
            String systemName = getIntent().getStringExtra("SYSTEM_NAME");

            loading_textview = (TextView) findViewById(R.id.loading_text_view);
            loading_textview.setText("You are logged into " + systemName);

            // Only the presence of the MANAGE key matters, not its value; it chooses which
            // analytics screen name is reported.
            if (getIntent() != null && getIntent().getExtras() != null &&
                    getIntent().getExtras().containsKey("MANAGE")) {
                setScreenName("Remote Network Prompt from Manage");
            } else {
                setScreenName("Remote Network Prompt from Installation");

            }

            // If don't-ask-again and skip are both set, the user goes to the local dashboard. If
            // only don't-ask-again is set, the login picker opens directly. Otherwise the
            // remote-management prompt comes first.
            if (UnleashedPreferenceManager.getInstance().isDontAskMeAgain()) {
                if (UnleashedPreferenceManager.getInstance().isSkip()) {
                    loginToLocalDashboard();
                } else {
                    showSocialLoginDialog();
                }
            } else {
                showManageNetworkFlowDialog();
            }
        }
    }


    /**
     * Shows the first prompt. Only YES_SHOW_ME and SKIP_BUTTON_EVENT are handled; any other event
     * from this dialog does nothing.
     */
    private void showManageNetworkFlowDialog() {
        LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback() {

            @Override
            public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                switch (dialogButton) {
                    case YES_SHOW_ME:
                        // Agreeing leads to the login picker, which then decides which provider
                        // flow runs.
                        sendAnalyticsEvent("Remote Network Management Prompt",
                                "User selected to remotely Manage their network.",
                                "User selected to remotely Manage their network.");
                        showSocialLoginDialog();

                        break;
                    case SKIP_BUTTON_EVENT:
                        // Bypass social login. Allow user to enter the dashboard
                        if (!UnleashedPreferenceManager.getInstance().isDontAskMeAgain()) {
                            // The analytics label depends on the don't-ask-again preference as
                            // read at click time. Both branches then go to the same local
                            // dashboard.
                            sendAnalyticsEvent("Remote Network Management Prompt",
                                    "User selected to Skip remote management",
                                    "User selected to Skip remote management");
                        } else {
                            sendAnalyticsEvent("Remote Network Management Prompt",
                                    "User selected to Skip remote management with don't show me again.",
                                    "User selected to Skip remote management with don't show me again.");
                        }

                        loginToLocalDashboard();
                        break;
                }
            }
        }, this, LoginDialogs.LayoutResolver.REMOTELY_MANAGE_NETWORK_DIALOG);
    }

    /**
     * Every picker button passes two checks: RMFWiFiManagerController.isOnline first, then the
     * asynchronous isInternetAvailable. The switch runs only when both pass, so even Skip needs
     * connectivity. Failing the first check resets socialLoginType to DEFAULT, while failing the
     * second shows the same alert and leaves the type unchanged.
     */
    private void showSocialLoginDialog() {
        // Show social login dialog
        LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback() {
            @Override
            public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                if (RMFWiFiManagerController.getInstance().isOnline(RemotlyManageActivity.this)) {
                    isInternetAvailable(new OnResolvecallback() {
                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable) {
                                // Each provider button compares the stored last login type with
                                // the chosen provider. A different known provider or a custom
                                // login triggers a confirmation prompt, while any other stored
                                // value starts that login directly. Example: tapping Google after
                                // a stored Twitter login with an empty stored email shows
                                // last_login_blank filled with Constants.TWITTER.
                                switch (dialogButton) {
                                    case SKIP_BUTTON_EVENT:
                                        loginToLocalDashboard();
                                        break;
                                    case GOOGLE_BUTTON_EVENT:

                                        // For Google, only stored Facebook, Twitter or custom
                                        // login values cause a prompt. Any other stored value goes
                                        // straight to googleLogin.
                                        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                // An empty stored email selects the blank message
                                                // variant. Otherwise last_login_changed receives the
                                                // stored email and then the previous provider's
                                                // name.
                                                googleLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                            } else {
                                                googleLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));
                                            }

                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                googleLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
                                            } else {
                                                googleLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));
                                            }

                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                // Custom logins use their own message strings, which
                                                // take the stored email as the only argument, or no
                                                // argument when it is empty.
                                                googleLoginPrompted(getString(R.string.last_login_custom_blank));
                                            } else {
                                                googleLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
                                            }
                                        } else {
                                            googleLogin();
                                            sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.GMAIL);
                                        }


                                        break;

                                    case FACEBOOK_BUTTON_EVENT:

                                        // For Facebook, a stored Twitter, Google or custom login
                                        // value prompts first. Any other value, including a
                                        // previous Facebook login, logs in directly.
                                        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                facebookLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
                                            } else {
                                                facebookLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                facebookLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
                                            } else {
                                                facebookLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {

                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                facebookLoginPrompted(getString(R.string.last_login_custom_blank));
                                            } else {
                                                facebookLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
                                            }
                                        } else {
                                            facebookLogin();
                                            sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.FACEBOOK);
                                        }


                                        break;
                                    case TWITTER_BUTTON_EVENT:
                                        // For Twitter, the same comparison is made against stored
                                        // Facebook, Google and custom login values.
                                        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                twitterLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                            } else {
                                                twitterLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                twitterLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
                                            } else {
                                                twitterLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                twitterLoginPrompted(getString(R.string.last_login_custom_blank));
                                            } else {
                                                twitterLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
                                            }
                                        } else {
                                            // The type must be set before performClick so that the
                                            // Twitter result arriving in onActivityResult is
                                            // forwarded to twitter_button.
                                            socialLoginType = Login.loginType.TWITTER;
                                            twitter_button.performClick();
                                            sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.TWITTER);
                                        }


                                        break;
                                    case CUSTOM_BUTTON_EVENT:
                                        // For custom login, a stored Facebook, Google or Twitter
                                        // value prompts first. Only other values open the custom
                                        // login screen directly.
                                        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                customLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                            } else {
                                                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                customLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
                                            } else {
                                                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));
                                            }
                                        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
                                            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                customLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
                                            } else {
                                                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));
                                            }
                                        } else {
                                            // CUSTOM matches no provider branch in
                                            // onActivityResult, so the returned result falls
                                            // through to the CUSTOM_LOGIN_CODE check.
                                            socialLoginType = Login.loginType.CUSTOM;
                                            sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.CUSTOM_LOGIN);
                                            Intent intent = new Intent(RemotlyManageActivity.this, LoginCustomActivity.class);
                                            intent.putExtra("FromRemotelyManageView", true);
                                            // The result for this request comes back through
                                            // onActivityResult using CUSTOM_LOGIN_CODE.
                                            startActivityForResult(intent, CUSTOM_LOGIN_CODE);
                                        }


                                        break;
                                }
                            } else {
                                // The second, asynchronous check failed. The alert's dismissal
                                // reopens the picker through showAlertMessage.
                                sendAnalyticsEvent("Social Login",
                                        "Cannot Social login because of no internet .",
                                        "Cannot Social login because of no internet .");
                                showAlertMessage(getString(R.string.host_unreachable_error_msg));
                            }
                        }
                    });
                } else {
                    // The first connectivity check failed, so no provider flow is started and the
                    // routing type is cleared.
                    socialLoginType = Login.loginType.DEFAULT;
                    showAlertMessage(getString(R.string.host_unreachable_error_msg));
                }
            }
        }, this, LoginDialogs.LayoutResolver.SOCIAL_LOGIN_DIALOG);
    }

    /**
     * Confirmation before switching to Google. Yes runs googleLogin just as the direct path does,
     * and No dismisses the base dialog and reopens the picker. Only two button labels are passed,
     * so the neutral callback is left empty.
     */
    private void googleLoginPrompted(String message) {
        showMessageAlert(this, null, message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        googleLogin();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.GMAIL);
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dismissBaseDialog();
                        showSocialLoginDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getResources().getString(R.string.yes_label),
                        getResources().getString(R.string.no_label)});

    }

    /**
     * Twitter version of the switch prompt. Yes sets TWITTER before clicking the bound button so
     * that onActivityResult routes the returned result to it.
     */
    private void twitterLoginPrompted(String message) {
        showMessageAlert(this, null, message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        socialLoginType = Login.loginType.TWITTER;
                        twitter_button.performClick();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.TWITTER);
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dismissBaseDialog();
                        showSocialLoginDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getResources().getString(R.string.yes_label),
                        getResources().getString(R.string.no_label)});
    }

    /**
     * Facebook version of the switch prompt. facebookLogin sets the routing type itself, so Yes
     * only has to call it and log the choice.
     */
    private void facebookLoginPrompted(String message) {
        showMessageAlert(this, null, message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        facebookLogin();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.FACEBOOK);
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dismissBaseDialog();
                        showSocialLoginDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getResources().getString(R.string.yes_label),
                        getResources().getString(R.string.no_label)});
    }

    /**
     * Custom login version of the switch prompt. Yes repeats the direct custom path: set CUSTOM,
     * log the choice, then start LoginCustomActivity for a result.
     */
    private void customLoginPrompted(String message) {
        showMessageAlert(this, null, message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        socialLoginType = Login.loginType.CUSTOM;
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.CUSTOM_LOGIN);
                        Intent intent = new Intent(RemotlyManageActivity.this, LoginCustomActivity.class);
                        intent.putExtra("FromRemotelyManageView", true);
                        startActivityForResult(intent, CUSTOM_LOGIN_CODE);
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dismissBaseDialog();
                        showSocialLoginDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getResources().getString(R.string.yes_label),
                        getResources().getString(R.string.no_label)});

    }

    /**
     * Results are routed by the provider recorded in socialLoginType, not by request code alone.
     * Facebook and Twitter receive every result while their type is active. Custom login results
     * are checked only when no provider type matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (socialLoginType == Login.loginType.GOOGLE_PLUS) {
            // Only request code 9001 is decoded into a GoogleSignInResult; any other code is
            // ignored while the Google type is active.
            if (requestCode == 9001) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                signInInstance.handleSignInResult(result);
            }
        } else if (socialLoginType == Login.loginType.FACEBOOK) {
            FacebookLoginManager.getInstance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (socialLoginType == Login.loginType.TWITTER) {
            twitter_button.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CUSTOM_LOGIN_CODE && resultCode == RESULT_OK) {

            // A successful custom login reopens the picker instead of opening network setup. A
            // cancelled or failed custom login changes nothing.
            showSocialLoginDialog();
        }
    }

    private void googleLogin() {
        // Without Google Play services only an OK alert is shown. Preferences, routing type and
        // progress dialog stay untouched.
        if (!Utils.isGooglePlayServicesAvailable((this))) {
            showMessageAlert(this, null, "Google Play service Error! Please update!", getString(R.string.ok_button_label));
        } else {
            // The provider ordinal is stored and the routing type set before sign-in starts, so
            // the returned intent reaches the Google branch of onActivityResult.
            UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.GOOGLE_PLUS.ordinal());
            socialLoginType = Login.loginType.GOOGLE_PLUS;
            UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
            showProgressDialog(getString(R.string.please_wait));
            signInInstance = GoogleSignInManager.getInstance();
            // signIn runs only when initialize returns true. This activity is passed as the
            // callback, so the outcome arrives in googleSigninCallback, googleSignFailed or
            // googleSiginCanceled.
            if (signInInstance.initialize(this, this)) {
                signInInstance.signIn();
            }
        }
    }

    private void facebookLogin() {
        // Unlike googleLogin, there is no availability check before the preferences and the
        // routing type are written.
        UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.FACEBOOK.ordinal());
        UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
        socialLoginType = Login.loginType.FACEBOOK;
        FacebookLoginManager.getInstance(this).loginWithFacebook(new FacebookLoginManager.FBLoginCallback() {
            @Override
            public void onLoginSuccess(final String token, final ProfileInfo model) {
                // The profile is saved first because the branch below reads it back through
                // getFacebookSignInData.
                UnleashedPreferenceManager.getInstance().saveFacebookSignInData(model);

                UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.FACEBOOK);
                // The last-login label falls back from email to full name to first name, using
                // each only when it is non-null and non-empty. Otherwise an empty string is
                // stored, which makes a later switch prompt use the blank message. Example: a
                // profile with no email but a name stores the name.
                if (model.getEmail() != null && !model.getEmail().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(model.getEmail());
                } else if (model.getName() != null && !model.getName().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(model.getName());
                } else if (model.getFirstName() != null && !model.getFirstName().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(model.getFirstName());
                } else {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail("");
                }


                // If the saved profile can be read back, it is synced to Cognito under the
                // provider key graph.facebook.com. Otherwise UnleashedFacebookManager starts its
                // permission login instead.
                if (UnleashedPreferenceManager.getInstance().getFacebookSignInData() != null) {
                    // sync the facebook profile with cognito
                    syncWithCognitoViaAddnetworkFlow(model, "graph.facebook.com", getString(R.string.facebook_failure));

                } else {
                    UnleashedFacebookManager.getInstance(RemotlyManageActivity.this).startLoginWithPermission();
                }
            }

            @Override
            public void onLoginCancel() {
                // Cancel and failure are handled the same way: dismiss progress, clear the routing
                // type, and show an alert that returns the user to the picker.
                dismissProgressIndicator();
                socialLoginType = Login.loginType.DEFAULT;
                showAlertMessage(getString(R.string.facebook_failure));

            }

            @Override
            public void onFailure(FacebookException ex) {
                dismissProgressIndicator();
                socialLoginType = Login.loginType.DEFAULT;
                showAlertMessage(getString(R.string.facebook_failure));
            }
        });
    }

    private void loginToLocalDashboard() {
        // Clearing the via-social flag marks this entry as a local, non-social session. Finishing
        // the activity removes it from the back stack, so Back does not return here.
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
        startActivity(new Intent(this, DashboardDataActivity.class));
        finish();
    }

    //Initialize the cognito manager
    private void initCognitoManager() {
        // The region comes from AWSConfiguration. This setup must run before any sync call made by
        // this activity.
        CognitoSyncAppManager.init(this,
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    //Responsible to save the user social cred via adding network flow
    private void syncWithCognitoViaAddnetworkFlow(ProfileInfo model, String providerKey, final String alertMsg) {
        // providerKey names the identity provider for the sync, and alertMsg is chosen by the
        // caller so that a failed sync shows that provider's own error text. On success the
        // progress dialog is dismissed, the via-social flag is set, and network setup opens.
        CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndReturn(providerKey,
                model, new CognitoSyncUtil.cognitoSyncCallback() {
                    @Override
                    public void onSuccess() {
                        dismissProgressIndicator();
                        UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
                        startAddingNetwork();
                    }

                    @Override
                    public void onFailure() {
                        // The failure handling is posted to resolveHandler so that the dialog work
                        // runs on that handler's thread. The success path calls the UI methods
                        // directly without posting.
                        resolveHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressIndicator();
                                showAlertMessage(alertMsg);
                            }
                        });

                    }
                }, this);
    }

    //Starts adding the network, passing the last known location if any.
    private void startAddingNetwork() {
        Intent intent = new Intent(this, AddingNetwork.class);
        // The coordinates travel as strings. For example, a latitude of 12.5 and a longitude of
        // -0.25 become the extras "12.5" and "-0.25". With no location yet, both extras are left
        // out.
        if (mLastLocation != null) {
            intent.putExtra("latitude", String.valueOf(mLastLocation.getLatitude()));
            intent.putExtra("longitude", String.valueOf(mLastLocation.getLongitude()));
        }
        // This activity is not finished, so the bypass flow and the social flows both leave it in
        // the back stack.
        startActivity(intent);
    }

    /**
     * Called when any error alert is dismissed, which puts the user back on the login picker.
     */
    private void showInitialDialog() {
        showSocialLoginDialog();
    }

    @Override
    public void googleSignFailed() {
        // Failure and cancellation share the same outcome: the routing type is cleared and the
        // Google error alert leads back to the picker.
        socialLoginType = Login.loginType.DEFAULT;
        dismissProgressIndicator();
        showAlertMessage(getString(R.string.invalid_google_token));

    }

    @Override
    public void googleSiginCanceled() {
        dismissProgressIndicator();
        socialLoginType = Login.loginType.DEFAULT;
        showAlertMessage(getString(R.string.invalid_google_token));

    }

    @Override
    public void googleSigninCallback(final ProfileInfo model) {
        // A Cognito sync runs only when both the profile and its ID token are present. Otherwise
        // the progress dialog is dismissed and an alert is shown without contacting Cognito.
        if (model != null && model.getIdToken() != null) {
            // The provider key accounts.google.com identifies Google to the sync, and a failed
            // sync reuses the invalid-token message.
            syncWithCognitoViaAddnetworkFlow(model, "accounts.google.com", getString(R.string.invalid_google_token));

        } else {
            dismissProgressIndicator();
            showAlertMessage(getString(R.string.invalid_google_token));
        }
    }

    @Override
    public void onTwitterSuccess(final ProfileInfo profile) {
        // The progress dialog is shown here because the Twitter flow starts from a button click
        // that did not show one.
        showProgressDialog(getString(R.string.please_wait));
        UnleashedPreferenceManager.getInstance().setSocialLoginType(SocialLoginType.TWITTER.ordinal());
        // Recording Twitter as the last provider makes later picks of another provider show the
        // switch prompt.
        UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.TWITTER);

        // Only null is checked here, so an empty email is stored as-is and the first name is not
        // tried, unlike the Facebook fallback chain.
        if (profile.getEmail() != null) {
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(profile.getEmail());
        } else if (profile.getFirstName() != null) {
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(profile.getFirstName());
        } else {
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail("");
        }

        // The provider key api.twitter.com identifies Twitter to the sync, and a failed sync shows
        // the invalid Twitter token message.
        syncWithCognitoViaAddnetworkFlow(profile, "api.twitter.com", getString(R.string.invalid_twitter_token));
    }

    @Override
    public void onTwitterFailure(Exception exception) {
        // The routing type is cleared so that a later result is not forwarded to the Twitter
        // button.
        dismissProgressIndicator();
        socialLoginType = Login.loginType.DEFAULT;
        showAlertMessage(getString(R.string.invalid_twitter_token));
    }

    /**
     * Every error alert in this activity goes through here. Any button on the alert reopens the
     * login picker, which is how every failure returns the user to choosing a login.
     */
    private void showAlertMessage(String message) {
        LoginDialogs.getInstance().showAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
            @Override
            public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                showInitialDialog();
            }
        }, this, message);
    }
}
