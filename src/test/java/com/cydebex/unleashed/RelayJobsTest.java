/*
 * Drives the app's screens under Robolectric against a controller that joins the cloud's PubNub
 * relay with remote management on, and checks each job against the controller's own item tables
 * and its log of received requests. Every test first signs up an account and saves a RemoteNetwork
 * for the controller through UnleashedAWSManager, then walks screen to screen with show. show
 * checks that each intent names the expected activity, sets the activity up and records it in
 * screens, so stop can tear every screen down before the controller stops. Waits go through
 * TestHost.await conditions, and relayed counts relay requests so a test can compare counts before
 * and after an action.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.sns.SNSConfig;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.PubNubChannels;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.fcm.UnleashedFireBaseMessagingService;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network managed remotely through the relay (the cloud stand-in's PubNub, the stand-in controller on it), as a
 * user signed in with a custom account that has the controller: open it from the network list and change it, remote
 * management switched off and on, and the network's alarms from the overview and from a push.
 */
@RunWith(RobolectricTestRunner.class)
public class RelayJobsTest {

    /**
     * Started afresh for each test; its items(...) tables and received() log are what the
     * assertions compare the screens against.
     */
    private ControllerStandIn controller;
    /**
     * Every activity built by show, in build order. The push test takes the last entry to hand a
     * new intent to the open alarm list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
        // The controller must be on the same PubNub as the cloud the app signs in to, and remote
        // management must be on, or no relay request is answered.
        controller.joinRelay(TestHost.cloud().pubnub());
        controller.setRemoteManagement(true);
    }

    @After
    public void stop() {
        // Overviews refresh on a timer until they are paused.
        for (ActivityController<?> screen : screens) {
            // Screens go down before the controller stops, so no screen is left reading from a
            // stopped controller.
            screen.pause().stop().destroy();
        }
        controller.stop();
    }

    // ------------------------------------------------------------------ steps

    private static int rows(android.app.Activity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as empty, so an await on a row count keeps waiting
        // instead of throwing before the first data arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the list row whose label reads the text, and clicks the row's view with this id. */
    private static void tapRow(ListView list, int label, int row, String text) throws InterruptedException {
        // One-slot array, because the lambda can only capture effectively final locals but must
        // hand the match out.
        View[] found = new View[1];
        assertTrue(text, TestHost.await(() -> {
            ListAdapter adapter = list.getAdapter();
            // The adapter is fetched again on each await round, since the list may get it later.
            // Rows are built fresh with getView rather than read off the screen, and the loop
            // stops at the first match.
            for (int i = 0; adapter != null && i < adapter.getCount() && found[0] == null; i++) {
                View v = adapter.getView(i, null, list);
                TextView name = v.findViewById(label);
                // A row whose label view is missing or reads other text leaves the slot null, and
                // the search goes on. On a match the slot holds the row's child with the row id,
                // not the label itself.
                found[0] = name != null && text.equals(name.getText().toString()) ? v.findViewById(row) : null;
            }
            return found[0] != null;
        }));
        // Reached only after await reported a match; otherwise the assertion fails with the sought
        // text as its message.
        found[0].performClick();
    }

    private static void click(String message, int button) throws InterruptedException {
        AlertDialog alert = TestHost.awaitAlert(message);
        alert.getButton(button).performClick();
        // Waiting for the dialog to close lets the next step see the screen as it is after the
        // button's action.
        TestHost.await(() -> !alert.isShowing());
    }

    private <T extends android.app.Activity> T show(Class<T> screen, Intent intent) {
        // A wrong navigation fails here, instead of the expected screen being built from an intent
        // meant for another.
        assertEquals(screen.getName(), TestHost.className(intent));
        // setup() takes the activity through create, start and resume, so its first loads begin at
        // once.
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        screens.add(built);
        return built.get();
    }

    /** The controller's relay channel: its network token. */
    private String channel() {
        // The first row's token serves both as the PubNub channel and as the suffix of the push
        // topic.
        return controller.items("unleashed-network").get(0).get("unleashed-network-token");
    }

    /**
     * A new custom account signed up and in, the controller added to it as the add-network flow saves it: the
     * network list the sign-in led to.
     */
    private Intent signedInWithTheController() throws InterruptedException {
        // The intent that sign-in starts, which is the network list.
        Intent list = TestHost.signUpAndSignIn("ann@home.test", "secret-1");
        RemoteNetwork network = new RemoteNetwork();
        network.setNetworkName(controller.items("identity").get(0).get("name"));
        network.setChannelName(channel());
        // Topic is the ARN, a colon and the token. alarmPushIntent builds NetworkTopic the same
        // way, so a push matches this saved network.
        network.setTopicName(SNSConfig.AWS_ARN + ":" + channel());
        network.setUserName(controller.adminName());
        boolean[] saved = new boolean[1];
        // Callbacks come on the main looper. onFailure leaves saved false, so the await below
        // fails the test.
        UnleashedAWSManager.getInstance(new Handler(Looper.getMainLooper())).createNetwork(network,
                new UnleashedAWSManager.RemoteNetworkCallback() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> networks) {
                        saved[0] = true;
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
        assertTrue(TestHost.await(() -> saved[0]));
        return list;
    }

    /** The network opened from the account's list: its overview through the relay, once it lists the APs. */
    private DashboardDataActivity relayOverview() throws InterruptedException {
        SelectRemoteNetworkActivity list = show(SelectRemoteNetworkActivity.class, signedInWithTheController());
        // The controller's network is expected to be listed as "Home-Office"; the first test
        // asserts that label on the overview.
        tapRow(list.findViewById(R.id.nework_list), R.id.network_name, R.id.network_name_parent, "Home-Office");
        DashboardDataActivity overview = show(DashboardDataActivity.class, TestHost.awaitStarted(list));
        // The overview's AP list holds both "ap" and "zt-mesh" items: with 3 APs and 1 mesh node
        // it must reach 4 rows.
        int aps = controller.items("ap").size() + controller.items("zt-mesh").size();
        assertTrue(TestHost.await(() -> rows(overview, R.id.ap_list_view) == aps));
        return overview;
    }

    /** The overview's alarm icon: the alarm list, once it shows the controller's alarms. */
    private NotificationListActivity alarms() throws InterruptedException {
        DashboardDataActivity overview = relayOverview();
        overview.findViewById(R.id.notification_icon).performClick();
        NotificationListActivity alarms = show(NotificationListActivity.class, TestHost.awaitStarted(overview));
        // The list counts as loaded once its rows equal the controller's alarm count.
        assertTrue(TestHost.await(() -> rows(alarms, R.id.listview) == controller.items("alarm").size()));
        return alarms;
    }

    /** Edit, then a tick on the alarm rows at these positions. */
    private static void select(NotificationListActivity alarms, int... positions) {
        // Edit turns on selection. Positions are 0-based, and ticks go to freshly built row views.
        alarms.findViewById(R.id.edit_btn).performClick();
        ListView list = alarms.findViewById(R.id.listview);
        for (int i : positions) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox).performClick();
        }
    }

    private long relayed(String part) {
        // Counts log entries, not distinct operations: one request carrying the text twice still
        // counts once.
        return controller.received().stream().filter(r -> r.startsWith("RELAY ") && r.contains(part)).count();
    }

    /** Some seconds after the overview's last read (it sends none sooner), a finger pulls it down and lets go. */
    private static void pullToRefresh(DashboardDataActivity overview) {
        // Advancing the main looper also runs any tasks posted for these seconds, such as timed
        // refreshes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHost.pullToRefresh(overview.findViewById(R.id.swipyrefreshlayout));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void openTheNetworkFromTheListThenRenameAnApThroughTheRelay() throws Exception {
        DashboardDataActivity overview = relayOverview();
        assertEquals("Home-Office", text(overview, R.id.remote_network_lable));
        assertEquals(controller.items("wlansvc").size(), rows(overview, R.id.wlans_list_view));
        Carousel carousel = overview.findViewById(R.id.carousel);
        // The third carousel image switches the overview to its client list.
        carousel.getmImages()[2].performClick();
        assertTrue(TestHost.await(() -> rows(overview, R.id.client_list_view) == controller.items("client").size()));

        tapRow(overview.findViewById(R.id.ap_list_view), R.id.ap_name, R.id.ap_row, "Kitchen");
        APDetailActivity detail = show(APDetailActivity.class, TestHost.awaitStarted(overview));
        // The IP appearing shows the AP's details have arrived through the relay.
        assertTrue(TestHost.await(() -> "127.0.0.2".equals(text(detail, R.id.ip))));
        detail.findViewById(R.id.edit_ap_icon).performClick();
        // The edit screen comes from the detail's next started activity rather than
        // TestHost.awaitStarted.
        EditApActivity edit = show(EditApActivity.class, shadowOf(detail).getNextStartedActivity());
        TestHost.type(edit, R.id.ap_name_edit_text, "Pantry");
        edit.findViewById(R.id.textview_done).performClick();
        click(edit.getString(R.string.rename_ap_name), DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestHost.await(edit::isFinishing));
        // Robolectric does not pass results back by itself. The edit screen's code and intent are
        // delivered to the detail as the result of the request it started.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertTrue(TestHost.await(() -> "Pantry".equals(text(detail, R.id.ap_name))));
        // The rename must reach the controller's own "ap" table, not just the screen.
        assertTrue(controller.items("ap").stream().anyMatch(ap -> "Pantry".equals(ap.get("devname"))));
        assertTrue(relayed("Pantry") > 0);
        // Every request went through the relay, none to the controller's HTTPS side.
        assertTrue(controller.received().stream().allMatch(r -> r.startsWith("RELAY ")));
    }

    @Test
    public void remoteManagementSwitchedOffLeavesTheNetworkUnreachableUntilItIsOnAgain() throws Exception {
        DashboardDataActivity overview = relayOverview();
        overview.findViewById(R.id.setting).performClick();
        Settings settings = show(Settings.class, TestHost.awaitStarted(overview));
        // Settings leads to the remote management screen. The toggle is read only after its
        // loading view is gone, when it shows the controller's state.
        settings.findViewById(R.id.enable_remote_management).performClick();
        EnableRemoteManagement screen = show(EnableRemoteManagement.class, TestHost.awaitStarted(settings));
        ToggleButton toggle = screen.findViewById(R.id.remote_toggle_status);
        assertTrue(TestHost.await(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE));
        assertTrue(toggle.isChecked());
        toggle.performClick();
        click(screen.getString(R.string.disable_remote_confirmation), DialogInterface.BUTTON_POSITIVE);
        click("Remote management disabled successfully.", DialogInterface.BUTTON_NEUTRAL);
        // After confirming and acknowledging, the controller's "pubnub" item records remote
        // management as off.
        assertEquals("false", controller.items("pubnub").get(0).get("enabled"));

        // The controller no longer answers a refresh: once its reads are out (the system status last), the relay's
        // waits for the replies run out.
        List<PubNubChannels.Message> log = TestHost.cloud().pubnub().log(channel());
        pullToRefresh(overview);
        assertTrue(TestHost.await(() -> TestHost.cloud().pubnub().log(channel()).stream().skip(log.size())
                .anyMatch(m -> m.payload.toString().contains("internet-status"))));
        // Fifteen seconds on the main looper lets the relay's waits for replies run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        click(overview.getString(R.string.unable_reach_remote_dsahboard), DialogInterface.BUTTON_NEUTRAL);
        // The failed refresh leaves the WLAN list empty.
        assertEquals(0, rows(overview, R.id.wlans_list_view));

        // On again at the controller: the next refresh is answered.
        controller.setRemoteManagement(true);
        pullToRefresh(overview);
        assertTrue(TestHost.await(() -> rows(overview, R.id.wlans_list_view) == controller.items("wlansvc").size()));
    }

    @Test
    public void withTheRelayDownTheOverviewSaysTheNetworkCannotBeReached() throws Exception {
        DashboardDataActivity overview = relayOverview();
        TestHost.cloud().stop();
        // Message count before the pull; it must not grow.
        int sent = TestHost.cloud().pubnub().log(channel()).size();
        pullToRefresh(overview);
        // The publish itself fails, well before a reply would be missed.
        click(overview.getString(R.string.unable_reach_remote_dsahboard), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, rows(overview, R.id.wlans_list_view));
        // Nothing was published on the channel while the cloud was down.
        assertEquals(sent, TestHost.cloud().pubnub().log(channel()).size());
    }

    @Test
    public void theAlarmListOfTheNetwork() throws Exception {
        NotificationListActivity alarms = alarms();
        // The count shows "2", and the rows follow the controller's alarm order.
        assertEquals("2", text(alarms, R.id.notification_count));
        ListView list = alarms.findViewById(R.id.listview);
        for (int i = 0; i < 2; i++) {
            assertEquals(controller.items("alarm").get(i).get("lmsg"),
                    ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_data)).getText().toString());
        }
    }

    @Test
    public void deleteOneAlarmThenAll() throws Exception {
        NotificationListActivity alarms = alarms();
        select(alarms, 0);
        alarms.findViewById(R.id.delete).performClick();
        click("Are you sure you want to delete selected alarm?", DialogInterface.BUTTON_POSITIVE);
        // Deleting the first selected alarm leaves one row, and the controller keeps the alarm
        // with id "2".
        assertTrue(TestHost.await(() -> rows(alarms, R.id.listview) == 1));
        assertEquals("2", controller.items("alarm").get(0).get("id"));

        // Edit is pressed again to reach delete-all.
        alarms.findViewById(R.id.edit_btn).performClick();
        alarms.findViewById(R.id.delete_all).performClick();
        click("Are you sure you want to delete all alarms?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestHost.await(() -> controller.items("alarm").isEmpty()));
        // With no alarms left the list closes itself.
        assertTrue(alarms.isFinishing());
    }

    @Test
    public void emailSelectedAlarms() throws Exception {
        NotificationListActivity alarms = alarms();
        // Storage permissions let the list write its log file before mailing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(alarms, 0, 1);
        alarms.findViewById(R.id.email).performClick();
        click("Are you sure you want to send mails?", DialogInterface.BUTTON_POSITIVE);

        File file = new File(new File(Environment.getExternalStorageDirectory(), "Unleashed"), "ALARMS_Logs.txt");
        // The file lists the selected alarms as numbered lines, in list order: "1. " plus the
        // first message, then "2. " plus the second, each followed by a newline.
        assertEquals("1. " + controller.items("alarm").get(0).get("lmsg") + "\n2. "
                + controller.items("alarm").get(1).get("lmsg") + "\n", new String(Files.readAllBytes(file.toPath())));
        Intent chooser = shadowOf(alarms).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a multi-file send whose subject names the network and whose first
        // attachment is the log file.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("Unleashed Alarm logs for Home-Office", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<android.net.Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("ALARMS_Logs.txt", files.get(0).getLastPathSegment());
    }

    @Test
    public void anAlarmOfAnApOpensThatAp() throws Exception {
        NotificationListActivity alarms = alarms();
        tapRow(alarms.findViewById(R.id.listview), R.id.text_data, R.id.parentLayout,
                controller.items("alarm").get(0).get("lmsg"));
        Intent open = TestHost.awaitStarted(alarms);
        // The tapped alarm's "ap" field travels as the "mac" extra. The detail screen then loads
        // that AP, named "Garage".
        assertEquals(controller.items("alarm").get(0).get("ap"), open.getStringExtra("mac"));
        APDetailActivity detail = show(APDetailActivity.class, open);
        assertTrue(TestHost.await(() -> "Garage".equals(text(detail, R.id.ap_name))));
    }

    @Test
    public void anAlarmPushTappedWhileTheAlarmListIsOpenIsTheOneShown() throws Exception {
        NotificationListActivity alarms = alarms();
        // The last screen built is the alarm list, so the new intent reaches the running activity.
        ActivityController<?> open = screens.get(screens.size() - 1);
        // Logins relayed so far; the push must add at least one more.
        long logins = relayed("remote-user-login");

        // The running list takes the push's network: it is looked up in the account and its user's role read.
        open.newIntent(alarmPushIntent());
        assertTrue(TestHost.await(() -> relayed("remote-user-login") > logins));
        assertTrue(TestHost.await(() -> rows(alarms, R.id.listview) == 2));
    }

    @Test
    public void anAlarmPushOpensTheAlarmsOfItsNetwork() throws Exception {
        // Only the account and saved network exist here: no list or overview is opened before the
        // push.
        signedInWithTheController();

        NotificationListActivity alarms = show(NotificationListActivity.class, alarmPushIntent());
        assertTrue(TestHost.await(() -> rows(alarms, R.id.listview) == 2));
        // Opening from the push makes this network the current remote network in the app's
        // preferences.
        assertEquals("Home-Office", UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getNetworkName());
        assertTrue(relayed("remote-user-login") > 0);
    }

    /** The intent of the notification that an alarm push of the controller's network puts in the tray. */
    private Intent alarmPushIntent() {
        Bundle push = new Bundle();
        // Alarm push data: the message text, an alarm id, and the network's topic and channel,
        // built as the saved network's were.
        push.putString("message", controller.items("alarm").get(0).get("lmsg"));
        push.putString("AlarmId", "1");
        push.putString("NetworkTopic", SNSConfig.AWS_ARN + ":" + channel());
        push.putString("NetworkChannel", channel());
        // The messaging service is created and handed the push directly, the way a delivered push
        // would reach it.
        Robolectric.buildService(UnleashedFireBaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push));
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Assumes the tray was empty, so the first notification is this push's. Its content intent
        // is what tapping it would start.
        return shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }
}
