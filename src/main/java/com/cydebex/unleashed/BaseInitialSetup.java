/*
 * Drives the first-time setup of an Unleashed access point over the phone's Wi-Fi link to it.
 * checkForAvailability confirms the phone is on the Configure.Me network and the AP resolves. From
 * there the AP firmware version picks either the default-configuration request or a state query.
 * The state query can lead to creating a master (registerTOMaster) or to fetching the default
 * configuration. Each step is an asynchronous RMFWlanPlugin request: a progress dialog is shown
 * first and dismissed in its callbacks. A failed step records its own name in retryType and calls
 * the failure listener, so onRetryClick can rerun just that step.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedState;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMakeMaster;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

/**
 * BaseInitialSetup class checking for master connectivity using rest API response and set the retry type
 */

public class BaseInitialSetup extends BaseActivity {

    private static final String LOG_TAG = "START BUTTON";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. Every request passes it to RMFWlanPlugin.getInstance.
     */
    private final Handler handler         = new Handler();
    /**
     * Empty until the first failure. After that it holds the name of the step to rerun:
     * "checkForAvailability", "registerTOMaster" or "getDefaultConfiguration".
     */
    private String retryType = "";
    /**
     * Must be set before any setup step runs, because the failure paths and onRetryClick call it
     * without a null check.
     */
    private BaseInitialSetupFailureListner baseInitialSetupFailureListner;

    public void setIntialSetupFailureListener(BaseInitialSetupFailureListner baseInitialSetupFailureListner) {
        this.baseInitialSetupFailureListner = baseInitialSetupFailureListner;
    }

    /**
     * The listener is told setup resumed before the switch. If retryType is still empty, no case
     * matches and nothing is re-requested.
     */
    public void onRetryClick() {
        baseInitialSetupFailureListner.onSetupInProgress();
        switch (retryType) {
            case "getDefaultConfiguration":
                showProgressDialog(getResources().getString(R.string.wifi_please_wait));
                getDefaultConfiguration();
                break;
            case "checkForAvailability":
                showProgressDialog(getResources().getString(R.string.wifi_please_wait));
                checkForAvailability();
                break;
            case "registerTOMaster":
                showProgressDialog(getResources().getString(R.string.wifi_please_wait));
                registerTOMaster();
                break;
        }
    }

    public void onCancelClick() {
        moveToDashboard();
    }

    /**
     * Returns an empty string when Wi-Fi is not available. Otherwise it returns the dotted address
     * from wifiIpAddress, which may be null.
     */
    private String getDeviceIP() {
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        String ipAddr = "";

        if (mWifi.isAvailable()) {
            ipAddr = wifiIpAddress();
        }

        return ipAddr;
    }

    /**
     * WifiManager reports the address as an int. On a little-endian device the bytes are reversed
     * so the first octet becomes the high byte, which BigInteger.toByteArray then lists first.
     */
    private String wifiIpAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

        // Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray)
                    .getHostAddress();
        } catch (UnknownHostException ex) {
            RMFLogger.getInstance().error("" + ex);
            // A null return ends up in logStart as the text "null" through string concatenation.
            ipAddressString = null;
        }
        return ipAddressString;
    }

    /**
     * logs when setup is in progress
     */
    private void logStart() {
        Log.d(LOG_TAG, "  Client Configuration IP (connected to Configure.Me) ----------------------");
        // Any exception while reading the address is only logged, so logging can never stop
        // getState from running.
        try {
            Log.d(LOG_TAG, "" + getDeviceIP());
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            Log.d(LOG_TAG, "Not able to fetch Configuration IP");
        }
    }

    /**
     * Asks the AP for its current state. An unconfigured master goes on to the default
     * configuration, any other state is a failure. Errors are routed to getStateError with the
     * SSID captured here.
     */
    protected void getState() {

        logStart();
        showProgressDialog(getResources().getString(R.string.wifi_please_wait));

        // Read before the request so the error path can tell a dropped or switched Wi-Fi link
        // apart from a real API error.
        final String wlan = UnleashedUtilWifi.getInstance().chkSSIDName(this);
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                getStateError(error, wlan);
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState>() {
            @Override
            public void onResponse(RMFUnleashedState response) {
                // The state is compared with a string resource. In this branch the progress dialog
                // stays up because getDefaultConfiguration dismisses it in its own callbacks.
                if (response.getState().equals(getString(R.string.unconfigured_master))) {
                    if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                        sendAnalyticsEvent("Gateway Installation", "Start",
                                "Master already created. Skipping to Configuration.");
                    } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                        sendAnalyticsEvent("Typical Installation", "Start",
                                "Master already created. Skipping to Configuration.");
                    }

                    getDefaultConfiguration();
                } else {
                    dismissProgressIndicator();
                    // Any other reported state is retried from the availability check, not by
                    // re-querying the state.
                    retryType = "checkForAvailability";
                    baseInitialSetupFailureListner.onFailure();
                }
            }
        };

        RMFUnleashedGetCurrentState request = new RMFUnleashedGetCurrentState(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedGetCurrentState(request, this);
    }

    /**
     * The SSID check comes first, so a lost connection always becomes a retryable failure,
     * whatever the status code.
     */
    private void getStateError(RMFError error, String wlan) {
        if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan)) {
            dismissProgressIndicator();
            retryType = "checkForAvailability";
            baseInitialSetupFailureListner.onFailure();
            return;
        }
        // A 404 is taken as no master yet, so creation starts with the progress dialog still
        // showing.
        if (error.getErrorStatusCode() == 404) {
            registerTOMaster();
        } else if (error.getErrorStatusCode() == 302){
            // A 302 only shows the already-configured alert. retryType is not changed and the
            // listener is not notified.
            dismissProgressIndicator();
            String message = getResources().getString(R.string.master_already_configured);
            showMessageAlert(this, null,
                    message, "ok");
        }else {
            dismissProgressIndicator();
            retryType = "checkForAvailability";
            baseInitialSetupFailureListner.onFailure();
        }
    }

    /**
     * Creates the master on the AP. Success, or a 302 while still on the same network, both open
     * SetupProgress and finish this activity.
     */
    protected void registerTOMaster() {

        if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
            sendAnalyticsEvent("Gateway Installation", "Start", "Creating Master");
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
            sendAnalyticsEvent("Typical Installation", "Start", "Creating Master");
        }
        // The network name stored by unleashedResolvable is used for the reconnection check, not
        // the live SSID.
        final String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(BaseInitialSetup.this, wlan)) {
                    dismissProgressIndicator();
                    retryType = "registerTOMaster";
                    baseInitialSetupFailureListner.onFailure();
                    return;
                }

                // A 302 here is handled exactly like a successful response.
                if (error.getErrorStatusCode() == 302) {
                    dismissProgressIndicator();
                    startActivity(new Intent(BaseInitialSetup.this, SetupProgress.class));
                    finish();
                } else {
                    dismissProgressIndicator();
                    retryType = "registerTOMaster";
                    baseInitialSetupFailureListner.onFailure();
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(String response) {
                // finish() after startActivity removes this screen from the back stack, so back
                // from SetupProgress does not return here.
                dismissProgressIndicator();
                startActivity(new Intent(BaseInitialSetup.this, SetupProgress.class));
                finish();
            }
        };

        RMFUnleashedMakeMaster request = new RMFUnleashedMakeMaster(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFWlanPlugin.getInstance(handler).unleashedMakeMaster(request, this);
    }

    protected void getDefaultConfiguration() {
        final String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Every error dismisses the dialog and leads to a retry of this same request.
                dismissProgressIndicator();
                if (!UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(BaseInitialSetup.this, wlan)) {
                    retryType = "getDefaultConfiguration";
                    baseInitialSetupFailureListner.onFailure();
                    return;
                }
                retryType = "getDefaultConfiguration";
                baseInitialSetupFailureListner.onFailure();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedConfigurationModel response) {
                dismissProgressIndicator();
                // A null response or model is allowed through. Only a case-insensitive "m510"
                // match changes the analytics screen name, before the install screen starts.
                if(response != null && response.getModel() != null && response.getModel().equalsIgnoreCase("m510")){
                    setScreenName(Constants.Analytics.Screen.M510_INSTALLATION);
                }

                // The stored installation type and the response, possibly null, are handed to
                // startUnleashedInstallScreen to choose what comes next.
                startUnleashedInstallScreen(UnleashedPreferenceManager.getInstance().getUnleashedInstallationType(), response);
            }
        };

        RMFUnleashedDefaultConfiguration request = new RMFUnleashedDefaultConfiguration(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedDefaultConfiguration(request, this);
    }


    /**
     * Entry point of the setup flow and the target of retries after state failures.
     */
    protected void checkForAvailability() {

        showProgressDialog(getResources().getString(R.string.wifi_please_wait));
        // Without the Configure.Me connection, the progress dialog is closed and only an error
        // dialog is shown. No retryType is recorded.
        boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);
        if (!isConnected) {
            dismissProgressIndicator();
            showErrorDialog(getString(R.string.
                    must_be_connected_configure_me));
        } else {
            isUnleashedResolvable();
        }
    }

    /**
     * Adapts BaseActivity's callback-based resolve check to unleashedResolvable.
     */
    protected void isUnleashedResolvable() {
        isUnleashedResolved(new BaseActivity.OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {
                unleashedResolvable(isResolvable);
            }
        });
    }

    /**
     * When the AP resolves, it saves the current SSID and picks the first request from the AP
     * version.
     */
    private void unleashedResolvable(boolean isResolvable) {

        if (isResolvable) {
            // Saved so that registerTOMaster and getDefaultConfiguration can later check whether
            // the phone is still on this network.
            UnleashedPreferenceManager.getInstance().setConfigureMeNetwork(UnleashedUtilWifi.getInstance().chkSSIDName(this));

            if (UnleashedPreferenceManager.getInstance().getAPVersionNumber() != null && UnleashedPreferenceManager.getInstance().getAPVersionNumber() != null && UnleashedPreferenceManager.getInstance().getAPVersionNumber().trim().length() > 0) {
                String[] versionParts = UnleashedPreferenceManager.getInstance().getAPVersionNumber().trim().split("\\.");

                int apMajor = 0;
                int apMinor = 0;
                // A version with fewer than two dot-separated parts keeps 0 and 0 and so goes to
                // getState. For example, "201.0" goes to the default configuration and "200.4.1"
                // goes to getState.
                if (versionParts != null && versionParts.length >= 2) {
                    apMajor = Integer.parseInt(versionParts[0].trim());
                    apMinor = Integer.parseInt(versionParts[1].trim());
                }

                // Major and minor parts are compared as whole numbers, so a version of 200.5
                // itself takes the default-configuration path.
                if (apMajor > 200 || (apMajor == 200 && apMinor >= 5)) {
                    getDefaultConfiguration();
                } else {
                    getState();
                }
            } else {
                getState();
            }
        } else {
            // An unreachable AP gets a Retry/Cancel alert. Retry reruns checkForAvailability, and
            // Cancel leaves the flow stopped with no listener call.
            dismissProgressIndicator();
            String message = getString(R.string.unleashed_not_reachable);
            showMessageAlert(this, null,
                    message, new BaseActivity.AlertDialogCallback() {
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
                    }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
        }
    }

    /**
     * launch voice via intent
     */
    public void launchVoiceActivation() {
        // The progress dialog is closed first so it does not stay over the voice activity.
        dismissProgressIndicator();
        Intent intent = new Intent(this, SettingUnleashedVoiceBased.class);
        startActivity(intent);
    }

    /**
     * shows a popup that voice requires internet connectivity
     */
    private void internetConnectivityPopup() {
        showMessageAlert(this, null, getString(R.string.voice_requires_internet_connectivity), new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getString(R.string.ok_button_label)});
    }

    /**
     * Builds a custom dialog without a title from the sound_mute_dialog layout.
     */
    protected void showSoundMuteDialog() {
        final Dialog alert = new android.app.Dialog(this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the ok button is the only way out.
        alert.setCancelable(false);
        alert.setContentView(R.layout.sound_mute_dialog);

        ImageView mute_image = (ImageView) alert.findViewById(R.id.mute_image);
        mute_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView ok_button = (TextView) alert.findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               alert.dismiss();
            }
        });
        alert.show();
    }
}
