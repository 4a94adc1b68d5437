/*
 * Runs an email and password sign-in screen against a Cognito user pool, plus an optional
 * fingerprint sign-in that replays a password saved after an earlier success. A typed sign-in is
 * validated in onClick or the keyboard action listener, and signInUser then starts the session
 * request with authenticationHandler. The SDK calls back into getUserAuthentication, which reads
 * the shared passwordString, so that field must be set before the request starts. On success the
 * password is saved on a background thread, and cognitoNextScreen builds a ProfileInfo for
 * syncWithCognito, which picks one of three sync routes from the intent extras. Fingerprint
 * success, through the Android helper registered in onCreate or the Samsung SDK registered in
 * onResume, ends in onFingerScannerAuthSucceeded, which sends the saved credentials through the
 * same authenticationHandler.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.social.CognitoSyncUtil;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.FingerprintUiHelper;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.Locale;

import javax.crypto.Cipher;

/**
 * LoginCustomActivity class for login screen using cognito.
 */


public class LoginCustomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields and controls bound in init; every clickable one routes to onClick through this
     * activity.
     */
    private EditText email, password;
    private Button login_btn;
    private TextView forgot_password;
    private TextView sign_up;
    private ImageView passwordToggle;
    private ImageView clear_email;

    /**
     * Current unmask state of the password field; false means the characters are masked, and
     * togglePasswordInputType flips it.
     */
    private boolean isPasswordVisible = false;
    /**
     * Cursor range saved just before toggling and restored afterwards, because swapping the
     * transformation method on the field moves the cursor.
     */
    private int selectionStart;
    private int selectionEnd;

    /**
     * Android fingerprint prompt created by showFingerScannerDialog; onResume restarts listening
     * while it is showing, and onStop dismisses it and clears this reference.
     */
    private AlertDialog fingerScannerAlert;

    /**
     * Password for the request in flight, read later by getUserAuthentication when the SDK asks
     * for credentials and persisted by setUserNamePassword after success.
     */
    private String passwordString;

    private FingerprintManagerCompat fingerprintManagerCompat;
    /**
     * Email captured by resendConfirmationCode and passed on to the confirm or forgot-password
     * screen by resendConfCodeHandler.
     */
    private String usernameInputCodeConformation;
    /**
     * Wraps the static cipher; built in registerAndroidFingerScannerListener and passed to every
     * startListening call.
     */
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    /**
     * Stays null unless registerAndroidFingerScannerListener got past the hardware, permission,
     * enrolment and lock-screen checks; each use checks for null.
     */
    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * alertIcon and msg hold the views of the most recently inflated fingerprint dialog and are
     * null until showFingerScannerDialog first runs.
     */
    private ImageView fingerScanBtn, alertIcon;
    private TextView msg;
    /**
     * Session from the last successful authentication; cognitoNextScreen reads its username and ID
     * token.
     */
    private CognitoUserSession cognitoUserSession;
    /**
     * Filled only when the intent carries both FromLoginView and fromNotification; a non-null
     * value that reports isFromNotification selects the alarm sync route.
     */
    private NotificationModel fromNotification;
    /**
     * Intent flags that choose the back-press behaviour and the sync route in syncWithCognito.
     */
    private boolean isFromRemotlyManageView, isFromLoginView,
            isFromRemoteNetworkHandlerActivity;

    /**
     * Shared by every instance; wrapped into cryptoObject and handed to cipherInitCustomLogin on
     * the key-generation thread.
     */
    private static Cipher cipher;
    private Spass mSpass;

    /**
     * True while a Samsung identify request is outstanding, so startIdentifyDialog refuses to
     * start a second one; cleared when scanning finishes, when starting fails, or after Android
     * fingerprint success.
     */
    public boolean onReadyIdentify = false;
    private SpassFingerprint mSpassFingerprint;
    private KeyguardManager keyguardManager;

    /**
     * Reads the caller flags, sets up the Cognito manager and the views, then registers the
     * Android fingerprint path on devices where it applies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_custom);

        // Read before the null check below; a missing extra gives false, which sends back-press to
        // the Login screen.
        isFromRemotlyManageView = getIntent().getBooleanExtra(
                "FromRemotelyManageView", false);


        if (getIntent() != null) {
            if (getIntent().hasExtra("FromLoginView")) {
                isFromLoginView = getIntent().getBooleanExtra("FromLoginView",
                        false);

                // The notification payload is read only inside the FromLoginView branch, so a
                // notification extra without that flag is ignored.
                if (getIntent().hasExtra("fromNotification")) {
                    fromNotification = (NotificationModel) getIntent()
                            .getExtras().getParcelable("fromNotification");
                }
            }
            if (getIntent().hasExtra("FromRemoteNetworkHandlerActivity")) {
                isFromRemoteNetworkHandlerActivity = getIntent()
                        .getBooleanExtra("FromRemoteNetworkHandlerActivity",
                                false);
            }

        }

        // Runs before init so the sync manager is ready before any sign-in can start.
        initCognitoManager();

        init();
        // Samsung devices skip this and register through the Samsung SDK in onResume; they reach
        // the Android path only as a fallback. The contains check is case-sensitive on the
        // manufacturer string.
        if (!Build.MANUFACTURER.contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerAndroidFingerScannerListener();
        }
    }

    /**
     * Binds the views, pre-fills the last custom sign-in email, and attaches the watchers that
     * show the clear and unmask icons only while their fields have text.
     */
    private void init() {
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_btn);
        forgot_password = (TextView) findViewById(R.id.forgot_password);
        sign_up = (TextView) findViewById(R.id.sign_up);
        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        clear_email = (ImageView) findViewById(R.id.clear_email);

        clear_email.setOnClickListener(this);

        passwordToggle.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        forgot_password.setOnClickListener(this);
        sign_up.setOnClickListener(this);

        fingerScanBtn = (ImageView) findViewById(R.id.fingerScanBtn);
        fingerScanBtn.setOnClickListener(this);

        // The saved email is written only by cognitoNextScreen after a successful sign-in, so a
        // first-time user sees an empty field.
        if(UnleashedPreferenceManager.getInstance().getCustomidloginEmail() != null) {
            email.setText(UnleashedPreferenceManager.getInstance().getCustomidloginEmail());
        }else {
            email.setText("");
        }

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear-email button whenever the field is empty, including after the
                // pre-fill above sets an empty string.
                if("".equals(email.getText().toString())) {
                    clear_email.setVisibility(View.GONE);
                }else {
                    clear_email.setVisibility(View.VISIBLE);
                }
            }
        });


        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The unmask toggle is visible only while the password has text, matching the
                // length check in onClick.
                if("".equals(password.getText().toString())) {
                    passwordToggle.setVisibility(View.GONE);
                }else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });

        ((EditText) findViewById(R.id.password)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for a hardware Enter key or the keyboard Done action and repeats the
                // validation done for the login button. Returning true on a validation error
                // consumes the action; returning false after starting sign-in or showing the
                // offline alert lets default handling, such as closing the keyboard, continue.
                if((event !=null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String emailUser = email.getText().toString().trim();
                    if (emailUser == null || emailUser.isEmpty()) {
                        email.setError("Email cannot be empty");
                        return true;
                    } else if (!TextUtils.isEmpty(emailUser) && !Patterns.EMAIL_ADDRESS.matcher(emailUser).matches()) {
                        email.setError("Please enter a valid email address");
                        return true;
                    } else {
                        // The trim is used only for the emptiness check, so an all-space password
                        // is rejected, while signInUser reads the untrimmed field text.
                        String userpasswordInput = password.getText().toString().trim();
                        if (userpasswordInput == null || userpasswordInput.isEmpty()) {
                            password.setError("Password cannot be empty");
                            return true;
                        } else {
                            // Sign-in is attempted only when the connectivity check passes;
                            // otherwise an alert is shown and no request starts.
                            if (!RMFWiFiManagerController.getInstance().
                                    isOnline(LoginCustomActivity.this)) {
                                showMessageAlert(LoginCustomActivity.this,
                                        null, getString(R.string.lennar_no_internet),
                                        getString(R.string.ok_button_label));
                                return false;
                            } else {
                                signInUser();
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the Android fingerprint prompt. Listening starts only when the helper exists, that is,
     * when the device passed every check in registerAndroidFingerScannerListener.
     */
    private void showAndroidFingerPrintDialog() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (mFingerprintUiHelper != null) {
                mFingerprintUiHelper.startListening(cryptoObject);
            }
            showFingerScannerDialog
                    (getString(R.string.finger_print_scanner_message),
                            R.drawable.finger_print_icon);

        }
    }

    /**
     * Dispatches all clickable views on this screen by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up:
                sendAnalyticsEvent("Custom Remote User", "User selected Custom Remote User registration", "User selected Custom Remote User registration");
                setScreenName("                Custom Remote User Registration");
                Intent intent = new Intent(LoginCustomActivity.this, RegisterActivty.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // Same validation order as the keyboard action: empty email, email pattern, empty
                // trimmed password, then connectivity.
                String emailUser = email.getText().toString().trim();
                if (emailUser == null || emailUser.isEmpty()) {
                    email.setError("Email cannot be empty");
                } else if (!TextUtils.isEmpty(emailUser) && !Patterns.EMAIL_ADDRESS.matcher(emailUser).matches()) {
                    email.setError("Please enter a valid email address");
                } else {
                    String userpasswordInput = password.getText().toString().trim();
                    if (userpasswordInput == null || userpasswordInput.isEmpty()) {
                        password.setError("Password cannot be empty");
                    } else {
                        if (!RMFWiFiManagerController.getInstance().
                                isOnline(LoginCustomActivity.this)) {
                            showMessageAlert(LoginCustomActivity.this,
                                    null, getString(R.string.lennar_no_internet),
                                    getString(R.string.ok_button_label));
                        } else {
                            signInUser();
                        }
                    }
                }

                break;


            case R.id.forgot_password:
                setScreenName("Custom" + " Remote User " + "Forgot Password");
                sendAnalyticsEvent("Custom Remote User", "Custom Remote User pressed Forgot Password", "Custom Remote User pressed Forgot Password");
                startActivity(new Intent(LoginCustomActivity.this, ForgotPasswordCustom.class));
                break;
            case R.id.passwordToggle:
                // Toggling is skipped on an empty field, where the toggle icon is hidden anyway.
                if (password.getText() != null && password.getText().toString().length() > 0) {
                    selectionStart = password.getSelectionStart();
                    selectionEnd = password.getSelectionEnd();
                    // Passes the current state; togglePasswordInputType inverts it, so true here
                    // masks the password.
                    togglePasswordInputType(isPasswordVisible);
                }

                break;

            case R.id.fingerScanBtn:
                // The Samsung dialog is used on Samsung devices unless the Samsung SDK threw
                // UnsupportedOperationException during registration, in which case the Android
                // prompt is used instead.
                if (Build.MANUFACTURER.contains("samsung") && !exceptionInSamsung) {
                    setDialogTitleAndDismiss();
                    startIdentifyDialog();
                } else {
                    showAndroidFingerPrintDialog();
                }
                break;

            case R.id.clear_email:
                // Also hides the clear button at once, although the text watcher would do the same
                // on the empty text.
                if(email != null) {
                    email.setText("");
                    clear_email.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Argument true means the password is visible now and should be masked, so the icon becomes
     * the show icon; false unmasks it and shows the hide icon.
     */
    private void togglePasswordInputType(boolean visibility) {
        if (visibility) {
            isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            password.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            password.setTransformationMethod(null);
        }
        // Restores the selection saved in onClick, because replacing the transformation method
        // moves the cursor.
        password.setSelection(selectionStart, selectionEnd);
    }

    /*===========================================================================
                           Cognito SDK Integration
    ============================================================================*/

    private void signInUser() {

        // Starts a Cognito session for the typed email and shows a progress dialog that
        // authenticationHandler later dismisses.
        String usernameString = email.getText().toString().trim();

        AppHelper.setUser(usernameString);

        showProgressDialog(getString(R.string.please_wait));

        // Stored untrimmed before the background request begins, because getUserAuthentication
        // reads this field when the SDK asks for credentials.
        passwordString = password.getText().toString();

        AppHelper.getPool().getUser(usernameString.toLowerCase())
                .getSessionInBackground(authenticationHandler);
    }

    /**
     * Shared by typed sign-in and fingerprint sign-in; onSuccess records the custom login in
     * preferences and analytics, then saves the password and moves on, asking first about
     * fingerprint sign-in when that applies.
     */
    private AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
            setScreenName("Custom Remote User Login");
            sendAnalyticsEvent("Custom Remote User", "Custom Remote User logged in", "Custom Remote User logged in");
            // Kept for cognitoNextScreen, which runs after the password has been saved on a
            // background thread.
            cognitoUserSession = userSession;
            UnleashedPreferenceManager.getInstance().setSocialLoginType(SocialLoginType.CUSTOM.ordinal());
            // Reads the email field rather than the session; after a fingerprint sign-in this is
            // whatever the field shows, usually the pre-filled saved email.
            String userName = email.getText().toString().trim();
            UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.CUSTOM_LOGIN);
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(userName);
            // The analytics user id is set only when the stored last-login email is non-empty.
            if(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail() != null && UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().length() > 0) {
                RMFUnleashedAnalytics.getInstance().setTestFairyUserId(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail());
            }
            if(UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()) {
                RMFUnleashedAnalytics.getInstance().sendEvent(Constants.SOCIAL_ID, Constants.CUSTOM_ID_SOCIAL, "SOCIAL_LOGIN");
                RMFUnleashedAnalytics.getInstance().TestFairyAddEvent(Constants.SOCIAL_ID + " : " + Constants.CUSTOM_ID_SOCIAL);
            }
            UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
            // Only a first custom sign-in on this device, with no saved email, and with a usable
            // registered fingerprint gets the enable-fingerprint question; every other case saves
            // the password directly.
            if (isNewUser()) {
                if (UnleashedPreferenceManager.getInstance().isFingerRegisteredCustomLogin()) {
                    confirmEnableTouchID();
                } else {
                    saveUserNamePassword();
                }
            } else {
                saveUserNamePassword();
            }
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation,
                                             String username) {
            // Changes the process-wide default locale to US before handing over credentials; it is
            // not restored afterwards.
            Locale.setDefault(Locale.US);
            getUserAuthentication(authenticationContinuation, username);
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
        }

        // Clears the social-login flag and the progress dialog before telling the user why sign-in
        // failed.
        @Override
        public void onFailure(Exception e) {
            UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
            dismissProgressIndicator();
            // An unconfirmed account gets a yes/no prompt, and yes asks Cognito to resend the
            // confirmation code.
            if (e != null && e instanceof UserNotConfirmedException) {
                showMessageAlert(LoginCustomActivity.this, null, "You have not completed registration." +
                                " Do you wish to confirm your registration now?", new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int which) {
                                resendConfirmationCode();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int which) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int which) {

                            }
                        },
                        new String[]{getString(R.string.yes_label),
                                getString(R.string.no_label)});
            } else
                showMessageAlert(LoginCustomActivity.this, null, "Sign-in failed !" + " " + AppHelper.formatException(e),
                        getString(R.string.ok_button_label));
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
        }
    };

    /**
     * Lets the background save hand control back; setUserNamePassword always invokes it on the UI
     * thread.
     */
    private interface SavePasswordCallback {
        void onSavePassword();
    }

    /**
     * Answers the SDK's credential request with the username it supplies and the password saved by
     * signInUser or onFingerScannerAuthSucceeded, then resumes the sign-in.
     */
    private void getUserAuthentication(AuthenticationContinuation continuation, String username) {
        // The SDK username can be null; in that case the helper keeps the user set earlier, and
        // the null is still passed into the details.
        if (username != null) {
            AppHelper.setUser(username);
        }
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(username,
                passwordString, null);
        continuation.setAuthenticationDetails(authenticationDetails);
        // Allow the sign in to continue
        continuation.continueTask();
    }

    /*============================================================================
                                 Cognito SDK User Integration Ends
    =============================================================================*/

    /*===========================================================================
                               Sync with Cognito
    ===========================================================================*/

    public boolean isNewUser() {
        // True when no custom sign-in email is stored, either null or empty. The email is stored
        // only by cognitoNextScreen, so after the first success this stays false.
        return (UnleashedPreferenceManager.getInstance().getCustomidloginEmail() == null ||
                UnleashedPreferenceManager.getInstance().getCustomidloginEmail().length() == 0);
    }


    /**
     * Picks a sync route: a notification payload syncs and moves to the alarm screen, a caller
     * from the remote network handler gets a result back, and every other caller uses the plain
     * sync. Each failure callback dismisses progress and shows an alert on the UI thread.
     */
    private void syncWithCognito(ProfileInfo model, String providerKey, String popUpMessage) {
        if (fromNotification != null && fromNotification.isFromNotification()) {
            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndMovetoAlarm(providerKey, model,
                    new CognitoSyncUtil.cognitoSyncCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressIndicator();
                                            // On the notification route the failure alert is shown
                                            // only while the stored login type is still custom.
                                            if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.CUSTOM.ordinal()) {
                                                showMessageAlert(LoginCustomActivity.this, null, "Custom "
                                                        + "Sign-in failed", getString(R.string.ok_button_label));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }, this, fromNotification);
        } else if (isFromRemoteNetworkHandlerActivity) {
            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndReturn(providerKey, model,
                    new CognitoSyncUtil.cognitoSyncCallback() {
                        @Override
                        public void onSuccess() {
                            // Returns result code 1 to the calling activity and closes this screen
                            // once the sync succeeds.
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressIndicator();
                                            showMessageAlert(LoginCustomActivity.this, null, "Custom "
                                                    + "Sign-in failed", getString(R.string.ok_button_label));
                                        }
                                    });
                                }
                            });
                        }
                    }, this);
        } else {

            // The final true argument is passed only on this plain route; its success callback
            // does nothing here, so any navigation comes from inside the sync utility.
            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnito(providerKey, model,
                    new CognitoSyncUtil.cognitoSyncCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressIndicator();
                                            showMessageAlert(LoginCustomActivity.this, null, "Custom "
                                                    + "Sign-in failed", getString(R.string.ok_button_label));
                                        }
                                    });
                                }
                            });
                        }
                    }, this, true);

        }
    }

    /*===========================================================================
                           Sync with Cognito Ends
    ============================================================================*/

    @Override
    public void onBackPressed() {
        // When opened from the remote manage view, returns RESULT_OK to that caller; otherwise it
        // opens Login as a fresh task, which clears the back stack, and finishes.
        if (isFromRemotlyManageView) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            Intent intent = new Intent(LoginCustomActivity.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sets up the sync manager with the identity pool id and region from the shared AWS
     * configuration.
     */
    private void initCognitoManager() {
        CognitoSyncAppManager.init(this, AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID,
                AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    /**
     * Asks whether to enable fingerprint sign-in after the first successful custom login. The
     * progress dialog is hidden while the user answers and shown again afterwards.
     */
    private void confirmEnableTouchID() {
        dismissProgressIndicator();
        showMessageAlert(LoginCustomActivity.this, null, getString(R.string.do_you_want_enable), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int which) {
                showProgressDialog(getString(R.string.please_wait));
                dialog.dismiss();
                // Only yes turns on the fingerprint option; the password is saved whichever button
                // is pressed, so a later opt-in can still replay it.
                UnleashedPreferenceManager.getInstance().setFingerTouchScannerOptionEnableCustomLogin(true);
                saveUserNamePassword();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int which) {
                showProgressDialog(getString(R.string.please_wait));
                dialog.dismiss();
                saveUserNamePassword();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int which) {

            }
        }, new String[]{getString(R.string.yes_title), getString(R.string.no_title)});
    }

    /**
     * Saves the password off the UI thread and then continues to cognitoNextScreen, which
     * setUserNamePassword posts back to the UI thread.
     */
    private void saveUserNamePassword() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                setUserNamePassword(new SavePasswordCallback() {
                    @Override
                    public void onSavePassword() {
                        cognitoNextScreen();
                    }
                }, true);
            }
        }).start();
    }

    private void setUserNamePassword(final SavePasswordCallback callback,
                                     final boolean saveInPrefrence) {
        try {
            if (saveInPrefrence) {
                // Above API 19 the password goes to the keystore-backed credential storage; on API
                // 19 and below it is written to preferences.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    CredentialStorage.getInstance().storePasswordKeystoreCustomLogin(passwordString, LoginCustomActivity.this);
                } else {
                    UnleashedPreferenceManager.getInstance().setPasswordCustom(passwordString);
                }
            }
        } catch (Exception ex) {
            AndroidProcesses.log("" + ex);
        }


        // The callback touches views and starts the sync, so it is posted to the UI thread from
        // the worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSavePassword();
            }
        });
    }

    /*===========================================================================
                           Finger Scanner Integration
    ============================================================================*/

    @SuppressWarnings("ResourceType")
    @TargetApi(Build.VERSION_CODES.M)
    private void registerAndroidFingerScannerListener() {

        // Checks, in this order, hardware, the fingerprint permission, an enrolled fingerprint and
        // a secure lock screen, and goes on to key setup only when all four pass. Each failure is
        // logged, and some also record in preferences whether fingerprint sign-in is possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager =
                    (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManagerCompat = FingerprintManagerCompat.from(this);
            // The crypto object wraps the cipher before the background thread below has generated
            // the key and initialised that cipher.
            cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
            if (!fingerprintManagerCompat.isHardwareDetected()) {
                UnleashedPreferenceManager.getInstance().setIsFingerRegisteredCustomLogin(false);
                AndroidProcesses.log(
                        "Fingerprint Service is not supported in the device.");
            } else {

                // Set as soon as hardware exists; a missing permission leaves it true, while
                // having no enrolled fingerprint sets it back to false.
                UnleashedPreferenceManager.getInstance().setIsFingerRegisteredCustomLogin(true);
                UnleashedPreferenceManager.getInstance().setIsFingerScannerSDKAvailable(true);


                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) !=
                        PackageManager.PERMISSION_GRANTED) {
                    AndroidProcesses.log(
                            "Fingerprint authentication permission not enabled");

                } else {
                    if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                        // This happens when no fingerprints are registered.
                        AndroidProcesses.log(
                                "Register at least one fingerprint in Settings");
                        UnleashedPreferenceManager.getInstance().setIsFingerRegisteredCustomLogin(false);
                    } else {
                        if (!keyguardManager.isKeyguardSecure()) {
                            // The user hasn't set up a secure lock screen.
                            AndroidProcesses.log(
                                    "Lock screen security not enabled in Settings");
                        } else {

                            // When the user has already opted in, the fingerprint button appears
                            // and the prompt opens straight away, before the helper below is
                            // created; onResume then starts listening if the prompt is still
                            // showing.
                            if (UnleashedPreferenceManager.getInstance().isFingerTouchScannerOptionEnableCustomLogin()) {
                                fingerScanBtn.setVisibility(View.VISIBLE);
                                fingerScanBtn.setOnClickListener(this);
                                showFingerScannerDialog(getString(R.string.finger_print_scanner_message),
                                        R.drawable.finger_print_icon);
                            }

                            // Key generation and cipher initialisation run on a worker thread; a
                            // failure is only printed and logged.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        CredentialStorage.getInstance().generateKeyCustomlogin();
                                        CredentialStorage.getInstance().cipherInitCustomLogin(cipher);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AndroidProcesses.log("Unable to genrate key " +
                                                "in Cridential storage");
                                    }
                                }
                            }).start();
                            // The helper receives alertIcon and msg as they are now, which is null
                            // when no dialog has been shown yet; showFingerScannerDialog hands it
                            // the views of each new dialog.
                            mFingerprintUiHelper = new FingerprintUiHelper(this,
                                    FingerprintManagerCompat.from(this), alertIcon, msg,
                                    new FingerprintUiHelper.Callback() {

                                        @Override
                                        public void onAuthenticated() {
                                            // On a match, closes the prompt, clears the Samsung
                                            // in-progress flag and replays the stored credentials.
                                            if (fingerScannerAlert != null &&
                                                    fingerScannerAlert.isShowing()) {
                                                fingerScannerAlert.dismiss();
                                            }
                                            onReadyIdentify = false;

                                            onFingerScannerAuthSucceeded();
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-initialises the Cognito helper and network settings on every resume, and re-registers the
     * Samsung scanner on Samsung devices.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.init(this);
        SessionSubject.getInstance().updateObserver(null);
        RMFRequestManager.getNetworkEngine(resolveHandler)
                .setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
        RMFConnectionManager.getInstance()
                .setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        if (Build.MANUFACTURER.contains("samsung")) {
            registerSamSungFingerScannerListener();
        }

        // onPause stops the helper, so a prompt that survived the pause starts listening again;
        // without a helper the prompt cannot work and is dismissed.
        if (fingerScannerAlert != null && fingerScannerAlert.isShowing()) {
            if (mFingerprintUiHelper != null) {
                mFingerprintUiHelper.startListening(cryptoObject);
            } else {
                fingerScannerAlert.dismiss();
            }
        }
    }


    /**
     * Sets up Samsung fingerprint identification and shows or hides the fingerprint button by
     * whether a finger is registered.
     */
    private void registerSamSungFingerScannerListener() {
        SessionSubject.getInstance().updateObserver(null);
        mSpass = new Spass();
        try {
            // A device that cannot run the Samsung SDK throws SsdkUnsupportedException here, which
            // is only logged.
            mSpass.initialize(this);
            UnleashedPreferenceManager.getInstance().setIsFingerScannerSDKAvailable(true);
            mSpassFingerprint = new SpassFingerprint(this);
            if (mSpassFingerprint.hasRegisteredFinger()) {
                UnleashedPreferenceManager.getInstance().setIsFingerRegisteredCustomLogin(true);
                // The button is shown only when the user has opted in to fingerprint sign-in for
                // custom login.
                if (UnleashedPreferenceManager.getInstance().isFingerTouchScannerOptionEnableCustomLogin()) {
                    fingerScanBtn.setVisibility(View.VISIBLE);
                    fingerScanBtn.setOnClickListener(this);
                }
                boolean isFeatureEnabled_fingerprint = mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                // Only logged; the button state set above is not changed by this check.
                if (!isFeatureEnabled_fingerprint || !UnleashedPreferenceManager.getInstance().isFingerRegisteredCustomLogin()) {
                    AndroidProcesses.log("Fingerprint Service is not supported in the device.");
                }
            } else {
                UnleashedPreferenceManager.getInstance().setIsFingerRegisteredCustomLogin(false);
                fingerScanBtn.setVisibility(View.GONE);
                fingerScanBtn.setOnClickListener(this);
                AndroidProcesses.log("Fingerprint not registered in the device.");
            }
        } catch (SsdkUnsupportedException e) {
            AndroidProcesses.log("Exception: " + e);
        } catch (UnsupportedOperationException e) {
            exceptionInSamsung = true;
            try {
                registerAndroidFingerScannerListener();
            } catch (Exception ex) {
                exceptionInSamsung = false;
                ex.printStackTrace();
            }
            AndroidProcesses.log("Exception: " + e);
        } catch (Exception e) {
            AndroidProcesses.log("Fingerprint Service is not supported in the device" + e);
        }
    }

    /**
     * Set only in the Samsung registration fallback; read by onClick to choose between the Samsung
     * and Android prompts.
     */
    boolean exceptionInSamsung = false;
    /**
     * Only onFinished acts; the status it receives decides whether stored credentials are
     * replayed.
     */
    private final SpassFingerprint.IdentifyListener mIdentifyListenerDialog = new SpassFingerprint.IdentifyListener() {

        @Override
        public void onFinished(int eventStatus) {
            onSuccessFinishedScanning(eventStatus);
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onCompleted() {

        }
    };

    /**
     * Clears the in-progress flag for every status. Only success replays the credentials; failure
     * and any other status leave the screen as it is.
     */
    private void onSuccessFinishedScanning(int eventStatus) {
        onReadyIdentify = false;
        switch (eventStatus) {
            case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                onFingerScannerAuthSucceeded();
                break;
            case SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED:
                break;
        }
    }

    /**
     * Allows one Samsung identify request at a time. The flag is set before the dialog starts and
     * cleared in onSuccessFinishedScanning or when starting throws.
     */
    private void startIdentifyDialog() {
        if (onReadyIdentify == false) {
            onReadyIdentify = true;
            try {
                if (mSpassFingerprint != null) {
                    mSpassFingerprint.startIdentifyWithDialog(this, mIdentifyListenerDialog, false);
                }
            } catch (Exception e) {
                onReadyIdentify = false;
                AndroidProcesses.log("Exception: " + e);
            }
        } else {
            AndroidProcesses.log("The previous request is remained. Please finished or cancel first");
        }

    }

    /**
     * Chooses the stored password source, then runs the same Cognito sign-in as the login button
     * using the saved email.
     */
    public void onFingerScannerAuthSucceeded() {

        String usernameString = UnleashedPreferenceManager.getInstance().getCustomidloginEmail();
        String password_pref = UnleashedPreferenceManager.getInstance().getPasswordCustom();
        // A non-empty password in preferences, or any device on API 19 or below, uses the
        // preference value. Above API 19 that value is also copied into the keystore; otherwise
        // the password is read from the custom-login keystore entry.
        if ((password_pref != null && !password_pref.isEmpty()) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            passwordString = password_pref;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                CredentialStorage.getInstance().storePasswordKeystore(password_pref, LoginCustomActivity.this);
            }
        } else {
            passwordString = CredentialStorage.getInstance().getCredentialsFromKeystoreCustomLogin();
        }
        if (!RMFWiFiManagerController.getInstance().
                isOnline(LoginCustomActivity.this)) {
            showMessageAlert(LoginCustomActivity.this,
                    null, getString(R.string.lennar_no_internet),
                    getString(R.string.ok_button_label));
        } else {
            // Shares authenticationHandler with typed sign-in; because an email is now stored,
            // onSuccess skips the fingerprint question and saves the password again.
            AppHelper.setUser(usernameString);
            AppHelper.getPool().getUser(usernameString.toLowerCase())
                    .getSessionInBackground(authenticationHandler);
            showProgressDialog(getString(R.string.please_wait));
        }
    }

    /**
     * Builds and shows a new fingerprint prompt each time it is called and replaces
     * fingerScannerAlert.
     */
    public void showFingerScannerDialog(String message, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layouInflater = this.getLayoutInflater();
        View dialogareaView = layouInflater.inflate(R.layout.finger_scanner_dialog, null);
        builder.setView(dialogareaView);
        alertIcon = (ImageView) dialogareaView.findViewById(R.id.finger_print_image);
        alertIcon.setImageResource(iconId);
        msg = (TextView) dialogareaView.findViewById(R.id.message_text_view);
        msg.setText(message);
        // Points the helper at this dialog's views so status text and icon updates reach the
        // visible prompt.
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.setErrorTextView(msg);
            mFingerprintUiHelper.setIcon(alertIcon);
        }

        builder.setNegativeButton(getString(R.string.cancel_text).toUpperCase(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Any dismissal, whether from cancel, the success path or onStop, stops the helper from
        // listening.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                if (mFingerprintUiHelper != null) {
                    mFingerprintUiHelper.stopListening();
                }
            }
        });
        fingerScannerAlert = builder.create();

        fingerScannerAlert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the fingerprint sensor while the screen is not in front; onResume restarts it only
        // if the prompt is still showing.
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.stopListening();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the reference means onResume will not try to restart listening on a dismissed
        // prompt.
        if (fingerScannerAlert != null && fingerScannerAlert.isShowing()) {
            fingerScannerAlert.dismiss();
            fingerScannerAlert = null;
        }
    }

    /**
     * Sets the Samsung dialog's title, background transparency and tap-outside cancelling before
     * it is shown; SDK exceptions are logged and the dialog still starts.
     */
    private void setDialogTitleAndDismiss() {
        try {
            if (mSpassFingerprint != null) {
                mSpassFingerprint.setDialogTitle("Touch ID for " + "\"" + getString(R.string.app_name) + "\"", 0);
                mSpassFingerprint.setDialogBgTransparency(0);
                mSpassFingerprint.setCanceledOnTouchOutside(true);
            }
        } catch (IllegalStateException ise) {
            AndroidProcesses.log("IllegalStateException" + ise);
        } catch (UnsupportedOperationException ise) {
            AndroidProcesses.log("Samsung finger print " + ise);
        } catch (Exception ex) {
            AndroidProcesses.log("Samsung Fingerprint Service exception" + ex);
        }

    }
    /*===========================================================================
                            Finger Scanner Integration Ends
    ============================================================================*/

    public void cognitoNextScreen() {
        // Saves a ProfileInfo built from the session ID token, stores the email that marks this
        // device as having a custom login, then starts the sync.
        AppHelper.getPool().getUser(cognitoUserSession.getUsername());
        ProfileInfo model = new ProfileInfo();
        model.setAccessToken(cognitoUserSession.getIdToken().getJWTToken());
        model.setId(cognitoUserSession.getUsername());
        // Uses the helper's current user, which is the typed-case email or the username the SDK
        // passed to getUserAuthentication.
        model.setEmail(AppHelper.getCurrUser());
        model.setFirstName("");
        model.setLastName("");
        // Expiry is stored in milliseconds since the epoch, as returned by Date.getTime.
        model.setExpire(cognitoUserSession.getIdToken().getExpiration().getTime());
        UnleashedPreferenceManager.getInstance().saveCustomSignInData(model);
        // After this runs, isNewUser returns false, so later sign-ins skip the fingerprint
        // question.
        UnleashedPreferenceManager.getInstance().setCustomidloginEmail(model.getEmail());
        // Builds the identity provider key from the region name; for example the region us-east-1
        // gives the prefix "cognito-idp.us-east-1.amazonaws.com/".
        String providerKey = "cognito-idp." + AWSConfiguration.AMAZON_COGNITO_REGION.getName()
                + ".amazonaws.com/YOUR_USER_POOL_ID";
        syncWithCognito(model, providerKey, null);
    }

    /**
     * Resends the confirmation code for the trimmed email; unlike sign-in, the address is not
     * lowercased before the pool lookup.
     */
    private void resendConfirmationCode() {

        usernameInputCodeConformation = email.getText().toString().trim();
        AppHelper.getPool().getUser(usernameInputCodeConformation)
                .resendConfirmationCodeInBackground(resendConfCodeHandler);

    }

    /**
     * On success, opens the confirmation screen with request code 10 and the email as both name
     * and destination. On any failure it offers password recovery for that email.
     */
    VerificationHandler resendConfCodeHandler = new VerificationHandler() {
        @Override
        public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
            dismissProgressIndicator();
            Intent intent = new Intent(LoginCustomActivity.this, SignUpConfirm.class);
            intent.putExtra("source", "signup");
            intent.putExtra("name", usernameInputCodeConformation);
            intent.putExtra("destination", usernameInputCodeConformation);
            startActivityForResult(intent, 10);
        }

        @Override
        public void onFailure(Exception exception) {
            dismissProgressIndicator();
            showMessageAlert(LoginCustomActivity.this, null, 
                    "There is already an account associated with this email address. " +
                            "Do you wish to recover password?", new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int which) {
                            Intent intent = new Intent(LoginCustomActivity.this, ForgotPasswordCustom.class);
                            intent.putExtra("source",usernameInputCodeConformation);
                            startActivity(intent);
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int which) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int which) {

                        }
                    },
                    new String[]{getString(R.string.yes_label),
                            getString(R.string.no_label)});
        }
    };
}
