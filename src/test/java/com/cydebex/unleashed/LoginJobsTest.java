/*
 * Robolectric sign-in tests against a controller that ControllerStandIn.start launches fresh for
 * each test, after Wi-Fi is connected, and that is stopped after each test. Each test signs in
 * through TestHost, or has TestHost carry it through to the network overview. It then compares
 * what the screens show with the controller's items, which are lists of string maps for each type,
 * and checks whether a session is live or which requests arrived. The count and rows helpers read
 * the carousel's totals and the list adapters' sizes.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.carousel.Carousel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs from the launcher, against the stand-in controller: Manage, Login, the network
 * overview, and logging out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Assigned anew in startController for each test, so no test sees another test's sessions or
     * items.
     */
    private ControllerStandIn controller;

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        // Runs after every test, including a failed one, so that the next test's start gets a
        // fresh controller.
        controller.stop();
    }

    /**
     * Reads the total shown on the item-th carousel image. These tests use index 0 for APs, 1 for
     * WLANs and 2 for clients.
     */
    private static String count(Carousel carousel, int item) {
        return carousel.getmImages()[item].getTv_total_count().getText().toString();
    }

    /**
     * Counts the adapter's items, not the drawn children, so rows scrolled off screen still count.
     */
    private static int rows(DashboardDataActivity overview, int list) {
        ListView view = overview.findViewById(list);
        return view.getAdapter().getCount();
    }

    @Test
    public void loginWithInternetDownShowsTheNetworkOverview() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        Carousel carousel = overview.findViewById(R.id.carousel);
        // APs waiting for zero-touch approval count among the APs; the client count is of those online.
        int aps = controller.items("ap").size() + controller.items("zt-mesh").size();
        int wlans = controller.items("wlansvc").size();
        // A client counts as online only when its status attribute is "1".
        long online = controller.items("client").stream().filter(c -> "1".equals(c.get("status"))).count();
        // The overview loads its data asynchronously, so all five values are awaited together. The
        // result is not asserted here; the asserts below report whichever value differs.
        TestHost.await(() -> count(carousel, 0).equals("" + aps) && count(carousel, 1).equals("" + wlans)
                && count(carousel, 2).equals("" + online) && rows(overview, R.id.wlans_list_view) == wlans
                && rows(overview, R.id.ap_list_view) == aps);

        assertEquals("" + aps, count(carousel, 0));
        assertEquals("" + wlans, count(carousel, 1));
        assertEquals("" + online, count(carousel, 2));
        assertEquals(wlans, rows(overview, R.id.wlans_list_view));
        assertEquals(aps, rows(overview, R.id.ap_list_view));
        // The session the login opened must still be live once the overview has loaded.
        assertTrue(controller.sessionLive());
    }

    @Test
    public void loginWithInternetUpOffersRemoteManagementThenSkipShowsTheOverview() throws Exception {
        // With the controller's internet up, a successful login goes to the remote-management
        // offer instead of the overview, and passes the first identity item's name as SYSTEM_NAME.
        controller.setInternetUp(true);
        Login login = TestHost.openLogin();
        TestHost.signIn(controller, login, controller.adminName(), controller.adminPassword());
        Intent offer = TestHost.awaitNextScreen(login);
        assertEquals(RemotlyManageActivity.class.getName(), TestHost.className(offer));
        assertEquals(controller.items("identity").get(0).get("name"), offer.getStringExtra("SYSTEM_NAME"));

        // Robolectric only records the intent, so the offered screen is built from it by hand to
        // show its prompt.
        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.skip_btn).performClick();
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(remote)));
    }

    @Test
    public void wrongPasswordShowsIncorrectCredentialsAndStaysOnLogin() throws Exception {
        Login login = TestHost.openLogin();
        TestHost.signIn(controller, login, controller.adminName(), "wrong-" + controller.adminPassword());
        String expected = login.getString(R.string.incorrect_login_credentials);
        // getLatestAlertDialog is null until some alert exists, so the null check must come before
        // the message is read.
        assertTrue(TestHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));

        // A wrong password leaves Login in place: no screen is started, Login is not finishing,
        // and no session stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(controller.sessionLive());
    }

    @Test
    public void emptyPasswordShowsTheValidationMessage() throws Exception {
        Login login = TestHost.openLogin();
        // An empty password is caught on the phone. The toast shows the validation message, and
        // the empty received list shows that no request reached the controller.
        TestHost.signIn(controller, login, controller.adminName(), "");

        assertEquals(login.getString(R.string.password_error_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(controller.received().isEmpty());
    }

    @Test
    public void backThenConfirmLogsOutToLogin() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        assertTrue(controller.sessionLive());

        // Back on the overview asks for confirmation first. Only the positive button logs out,
        // which returns to Login and ends the session.
        overview.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(overview)));
        assertFalse(controller.sessionLive());
    }
}
