/*
 * Robolectric tests for behaviour that needs no server reply: a pending switch's credentials
 * dialog, the help video URL, parcelling of a WLAN service, per-row updates in the local database
 * and the logger's rollover and level filter. Both database tests load the configuration first,
 * write through the access-layer singleton and read back through a cursor or the access layer. The
 * logger test changes the process-wide logger: it restores the original size limit and leaves the
 * level at ALL, so later tests log as before.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.database.RMFDataBaseManager;
import com.cydebex.rmf.database.RMFDatabaseHandler;
import com.cydebex.rmf.logger.RMFLogMessage;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFNetworkProfile;
import com.cydebex.rmf.model.RMFRootAssociationModel;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.unleashed.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mended slips that need no server round trip: on screens, and in the local database and the logger.
 */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    /** A pending switch asks for its credentials; blank ones leave the dialog up for another try. */
    @Test
    public void switchApprovalWithBlankCredentialsKeepsItsDialog() {
        // Wi-Fi up and a fresh preference manager come first.
        TestHost.connectWifi();
        // The pending state and pending-approve sub-state are the case this test expects to open
        // the credentials dialog as soon as the activity is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchDetailActivity.class)
                .putExtra("icxID", "1").putExtra("icxAlias", "Switch-1")
                .putExtra("icxState", "pending").putExtra("icxSubState", "pending-approve");
        SwitchDetailActivity activity = Robolectric.buildActivity(SwitchDetailActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Done is clicked with both fields left empty. Idling the main looper runs whatever the
        // click posted, so the toast exists before it is read.
        dialog.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The username error toast shows that the blank input was rejected. The dialog still
        // showing is the second try the test name promises.
        assertEquals(activity.getString(R.string.username_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** The help video's player options reach the player as query parameters. */
    @Test
    public void helpVideoUrlCarriesItsPlayerOptions() {
        // Parsing the string as a Uri checks the path and each query parameter regardless of their
        // order in the URL.
        Uri url = Uri.parse(Utils.getVideoUrl("abc"));
        assertEquals("/embed/abc", url.getPath());
        assertEquals("0", url.getQueryParameter("showinfo"));
        assertEquals("1", url.getQueryParameter("autoplay"));
    }

    /**
     * The first argument goes into the ssid field, which the row-update test uses as the key of
     * its map.
     */
    private static RMFWlanService wlan(String bssid, String name) {
        RMFWlanService wlan = new RMFWlanService();
        wlan.setSsid(bssid);
        wlan.setName(name);
        return wlan;
    }

    /**
     * Insert callback that ignores both outcomes. The tests check the stored rows instead, reading
     * them straight after the calls with no wait.
     */
    private static final RMFDatabaseHandler<Boolean> INSERTED = new RMFDatabaseHandler<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
        }

        @Override
        public void onFailure(int statusCode, Error error, String content) {
        }
    };

    /** A WLAN service passed in a parcel keeps its max clients, rate limits and network profile. */
    @Test
    public void aParceledWlanServiceKeepsItsLimits() {
        RMFWlanService wlan = wlan("aa:01", "Home");
        wlan.setMaxClientsOnWlanPerRadio(30);
        wlan.setEnable_user_up(true);
        wlan.setTotal_downlinkRateLimiting(5);
        wlan.setUser_uplinkRateLimiting("2");
        RMFNetworkProfile profile = new RMFNetworkProfile();
        profile.setName("Home-profile");
        wlan.setNetworkProfile(profile);
        // The parcel is written and then rewound to position 0. Without the rewind,
        // createFromParcel would start reading at the end of the written data.
        Parcel parcel = Parcel.obtain();
        wlan.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RMFWlanService copy = RMFWlanService.CREATOR.createFromParcel(parcel);
        // The pooled parcel is recycled only after the copy has been built from it.
        parcel.recycle();
        assertEquals(30, copy.getMaxClientsOnWlanPerRadio());
        assertTrue(copy.isEnable_user_up());
        assertEquals(5, copy.getTotal_downlinkRateLimiting());
        assertEquals("2", copy.getUser_uplinkRateLimiting());
        // Besides the single fields, whole-object equality must also survive the round trip.
        assertEquals(wlan, copy);
    }

    /** An AP's stored WLAN services are each updated in their own row. */
    @Test
    public void updatingAnApsWlanServicesKeepsEachInItsOwnRow() {
        // Loads the configuration from this test's application before any database singleton is
        // used.
        RMFConfiguration.getInstance().loadRMFConfiguration(RuntimeEnvironment.getApplication());
        RMFDataBaseAccessLayer db = RMFDataBaseAccessLayer.getInstance();
        db.insertWlanService("AP-1", Arrays.asList(wlan("aa:01", "Home"), wlan("aa:02", "Guest")), INSERTED);
        // Both services get new names under their old ssids. If the update put every service into
        // one row, the map below would hold one entry or a stale name.
        db.updateWlanService("AP-1", Arrays.asList(wlan("aa:01", "Home-2"), wlan("aa:02", "Guest-2")));

        Map<String, String> rows = new HashMap<>();
        // Reads every rmfWlanService row for AP-1. Try-with-resources closes the cursor once the
        // loop ends.
        try (Cursor cursor = RMFDataBaseManager.getInstance().getData("AP-1", "rmfWlanService", null, "serialNumber")) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(cursor.getColumnIndex("ssid")), cursor.getString(cursor.getColumnIndex("serviceName")));
            }
        }
        // Exactly two entries must match, aa:01 to Home-2 and aa:02 to Guest-2. An extra ssid or
        // an old name fails.
        assertEquals(Map.of("aa:01", "Home-2", "aa:02", "Guest-2"), rows);
    }

    /** A root association's children are each updated in their own row. */
    @Test
    public void updatingARootAssociationKeepsEachChildInItsOwnRow() {
        RMFConfiguration.getInstance().loadRMFConfiguration(RuntimeEnvironment.getApplication());
        RMFDataBaseAccessLayer db = RMFDataBaseAccessLayer.getInstance();
        RMFRootAssociationModel venue = new RMFRootAssociationModel();
        venue.setParent("Tenant-1");
        venue.setCurrent("Venue-1");
        venue.setChilds(Arrays.asList("AP-1", "AP-2"));
        db.insertRMFRootAssociation(INSERTED, venue);
        // The same model is changed after the insert and then updated. The read-back must show
        // Tenant-2 with the children still AP-1 and AP-2, in that order.
        venue.setParent("Tenant-2");
        db.updateRootAssociation(venue);

        RMFRootAssociationModel stored = db.getRMFRootAssociation("Venue-1");
        assertEquals("Tenant-2", stored.getParent());
        assertEquals(Arrays.asList("AP-1", "AP-2"), stored.getChilds());
    }

    /** A log file that reaches its size rolls over to a backup and logging goes on; a set level is a minimum. */
    @Test
    public void theLogFileRollsOverAndItsLevelIsAMinimum() throws Exception {
        RMFLogger logger = RMFLogger.getInstance();
        long size = logger.getMaxLogFileSize();
        // With a 1-byte limit, the first message already exceeds it, which forces a rollover.
        logger.setMaxLogFileSize(1);
        // The write runs on a daemon thread that is joined for at most 10 seconds. If logging
        // blocked during the rollover, the assertion fails instead of the test hanging.
        Thread writer = new Thread(() -> logger.error("fills the log file"));
        writer.setDaemon(true);
        writer.start();
        writer.join(10_000);
        assertFalse(writer.isAlive());
        File folder = new File(Environment.getExternalStorageDirectory(), RMFLogMessage.RMF_LOG_FOLDER_NAME);
        // The rolled file is the log file's name with .1 added, in the log folder on external
        // storage.
        assertTrue(new File(folder, RMFLogMessage.RMF_LOG_FILE_NAME + ".1").exists());
        // Puts back the limit read at the start.
        logger.setMaxLogFileSize(size);

        // At the warning level an error is logged, an info is not.
        logger.setLogLevel(RMFLogger.RMFLogLevel.WARM);
        logger.error("an error above the warning level");
        logger.info("an info below the warning level");
        // ALL is set again after both writes so that later logging is not filtered.
        logger.setLogLevel(RMFLogger.RMFLogLevel.ALL);
        // Reads the current log file, which the rollover above restarted.
        String log = new String(Files.readAllBytes(new File(folder, RMFLogMessage.RMF_LOG_FILE_NAME).toPath()));
        assertTrue(log.contains("an error above the warning level"));
        assertFalse(log.contains("an info below the warning level"));
    }
}
