/*
 * Robolectric tests of the network's settings screens and local password recovery, against a
 * controller started per test by ControllerStandIn. Each test logs in through TestHost, opens
 * Settings from the loaded overview, then opens an entry. The open helper builds each next screen
 * from the intent Robolectric recorded, so its extras carry over. Tests drive the screen's
 * toggles, fields and dialog buttons, then assert the controller's items or its received requests.
 * Speed tests also start per-address endpoints through TestHost.speedTestEnds, kept in aps and
 * stopped after the test. loaded waits for a screen's progress dialog to close, click presses a
 * dialog button and idles, and rowWith finds a drawn AP row by name.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.SpeedTestStandIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network's settings and tools, each opened from the overview's Settings menu against the
 * stand-in controller, and local password recovery from Login.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagementJobsTest {

    private ControllerStandIn controller;
    /**
     * Null unless a speed test assigned it, which is why stopController checks it before stopping.
     */
    private SpeedTestStandIn aps;

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        controller.stop();
        if (aps != null) {
            aps.stop();
        }
    }

    /** Logs in and, once the overview has loaded the network, opens Settings from it. */
    private Settings openSettings() throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // Settings is opened only once loading_view is gone, so the settings screens start from a
        // network the overview has already read.
        TestHost.await(() -> overview.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        overview.findViewById(R.id.setting).performClick();
        Intent menu = shadowOf(overview).getNextStartedActivity();
        assertEquals(Settings.class.getName(), TestHost.className(menu));
        // Settings covers the overview, which pauses as on a phone (its refresh timer stops).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(overview);
        return Robolectric.buildActivity(Settings.class, menu).setup().get();
    }

    /** Logs in, opens Settings from the overview and there the entry; returns the screen it starts. */
    private <T extends Activity> T openFromSettings(int entry, Class<T> screen) throws InterruptedException {
        return open(openSettings(), entry, screen);
    }

    /**
     * Clicks the entry, asserts which activity was requested, then builds and sets up that
     * activity from the same intent.
     */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), TestHost.className(next));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits until the screen has loaded what it shows (its progress dialog is gone). */
    private static <T extends BaseActivity> T loaded(T screen) throws InterruptedException {
        // Requires BaseActivity because isProgressDialogShowing is declared there. Returning the
        // screen lets callers wrap open in loaded.
        TestHost.await(() -> !screen.isProgressDialogShowing());
        return screen;
    }

    /**
     * Idling after the click runs what the button's listener posts, such as the next alert or a
     * started screen, before the caller awaits or asserts it.
     */
    private static void click(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works for EditText fields too, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meshScreenTurnsMeshOnThenGoesToLogin() throws Exception {
        // Mesh is turned off before login so the screen loads with its toggle unchecked.
        controller.setMeshEnabled(false);
        MeshEnableDisable mesh = loaded(openFromSettings(R.id.mesh_selection, MeshEnableDisable.class));
        ToggleButton toggle = mesh.findViewById(R.id.mesh_toggle);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // The confirmation comes first, then the success alert. Its neutral button leads on to
        // Login, checked at the end.
        click(TestHost.awaitAlert(mesh.getString(R.string.do_you_want_enable_mesh)), DialogInterface.BUTTON_POSITIVE);
        click(TestHost.awaitAlert(mesh.getString(R.string.mesh_enabled_successfully)), DialogInterface.BUTTON_NEUTRAL);

        assertEquals("true", controller.items("mesh-policy").get(0).get("enabled"));
        // Turning mesh on must update the policy and mark every AP mesh-enabled.
        assertTrue(controller.items("ap").stream().allMatch(ap -> "true".equals(ap.get("mesh-enabled"))));
        assertTrue(toggle.isChecked());
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(mesh).getNextStartedActivity()));
    }

    @Test
    public void meshScreenDeclinedLeavesMeshOffAndSendsNothing() throws Exception {
        controller.setMeshEnabled(false);
        MeshEnableDisable mesh = loaded(openFromSettings(R.id.mesh_selection, MeshEnableDisable.class));
        // The request count is taken before the toggle, so that only later requests are searched
        // for mesh.
        int sent = controller.received().size();
        mesh.findViewById(R.id.mesh_toggle).performClick();
        click(TestHost.awaitAlert(mesh.getString(R.string.do_you_want_enable_mesh)), DialogInterface.BUTTON_NEGATIVE);

        assertFalse(((ToggleButton) mesh.findViewById(R.id.mesh_toggle)).isChecked());
        assertEquals("false", controller.items("mesh-policy").get(0).get("enabled"));
        // Declining must send nothing, so no request after the snapshot mentions mesh.
        assertFalse(String.join("\n", controller.received().subList(sent, controller.received().size())).contains("mesh"));
    }

    @Test
    public void zeroTouchScreenShowsTheMeshAndTurnsZeroTouchOff() throws Exception {
        MeshZeroTouchActivity screen = loaded(openFromSettings(R.id.zero_touch_mesh_selection, MeshZeroTouchActivity.class));
        Map<String, String> mesh = controller.items("mesh").get(0);
        assertEquals(mesh.get("name"), text(screen, R.id.mesh_name_text));
        assertEquals(mesh.get("psk"), text(screen, R.id.mesh_paraphrase_text));
        ToggleButton zeroTouch = screen.findViewById(R.id.zero_touch_toggle);
        assertTrue(((ToggleButton) screen.findViewById(R.id.mesh_toggle)).isChecked());
        assertTrue(zeroTouch.isChecked());

        zeroTouch.performClick();
        // right_text_view saves the screen's changes.
        screen.findViewById(R.id.right_text_view).performClick();
        TestHost.awaitAlert(screen.getString(R.string.unleashed_zero_touch_success));

        // Only zero-touch is turned off; mesh itself stays enabled.
        assertEquals("disabled", controller.items("mesh-policy").get(0).get("zt-mesh"));
        assertEquals("true", controller.items("mesh-policy").get(0).get("enabled"));
    }

    @Test
    public void zeroTouchScreenSavesANewPassphrase() throws Exception {
        MeshZeroTouchActivity screen = loaded(openFromSettings(R.id.zero_touch_mesh_selection, MeshZeroTouchActivity.class));
        String name = controller.items("mesh").get(0).get("name");
        screen.findViewById(R.id.generate_button).performClick();
        String passphrase = text(screen, R.id.mesh_paraphrase_text);
        // The generated passphrase is 63 characters long, and it is saved unchanged while the mesh
        // name is kept.
        assertEquals(63, passphrase.length());

        screen.findViewById(R.id.right_text_view).performClick();
        TestHost.awaitAlert(screen.getString(R.string.unleashed_zero_touch_success));

        assertEquals(passphrase, controller.items("mesh").get(0).get("psk"));
        assertEquals(name, controller.items("mesh").get(0).get("name"));
    }

    @Test
    public void zeroTouchScreenTurnsMeshOnWithAGeneratedName() throws Exception {
        controller.setMeshEnabled(false);
        MeshZeroTouchActivity screen = loaded(openFromSettings(R.id.zero_touch_mesh_selection, MeshZeroTouchActivity.class));
        ToggleButton toggle = screen.findViewById(R.id.mesh_toggle);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        String name = text(screen, R.id.mesh_name_text);
        // The name is passed as the failure message so that a wrong generated name is shown.
        assertTrue(name, name.startsWith("Mesh-"));
        screen.findViewById(R.id.right_text_view).performClick();
        click(TestHost.awaitAlert(screen.getString(R.string.do_you_want_enable_mesh)), DialogInterface.BUTTON_POSITIVE);
        click(TestHost.awaitAlert(screen.getString(R.string.unleashed_zero_touch_success)), DialogInterface.BUTTON_NEUTRAL);

        assertEquals("true", controller.items("mesh-policy").get(0).get("enabled"));
        assertEquals(name, controller.items("mesh").get(0).get("name"));
        // The passphrase shown on screen is the one saved in the mesh item.
        assertEquals(text(screen, R.id.mesh_paraphrase_text), controller.items("mesh").get(0).get("psk"));
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void zeroTouchNeedsMeshOn() throws Exception {
        controller.setMeshEnabled(false);
        MeshZeroTouchActivity screen = loaded(openFromSettings(R.id.zero_touch_mesh_selection, MeshZeroTouchActivity.class));
        screen.findViewById(R.id.right_text_view).performClick();
        // With mesh off, saving zero-touch only shows the mesh error.
        TestHost.awaitAlert(screen.getString(R.string.mesh_enabled_error));
    }

    /** Whether the default AP group's radio of this type is on ("1"), as the stand-in holds it. */
    private String groupRadio(String type) {
        for (Map<String, String> radio : controller.items("radio")) {
            if (radio.containsKey("wlangroup-id") && type.equals(radio.get("radio-type"))) {
                return radio.get("vap-enabled");
            }
        }
        return null;
    }

    @Test
    public void radioScreenTurnsThe5GhzBandOff() throws Exception {
        RadioControlEnableDisable screen = loaded(openFromSettings(R.id.radio_selection, RadioControlEnableDisable.class));
        ToggleButton band24 = screen.findViewById(R.id.two_four_ghz_toggle);
        ToggleButton band5 = screen.findViewById(R.id.five_ghz_toggle);
        assertTrue(band24.isChecked() && band5.isChecked());

        band5.performClick();
        screen.findViewById(R.id.toolbar_done).performClick();
        click(TestHost.awaitAlert("You are disabling radio for the entire network, disabling bands can cause clients to disconnect.Are you sure you want to continue?"),
                DialogInterface.BUTTON_POSITIVE);
        click(TestHost.awaitAlert("Changes applied successfully."), DialogInterface.BUTTON_NEUTRAL);

        // Turning off the 5 GHz toggle sets the 11na radio to "0" and leaves 11ng at "1", after
        // the warning and the success alert.
        assertEquals("0", groupRadio("11na"));
        assertEquals("1", groupRadio("11ng"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void radioScreenRefusesBothBandsOff() throws Exception {
        RadioControlEnableDisable screen = loaded(openFromSettings(R.id.radio_selection, RadioControlEnableDisable.class));
        ToggleButton band24 = screen.findViewById(R.id.two_four_ghz_toggle);
        ToggleButton band5 = screen.findViewById(R.id.five_ghz_toggle);
        // The snapshot bounds the requests checked below, which must hold no AP-group change.
        int sent = controller.received().size();
        band24.performClick();
        band5.performClick();
        screen.findViewById(R.id.toolbar_done).performClick();
        // Switching both bands off is refused on the phone. The 5 GHz radio stays "1".
        TestHost.awaitAlert("Disabling both 2.4 GHz and 5 GHz radio at the same time is not permitted on mobile app.");

        assertEquals("1", groupRadio("11na"));
        assertFalse(String.join("\n", controller.received().subList(sent, controller.received().size())).contains("apgroup"));
    }

    @Test
    public void resetPasswordChangesTheAdminPassword() throws Exception {
        ResetPasswordActivity screen = openFromSettings(R.id.reset_password, ResetPasswordActivity.class);
        assertEquals(controller.adminName(), text(screen, R.id.username_text));
        ((EditText) screen.findViewById(R.id.new_password_text)).setText("changed-456");
        ((EditText) screen.findViewById(R.id.confirm_password_text)).setText("changed-456");
        screen.findViewById(R.id.save).performClick();
        // Save asks for confirmation, then reports success. Both alerts are answered with the
        // positive button before the password is compared.
        click(TestHost.awaitAlert(screen.getString(R.string.password_change_confirmation)), DialogInterface.BUTTON_POSITIVE);
        click(TestHost.awaitAlert(screen.getString(R.string.password_reset_successful)), DialogInterface.BUTTON_POSITIVE);

        assertEquals("changed-456", controller.adminPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetPasswordRefusesADifferentConfirmation() throws Exception {
        ResetPasswordActivity screen = openFromSettings(R.id.reset_password, ResetPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.new_password_text)).setText("changed-456");
        ((EditText) screen.findViewById(R.id.confirm_password_text)).setText("changed-789");
        screen.findViewById(R.id.save).performClick();
        TestHost.awaitAlert(screen.getString(R.string.password_not_same));
        // Mismatched entries only show the alert, so the controller keeps DEFAULT_PASSWORD.
        assertEquals(ControllerStandIn.DEFAULT_PASSWORD, controller.adminPassword());
    }

    @Test
    public void recoverySetupShowsAndSavesTheQuestionAnswerAndEmail() throws Exception {
        Map<String, String> stored = controller.items("credential-reset").get(0);
        SetupPasswordRecovery screen = loaded(openFromSettings(R.id.security_selection, SetupPasswordRecovery.class));
        // The screen first shows the stored email and the user's own question, with the
        // own-question layout visible.
        assertEquals(stored.get("security-email"), text(screen, R.id.security_email_edit_text));
        // The stored question is one of the user's own.
        assertEquals(stored.get("security-question"), text(screen, R.id.your_own_question_edit_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yourQuestionLayout).getVisibility());

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        // Idling lets the spinner's selection listener run before the answer is typed. Index 2
        // saves as the listed question birth-city with customized "false".
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.your_own_question_answer_edit_text)).setText("Springfield ");
        ((EditText) screen.findViewById(R.id.security_email_edit_text)).setText("owner@home.test");
        screen.findViewById(R.id.next).performClick();
        click(TestHost.awaitAlert(screen.getString(R.string.security_credentials_success)), DialogInterface.BUTTON_POSITIVE);

        Map<String, String> saved = controller.items("credential-reset").get(0);
        assertEquals("birth-city", saved.get("security-question"));
        assertEquals("false", saved.get("customized"));
        // The typed answer ends with a space, so the space is trimmed before saving.
        assertEquals("Springfield", saved.get("security-answer"));
        assertEquals("owner@home.test", saved.get("security-email"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recoverySetupChecksTheEmail() throws Exception {
        SetupPasswordRecovery screen = loaded(openFromSettings(R.id.security_selection, SetupPasswordRecovery.class));
        ((EditText) screen.findViewById(R.id.security_email_edit_text)).setText("owner-at-home");
        screen.findViewById(R.id.next).performClick();
        TestHost.awaitAlert("Please enter a valid email address");
        // An address without @ form is refused, and the stored email stays as it was.
        assertEquals("admin@home.test", controller.items("credential-reset").get(0).get("security-email"));
    }

    @Test
    public void pingOfTheControllerShowsItsRepliesAndAnUnknownHostFails() throws Exception {
        // While a ping runs, the stop control shows and the address field is disabled. Both revert
        // when the run ends.
        PingActivity ping = openFromSettings(R.id.ping_selection, PingActivity.class);
        EditText address = ping.findViewById(R.id.ip_edit_text);
        address.setText("127.0.0.1");
        ping.findViewById(R.id.ping_text_view).performClick();
        assertEquals(View.VISIBLE, ping.findViewById(R.id.stop_text_view).getVisibility());
        assertFalse(address.isEnabled());

        TestHost.await(() -> ping.findViewById(R.id.ping_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ping.findViewById(R.id.stop_text_view).getVisibility());
        assertTrue(address.isEnabled());
        String shown = text(ping, R.id.ping_detail_text_view);
        // The output must hold a reply for icmp_seq=3 and the 100% reachable summary.
        assertTrue(shown, shown.contains("64 bytes from 127.0.0.1: icmp_seq=3"));
        assertTrue(shown, shown.contains("IP 127.0.0.1 was reachable 100% !"));

        address.setText("nohost.invalid");
        ping.findViewById(R.id.ping_text_view).performClick();
        // An unresolvable host ends in the failure line, and the ping control is shown again.
        assertTrue(TestHost.await(() -> text(ping, R.id.ping_detail_text_view).contains("Ping to nohost.invalid failed.")));
        assertEquals(View.VISIBLE, ping.findViewById(R.id.ping_text_view).getVisibility());
    }

    @Test
    public void pingAndTraceCheckTheAddress() throws Exception {
        // One Settings screen serves both ping and trace, opened from it in turn.
        Settings settings = openSettings();
        PingActivity ping = open(settings, R.id.ping_selection, PingActivity.class);
        ping.findViewById(R.id.ping_text_view).performClick();
        // With the field empty, the blank-address error is shown.
        TestHost.awaitAlert(ping.getString(R.string.blank_ip_host_name_error_msg));
        // Each malformed name shows the invalid-host alert. The ping control staying visible shows
        // that no run started.
        for (String wrong : new String[]{"host.", "bad_host!"}) {
            ((EditText) ping.findViewById(R.id.ip_edit_text)).setText(wrong);
            ping.findViewById(R.id.ping_text_view).performClick();
            click(TestHost.awaitAlert(ping.getString(R.string.invalid_host_name_ip_error_msg)), DialogInterface.BUTTON_NEUTRAL);
            assertEquals(View.VISIBLE, ping.findViewById(R.id.ping_text_view).getVisibility());
        }
        TraceActivity trace = open(settings, R.id.trace_selection, TraceActivity.class);
        ((EditText) trace.findViewById(R.id.ip_edit_text)).setText("-host.lan");
        trace.findViewById(R.id.trace_text_view).performClick();
        // A name with a leading hyphen is refused by trace in the same way.
        TestHost.awaitAlert(trace.getString(R.string.invalid_host_name_ip_error_msg));
        assertEquals(View.VISIBLE, trace.findViewById(R.id.trace_text_view).getVisibility());
    }

    @Test
    public void traceOfTheControllerReachesItInOneHop() throws Exception {
        TraceActivity trace = openFromSettings(R.id.trace_selection, TraceActivity.class);
        ((EditText) trace.findViewById(R.id.ip_edit_text)).setText("127.0.0.1");
        trace.findViewById(R.id.trace_text_view).performClick();

        TestHost.await(() -> text(trace, R.id.trace_detail_text_view).contains("Trace completed."));
        String shown = text(trace, R.id.trace_detail_text_view);
        assertTrue(shown, shown.startsWith("Tracing route to \"127.0.0.1\""));
        assertTrue(shown, shown.matches("(?s).*\\W1\\.\\W+localhost\\W+127\\.0\\.0\\.1\\W+[0-9.]+ms\\W+Trace completed\\.\\W*"));
        assertEquals(View.VISIBLE, trace.findViewById(R.id.trace_text_view).getVisibility());
        assertEquals(View.GONE, trace.findViewById(R.id.stop_text_view).getVisibility());
    }

    @Test
    public void speedTestWithThePhoneMeasuresDownAndUpWithTheChosenAp() throws Exception {
        aps = TestHost.speedTestEnds(controller);
        SpeedTestFLow flow = openFromSettings(R.id.speed_test_selection, SpeedTestFLow.class);
        flow.findViewById(R.id.next_button).performClick();
        // Next without a direction chosen shows the select alert first.
        click(TestHost.awaitAlert(flow.getString(R.string.select)), DialogInterface.BUTTON_NEUTRAL);
        flow.findViewById(R.id.ap_to_client).performClick();
        SpeedTestFLowStep2 step2 = open(flow, R.id.next_button, SpeedTestFLowStep2.class);
        // type is 1 for AP-to-phone, against 2 for AP-to-AP, checked below.
        assertEquals(1, step2.getIntent().getIntExtra("type", 0));

        ListView list = step2.findViewById(R.id.list_view);
        View[] row = new View[1];
        // A one-element array lets the lambda hand out the row it found, since a lambda may
        // capture only effectively final locals.
        TestHost.await(() -> (row[0] = rowWith(list, "Kitchen")) != null);
        row[0].findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.next_button).performClick();

        Intent meter = shadowOf(step2).getNextStartedActivity();
        assertEquals(MeterActivity.class.getName(), TestHost.className(meter));
        assertEquals("127.0.0.2", meter.getStringExtra("host"));
        MeterActivity screen = Robolectric.buildActivity(MeterActivity.class, meter).setup().get();
        assertEquals("This phone - 127.0.0.2", text(screen, R.id.test_hosts));
        assertMeasured(screen);
        assertTrue(aps.sent("127.0.0.2") > 0 && aps.received("127.0.0.2") > 0);
        // Only the chosen AP saw traffic; the other had none.
        assertEquals(0, aps.sent("127.0.0.1") + aps.received("127.0.0.1"));
    }

    @Test
    @Config(qualifiers = "land")
    public void speedTestWithThePhoneTestsTheApChosenLast() throws Exception {
        // No endpoints are started here, because the test reads only the meter intent and never
        // runs a test.
        SpeedTestFLow flow = openFromSettings(R.id.speed_test_selection, SpeedTestFLow.class);
        flow.findViewById(R.id.ap_to_client).performClick();
        SpeedTestFLowStep2 step2 = open(flow, R.id.next_button, SpeedTestFLowStep2.class);
        ListView list = step2.findViewById(R.id.list_view);
        TestHost.await(() -> rowWith(list, "Lobby") != null && rowWith(list, "Kitchen") != null);

        rowWith(list, "Kitchen").findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Lobby's details, opened on the phone held sideways, push Kitchen off the list.
        rowWith(list, "Lobby").findViewById(R.id.drop_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening Lobby's details in landscape pushes Kitchen out of the drawn rows, so rowWith no
        // longer finds it.
        assertNull(rowWith(list, "Kitchen"));
        rowWith(list, "Lobby").findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.next_button).performClick();

        Intent meter = shadowOf(step2).getNextStartedActivity();
        assertEquals(MeterActivity.class.getName(), TestHost.className(meter));
        // The host is Lobby's, the AP chosen last, not Kitchen's.
        assertEquals("127.0.0.1", meter.getStringExtra("host"));
    }

    /** The meter's run ends with both directions' averages shown. */
    private static void assertMeasured(MeterActivity screen) throws InterruptedException {
        // The label goes download, upload, complete. Each throughput starts at "0.0", so a change
        // means that direction has measured.
        assertEquals(screen.getString(R.string.testing_download), text(screen, R.id.speedReadingViewRunningTest));
        TestHost.await(() -> !"0.0".equals(text(screen, R.id.downlinkThroughPutValue)));
        assertEquals(screen.getString(R.string.testing_upload), text(screen, R.id.speedReadingViewRunningTest));
        TestHost.await(() -> !"0.0".equals(text(screen, R.id.uplinkThroughPutValue)));
        assertEquals(screen.getString(R.string.testing_complete), text(screen, R.id.speedReadingViewRunningTest));
        assertTrue(Float.parseFloat(text(screen, R.id.downlinkThroughPutValue)) > 0);
        assertTrue(Float.parseFloat(text(screen, R.id.uplinkThroughPutValue)) > 0);
    }

    @Test
    public void speedTestBetweenApsNeedsTwoChosenApsAndStopsOnCancel() throws Exception {
        aps = TestHost.speedTestEnds(controller);
        SpeedTestFLow flow = openFromSettings(R.id.speed_test_selection, SpeedTestFLow.class);
        flow.findViewById(R.id.ap_to_ap).performClick();
        SpeedTestFLowStep2 step2 = open(flow, R.id.next_button, SpeedTestFLowStep2.class);
        ListView list = step2.findViewById(R.id.list_view);
        TestHost.await(() -> rowWith(list, "Lobby") != null && rowWith(list, "Kitchen") != null);

        rowWith(list, "Lobby").findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.next_button).performClick();
        // With a single AP chosen, the select_it alert shows and no meter starts.
        click(TestHost.awaitAlert(step2.getString(R.string.select_it)), DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(step2).getNextStartedActivity());

        rowWith(list, "Kitchen").findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.next_button).performClick();
        Intent meter = shadowOf(step2).getNextStartedActivity();
        assertEquals(MeterActivity.class.getName(), TestHost.className(meter));
        assertEquals(2, meter.getIntExtra("type", 0));
        assertEquals("127.0.0.1 - 127.0.0.2", meter.getStringExtra("host") + " - " + meter.getStringExtra("host2"));

        MeterActivity screen = Robolectric.buildActivity(MeterActivity.class, meter).setup().get();
        // The start time bounds how long cancelling takes.
        long start = System.currentTimeMillis();
        TestHost.await(() -> aps.received("127.0.0.2") > 0);
        screen.onBackPressed();
        click(TestHost.awaitAlert(screen.getString(R.string.cancel_zap_test)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // The 10 s run ends at once, at both APs.
        TestHost.await(() -> aps.running() == 0);
        // The 8000 ms bound is below the run's length, so passing shows the cancel cut the run
        // short.
        assertTrue(System.currentTimeMillis() - start < 8000);
    }

    @Test
    public void speedTestBetweenApsOffersTheMeshPairs() throws Exception {
        aps = TestHost.speedTestEnds(controller);
        SpeedTestFLow flow = openFromSettings(R.id.speed_test_selection, SpeedTestFLow.class);
        flow.findViewById(R.id.ap_to_ap).performClick();
        SpeedTestFLowStep2 step2 = open(flow, R.id.next_button, SpeedTestFLowStep2.class);
        // step_counter_four switches to the mesh pairs, listed in list_view2 with Lobby paired to
        // Kitchen.
        step2.findViewById(R.id.step_counter_four_text_view).performClick();
        ListView pairs = step2.findViewById(R.id.list_view2);
        TestHost.await(() -> rowWith(pairs, "Lobby") != null);
        View pair = rowWith(pairs, "Lobby");
        assertEquals("Kitchen", ((TextView) pair.findViewById(R.id.ap_name_two)).getText().toString());

        pair.findViewById(R.id.rowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.next_button).performClick();
        Intent meter = shadowOf(step2).getNextStartedActivity();
        assertEquals(MeterActivity.class.getName(), TestHost.className(meter));
        assertEquals(2, meter.getIntExtra("type", 0));
        assertEquals("127.0.0.1 - 127.0.0.2", meter.getStringExtra("host") + " - " + meter.getStringExtra("host2"));

        // Downlink from the first AP to the second, uplink back.
        assertMeasured(Robolectric.buildActivity(MeterActivity.class, meter).setup().get());
        // Traffic went both ways: out from the first AP to the second, then back.
        assertTrue(aps.sent("127.0.0.1") > 0 && aps.received("127.0.0.2") > 0);
        assertTrue(aps.sent("127.0.0.2") > 0 && aps.received("127.0.0.1") > 0);
    }

    /** The shown row of the AP list with this name, once the list has drawn it. */
    private static View rowWith(ListView list, String name) {
        // Only drawn children are searched, so a row scrolled or pushed out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.ap_name);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> legends(Activity screen) {
        List<String> rows = new ArrayList<>();
        ViewGroup legends = screen.findViewById(R.id.legends_ll);
        for (int i = 0; i < legends.getChildCount(); i++) {
            // Each legend row's text is read from its legends_value view, in display order.
            rows.add(((TextView) legends.getChildAt(i).findViewById(R.id.legends_value)).getText().toString());
        }
        return rows;
    }

    @Test
    public void usageShowsTheTopApplicationsAndClients() throws Exception {
        UsageOverview usage = openFromSettings(R.id.usage_selection, UsageOverview.class);
        List<Map<String, String>> apps = controller.items("avp");
        apps.removeIf(a -> !"1".equals(a.get("type")) || !"0".equals(a.get("period"))); // applications, last hour
        TestHost.await(() -> legends(usage).size() == apps.size());
        List<String> rows = legends(usage);
        assertEquals(apps.size(), rows.size());
        for (int i = 0; i < apps.size(); i++) {
            // Rows follow the controller's order of application items, each starting with its
            // description and " - ".
            assertTrue(rows.get(i), rows.get(i).startsWith(apps.get(i).get("desc") + " - "));
        }

        usage.findViewById(R.id.clients_segment).performClick();
        rows = legends(usage);
        // The clients segment shows one legend row per client item.
        assertEquals(controller.items("client").size(), rows.size());
        assertTrue(rows.toString(), rows.get(1).startsWith("Work-Laptop - "));
    }

    @Test
    public void remoteManagementShowsTheLicenceAndTurnsOn() throws Exception {
        EnableRemoteManagement screen = openFromSettings(R.id.enable_remote_management, EnableRemoteManagement.class);
        TestHost.await(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        String licence = text(screen, R.id.valid_support_license);
        // The licence text is checked only by its fixed prefix and its ending.
        assertTrue(licence, licence.startsWith("Your support license is valid until ") && licence.endsWith("2034"));
        ToggleButton toggle = screen.findViewById(R.id.remote_toggle_status);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        click(TestHost.awaitAlert(screen.getString(R.string.enable_remote_confirmation)), DialogInterface.BUTTON_POSITIVE);
        click(TestHost.awaitAlert("Remote management enabled successfully."), DialogInterface.BUTTON_NEUTRAL);

        // Turning on stores enabled "true" in the first item of that type, and the screen then
        // closes.
        assertEquals("true", controller.items("pubnub").get(0).get("enabled"));
        assertTrue(screen.isFinishing());
    }

    // A network's notifications (Settings, Network notifications) are RemoteNetworksJobsTest.networkNotificationsOffAndOn.

    /** Login with the controller's address typed, then Forgot password: the recovery screen. */
    private ForgetPasswordActivity openRecovery() throws InterruptedException {
        Login login = TestHost.openLogin();
        // changeDest lets the controller's address be typed, and right_text_view confirms it
        // before Forgot password is pressed.
        login.findViewById(R.id.changeDest).performClick();
        ((EditText) login.findViewById(R.id.desc_name)).setText(controller.address());
        login.findViewById(R.id.right_text_view).performClick();
        login.findViewById(R.id.forgetpassword).performClick();
        Intent next = TestHost.awaitStarted(login);
        assertEquals(ForgetPasswordActivity.class.getName(), TestHost.className(next));
        return loaded(Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get());
    }

    @Test
    public void forgotPasswordRecoversTheAdminPasswordByEmailAndAnswer() throws Exception {
        Map<String, String> recovery = controller.items("credential-reset").get(0);
        ForgetPasswordActivity screen = openRecovery();
        EditText email = screen.findViewById(R.id.security_email_text);
        TestHost.await(() -> email.getHint() != null && email.getHint().toString().endsWith("@home.test"));
        // The hint masks the stored email's local part, keeping its first character and its
        // domain.
        assertEquals("a***@home.test", email.getHint().toString());

        email.setText(recovery.get("security-email"));
        screen.findViewById(R.id.next_btn).performClick();
        TestHost.await(() -> recovery.get("security-question").equals(text(screen, R.id.security_question))
                && screen.findViewById(R.id.security_layout).getVisibility() == View.VISIBLE);
        assertEquals(recovery.get("security-question"), text(screen, R.id.security_question));
        ((EditText) screen.findViewById(R.id.security_question_text)).setText(" " + recovery.get("security-answer").toLowerCase() + " ");
        screen.findViewById(R.id.next_btn).performClick();

        Intent next = TestHost.awaitStarted(screen);
        assertEquals(ForgetPasswordSaveActivity.class.getName(), TestHost.className(next));
        ForgetPasswordSaveActivity save = Robolectric.buildActivity(ForgetPasswordSaveActivity.class, next).setup().get();
        ((EditText) save.findViewById(R.id.name_text)).setText("owner");
        ((EditText) save.findViewById(R.id.password_text)).setText("recovered-1");
        save.findViewById(R.id.save_btn).performClick();
        click(TestHost.awaitAlert(save.getString(R.string.password_reset_successful)), DialogInterface.BUTTON_POSITIVE);

        assertEquals("owner", controller.adminName());
        assertEquals("recovered-1", controller.adminPassword());
        assertTrue(save.isFinishing());
        // The save screen finishes with result code 1 after the new name and password are stored.
        assertEquals(1, shadowOf(save).getResultCode());
    }

    @Test
    public void forgotPasswordRefusesAWrongEmailAndBlocksAfterWrongAnswers() throws Exception {
        ForgetPasswordActivity screen = openRecovery();
        EditText email = screen.findViewById(R.id.security_email_text);
        TestHost.await(() -> email.getHint() != null && email.getHint().toString().contains("@"));
        email.setText("someone@home.test");
        screen.findViewById(R.id.next_btn).performClick();
        // A wrong email shows the failure alert and leaves the email step in view.
        click(TestHost.awaitAlert(screen.getString(R.string.security_email_failure)), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email_layout).getVisibility());

        email.setText(controller.items("credential-reset").get(0).get("security-email"));
        screen.findViewById(R.id.next_btn).performClick();
        TestHost.await(() -> screen.findViewById(R.id.security_layout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.security_question_text)).setText("Oak");
        // Answers 1 and 2 show the incorrect-answer alert; the third shows blocked.
        for (int i = 1; i <= 3; i++) {
            screen.findViewById(R.id.next_btn).performClick();
            click(TestHost.awaitAlert(screen.getString(i < 3 ? R.string.security_question_answer_incorrect
                    : R.string.security_question_answer_blocked)), DialogInterface.BUTTON_NEUTRAL);
        }
        // Blocking changes nothing on the controller; the password is still DEFAULT_PASSWORD.
        assertEquals(ControllerStandIn.DEFAULT_PASSWORD, controller.adminPassword());
    }
}
