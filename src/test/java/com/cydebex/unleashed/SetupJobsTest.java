/*
 * Robolectric end-to-end tests of network setup started from the Dashboard, each driven against a
 * ControllerStandIn that is started in factory state before every test and stopped after it. The
 * helpers chain the screens a user passes through (Dashboard, start screen, install wizard,
 * preview, configuring wait, congratulations). Because Robolectric only records started intents,
 * each next screen is built from the recorded intent. The tests check what the app sent by reading
 * back the controller's stored items, state XML and received requests. Timed waits are driven by
 * advancing the paused main looper's clock with idleFor, and Wi-Fi changes made with joinWifi only
 * take effect when a screen checks again, typically on pause and resume.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.SpeedTestStandIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting up a new network from the launcher: typical, gateway, voice-guided and partner install against the
 * stand-in controller in its factory state, reached as the phone sees it on the controller's setup Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

    private static final String SETUP_WIFI = "Configure.Me-4A1B2C";

    private ControllerStandIn controller;
    private SpeedTestStandIn aps;

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
        // Factory state is what makes the start screen open the install wizard;
        // anAlreadyConfiguredControllerOnOlderFirmwareIsReported turns it off to take the
        // already-configured path.
        controller.setFactoryDefault(true);
        Context app = RuntimeEnvironment.getApplication();
        // Android gates reading the connected SSID behind location permission and enabled
        // location, so both are granted and GPS is switched on; without them the app's setup-Wi-Fi
        // checks could not see SETUP_WIFI. The storage permissions are granted here too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Joined last, after the Wi-Fi and location setup above, so every test starts on the setup
        // network unless it switches away.
        joinWifi(SETUP_WIFI);
    }

    @After
    public void stopController() {
        controller.stop();
        if (aps != null) {
            aps.stop();
        }
    }

    /** The phone is on this Wi-Fi network (as the system's Wi-Fi settings leave it). */
    private static void joinWifi(String ssid) {
        // Edits the current WifiInfo through its shadow and sets it back; no broadcast is sent, so
        // an open screen only notices the change when it checks again, which is why callers pause
        // and resume it.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The launcher, with its configuration loaded and the new controller's address pointed at the stand-in. */
    private Dashboard openDashboard() throws InterruptedException {
        // Cleared first so the wait below can tell when the Dashboard has written its own base
        // URL. Overwriting with the controller's URL only after that write keeps a late write from
        // the Dashboard from replacing it.
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl("");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        TestHost.await(() -> "https://localhost".equals(UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl()));
        // rmfconfiguration.json's config-url names the new controller; here it is the stand-in.
        RMFConfiguration.getInstance().getRMFConfigModel().setConfigUrl(controller.baseUrl());
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(controller.baseUrl());
        // Any alert showing right after the Dashboard opens is declined with its negative button,
        // so the dialog does not cover the Dashboard clicks that follow; if none is showing,
        // nothing is clicked.
        AlertDialog analytics = ShadowAlertDialog.getLatestAlertDialog();
        if (analytics != null && analytics.isShowing()) {
            analytics.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        return dashboard;
    }

    /**
     * setText runs any TextWatchers but sends no key events, so validation that runs on text
     * change still fires while the tests type.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns null for a dismissed dialog as well as for none, so an assertion on the message
     * cannot match text left by an alert that has already been closed.
     */
    private static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage().toString();
    }

    /** Dashboard, the chosen install, and the start screen on the setup Wi-Fi. */
    private InitialSetupScreenConnected openStartScreen(int install) throws InterruptedException {
        // The install id picks the flow (typical or gateway); the start screen is then built from
        // the intent the Dashboard recorded, since Robolectric does not launch it.
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(install).performClick();
        Intent connected = TestHost.awaitStarted(dashboard);
        assertEquals(InitialSetupScreenConnected.class.getName(), TestHost.className(connected));
        return Robolectric.buildActivity(InitialSetupScreenConnected.class, connected).setup().get();
    }

    /** Start on the start screen: the new controller's defaults open the install wizard. */
    private Intent openWizard(int install) throws InterruptedException {
        // Returns the intent rather than an activity because which wizard class opens depends on
        // the controller's answers, and callers build the class they expect.
        InitialSetupScreenConnected start = openStartScreen(install);
        start.findViewById(R.id.startButton).performClick();
        return TestHost.awaitStarted(start);
    }

    /** Start on the typical install's start screen: the typical wizard. */
    private ConfigureUnleashedTypicalInstallActivity openTypicalWizard() throws InterruptedException {
        return Robolectric.buildActivity(ConfigureUnleashedTypicalInstallActivity.class,
                openWizard(R.id.typical_install_unleashed_view)).setup().get();
    }

    /** The typical wizard's WLAN and admin steps (the IP step left automatic). */
    private static void fillTypical(ConfigureUnleashedTypicalInstallActivity typical) {
        // Three Next taps: past the IP step (left automatic), past the WLAN step, and past the
        // admin step. The wizard is left on the security question, which callers skip or fill.
        TextView next = typical.findViewById(R.id.right_text_view);
        next.performClick();
        type(typical, R.id.wlan_name_edit_text, "Cafe");
        type(typical, R.id.wlan_password_edit_text, "espresso42");
        type(typical, R.id.country_code_auto_complete_text_view, "US");
        next.performClick();
        type(typical, R.id.admin_name_edit_text, "owner");
        type(typical, R.id.admin_password_edit_text, "secret-77");
        next.performClick();
    }

    /** A typical install up to the review's Finish; returns the intent of the screen it opens. */
    private Intent finishTypical() throws InterruptedException {
        Intent wizard = openWizard(R.id.typical_install_unleashed_view);
        ConfigureUnleashedTypicalInstallActivity typical = Robolectric
                .buildActivity(ConfigureUnleashedTypicalInstallActivity.class, wizard).setup().get();
        fillTypical(typical);
        // A fourth Next skips the security question, and the wizard then starts the preview.
        typical.findViewById(R.id.right_text_view).performClick(); // security question: skipped
        Intent preview = shadowOf(typical).getNextStartedActivity();
        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class, preview).setup().get();
        review.findViewById(R.id.finish).performClick();
        // Returns the ConfiguringUnleashedActivity intent without building it, so callers choose
        // how far to run the countdown.
        return TestHost.awaitStarted(review);
    }

    @Test
    public void typicalInstallConfiguresTheNewControllerAndCongratulates() throws Exception {
        Intent wizard = openWizard(R.id.typical_install_unleashed_view);
        assertEquals(ConfigureUnleashedTypicalInstallActivity.class.getName(), TestHost.className(wizard));
        ConfigureUnleashedTypicalInstallActivity typical = Robolectric
                .buildActivity(ConfigureUnleashedTypicalInstallActivity.class, wizard).setup().get();
        // Before any edit, the IP step shows the address read from the controller, 127.0.0.1.
        assertEquals("127.0.0.1", text(typical, R.id.master_ip_value_text_view));
        fillTypical(typical);
        typical.findViewById(R.id.right_text_view).performClick(); // security question: skipped
        Intent preview = shadowOf(typical).getNextStartedActivity();
        assertEquals(SetUpPreviewActivity.class.getName(), TestHost.className(preview));

        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class, preview).setup().get();
        assertEquals("Cafe", text(review, R.id.cafe_name));
        assertEquals("owner", text(review, R.id.username_text));
        review.findViewById(R.id.finish).performClick();
        Intent configuring = TestHost.awaitStarted(review);
        assertEquals(ConfiguringUnleashedActivity.class.getName(), TestHost.className(configuring));
        // Checked straight after the configuring screen is started: by then the app has already
        // written the WLAN, passphrase, admin credentials, identity name and the factory flag to
        // the controller.
        assertTrue(controller.items("wlansvc").stream().anyMatch(w -> "Cafe".equals(w.get("ssid"))));
        assertTrue(controller.stateXml().contains("passphrase=\"espresso42\""));
        assertEquals("owner", controller.adminName());
        assertEquals("secret-77", controller.adminPassword());
        assertEquals("Cafe", controller.items("identity").get(0).get("name"));
        // is-factory is "false" after setup; it was true when the test began because @Before sets
        // factory default.
        assertEquals("false", controller.items("internal").get(0).get("is-factory"));

        ConfiguringUnleashedActivity wait = Robolectric.buildActivity(ConfiguringUnleashedActivity.class, configuring)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        // After 100 s the countdown reads 2m00s–2m09s, so it started between 220 and 229 s; the
        // leading space is part of the shown text.
        assertTrue(text(wait, R.id.time_tick).matches(" 2m 0\\ds"));
        // 100 + 126 = 226 s in all, which moves past the end of the countdown;
        // congratulationsOnTheNewWlan idles the same 226 s in one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(126));
        Intent done = shadowOf(wait).getNextStartedActivity();
        assertEquals(CongratulationsCustomized.class.getName(), TestHost.className(done));
        assertEquals("Cafe", ((com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand)
                done.getParcelableExtra("create")).getName());
    }

    @Test
    public void gatewayInstallSetsTheWanPortLanPoolAndRecoveryQuestion() throws Exception {
        Intent wizard = openWizard(R.id.gateway_install_unleashed_view);
        assertEquals(ConfigureUnleashedGateWayInstallActivity.class.getName(), TestHost.className(wizard));
        ConfigureUnleashedGateWayInstallActivity gateway = Robolectric
                .buildActivity(ConfigureUnleashedGateWayInstallActivity.class, wizard).setup().get();
        TextView next = gateway.findViewById(R.id.right_text_view);
        ((android.widget.Spinner) gateway.findViewById(R.id.wan_port_spinner)).setSelection(1);
        next.performClick(); // WAN: automatic, port 2
        type(gateway, R.id.lan_ip_port_edit_text_view, "127.1.0.1");
        type(gateway, R.id.lan_netmask_edit_text_view, "255.255.255.0");
        type(gateway, R.id.client_starting_edit_text_view, "127.1.0.10");
        type(gateway, R.id.number_of_clients_edit_text_view, "50");
        next.performClick();
        type(gateway, R.id.wlan_name_edit_text, "Shop");
        type(gateway, R.id.wlan_password_edit_text, "checkout99");
        type(gateway, R.id.country_code_auto_complete_text_view, "US");
        next.performClick();
        type(gateway, R.id.admin_name_edit_text, "keeper");
        type(gateway, R.id.admin_password_edit_text, "till-2024");
        next.performClick();
        // Unlike the typical flow, the security step is filled in here, so the credential-reset
        // item carries the e-mail and answer.
        type(gateway, R.id.security_email_edit_text, "keeper@shop.test");
        type(gateway, R.id.your_own_question_answer_edit_text, "Maple");
        next.performClick();
        Intent preview = shadowOf(gateway).getNextStartedActivity();
        assertEquals(SetUpPreviewActivity.class.getName(), TestHost.className(preview));

        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class, preview).setup().get();
        review.findViewById(R.id.finish).performClick();
        assertEquals(ConfiguringUnleashedActivity.class.getName(), TestHost.className(TestHost.awaitStarted(review)));
        // items returns the controller's stored objects of that kind as attribute maps; a single
        // LAN object is expected, so index 0 is used.
        java.util.Map<String, String> lan = controller.items("internal-gateway").get(0);
        assertEquals("127.1.0.1", lan.get("ip"));
        assertEquals("255.255.255.0", lan.get("netmask"));
        assertEquals("eth1", lan.get("wan-port"));
        assertEquals("true", lan.get("enabled"));
        assertEquals("127.1.0.10", controller.items("dhcps").get(0).get("ip-start"));
        assertEquals("keeper@shop.test", controller.items("credential-reset").get(0).get("security-email"));
        assertEquals("Maple", controller.items("credential-reset").get(0).get("security-answer"));
        assertEquals("keeper", controller.adminName());
    }

    @Test
    public void staticAddressFromTheIpEditorGoesIntoTheConfiguration() throws Exception {
        Intent wizard = openWizard(R.id.typical_install_unleashed_view);
        ConfigureUnleashedTypicalInstallActivity typical = Robolectric
                .buildActivity(ConfigureUnleashedTypicalInstallActivity.class, wizard).setup().get();
        // Tapping the IP value opens the DHCP editor as a separate screen; its result only reaches
        // the wizard when handed back by receiveResult below.
        typical.findViewById(R.id.ip_edit_text_view).performClick();
        Intent edit = shadowOf(typical).getNextStartedActivity();
        assertEquals(DHCPConfigurationActivity.class.getName(), TestHost.className(edit));

        DHCPConfigurationActivity dhcp = Robolectric.buildActivity(DHCPConfigurationActivity.class, edit).setup().get();
        dhcp.findViewById(R.id.static_tab_text_view).performClick();
        type(dhcp, R.id.static_master_ip_edit_text_view, "127.0.0.20");
        type(dhcp, R.id.static_net_mask_edit_text_view, "255.255.255.0");
        type(dhcp, R.id.static_gateway_edit_text_view, "127.0.0.1");
        type(dhcp, R.id.static_dns_edit_text_view, "127.0.0.1");
        ((android.widget.CompoundButton) dhcp.findViewById(R.id.client_dhcp_server_toggle)).setChecked(true);
        type(dhcp, R.id.starting_ip_edit_text_view, "127.0.0.100");
        type(dhcp, R.id.number_of_ip_edit_text_view, "50");
        dhcp.findViewById(R.id.right_text_view).performClick();
        // A valid static setup makes the editor finish with RESULT_OK straight away.
        assertTrue(dhcp.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(dhcp).getResultCode());

        // Passes back the same intent that started the editor together with the editor's own
        // result intent, so the wizard's onActivityResult sees what the editor produced.
        shadowOf(typical).receiveResult(edit, android.app.Activity.RESULT_OK, shadowOf(dhcp).getResultIntent());
        assertEquals("127.0.0.20", text(typical, R.id.master_ip_value_text_view));
        // After a static address, the wizard's mode label switches to the manual string.
        assertEquals(typical.getString(R.string.manual), text(typical, R.id.automatic_text));
        assertEquals("127.0.0.100", text(typical, R.id.pool_stating_ip_value_text_view));
        fillTypical(typical);
        typical.findViewById(R.id.right_text_view).performClick();
        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class,
                shadowOf(typical).getNextStartedActivity()).setup().get();
        review.findViewById(R.id.finish).performClick();
        TestHost.awaitStarted(review);
        java.util.Map<String, String> mgmt = controller.items("mgmt-ip").get(0);
        // by-dhcp "false" with the typed address shows the static choice reached the controller's
        // management IP, not just the wizard's display.
        assertEquals("false", mgmt.get("by-dhcp"));
        assertEquals("127.0.0.20", mgmt.get("ip"));
        assertEquals("true", controller.items("dhcps").get(0).get("enabled"));
        // 50 addresses from .100: the last one is .149.
        assertEquals("127.0.0.149", controller.items("dhcps").get(0).get("ip-end"));
    }

    @Test
    public void olderFirmwareMakesTheMasterWaitsThenContinuesToTheWizard() throws Exception {
        // No master plus older firmware sends Start down the progress-wait path: the app first
        // sends the wizard-mode request asserted below, then shows SetupProgress.
        controller.setMasterPresent(false);
        controller.setFirmwareVersion("200.4.9.13.47");
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.startButton).performClick();
        Intent progress = TestHost.awaitStarted(start);
        assertEquals(SetupProgress.class.getName(), TestHost.className(progress));
        assertTrue(controller.received().contains("GET /forms/apWizardFormHandler?apwizard-mode=2"));

        SetupProgress wait = Robolectric.buildActivity(SetupProgress.class, progress).setup().get();
        // 121 s of looper time ends the progress wait; with the master present again it moves on
        // to CongratulationsUnleashed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Intent ready = TestHost.awaitStarted(wait);
        assertEquals(CongratulationsUnleashed.class.getName(), TestHost.className(ready));

        CongratulationsUnleashed created = Robolectric.buildActivity(CongratulationsUnleashed.class, ready).setup().get();
        // reconnectLayout stays hidden because the phone is still on the setup Wi-Fi.
        assertEquals(android.view.View.GONE, created.findViewById(R.id.reconnectLayout).getVisibility());
        created.findViewById(R.id.continue_layout).performClick();
        Intent wizard = shadowOf(created).getNextStartedActivity();
        assertEquals(ConfigureUnleashedTypicalInstallActivity.class.getName(), TestHost.className(wizard));
        ConfigureUnleashedTypicalInstallActivity typical = Robolectric
                .buildActivity(ConfigureUnleashedTypicalInstallActivity.class, wizard).setup().get();
        // Continuing lands in the same typical wizard, showing the same automatic address as the
        // direct path.
        assertEquals("127.0.0.1", text(typical, R.id.master_ip_value_text_view));
    }

    @Test
    public void offTheSetupWifiTheUserIsSentToWifiSettingsAndMovesOnOnceJoined() throws Exception {
        // Joined before the Dashboard opens, so the install tap leads to the disconnected start
        // screen instead of the connected one.
        joinWifi("HomeNet");
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(R.id.typical_install_unleashed_view).performClick();
        Intent disconnected = TestHost.awaitStarted(dashboard);
        assertEquals(InitialSetupScreenDisconnected.class.getName(), TestHost.className(disconnected));

        org.robolectric.android.controller.ActivityController<InitialSetupScreenDisconnected> screen = Robolectric
                .buildActivity(InitialSetupScreenDisconnected.class, disconnected).setup();
        screen.get().findViewById(R.id.start_btn).performClick();
        assertEquals(screen.get().getString(R.string.setting_alert_message), latestAlert());
        // The positive button opens the system Wi-Fi picker; the rest of the test plays the user's
        // return from it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, TestHost.awaitStarted(screen.get()).getAction());

        joinWifi(SETUP_WIFI);
        // Pausing and resuming makes the screen check the Wi-Fi again; on the setup SSID it opens
        // the connected start screen and finishes itself.
        screen.pause().resume();
        assertEquals(InitialSetupScreenConnected.class.getName(),
                TestHost.className(shadowOf(screen.get()).getNextStartedActivity()));
        assertTrue(screen.get().isFinishing());
    }

    /**
     * A scan entry with a WPA2 capability string; used only to fill the Wi-Fi scan list in
     * voiceReviewOffTheSetupWifi....
     */
    private static android.net.wifi.ScanResult scan(String ssid) {
        android.net.wifi.ScanResult result = new android.net.wifi.ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /** The user answers one spoken question (the microphone, then what the recognizer heard). */
    private static void say(ConfigureUnleashedViaVoiceActivity ask, String answer) {
        // Tapping the microphone comes first so the screen is listening when the result arrives.
        // The recognizer is looked up after the tap, so this works even if the screen makes a new
        // one for each question.
        ask.findViewById(R.id.voice_listen).performClick();
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION,
                new java.util.ArrayList<>(java.util.Collections.singletonList(answer)));
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
    }

    /** Voice-activated install from the start screen's panel, up to the first question. */
    private ConfigureUnleashedViaVoiceActivity openVoiceQuestions() throws InterruptedException {
        // Music volume is set to 5 here; voiceInstallOnAMutedPhoneAsksToTurnTheSoundUpFirst sets 0
        // and gets a sound-up dialog instead of the voice screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        // The first tap opens the start screen's install options; the second picks voice-activated
        // install from them.
        start.findViewById(R.id.voice_activated_btn).performClick();
        start.findViewById(R.id.voiceActivatedInstall).performClick();
        Intent intro = TestHost.awaitStarted(start);
        assertEquals(SettingUnleashedVoiceBased.class.getName(), TestHost.className(intro));
        SettingUnleashedVoiceBased introScreen = Robolectric.buildActivity(SettingUnleashedVoiceBased.class, intro)
                .setup().get();
        introScreen.findViewById(R.id.start_btn).performClick();
        return Robolectric.buildActivity(ConfigureUnleashedViaVoiceActivity.class,
                shadowOf(introScreen).getNextStartedActivity()).setup().get();
    }

    /** The four voice answers, then the "no connection" page's Next: the voice review's intent. */
    private Intent answerVoiceQuestions() throws InterruptedException {
        ConfigureUnleashedViaVoiceActivity ask = openVoiceQuestions();
        // Answers go in the order asked: WLAN name, WLAN password, admin name, admin password,
        // which is the order the assertions in
        // voiceSetupAsksFourQuestionsAndConfiguresTheController read back.
        for (String answer : new String[]{"Bakery", "croissant8", "baker", "flour-55"}) {
            say(ask, answer);
        }
        Intent noConnection = shadowOf(ask).getNextStartedActivity();
        assertEquals(ConfigureUnleashedVoiceBasePreview.class.getName(), TestHost.className(noConnection));
        ConfigureUnleashedVoiceBasePreview page = Robolectric.buildActivity(ConfigureUnleashedVoiceBasePreview.class,
                noConnection).setup().get();
        page.findViewById(R.id.right_text_view).performClick();
        // Returns the intent for SetUpPreviewVoiceActivity, which callers build themselves.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void voiceSetupAsksFourQuestionsAndConfiguresTheController() throws Exception {
        SetUpPreviewVoiceActivity review = Robolectric.buildActivity(SetUpPreviewVoiceActivity.class,
                answerVoiceQuestions()).setup().get();
        assertEquals("Bakery", text(review, R.id.cafe_name));
        assertEquals("baker", text(review, R.id.username_text));
        review.findViewById(R.id.finish).performClick();
        Intent configuring = TestHost.awaitStarted(review);
        assertEquals(ConfiguringUnleashedActivity.class.getName(), TestHost.className(configuring));
        // The configuring screen gets comingFrom true when started from the voice flow; the
        // typical flow's intent is not checked for it.
        assertTrue(configuring.getBooleanExtra("comingFrom", false));
        assertTrue(controller.items("wlansvc").stream().anyMatch(w -> "Bakery".equals(w.get("ssid"))));
        assertEquals("baker", controller.adminName());
        assertEquals("flour-55", controller.adminPassword());
    }

    /** A typical setup to its end, then the phone joins the new WLAN: the congratulations screen. */
    private CongratulationsCustomized congratulationsOnTheNewWlan() throws InterruptedException {
        Intent configuring = finishTypical();
        ConfiguringUnleashedActivity wait = Robolectric.buildActivity(ConfiguringUnleashedActivity.class, configuring)
                .setup().get();
        // 226 s covers the whole configuring countdown, worked out in
        // typicalInstallConfiguresTheNewControllerAndCongratulates, in one idle step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(226));
        Intent done = shadowOf(wait).getNextStartedActivity();

        org.robolectric.android.controller.ActivityController<CongratulationsCustomized> screen = Robolectric
                .buildActivity(CongratulationsCustomized.class, done).setup();
        CongratulationsCustomized congrats = screen.get();
        // The phone is still on the setup SSID rather than the new "Cafe" WLAN, so the screen
        // shows its disconnected prompt.
        assertEquals(android.view.View.VISIBLE, congrats.findViewById(R.id.disconnected_view).getVisibility());
        congrats.findViewById(R.id.disconnected_view).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(congrats).getNextStartedActivity().getAction());

        // "Cafe" is the WLAN name fillTypical entered; after joining it, pause and resume make the
        // screen hide the prompt and offer the speed test.
        joinWifi("Cafe");
        screen.pause().resume();
        assertEquals(android.view.View.GONE, congrats.findViewById(R.id.disconnected_view).getVisibility());
        assertEquals(android.view.View.VISIBLE, congrats.findViewById(R.id.linear_test_wifi_speed).getVisibility());
        return congrats;
    }

    @Test
    public void afterJoiningTheNewWlanManageNetworkLogsInToTheNewController() throws Exception {
        // With the controller's internet down, Manage Network logs in to the new controller
        // directly and opens DashboardDataActivity, and a live session is asserted.
        controller.setInternetUp(false);
        CongratulationsCustomized congrats = congratulationsOnTheNewWlan();
        congrats.findViewById(R.id.linear_test_wifi_speed).performClick();
        Intent meter = TestHost.awaitStarted(congrats);
        assertEquals(MeterActivity2.class.getName(), TestHost.className(meter));
        assertEquals("127.0.0.1", meter.getStringExtra("host"));
        congrats.findViewById(R.id.tv_manage_network).performClick();
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(congrats)));
        assertTrue(controller.sessionLive());

        congrats.findViewById(R.id.home_btn).performClick();
        // getNextStartedActivity is used here without waiting, because the home button starts
        // Login right away.
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(congrats).getNextStartedActivity()));
    }

    @Test
    public void manageNetworkAfterSetupWithASocialUserAddsTheNewControllerToTheAccount() throws Exception {
        // Internet up and a social sign-in done before setup change where Manage Network goes:
        // through RemotlyManageActivity with the bypass flag, on to AddingNetwork, and an account
        // record is written.
        TestHost.phoneInternetUp();
        TestHost.socialSignIn(R.id.facebook_login);
        CongratulationsCustomized congrats = congratulationsOnTheNewWlan();
        congrats.findViewById(R.id.tv_manage_network).performClick();

        // The user's session is refreshed and synced, and the offer is passed by (Google's refresh is its silent
        // sign-in, which needs Play services' own service: there the app waits).
        RemotlyManageActivity remote = TestHost.next(congrats, RemotlyManageActivity.class);
        assertTrue(remote.getIntent().getBooleanExtra("BY_PASS", false));
        assertEquals(AddingNetwork.class.getName(), TestHost.className(TestHost.awaitStarted(remote)));
        assertTrue(controller.sessionLive());
        assertTrue(TestHost.awaitAccountRecord("SocialId", ""));
    }

    /** The speed test that the congratulations screen offers, started against the APs' stand-in daemons. */
    private MeterActivity2 speedTestAfterSetup() throws Exception {
        CongratulationsCustomized congrats = congratulationsOnTheNewWlan();
        // Assigned to the field so @After stops these endpoints even if the test fails.
        aps = TestHost.speedTestEnds(controller);
        congrats.findViewById(R.id.linear_test_wifi_speed).performClick();
        return Robolectric.buildActivity(MeterActivity2.class, TestHost.awaitStarted(congrats)).setup().get();
    }

    @Test
    public void speedTestAfterSetupShowsLiveThenAverageThroughput() throws Exception {
        MeterActivity2 meter = speedTestAfterSetup();
        // A reading above zero in speedReadingView while the arc is visible shows the live phase;
        // the down and up rows appear only after each direction finishes.
        assertTrue(TestHost.awaitTimed(() -> Float.parseFloat(text(meter, R.id.speedReadingView)) > 0));
        assertEquals(android.view.View.VISIBLE, meter.findViewById(R.id.arc_layout).getVisibility());
        assertEquals(meter.getString(R.string.testing_download), text(meter, R.id.speedReadingViewRunningTest));

        assertTrue(TestHost.awaitTimed(() -> meter.findViewById(R.id.down_ll).getVisibility() == android.view.View.VISIBLE));
        assertTrue(TestHost.awaitTimed(() -> meter.findViewById(R.id.up_ll).getVisibility() == android.view.View.VISIBLE));
        assertEquals(meter.getString(R.string.testing_complete), text(meter, R.id.speedReadingViewRunningTest));
        assertTrue(Float.parseFloat(text(meter, R.id.downlinkThroughPutValue)) > 0);
        assertTrue(Float.parseFloat(text(meter, R.id.uplinkThroughPutValue)) > 0);
        assertTrue(aps.sent("127.0.0.1") > 0 && aps.received("127.0.0.1") > 0);

        // Test again: the phone is still on the new WLAN, so the test runs again, to its end.
        meter.findViewById(R.id.linear_test_wifi_speed_again).performClick();
        assertTrue(TestHost.awaitTimed(() -> meter.findViewById(R.id.arc_layout).getVisibility() == android.view.View.VISIBLE));
        TestHost.awaitTimed(() -> meter.findViewById(R.id.down_ll).getVisibility() == android.view.View.VISIBLE);
        TestHost.awaitTimed(() -> meter.findViewById(R.id.up_ll).getVisibility() == android.view.View.VISIBLE);
        assertEquals(meter.getString(R.string.testing_complete), text(meter, R.id.speedReadingViewRunningTest));
    }

    @Test
    public void homeDuringTheSpeedTestStopsItAndOpensLogin() throws Exception {
        MeterActivity2 meter = speedTestAfterSetup();
        // Taken before the run starts, so the 8000 ms bound covers waiting for traffic, the cancel
        // dialog, Login opening, and every endpoint stopping.
        long start = System.currentTimeMillis();
        // Home is pressed only after data is flowing, so stopping has a running test to cancel.
        TestHost.await(() -> aps.sent("127.0.0.1") > 0);
        meter.findViewById(R.id.home_btn).performClick();
        TestHost.awaitAlert(meter.getString(R.string.cancel_zap_test_navigate)).getButton(AlertDialog.BUTTON_POSITIVE)
                .performClick();
        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(meter)));
        // running() reaching 0 shows that cancelling also ended the tests on the endpoints, not
        // just the screen.
        TestHost.await(() -> aps.running() == 0);
        assertTrue(System.currentTimeMillis() - start < 8000);
    }

    /** The start screen's custom install: the partner install screen; the partner's pool has an installer. */
    private LennarCustomInstallUnleashed openPartnerInstall() throws InterruptedException {
        TestHost.phoneInternetUp();
        // The installer account the sign-in dialog uses is added to the cloud user pool; the pool
        // id string is passed as it stands.
        TestHost.cloud().userPools().addUser("YOUR_INSTALLER_USER_POOL_ID", "installer@builder.test", "hammer-1");
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.voice_activated_btn).performClick();
        // Custom install sits in the same options panel as voice install, opened by the first tap.
        start.findViewById(R.id.customInstall).performClick();
        return TestHost.next(start, LennarCustomInstallUnleashed.class);
    }

    /** The builder and the customer's e-mail, Start, and the installer's sign-in in the dialog it opens. */
    private static void startSignedIn(LennarCustomInstallUnleashed partner, String customer) {
        // "Example Homes" is the company name the partner screen accepts;
        // partnerInstallAcceptsOnlyTheListedBuilder shows another name rejected.
        type(partner, R.id.company_name, "Example Homes");
        type(partner, R.id.email_name, customer);
        partner.findViewById(R.id.start_btn).performClick();
        // The sign-in is a plain Dialog, not an AlertDialog, so it is found with
        // ShadowDialog.getLatestDialog.
        android.app.Dialog signIn = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(R.id.installerEmail)).setText("installer@builder.test");
        ((EditText) signIn.findViewById(R.id.password)).setText("hammer-1");
        signIn.findViewById(R.id.password_ok_button).performClick();
    }

    private boolean controllerHasTheCustomersWlan() {
        // Both must hold: a WLAN object with the customer's SSID, and the customer's passphrase in
        // the controller's state XML.
        return controller.items("wlansvc").stream().anyMatch(w -> "Buyer-Home".equals(w.get("ssid")))
                && controller.stateXml().contains("passphrase=\"maple-street-7\"");
    }

    @Test
    public void partnerInstallSignsTheInstallerInAndConfiguresTheControllerWithTheCustomersWlan() throws Exception {
        LennarCustomInstallUnleashed partner = openPartnerInstall();
        startSignedIn(partner, "buyer@home.test");
        Intent configuring = TestHost.awaitStarted(partner);
        assertEquals(LennarConfiguringUnleashed.class.getName(), TestHost.className(configuring));
        // The configuring screen gets the customer id as its "id" extra, and the partner sign-in
        // flag is stored in preferences.
        assertEquals("C-1001", configuring.getStringExtra("id"));
        assertTrue(UnleashedPreferenceManager.getInstance().isLennarLogin());
        assertTrue(controllerHasTheCustomersWlan());
        assertEquals("Buyer-Home", controller.items("identity").get(0).get("name"));

        // Opened later without the token extra, the screen asks the partner API with the stored sign-in.
        LennarCustomInstallUnleashed later = Robolectric.buildActivity(LennarCustomInstallUnleashed.class).setup().get();
        type(later, R.id.company_name, "Example Homes");
        type(later, R.id.email_name, "owner@home.test");
        later.findViewById(R.id.start_btn).performClick();
        TestHost.awaitAlert("Unleashed Network has already been configured for this user");
    }

    @Test
    public void installerSignsInOnItsScreenAfterAWrongPasswordAndSignsOut() throws Exception {
        LennarCustomInstallUnleashed partner = openPartnerInstall();
        partner.findViewById(R.id.login_logout_icon).performClick();
        LennarLoginLogoutActivity installer = TestHost.next(partner, LennarLoginLogoutActivity.class);
        type(installer, R.id.installerEmail, "installer@builder.test");
        type(installer, R.id.password, "hammer-2");
        installer.findViewById(R.id.ok_button).performClick();
        // Dismissed before trying again so the next alert check cannot match this one.
        TestHost.awaitAlert("Incorrect username or password. Please try again.").dismiss();
        type(installer, R.id.password, "hammer-1");
        installer.findViewById(R.id.ok_button).performClick();
        assertTrue(TestHost.await(installer::isFinishing));
        // The sign-in screen's result, which carries the token, is handed back to the partner
        // screen that opened it.
        shadowOf(partner).receiveResult(installer.getIntent(), shadowOf(installer).getResultCode(),
                shadowOf(installer).getResultIntent());

        // The partner API takes the handed-back token: it answers for a customer whose network is set up already.
        type(partner, R.id.company_name, "Example Homes");
        type(partner, R.id.email_name, "owner@home.test");
        partner.findViewById(R.id.start_btn).performClick();
        TestHost.awaitAlert("Unleashed Network has already been configured for this user");
        // The already-configured answer stops the flow before any request reaches the controller.
        assertTrue(controller.received().isEmpty());

        partner.findViewById(R.id.login_logout_icon).performClick();
        installer = TestHost.next(partner, LennarLoginLogoutActivity.class);
        installer.findViewById(R.id.logout).performClick();
        // Logging out hands back an empty refresh token extra and clears the partner sign-in flag.
        assertEquals("", shadowOf(installer).getResultIntent().getStringExtra("refreshTokenID"));
        assertTrue(!UnleashedPreferenceManager.getInstance().isLennarLogin());
    }

    @Test
    public void offTheSetupWifiThePartnerInstallAsksToJoinItAndConfiguresOnceJoined() throws Exception {
        LennarCustomInstallUnleashed partner = openPartnerInstall();
        // Joined after the partner screen opens but before Start, so a signed-in Start leads to
        // the join screen instead of configuring.
        joinWifi("HomeNet");
        startSignedIn(partner, "buyer@home.test");
        LennarSetupUnleashed join = TestHost.next(partner, LennarSetupUnleashed.class);
        join.findViewById(R.id.btn_next).performClick();
        assertEquals(join.getString(R.string.lennar_connected_to_configme_not), latestAlert());
        joinWifi(SETUP_WIFI);
        // The second Next, on the setup SSID, finishes the join screen; its result is handed back
        // so the partner screen can go on to configure.
        join.findViewById(R.id.btn_next).performClick();
        shadowOf(partner).receiveResult(join.getIntent(), shadowOf(join).getResultCode(), null);
        assertEquals(LennarConfiguringUnleashed.class.getName(), TestHost.className(TestHost.awaitStarted(partner)));
        assertTrue(controllerHasTheCustomersWlan());
    }

    @Test
    public void partnerInstallCountsDownThenCongratulatesAndMailsTheSummary() throws Exception {
        LennarCustomInstallUnleashed partner = openPartnerInstall();
        startSignedIn(partner, "buyer@home.test");
        LennarConfiguringUnleashed wait = TestHost.next(partner, LennarConfiguringUnleashed.class);
        // Same timing as the typical countdown: 2m0Xs left after 100 s, and 226 s in all to the
        // congratulations screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(text(wait, R.id.time_tick).matches(" 2m 0\\ds"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(126));
        LennarCongratulationScreen done = TestHost.next(wait, LennarCongratulationScreen.class);
        assertTrue(TestHost.await(() -> !TestHost.cloud().email().outbox().isEmpty()));
        String mail = TestHost.cloud().email().outbox().get(0).text;
        // The summary mail carries the customer's network name and password on separate lines,
        // separated by CRLF.
        assertTrue(mail.contains("Network name: Buyer-Home\r\nPassword: maple-street-7"));
        done.findViewById(R.id.ok_button).performClick();
        assertEquals(Dashboard.class.getName(), TestHost.className(shadowOf(done).getNextStartedActivity()));
    }

    @Test
    public void installHelpSwitchesBetweenTypicalAndGatewayAndHandsBackItsStatus() throws Exception {
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(R.id.typical_install_info_icon).performClick();
        Intent help = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TypicalInstallHelpOverlay.class.getName(), TestHost.className(help));
        TypicalInstallHelpOverlay overlay = Robolectric.buildActivity(TypicalInstallHelpOverlay.class, help)
                .setup().get();
        // The overlay opens on the typical description; the gateway button swaps the text in place
        // without starting another screen.
        assertEquals(overlay.getString(R.string.typical_instal_desc), text(overlay, R.id.text_help));
        overlay.findViewById(R.id.btn_gateway_install).performClick();
        assertEquals(overlay.getString(R.string.gateway_instal_desc), text(overlay, R.id.text_help));
        overlay.findViewById(R.id.ok_button).performClick();
        assertTrue(overlay.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(overlay).getResultCode());
        // OK finishes the overlay with RESULT_OK and an MBAAS_COMPLETE extra, which the Dashboard
        // receives.
        assertTrue(shadowOf(overlay).getResultIntent().hasExtra("MBAAS_COMPLETE"));
    }

    @Test
    public void installVideoWithoutInternetSaysInternetIsNeeded() throws Exception {
        // No phoneInternetUp here, so the video link finds no internet, shows the alert and starts
        // nothing.
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(R.id.typical_install_info_icon).performClick();
        TypicalInstallHelpOverlay overlay = Robolectric.buildActivity(TypicalInstallHelpOverlay.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        overlay.findViewById(R.id.yotube_link).performClick();
        String needed = "Internet access is required to view the Installation video.";
        assertTrue(TestHost.await(() -> needed.equals(latestAlert())));
        assertNull(shadowOf(overlay).getNextStartedActivity());
    }

    @Test
    public void installVideoOpensTheVideoTheAppStatusNames() throws Exception {
        TestHost.phoneInternetUp();
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(R.id.typical_install_info_icon).performClick();
        TypicalInstallHelpOverlay overlay = Robolectric.buildActivity(TypicalInstallHelpOverlay.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Switching to the gateway tab first makes the link open the gateway video, whose address
        // comes from the app-status data.
        overlay.findViewById(R.id.btn_gateway_install).performClick();
        overlay.findViewById(R.id.yotube_link).performClick();
        Intent video = TestHost.awaitStarted(overlay);
        assertEquals(WebActivity.class.getName(), TestHost.className(video));
        String address = "http://www.youtube.com/embed/standin-gateway-install?rel=0&showinfo=0&autoplay=1";
        // As in webActivityLoadsTheUrlGivenAsAction, the address is carried as the intent's
        // action.
        assertEquals(address, video.getAction());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, video).setup().get();
        assertEquals(address, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void wanPortHelpShowsThePortDiagramAndCloses() throws Exception {
        ConfigureUnleashedGateWayInstallActivity gateway = Robolectric.buildActivity(
                ConfigureUnleashedGateWayInstallActivity.class, openWizard(R.id.gateway_install_unleashed_view))
                .setup().get();
        gateway.findViewById(R.id.question_mark_image_view).performClick();
        Intent help = shadowOf(gateway).getNextStartedActivity();
        assertEquals(WANPortHelp.class.getName(), TestHost.className(help));
        WANPortHelp ports = Robolectric.buildActivity(WANPortHelp.class, help).setup().get();
        // The help screen shows its port description and has an image set before OK closes it.
        assertEquals(android.view.View.VISIBLE, ports.findViewById(R.id.wan_port_description).getVisibility());
        assertTrue(((android.widget.ImageView) ports.findViewById(R.id.help_image)).getDrawable() != null);
        ports.findViewById(R.id.ok_button).performClick();
        assertTrue(ports.isFinishing());
    }

    @Test
    public void whySignInExplainsAndGotItCloses() throws Exception {
        Login login = TestHost.openLogin();
        login.findViewById(R.id.why_login_text_view).performClick();
        Intent why = shadowOf(login).getNextStartedActivity();
        assertEquals(WhySocialLoginActivity.class.getName(), TestHost.className(why));
        WhySocialLoginActivity info = Robolectric.buildActivity(WhySocialLoginActivity.class, why).setup().get();
        info.findViewById(R.id.got_it_text_view).performClick();
        assertTrue(info.isFinishing());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void firmwareOutsideTheSupportedListsIsRefusedAndOneOnlyANewerAppKnowsOffersTheUpgrade() throws Exception {
        // With this firmware string the Start tap shows the unsupported alert.
        controller.setFirmwareVersion("200.2.10.1.5");
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.startButton).performClick();
        String refused = start.getString(R.string.ap_version_not_supported);
        assertTrue(TestHost.await(() -> refused.equals(latestAlert())));

        // The app-status service lists firmware that only a newer app sets up (the app keeps that list).
        assertTrue(TestHost.await(() -> !UnleashedPreferenceManager.getInstance().getLatestappsupportedaps().isEmpty()));
        controller.setFirmwareVersion("200.9.10.1.5");
        // Dismissed so that latestAlert returns null until the second, different alert is showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        start.findViewById(R.id.startButton).performClick();
        String upgrade = start.getString(R.string.not_supported_ver);
        assertTrue(TestHost.await(() -> upgrade.equals(latestAlert())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = TestHost.awaitStarted(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Neither firmware string got as far as a request containing "<internal/>" to the
        // controller.
        assertTrue(controller.received().stream().noneMatch(r -> r.contains("<internal/>")));
    }

    @Test
    public void anUnreachableControllerOffersRetry() throws Exception {
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        // Stopped after the start screen is built, so only the Start tap's request to the
        // controller fails.
        controller.stop();
        start.findViewById(R.id.startButton).performClick();
        String unreachable = start.getString(R.string.unleashed_not_reachable);
        assertTrue(TestHost.await(() -> unreachable.equals(latestAlert())));
        // The unreachable alert's positive button is labelled Retry, and nothing is started.
        assertEquals(start.getString(R.string.retry_label),
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void anAlreadyConfiguredControllerOnOlderFirmwareIsReported() throws Exception {
        // Configured (not factory) plus older firmware gives the already-configured alert, and no
        // wizard-mode request is sent.
        controller.setFactoryDefault(false);
        controller.setFirmwareVersion("200.4.9.13.47");
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.startButton).performClick();
        String configured = start.getString(R.string.master_already_configured);
        assertTrue(TestHost.await(() -> configured.equals(latestAlert())));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(controller.received().stream().noneMatch(r -> r.contains("apWizardFormHandler")));
    }

    @Test
    public void aMasterStillMissingAfterTheWaitShowsRetryWhichMovesOnOnceItIsThere() throws Exception {
        controller.setMasterPresent(false);
        controller.setFirmwareVersion("200.4.9.13.47");
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.startButton).performClick();
        SetupProgress wait = Robolectric.buildActivity(SetupProgress.class, TestHost.awaitStarted(start)).setup().get();
        // Kept absent through the 121 s wait so the progress screen gives up and shows its retry
        // layout.
        controller.setMasterPresent(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(TestHost.await(() -> wait.findViewById(R.id.retry_layout).getVisibility() == android.view.View.VISIBLE));
        assertEquals(wait.getString(R.string.retry_msg_1), latestAlert());

        // Once the master is present, Retry moves straight to CongratulationsUnleashed with no
        // second wait.
        controller.setMasterPresent(true);
        wait.findViewById(R.id.retry_textview).performClick();
        assertEquals(CongratulationsUnleashed.class.getName(), TestHost.className(TestHost.awaitStarted(wait)));
    }

    @Test
    public void typicalWizardRejectsAShortPasswordAnUnknownCountryAndAShortAdminName() throws Exception {
        ConfigureUnleashedTypicalInstallActivity typical = openTypicalWizard();
        TextView next = typical.findViewById(R.id.right_text_view);
        next.performClick();
        type(typical, R.id.wlan_name_edit_text, "Cafe");
        // Seven characters is rejected here, while the ten-character "espresso42" passes.
        type(typical, R.id.wlan_password_edit_text, "short7!");
        type(typical, R.id.country_code_auto_complete_text_view, "US");
        next.performClick();
        assertEquals(typical.getString(R.string.blank_wlan_password_error_msg), latestAlert());
        type(typical, R.id.wlan_password_edit_text, "espresso42");
        // "QQ" is not in the country list, so the WLAN step is held with the validation alert.
        type(typical, R.id.country_code_auto_complete_text_view, "QQ");
        next.performClick();
        assertEquals(typical.getString(R.string.country_code_validation_error_msg), latestAlert());
        type(typical, R.id.country_code_auto_complete_text_view, "US");
        next.performClick();
        // A one-character admin name is rejected and the wizard stays on step three.
        type(typical, R.id.admin_name_edit_text, "o");
        type(typical, R.id.admin_password_edit_text, "secret-77");
        next.performClick();
        assertEquals(typical.getString(R.string.length_admin_name_error_msg), latestAlert());
        assertEquals(android.view.View.VISIBLE, typical.findViewById(R.id.step_three_layout).getVisibility());
    }

    @Test
    public void aCountryCodeNarrowedInOneWizardLeavesTheOthersValidInTheNext() throws Exception {
        // Each pass opens a new wizard; "CL" is entered after "IE" has narrowed the suggestions to
        // one, and it must still be found and accepted.
        for (String code : new String[]{"IE", "CL"}) {
            ConfigureUnleashedTypicalInstallActivity typical = openTypicalWizard();
            TextView next = typical.findViewById(R.id.right_text_view);
            next.performClick();
            type(typical, R.id.wlan_name_edit_text, "Cafe");
            type(typical, R.id.wlan_password_edit_text, "espresso42");
            android.widget.AutoCompleteTextView country = typical.findViewById(R.id.country_code_auto_complete_text_view);
            country.setText(code);
            // Next is tapped only after the suggestion list has narrowed to the typed code.
            assertTrue(TestHost.await(() -> country.getAdapter().getCount() == 1)); // the suggestions narrow to the code
            next.performClick();
            assertEquals(android.view.View.VISIBLE, typical.findViewById(R.id.step_three_layout).getVisibility());
        }
    }

    @Test
    public void aWlanNameTheControllerAlreadyHasIsAcknowledgedAndTheSetupGoesOn() throws Exception {
        // The name of the controller's first existing WLAN object, so the duplicate is real.
        String taken = controller.items("wlansvc").get(0).get("name");
        ConfigureUnleashedTypicalInstallActivity typical = openTypicalWizard();
        fillTypical(typical);
        // Two Back taps go from the security question through the admin step to the WLAN step.
        typical.findViewById(R.id.left_text_view).performClick();
        typical.findViewById(R.id.left_text_view).performClick();
        type(typical, R.id.wlan_name_edit_text, taken);
        // Three Next taps: WLAN to admin, admin to security, and skipping security, which opens
        // the preview.
        typical.findViewById(R.id.right_text_view).performClick();
        typical.findViewById(R.id.right_text_view).performClick();
        typical.findViewById(R.id.right_text_view).performClick();
        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class,
                shadowOf(typical).getNextStartedActivity()).setup().get();
        review.findViewById(R.id.finish).performClick();
        String duplicate = review.getString(R.string.wlan_already_exists);
        assertTrue(TestHost.await(() -> duplicate.equals(latestAlert())));
        // The neutral button only acknowledges the duplicate; setup goes on, and the taken name
        // becomes the identity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(ConfiguringUnleashedActivity.class.getName(), TestHost.className(TestHost.awaitStarted(review)));
        assertEquals(taken, controller.items("identity").get(0).get("name"));
    }

    @Test
    public void leavingTheSetupWifiBeforeFinishNamesTheNetworkToRejoinAndExitGoesHome() throws Exception {
        ConfigureUnleashedTypicalInstallActivity typical = openTypicalWizard();
        fillTypical(typical);
        typical.findViewById(R.id.right_text_view).performClick();
        SetUpPreviewActivity review = Robolectric.buildActivity(SetUpPreviewActivity.class,
                shadowOf(typical).getNextStartedActivity()).setup().get();
        // Leaving the setup Wi-Fi between the preview opening and Finish is caught when Finish is
        // tapped.
        joinWifi("HomeNet");
        review.findViewById(R.id.finish).performClick();
        // The alert names SETUP_WIFI in double quotes between two string resources.
        String rejoin = review.getString(R.string.wifi_connection_error_1) + "\"" + SETUP_WIFI + "\""
                + review.getString(R.string.wifi_connection_error_2);
        assertEquals(rejoin, latestAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Dashboard.class.getName(), TestHost.className(TestHost.awaitStarted(review)));
        // Choosing exit means no object-adding request ("addobj") was sent to the controller.
        assertTrue(controller.received().stream().noneMatch(r -> r.contains("addobj")));
    }

    @Test
    public void gatewayPoolMustLieInTheLanAndFitIt() throws Exception {
        ConfigureUnleashedGateWayInstallActivity gateway = Robolectric.buildActivity(
                ConfigureUnleashedGateWayInstallActivity.class, openWizard(R.id.gateway_install_unleashed_view))
                .setup().get();
        TextView next = gateway.findViewById(R.id.right_text_view);
        next.performClick();
        type(gateway, R.id.lan_ip_port_edit_text_view, "127.1.0.1");
        type(gateway, R.id.lan_netmask_edit_text_view, "255.255.255.0");
        type(gateway, R.id.client_starting_edit_text_view, "127.2.0.10");
        type(gateway, R.id.number_of_clients_edit_text_view, "50");
        next.performClick();
        assertEquals("The Start IP must be in the same subnet as the LAN IP.", latestAlert());
        type(gateway, R.id.client_starting_edit_text_view, "127.1.0.200");
        // From .200 in a /24, the addresses .200 to .254 number 55, the limit in the message, so
        // 60 is refused and 55 passes.
        type(gateway, R.id.number_of_clients_edit_text_view, "60");
        next.performClick();
        assertEquals("Number of Ip's must be a number between 1 and 55.", latestAlert());
        type(gateway, R.id.number_of_clients_edit_text_view, "55");
        next.performClick();
        assertEquals(android.view.View.VISIBLE, gateway.findViewById(R.id.step_three_layout).getVisibility());
    }

    @Test
    public void ipEditorRejectsAGatewayOutsideTheSubnetAndStaysOpen() throws Exception {
        ConfigureUnleashedTypicalInstallActivity typical = openTypicalWizard();
        typical.findViewById(R.id.ip_edit_text_view).performClick();
        DHCPConfigurationActivity dhcp = Robolectric.buildActivity(DHCPConfigurationActivity.class,
                shadowOf(typical).getNextStartedActivity()).setup().get();
        dhcp.findViewById(R.id.static_tab_text_view).performClick();
        type(dhcp, R.id.static_master_ip_edit_text_view, "127.0.0.20");
        type(dhcp, R.id.static_net_mask_edit_text_view, "255.255.255.0");
        type(dhcp, R.id.static_gateway_edit_text_view, "127.0.1.1");
        type(dhcp, R.id.static_dns_edit_text_view, "127.0.0.1");
        dhcp.findViewById(R.id.right_text_view).performClick();
        assertEquals("The Gateway IP must be in the same subnet as the Master IP.", latestAlert());
        assertTrue(!dhcp.isFinishing());
    }

    @Test
    public void voiceReviewOffTheSetupWifiListsTheSetupNetworksAndGoesOnOnceJoined() throws Exception {
        SetUpPreviewVoiceActivity review = Robolectric.buildActivity(SetUpPreviewVoiceActivity.class,
                answerVoiceQuestions()).setup().get();
        joinWifi("HomeNet");
        review.findViewById(R.id.finish).performClick();
        // Off the setup Wi-Fi, Finish shows the settings view with its network list instead of
        // starting configuration.
        assertEquals(android.view.View.VISIBLE, review.findViewById(R.id.setting_view).getVisibility());
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(java.util.Arrays.asList(scan("HomeNet"), scan(SETUP_WIFI), scan("Neighbour")));
        // The scan-results broadcast makes the screen read the scan list; idling the looper
        // delivers it before the list is checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Of the three scanned networks, only SETUP_WIFI is kept.
        assertEquals(1, review.mWifiList.size());
        assertEquals(SETUP_WIFI, review.mWifiList.get(0).SSID);

        // Tapped once while still on HomeNet, the button shows the settings alert; tapped again
        // after joining, it starts configuring.
        review.findViewById(R.id.connected_to_configureme).performClick();
        assertEquals(review.getString(R.string.setting_alert_message), latestAlert());
        joinWifi(SETUP_WIFI);
        review.findViewById(R.id.connected_to_configureme).performClick();
        assertEquals(ConfiguringUnleashedActivity.class.getName(), TestHost.className(TestHost.awaitStarted(review)));
    }

    @Test
    public void voiceInstallOnAMutedPhoneAsksToTurnTheSoundUpFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.voice_activated_btn).performClick();
        start.findViewById(R.id.voiceActivatedInstall).performClick();
        // Music volume at 0 makes voice install show a plain Dialog asking to turn the sound up,
        // and nothing is started.
        android.app.Dialog mute = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(mute.isShowing());
        mute.findViewById(R.id.ok_button).performClick();
        assertTrue(!mute.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void voiceAnswerBreakingTheWizardRulesIsAskedForAgain() throws Exception {
        ConfigureUnleashedViaVoiceActivity ask = openVoiceQuestions();
        say(ask, "Bakery");
        say(ask, "short");
        // The rejection prefix is put in front of the same question, so the user is asked for the
        // password again.
        assertEquals("That answer cannot be used. What password would you like for your Wi-Fi network?",
                text(ask, R.id.voice_question));
        say(ask, "croissant8");
        // An accepted password moves on to the admin name question.
        assertEquals("What user name would you like for the administrator?", text(ask, R.id.voice_question));
    }

    @Test
    public void backWhileConfiguringAsksBeforeLeavingForTheDashboard() throws Exception {
        ConfiguringUnleashedActivity wait = Robolectric.buildActivity(ConfiguringUnleashedActivity.class,
                finishTypical()).setup().get();
        // Back on the configuring screen asks for confirmation first; confirming with the positive
        // button goes to the Dashboard.
        wait.onBackPressed();
        assertEquals(wait.getString(R.string.cancel_configuration), latestAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Dashboard.class.getName(), TestHost.className(TestHost.awaitStarted(wait)));
    }

    @Test
    public void partnerInstallAcceptsOnlyTheListedBuilder() throws Exception {
        // No phoneInternetUp or installer account here: both checks happen when Start is tapped,
        // before any sign-in.
        InitialSetupScreenConnected start = openStartScreen(R.id.typical_install_unleashed_view);
        start.findViewById(R.id.voice_activated_btn).performClick();
        start.findViewById(R.id.customInstall).performClick();
        LennarCustomInstallUnleashed partner = Robolectric.buildActivity(LennarCustomInstallUnleashed.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        type(partner, R.id.company_name, "Other Builders");
        type(partner, R.id.email_name, "buyer@home.test");
        partner.findViewById(R.id.start_btn).performClick();
        assertEquals("Please enter a valid Company Name.", latestAlert());
        type(partner, R.id.company_name, "Example Homes");
        type(partner, R.id.email_name, "not-an-address");
        partner.findViewById(R.id.start_btn).performClick();
        // With the right company, a malformed customer e-mail gets the e-mail validation alert.
        assertEquals(partner.getString(R.string.valid_email_id), latestAlert());
    }

    @Test
    public void startScreenLosingTheSetupWifiHandsOverToTheJoinScreen() throws Exception {
        Dashboard dashboard = openDashboard();
        dashboard.findViewById(R.id.typical_install_unleashed_view).performClick();
        org.robolectric.android.controller.ActivityController<InitialSetupScreenConnected> start = Robolectric
                .buildActivity(InitialSetupScreenConnected.class, TestHost.awaitStarted(dashboard)).setup();
        // While on the setup Wi-Fi, the start screen stays where it is and starts nothing.
        assertNull(shadowOf(start.get()).getNextStartedActivity());
        joinWifi("HomeNet");
        // After switching to HomeNet, pause and resume make the screen check again, hand over to
        // the disconnected screen, and finish.
        start.pause().resume();
        assertEquals(InitialSetupScreenDisconnected.class.getName(),
                TestHost.className(shadowOf(start.get()).getNextStartedActivity()));
        assertTrue(start.get().isFinishing());
    }
}
