/*
 * Runs the launcher's cloud screens under Robolectric against a ControllerStandIn that is started
 * before each test and stopped after. Each test asserts on the screens, dialogs, preferences and
 * the controller's recorded requests. Helpers build the entry states: cloudUser writes what a past
 * custom sign-in leaves behind, openDashboard loads the launcher and points its base URLs at the
 * controller, openNetworkList combines both and follows an invitation link, and
 * openEnableRemoteManagement signs in locally and walks from the overview to Settings to Enable
 * remote management. The dialog helpers scan ShadowDialog's shown list newest first. Every
 * DashboardDataActivity built is kept in overviews so the teardown can shut it down.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud jobs from the launcher: the cloud account's sign-in, sign-up and password screens, the social
 * sign-in buttons, the offer to manage the controller remotely, adding the controller to the cloud account,
 * switching remote management on and the account's network list. The cloud services are the cloud stand-in's
 * (CloudAccountJobsTest has the account's own jobs, RemoteNetworksJobsTest the account's networks, RelayJobsTest the
 * relay, SocialSignInJobsTest the social sign-ins); each job runs the app's own steps against the stand-ins, and the
 * test checks what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /**
     * Account address written into the preferences by cloudUser and typed into the cloud forms.
     */
    private static final String EMAIL = "ann@home.test";

    /**
     * A new controller is started for each test in startController and stopped in stopController.
     */
    private ControllerStandIn controller;
    /**
     * Overview activities built during the test; only openEnableRemoteManagement adds to it.
     */
    private final List<ActivityController<?>> overviews = new ArrayList<>();

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        // Overviews refresh on a timer until they are paused.
        for (ActivityController<?> overview : overviews) {
            // Shut down before controller.stop(), so no overview refresh is still running when the
            // controller goes away.
            overview.pause().stop().destroy();
        }
        controller.stop();
    }

    // ------------------------------------------------------------------ steps

    /** What an earlier cloud sign-in with the custom account leaves on the phone. */
    private void cloudUser() {
        UnleashedPreferenceManager prefs = UnleashedPreferenceManager.getInstance();
        prefs.setIsPremiumUserInitiated(true);
        prefs.setViaSocialLogin(true);
        // The login type is stored as the enum's ordinal, so this must match how the app reads it
        // back.
        prefs.setSocialLoginType(BaseActivity.SocialLoginType.CUSTOM.ordinal());
        prefs.setSocialLoginEmail(EMAIL);
        // The saved network is built from the running controller's own data (see network()).
        prefs.saveCurrentRemoteObject(network());
        // The controller's address as the last local login saved it.
        prefs.setDescIPArray(new LinkedHashSet<>(Collections.singletonList(controller.address())), 0);
    }

    private RemoteNetwork network() {
        RemoteNetwork network = new RemoteNetwork();
        // Name and channel come from the controller's first identity and first unleashed-network
        // items; get(0) throws if either list is empty.
        network.setNetworkName(controller.items("identity").get(0).get("name"));
        network.setChannelName(controller.items("unleashed-network").get(0).get("unleashed-network-token"));
        return network;
    }

    /** The launcher with its settings loaded; the controller's fixed address (config-url) is the stand-in. */
    private Dashboard openDashboard() throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Waits until the launcher has set its default base URL before overriding it, so the
        // launcher's own loading cannot overwrite the controller's URL afterwards.
        TestHost.await(() -> "https://localhost".equals(UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl()));
        RMFConfiguration.getInstance().getRMFConfigModel().setConfigUrl(controller.baseUrl());
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(controller.baseUrl());
        // The analytics question may or may not appear; when it does, it is declined so that it
        // does not cover the launcher.
        AlertDialog analytics = alert(m -> m.startsWith("Do you allow this app"));
        if (analytics != null) {
            analytics.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        return dashboard;
    }

    /** A cloud user follows an invitation link: Login hands it to the account's network list. */
    private SelectRemoteNetworkActivity openNetworkList() throws InterruptedException {
        TestHost.phoneInternetUp();
        openDashboard();
        cloudUser();
        // The link's query is not a valid invitation, and setClass sends it straight to Login.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite.example?not-a-valid-invitation"))
                .setClass(RuntimeEnvironment.getApplication(), Login.class);
        Login login = Robolectric.buildActivity(Login.class, link).setup().get();
        // Login forwards the link unchanged in ENCRYPTED_DATA instead of handling it itself.
        Intent list = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectRemoteNetworkActivity.class.getName(), TestHost.className(list));
        assertEquals(link.getData().toString(), list.getStringExtra("ENCRYPTED_DATA"));
        SelectRemoteNetworkActivity screen = Robolectric.buildActivity(SelectRemoteNetworkActivity.class, list)
                .setup().get();
        // Without a sign-in in this run its identity is a new one, with no networks.
        assertTrue(TestHost.await(() -> screen.findViewById(R.id.no_networks_view).getVisibility() == View.VISIBLE));
        return screen;
    }

    /** The overview of the local controller, then its settings: Enable remote management, its status loaded. */
    private EnableRemoteManagement openEnableRemoteManagement() throws InterruptedException {
        controller.setInternetUp(false);
        Login login = TestHost.openLogin();
        // Signs in to the controller's admin account through the local login screen.
        TestHost.signIn(controller, login, controller.adminName(), controller.adminPassword());
        ActivityController<DashboardDataActivity> overview = Robolectric.buildActivity(DashboardDataActivity.class,
                TestHost.awaitNextScreen(login)).setup();
        // Recorded so stopController can pause and destroy this overview.
        overviews.add(overview);
        overview.get().findViewById(R.id.setting).performClick();
        Settings settings = Robolectric.buildActivity(Settings.class, TestHost.awaitStarted(overview.get())).setup().get();
        settings.findViewById(R.id.enable_remote_management).performClick();
        Intent open = TestHost.awaitStarted(settings);
        assertEquals(EnableRemoteManagement.class.getName(), TestHost.className(open));
        EnableRemoteManagement screen = Robolectric.buildActivity(EnableRemoteManagement.class, open).setup().get();
        // loading_view turning GONE marks the remote-management status as loaded.
        assertTrue(TestHost.await(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE));
        return screen;
    }

    private LoginCustomActivity openCustomSignIn() {
        Login login = TestHost.openLogin();
        login.findViewById(R.id.custom_login).performClick();
        // Read without waiting, because the click starts the custom sign-in right away.
        Intent custom = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginCustomActivity.class.getName(), TestHost.className(custom));
        return Robolectric.buildActivity(LoginCustomActivity.class, custom).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(android.app.Activity screen, int id) {
        // Returns the validation error set on the field, or null if there is none; callers wrap it
        // in String.valueOf, so a missing error compares as "null" and fails readably.
        return ((EditText) screen.findViewById(id)).getError();
    }

    /** The showing alert (not a progress dialog) whose message passes the test, the latest such one. */
    private static AlertDialog alert(Predicate<String> message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, so the latest match wins when several alerts
        // share a message.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // ProgressDialog is a subclass of AlertDialog, so it is excluded by name.
            // String.valueOf turns a missing message into "null" before the test runs.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && message.test(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static AlertDialog alert(String message) {
        // Matches the whole message exactly, not a prefix.
        return alert(message::equals);
    }

    private static boolean alertShown(Predicate<String> message) throws InterruptedException {
        // Polls through TestHost.await until a matching alert shows; the result says whether one
        // did.
        return TestHost.await(() -> alert(message) != null);
    }

    private static boolean alertShown(String message) throws InterruptedException {
        return alertShown(message::equals);
    }

    private static boolean progressShowing() {
        // True if any progress dialog is still showing, used to prove that a failed job did not
        // leave its spinner up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The app's own (non-alert) dialog shown last, if it is still showing. */
    private static Dialog latestDialog() {
        // Any kind of dialog counts here, so the app's own layout dialogs can be reached; a
        // dismissed one gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(String message, int button) throws InterruptedException {
        // The alert must already be showing, or the null result throws on getButton. The method
        // returns only once the alert has closed.
        AlertDialog alert = alert(message);
        alert.getButton(button).performClick();
        TestHost.await(() -> !alert.isShowing());
    }

    // ------------------------------------------------------------------ entry and sign-in

    // "Why" on Login (WhySocialLoginActivity) is SetupJobsTest.whySignInExplainsAndGotItCloses.

    @Test
    public void customAccountSignInOfAnUnknownAccountFails() throws Exception {
        LoginCustomActivity custom = openCustomSignIn();
        type(custom, R.id.email, EMAIL);
        type(custom, R.id.password, "secret-1");
        custom.findViewById(R.id.login_btn).performClick();

        // The pool's own error reaches the user, and the failure leaves no spinner, no
        // social-login flag and no new screen.
        assertTrue(alertShown("Sign-in failed ! User does not exist."));
        assertFalse(progressShowing());
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        assertNull(shadowOf(custom).getNextStartedActivity());
    }

    @Test
    public void cloudAccountFormsRejectMissingInputWithoutAskingThePool() throws Exception {
        LoginCustomActivity custom = openCustomSignIn();
        // Each check below fails before any pool request; the field errors come from the forms'
        // own validation.
        custom.findViewById(R.id.login_btn).performClick();
        assertEquals("Email cannot be empty", String.valueOf(error(custom, R.id.email)));
        type(custom, R.id.email, "ann-at-home");
        custom.findViewById(R.id.login_btn).performClick();
        assertEquals("Please enter a valid email address", String.valueOf(error(custom, R.id.email)));
        type(custom, R.id.email, EMAIL);
        custom.findViewById(R.id.login_btn).performClick();
        assertEquals("Password cannot be empty", String.valueOf(error(custom, R.id.password)));

        custom.findViewById(R.id.sign_up).performClick();
        Intent signUp = shadowOf(custom).getNextStartedActivity();
        assertEquals(RegisterActivty.class.getName(), TestHost.className(signUp));
        RegisterActivty register = Robolectric.buildActivity(RegisterActivty.class, signUp).setup().get();
        register.findViewById(R.id.next_btn).performClick();
        assertEquals("Please enter email address", String.valueOf(error(register, R.id.email)));
        type(register, R.id.email, EMAIL);
        // Nine characters with its spaces but rejected, so the spaces are trimmed before the
        // length check: "abc12" is only 5.
        type(register, R.id.password, "  abc12  ");
        register.findViewById(R.id.next_btn).performClick();
        assertEquals("Password must be atleast 6 characters or above.", String.valueOf(error(register, R.id.password)));

        custom.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordCustom forgot = Robolectric.buildActivity(ForgotPasswordCustom.class,
                shadowOf(custom).getNextStartedActivity()).setup().get();
        forgot.findViewById(R.id.send_code).performClick();
        assertEquals("Username cannot be empty", String.valueOf(error(forgot, R.id.email)));

        // No progress dialog appeared after any of the rejected forms.
        assertFalse(progressShowing());

        // Back from the custom sign-in opened on Login returns to a fresh Login.
        custom.onBackPressed();
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(custom).getNextStartedActivity()));
    }

    @Test
    public void confirmationCodeAndResendOfAnUnknownAccountFail() throws Exception {
        // RegisterActivty opens this screen only after the pool accepted the sign-up; its intent as built there.
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), SignUpConfirm.class)
                .putExtra("source", "signup").putExtra("name", EMAIL).putExtra("destination", EMAIL);
        SignUpConfirm screen = Robolectric.buildActivity(SignUpConfirm.class, confirm).setup().get();
        // With this intent the label shows the destination extra exactly as given.
        assertEquals(EMAIL, ((TextView) screen.findViewById(R.id.useremail_Label)).getText().toString());

        screen.findViewById(R.id.confirm).performClick();
        assertEquals("Confirmation code cannot be empty", String.valueOf(error(screen, R.id.confirmation_code)));
        assertFalse(progressShowing());

        type(screen, R.id.confirmation_code, "123456");
        screen.findViewById(R.id.confirm).performClick();
        // The pool rejects a confirmation for an account it does not know.
        assertTrue(alertShown("Username/client id combination not found."));
        alert("Username/client id combination not found.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the error keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.resend_code).performClick();
        // A resend for the unknown account also fails, and leaves no spinner behind.
        assertTrue(alertShown("Confirmation code request has failed."));
        assertFalse(progressShowing());
    }

    @Test
    public void forgotPasswordOfAnUnknownAccountFails() throws Exception {
        LoginCustomActivity custom = openCustomSignIn();
        custom.findViewById(R.id.forgot_password).performClick();
        Intent forgot = shadowOf(custom).getNextStartedActivity();
        assertEquals(ForgotPasswordCustom.class.getName(), TestHost.className(forgot));

        ForgotPasswordCustom screen = Robolectric.buildActivity(ForgotPasswordCustom.class, forgot).setup().get();
        type(screen, R.id.email, EMAIL);
        screen.findViewById(R.id.send_code).performClick();

        assertTrue(alertShown("The email address you entered does not match our record. Please enter the email"
                + " address you used to sign up with Unleashed Mobile App."));
        assertFalse(progressShowing());
        // The screen stays on the first step.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.resetpasswordview).getVisibility());
    }

    @Test
    public void socialSignInWithoutInternetAsksToCheckTheConnection() throws Exception {
        Login login = TestHost.openLogin();
        login.findViewById(R.id.twitter_login).performClick();

        // The message is the app's own string, shown in its loading dialog's loading_text rather
        // than in an alert.
        String noInternet = login.getString(R.string.unable_to_do_social_login_as_no_internet);
        assertTrue(TestHost.await(() -> latestDialog() != null && noInternet.equals(text(latestDialog(), R.id.loading_text))));
        assertFalse(progressShowing());
    }

    @Test
    public void returningCloudUserOnManageIsAskedToSignInAgain() throws Exception {
        TestHost.phoneInternetUp();
        Dashboard dashboard = openDashboard();
        cloudUser();
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();

        // The stored preferences alone, with no live session, are refused with a request to sign
        // in again, and nothing is started.
        assertTrue(alertShown("Your login has expired. Please login again."));
        assertFalse(progressShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void invitationLinkOfACloudUserOpensTheNetworkList() throws Exception {
        SelectRemoteNetworkActivity list = openNetworkList();

        // The link does not decrypt with the user's key.
        assertNotNull(alert(list.getString(R.string.invite_errorneous_msg)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_networks_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.networks_available_view).getVisibility());
        assertFalse(progressShowing());
    }

    @Test
    public void invitationLinkWithoutCloudSessionAsksToLogIn() throws Exception {
        openDashboard();
        // Premium and the controller address are set, but no social login, so the app has no cloud
        // session.
        UnleashedPreferenceManager.getInstance().setIsPremiumUserInitiated(true);
        UnleashedPreferenceManager.getInstance().setDescIPArray(
                new LinkedHashSet<>(Collections.singletonList(controller.address())), 0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite.example?abc"))
                .setClass(RuntimeEnvironment.getApplication(), Login.class);
        Login login = Robolectric.buildActivity(Login.class, link).setup().get();

        assertTrue(alertShown("Please login to accept the invitation."));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The invitation is kept as pending for after the user logs in.
        assertTrue(UnleashedPreferenceManager.getInstance().isPendingInvitations());
    }

    // The announcements from the network list are RemoteNetworksJobsTest.announcementsAndAboutFromTheMenu.

    // ------------------------------------------------------------------ cloud onboarding of a controller

    @Test
    public void remoteManagementOfferLeadsToTheSignInChoices() throws Exception {
        TestHost.phoneInternetUp();
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class,
                TestHost.remoteOffer(controller)).setup().get();
        // Accepting the offer replaces its dialog with the sign-in choices.
        latestDialog().findViewById(R.id.yes_show_me_btn).performClick();

        // The custom account opens its sign-in for a result (the social ones are SocialSignInJobsTest's).
        Dialog again = latestDialog();
        assertNotNull(again.findViewById(R.id.custom_login));
        again.findViewById(R.id.custom_login).performClick();
        Intent custom = TestHost.awaitStarted(remote);
        assertEquals(LoginCustomActivity.class.getName(), TestHost.className(custom));
        // The extra tells the custom sign-in that it was opened from the remote-management offer.
        assertTrue(custom.getBooleanExtra("FromRemotelyManageView", false));

        // Back from that sign-in hands its result back, and the choices show again.
        LoginCustomActivity signIn = Robolectric.buildActivity(LoginCustomActivity.class, custom).setup().get();
        signIn.onBackPressed();
        assertTrue(signIn.isFinishing());
        assertEquals(RemotlyManageActivity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Delivers the sign-in's result back to the offer as the platform would, after which the
        // choices must show again with nothing new started.
        shadowOf(remote).receiveResult(custom, shadowOf(signIn).getResultCode(), null);
        assertNotNull(latestDialog().findViewById(R.id.custom_login));
        assertNull(shadowOf(remote).getNextStartedActivity());
    }

    @Test
    public void offerWarnsWhenTheLastCloudSignInUsedAnotherProvider() throws Exception {
        TestHost.phoneInternetUp();
        Intent offer = TestHost.remoteOffer(controller);
        // Records that the last cloud sign-in used Facebook with this address.
        UnleashedPreferenceManager.getInstance().setLastSocialLoginType(Constants.FACEBOOK);
        UnleashedPreferenceManager.getInstance().setLastSocialLoginEmail(EMAIL);
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        latestDialog().findViewById(R.id.yes_show_me_btn).performClick();
        latestDialog().findViewById(R.id.custom_login).performClick();

        // The warning is the resource text formatted with the address and the provider, so the
        // check matches only that exact wording.
        String warning = remote.getString(R.string.last_login_changed, EMAIL, Constants.FACEBOOK);
        assertTrue(alertShown(warning));
        // Declining the warning returns to the choices without opening any sign-in.
        click(warning, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(latestDialog().findViewById(R.id.custom_login));
        assertNull(shadowOf(remote).getNextStartedActivity());
    }

    @Test
    public void dontAskAgainWithSkipGoesStraightToTheLocalOverview() throws Exception {
        Intent offer = TestHost.remoteOffer(controller);
        RemotlyManageActivity first = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        Dialog prompt = latestDialog();
        ((CheckBox) prompt.findViewById(R.id.ask_agian_checkbox)).setChecked(true);
        prompt.findViewById(R.id.skip_btn).performClick();
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(first)));

        // A second offer with the same intent shows no prompt: it opens the overview at once and
        // finishes.
        RemotlyManageActivity next = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(shadowOf(next).getNextStartedActivity()));
        assertTrue(next.isFinishing());
    }

    @Test
    public void addingTheControllerSetsTheRelayKeysThenFallsBackWhenTheCloudIsUnreachable() throws Exception {
        // Remote management is on in the controller before the app adds it to the cloud account.
        controller.setRemoteManagement(true);
        // After a cloud sign-in (set-up's Manage) the offer is bypassed and the controller is added at once.
        Intent offer = TestHost.remoteOffer(controller).putExtra("BY_PASS", true);
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        Intent adding = TestHost.awaitStarted(remote);
        assertEquals(AddingNetwork.class.getName(), TestHost.className(adding));

        AddingNetwork screen = Robolectric.buildActivity(AddingNetwork.class, adding).setup().get();
        String failed = screen.getString(R.string.Pubnub_enable_conf_fail);
        // Each part of the wait guards the next: no dialog yet, or a dialog without loading_text,
        // keeps the wait going instead of throwing.
        assertTrue(TestHost.await(() -> latestDialog() != null && latestDialog().findViewById(R.id.loading_text) != null
                && failed.equals(text(latestDialog(), R.id.loading_text))));
        // The controller now carries the app's relay keys; the cloud's duplicate check is where it stopped.
        Map<String, String> pubnub = controller.items("pubnub").get(0);
        // The controller's first pubnub item must hold the app's publish key, its subscribe key
        // and enabled set to true.
        assertEquals(RMFConstants.PUBNUB_PUBLISH_KEY, pubnub.get("publish-key"));
        assertEquals(RMFConstants.PUBNUM_SUBSCRIBE_KEY, pubnub.get("subscribe-key"));
        assertEquals("true", pubnub.get("enabled"));

        latestDialog().findViewById(R.id.ok_network_added).performClick();
        // After the failure, OK returns to the local overview, and no social login was recorded.
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(screen)));
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
    }

    // Adding the controller from the network list is RemoteNetworksJobsTest.addTheControllerToTheAccount.

    // Switching remote management on from Settings is ManagementJobsTest.remoteManagementShowsTheLicenceAndTurnsOn.

    @Test
    public void declinedConfirmationLeavesRemoteManagementAsItWas() throws Exception {
        EnableRemoteManagement screen = openEnableRemoteManagement();
        // Request count before the toggle, so only requests made after it are checked.
        int sent = controller.received().size();

        ToggleButton toggle = screen.findViewById(R.id.remote_toggle_status);
        toggle.performClick();
        String confirm = screen.getString(R.string.enable_remote_confirmation);
        assertTrue(alertShown(confirm));
        click(confirm, DialogInterface.BUTTON_NEGATIVE);

        // Declining the confirmation puts the toggle back to off.
        assertFalse(toggle.isChecked());
        // Nothing asked the controller to change (an earlier screen's refresh may still read it).
        assertTrue(controller.received().subList(sent, controller.received().size()).stream()
                .noneMatch(request -> request.contains("setconf")));
        // The controller's relay setting is still off and the screen stays open.
        assertEquals("false", controller.items("pubnub").get(0).get("enabled"));
        assertFalse(screen.isFinishing());
    }

    // The relay dashboard (opened from the network list, unreachable while remote management is off) is RelayJobsTest.
}
