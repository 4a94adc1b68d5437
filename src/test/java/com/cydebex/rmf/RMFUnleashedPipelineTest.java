/*
 * Drives Unleashed requests end to end through the library's plugins and request manager against
 * an in-process HTTPS server on loopback, and also feeds canned replies straight to request
 * handlers and to a parser. The server's handler answers each path from the static replies map and
 * records each request in received, which the tests read by index. For that reason setup clears
 * both, and each test puts its replies before it issues the request. Results are posted to a
 * Handler on the main looper, so await runs that looper until a callback fills an AtomicReference.
 * Settings, the session observer, cookies and the CSRF token live in singletons: setup points a
 * fresh Unleashed configuration at this server, and teardown puts the app's own values back.
 */
package com.cydebex.rmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.model.RMFUnleashedLoginResponse;
import com.cydebex.rmf.model.RMFUnleashedState;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUsageModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.parser.RMFClientListSortParser;
import com.cydebex.rmf.parser.RMFParserCallback;
import com.cydebex.rmf.plugins.RMFAuthenticationPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedClientDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCustomerDataRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMakeMaster;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUsageOverviewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDeleteRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Unleashed request pipeline (plugin, controller, request manager, HTTP connection, parser,
 * result on the handler's thread) against a tiny HTTPS controller on loopback that answers in
 * the controller's own formats with a self-signed certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class RMFUnleashedPipelineTest {

    /** path -> {status, body, header name, value, header name, value, ...}. */
    private static final Map<String, String[]> replies = new ConcurrentHashMap<>();
    /** "path|Cookie|X-CSRF-Token|body" of every request received. */
    private static final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Shared by every test in the class. The first setup starts it lazily and the class teardown
     * stops it.
     */
    private static HttpsServer server;
    /**
     * The https URL of the server with the port it was given. It is the configured URL for every
     * request, and answer substitutes it for BASE in reply headers.
     */
    private static String base;

    /**
     * The Handler sits on the main looper, so results reach the test only while await or an
     * explicit idle runs that looper.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The settings the app had before this test. */
    private RMFConfigModel appModel;

    /** Started from the first test, once Robolectric has installed the test's TLS provider. */
    private static void startController() throws Exception {
        // The temporary file is deleted right away so that keytool writes a new store at this path
        // rather than opening an empty file.
        File keystore = File.createTempFile("controller", ".p12");
        keystore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "controller", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", "secret12", "-keypass", "secret12")
                .redirectErrorStream(true).start();
        // A nonzero exit code from keytool fails the test before any attempt to load the store.
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "secret12".toCharArray());
        }
        // Once loaded, the key lives only in memory, so the file is removed.
        keystore.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret12".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given, because the server just presents its own certificate. Null
        // trust managers and a null random source fall back to the defaults.
        ssl.init(kmf.getKeyManagers(), null, null);

        // Port 0 lets the system choose a free port. A backlog of 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // The root context sends every path to answer, including paths that have no reply
        // registered.
        server.createContext("/", RMFUnleashedPipelineTest::answer);
        server.start();
        // The port can only be read after the server is bound, so base is built last.
        base = "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Runs on the server's own thread. It reads the whole request body before it replies.
     */
    private static void answer(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A header that is missing is written as "null" by string concatenation. The first login
        // request therefore records "null|null" between its path and its body.
        received.add(path + "|" + exchange.getRequestHeaders().getFirst("Cookie") + "|"
                + exchange.getRequestHeaders().getFirst("X-CSRF-Token") + "|" + body);
        // A path with no registered reply gets 404 "not found". Two tests depend on this: the
        // settings-less error test and the no-master state query.
        String[] reply = replies.getOrDefault(path, new String[]{"404", "not found"});
        // Headers follow the status and body in name/value pairs from index 2. A trailing name
        // that has no value is skipped. The login reply has 8 entries, so i takes 2, 4 and 6 and
        // three headers are added.
        for (int i = 2; i + 1 < reply.length; i += 2) {
            // Location headers written as BASE/... point back at this server whatever port it got.
            exchange.getResponseHeaders().add(reply[i], reply[i + 1].replace("BASE", base));
        }
        byte[] out = reply[1].getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpExchange that there is no body. This is how the redirect
        // replies with an empty body are sent.
        exchange.sendResponseHeaders(Integer.parseInt(reply[0]), out.length == 0 ? -1 : out.length);
        // Closing the response stream ends the exchange.
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @AfterClass
    public static void stopController() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Before
    public void unleashedSystem() throws Exception {
        // Started here rather than in a class setup, so that the TLS provider of the running test
        // is installed first.
        if (server == null) {
            startController();
        }
        // Kept so that teardown can restore it; the tests replace the singleton's model.
        appModel = RMFConfiguration.getInstance().getRMFConfigModel();
        RMFConfigModel model = new RMFConfigModel();
        model.setSystem(RMFConfiguration.RMFSystemType.RMFUNLEASHED);
        model.setConfigUrl(base);
        RMFConfiguration.getInstance().setRMFConfigModel(model);
        // Replaces any session observer that an earlier test installed.
        SessionSubject.getInstance().updateObserver(null);
        // Robolectric's network infos carry no type name; the connectivity check reads it.
        for (NetworkInfo info : context.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // The type name is written by reflection per network type: WIFI for Wi-Fi, MOBILE for
            // the rest.
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Cleared for each test, so that received.get(0) is this test's first request.
        replies.clear();
        received.clear();
    }

    /** The layer's singletons outlive the test: leave no session or settings behind. */
    @After
    public void leaveNoSession() {
        RMFConfiguration.getInstance().setRMFConfigModel(appModel);
        SessionSubject.getInstance().updateObserver(null);
        // The login test stores a session cookie and a token in the connection manager. These are
        // cleared so they do not ride along on the next test's requests.
        RMFConnectionManager.getInstance().clearCookies(context);
        RMFConnectionManager.getInstance().setXcsrftoken(null);
    }

    /** Runs the main looper until the reference is set (5 minutes at most). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Returns null at the deadline, so a callback that never fires fails the assertion instead
        // of hanging the run.
        long end = System.currentTimeMillis() + 300_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Idling the looper runs the results that have been posted to the handler so far.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the server thread and the request's background work time to progress
            // between polls.
            Thread.sleep(10);
        }
        return ref.get();
    }

    private static RMFAPIBaseResponse.ErrorCallback into(AtomicReference<RMFError> ref) {
        // The method reference turns the holder into an ErrorCallback that stores the error it
        // gets.
        return ref::set;
    }

    @Test
    public void loginKeepsSessionCookieAndCsrfTokenForTheNextRequest() throws Exception {
        // The session cookie and the token come with the login redirect.
        replies.put("/admin/login.jsp", new String[]{"302", "", "Location", "BASE/admin/dashboard.jsp?privilege=rw",
                "Set-Cookie", "-ejs-session-=s3ss10n; Path=/", "HTTP_X_CSRF_TOKEN", "tok123"});
        AtomicReference<RMFUnleashedLoginResponse> login = new AtomicReference<>();
        AtomicReference<RMFError> error = new AtomicReference<>();
        RMFAuthenticationPlugin.getInstance(handler).login(
                new RMFUnleashedLogin(context, into(error), login::set, "admin", "pw", base), context);
        assertNotNull(await(login));
        assertEquals(RMFUnleashedLogin.LoginResponseType.LOGIN_SUCCESS, login.get().getStatus());
        assertEquals("rw", login.get().getRole_status());
        // The first request recorded is the login form post. Its body carries the user name, the
        // password and the submit field.
        assertTrue(received.get(0).endsWith("username=admin&password=pw&ok=Login"));

        replies.put("/admin/_cmdstat.jsp", new String[]{"200",
                "<ajax-response><response type=\"object\" id=\"system\"><sysinfo version-num=\"200.7.10.202\""
                        + " build-num=\"121\" model=\"R510\"/></response></ajax-response>"});
        AtomicReference<RMFUnleashedSystemInfoResponse> info = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(
                new RMFUnleashedSystemInfoRequest(context, into(error), info::set, base), context);
        assertNotNull(await(info));
        assertEquals("200.7.10.202", info.get().getVersionNum());
        assertEquals("R510", info.get().getModel());
        String sent = received.get(1);
        // The record reads path|Cookie|token|body. The system info request must carry the session
        // cookie and the token that came with the login redirect.
        assertTrue(sent, sent.startsWith("/admin/_cmdstat.jsp|-ejs-session-=s3ss10n|tok123|<ajax-request"));
        // Neither request may have reached the error callback.
        assertNull(error.get());
    }

    @Test
    public void redirectToLoginPageRaisesSessionTimeout() throws Exception {
        AtomicReference<SessionSubject.notificationType> notified = new AtomicReference<>();
        // The observer records only the notification type it gets.
        SessionSubject.getInstance().updateObserver((type, request) -> notified.set(type));
        replies.put("/admin/_cmdstat.jsp", new String[]{"302", "", "Location", "BASE/admin/login.jsp"});
        AtomicReference<Object> delivered = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(new RMFUnleashedSystemInfoRequest(
                context, delivered::set, delivered::set, base), context);
        assertEquals(SessionSubject.notificationType.SESSION_TIMEOUT, await(notified));
        // An extra idle runs anything posted after the notification before the test checks that
        // nothing was delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(delivered.get());
    }

    @Test
    public void xmsgReplyReachesDeliverError() throws Exception {
        replies.put("/admin/_cmdstat.jsp", new String[]{"200",
                "<ajax-response><xmsg msg=\"E_NotMaster\" lmsg=\"Not the master AP\"/></ajax-response>"});
        AtomicReference<RMFError> error = new AtomicReference<>();
        AtomicReference<RMFUnleashedState> state = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).unleashedGetCurrentState(
                new RMFUnleashedGetCurrentState(context, into(error), state::set, base), context);
        assertNotNull(await(error));
        assertNull(state.get());
        // The current-state query sends a body that contains an internal element.
        assertTrue(received.get(0), received.get(0).contains("<internal/>"));
    }

    @Test
    public void errorReplyReachesTheRequestWithoutASettingsModel() throws Exception {
        // With no settings model the manager sends the request over HTTP all the same.
        RMFConfiguration.getInstance().setRMFConfigModel(null);
        AtomicReference<RMFError> error = new AtomicReference<>();
        // Goes to the request manager directly, without a plugin.
        RMFRequestManager.getNetworkEngine(handler).excuteRequest(
                new RMFUnleashedSystemInfoRequest(context, into(error), info -> { }, base));
        // No reply is registered for this path, so the server's 404 reaches the error callback as
        // its status code.
        assertEquals(404, await(error).getErrorStatusCode());
    }

    @Test
    public void wlanDeleteAnsweredWithAPageThatIsNotXmlReportsFailure() throws Exception {
        // An HTML page answers the configuration post with status 200.
        replies.put("/admin/_conf.jsp", new String[]{"200", "<html><body>Service unavailable</body>"});
        AtomicReference<String> result = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).deleteWlanService(
                new RMFUnleashedWlanDeleteRequest(context, base, error -> { }, result::set, "2"), context);
        assertEquals("failure", await(result));
    }

    @Test
    public void usageOfAQuietHourGivesZeroPercents() throws Exception {
        replies.put("/admin/_cmdstat.jsp", new String[]{"200",
                "<ajax-response><response type=\"object\"><apstamgr-stat><avp-table>"
                        + "<avp-list desc=\"dns\" uplink=\"0\" downlink=\"0\" usage=\"0\"/>"
                        + "<avp-list desc=\"quic\" uplink=\"0\" downlink=\"0\" usage=\"0\"/>"
                        + "</avp-table></apstamgr-stat></response></ajax-response>"});
        AtomicReference<List<RMFUnleashedUsageModel>> usage = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(new RMFUnleashedUsageOverviewRequest(
                context, error -> { }, usage::set, base, 1, "0"), context);
        // Each avp-list entry becomes one model. With every usage at 0 the percentages must still
        // be exactly 0; with a delta of 0, NaN would not pass.
        assertEquals(2, await(usage).size());
        assertEquals(0f, usage.get().get(0).getPercent(), 0f);
        assertEquals(0f, usage.get().get(1).getPercent(), 0f);
    }

    /** A reply as the connection hands it to the request: status 200, marked successful. */
    static RMFHTTPResponse reply(String body) {
        // Used by the tests that call handleNetworkResponse directly, with no server in between.
        RMFHTTPResponse response = new RMFHTTPResponse();
        response.setResponseCode(200);
        response.setErrorMessage("Successful");
        response.setResponseData(body);
        return response;
    }

    @Test
    public void recoveryQuestionSetconfReplyIsRead() {
        RMFUnleashedPasswordRecoverRequest request = new RMFUnleashedPasswordRecoverRequest(
                context, error -> { }, model -> { }, base);
        // The attribute selects which reply format the request reads. It is changed again further
        // down to check support for the feature.
        request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.SET_QUESTION_ANSWER_EMAIL);
        RMFAPIBaseResponse<RMFUnleashedSecurityPasswordResetModel> saved = request.handleNetworkResponse(
                reply("<ajax-response><response type=\"object\" id=\"system\"/></ajax-response>"));
        // An empty system response means the settings were saved and there is no failure.
        assertTrue(saved.isSuccess());
        assertFalse(saved.result.isAnyFailure());

        RMFAPIBaseResponse<RMFUnleashedSecurityPasswordResetModel> refused = request.handleNetworkResponse(
                reply("<ajax-response><response type=\"object\" id=\"system\"><xmsg msg=\"E_NotLoggedIn\""
                        + " lmsg=\"Please log in first.\"/></response></ajax-response>"));
        // An xmsg inside the response marks a failure and exposes its msg code.
        assertTrue(refused.result.isAnyFailure());
        assertEquals("E_NotLoggedIn", refused.result.getMsg());

        // A null response yields a result that is not successful.
        assertFalse(request.handleNetworkResponse(null).isSuccess());

        // The forgot-password support check: success is no failure, a failure element is.
        request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.CHECK_PASSWORD_SUPPORT_FEATURE);
        RMFUnleashedSecurityPasswordResetModel support = request.handleNetworkResponse(reply("<ajax-response>"
                + "<response type=\"object\"><success credential-reset-status-enabled=\"true\"/></response></ajax-response>")).result;
        assertFalse(support.isAnyFailure());
        assertEquals("true", support.getCredentialresetstatusenabled());
        // A failure element directly under the root also counts as a failure.
        assertTrue(request.handleNetworkResponse(reply("<ajax-response><failure code=\"E\"/></ajax-response>")).result.isAnyFailure());
    }

    @Test
    public void clientHistoryKeepsWholeTimeValuePairs() {
        // Reads client history for one client MAC with period 3600.
        RMFUnleashedClientDetailRequest detail = new RMFUnleashedClientDetailRequest(
                context, error -> { }, client -> { }, base, "00:11:22:33:44:55", "3600", "", "200.8");
        // A history with one series only.
        RMFUnleashedClientModel rxOnly = detail.handleNetworkResponse(reply("<ajax-response><response type=\"object\">"
                + "<client mac=\"00:11:22:33:44:55\"><history rx-bytes=\"3600,7,7200,9\" period=\"3600\"/></client>"
                + "</response></ajax-response>")).result;
        // Index 12 of the rx graph list holds the value 9 of the pair at time 7200. The missing tx
        // series gives an empty list, not a failure.
        assertEquals(9, rxOnly.getRxByteGraphDataList().get(12).getY());
        assertTrue(rxOnly.getTxByteList().isEmpty());
        // A series ending in a time without its value.
        RMFUnleashedClientModel odd = detail.handleNetworkResponse(reply("<ajax-response><response type=\"object\">"
                + "<client mac=\"00:11:22:33:44:55\"><history rx-bytes=\"3600,7,7200,9,10800\" tx-bytes=\"3600,1,7200,2\"/>"
                + "</client></response></ajax-response>")).result;
        // The trailing 10800 has no value. The last whole pair, 7200 and 9, is still at index 12.
        assertEquals(7200, odd.getRxByteGraphDataList().get(12).getX());
        assertEquals(9, odd.getRxByteGraphDataList().get(12).getY());
    }

    @Test
    public void repliesThatCannotBeReadAreFailures() throws Exception {
        // A query reply without its result section.
        AtomicReference<Object> sorted = new AtomicReference<>();
        // The result is read right after parse returns, so the callback has to run before parse
        // returns.
        new RMFClientListSortParser().parse(new JSONObject("{\"query-result\":{}}"),
                new RMFParserCallback<List<RMFClient>>() {
                    @Override
                    public void onSuccess(List<RMFClient> clients) {
                        sorted.set(clients);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        sorted.set(throwable);
                    }
                });
        // The assertion message shows whatever was delivered if it was not a Throwable.
        assertTrue(String.valueOf(sorted.get()), sorted.get() instanceof Throwable);

        // Customer data answered with an error page.
        RMFUnleashedGetCustomerDataRequest customer = new RMFUnleashedGetCustomerDataRequest(
                context, error -> { }, data -> { }, "token", base + "/customer");
        // An HTML error page is not a successful customer data result.
        assertFalse(customer.handleNetworkResponse(reply("<html><body>Service unavailable</body></html>")).isSuccess());
        // The same request reads a JSON object and exposes its ssid.
        assertEquals("Home", customer.handleNetworkResponse(
                reply("{\"id\":\"7\",\"apkey\":\"k\",\"ssid\":\"Home\"}")).result.getSsid());

        // An AP group edit from a template that cannot be read builds no body and reports an error.
        ApGroupTemplateModel template = new ApGroupTemplateModel();
        // The raw template is an HTML page, not XML.
        template.setRawTempleteResponse("<html><body>Service unavailable</body>");
        RMFUnleashedConfigureApGroupRequest group = new RMFUnleashedConfigureApGroupRequest(context, error -> { },
                created -> { }, base, template, null, new ArrayList<>(), new ArrayList<>(), "Lab", "Lab", "Edit", "2");
        // An unreadable template gives an empty request body.
        assertEquals("", group.getRequestBody());
        // An empty ajax-response answering that request is not a success.
        assertFalse(group.handleNetworkResponse(reply("<ajax-response/>")).isSuccess());
    }

    @Test
    public void statusCodesReachTheErrorThatScreensRead() throws Exception {
        // No master: the state query answers 404.
        AtomicReference<RMFError> noMaster = new AtomicReference<>();
        // No reply is registered for the state query, so the server answers 404.
        RMFWlanPlugin.getInstance(handler).unleashedGetCurrentState(
                new RMFUnleashedGetCurrentState(context, into(noMaster), state -> { }, base), context);
        assertEquals(404, await(noMaster).getErrorStatusCode());

        // Making this AP the master answers with a redirect, which the setup screens take as done.
        replies.put("/forms/apWizardFormHandler", new String[]{"302", "", "Location", "BASE/apwizard/main.asp"});
        AtomicReference<RMFError> madeMaster = new AtomicReference<>();
        RMFWlanPlugin.getInstance(handler).unleashedMakeMaster(
                new RMFUnleashedMakeMaster(context, into(madeMaster), result -> { }, base), context);
        // The 302 arrives through the error callback, in the error's statusCode field.
        assertEquals(302, await(madeMaster).statusCode);
    }
}
