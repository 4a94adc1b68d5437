/*
 * Runs a custom install screen: the user picks a company name from a fixed list and enters a
 * customer email, signs in through an Amazon Cognito user pool if not already signed in, and
 * fetches a network name, passphrase and record id for that customer. With that data, and while
 * chkConnectedToConfigureMe reports a connection, a chain of asynchronous device requests runs in
 * a fixed order: reachability, system info with a fallback request, a firmware version gate,
 * default configuration, WLAN creation and configuration apply. Each step starts from the previous
 * step's callback. The fields wlanName, passPhrase, id, createObject and
 * unleashedConfigurationModel carry state between these callbacks, so applyConfigValues must run
 * before the chain starts. When the phone is not connected, a setup screen is opened for a result,
 * and the chain resumes when that screen returns OK.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedConfigureResponse;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.LennarData;
import com.cydebex.rmf.model.unleashed.RMFUNleashedInternal;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAdmin;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAdvRadio;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigmessid;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedIdentity;
import com.cydebex.rmf.model.unleashed.RMFUnleashedMgmtIp;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoAPWizardModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoAPWizard;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.LennarHttpConnectionManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.util.Arrays;
import java.util.Locale;

/**
 * Activity that hosts the whole flow; it is its own click listener for the back link, the sign-in
 * icon and the start button, and every network callback re-enters it through the shared fields
 * below.
 */
public class LennarCustomInstallUnleashed extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView company_name;
    private TextView email_name;
    private ImageView start_btn;

    /**
     * Created while the activity is constructed, so it posts to the main thread; it is handed to
     * RMFWlanPlugin.getInstance for every device request.
     */
    private final Handler handler = new Handler();
    /**
     * WLAN creation body; rebuilt by applyConfigValues and read by createWlanRequest, so it is
     * null until applyConfigValues has run.
     */
    private RMFUnleashedWlanCreateRequestCommand createObject;
    /**
     * Configuration sent in the apply step; applyConfigValues creates it and
     * getDefaultConfiguration merges the device's management IP values and DHCP settings into it.
     */
    private RMFUnleashedConfigurationModel unleashedConfigurationModel;
    private TextView back_to_install;
    /**
     * The only accepted company names; validateCompanyName requires an exact, case-sensitive match
     * with one entry, and the same array feeds the suggestion dropdown.
     */
    private String[] lennar_items = {"Example Homes"};

    /**
     * Never changed in this class, so the configure request always receives false.
     */
    private boolean meshOptionEnable = false;
    /**
     * Filled from the customer-data response; while empty, onActivityResult does not resume the
     * device chain.
     */
    private String wlanName = "";
    private String passPhrase = "";
    /**
     * Customer record id from the same response, forwarded to the next screen as the "id" extra.
     */
    private String id = "";

    /**
     * Set by whichever of the timeout, error or success path of configureWlanRequest runs first,
     * so only that path proceeds; reset at the start of each configure attempt.
     */
    boolean isReponseArrived;

    /**
     * Cursor range captured just before the password visibility toggles and reapplied right after
     * it.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * Password typed in the sign-in dialog, held until the sign-in handler asks for credentials
     * through getUserAuthentication.
     */
    private String passwordString = "";
    /**
     * Whether the dialog's password is shown in clear text; showPasswordDialog resets it to false
     * each time it opens.
     */
    private boolean isPasswordVisible = false;
    private ImageView login_logout_icon;
    /**
     * refreshTokenID comes from the launching intent or the login screen result; idRefreshToken
     * starts as the stored token of an earlier sign-in and is replaced by a sign-in made on this
     * screen.
     */
    private String refreshTokenID = "";
    private String idRefreshToken = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lennar_custom_install_unleashed);
        // Stored token from an earlier sign-in; it is the fallback when no refreshTokenID extra
        // arrives.
        idRefreshToken = UnleashedPreferenceManager.getInstance().getRefreshToken();
        if (getIntent() != null && getIntent().hasExtra("refreshTokenID")) {
            refreshTokenID = getIntent().getStringExtra("refreshTokenID");
        }
        company_name = (AutoCompleteTextView) findViewById(R.id.company_name);
        // A threshold of 1 shows suggestions after the first typed character.
        company_name.setThreshold(1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, lennar_items);
        company_name.setAdapter(adapter);
        email_name = (TextView) findViewById(R.id.email_name);
        start_btn = (ImageView) findViewById(R.id.start_btn);
        back_to_install = (TextView) findViewById(R.id.back_to_install);
        back_to_install.setOnClickListener(this);
        // Prefills the company field with the name that goToSetUPScreen saved on an earlier run,
        // when there is one.
        String comapnayName = UnleashedPreferenceManager.getInstance().getLennarCompanyName();
        if(comapnayName != null && comapnayName.length() > 0){
            company_name.setText(comapnayName);
        }

        start_btn.setOnClickListener(this);
        login_logout_icon = (ImageView) findViewById(R.id.login_logout_icon);
        login_logout_icon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The sign-in helper is initialized on every resume before any sign-in can start, and the
        // icon is refreshed because the sign-in screen opened with request code 2 can change the
        // stored login state.
        AppHelperLennarUser.init(this);
        loginLogoutBtnVisibilty();
        super.onResume();
    }

    /**
     * Shows the logout image while the stored login flag is set and the login image otherwise.
     */
    private void loginLogoutBtnVisibilty() {
        if (UnleashedPreferenceManager.getInstance().isLennarLogin()) {
            login_logout_icon.setImageResource(R.mipmap.lennar_logout);
        } else {
            login_logout_icon.setImageResource(R.mipmap.lennar_login);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_install: {
                // Connection state is read up front; without a setUpType extra the screen only
                // finishes. A setUpType of 100 stores the typical installation type and 101 the
                // gateway type; any other value keeps the stored type but still opens an initial
                // setup screen, chosen by the connection state.
                boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);
                if (getIntent() != null && getIntent().hasExtra("setUpType")) {
                    int setUpType = getIntent().getIntExtra("setUpType", 0);
                    if (setUpType == 100) {
                        UnleashedPreferenceManager.getInstance().setUnleashedInstallationType(UnleashedPreferenceManager.InstallType.TYPICAL.getValue());
                    } else if (setUpType == 101) {
                        UnleashedPreferenceManager.getInstance().setUnleashedInstallationType(UnleashedPreferenceManager.InstallType.GATEWAY.getValue());
                    }
                    if (isConnected) {
                        startActivity(new Intent(this, InitialSetupScreenConnected.class));
                    } else {
                        startActivity(new Intent(this, InitialSetupScreenDisconnected.class));
                    }
                }
                // Reached in every case, so this screen is closed whether or not a setup screen
                // was started.
                finish();
            }
            break;

            case R.id.login_logout_icon: {
                // Request code 2; onActivityResult reads the new refreshTokenID from this screen's
                // result.
                startActivityForResult(new Intent(this, LennarLoginLogoutActivity.class), 2);
                break;
            }

            case R.id.start_btn: {
                // Each validator shows its own alert, and && stops at the first failure, so at
                // most one alert appears per press.
                if (validateCompanyName() && validateEmail()) {
                    // Saved untrimmed here; the data fetch reads this stored value, and
                    // goToSetUPScreen later overwrites it with the trimmed form.
                    UnleashedPreferenceManager.getInstance().setLennarCustomerEmail(email_name.getText().toString());
                    if (UnleashedPreferenceManager.getInstance().isLennarLogin()) {
                        // Two checks: isOnline first, then a resolvability test through
                        // isInternetAvailableForCaptivePortal whose callback chooses between
                        // fetching customer data and the no-internet dialog. The progress shown
                        // here is dismissed on the negative path, and on the positive path by the
                        // data callback or the device chain.
                        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
                            showProgressDialog(getString(R.string.please_wait));
                            isInternetAvailableForCaptivePortal(new OnResolvecallback() {
                                @Override
                                public void onCallback(boolean isResolvable) {
                                    if (isResolvable) {
                                        // A token from the intent or the sign-in screen wins over
                                        // the stored one; for example an empty refreshTokenID
                                        // falls back to idRefreshToken. Whichever is chosen is
                                        // saved before the fetch.
                                        if (refreshTokenID != null && !refreshTokenID.equals("")) {
                                            UnleashedPreferenceManager.getInstance().setRefreshTOken(refreshTokenID);
                                            getLennarCustomerData(refreshTokenID);
                                        } else {
                                            UnleashedPreferenceManager.getInstance().setRefreshTOken(idRefreshToken);
                                            getLennarCustomerData(idRefreshToken);
                                        }

                                    } else {
                                        dismissProgressIndicator();
                                        showLennarInternetCommonDialog();
                                    }
                                }
                            });
                        } else {
                            showLennarInternetCommonDialog();
                        }

                    } else {
                        // Not signed in: the credential dialog leads to signInUser, whose success
                        // handler fetches the customer data itself.
                        showPasswordDialog();
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    private void loginWithRefreshToken() {
    }

    @Override
    public void onBackPressed() {
        // When this screen was launched with a refreshTokenID extra, back goes to the dashboard
        // instead of the previous activity.
        if (getIntent() != null && getIntent().hasExtra("refreshTokenID")) {
            moveToDashboard();
        } else {
            super.onBackPressed();

        }
    }

    /**
     * The blank check trims, but the list match uses the raw text, so a valid name with a trailing
     * space is rejected as not valid. Returns true when the view is null.
     */
    private boolean validateCompanyName() {
        boolean valid = false;
        if (company_name != null) {
            if (company_name.getText().toString().trim().length() == 0) {
                showMsgAlert("Company Name cannot be blank.");
                return valid;
            } else if (!Arrays.asList(lennar_items).contains((company_name.getText().toString()))) {
                showMsgAlert("Please enter a valid Company Name.");
                return valid;
            }
        }
        return true;
    }

    /**
     * Single-button alert whose callbacks do nothing; it only informs.
     */
    private void showMsgAlert(String msg) {
        showMessageAlert(this, null, msg, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, getString(R.string.ok_button_label));
    }

    /**
     * The pattern needs a local part of letters, digits, dots, underscores or hyphens, then @,
     * then a domain with at least one dot-separated label after the first: text with no dot after
     * the @ fails, and a plus sign in the local part fails. The blank check uses the untrimmed
     * text, so a field of only spaces passes it and is then rejected by the pattern after
     * trimming.
     */
    private boolean validateEmail() {
        boolean valid = false;
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        if (email_name.getText().toString().length() == 0) {
            showMsgAlert("Customer email cannot be blank.");
        } else if (!email_name.getText().toString().trim().matches(emailPattern)) {
            showMsgAlert(getString(R.string.valid_email_id));

        } else {
            return true;
        }
        return valid;
    }

    /**
     * Non-cancelable dialog offering either plain dismissal or the system Wi-Fi picker; the dialog
     * is dismissed before the picker starts, and the picker is started in a new task.
     */
    public void showLennarInternetCommonDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lennar_internet_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);

        TextView take_me_to_setting = (TextView) dialog.findViewById(R.id.take_me_to_setting);
        take_me_to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingIntent);
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a fresh non-cancelable credential dialog on each call; the cross icon closes it
     * without signing in. The email watcher is attached before the stored email is filled in, so
     * that assignment already sets the clear button's visibility to match the prefilled text.
     */
    public void showPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lennar_password_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final EditText password = (EditText) dialog.findViewById(R.id.password);
        final EditText installerEmail = (EditText) dialog.findViewById(R.id.installerEmail);
        final ImageView clear_text = (ImageView) dialog.findViewById(R.id.clear_text);
        ImageView cross_icon = (ImageView) dialog.findViewById(R.id.cross_icon);
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final ImageView passwordToggle = (ImageView) dialog.findViewById(R.id.passwordToggle);
        // The toggle starts invisible and becomes visible only after the password watcher sees
        // text; clearing the field hides it again with GONE.
        passwordToggle.setVisibility(View.INVISIBLE);
        isPasswordVisible = false;
        TextView password_ok_button = (TextView) dialog.findViewById(R.id.password_ok_button);
        installerEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(installerEmail.getText().toString())) {
                    clear_text.setVisibility(View.GONE);
                } else {
                    clear_text.setVisibility(View.VISIBLE);
                }

            }
        });

        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installerEmail.setText("");
                clear_text.setVisibility(View.GONE);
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
                if ("".equals(password.getText().toString())) {
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Prefill from the installer email saved by the last accepted dialog.
        installerEmail.setText(UnleashedPreferenceManager.getInstance().getLennarEmail());
        password_ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty email, email pattern, empty password, each with its
                // own toast; only when all pass is the dialog closed and the email stored.
                if (installerEmail.getText().toString().length() == 0) {
                    Toast.makeText(LennarCustomInstallUnleashed.this, "Please enter email ID.", Toast.LENGTH_SHORT).show();
                } else if (!validateInstallerEmail(installerEmail)) {
                    Toast.makeText(LennarCustomInstallUnleashed.this, getString(R.string.valid_email_id), Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().length() == 0) {
                    Toast.makeText(LennarCustomInstallUnleashed.this, "Password cannot be empty.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    UnleashedPreferenceManager.getInstance().setLennarEmail(installerEmail.getText().toString());
                    if (RMFWiFiManagerController.getInstance().isOnline(LennarCustomInstallUnleashed.this)) {
                        showProgressDialog(getString(R.string.please_wait));
                        isInternetAvailableForCaptivePortal(new OnResolvecallback() {
                            @Override
                            public void onCallback(boolean isResolvable) {
                                // Progress is dismissed before signInUser, which shows its own;
                                // when the check fails, the no-internet dialog is shown and no
                                // sign-in is attempted.
                                dismissProgressIndicator();
                                if (isResolvable) {
                                    signInUser(installerEmail, password);
                                } else {
                                    showLennarInternetCommonDialog();
                                }
                            }
                        });
                    } else {
                        showLennarInternetCommonDialog();
                    }
                }
            }
        });

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on an empty field; the selection is saved first because
                // togglePasswordInputType reapplies it after switching.
                if (password.getText() != null && password.getText().toString().length() > 0) {
                    selectionStart = password.getSelectionStart();
                    selectionEnd = password.getSelectionEnd();
                    togglePasswordInputType(isPasswordVisible, passwordToggle, password);
                }
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as validateEmail, applied to the dialog's field; null or empty text returns
     * false before matching.
     */
    private boolean validateInstallerEmail(EditText email) {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        return (!(email.getText() == null || email.getText().toString().length() == 0) && email.getText().toString().trim().matches(emailPattern));
    }

    /**
     * Saves the company name and trimmed customer email, then opens the setup screen with request
     * code 1, whose OK result resumes the flow in onActivityResult.
     */
    private void goToSetUPScreen() {
        UnleashedPreferenceManager.getInstance().setLennarCompanyName(company_name.getText().toString());
        UnleashedPreferenceManager.getInstance().setLennarCustomerEmail(email_name.getText().toString().trim());
        Intent intent = new Intent(this, LennarSetupUnleashed.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1: when connected, the device chain resumes only if a network name and
        // passphrase were already fetched, and otherwise nothing happens; when still not
        // connected, the setup screen is opened again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);
            if (isConnected) {
                if (wlanName != null && wlanName.length() > 0 && passPhrase != null && passPhrase.length() > 0) {
                    showProgressDialog(getString(R.string.please_wait));
                    applyConfigValues(wlanName, passPhrase);
                    isUnleashedResolvable();
                }
            } else {
                goToSetUPScreen();
            }
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            // Request 2: the token returned by the sign-in screen is preferred over the stored one
            // on the next start press.
            refreshTokenID = data.getStringExtra("refreshTokenID");
        }
    }


    /**
     * Rebuilds both request objects from scratch, so a retry never carries values over from an
     * earlier attempt. The WLAN is a user WLAN with open authentication; a non-empty passphrase
     * switches encryption to wpa2 with aes, and an empty one leaves encryption none. The same
     * passphrase also becomes the password of the admin user.
     */
    protected  void applyConfigValues(String wlanName,String passPhrase) {
        createObject = new RMFUnleashedWlanCreateRequestCommand();
        unleashedConfigurationModel = new RMFUnleashedConfigurationModel();

        createObject.setName(wlanName);
        createObject.setSsid(wlanName);
        createObject.setWpaxpassphrase(passPhrase);
        createObject.setDescription(wlanName);
        createObject.setAclid("1");
        createObject.setUsage("user");
        createObject.setAutoprovisioning("disabled");
        createObject.setAuthentication("open");

        if (passPhrase != null && passPhrase.length() > 0) {
            createObject.setEncryption("wpa2");
            createObject.setWpacipher("aes");
            createObject.setWpaVersion("1");
        } else {
            createObject.setEncryption("none");
        }

        RMFUnleashedIdentity identity = new RMFUnleashedIdentity();
        identity.setName(wlanName);
        unleashedConfigurationModel.setIdentity(identity);

        RMFUnleashedAdmin admin = new RMFUnleashedAdmin();
        admin.setUsername("admin");
        admin.setxPassowrd(passPhrase);
        unleashedConfigurationModel.setAdmin(admin);

        RMFUnleashedAdvRadio advRadioObject = new RMFUnleashedAdvRadio();
        advRadioObject.setCountry("US");
        unleashedConfigurationModel.setAdvRadio(advRadioObject);


        RMFUNleashedInternal internal = new RMFUNleashedInternal();
        internal.setPartial(true);
        internal.setFactory(false);

        // The configure-me SSID entry is marked disabled and partial, and the internal block is a
        // partial, non-factory update.
        RMFUnleashedConfigmessid messid = new RMFUnleashedConfigmessid();
        messid.setEnable("false");
        messid.setIspartial(true);
        unleashedConfigurationModel.getDhcps().setLease("12h");
        unleashedConfigurationModel.setConfigMeSsid(messid);
        unleashedConfigurationModel.setInternal(internal);

        // Management IP by DHCP; getDefaultConfiguration later writes ip, netmask, gateway and
        // dns1 into this same object, so it must exist before that step.
        RMFUnleashedMgmtIp mgmtIp = new RMFUnleashedMgmtIp();
        mgmtIp.setBydhcp(true);
        unleashedConfigurationModel.setMgmtip(mgmtIp);
    }

    /**
     * Fallback system-info request, used when systemInfoCommand fails. Its error callback and any
     * non-null response both continue to startAddingProcess; on error the version gate sees
     * whatever version is already stored. Model and version are stored only when both are present.
     * A null response dismisses the progress and stops without an alert.
     */
    private void systemInfoFromAPWizardRequest() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {

                startAddingProcess();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoAPWizardModel response) {
                if (response != null) {

                    if (response.getApModel() != null && response.getCurrentSoftwareVersion() != null) {
                        UnleashedPreferenceManager.getInstance().setAPModelNumber(response.getApModel());
                        UnleashedPreferenceManager.getInstance().setAPVersionNumber(response.getCurrentSoftwareVersion());
                    }
                    startAddingProcess();
                } else {
                    dismissProgressIndicator();
                }
            }
        };

        RMFUnleashedSystemInfoAPWizard request = new RMFUnleashedSystemInfoAPWizard(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSysteInfoAPWizardRequest(request, LennarCustomInstallUnleashed.this);
    }


    /**
     * Entry point of the device chain. When the device cannot be resolved, a Retry/Cancel alert
     * appears; Retry shows progress again and repeats this check, and Cancel leaves the screen
     * idle. The WLAN-creation retry also comes back here, so that retry starts again from
     * reachability.
     */
    protected void isUnleashedResolvable() {
        isUnleashedResolved(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {

                if (isResolvable) {
                    systemInfoCommand();
                } else {
                    dismissProgressIndicator();
                    String message = getString(R.string.unleashed_not_reachable);
                    showMessageAlert(LennarCustomInstallUnleashed.this, null, message, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            showProgressDialog(getString(R.string.please_wait));
                            isUnleashedResolvable();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, getString(R.string.retry_label), getString(R.string.cancel_text));
                }
            }
        });
    }

    private void startAddingProcess() {
        String versionNumber = UnleashedPreferenceManager.getInstance().getAPVersionNumber();
        if (versionNumber != null && versionNumber.trim().length() > 0) {
            String[] versionParts = versionNumber.trim().split("\\.");
            int apMajor = 0;
            int apMinor = 0;
            if (versionParts != null && versionParts.length >= 2) {
                apMajor = Integer.parseInt(versionParts[0]);
                apMinor = Integer.parseInt(versionParts[1]);
            }
            // Major and minor parts are compared as whole numbers, so a device reporting 200.5 passes.
            if (apMajor > 200 || (apMajor == 200 && apMinor >= 5)) {
                getDefaultConfiguration();
            } else {
                dismissProgressIndicator();
                showMessageAlert(LennarCustomInstallUnleashed.this, null, "Custom installation requires Unleashed version 200.5 and above.", getString(R.string.ok_button_label));
            }
        } else {
            dismissProgressIndicator();
            showMessageAlert(LennarCustomInstallUnleashed.this, null, "Error while setting up Unleashed.", getString(R.string.ok_button_label));

        }
    }

    /**
     * Primary version lookup. Success stores the reported version without checking it and
     * continues to the version gate; an error switches to systemInfoFromAPWizardRequest instead of
     * stopping.
     */
    private void systemInfoCommand() {
        showProgressDialog(getResources().getString(R.string.wifi_start_message));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {

                systemInfoFromAPWizardRequest();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoResponse response) {
                String versionNumber = response.getVersionNum();
                UnleashedPreferenceManager.getInstance().setAPVersionNumber(versionNumber);
                startAddingProcess();
            }
        };

        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request, LennarCustomInstallUnleashed.this);
    }


    /**
     * Reads the device's default configuration, copies its four management IP fields and its whole
     * DHCP settings object into unleashedConfigurationModel, then creates the WLAN. An error ends
     * the chain with a single OK alert.
     */
    protected void getDefaultConfiguration() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {
                dismissProgressIndicator();
                showMessageAlert(LennarCustomInstallUnleashed.this, null, "Error while setting up Unleashed.", getString(R.string.ok_button_label));

            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedConfigurationModel configModel) {

                // Dismissed here and shown again at once by createWlanRequest with its own
                // message.
                dismissProgressIndicator();

                unleashedConfigurationModel.getMgmtip().setIp(configModel.getMgmtip().getIp());
                unleashedConfigurationModel.getMgmtip().setNetmask(configModel.getMgmtip().getNetmask());
                unleashedConfigurationModel.getMgmtip().setGateway(configModel.getMgmtip().getGateway());
                unleashedConfigurationModel.getMgmtip().setDns1(configModel.getMgmtip().getDns1());
                unleashedConfigurationModel.setDhcps(configModel.getDhcps());
                createWlanRequest();
            }
        };

        RMFUnleashedDefaultConfiguration request = new RMFUnleashedDefaultConfiguration(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedDefaultConfiguration(request, LennarCustomInstallUnleashed.this);
    }


    /**
     * Sends createObject. CREATED continues to configureWlanRequest with the progress still up;
     * DUPLICATE shows a plain OK alert and stops; FAILED shows the device's message when there is
     * one, otherwise the default text, with a retry option. A transport error uses the same retry
     * alert.
     */
    private void createWlanRequest() {
        showProgressDialog(getResources().getString(R.string.wifi_create_wlan_msg));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {

                dismissProgressIndicator();
                createWlanRequestFailedAlert(getResources().getString(R.string.unleashed_setup_failed) + getResources().getString(R.string.wifi_create_wlan_error));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateWlanResponse response) {

                if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
                    configureWlanRequest();

                } else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
                    dismissProgressIndicator();
                    showMessageAlert(LennarCustomInstallUnleashed.this, null, getString(R.string.wlan_already_exists),
                            getAlertDialogNeutralCallBack(new ButtonCallback() {
                                @Override
                                public void keyCall() {
                                }
                            }), getString(R.string.ok_button_label));
                } else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
                    dismissProgressIndicator();
                    if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                        createWlanRequestFailedAlert(response.getLmsg());
                    } else {
                        createWlanRequestFailedAlert(getResources().getString(R.string.unleashed_setup_failed) + getResources().getString(R.string.wifi_create_wlan_error));
                    }
                }
            }
        };

        RMFUnleashedWlanCreateRequest request = new RMFUnleashedWlanCreateRequest(this, error, success, createObject, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedRequestCommandFirst(request, LennarCustomInstallUnleashed.this);
    }


    /**
     * Alert with Retry, Exit setup and Cancel labels, where only Retry acts: it restarts from the
     * reachability check. A null message falls back to the WLAN error text.
     */
    private void createWlanRequestFailedAlert(String msg) {
        showMessageAlert(LennarCustomInstallUnleashed.this, null, (msg == null ? getResources().getString(R.string.wifi_create_wlan_error) : msg),
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        //retry
                        showProgressDialog(getString(R.string.please_wait));
                        isUnleashedResolvable();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }

                }, getString(R.string.retry_label), getString(R.string.exit_setup), getString(R.string.cancel_text));

    }


    private void configureWlanRequest() {
        // Reset on every attempt, so a retry from configFailedAlert can finish again.
        isReponseArrived = false;

        // If no response arrives within 10 seconds, the configuration is treated as applied
        final Handler Dnstimeout = new Handler();
        Dnstimeout.postDelayed(new Runnable() {
            public void run() {
                Log.e("Dnstimeout", "Dnstimeout");
                // The timeout leads to the next screen as if the configuration had been applied;
                // isDestroyed and isFinishing keep a late callback from acting after this screen
                // has closed.
                if (!isReponseArrived && !isDestroyed() && !isFinishing()) {
                    isReponseArrived = true;
                    successConfigAction();
                }
            }
        }, 10000);

        showProgressDialog(getResources().getString(R.string.wifi_apply_config_wlan_msg));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {
                Dnstimeout.removeCallbacks(null);
                // An error response is handled like the timeout and also continues to
                // successConfigAction.
                if (!isReponseArrived && !isDestroyed() && !isFinishing()) {
                    isReponseArrived = true;
                    successConfigAction();
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse>() {

                    @Override
                    public void onResponse(RMFUnleashedConfigureResponse response) {
                        Dnstimeout.removeCallbacks(null);
                        if (!isReponseArrived && !isDestroyed() && !isFinishing()) {
                            isReponseArrived = true;
                            Dnstimeout.removeCallbacks(null);
                            // Only a success response whose status is not CONFIGURED shows the
                            // retry alert; a CONFIGURED status continues to the next screen.
                            if (response.getStatus() == RMFConstants.UNLEASHED_WLAN_CONFIGURE.CONFIGURED) {
                                successConfigAction();

                            } else {
                                dismissProgressIndicator();
                                if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                                    configFailedAlert(response.getLmsg());
                                } else {
                                    configFailedAlert(getResources().getString(R.string.unleashed_setup_failed) + getResources().getString(R.string.wifi_configuration_error));
                                }
                            }
                        }
                    }
                };

        // Sends the model built by applyConfigValues and completed by getDefaultConfiguration.
        RMFUnleashedConfigureRequest request = new RMFUnleashedConfigureRequest(this, error, success, unleashedConfigurationModel, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), 0, meshOptionEnable);
        RMFWlanPlugin.getInstance(handler).unleashedRequestCommandSecond(request, LennarCustomInstallUnleashed.this);
    }

    /**
     * Same three-button alert as for WLAN creation, but Retry repeats only configureWlanRequest,
     * with the same model and a new timeout.
     */
    private void configFailedAlert(String msg) {
        showMessageAlert(LennarCustomInstallUnleashed.this, null, (msg == null ? getResources().getString(R.string.wifi_configuration_error) : msg),
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        configureWlanRequest();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }

                }, getString(R.string.retry_label), getString(R.string.exit_setup), getString(R.string.cancel_text));
    }

    /**
     * Hands the network name, passphrase, stored customer email and record id to the configuring
     * screen, then finishes so that back from that screen does not return here.
     */
    private void successConfigAction() {
        dismissProgressIndicator();
        Intent intent = new Intent(this, LennarConfiguringUnleashed.class);
        intent.putExtra("CustomWlanName", wlanName);
        intent.putExtra("CustomPassword", passPhrase);
        intent.putExtra("CustomEmail", UnleashedPreferenceManager.getInstance().getLennarCustomerEmail());
        intent.putExtra("id", id);
        startActivity(intent);
        finish();
    }


    /**
     * The argument is the current visibility: true masks the text with a
     * PasswordTransformationMethod, false removes the transformation, and the flag is flipped to
     * match. The saved selection is reapplied so the cursor stays where the user left it.
     */
    private void togglePasswordInputType(boolean hidePassword, ImageView passwordToggle, EditText password) {
        if (hidePassword) {
            isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            password.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            password.setTransformationMethod(null);
        }

        password.setSelection(selectionStart, selectionEnd);
    }


    /**
     * Callbacks for getSessionInBackground. On success the login flag is set, the icon updated,
     * and the ID token's JWT is stored through setRefreshTOken and passed to the customer-data
     * call, which carries on with the install flow.
     */
    private AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
            UnleashedPreferenceManager.getInstance().setLennarLogin(true);
            loginLogoutBtnVisibilty();
            idRefreshToken = userSession.getIdToken().getJWTToken();
            UnleashedPreferenceManager.getInstance().setRefreshTOken(idRefreshToken);
            getLennarCustomerData(userSession.getIdToken().getJWTToken());


        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            // Changes the default locale of the whole process to US before credentials are
            // supplied; this stays in effect for later locale-sensitive calls.
            Locale.setDefault(Locale.US);
            getUserAuthentication(authenticationContinuation, userId);
        }


        @Override
        public void onFailure(Exception exception) {
            dismissProgressIndicator();
            // NotAuthorizedException and UserNotFoundException get the same wrong-credentials
            // message; any other exception gets the try-later text.
            String message = (exception instanceof NotAuthorizedException || exception instanceof UserNotFoundException)
                    ? "Incorrect credentials. Please note that the email/password are case sensitive."
                    : "Unable to sign in. Please try again later.";
            showMessageAlert(LennarCustomInstallUnleashed.this, null, message, new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                    // Reopens the credential dialog unless the login flag has been set in the
                    // meantime.
                    if (!UnleashedPreferenceManager.getInstance().isLennarLogin()) {
                        showPasswordDialog();
                    }
                }
            }, getString(R.string.ok_button_label));

        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {

        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        }
    };


    /**
     * The password is copied into passwordString before getSessionInBackground because
     * getAuthenticationDetails reads it later through getUserAuthentication. The pool lookup uses
     * the lowercased email, while the helper's current user is set from the trimmed email as
     * typed.
     */
    private void signInUser(EditText installerMail, EditText password) {
        String loginEmail = installerMail.getText().toString().trim();
        AppHelperLennarUser.setUser(loginEmail);

        showProgressDialog(getString(R.string.please_wait));
        passwordString = password.getText().toString();

        AppHelperLennarUser.getPool().getUser(loginEmail.toLowerCase()).getSessionInBackground(authenticationHandler);


    }


    /**
     * Called when the sign-in needs credentials; a non-null username replaces the helper's current
     * user. No validation data is passed, and continueTask resumes the sign-in, which then ends in
     * onSuccess or onFailure.
     */
    private void getUserAuthentication(AuthenticationContinuation continuation, String username) {
        if (username != null) {
            AppHelperLennarUser.setUser(username);
        }
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, passwordString, null);
        continuation.setAuthenticationDetails(authenticationDetails);
        continuation.continueTask();
    }

    /**
     * Fetches the customer's network record with the given token and the stored customer email.
     * SSID, AP key and id must all be present; they are kept in fields, and then the device chain
     * starts when the phone is connected, or the setup screen opens when it is not. An error code
     * of 403 or 404 shows the server's message; anything else, a null response included, shows a
     * generic fetch error.
     */
    private void getLennarCustomerData(String idToken) {


        LennarHttpConnectionManager.getInstance().lennarGetAPICall(idToken, UnleashedPreferenceManager.getInstance().getLennarCustomerEmail(), new LennarHttpConnectionManager.LennarAPiCallback() {
            @Override
            public void onPostResult(LennarData response) {
                if (response != null && response.getSsid() != null && response.getApkey() != null && response.getId() != null) {
                    wlanName = response.getSsid();
                    passPhrase = response.getApkey();
                    id = response.getId();

                    Log.e("response", response.getSsid());
                    // On the connected path the progress stays up, because the device chain
                    // dismisses it later.
                    boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(LennarCustomInstallUnleashed.this);
                    if (isConnected) {
                        applyConfigValues(wlanName,passPhrase);
                        isUnleashedResolvable();
                    } else {
                        dismissProgressIndicator();
                        goToSetUPScreen();
                    }

                } else {
                    dismissProgressIndicator();
                    // Error codes are compared case-insensitively as strings, so only the exact
                    // texts 403 and 404 select the server message.
                    if (response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("403")) {
                        showMessageAlert(LennarCustomInstallUnleashed.this, null, response.getErrorMsg().toString(), getString(R.string.ok_button_label));
                    } else if (response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("404")) {
                        showMessageAlert(LennarCustomInstallUnleashed.this, null, response.getErrorMsg().toString(), getString(R.string.ok_button_label));
                    } else {
                        showMessageAlert(LennarCustomInstallUnleashed.this, null, "Error in fetching data from Cognito.", getString(R.string.ok_button_label));
                    }

                }
            }
        });
    }


}
