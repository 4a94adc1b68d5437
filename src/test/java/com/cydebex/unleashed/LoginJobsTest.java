package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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

import java.util.function.BooleanSupplier;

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

    private ControllerStandIn controller;

    @Before
    public void startController() throws Exception {
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        controller.stop();
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static Intent awaitStarted(android.app.Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Follows Login to its next screen; the one-time "newer app available" prompt gets Cancel, as a user does. */
    private static Intent awaitNextScreen(Login login) throws InterruptedException {
        String prompt = login.getString(R.string.pre_login_in_supoorted_latest_supported);
        Intent[] next = new Intent[1];
        await(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null && alert.isShowing() && prompt.equals(shadowOf(alert).getMessage().toString())) {
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            return (next[0] = shadowOf(login).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Login openLogin() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Login.class.getName(), className(login));
        return Robolectric.buildActivity(Login.class, login).setup().get();
    }

    private void signIn(Login login, String user, String password) {
        login.findViewById(R.id.changeDest).performClick();
        ((EditText) login.findViewById(R.id.desc_name)).setText(controller.address());
        login.findViewById(R.id.right_text_view).performClick();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    private DashboardDataActivity loginToOverview() throws InterruptedException {
        controller.setInternetUp(false);
        Login login = openLogin();
        signIn(login, controller.adminName(), controller.adminPassword());
        Intent overview = awaitNextScreen(login);
        assertEquals(DashboardDataActivity.class.getName(), className(overview));
        return Robolectric.buildActivity(DashboardDataActivity.class, overview).setup().get();
    }

    private static String count(Carousel carousel, int item) {
        return carousel.getmImages()[item].getTv_total_count().getText().toString();
    }

    private static int rows(DashboardDataActivity overview, int list) {
        ListView view = overview.findViewById(list);
        return view.getAdapter().getCount();
    }

    @Test
    public void loginWithInternetDownShowsTheNetworkOverview() throws Exception {
        DashboardDataActivity overview = loginToOverview();
        Carousel carousel = overview.findViewById(R.id.carousel);
        // APs waiting for zero-touch approval count among the APs; the client count is of those online.
        int aps = controller.items("ap").size() + controller.items("zt-mesh").size();
        int wlans = controller.items("wlansvc").size();
        long online = controller.items("client").stream().filter(c -> "1".equals(c.get("status"))).count();
        await(() -> count(carousel, 0).equals("" + aps) && count(carousel, 1).equals("" + wlans)
                && count(carousel, 2).equals("" + online) && rows(overview, R.id.wlans_list_view) == wlans
                && rows(overview, R.id.ap_list_view) == aps);

        assertEquals("" + aps, count(carousel, 0));
        assertEquals("" + wlans, count(carousel, 1));
        assertEquals("" + online, count(carousel, 2));
        assertEquals(wlans, rows(overview, R.id.wlans_list_view));
        assertEquals(aps, rows(overview, R.id.ap_list_view));
        assertTrue(controller.sessionLive());
    }

    @Test
    public void loginWithInternetUpOffersRemoteManagementThenSkipShowsTheOverview() throws Exception {
        controller.setInternetUp(true);
        Login login = openLogin();
        signIn(login, controller.adminName(), controller.adminPassword());
        Intent offer = awaitNextScreen(login);
        assertEquals(RemotlyManageActivity.class.getName(), className(offer));
        assertEquals(controller.items("identity").get(0).get("name"), offer.getStringExtra("SYSTEM_NAME"));

        RemotlyManageActivity remote = Robolectric.buildActivity(RemotlyManageActivity.class, offer).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.skip_btn).performClick();
        assertEquals(DashboardDataActivity.class.getName(), className(awaitStarted(remote)));
    }

    @Test
    public void wrongPasswordShowsIncorrectCredentialsAndStaysOnLogin() throws Exception {
        Login login = openLogin();
        signIn(login, controller.adminName(), "wrong-" + controller.adminPassword());
        String expected = login.getString(R.string.incorrect_login_credentials);
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(controller.sessionLive());
    }

    @Test
    public void emptyPasswordShowsTheValidationMessage() throws Exception {
        Login login = openLogin();
        signIn(login, controller.adminName(), "");

        assertEquals(login.getString(R.string.password_error_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(controller.received().isEmpty());
    }

    @Test
    public void backThenConfirmLogsOutToLogin() throws Exception {
        DashboardDataActivity overview = loginToOverview();
        assertTrue(controller.sessionLive());

        overview.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Login.class.getName(), className(awaitStarted(overview)));
        assertFalse(controller.sessionLive());
    }
}
