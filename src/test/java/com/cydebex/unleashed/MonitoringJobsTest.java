/*
 * Drives the app's screens with Robolectric against a controller started by ControllerStandIn, and
 * checks both what the screens show and which requests the controller recorded. Each test logs in
 * or builds a screen from a captured intent. It then taps, pulls and answers dialogs through the
 * helpers below, and finally asserts on views, started intents and the controller's stored items.
 * Posted work and delayed callbacks run only when a helper idles the main looper, and awaitInTime
 * also moves the phone's clock on. Activities created during a test are collected so that the
 * teardown can stop their refresh timers before the controller stops.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.fcm.UnleashedFireBaseMessagingService;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.utils.AppVersion;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The overview's own jobs (refresh, the internet banner, search and filter, switches), the firmware
 * upgrade from the overview's offer, the log collection and the alarm notification, against the
 * stand-in controller.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

    /**
     * NEW_FIRMWARE is the version the controller offers and the upgrade must install. OLD_FIRMWARE
     * is what the APs report before an upgrade, after a cancel, and before a reboot when
     * auto-reboot is off. Both begin with 200.8, which is why the selection screen names the offer
     * a patch.
     */
    private static final String NEW_FIRMWARE = "200.8.10.3.301";
    private static final String OLD_FIRMWARE = "200.8.10.3.278";

    /**
     * Set fresh by startController before each test and stopped in stopController after it.
     */
    private ControllerStandIn controller;
    /**
     * Filled by the lifecycle callback, so activities built with Robolectric.buildActivity are
     * included as well as those the app starts.
     */
    private final List<android.app.Activity> screens = new ArrayList<>();

    @Before
    public void startController() throws Exception {
        // The phone's Wi-Fi is connected before the controller starts and before any screen
        // exists, so every screen a test builds sees it already set.
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
        // Only onActivityCreated is overridden here; the abstract helper class below supplies
        // empty bodies for the other callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, Bundle state) {
                screens.add(activity);
            }
        });
    }

    /** The app closes: its screens' refresh timers stop, so none of them reaches the next test's controller. */
    @After
    public void stopController() {
        // Only BaseActivity screens have stopTimerRefresh, so other activities are skipped.
        for (android.app.Activity screen : screens) {
            if (screen instanceof BaseActivity) {
                ((BaseActivity) screen).stopTimerRefresh();
            }
        }
        // Runs after every timer is stopped, so no scheduled refresh can fire at a controller that
        // is already shut down.
        controller.stop();
    }

    /** Only the lifecycle step these tests need. */
    private abstract static class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * These empty bodies let an anonymous subclass override a single callback. Any other
         * lifecycle step a test needs must be overridden in startController.
         */
        public void onActivityStarted(android.app.Activity activity) { }
        public void onActivityResumed(android.app.Activity activity) { }
        public void onActivityPaused(android.app.Activity activity) { }
        public void onActivityStopped(android.app.Activity activity) { }
        public void onActivitySaveInstanceState(android.app.Activity activity, Bundle state) { }
        public void onActivityDestroyed(android.app.Activity activity) { }
    }

    /**
     * A fresh app start for the firmware offer: its singleton is made anew for this test's overview
     * (earlier tests' screens live on in this host).
     */
    private static void firmwareOfferBelongsTo(DashboardDataActivity overview) {
        // Writes a new AppVersion, built through its constructor that takes a
        // DashboardDataActivity, into the private static field appVersion. This works by
        // reflection, so renaming that field or changing the constructor's parameter type fails
        // only at run time.
        ReflectionHelpers.setStaticField(AppVersion.class, "appVersion", ReflectionHelpers.callConstructor(AppVersion.class,
                ReflectionHelpers.ClassParameter.from(DashboardDataActivity.class, overview)));
    }

    // ------------------------------------------------------------------ user steps

    /** As TestHost.await, while the phone's clock runs on (delayed work of the screens comes due). */
    private static boolean awaitInTime(BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances the main looper's clock by 100 ms and runs whatever came due,
        // then checks the condition. For example, work posted 2000 ms ahead runs by the twentieth
        // poll.
        return TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Collects every alert ever shown whose whole message equals the text, whether it is still
     * showing or already dismissed. The declined-offer test relies on this to count how many times
     * the offer appeared. A null message is skipped, so contentEquals never receives null.
     */
    private static List<AlertDialog> alerts(String message) {
        List<AlertDialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null
                    && message.contentEquals(shadowOf((AlertDialog) d).getMessage())) {
                list.add((AlertDialog) d);
            }
        }
        return list;
    }

    /** Waits for a showing alert with this message, while the phone's clock runs on. */
    private static AlertDialog awaitAlert(String message) throws InterruptedException {
        // The lambda cannot assign a local variable, so it stores the matching dialog in a
        // one-element array.
        AlertDialog[] found = new AlertDialog[1];
        awaitInTime(() -> alerts(message).stream().filter(Dialog::isShowing).peek(a -> found[0] = a).count() > 0);
        // If the wait timed out with no showing match, found stays null and this fails with the
        // message in its text.
        assertNotNull("alert: " + message, found[0]);
        return found[0];
    }

    /**
     * The button is one of the DialogInterface BUTTON_ constants. Idling afterwards runs the work
     * the click posted before the caller looks at the next screen.
     */
    private static void answer(String message, int button) throws InterruptedException {
        awaitAlert(message).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView found on a screen; an id whose view is not a TextView throws
     * ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The same read for a row view returned by an adapter.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.app.Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns 0 while no adapter is set, so polling before a list is filled gives 0 instead of
     * throwing.
     */
    private static int rows(android.app.Activity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The texts of a list's rows, as the label with this id shows them. */
    private static List<String> labels(ListView list, int labelId) {
        // Builds each row anew through getView with no convert view, so rows that are not laid out
        // on screen are read too.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The loop condition checks for a null adapter, so a list without an adapter yields an
        // empty result.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(text(adapter.getView(i, null, list), labelId));
        }
        return out;
    }

    /** Waits for the list row whose label reads the text, and taps the row's view. */
    private static void tapRow(ListView list, int labelId, int rowId, String label) throws InterruptedException {
        // If the label never appears, the assertion fails and names the row.
        assertTrue("row " + label, TestHost.await(() -> labels(list, labelId).contains(label)));
        // Labels are read again to find the index, and the first row with that label wins. The
        // click goes to the rowId view of a freshly made row, so it fires the listener the adapter
        // set rather than a touch through the ListView.
        list.getAdapter().getView(labels(list, labelId).indexOf(label), null, list).findViewById(rowId).performClick();
    }

    /** Taps a carousel item (0 APs, 1 WLANs, 2 clients, 3 switches) and lets the ring turn to it. */
    private static void showCarouselItem(DashboardDataActivity overview, int item) throws InterruptedException {
        // The wait for isEnabled is not asserted, so a carousel that never enables is still
        // tapped. The two seconds of idling let the ring finish turning and run its callbacks.
        Carousel carousel = overview.findViewById(R.id.carousel);
        TestHost.await(carousel::isEnabled);
        carousel.getmImages()[item].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Counts the recorded requests that contain the fragment. Tests compare one count before an
     * action with a count taken after it.
     */
    private long sent(String part) {
        return controller.received().stream().filter(r -> r.contains(part)).count();
    }

    /**
     * Returns the first stored item under the tag whose key holds the value. A missing key never
     * matches, and if no item matches, get() throws NoSuchElementException.
     */
    private Map<String, String> item(String tag, String key, String value) {
        return controller.items(tag).stream().filter(a -> value.equals(a.get(key))).findFirst().get();
    }

    /** Logs in and waits until the overview lists the controller's APs. */
    private DashboardDataActivity overview() throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // Each ap and each zt-mesh item becomes one row in the AP list. For example, two ap items
        // and one zt-mesh item mean waiting for three rows.
        int aps = controller.items("ap").size() + controller.items("zt-mesh").size();
        assertTrue(TestHost.await(() -> rows(overview, R.id.ap_list_view) == aps));
        return overview;
    }

    // ------------------------------------------------------------------ overview

    @Test
    public void pullToRefreshLoadsTheOverviewAgainAndShowsTheInternetDownBanner() throws Exception {
        DashboardDataActivity overview = overview();
        // The banner follows the controller's status from the load before: none yet.
        assertFalse(shown(overview, R.id.textview_internet_dwon));
        // This is the baseline number of zt-mesh-list requests; a refresh must raise it.
        long loads = sent("<zt-mesh-list/>");

        TestHost.pullToRefresh(overview.findViewById(R.id.swipyrefreshlayout));

        // Both conditions are waited for together: a new list request, and the banner now shown
        // from the status the first load returned.
        assertTrue(TestHost.await(() -> sent("<zt-mesh-list/>") > loads && shown(overview, R.id.textview_internet_dwon)));
        assertEquals(controller.items("wlansvc").size(), rows(overview, R.id.wlans_list_view));
    }

    @Test
    public void aPullThatTurnsBackUpBeforeTheFingerLiftsDoesNotRefresh() throws Exception {
        DashboardDataActivity overview = overview();
        ViewGroup lists = overview.findViewById(R.id.swipyrefreshlayout);
        // The layout's last child is taken as its refresh spinner; the refresh tests rely on that
        // child order.
        View spinner = lists.getChildAt(lists.getChildCount() - 1);
        assertTrue(TestHost.await(() -> spinner.getVisibility() == View.GONE));

        // Per the test's name, this drag turns back up before the finger lifts. Afterwards the
        // spinner must still be gone, meaning no refresh started.
        TestHost.drag(lists, 200, 260, 10, 10);

        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void aWlanCanBeOpenedWhileTheListsRefresh() throws Exception {
        DashboardDataActivity overview = overview();
        // Delaying the zt-mesh-list reply by three seconds keeps the refresh running while the tap
        // below arrives.
        controller.setSlowReply("<zt-mesh-list/>", 3000);
        ViewGroup lists = overview.findViewById(R.id.swipyrefreshlayout);
        View spinner = lists.getChildAt(lists.getChildCount() - 1);
        TestHost.pullToRefresh(lists);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // A tap on the first WLAN's row, through the refreshing layout.
        View row = ((ListView) overview.findViewById(R.id.wlans_list_view)).getChildAt(0);
        int[] at = new int[2];
        int[] origin = new int[2];
        // Window positions of the row and the layout are subtracted, because dispatchTouchEvent on
        // the layout takes coordinates in the layout's own frame. For example, a 400×80 row at
        // window y 300 inside a layout at y 100 gets its events at (200, 240).
        row.getLocationInWindow(at);
        lists.getLocationInWindow(origin);
        // DOWN and UP carry the same time, so the pair reads as a tap and not a long press.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, at[0] - origin[0] + row.getWidth() / 2f,
                    at[1] - origin[1] + row.getHeight() / 2f, 0);
            lists.dispatchTouchEvent(event);
            // Gives the obtained event back to MotionEvent's pool once it is dispatched.
            event.recycle();
        }
        // Runs the click work the UP event posted, so the started activity can be read next.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WlanDetailActivity.class.getName(), TestHost.className(shadowOf(overview).getNextStartedActivity()));
    }

    @Test
    public void filterTheClientsByFavouriteThenSearchThemByName() throws Exception {
        DashboardDataActivity overview = overview();
        // Item 2 is the clients list; its row count is only awaited, not asserted.
        showCarouselItem(overview, 2);
        ListView clients = overview.findViewById(R.id.client_list_view);
        TestHost.await(() -> rows(overview, R.id.client_list_view) > 0);

        overview.findViewById(R.id.filterLayout).performClick();
        assertTrue(shown(overview, R.id.filterlistLayout));
        // The filter rows use one id for both the label and the tapped view.
        tapRow(overview.findViewById(R.id.filter_listview), R.id.textview, R.id.textview, "Favorite");
        overview.findViewById(R.id.tv_done).performClick();
        // The controller's favourites, the one offline among them.
        assertTrue(TestHost.await(() -> labels(clients, R.id.macaddress).equals(Arrays.asList("Anna-Phone", "TV"))));
        assertEquals("Showing Favorite Clients", text(overview, R.id.filterTextview));

        overview.findViewById(R.id.filterLayout).performClick();
        ((EditText) overview.findViewById(R.id.filter_edit_text)).setText("Tab");
        overview.findViewById(R.id.tv_done).performClick();
        assertTrue(TestHost.await(() -> labels(clients, R.id.macaddress).equals(Collections.singletonList("Tablet"))));
        // The applied search text is echoed in the label that has this id.
        assertEquals("Tab", text(overview, R.id.filterTextviewWlanName));
    }

    /** Overview, switches, a tap on the switch with this name: its detail screen. */
    private SwitchDetailActivity openSwitch(String name) throws InterruptedException {
        DashboardDataActivity overview = overview();
        showCarouselItem(overview, 3);
        tapRow(overview.findViewById(R.id.switch_list_view), R.id.ap_name, R.id.ap_row, name);
        // Waits for the intent the overview started; building the switch screen from that intent
        // passes along its extras.
        Intent next = TestHost.awaitStarted(overview);
        assertEquals(SwitchDetailActivity.class.getName(), TestHost.className(next));
        // setup() runs the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
    }

    @Test
    public void aSwitchOfTheOverviewShowsItsDetails() throws Exception {
        SwitchDetailActivity detail = openSwitch("Desk switch");
        // The wait for the loading view to hide is not asserted; the field checks below fail if
        // the details never arrive.
        TestHost.await(() -> !shown(detail, R.id.loading_view));

        assertEquals("Connected", text(detail, R.id.ap_state));
        assertEquals("SW-12P", text(detail, R.id.model_number));
        assertEquals("SW0001", text(detail, R.id.serial_number));
        assertEquals("08.0.95", text(detail, R.id.firmware));
        assertEquals("127.0.0.5", text(detail, R.id.ip));
        // The ports text must begin with the connected count followed by a newline; any lines
        // after it are not checked.
        assertTrue(text(detail, R.id.ports).startsWith("5 Connected\n"));
        assertTrue(text(detail, R.id.poesummary).startsWith("124 mWatts Total"));
    }

    @Test
    public void renameASwitch() throws Exception {
        SwitchDetailActivity detail = openSwitch("Desk switch");
        // Tapping is deferred until the edit icon is enabled, so the click is not ignored while
        // the details are still loading.
        TestHost.await(() -> !shown(detail, R.id.loading_view) && detail.findViewById(R.id.edit_ap_icon).isEnabled());
        detail.findViewById(R.id.edit_ap_icon).performClick();
        // The alias popup is the most recently shown dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.alias_edit_text)).setText("Rack switch");
        popup.findViewById(R.id.save_btn).performClick();
        answer("Are you sure you want to update the alias?", DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(() -> "Rack switch".equals(text(detail, R.id.ap_name))));
        // The new alias must be stored in the controller's icx item with id 1, not merely shown on
        // screen.
        assertEquals("Rack switch", item("icx", "id", "1").get("alias"));
        detail.onBackPressed();
        // Going back after a rename reports RESULT_OK to the screen that opened the detail.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void approveAPendingSwitchWithItsCredentials() throws Exception {
        SwitchDetailActivity detail = openSwitch("Switch-2");
        // Opening this pending switch shows the credentials dialog right away, without any tap.
        Dialog approval = ShadowDialog.getLatestDialog();
        assertTrue(approval.isShowing());
        assertEquals(detail.getString(R.string.switch_password_msg),
                ((TextView) approval.findViewById(R.id.grey_text_title)).getText().toString());
        ((EditText) approval.findViewById(R.id.username)).setText("super");
        ((EditText) approval.findViewById(R.id.password)).setText("sw-secret");
        approval.findViewById(R.id.done).performClick();

        // Submitting the credentials closes the detail screen by itself.
        assertTrue(TestHost.await(detail::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Map<String, String> sw = item("icx", "id", "2");
        // The controller's item must now hold the approval, the entered credentials and a
        // connected state.
        assertEquals("true", sw.get("approved"));
        assertEquals("super", sw.get("username"));
        assertEquals("sw-secret", sw.get("password"));
        assertEquals("connected", sw.get("state"));
    }

    // ------------------------------------------------------------------ firmware

    /**
     * Overview, the offer of new firmware, Yes: the upgrade screen. The offer needs the master's
     * version from the overview's lists: here the controller answers the firmware check after the lists.
     */
    private FirmwareUpgradeSelectionActivity openFirmwareUpgrade() throws InterruptedException {
        // Delaying the updates-info reply by 1500 ms opens the window in which
        // firmwareOfferBelongsTo runs before the offer can be shown.
        controller.setSlowReply("<updates-info/>", 1500);
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // Must follow the login and come before the offer is answered, or the offer belongs to an
        // earlier test's overview.
        firmwareOfferBelongsTo(overview);
        answer(overview.getString(R.string.new_version_msg), DialogInterface.BUTTON_POSITIVE);
        Intent next = TestHost.awaitStarted(overview);
        assertEquals(FirmwareUpgradeSelectionActivity.class.getName(), TestHost.className(next));
        return Robolectric.buildActivity(FirmwareUpgradeSelectionActivity.class, next).setup().get();
    }

    /** On the upgrade screen with the version list shown: Upgrade, Yes; the progress screen it opens. */
    private FirmwareUpgradeApplyActivity startUpgrade(FirmwareUpgradeSelectionActivity selection)
            throws InterruptedException {
        // The version list appears after delayed work, so the phone's clock is run on while
        // waiting.
        assertTrue(awaitInTime(() -> shown(selection, R.id.version_layout)));
        selection.findViewById(R.id.upgrade_button).performClick();
        answer(selection.getString(R.string.upgrade_ask), DialogInterface.BUTTON_POSITIVE);
        Intent next = TestHost.awaitStarted(selection);
        assertEquals(FirmwareUpgradeApplyActivity.class.getName(), TestHost.className(next));
        // The progress screen receives the offered version through the VERSION extra.
        assertEquals(NEW_FIRMWARE, next.getStringExtra("VERSION"));
        FirmwareUpgradeApplyActivity progress = Robolectric.buildActivity(FirmwareUpgradeApplyActivity.class, next).setup().get();
        // The progress screen counts as started once its list shows at least one row.
        assertTrue(TestHost.await(() -> rows(progress, R.id.list_view) > 0));
        return progress;
    }

    @Test
    public void theOverviewOffersNewFirmwareAndTheUpgradeScreenListsIt() throws Exception {
        // With the phone online the version check is sent; the retry test below shows what happens
        // without this step.
        TestHost.phoneInternetUp();
        FirmwareUpgradeSelectionActivity selection = openFirmwareUpgrade();
        assertTrue(awaitInTime(() -> shown(selection, R.id.version_layout)));

        ListView versions = selection.findViewById(R.id.list_view);
        assertEquals(Collections.singletonList(NEW_FIRMWARE), labels(versions, R.id.ap_status));
        // Same release, newer build: offered as a patch of the running 200.8.
        assertEquals(selection.getString(R.string.upgrade_to_patch_1), text(selection, R.id.text_label_1));
        assertEquals("200.8", text(selection, R.id.text_label_2));
        // Auto-reboot starts checked, so a single click on it turns it off.
        assertTrue(((android.widget.CheckBox) selection.findViewById(R.id.reboot_button)).isChecked());
        // Exactly one updates-info query is sent for the offer and the upgrade screen together.
        assertEquals(1, sent("unleashed_query_updates_info"));
    }

    @Test
    public void upgradeWithAutoRebootDownloadsThenCountsDownToLogin() throws Exception {
        TestHost.phoneInternetUp();
        FirmwareUpgradeApplyActivity progress = startUpgrade(openFirmwareUpgrade());
        // The match relies on cmd coming directly before version in the request text.
        assertEquals(1, sent("cmd=\"unleashed_online_upgrade\" version=\"" + NEW_FIRMWARE + "\""));
        assertEquals(progress.getString(R.string.upgrade_apply_downloading), text(progress, R.id.text_label_1));

        // The screen asks every 10 s; the APs finish and restart by themselves.
        Intent next = TestHost.awaitStarted(progress);
        assertEquals(FirmwareUpgradeTimerScreen.class.getName(), TestHost.className(next));
        // The APs report the new firmware once the progress screen moves to the timer screen.
        assertEquals(NEW_FIRMWARE, item("ap", "devname", "Lobby").get("firmware-version"));
        assertEquals(NEW_FIRMWARE, item("ap", "devname", "Kitchen").get("firmware-version"));

        FirmwareUpgradeTimerScreen timer = Robolectric.buildActivity(FirmwareUpgradeTimerScreen.class, next).setup().get();
        // After 100 s of phone clock, no screen has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertNull(shadowOf(timer).getNextStartedActivity());
        // After 126 s more, 226 s in all, Login has started, so the countdown ends somewhere
        // between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(126));
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(timer).getNextStartedActivity()));
        assertTrue(timer.isFinishing());
    }

    @Test
    public void upgradeWithoutAutoRebootRestartsTheApsOnRebootNow() throws Exception {
        TestHost.phoneInternetUp();
        FirmwareUpgradeSelectionActivity selection = openFirmwareUpgrade();
        awaitInTime(() -> shown(selection, R.id.version_layout));
        // This click turns auto-reboot off, since it starts checked.
        selection.findViewById(R.id.reboot_button).performClick();
        FirmwareUpgradeApplyActivity progress = startUpgrade(selection);
        // The request must carry auto-reboot="false" directly before the cmd attribute.
        assertEquals(1, sent("auto-reboot=\"false\" cmd=\"unleashed_online_upgrade\""));

        assertTrue(TestHost.await(() -> shown(progress, R.id.upgrade_reboot_layout)));
        assertEquals(progress.getString(R.string.upgrade_apply_upgraded), text(progress, R.id.hand_text));
        // Without auto-reboot, the APs keep the old firmware until Reboot Now is used.
        assertEquals(OLD_FIRMWARE, item("ap", "devname", "Lobby").get("firmware-version"));

        progress.findViewById(R.id.upgrade_apply_reboot).performClick();
        answer(progress.getString(R.string.upgrade_sure_reboot), DialogInterface.BUTTON_POSITIVE);
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that made the wait succeed.
        assertTrue(awaitInTime(() -> (next[0] = shadowOf(progress).getNextStartedActivity()) != null));
        assertEquals(FirmwareUpgradeTimerScreen.class.getName(), TestHost.className(next[0]));
        assertEquals(1, sent("cmd=\"unleashed_apply_upgrade\""));
        // The apply command is sent exactly once, and only then do the APs report the new version.
        assertEquals(NEW_FIRMWARE, item("ap", "devname", "Lobby").get("firmware-version"));
    }

    @Test
    public void cancelTheUpgradeWhileItDownloads() throws Exception {
        TestHost.phoneInternetUp();
        FirmwareUpgradeApplyActivity progress = startUpgrade(openFirmwareUpgrade());
        // The exit button is available while the download runs.
        assertTrue(shown(progress, R.id.upgrade_apply_exit_button_layout));

        progress.findViewById(R.id.upgrade_apply_exit_button).performClick();
        answer(progress.getString(R.string.upgrade_cancel), DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(progress::isFinishing));
        assertEquals(1, sent("cmd=\"unleashed_cancel_upgrade\""));
        // Cancelling clears the AP's upgrade-state to an empty string and leaves its firmware
        // unchanged.
        assertEquals("", item("ap", "devname", "Lobby").get("upgrade-state"));
        assertEquals(OLD_FIRMWARE, item("ap", "devname", "Lobby").get("firmware-version"));
        // Cancelling only closes the progress screen; no other screen is started.
        assertNull(shadowOf(progress).getNextStartedActivity());
    }

    @Test
    public void withoutInternetOnThePhoneTheUpgradeScreenOffersRetry() throws Exception {
        FirmwareUpgradeSelectionActivity selection = openFirmwareUpgrade();
        assertTrue(awaitInTime(() -> shown(selection, R.id.retry_layout)));
        assertEquals(selection.getString(R.string.upgrade_no_internet), text(selection, R.id.fail_text));
        // With the phone offline, the version check is never sent to the controller.
        assertEquals(0, sent("unleashed_query_updates_info"));

        TestHost.phoneInternetUp();
        // Retry repeats the check once the phone is online, and one offered version is listed.
        selection.findViewById(R.id.retry_button).performClick();
        assertTrue(awaitInTime(() -> shown(selection, R.id.version_layout)));
        assertEquals(1, rows(selection, R.id.list_view));
    }

    @Test
    public void aDeclinedOfferIsNotMadeAgainForTheSameFirmware() throws Exception {
        controller.setSlowReply("<updates-info/>", 1500);
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        firmwareOfferBelongsTo(overview);
        String offer = overview.getString(R.string.new_version_msg);
        // The offer is declined; the rest of the test checks that it is not shown again.
        answer(offer, DialogInterface.BUTTON_NEGATIVE);

        TestHost.pullToRefresh(overview.findViewById(R.id.swipyrefreshlayout));
        // The pull sends a second check with the same slow answer.
        assertTrue(TestHost.await(() -> sent("<updates-info/>") >= 2));
        // Wall-clock time is used here, because the delay is in the controller's reply, not on the
        // phone's clock.
        long answered = System.currentTimeMillis() + 3000; // the check's slow answer comes and is handled
        TestHost.await(() -> System.currentTimeMillis() > answered);

        // Across both checks, the offer with this message was shown only once.
        assertEquals(1, alerts(offer).size());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }

    @Test
    public void theOfferStaysOpenWhileTheOverviewsListsArriveAgain() throws Exception {
        controller.setSlowReply("<updates-info/>", 1500);
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        firmwareOfferBelongsTo(overview);
        AlertDialog offer = awaitAlert(overview.getString(R.string.new_version_msg));
        android.view.ViewGroup lists = overview.findViewById(R.id.swipyrefreshlayout);
        View spinner = lists.getChildAt(lists.getChildCount() - 1);
        TestHost.pullToRefresh(lists);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The refresh completes, and the offer must still be showing on top of the reloaded lists.
        assertTrue(TestHost.await(() -> spinner.getVisibility() == View.GONE)); // the lists came and were shown
        assertTrue(offer.isShowing());
    }

    @Test
    public void anOverviewRecreatedBeforeItsCheckIsAnsweredOffersTheFirmware() throws Exception {
        // The first overview's check stays unanswered for six seconds, long enough for a second
        // overview to be built.
        controller.setSlowReply("<updates-info/>", 6000);
        DashboardDataActivity first = TestHost.loginToOverview(controller);
        firmwareOfferBelongsTo(first);
        assertTrue(TestHost.await(() -> controller.received().stream().anyMatch(r -> r.contains("<updates-info/>"))));
        long answered = System.currentTimeMillis() + 7000; // the first check's slow answer comes and is handled
        first.finish(); // e.g. the phone turns: the overview is made again, its first check still unanswered
        // The new overview's check is answered at once.
        controller.setSlowReply("<updates-info/>", 0);
        // No firmwareOfferBelongsTo call is made for the new overview; the test still expects the
        // offer to appear.
        Robolectric.buildActivity(DashboardDataActivity.class, first.getIntent()).setup();

        // The alert is found by its message among all shown dialogs, whichever overview showed it.
        awaitAlert(first.getString(R.string.new_version_msg));
        // Waiting out the first answer keeps its handling inside this test rather than spilling
        // into the next one.
        TestHost.await(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void anOlderControllerFindsUpdatesFirstAndTakesTheUpgradeInTwoSteps() throws Exception {
        // A controller on 200.5 takes the path that runs find-updates before the query.
        controller.setFirmwareVersion("200.5.10.0.100");
        TestHost.phoneInternetUp();
        FirmwareUpgradeSelectionActivity selection = openFirmwareUpgrade();
        startUpgrade(selection);

        // Records each step once, at its first appearance in the received requests, so the
        // assertion checks the order of first use. For example, the requests find, query, find,
        // ap-images, upgrade give find, query, ap-images, upgrade.
        List<String> asked = new ArrayList<>();
        for (String request : controller.received()) {
            // The closing quote ends the cmd value, so a command whose name only begins with one
            // of these does not count.
            for (String step : new String[]{"unleashed_find_updates\"", "unleashed_query_updates_info\"",
                    "<ap-images", "unleashed_online_upgrade\""}) {
                if (request.contains(step) && !asked.contains(step)) {
                    asked.add(step);
                }
            }
        }
        assertEquals(Arrays.asList("unleashed_find_updates\"", "unleashed_query_updates_info\"", "<ap-images",
                "unleashed_online_upgrade\""), asked);
        // The recorded ap-images item's fromver is the APs' OLD_FIRMWARE, not the controller
        // version set above.
        assertEquals(OLD_FIRMWARE, controller.items("ap-images").get(0).get("fromver"));
    }

    // ------------------------------------------------------------------ logs

    /**
     * Overview, its settings icon, Logs: the menu asks for storage (denied at the first start), the user
     * allows it, and the log service the menu starts runs as the phone runs it (the menu the screen in front).
     */
    private void collectLogs(boolean controllerAnswers) throws InterruptedException {
        DashboardDataActivity overview = overview();
        // When false, the controller does not answer, and the error path is taken.
        controller.setMasterPresent(controllerAnswers);
        overview.findViewById(R.id.setting).performClick();
        Settings settings = Robolectric.buildActivity(Settings.class, TestHost.awaitStarted(overview)).setup().get();
        settings.findViewById(R.id.logs_selection).performClick();
        // These are the permissions Settings requested when Logs was tapped.
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        // Takes the permission screen's intent off the queue; the result is then delivered by hand
        // below.
        shadowOf(settings).getNextStartedActivity(); // the phone's permission dialog, answered here
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(asked);
        // Request code 1010 and two grant results must match what Settings asked for, or its
        // handler does not start the service.
        settings.onRequestPermissionsResult(1010, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent service;
        // Started services that have no component are skipped until the app's own service appears.
        do { // past the phone's own services that the app's location client starts
            service = shadowOf(settings).getNextStartedService();
        } while (service != null && service.getComponent() == null);
        assertEquals(APLogsIntentService.class.getName(), TestHost.className(service));
        // Settings is reported as the top task, so the service runs as if the menu were the screen
        // in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = settings.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Creates the service from the captured intent and runs one start command, doing its work
        // within the test.
        Robolectric.buildService(APLogsIntentService.class, service).create().startCommand(0, 1);
    }

    private static Intent awaitAppStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Polls the application's queue, because the service rather than a screen starts the
        // prompt. The result is null if nothing starts in time.
        TestHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String logFile(String name) throws Exception {
        // Reads a file from the Unleashed directory under external storage, decoded as UTF-8.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Unleashed"), name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theLogsAreFetchedFromTheControllerAndShared() throws Exception {
        collectLogs(true);
        Intent prompt = awaitAppStarted();
        assertEquals(MainLogsReceiver.class.getName(), TestHost.className(prompt));
        // Each saved log file holds exactly the res value of the controller's matching item.
        assertEquals(controller.items("syslog").get(0).get("res"), logFile("System_Logs.txt"));
        assertEquals(controller.items("aplog").get(0).get("res"), logFile("AP_Logs.txt"));

        MainLogsReceiver share = Robolectric.buildActivity(MainLogsReceiver.class, prompt).setup().get();
        share.findViewById(R.id.btn_yes).performClick();
        // Yes opens a share chooser that wraps the mail intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Unleashed logs for Home-Office", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The system log is attached first and the AP log second.
        assertEquals(Arrays.asList("System_Logs.txt", "AP_Logs.txt"),
                Arrays.asList(files.get(0).getLastPathSegment(), files.get(1).getLastPathSegment()));
        assertTrue(share.isFinishing());
    }

    @Test
    public void logsThatCannotBeFetchedShowTheErrorPrompt() throws Exception {
        collectLogs(false);

        Intent prompt = awaitAppStarted();
        assertEquals(MainLogsReceiver.class.getName(), TestHost.className(prompt));
        // The prompt is opened as an error through the isErrorDialog extra.
        assertTrue(prompt.hasExtra("isErrorDialog"));
        MainLogsReceiver error = Robolectric.buildActivity(MainLogsReceiver.class, prompt).setup().get();
        // The error layout has no No button, only Yes, which closes the prompt.
        assertNull(error.findViewById(R.id.btn_no));
        error.findViewById(R.id.btn_yes).performClick();
        assertTrue(error.isFinishing());
        // The controller recorded no get-info request.
        assertEquals(0, sent("get-info"));
    }

    // ------------------------------------------------------------------ alarms

    @Test
    public void anAlarmNotificationAsksForCloudSignInThenOpensLogin() throws Exception {
        TestHost.openLogin();
        Bundle push = new Bundle();
        push.putString("message", "AP[Garage] lost contact with the controller");
        push.putString("AlarmId", "1");
        push.putString("NetworkTopic", "topic-1");
        // The four extras are the push's data, passed to RemoteMessage as a Bundle.
        push.putString("NetworkChannel", "net-7f3a51c2");
        // The service is created and handed the push directly, as a delivered message would be.
        Robolectric.buildService(UnleashedFireBaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push));
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(tray).getAllNotifications().get(0);
        // The saved intent is what the notification's content PendingIntent would open.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), TestHost.className(open));

        // The alarm list is read through the cloud relay, which needs a cloud sign-in.
        NotificationListActivity alarms = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        // The prompt's neutral button leads to Login.
        answer("Please login to your social account to see the notification.", DialogInterface.BUTTON_NEUTRAL);

        Intent login = shadowOf(alarms).getNextStartedActivity();
        assertEquals(Login.class.getName(), TestHost.className(login));
        // The alarm travels to Login under the fromNotification extra, with its id and origin flag
        // set.
        NotificationModel alarm = login.getParcelableExtra("fromNotification");
        assertEquals("1", alarm.getAlaramId());
        assertTrue(alarm.isFromNotification());
        assertTrue(alarms.isFinishing());
        // Nothing was sent to the controller: the alarm path never reached it.
        assertTrue(controller.received().isEmpty());
    }

    @Test
    public void eachAlarmNotificationOpensItsOwnAlarm() throws Exception {
        // Two pushes with different AlarmIds are delivered one after another.
        for (String id : new String[]{"1", "2"}) {
            Bundle push = new Bundle();
            push.putString("message", "Alarm " + id);
            push.putString("AlarmId", id);
            Robolectric.buildService(UnleashedFireBaseMessagingService.class).create().get()
                    .onMessageReceived(new RemoteMessage(push));
        }
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(tray).getAllNotifications().isEmpty());
        for (Notification notification : shadowOf(tray).getAllNotifications()) {
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            // Each notification's text must match the AlarmId in its own intent, so two
            // notifications that shared one intent would fail this check.
            assertEquals("Alarm " + open.getStringExtra("AlarmId"), shadowOf(notification).getContentText());
        }
    }
}
