/*
 * Robolectric tests that drive the launcher activity, Dashboard, built from a MAIN/LAUNCHER intent
 * after TestHost.connectWifi. Each test idles the main looper so that posted work runs before
 * anything is asserted, such as the first-run analytics question. The tests check five things: the
 * three install choices are shown, Manage leads to Login, a recreated screen holds one Wi-Fi
 * network callback, an older app version is offered the upgrade only once, and the analytics flags
 * follow the app-status answer. launchAndAwaitAppStatus is shared by the last two tests and waits
 * until that answer has been stored.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.standin.AppStatusStandIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTheChoicesAndManageOpensLogin() {
        TestHost.connectWifi();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
        // Idling runs the tasks queued on the main thread, the first-run dialog among them, before
        // view visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dashboard.isFinishing());
        for (int id : new int[]{R.id.typical_install_unleashed_view, R.id.gateway_install_unleashed_view,
                R.id.manage_install_unleashed_view}) {
            assertEquals(View.VISIBLE, dashboard.findViewById(id).getVisibility());
        }
        // First run: the analytics question comes first; answering it leads on.
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the dialog answered, Manage starts Login. getNextStartedActivity takes the intent
        // Robolectric recorded, so the assertion reads the class the activity asked for rather
        // than a running screen.
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRecreatedLauncherKeepsOneWifiNetworkCallback() {
        TestHost.connectWifi();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        org.robolectric.android.controller.ActivityController<Dashboard> screen =
                Robolectric.buildActivity(Dashboard.class, launcher).setup();
        // recreate destroys the activity and creates it again. If the destroyed instance left its
        // callback registered, the count checked below would be 2 rather than 1.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    }

    /** The launcher, once the app-status answer has landed (its video address is stored after the upgrade need). */
    private static Dashboard launchAndAwaitAppStatus() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
        // The boolean from TestHost.await is asserted so that an answer that never lands fails
        // here, not in a later check that depends on it.
        assertTrue(TestHost.await(() -> !UnleashedPreferenceManager.getInstance().getVideoStandard().isEmpty()));
        return dashboard;
    }

    @Test
    public void anOlderAppIsOfferedTheUpgradeOnceAndLaterGoesOnToLogin() throws Exception {
        TestHost.connectWifi();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Setting versionName on the package info makes the app report 1.9, which must then appear
        // as appver=1.9 in a request that AppStatusStandIn recorded.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        Dashboard dashboard = launchAndAwaitAppStatus();
        // anyMatch is used because the recorded requests may hold other lines besides the
        // app-status one.
        assertTrue(AppStatusStandIn.running().received().stream().anyMatch(r -> r.contains("/appstatus/unleashedv3?appver=1.9&")));

        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        android.app.AlertDialog prompt = TestHost.awaitAlert(
                "A newer version of the app is available with support for new controller firmware.");
        Button later = prompt.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Later", later.getText().toString());
        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing Later closes the prompt and still goes on to Login.
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(dashboard).getNextStartedActivity()));

        // Once only: Manage again goes straight on.
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), TestHost.className(shadowOf(dashboard).getNextStartedActivity()));
        // assertSame shows that the second Manage click raised no new alert, so the prompt is
        // shown only once.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void analyticsOptInFollowsTheAppStatusSwitches() throws Exception {
        TestHost.connectWifi();
        launchAndAwaitAppStatus();
        // On first run the latest alert is the analytics question. Its positive button opts the
        // user in, which the flags below depend on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The service enables analytics, with Google and TestFairy: all on for a user who opted in.
        RMFUnleashedAnalytics analytics = RMFUnleashedAnalytics.getInstance();
        // The opt-in flag is set by the user's answer; the mBaaS flag comes from the app-status
        // switches. Both must be true.
        assertTrue(analytics.isHasUserOptedInAnalytics() && analytics.isAnalyticsOnMBaas());
        assertTrue(analytics.isGoogleAnalytics() && analytics.isTestFairyEnabled() && analytics.isInitializationDone());
    }
}
