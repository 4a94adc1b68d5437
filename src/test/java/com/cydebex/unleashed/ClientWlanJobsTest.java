/*
 * Robolectric tests that drive the app's client and WLAN screens the way a user would, against a
 * ControllerStandIn started fresh before each test. Each test logs in through TestHost, taps
 * views, answers the alerts that follow, and then checks two things: what the screens show, and
 * the controller's recorded items, requests or state XML. Every screen built through show is kept
 * so the @After step can tear it down before the controller stops. When one screen starts another,
 * its result is handed back by hand with returnResult, innermost screen first, because a screen
 * built with show does not pass its result to its caller on its own.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.MacVendorStandIn;
import com.cydebex.unleashed.calendar.CellData;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.fragment.FBRegistrationDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The client and WLAN jobs reached from the network overview, against the stand-in controller.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientWlanJobsTest {

    private ControllerStandIn controller;
    /**
     * Holds every ActivityController that show builds; stopController walks it so each screen's
     * timers end with its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        // The screens' timers stop with them, so that none polls on into the next test.
        for (ActivityController<?> screen : screens) {
            // Runs the lifecycle back down in the reverse of setup's create, start and resume
            // order.
            screen.pause().stop().destroy();
        }
        // Stopped only after all screens are destroyed, so nothing is still polling the controller
        // when it goes away.
        controller.stop();
    }

    /** Builds the screen the intent names, as Android does, and shows it. */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // Fails at once if the intent names another screen, instead of building the wrong activity
        // and failing later on a missing view.
        assertEquals(type.getName(), TestHost.className(intent));
        // setup() takes the activity through create, start and resume until it is visible; the
        // controller is recorded before the screen is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    // ------------------------------------------------------------------ user steps

    /** Taps a carousel item (0 APs, 1 WLANs, 2 clients) and lets the ring turn to it. */
    private static void showCarouselItem(DashboardDataActivity overview, int item) throws InterruptedException {
        Carousel carousel = overview.findViewById(R.id.carousel);
        // The tap is made only once the carousel reports itself enabled.
        TestHost.await(carousel::isEnabled);
        carousel.getmImages()[item].performClick();
        // Moves the main looper clock on two seconds so the ring's turn finishes before the caller
        // reads the list that was brought forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the list row whose label reads the text, and taps the row's view. */
    private static void tapRow(ListView list, int labelId, int rowId, String text) throws InterruptedException {
        // One-element array so the lambda can hand the matching view out; a plain local could not
        // be assigned from inside it.
        View[] found = new View[1];
        TestHost.await(() -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Passing a null convertView makes the adapter build a fresh row on every pass, so
                // the search does not depend on which rows the list has laid out.
                View row = adapter.getView(i, null, list);
                TextView label = row.findViewById(labelId);
                // contentEquals compares the CharSequence directly, and a row without the label
                // view is skipped rather than failing.
                if (label != null && text.contentEquals(label.getText())) {
                    found[0] = row.findViewById(rowId);
                    return true;
                }
            }
            return false;
        });
        // Reached when the wait ends without a match; the message names the row text that was not
        // found.
        assertNotNull("row " + text, found[0]);
        found[0].performClick();
    }

    private static void answer(String message, int button) throws InterruptedException {
        TestHost.awaitAlert(message).getButton(button).performClick();
        // Runs the work the button click posted, such as the next request or alert, before the
        // caller carries on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Map<String, String> client(String mac) {
        // Each item is a map of the controller's attributes; get() throws if no client has this
        // MAC, so a lookup of a missing client fails the test loudly.
        return controller.items("client").stream().filter(c -> mac.equals(c.get("mac"))).findFirst().get();
    }

    /** Overview, clients, a tap on the client with this label: its detail screen. */
    private ClientDetailActivity openClient(String label) throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        showCarouselItem(overview, 2);
        tapRow(overview.findViewById(R.id.client_list_view), R.id.macaddress, R.id.open_client_row, label);
        // awaitStarted returns the intent the overview fired for the tapped row, and show checks
        // it names the client detail screen.
        ClientDetailActivity detail = show(ClientDetailActivity.class, TestHost.awaitStarted(overview));
        // The loading view going to GONE is the signal that the client's data has arrived.
        TestHost.await(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return detail;
    }

    /** Overview, a tap on the WLAN with this SSID: its detail screen, loaded. */
    private WlanDetailActivity openWlan(String ssid) throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        tapRow(overview.findViewById(R.id.wlans_list_view), R.id.wlan_name, R.id.network_row, ssid);
        WlanDetailActivity detail = show(WlanDetailActivity.class, TestHost.awaitStarted(overview));
        // Each of the two traffic replies (1 h, 24 h) closes any alert then showing: both are let in first.
        TestHost.await(() -> controller.received().stream().filter(r -> r.contains("PERIOD=")).count() >= 2);
        // The deadline is fixed once, outside the lambda, and uses real clock time rather than
        // looper time, so the screen gets one extra second after both replies before it counts as
        // loaded.
        long settled = System.currentTimeMillis() + 1000;
        TestHost.await(() -> System.currentTimeMillis() > settled
                && detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return detail;
    }

    // ------------------------------------------------------------------ clients

    @Test
    public void clientDetailShowsTheClientTheControllerReports() throws Exception {
        // Each expected value below is the one the controller reports for the client labelled
        // Work-Laptop.
        ClientDetailActivity detail = openClient("Work-Laptop");

        assertEquals("Work-Laptop", text(detail, R.id.device_name));
        assertEquals("127.0.0.12", text(detail, R.id.ipAddress));
        assertEquals("Lobby", text(detail, R.id.apName));
        assertEquals("36", text(detail, R.id.channel));
        assertEquals("802.11ac", text(detail, R.id.radio));
        assertEquals("Online", text(detail, R.id.status));
        assertEquals("a0:00:00:00:00:12", text(detail, R.id.mac));
    }

    @Test
    public void clientDetailShowsEachClientsVendor() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        showCarouselItem(overview, 2);
        // Both clients are opened from the same overview; each pass taps one row, builds the
        // detail screen it starts, and waits until that screen's vendor label holds the expected
        // name.
        for (String[] client : new String[][]{{"Tablet", "Standin Phones Ltd."}, {"Guest-Laptop", "Example Laptops Inc."}}) {
            tapRow(overview.findViewById(R.id.client_list_view), R.id.macaddress, R.id.open_client_row, client[0]);
            ClientDetailActivity detail = show(ClientDetailActivity.class, TestHost.awaitStarted(overview));
            // The app reads the reply line by line, each line ending in a line feed.
            assertTrue(TestHost.await(() -> client[1].equals(text(detail, R.id.vendorName).trim())));
        }
        // MacVendorStandIn records every MAC it was asked about; both MACs must have been looked
        // up.
        assertTrue(MacVendorStandIn.running().received().containsAll(List.of("a0:00:00:00:00:13", "b0:00:00:00:00:15")));
        String unreachable = overview.getString(R.string.unleashed_not_reachable);
        // Passes only if no alert whose message is the not-reachable text is still showing once
        // both lookups are done.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof android.app.AlertDialog
                && unreachable.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))));
    }

    @Test
    public void blockThenUnblockAClient() throws Exception {
        ClientDetailActivity detail = openClient("Tablet");
        // The test waits for the graph layout before checking the block button, so the button is
        // checked on a fully loaded screen.
        assertTrue(TestHost.await(() -> detail.findViewById(R.id.parent_graph_layout).isShown()));
        assertTrue(detail.findViewById(R.id.block_unblock).isShown());
        detail.findViewById(R.id.block_unblock).performClick();
        answer(detail.getString(R.string.block_confirmation), DialogInterface.BUTTON_POSITIVE);
        TestHost.await(() -> "Blocked".equals(text(detail, R.id.status)));
        assertEquals("Blocked", text(detail, R.id.status));
        // The block must reach the controller as well as the status text.
        assertEquals("1", client("a0:00:00:00:00:13").get("blocked"));

        // Unblocking takes two alerts where blocking takes one: a confirmation, then a success
        // message whose neutral button closes the screen.
        detail.findViewById(R.id.block_unblock).performClick();
        answer(detail.getString(R.string.unblock_confirmation), DialogInterface.BUTTON_POSITIVE);
        answer(detail.getString(R.string.client_unblocked_success), DialogInterface.BUTTON_NEUTRAL);

        assertEquals("0", client("a0:00:00:00:00:13").get("blocked"));
        // Unblocking must also leave the controller's deny list empty.
        assertTrue(controller.items("deny").isEmpty());
        assertTrue(detail.isFinishing());
        // The detail screen finishes with RESULT_OK, so the screen that opened it receives a
        // success result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void markAFavouriteAndGiveTheClientAnAlias() throws Exception {
        ClientDetailActivity detail = openClient("Tablet");
        View favourite = detail.findViewById(R.id.fav_unfavorite);
        // The view's tag holds the text of the next action: add_fav before the tap, remove_fav
        // once the client is a favourite.
        assertEquals(detail.getString(R.string.add_fav), favourite.getTag());
        favourite.performClick();
        assertTrue(TestHost.await(() -> detail.getString(R.string.remove_fav).equals(favourite.getTag())));
        assertEquals("1", client("a0:00:00:00:00:13").get("favourite"));

        detail.findViewById(R.id.edit_client_name).performClick();
        // The latest dialog is the alias popup the edit-name click has just opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.alias_edit_text)).setText("Kids tablet");
        popup.findViewById(R.id.save_btn).performClick();
        TestHost.await(() -> "Kids tablet".equals(client("a0:00:00:00:00:13").get("hostname"))
                && "Kids tablet".equals(text(detail, R.id.device_name)));

        assertEquals("Kids tablet", client("a0:00:00:00:00:13").get("hostname"));
        assertEquals("Kids tablet", text(detail, R.id.device_name));
    }

    @Test
    public void anAliasOfFewerThanFourCharactersIsRefused() throws Exception {
        ClientDetailActivity detail = openClient("Tablet");
        // Records the request count now, so the later check looks only at requests sent after the
        // save attempt.
        int sent = controller.received().size();
        detail.findViewById(R.id.edit_client_name).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.alias_edit_text)).setText("Kid");
        popup.findViewById(R.id.save_btn).performClick();

        // "Kid" has three characters, one fewer than the minimum the alert states.
        TestHost.awaitAlert("Client alias must contain minimum 4 characters, maximum 63 characters");
        assertEquals("Tablet", client("a0:00:00:00:00:13").get("hostname"));
        // The subList holds just the requests after the attempt; none of them may be a rename.
        assertTrue(controller.received().subList(sent, controller.received().size()).stream()
                .noneMatch(r -> r.contains("rename")));
    }

    @Test
    public void clientsOfAWlanListThemAndOpenOne() throws Exception {
        WlanDetailActivity wlan = openWlan("Home");
        // Three is the number of clients the controller places on the Home WLAN.
        TestHost.await(() -> "3".equals(text(wlan, R.id.client_count_total)));
        wlan.findViewById(R.id.clients_count_layout).performClick();
        // Tapping the client count starts the client list for this WLAN.
        ClientListActivity list = show(ClientListActivity.class, TestHost.awaitStarted(wlan));
        ListView rows = list.findViewById(R.id.client_list_view);
        TestHost.await(() -> rows.getAdapter().getCount() == 3);
        assertEquals(3, rows.getAdapter().getCount());
        tapRow(rows, R.id.macaddress, R.id.open_client_row, "Anna-Phone");
        Intent detail = TestHost.awaitStarted(list);
        assertEquals(ClientDetailActivity.class.getName(), TestHost.className(detail));
        // The detail intent carries the tapped client's MAC in the client_mac extra.
        assertEquals("a0:00:00:00:00:11", detail.getStringExtra("client_mac"));
    }

    @Test
    public void aWlansClientListEmptiesOnceItsLastClientIsBlocked() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // The client list of the guest WLAN (id 2), started as a WLAN's detail screen starts it.
        ClientListActivity list = show(ClientListActivity.class, new Intent(overview, ClientListActivity.class)
                .putExtra("WLAN", "Guest").putExtra("noofclients", "1").putExtra("wlan_id", "2"));
        // The list opens with the one client on the guest WLAN, and the test waits until the
        // adapter holds it.
        ListView rows = list.findViewById(R.id.client_list_view);
        TestHost.await(() -> rows.getAdapter().getCount() == 1);
        tapRow(rows, R.id.macaddress, R.id.open_client_row, "Guest-Laptop");
        Intent opened = TestHost.awaitStarted(list);
        ClientDetailActivity detail = show(ClientDetailActivity.class, opened);
        TestHost.await(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertTrue(TestHost.await(() -> detail.findViewById(R.id.parent_graph_layout).isShown()));
        detail.findViewById(R.id.block_unblock).performClick();
        answer(detail.getString(R.string.block_confirmation), DialogInterface.BUTTON_POSITIVE);
        TestHost.await(() -> "Blocked".equals(text(detail, R.id.status)));
        // Back finishes the detail screen with its result; returnResult then hands that result to
        // the list, which is what triggers the list's reload.
        detail.onBackPressed();
        returnResult(detail, list, opened);

        // The reload finds no client online on the WLAN any more.
        TestHost.await(() -> "0".equals(text(list, R.id.ap_count)));
        assertEquals("0", text(list, R.id.ap_count));
        // The adapter must be emptied too, not just the count label.
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** Overview, Settings, client connectivity: the MAC typed, Start, and the diagnosis confirmed. */
    private CCDActvity startDiagnosis(String mac) throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        overview.findViewById(R.id.setting).performClick();
        Settings settings = show(Settings.class, TestHost.awaitStarted(overview));
        settings.findViewById(R.id.client_connectivity_view).performClick();
        ClientConnectivity connectivity = show(ClientConnectivity.class, TestHost.awaitStarted(settings));
        ((EditText) connectivity.findViewById(R.id.mac_edit_text)).setText(mac.replace(":", ""));
        connectivity.findViewById(R.id.start_text_view).performClick();
        Intent next = TestHost.awaitStarted(connectivity);
        assertEquals(mac, next.getStringExtra("macAddress"));
        CCDActvity ccd = show(CCDActvity.class, next);
        // The latest dialog is the confirmation the diagnosis screen shows on opening; its OK
        // button starts the test.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        return ccd;
    }

    @Test
    public void connectivityDiagnosisOfAnOnlineClientIsExtendedOnceAndPassesAllFiveSteps() throws Exception {
        CCDActvity ccd = startDiagnosis("a0:00:00:00:00:11");
        // expireDiagnoses is only called once the controller holds a session, so there is one for
        // it to act on.
        TestHost.await(() -> !controller.items("ccdgroup").isEmpty());
        controller.expireDiagnoses();
        // Passes once the newest dialog carries the extend-session message; its OK button then
        // extends the session.
        assertTrue(TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null
                && ccd.getString(R.string.troubleshoot_extend_session).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText())));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The extended session's time attribute must become "10" on the controller.
        TestHost.await(() -> "10".equals(controller.items("ccdgroup").get(0).get("time")));
        assertEquals("10", controller.items("ccdgroup").get(0).get("time"));

        TextView title = ccd.findViewById(R.id.error_title);
        TestHost.await(() -> "Connected!".contentEquals(title.getText()));

        assertEquals("Connected!", title.getText().toString());
        // Each of the five diagnosis steps must show its green tick.
        for (int tick : new int[]{R.id.green_tick_1, R.id.green_tick_2, R.id.green_tick_3, R.id.green_tick_4,
                R.id.green_tick_5}) {
            assertEquals(View.VISIBLE, ccd.findViewById(tick).getVisibility());
        }
        // Once the run ends, the cancel button's text reads Done.
        assertEquals("Done", text(ccd, R.id.cancle_btn));
        // Once the run ends, the app must also end the session on the controller.
        TestHost.await(() -> controller.items("ccdgroup").isEmpty());
        assertTrue(controller.items("ccdgroup").isEmpty()); // the diagnosis session is ended on the controller
    }

    @Test
    public void diagnosisOfAnOfflineClientTimesOutThenItsLogsAreSharedAndItRestarts() throws Exception {
        // Storage permissions are granted up front, because the log file this test checks later is
        // written under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CCDActvity ccd = startDiagnosis("a0:00:00:00:00:14");
        // The request names the client by its MAC with dashes in place of colons.
        TestHost.await(() -> controller.received().stream().anyMatch(r -> r.contains("ccd-a0-00-00-00-00-14")));
        // No events come for a client off the network: step one's minute runs out.
        TestHost.await(() -> {
            // Each poll moves the looper clock on five seconds, so a one-minute step timeout
            // passes after about twelve polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return ccd.findViewById(R.id.cross_icon_1).getVisibility() == View.VISIBLE;
        });
        // The fifth cross must show too, not just the first.
        assertEquals(View.VISIBLE, ccd.findViewById(R.id.cross_icon_5).getVisibility());
        // After the timeout, the restart button is enabled.
        assertTrue(ccd.findViewById(R.id.restart_btn).isEnabled());

        ccd.findViewById(R.id.view_debug_info_btn).performClick();
        Intent share = TestHost.awaitStarted(ccd);
        // The logs go out through a chooser that wraps a multi-attachment send intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent mail = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("Client Troubleshooting Logs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The log file is named from the MAC with dashes plus ".tac", for example
        // a0-00-00-00-00-14.tac.
        File logs = new File(Environment.getExternalStorageDirectory(), "a0-00-00-00-00-14.tac");
        assertTrue(logs.exists());

        ccd.findViewById(R.id.restart_btn).performClick();
        TestHost.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
        // Restart first shows a warning that the client will be disconnected.
        assertEquals(ccd.getString(R.string.the_diagnostic_test_starting_now_client_will_diconnected),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        // No new session exists on the controller until that warning is confirmed.
        assertTrue(controller.items("ccdgroup").isEmpty());
    }

    @Test
    public void connectivityRefusesAMacThatIsNotSixHexPairs() throws Exception {
        // Built directly with no intent and not added to screens, so stopController does not tear
        // it down.
        ClientConnectivity connectivity = Robolectric.buildActivity(ClientConnectivity.class).setup().get();
        ((EditText) connectivity.findViewById(R.id.mac_edit_text)).setText("a0:00:00:00:00");
        connectivity.findViewById(R.id.start_text_view).performClick();

        TestHost.awaitAlert(connectivity.getString(R.string.please_enter_valid_mac));
        // A null next started activity means the refused MAC started no diagnosis screen.
        assertNull(shadowOf(connectivity).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ WLANs

    private Map<String, String> wlan(String name) {
        // Unlike client, it returns null when no WLAN has the name, so tests can assert that a
        // WLAN is absent.
        return controller.items("wlansvc").stream().filter(w -> name.equals(w.get("name"))).findFirst().orElse(null);
    }

    @Test
    public void wlanDetailShowsTheWlanAndItsClientCount() throws Exception {
        WlanDetailActivity detail = openWlan("Home");
        TestHost.await(() -> "3".equals(text(detail, R.id.client_count_total)));

        assertEquals("Home", text(detail, R.id.ap_detail_header_text_view));
        assertEquals("3", text(detail, R.id.client_count_total));
        // The icon's tag holds the disable text while the WLAN is enabled.
        assertEquals(detail.getString(R.string.disable_text), detail.findViewById(R.id.enable_disable_wlan_icon).getTag());
    }

    @Test
    public void enableADisabledWlan() throws Exception {
        WlanDetailActivity detail = openWlan("Guest");
        detail.findViewById(R.id.enable_disable_wlan_icon).performClick();
        // The expected message is the app's template with the ###WLAN-NAME### placeholder filled
        // in, the same text the alert must show.
        answer(detail.getString(R.string.wlan_enable_confirm_msg).replace("###WLAN-NAME###", "Guest"),
                DialogInterface.BUTTON_POSITIVE);
        answer(detail.getString(R.string.wan_enabled_msg), DialogInterface.BUTTON_NEUTRAL);

        // The test expects enable-type "0" on the controller after enabling.
        assertEquals("0", wlan("Guest").get("enable-type"));
        assertTrue(detail.isFinishing());
        // The result intent's WLAN_DETAIL_MODIFIED flag is set, so the caller receives word that
        // the WLAN changed.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(WlanDetailActivity.WLAN_DETAIL_MODIFIED, false));
    }

    @Test
    public void deleteAWlan() throws Exception {
        WlanDetailActivity detail = openWlan("Guest");
        detail.findViewById(R.id.delete_wlan_icon).performClick();
        answer(detail.getString(R.string.wlan_delete_confirm_msg_2).replace("###WLAN-NAME###", "Guest"),
                DialogInterface.BUTTON_POSITIVE);
        answer(detail.getString(R.string.wan_delete_msg), DialogInterface.BUTTON_NEUTRAL);

        // After the delete, no WLAN named Guest remains on the controller.
        assertNull(wlan("Guest"));
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(WlanDetailActivity.WLAN_DETAIL_MODIFIED, false));
    }

    /** Overview, WLANs, "+": the create screen with its templates loaded. */
    private CreateWlanActivity openCreateWlan() throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // The test waits for the WLAN list to fill before tapping "+".
        TestHost.await(() -> ((ListView) overview.findViewById(R.id.wlans_list_view)).getAdapter().getCount() > 0);
        overview.findViewById(R.id.imageViewPlus).performClick();
        CreateWlanActivity create = show(CreateWlanActivity.class, TestHost.awaitStarted(overview));
        // The progress dialog closing marks the templates as loaded.
        TestHost.await(() -> !create.isProgressDialogShowing());
        return create;
    }

    @Test
    public void createAStandardWlan() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Office");
        ((EditText) create.findViewById(R.id.edit_wlan_password_edit_text)).setText("office-pass-1");
        create.findViewById(R.id.right_text_view).performClick();
        answer(create.getString(R.string.wlan_created_successfully), DialogInterface.BUTTON_NEUTRAL);

        Map<String, String> office = wlan("Office");
        assertNotNull(office);
        assertEquals("Office", office.get("ssid"));
        // wpa2 is expected even though the test never picks an encryption.
        assertEquals("wpa2", office.get("encryption"));
        assertEquals("0", office.get("wlan_bind")); // both radios, as the switches start
        // The passphrase is checked in the raw state XML rather than in the item's attributes.
        assertTrue(controller.stateXml().contains("passphrase=\"office-pass-1\""));
        // A successful create starts the overview again.
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(create)));
    }

    /** Types the text into the portal's edit dialog (welcome message, redirection URL) and confirms it. */
    private static void editPortalText(WlanGuestProfile profile, int area, int edit, String value) {
        // The area tap comes before the edit button tap, and the dialog opened is read as the
        // latest one.
        profile.findViewById(area).performClick();
        profile.findViewById(edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.network_name_edit_text)).setText(value);
        // btn_yes confirms; an invalid value keeps the dialog open, as the last test shows.
        dialog.findViewById(R.id.btn_yes).performClick();
    }

    /** Hands a started screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // Passes the started screen's current result code and intent to the caller as the answer
        // to the intent that started it.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void createAGuestWlanWithItsOwnPortalPage() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((Spinner) create.findViewById(R.id.wan_type_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Visitors");
        ((EditText) create.findViewById(R.id.edit_wlan_password_edit_text)).setText("guest-pass-1");

        create.findViewById(R.id.customize_guest_portal_button).performClick();
        Intent portal = TestHost.awaitStarted(create);
        assertEquals("guestPassword", portal.getStringExtra("guestType"));
        WlanGuestProfile profile = show(WlanGuestProfile.class, portal);
        editPortalText(profile, R.id.layoutfortexttop_password_view, R.id.edit_textheading_password_view,
                "Welcome, visitors");
        editPortalText(profile, R.id.texturl_password_view, R.id.btn_edit_url_password_view, "home.test/welcome");
        profile.findViewById(R.id.main_layout_terms).performClick();
        profile.findViewById(R.id.edit_termscondition).performClick();
        Intent termsIntent = TestHost.awaitStarted(profile);
        WlanGuestTermsActivity terms = show(WlanGuestTermsActivity.class, termsIntent);
        ((EditText) terms.findViewById(R.id.text_terms_condition)).setText("Be kind to the network.");
        terms.findViewById(R.id.btn_save).performClick();
        // Results go back innermost first: terms to profile here, then profile to the create
        // screen.
        returnResult(terms, profile, termsIntent);
        profile.findViewById(R.id.btn_save).performClick();
        returnResult(profile, create, portal);

        create.findViewById(R.id.right_text_view).performClick();
        answer(create.getString(R.string.wlan_created_successfully), DialogInterface.BUTTON_NEUTRAL);

        Map<String, String> visitors = wlan("Visitors");
        assertEquals("true", visitors.get("is-guest"));
        // The WLAN's guestservice-id points to its portal page among the guestservice items.
        Map<String, String> page = controller.items("guestservice").stream()
                .filter(g -> g.get("id").equals(visitors.get("guestservice-id"))).findFirst().get();
        assertEquals("Welcome, visitors", page.get("title"));
        assertEquals("home.test/welcome", page.get("redirect-url"));
        assertEquals("Be kind to the network.", page.get("tou"));
        assertEquals("guest-pass-1", visitors.get("guest-pass"));
    }

    /** WLAN detail, Edit: the edit screen with the WLAN's settings loaded. */
    private EditWlanDetailActivity openEditWlan(String ssid) throws InterruptedException {
        WlanDetailActivity detail = openWlan(ssid);
        detail.findViewById(R.id.edit_wlan_icon).performClick();
        EditWlanDetailActivity edit = show(EditWlanDetailActivity.class, TestHost.awaitStarted(detail));
        // The screen counts as loaded only once its progress dialog is gone and its configure
        // layout is visible.
        TestHost.await(() -> !edit.isProgressDialogShowing()
                && edit.findViewById(R.id.configure_unleashed_parent_layout).getVisibility() == View.VISIBLE);
        return edit;
    }

    @Test
    public void editAWlansPassword() throws Exception {
        EditWlanDetailActivity edit = openEditWlan("Home");
        EditText password = edit.findViewById(R.id.edit_wlan_password_edit_text);
        // The current passphrase is filled in from the controller.
        assertEquals("homepass123", password.getText().toString());
        password.setText("new-home-pass");
        edit.findViewById(R.id.edit_right_text_view).performClick();
        // Saving a changed password first asks for confirmation that clients may be disconnected.
        answer(edit.getString(R.string.might_cause_clients_disconnect), DialogInterface.BUTTON_POSITIVE);
        answer(edit.getString(R.string.eidt_wlan_success_msg), DialogInterface.BUTTON_NEUTRAL);

        assertTrue(controller.stateXml().contains("passphrase=\"new-home-pass\""));
        assertEquals("Home", wlan("Home").get("ssid"));
        assertTrue(edit.isFinishing());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(WlanDetailActivity.WLAN_DETAIL_MODIFIED, false));
    }

    @Test
    public void editAWlanWhoseNameHoldsADollarSign() throws Exception {
        // First renames Home to a name holding a dollar sign, then edits it again under that name.
        EditWlanDetailActivity rename = openEditWlan("Home");
        ((EditText) rename.findViewById(R.id.edit_wlan_name_edit_text)).setText("Home$1");
        ((EditText) rename.findViewById(R.id.edit_wlan_password_edit_text)).setText("new-home-pass");
        rename.findViewById(R.id.edit_right_text_view).performClick();
        answer(rename.getString(R.string.might_cause_clients_disconnect), DialogInterface.BUTTON_POSITIVE);
        answer(rename.getString(R.string.eidt_wlan_success_msg), DialogInterface.BUTTON_NEUTRAL);

        // Saving it again names it in the progress text.
        EditWlanDetailActivity edit = openEditWlan("Home$1");
        ((EditText) edit.findViewById(R.id.edit_wlan_password_edit_text)).setText("other-home-pass");
        // The second save goes through the same two alerts as the first.
        edit.findViewById(R.id.edit_right_text_view).performClick();
        answer(edit.getString(R.string.might_cause_clients_disconnect), DialogInterface.BUTTON_POSITIVE);
        answer(edit.getString(R.string.eidt_wlan_success_msg), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(controller.stateXml().contains("passphrase=\"other-home-pass\""));
    }

    @Test
    public void editAGuestWlansPortalPage() throws Exception {
        EditWlanDetailActivity edit = openEditWlan("Guest");
        // The guest WLAN's current password is filled in.
        assertEquals("visit-2024", ((EditText) edit.findViewById(R.id.edit_wlan_password_edit_text)).getText().toString());
        edit.findViewById(R.id.customize_guest_portal_button).performClick();
        Intent portal = TestHost.awaitStarted(edit);
        WlanGuestProfile profile = show(WlanGuestProfile.class, portal);
        // The portal heading is loaded from the controller's existing page.
        assertEquals("Welcome to our home", text(profile, R.id.text_freewifi_password_view));
        editPortalText(profile, R.id.layoutfortexttop_password_view, R.id.edit_textheading_password_view,
                "Welcome, friends");
        profile.findViewById(R.id.btn_save).performClick();
        returnResult(profile, edit, portal);

        edit.findViewById(R.id.edit_right_text_view).performClick();
        // This save of the portal text alone shows only the success alert, with no disconnect
        // confirmation.
        answer(edit.getString(R.string.eidt_wlan_success_msg), DialogInterface.BUTTON_NEUTRAL);

        Map<String, String> page = controller.items("guestservice").stream()
                .filter(g -> "1".equals(g.get("id"))).findFirst().get();
        assertEquals("Welcome, friends", page.get("title"));
        // The terms text was not edited, so it must keep the controller's existing value.
        assertEquals("Use this network kindly.", page.get("tou"));
        assertEquals("visit-2024", wlan("Guest").get("guest-pass"));
    }

    @Test
    public void createASelfServiceWlanWithFacebookSignInRegisteredOnTheController() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((Spinner) create.findViewById(R.id.wan_type_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Lounge");
        ((CheckBox) create.findViewById(R.id.fb)).setChecked(true);
        create.findViewById(R.id.fb_text_view).performClick();
        DialogFragment[] page = new DialogFragment[1];
        // map is used for its side effect: it stores the found FBRegistrationDialogFragment in
        // page[0], and isPresent ends the wait.
        TestHost.await(() -> create.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FBRegistrationDialogFragment).findFirst()
                .map(f -> page[0] = (DialogFragment) f).isPresent());
        // The web view must have loaded the controller's setup page, with the WLAN name passed in
        // guestsvc_name.
        assertEquals(controller.baseUrl() + "/facebook/setup.jsp?guestsvc_name=Lounge",
                shadowOf((WebView) page[0].getDialog().findViewById(R.id.web_view)).getLastLoadedUrl());
        // done_btn closes the registration page; without this step, creating the WLAN is refused,
        // as the next test shows.
        page[0].getDialog().findViewById(R.id.done_btn).performClick();

        create.findViewById(R.id.right_text_view).performClick();
        answer(create.getString(R.string.wlan_created_successfully), DialogInterface.BUTTON_NEUTRAL);

        Map<String, String> lounge = wlan("Lounge");
        assertEquals("true", lounge.get("self-service"));
        // A social-media-type item with social-service-id "1" must be on the controller.
        assertTrue(controller.items("social-media-type").stream().anyMatch(m -> "1".equals(m.get("social-service-id"))));
    }

    @Test
    public void facebookSignInMustBeRegisteredBeforeTheWlanIsCreated() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((Spinner) create.findViewById(R.id.wan_type_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Lounge");
        ((CheckBox) create.findViewById(R.id.fb)).setChecked(true);
        // Save is tapped with the fb box checked but its registration page never opened.
        create.findViewById(R.id.right_text_view).performClick();

        TestHost.awaitAlert(create.getString(R.string.register_and_config_fb_for_wlan_error_msg));
        assertNull(wlan("Lounge"));
    }

    /** The scheduler's cell for this weekday and time (its tag holds the cell's date). */
    private static View cell(View root, int weekday, int hour, int minute) {
        // Each cell's tag is a CellData whose mDate carries the weekday and time it stands for.
        if (root.getTag() instanceof CellData) {
            Calendar date = ((CellData) root.getTag()).mDate;
            if (date.get(Calendar.DAY_OF_WEEK) == weekday && date.get(Calendar.HOUR_OF_DAY) == hour
                    && date.get(Calendar.MINUTE) == minute) {
                return root;
            }
        }
        // A depth-first search returns the first matching view in child order, or null when none
        // matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), weekday, hour, minute);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the scheduler grid at the middle of the cell. */
    private static void touch(View grid, View cell, int action) {
        int[] at = new int[2];
        int[] origin = new int[2];
        cell.getLocationInWindow(at);
        grid.getLocationInWindow(origin);
        // The coordinates are relative to the grid and aim at the cell's centre. For example, a
        // cell at (300, 820) in the window with a grid at (0, 200) and a 100 × 40 size gives (350,
        // 640).
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] - origin[0] + cell.getWidth() / 2f, at[1] - origin[1] + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // recycle returns the event to the MotionEvent pool once the grid has handled it.
        event.recycle();
    }

    /** Advanced options, custom schedule: the weekly scheduler opens and its grid is cleared. */
    private CustomSchedulerActivity clearedScheduler(CreateWlanActivity create) throws Exception {
        create.findViewById(R.id.show_advance_layout).performClick();
        ((Spinner) create.findViewById(R.id.sch_type_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        CustomSchedulerActivity scheduler = show(CustomSchedulerActivity.class, TestHost.awaitStarted(create));
        // One second of looper time lets the grid lay out before the clear and any touch lookups.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scheduler.findViewById(R.id.clear_btn).performClick();
        // Clearing asks for confirmation, which is accepted here.
        answer("Are you sure you want to clear the pattern?", DialogInterface.BUTTON_POSITIVE);
        return scheduler;
    }

    @Test
    public void createAWlanWithACustomWeeklySchedule() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Homework");
        ((EditText) create.findViewById(R.id.edit_wlan_password_edit_text)).setText("homework-pass");
        // The grid opens with weekdays 9 to 5: cleared, then on Saturday a long press at 09:00 drawn down to the
        // 10:45 quarter gives 09:00-11:00.
        CustomSchedulerActivity scheduler = clearedScheduler(create);
        View grid = scheduler.findViewById(R.id.svContainer);
        touch(grid, cell(grid, Calendar.SATURDAY, 9, 0), MotionEvent.ACTION_DOWN);
        // 700 ms of looper time passes with the finger down, so the grid treats it as a long press
        // before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(grid, cell(grid, Calendar.SATURDAY, 10, 45), MotionEvent.ACTION_MOVE);
        touch(grid, cell(grid, Calendar.SATURDAY, 10, 45), MotionEvent.ACTION_UP);
        shadowOf(scheduler).clickMenuItem(R.id.action_save);
        assertTrue(scheduler.isFinishing());
        // The week string is read before returnResult so it can be checked against the
        // controller's XML later.
        String week = shadowOf(scheduler).getResultIntent().getStringExtra("sch_data");
        returnResult(scheduler, create, scheduler.getIntent());
        // The create screen sums up the drawn range in its first schedule line.
        assertEquals("Sat : 09:00 AM - 11:00 AM", text(create, R.id.tv1));

        create.findViewById(R.id.right_text_view).performClick();
        answer(create.getString(R.string.wlan_created_successfully), DialogInterface.BUTTON_NEUTRAL);

        // The exact string the scheduler returned must be sent to the controller.
        assertTrue(controller.stateXml().contains("<wlan-schedule value=\"" + week + "\""));
        // The test expects enable-type "2" for a WLAN with a custom schedule.
        assertEquals("2", wlan("Homework").get("enable-type"));
    }

    @Test
    public void aWeekAlreadyReadOutReadsOutTheSameAgain() throws Exception {
        // As when Save is tapped twice: the second read-out finds the week already in hex words.
        SchedulerUtils.weekVal = null;
        // weekVal is cleared first so the static state of earlier tests cannot leak in;
        // defaultHrsData gives the starting week.
        String week = SchedulerUtils.defaultHrsData();
        FutureTask<String> again = new FutureTask<>(SchedulerUtils::finalValues);
        Thread reader = new Thread(again);
        // Each read runs on a daemon thread behind a 30-second get, so a hang fails the test
        // instead of blocking the run.
        reader.setDaemon(true);
        reader.start();
        assertEquals(week, again.get(30, TimeUnit.SECONDS));
        // The second Save also converts its events again: they start a new week, not one drawn over the hex words.
        FutureTask<String> saved = new FutureTask<>(() -> {
            for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"}) {
                // The same event is drawn on each of the five weekdays; the test expects the saved
                // week to equal the default week.
                SchedulerUtils.hexConversionM(day, 3, 30, 11, 30);
            }
            return SchedulerUtils.finalValues();
        });
        Thread saver = new Thread(saved);
        saver.setDaemon(true);
        saver.start();
        assertEquals(week, saved.get(30, TimeUnit.SECONDS));
        // Cleared again so this test's week does not reach later tests.
        SchedulerUtils.weekVal = null;
    }

    @Test
    public void aDragCancelledAtTheSchedulersEdgeStopsScrollingIt() throws Exception {
        CustomSchedulerActivity scheduler = clearedScheduler(openCreateWlan());

        // A long press on Saturday 09:00 drawn down to the last quarter the grid shows, at its bottom edge.
        View grid = scheduler.findViewById(R.id.svContainer);
        touch(grid, cell(grid, Calendar.SATURDAY, 9, 0), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View edge = null;
        int[] at = new int[2];
        int[] origin = new int[2];
        grid.getLocationInWindow(origin);
        // Walks Saturday's quarters from 37 (09:15) to 95 (23:45), where quarter / 4 is the hour
        // and quarter % 4 × 15 the minute. The last cell whose centre lies above the grid's height
        // is kept as the edge.
        for (int quarter = 37; quarter < 96; quarter++) {
            View cell = cell(grid, Calendar.SATURDAY, quarter / 4, quarter % 4 * 15);
            cell.getLocationInWindow(at);
            if (at[1] - origin[1] + cell.getHeight() / 2 < grid.getHeight()) {
                edge = cell;
            }
        }
        touch(grid, edge, MotionEvent.ACTION_MOVE);
        // The drag is cancelled rather than lifted while the finger rests at the bottom edge.
        touch(grid, edge, MotionEvent.ACTION_CANCEL);

        // The scroll position is taken after the cancel; one more second of looper time must not
        // move it.
        int scrolled = grid.getScrollY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scrolled, grid.getScrollY());
    }

    @Test
    public void createRefusesABlankNameAndAShortPassword() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        create.findViewById(R.id.right_text_view).performClick();
        // A blank name is refused first, before any password check.
        answer(create.getString(R.string.blank_wlan_name_error_msg), DialogInterface.BUTTON_NEUTRAL);

        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Office");
        ((EditText) create.findViewById(R.id.edit_wlan_password_edit_text)).setText("short");
        create.findViewById(R.id.right_text_view).performClick();
        // The five-character "short" is refused as a password.
        answer(create.getString(R.string.blank_wlan_password_error_msg), DialogInterface.BUTTON_NEUTRAL);

        assertNull(wlan("Office"));
        // Neither refusal may send an addobj request to the controller.
        assertTrue(controller.received().stream().noneMatch(r -> r.contains("action=\"addobj\"")));
    }

    @Test
    public void createRefusesTheNameOfAnExistingWlan() throws Exception {
        CreateWlanActivity create = openCreateWlan();
        ((EditText) create.findViewById(R.id.edit_wlan_name_edit_text)).setText("Home");
        ((EditText) create.findViewById(R.id.edit_wlan_password_edit_text)).setText("another-pass");
        create.findViewById(R.id.right_text_view).performClick();

        TestHost.awaitAlert(create.getString(R.string.wlan_already_exists));
        // Exactly one WLAN named Home must remain.
        assertEquals(1, controller.items("wlansvc").stream().filter(w -> "Home".equals(w.get("name"))).count());
        // The existing passphrase must be unchanged.
        assertTrue(controller.stateXml().contains("passphrase=\"homepass123\""));
    }

    @Test
    public void editBindsTheWlanToTheRadiosLeftOn() throws Exception {
        EditWlanDetailActivity edit = openEditWlan("Home");
        ToggleButton fiveGhz = edit.findViewById(R.id.radio_500_toggle);
        // The toggle held in fiveGhz starts checked for Home.
        assertTrue(fiveGhz.isChecked());
        // The advanced layout is opened before the toggle is tapped.
        edit.findViewById(R.id.show_advance_layout).performClick();
        fiveGhz.performClick();
        edit.findViewById(R.id.edit_right_text_view).performClick();
        answer(edit.getString(R.string.might_cause_clients_disconnect), DialogInterface.BUTTON_POSITIVE);
        answer(edit.getString(R.string.eidt_wlan_success_msg), DialogInterface.BUTTON_NEUTRAL);

        // With that toggle off, the test expects wlan_bind "1".
        assertEquals("1", wlan("Home").get("wlan_bind"));
    }

    @Test
    public void portalPageRefusesAnInvalidRedirectionUrlAndEmptyTerms() throws Exception {
        WlanGuestProfile profile = show(WlanGuestProfile.class, new Intent(RuntimeEnvironment.getApplication(),
                WlanGuestProfile.class).putExtra("guestType", "guestPassword"));
        // "not a url" must be refused by the URL dialog.
        editPortalText(profile, R.id.texturl_password_view, R.id.btn_edit_url_password_view, "not a url");
        Dialog urlDialog = ShadowDialog.getLatestDialog();
        // The dialog stays open with an error on its field instead of closing.
        assertTrue(urlDialog.isShowing());
        assertEquals("Please Enter a valid url link",
                ((EditText) urlDialog.findViewById(R.id.network_name_edit_text)).getError().toString());
        // The label keeps its default text because nothing was saved.
        assertEquals("Redirection URL", text(profile, R.id.texturl_password_view));

        WlanGuestTermsActivity terms = show(WlanGuestTermsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WlanGuestTermsActivity.class).putExtra("termsCondition", ""));
        terms.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Terms and conditions", ShadowToast.getTextOfLatestToast());
        // The empty terms are refused with a toast, and the screen stays open.
        assertFalse(terms.isFinishing());
    }
}
