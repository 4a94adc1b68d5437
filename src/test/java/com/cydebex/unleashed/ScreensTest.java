/*
 * Robolectric tests for screens that other screens or notifications open: each test builds the
 * activity with the intent its caller would send, acts on its views, and checks the result by
 * reading the intents, services and results that Robolectric's ShadowActivity records instead of
 * launching. No screen is started for real, so a follow-up screen is only checked through the
 * intent it was given. The Settings tests share state through the UnleashedPreferenceManager
 * singleton, and each one sets the current remote network it depends on before building Settings.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that callers start: each opened the way its caller opens it, and the Settings menu
 * opening its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Casts to TextView, so the id must belong to a TextView or a subclass such as a Button; any
     * other view type fails the test with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the oldest recorded intent off the queue, so calling this once
     * per click keeps click and screen paired; it throws NullPointerException if the click started
     * nothing.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        // Cleared explicitly because settingsOpensTheCloudNetworksNotifications saves a network
        // through the same singleton, and with one present the notification entry asserted GONE
        // below would be visible.
        UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(null);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Parallel to screens below: entries[i] must open screens[i], so an entry added to one
        // array needs its screen at the same index in the other.
        int[] entries = {R.id.reset_password, R.id.security_selection, R.id.client_connectivity_view,
                R.id.enable_remote_management, R.id.mesh_selection, R.id.zero_touch_mesh_selection,
                R.id.radio_selection, R.id.speed_test_selection, R.id.ping_selection, R.id.trace_selection,
                R.id.usage_selection};
        Class<?>[] screens = {ResetPasswordActivity.class, SetupPasswordRecovery.class, ClientConnectivity.class,
                EnableRemoteManagement.class, MeshEnableDisable.class, MeshZeroTouchActivity.class,
                RadioControlEnableDisable.class, SpeedTestFLow.class, PingActivity.class, TraceActivity.class,
                UsageOverview.class};
        // Each click's intent is consumed at once by nextStarted, so a click that starts nothing
        // makes the assertion fail instead of matching an intent left by an earlier click.
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(settings));
        }
        // Storage permissions are granted only just before the logs entry, which is the only entry
        // here that starts a service instead of an activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.logs_selection).performClick();
        // Checked with getNextStartedService, a queue separate from the activity intents consumed
        // above.
        assertEquals(APLogsIntentService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        // Without a cloud network there is no notification entry.
        assertEquals(View.GONE, settings.findViewById(R.id.network_notification).getVisibility());
    }

    @Test
    public void settingsPassesACreatedApGroupBack() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ap_group).performClick();
        // The AP group entry starts for result, so it is read from the for-result record, which
        // also keeps the request code checked on the next lines.
        ShadowActivity.IntentForResult create = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CreateAPGroupView.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST, create.requestCode);
        // Feeds RESULT_OK back as if CreateAPGroupView had finished; Settings then sets its own
        // result to RESULT_OK, passing the creation on to whatever opened Settings.
        shadowOf(settings).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void settingsOpensTheCloudNetworksNotifications() {
        RemoteNetwork network = new RemoteNetwork();
        network.setNetworkName("Office");
        network.setChannelName("office-channel");
        network.setTopicName("office-topic");
        // Saved before Settings is built so that setup sees a cloud network and shows the
        // notification entry; the three names then travel to NetworkDetailActivity as the extras
        // asserted below.
        UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(network);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.network_notification).performClick();
        Intent detail = shadowOf(settings).getNextStartedActivity();
        assertEquals(NetworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Office", detail.getStringExtra(NetworkDetailActivity.INTENT_NETWORK_NAME));
        assertEquals("office-channel", detail.getStringExtra(NetworkDetailActivity.INTENT_NETWORK_CHANNEL));
        assertEquals("office-topic", detail.getStringExtra(NetworkDetailActivity.INTENT_SUBSCRIBE_TOPIC_ARN));
    }

    @Test
    public void helpScreensCloseOnOk() {
        // All four help screens share the ok_button id, so one loop covers them; the class name is
        // the assertion message, so a failure names the screen that stayed open.
        for (Class<? extends Activity> help : Arrays.asList(Help.class, GateWayInstallHelp.class,
                MeshHelpOverlay.class, GatewayInstallHelpOverlay.class)) {
            Activity screen = Robolectric.buildActivity(help).setup().get();
            screen.findViewById(R.id.ok_button).performClick();
            assertTrue(help.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void webActivityLoadsTheUrlGivenAsAction() {
        // The address goes in the intent's action, not its data, because that is where WebActivity
        // reads it.
        Intent intent = new Intent().setAction("http://127.0.0.1/video");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/video", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void meterShowsTheApsItTests() {
        Intent intent = new Intent().putExtra("startTest", true).putExtra("host", "127.0.0.2")
                .putExtra("host2", "127.0.0.3").putExtra("type", 2);
        MeterActivity meter = Robolectric.buildActivity(MeterActivity.class, intent).setup().get();
        // Both host extras appear on test_hosts joined by " - ".
        assertEquals("127.0.0.2 - 127.0.0.3", text(meter, R.id.test_hosts));
        // Storage is not granted here: the screen asks, and when the user says no, no test runs and it says why.
        String[] asked = shadowOf(meter).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        meter.onRequestPermissionsResult(1010, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(meter.getString(R.string.storage_permission_dissabled), text(meter, R.id.speedReadingViewRunningTest));
        // Built with only a host extra, the screen finishes during setup; this is the case where
        // no test is started.
        MeterActivity noStart = Robolectric.buildActivity(MeterActivity.class, new Intent().putExtra("host", "127.0.0.2")).setup().get();
        assertTrue(noStart.isFinishing());
    }

    @Test
    public void aboutOpensTheAcknowledgements() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.app_version).startsWith("Version "));
        about.findViewById(R.id.acknowledgement_layout).performClick();
        assertEquals(AcknowledgementActivity.class.getName(), nextStarted(about));
    }

    @Test
    public void pushedAnnouncementWaitsForTheCloudLogin() {
        // With social login off, a pushed announcement cannot be shown yet and the login prompt
        // appears instead.
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
        Intent intent = new Intent().putExtra("message", "New video").putExtra("AnnouncementType", Constants.VIDEO)
                .putExtra("AnnouncementId", "7").putExtra("AnnouncementTimestamp", "1500");
        AnnouncmentListActivity list = Robolectric.buildActivity(AnnouncmentListActivity.class, intent).setup().get();
        // Type and id are saved to preferences before the prompt, so they are kept while the user
        // goes through Login.
        assertEquals(Constants.VIDEO, UnleashedPreferenceManager.getInstance().getAnnoucementType());
        assertEquals("7", UnleashedPreferenceManager.getInstance().getAnnoucementID());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login to your social account to see the announcement.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button's work is posted to the main looper; idling runs it, and only then
        // does the Login intent appear on the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(((NotificationModel) login.getParcelableExtra("fromNotification")).isFromNotification());
    }

    @Test
    public void voiceSetupHandsTheAnswersToThePreview() {
        ConfigureUnleashedViaVoiceActivity voice = Robolectric.buildActivity(ConfigureUnleashedViaVoiceActivity.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's TextToSpeech shadow may not call the init listener by itself; if nothing
        // has been spoken yet, SUCCESS is delivered by hand so the screen asks its first question.
        if (tts != null && shadowOf(tts).getLastSpokenText() == null) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals("What would you like to name your Wi-Fi network?", text(voice, R.id.voice_question));
        // Taken once, so every answer goes to the same recognizer; this relies on the screen
        // reusing it for each listen.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Five answers for four questions: "short" is rejected and the password question is asked
        // again, so "cafe-pass-1" answers it, and the admin name and password follow.
        for (String answer : new String[]{"Cafe", "short", "cafe-pass-1", "admin", "pass1234"}) {
            voice.findViewById(R.id.voice_listen).performClick();
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(answer)));
            shadowOf(recognizer).triggerOnResults(results);
            if (answer.equals("short")) {
                // Too short for a WLAN password: the same question comes again.
                assertTrue(text(voice, R.id.voice_question).endsWith("What password would you like for your Wi-Fi network?"));
            }
        }
        Intent preview = shadowOf(voice).getNextStartedActivity();
        assertEquals(ConfigureUnleashedVoiceBasePreview.class.getName(), preview.getComponent().getClassName());
        // The answers arrive as two parcelables: the WLAN name and passphrase in "create", the
        // admin credentials in "configure".
        RMFUnleashedWlanCreateRequestCommand create = preview.getParcelableExtra("create");
        RMFUnleashedConfigurationModel configure = preview.getParcelableExtra("configure");
        assertEquals("Cafe", create.getName());
        assertEquals("cafe-pass-1", create.getWpaxpassphrase());
        assertEquals("admin", configure.getAdmin().getUsername());
        assertEquals("pass1234", configure.getAdmin().getxPassowrd());
    }
}
