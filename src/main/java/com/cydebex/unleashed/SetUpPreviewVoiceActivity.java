/*
 * Shows a summary of the Wi-Fi network and admin account read from the "create" and "configure"
 * intent extras and, on Finish, runs a chain of requests against an Unleashed access point. Each
 * step starts the next from its success callback: reachability check, system info with an AP
 * wizard fallback, a 200.5 version gate, default settings fetch, WLAN create, then configure,
 * after which ConfiguringUnleashedActivity takes over. The two extras are shared mutable state;
 * the defaults step writes management IP and DHCP values into the configure object before it is
 * sent. Without a connection to the setup network, a settings panel replaces the preview and a
 * Wi-Fi scan starts.
 */
package com.cydebex.unleashed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedConfigureResponse;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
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
import com.cydebex.rmf.voiceRecognition.RMFTTS;
import com.cydebex.unleashed.utils.ConnectionManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the Finish and Previous buttons wired in loadUI.
 */
public class SetUpPreviewVoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds the
     * activity; every RMFWlanPlugin.getInstance call in this class receives this same handler.
     */
    private final Handler handler = new Handler();
    /**
     * WLAN to create, from the "create" extra; its name and passphrase fill the preview, it is
     * sent unchanged by the create request and it is forwarded to ConfiguringUnleashedActivity.
     */
    private RMFUnleashedWlanCreateRequestCommand wlanCreateRequestObject;
    /**
     * System settings from the "configure" extra; shown for the admin account, logged, partly
     * overwritten by the AP defaults in getDefaultConfiguration, then sent by the configure
     * request.
     */
    private RMFUnleashedConfigurationModel wlanConfigureRequestObject;
    /**
     * Its label switches between "Finish" and "Retry"; either way a tap goes through the same
     * R.id.finish branch of onClick.
     */
    private TextView finishBtn;
    private TextView adminPasswordVisibleTextView, adminPasswordHideTextView;
    private TextView passwordVisibleTextTop, passwordHideTextTop;
    private static final String LOG_TAG = "Create WLAN";

    /**
     * Passed to the configure request as the mesh flag; nothing in this class changes it from
     * false.
     */
    private boolean meshOptionEnable = false;
    /**
     * Lets only the first of the configure timeout, error or success callbacks act. Each
     * configure request resets it.
     */
    boolean isReponseArrived;

    /**
     * Made visible when a failure dialog is cancelled, and hidden again whenever an availability
     * check, create or configure starts.
     */
    private LinearLayout error_view;
    private String UPGRADE_APP = "Upgrade App";
    private String LATER = "Later";
    /**
     * Stays null until the RMFTTS callback delivers an engine, so every use is null-checked.
     */
    private TextToSpeech tts;

    /**
     * Rebuilt on each scan-results broadcast with only the access points whose SSID marks them as
     * setup networks.
     */
    ArrayList<ScanResult> mWifiList = new ArrayList<>();
    ListView lvWifi;
    /**
     * Panel shown instead of the preview when Finish is pressed without a connection to the setup
     * network; back returns from it to the preview.
     */
    private RelativeLayout setting_view;
    private TextView connected_to_configureme;
    private TextView dont_see_congfigure_wifi;
    private RelativeLayout setup_preview_view;
    WifiManager mWifiManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setup_preview);

        // The engine may arrive after onCreate returns; QUEUE_FLUSH drops any speech still queued
        // so the intro starts at once.
        RMFTTS.getInstance().getTTSInstance(getApplicationContext(), new RMFTTS.returnTTS() {
            @Override
            public void onResult(TextToSpeech result) {
                tts = result;
                if (tts != null) {
                    String text = "Lets review what we have so far. Click finish if all looks good.";
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        // loadUI must run before the visibility calls and listeners below, since it assigns the
        // views they use.
        loadUI();
        // The screen always opens on the preview, with the settings panel hidden.
        setting_view.setVisibility(View.GONE);
        setup_preview_view.setVisibility(View.VISIBLE);

        dont_see_congfigure_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetUpPreviewVoiceActivity.this, Help.class));
            }
        });

        // Repeats the Finish check from the settings panel: if the phone now reports the setup
        // network, the full request chain starts; otherwise the user may open the system Wi-Fi
        // picker.
        connected_to_configureme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(SetUpPreviewVoiceActivity.this);
                if (isConnected) {
                    startWlanConfigProcess();
                } else {
                    showMessageAlert(SetUpPreviewVoiceActivity.this, null, getString(R.string.setting_alert_message), new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int which) {
                            sendAnalyticsEvent("WiFi Selection", "Opening system settings view", "Opening system settings view");
                            // ACTION_PICK_WIFI_NETWORK opens the platform's network picker;
                            // FLAG_ACTIVITY_NEW_TASK runs it as its own task.
                            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        // Choosing No takes no action here.
                        @Override
                        public void negativeCallback(DialogInterface dialog, int which) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int which) {
                        }
                    }, getString(R.string.yes_label), getString(R.string.no_label));
                }
            }
        });


    }

    /**
     * Binds the views and fills the preview from the two intent extras. A NullPointerException
     * while filling is caught and logged, leaving the remaining views as the layout set them.
     */
    private void loadUI() {
        setting_view = (RelativeLayout) findViewById(R.id.setting_view);
        setup_preview_view = (RelativeLayout) findViewById(R.id.setup_preview_view);
        dont_see_congfigure_wifi = (TextView) findViewById(R.id.dont_see_congfigure_wifi);
        connected_to_configureme = (TextView) findViewById(R.id.connected_to_configureme);
        ImageView wirelessImage = (ImageView) findViewById(R.id.wireless_image);
        TextView baseSettingsTextView = (TextView) findViewById(R.id.base_settings_text_view);
        TextView cafeName = (TextView) findViewById(R.id.cafe_name);
        TextView passwordLabelTop = (TextView) findViewById(R.id.password_label_top);
        passwordVisibleTextTop = (TextView) findViewById(R.id.password_visible_text_view);
        passwordHideTextTop = (TextView) findViewById(R.id.password_hide_text_view);

        error_view = (LinearLayout) findViewById(R.id.error_view);

        // Either extra may be absent, in which case its section keeps the layout defaults; later
        // steps such as the log methods dereference both.
        wlanCreateRequestObject = getIntent().getParcelableExtra("create");
        wlanConfigureRequestObject = getIntent().getParcelableExtra("configure");
        final ImageView topPasswordIcon = (ImageView) findViewById(R.id.password_image_view);
        // The reveal icons and the hidden-text views stay gone, so both passwords are always shown
        // in plain text.
        topPasswordIcon.setVisibility(View.GONE);
        passwordHideTextTop.setVisibility(View.GONE);
        passwordVisibleTextTop.setVisibility(View.VISIBLE);

        TextView view = (TextView) findViewById(R.id.wifi_web_visit);


        TextView usernameText = (TextView) findViewById(R.id.username_text);
        adminPasswordVisibleTextView = (TextView) findViewById(R.id.admin_password_visible_text_view);
        adminPasswordHideTextView = (TextView) findViewById(R.id.admin_password_hide_text_view);

        TextView previous = (TextView) findViewById(R.id.previous);
        finishBtn = (TextView) findViewById(R.id.finish);
        finishBtn.setOnClickListener(this);
        previous.setOnClickListener(this);

        ImageView adminPasswordIcon = (ImageView) findViewById(R.id.admin_password_image_view);
        adminPasswordVisibleTextView.setVisibility(View.VISIBLE);
        adminPasswordHideTextView.setVisibility(View.GONE);
        adminPasswordIcon.setVisibility(View.GONE);

        try {
            if (wlanCreateRequestObject != null) {
                cafeName.setText(wlanCreateRequestObject.getName());
                // A non-null passphrase of at least one character marks the WLAN as protected;
                // null or an empty passphrase shows the open-network image and text and hides the
                // password label.
                if (wlanCreateRequestObject.getWpaxpassphrase() != null && wlanCreateRequestObject.getWpaxpassphrase().length() > 0) {
                    wirelessImage.setImageResource(R.drawable.preview_screen_wifi_password);
                    baseSettingsTextView.setText(getResources().getString(R.string.wifi_password_protected));
                    passwordLabelTop.setVisibility(View.VISIBLE);
                    passwordHideTextTop.setVisibility(View.GONE);
                    passwordVisibleTextTop.setVisibility(View.VISIBLE);
                    // The same passphrase goes into both text views so either one can be shown
                    // without reading the extra again.
                    passwordHideTextTop.setText(wlanCreateRequestObject.getWpaxpassphrase());
                    passwordVisibleTextTop.setText(wlanCreateRequestObject.getWpaxpassphrase());
                    topPasswordIcon.setVisibility(View.GONE);
                } else {
                    wirelessImage.setImageResource(R.drawable.wifi_orange);
                    baseSettingsTextView.setText(getResources().getString(R.string.wifi_not_password_protected));
                    passwordLabelTop.setVisibility(View.GONE);
                    passwordHideTextTop.setVisibility(View.GONE);
                    passwordVisibleTextTop.setVisibility(View.VISIBLE);
                    topPasswordIcon.setVisibility(View.GONE);
                }
            }
            // The admin section is filled only when the configure object carries an admin entry.
            if (wlanConfigureRequestObject != null && wlanConfigureRequestObject.getAdmin() != null) {
                usernameText.setText(wlanConfigureRequestObject.getAdmin().getUsername());
                adminPasswordHideTextView.setText(wlanConfigureRequestObject.getAdmin().getxPassowrd());
                adminPasswordVisibleTextView.setText(wlanConfigureRequestObject.getAdmin().getxPassowrd());
                adminPasswordVisibleTextView.setVisibility(View.VISIBLE);
                adminPasswordHideTextView.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            RMFLogger.getInstance().error(ex.getMessage());
        }
    }

    /**
     * Turns Wi-Fi on and asks ConnectionManager to join the given SSID with the given passphrase.
     */
    private void connectToNetwork(String networkSSID, String networkPass) {
        ConnectionManager manager = new ConnectionManager(SetUpPreviewVoiceActivity.this);
        manager.enableWifi();
        manager.requestWIFIConnection(networkSSID, networkPass);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                // Finish, and the same button when relabelled "Retry", start the chain only when
                // the phone is on the setup network.
                boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(SetUpPreviewVoiceActivity.this);
                if (isConnected) {
                    startWlanConfigProcess();
                } else {

                    // Otherwise the preview is swapped for the settings panel, the prompt is
                    // spoken and a scan for setup networks begins.
                    setting_view.setVisibility(View.VISIBLE);
                    setup_preview_view.setVisibility(View.GONE);

                    String text = "Connect to Configure-Me Wifi to proceed further ";
                    if (tts != null) {
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    doScanWifiNetworks();
                }

                break;
            case R.id.previous:
                // Speech is stopped before leaving so the narration does not continue over the
                // previous screen.
                if (tts != null) {
                    tts.stop();
                }
                finish();
                break;
        }
    }

    /**
     * Logs both request objects before any network call, so both extras must be non-null by now.
     * checkForAvailability then starts the request chain; every later step follows from callbacks.
     */
    private void startWlanConfigProcess() {
        sendAnalyticsEvent("Typical Installation", "Finish", "Finish");
        logConfigureWlan();
        logCreateWlan();
        checkForAvailability();
    }


    /**
     * Writes the install type, Unleashed network name and WLAN name to the debug log; it reads the
     * identity of the configure object and the name of the create object.
     */
    private void logCreateWlan() {
        Log.d(LOG_TAG, "Installation : Create WLAN ---------------");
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
     * Debug-logs the settings about to be sent. A gateway install logs the LAN port, WAN port and
     * DHCP range unconditionally; other types log the DHCP range only when the DHCP server is
     * enabled.
     */
    private void logConfigureWlan() {
        UnleashedPreferenceManager.InstallType intallType = UnleashedPreferenceManager.getInstance().getUnleashedInstallationType();
        Log.d(LOG_TAG, " Installation : Configuration ----------------");
        Log.d(LOG_TAG, " Country code :" + wlanConfigureRequestObject.getAdvRadio().getCountry());
        // isBydhcp true means the management address comes from DHCP, logged as AUTOMATIC.
        if (wlanConfigureRequestObject.getMgmtip().isBydhcp()) {
            Log.d(LOG_TAG, " Mgmt IP Mode : AUTOMATIC");
        } else {
            Log.d(LOG_TAG, " Mgmt IP Mode : STATIC");
        }
        Log.d(LOG_TAG, " Master IP :" + wlanConfigureRequestObject.getMgmtip().getIp());
        Log.d(LOG_TAG, " Netmask :" + wlanConfigureRequestObject.getMgmtip().getNetmask());
        Log.d(LOG_TAG, " Gateway :" + wlanConfigureRequestObject.getMgmtip().getGateway());
        Log.d(LOG_TAG, " DNS :" + wlanConfigureRequestObject.getMgmtip().getDns1());
        if (intallType == UnleashedPreferenceManager.InstallType.GATEWAY) {
            Log.d(LOG_TAG, " LAN Port IP :" + wlanConfigureRequestObject.getInternalGateway().getIp());
            Log.d(LOG_TAG, " LAN Port Netmask :" + wlanConfigureRequestObject.getInternalGateway().getNetmask());
            Log.d(LOG_TAG, " WAN Port :" + wlanConfigureRequestObject.getInternalGateway().getPort());
            Log.d(LOG_TAG, " DHCP Starting IP :" + wlanConfigureRequestObject.getDhcps().getIpstart());
            Log.d(LOG_TAG, " DHCP End IP :" + wlanConfigureRequestObject.getDhcps().getIpend());
        } else {
            if (wlanConfigureRequestObject.getDhcps().isEnabled()) {
                Log.d(LOG_TAG, " Client DHCP Server : ENABLED");
                Log.d(LOG_TAG, " DHCP Starting IP :" + wlanConfigureRequestObject.getDhcps().getIpstart());
                Log.d(LOG_TAG, " DHCP End IP :" + wlanConfigureRequestObject.getDhcps().getIpend());
            } else {
                Log.d(LOG_TAG, " Client DHCP Server : DISABLED");
            }
        }
    }


    /**
     * Reached from getDefaultConfiguration after the defaults are merged. Clears any earlier error
     * state, shows its own progress dialog and sends the create object to the AP base URL held in
     * preferences.
     */
    private void createWlanRequest() {
        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        showProgressDialog(getResources().getString(R.string.wifi_create_wlan_msg));
        logCreateWlan();
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // A transport error gives the combined failure text, whose dialog offers Retry,
                // Exit setup or Cancel.
                dismissProgressIndicator();
                createWlanRequestFailedAlert((getResources().getString(R.string.unleashed_setup_failed)) + (getResources().getString(R.string.wifi_create_wlan_error)));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateWlanResponse response) {
                // Only CREATED moves on to configuring; configureWlanRequest shows its own
                // progress message without this one being dismissed first.
                if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
                    configureWlanRequest();
                } else {
                    // DUPLICATE means a WLAN with this name already exists; the OK callback does
                    // nothing, leaving the user on the preview.
                    if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
                        dismissProgressIndicator();
                        showMessageAlert(SetUpPreviewVoiceActivity.this, null, getString(R.string.wlan_already_exists), getAlertDialogNeutralCallBack(new ButtonCallback() {
                            @Override
                            public void keyCall() {
                            }
                        }), getString(R.string.ok_button_label));
                    } else {
                        if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
                            dismissProgressIndicator();
                            // The AP's own message is preferred when it is non-empty; otherwise
                            // the generic combined text is shown.
                            if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                                createWlanRequestFailedAlert(response.getLmsg());
                            } else {
                                createWlanRequestFailedAlert((getResources().getString(R.string.unleashed_setup_failed)) + (getResources().getString(R.string.wifi_create_wlan_error)));
                            }
                        }
                    }
                }
            }
        };

        final RMFUnleashedWlanCreateRequest request = new RMFUnleashedWlanCreateRequest(this, error, success, wlanCreateRequestObject, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        // The create request goes through unleashedRequestCommandFirst, while the configure
        // request later uses unleashedRequestCommandSecond.
        RMFWlanPlugin.getInstance(handler).unleashedRequestCommandFirst(request, this);

    }

    /**
     * Retry restarts from checkForAvailability, so the reachability check, version gate and
     * defaults fetch all run again, not just the create. Exit setup goes to the dashboard. Cancel
     * keeps the user on the preview with the error view shown and Finish relabelled "Retry". A
     * null message falls back to the create error string.
     */
    private void createWlanRequestFailedAlert(String message) {
        showMessageAlert(this, null, message == null ? getResources().getString(R.string.wifi_create_wlan_error) : message, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int which) {
                        checkForAvailability();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int which) {
                        moveToDashboard();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int which) {
                        error_view.setVisibility(View.VISIBLE);
                        finishBtn.setText("Retry");
                    }
                }, getString(R.string.retry_label), getString(R.string.exit_setup),
                getString(R.string.cancel_text));
    }

    /**
     * Final request of the chain. Each call resets isReponseArrived and arms its own timer on a
     * new handler, so a retry gets a full 10 seconds.
     */
    private void configureWlanRequest() {

        isReponseArrived = false;
        // Treat the configuration as applied if no response arrives within 10 seconds
        final Handler Dnstimeout = new Handler();
        Dnstimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Dnstimeout", "Dnstimeout");
                // When the timer fires first, the flag is set before moving on so a late success
                // or error is ignored. The isDestroyed and isFinishing checks keep a closed
                // activity from launching the next screen.
                if (isReponseArrived == false) {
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


        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Cancels the pending timer. An error response is handled like a success and moves
                // on to ConfiguringUnleashedActivity, unless the timer or another response already
                // acted.
                Dnstimeout.removeCallbacksAndMessages(null);
                if (isReponseArrived == false) {
                    if (!isDestroyed() && !isFinishing()) {
                        isReponseArrived = true;
                        successConfigAction();
                    }
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse>() {
            @Override
            public void onResponse(RMFUnleashedConfigureResponse response) {
                // Cancels the timer before checking the flag, so it cannot fire after this
                // callback acts.
                Dnstimeout.removeCallbacksAndMessages(null);
                if (isReponseArrived == false) {


                    if (!isDestroyed() && !isFinishing()) {
                        isReponseArrived = true;
                        Dnstimeout.removeCallbacksAndMessages(null);
                        // CONFIGURED moves on; any other status closes the dialog and offers a
                        // retry through configFailedAlert, preferring the AP's own message when
                        // non-empty.
                        if (response.getStatus() == RMFConstants.UNLEASHED_WLAN_CONFIGURE.CONFIGURED) {
                            successConfigAction();
                        } else {
                            dismissProgressIndicator();
                            if (response.getLmsg() != null && response.getLmsg().length() > 0) {
                                configFailedAlert(response.getLmsg());
                            } else {
                                configFailedAlert((getResources().getString(R.string.unleashed_setup_failed)) + (getResources().getString(R.string.wifi_configuration_error)));
                            }
                        }
                    }
                }

            }
        };


        // The installation type's value and the mesh flag travel with the configure object to the
        // same AP base URL used for the create request.
        RMFUnleashedConfigureRequest request = new RMFUnleashedConfigureRequest(this, error, success, wlanConfigureRequestObject, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), UnleashedPreferenceManager.getInstance().getUnleashedInstallationType().getValue(), meshOptionEnable);
        RMFWlanPlugin.getInstance(handler).unleashedRequestCommandSecond(request, this);

    }

    /**
     * Same three choices as the create failure, but Retry re-sends only the configure request,
     * which is reached only after a CREATED response. A null message falls back to the
     * configuration error string.
     */
    private void configFailedAlert(String message) {
        showMessageAlert(this, null, message == null ? getResources().getString(R.string.wifi_configuration_error) : message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int which) {
                configureWlanRequest();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int which) {
                moveToDashboard();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int which) {
                error_view.setVisibility(View.VISIBLE);
                finishBtn.setText("Retry");
            }
        }, getString(R.string.retry_label), getString(R.string.exit_setup),
                getString(R.string.cancel_text));
    }

    /**
     * Closes the dialog and launches ConfiguringUnleashedActivity for a result with both request
     * objects, including the merged defaults, and comingFrom set to true; the result is handled in
     * onActivityResult.
     */
    private void successConfigAction() {
        dismissProgressIndicator();

        Intent intent = new Intent(this, ConfiguringUnleashedActivity.class);
        intent.putExtra("create", wlanCreateRequestObject);
        intent.putExtra("configure", wlanConfigureRequestObject);
        intent.putExtra("comingFrom", true);
        startActivityForResult(intent, 0);
    }


    /**
     * Entry to the request chain, also used by the retry buttons. Resets the error view and button
     * label before checking whether the Unleashed address resolves.
     */
    protected void checkForAvailability() {
        showProgressDialog(getResources().getString(R.string.wifi_please_wait));
        error_view.setVisibility(View.GONE);
        finishBtn.setText("Finish");
        isUnleashedResolvable();
    }

    /**
     * A resolvable address continues to systemInfoCommand with the dialog still up; otherwise the
     * dialog closes and Retry runs checkForAvailability again, while Cancel does nothing.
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
                    showMessageAlert(SetUpPreviewVoiceActivity.this, null, message, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int which) {
                            checkForAvailability();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int which) {
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int which) {
                        }
                    }, getString(R.string.retry_label), getString(R.string.cancel_text));
                }
            }
        });
    }

    /**
     * Fetches the AP's defaults before the WLAN is created. A failure hides the progress dialog
     * and offers to retry the whole chain.
     */
    protected void getDefaultConfiguration() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Failure goes through the create failure dialog, so its Retry restarts from
                // checkForAvailability.
                dismissProgressIndicator();
                createWlanRequestFailedAlert("Error while setting up Unleashed.");
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedConfigurationModel unleashedConfigurationModel) {
                // Only the management IP, netmask, gateway and first DNS are copied into the
                // existing mgmtip object, leaving its DHCP mode flag untouched; the DHCP server
                // block is replaced whole. createWlanRequest then shows a new progress dialog.
                dismissProgressIndicator();
                wlanConfigureRequestObject.getMgmtip().setIp(unleashedConfigurationModel.getMgmtip().getIp());
                wlanConfigureRequestObject.getMgmtip().setNetmask(unleashedConfigurationModel.getMgmtip().getNetmask());
                wlanConfigureRequestObject.getMgmtip().setGateway(unleashedConfigurationModel.getMgmtip().getGateway());
                wlanConfigureRequestObject.getMgmtip().setDns1(unleashedConfigurationModel.getMgmtip().getDns1());
                wlanConfigureRequestObject.setDhcps(unleashedConfigurationModel.getDhcps());
                createWlanRequest();
            }
        };

        RMFUnleashedDefaultConfiguration request = new RMFUnleashedDefaultConfiguration(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedDefaultConfiguration(request, this);
    }

    /**
     * Back from the settings panel returns to the preview. From the preview, back leaves only when
     * no progress dialog is showing, so it is ignored while that dialog is up. Speech is stopped
     * in both cases.
     */
    @Override
    public void onBackPressed() {
        if (setting_view.getVisibility() == View.VISIBLE) {
            if (tts != null && tts.isSpeaking()) {
                tts.stop();
            }
            setting_view.setVisibility(View.GONE);
            setup_preview_view.setVisibility(View.VISIBLE);
        } else if (!isProgressDialogShowing()) {
            if (tts != null && tts.isSpeaking()) {
                tts.stop();
            }
            super.onBackPressed();
        }
    }

    /**
     * Whatever the request or result code, this screen hands its own launch intent back with -1,
     * which is Activity.RESULT_OK, and closes, so the caller receives RESULT_OK once
     * ConfiguringUnleashedActivity returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = getIntent();
        setResult(-1, intent);
        finish();
    }

    /**
     * Fallback used when the system info request fails. An error here still runs the version gate,
     * which then reads whatever version preferences already hold; a null or blank value ends in
     * the generic setup error.
     */
    private void systemInfoFromAPWizardRequest() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                startAddingProcess();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoAPWizardModel response) {
                // A null response closes the dialog and shows the generic setup error.
                if (response != null) {
                    // The model and version are stored only when both are present. If either is
                    // null, the progress dialog is closed and an error is shown.
                    if (response.getApModel() != null && response.getCurrentSoftwareVersion() != null) {

                        UnleashedPreferenceManager.getInstance().setAPModelNumber(response.getApModel());
                        UnleashedPreferenceManager.getInstance().setAPVersionNumber(response.getCurrentSoftwareVersion());
                        startAddingProcess();
                    } else {
                        dismissProgressIndicator();
                        showMessageAlert(SetUpPreviewVoiceActivity.this, null, "Error while setting up Unleashed.", getString(R.string.ok_button_label));
                    }
                } else {
                    dismissProgressIndicator();
                    showMessageAlert(SetUpPreviewVoiceActivity.this, null, "Error while setting up Unleashed.", getString(R.string.ok_button_label));
                }
            }

        };
        RMFUnleashedSystemInfoAPWizard request = new RMFUnleashedSystemInfoAPWizard(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSysteInfoAPWizardRequest(request, this);
    }

    /**
     * Gate for voice setup: only the first two version fields are compared. For example,
     * "200.5.10.0.1" gives the whole numbers 200 and 5, which passes.
     */
    private void startAddingProcess() {
        String versionNumber = UnleashedPreferenceManager.getInstance().getAPVersionNumber();
        // A null or whitespace-only version skips parsing; the dialog is closed and the generic
        // setup error shown.
        if (versionNumber != null && versionNumber.trim().length() > 0) {
            String[] versionParts = versionNumber.trim().split("\\.");
            int apMajor = 0, apMinor = 0;
            // A version with fewer than two dot-separated fields, or a non-numeric one, leaves
            // both at 0, which fails the gate.
            if (versionParts != null && versionParts.length >= 2) {
                try {
                    // Each field is trimmed after the split, so "200 . 5" gives the parts "200 "
                    // and " 5", which parse to 200 and 5.
                    apMajor = Integer.parseInt(versionParts[0].trim());
                    apMinor = Integer.parseInt(versionParts[1].trim());
                } catch (NumberFormatException ex) {
                    apMajor = 0;
                    apMinor = 0;
                }
            }
            // A version of exactly 200.5 passes this comparison.
            if (apMajor > 200 || (apMajor == 200 && apMinor >= 5)) {

                // Passing the gate keeps the progress dialog up and fetches the AP defaults.
                getDefaultConfiguration();
            } else {
                // Example: "200.4.0" gives 200 and 4, which fails here; "201.0" passes through the
                // major test alone.
                dismissProgressIndicator();
                showMessageAlert(SetUpPreviewVoiceActivity.this, null, "Voice activation requires Unleashed version 200.5 and above.", getString(R.string.ok_button_label));
            }
        } else {
            dismissProgressIndicator();
            showMessageAlert(SetUpPreviewVoiceActivity.this, null, "Error while setting up Unleashed.", getString(R.string.ok_button_label));
        }
    }

    /**
     * First request after the reachability check. A success stores the reported version string,
     * even null, and runs the gate; an error falls back to the AP wizard request instead of
     * failing.
     */
    private void systemInfoCommand() {
        showProgressDialog(getResources().getString(R.string.wifi_start_message));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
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
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request, this);
    }


    /**
     * Ensures Wi-Fi is on, registers the receiver for scan-result, Wi-Fi network state and
     * connectivity broadcasts, then starts a scan; results arrive later in mWifiScanReceiver.
     */
    private void doScanWifiNetworks() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (!mWifiManager.isWifiEnabled()) {
            // If wifi disabled then enable it
            mWifiManager.setWifiEnabled(true);
        }

        // These strings are the platform values of SCAN_RESULTS_AVAILABLE_ACTION,
        // NETWORK_STATE_CHANGED_ACTION and CONNECTIVITY_ACTION.
        IntentFilter filter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mWifiScanReceiver, filter);
        mWifiManager.startScan();

    }

    /**
     * Only the scan-results branch changes state; the other two branches just log the Wi-Fi
     * connection state.
     */
    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> mScanResults = mWifiManager.getScanResults();
                Log.e(SetUpPreviewVoiceActivity.this.getLocalClassName(), "Scan results:");
                // The list is cleared first, so it holds only the latest scan.
                mWifiList.clear();
                for (ScanResult curr : mScanResults) {
                    Log.e(getClass().getSimpleName(), "-" + curr.SSID + ", " + curr.toString());
                    // Matching is on the lower-cased SSID, so "Configure.Me-AB12" and
                    // "configure.me-ab12" both qualify, while "configure.me" without the dash does
                    // not.
                    if (curr.SSID.toLowerCase().startsWith("configure.me-")) {
                        mWifiList.add(curr);
                    }
                }

            } else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.e(SetUpPreviewVoiceActivity.this.getLocalClassName(), "!!!!!!!!NETWORK_STATE_CHANGED_ACTION Wifi connected=" + netInfo.isConnected() + ": " + netInfo);
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Connectivity broadcasts for other network types are ignored.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.e(SetUpPreviewVoiceActivity.this.getLocalClassName(), "!!!!!!!!CONNECTIVITY_ACTION Wifi connected=" + netInfo.isConnected() + ": " + netInfo);
                }
            }
        }
    };


}
