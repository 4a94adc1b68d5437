/*
 * Runs under Robolectric so parsers and requests get an Android Context. The XML tests feed
 * ajax-response strings straight to each parser. The JSON tests feed replies built by
 * RMFUnleashedPipelineTest.reply to handleNetworkResponse and check both result and isSuccess. One
 * test swaps the global RMFConfiguration model for a sandbox one and pumps the main looper until
 * its callbacks arrive, then restores the app's model in finally.
 */
package com.cydebex.rmf;

import static com.cydebex.rmf.RMFUnleashedPipelineTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.RMFUnleashedGetZeroTouchStatusModel;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUsageModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.parser.RMFConfigurationParser;
import com.cydebex.rmf.parser.RMFUnleashedAPDetailParser;
import com.cydebex.rmf.parser.RMFUnleashedAPGroupCreateParser;
import com.cydebex.rmf.parser.RMFUnleashedAPLogsParser;
import com.cydebex.rmf.parser.RMFUnleashedDashboardDataParser;
import com.cydebex.rmf.parser.RMFUnleashedPasswordRecoveryParser;
import com.cydebex.rmf.parser.RMFUnleashedRebootParser;
import com.cydebex.rmf.parser.RMFUnleashedVersionDetailParser;
import com.cydebex.rmf.parser.RMFWlanDetailParser;
import com.cydebex.rmf.parser.RMFWlanListParser;
import com.cydebex.rmf.parser.RMFWlanSecurityParser;
import com.cydebex.rmf.parser.RMUnleashedGetZeroTouchStatusParser;
import com.cydebex.rmf.plugins.RMFAPPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFGetClientIdCallBackUrlRequest;
import com.cydebex.rmf.request.RMFKumoAPListRequest;
import com.cydebex.rmf.request.RMFKumoAlarmListRequest;
import com.cydebex.rmf.request.RMFKumoApDetailRequest;
import com.cydebex.rmf.request.RMFKumoWlanDetailRequest;
import com.cydebex.rmf.request.RMFKumoWlanServiceListRequest;
import com.cydebex.rmf.request.rpc.RMFEditWlanCheckDetail;
import com.cydebex.rmf.request.rpc.RMFExistAPIRequest;
import com.cydebex.rmf.request.rpc.RMFKUMOSocialSignInRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoCheckNetworkProfileExist;
import com.cydebex.rmf.request.rpc.RMFKumoCheckWlanVenues;
import com.cydebex.rmf.request.rpc.RMFKumoEndPointStatusRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetTenantStaticsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetUserRoleForTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetWlanAtTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoVenueListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFSelfSignedRequestRPC;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUsageParser;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.rmf.utils.RMFUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Parsers of rmf on replies in the controller's formats, and the sandbox data files through the
 * sandbox connection.
 */
@RunWith(RobolectricTestRunner.class)
public class RMFParsersTest {

    /**
     * The Robolectric application, shared by the asset loader, the requests and the sandbox setup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void apDetailReplyGivesDetailsAndPerBandTraffic() {
        // rx-bytes and tx-bytes hold time,value pairs. The 11ng radio gives times 100 and 400,
        // with rx 10 and 30 and tx 5 and 5.
        RMFUnleashedAPModel ap = new RMFUnleashedAPDetailParser().parse(
                "<ajax-response><response type=\"object\" id=\"apsummary.1\"><apstamgr-stat>"
                        + "<ap id=\"3\" mac=\"00:11:22:33:44:01\" devname=\"Lobby\" ip=\"10.0.0.2\" model=\"R510\""
                        + " serial-number=\"123\" firmware-version=\"200.7.10.202\" uptime=\"3600\" state=\"1\" num-sta=\"2\">"
                        + "<radio radio-type=\"11ng\" vap-enabled=\"1\"><history rx-bytes=\"100,10,400,30\" tx-bytes=\"100,5,400,5\"/></radio>"
                        + "<radio radio-type=\"11na\" vap-enabled=\"*\"><history rx-bytes=\"400,50\" tx-bytes=\"400,50\"/></radio>"
                        + "</ap></apstamgr-stat></response></ajax-response>");
        assertEquals("Lobby", ap.getApName());
        assertEquals("200.7.10.202", ap.getFirmWare());
        assertEquals("2", ap.getNoofClients());
        assertEquals("1", ap.getVapEnableFor2_4Ghz());
        assertEquals("*", ap.getVapEnableFor5Ghz());
        // The timestamps come from the first member of each pair, in order.
        assertEquals(Arrays.asList(100L, 400L), ap.getTimeStamp());
        // Each 2.4 GHz point expected is rx plus tx at that time: 10+5 = 15 and 30+5 = 35.
        assertEquals(Arrays.asList(15L, 35L), ap.getTotalRx2YAxisValue());
        // The 11na radio has no sample at time 100, so that point is 0. At time 400 it is 50+50 =
        // 100.
        assertEquals(Arrays.asList(0L, 100L), ap.getTotalRx5YAxisValue());
        // The band totals sum their points: 15+35 = 50 and 0+100 = 100. The 5 GHz total comes back
        // boxed, hence Long.valueOf.
        assertEquals(50L, ap.getTotal2GHZValue());
        assertEquals(Long.valueOf(100L), ap.getTotal5GHZValue());
    }

    @Test
    public void dashboardKeepsAnApThatReportsNoState() {
        RMFUnleashedDashboardResponseModel dashboard = new RMFUnleashedDashboardDataParser().parse(
                "<ajax-response><response type=\"object\" id=\"stamgr\">"
                        + "<ap id=\"1\" mac=\"24:00:00:00:00:01\" devname=\"Lobby\" state=\"1\" ip=\"10.0.0.2\"/>"
                        + "<ap id=\"2\" mac=\"24:00:00:00:00:02\" devname=\"Kitchen\" ip=\"10.0.0.3\"/>"
                        + "<ap id=\"3\" mac=\"24:00:00:00:00:03\" devname=\"Garage\" state=\"0\" ip=\"10.0.0.4\"/>"
                        + "</response></ajax-response>", false);
        assertEquals(3, dashboard.getAllApList().size());
        // Kitchen has no state attribute yet counts as connected, along with Lobby's state 1. Only
        // Garage, with state 0, lands in the disconnected list, while all three stay in the full
        // list.
        assertEquals(2, dashboard.getApConnectedList().size());
        assertEquals("Garage", dashboard.getApDisConnectedList().get(0).getDevname());
    }

    @Test
    public void radioStatesOfTheDefaultGroup() {
        RMFUnleashedAPDetailParser parser = new RMFUnleashedAPDetailParser();
        // The 200.7 form nests radios under the System Default group's ap-property in
        // apgroup-list. vap-enabled 1 reads as true and 0 as false.
        RMFUnleashedApRadio radio = parser.parseApRadioFor200_7("<ajax-response><response type=\"object\">"
                + "<apgroup-list><apgroup id=\"1\" name=\"System Default\"><ap-property>"
                + "<radio radio-type=\"11ng\" vap-enabled=\"1\"/><radio radio-type=\"11na\" vap-enabled=\"0\"/>"
                + "</ap-property></apgroup></apgroup-list></response></ajax-response>");
        assertTrue(radio.isRadio_2_4_ghz_11_ng());
        assertFalse(radio.isRadio_5_ghz_11_na());
        // The older form has radios directly under apgroup. The band with no radio element, here
        // 2.4 GHz, reads as false.
        radio = parser.parseApRadio("<ajax-response><apgroup id=\"1\"><radio radio-type=\"11na\" vap-enabled=\"1\"/>"
                + "</apgroup></ajax-response>");
        assertTrue(radio.isRadio_5_ghz_11_na());
        assertFalse(radio.isRadio_2_4_ghz_11_ng());
    }

    @Test
    public void controllerRepliesOfTheSmallerParsers() {
        RMFUnleashedAPGroupCreateParser group = new RMFUnleashedAPGroupCreateParser();
        // An apgroup element in the reply means the group was created, and its id is kept.
        RMFUnleashedCreateApGroupResponse created = group.performParser(
                "<ajax-response><response type=\"object\"><apgroup id=\"7\" name=\"Floor 2\"/></response></ajax-response>");
        assertEquals(RMFConstants.UNLEASHED_AP_GROUP_CREATE.CREATED, created.getCreate());
        assertEquals("7", created.getApGroupId());
        // An xmsg with E_NameDuplicated maps to DUPLICATE, and lmsg carries the text to show the
        // user.
        RMFUnleashedCreateApGroupResponse duplicate = group.performParser(
                "<ajax-response><xmsg msg=\"E_NameDuplicated\" lmsg=\"The name already exists\"/></ajax-response>");
        assertEquals(RMFConstants.UNLEASHED_AP_GROUP_CREATE.DUPLICATE, duplicate.getCreate());
        assertEquals("The name already exists", duplicate.getLmsg());

        // Both mesh-policy attributes are kept as the strings in the reply, and no failure is
        // flagged.
        RMFUnleashedGetZeroTouchStatusModel zeroTouch = new RMUnleashedGetZeroTouchStatusParser().parseGetZeroTouchStatusRequest(
                "<ajax-response><response type=\"object\"><mesh-policy enabled=\"true\" zt-mesh=\"enabled\"/></response></ajax-response>");
        assertEquals("true", zeroTouch.getMeshPolicyEnabled());
        assertEquals("enabled", zeroTouch.getZtMesh());
        assertFalse(zeroTouch.isFailure());

        // The version is the full version-num attribute, not build-num.
        assertEquals("200.7.10.202.121", new RMFUnleashedVersionDetailParser().parse(
                "<ajax-response><prelogin-info version-num=\"200.7.10.202.121\" build-num=\"121\"/></ajax-response>"));
        // For a reboot reply, getSerialNumber returns the response element's id.
        assertEquals("rid.12", new RMFUnleashedRebootParser().parse(
                "<ajax-response><response type=\"object\" id=\"rid.12\"/></ajax-response>").getSerialNumber());
        // The log text is the xmsg res attribute.
        assertEquals("AP log text", new RMFUnleashedAPLogsParser().parse(
                "<ajax-response><xmsg type=\"ap\" res=\"AP log text\"/></ajax-response>").getRes());
    }

    @Test
    public void passwordRecoveryHintReplyWithAFailureIsAFailure() {
        RMFUnleashedPasswordRecoveryParser parser = new RMFUnleashedPasswordRecoveryParser();
        // A failure element under the response marks the hint reply as failed.
        assertTrue(parser.performGetHintQuestion("<ajax-response><response type=\"object\" id=\"system\">"
                + "<failure code=\"UN_E_FailSecurityEmail\"/></response></ajax-response>").isAnyFailure());
        // Cut-off XML that cannot be parsed also counts as a failure instead of throwing.
        assertTrue(parser.performGetHintQuestion("<ajax-response><response type=\"object\"").isAnyFailure());
        // A success element with a security question is the only reply here that is not a failure.
        assertFalse(parser.performGetHintQuestion("<ajax-response><response type=\"object\" id=\"system\">"
                + "<success security-question=\"q1\"/></response></ajax-response>").isAnyFailure());
    }

    @Test
    public void usageRowWithoutItsUsageEndsTheParseInsteadOfThrowing() {
        // The quic row has only desc. The parse stops at that row and keeps the rows before it, so
        // only dns is returned.
        List<RMFUnleashedUsageModel> rows = new RMFUnleashedUsageParser().parse("<ajax-response><avp-table>"
                + "<avp-list desc=\"dns\" uplink=\"1\" downlink=\"2\" usage=\"3\"/><avp-list desc=\"quic\"/>"
                + "</avp-table></ajax-response>");
        assertEquals(1, rows.size());
        assertEquals("dns", rows.get(0).getDesc());
    }

    @Test
    public void cloudWlanParsers() throws Exception {
        // Select entries are matched by their label, so the ssid label gives Office. The second
        // argument is null here.
        List<RMFWlanService> wlans = new RMFWlanListParser().parse(new JSONObject(
                "{\"query-result\":{\"result\":[{\"select\":[{\"label\":\"name\",\"value\":\"w1\"},"
                        + "{\"label\":\"ssid\",\"value\":\"Office\"}]}]}}"), null);
        assertEquals("Office", wlans.get(0).getSsid());
        // A null RPC reply gives an empty list, not null.
        assertTrue(new RMFWlanListParser().parseRPCResponse(null).isEmpty());

        // The leaf reply is a values array read by position. The ninth entry carries error instead
        // of value.
        RMFWlanService wlan = new RMFWlanDetailParser().parseLeafResponse(new JSONObject(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"values\":[{\"value\":\"w1\"},{\"value\":\"Office\"},{\"value\":\"standard\"},"
                        + "{\"value\":\"wpa2\"},{\"value\":\"secret\"},{\"value\":\"Office WLAN\"},{\"value\":\"secret\"},"
                        + "{\"value\":\"2000\"},{\"error\":\"not set\"},{\"value\":\"500\"},{\"value\":\"300\"},{\"value\":\"10\"}]},\"id\":1}"));
        assertEquals("Office WLAN", wlan.getDisplayName());
        // The eighth value, 2000, is the total downlink limit.
        assertEquals(2000, wlan.getTotal_downlinkRateLimiting());
        // The test expects total uplink limiting to be off in a reply whose ninth entry is an
        // error.
        assertFalse(wlan.isEnable_total_up());
        // The twelfth and last value, 10, is the VLAN id.
        assertEquals(10, wlan.getVlanId());
        // A get_value reply has no results array, so the security parser gets null.
        assertNull(new RMFWlanSecurityParser().parseRPC(null));
    }

    @Test
    public void socialSignInRequestSendsTheChosenAttribute() throws Exception {
        // Only tenant t1 and portal guest are given. The other arguments are null because only the
        // request body is built and nothing is sent.
        RMFKUMOSocialSignInRequestRPC request = new RMFKUMOSocialSignInRequestRPC(null, context, "t1", "guest", null, null);
        // The attribute chooses the RPC. CREATEFBSIGNIN gives method create on the facebook
        // identity provider under the guest portal of tenant t1.
        request.setAttribute(RMFKUMOSocialSignInRequestRPC.socialSignedAttributes.CREATEFBSIGNIN);
        JSONObject body = new JSONObject(request.getRequestBody());
        assertEquals("create", body.getString("method"));
        assertEquals("/tenants/tenant{t1}/services/auxiliary-access-services/guest-access-portal-service{guest}"
                + "/external-identity-provider{facebook}", body.getJSONObject("params").getString("path"));
    }

    @Test
    public void configurationKeepsPortInfoApartFromSponsoredUrls() throws Exception {
        // The shipped rmfconfiguration.json asset is the base. The not-null check makes a missing
        // asset fail here rather than inside the parser.
        JSONObject json = RMFUtils.loadJSONFromAsset(context, "rmfconfiguration.json");
        assertNotNull(json);
        // sponsoredURL and port-info are added so the parser must fill two maps from two keys
        // without mixing their entries.
        json.put("sponsoredURL", new JSONObject().put("guest", "https://127.0.0.1/guest"));
        json.put("port-info", new JSONObject().put("https", "443"));
        RMFConfigModel model = new RMFConfigurationParser().parse(json, null);
        // The system type comes from the asset itself, not from the added keys.
        assertEquals(RMFConfiguration.RMFSystemType.RMFUNLEASHED, model.getSystem());
        assertEquals("443", model.getPortInfo().get("https"));
        assertEquals("https://127.0.0.1/guest", model.getSponsoredURL().get("guest"));
    }

    @Test
    public void sandboxModeAnswersFromTheShippedDataFiles() throws Exception {
        // The app-wide model is saved first because setRMFConfigModel replaces global state, which
        // the finally block puts back.
        RMFConfigModel appModel = RMFConfiguration.getInstance().getRMFConfigModel();
        RMFConfigModel model = new RMFConfigModel();
        // A Kumo system with sandbox enabled makes the requests below answer from the data files
        // that initJsonforSandbox loads.
        model.setSystem(RMFConfiguration.RMFSystemType.RMFKUMOSYSTEM);
        model.setSandboxEnabled(true);
        RMFConfiguration.getInstance().setRMFConfigModel(model);
        RMFKumoSandboxController.getInstance().initJsonforSandbox(context);
        // The engine gets a main-looper Handler, and await idles that looper so callbacks posted
        // to it can run.
        RMFRequestManager engine = RMFRequestManager.getNetworkEngine(new Handler(Looper.getMainLooper()));
        try {
            AtomicReference<List<RMFAccessPoint>> aps = new AtomicReference<>();
            // Each success callback stores its result in an AtomicReference. Error callbacks do
            // nothing, so a failed request shows as null after await.
            engine.excuteRequest(new RMFKumoAPListRequest(null, "t", null, "v", error -> { }, context,
                    RMFAPPlugin.RMFAPSortingParameter.kSortingParameterNone, aps::set, "10", "0"));
            assertEquals("100000000002", await(aps).get(1).getSerialNumber());

            AtomicReference<RMFAccessPoint> ap = new AtomicReference<>();
            // The detail request asks for the first sandbox AP by its serial, 100000000001.
            engine.excuteRequest(new RMFKumoApDetailRequest("t", "v", "100000000001", error -> { }, context, ap::set));
            assertEquals("R510", await(ap).getRmfAPStatus().getModel());

            AtomicReference<List<RMFWlanService>> wlans = new AtomicReference<>();
            engine.excuteRequest(new RMFKumoWlanServiceListRequest(null, error -> { }, context,
                    RMFWlanPlugin.RMFWlanSortingParameter.kWlanSortingParameterNone, wlans::set, "10", "0"));
            assertEquals("Sandbox WLAN", await(wlans).get(0).getSsid());

            AtomicReference<RMFWlanService> wlan = new AtomicReference<>();
            // sandbox-wlan is the id the WLAN detail request looks up in the sandbox data.
            engine.excuteRequest(new RMFKumoWlanDetailRequest("t", "sandbox-wlan", error -> { }, context, wlan::set));
            assertEquals("wpa2", await(wlan).getWlanSecurity());
        } finally {
            // Runs even when an assertion fails, so later tests see the app's own model.
            RMFConfiguration.getInstance().setRMFConfigModel(appModel);
        }
    }

    /**
     * Polls every 10 ms for up to 300000 ms, that is five minutes, idling the main looper each
     * time so posted callbacks run. It returns the stored value, or null when time runs out.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 300_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void cloudRpcErrorRepliesAreErrors() {
        // A JSON-RPC error object with no result. Each RPC below must report it as not successful.
        String failed = "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32000,\"type\":\"rpc.method.failed\","
                + "\"message\":\"Method failed\"},\"id\":1}";
        // A body that is not JSON, such as a proxy's error page.
        String page = "<html><body>502 Bad Gateway</body></html>";

        // Only handleNetworkResponse is called, so the no-op callbacks never run.
        RMFKumoCheckNetworkProfileExist profiles = new RMFKumoCheckNetworkProfileExist(error -> { }, context, count -> { }, "t1");
        // total_number_of_results gives the count even when the results array is empty.
        assertEquals(Integer.valueOf(2), profiles.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"total_number_of_results\":2,\"results\":[]},\"id\":1}")).result);
        assertFalse(profiles.handleNetworkResponse(reply(failed)).isSuccess());

        RMFKumoCheckWlanVenues venues = new RMFKumoCheckWlanVenues(error -> { }, context, count -> { }, "t1", "w1");
        // The count again comes from total_number_of_results, here 1.
        assertEquals(Integer.valueOf(1), venues.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"total_number_of_results\":1,\"results\":[[\"v1\"]]},\"id\":1}")).result);
        assertFalse(venues.handleNetworkResponse(reply(failed)).isSuccess());

        RMFKumoEndPointStatusRpc endPoint = new RMFKumoEndPointStatusRpc("t1", "token1", error -> { }, activated -> { }, context);
        // The status is the string "false" in the first row, which is read as Boolean.FALSE.
        assertEquals(Boolean.FALSE, endPoint.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"results\":[[\"false\"]]},\"id\":1}")).result);
        assertFalse(endPoint.handleNetworkResponse(reply(failed)).isSuccess());

        RMFEditWlanCheckDetail portal = new RMFEditWlanCheckDetail("t1", "w1", error -> { }, context, model -> { });
        // The values are read by position, and the third one, "sponsored", is the portal type.
        assertEquals("sponsored", portal.handleNetworkResponse(reply("{\"jsonrpc\":\"2.0\",\"result\":{\"values\":["
                + "{\"value\":true},{\"value\":false},{\"value\":\"sponsored\"}]},\"id\":1}")).result.getType());
        assertFalse(portal.handleNetworkResponse(reply(failed)).isSuccess());

        RMFExistAPIRequest exists = new RMFExistAPIRequest("/tenants/tenant{t1}/venues/venue{v1}", context, error -> { }, found -> { });
        // exists is read straight from the result object.
        assertEquals(Boolean.FALSE, exists.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"exists\":false},\"id\":1}")).result);
        assertFalse(exists.handleNetworkResponse(reply(failed)).isSuccess());

        RMFKumoGetUserRoleForTenantRpc role = new RMFKumoGetUserRoleForTenantRpc("t1", "a1", error -> { }, context, roles -> { });
        // The role is the first entry of the value array.
        assertEquals("admin", role.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"value\":[\"admin\"]},\"id\":1}")).result);
        assertFalse(role.handleNetworkResponse(reply(failed)).isSuccess());

        // Null callbacks are enough because the reply is handed to handleNetworkResponse directly.
        RMFKumoGetWlanAtTenantRpc tenantProfiles = new RMFKumoGetWlanAtTenantRpc("t1", null, context, null);
        assertEquals("Office", tenantProfiles.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"results\":[[\"p1\",\"Office\",\"w1\",\"g1\",\"s1\"]]},\"id\":1}"))
                .result.get(0).getDisplayName());
        // A row with two of the five columns makes the whole reply fail, not just that row.
        assertFalse(tenantProfiles.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"results\":[[\"p1\",\"Office\",\"w1\",\"g1\",\"s1\"],[\"p2\",\"Lab\"]]},\"id\":1}"))
                .isSuccess());
        assertFalse(tenantProfiles.handleNetworkResponse(reply(failed)).isSuccess());

        RMFSelfSignedRequestRPC smsLogin = new RMFSelfSignedRequestRPC(null, context, "t1", "guest", null, null);
        // GETSMSLOGINCREDENTIALS returns the values as strings, in order.
        smsLogin.setAttribute(RMFSelfSignedRequestRPC.selfSignedAttributes.GETSMSLOGINCREDENTIALS);
        assertEquals(Arrays.asList("true", "30"), smsLogin.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"values\":[{\"value\":\"true\"},{\"value\":\"30\"}]},\"id\":1}")).result);
        assertFalse(smsLogin.handleNetworkResponse(reply(failed)).isSuccess());

        RMFSelfSignedRequestRPC providers = new RMFSelfSignedRequestRPC(null, context, "t1", "guest", null, null);
        providers.setAttribute(RMFSelfSignedRequestRPC.selfSignedAttributes.GETIDENTITYPROVIDERREF);
        assertEquals(Arrays.asList("facebook"), providers.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"values\":[{\"value\":[\"facebook\"]}]},\"id\":1}")).result);
        // An empty values array gives an empty list rather than a failure.
        assertTrue(providers.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"values\":[]},\"id\":1}")).result.isEmpty());
        assertFalse(providers.handleNetworkResponse(reply(failed)).isSuccess());

        RMFKumoVenueListRequestRpc venueList = new RMFKumoVenueListRequestRpc(null, null, context, "t1", null, -1);
        // Rows are id then name, and the name is exposed as getDispalyName.
        assertEquals("Lobby", venueList.handleNetworkResponse(reply(
                "{\"jsonrpc\":\"2.0\",\"result\":{\"results\":[[\"v1\",\"Lobby\"]]},\"id\":1}")).result.get(0).getDispalyName());
        assertFalse(venueList.handleNetworkResponse(reply(failed)).isSuccess());

        RMFKumoGetTenantStaticsRpc statistics = new RMFKumoGetTenantStaticsRpc("t1", null, context, null);
        // The second value, "2", is the connected AP count, parsed to a number.
        assertEquals(2, statistics.handleNetworkResponse(reply("{\"jsonrpc\":\"2.0\",\"result\":{\"values\":["
                + "{\"value\":\"3\"},{\"value\":\"2\"},{\"value\":\"5\"},{\"value\":\"1\"}]},\"id\":1}")).result.getConnectedAccessPoints());
        // From here on the failing reply is a non-JSON page, which each request must turn into a
        // failure instead of throwing.
        assertFalse(statistics.handleNetworkResponse(reply(page)).isSuccess());

        RMFKumoAlarmListRequest alarms = new RMFKumoAlarmListRequest("t1", "v1", null, context, null);
        // Alarms are not JSON-RPC: the list comes under output.alarm, and alarm-id becomes the id.
        assertEquals("a1", alarms.handleNetworkResponse(reply(
                "{\"output\":{\"alarm\":[{\"alarm-id\":\"a1\"}]}}")).result.get(0).getID());
        assertFalse(alarms.handleNetworkResponse(reply(page)).isSuccess());

        RMFGetClientIdCallBackUrlRequest loginConf = new RMFGetClientIdCallBackUrlRequest(null, context, null);
        // The client id is idm_client_key at the top level of the reply.
        assertEquals("c1", loginConf.handleNetworkResponse(reply("{\"idm_client_key\":\"c1\"}")).result.getClientID());
        assertFalse(loginConf.handleNetworkResponse(reply(page)).isSuccess());
    }
}
