package com.cydebex.unleashed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cydebex.standin.CloudStandIn;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social sign-ins (Google, Facebook, Twitter) from the launcher against the cloud stand-in and the phone's
 * sign-in screens (PhoneSignIn): on Login to the account's network list and out again, and on the offer to manage
 * the controller remotely to adding it to the account.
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
        TestHost.logOut(list);
        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(list)));
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
    }

    /** Login to the controller with its internet up: the offer to manage it remotely, then Show me. */
    private RemotlyManageActivity remoteOfferChoices() throws InterruptedException {
        controller.setInternetUp(true);
        Login login = TestHost.openLogin();
        TestHost.signIn(controller, login, controller.adminName(), controller.adminPassword());
        Intent offer = TestHost.awaitNextScreen(login);
        assertEquals(RemotlyManageActivity.class.getName(), TestHost.className(offer));
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        latestDialog().findViewById(R.id.yes_show_me_btn).performClick();
        return remote;
    }

    /** The offer's choices, a provider, the phone's sign-in: AddingNetwork opens for the controller logged in to. */
    private void addTheControllerSignedInWith(int provider) throws InterruptedException {
        RemotlyManageActivity remote = remoteOfferChoices();
        latestDialog().findViewById(provider).performClick();
        assertEquals(AddingNetwork.class.getName(), TestHost.className(TestHost.nextScreen(remote)));
        assertEquals(controller.baseUrl(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        assertTrue(controller.sessionLive());
        assertTrue(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        assertTrue(TestHost.awaitAccountRecord("SocialId", ""));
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
