package com.cydebex.unleashed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cydebex.standin.CloudStandIn;
import com.cydebex.standin.ControllerStandIn;
import com.cydebex.standin.SpeedTestStandIn;
import com.cydebex.standin.PhoneKeyStore;
import com.cydebex.standin.PhoneSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host (Robolectric) gives the app as a phone would (Wi-Fi up, mobile data down), and the
 * steps a user takes that many job tests share.
 */
final class TestHost {

    private static CloudStandIn cloud;
    private static PhoneSignIn phone;
    private static boolean phoneHttp;

    private TestHost() {
    }

    /** The cloud stand-in that connectWifi started for this test. */
    static CloudStandIn cloud() {
        return cloud;
    }

    /** The phone's sign-in screens that connectWifi set up for this test. */
    static PhoneSignIn phone() {
        return phone;
    }

    static void connectWifi() {
        // Each test is a new phone: the preference manager, a process-wide singleton, reads this test's app.
        ReflectionHelpers.setStaticField(com.cydebex.unleashed.utils.UnleashedPreferenceManager.class, "sInstance", null);
        com.cydebex.unleashed.utils.UnleashedPreferenceManager.initializeInstance(RuntimeEnvironment.getApplication());
        // The launcher's app-status client goes to the loopback stand-in instead of its fixed host.
        System.setProperty("apigateway.endpoint", com.cydebex.standin.AppStatusStandIn.running().endpoint());
        // The client detail's MAC-vendor lookup goes to the loopback stand-in instead of its public host.
        System.setProperty("ouivendor.url", com.cydebex.standin.MacVendorStandIn.running().url());
        // HTTPS to every other outside host goes to the cloud stand-in's proxy (a fresh one for each phone), which
        // serves the cloud services it has and refuses the other hosts; plain HTTP goes to a closed loopback proxy.
        // The stand-in's certificate is the trust store (pom). Nothing leaves this machine.
        if (cloud != null) {
            cloud.stop();
        }
        try {
            cloud = CloudStandIn.start();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        if (!phoneHttp) {
            phoneHttp = true;
            phoneHttp();
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", scheme.equals("https") ? String.valueOf(cloud.port()) : "9");
        }
        // The phone's key store, empty, and no cloud session or identity kept in memory from an earlier test.
        PhoneKeyStore.install();
        ReflectionHelpers.<java.util.Map<String, java.util.Map<?, ?>>>getStaticField(
                com.amazonaws.internal.keyvaluestore.AWSKeyValueStore.class, "cacheFactory").values()
                .forEach(java.util.Map::clear);
        com.cydebex.rmf.cognito.CognitoSyncAppManager.clearData();
        // Nor requests of an earlier phone: relay answers that its looper dropped would hold up this one's.
        com.cydebex.rmf.network.RMFConnectionManager.getInstance().emptyQueue();
        com.cydebex.rmf.network.RMFConnectionManager.getInstance().emptyActiveQueue();
        // Nor social sign-in managers bound to an earlier test's screens.
        ReflectionHelpers.setStaticField(com.cydebex.unleashed.social.FacebookLoginManager.class, "mFacebookLoginManager", null);
        ReflectionHelpers.setStaticField(com.cydebex.unleashed.social.GoogleSignInManager.class, "signInClient", null);
        // Nor a push endpoint of an earlier phone.
        ReflectionHelpers.setStaticField(com.cydebex.rmf.sns.SNSHelper.class, "instance", null);
        // Android creates the content providers of the app's manifest as the app starts; Robolectric does not. The
        // Facebook SDK's one initializes that SDK; Firebase's one (below) starts the push token.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        // This phone has Google Play services and the Play Store, without services of their own (the advertising id's
        // look-up binds to nothing), and its owner's account on the Google and Facebook sign-in screens.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            for (android.content.pm.PackageInfo installed : PhoneSignIn.packages()) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        phone = new PhoneSignIn(cloud, "ann@home.test", "Ann Lee");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().addMonitor(phone);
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
        // The Wi-Fi connection's supplicant has completed, and the phone's external storage is mounted.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The push token's event goes to the app's service that the manifest names for it, as Android delivers it.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        deliverStartedServices();
    }

    /** Runs the services the app started, as Android does: the one the manifest resolves each intent to (if any). */
    static void deliverStartedServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            android.content.pm.ResolveInfo service = app.getPackageManager().resolveService(started, 0);
            try {
                if (service != null) {
                    Class<?> type = Class.forName(service.serviceInfo.name);
                    Robolectric.buildService(type.asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The phone's HTTP client (Android's HttpURLConnection is OkHttp's) for the Facebook SDK's host, the JVM's for the
     * others: that SDK sends every request in chunked streaming mode, which the JVM's client turns into a request body
     * it then refuses for a GET. Both go through the proxy settings.
     */
    private static void phoneHttp() {
        try {
            java.net.URL jvm = new java.net.URL("https://localhost/");
            okhttp3.OkUrlFactory android = new okhttp3.OkUrlFactory(new okhttp3.OkHttpClient());
            java.net.URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
                    return url.getHost().equals("graph.facebook.com") ? android.open(url)
                            : new java.net.URL(jvm, url.toString()).openConnection();
                }
            });
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, while the app's own threads work, for 5 minutes at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 300_000_000_000L; System.nanoTime() - end < 0; ) {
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

    /** Login to the stand-in with its internet up: the offer to manage it remotely. */
    static Intent remoteOffer(ControllerStandIn controller) throws InterruptedException {
        return loginWithInternet(controller, true, RemotlyManageActivity.class);
    }

    /** Logs in to the stand-in controller, its internet up or down: the screen Login opens next, as expected. */
    private static Intent loginWithInternet(ControllerStandIn controller, boolean up, Class<?> expected)
            throws InterruptedException {
        controller.setInternetUp(up);
        Login login = openLogin();
        signIn(controller, login, controller.adminName(), controller.adminPassword());
        Intent next = awaitNextScreen(login);
        assertEquals(expected.getName(), className(next));
        return next;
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
        Intent overview = loginWithInternet(controller, false, DashboardDataActivity.class);
        return Robolectric.buildActivity(DashboardDataActivity.class, overview).setup().get();
    }

    /** Login, then the custom cloud account's icon: its sign-in screen. */
    static LoginCustomActivity openCustomSignIn() {
        Login login = TestHost.openLogin();
        login.findViewById(R.id.custom_login).performClick();
        return Robolectric.buildActivity(LoginCustomActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = TestHost.awaitStarted(from);
        assertEquals(screen.getName(), TestHost.className(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * A cloud account that the user signed up and confirmed (with the mailed code) on the custom sign-in, then
     * signed in with: the screen the sign-in leads to.
     */
    static Intent signUpAndSignIn(String email, String password) throws InterruptedException {
        LoginCustomActivity custom = openCustomSignIn();
        custom.findViewById(R.id.sign_up).performClick();
        RegisterActivty register = next(custom, RegisterActivty.class);
        type(register, R.id.email, email);
        type(register, R.id.password, password);
        register.findViewById(R.id.next_btn).performClick();
        SignUpConfirm confirm = next(register, SignUpConfirm.class);
        List<CloudStandIn.Mail> mails = cloud.mailbox();
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(mails.get(mails.size() - 1).text);
        assertTrue(code.find());
        type(confirm, R.id.confirmation_code, code.group());
        confirm.findViewById(R.id.confirm).performClick();
        awaitAlert("You have successfully signed up.\n\nYou can login into your account now.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(custom, R.id.email, email);
        type(custom, R.id.password, password);
        custom.findViewById(R.id.login_btn).performClick();
        Intent next = awaitStarted(custom);
        awaitPushTokenRegistered();
        return next;
    }

    /**
     * The app's last step of a cloud sign-in, which runs in the background after the next screen opens: the phone's
     * push token registered in the signed-in account. Waiting for it keeps that work from running on into the next
     * test.
     */
    static void awaitPushTokenRegistered() throws InterruptedException {
        assertTrue(await(() -> {
            com.amazonaws.auth.CognitoCachingCredentialsProvider signedIn =
                    (com.amazonaws.auth.CognitoCachingCredentialsProvider)
                            com.cydebex.rmf.cognito.CognitoSyncAppManager.getCredentialsProvider();
            String identity = signedIn == null ? null : signedIn.getCachedIdentityId();
            return identity != null
                    && cloud.identities().records(identity, "PremiumUser").containsKey("notificationEndpoint");
        }));
    }

    /** Waits until an identity's account data holds this record, with a value that contains this part. */
    static boolean awaitAccountRecord(String key, String part) throws InterruptedException {
        return await(() -> cloud.identities().identities().keySet().stream().map(identity ->
                cloud.identities().records(identity, "PremiumUser").get(key)).anyMatch(v -> v != null && v.contains(part)));
    }

    /** The next screen the app opens, past the phone's own sign-in screen that answered it. */
    static Intent nextScreen(Activity from) throws InterruptedException {
        Intent next = awaitStarted(from);
        return next != null && !next.getComponent().getClassName().startsWith("com.cydebex") ? awaitStarted(from) : next;
    }

    /** Signs in with the provider's icon on Login: the network list, once it shows the account has no networks. */
    static SelectRemoteNetworkActivity socialSignIn(int provider) throws InterruptedException {
        Login login = openLogin();
        login.findViewById(provider).performClick();
        return emptyNetworkList(nextScreen(login));
    }

    /** The network list a cloud sign-in led to, once it shows that the account has no networks. */
    static SelectRemoteNetworkActivity emptyNetworkList(Intent list) throws InterruptedException {
        assertEquals(SelectRemoteNetworkActivity.class.getName(), className(list));
        SelectRemoteNetworkActivity screen = Robolectric.buildActivity(SelectRemoteNetworkActivity.class, list)
                .setup().get();
        assertTrue(await(() -> screen.findViewById(R.id.no_networks_view).getVisibility() == android.view.View.VISIBLE));
        awaitPushTokenRegistered();
        return screen;
    }

    /** Logout from the network list's menu, confirmed. */
    static void logOut(SelectRemoteNetworkActivity list) throws InterruptedException {
        list.findViewById(R.id.menuButton).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.logout_layout).performClick();
        awaitAlert("Are you sure you want to logout?").getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
    }

    /** A finger pulls the list down from its top edge and lets go. */
    static void pullToRefresh(android.view.View layout) {
        drag(layout, 10, 150, 400, 400);
    }

    /** A finger goes down at the first height, moves through the next ones and lets go at the last. */
    static void drag(android.view.View layout, int... heights) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < heights.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == heights.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t += 20, action, 100, heights[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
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


    /**
     * The other ends of the speed test: the stand-in daemons on the controller's APs, on the port the phone's
     * engine reads from zap.port; the phone has a Wi-Fi address of its own and lets the app write its storage.
     */
    static SpeedTestStandIn speedTestEnds(ControllerStandIn controller) throws java.io.IOException {
        SpeedTestStandIn aps = SpeedTestStandIn.start(controller);
        System.setProperty("zap.port", String.valueOf(aps.port()));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.99"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return aps;
    }

    /** As await, while the main looper's clock follows the time that passes, so that delayed posts run. */
    static boolean awaitTimed(BooleanSupplier condition) throws InterruptedException {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Waits for a shown alert with this message, among all shown dialogs. */
    static AlertDialog awaitAlert(String message) throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        TestHost.await(() -> (found[0] = shownAlert(message)) != null);
        assertTrue("no alert: " + message, found[0] != null);
        return found[0];
    }

    /** The last shown alert with this message, among all shown dialogs, or null. */
    static AlertDialog shownAlert(String message) {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }
}
