package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        // The launcher's app-status client goes to a closed loopback port instead of its fixed host.
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:9");
        controller = ControllerStandIn.start();
        // The phone is on the controller's Wi-Fi (the app looks networks up by type name).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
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
        Intent overview = awaitStarted(login);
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
        assertTrue(await(() -> count(carousel, 2).length() > 0 && rows(overview, R.id.wlans_list_view) > 0));

        assertTrue(controller.sessionLive());
        // APs waiting for zero-touch approval count among the APs.
        int aps = controller.items("ap").size() + controller.items("zt-mesh").size();
        assertEquals(String.valueOf(aps), count(carousel, 0));
        assertEquals(String.valueOf(controller.items("wlansvc").size()), count(carousel, 1));
        long online = controller.items("client").stream().filter(c -> "1".equals(c.get("status"))).count();
        assertEquals(String.valueOf(online), count(carousel, 2));
        assertEquals(controller.items("wlansvc").size(), rows(overview, R.id.wlans_list_view));
        assertEquals(aps, rows(overview, R.id.ap_list_view));
    }

    @Test
    public void loginWithInternetUpOffersRemoteManagementThenSkipShowsTheOverview() throws Exception {
        controller.setInternetUp(true);
        Login login = openLogin();
        signIn(login, controller.adminName(), controller.adminPassword());
        Intent offer = awaitStarted(login);
        assertEquals(RemotlyManageActivity.class.getName(), className(offer));
        assertEquals("Home-Office", offer.getStringExtra("SYSTEM_NAME"));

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
