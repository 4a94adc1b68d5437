/*
 * Final setup screen. It reads the create request and configuration model from its intent, shows
 * the WLAN name, and stores that name through UnleashedPreferenceManager as the network the device
 * should be on. onResume compares the current Wi-Fi connection with the stored name and shows
 * either a reconnect panel or the speed test button. Pressing speed test runs a chain of checks:
 * checkUnleashedNetworkSetting confirms the SSID; checkStoragePermission requests storage access,
 * with onRequestPermissionsResult continuing under code 1010; checkConnectedNetwork verifies the
 * Wi-Fi state, resolves the host of the configured URL off the main thread, and opens
 * MeterActivity2 with that address. Voice-flow launches get spoken feedback, while other launches
 * increment UnleashedAppRater's launch count.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.voiceRecognition.RMFTTS;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

import org.apache.log4j.Logger;

public class CongratulationsCustomized extends SetupCompleteActivity implements View.OnClickListener {
    /**
     * Exceptions are logged through log4j; the speed test diagnostics go to android Log under
     * LOG_TAG.
     */
    private final Logger log = Logger.getLogger(CongratulationsCustomized.class);
    private static final String LOG_TAG = "Speed Test";
    private final Handler handler = new Handler();
    private ImageView hand_img;
    private RelativeLayout reconnectLayout;
    private TextToSpeech tts;
    private boolean isComingViaVoiceFlow;
    private LinearLayout testButton;
    /**
     * True means the spoken reconnect message is still pending. onResume clears it once the
     * message has been spoken.
     */
    private boolean isAlreadyRecconectSpoken;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_congratulations_setup);
        wlanCreateRequestObject = getIntent().getParcelableExtra("create");
        unleashedConfigurationModel = getIntent().getParcelableExtra("configure");
        hand_img = (ImageView) findViewById(R.id.hand_img);
        reconnectLayout = (RelativeLayout) findViewById(R.id.disconnected_view);
        reconnectLayout.setOnClickListener(this);
        findViewById(R.id.tv_manage_network).setOnClickListener(this);
        findViewById(R.id.home_btn).setOnClickListener(this);
        /**
         * if comes through voice command then we have to use text to speech engine
         * and give feedback to user through voice command.
         */
        isComingViaVoiceFlow = getIntent().getBooleanExtra("comingFrom", false);
        if (isComingViaVoiceFlow) {
            // Arms the one-time reconnect message consumed in onResume.
            isAlreadyRecconectSpoken = true;
            RMFTTS.getInstance().getTTSInstance(getApplicationContext(), new RMFTTS.returnTTS() {
                @Override
                public void onResult(TextToSpeech mTTS) {
                    // If no instance has been delivered when onResume runs, tts is null and
                    // nothing is spoken. The flag then stays set, so a later onResume can still
                    // speak the message.
                    tts = mTTS;
                }
            });
        } else {
            //increment the app rater launch count
            UnleashedAppRater.getInstance().incrementlaunchCount();
        }
        // The name is stored only when a create request arrived. Without one, the later SSID
        // checks compare against whatever value the preference already holds.
        if (wlanCreateRequestObject != null) {
            ((TextView) findViewById(R.id.wlan_name_circle)).setText(Html.fromHtml("<font color='#797979'>\"</font>" + wlanCreateRequestObject.getName() + "<font color='#797979'>\"</font>"));
            UnleashedPreferenceManager.getInstance().setConfigureMeNetwork(wlanCreateRequestObject.getName());
        }
        findViewById(R.id.tv_cafe_guest_name).setOnClickListener(this);
        testButton = (LinearLayout) findViewById(R.id.linear_test_wifi_speed);
        testButton.setOnClickListener(this);
        hand_img.setOnClickListener(this);
        loadUIContent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();

        // This runs on every resume, so returning from the Wi-Fi picker refreshes which of the two
        // mutually exclusive views is visible.
        if (!UnleashedUtilWifi.getInstance().checkConnectedToWifiSSID(this, wlan)) {
            reconnectLayout.setVisibility(View.VISIBLE);
            testButton.setVisibility(View.GONE);
            /**
             * speak the reconnect message only for first time and dont
             * speak the message when user comes back after network settings
             */
            if (isComingViaVoiceFlow) {
                // Falls back to an empty name so the sentence can still be spoken when the request
                // or its name is missing.
                String wlanname = "";
                if (wlanCreateRequestObject != null && wlanCreateRequestObject.getName() != null) {
                    wlanname = wlanCreateRequestObject.getName();
                }
                if (isAlreadyRecconectSpoken && tts != null) {
                    String stringToSpeak = "Great your Unleashed network is setup successfully. reconnect to " + wlanname + " to test speed or to go to dashboard.";
                    tts.speak(stringToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    isAlreadyRecconectSpoken = false;

                }
            }
        } else {
            reconnectLayout.setVisibility(View.GONE);
            testButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still playing when the screen is destroyed.
        if (tts != null) {
            tts.stop();
        }
    }

    private void launchWifiSettings() {
        // Opens the system Wi-Fi network picker. FLAG_ACTIVITY_NEW_TASK launches it in its own
        // task.
        Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }


    /**
     * Back is ignored here; leaving goes through the dashboard button, which calls moveToLogin.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The analytics category follows the install type. Install types other than GATEWAY
            // and TYPICAL send no event but still move on.
            case R.id.home_btn:
                if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                    sendAnalyticsEvent("Gateway Installation", "Dashboard button pressed after successful installation.", "Dashboard button pressed after successful installation.");
                } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    sendAnalyticsEvent("Typical Installation", "Dashboard button pressed after successful installation.", "Dashboard button pressed after successful installation.");
                }
                moveToLogin();
                break;
            case R.id.linear_test_wifi_speed:
                if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                    sendAnalyticsEvent("Gateway Installation", "Run Speed Test", "Run Speed Test");
                } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    sendAnalyticsEvent("Typical Installation", "Run Speed Test", "Run Speed Test");
                }
                checkUnleashedNetworkSetting();
                break;
            // Tapping the reconnect panel opens the Wi-Fi picker. onResume re-checks the
            // connection when the user comes back.
            case R.id.disconnected_view:
                launchWifiSettings();
                break;
            case R.id.tv_manage_network:
                checkUnleashedNotResolvable();
                break;
            default:
                break;
        }
    }


    /**
     * Used when the device is not on the configured network. Only the positive answer acts, by
     * opening the Wi-Fi picker; the other two callbacks do nothing.
     */
    private final AlertDialogCallback getWifiSettingCheck = new AlertDialogCallback() {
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
    };


    /**
     * Checks that the device is on the configured network before running the speed test.
     */
    private void checkUnleashedNetworkSetting() {
        String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        boolean isunleash = UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan);
        if (!isunleash) {
            // The message is two string resources with the stored network name between them.
            String message = getResources().getString(R.string.congratulation_no_unleashd_error_one) + wlan + getResources().getString(R.string.congratulation_no_unleashd_error_two);
            showMessageAlert(this, null, message, getWifiSettingCheck, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
        } else {
            // On the right network, the chain continues with the permission check and then
            // checkConnectedNetwork.
            checkStoragePermission();

        }
    }

    /**
     * Here we are printing the Log to record all the information about network when
     * you press the speed test button.
     */
    private void speedTestLogs() {
        // The DNS lookup in InetAddress.getByName cannot run on Android's main thread, so the
        // diagnostics run on their own thread. Each lookup has its own try block, so failing to
        // resolve the host still lets the client IP be logged.
        Thread th = new Thread() {
            public void run() {
                try {
                    Log.d(LOG_TAG,
                            "Unleashed.cydebex.com resolves to  ----------------------");
                    // Resolves only the host part of the configured URL, as extracted by
                    // Uri.getHost.
                    InetAddress ip_add = InetAddress.getByName(Uri.parse(RMFConfiguration.getInstance().getRMFConfigModel().getConfigUrl()).getHost());
                    String ip = ip_add.getHostAddress();

                    Log.d(LOG_TAG, "AP IP:" + ip);

                } catch (Exception e) {
                    log.info(e);
                    Log.d(LOG_TAG, "Not able to fetch Host IP");
                }

                Log.d(LOG_TAG,
                        "Client IP when connected to newly created WLAN  ----------------------");

                try {
                    Log.d(LOG_TAG, "Client IP :" + getDeviceIP());

                } catch (Exception e) {
                    log.info(e);
                    Log.d(LOG_TAG, "Not able to fetch Client IP");
                }
            }
        };
        th.start();

    }

    /**
     * Returns "" when Wi-Fi is not available. Otherwise it returns the result of wifiIpAddress,
     * which can be null. It is called from the diagnostics thread.
     */
    private String getDeviceIP() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String ipAddress = "";
        if (mWifi.isAvailable()) {
            ipAddress = wifiIpAddress();
        }
        return ipAddress;
    }

    private String wifiIpAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        // With no address the int is 0, and toByteArray gives a single byte. getByAddress rejects
        // that length with UnknownHostException, so null is returned.
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray)
                    .getHostAddress();
        } catch (UnknownHostException ex) {
            log.info(ex);
            ipAddressString = null;
        }
        return ipAddressString;
    }

    private void checkStoragePermission() {
        // Both read and write storage must already be granted to go straight to
        // checkConnectedNetwork. Otherwise both are requested under code 1010, and the chain
        // resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            checkConnectedNetwork();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.e("onRequestResult", "onRequestPermissionsResult");
        switch (requestCode) {
            case 1010:
                // Android delivers empty arrays when the permission request is interrupted, and in
                // that case nothing happens.
                if (permissions.length == 0 || grantResults.length == 0) {
                    break;
                }
                // Only the first permission's result, the read permission as requested, decides
                // which branch runs.
                String permission = permissions[0];
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // user rejected the permission
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (showRationale) {
                        Log.e("not granted", "if");
                        showMessageAlert(this, null, "Storage permission is required to run Speed Test.", false, getString(R.string.ok_button_label));
                    } else {
                        //never ask again checkbox ticked
                        Log.e("not granted", "never ask clicked");

                        Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Storage permission is required to run Speed Test.", Snackbar.LENGTH_LONG)
                                .setAction("Settings", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens this app's details page in system settings, where
                                        // storage access can be granted by hand.
                                        Intent myAppSettings = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                                                .parse("package:" + getPackageName()));
                                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(myAppSettings);
                                    }
                                });
                        mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                        TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                        // Lets the snackbar message wrap onto up to three lines.
                        textView.setMaxLines(3);
                        mSnackbar.show();

                    }
                } else {
                    checkConnectedNetwork();
                }
                break;
        }
    }

    private void checkConnectedNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String wlanName = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        // Every failure dialog in this method uses this one message, built from two string
        // resources around the stored network name.
        String msg = getResources().getString(R.string.please_connect_txt) + wlanName + getResources().getString(R.string.before_running_txt);
        if (mWifi.isConnected()) {
            // Diagnostics are logged as soon as Wi-Fi is connected, before the state and SSID
            // checks, so they appear even when the test does not start.
            speedTestLogs();
            final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The speed test also needs the CONNECTED detailed state and a positive ipCheck;
            // failing either shows the reconnect message.
            if (mWifi.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED) && ipCheck()) {
                // getSSID returns the name wrapped in double quotes when it decodes as UTF-8. The
                // quotes are stripped and the name is compared case-insensitively with the stored
                // one.
                if (wifiInfo.getSSID().replace("\"", "").replace("\"", "").equalsIgnoreCase(wlanName)) {
                    // The host is resolved on a worker thread because of the network lookup. Both
                    // outcomes hop back with runOnUiThread to start an activity or show a dialog.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                final InetAddress finalAddress = InetAddress.getByName(Uri.parse(RMFConfiguration.getInstance().getRMFConfigModel().getConfigUrl()).getHost());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(CongratulationsCustomized.this, MeterActivity2.class);
                                        // MeterActivity2 receives a flag to start the test at
                                        // once, the resolved numeric host address, and the two
                                        // setup models.
                                        intent.putExtra("startTest", true);
                                        intent.putExtra("host", finalAddress.getHostAddress());
                                        intent.putExtra("create", wlanCreateRequestObject);
                                        intent.putExtra("configure", unleashedConfigurationModel);
                                        startActivity(intent);
                                    }
                                });
                            } catch (UnknownHostException e) {
                                log.info(e);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showOkDialogBuilder(getString(R.string.no_address_associated_hostname), new OnClickCallback() {
                                            @Override
                                            public void onYesClick() {
                                            }

                                            @Override
                                            public void onNoClick() {

                                            }

                                            @Override
                                            public void onOkClick() {

                                            }
                                        }, "OK");
                                    }
                                });
                            }
                        }
                    }).start();


                } else {

                    // Wi-Fi is connected, but to a different SSID than the one configured.
                    showOkDialogBuilder(msg, new OnClickCallback() {
                        @Override
                        public void onYesClick() {

                        }

                        @Override
                        public void onNoClick() {

                        }

                        @Override
                        public void onOkClick() {

                        }
                    }, "OK");

                }
            } else {
                // Connected, but either the detailed state is not CONNECTED or ipCheck failed.
                showOkDialogBuilder(msg, null, "OK");
            }

        } else {
            showOkDialogBuilder(msg, null, "OK");
        }
    }

    /**
     * Returns true when the address can be read and formatted into a non-empty string. Any
     * exception while reading the Wi-Fi info returns false.
     */
    private boolean ipCheck() {

        try {
            boolean result = false;
            WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ip = wifiInfo.getIpAddress();
            String ipAddress = Formatter.formatIpAddress(ip);
            if (ipAddress != null && ipAddress.length() > 0) {
                result = true;
            }

            return result;
        } catch (Exception e) {
            log.info(e);
        }

        return false;
    }

}
