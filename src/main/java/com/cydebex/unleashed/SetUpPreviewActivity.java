/*
 * Shows a read-only preview of the WLAN and admin settings gathered earlier in setup. When Finish
 * is pressed, it sends a chain of requests to the Unleashed AP. checkForAvailability first
 * confirms the phone is on the configure-me network, then isUnleashedResolvable checks
 * reachability. The chain then runs an optional security email, question and answer step, WLAN
 * creation, an optional mesh request and the configuration request. It ends in
 * successConfigAction, which hands the same two parcelable models to ConfiguringUnleashedActivity.
 * Every failure alert offers a callback that re-runs a step, one that leaves for the dashboard,
 * and one that reveals error_view and relabels Finish to "Retry". The steps share the two request
 * models, meshOptionEnable and the isReponseArrived guard.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedConfigureResponse;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

/**
 * Implements View.OnClickListener so that the Finish and Previous buttons share one onClick
 * dispatch keyed on view id.
 */
public class SetUpPreviewActivity extends BaseActivity implements View.OnClickListener{
    private static final String LOG_TAG = "Create WLAN";
    /**
     * Intent extra key read in onCreate. When it is true, createWlanRequest goes through
     * createMeshRequest before configuring, and the flag is also passed to
     * RMFUnleashedConfigureRequest.
     */
    public static final String INTENT_MESH_PARAM = "mesh_param";

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper. It is the handler given to RMFWlanPlugin for the create, mesh
     * and configure requests.
     */
    private final Handler handler = new Handler();
    /**
     * The hide and visible text views come in pairs that hold the same password.
     * setPasswordToggleTextView switches which one of each pair is shown.
     */
    private TextView passwordVisibleTextTop;
    private TextView passwordHideTextTop;
    private TextView adminPasswordVisibleTextView;
    private TextView adminPasswordHideTextView;
    /**
     * WLAN definition taken from the "create" extra. Its name and passphrase drive the preview,
     * the analytics events and the create request, and it is forwarded unchanged to the next
     * activity.
     */
    private RMFUnleashedWlanCreateRequestCommand wlanCreateRequestObject;
    /**
     * Configuration model taken from the "configure" extra. It supplies the admin credentials
     * shown here and the body of the configure request, and it is forwarded to the next activity.
     */
    private RMFUnleashedConfigurationModel wlanConfigureRequestObject;
    /**
     * Defaults to false, so without the extra the mesh step is skipped and WLAN creation leads
     * straight to configuration.
     */
    private boolean meshOptionEnable = false;


    /**
     * Hidden at the start of every step and made visible only by the neutral callback of a failure
     * alert.
     */
    private LinearLayout error_view;
    /**
     * Label switches between "Finish" and "Retry", but a click always routes to
     * checkForAvailability. A retry therefore restarts the whole chain from the connectivity
     * check.
     */
    private TextView finishBtn;
    /**
     * Used only by setSecurityEmailQuesAns, which runs only when isEdited is set and
     * isVersionGreater() returns true.
     */
    private String email, question, answer;
    private boolean isVisible;

    /**
     * One-shot guard for the configure step. configureWlanRequest resets it to false. Whichever of
     * the timeout, the error callback or the success callback runs first sets it to true, so only
     * that one acts.
     */
    boolean isReponseArrived;

    /**
     * isEdited gates the security request in isUnleashedResolvable. isCustomQuestionCreated is
     * forwarded to that request.
     */
    private boolean isEdited, isCustomQuestionCreated,comingFromVoiceFlow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before loadUI, because loadUI resolves every view with
        // findViewById.
        setContentView(R.layout.activity_setup_preview);

        meshOptionEnable = getIntent().getBooleanExtra(INTENT_MESH_PARAM, false);
        // Either parcelable extra may be absent and come back null. loadUI checks both before
        // reading them.
        wlanCreateRequestObject =
            (RMFUnleashedWlanCreateRequestCommand) getIntent().getParcelableExtra("create");
        wlanConfigureRequestObject =
            (RMFUnleashedConfigurationModel) getIntent().getParcelableExtra("configure");
        comingFromVoiceFlow = getIntent().getBooleanExtra("comingFrom",false);
        isCustomQuestionCreated = getIntent().getBooleanExtra("isCustomQuestionCreated",false);
        email = getIntent().getStringExtra("email");
        question = getIntent().getStringExtra("question");
        answer = getIntent().getStringExtra("answer");
        isEdited = getIntent().getBooleanExtra("isEdited",false);
        // Called after all extras are read, because the preview content depends on
        // wlanCreateRequestObject and wlanConfigureRequestObject.
        loadUI();

    }

    private void loadUI() {

        ImageView wirelessImage = (ImageView) findViewById(R.id.wireless_image);
        TextView baseSettingsTextView = (TextView) findViewById(R.id.base_settings_text_view);
        TextView cafeName = (TextView) findViewById(R.id.cafe_name);

        TextView passwordLabelTop = (TextView) findViewById(R.id.password_label_top);
        passwordVisibleTextTop = (TextView) findViewById(R.id.password_visible_text_view);
        passwordHideTextTop = (TextView) findViewById(R.id.password_hide_text_view);
        error_view =(LinearLayout)findViewById(R.id.error_view);
        ImageView topPasswordIcon = (ImageView) findViewById(R.id.password_image_view);
        // The top toggle stays hidden unless the WLAN has a non-empty passphrase, which the branch
        // below shows it for.
        topPasswordIcon.setVisibility(View.GONE);
        // Wiring the toggle also hides the visible text view. The passphrase branch below then
        // sets the final visibility of each view.
        setPasswordToggleTextView(topPasswordIcon, passwordHideTextTop, passwordVisibleTextTop);

        TextView usernameText = (TextView) findViewById(R.id.username_text);
        adminPasswordVisibleTextView = (TextView) findViewById(R.id.admin_password_visible_text_view);
        adminPasswordHideTextView = (TextView) findViewById(R.id.admin_password_hide_text_view);

        TextView previous = (TextView) findViewById(R.id.previous);
        finishBtn = (TextView) findViewById(R.id.finish);

        // Both buttons use this activity as their listener, and onClick tells them apart by id.
        finishBtn.setOnClickListener(this);
        previous.setOnClickListener(this);

        ImageView adminPasswordIcon = (ImageView) findViewById(R.id.admin_password_image_view);
        // The admin pair starts with its visible view hidden, so the admin password is shown only
        // after the icon is tapped.
        setPasswordToggleTextView(adminPasswordIcon, adminPasswordHideTextView, adminPasswordVisibleTextView);

        // Getter chains on the two models are wrapped together. A NullPointerException is only
        // logged, and any views not yet filled keep their layout defaults.
        try {
            if (wlanCreateRequestObject != null) {
                cafeName.setText(wlanCreateRequestObject.getName());
                // A passphrase that is non-null with length above zero marks a protected network.
                // For example, "" or null takes the open-network branch, which hides the label,
                // both text views and the toggle.
                if (wlanCreateRequestObject.getWpaxpassphrase() != null &&
                        wlanCreateRequestObject.getWpaxpassphrase().length() > 0) {
                    wirelessImage.setImageResource(R.drawable.preview_screen_wifi_password);
                    baseSettingsTextView.setText(getResources().getString(R.string.wifi_password_protected));
                    passwordLabelTop.setVisibility(View.VISIBLE);
                    passwordHideTextTop.setVisibility(View.VISIBLE);
                    passwordVisibleTextTop.setVisibility(View.GONE);

                    // Both views receive the same passphrase. The toggle changes only which view
                    // is visible, never the text.
                    passwordHideTextTop.setText(wlanCreateRequestObject.getWpaxpassphrase());
                    passwordVisibleTextTop.setText(wlanCreateRequestObject.getWpaxpassphrase());
                    topPasswordIcon.setVisibility(View.VISIBLE);
                } else {
                    wirelessImage.setImageResource(R.drawable.wifi_orange);
                    baseSettingsTextView.setText(getResources().getString(R.string.wifi_not_password_protected));
                    passwordLabelTop.setVisibility(View.GONE);
                    passwordHideTextTop.setVisibility(View.GONE);
                    passwordVisibleTextTop.setVisibility(View.GONE);
                    topPasswordIcon.setVisibility(View.GONE);
                }
            }

            // The admin block is checked separately, so a model without admin data leaves the
            // username and admin password views unfilled without reaching the catch.
            if (wlanConfigureRequestObject != null && wlanConfigureRequestObject.getAdmin() != null) {

                usernameText.setText(wlanConfigureRequestObject.getAdmin().getUsername());
                adminPasswordHideTextView.setText(wlanConfigureRequestObject.getAdmin().getxPassowrd());
                adminPasswordVisibleTextView.setText(wlanConfigureRequestObject.getAdmin().getxPassowrd());
            }
        } catch (NullPointerException exception) {
            RMFLogger.getInstance().error(exception.getMessage());
        }
    }

    /**
     * Infers the current state from the toggle's background instead of a stored flag. If the
     * background matches hide_password, the plain view is showing, so it is hidden and the icon
     * becomes show_password. Any other background reveals the plain view and sets hide_password. A
     * null toggle leaves both views untouched. The toggle needs a background, because
     * getBackground() is dereferenced.
     */
    public void setPasswordToggleTextView(final ImageView passwordToggle, final TextView hideTextView,
                                          final TextView visibleTextView) {
        if (passwordToggle != null) {
            visibleTextView.setVisibility(View.GONE);
            passwordToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideTextView != null && visibleTextView != null) {
                        // Compares ConstantState rather than Drawable objects, because each
                        // getDrawable call returns a new instance, while drawables from the same
                        // resource share a ConstantState.
                        if (passwordToggle.getBackground().getConstantState().equals(ContextCompat.
                                getDrawable(SetUpPreviewActivity.this, R.drawable.hide_password).getConstantState())) {
                            visibleTextView.setVisibility(View.GONE);
                            hideTextView.setVisibility(View.VISIBLE);
                            passwordToggle.setBackgroundResource(R.drawable.show_password);
                        } else {
                            visibleTextView.setVisibility(View.VISIBLE);
                            hideTextView.setVisibility(View.GONE);
                            passwordToggle.setBackgroundResource(R.drawable.hide_password);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.finish:
                // The analytics event depends on the installation type, and other types send none.
                // The availability check runs in every case.
                if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                    sendAnalyticsEvent("Gateway Installation", "Finish", "Finish");
                } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    sendAnalyticsEvent("Typical Installation", "Finish", "Finish");
                }
                checkForAvailability();
                break;

            case R.id.previous:
                // Closes the preview and returns to the previous screen without sending any
                // request.
                finish();
                break;
        }
    }

    /**
     * This method is used for setting up the email question and answer
     *
     * @return void
     */

    private void setSecurityEmailQuesAns() {
        // The progress dialog is dismissed only on error. On success it stays up while
        // createWlanRequest shows its own message.
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                createWlanRequestFailedAlert(getResources().getString(R.string.unleashed_setup_failed)
                    + getResources().getString(R.string.wifi_create_wlan_error));
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> success = new
            RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
                @Override
                public void onResponse(RMFUnleashedSecurityPasswordResetModel
                                           response) {
                    // The security step succeeded, so the chain moves on to WLAN creation. The
                    // response body is not inspected.
                    createWlanRequest();
                }
            };
        RMFUnleashedPasswordRecoverRequest request =
            new RMFUnleashedPasswordRecoverRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        // The attribute selects the set-question-answer-email operation. The custom-question flag
        // and the three strings below form its payload.
        request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.SET_QUESTION_ANSWER_EMAIL);
        request.setCustomQuestionCreated(isCustomQuestionCreated);
        request.setEmail(email);
        request.setQuestion(question);
        request.setAnswer(answer);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(request, this);


    }

    /**
     * This method is used to add the log to be used for create wlan
     *
     * @return void
     */
    private void logCreateWlan() {
        // Reads getIdentity() from the configure model and the name from the create model. Both
        // models, and the identity, must be non-null when this runs.
        Log.d(LOG_TAG, "Installation : Create WLAN ---------------");
        // Any installation type other than GATEWAY is logged as "Typical Installation".
        UnleashedPreferenceManager.InstallType intallType = UnleashedPreferenceManager.getInstance().getUnleashedInstallationType();
        if (intallType == UnleashedPreferenceManager.InstallType.GATEWAY) {
            Log.d(LOG_TAG, "Gateway Installation");
        } else {
            Log.d(LOG_TAG, "Typical Installation");
        }
        Log.d(LOG_TAG, "Unleashed Network Name :" + wlanConfigureRequestObject.getIdentity().getName());
        Log.d(LOG_TAG, "WLAN Name :" + wlanCreateRequestObject.getName());
    }

    /**
     * This method is used to add the log to be used for configuring wlan
     *
     * @return void
     */
    private void logConfigureWlan() {
        // Dereferences getAdvRadio(), getMgmtip() and getDhcps(), and for gateway installs also
        // getInternalGateway(). All of these must be non-null when configuration starts.
        UnleashedPreferenceManager.InstallType intallType = UnleashedPreferenceManager.getInstance().getUnleashedInstallationType();
        Log.d(LOG_TAG, " Installation : Configuration ----------------");
        Log.d(LOG_TAG, " Country code :" + wlanConfigureRequestObject.getAdvRadio().getCountry());
        if (wlanConfigureRequestObject.getMgmtip().isBydhcp()) {
            Log.d(LOG_TAG, " Mgmt IP Mode : AUTOMATIC");
        } else {
            Log.d(LOG_TAG, " Mgmt IP Mode : STATIC");
        }

        Log.d(LOG_TAG, " Master IP :" + wlanConfigureRequestObject.getMgmtip().getIp());
        Log.d(LOG_TAG, " Netmask :" + wlanConfigureRequestObject.getMgmtip().getNetmask());
        Log.d(LOG_TAG, " Gateway :" + wlanConfigureRequestObject.getMgmtip().getGateway());
        Log.d(LOG_TAG, " DNS :" + wlanConfigureRequestObject.getMgmtip().getDns1());
        // Gateway installs always log the LAN/WAN port details and the DHCP range. Other types log
        // the range only when the client DHCP server is enabled.
        if (intallType == UnleashedPreferenceManager.InstallType.GATEWAY) {
            Log.d(LOG_TAG, " LAN Port IP :" + wlanConfigureRequestObject.getInternalGateway().getIp());
            Log.d(LOG_TAG, " LAN Port Netmask :" + wlanConfigureRequestObject.getInternalGateway().getNetmask());
            Log.d(LOG_TAG, " WAN Port :" + wlanConfigureRequestObject.getInternalGateway().getPort());
            Log.d(LOG_TAG, " DHCP Starting IP :" + wlanConfigureRequestObject.getDhcps().getIpstart());
            Log.d(LOG_TAG, " DHCP End IP :" + wlanConfigureRequestObject.getDhcps().getIpend());
        } else if (wlanConfigureRequestObject.getDhcps().isEnabled()) {
            Log.d(LOG_TAG, " Client DHCP Server : ENABLED");
            Log.d(LOG_TAG, " DHCP Starting IP :" + wlanConfigureRequestObject.getDhcps().getIpstart());
            Log.d(LOG_TAG, " DHCP End IP :" + wlanConfigureRequestObject.getDhcps().getIpend());
        } else {
            Log.d(LOG_TAG, " Client DHCP Server : DISABLED");
        }
    }

    /**
     * This method is used for sending the wlan create request
     *
     * @return void
     */
    private void createWlanRequest() {
        // Resets the retry UI, because this step can also be reached after a failure alert put
        // error_view on screen.
        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        showProgressDialog(getResources().getString(R.string.wifi_create_wlan_msg));
        // The "Private WiFi selected" event is sent only when the WLAN has a non-empty passphrase,
        // using the same test as loadUI.
        if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
            if (wlanCreateRequestObject.getWpaxpassphrase() != null &&
                    wlanCreateRequestObject.getWpaxpassphrase().length() > 0) {
                sendAnalyticsEvent("Gateway Installation", "Private WiFi selected", "Private WiFi selected");
            }
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
            if (wlanCreateRequestObject.getWpaxpassphrase() != null &&
                    wlanCreateRequestObject.getWpaxpassphrase().length() > 0) {
                sendAnalyticsEvent("Typical Installation", "Private WiFi selected", "Private WiFi selected");
            }
        }
        logCreateWlan();
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // A transport error is split into two cases. If the phone is no longer on the
                // configure-me SSID, the message names that network. Otherwise a generic
                // setup-failed message is shown.
                dismissProgressIndicator();
                String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
                if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(SetUpPreviewActivity.this,
                        wlan)) {
                    createWlanRequestFailedAlert(getResources().getString(R.string.wifi_connection_error_1)
                            + wlan
                            + getResources().getString(R.string.wifi_connection_error_2));

                } else {
                    createWlanRequestFailedAlert(getResources().getString(R.string.unleashed_setup_failed)
                            + getResources().getString(R.string.wifi_create_wlan_error));
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new
                RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {
                    @Override
                    public void onResponse(RMFUnleashedCreateWlanResponse response) {
                        // CREATED continues the chain immediately, to mesh when enabled and
                        // otherwise to configuration. Any status other than the three handled here
                        // matches no branch, so no further step runs from this callback.
                        if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
                            if (meshOptionEnable) {
                                createMeshRequest();
                            } else {
                                configureWlanRequest();
                            }
                        } else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
                            dismissProgressIndicator();
                            showMessageAlert(SetUpPreviewActivity.this, null, getString(R.string.wlan_already_exists),
                                    getAlertDialogNeutralCallBack(new ButtonCallback() {
                                        @Override
                                        public void keyCall() {
                                            if (meshOptionEnable) {
                                                createMeshRequest();
                                            } else {
                                                configureWlanRequest();
                                            }
                                        }
                                    }), new String[]{getString(R.string.ok_button_label)});

                        } else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
                            dismissProgressIndicator();
                            // A non-empty lmsg from the AP is preferred. Otherwise the two
                            // resource strings are joined into the setup-failed message.
                            if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                                createWlanRequestFailedAlert(response.getLmsg());
                            } else {
                                createWlanRequestFailedAlert(getResources().getString(R.string.unleashed_setup_failed)
                                        + getResources().getString(R.string.wifi_create_wlan_error));
                            }
                        }
                    }
                };
        RMFUnleashedWlanCreateRequest request = new RMFUnleashedWlanCreateRequest(this, error, success,
                wlanCreateRequestObject, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        // Sent through the plugin bound to this activity's main-thread handler.
        RMFWlanPlugin.getInstance(handler).unleashedRequestCommandFirst(request, this);
    }

    private void createWlanRequestFailedAlert(String message) {
        // A null message falls back to the create-WLAN error string. The positive callback
        // restarts at checkForAvailability, so a retry rechecks connectivity and may repeat the
        // security step before WLAN creation. The negative callback leaves for the dashboard, and
        // the neutral one reveals error_view and relabels Finish to "Retry".
        showMessageAlert(this, null, message == null ?
                getResources().getString(R.string.wifi_create_wlan_error) : message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        checkForAvailability();

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        moveToDashboard();
                    }
                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                       error_view.setVisibility(View.VISIBLE);

                        finishBtn.setText("Retry");

                    }
                }, new String[]{getString(R.string.retry_label), getString(R.string.exit_setup),getString(R.string.cancel_text)});
    }

    private void createMeshRequest() {
        // Runs only after a CREATED or acknowledged DUPLICATE result when meshOptionEnable is
        // true.
        Log.d(LOG_TAG, " Mesh Request started ...");
        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        showProgressDialog(getResources().getString(R.string.wifi_enable_mesh_wlan_msg));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Errors are passed to meshErrorHandling together with the configure-me SSID, so
                // the message can tell a lost Wi-Fi connection apart from an AP-side failure.
                meshErrorHandling(UnleashedPreferenceManager.getInstance().getConfigureMeNetwork(), error);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new
                RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any non-null response string counts as success and moves on to
                        // configuration. A null response dismisses progress and shows the mesh
                        // failure alert.
                        if (response != null) {
                            configureWlanRequest();
                        } else {
                            dismissProgressIndicator();
                            meshFailedAlert(getResources().getString(R.string.unleashed_setup_failed)
                                    + getResources().getString(R.string.enabling_mesh_wlan_error));
                        }
                    }
                };
        RMFUnleashedMeshRequest request = new RMFUnleashedMeshRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedRequestMesh(request, this);
    }

    /**
     * Uses the same SSID test as the create step's error path, but routes the result to
     * meshFailedAlert.
     */
    private void meshErrorHandling(String wlan, RMFError error) {
        dismissProgressIndicator();
        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(SetUpPreviewActivity.this,
                wlan)) {
            meshFailedAlert(getResources().getString(R.string.wifi_connection_error_1) + wlan +
                    getResources().getString(R.string.wifi_connection_error_2));
        } else {
            dismissProgressIndicator();
            meshFailedAlert(getResources().getString(R.string.unleashed_setup_failed) +
                    getResources().getString(R.string.enabling_mesh_wlan_error));
        }
    }

    private void meshFailedAlert(String message) {
        // A null message falls back to the enabling-mesh error string. The positive callback
        // continues with configureWlanRequest rather than sending the mesh request again. The
        // other two callbacks behave as in the create alert.
        showMessageAlert(this, null, message == null ?
                getResources().getString(R.string.enabling_mesh_wlan_error) : message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        configureWlanRequest();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        moveToDashboard();
                    }
                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        error_view.setVisibility(View.VISIBLE);
                        finishBtn.setText("Retry");
                    }
                }, new String[]{getString(R.string.retry_label), getString(R.string.exit_setup),getString(R.string.cancel_text)});
    }

    private void configureWlanRequest() {

        // Reset on every call, so a retry from configFailedAlert is not blocked by a flag set on
        // an earlier attempt.
        isReponseArrived = false;

        // If no response arrives within 10 seconds, the configuration is treated as applied.
        final Handler Dnstimeout = new Handler();
        // Timer paired with the configure request. After 10000 ms, if no callback has set the flag
        // and the activity is still alive, the flow advances as on success. For example, a success
        // callback arriving at 12 s finds the flag already true and does nothing.
        Dnstimeout.postDelayed(new Runnable() {
            public void run() {
                Log.e("Dnstimeout", "Dnstimeout");


                if (!isReponseArrived ) {
                    // Skips navigation once the activity is finishing or destroyed, so no new
                    // activity is started from a dead one.
                    if (!isDestroyed() && !isFinishing()) {

                        isReponseArrived = true;
                        successConfigAction();

                    }
                }
            }
        }, 10000);


        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        showProgressDialog(getResources().getString(R.string.wifi_apply_config_wlan_msg));

        logConfigureWlan();

        // The error callback cancels the timer and, like the timeout, advances to
        // successConfigAction when it is the first to arrive. A configure error therefore never
        // shows configFailedAlert.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                Log.e("Configure Error","Configure Error");
                // Clears everything posted on this local handler, which here is only the timeout
                // Runnable.
                Dnstimeout.removeCallbacksAndMessages(null);
                if (!isReponseArrived ) {
                    if (!isDestroyed() && !isFinishing()) {

                        isReponseArrived = true;
                        successConfigAction();
                    }
                    }
                }

            };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse> success = new
                RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse>() {
                    @Override
                    public void onResponse(RMFUnleashedConfigureResponse response) {
                        Log.e("Configure success","Configure success");
                        Dnstimeout.removeCallbacksAndMessages(null);
                        if (!isReponseArrived ) {
                            if (!isDestroyed() && !isFinishing()) {

                                isReponseArrived = true;
                                Dnstimeout.removeCallbacksAndMessages(null);
                                // Only CONFIGURED advances the flow. Any other status dismisses
                                // progress and shows configFailedAlert, preferring a non-empty
                                // lmsg.
                                if (response.getStatus() == RMFConstants.UNLEASHED_WLAN_CONFIGURE.CONFIGURED) {
                                    successConfigAction();
                                } else {
                                    dismissProgressIndicator();
                                    if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                                        configFailedAlert(response.getLmsg());
                                    } else {
                                        configFailedAlert(getResources().getString(R.string.unleashed_setup_failed)
                                                + getResources().getString(R.string.wifi_configuration_error));
                                    }
                                }
                            }
                        }

                    }
                };
            // Besides the model and base URL, the request carries the installation type's value
            // and the mesh flag.
            RMFUnleashedConfigureRequest request = new RMFUnleashedConfigureRequest(this, error, success,
                    wlanConfigureRequestObject, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                    UnleashedPreferenceManager.getInstance().getUnleashedInstallationType().getValue(),
                    meshOptionEnable);
            RMFWlanPlugin.getInstance(handler).unleashedRequestCommandSecond(request, this);
        }

    private void configFailedAlert(String message) {
        // A null message falls back to the configuration error string. The positive callback
        // re-sends only the configure request, which starts a fresh 10 s timeout. The negative
        // callback exits to the dashboard, and the neutral one reveals the retry UI.
        showMessageAlert(this, null, message == null ?
                getResources().getString(R.string.wifi_configuration_error) : message,
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        configureWlanRequest();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        moveToDashboard();

                    }
                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        error_view.setVisibility(View.VISIBLE);
                        finishBtn.setText("Retry");
                    }
                }, new String[]{getString(R.string.retry_label), getString(R.string.exit_setup),getString(R.string.cancel_text)});
    }

    /**
     * Navigates to configuring unleashed activity.
     */
    private void successConfigAction() {
        // Forwards both models under the same "create" and "configure" keys this activity read
        // them from. finish() removes the preview from the back stack.
        dismissProgressIndicator();
        Intent intent = new Intent(this, ConfiguringUnleashedActivity.class);
        intent.putExtra("create", wlanCreateRequestObject);
        intent.putExtra("configure", wlanConfigureRequestObject);
        startActivity(intent);
        finish();
    }
    /**
     * Entry point for Finish, for every Finish-labelled retry and for the retry callbacks of the
     * create and unreachable alerts. It resets the retry UI and shows progress before checking
     * that the phone is still on the configure-me SSID.
     */
    protected void checkForAvailability () {
        showProgressDialog(getResources().getString(R.string.wifi_please_wait));
        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan)) {
            // The phone is not on the expected network, so progress is dismissed and an alert
            // names that network. Its positive callback re-runs this check, and its other
            // callbacks match the step failure alerts.
            dismissProgressIndicator();
            showMessageAlert(this, null, getResources().getString(R.string.wifi_connection_error_1)
                            + wlan
                            + getResources().getString(R.string.wifi_connection_error_2),
                    new BaseActivity.AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            checkForAvailability();

                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            moveToDashboard();
                        }
                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                            error_view.setVisibility(View.VISIBLE);

                            finishBtn.setText("Retry");

                        }
                    }, new String[]{getString(R.string.retry_label), getString(R.string.exit_setup),getString(R.string.cancel_text)});

        } else {
            // Connected to the right network, so reachability is checked next. The progress dialog
            // stays up.
            isUnleashedResolvable();
        }
    }
    /**
     * When the AP resolves, the security step runs first only if isVersionGreater() is true and
     * isEdited is set. Otherwise WLAN creation starts directly. When the AP does not resolve, the
     * not-reachable alert offers only two labels. Its positive callback re-runs
     * checkForAvailability, and its other callbacks are empty, which leaves the user on the
     * preview.
     */
    protected void isUnleashedResolvable() {
        isUnleashedResolved(new OnResolvecallback() {

            @Override
            public void onCallback(boolean isResolvable) {
                if (isResolvable) {
                    if (isVersionGreater()&& isEdited) {
                        setSecurityEmailQuesAns();
                    } else {
                        createWlanRequest();
                    }
                } else {
                    dismissProgressIndicator();
                    String message = getString(R.string.unleashed_not_reachable);
                    showMessageAlert(SetUpPreviewActivity.this, null, message, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            checkForAvailability();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }

                    }, new String[]{getString(R.string.retry_label),

                            getString(R.string.cancel_text)});

                }

            }


        });
}
}
