/*
 * Drives the flow for adding a remote network: it logs in to the Unleashed device with the entered
 * credentials, checks its firmware version and reads (and if needed rewrites) its Pubnub
 * configuration. It then checks the network name against existing remote networks, creates an AWS
 * topic, pushes the notification settings to the device, and finally opens AddingNetwork. Each
 * step is an asynchronous request whose success callback starts the next one, in the order
 * onResponse, systemInfoFromAPWizardRequest, getPubnubConfiguration, innerpubnubConfigurationCall,
 * checkIfNetworkNameExists, errorSwitch, createNetworkTopic, createNTInner, onSuccessTopicCreated.
 * The steps hand data forward through fields (apChannelName, changedString, topicArn,
 * usernameString, mLastLocation) rather than parameters, so the order matters. Failures along the
 * way dismiss the progress dialog, and most of them also show an alert.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedLoginResponse;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFAuthenticationPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetNotificationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.sns.SNSConfig;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.location.LocationHelper;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.RemoteManagementConfig;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

public class AddNetworkActivity extends BaseActivity implements RMFAPIBaseResponse.ErrorCallback, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse> {

    /**
     * Container whose first three children are the input rows for each screen state; firstSenario
     * and thirdSenario switch them by child index 0 to 2.
     */
    LinearLayout ll_et;
    EditText et_1,et_2,et_3,et_4;
    TextView heading;
    /**
     * Set by thirdSenario after a duplicate name; from then on checkIfExists reads the edited name
     * from et_3 instead of et_2.
     */
    private boolean step3;
    /**
     * Cursor range saved before the password transformation is swapped, so togglePasswordInputType
     * can put the selection back afterwards.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * True while the password in et_4 is shown as plain text.
     */
    private boolean isPasswordVisible;
    /**
     * Set true when the login request is issued and cleared again by either login callback.
     */
    private boolean loginStarted;
    /**
     * Filled only if both location permissions were already granted in onCreate; when null, no
     * coordinates are passed to AddingNetwork.
     */
    private Location mLastLocation;
    /**
     * First taken from the device's Pubnub configuration, then replaced by the ARN of the newly
     * created topic in createNTInner; it must be non-empty for onSuccessTopicCreated to launch the
     * next screen.
     */
    private String topicArn;
    private Handler handler=new Handler();
    /**
     * Computed by checkTopicCreationRequired from whether the device's SNS keys match the keys
     * stored in preferences.
     */
    private boolean topicCreationRequired;
    /**
     * Network name with every non-alphanumeric character replaced by a dash; this form is checked
     * for duplicates and passed on as "networkName".
     */
    private String changedString;
    /**
     * Unsanitised name from the last check, used by thirdSenario to prefill et_3 so the user can
     * edit the duplicate.
     */
    private String rawNetworkName;
    /**
     * Network token read from the device's Pubnub configuration; it is compared for channel
     * duplicates, used as the topic name and required before launching AddingNetwork.
     */
    private String apChannelName;
    ImageView passwordToggle;
    /**
     * Trimmed credentials captured by doLogin; the username is forwarded as the "userName" extra.
     */
    private String usernameString;
    private String passwordString;
    public LocationHelper locationHelper;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.add_network);
        setupKeyBoardHideUI(findViewById(R.id.parent_layout));
        ll_et = (LinearLayout) findViewById(R.id.ll_et);
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        et_3 = (EditText) findViewById(R.id.et_3);
        et_4 = (EditText) findViewById(R.id.et_4);
        heading = (TextView) findViewById(R.id.heading);
        // Starts in the first state, with only the credential row visible.
        firstSenario();
        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                passwordToggleClick();
            }

        });

        // Location is requested only when both permissions are already granted; none are requested
        // here, so without them mLastLocation stays null.
        if (ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationHelper = new LocationHelper(this);
            // A single fix is enough because it is only read once, when AddingNetwork is launched.
            locationHelper.requestSingleUpdate(new LocationHelper.LocationCallback() {
                @Override
                public void onNewLocationAvailable(Location location) {
                    mLastLocation = location;
                    Log.e("requestSingleUpdate","location--" + (mLastLocation !=null ? mLastLocation.getLatitude()+"" :"") );
                }
            });
        }

        findViewById(R.id.setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                settingBtnClicked();
            }
        });

        findViewById(R.id.setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtnClicked();
            }
        });
    }

    private void settingBtnClicked()
    {
        // Switches the shared request engine to HTTP and async mode before either branch below
        // sends a request.
        RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);

        // A button label of "next" (compared ignoring case) means the credentials still have to be
        // submitted; any other label re-runs only the name-existence check.
        if(findViewById(R.id.setting_btn) !=null && ((TextView)findViewById(R.id.setting_btn)).getText().toString().equalsIgnoreCase("next"))
            doLogin();
        else {
            hideSoftKeyboard1(AddNetworkActivity.this);
            showProgressDialog("Accessing Network...");
            // Skips host resolution when the phone is offline and goes straight to the Wi-Fi
            // prompt.
            if (!RMFWiFiManagerController.getInstance().isOnline(AddNetworkActivity.this))
                unleashedNotResolvable();
            else {
                isIPResolvedWithoutPause(new OnResolvecallback() {
                    @Override
                    public void onCallback(boolean isResolvable) {
                        if (isResolvable) {
                            checkIfExists();
                        } else
                            unleashedNotResolvable();
                    }
                }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://",""));

            }
        }
    }

    public void passwordToggleClick()
    {
        // Does nothing on an empty field, so the toggle icon and isPasswordVisible stay unchanged.
        if(et_4.getText()!=null&&et_4.getText().toString().length() > 0)
        {
            selectionStart = et_4.getSelectionStart();
            selectionEnd = et_4.getSelectionEnd();

            // The current visibility is passed in and inverted by togglePasswordInputType.
            togglePasswordInputType(isPasswordVisible);
        }
    }

    /**
     * The parameter shadows the field: true means the password is currently visible, so this
     * branch hides it again and flips the field to false.
     */
    private void togglePasswordInputType(boolean isPasswordVisible)
    {
        if(isPasswordVisible)
        {
            this.isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            et_4.setTransformationMethod(new PasswordTransformationMethod());
        }else
        {
            this.isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            et_4.setTransformationMethod(null);
        }
        // Restores the range saved in passwordToggleClick, because swapping the transformation
        // method changes the cursor position.
        et_4.setSelection(selectionStart, selectionEnd);
    }

    private void cancelBtnClicked()
    {

        ((TextView)findViewById(R.id.setting_btn)).setText("Done");
        // Relabels the button and then closes the activity without sending any request.
        finish();
    }

    /**
     * Makes call to log in to the Unleashed device.
     */
    private void doLogin()
    {
        hideSoftKeyboard1(AddNetworkActivity.this);

        // Both values are trimmed before validation and kept in fields; usernameString is later
        // sent on to AddingNetwork.
        usernameString= et_1.getText().toString().trim();
        passwordString= et_4.getText().toString().trim();

        // Validation shows its own toast on failure, so an invalid input just returns here with no
        // progress dialog.
        boolean isValidated = validateLoginCredentials(usernameString, passwordString);
        if (isValidated)
        {
            showProgressDialog("Accessing Network...");
            performLoginIfResolvable(passwordString, usernameString);
        }
    }

    /**
     * Checks reachability of the device host before logging in, the same way the non-login branch
     * of settingBtnClicked does.
     */
    private void performLoginIfResolvable(final String passwordString, final String usernameString)
    {
        if (!RMFWiFiManagerController.getInstance().isOnline(AddNetworkActivity.this))
        {
            unleashedNotResolvable();
        }
        else
        {
            // Replaces the "Accessing Network..." text that doLogin set with the logging-in
            // message.
            showProgressDialog(getString(R.string.logging_please_wait));

            isIPResolvedWithoutPause(new BaseActivity.OnResolvecallback()
            {
                @Override
                public void onCallback(boolean isResolvable)
                {
                    if (isResolvable)
                    {
                        performLogin(passwordString, usernameString);
                    }
                    else
                    {
                        // An unresolvable host is also reported as an analytics event in addition
                        // to the Wi-Fi prompt.
                        unleashedNotResolvable();
                        sendAnalyticsEvent("Remote Network selection", "Cannot add Network because no Internet."
                                                            , "Cannot add Network because no Internet.");
                    }
                }
            }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
        }
    }

    private void launchWifiSettings()
    {
        // Opens the system Wi-Fi picker so the user can join the device's network; NEW_TASK starts
        // it as a separate task.
        Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }

    private void unleashedNotResolvable()
    {
        dismissProgressIndicator();
        // The positive button (yes) opens the Wi-Fi picker; the negative and neutral buttons only
        // close the dialog.
        showMessageAlert(this, null, getString(R.string.unleashed_not_resolvable),
                new BaseActivity.AlertDialogCallback() {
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
                }, new String[]{getString(R.string.yes_title), getString(R.string.no_title)});
    }

    private void performLogin(String password, final String username) {
        loginStarted = true;
        showProgressDialog(getString(R.string.logging_please_wait));

        // The activity itself is passed as the error and success callback, so the result arrives
        // in onErrorResponse or onResponse below.
        RMFUnleashedLogin loginRequest = new RMFUnleashedLogin(this, this, this,
                                                                username, password,
                                                                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFAuthenticationPlugin.getInstance(requestHandler).login(loginRequest, AddNetworkActivity.this);
    }

    private boolean validateLoginCredentials(String username, String password)
    {
        boolean isValid = false;

        // Username is checked first, so at most one toast appears; both checks compare trimmed
        // text with the empty string.
        if ("".equalsIgnoreCase(username.trim()))
        {
            Toast.makeText(this, R.string.username_error_message,
                    Toast.LENGTH_SHORT).show();
        }
        else if ("".equals(password.trim()))
        {
            Toast.makeText(this, R.string.password_error_message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            isValid = true;
        }

        return isValid;
    }

    private void firstSenario(){
        // Initial layout: the rl_2 block and the first input row are visible, and the second and
        // third rows are hidden.
        findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
        heading.setText(getString(R.string.heding1));
        ll_et.getChildAt(0).setVisibility(View.VISIBLE);
        ll_et.getChildAt(1).setVisibility(View.GONE);
        ll_et.getChildAt(2).setVisibility(View.GONE);
        setScreenName("Remote Network Addition");

    }
    /**
     * Entered when the name already exists: it hides the first block, shows the third row for a
     * new name and records step3 so checkIfExists validates et_3.
     */
    private void thirdSenario(boolean isChannelDuplicate){
        step3 = true;
        findViewById(R.id.rl_2).setVisibility(View.GONE);
        heading.setVisibility(View.VISIBLE);
        // Both heading variants are formatted with the current et_2 text, the identity name read
        // from the device.
        if(isChannelDuplicate) {
            heading.setText(String.format(getString(R.string.heding4), et_2.getText()));
        } else {
            heading.setText(String.format(getString(R.string.heding3), et_2.getText()));
        }
        // The button is enabled and relabelled with the done string, so a later tap takes the
        // non-login branch of settingBtnClicked unless that label reads "next".
        findViewById(R.id.setting_btn).setClickable(true);
        ((TextView)findViewById(R.id.setting_btn)).setTextColor(getResources().getColor(R.color.bright_blue));
        ((TextView)findViewById(R.id.setting_btn)).setText(getResources().getString(R.string.done));
        ll_et.getChildAt(0).setVisibility(View.GONE);
        ll_et.getChildAt(1).setVisibility(View.GONE);
        ll_et.getChildAt(2).setVisibility(View.VISIBLE);
        // Prefills et_3 only when it is empty, so a name the user already typed is not
        // overwritten.
        if(et_3.getText().toString().length() == 0 && rawNetworkName !=null && rawNetworkName.length() > 0) {
            et_3.setText(rawNetworkName);
        }
        setScreenName("Remote Network Duplicate name");
    }

    @Override
    public void onErrorResponse(RMFError error) {
        // Any transport or server error in the login request ends here with a generic failure
        // alert.
        loginStarted = false;
        dismissProgressIndicator();
        showMessageAlert(this, null, "Login Failed.", getString(R.string.ok_button_label));
    }

    @Override
    public void onResponse(RMFUnleashedLoginResponse response) {
        loginStarted = false;

        // Only LOGIN_SUCCESS continues the chain; wrong credentials get their own message and any
        // other status gets the generic one.
        if (response.getStatus() == RMFUnleashedLogin.LoginResponseType.LOGIN_SUCCESS)
            systemInfoFromAPWizardRequest();
        else if(response.getStatus() == RMFUnleashedLogin.LoginResponseType.INCORRECT_CREDENTIALS){
            dismissProgressIndicator();
            showMessageAlert(this, null, getString(R.string.incorrect_login_credentials), getString(R.string.ok_button_label));
        } else {
            dismissProgressIndicator();
            showMessageAlert(this, null, "Login Failed.", getString(R.string.ok_button_label));
        }
    }

    private void systemInfoFromAPWizardRequest() {


        // A version at or above what is supported moves on to the Pubnub configuration, a lower
        // version gets the unsupported alert, and an error only removes the progress dialog.
        AddNetworkWorkflowUtil.getInstance(AddNetworkActivity.this).systemInfoFromAPWizardRequest(AddNetworkActivity.this,handler, new AddNetworkWorkflowUtil.SysInfoUtilityCallback() {
            @Override
            public void onVersionUp(String version) {
                getPubnubConfiguration();
            }

            @Override
            public void onVersionDown() {
                dismissProgressIndicator();
                showUnsupportedVersionAlert();
            }

            @Override
            public void onError() {
                dismissProgressIndicator();
            }
        });

    }

    private void showUnsupportedVersionAlert()
    {
        // Informational alert only; none of its callbacks start any further action.
        showMessageAlert(this, null, getResources().getString(R.string.version_value_less), new AlertDialogCallback() {

            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[] {getString(R.string.ok_button_label)});
    }

    /**
     * Reads the device's Pubnub settings, makes sure AWS keys are present in preferences and then
     * continues in innerpubnubConfigurationCall.
     */
    private void getPubnubConfiguration() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showMessageAlert(AddNetworkActivity.this, null, getString(R.string.Pubnub_enable_conf_fail), getString(R.string.ok_button_label));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(final RMFUnleashedPubnubConfigurationModel response) {

               // When both stored AWS keys are non-empty the flow continues at once; otherwise
               // Utils.checkAWSKeys runs first and the flow continues only if it succeeds.
               if(!UnleashedPreferenceManager.getInstance().getSecretAccessKey().isEmpty() && !UnleashedPreferenceManager.getInstance().getSecretKey().isEmpty()) {
                   innerpubnubConfigurationCall(response);
               } else {

                   Utils.checkAWSKeys(handler, new RMFAPIBaseResponse.SuccessCallback() {
                       @Override
                       public void onResponse(Object res) {
                           innerpubnubConfigurationCall(response);

                       }
                   }, new RMFAPIBaseResponse.ErrorCallback() {
                       @Override
                       public void onErrorResponse(RMFError error) {
                           dismissProgressIndicator();
                           showMessageAlert(AddNetworkActivity.this, null, getString(R.string.Pubnub_enable_conf_fail), getString(R.string.ok_button_label));
                       }
                   }, AddNetworkActivity.this);
               }
            }


        };
        // Sent through resolveHandler with the stored device base URL; the callbacks above handle
        // the reply.
        RMFUnleashedGetPubnubConfiguration req = new RMFUnleashedGetPubnubConfiguration(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(req, AddNetworkActivity.this);
    }

    private void innerpubnubConfigurationCall(RMFUnleashedPubnubConfigurationModel response)
    {
        // A null identity name becomes empty text, which fails the emptiness check in
        // checkIfNetworkNameExists.
        final String identityNameValue = response.getIdentityName() != null ? response.getIdentityName() : "";
        // Shows the device's identity name in et_2; this is the name checked for duplicates and
        // used in thirdSenario's heading.
        et_2.setText(identityNameValue + "");
        topicArn = response.getAwsTopicarn();
        // state is true when the device's Pubnub keys or token are missing or differ from the
        // app's constants, in which case the device is reconfigured first.
        boolean state = checkIfPubnubConfiguredRequired(response);
        // Also mirrors the device's notification flag into RemoteManagementConfig.
        checkTopicCreationRequired(response);

        if (state) {
            // After reconfiguring, apChannelName comes from a second read of the configuration in
            // getNetworkChannelTokenOfAP, not from this response.
            setPubnubConfiguration(new onPubnubConfCallback() {
                @Override
                public void onConfigureSuccess() {
                    checkIfNetworkNameExists(identityNameValue);
                }


                @Override
                public void onConfigureFailure() {
                    dismissProgressIndicator();
                    showMessageAlert(AddNetworkActivity.this, null, getString(R.string.Pubnub_enable_conf_fail), getString(R.string.ok_button_label));
                }
            });
        } else {
            // The existing configuration already matches, so its token is used as the channel name
            // directly.
            apChannelName = response.getIdentityUnleashedNetworkToken();
            checkIfNetworkNameExists(identityNameValue);
        }
    }

    private void checkIfNetworkNameExists(String networkName)
    {
        // A null or empty name stops the flow with a toast; nothing is sent to the server.
        if (networkName != null && networkName.length() != 0)
        {
            rawNetworkName = networkName;
            // Sanitises the name, e.g. "Home Net#2" becomes "Home-Net-2", and keeps the original
            // for prefilling et_3.
            changedString = replaceSpecialCharactersInNetworkName(networkName);

            // The utility compares both the sanitised name and the channel token with existing
            // remote networks and reports one of three outcomes to errorSwitch.
            AddNetworkWorkflowUtil.getInstance(AddNetworkActivity.this).checkIfExists(AddNetworkActivity.this, handler,changedString, apChannelName, new AddNetworkWorkflowUtil.addNetworkUtilityCallback() {
                @Override
                public void onExistsResponse(AddNetworkWorkflowUtil.callbackType type, RemoteNetwork rmtNetwork)
                {
                    errorSwitch(type, rmtNetwork);
                }

                @Override
                public void onExistError() {
                    dismissProgressIndicator();
                    showMessageAlert(AddNetworkActivity.this, null, "Error while fetching remote Networks", getString(R.string.ok_button_label));
                }

                @Override
                public void onTokenFailure() {
                    dismissProgressIndicator();
                    // A token failure here routes to authenticationFailure instead of a plain
                    // alert.
                    authenticationFailure();
                }

                @Override
                public void onGetPubNubConfigResponse() {

                }
            });
        }
        else {
            Toast.makeText(AddNetworkActivity.this, "Network name should not be empty", Toast.LENGTH_SHORT).show();
            dismissProgressIndicator();
        }
    }

    private void errorSwitch(AddNetworkWorkflowUtil.callbackType type, RemoteNetwork rmtNetwork)
    {
        switch (type) {
            // Duplicate name: after the alert the screen switches to the edit state so the user
            // can enter another name and retry.
            case IS_NAME_DUPLICATE:
                dismissProgressIndicator();
                sendAnalyticsEvent("Remote Network Addition", "Network name duplicate.", "Network name duplicate.");
                showMessageAlert(AddNetworkActivity.this, null, "Network name already exists...", getString(R.string.ok_button_label));
                thirdSenario(false);
                break;

            // Duplicate channel: the device is already registered, so the flow stops after the
            // alert without offering a rename.
            case IS_CHANNEL_DUPLICATE:
                dismissProgressIndicator();
                showMessageAlert(AddNetworkActivity.this, null, getString(R.string.network_already_exist_msg), getString(R.string.ok_button_label));
                break;

            // Unique: creates the topic and device notification settings, then opens
            // AddingNetwork.
            case IS_UNIQUE:
                createNetworkTopic(apChannelName, new onTopicCreateCallback() {
                    @Override
                    public void onCreationSuccess() {
                        onSuccessTopicCreated();
                    }

                    @Override
                    public void onCreationFailure() {
                        dismissProgressIndicator();
                        showMessageAlert(AddNetworkActivity.this, null, getString(R.string.Pubnub_enable_conf_fail), getString(R.string.ok_button_label));
                    }
                });
                break;
        }
    }

    public void onSuccessTopicCreated() {
        dismissProgressIndicator();
        // Launches the next screen only if channel, sanitised name and topic ARN are all
        // non-empty; otherwise it just removes the progress dialog.
        if(apChannelName!=null && apChannelName.length() >0 && changedString !=null && changedString.length() > 0 && topicArn!=null && topicArn.length() > 0)
        {
            Intent intent = new Intent(AddNetworkActivity.this, AddingNetwork.class);
            intent.putExtra("apChannelName", apChannelName);
            intent.putExtra("networkName", changedString);
            intent.putExtra("topicArn", topicArn);
            intent.putExtra("userName", usernameString);

            // Coordinates are sent as strings and only when a location fix was received.
            if(mLastLocation !=null)
            {
                intent.putExtra("latitude", String.valueOf(mLastLocation.getLatitude()));
                intent.putExtra("longitude", String.valueOf(mLastLocation.getLongitude()));
            }
            startActivity(intent);
        }
    }

    interface onTopicCreateCallback {
        void onCreationSuccess();
        void onCreationFailure();
    }

    /**
     * Creates an AWS topic named after the channel, makes sure AWS keys exist, then writes the
     * notification settings to the device in createNTInner.
     */
    private void createNetworkTopic(String apChannel, final onTopicCreateCallback callback) {
        UnleashedAWSManager.getInstance(requestHandler).createTopic(apChannel, new UnleashedAWSManager.SubscribeTopicCallback() {
            @Override
            public void onSuccess(final String topicARN) {

              // Same key check as in getPubnubConfiguration: if either stored key is empty,
              // Utils.checkAWSKeys runs first and any error there is reported as a creation
              // failure.
              if(!UnleashedPreferenceManager.getInstance().getSecretKey().isEmpty() && !UnleashedPreferenceManager.getInstance().getSecretAccessKey().isEmpty())
                {
                    createNTInner(topicARN, callback);
                }
                else
                {
                    Utils.checkAWSKeys(requestHandler, new RMFAPIBaseResponse.SuccessCallback() {
                        @Override
                        public void onResponse(Object response) {

                            createNTInner(topicARN, callback);
                        }
                    }, new RMFAPIBaseResponse.ErrorCallback() {
                        @Override
                        public void onErrorResponse(RMFError error) {

                            callback.onCreationFailure();
                        }
                    }, AddNetworkActivity.this);
                }

            }

            @Override
            public void onFailure(final Exception ex) {
                // The failure is posted through resolveHandler so the callback, which shows an
                // alert, runs on that handler's thread rather than on the thread that delivered
                // the error.
                resolveHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        callback.onCreationFailure();
                    }
                });
            }
        });
    }

    private void createNTInner(String topicARN, final onTopicCreateCallback callback)
    {
        // Stores the new ARN so onSuccessTopicCreated sends this topic instead of the one read
        // from the device.
        topicArn = topicARN;
        // Sends the topic ARN, both stored AWS keys and the SNS region to the device; only its
        // reply decides between success and failure.
        RMFWlanPlugin.getInstance(requestHandler).unleashedSetNotificationConfiguration(
                new RMFUnleashedSetNotificationRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        callback.onCreationFailure();
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        callback.onCreationSuccess();
                    }
                }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), topicArn, UnleashedPreferenceManager.getInstance().getSecretKey(),
                        UnleashedPreferenceManager.getInstance().getSecretAccessKey(), SNSConfig.REGION.getName()), AddNetworkActivity.this);
    }

    /**
     * Also mirrors the device's Pubnub-enabled flag into RemoteManagementConfig as a side effect.
     */
    private boolean checkIfPubnubConfiguredRequired(RMFUnleashedPubnubConfigurationModel response)
    {
        boolean required = false;

        if(response.getPubnubEnabled())
        {
            RemoteManagementConfig.getInstance().setPubnubEnabled(true);
        } else
            RemoteManagementConfig.getInstance().setPubnubEnabled(false);

        String subscribeKey = response.getPubnubSubscribeKey();
        String publishKey = response.getPubnubpublishKey();
        String channelName = response.getIdentityUnleashedNetworkToken();

        // Reconfiguration is needed if the token or either key is null, or if a key differs from
        // the app constant; e.g. a device with matching keys but no token still needs it.
        if (channelName == null
                || subscribeKey == null
                || publishKey == null
                || !subscribeKey.equals(RMFConstants.PUBNUM_SUBSCRIBE_KEY)
                || !publishKey.equals(RMFConstants.PUBNUB_PUBLISH_KEY))
        {
            required = true;
        }

        return required;
    }

    /**
     * Records the device's notification flag and whether its SNS keys differ from the ones stored
     * in preferences.
     */
    private void checkTopicCreationRequired(RMFUnleashedPubnubConfigurationModel response)
    {

        if(response.isTopicEnabled())
        {
            RemoteManagementConfig.getInstance().setNotificationEnabled(true);
        } else
            RemoteManagementConfig.getInstance().setNotificationEnabled(false);


        String secretKey = response.getAwsSnsSecretKey();
        String accessKey = response.getAwsSnsAccessKey();

        // Both keys must be present and equal to the stored pair for topicCreationRequired to be
        // false; any mismatch or null sets it true.
        if (secretKey != null && accessKey != null && secretKey.equals(UnleashedPreferenceManager.getInstance().getSecretKey())
                && accessKey.equals(UnleashedPreferenceManager.getInstance().getSecretAccessKey()))
        {
            topicCreationRequired = false;
        }
        else
            topicCreationRequired = true;
    }

    interface onPubnubConfCallback {
        void onConfigureSuccess();
        void onConfigureFailure();
    }

    /**
     * Sets all PUBNUB configurations
     */
    private void setPubnubConfiguration(final onPubnubConfCallback callback) {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                callback.onConfigureFailure();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<Boolean> success = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // Any non-null Boolean, including false, counts as a reply and moves on to
                // re-reading the configuration.
                if (response != null)
                {
                    getNetworkChannelTokenOfAP(callback);
                }
                else
                {
                    callback.onConfigureFailure();
                }
            }
        };

        // The request goes to the stored device base URL with the fixed arguments true, 0 and
        // null.
        RMFUnleashedSetPubnubConfRequest req = new RMFUnleashedSetPubnubConfRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), true, 0, null);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSetPubnubConfiguration(req, AddNetworkActivity.this);
    }

    /**
     * Confirms that the device now reports Pubnub enabled with non-empty keys and, if so, stores
     * its token in apChannelName before reporting success.
     */
    private void getNetworkChannelTokenOfAP(final onPubnubConfCallback callback) {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                callback.onConfigureFailure();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                if (response != null) {
                    // If Pubnub is disabled or either key is null or empty, this is treated as a
                    // configuration failure.
                    if (response.getPubnubEnabled()
                            && response.getPubnubpublishKey() != null && response.getPubnubpublishKey().length() > 0
                            && response.getPubnubSubscribeKey() != null && response.getPubnubSubscribeKey().length() > 0) {
                        apChannelName = response.getIdentityUnleashedNetworkToken();
                        callback.onConfigureSuccess();
                    }
                    else {
                        callback.onConfigureFailure();
                    }
                }
            }
        };

        RMFUnleashedGetPubnubConfiguration request = new RMFUnleashedGetPubnubConfiguration(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(request, AddNetworkActivity.this);
    }

    /**
     * Entry point for retries from the settings button: it checks the edited name in et_3 once
     * step3 is set, otherwise the name in et_2.
     */
    private void checkIfExists() {
        String valueToCompare;
        if(step3)
            valueToCompare = et_3.getText().toString();
        else
            valueToCompare = et_2.getText().toString();
        checkIfNetworkNameExists(valueToCompare);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the session observer each time this screen comes to the front.
        SessionSubject.getInstance().updateObserver(null);
    }

    enum PUBNUB_STATE {
        BLOCKED, ENABLED, DISABLED
    }
    private String replaceSpecialCharactersInNetworkName(String value) {
        // Every character outside ASCII letters and digits becomes one dash; the length is
        // unchanged, e.g. "Café 5" becomes "Caf--5".
        return value.replaceAll("[^a-zA-Z0-9]", "-");
    }

}
