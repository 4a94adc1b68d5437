/*
 * Robolectric UI tests of the access point and AP group screens, run against a local controller
 * that ControllerStandIn.start brings up for each test. A test logs in to the network overview
 * through TestHost, clicks list rows and icons, and builds each next activity from the intent the
 * previous one started. It answers alert dialogs by their message, then checks three things: what
 * the screens show, the requests the controller received, and the controller's items and state
 * XML. Robolectric does not run a started activity on its own, so results go back to the caller by
 * hand through receiveResult. All waiting goes through TestHost.await with a condition that is
 * polled until it holds.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.standin.ControllerStandIn;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.utils.Constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The access point and AP group jobs reached from the network overview, against the stand-in controller:
 * AP detail, edit, reboot and removal; zero-touch mesh approval by scan or by hand; AP group detail, create
 * (through Settings), edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ApJobsTest {

    /**
     * A new controller for each test, so that removals, reboots and group changes do not carry
     * over.
     */
    private ControllerStandIn controller;

    @Before
    public void startController() throws Exception {
        // Wi-Fi is connected before the controller starts and before any screen opens.
        TestHost.connectWifi();
        controller = ControllerStandIn.start();
    }

    @After
    public void stopController() {
        controller.stop();
    }

    /** Waits for the row of the list whose name label shows the text, and clicks it. */
    private static void clickRow(ListView list, int label, int row, String text) throws InterruptedException {
        // The array is a holder that the lambda can write.
        View[] found = new View[1];
        TestHost.await(() -> {
            ListAdapter adapter = list.getAdapter();
            // The adapter may still be null before the list is filled. Each row is built fresh
            // from the adapter, so a row can be found without any layout pass.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, list);
                TextView name = (TextView) v.findViewById(label);
                if (name != null && text.equals(name.getText().toString())) {
                    found[0] = v.findViewById(row);
                    return true;
                }
            }
            return false;
        });
        // The click comes after the wait. If the wait ends without a match, found[0] is still
        // null.
        found[0].performClick();
    }

    private APDetailActivity openApDetail(String name) throws InterruptedException {
        // Each call logs in again, and the overview it returns is a new activity.
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        clickRow((ListView) overview.findViewById(R.id.ap_list_view), R.id.ap_name, R.id.ap_row, name);
        Intent next = TestHost.awaitStarted(overview);
        assertEquals(APDetailActivity.class.getName(), TestHost.className(next));
        // setup takes the detail screen through create, start and resume with the intent the
        // overview started.
        return Robolectric.buildActivity(APDetailActivity.class, next).setup().get();
    }

    /** Waits for a showing alert with this message, then clicks the button. */
    private static void answer(String message, int button) throws InterruptedException {
        TestHost.awaitAlert(message).getButton(button).performClick();
    }

    /**
     * Clicks the detail screen's icon until its alert with this message shows, then clicks the button: the 24-hour
     * detail answer, which may come after the click, closes the screen's last alert as any data that arrives does.
     */
    private static void clickAndAnswer(View icon, String message, int button) throws InterruptedException {
        // The holder lets the lambda keep the alert it found.
        AlertDialog[] shown = new AlertDialog[1];
        TestHost.await(() -> {
            shown[0] = TestHost.shownAlert(message);
            if (shown[0] == null) {
                icon.performClick();
            }
            return shown[0] != null;
        });
        // Fails with the message if the wait ended without the alert.
        assertTrue("no alert: " + message, shown[0] != null);
        shown[0].getButton(button).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null once no AP with this name is left, which the removal tests rely on.
     */
    private Map<String, String> ap(String name) {
        return controller.items("ap").stream().filter(a -> name.equals(a.get("devname"))).findFirst().orElse(null);
    }

    /** A value of the stand-in's state, by XPath. */
    private String state(String xpath) throws Exception {
        // The state XML is parsed again on each call. evaluate returns a string, so count(...)
        // comes back as "1" for one match.
        return XPathFactory.newInstance().newXPath().evaluate(xpath, DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(new InputSource(new StringReader(controller.stateXml()))));
    }

    /**
     * Matches a substring of any recorded request, in any order.
     */
    private boolean sent(String fragment) {
        return controller.received().stream().anyMatch(r -> r.contains(fragment));
    }

    @Test
    public void apDetailShowsTheApAndItsTraffic() throws Exception {
        APDetailActivity detail = openApDetail("Lobby");
        // The IP showing means the detail data has arrived.
        TestHost.await(() -> "127.0.0.1".equals(text(detail, R.id.ip)));

        assertEquals("Lobby", text(detail, R.id.ap_name));
        assertEquals("Master", text(detail, R.id.ap_role));
        assertEquals(detail.getString(R.string.online), text(detail, R.id.ap_state));
        assertEquals("SN00010001", text(detail, R.id.serial_number));
        assertEquals("2", text(detail, R.id.client_count));
        assertTrue(text(detail, R.id.rx_text_view).endsWith(" MB")); // its 5 GHz clients' traffic
        // The detail screen asks for this AP's history over one hour (3600) and over one day
        // (86400).
        assertTrue(sent("PERIOD=\"3600\" mac=\"24:00:00:00:00:01\""));
        assertTrue(sent("PERIOD=\"86400\" mac=\"24:00:00:00:00:01\""));
    }

    @Test
    public void rebootAMemberApReturnsToTheOverview() throws Exception {
        APDetailActivity detail = openApDetail("Kitchen");
        TestHost.await(() -> "127.0.0.2".equals(text(detail, R.id.ip)));

        clickAndAnswer(detail.findViewById(R.id.reboot_ap_icon), detail.getString(R.string.reboot_ap_msg),
                DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(detail::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A reboot sets the AP's uptime on the controller back to "0".
        assertEquals("0", ap("Kitchen").get("uptime"));
    }

    @Test
    public void rebootTheMasterAsksTwiceThenGoesToLogin() throws Exception {
        APDetailActivity detail = openApDetail("Lobby");
        TestHost.await(() -> "127.0.0.1".equals(text(detail, R.id.ip)));

        // A master AP gets a first alert naming it as master, then a second warning about
        // disruption.
        clickAndAnswer(detail.findViewById(R.id.reboot_ap_icon), detail.getString(R.string.this_is_master_ap),
                DialogInterface.BUTTON_POSITIVE);
        answer(detail.getString(R.string.this_will_disrupt_network), DialogInterface.BUTTON_POSITIVE);

        // After the master reboots, the detail screen starts the login screen.
        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(detail)));
        assertEquals("0", ap("Lobby").get("uptime"));
    }

    @Test
    public void removeAnApDropsItFromTheController() throws Exception {
        APDetailActivity detail = openApDetail("Kitchen");
        TestHost.await(() -> "127.0.0.2".equals(text(detail, R.id.ip)));

        clickAndAnswer(detail.findViewById(R.id.delete_ap_icon), detail.getString(R.string.remove_ap_msg),
                DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(detail::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The AP is gone from the controller's list.
        assertNull(ap("Kitchen"));
    }

    @Test
    public void editAndClientsOpenTheirScreensForThisAp() throws Exception {
        APDetailActivity detail = openApDetail("Kitchen");
        TestHost.await(() -> "127.0.0.2".equals(text(detail, R.id.ip)));

        detail.findViewById(R.id.edit_ap_icon).performClick();
        // getNextStartedActivity takes the intents in order: first the edit screen, then the
        // client list.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditApActivity.class.getName(), TestHost.className(edit));
        assertEquals("Kitchen", edit.getStringExtra("apName"));
        assertEquals("2", edit.getStringExtra("id"));

        detail.findViewById(R.id.client_count).performClick();
        Intent clients = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClientListActivity.class.getName(), TestHost.className(clients));
        assertEquals("24:00:00:00:00:02", clients.getStringExtra("macAddressString"));
        assertEquals("2", clients.getStringExtra("noofclients"));
    }

    private EditApActivity openEditAp(APDetailActivity detail, String ip) throws InterruptedException {
        // Waits for the IP, so the detail screen has its data before Edit is clicked.
        TestHost.await(() -> ip.equals(text(detail, R.id.ip)));
        detail.findViewById(R.id.edit_ap_icon).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(EditApActivity.class, edit).setup().get();
    }

    @Test
    public void renameAnApShowsTheNewNameOnItsDetail() throws Exception {
        APDetailActivity detail = openApDetail("Kitchen");
        EditApActivity edit = openEditAp(detail, "127.0.0.2");

        ((EditText) edit.findViewById(R.id.ap_name_edit_text)).setText("Pantry");
        edit.findViewById(R.id.textview_done).performClick();
        answer(edit.getString(R.string.rename_ap_name), DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestHost.await(edit::isFinishing));
        assertEquals(Constants.AP_DETAIL_RESULT_CODE, shadowOf(edit).getResultCode());

        // The edit result goes back to the detail screen with the intent it started for a result;
        // the detail screen then shows the new name.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(TestHost.await(() -> "Pantry".equals(text(detail, R.id.ap_name))));
        assertEquals("Pantry", ap("Pantry").get("devname"));
    }

    @Test
    public void switchOffTheFiveGhzRadioOfAnAp() throws Exception {
        EditApActivity edit = openEditAp(openApDetail("Kitchen"), "127.0.0.2");
        ToggleButton five = edit.findViewById(R.id.toggle_5_ghz);
        // The toggles are enabled only once the AP's settings have loaded.
        TestHost.await(five::isEnabled);
        assertTrue(five.isChecked());

        five.performClick();
        edit.findViewById(R.id.textview_done).performClick();
        answer(edit.getString(R.string.disabling_redio_msg), DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(edit::isFinishing));
        assertEquals(Constants.AP_DETAIL_RESULT_CODE, shadowOf(edit).getResultCode());
        // The 5 GHz toggle drives the 11na radio. Only that radio's vap-enabled becomes "0"; the
        // 11ng radio stays "1".
        assertEquals("0", state("//ap[@devname='Kitchen']/radio[@radio-type='11na']/@vap-enabled"));
        assertEquals("1", state("//ap[@devname='Kitchen']/radio[@radio-type='11ng']/@vap-enabled"));
    }

    @Test
    public void removeAnApFromItsEditScreenClosesItsDetail() throws Exception {
        APDetailActivity detail = openApDetail("Kitchen");
        EditApActivity edit = openEditAp(detail, "127.0.0.2");

        edit.findViewById(R.id.textview_remove_ap).performClick();
        answer(edit.getString(R.string.remove_ap_msg), DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestHost.await(edit::isFinishing));
        assertEquals(Constants.AP_REMOVED_RESULT_CODE, shadowOf(edit).getResultCode());
        assertNull(ap("Kitchen"));

        // The removal result carries no intent, only its code.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), null);
        // The detail screen finishes as soon as it gets the removal code, so no wait is needed.
        assertTrue(detail.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void editApKeepsOneRadioOnANameAndTheMaster() throws Exception {
        EditApActivity edit = openEditAp(openApDetail("Lobby"), "127.0.0.1");
        ToggleButton five = edit.findViewById(R.id.toggle_5_ghz);
        ToggleButton two = edit.findViewById(R.id.toggle_2_4_ghz);
        TestHost.await(five::isEnabled);
        // The master AP cannot be removed from its edit screen.
        assertFalse(edit.findViewById(R.id.textview_remove_ap).isEnabled());

        five.performClick();
        two.performClick();
        // Turning off both radios raises an alert. After it is answered, the 2.4 GHz toggle is
        // back on while 5 GHz stays off.
        answer(edit.getString(R.string.both_redio_disable_msg), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(TestHost.await(two::isChecked));
        assertFalse(five.isChecked());

        ((EditText) edit.findViewById(R.id.ap_name_edit_text)).setText(" ");
        edit.findViewById(R.id.textview_done).performClick();
        answer(edit.getString(R.string.blank_ap_name_error_msg), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(sent("updobj"));
    }

    @Test
    public void anOfflineApShowsNoAddressAndCannotBeEditedOrRebooted() throws Exception {
        APDetailActivity detail = openApDetail("Garage");
        // The offline state shows once the detail data has arrived. The IP then reads as not
        // available.
        assertTrue(TestHost.await(() -> detail.getString(R.string.offline).equals(text(detail, R.id.ap_state))));
        assertEquals(detail.getString(R.string.na), text(detail, R.id.ip));

        clickAndAnswer(detail.findViewById(R.id.edit_ap_icon), "Garage is offline", DialogInterface.BUTTON_NEUTRAL);
        clickAndAnswer(detail.findViewById(R.id.reboot_ap_icon), "Garage is offline", DialogInterface.BUTTON_NEUTRAL);
        // Neither icon starts a screen, and no reset command goes out for the offline AP.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(sent("cmd=\"reset\""));
    }

    /** Overview, then the row of the AP that waits for zero-touch approval: the scanner, with a camera. */
    private APScannerActivity openScanner() throws InterruptedException {
        // The permission and the camera feature let the scanner open its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // The row of an AP waiting for approval is found by its MAC label, not by a name.
        String mac = controller.items("zt-mesh").get(0).get("mac");
        clickRow((ListView) overview.findViewById(R.id.ap_list_view), R.id.zeroTouchMac, R.id.ap_row, mac);
        Intent next = TestHost.awaitStarted(overview);
        assertEquals(APScannerActivity.class.getName(), TestHost.className(next));
        return Robolectric.buildActivity(APScannerActivity.class, next).setup().get();
    }

    /** A camera frame (NV21) that shows one barcode above the other. */
    private static byte[] frameShowing(Camera camera, String top, String bottom) throws Exception {
        // The frame size follows the preview size the camera reports.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full luma plane of width*height bytes followed by half as much chroma. A
        // 640x480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xFF makes every pixel light, so only the bars written below are dark.
        Arrays.fill(frame, (byte) 0xFF);
        String[] codes = {top, bottom};
        for (int c = 0; c < 2; c++) {
            // Each Code 128 barcode is 20 pixels narrower than the frame and a quarter of its
            // height. At 640x480 that is 620x120.
            BitMatrix bars = new MultiFormatWriter().encode(codes[c], BarcodeFormat.CODE_128,
                    size.width - 20, size.height / 4);
            // The first barcode starts at height/8 and the second half a frame lower. At 480 rows
            // that is rows 60 and 300, and every bar stays in the luma plane.
            int y0 = size.height / 8 + c * size.height / 2;
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    if (bars.get(x, y)) {
                        // Only luma bytes are set to 0. The 10 offsets each barcode from the left
                        // edge, leaving a 10-pixel margin on both sides.
                        frame[(y0 + y) * size.width + 10 + x] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void scanAMeshApAndApproveItByItsSerial() throws Exception {
        APScannerActivity scanner = openScanner();
        Map<String, String> candidate = controller.items("zt-mesh").get(0);
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        // The frame goes to onPreviewFrame directly, as a camera preview would deliver it. The MAC
        // is on top, without colons and in upper case; the serial is below.
        scanner.onPreviewFrame(frameShowing(camera, candidate.get("mac").replace(":", "").toUpperCase(),
                candidate.get("serial")), camera);
        // The scanner starts the save screen for a result.
        Intent next = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(APScannerSaveActivity.class.getName(), TestHost.className(next));

        APScannerSaveActivity save = Robolectric.buildActivity(APScannerSaveActivity.class, next).setup().get();
        assertEquals(candidate.get("mac"), text(save, R.id.mesh_mac_number));
        String serial = candidate.get("serial");
        // The save screen fills in the last four characters of the serial.
        assertEquals(serial.substring(serial.length() - 4), text(save, R.id.mesh_serial_edit_text));
        save.findViewById(R.id.approve).performClick();
        answer(save.getString(R.string.ap_scanner_save_successful), DialogInterface.BUTTON_POSITIVE);

        assertTrue(TestHost.await(save::isFinishing));
        // Approval finishes the save screen with result code 2. The candidate then leaves the
        // waiting list and joins the APs.
        assertEquals(2, shadowOf(save).getResultCode());
        assertTrue(controller.items("zt-mesh").isEmpty());
        assertTrue(controller.items("ap").stream().anyMatch(a -> candidate.get("mac").equals(a.get("mac"))));
        // Passing code 2 back to the scanner makes it finish with RESULT_OK.
        shadowOf(scanner).receiveResult(next, 2, null);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    }

    @Test
    public void aWrongOrShortSerialApprovesNothing() throws Exception {
        APScannerActivity scanner = openScanner();
        // Manual entry opens the save screen without any scanned data.
        scanner.findViewById(R.id.mesh_type_serial_number).performClick();
        APScannerSaveActivity save = Robolectric.buildActivity(APScannerSaveActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        EditText serial = save.findViewById(R.id.mesh_serial_edit_text);

        // Three digits fail the length check with the mismatch alert. Four wrong digits get the
        // incorrect-serial alert.
        serial.setText("004");
        save.findViewById(R.id.approve).performClick();
        answer(save.getString(R.string.mesh_serial_number_mismatch), DialogInterface.BUTTON_NEUTRAL);
        serial.setText("9999");
        save.findViewById(R.id.approve).performClick();
        answer("Serial Number is incorrect. Please scan/enter the correct serial number.",
                DialogInterface.BUTTON_NEUTRAL);

        // The candidate is still waiting for approval.
        assertEquals(1, controller.items("zt-mesh").size());
        // Exactly one recorded request carries the zt-mesh command.
        assertEquals(1, controller.received().stream().filter(r -> r.contains("cmd=\"zt-mesh\"")).count());
    }

    /** Ticks the checkbox of the form's row whose label starts with the name. */
    private static void tick(ListView list, String name) throws InterruptedException {
        View[] found = new View[1];
        TestHost.await(() -> {
            // Unlike clickRow, this does not check for a null adapter, so the list must already
            // have one. Matching uses startsWith, so labels may carry more text after the name.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (((TextView) v.findViewById(R.id.name)).getText().toString().startsWith(name)) {
                    found[0] = v.findViewById(R.id.checkbox);
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
    }

    /** The tick box of a channel in the radio settings (its cell has the same id). */
    private static CheckBox channelBox(View view, int channel) {
        // The channel number is the view's id. Views are searched depth first, and the first
        // CheckBox with that id is returned, not its cell.
        if (view instanceof CheckBox && view.getId() == channel) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox box = channelBox(((ViewGroup) view).getChildAt(i), channel);
            if (box != null) {
                return box;
            }
        }
        return null;
    }

    /** Overview, its settings icon, then the AP group entry: the create form. */
    private CreateAPGroupView openCreateGroup(DashboardDataActivity overview) throws InterruptedException {
        // The settings icon starts the Settings menu, and its AP group entry starts the create
        // form.
        overview.findViewById(R.id.setting).performClick();
        Intent menu = shadowOf(overview).getNextStartedActivity();
        assertEquals(Settings.class.getName(), TestHost.className(menu));
        Settings settings = Robolectric.buildActivity(Settings.class, menu).setup().get();
        settings.findViewById(R.id.ap_group).performClick();
        Intent form = shadowOf(settings).getNextStartedActivity();
        assertEquals(CreateAPGroupView.class.getName(), TestHost.className(form));
        return Robolectric.buildActivity(CreateAPGroupView.class, form).setup().get();
    }

    @Test
    public void createAnApGroupWithOneApAndFewerTwoFourGhzChannels() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        CreateAPGroupView form = openCreateGroup(overview);
        ((EditText) form.findViewById(R.id.ap_group_name_edit_text)).setText("Upstairs");
        tick(form.findViewById(R.id.default_ap_list_view), "Kitchen");
        tick(form.findViewById(R.id.wlans_list_view), "Guest");
        // Waits until the form's loading dialog is gone before the radio settings are opened.
        TestHost.await(() -> !form.isProgressDialogShowing());
        form.findViewById(R.id.show_radio_setting_layout).performClick();
        CheckBox channel11 = channelBox(form.findViewById(R.id.radio_setting_list_layout), 11);
        // Channel 11 starts ticked on the 2.4 GHz tab.
        assertTrue(channel11.isChecked());
        channel11.performClick();
        // The form switches to the 5 GHz tab and back before saving.
        form.findViewById(R.id.radio_five_tab).performClick();
        form.findViewById(R.id.radio_two_four_tab).performClick();
        form.findViewById(R.id.create_btn).performClick();
        answer("AP group \"Upstairs\" has been created.", DialogInterface.BUTTON_NEUTRAL);

        assertTrue(TestHost.await(form::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        String id = state("//apgroup[@name='Upstairs']/@id");
        // Kitchen moves to the new group, while Lobby stays in group 1.
        assertEquals(id, ap("Kitchen").get("group-id"));
        assertEquals("1", ap("Lobby").get("group-id"));
        // The ticked Guest WLAN is the group's only WLAN, with id 1.
        assertEquals("1", state("//apgroup[@name='Upstairs']/wlangroup/wlansvc/@id"));
        assertEquals("1", state("count(//apgroup[@name='Upstairs']/wlangroup/wlansvc)"));
        // Once, without the unticked 11, though the band tabs were switched; the channel Auto as the controller writes it.
        assertEquals("1,2,3,4,5,6,7,8,9,10",
                state("//apgroup[@name='Upstairs']/ap-property/radio[@radio-type='11ng']/@channel-select"));
        assertEquals("0", state("//apgroup[@name='Upstairs']/ap-property/radio[@radio-type='11ng']/@channel"));
    }

    @Test
    public void createAGroupNeedsANameAndAsksBeforeMovingAps() throws Exception {
        CreateAPGroupView form = openCreateGroup(TestHost.loginToOverview(controller));
        // Garage already belongs to group 2, so adding it here means moving it.
        tick(form.findViewById(R.id.default_ap_list_view), "Garage");
        TestHost.await(() -> !form.isProgressDialogShowing());

        form.findViewById(R.id.create_btn).performClick();
        // An empty name is refused first.
        answer("Please enter the AP group name.", DialogInterface.BUTTON_NEUTRAL);
        ((EditText) form.findViewById(R.id.ap_group_name_edit_text)).setText("Porch");
        form.findViewById(R.id.create_btn).performClick();
        // Declining the move leaves the form open. No add command is sent, and Garage stays in
        // group 2.
        answer("You are moving APs from other AP group to this AP group, do you want to continue?",
                DialogInterface.BUTTON_NEGATIVE);

        assertFalse(form.isFinishing());
        assertFalse(sent("addobj"));
        assertEquals("2", ap("Garage").get("group-id"));
    }

    @Test
    public void noMoreThanThreeApGroupsCanBeCreated() throws Exception {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        // Two groups are created here from the same overview, each through a new form.
        for (String name : new String[]{"Attic", "Cellar"}) {
            CreateAPGroupView form = openCreateGroup(overview);
            TestHost.await(() -> !form.isProgressDialogShowing());
            ((EditText) form.findViewById(R.id.ap_group_name_edit_text)).setText(name);
            form.findViewById(R.id.create_btn).performClick();
            answer("AP group \"" + name + "\" has been created.", DialogInterface.BUTTON_NEUTRAL);
        }
        CreateAPGroupView form = openCreateGroup(overview);
        // The third form shows the limit alert, and closing it finishes the form.
        answer(form.getString(R.string.max_ap_group), DialogInterface.BUTTON_NEUTRAL);

        assertTrue(TestHost.await(form::isFinishing));
        // The controller holds four groups: the two created here and two that were there already.
        assertEquals(4, controller.items("apgroup").size());
    }

    /** The controller's internet link is up and the phone's Wi-Fi carries validated internet. */
    private void internetUp() {
        // Both conditions are set: the controller reports internet, and the phone's active network
        // carries validated internet.
        controller.setInternetUp(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Overview, its AP group list, then the row of the group (AP group details need internet). */
    private ApGroupDetail openGroup(String name) throws InterruptedException {
        DashboardDataActivity overview = TestHost.loginToOverview(controller);
        internetUp();
        Carousel carousel = overview.findViewById(R.id.carousel);
        // The first carousel card counts the listed APs plus the ones waiting for approval. Once
        // it shows that total, the overview data has loaded.
        String aps = "" + (controller.items("ap").size() + controller.items("zt-mesh").size());
        TestHost.await(() -> carousel.getmImages()[0].getTv_total_count().getText().toString().equals(aps));
        // Clicking the first card shows the AP group layout, and groupView switches the list to
        // groups. Group rows reuse the AP row ids.
        carousel.getmImages()[0].performClick();
        TestHost.await(() -> overview.findViewById(R.id.apGroupLayout).getVisibility() == View.VISIBLE);
        overview.findViewById(R.id.groupView).performClick();
        clickRow((ListView) overview.findViewById(R.id.ap_list_view), R.id.ap_name, R.id.ap_row, name);
        Intent next = TestHost.awaitStarted(overview);
        assertEquals(ApGroupDetail.class.getName(), TestHost.className(next));
        return Robolectric.buildActivity(ApGroupDetail.class, next).setup().get();
    }

    private static String tab(ApGroupDetail detail, int index) {
        // Reads the tab title, which carries the count in brackets.
        return String.valueOf(((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(index).getText());
    }

    @Test
    public void apGroupDetailShowsItsApsClientsAndWlans() throws Exception {
        ApGroupDetail detail = openGroup("Garden");
        // Garden has one AP (Garage), no clients and two WLANs.
        TestHost.await(() -> "APs(1)".equals(tab(detail, 0)));

        assertEquals("Garden", text(detail, R.id.ap_group_name));
        assertEquals("APs(1)", tab(detail, 0));
        assertEquals("Clients(0)", tab(detail, 1));
        assertEquals("WLANs(2)", tab(detail, 2));
        clickRow(detail.findViewById(R.id.ap_list_view), R.id.ap_name, R.id.ap_row, "Garage");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(APDetailActivity.class.getName(), TestHost.className(next));
        // The AP detail intent carries Garage's MAC.
        assertEquals("24:00:00:00:00:03", next.getStringExtra("mac"));
    }

    @Test
    public void deleteAnApGroupMovesItsApsToTheDefaultGroup() throws Exception {
        ApGroupDetail detail = openGroup("Garden");
        TestHost.await(() -> "APs(1)".equals(tab(detail, 0)));

        detail.findViewById(R.id.delete_ap_icon).performClick();
        // Deleting asks for confirmation first, then reports success.
        answer("Are you sure you want to delete AP Group \"Garden\"?", DialogInterface.BUTTON_POSITIVE);
        answer("AP Group deleted successfully.", DialogInterface.BUTTON_NEUTRAL);

        assertTrue(TestHost.await(detail::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(controller.items("apgroup").stream().noneMatch(g -> "Garden".equals(g.get("name"))));
        // Garage goes back to group 1 once Garden is deleted.
        assertEquals("1", ap("Garage").get("group-id"));
    }

    @Test
    public void editAnApGroupRenamesItAndAddsAnAp() throws Exception {
        ApGroupDetail detail = openGroup("Garden");
        TestHost.await(() -> "APs(1)".equals(tab(detail, 0)));
        detail.findViewById(R.id.edit_ap_icon).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditApGroupView.class.getName(), TestHost.className(next));
        EditApGroupView form = Robolectric.buildActivity(EditApGroupView.class, next).setup().get();
        EditText name = form.findViewById(R.id.ap_group_name_edit_text);
        // Waits until the form is filled with the group's name and its loading dialog is gone.
        TestHost.await(() -> "Garden".equals(name.getText().toString()) && !form.isProgressDialogShowing());

        name.setText("Yard");
        tick(form.findViewById(R.id.default_ap_list_view), "Kitchen");
        form.findViewById(R.id.create_btn).performClick();
        answer("AP group has been updated.", DialogInterface.BUTTON_NEUTRAL);

        assertTrue(TestHost.await(form::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Garden has id 2. After the edit it holds Kitchen and Garage, is named Yard, and keeps
        // both of its WLANs.
        assertEquals("2", ap("Kitchen").get("group-id"));
        assertEquals("2", ap("Garage").get("group-id"));
        assertEquals("Yard", state("//apgroup[@id='2']/@name"));
        assertEquals("2", state("count(//apgroup[@id='2']/wlangroup/wlansvc)"));
    }
}
