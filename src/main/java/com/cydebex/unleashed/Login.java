/*
 * Runs the sign-in screen for local AP logins and for social or custom accounts. The user picks or
 * types a destination host, which is saved in an ordered preference list and stored as an https
 * base URL. A local login checks network reachability, asks the AP for its version, sends the
 * login request and, on success, checks that version against the supported lists in preferences.
 * It then saves the credentials and loads the push configuration to choose the next screen. Social
 * buttons check connectivity, optionally confirm a switch away from the provider used last, run
 * the provider SDK and then sync with Cognito. Fingerprint sign-in feeds the stored credentials
 * into the same local path, using the Samsung Pass SDK on Samsung devices and
 * FingerprintManagerCompat elsewhere.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedLoginResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFCustomHttpClient;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFAuthenticationPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.DescIPAdapater;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.social.CognitoSyncUtil;
import com.cydebex.unleashed.social.FacebookLoginManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.TwitterManager;
import com.cydebex.unleashed.social.UnleashedFacebookManager;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.FingerprintUiHelper;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity is its own success and error callback for the login request, and the callback
 * target for Google sign-in and the Twitter manager, so those results land in onResponse,
 * onErrorResponse, googleSigninCallback, googleSignFailed, googleSiginCanceled, onTwitterSuccess
 * and onTwitterFailure of this instance.
 */
public class Login extends BaseActivity
        implements View.OnClickListener, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse>,
        RMFAPIBaseResponse.ErrorCallback, GoogleSignInManager.CallBackGoogleSign,
        TwitterManager.loginCallback {

    /**
     * Created only in registerAndroidFingerScannerListener, once hardware, permission, an enrolled
     * finger and a secure lock screen are all present; otherwise it stays null, and each use in
     * this class checks for null first.
     */
    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * Guard against starting a second Samsung identify while one is pending. startIdentifyDialog
     * sets it; it is cleared when the scan finishes, when starting throws, after an Android
     * fingerprint success, and in onDestroy through resetAll.
     */
    public boolean onReadyIdentify = false;
    private ImageView alertIcon;
    private TextView msg;
    private ImageView fingerScanBtn;
    /**
     * Credentials of the attempt in progress. performLogin fills them from the text fields and
     * onFingerScannerAuthSucceeded from preferences; isNewUser and setUserNamePassword read them
     * after the login succeeds.
     */
    private String usernameString, passwordString;
    private EditText username, password;
    private ImageView passwordToggle;
    /**
     * The Android fingerprint dialog built by showFingerScannerDialog; it is dismissed on
     * authentication and in onStop, where the reference is also cleared.
     */
    private AlertDialog fingerScannerAlert;
    private EditText descName;
    private RelativeLayout descLayout;
    /**
     * Backs the list of saved destinations; its highlighted row follows whatever is typed into
     * descName, through the watcher added in onCreate.
     */
    private DescIPAdapater descIPAdapater;
    private ImageView google_plus_login;
    private ImageView facebookButton;
    private TextView forgot_password;
    private TextView loading_textview;
    /**
     * Static, so it is shared by every instance of this screen; it is wrapped into cryptoObject
     * and passed to CredentialStorage.cipherInit on a background thread.
     */
    private static Cipher cipher;
    /**
     * Parcelable extra read in onCreate. When its flag is set, the general login view is hidden
     * behind the social login dialog, and syncWithCognito uses the variant that receives this
     * model.
     */
    private NotificationModel fromNotification;
    private FingerprintManagerCompat fingerprintManagerCompat;
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private KeyguardManager keyguardManager;
    private ImageView clearEditFields;
    private ImageView custom_login;
    private ProfileInfo info;
    private GoogleSignInManager signInInstance;
    private TextView registerView;
    /**
     * Which social SDK started the current flow. onActivityResult uses it to choose where to
     * forward the result, and the failure, cancel and disconnect paths set it back to DEFAULT.
     */
    private loginType socialLoginType;
    private TwitterLoginButton twitterLoginButton;
    private TextView why_login_textview;
    private ImageView clearText;
    private SpassFingerprint mSpassFingerprint;
    private Spass mSpass;
    /**
     * Latest password-reset feature reply; only its credential reset flag is read.
     */
    private RMFUnleashedSecurityPasswordResetModel securityHintModel;
    /**
     * Package id used to build the store link in the upgrade and update prompts.
     */
    private String APP_PNAME = "com.cydebex.unleashed";
    /**
     * Listener for the Samsung Pass identify dialog. Only onFinished acts, passing the event
     * status to onSuccessFinishedScanning; the other phases need no handling.
     */
    private final SpassFingerprint.IdentifyListener mIdentifyListenerDialog =
            new SpassFingerprint.IdentifyListener() {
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
     * Current state of the show-password toggle; togglePasswordInputType flips it.
     */
    private boolean isPasswordVisible = false;
    /**
     * True from the moment performLogin sends the version request until the login reply or error
     * arrives; registerSamSungFingerScannerListener reads it in its feature check.
     */
    private boolean loginStarted;
    /**
     * Set by the pre-login version reply. It is true only when the reported version has major part
     * 200 and a minor part above 5, which lets systemInfoFromAPWizardRequest skip its own request
     * and reuse the stored version.
     */
    private boolean isPreLoginSuccess;
    /**
     * Set when the Samsung SDK throws UnsupportedOperationException and the platform fingerprint
     * path was registered instead; onClick then opens the Android dialog even on a Samsung device.
     */
    boolean exceptionInSamsung = false;

    /**
     * Wires the controls, resets per-session preference flags and the HTTP session, restores the
     * last chosen destination, and then shows either the normal login form or, when opened from a
     * notification, the social login dialog. Platform fingerprint setup runs here for non-Samsung
     * devices on Marshmallow or later; Samsung setup waits for onResume, which runs on every
     * return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        descIPAdapater = new DescIPAdapater(this);
        descName = (EditText) findViewById(R.id.desc_name);
        descLayout = (RelativeLayout) findViewById(R.id.desc_layout);
        google_plus_login = (ImageView) findViewById(R.id.google_login);
        facebookButton = (ImageView) findViewById(R.id.facebook_login);
        forgot_password = (TextView) findViewById(R.id.forgetpassword);
        custom_login = (ImageView) findViewById(R.id.custom_login);
        // Dropping the stored CSRF token, together with clearing the shared client's cookies
        // below, makes the next login start without any earlier session state.
        RMFConnectionManager.getInstance().setXcsrftoken(null);
        custom_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customLoginClick();
            }
        });
        // The Twitter button is bound to this activity further down; twitterLogin starts the flow
        // by clicking it from code.
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitter_button);
        clearText = (ImageView) findViewById(R.id.clear_ip);
        why_login_textview = (TextView) findViewById(R.id.why_login_text_view);
        why_login_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Login.this, WhySocialLoginActivity.class);
                startActivity(intent);

            }
        });
        loading_textview = (TextView) findViewById(R.id.loading_text_view);

        // Both helpers act on the clear_ip icon beside the destination field: the watcher shows it
        // while the field holds text, and the click listener empties the field and hides the icon.
        addTextWatcher(clearText);
        setClearEditTextListener(clearText);

        fingerScanBtn = (ImageView) findViewById(R.id.fingerScanBtn);
        fingerScanBtn.setOnClickListener(this);
        username = (EditText) findViewById(R.id.username);
        // This default does not last: populatePreviousUserName, later in onCreate, writes the
        // stored user name into the same field.
        username.setText("admin");
        password = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        clearEditFields = (ImageView) findViewById(R.id.clear_text);

        registerView = (TextView) findViewById(R.id.register);
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, RegisterActivty.class));
            }
        });
        clearEditFields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username.setText("");
            }
        });

        // Each step is checked, so an intent without extras or without this key leaves
        // fromNotification null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromNotification")) {
            fromNotification = getIntent().getExtras().getParcelable("fromNotification");

        }
        // These preference flags are set to fixed values each time the screen is created, before
        // any login runs.
        UnleashedPreferenceManager.getInstance().setFirstTimeLoad(true);
        UnleashedPreferenceManager.getInstance().setOneTimeLoad(false);
        UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
        UnleashedPreferenceManager.getInstance().setFindUpdatesExecuted(false);
        UnleashedPreferenceManager.getInstance().setIsTemplateRequired(true);
        // The cast relies on RMFCustomHttpClient returning a DefaultHttpClient; clearing its
        // cookie store drops the cookies of an earlier login.
        DefaultHttpClient httpClient = (DefaultHttpClient) RMFCustomHttpClient.getCustomHttpClient();
        if (httpClient != null && httpClient.getCookieStore() != null) {
            httpClient.getCookieStore().clear();
        }

        passwordToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The toggle does nothing while the password is empty. The selection is captured
                // first so togglePasswordInputType can put the cursor back after swapping the
                // transformation method.
                if (password.getText() != null && password.getText().toString().length() > 0) {
                    selectionStart = password.getSelectionStart();
                    selectionEnd = password.getSelectionEnd();
                    togglePasswordInputType(isPasswordVisible);
                }
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Analytics is recorded before the connectivity check, so a tap counts even when
                // the device is offline.
                sendAnalyticsEvent("Local User Password Reset", "Local user pressed Forgot Password on Login screen", "Local user pressed Forgot Password on Login screen");

                showProgressDialog(getString(R.string.please_wait));
                Log.e("this message", "msg");
                // Offline goes straight to the not-resolvable alert. Online, the host part of the
                // base URL is resolved first, and only a resolvable host reaches the
                // password-reset support check.
                if (RMFWiFiManagerController.getInstance().isOnline(Login.this)) {
                    isIPResolvedWithoutPause(new OnResolvecallback() {

                        @Override
                        public void onCallback(boolean isResolvable) {

                            if (isResolvable) {
                                dismissProgressIndicator();
                                getPasswordfeatureSupportTest();
                            } else {
                                dismissProgressIndicator();
                                unleashedNotResolvable();
                            }
                        }
                    },
                            UnleashedPreferenceManager.getInstance()
                                    .getUnleashedAPBaseUrl().replace("https://" + "", ""));
                } else {
                    dismissProgressIndicator();
                    unleashedNotResolvable();
                }
            }
        });
        // The clear icon for the username shows only while the field has focus and holds text.
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !"".equals(username.getText().toString())) {
                    clearEditFields.setVisibility(View.VISIBLE);
                } else {
                    clearEditFields.setVisibility(View.GONE);
                }
            }
        });

        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password toggle is hidden while the password field is empty.
                if ("".equals(password.getText().toString())) {
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });
        username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the username clear icon in step with typing; focus changes are handled by
                // the listener above.
                if ("".equals(username.getText().toString())) {
                    clearEditFields.setVisibility(View.GONE);
                } else {
                    clearEditFields.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the destination panel filled with the saved list.
        findViewById(R.id.changeDest).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changeDestPopUp();
            }
        });
        // Closes the destination panel without saving anything.
        findViewById(R.id.left_text_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                descLayout.setVisibility(View.GONE);
            }
        });

        // Saves the typed destination when it matches any of the four patterns below; otherwise
        // only the not-valid alert is shown and the panel stays open.
        findViewById(R.id.right_text_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Dotted IPv4 address with each octet from 0 to 255, for example 192.168.1.10.
                Pattern PARTIAl_IP_ADDRESS =
                        Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
                                + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
                // Host name with one label, a dot and a short suffix: ap.local matches, with ap
                // taken by the two-letter branch and local by the two-to-six-letter suffix.
                String

                        regexp =
                        "^(([a-zA-Z]{1})|([a-zA-Z]{1}[a-zA-Z]{1})|([a-zA-Z]{1}[0-9]{1})|([0-9]{1}[a-zA-Z]{1})|([a-zA-Z0-9][a-zA-Z0-9-_]{1,61}[a-zA-Z0-9]))\\.([a-zA-Z]{2,6}|[a-zA-Z0-9-]{2,30}\\.[a-zA-Z]{2,3})$";
                Pattern

                        PARTIAl_IP_ADDRESS_last =
                        Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
                                + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])*(\\:[0-9]{2,})$");
                // Host name followed by a port. The suffix group may repeat zero times, so
                // ap.:8443 matches as well as ap.local:8443.
                String regexp_last = "^(([a-zA-Z]{1})|([a-zA-Z]{1}[a-zA-Z]{1})|([a-zA-Z]{1}[0-9]{1})|([0-9]{1}[a-zA-Z]{1})|([a-zA-Z0-9][a-zA-Z0-9-_]{1,61}[a-zA-Z0-9]))\\.([a-zA-Z]{2,6}|[a-zA-Z0-9-]{2,30}\\.[a-zA-Z]{2,3})*(\\:[0-9]{2,})$";
                if (descName.getText().toString().matches(regexp)
                        || PARTIAl_IP_ADDRESS.matcher(descName.getText()).matches()
                        || descName.getText().toString().matches(regexp_last)
                        || PARTIAl_IP_ADDRESS_last.matcher(descName.getText()).matches()) {
                    descLayout.setVisibility(View.GONE);
                    // The saved list is a LinkedHashSet, so insertion order gives stable indexes:
                    // a new entry lands at size minus one, while an existing one keeps its old
                    // index.
                    LinkedHashSet<String> descIps = UnleashedPreferenceManager.getInstance().getDescIPOBJ();

                    if (descIps.add(descName.getText().toString())) {
                        UnleashedPreferenceManager.getInstance().setDescIPArray(descIps, descIps.size() - 1);
                    } else {
                        List<String> nameList = new ArrayList<>(descIps);
                        UnleashedPreferenceManager.getInstance().setDescIPArray(descIps,
                                nameList.indexOf(descName.getText().toString()));
                    }
                    // setDescIP updates the label and the base URL; setDescAddress then writes the
                    // same https URL from the text field.
                    setDescIP(descName.getText().toString());
                    setDescAddress();
                } else {
                    showMessageAlert(Login.this, null, getString(R.string.not_valid_ip),
                            getString(R.string.ok_button_label));
                }
            }
        });
        // Clears the list highlight when the typed text is not a saved entry, and applies the
        // adapter's current selection again when it is.
        descName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("", "" + s);
                LinkedHashSet<String> descIps = UnleashedPreferenceManager.getInstance().getDescIPOBJ();
                if (!descIps.contains(s.toString())) {
                    descIPAdapater.setSelectionItem(-1);
                } else {
                    descIPAdapater.setSelectionItem(descIPAdapater
                            .getmSelectedPosition());
                }
            }
        });

        // Tapping empty space drops focus from the username field and hides the keyboard; click
        // sounds are switched off for the root layout.
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setSoundEffectsEnabled(false);

        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                username.clearFocus();
                hideSoftKeyboard1(Login.this);

            }
        });

        // The login button goes through onClick, which it shares with the fingerprint button.
        findViewById(R.id.login).setOnClickListener(this);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Precedence groups this as (event present and key is Enter) or action is IME
                // done. Returning false leaves the event unconsumed, so default editor handling
                // still runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clears the premium and social flags, as the login button does, so the saved
                    // session is treated as a plain local login.
                    UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(false);
                    UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
                    performLogin();
                }
                return false;
            }
        });

        // The stored position is used as an index into the saved list after copying it into an
        // ArrayList, restoring the host chosen last time.
        populatePreviousUserName();
        if (UnleashedPreferenceManager.getInstance().getDescIPOBJ() != null
                && !UnleashedPreferenceManager.getInstance().getDescIPOBJ().isEmpty()) {
            setDescIP(new ArrayList<String>(UnleashedPreferenceManager.getInstance()
                    .getDescIPOBJ()).get(UnleashedPreferenceManager
                    .getInstance().getDescIPPosition()));
        }
        // Samsung devices register their own SDK in onResume; other devices on Marshmallow or
        // later use the platform fingerprint API here.
        if (!Build.MANUFACTURER.contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ) {
            registerAndroidFingerScannerListener();
        }
        // Each social button follows the same shape: show progress, sign out of the provider used
        // last, then check connectivity. A working connection leads to that provider's
        // IsResolvable method; any failure shows a retry alert whose retry clicks this same button
        // again.
        google_plus_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(getString(R.string.please_wait));

                logoutOldSocialLogin();
                if (RMFWiFiManagerController.getInstance().isOnline(Login.this)) {

                    isInternetAvailable(new OnResolvecallback() {

                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable)
                                googlePlusClickIsResolvable();
                            else {
                                dismissProgressIndicator();
                                socialLoginfailureNoInternet(loginType.GOOGLE_PLUS);
                            }
                        }
                    });
                } else {
                    dismissProgressIndicator();
                    // Reset to DEFAULT, so onActivityResult forwards nothing to a provider SDK.
                    socialLoginType = loginType.DEFAULT;
                    socialLoginfailureNoInternet(loginType.GOOGLE_PLUS);
                }

            }
        });
        // Binds the Twitter login button with this activity as callback, so clicking it from
        // twitterLogin ends in onTwitterSuccess or onTwitterFailure.
        TwitterManager.getInstance().initializeTwitterAuth(this, twitterLoginButton, this);
        // Same shape as the Google button, ending in facebookClickIsResolvable.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showProgressDialog(getString(R.string.please_wait));

                logoutOldSocialLogin();

                if (RMFWiFiManagerController.getInstance().isOnline(Login.this)) {
                    isInternetAvailable(new OnResolvecallback() {

                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable)
                                facebookClickIsResolvable();
                            else {
                                dismissProgressIndicator();
                                socialLoginfailureNoInternet(loginType.FACEBOOK);
                            }
                        }

                    });
                } else {
                    dismissProgressIndicator();
                    socialLoginType = loginType.DEFAULT;
                    socialLoginfailureNoInternet(loginType.FACEBOOK);
                }

            }
        });
        // Same shape as the Google button, ending in twitterClickIsResolvable.
        findViewById(R.id.twitter_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showProgressDialog(getString(R.string.please_wait));
                logoutOldSocialLogin();
                if (RMFWiFiManagerController.getInstance().isOnline(Login.this)) {

                    isInternetAvailable(new OnResolvecallback() {

                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable)
                                twitterClickIsResolvable();

                            else {
                                dismissProgressIndicator();
                                socialLoginfailureNoInternet(loginType.TWITTER);
                            }
                        }
                    });
                } else {
                    dismissProgressIndicator();
                    socialLoginType = loginType.DEFAULT;
                    socialLoginfailureNoInternet(loginType.TWITTER);
                }


            }
        });
        // On the first run the saved list is seeded with one default host at position 0 and made
        // current. This runs after the restore above, which found no saved entries, so the seeded
        // host is the one in use.
        if (UnleashedPreferenceManager.getInstance().isFirstTimeRunDesc()) {
            LinkedHashSet<String> items = new LinkedHashSet<>();
            items.add("controller.example");
            UnleashedPreferenceManager.getInstance().setDescIPArray(items, 0);
            setDescIP("controller.example");

            UnleashedPreferenceManager.getInstance().setIsFirstTimeRunDesc(false);
        }
        // Cognito is set up with the pool id and region from AWSConfiguration on each creation,
        // before any social login can reach syncWithCognito.
        initCognitoManager();
        // Opened from a notification, the normal form is hidden and any open social dialog is
        // replaced by the social login dialog.
        if (fromNotification != null && fromNotification.isFromNotification()) {
            findViewById(R.id.genral_login_view).setVisibility(View.INVISIBLE);
            LoginDialogs.getInstance().dismissDialogSocial();
            showSocialLoginDialog();
        } else findViewById(R.id.genral_login_view).setVisibility(View.VISIBLE);

    }

    /**
     * Marks the flow as premium-initiated, then asks for confirmation when a Facebook, Google or
     * Twitter login was last used; the message names the stored account when there is one and only
     * the provider when it is blank. With no such previous login, LoginCustomActivity opens at
     * once.
     */
    protected void customLoginClick() {
        sendAnalyticsEvent("Custom Remote User", "Custom Remote User option selected\u00a0", "Custom Remote User option selected\u00a0");
        UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);


        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                customLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
            } else
                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));


        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                customLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
            } else
                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                customLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
            } else
                customLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

        } else {
            Intent intent = new Intent(Login.this, LoginCustomActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Asks for confirmation when the last login was Twitter, Google or the custom login. If
     * Facebook was used last, or nothing matches, Facebook login starts straight away.
     */
    protected void facebookClickIsResolvable() {
        dismissProgressIndicator();

        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {


            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                facebookLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
            } else facebookLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {

            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                facebookLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
            } else facebookLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {

            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                facebookLoginPrompted(getString(R.string.last_login_custom_blank));
            } else facebookLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
        } else {
            facebookLogin();
        }
    }

    /**
     * Asks for confirmation when the last login was Facebook, Twitter or the custom login; if
     * Google was used last, or nothing matches, Google login starts at once.
     */
    protected void googlePlusClickIsResolvable() {
        dismissProgressIndicator();

        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                googleLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
            } else
                googleLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                googleLoginPrompted(getString(R.string.last_login_blank, Constants.TWITTER));
            } else
                googleLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                googleLoginPrompted(getString(R.string.last_login_custom_blank));
            } else
                googleLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
        } else {
            googleLogin();
        }
    }

    /**
     * Asks for confirmation when the last login was Facebook, Google or the custom login; if
     * Twitter was used last, or nothing matches, Twitter login starts at once.
     */
    protected void twitterClickIsResolvable() {

        dismissProgressIndicator();

        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {

            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                twitterLoginPrompted(getString(R.string.last_login_blank, Constants.FACEBOOK));
            } else
                twitterLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                twitterLoginPrompted(getString(R.string.last_login_blank, Constants.GOOGLE));
            } else
                twitterLoginPrompted(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

        } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                twitterLoginPrompted(getString(R.string.last_login_custom_blank));
            } else
                twitterLoginPrompted(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
        } else {
            twitterLogin();
        }
    }

    /**
     * Asks the AP for its version, sending this app's versionName, before logging in. Both
     * callbacks then send the same login request to the stored base URL with this activity as
     * callback, so the login goes ahead whatever the version reply is; only isPreLoginSuccess and
     * the stored version strings differ. If the package info lookup throws, neither request is
     * sent.
     */
    private void getAPVersionInfoBeforeLogin( final String passStr, final String usernameString) {
        try {
            RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    // A failed version request clears the stored version, so
                    // systemInfoFromAPWizardRequest will fetch system info after the login.
                    isPreLoginSuccess = false;
                    UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");


                    RMFUnleashedLogin loginRequest = new RMFUnleashedLogin(Login.this, Login.this,
                            Login.this, usernameString, passStr,
                            UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
                    RMFAuthenticationPlugin.getInstance(requestHandler).login(loginRequest, Login.this);
                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success =
                    new RMFAPIBaseResponse.SuccessCallback<String>() {
                        @Override
                        public void onResponse(String response) {

                            String[] versionParts = null;
                            // Example: a reply of 200.7.1 is stored in full, split into 200, 7 and
                            // 1, and leaves current version 200.7 with isPreLoginSuccess true;
                            // replies such as 200.5 or 100.9 store an empty current version
                            // instead.
                            if (response != null && response.length() > 0) {
                                UnleashedPreferenceManager.getInstance().setAPSystemVersiom(response);
                                UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(response);
                                try {

                                    versionParts = response.trim().split("\\.");
                                    if (versionParts != null && versionParts.length >= 2 && Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) > 5) {
                                        isPreLoginSuccess = true;
                                        UnleashedPreferenceManager.getInstance().setCurrentAPVersion(versionParts[0] + "." + versionParts[1]);
                                    } else {
                                        UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");
                                        isPreLoginSuccess = false;
                                    }
                                } catch (Exception e) {
                                    UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");
                                    isPreLoginSuccess = false;
                                    e.printStackTrace();
                                }
                            } else {
                                UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");
                                isPreLoginSuccess = false;
                            }

                            // The login request is the same as in the error callback; the only
                            // difference between the two paths is the version state recorded
                            // above.
                            RMFUnleashedLogin loginRequest = new RMFUnleashedLogin(Login.this, Login.this,
                                    Login.this, usernameString, passStr,
                                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
                            RMFAuthenticationPlugin.getInstance(requestHandler).login(loginRequest, Login.this);

                        }
                    };
            RMFUnleashedAPVersionPreLoginRequest request = new RMFUnleashedAPVersionPreLoginRequest(
                    this, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), error,
                    success, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            RMFWlanPlugin.getInstance(resolveHandler).unleashedGetAPVersionPreLogin(request, Login.this);
        } catch (
                PackageManager.NameNotFoundException e)

        {
            e.printStackTrace();
        }


    }

    /**
     * Action run when the user taps retry on a social failure alert.
     */
    interface socialFailureCallback {
        void retry();
    }


    /**
     * Signs out of the provider recorded as the last social login, but only when the previous
     * session came through a social login.
     */
    public void logoutOldSocialLogin() {

        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {
                UnleashedFacebookManager.getInstance(this).logout();
            } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {
                GoogleSignInManager.getInstance().signOut();
            } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
                TwitterManager.getInstance().logoutActiveSession();
            }
        }
    }

    private void initCognitoManager() {
        CognitoSyncAppManager.init(this, AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID,
                AWSConfiguration.AMAZON_COGNITO_REGION);
    }


    /**
     * Shows the provider's failure text with a retry that clicks the same provider's button. For
     * types other than Google, Facebook and Twitter the message stays null.
     */
    private void socialLoginFailure(final loginType type) {
        dismissProgressIndicator();
        String message = null;


        if (type == loginType.GOOGLE_PLUS) {
            message = getString(R.string.invalid_google_token);
        } else if (type == loginType.FACEBOOK) {
            message = getString(R.string.facebook_failure);
        } else if (type == loginType.TWITTER) {
            message = getString(R.string.invalid_twitter_token);
        }

        showSocialFailureRetryAlerts(message, new socialFailureCallback() {
            @Override
            public void retry() {
                if (type == loginType.GOOGLE_PLUS) {
                    google_plus_login.performClick();
                } else if (type == loginType.TWITTER) {
                    findViewById(R.id.twitter_login).performClick();
                } else if (type == loginType.FACEBOOK) {
                    facebookButton.performClick();
                }
            }
        });

    }

    /**
     * Used when the connectivity check fails before any provider SDK is reached. Retry clicks the
     * matching button again, which repeats the whole connectivity check.
     */
    private void socialLoginfailureNoInternet(final loginType type) {
        dismissProgressIndicator();

        sendAnalyticsEvent("Social Login", "Cannot Social login because of no internet .", "Cannot Social login because of no internet .");

        showSocialFailureRetryAlerts(getString(R.string.unable_to_do_social_login_as_no_internet), new socialFailureCallback() {
            @Override
            public void retry() {
                if (type == loginType.GOOGLE_PLUS) {
                    google_plus_login.performClick();
                } else if (type == loginType.TWITTER) {
                    findViewById(R.id.twitter_login).performClick();
                } else if (type == loginType.FACEBOOK) {
                    facebookButton.performClick();
                }
            }
        });
    }


    /**
     * Needs Google Play services; without them only an alert is shown. Otherwise it records Google
     * as the social type, sets up the sign-in manager with this activity as its callback target,
     * and starts sign-in when initialize returns true. The analytics event is sent whether or not
     * initialize succeeded.
     */
    private void googleLogin() {
        if (!Utils.isGooglePlayServicesAvailable(this)) {
            showMessageAlert(this, null, "Google Play service Error! Please update!",
                    getString(R.string.ok_button_label));

        } else {
            UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.GOOGLE_PLUS.ordinal());
            // Set before sign-in starts, so onActivityResult hands the Google result to
            // signInInstance.
            socialLoginType = loginType.GOOGLE_PLUS;
            UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
            showProgressDialog(getString(R.string.please_wait));
            signInInstance = GoogleSignInManager.getInstance();
            if (signInInstance.initialize(this, this)) {
                signInInstance.signIn();

            }
            sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.GMAIL);

        }

    }

    /**
     * Starts the Twitter flow by clicking the bound TwitterLoginButton; socialLoginType is set
     * first so the activity result is forwarded to that button.
     */
    private void twitterLogin() {

        UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
        socialLoginType = loginType.TWITTER;
        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.TWITTER);
        twitterLoginButton.performClick();

    }

    /**
     * Records Facebook as the social type and starts Facebook login; setting socialLoginType first
     * makes onActivityResult pass the result to the Facebook callback manager.
     */
    private void facebookLogin() {
        UnleashedPreferenceManager.getInstance().setSocialLoginType(BaseActivity.SocialLoginType.FACEBOOK.ordinal());
        UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
        socialLoginType = loginType.FACEBOOK;
        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.FACEBOOK);
        FacebookLoginManager.getInstance(this).loginWithFacebook(new FacebookLoginManager.FBLoginCallback() {
            @Override
            public void onLoginSuccess(String token, final ProfileInfo profile) {
                info = profile;
                UnleashedPreferenceManager.getInstance().saveFacebookSignInData(profile);
                UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.FACEBOOK);


                // The account name shown in later switch prompts falls back from email to name to
                // first name. A profile with an empty email but a name stores that name; one with
                // none of the three stores an empty string, which the prompts treat as blank.
                if (profile.getEmail() != null && !profile.getEmail().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(profile.getEmail());
                } else if (profile.getName() != null && !profile.getName().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(profile.getName());

                } else if (profile.getFirstName() != null && !profile.getFirstName().isEmpty()) {
                    UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(profile.getFirstName());
                } else UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail("");

                if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail() != null && UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().length() > 0) {
                    RMFUnleashedAnalytics.getInstance().setTestFairyUserId(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail());
                }

                // Analytics events go out only when the user has opted in.
                if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()) {
                    RMFUnleashedAnalytics.getInstance().sendEvent(Constants.SOCIAL_ID, Constants.FACEBOOK_ID_SOCIAL, "SOCIAL_LOGIN");
                    RMFUnleashedAnalytics.getInstance().TestFairyAddEvent(Constants.SOCIAL_ID + " : " + Constants.FACEBOOK_ID_SOCIAL);
                }

                UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
                // Sync needs the saved sign-in data. The check follows saveFacebookSignInData
                // above; when it still reads null, the Facebook manager is asked to log in again
                // with permissions.
                if (UnleashedPreferenceManager.getInstance().getFacebookSignInData() != null) {
                    showProgressDialog(getString(R.string.please_wait));

                    // The provider key identifies Facebook to Cognito; the failure alert is chosen
                    // inside syncWithCognito from the stored social type.
                    syncWithCognito(profile, "graph.facebook.com", getString(R.string.facebook_failure));
                } else {
                    UnleashedFacebookManager.getInstance(Login.this).startLoginWithPermission();
                }

            }

            @Override
            public void onLoginCancel() {

                // A cancel resets the type and social flag and shows the cancel dialog, with no
                // retry.
                dismissProgressIndicator();
                socialLoginType = loginType.DEFAULT;

                UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);

                socialOperationCanceled();

            }

            @Override
            public void onFailure(FacebookException ex) {
                // A failure resets the type, then shows the Facebook failure alert with retry.
                socialLoginType = loginType.DEFAULT;
                socialLoginFailure(loginType.FACEBOOK);
                UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);

            }
        });
    }

    /**
     * Yes starts Google login and No closes the dialog. The ViaNotification prompts differ from
     * the plain ones by also sending the selection analytics event on Yes.
     */
    private void googleLoginPromptedViaNotification(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        googleLogin();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.GMAIL);

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Yes sets the Twitter type and starts Twitter login; No closes the dialog.
     */
    private void twitterLoginPromptedViaNotification(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        socialLoginType = loginType.TWITTER;
                        twitterLogin();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.TWITTER);

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Yes starts Facebook login and sends the selection event; No closes the dialog.
     */
    private void facebookLoginPromptedViaNotification(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        facebookLogin();
                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.FACEBOOK);

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Yes opens LoginCustomActivity with extras marking it as opened from the login screen and
     * passing the notification model on; No closes the dialog.
     */
    private void customLoginPromptedViaNotification(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        socialLoginType = loginType.CUSTOM;

                        sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.CUSTOM_LOGIN);

                        Intent intent = new Intent(Login.this, LoginCustomActivity.class);
                        intent.putExtra("FromRemotelyManageView", false);
                        intent.putExtra("FromLoginView", true);
                        intent.putExtra("fromNotification", fromNotification);
                        startActivity(intent);

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Plain switch prompt: Yes starts Google login, No closes the dialog.
     */
    private void googleLoginPrompted(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        googleLogin();

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }


    /**
     * Plain switch prompt: Yes starts Twitter login, No closes the dialog.
     */
    private void twitterLoginPrompted(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        twitterLogin();

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Plain switch prompt: Yes starts Facebook login, No closes the dialog.
     */
    private void facebookLoginPrompted(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        facebookLogin();

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Plain switch prompt: Yes opens LoginCustomActivity without extras, No closes the dialog.
     */
    private void customLoginPrompted(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                        startActivity(new Intent(Login.this, LoginCustomActivity.class));

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                        dismissBaseDialog();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                },
                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});

    }

    /**
     * Forwards the result to the SDK recorded in socialLoginType: Google only for request code
     * 9001, Facebook through its callback manager, Twitter through the login button. With DEFAULT
     * or CUSTOM nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (socialLoginType == loginType.GOOGLE_PLUS) {
            if (requestCode == 9001) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                signInInstance.handleSignInResult(result);
            }

        } else if (socialLoginType == loginType.FACEBOOK) {

            FacebookLoginManager.getInstance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);

        } else if (socialLoginType == loginType.TWITTER) {
            twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Runs on every return to the screen. It resets the request engine to HTTP and asynchronous
     * calls, clears the device channel name, registers the Samsung fingerprint SDK on Samsung
     * devices, handles any data URI in the intent and stops the AP logs service.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.init(this);
        // Clears the session observer, as registerSamSungFingerScannerListener also does.
        SessionSubject.getInstance().updateObserver(null);
        RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.
                ASYNC, Build.VERSION.SDK_INT);
        UnleashedPreferenceManager.getInstance().setDeviceChannelName("");
        if (Build.MANUFACTURER.contains("samsung")) {
            registerSamSungFingerScannerListener();
        }
        // handleIntent clears the intent after handling it, so a later resume does not handle the
        // same URI again.
        handleIntent();
        stopService(new Intent(this, APLogsIntentService.class));
    }

    /**
     * Copies the saved entry at the given position into the destination field.
     */
    public void onItemClickInAdapter(int position) {
        ArrayList<String> items = new ArrayList<>(UnleashedPreferenceManager.getInstance()
                .getDescIPOBJ());
        setDescIPEditText(position, items);
    }

    /**
     * Puts the cursor at the end after setting the text; position must be a valid index into
     * items.
     */
    private void setDescIPEditText(int position, ArrayList<String> items) {
        descName.setText(items.get(position));
        descName.setSelection(descName.getText().length());
    }

    private void setDescIP(String ip) {
        ((TextView) findViewById(R.id.desc_ip)).setText(String.format
                (getString(R.string.logging_to_unleashed), ip));
        EditText editText = (EditText) findViewById(R.id.desc_name);
        editText.setSelection(editText.getText().length());
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl("https://" + ip);
    }

    /**
     * Builds the base URL from the text field rather than from a saved entry.
     */
    private void setDescAddress() {

        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl("https://" + descName.getText().toString());
    }

    /**
     * Shows the panel, loads the saved list into the adapter, highlights and scrolls to the stored
     * position, and prefills the text field with that entry.
     */
    private void changeDestPopUp() {

        descLayout.setVisibility(View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.desc_list);

        ArrayList<String> items = new ArrayList<>(UnleashedPreferenceManager.getInstance()
                .getDescIPOBJ());
        descIPAdapater.setAps_List(items);
        descIPAdapater.setSelectionItem(UnleashedPreferenceManager
                .getInstance().getDescIPPosition());
        listView.setAdapter(descIPAdapater);
        setDescIPEditText(UnleashedPreferenceManager.getInstance()
                .getDescIPPosition(), items);
        listView.setSelection(UnleashedPreferenceManager
                .getInstance().getDescIPPosition());
    }

    /**
     * Clears the pending-identify guard whatever the outcome, so a new scan can start, but only a
     * successful status leads to login.
     */
    private void onSuccessFinishedScanning(int eventStatus) {
        onReadyIdentify = false;
        // 0 is the Samsung Pass status for a successful identification
        if (eventStatus == 0) {
            onFingerScannerAuthSucceeded();
        }


    }

    /**
     * Feeds the saved credentials into the normal reachability and login path. On Android newer
     * than KitKat an empty stored password means the password is in the keystore; a stored plain
     * password is used as it is and also copied into the keystore there. On KitKat and older only
     * the preference copy is used.
     */
    public void onFingerScannerAuthSucceeded() {


        sendAnalyticsEvent("Login", "Touch ID used", "Touch ID used");

        usernameString = UnleashedPreferenceManager.getInstance().getUserName();
        String storedPassword = UnleashedPreferenceManager.getInstance().getPassword();

        if ((null == storedPassword || storedPassword.isEmpty()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            passwordString = CredentialStorage.getInstance().getCredentialsFromKeystore();
        } else {
            passwordString = storedPassword;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                CredentialStorage.getInstance().storePasswordKeystore(storedPassword, Login.this);
            }
        }
        performLoginIfResolvable(passwordString, usernameString);
    }

    /**
     * Fills the username field from preferences, replacing the default set earlier in onCreate.
     */
    private void populatePreviousUserName() {

        username.setText(UnleashedPreferenceManager.getInstance().getUserName());
    }

    /**
     * Both answers save the credentials and continue to the push configuration step; Yes also
     * turns on the fingerprint option, which both fingerprint registration methods read when
     * deciding whether to show the scan button.
     */
    private void confirmEnableTouchID() {
        dismissProgressIndicator();
        showMessageAlert(this, null, getString(R.string.do_you_want_enable),
                new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        showProgressDialog(getString(R.string.please_wait));
                        dialog.dismiss();
                        UnleashedPreferenceManager.getInstance().setFingerTouchScannerOptionEnable(true);
                        saveUserNamePassword();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        showProgressDialog(getString(R.string.please_wait));
                        dialog.dismiss();
                        saveUserNamePassword();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getString(R.string.yes_title), getString(R.string.no_title)});
    }

    /**
     * Saves on a background thread; setUserNamePassword posts its callback back to the UI thread,
     * where getNetworkName continues the post-login flow.
     */
    private void saveUserNamePassword() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                setUserNamePassword(new SavePasswordCallback() {
                    @Override
                    public void onSavePassword() {
                        getNetworkName();
                    }
                }, true);
            }
        }).start();
    }

    /**
     * Reached from the apInternetConnectionDown branch of getNetworkName: clears the master
     * version and the social flag, opens the dashboard and finishes, so Back does not return here.
     */
    private void loginSuccessful() {
        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion("");
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
        startActivity(new Intent(Login.this, DashboardDataActivity.class));
        finish();
    }

    /**
     * Clears the Samsung identify guard when the screen is destroyed.
     */
    private void resetAll() {
        onReadyIdentify = false;

    }

    /**
     * Continuation run on the UI thread once credentials are saved.
     */
    protected interface SavePasswordCallback {
        void onSavePassword();
    }

    /**
     * Configures the Samsung identify dialog before it starts: a title built from the app name,
     * background transparency 0 and cancel on outside touch. SDK exceptions are logged, and
     * onClick still goes on to start the scan.
     */
    private void setDialogTitleAndDismiss() {
        try {
            if (mSpassFingerprint != null) {
                mSpassFingerprint.setDialogTitle("Touch ID for \"" + getString(R.string.app_name) + "\"", 0);
                mSpassFingerprint.setDialogBgTransparency(0);
                mSpassFingerprint.setCanceledOnTouchOutside(true);
            }
        } catch (IllegalStateException ise) {
            log("IllegalStateException" + ise);

        } catch (UnsupportedOperationException ise) {
            log("Samsung finger print " + ise);

        } catch (Exception ex) {
            log("Samsung Fingerprint Service exception" + ex);
        }
    }

    /**
     * Starts the Samsung identify dialog unless one is pending; the result arrives through
     * mIdentifyListenerDialog. A throw while starting clears the guard so the next tap can try
     * again.
     */
    private void startIdentifyDialog() {
        if (!onReadyIdentify) {
            onReadyIdentify = true;
            try {

                if (mSpassFingerprint != null) {
                    mSpassFingerprint.startIdentifyWithDialog(this, mIdentifyListenerDialog, false);
                }
            } catch (Exception e) {
                onReadyIdentify = false;
                log("Exception: " + e);
            }

        } else {
            log("The previous request is remained. Please finished or cancel first");
        }
    }

    /**
     * Builds the Android fingerprint dialog and hands its icon and message views to the helper,
     * which was created before these views existed, so it can show progress and errors in them.
     * Any dismissal, including Cancel, stops the helper listening.
     */
    public void showFingerScannerDialog(final String message, int icon) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.finger_scanner_dialog, null);
        dialogBuilder.setView(dialogView);
        alertIcon = (ImageView) dialogView.findViewById(R.id.finger_print_image);
        alertIcon.setImageResource(icon);
        msg = (TextView) dialogView.findViewById(R.id.message_text_view);
        msg.setText(message);
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.setErrorTextView(msg);
            mFingerprintUiHelper.setIcon(alertIcon);
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel_text).toUpperCase(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                if (mFingerprintUiHelper != null)
                    mFingerprintUiHelper.stopListening();
            }
        });
        fingerScannerAlert = dialogBuilder.create();
        fingerScannerAlert.show();
    }

    /**
     * Runs from onResume on Samsung devices. Successful initialisation marks the SDK available; a
     * registered finger marks fingers as registered and shows the scan button if the user enabled
     * the option, while no registered finger hides it. An UnsupportedOperationException switches
     * to the platform fingerprint path and sets exceptionInSamsung; other exceptions are only
     * logged.
     */
    private void registerSamSungFingerScannerListener() {
        SessionSubject.getInstance().updateObserver(null);
        mSpass = new Spass();
        try {
            mSpass.initialize(this);
            UnleashedPreferenceManager.getInstance().setIsFingerScannerSDKAvailable(true);
            mSpassFingerprint = new SpassFingerprint(this);
            if (mSpassFingerprint.hasRegisteredFinger()) {
                UnleashedPreferenceManager.getInstance().setIsFingerRegistered(true);
                if (UnleashedPreferenceManager.getInstance().isFingerTouchScannerOptionEnable()) {
                    fingerScanBtn.setVisibility(View.VISIBLE);
                    fingerScanBtn.setOnClickListener(this);
                }
                // feature 0 is the Samsung Pass fingerprint feature
                if (mSpass.isFeatureEnabled(0) && !loginStarted && UnleashedPreferenceManager.getInstance().isFingerTouchScannerOptionEnable()
                        && UnleashedPreferenceManager.getInstance().isFingerRegistered() && (descLayout.getVisibility() == View.GONE || descLayout.getVisibility() == View.INVISIBLE)) {

                } else {
                    log("Fingerprint Service is not supported in the device.");
                }
            } else {
                UnleashedPreferenceManager.getInstance().setIsFingerRegistered(false);
                fingerScanBtn.setVisibility(View.INVISIBLE);
                fingerScanBtn.setOnClickListener(this);
                log("Fingerprint not registered in the device.");
            }

        } catch (SsdkUnsupportedException e) {
            log("Exception: " + e);
        } catch (UnsupportedOperationException e) {
            // If the platform fallback also throws, the flag goes back to false, so onClick keeps
            // using the Samsung path.
            exceptionInSamsung = true;
            try {
                registerAndroidFingerScannerListener();
            } catch (Exception e1) {
                exceptionInSamsung = false;
                e1.printStackTrace();
            }
            log("Exception: " + e);
        } catch (Exception e) {
            log("Fingerprint Service is not supported in the device" + e);
        }

    }

    /**
     * Sets up platform fingerprint login on Marshmallow or later. The button starts hidden;
     * detected hardware marks the SDK available and fingers registered, which is undone when
     * nothing is enrolled. Only with permission granted, a finger enrolled and a secure lock
     * screen does it show the button (if the option is enabled), create the keystore key and
     * cipher in the background, and create the helper whose success callback logs in.
     */
    private void registerAndroidFingerScannerListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager =
                    (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerScanBtn.setVisibility(View.GONE);
            fingerprintManagerCompat = FingerprintManagerCompat.from(this);
            // Wraps the shared static cipher as it is at this moment; cipherInit below runs later
            // on another thread.
            cryptoObject
                    = new FingerprintManagerCompat.CryptoObject(cipher);

            if (fingerprintManagerCompat.isHardwareDetected()) {
                UnleashedPreferenceManager.getInstance().setIsFingerRegistered(true);
                UnleashedPreferenceManager.getInstance().setIsFingerScannerSDKAvailable(true);
                // Without the permission only a log line is written, and no helper is created.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) !=
                        PackageManager.PERMISSION_GRANTED)
                    log("Fingerprint authentication permission not enabled");
                else {

                    if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                        log("Register at least one fingerprint in Settings");
                        UnleashedPreferenceManager.getInstance().setIsFingerRegistered(false);
                    } else {

                        if (!keyguardManager.isKeyguardSecure()) {
                            log("Lock screen security not enabled in Settings");
                        } else {
                            if (UnleashedPreferenceManager.getInstance().isFingerTouchScannerOptionEnable()) {
                                fingerScanBtn.setVisibility(View.VISIBLE);
                                fingerScanBtn.setOnClickListener(this);
                            }

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Key generation and cipher setup run off the UI thread; a
                                        // failure is logged and the helper below is still created.
                                        CredentialStorage.getInstance().generateKey();
                                        CredentialStorage.getInstance().cipherInit(cipher);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        log("Unable to genrate key in Cridential storage");
                                    }
                                }
                            }
                            ).start();
                            mFingerprintUiHelper = new FingerprintUiHelper(this, FingerprintManagerCompat.
                                    from(Login.this), alertIcon, msg, new FingerprintUiHelper.Callback() {
                                @Override
                                public void onAuthenticated() {
                                    // Closes the dialog and clears the guard before sending the
                                    // saved credentials to the login path.
                                    if (fingerScannerAlert != null && fingerScannerAlert.isShowing())
                                        fingerScannerAlert.dismiss();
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
            } else {
                UnleashedPreferenceManager.getInstance().setIsFingerRegistered(false);
                log("Fingerprint Service is not supported in the device.");
            }


        }
    }

    /**
     * Debug logging through RMFLogger for the fingerprint and credential paths.
     */
    private void log(String text) {
        RMFLogger.getInstance().debug(text);
    }

    private void performLoginIfResolvable(final String passwordString, final String
            usernameString) {
        if (!RMFWiFiManagerController.getInstance().isOnline(Login.this)) {
            unleashedNotResolvable();
        } else {
            showProgressDialog(getString(R.string.logging_please_wait));

            isIPResolvedWithoutPause(new OnResolvecallback() {

                        @Override
                        public void onCallback(boolean isResolvable) {
                            if (isResolvable)
                                performLogin(passwordString, usernameString);
                            else unleashedNotResolvable();

                        }
                    },
                    UnleashedPreferenceManager.getInstance()
                            .getUnleashedAPBaseUrl().replace("https://" + "", ""));
        }
    }

    /**
     * Yes opens the Wi-Fi network picker; No only closes the alert.
     */
    private void unleashedNotResolvable() {
        dismissProgressIndicator();
        showMessageAlert(Login.this, null, getString(R.string.unleashed_not_resolvable),
                new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        launchWifiSettings();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getString(R.string.yes_title), getString(R.string.no_title)});

    }

    /**
     * The action string is the platform Wi-Fi network picker; the new-task flag starts it as its
     * own task.
     */
    private void launchWifiSettings() {
        Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }

    /**
     * Dispatches the fingerprint and login buttons. Samsung devices use the Samsung dialog unless
     * the SDK failed over to the platform path, in which case the Android dialog is shown as on
     * other devices.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fingerScanBtn:

                if (Build.MANUFACTURER.contains("samsung") && !exceptionInSamsung) {
                    setDialogTitleAndDismiss();
                    startIdentifyDialog();
                } else {
                    showAndroidFingerPrintDialog();

                }
                break;
            case R.id.login:
                // A login from the form is neither premium nor social, so both flags are cleared
                // before it starts.
                UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(false);
                UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
                performLogin();

                break;
        }
    }

    /**
     * Starts the helper listening with cryptoObject, then shows the dialog; the dialog's dismiss
     * listener and onPause stop listening. Below Marshmallow nothing happens.
     */
    private void showAndroidFingerPrintDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (mFingerprintUiHelper != null)
                mFingerprintUiHelper.startListening(cryptoObject);
            showFingerScannerDialog(getString(R.string.finger_print_scanner_message),
                    R.drawable.finger_print_icon);

        }
    }

    /**
     * Takes the trimmed text of both fields and goes on only if both are non-empty; the trimmed
     * values stay in usernameString and passwordString for saving after success.
     */
    private void performLogin() {
        hideSoftKeyboard1(this);
        usernameString = username.getText().toString()
                .trim();
        passwordString = password.getText().toString().trim();

        boolean isValidated = validateLoginCredentials(usernameString, passwordString);
        if (isValidated) {
            performLoginIfResolvable(passwordString, usernameString);
        }

    }

    @Override
    public void onBackPressed() {
        moveToDashboard();

    }

    /**
     * Starts the chain: version request, then the login request, then onResponse or
     * onErrorResponse. loginStarted stays true until one of those two clears it.
     */
    private void performLogin(String passStr, String userName) {

        getAPVersionInfoBeforeLogin(passStr, userName);

        loginStarted = true;

        showProgressDialog(getString(R.string.logging_please_wait));
    }

    /**
     * Checks the username first, so with both fields empty only the username toast appears; values
     * are trimmed again before the check.
     */
    private boolean validateLoginCredentials(String usernameString,
                                             String passwordString) {
        boolean isValid = false;
        if ("".equalsIgnoreCase(usernameString.trim())) {
            Toast.makeText(Login.this, R.string.username_error_message,
                    Toast.LENGTH_SHORT).show();
        } else if ("".equals(passwordString.trim())) {
            Toast.makeText(Login.this, R.string.password_error_message,
                    Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * For a new user. With a registered fingerprint the user is first asked about fingerprint
     * login; otherwise credentials are saved on the calling UI thread, where runOnUiThread inside
     * setUserNamePassword runs the callback at once.
     */
    private void showAlertToSaveUserNamePassword() {
        if (UnleashedPreferenceManager.getInstance().isFingerRegistered()) {
            confirmEnableTouchID();
        } else setUserNamePassword(new SavePasswordCallback() {
            @Override
            public void onSavePassword() {
                getNetworkName();
            }
        }, true);
    }


    @Override
    public void onErrorResponse(RMFError error) {
        loginStarted = false;
        dismissProgressIndicator();
        String errorMatcher = getResources().getString(R.string.unleashed_unreachable);

        if (error != null && error.getMessage() != null) {
            if (error.getMessage().contains(errorMatcher)) {
                sendAnalyticsEvent("Login", "Login Failed : User not connected to Unleashed Network", "Login Failed : User not connected to Unleashed Network");
            }
        }
        Pattern PARTIAl_IP_ADDRESS =
                Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
                        + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
        String
        errorMessage;
        if (error != null && error.getMessage() != null && error.getMessage().toString().length() > 0) {

            if (PARTIAl_IP_ADDRESS.matcher(descName.getText().toString()).matches()
                    || PARTIAl_IP_ADDRESS.matcher(((TextView) findViewById(R.id.desc_ip)).getText().toString()).matches()) {
                errorMessage = "Login failed. Destination IP is not reachable.";
                showMessageAlert(this, null, errorMessage, getString(R.string.ok_button_label));
            } else {
                errorMessage = getString(R.string.unleashed_not_resolvable);
                showMessageAlert(Login.this, null, errorMessage, new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                                launchWifiSettings();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }
                        }, new String[]{getString(R.string.yes_title),
                        getString(R.string.no_title)});
            }
        } else {
            // An error without a message always gets the Wi-Fi picker offer, whatever the
            // destination looks like.
            errorMessage = getString(R.string.unleashed_not_resolvable);

            showMessageAlert(Login.this, null, errorMessage, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            launchWifiSettings();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, new String[]{getString(R.string.yes_title),
                    getString(R.string.no_title)});
        }

    }

    /**
     * On LOGIN_SUCCESS it saves the CSRF token held by the connection manager, records the user
     * type, then runs the AP version check. INCORRECT_CREDENTIALS dismisses progress and shows an
     * alert; other statuses get no handling here.
     */
    @Override
    public void onResponse(RMFUnleashedLoginResponse response) {
        loginStarted = false;
        if (response.getStatus() == RMFUnleashedLogin.LoginResponseType.LOGIN_SUCCESS) {
            if (RMFConnectionManager.getInstance().getXcsrftoken() != null
                    && RMFConnectionManager.getInstance().getXcsrftoken().getValue() != null) {

                UnleashedPreferenceManager.getInstance().saveXcsrfToken(RMFConnectionManager.getInstance().getXcsrftoken().getValue());
            }
            // The comparison ignores case, so RO also gives a read-only user; any other role value
            // gives read-write.
            if (response.getRole_status().equalsIgnoreCase("ro")) {
                UnleashedPreferenceManager.getInstance().setUserType("readOnly");
            } else {
                UnleashedPreferenceManager.getInstance().setUserType("readWrite");
            }

            systemInfoFromAPWizardRequest();
        } else if (response.getStatus() == RMFUnleashedLogin.LoginResponseType.INCORRECT_CREDENTIALS) {
            dismissProgressIndicator();
            showMessageAlert(Login.this, null, getString(R.string.incorrect_login_credentials),
                    getString(R.string.ok_button_label));
        }
    }

    /**
     * A new user, meaning no stored name or a different one, goes through
     * showAlertToSaveUserNamePassword; a returning user's credentials are saved on a background
     * thread directly. Both paths end in getNetworkName.
     */
    private void performLoginSuccessful() {
        if (isNewUser())
            showAlertToSaveUserNamePassword();
        else {
            saveUserNamePassword();
        }
    }

    /**
     * When the pre-login reply already gave a supported version, it goes straight to the version
     * check with the stored major.minor. Otherwise it asks the AP for system info; an error, a
     * version of four characters or fewer, a version with a single part or a parse failure lets
     * the login finish without the version check.
     */
    private void systemInfoFromAPWizardRequest() {
        if(isPreLoginSuccess)
        {
            getVersionpreloginHandler(UnleashedPreferenceManager.getInstance().getCurrentAPVersion());
        }else {
            RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    performLoginSuccessful();

                }
            };
            RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> success =
                    new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
                        @Override
                        public void onResponse(RMFUnleashedSystemInfoResponse response) {

                            int prefixVersion = 0;
                            int postfixVersion = 0;
                            String[] versionParts = null;
                            try {
                                if (response != null && response.getVersionNum() != null && response.getVersionNum().trim().length() > 4) {
                                    UnleashedPreferenceManager.getInstance().setAPSystemVersiom(response.getVersionNum());
                                    UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion(response.getVersionNum());
                                    versionParts = response.getVersionNum().trim().split("\\.");
                                    if (versionParts.length >= 2 && Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) > 5) {
                                        UnleashedPreferenceManager.getInstance().setCurrentAPVersion(versionParts[0] + "." + versionParts[1]);
                                    } else {
                                        UnleashedPreferenceManager.getInstance().setCurrentAPVersion("");
                                    }

                                    if (versionParts.length >= 2) {
                                        prefixVersion = Integer.parseInt(versionParts[0]);
                                        postfixVersion = Integer.parseInt(versionParts[1]);
                                        getVersionpreloginHandler(prefixVersion + "." + postfixVersion);
                                    } else {
                                        performLoginSuccessful();
                                    }


                                } else {
                                    performLoginSuccessful();

                                }

                            } catch (Exception e) {
                                performLoginSuccessful();

                            }

                        }
                    };
            RMFUnleashedSystemInfoRequest request =
                    new RMFUnleashedSystemInfoRequest(this, error, success,
                            UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
            RMFWlanPlugin.getInstance(requestHandler).unleashedSystemInfoRequest(request, this);
        }
    }

    /**
     * Prefix match: true when the value starts with any list entry. For example 200.8 against
     * entries 200.7 and 200.8 matches on the second, and 200.80 would also match 200.8. A null
     * list or value, or an empty list, gives false.
     */
    private boolean checkinList(List<String> list, String toCheck) {

        boolean toCheckAp = false;

        if (list != null && toCheck != null) {

            for (int i = 0; i < list.size(); i++) {
                if (toCheck.startsWith(list.get(i))) {

                    return true;

                }
            }
        } else {

            return toCheckAp;

        }

        return toCheckAp;

    }

    /**
     * Decides whether the login may finish for the AP version major.minor, using the supported and
     * latest-supported lists and the latest app version from preferences. Each branch either calls
     * performLoginSuccessful or dismisses progress and shows an alert, which ends this login
     * unless the alert's Cancel continues it.
     */
    private void getVersionpreloginHandler(String version) {
        List<String> supportedaps = UnleashedPreferenceManager.getInstance().getSupportedaps();
        List<String> latestappsupportedaps = UnleashedPreferenceManager.getInstance().getLatestappsupportedaps();
        String latestAppVersion = UnleashedPreferenceManager.getInstance().getLatestappver();
        String currentAppVersion = Utils.getAppVersionName(this);
        String apCurrentSoftwareVersion = version;

        // Supported version: login continues unless the latest list also contains it and the
        // latest app version differs from this app's.
        if (supportedaps != null && supportedaps.size() > 0 && checkinList(supportedaps, apCurrentSoftwareVersion))
        {
            if (latestappsupportedaps != null && latestappsupportedaps.size() > 0 && !checkinList(latestappsupportedaps, apCurrentSoftwareVersion))
            {
                performLoginSuccessful();
            }else if (latestappsupportedaps != null && latestappsupportedaps.size() > 0 && checkinList(latestappsupportedaps, apCurrentSoftwareVersion) && latestAppVersion!=null && !latestAppVersion.equals(currentAppVersion)) {
                if (!UnleashedPreferenceManager.getInstance().getGetVersionAllSupportedAlertShown()) {
                    dismissProgressIndicator();
                    UnleashedPreferenceManager.getInstance().setGetVersionAllSupportedAlertShown(true);
                    showMessageAlert(this, null, getString(R.string.pre_login_in_supoorted_latest_supported),
                            new AlertDialogCallback() {
                                         @Override
                                         public void positiveCallback(DialogInterface dialog, int id) {
                                             try {
                                                 startActivity(new Intent(Intent.ACTION_VIEW,
                                                         Uri.parse("market://details?id=" + APP_PNAME)));
                                             } catch (ActivityNotFoundException e) {
                                                 RMFLogger.getInstance().error("" + e);
                                             }

                                         }

                                         @Override
                                         public void negativeCallback(DialogInterface dialog, int id) {
                                             performLoginSuccessful();

                                         }

                                         @Override
                                         public void neutralCallback(DialogInterface dialog, int id) {

                                         }
                                     }, new String[]{getString(R.string.upgrade_title), getString(R.string.cancel)});
                } else {
                    performLoginSuccessful();

                }
            } else {
                performLoginSuccessful();

            }
        }
        else
        {
            // Unsupported version with a non-empty supported list: an update prompt if the latest
            // list has it, an OK-only alert if not, and neither alert continues the login. An
            // empty latest list lets the login finish.
            if (supportedaps != null && supportedaps.size() > 0 && !checkinList(supportedaps, apCurrentSoftwareVersion)) {
                if (latestappsupportedaps != null && latestappsupportedaps.size() > 0 && checkinList(latestappsupportedaps, apCurrentSoftwareVersion))
                {

                    dismissProgressIndicator();

                    showMessageAlert(this, null, getString(R.string.pre_login_not_in_supported_present_in_latest_supported),
                            new AlertDialogCallback() {


                                         @Override
                                         public void positiveCallback(DialogInterface dialog, int id) {
                                             try {
                                                 startActivity(new Intent(Intent.ACTION_VIEW,
                                                         Uri.parse("market://details?id=" + APP_PNAME)));
                                             } catch (ActivityNotFoundException e) {
                                                 RMFLogger.getInstance().error("" + e);
                                             }
                                         }

                                         @Override
                                         public void negativeCallback(DialogInterface dialog, int id) {

                                         }

                                         @Override
                                         public void neutralCallback(DialogInterface dialog, int id) {

                                         }
                                     }, new String[]{getString(R.string.update_title), getString(R.string.cancel)});

                }
                else if (latestappsupportedaps != null && latestappsupportedaps.size() > 0 && !checkinList(latestappsupportedaps, apCurrentSoftwareVersion))
                {
                    dismissProgressIndicator();

                    showMessageAlert(this, null, getString(R.string.pre_login_not_in_supported_not_in_latest_supported),
                            new AlertDialogCallback() {


                                         @Override
                                         public void positiveCallback(DialogInterface dialog, int id) {

                                         }

                                         @Override
                                         public void negativeCallback(DialogInterface dialog, int id) {

                                         }

                                         @Override
                                         public void neutralCallback(DialogInterface dialog, int id) {

                                         }
                                     },
                            new String[]{getString(R.string.ok_button_label)});
                }
                else {
                    performLoginSuccessful();

                }


            }
            else {
                // An empty or missing supported list lets the login finish.
                performLoginSuccessful();

            }
        }
    }

    /**
     * Social choice shown when the screen was opened from a notification. Google, Facebook and
     * Twitter each confirm a switch away from a different last provider before starting, as the
     * button handlers do; Custom confirms a switch away from any social provider. Custom and Skip
     * also show the general login view again and clear the notification flag, while the three
     * provider choices leave both unchanged.
     */
    private void showSocialLoginDialog() {
        LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback() {

                                                  @Override
                                                  public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {

                                                      switch (dialogButton) {
                                                          case GOOGLE_BUTTON_EVENT: {

                                                              if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                                                  } else
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.TWITTER));
                                                                  } else
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_custom_blank));
                                                                  } else
                                                                      googleLoginPromptedViaNotification(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
                                                              } else {
                                                                  googleLogin();
                                                                  sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.GMAIL);

                                                              }
                                                          }
                                                          break;
                                                          case FACEBOOK_BUTTON_EVENT: {

                                                              if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {
                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.TWITTER));
                                                                  } else
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.GOOGLE));
                                                                  } else
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_custom_blank));
                                                                  } else
                                                                      facebookLoginPromptedViaNotification(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));

                                                              } else {
                                                                  facebookLogin();
                                                                  sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.FACEBOOK);

                                                              }
                                                          }
                                                          break;
                                                          case TWITTER_BUTTON_EVENT: {

                                                              if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                                                  } else
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.GOOGLE));
                                                                  } else
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.CUSTOM_LOGIN)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_custom_blank));
                                                                  } else
                                                                      twitterLoginPromptedViaNotification(getString(R.string.last_login_changed_custom, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail()));
                                                              } else {
                                                                  socialLoginType = loginType.TWITTER;
                                                                  twitterLogin();
                                                                  sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.TWITTER);

                                                              }
                                                          }
                                                          break;

                                                          case CUSTOM_BUTTON_EVENT: {

                                                              if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.FACEBOOK)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.FACEBOOK));
                                                                  } else
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.FACEBOOK));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.GOOGLE)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.GOOGLE));
                                                                  } else
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.GOOGLE));

                                                              } else if (UnleashedPreferenceManager.getInstance().getLastSocialLoginType().equalsIgnoreCase(Constants.TWITTER)) {


                                                                  if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().equalsIgnoreCase("")) {
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_blank, Constants.TWITTER));
                                                                  } else
                                                                      customLoginPromptedViaNotification(getString(R.string.last_login_changed, UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail(), Constants.TWITTER));

                                                              } else {
                                                                  socialLoginType = loginType.CUSTOM;

                                                                  sendAnalyticsEvent("Social Login", "User selected a Social login Platform.", Constants.CUSTOM_LOGIN);

                                                                  Intent intent = new Intent(Login.this, LoginCustomActivity.class);
                                                                  intent.putExtra("FromRemotelyManageView", false);
                                                                  intent.putExtra("FromLoginView", true);
                                                                  intent.putExtra("fromNotification", fromNotification);
                                                                  startActivity(intent);
                                                              }

                                                              findViewById(R.id.genral_login_view).setVisibility(View.VISIBLE);
                                                              fromNotification.setFromNotification(false);
                                                          }
                                                          break;

                                                          case SKIP_BUTTON_EVENT: {
                                                              findViewById(R.id.genral_login_view).setVisibility(View.VISIBLE);
                                                              fromNotification.setFromNotification(false);

                                                          }
                                                          break;
                                                      }

                                                  }
                                              },

                this, LoginDialogs.LayoutResolver.SOCIAL_LOGIN_DIALOG_CANCEL);

    }

    /**
     * Compares the stored name with usernameString from the current attempt; an empty stored name
     * counts as new. A fingerprint login takes usernameString from the stored name, so it counts
     * as new only when that name is empty.
     */
    private boolean isNewUser() {
        String userName = UnleashedPreferenceManager.getInstance().getUserName();
        return "".equals(userName) || !usernameString.equals(userName);
    }

    /**
     * Stores the user name, then the password: in the keystore on Android newer than KitKat and in
     * preferences on older versions. A storage exception is logged, and the callback still runs,
     * posted to the UI thread.
     */
    private void setUserNamePassword(SavePasswordCallback callback, boolean shouldSavePassword) {
        UnleashedPreferenceManager.getInstance().setUserName(usernameString);
        if (shouldSavePassword) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    CredentialStorage.getInstance().storePasswordKeystore(passwordString,
                            Login.this);
                } else {
                    UnleashedPreferenceManager.getInstance().setPassword(passwordString);
                }
            } catch (Exception e) {
                log("" + e);

            }
        }
        runOnUiThread(new Runnable() {

                          @Override
                          public void run() {
                              callback.onSavePassword();
                          }
                      }
        );
    }

    /**
     * The argument is the current visibility: visible switches back to masked text, hidden
     * switches to plain text, and each case swaps the icon. The selection saved by the click
     * handler is then put back.
     */
    private void togglePasswordInputType(boolean isPasswordVisible) {
        if (isPasswordVisible) {
            this.isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            password.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            this.isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            password.setTransformationMethod(null);
        }
        password.setSelection(selectionStart, selectionEnd);
    }

    /**
     * Cursor range saved by the toggle click handler just before togglePasswordInputType runs.
     */
    private int selectionStart, selectionEnd;

    /**
     * The icon starts hidden; a tap empties the destination field and hides the icon again.
     */
    public void setClearEditTextListener(final ImageView clearImageView) {
        if (clearImageView != null) {
            clearImageView.setVisibility(View.GONE);
            clearImageView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (descName != null) {
                                descName.setText("");
                                clearImageView
                                        .setVisibility(View.GONE);
                            }

                        }
                    });

        }
    }

    /**
     * Shows the clear icon while the destination field holds text and hides it when the field
     * becomes empty.
     */
    public void addTextWatcher(final ImageView clearImageView) {

        if (descName != null) {
            descName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (descName != null && descName.getText().length() == 0)
                        clearImageView.setVisibility(View.GONE);
                    else clearImageView.setVisibility(View.VISIBLE);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    /**
     * Stops fingerprint listening whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mFingerprintUiHelper != null)
            mFingerprintUiHelper.stopListening();
    }

    /**
     * Dismisses an open fingerprint dialog and drops the reference, so a later onAuthenticated
     * finds nothing to dismiss.
     */
    @Override

    protected void onStop() {
        super.onStop();
        if (fingerScannerAlert != null && fingerScannerAlert.isShowing()) {
            fingerScannerAlert.dismiss();
            fingerScannerAlert = null;
        }
    }

    /**
     * Clears the identify guard and the pending-invitation flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetAll();
        UnleashedPreferenceManager.getInstance().setIsPendingInvitations(false);
    }

    /**
     * Data URI string from the intent, passed to SelectRemoteNetworkActivity as ENCRYPTED_DATA.
     */
    private String encryptedData;

    /**
     * Replaces the stored intent, minus the notification extra, so the next onResume runs
     * handleIntent on the new data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("dssds", "onNewIntent");
        intent.removeExtra("fromNotification");
        setIntent(intent);

    }

    /**
     * Handles a data URI unless the intent carries wlanInfoObject. A premium social user is sent
     * on to pick a remote network with the URI as ENCRYPTED_DATA; a premium non-social user and a
     * non-premium user are told to log in first, and the invitation is marked pending. In each
     * case the intent is cleared afterwards.
     */
    private void handleIntent() {
        if (getIntent() != null && getIntent().getData() != null) {
            Log.e("dssds", "handleIntent");
            Uri uri = getIntent().getData();
            Log.e("dssds", "uri" + uri);
            if (uri != null && !getIntent().hasExtra("wlanInfoObject")) {
                if (UnleashedPreferenceManager.getInstance().isPremiumLoginInitiated()) {
                    encryptedData = uri.toString();

                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        startActivity(new Intent(Login.this, SelectRemoteNetworkActivity.class).
                                putExtra("ENCRYPTED_DATA", encryptedData));
                        finish();
                    } else {

                        showMessageAlert(Login.this, null, "Please login to accept the invitation."
                                , getString(R.string.ok_button_label));
                        UnleashedPreferenceManager.getInstance().setIsPendingInvitations(true);
                    }

                } else {
                    showMessageAlert(Login.this, null, "Please login as Premium user to accept the invitation."
                            , getString(R.string.ok_button_label));
                    UnleashedPreferenceManager.getInstance().setIsPendingInvitations(true);
                    getIntent().setData(null);
                    setIntent(null);
                    return;
                }
            }
            setIntent(null);
        }
    }
    /**
     * Links the social profile to Cognito under the given provider key. From a notification it
     * uses the variant that also receives the notification model; otherwise the plain variant. A
     * success needs no action here; a failure runs on the UI thread and picks the retry alert from
     * the stored social type ordinal, while the custom type gets a plain failure alert.
     */
    private void syncWithCognito(ProfileInfo model, String providerKey, final String alertMsg) {

        if (fromNotification != null && fromNotification.isFromNotification()) {

            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnitoAndMovetoAlarm(providerKey,
                    model, new CognitoSyncUtil.cognitoSyncCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressIndicator();
                                    if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal()) {

                                        socialLoginFailure(loginType.GOOGLE_PLUS);
                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.TWITTER.ordinal()) {
                                        socialLoginFailure(loginType.TWITTER);

                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.FACEBOOK.ordinal()) {
                                        socialLoginFailure(loginType.FACEBOOK);
                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.CUSTOM.ordinal()) {

                                        showMessageAlert(Login.this, null, "Custom Sign-in failed",
                                                getString(R.string.ok_button_label));


                                    }
                                }

                            });
                        }
                    }, this, fromNotification);
        } else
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
                                    dismissProgressIndicator();
                                    if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal()) {

                                        socialLoginFailure(loginType.GOOGLE_PLUS);
                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.TWITTER.ordinal()) {
                                        socialLoginFailure(loginType.TWITTER);

                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.FACEBOOK.ordinal()) {
                                        socialLoginFailure(loginType.FACEBOOK);
                                    } else if (UnleashedPreferenceManager.getInstance()
                                            .getSocialLoginType() == SocialLoginType.CUSTOM.ordinal()) {

                                        showMessageAlert(Login.this, null, "Custom Sign-in failed",
                                                getString(R.string.ok_button_label));
                                    }
                                }
                            });
                        }
                    }, this, true);
    }

    /**
     * Marks the session as social; without a profile or id token the Google retry alert is shown
     * instead of syncing.
     */
    @Override
    public void googleSigninCallback(ProfileInfo profileInfo) {
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
        if (profileInfo != null && profileInfo.getIdToken() != null)
            syncWithCognito(profileInfo, "accounts.google.com", getString(R.string.invalid_google_token));
        else {
            dismissProgressIndicator();
            showSocialFailureRetryAlerts(getString(R.string.invalid_google_token), new socialFailureCallback() {
                @Override
                public void retry() {
                    google_plus_login.performClick();
                }
            });
        }
    }

    /**
     * Resets the type and the social flag and shows the Google failure alert with retry.
     */
    @Override
    public void googleSignFailed() {
        socialLoginType = loginType.DEFAULT;
        dismissProgressIndicator();
        socialLoginFailure(loginType.GOOGLE_PLUS);
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
    }

    /**
     * Clears the social flag, then shows the cancel dialog.
     */
    @Override
    public void googleSiginCanceled() {
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
        socialOperationCanceled();


    }

    /**
     * Resets the social type and shows the cancel dialog, whose buttons need no handling here.
     */
    private void socialOperationCanceled() {
        socialLoginType = loginType.DEFAULT;
        dismissProgressIndicator();
        LoginDialogs.getInstance().showDialog(
                new LoginDialogs.LoginDialogCallback() {

                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {

                    }
                },

                this, LoginDialogs.LayoutResolver.SOCIAL_LOGIN_OPERATION_CANCEL);


    }

    /**
     * Signs out of all three providers, not just the last one, and clears the social flag.
     */
    @Override
    public void onDisconnectionCallback() {

        socialLoginType = loginType.DEFAULT;
        dismissProgressIndicator();
        GoogleSignInManager.getInstance().signOut();
        TwitterManager.getInstance().logoutActiveSession();
        UnleashedFacebookManager.getInstance(this).logout();
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);

    }

    /**
     * Records Twitter as the social type and the last provider; the account name falls back from
     * email to first name to empty, and then sync runs with the Twitter provider key. Only null is
     * checked here, so an empty email is stored and the prompts treat it as blank.
     */
    @Override
    public void onTwitterSuccess(ProfileInfo model) {

        showProgressDialog(getString(R.string.please_wait));
        UnleashedPreferenceManager.getInstance().setSocialLoginType(SocialLoginType.TWITTER.ordinal());
        UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.TWITTER);
        if (model.getEmail() != null) {
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(model.getEmail());
        } else if (model.getFirstName() != null) {
            UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(model.getFirstName());
        } else UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail("");


        if (UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail() != null && UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().length() > 0) {
            RMFUnleashedAnalytics.getInstance().setTestFairyUserId(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail());
        }

        if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()) {
            RMFUnleashedAnalytics.getInstance().sendEvent(Constants.SOCIAL_ID, Constants.TWITTER_ID_SOCIAL, "SOCIAL_LOGIN");
            RMFUnleashedAnalytics.getInstance().TestFairyAddEvent(Constants.SOCIAL_ID + " : " + Constants.TWITTER_ID_SOCIAL);
        }
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
        showProgressDialog(getString(R.string.please_wait));
        syncWithCognito(model, "api.twitter.com", getString(R.string.invalid_twitter_token));

    }

    /**
     * Resets the type and the social flag and shows the Twitter failure alert with retry.
     */
    @Override
    public void onTwitterFailure(Exception exception) {
        dismissProgressIndicator();
        socialLoginType = loginType.DEFAULT;
        socialLoginFailure(loginType.TWITTER);
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);

    }

    /**
     * Provider that started the current social flow; DEFAULT means none, and onActivityResult
     * forwards results only for GOOGLE_PLUS, FACEBOOK and TWITTER.
     */
    public enum loginType {
        GOOGLE_PLUS, FACEBOOK, LINKED_IN, TWITTER, DEFAULT, CUSTOM
    }

    /**
     * Post-login step after credentials are saved: fetches the push configuration, stores its
     * identity name (empty if missing) as the system name, then checks whether the AP has
     * internet. With internet it opens RemotlyManageActivity with that name and MANAGE set;
     * without internet, loginSuccessful opens the dashboard; a status error only removes the
     * progress. A failed configuration request shows an alert and stays on this screen.
     */
    private void getNetworkName() {
        RMFAPIBaseResponse.ErrorCallback
                error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showMessageAlert(Login.this, null, getString(R.string.Pubnub_enable_conf_fail), getString(R.string.ok_button_label));


            }
        };
        RMFAPIBaseResponse.SuccessCallback
                <RMFUnleashedPubnubConfigurationModel>
                success = new RMFAPIBaseResponse
                .SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                final String systemName = response.getIdentityName() != null ? response.getIdentityName() : "";
                UnleashedPreferenceManager.getInstance().setSystemName(systemName);
                AddNetworkWorkflowUtil.getInstance(Login.this).checkApInternetStatus(new AddNetworkWorkflowUtil.InternetConnectionTracker() {
                    @Override
                    public void apInternetConnectionUp() {
                        dismissProgressIndicator();
                        Intent intent = new Intent(Login.this, RemotlyManageActivity.class);
                        intent.putExtra("SYSTEM_NAME", systemName);
                        intent.putExtra("MANAGE", true);
                        startActivity(intent);
                    }

                    @Override
                    public void apInternetConnectionDown() {
                        dismissProgressIndicator();
                        loginSuccessful();

                    }

                    @Override
                    public void onError() {
                        dismissProgressIndicator();

                    }

                }, Login.this, resolveHandler, false);


            }
        };

        RMFUnleashedGetPubnubConfiguration request = new RMFUnleashedGetPubnubConfiguration(Login.this
                , error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(request, Login.this);


    }

    /**
     * Only the retry button acts; OK just closes the alert.
     */
    private void showSocialFailureRetryAlerts(String alertMsg, final socialFailureCallback callback) {
        LoginDialogs.getInstance().showRetryAlertMessageDialog(
                new LoginDialogs.LoginDialogCallback() {

                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {


                        if (dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT) {
                            callback.retry();

                        }
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT) {


                        }

                    }
                },

                this, alertMsg);
    }

    /**
     * Asks the AP whether password reset is supported. A reset flag equal to true, ignoring case,
     * opens ForgetPasswordActivity; a missing, empty or other value, or a request error, shows the
     * no-feature alert.
     */
    private void getPasswordfeatureSupportTest() {

        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback
                error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();

                noSupportApi();


            }
        };
        RMFAPIBaseResponse.SuccessCallback
                <RMFUnleashedSecurityPasswordResetModel>
                success = new RMFAPIBaseResponse
                .SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
            @Override
            public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {

                dismissProgressIndicator();
                securityHintModel = response;
                if (securityHintModel != null && securityHintModel.getCredentialresetstatusenabled() != null && securityHintModel.getCredentialresetstatusenabled().length() > 0) {
                    if (securityHintModel.getCredentialresetstatusenabled()
                            .equalsIgnoreCase("true")) {
                        Intent intent = new Intent(Login.this, ForgetPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        noSupportApi();

                    }

                } else {
                    noSupportApi();
                }


            }
        };
        RMFUnleashedPasswordRecoverRequest request = new RMFUnleashedPasswordRecoverRequest(Login.this
                , error, success,
                UnleashedPreferenceManager.getInstance()
                        .getUnleashedAPBaseUrl());
        request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.CHECK_PASSWORD_SUPPORT_FEATURE);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(request, Login.this);

    }

    /**
     * One-button alert; only the neutral callback does anything, dismissing the dialog.
     */
    public void noSupportApi() {

        showMessageAlert(Login.this, null, getString(R.string.no_feature_available),
                new AlertDialogCallback() {


                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        dismissDialog();

                    }
                }, new String[]{getString(R.string.ok_button_label)});
    }
}
