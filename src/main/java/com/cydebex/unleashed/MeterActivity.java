/*
 * Runs a two-phase UDP throughput test through ZapTest, with this activity as its
 * ProgressUpdateListener. onCreate reads the hosts and the type from the Intent. It then finishes
 * at once, starts when storage may already be written, or waits for the permission answer.
 * startFirstTest makes the data directory, starts the local zap daemon for a phone test and begins
 * the downlink. The success callback shows each direction's reading, and a finished downlink
 * chains into the uplink unless the run was cancelled. The fields result, zapTest and isCanceled
 * describe the run most recently started and are replaced by each startTest.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.TextView;

import com.cydebex.unleashed.model.TestResultDTO;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.Utils;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

/**
 * Speed-test meter of the settings' speed test. Type 1 measures between this phone and the AP
 * "host", type 2 between the APs "host" and "host2". A downlink run is followed by an uplink run
 * through ZapTest and the native zap; each direction's average is shown when it ends.
 */
public class MeterActivity extends BaseActivity implements ProgressUpdateListener {

    /**
     * This holds the run in progress or the last one finished. The callbacks read its link to tell
     * the downlink phase from the uplink phase.
     */
    private TestResultDTO result;
    private ZapTest zapTest;
    private String host, host2;
    private int type;
    /**
     * Set when the user stops a run from the back dialog, so that a finished downlink does not
     * chain into an uplink. Each startTest clears it again.
     */
    private boolean isCanceled;
    /**
     * Handed unchanged to every run as its scan time.
     */
    private String scanTime = "10";
    private TextView statusView, downlinkThroughPutValue, uplinkThroughPutValue;

    static {
        // Without the library the class still loads; a native call then throws.
        try {
            System.loadLibrary("hello-jni-two");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedtest_meter);
        statusView = (TextView) findViewById(R.id.speedReadingViewRunningTest);
        downlinkThroughPutValue = (TextView) findViewById(R.id.downlinkThroughPutValue);
        uplinkThroughPutValue = (TextView) findViewById(R.id.uplinkThroughPutValue);
        host = getIntent().getStringExtra("host");
        host2 = getIntent().getStringExtra("host2");
        // Any type other than 2, including the default 1 when the extra is missing, is treated as
        // a test between this phone and host.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.test_hosts)).setText(type == 2 ? host + " - " + host2 : "This phone - " + host);
        findViewById(R.id.linear_test_wifi_speed_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This prevents a second run while one is still active. onUIUpdateOnStart also
                // hides this button for the length of a run.
                if (!isTestRunning()) {
                    startTest("Downlink");
                }
            }
        });
        // A launch without startTest set to true is treated as an error, and the screen closes
        // before any test or permission request.
        if (!getIntent().getBooleanExtra("startTest", false)) {
            Utils.showToast(this, "Error!  Try again");
            finish();
        } else if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startFirstTest();
        } else {
            // Asked as the alarm list asks; the answer comes to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, counts as a denial. In
        // that case only the message is shown and no test starts.
        if (requestCode == 1010 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startFirstTest();
        } else if (requestCode == 1010) {
            statusView.setText(getString(R.string.storage_permission_dissabled));
        }
    }

    private void startFirstTest() {
        // Makes sure the data directory exists before the first run begins.
        new File(Constants.DATA_DIR_PATH).mkdir();
        // A test with this phone needs its own zap daemon as the other end.
        if (type != 2) {
            // zapd runs on its own thread, so the UI thread goes straight on to start the downlink
            // without waiting for zapd to return.
            new Thread() {
                @Override
                public void run() {
                    MeterActivity2.zapd();
                }
            }.start();
        }
        startTest("Downlink");
    }

    /**
     * The downlink carries data from "host" to the other end, the uplink the other way.
     */
    private void startTest(String link) {
        String otherEnd = type == 2 ? host2 : getDeviceIP();
        result = new TestResultDTO();
        result.setLink(link);
        result.setDestinationIP(link.equals("Downlink") ? host : otherEnd);
        result.setSourceIP(link.equals("Downlink") ? otherEnd : host);
        result.setScanTime(scanTime);
        result.setProtocol("udp");
        result.setFilepath(Constants.READINGS_FILE_PATH);
        // Reset here so that a new run, including a retry after a cancelled one, can chain into
        // its uplink again.
        isCanceled = false;
        // A new ZapTest is made for every run, because an AsyncTask can be executed only once.
        zapTest = new ZapTest(this, this, result);
        zapTest.execute();
    }

    private String getDeviceIP() {
        int ipAddress = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        try {
            // When Wi-Fi reports 0, toByteArray yields a single byte. getByAddress rejects that
            // length, and the method returns an empty string.
            return InetAddress.getByAddress(BigInteger.valueOf(ipAddress).toByteArray()).getHostAddress();
        } catch (UnknownHostException ex) {
            return "";
        }
    }

    boolean isTestRunning() {
        // A run counts as active until its AsyncTask reaches FINISHED or has been cancelled.
        // Before the first run, zapTest is null and nothing counts as running.
        return zapTest != null && zapTest.getCurrentStatus() != AsyncTask.Status.FINISHED && !zapTest.isCancelled();
    }

    @Override
    public void onUIUpdateOnStart() {
        // Called at the start of each run, where the link of the shared result picks the status
        // text. The retry button stays hidden until the success or error path shows it again.
        statusView.setText(getString(result.getLink().equals("Downlink") ? R.string.testing_download : R.string.testing_upload));
        findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute(TestResultDTO testResult) {
    }

    @Override
    public void updateUpLinkTest(TestResultDTO testResult) {
    }

    @Override
    public void updateDownLinkTest(TestResultDTO testResult) {
    }

    @Override
    public void onZAPTestSuccess() {
        // Views are updated through runOnUiThread, because this callback may arrive from the
        // test's worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finished downlink starts the uplink at once and returns, leaving the status
                // text and the hidden button as they are. Only an uplink, or a downlink after
                // cancelling, reaches the complete state.
                if (result.getLink().equals("Downlink")) {
                    downlinkThroughPutValue.setText(result.getReadingsSignalStrength());
                    if (!isCanceled) {
                        startTest("Uplink");
                        return;
                    }
                } else {
                    uplinkThroughPutValue.setText(result.getReadingsSignalStrength());
                }
                statusView.setText(getString(R.string.testing_complete));
                findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onZAPTestError(final int ret) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes below 11 show the socket connection text, and all others show the general
                // failure text. For example, ret 3 gives the former and ret 11 the latter.
                String errorStr = getString(ret < 11 ? R.string.socket_conn_error : R.string.speed_test_failed);
                statusView.setText(errorStr);
                Utils.showToast(MeterActivity.this, errorStr);
                sendAnalyticsData("Speed Test", "Speed Test", "Speed Test Failed", errorStr);
                // No uplink follows an error. The retry button starts again from the downlink.
                findViewById(R.id.linear_test_wifi_speed_again).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Leaving during a run asks first and then stops the native test.
     */
    @Override
    public void onBackPressed() {
        if (isTestRunning()) {
            showYesNoDialog(getString(R.string.cancel_zap_test), new OnClickCallback() {
                @Override
                public void onYesClick() {
                    sendAnalyticsData("Speed Test", "Speed Test", "Speed Test stopped", "Speed Test stopped");
                    // The flag is set before cancelling, so a success callback that arrives late
                    // does not start an uplink. cancelZAP then asks the native side to stop as
                    // well.
                    isCanceled = true;
                    zapTest.cancel(true);
                    cancelZAP();
                    finish();
                }

                @Override
                public void onNoClick() {
                }

                @Override
                public void onOkClick() {
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    public static native int zap(String dip, String sip, String protocol, String function, String link, String scantime, String filepath, String name);

    public static native void cancelZAP();
}
