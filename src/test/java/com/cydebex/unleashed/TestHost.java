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

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cydebex.standin.ControllerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host (Robolectric) gives the app as a phone would (Wi-Fi up, mobile data down), and the
 * steps a user takes that many job tests share.
 */
final class TestHost {

    private TestHost() {
    }

    static void connectWifi() {
        // Each test is a new phone: the preference manager, a process-wide singleton, reads this test's app.
        ReflectionHelpers.setStaticField(com.cydebex.unleashed.utils.UnleashedPreferenceManager.class, "sInstance", null);
        com.cydebex.unleashed.utils.UnleashedPreferenceManager.initializeInstance(RuntimeEnvironment.getApplication());
        // The launcher's app-status client goes to a closed loopback port instead of its fixed host.
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:9");
        // The client detail's MAC-vendor lookup likewise, instead of its public host.
        System.setProperty("ouivendor.url", "http://127.0.0.1:9/");
        // HTTP(S) to every other outside host (cloud sign-in and storage, key server, relay, social sign-in) goes to
        // a closed loopback proxy: those services are unreachable and nothing leaves this machine.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up);
            // The app looks networks up by type name.
            ReflectionHelpers.setField(info, "mTypeName", up ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
            if (up) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static Intent awaitStarted(android.app.Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Follows Login to its next screen; the one-time "newer app available" prompt gets Cancel, as a user does. */
    static Intent awaitNextScreen(Login login) throws InterruptedException {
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

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screens of the last test that logged in. */
    private static ActivityLifecycleMonitor lastPhone;

    /**
     * Dashboard, then Manage: the Login screen. Screens an earlier test left in front first stop their refresh
     * timers, as they do in the background: else they call this test's controller, and a reply that comes after
     * the login's puts back the session cookie that the login replaced (the login then stops on an error).
     */
    static Login openLogin() {
        ActivityLifecycleMonitor phone = ActivityLifecycleMonitorRegistry.getInstance();
        if (lastPhone != null && lastPhone != phone) {
            for (android.app.Activity screen : lastPhone.getActivitiesInStage(Stage.RESUMED)) {
                if (screen instanceof BaseActivity) {
                    ((BaseActivity) screen).pauseTimerRefresh();
                }
            }
        }
        lastPhone = phone;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Login.class.getName(), className(login));
        return Robolectric.buildActivity(Login.class, login).setup().get();
    }

    static void signIn(ControllerStandIn controller, Login login, String user, String password) {
        login.findViewById(R.id.changeDest).performClick();
        ((EditText) login.findViewById(R.id.desc_name)).setText(controller.address());
        login.findViewById(R.id.right_text_view).performClick();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** Logs in to the stand-in controller (its internet down) and builds the network overview. */
    static DashboardDataActivity loginToOverview(ControllerStandIn controller) throws InterruptedException {
        controller.setInternetUp(false);
        Login login = openLogin();
        signIn(controller, login, controller.adminName(), controller.adminPassword());
        Intent overview = awaitNextScreen(login);
        assertEquals(DashboardDataActivity.class.getName(), className(overview));
        return Robolectric.buildActivity(DashboardDataActivity.class, overview).setup().get();
    }

    /** The phone's own Wi-Fi reaches the internet (validated), as the firmware screens check before an upgrade. */
    static void phoneInternetUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }


    /** Waits for a shown alert with this message, among all shown dialogs. */
    static AlertDialog awaitAlert(String message) throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        TestHost.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        assertTrue("no alert: " + message, found[0] != null);
        return found[0];
    }
}
