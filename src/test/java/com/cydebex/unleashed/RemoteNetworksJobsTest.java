package com.cydebex.unleashed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.standin.CloudStandIn;
import com.cydebex.standin.ControllerStandIn;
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
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's remote networks, signed in with a custom account against the cloud stand-in: adding the controller
 * the phone is on, the network list, rename, delete, the map, announcements, a network's notifications, the push
 * token, the overview's background work and the invitation link.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteNetworksJobsTest {

    /**
     * Used both to sign up and as the key material for the invitation link, so the link only
     * decrypts for the account that signedIn creates.
     */
    private static final String EMAIL = "ann@home.test";

    /**
     * Assigned anew in each setup; account() and the push-topic checks read it.
     */
    private CloudStandIn cloud;
    /**
     * Index 0 is the controller the setup starts; secondController appends index 1; stop() stops
     * every entry, including ones added during a test.
     */
    private final List<ControllerStandIn> controllers = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        // Order matters: joinRelay below needs the cloud's relay, so the cloud must exist before
        // the controller joins it.
        TestHost.connectWifi();
        cloud = TestHost.cloud();
        controllers.add(ControllerStandIn.start());
        // Its admin switched remote management on; it is on the relay.
        controllers.get(0).setRemoteManagement(true);
        controllers.get(0).joinRelay(cloud.pubnub());
    }

    @After
    public void stop() {
        controllers.forEach(ControllerStandIn::stop);
    }

    // ------------------------------------------------------------------ steps

    /** Signed up and in with a custom account: the account's network list, on the first controller's network. */
    private SelectRemoteNetworkActivity signedIn() throws InterruptedException {
        TestHost.phoneInternetUp();
        Intent list = TestHost.signUpAndSignIn(EMAIL, "secret-1");
        // Points the app at the first controller after sign-up, so the list screen built next
        // treats the phone as on that controller's network.
        onNetworkOf(controllers.get(0));
        SelectRemoteNetworkActivity screen = Robolectric.buildActivity(SelectRemoteNetworkActivity.class, list)
                .setup().get();
        // Waits for the empty-list view, so this step only succeeds on an account with no networks
        // yet; a second call in the same test would find networks and time out.
        assertTrue(TestHost.await(() -> screen.findViewById(R.id.no_networks_view).getVisibility() == View.VISIBLE));
        return screen;
    }

    /** The phone is on this controller's network: the controller's fixed address (config-url) is this stand-in. */
    private static void onNetworkOf(ControllerStandIn controller) {
        RMFConfiguration.getInstance().getRMFConfigModel().setConfigUrl(controller.baseUrl());
        UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(controller.baseUrl());
    }

    /** Add on the network list, then the controller's admin login: the add screen, at its next step. */
    private AddNetworkActivity add(SelectRemoteNetworkActivity list, ControllerStandIn controller)
            throws InterruptedException {
        onNetworkOf(controller);
        // Location permissions are granted before the add screen opens, so it can take the
        // simulated position below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Picks which add control is on screen: add_network_view_one while the data set is null or
        // empty, add_network_view_two once the list holds a network.
        list.findViewById(list.networkDataSet == null || list.networkDataSet.isEmpty() ? R.id.add_network_view_one
                : R.id.add_network_view_two).performClick();
        AddNetworkActivity screen = TestHost.next(list, AddNetworkActivity.class);
        // This position (52.37, 4.89) is the one later read back as the stored network's lattitude
        // and longitude and as the map pin's latitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.89);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Fields et_1 and et_4 take the admin name and password; setting_btn moves the screen on,
        // and callers then either rename or go to stored.
        TestHost.type(screen, R.id.et_1, controller.adminName());
        TestHost.type(screen, R.id.et_4, controller.adminPassword());
        screen.findViewById(R.id.setting_btn).performClick();
        return screen;
    }

    /** A second controller beside the first, with its own network token and the same name, remote management on. */
    private ControllerStandIn secondController() throws java.io.IOException {
        ControllerStandIn second = ControllerStandIn.start();
        controllers.add(second);
        // A token different from the first controller's makes it a separate network, while its
        // name stays the same, so adding it hits the taken-name alert.
        second.setNetworkToken("net-2c94e0d7");
        second.setRemoteManagement(true);
        second.joinRelay(cloud.pubnub());
        return second;
    }

    /** The name is taken: the alert, then the new name on the add screen's last step. */
    private static void rename(AddNetworkActivity screen, String name) throws InterruptedException {
        // The alert is matched by its text; its positive button reveals the name field et_3 that
        // the new name is typed into.
        TestHost.awaitAlert("Network name already exists...").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.type(screen, R.id.et_3, name);
        screen.findViewById(R.id.setting_btn).performClick();
    }

    /** The addition's last screen stores the network in the account and opens the network's relay dashboard. */
    private static void stored(AddNetworkActivity screen) throws InterruptedException {
        // awaitStarted gives the intent the adding screen starts; comparing its class name checks
        // that the relay dashboard is opened next.
        AddingNetwork adding = TestHost.next(screen, AddingNetwork.class);
        assertEquals(DashboardDataActivity.class.getName(), TestHost.className(TestHost.awaitStarted(adding)));
    }

    /** The list as the relay dashboard's network label opens it, once loaded. */
    private static SelectRemoteNetworkActivity list() throws InterruptedException {
        // FROM_DASHBOARD marks the list as opened from a dashboard; the map test relies on this
        // when a pin tap returns RESULT_OK.
        SelectRemoteNetworkActivity list = Robolectric.buildActivity(SelectRemoteNetworkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectRemoteNetworkActivity.class)
                        .putExtra("FROM_DASHBOARD", true)).setup().get();
        // Only waits for the data set to exist, not for it to hold any networks, so an emptied
        // account still loads.
        assertTrue(TestHost.await(() -> list.networkDataSet != null));
        return list;
    }

    /** A record of the account's data (its identity's), as JSON. */
    private JsonObject account(String record) {
        // Scans every identity in the cloud's identity store and reads its PremiumUser dataset;
        // the first identity holding the record wins. The stored value is a JSON object wrapping
        // the record under its own name, which is unwrapped here. Returns null when no identity
        // has the record.
        for (String identity : cloud.identities().identities().keySet()) {
            String value = cloud.identities().records(identity, "PremiumUser").get(record);
            if (value != null) {
                return JsonParser.parseString(value).getAsJsonObject().getAsJsonObject(record);
            }
        }
        return null;
    }

    /** The names on the list's rows, top down. */
    private static List<String> rowNames(SelectRemoteNetworkActivity list) {
        List<String> names = new ArrayList<>();
        ListView rows = list.findViewById(R.id.nework_list);
        // Builds each row afresh through the adapter with no recycled view, so names come in
        // adapter order even when rows are not laid out.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View row = list.adapter.getView(i, null, rows);
            names.add(((TextView) row.findViewById(R.id.network_name)).getText().toString());
        }
        return names;
    }

    private static View row(SelectRemoteNetworkActivity list, String name) {
        // The name must be on the list; the row is rebuilt by position, so clicks on it reach that
        // row's listeners.
        return list.adapter.getView(rowNames(list).indexOf(name), null, list.findViewById(R.id.nework_list));
    }

    /** Opens the network list's menu and picks this item. */
    private static void menu(SelectRemoteNetworkActivity list, int item) {
        list.findViewById(R.id.menuButton).performClick();
        // The menu is a popup window, so its items are found through the latest popup rather than
        // the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
                .performClick();
    }

    /**
     * Another user's invitation to the first controller's network, made at this time as the inviter's app makes it
     * (the channel and time encrypted for the invited e-mail), followed on the phone: the network list it opens.
     */
    private SelectRemoteNetworkActivity followInvitation(long madeAt) throws Exception {
        // The plaintext carries the first controller's channel and the creation time in
        // milliseconds; followInvitation's callers vary the time to test expiry.
        String invitation = "channel=net-7f3a51c2&timestamp=" + madeAt;
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        // Key material: the SHA-1 digest of the e-mail, Base64 without padding, is used as the
        // PBKDF2 password.
        char[] key = Base64.encodeToString(sha1.digest(EMAIL.getBytes(StandardCharsets.UTF_8)), Base64.NO_PADDING)
                .toCharArray();
        // PBKDF2 with the e-mail bytes as salt, one iteration and 128 bits gives a 16-byte AES
        // key.
        byte[] aes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(key,
                EMAIL.getBytes(StandardCharsets.UTF_8), 1, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES in CBC mode with PKCS5 padding and a fixed 16-byte IV; the ciphertext is then Base64
        // NO_WRAP so it fits on one line as the link's query.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes, "AES"), new IvParameterSpec(new byte[16]));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite.example?" + Base64.encodeToString(
                cipher.doFinal(invitation.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP)));
        // Resolves the view intent through the manifest, so the test follows whichever activity
        // the app registers for such links; the built activity is Login with that component set on
        // its intent.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        Login login = Robolectric.buildActivity(Login.class, link.setClassName(handler.activityInfo.packageName,
                handler.activityInfo.name)).setup().get();
        // The list screen that Login starts after handling the link.
        return TestHost.next(login, SelectRemoteNetworkActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void addTheControllerToTheAccount() throws Exception {
        // Full add flow on the fresh account: sign in, add the first controller, and reach the
        // relay dashboard.
        ControllerStandIn controller = controllers.get(0);
        stored(add(signedIn(), controller));

        // The controller got the relay keys and the network's topic; the account holds the network.
        assertEquals(RMFConstants.PUBNUB_PUBLISH_KEY, controller.items("pubnub").get(0).get("publish-key"));
        // The topic written to the controller's aws-sns item must also exist in the cloud's push
        // topics, tying the controller to the account's record.
        String topic = controller.items("aws-sns").get(0).get("aws-topicarn");
        assertTrue(cloud.pushTopics().topics().containsKey(topic));
        JsonObject network = account("remotenetworks").getAsJsonObject("Home-Office");
        assertEquals("net-7f3a51c2", network.get("channelName").getAsString());
        assertEquals(topic, network.get("topicName").getAsString());
        // The record keeps the coordinates as strings, under the key spelled lattitude, matching
        // the simulated position in add.
        assertEquals("52.37", network.get("lattitude").getAsString());
        assertEquals("4.89", network.get("longitude").getAsString());
        // The phone's push endpoint is subscribed to the new topic.
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).size() == 1));
    }

    /** The account's two networks, Home-Office and (from a second controller) Home-Office-2, listed. */
    private SelectRemoteNetworkActivity twoNetworksListed() throws Exception {
        // The first network is added from the empty list; the second controller's add then meets
        // the taken name and is renamed before being stored; list() reloads both.
        SelectRemoteNetworkActivity first = signedIn();
        stored(add(first, controllers.get(0)));
        AddNetworkActivity second = add(first, secondController());
        rename(second, "Home-Office-2");
        stored(second);
        return list();
    }

    @Test
    public void networkListShowsTheAccountsNetworks() throws Exception {
        SelectRemoteNetworkActivity list = twoNetworksListed();
        // The count shows as the number in parentheses.
        assertEquals("(2)", text(list, R.id.select_network_count));
        assertEquals(Arrays.asList("Home-Office", "Home-Office-2"), rowNames(list));
        // Each row's live status comes over the relay: reachable, with the one AP that is down (Garage).
        assertTrue(TestHost.await(() -> list.networkDataSet.values().stream()
                .allMatch(network -> network.isNetworkReachable() && network.getNumberofApDown() == 1)));
    }

    /** The list's rename dialog of Home-Office, with the new name Loft typed. */
    private static Dialog renameHomeOfficeToLoft(SelectRemoteNetworkActivity list) {
        // The edit icon on the rebuilt row opens the rename dialog, which is then taken as the
        // latest dialog.
        row(list, "Home-Office").findViewById(R.id.edit_icon_swipe).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.network_name_edit_text)).setText("Loft");
        return edit;
    }

    /** The rename dialog's location set to where the phone is (48.85, 2.35). */
    private static void useCurrentLocation(SelectRemoteNetworkActivity list, Dialog edit) throws InterruptedException {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        // The new position 48.85, 2.35 differs from the add position, so a changed location is
        // visible in the stored record.
        shadowOf((LocationManager) list.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        edit.findViewById(R.id.currentlocationuse).performClick();
        // Using the current location asks for confirmation first; the location label is then
        // filled in later, hence the timed wait for the text "48.85, 2.35".
        TestHost.awaitAlert(list.getString(R.string.unleashed_use_current_location))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView place = edit.findViewById(R.id.location_name);
        assertTrue(TestHost.awaitTimed(() -> place.getText().toString().equals("48.85, 2.35")));
    }

    @Test
    public void renameANetworkAndSetItsLocation() throws Exception {
        stored(add(signedIn(), controllers.get(0)));
        SelectRemoteNetworkActivity list = list();
        Dialog edit = renameHomeOfficeToLoft(list);
        useCurrentLocation(list, edit);
        // btn_yes sends the rename and the new location together.
        edit.findViewById(R.id.btn_yes).performClick();

        assertTrue(TestHost.await(() -> rowNames(list).equals(Arrays.asList("Loft"))));
        // The record is now under the key Loft; it keeps the first controller's channel and takes
        // the dialog's coordinates and their text as the address.
        JsonObject network = account("remotenetworks").getAsJsonObject("Loft");
        assertEquals("48.85", network.get("lattitude").getAsString());
        assertEquals("2.35", network.get("longitude").getAsString());
        assertEquals("48.85, 2.35", network.get("address").getAsString());
        assertEquals("net-7f3a51c2", network.get("channelName").getAsString());
    }

    @Test
    public void deleteANetwork() throws Exception {
        stored(add(signedIn(), controllers.get(0)));
        // Waits for the subscription first, so the empty check at the end shows an unsubscription
        // rather than a subscription that never happened.
        String topic = controllers.get(0).items("aws-sns").get(0).get("aws-topicarn");
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).size() == 1));
        SelectRemoteNetworkActivity list = list();
        row(list, "Home-Office").findViewById(R.id.delete_icon).performClick();
        TestHost.awaitAlert(list.getString(R.string.delete_network_msg)).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();

        // After the success alert, the count reads (0) and the account's remotenetworks object has
        // no members left.
        TestHost.awaitAlert(list.getString(R.string.network_deleted_sucessfully));
        assertEquals("(0)", text(list, R.id.select_network_count));
        assertEquals(0, account("remotenetworks").size());
        // The phone no longer gets the network's notifications.
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).isEmpty()));
    }

    @Test
    public void mapShowsTheNetworksAsPinsThatLeadToTheirDashboard() throws Exception {
        stored(add(signedIn(), controllers.get(0)));
        SelectRemoteNetworkActivity list = list();
        list.findViewById(R.id.location_map).performClick();
        RemoteNetworkLocationMapActivity map = TestHost.next(list, RemoteNetworkLocationMapActivity.class);

        // The map's view and its marker list are read through fields named map and markers, since
        // the test inspects pins without a real map.
        View canvas = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        GoogleMap googleMap = ReflectionHelpers.getField(canvas, "map");
        List<Marker> pins = ReflectionHelpers.getField(googleMap, "markers");
        assertEquals(1, pins.size());
        assertEquals("Home-Office", pins.get(0).getTitle());
        // Compared within 1e-9, since the latitude went through a double.
        assertEquals(52.37, pins.get(0).getPosition().latitude, 1e-9);
        // The pin's icon changes only after the relay reports the network's status, so it is
        // polled; orange_pin follows from the AP that is down.
        assertTrue(TestHost.await(() -> !pins.isEmpty() && pins.get(0).getIconResource() == R.mipmap.orange_pin)); // an AP down
        // The one pin is in the middle of the map: a tap there goes back to that network's dashboard, the one
        // the list was opened from (the network is reachable).
        TestHost.await(() -> canvas.getWidth() > 0);
        // A lone ACTION_UP at the canvas centre, with zero down and event times and no meta state,
        // stands for the tap on the single pin.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, canvas.getWidth() / 2f,
                canvas.getHeight() / 2f, 0));
        // The map closes with RESULT_OK, the result that hands control back to the dashboard the
        // list came from.
        assertTrue(map.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(map).getResultCode());
    }

    @Test
    public void announcementsAndAboutFromTheMenu() throws Exception {
        SelectRemoteNetworkActivity list = signedIn();
        menu(list, R.id.announcement_layout);
        AnnouncmentListActivity announcements = TestHost.next(list, AnnouncmentListActivity.class);
        ListView rows = announcements.findViewById(R.id.announcement_list);
        // The two announcements are loaded from the cloud table asynchronously, so the count is
        // polled.
        assertTrue(TestHost.await(() -> rows.getAdapter().getCount() == 2));
        // Newest first, as the table's timestamps order them.
        TextView newest = rows.getAdapter().getView(0, null, rows).findViewById(R.id.description);
        // The top row must match the table's item at index 1, so the screen reverses the table's
        // order; the description is read from the item's S attribute.
        assertEquals(cloud.tables().items("AnnouncementsProduction").get(1).getAsJsonObject("Description")
                .get("S").getAsString(), newest.getText().toString());

        // The same list's menu then opens About, checked only by the screen that starts.
        menu(list, R.id.about_layout);
        TestHost.next(list, AboutActivity.class);
    }

    /** An added network, its topic subscribed, shows notifications on in its notification screen. */
    private NetworkDetailActivity notificationsShownOn() throws Exception {
        stored(add(signedIn(), controllers.get(0)));
        String topic = controllers.get(0).items("aws-sns").get(0).get("aws-topicarn");
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).size() == 1));
        // The network's dashboard opens Settings with a plain intent.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.network_notification).performClick();
        NetworkDetailActivity detail = TestHost.next(settings, NetworkDetailActivity.class);
        ToggleButton toggle = detail.findViewById(R.id.network_toggle);
        // The toggle's state loads asynchronously from the account, so the step waits until it
        // shows on.
        assertTrue(TestHost.await(toggle::isChecked));
        return detail;
    }

    @Test
    public void networkNotificationsOffAndOn() throws Exception {
        NetworkDetailActivity detail = notificationsShownOn();
        String topic = controllers.get(0).items("aws-sns").get(0).get("aws-topicarn");
        // The detail screen shows the topic taken from the controller's aws-sns item.
        assertEquals(topic, text(detail, R.id.network_topic_text_view));
        ToggleButton toggle = detail.findViewById(R.id.network_toggle);

        // Off removes the phone's subscription, then on adds exactly one back and leaves the
        // toggle checked.
        toggle.performClick();
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).isEmpty()));
        toggle.performClick();
        assertTrue(TestHost.await(() -> cloud.pushTopics().topics().get(topic).size() == 1));
        assertTrue(toggle.isChecked());
    }

    @Test
    public void pushTokenIsKeptThenRegisteredAfterTheCloudSignIn() throws Exception {
        // Before any sign-in, the app already holds the messaging token that Firebase hands out.
        String token = UnleashedPreferenceManager.getInstance().getFCMToken();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        signedIn();

        // After sign-in the account's notificationEndpoint record maps the token to an endpoint,
        // and the cloud maps that endpoint back to the same token.
        String endpoint = account("notificationEndpoint").getAsJsonObject(token).get("EndpointARN").getAsString();
        assertEquals(token, cloud.pushTopics().endpoints().get(endpoint));
    }

    @Test
    public void overviewUploadsTheControllersStatistics() throws Exception {
        TestHost.phoneInternetUp();
        ControllerStandIn controller = controllers.get(0);
        // The controller is offline while the phone is online, so the statistics must travel
        // through the phone's connection.
        controller.setInternetUp(false);
        Login login = TestHost.openLogin();
        TestHost.signIn(controller, login, controller.adminName(), controller.adminPassword());
        ActivityController<DashboardDataActivity> overview = Robolectric.buildActivity(DashboardDataActivity.class,
                TestHost.awaitNextScreen(login)).setup();
        try {
            // Waits until at least one statistics row is in UnleashedStatsProd; the finally block
            // tears the overview down even when this wait fails, so its refresh timer stops.
            assertTrue(TestHost.await(() -> !cloud.tables().items("UnleashedStatsProd").isEmpty()));
        } finally {
            // The overview refreshes on a timer until it is paused.
            overview.pause().stop().destroy();
        }
        JsonObject stats = cloud.tables().items("UnleashedStatsProd").get(0);
        // The id is the controller's network token, as the app encodes it.
        assertEquals(Base64.encodeToString("net-7f3a51c2".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim(),
                stats.getAsJsonObject("UnleashedId").get("S").getAsString());
        // The N attribute holds the WLAN count as a string, equal to the number of wlansvc items
        // on the controller.
        assertEquals(String.valueOf(controller.items("wlansvc").size()),
                stats.getAsJsonObject("wlancount").get("N").getAsString());
    }

    @Test
    public void invitationLinkShowsTheInvitation() throws Exception {
        signedIn();
        // The current time makes the invitation fresh, so the app shows it rather than the expiry
        // alert.
        followInvitation(System.currentTimeMillis());

        AlertDialog invitation = TestHost.awaitAlert("You have been invited to manage a remote network. If you"
                + " recognize this invite please press Accept.");
        assertEquals("Accept", invitation.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Reject", invitation.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aTakenNameAsksForAnother() throws Exception {
        SelectRemoteNetworkActivity list = signedIn();
        stored(add(list, controllers.get(0)));
        AddNetworkActivity second = add(list, secondController());

        // The alert comes before any write: the taken name is prefilled in et_3 and the field is
        // shown for the new name.
        TestHost.awaitAlert("Network name already exists...");
        assertEquals("Home-Office", ((EditText) second.findViewById(R.id.et_3)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.et_3).getVisibility());
        // Nothing is stored or written to the controller before the new name.
        assertEquals(1, account("remotenetworks").size());
        // The second controller's topic field is still the empty string, and the account holds
        // only the first network.
        assertEquals("", controllers.get(1).items("aws-sns").get(0).get("aws-topicarn"));
    }

    @Test
    public void renameAloneKeepsTheNetworksLocation() throws Exception {
        stored(add(signedIn(), controllers.get(0)));
        SelectRemoteNetworkActivity list = list();
        Dialog edit = renameHomeOfficeToLoft(list);
        edit.findViewById(R.id.btn_yes).performClick();

        assertTrue(TestHost.await(() -> rowNames(list).equals(Arrays.asList("Loft"))));
        // Without a location change, the stored latitude stays at the add position, 52.37.
        assertEquals("52.37", account("remotenetworks").getAsJsonObject("Loft").get("lattitude").getAsString());
    }

    @Test
    public void renameToAnotherNetworksNameKeepsBothNetworks() throws Exception {
        SelectRemoteNetworkActivity list = twoNetworksListed();
        row(list, "Home-Office-2").findViewById(R.id.edit_icon_swipe).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.network_name_edit_text)).setText("Home-Office");
        // A new location too, with which the dialog sends the change.
        useCurrentLocation(list, edit);
        edit.findViewById(R.id.btn_yes).performClick();

        // After the clash alert both rows and both account records remain, and Home-Office still
        // carries the first controller's channel.
        TestHost.awaitAlert("A network with this name already exists.");
        assertEquals(Arrays.asList("Home-Office", "Home-Office-2"), rowNames(list));
        assertEquals(2, account("remotenetworks").size());
        assertEquals("net-7f3a51c2", account("remotenetworks").getAsJsonObject("Home-Office").get("channelName")
                .getAsString());
    }

    @Test
    public void notificationsOffWhenTheAccountCannotBeReadSaysSo() throws Exception {
        NetworkDetailActivity detail = notificationsShownOn();
        String topic = controllers.get(0).items("aws-sns").get(0).get("aws-topicarn");
        ToggleButton toggle = detail.findViewById(R.id.network_toggle);
        // The account's data can no longer be read.
        cloud.serve(request -> CloudStandIn.awsError("InvalidParameterException", "Unavailable."),
                "cognito-sync.us-west-2.amazonaws.com");

        toggle.performClick();
        // The failure alert appears, the toggle stays on and the topic keeps its one subscriber.
        TestHost.awaitAlert(detail.getString(R.string.Disable_Notification_failed_text));
        assertTrue(toggle.isChecked());
        assertEquals(1, cloud.pushTopics().topics().get(topic).size());
    }

    @Test
    public void anInvitationOlderThanTwoDaysHasExpired() throws Exception {
        signedIn();
        // 49 * 3600 * 1000 = 176,400,000 ms, one hour past two days (172,800,000 ms); the long
        // literal keeps the product from overflowing int.
        followInvitation(System.currentTimeMillis() - 49 * 3600 * 1000L);
        TestHost.awaitAlert("This invitation has expired.");
    }
}
