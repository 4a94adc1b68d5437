package com.cydebex.unleashed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.standin.CloudStandIn;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.PhoneSignIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social sign-ins (Google, Facebook, Twitter) from the launcher against the cloud stand-in and the phone's
 * sign-in screens (PhoneSignIn): on Login to the account's network list and out again (each next sign-in in an
 * identity of its own), and on the offer to manage the controller remotely to adding it to the account (found again
 * on a new start).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobsTest {

    private CloudStandIn cloud;
    private ControllerStandIn controller;

    @Before
    public void phone() throws Exception {
        TestHost.connectWifi();
        TestHost.phoneInternetUp();
        cloud = TestHost.cloud();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        controller.stop();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A sign-in on Login, the identity it got and the settings it wrote there, then Logout from the list's menu. */
    private void signInOnLoginThenLogOut(int provider, String written) throws InterruptedException {
        SelectRemoteNetworkActivity list = TestHost.socialSignIn(provider);
        assertTrue(TestHost.awaitAccountRecord("SocialId", written));
        logOut(list);
    }

    /** Logout from the network list's menu: Login opens, out of the cloud account. */
    private static void logOut(SelectRemoteNetworkActivity list) throws InterruptedException {
        TestHost.logOut(list);
        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(list)));
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
    }

    /** Login to the controller with its internet up: the offer to manage it remotely, then Show me. */
    private RemotlyManageActivity remoteOfferChoices() throws InterruptedException {
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class,
                TestHost.remoteOffer(controller)).setup().get();
        latestDialog().findViewById(R.id.yes_show_me_btn).performClick();
        return remote;
    }

    /** The offer's choices, a provider, the phone's sign-in: AddingNetwork opens for the controller logged in to. */
    private Intent addTheControllerSignedInWith(int provider) throws InterruptedException {
        RemotlyManageActivity remote = remoteOfferChoices();
        latestDialog().findViewById(provider).performClick();
        Intent adding = TestHost.nextScreen(remote);
        assertEquals(AddingNetwork.class.getName(), TestHost.className(adding));
        assertEquals(controller.baseUrl(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        assertTrue(controller.sessionLive());
        assertTrue(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        assertTrue(TestHost.awaitAccountRecord("SocialId", ""));
        return adding;
    }

    /** The app starts again, in a new process: its in-memory cloud clients gone, its storage kept. */
    private static void startAgain() {
        ReflectionHelpers.<Map<String, Map<?, ?>>>getStaticField(AWSKeyValueStore.class, "cacheFactory").values()
                .forEach(Map::clear);
        CognitoSyncAppManager.clearData();
    }

    /** Login after another account's sign-in: the provider's icon, Yes to signing in with another account; the
     * network list once the account holds the sign-in's data. */
    private static SelectRemoteNetworkActivity asAnotherAccount(int provider, String written)
            throws InterruptedException {
        Login login = TestHost.openLogin();
        login.findViewById(provider).performClick();
        assertTrue(TestHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).endsWith("another account?")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectRemoteNetworkActivity list = TestHost.emptyNetworkList(TestHost.nextScreen(login));
        assertTrue(TestHost.awaitAccountRecord("SocialId", written));
        return list;
    }

    /** How many identities hold account data written by this sign-in. */
    private long accountsOf(String written) {
        return cloud.identities().identities().keySet().stream().map(identity ->
                cloud.identities().records(identity, "PremiumUser").get("SocialId"))
                .filter(id -> id != null && id.contains(written)).count();
    }

    // ------------------------------------------------------------------ sign-in on Login

    @Test
    public void googleSignInOnLoginOpensTheAccountsNetworkListThenLogsOut() throws Exception {
        signInOnLoginThenLogOut(R.id.google_login, "\"email\":\"ann@home.test\",\"authprovider\":\"google\"");
    }

    @Test
    public void facebookSignInOnLoginOpensTheAccountsNetworkListThenLogsOut() throws Exception {
        signInOnLoginThenLogOut(R.id.facebook_login, "\"email\":\"ann@home.test\",\"authprovider\":\"facebook\"");
    }

    @Test
    public void twitterSignInOnLoginOpensTheAccountsNetworkListThenLogsOut() throws Exception {
        signInOnLoginThenLogOut(R.id.twitter_login, "\"authprovider\":\"twitter\"");
    }

    @Test
    public void eachSignInAfterALogoutHasAnIdentityAndEMailOfItsOwn() throws Exception {
        SelectRemoteNetworkActivity custom =
                TestHost.emptyNetworkList(TestHost.signUpAndSignIn("cy@home.test", "secret-1"));
        assertTrue(TestHost.awaitAccountRecord("SocialId", "\"authprovider\":\"custom\""));
        logOut(custom);
        logOut(asAnotherAccount(R.id.facebook_login, "\"authprovider\":\"facebook\""));
        SelectRemoteNetworkActivity twitter = asAnotherAccount(R.id.twitter_login, "\"authprovider\":\"twitter\"");
        // The Twitter account shares no e-mail.
        assertEquals("", UnleashedPreferenceManager.getInstance().getSocialLoginEmail());
        logOut(twitter);
        // Another person signs in with Google on the phone.
        InstrumentationRegistry.getInstrumentation().removeMonitor(TestHost.phone());
        InstrumentationRegistry.getInstrumentation().addMonitor(new PhoneSignIn(cloud, "bob@home.test", "Bob Roe"));
        asAnotherAccount(R.id.google_login, "\"authprovider\":\"google\"");

        for (String account : new String[]{"\"email\":\"cy@home.test\",\"authprovider\":\"custom\"",
                "\"email\":\"ann@home.test\",\"authprovider\":\"facebook\"", "\"authprovider\":\"twitter\"",
                "\"email\":\"bob@home.test\",\"authprovider\":\"google\""}) {
            assertTrue(account, TestHost.await(() -> accountsOf(account) == 1));
        }
        assertEquals(4, accountsOf(""));
    }

    @Test
    public void signInTheUserCancelsOnThePhonesScreenSaysSoAndStaysOnLogin() throws Exception {
        TestHost.phone().cancel(true);
        Login login = TestHost.openLogin();
        login.findViewById(R.id.google_login).performClick();
        assertTrue(TestHost.await(() -> latestDialog() != null && latestDialog().findViewById(R.id.ok_network) != null));
        latestDialog().findViewById(R.id.ok_network).performClick();

        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(login).getNextStartedActivity().getAction());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        assertTrue(cloud.identities().identities().isEmpty());
    }

    @Test
    public void facebookSignInOnANewLoginAfterACancelOnAnEarlierOneOpensTheNetworkList() throws Exception {
        TestHost.phone().cancel(true);
        Login earlier = TestHost.openLogin();
        earlier.findViewById(R.id.facebook_login).performClick();
        assertTrue(TestHost.await(() -> latestDialog() != null && latestDialog().findViewById(R.id.ok_network) != null));
        latestDialog().findViewById(R.id.ok_network).performClick();
        assertEquals("com.facebook.FacebookActivity", TestHost.className(shadowOf(earlier).getNextStartedActivity()));
        TestHost.phone().cancel(false);

        signInOnLoginThenLogOut(R.id.facebook_login, "\"email\":\"ann@home.test\",\"authprovider\":\"facebook\"");
    }

    @Test
    public void googleSignInWhoseCodeExchangeFailsAfterAnEarlierOneSaysSoAndStaysOnLogin() throws Exception {
        signInOnLoginThenLogOut(R.id.google_login, "\"email\":\"ann@home.test\",\"authprovider\":\"google\"");
        // Google's token service is down.
        cloud.serve(request -> new CloudStandIn.Reply(503, "text/plain", "Service Unavailable"), "www.googleapis.com");
        Login login = TestHost.openLogin();
        login.findViewById(R.id.google_login).performClick();
        String failed = login.getString(R.string.invalid_google_token);
        assertTrue(TestHost.await(() -> latestDialog() != null && latestDialog().findViewById(R.id.loading_text) != null
                && failed.equals(((TextView) latestDialog().findViewById(R.id.loading_text)).getText().toString())));

        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(login).getNextStartedActivity().getAction());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
    }

    // ------------------------------------------------------------------ remote management offer

    @Test
    public void offerSignedInWithGoogleAddsTheController() throws Exception {
        addTheControllerSignedInWith(R.id.google_plus__linear);
    }

    @Test
    public void offerSignedInWithFacebookAddsTheController() throws Exception {
        addTheControllerSignedInWith(R.id.facebook_login_linear);
    }

    @Test
    public void facebookUsersNetworkOpensOnManageAfterANewStart() throws Exception {
        controller.setRemoteManagement(true);
        Intent add = addTheControllerSignedInWith(R.id.facebook_login_linear);
        // The app's settings name this controller's address (its key server), as on the controller's network.
        RMFConfiguration.getInstance().getRMFConfigModel().setConfigUrl(controller.baseUrl());
        AddingNetwork adding = Robolectric.buildActivity(AddingNetwork.class, add).setup().get();
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(adding)));
        assertTrue(TestHost.awaitAccountRecord("remotenetworks", "\"Home-Office\""));
        startAgain();

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        // The account's one network: its dashboard opens.
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(dashboard)));
        assertEquals("Home-Office", UnleashedPreferenceManager.getInstance().getCurrentRemoteObject()
                .getNetworkName());
        // The new start's last cloud step, the phone's push token, ends within this test.
        TestHost.awaitPushTokenRegistered();
    }

    @Test
    public void offerSignedInWithTwitterAddsTheController() throws Exception {
        addTheControllerSignedInWith(R.id.twitter_linear);
    }

    @Test
    public void skipAmongTheSignInChoicesOpensTheLocalOverview() throws Exception {
        RemotlyManageActivity remote = remoteOfferChoices();
        latestDialog().findViewById(R.id.skip_btn).performClick();

        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(remote)));
        assertTrue(remote.isFinishing());
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        assertTrue(cloud.identities().identities().isEmpty());
    }
}
