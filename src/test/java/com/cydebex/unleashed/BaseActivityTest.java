/*
 * Drives the real screens under Robolectric against a controller object that is started fresh
 * before each test and stopped after it. Most tests reach an alert, by signing in to a bad
 * address, refreshing after the controller is changed, or entering wizard input.
 * TestHost.awaitAlert then finds the alert by its message. The test clicks a button and idles the
 * main looper so queued work runs, then inspects the next started activity and whether the screen
 * is finishing.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of BaseActivity that the screens' jobs rest on, through the real screens: which alert
 * button reaches which callback, a timed-out session and an unreachable controller leading back to
 * Login, and the setup wizard's validation hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A new instance per test, so expired sessions or a stopped controller never leak into the
     * next test.
     */
    private ControllerStandIn controller;

    @Before
    public void startController() throws Exception {
        // Wi-Fi is connected before the controller starts, so the screens see a network and
        // failures come only from the controller.
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        controller.stop();
    }

    /**
     * The address is typed and confirmed with right_text_view before the credentials are entered,
     * then the login button sends the attempt.
     */
    private void signIn(Login login, String address, String user, String password) {
        login.findViewById(R.id.changeDest).performClick();
        ((EditText) login.findViewById(R.id.desc_name)).setText(address);
        login.findViewById(R.id.right_text_view).performClick();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    private DashboardDataActivity loginToOverview() throws InterruptedException {
        DashboardDataActivity activity = TestHost.loginToOverview(controller);
        // Lets the overview's first load settle before the test acts on it.
        TestHost.await(() -> !activity.isProgressDialogShowing() && controller.received().size() > 3);
        return activity;
    }

    @Test
    public void twoButtonAlertRunsThePositiveAndNegativeCallbacks() throws Exception {
        Login login = TestHost.openLogin();
        // Nothing listens on this loopback port, so the controller cannot be reached.
        signIn(login, "127.0.0.1:9", "admin", "any-password");
        String message = login.getString(R.string.unleashed_not_resolvable);

        // No (negative) only closes the alert.
        AlertDialog alert = TestHost.awaitAlert(message);
        assertEquals(login.getString(R.string.no_title), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The alert's dismissal is queued on the main looper, so it must be idled before isShowing
        // can be checked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // A null next activity proves the negative button started nothing, unlike the positive one
        // below.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Yes (positive) offers the Wi-Fi networks.
        login.findViewById(R.id.login).performClick();
        AlertDialog again = TestHost.awaitAlert(message);
        // Identity, not equality: a new alert must be built, so the dismissed one is not simply
        // shown again.
        assertTrue(again != alert);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wifi = shadowOf(login).getNextStartedActivity();
        assertNotNull(wifi);
        // The positive button leaves the app for the system Wi-Fi picker, found by its action.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", wifi.getAction());
    }

    @Test
    public void timedOutSessionLeadsBackToLoginThroughTheOneButtonAlert() throws Exception {
        DashboardDataActivity overview = loginToOverview();
        // The overview stays on screen while its session is dropped, so only the next request
        // finds out.
        controller.expireSessions();

        // A top-direction pull refresh is what sends that next request.
        overview.onRefresh(SwipyRefreshLayoutDirection.TOP);
        AlertDialog alert = TestHost.awaitAlert("Your session has expired. Please login again.");
        // Its one button is the neutral one, and only it leaves: back does not close the alert.
        assertEquals(overview.getString(R.string.ok_button_label), alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // A hidden positive button means the alert shows only the neutral one.
        assertEquals(android.view.View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        alert.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is pressed and the looper idled, yet the alert still shows and nothing starts, so
        // the neutral button is the only way out.
        assertTrue(alert.isShowing());
        assertNull(shadowOf(overview).getNextStartedActivity());

        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(overview).getNextStartedActivity();
        assertEquals(Login.class.getName(), TestHost.className(login));
        // Masking with both flags ignores any other flags and requires both to be set, so Login
        // starts in a cleared task rather than on top of the overview.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(overview.isFinishing());
    }

    @Test
    public void unreachableControllerLeadsBackToLogin() throws Exception {
        DashboardDataActivity overview = loginToOverview();
        // Stopping it here leaves nothing listening, so the refresh fails as unreachable rather
        // than expired.
        controller.stop();

        overview.onRefresh(SwipyRefreshLayoutDirection.TOP);
        AlertDialog alert = TestHost.awaitAlert(overview.getString(R.string.unleashed_not_reachable));
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Login.class.getName(), TestHost.className(shadowOf(overview).getNextStartedActivity()));
        assertTrue(overview.isFinishing());
    }

    @Test
    public void setupWizardRefusesABlankNameAShortPasswordAndAnUnknownCountry() throws Exception {
        ConfigureUnleashedTypicalInstallActivity wizard =
                Robolectric.buildActivity(ConfigureUnleashedTypicalInstallActivity.class).setup().get();
        // From the address step to the WLAN step.
        wizard.findViewById(R.id.right_text_view).performClick();
        EditText name = wizard.findViewById(R.id.wlan_name_edit_text);
        EditText password = wizard.findViewById(R.id.wlan_password_edit_text);
        EditText country = wizard.findViewById(R.id.country_code_auto_complete_text_view);

        // Each refused step shows an alert, which is dismissed so the next attempt can raise its
        // own.
        name.setText("");
        wizard.findViewById(R.id.right_text_view).performClick();
        TestHost.awaitAlert(wizard.getString(R.string.blank_wlan_name_error_msg)).dismiss();

        name.setText("Home");
        // Five characters are refused, and the alert shown is the one named for a blank password.
        password.setText("short");
        wizard.findViewById(R.id.right_text_view).performClick();
        TestHost.awaitAlert(wizard.getString(R.string.blank_wlan_password_error_msg)).dismiss();

        // An empty password is an open WLAN; the country must be one of the list.
        password.setText("");
        // ZZ is not in the country list, so the step is refused even though the open WLAN passes.
        country.setText("ZZ");
        wizard.findViewById(R.id.right_text_view).performClick();
        TestHost.awaitAlert(wizard.getString(R.string.country_code_validation_error_msg)).dismiss();

        country.setText("US");
        wizard.findViewById(R.id.right_text_view).performClick();
        // The step change is only visible after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, wizard.findViewById(R.id.step_three_layout).getVisibility());
    }

    @Test
    public void setupWizardDropsTheLeadingDigitOfAnAdminNameTypedAfterASpace() throws Exception {
        ConfigureUnleashedTypicalInstallActivity wizard =
                Robolectric.buildActivity(ConfigureUnleashedTypicalInstallActivity.class).setup().get();
        EditText admin = wizard.findViewById(R.id.admin_name_edit_text);

        // No button is pressed: setting the text alone raises the alert, and it strips both the
        // space and the digit, leaving admin.
        admin.setText(" 1admin");
        TestHost.awaitAlert(wizard.getString(R.string.admin_name_start_validation_error_msg)).dismiss();
        assertEquals("admin", admin.getText().toString());
    }
}
