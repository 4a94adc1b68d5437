/*
 * Runs a two-phase network throughput test, download and then upload, and shows live and average
 * readings on an arc gauge. A run starts from onCreate or the retry button through startTest.
 * startTest has setup build a fresh TestResultDTO, calls the native register, and executes a
 * ZapTest2 task. Each reading that arrives in onReceiveThroughput is stored in valueToUpdate. A
 * Timer redraws the gauge from that value every 100 ms for scanTime seconds. onZAPTestSuccess
 * shows the phase average and chains the upload phase. Errors, Wi-Fi loss and user navigation all
 * stop the run through isCanceled and cancelOngoingZap, which share the result, zapTest, mTimer
 * and isStarted state.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoAPWizardModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoAPWizard;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.model.TestResultDTO;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Callbacks from the implemented interfaces may arrive while views are in use, so the callbacks
 * that change the layout either post that work through handler or runOnUiThread, or only touch
 * views from click and dialog handlers.
 */
public class MeterActivity2 extends SetupCompleteActivity implements ProgressUpdateListener, NetworkBroadcast.ICallback {

    private final Logger log = Logger.getLogger(MeterActivity.class);
    /**
     * Placeholder destination used when the activity is started without extras; in that case
     * onCreate also finishes the activity without running a test.
     */
    public static final String NULL_IP = "0.0.0.0";
    public static final String DONE = "Done";
    private static final String LOG_TAG = "Speed Test";

    private static final String TAG = "MeterActivity";
    private TestResultDTO result;
    private ZapTest2 zapTest;
    private String destinationIP;
    private String wlanName;
    private TextView speedReadingView, speedReadingViewRunningTest;
    private TextView downlinkThroughPutValue, uplinkThroughPutValue;
    private ImageView home_btn;
    private TextView tvManageNetwork;
    private boolean isRunning, isStarted;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity; runnables posted to it run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set to true by every cancel path (user confirmation, test error, Wi-Fi loss). Timer ticks
     * read it to stop the gauge, and onZAPTestSuccess reads it to decide whether to chain the
     * upload phase. onZAPTestSuccess clears it again at its end.
     */
    private boolean isCanceled;
    private String scanTime = "10";
    /**
     * Parsed once from scanTime, so the gauge window and the scan time written into each
     * TestResultDTO stay in step: "10" gives 10 seconds, which is 10000 ms in createTimmer.
     */
    private int time = Integer.parseInt(scanTime);
    /**
     * Null means no gauge animation is running; onReceiveThroughput relies on this to start
     * exactly one timer per phase, so every stop path must reset it through cancelTimmer.
     */
    private Timer mTimer;
    /**
     * Latest reading, written by onReceiveThroughput and read by updateMeter on each timer tick;
     * readings arriving between ticks overwrite each other, and only the newest one is drawn.
     */
    private float valueToUpdate;
    private volatile boolean both;
    private String mainlink = "";
    private RelativeLayout waitinNetworkConnection;
    private ArcProgress arcProgress;
    /**
     * Timestamp of the last accepted retry tap, used to ignore taps less than 1000 ms apart while
     * a test is running.
     */
    private long mLastClickTime = 0L;
    static {
        // Loads the native library when the class is initialised, before any native method can be
        // called. A load failure is only printed, so the class still loads, and the first later
        // call to register, zap or another native method throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("hello-jni-two");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses mkdir, which creates only the last path element and fails silently when a parent is
     * missing; the boolean result is ignored and the caller proceeds either way.
     */
    private void createUnleashDirectory() {
        File unleash = new File(Constants.DATA_DIR_PATH);
        if (!unleash.exists()) {
            unleash.mkdir();
        }
    }

    @Override
    public void onBackPressed() {
        // During a test, Back only asks for confirmation; otherwise it shows a confirmation whose
        // positive button goes to the dashboard instead of the default finish.
        if (isTestRunning()) {
            showAlert();
        } else {
            showMessageAlert(this, null, getString(R.string.test_ok_btn), new BaseActivity.AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    moveToDashboard();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{"OK", "Cancel"});
        }
    }

    /**
     * Asks whether to cancel the running speed test.
     */
    private void showAlert() {
        // The Yes path sets isCanceled before stopping the task, so a timer tick or a delayed
        // onZAPTestSuccess that runs afterwards sees the cancel and neither redraws the gauge nor
        // starts the upload phase.
        showYesNoDialog(getString(R.string.cancel_zap_test), new OnClickCallback() {
            @Override
            public void onYesClick() {
                sendAnalyticsData("Speed Test", "Speed Test", "Speed Test stopped", "Speed Test stopped");
                isCanceled = true;
                dissableZap();
                resetThroughputValues();
                moveToDashboard();
            }

            @Override
            public void onNoClick() {
            }

            @Override
            public void onOkClick() {
            }
        });

    }

    /**
     * Passes false so that a user-requested stop does not show the speed-test-failed toast.
     */
    private void dissableZap() {
        cancelOngoingZap(false);
    }

    @SuppressLint("AppCompatMethod")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unleash_speedtest_two);
        // Configured network name; the retry button compares it against the connected SSID and
        // inserts it into the "please connect" message.
        wlanName = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        home_btn = (ImageView) findViewById(R.id.home_btn);
        tvManageNetwork = (TextView) findViewById(R.id.tv_dashboard);
        tvManageNetwork.setText(getString(R.string.manage_network));
        Bundle extras = getIntent().getExtras();
        // A missing bundle means no test; a present bundle without the "startTest" key also yields
        // false, because getBoolean defaults to false.
        boolean containsExtra = true;
        if (extras == null) {
            containsExtra = false;
            destinationIP = NULL_IP;
        } else {
            containsExtra = extras.getBoolean("startTest");
            destinationIP = extras.getString("host");
            // These fields are not declared in this class; they are filled from the launching
            // intent so that inherited code can use them.
            this.wlanCreateRequestObject = (RMFUnleashedWlanCreateRequestCommand) getIntent().getParcelableExtra("create");
            this.unleashedConfigurationModel = (RMFUnleashedConfigurationModel) getIntent().getParcelableExtra("configure");
        }

        arcProgress = (ArcProgress) findViewById(R.id.arc_progress);
        // The starting scale matches the lowest band chosen in updateMeter, so a fresh test begins
        // on the 0–250 scale.
        arcProgress.setMax(250);
        downlinkThroughPutValue = (TextView) findViewById(R.id.downlinkThroughPutValue);
        uplinkThroughPutValue = (TextView) findViewById(R.id.uplinkThroughPutValue);
        speedReadingViewRunningTest = (TextView) findViewById(R.id.speedReadingViewRunningTest);
        speedReadingView = (TextView) findViewById(R.id.speedReadingView);
        waitinNetworkConnection = (RelativeLayout) findViewById(R.id.waitin_network_connection);
        // The waiting panel stays up until the first reading switches to the gauge, or until a
        // failure branch swaps in the retry button.
        waitinNetworkConnection.setVisibility(View.VISIBLE);
        findViewById(R.id.arc_layout).setVisibility(View.GONE);
        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.GONE);

        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics category follows the stored install type; any other type sends no
                // event but still navigates.
                if ((UnleashedPreferenceManager.getInstance()).getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                    sendAnalyticsEvent("Gateway Installation",
                            "Dashboard button pressed after successful installation.",
                            "Dashboard button pressed after successful installation.");
                } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    sendAnalyticsEvent("Typical Installation",
                            "Dashboard button pressed after successful installation.",
                            "Dashboard button pressed after successful installation.");
                }
                // A running test is only abandoned after the user confirms; that path cancels the
                // task before moveToLogin.
                if (isTestRunning()) {
                    showYesNoDialog(getString(R.string.cancel_zap_test_navigate), new OnClickCallback() {
                        @Override
                        public void onYesClick() {
                            sendAnalyticsData("Speed Test", "Speed Test", "Speed Test stopped", "Speed Test stopped");
                            isCanceled = true;
                            dissableZap();
                            resetThroughputValues();
                            moveToLogin();

                        }

                        @Override
                        public void onNoClick() {
                        }

                        @Override
                        public void onOkClick() {
                        }
                    });
                } else {
                    moveToLogin();
                }
            }
        });

        tvManageNetwork.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same cancel-then-navigate order as the home button, except that the destination
                // is decided by checkUnleashedNotResolvable.
                if (isTestRunning()) {
                    showYesNoDialog(getString(R.string.cancel_zap_test_navigate), new OnClickCallback() {
                        @Override
                        public void onYesClick() {

                            sendAnalyticsData("Speed Test", "Speed Test", "Speed Test stopped", "Speed Test stopped");
                            isCanceled = true;
                            dissableZap();
                            resetThroughputValues();
                            checkUnleashedNotResolvable();
                        }

                        @Override
                        public void onNoClick() {
                        }

                        @Override
                        public void onOkClick() {
                        }
                    });
                } else {
                    checkUnleashedNotResolvable();
                }
            }
        });

        findViewById(R.id.linear_test_wifi_speed_again).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Ignore rapid repeated taps while a test is running
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 && isTestRunning()) {
                    return;
                }
                // Only accepted taps update the timestamp. When no test is running, the guard
                // above never returns, so taps made while idle always pass.
                mLastClickTime = SystemClock.elapsedRealtime();
                isCanceled = false;
                // Null checks on the singleton and on the install type keep this analytics step
                // from throwing before the test can be retried.
                if (UnleashedPreferenceManager.getInstance() != null && UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() != null && UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {

                    sendAnalyticsEvent("Gateway Installation",
                            "Retry Speed Test",
                            "Retry Speed Test");

                } else if (UnleashedPreferenceManager.getInstance() != null && UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() != null && UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    sendAnalyticsEvent("Typical Installation",
                            "Retry Speed Test",
                            "Retry Speed Test");

                }

                // The waiting view is shown first; every branch below that cannot start a test
                // switches back to the retry button so the user can try again.
                waitinNetworkConnection.setVisibility(View.VISIBLE);
                findViewById(R.id.arc_layout).setVisibility(View.GONE);
                findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.GONE);
                if (PermissionChecker.checkSelfPermission(MeterActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    createUnleashDirectory();
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (mWifi.isConnected()) {
                        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // The test is allowed while the link is either fully connected or still
                        // obtaining an IP address, judged from the supplicant state rather than
                        // from the NetworkInfo.
                        if (WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED || WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                            // getSSID returns the name wrapped in double quotes when it is
                            // readable as UTF-8, so the quotes are stripped; the comparison
                            // ignores case, so "\"HomeNet\"" matches a stored "homenet".
                            String connectedSSID = wifiInfo.getSSID().replace("\"", "").replace("\"", "");
                            if (connectedSSID.equalsIgnoreCase(wlanName)) {
                                if (PermissionChecker.checkSelfPermission(MeterActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // Clearing the old timer and isStarted is what lets the first
                                    // reading of the new run rebuild the gauge layout and start a
                                    // fresh timer in onReceiveThroughput.
                                    cancelTimmer();
                                    isCanceled = false;
                                    resetThroughputValues();
                                    resetMeterUI();
                                    tvManageNetwork.setText(getString(R.string.manage_network));
                                    // A retry always begins with the download phase; unlike the
                                    // first launch, it does not start the daemon thread again.
                                    startTest(0);
                                } else {
                                    waitinNetworkConnection.setVisibility(View.GONE);
                                    findViewById(R.id.arc_layout).setVisibility(View.GONE);
                                    findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);

                                    Utils.showToast(MeterActivity2.this, getString(R.string.storage_permission_dissabled));
                                }
                            } else {
                                waitinNetworkConnection.setVisibility(View.GONE);
                                findViewById(R.id.arc_layout).setVisibility(View.GONE);
                                findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);

                                String msg = "Please connect to " + wlanName + " before running the test.";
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
                            waitinNetworkConnection.setVisibility(View.GONE);
                            findViewById(R.id.arc_layout).setVisibility(View.GONE);
                            findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
                        }
                    } else {
                        waitinNetworkConnection.setVisibility(View.GONE);
                        findViewById(R.id.arc_layout).setVisibility(View.GONE);
                        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);

                        String msg = "Please connect to " + wlanName + " before running the test.";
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
                    waitinNetworkConnection.setVisibility(View.GONE);
                    findViewById(R.id.arc_layout).setVisibility(View.GONE);
                    findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);

                    Utils.showToast(MeterActivity2.this, getString(R.string.storage_permission_dissabled));
                }

            }
        });

        // The first launch runs only when storage permission is granted and the intent asked for a
        // test; the other branches leave the retry button showing.
        if ((PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (containsExtra) {

                // The native daemon is started on its own thread before the first startTest, and
                // only here, so it runs at most once per onCreate.
                startZapDeamon();
                isCanceled = false;
                createUnleashDirectory();
                startTest(0);
            } else {
                waitinNetworkConnection.setVisibility(View.GONE);
                findViewById(R.id.arc_layout).setVisibility(View.GONE);
                findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);

                String msg = "Error!  Try again";
                Utils.showToast(this, msg);
                // Without a start request the activity closes right after the toast, so the retry
                // layout set just above is not used.
                finish();
            }
        } else {
            waitinNetworkConnection.setVisibility(View.GONE);
            findViewById(R.id.arc_layout).setVisibility(View.GONE);
            findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
            Utils.showToast(this, getString(R.string.storage_permission_dissabled));
        }

        loadUIContent();


    }

    /**
     * The first reading of a phase, seen while mTimer is null, triggers the layout switch and
     * starts the gauge timer. Later readings only replace valueToUpdate, which the timer picks up
     * on its next tick.
     */
    public void onReceiveThroughput(double throughput) {
        valueToUpdate = (float) throughput;
        Log.d("onReceiveThroughput", "onReceiveThroughput-->" + valueToUpdate);
        if (mTimer == null) {
            Log.d(LOG_TAG, "Speedflex test run ----------Successful------------");

            handler.post(new Runnable() {

                @Override
                public void run() {
                    // isStarted guards the one-time switch from the waiting panel to the gauge, so
                    // the upload phase keeps the download result rows visible. Note that
                    // resetMeterUI is what clears it.
                    if (!isStarted) {
                        isStarted = true;
                        resetThroughputValues();

                        speedReadingViewRunningTest.setText(getString(R.string.testing_download));
                        findViewById(R.id.up_ll).setVisibility(View.INVISIBLE);
                        findViewById(R.id.down_ll).setVisibility(View.INVISIBLE);
                        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.GONE);
                        findViewById(R.id.arc_layout).setVisibility(View.VISIBLE);
                        waitinNetworkConnection.setVisibility(View.GONE);

                    }
                }
            });
            // Called directly rather than inside the posted runnable, so mTimer is set before the
            // next reading arrives and the block above is not entered twice.
            createTimmer();
        }
    }

    private void createTimmer() {
        // Resets the stored reading, so the first ticks show 0 until another reading arrives after
        // the timer starts.
        valueToUpdate = 0.0f;
        mTimer = new Timer();
        long currentTime = System.currentTimeMillis();
        // The window is fixed when the first reading arrives: with time = 10, a start at t ms ends
        // at t + 10000 ms.
        final long endTime = currentTime + time * 1000;
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so all checks and view updates are
                // moved to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        long now = System.currentTimeMillis();
                        // Each tick either draws the latest value or, once the window has passed
                        // or the test is cancelled, stops the timer, so the gauge freezes at its
                        // last drawn reading.
                        if (now < endTime) {
                            if (isCanceled) {
                                cancelTimmer();
                            } else {
                                updateMeter();
                            }
                        } else {
                            cancelTimmer();
                        }

                    }
                });
            }
        };
        // No initial delay and a 100 ms period give about 100 redraws in a 10-second window.
        mTimer.schedule(mTimerTask, 0, 100);
    }


    private void updateMeter() {

        String updatedValue = null;

        // The reading is formatted with a different formatter from 1000 upward; the formatted text
        // is then parsed back, so the gauge and the text show the same rounded number.
        if (valueToUpdate < 1000) {
            updatedValue = Utils.getDoubleZeroFormatter().format(valueToUpdate);
        } else {
            updatedValue = Utils.getSingleZeroFormatter().format(valueToUpdate);
        }
        speedReadingView.setText(updatedValue);
        float value = Float.parseFloat(updatedValue);
        arcProgress.setProgress(value);

        // The gauge maximum jumps to the smallest band that holds the value: 180 keeps 250, 312
        // gives 600, 700 gives 800. Anything above 800, and any negative value, falls into the
        // else branch and gives 1000.
        if (value >= 0.0f && value <= 250.0f) {
            arcProgress.setMax(250);
        }else if (value > 250 && value <= 600) {
            arcProgress.setMax(600);
        }else if (value > 600 && value <= 800) {
            arcProgress.setMax(800);
        }
        else {
            arcProgress.setMax(1000);
        }
    }

    /**
     * Safe to call repeatedly: a null timer is skipped. Nulling the field signals
     * onReceiveThroughput to start a new timer for the next phase.
     */
    private void cancelTimmer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Builds a new TestResultDTO for each phase and returns true on every path. A missing external
     * storage mount only triggers a toast, and setup still continues.
     */
    public boolean setup(int type) {
        double lat = 0.0, lon = 0.0;

        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
            Utils.showToast(this, getString(R.string.cannot_get_access_to_storage));
        }

        result = new TestResultDTO();
        // These fixed values are written into every result and are not measured by this class.
        result.setWifichannel("3");
        result.setFrequency("2422");
        result.setSdkspeed("72.0");
        result.setReadingsRSSI(Integer.toString(-34));
        result.setLatitude(lat);
        result.setLongitude(lon);
        result.setTestTime(System.currentTimeMillis());

        // Ensures the data directory and logger file exist. An IOException is logged and any other
        // exception is dropped, so setup goes on even if neither could be created.
        try {

            File unleash = new File(Constants.DATA_DIR_PATH);
            File loggerFilePath = new File(Constants.LOGGER_FILE_PATH);
            try {
                if (!unleash.exists()) {
                    unleash.mkdir();
                }
                if (!loggerFilePath.exists()) {
                    loggerFilePath.createNewFile();
                }
            } catch (IOException e) {
                log.info(e);
            }
        } catch (Exception e) {
        }
        result.setFilepath(Constants.READINGS_FILE_PATH);
        // Type 0 (download) sends from the device to destinationIP. Any other type swaps the two
        // addresses and is labelled "Uplink"; onZAPTestSuccess later uses that label to decide
        // whether to chain.
        if (type == 0) {
            result.setDestinationIP(destinationIP);
            result.setSourceIP(getDeviceIP());
            result.setLink("Downlink");
        } else {
            result.setDestinationIP(getDeviceIP());
            result.setSourceIP(destinationIP);
            result.setLink("Uplink");
        }
        result.setScanTime(scanTime);
        result.setProtocol("udp");
        result.setFunction("zap");
        result.setName("Report ");
        result.setImagecolour("eight");
        result.setSpeed_pktloss("0");
        return true;
    }

    /**
     * Each phase gets a new ZapTest2 built on the result just created. register() is called before
     * every execute, and zapTest is replaced, so isTestRunning always reflects the newest phase.
     */
    private void startTest(int type) {

        if (setup(type)) {
            register();
            zapTest = new ZapTest2(this, this, result);
            zapTest.setZapRunning(true);
            zapTest.execute();

        }
    }

    /**
     * Returns an empty string when Wi-Fi is not available, and that empty string is then stored as
     * the source or destination IP.
     */
    protected String getDeviceIP() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String deviceIP = "";
        if (mWifi.isAvailable()) {
            deviceIP = wifiIpAddress();
        }
        return deviceIP;
    }

    protected String wifiIpAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        // toByteArray gives the minimal two's-complement form, so the address is 4 bytes only when
        // the top octet is non-zero. For example, an unassigned address of 0 yields a single byte,
        // which getByAddress rejects, and the method then returns null.
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString = null;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            log.info(ex);
        }
        return ipAddressString;
    }

    /**
     * Called from startTest right before each ZapTest2 execution.
     */
    public native void register();

    public native void setCounterValue();

    @Override
    public void onUIUpdateOnStart() {
        // Marks the phase as running and zeroes the gauge before any reading is drawn.
        isRunning = true;
        arcProgress.setProgress(0.0f);
    }

    @Override
    public void onPreExecute(TestResultDTO result) {

    }

    @Override
    public void onDestroy() {
        // Stops the task, the timer and the native test before the superclass tears the activity
        // down.
        this.cancelOngoingZap(false);
        super.onDestroy();
    }

    /**
     * Sleeps 200 ms on the calling thread before checking, which delays the UI thread when called
     * from click handlers or onStart. PENDING counts as running, so a task that has been created
     * but not yet started blocks navigation.
     */
    boolean isTestRunning() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return zapTest != null && (zapTest.getCurrentStatus() == AsyncTask.Status.PENDING || zapTest.getCurrentStatus() == AsyncTask.Status.RUNNING);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the activity returns to the foreground with no test active, the run flags are
        // cleared so the next reading starts the gauge layout afresh.
        if (!isTestRunning()) {
            resetMeterUI();
        }

    }

    private void resetMeterUI() {
        isRunning = false;
        isStarted = false;
    }

    /**
     * Passing true adds the failure toast. The task is told to stop and is cancelled with
     * interruption; then the timer, layout and flags are reset, and the native cancel runs last.
     */
    public void cancelOngoingZap(boolean isNotError) {
        if (zapTest != null) {
            zapTest.setZapRunning(false);
            zapTest.cancel(true);
        }
        if (isNotError) {
            Utils.showToast(this, getString(R.string.speed_test_failed));
        }
        cancelTimmer();
        waitinNetworkConnection.setVisibility(View.GONE);
        findViewById(R.id.arc_layout).setVisibility(View.GONE);
        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
        resetMeterUI();
        tvManageNetwork.setText(getString(R.string.manage_network));
        MeterActivity.cancelZAP();
    }


    @Override
    public void onZAPTestError(final int ret) {

        // Analytics are sent on the calling thread; all view work follows inside runOnUiThread.
        if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
            sendAnalyticsEvent("Gateway Installation",
                    "Speed Test failed to run",
                    "Speed Test failed to run");
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
            sendAnalyticsEvent("Typical Installation",
                    "Speed Test failed to run",
                    "Speed Test failed to run");
        }
        Log.d(LOG_TAG, "Speedflex test run -----------Failed-----------");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String errorStr = "";
                try {
                    findViewById(R.id.down_ll).setVisibility(View.INVISIBLE);
                    findViewById(R.id.up_ll).setVisibility(View.INVISIBLE);
                    cancelTimmer();
                    // Setting isCanceled before the shared cancel path keeps a delayed success
                    // handler from chaining the upload phase.
                    isCanceled = true;
                    cancelOngoingZap(false);
                    resetThroughputValues();
                    waitinNetworkConnection.setVisibility(View.GONE);
                    findViewById(R.id.arc_layout).setVisibility(View.GONE);
                    findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
                    resetMeterUI();
                    tvManageNetwork.setText(getString(R.string.manage_network));
                    // A detected running process takes priority over the return code, and its
                    // dialog's positive button returns to the dashboard.
                    if (isSpeedFlexRunning()) {
                        errorStr = "SpeedFlex Already Running error";
                        showMessageAlert(MeterActivity2.this, null, getString(R.string.speedflex_running), new BaseActivity.AlertDialogCallback() {

                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                                moveToDashboard();
                                dialog.dismiss();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }
                        }, new String[]{getString(R.string.ok_button_label)});
                    } else if (ret < 9) {
                        // Every ret below 11 reaches one of the two socket-error branches, which
                        // show the same text: 4 matches the first, 10 matches the second. 11 or
                        // more shows the generic failure text.
                        errorStr = getString(R.string.socket_conn_error);
                        Utils.showToast(MeterActivity2.this, errorStr);

                    } else if (ret < 11) {
                        errorStr = getString(R.string.socket_conn_error);
                        Utils.showToast(MeterActivity2.this, errorStr);

                    } else {
                        errorStr = getString(R.string.speed_test_failed);
                        Utils.showToast(MeterActivity2.this, errorStr);
                    }

                    // The chosen message is sent as the analytics label, so it stays empty only if
                    // an exception interrupts the steps above.
                    sendAnalyticsData("Speed Test", "Speed Test", "Speed Test Failed", errorStr);
                    log.info("MeterActivity:ERROR Code message =" + errorStr);
                } catch (Exception ex) {
                    log.info(ex);
                }

            }
        });

    }

    /**
     * Scans running app processes for one fixed package name, case-insensitively, and stops at the
     * first match; an empty list returns false.
     */
    public boolean isSpeedFlexRunning() {
        boolean isRunning = false;
        List<AndroidAppProcess> runningAppProcesses = AndroidProcesses.getRunningAppProcesses();

        for (int i = 0; i < runningAppProcesses.size(); i++) {
            if (runningAppProcesses.get(i).getPackageName().equalsIgnoreCase("com.cydebex.speedflex")) {
                Log.e("runningAppProcessInfo", "PKG--" + runningAppProcesses.get(i).getPackageName());
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Puts the default text into both result rows and the live reading, so a cancelled run leaves
     * no stale numbers.
     */
    void resetThroughputValues() {

        downlinkThroughPutValue.setText(getString(R.string.default_throughtput));
        uplinkThroughPutValue.setText(getString(R.string.default_throughtput));
        speedReadingView.setText(getString(R.string.default_throughtput));
        tvManageNetwork.setText(getString(R.string.manage_network));

    }

    @Override
    public void onZAPTestSuccess() {
        // The timer is stopped at once; the UI changes wait 100 ms on handler.
        log.info("MeterActivity: onZAPTestSuccess start");
        cancelTimmer();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The finished phase must be shown before startTest, because startTest replaces
                // the shared result with the upload phase's DTO.
                populateResultUI(result);
                // Only a download phase that was not cancelled chains into the upload phase; after
                // the upload phase, or after a cancel, the retry button is shown.
                if (result.getLink().equalsIgnoreCase("Downlink") && !isCanceled) {
                    startTest(1);
                    speedReadingViewRunningTest.setText(getString(R.string.testing_upload));
                } else {
                    if (!isCanceled) {
                        log.info("MeterActivity: ZAP test complete");
                        waitinNetworkConnection.setVisibility(View.GONE);
                        findViewById(R.id.arc_layout).setVisibility(View.GONE);
                        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
                        resetMeterUI();
                    }
                }
                // Cleared after every completed phase, so a cancel affects only the phase during
                // which it happened.
                isCanceled = false;
                log.info("MeterActivity: onZAPTestSuccess end");
            }
        }, 100);
    }

    private void populateResultUI(TestResultDTO result) {
        // The average comes from the result's signal-strength reading and is parsed as a double,
        // so a null value or non-numeric text throws here.
        double avgSingal = Double.parseDouble(result.getReadingsSignalStrength());
        String averageValue = null;
        if (avgSingal < 1000) {
            averageValue = Utils.getDoubleZeroFormatter().format(avgSingal);
        } else {
            averageValue = Utils.getSingleZeroFormatter().format(avgSingal);
        }
        log.info("MeterActivity: Average throughput value " + averageValue);

        // The link label picks which row receives the average; any other label updates neither
        // row.
        if (result.getLink().equalsIgnoreCase("Downlink")) {
            findViewById(R.id.down_ll).setVisibility(View.VISIBLE);
            downlinkThroughPutValue.setText(averageValue);
        } else if (result.getLink().equalsIgnoreCase("Uplink")) {
            findViewById(R.id.up_ll).setVisibility(View.VISIBLE);
            uplinkThroughPutValue.setText(averageValue);
            tvManageNetwork.setText(getString(R.string.manage_network));
        }
        // The live reading and gauge go back to zero between phases, while the averages stay in
        // their rows.
        speedReadingView.setText(getString(R.string.default_throughtput));
        arcProgress.setProgress(0.0f);
        speedReadingViewRunningTest.setText(getString(R.string.testing_complete));
    }

    public static native int zap(String dip, String sip, String protocol, String function, String link, String scantime, String filepath, String name);

    public static native void cancelZAP();

    /**
     * Runs for as long as the native code keeps it busy; it is called only from the thread started
     * in startZapDeamon.
     */
    public static native void zapd();

    public static native double getFinalAverageValue();

    @Override
    public void updateUpLinkTest(TestResultDTO result) {

        // Only logs the endpoints; the visible result is written by populateResultUI.
        if (result != null) {
            log.info("MeterActivity: Uplink test complete on Source = " + result.getSourceIP() + ", Destination = " + result.getDestinationIP());
        }
    }

    @Override
    public void updateDownLinkTest(TestResultDTO result) {
        if (result != null) {
            log.info("MeterActivity: Downlink test complete on Source = " + result.getSourceIP() + ", Destination = " + result.getDestinationIP());
        }
    }

    private void startZapDeamon() {
        // An unnamed thread that is not kept in a field, so nothing in this class can join or stop
        // it; it is started once per onCreate.
        Thread thread = new Thread() {
            @Override
            public void run() {
                MeterActivity2.zapd();
            }
        };
        thread.start();
    }

    @Override
    public void onNetworkDisconnected() {
        log.info("MeterActivity: onNetworkDisconnected start");
        log.info("MeterActivity: WI-FI disconnected");
        // Acts only while a test is active; a disconnection while idle is just logged.
        if (isTestRunning()) {
            isCanceled = true;
            cancelOngoingZap(false);
            resetThroughputValues();
            waitinNetworkConnection.setVisibility(View.GONE);
            findViewById(R.id.arc_layout).setVisibility(View.GONE);
            findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
            resetMeterUI();
            Utils.showToast(MeterActivity2.this, getString(R.string.speed_test_failed));
        }
        log.info("MeterActivity: onNetworkDisconnected stop");
    }

    /**
     * Send request to Unleashed server to get the system information which is shown in AP wizard.
     */
    private void systemInfoFromAPWizardRequest() {
        // On error only the progress indicator is dismissed, with no message to the user.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoAPWizardModel>() {

            @Override
            public void onResponse(RMFUnleashedSystemInfoAPWizardModel response) {
                dismissProgressIndicator();
                // Passes when the version string is longer than 4 characters and the text from
                // index 5 onward parses to an integer above 4: "10.0.12" gives 12 and passes,
                // "10.0.3" gives 3 and shows the popup.
                if (response != null && response.getCurrentSoftwareVersion().length() > 4 && Integer.parseInt(response.getCurrentSoftwareVersion().substring(5)) > 4) {
                    //All fine. Nothing to do
                } else {
                    //version too old. Show the popup with error
                    showMessageAlert(MeterActivity2.this, null, getResources().getString(R.string.version_value_less), new BaseActivity.AlertDialogCallback() {

                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                            // The activity closes only from the neutral callback; the positive and
                            // negative callbacks leave it open.
                            finish();
                        }
                    }, new String[]{getString(R.string.ok_button_label)});
                }
            }
        };

        // The request targets the base URL stored in preferences, and handler is passed to the
        // plugin together with the request.
        RMFUnleashedSystemInfoAPWizard request = new RMFUnleashedSystemInfoAPWizard(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSysteInfoAPWizardRequest(request, this);
    }
}
