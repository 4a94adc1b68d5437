/*
 * Stand-in for the wireless controller that the app manages over HTTPS with XML (/admin/login.jsp,
 * /admin/_cmdstat.jsp, /admin/_conf.jsp and their pre-login twins). It is a plain loopback server for the start
 * command and the tests, not a rebuild of a controller: it keeps one XML document in memory (seeded from
 * controller-state.xml beside this class) and applies the app's commands to it, so what the app changes shows in
 * what it reads next. The certificate is the self-signed one in standin.p12 (CN=localhost). Given the cloud
 * stand-in's PubNub (joinRelay), it also answers the same commands on the relay, as a controller with remote
 * management does.
 */
package com.cydebex.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Start with {@link #start()}; the app reaches it at {@link #address()} (what a user types on Login) or
 * {@link #baseUrl()}. Sessions: a good login answers 302 to dashboard.jsp with a session cookie and an
 * HTTP_X_CSRF_TOKEN header; _cmdstat.jsp and _conf.jsp then need that cookie and the token in X-CSRF-Token, and
 * answer 302 to login.jsp without them; a wrong login answers 302 to guest_proxy.jsp. As config-url points here, it
 * also serves the app's AWS key server (/awskeys).
 */
public final class ControllerStandIn {

    public static final String DEFAULT_ADMIN = "admin";
    public static final String DEFAULT_PASSWORD = "standin-123";

    private static final String COOKIE = "sid";
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    private static final List<String> PRE_LOGIN_COMMANDS = Arrays.asList("get-prelogin-info",
            "get-security-email-hint", "verify-admin-security-email-info", "verify-admin-security-answer-info",
            "get-credential-reset-status");

    private final HttpsServer server;
    private final ExecutorService pool;
    private final DocumentBuilder builder;
    private final Document state;
    private final Map<String, String> sessions = new HashMap<>(); // session id -> CSRF token
    private final List<String> received = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private boolean masterPresent = true;
    private String resetToken;
    private int wrongAnswers;
    private final Map<String, Long> slowReplies = new HashMap<>(); // request text -> reply delay (ms)
    private String ccdExport = ""; // the events of the last client diagnosis the app exported
    private final List<String> facebookPending = new ArrayList<>(); // guest WLANs registering for social Wi-Fi
    private KeyPair appKeys; // the key server's own pair, made on the first /awskeys
    private String[] issuedKeys; // the AWS key pair the key server issues

    private ControllerStandIn() throws IOException {
        try (InputStream keys = resource("standin.p12"); InputStream seed = resource("controller-state.xml")) {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            state = builder.parse(seed);
            strip(state.getDocumentElement());
            server = loopbackHttps(keys);
        } catch (GeneralSecurityException | org.xml.sax.SAXException
                 | javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "controller-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** An HTTPS server on a free loopback port with the certificate of this key store (password "standin"). */
    static HttpsServer loopbackHttps(InputStream keys) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(keys, KEYSTORE_PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return server;
    }

    /** Starts a fresh stand-in (seed state, no session) on a free loopback port. */
    public static ControllerStandIn start() throws IOException {
        ControllerStandIn standIn = new ControllerStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The controller address as a user types it on Login ("127.0.0.1:port"). */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public String baseUrl() {
        return "https://" + address();
    }

    public synchronized String adminName() {
        return system("admin").getAttribute("username");
    }

    public synchronized String adminPassword() {
        return system("admin").getAttribute("x-password");
    }

    /** True while at least one login has not been ended by logout or {@link #expireSessions()}. */
    public synchronized boolean sessionLive() {
        return !sessions.isEmpty();
    }

    /** Ends every session, as an idle timeout does: the next command is answered with 302 to login.jsp. */
    public synchronized void expireSessions() {
        // Sessions end only through logout or this call. Nothing here times out an idle session by
        // the clock.
        sessions.clear();
    }

    /** Every request received so far: "METHOD uri", then a new line and the body when there is one. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /**
     * The attributes of every element with this tag in the state, templates left out: e.g. "wlansvc", "ap",
     * "client", "alarm", "deny" (blocked clients), "apgroup", "admin", "mesh-policy", "pubnub".
     */
    public synchronized List<Map<String, String>> items(String tag) {
        List<Map<String, String>> list = new ArrayList<>();
        NodeList nodes = state.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node section = nodes.item(i);
            while (section.getParentNode() != null && section.getParentNode() != state.getDocumentElement()) {
                section = section.getParentNode();
            }
            if (section.getNodeName().endsWith("-template")) {
                continue;
            }
            Map<String, String> map = new LinkedHashMap<>();
            NamedNodeMap attrs = nodes.item(i).getAttributes();
            for (int j = 0; j < attrs.getLength(); j++) {
                map.put(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
            }
            list.add(map);
        }
        return list;
    }

    /** The whole state as XML text. */
    public synchronized String stateXml() {
        return new String(serialize(state), StandardCharsets.UTF_8);
    }

    /** Whether the controller reports a working internet link (internet-status, get-connect-status). */
    public synchronized void setInternetUp(boolean up) {
        system("internet-status").setAttribute("connected", up ? "1" : "0");
        system("internet-status").setAttribute("msg", up ? "Internet connected" : "Internet disconnected");
    }

    /** Remote management (the relay) as the admin switched it on or off: pubnub enabled. */
    public synchronized void setRemoteManagement(boolean enabled) {
        system("pubnub").setAttribute("enabled", String.valueOf(enabled));
    }

    /** Another controller's network token (its relay channel), for a second controller beside the first. */
    public synchronized void setNetworkToken(String token) {
        system("unleashed-network").setAttribute("unleashed-network-token", token);
    }

    /** Factory state: no login needed and getstat internal reports is-factory="true" until configured. */
    public synchronized void setFactoryDefault(boolean factory) {
        system("internal").setAttribute("is-factory", String.valueOf(factory));
    }

    /** Without a master, _cmdstat.jsp and _conf.jsp answer 404 until the set-up wizard makes one. */
    public synchronized void setMasterPresent(boolean present) {
        masterPresent = present;
    }

    /** A reply to a request whose body holds this text leaves so many milliseconds late, as from a busy controller. */
    public synchronized void setSlowReply(String requestText, long millis) {
        slowReplies.put(requestText, millis);
    }

    /** The firmware the controller reports (sysinfo, the set-up wizard page), e.g. an older "200.4.9.13.47". */
    public synchronized void setFirmwareVersion(String versionNum) {
        system("sysinfo").setAttribute("version-num", versionNum);
    }

    /** Mesh on or off for the whole network: mesh-policy enabled and each AP's mesh-enabled. */
    public synchronized void setMeshEnabled(boolean on) {
        system("mesh-policy").setAttribute("enabled", String.valueOf(on));
        for (Element ap : children(section("ap-list"))) {
            ap.setAttribute("mesh-enabled", String.valueOf(on));
        }
    }

    /** Runs the time of every client connectivity diagnosis out: the controller then asks for an extension (P02). */
    public synchronized void expireDiagnoses() {
        for (Element group : children(section("ccdgroup-list"))) {
            group.setAttribute("time", "0");
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        synchronized (this) {
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : "\n" + body));
            try {
                reply = route(ex, body);
            } catch (Exception e) {
                reply = new Reply(500, "text/plain", String.valueOf(e));
            }
        }
        long delay = 0;
        synchronized (this) {
            for (Map.Entry<String, Long> slow : slowReplies.entrySet()) {
                delay = body.contains(slow.getKey()) ? Math.max(delay, slow.getValue()) : delay;
            }
        }
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange ex, String body) throws Exception {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        boolean post = "POST".equals(ex.getRequestMethod());
        if (path.equals("/admin/login.jsp")) {
            if (post) {
                return login(parseForm(body));
            }
            if (query != null && query.contains("logout=1")) {
                sessions.remove(sessionId(ex));
            }
            return new Reply(200, "text/html", "<html><body><form method=\"post\" action=\"/admin/login.jsp\">"
                    + "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                    + "<input type=\"submit\" name=\"ok\" value=\"Login\"/></form></body></html>");
        }
        if (post && (path.equals("/admin/_wla_cmdstat.jsp") || path.equals("/admin/_wla_conf.jsp"))) {
            return command(body, true);
        }
        if (path.equals("/forms/apWizardFormHandler")) {
            masterPresent = true;
            return redirect("/apwizard/main.asp");
        }
        if (path.equals("/apwizard/main.asp")) {
            Element info = system("sysinfo");
            return new Reply(200, "text/html", "<html><body><table>"
                    + "<tr><th>Current Software Version</th><td>" + info.getAttribute("version-num")
                    + " <a href=\"#\">Upgrade</a></td></tr>"
                    + "<tr><th>AP Model</th><td>" + info.getAttribute("model") + "</td></tr></table></body></html>");
        }
        if (path.equals("/facebook/setup.jsp")) {
            String name = parseForm(query == null ? "" : query).getOrDefault("guestsvc_name", "");
            return new Reply(200, "text/html", "<html><body><h1>Social Wi-Fi: " + name + "</h1><p>"
                    + (facebookPending.contains(name) ? "Registration started." : "No registration was started.")
                    + "</p></body></html>");
        }
        if (path.equals("/awskeys")) {
            return awsKeys();
        }
        boolean factory = "true".equals(system("internal").getAttribute("is-factory"));
        if (!factory) {
            String id = sessionId(ex);
            String token = ex.getRequestHeaders().getFirst("X-CSRF-Token");
            if (id == null || !sessions.containsKey(id) || !sessions.get(id).equals(token)) {
                return redirect("/admin/login.jsp");
            }
        }
        if (post && (path.equals("/admin/_cmdstat.jsp") || path.equals("/admin/_conf.jsp"))) {
            return masterPresent ? command(body, false) : new Reply(404, "text/plain", "Not Found");
        }
        if (path.equals("/admin/conf_fb_register.jsp")) {
            return facebookRegistration(parseForm(query == null ? "" : query));
        }
        if (path.equals("/admin/_saveFile.jsp") && query != null && query.contains("action=export-ccd")) {
            return new Reply(200, "application/octet-stream", ccdExport);
        }
        if (path.equals("/admin/_saveFile.jsp")) {
            return new Reply(200, "application/octet-stream", system("syslog").getAttribute("res"));
        }
        return new Reply(404, "text/plain", "Not Found");
    }

    /**
     * Social Wi-Fi sign-in for a guest WLAN: "register" starts the controller's registration with the provider
     * ("rc:doing"), "check" then reports it done with the page where the user confirms it (here on this machine).
     */
    private Reply facebookRegistration(Map<String, String> form) {
        String name = form.getOrDefault("guestsvc_name", "");
        String element;
        String page = "";
        if ("register".equals(form.get("task"))) {
            facebookPending.add(name);
            element = "rc:doing";
        } else if (facebookPending.contains(name)) {
            element = "rc:success";
            page = baseUrl() + "/facebook/setup.jsp?guestsvc_name=" + name;
        } else {
            element = "rc:fail&errmsg:No registration was started for " + name;
        }
        return new Reply(200, "application/json", "{\"session-element\":\"" + element + "\",\"redirect-url\":\"" + page + "\"}");
    }

    private Reply login(Map<String, String> form) {
        Element admin = system("admin");
        if (admin.getAttribute("username").equals(form.get("username"))
                && admin.getAttribute("x-password").equals(form.get("password"))) {
            String id = token();
            String csrf = token();
            sessions.put(id, csrf);
            Reply reply = redirect("/admin/dashboard.jsp?privilege=" + admin.getAttribute("privilege"));
            reply.headers.put("Set-Cookie", COOKIE + "=" + id + "; Path=/");
            reply.headers.put("HTTP_X_CSRF_TOKEN", csrf);
            return reply;
        }
        return redirect("/guest_proxy.jsp");
    }

    private static Reply redirect(String location) {
        Reply reply = new Reply(302, "text/html", "<html><body><a href=\"" + location + "\">moved</a></body></html>");
        reply.headers.put("Location", location);
        return reply;
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * The key server: the AWS key pair it issues to the app (made once, at random), each value RSA (PKCS#1) encrypted
     * for the app with a key pair of this stand-in's own and Base64-encoded, as {"secretKey", "secretAccessKey"}.
     */
    private Reply awsKeys() throws GeneralSecurityException {
        if (appKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            appKeys = generator.generateKeyPair();
            // The issued pair is random hex made locally: 20 upper-case characters, then 40
            // characters. Values of this kind are not keys that AWS itself has issued or would
            // accept.
            issuedKeys = new String[]{token().substring(0, 20).toUpperCase(), token() + token().substring(0, 8)};
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, appKeys.getPublic());
        Base64.Encoder base64 = Base64.getEncoder();
        return new Reply(200, "application/json", "{\"secretKey\":\""
                + base64.encodeToString(rsa.doFinal(issuedKeys[0].getBytes(StandardCharsets.UTF_8)))
                + "\",\"secretAccessKey\":\""
                + base64.encodeToString(rsa.doFinal(issuedKeys[1].getBytes(StandardCharsets.UTF_8))) + "\"}");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- XML commands

    private Reply command(String body, boolean preLogin) throws Exception {
        return command(body, preLogin, true);
    }

    /** Answers one ajax-request: response id = updater (else comp), gzip when enable-gzip="1" and gzip allowed. */
    private Reply command(String body, boolean preLogin, boolean gzip) throws Exception {
        Element req = builder.parse(new InputSource(new StringReader(body))).getDocumentElement();
        String action = req.getAttribute("action");
        String comp = req.getAttribute("comp");
        Document out = builder.newDocument();
        Element resp = out.createElement("response");
        out.appendChild(out.createElement("ajax-response")).appendChild(resp);
        resp.setAttribute("type", "object");
        resp.setAttribute("id", req.hasAttribute("updater") ? req.getAttribute("updater") : comp);
        Element xcmd = first(req, "xcmd");
        String cmd = xcmd == null ? "" : xcmd.getAttribute("cmd");
        boolean allowed = !preLogin || (action.equals("docmd") && PRE_LOGIN_COMMANDS.contains(cmd))
                || (action.equals("setconf") && first(req, "admin") != null
                && "true".equals(first(req, "admin").getAttribute("reset")));
        if (!allowed) {
            xmsg(resp, "E_NotLoggedIn", "Please log in first.");
        } else if (action.equals("getstat")) {
            Element target = resp;
            if (comp.equals("system")) { // system status comes in an inner response of its own
                target = add(resp, "response");
                target.setAttribute("type", "object");
                target.setAttribute("id", comp);
            }
            for (Element q : children(req)) {
                getstat(target, comp, q);
            }
        } else if (action.equals("docmd")) {
            docmd(resp, cmd, xcmd);
        } else if (action.equals("getconf") || action.equals("getobj")) {
            getconf(resp, comp, req);
        } else if (action.equals("setconf")) {
            for (Element q : children(req)) {
                setconf(resp, q);
            }
        } else if (action.equals("addobj") || action.equals("updobj") || action.equals("delobj")) {
            Element section = section(comp);
            for (Element q : children(req)) {
                if (section == null) {
                    xmsg(resp, "E_UnknownComponent", "Unknown component " + comp + ".");
                } else if (action.equals("addobj")) {
                    addobj(resp, section, q);
                } else if (action.equals("updobj")) {
                    updobj(resp, section, q);
                } else {
                    delobj(resp, section, q);
                }
            }
        } else {
            xmsg(resp, "E_UnknownAction", "Unknown action " + action + ".");
        }
        byte[] bytes = serialize(out);
        if (gzip && "1".equals(req.getAttribute("enable-gzip"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        return new Reply(200, "text/xml", bytes);
    }

    private void getstat(Element resp, String comp, Element q) {
        String tag = q.getTagName();
        if (comp.equals("system")) {
            copyIfPresent(resp, system(tag));
        } else if (comp.equals("eventd")) {
            List<Element> alarms = children(section("alarm-list"));
            alarms.sort((a, b) -> Long.compare(num(b, "time"), num(a, "time")));
            for (Element alarm : alarms) {
                copy(resp, alarm);
            }
        } else if (comp.equals("icxd")) {
            Element stat = add(resp, "icxd-stat");
            for (Element icx : children(section("icx-list"))) {
                if (matches(q, icx, "id")) {
                    copy(stat, icx);
                }
            }
        } else {
            stamgr(resp, q);
        }
    }

    /** getstat comp="stamgr": live view of APs, WLANs, clients, groups, summaries, mesh and usage. */
    private void stamgr(Element resp, Element q) {
        switch (q.getTagName()) {
            case "ap":
                for (Element ap : children(section("ap-list"))) {
                    if (matches(q, ap, "mac") && matches(q, ap, "group-id")) {
                        statAp(resp, ap, num(q, "PERIOD"));
                    }
                }
                break;
            case "wlan":
                for (Element wlan : children(section("wlansvc-list"))) {
                    if (matches(q, wlan, "id")) {
                        statWlan(resp, wlan, q.hasAttribute("id"), num(q, "PERIOD"));
                    }
                }
                break;
            case "client":
                if ("true".equals(q.getAttribute("SUMMARY"))) {
                    add(resp, "client").setAttribute("connected-sta-num", String.valueOf(online(null, null).size()));
                    break;
                }
                for (Element client : children(section("client-list"))) {
                    Element ap = find(section("ap-list"), "mac", client.getAttribute("ap"));
                    boolean listed = q.hasAttribute("mac") || "3".equals(q.getAttribute("client-type"))
                            || isOnline(client);
                    if (listed && matches(q, client, "mac") && matches(q, client, "ap")
                            && matches(q, client, "wlan-id")
                            && (!q.hasAttribute("group-id") || (ap != null && matches(q, ap, "group-id")))) {
                        statClient(resp, client, q.hasAttribute("mac")); // one client: its detail, with history
                    }
                }
                break;
            case "zt-mesh-list":
                copy(resp, section("zt-mesh-list"));
                break;
            case "wlansummary": {
                int active = 0;
                int inactive = 0;
                for (Element wlan : children(section("wlansvc-list"))) {
                    if ("1".equals(wlan.getAttribute("enable-type"))) {
                        inactive++;
                    } else {
                        active++;
                    }
                }
                Element e = add(resp, "wlansummary");
                e.setAttribute("active-num", String.valueOf(active));
                e.setAttribute("inactive-num", String.valueOf(inactive));
                break;
            }
            case "apsummary": {
                int up = 0;
                int down = 0;
                for (Element ap : children(section("ap-list"))) {
                    if (isUp(ap)) {
                        up++;
                    } else {
                        down++;
                    }
                }
                Element e = add(resp, "apsummary");
                e.setAttribute("connnected-num", String.valueOf(up));
                e.setAttribute("disconnnected-num", String.valueOf(down));
                break;
            }
            case "clientsummary":
                add(resp, "clientsummary").setAttribute("connected-sta-num",
                        String.valueOf(online(null, null).size()));
                break;
            case "blockedclientsummary":
                add(resp, "blockedclientsummary").setAttribute("num",
                        String.valueOf(state.getElementsByTagName("deny").getLength()));
                break;
            case "apgroup": {
                Element list = add(resp, "apgroup");
                for (Element group : children(section("apgroup-list"))) {
                    if (matches(q, group, "id")) {
                        statGroup(list, group, !q.hasAttribute("id"));
                    }
                }
                break;
            }
            case "wlangroup": {
                Element group = find(section("apgroup-list"), "id", q.getAttribute("id"));
                List<Element> members = group == null ? new ArrayList<>() : children(first(group, "wlangroup"));
                for (Element wlan : children(section("wlansvc-list"))) {
                    if (members.isEmpty() || find(first(group, "wlangroup"), "id", wlan.getAttribute("id")) != null) {
                        statWlan(resp, wlan, false, 0);
                    }
                }
                break;
            }
            case "meshview": {
                Element view = add(resp, "meshview");
                Element root = view;
                for (Element ap : children(section("ap-list"))) {
                    if (isUp(ap) && "true".equals(ap.getAttribute("mesh-enabled"))) {
                        String role = "root".equals(ap.getAttribute("mesh-node-type")) ? "root-ap" : "mesh-ap";
                        // The view is a tree: a mesh AP sits inside the root AP it links through.
                        Element e = add(role.equals("root-ap") ? view : root, role);
                        if (role.equals("root-ap")) {
                            root = e;
                        }
                        for (String a : new String[] {"devname", "model", "ip", "mac"}) {
                            e.setAttribute(a, ap.getAttribute(a));
                        }
                    }
                }
                break;
            }
            case "chartclientsummary":
                if ("2".equals(q.getAttribute("type"))) {
                    for (Element client : children(section("client-list"))) {
                        Element e = add(resp, "client-top");
                        e.setAttribute("os", client.getAttribute("dvcinfo"));
                        e.setAttribute("mac", client.getAttribute("mac"));
                        e.setAttribute("host_name", client.getAttribute("hostname"));
                        e.setAttribute("usage", String.valueOf(num(client, "rx-bytes") + num(client, "tx-bytes")));
                    }
                } else {
                    for (Element avp : children(section("usage"))) {
                        if (!matches(q, avp, "type") || !matches(q, avp, "period")) {
                            continue; // applications (1) or ports (0), of the last hour (0) or day (1)
                        }
                        Element e = add(resp, "avp-list");
                        e.setAttribute("desc", avp.getAttribute("desc"));
                        e.setAttribute("uplink", avp.getAttribute("uplink"));
                        e.setAttribute("downlink", avp.getAttribute("downlink"));
                        e.setAttribute("usage", String.valueOf(num(avp, "uplink") + num(avp, "downlink")));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The connectivity diagnosis of one client (comp "ccd-MAC"), while a diagnosis group watches it: an online client
     * makes the flow of a good connection (association 2, authentication 3, 4-5, DHCP and IP 31-34), a blocked one is
     * refused at association (2 failing), one off the network makes no events.
     */
    private void ccdEvents(Element resp, String mac) {
        Element client = find(section("client-list"), "mac", mac);
        Element group = find(section("ccdgroup-list"), "sta", mac);
        if (client == null || !"1".equals(client.getAttribute("status")) || group == null) {
            return;
        }
        boolean blocked = "1".equals(client.getAttribute("blocked"));
        if ("0".equals(group.getAttribute("time"))) { // the session's minutes are up until the app extends it
            add(add(add(resp, "ccdevent"), "error"), "xevent").setAttribute("code", "P02");
            return;
        }
        Element flow = add(add(resp, "ccdevent"), "flow");
        // The events are a fixed list, chosen only from the client's online and blocked flags.
        // They are not a record of what the client went through, as a real diagnosis reports.
        for (String id : blocked ? new String[] {"2"} : new String[] {"2", "3", "4", "5", "31", "32", "33", "34"}) {
            Element e = add(flow, "xevent");
            e.setAttribute("message_id", id);
            e.setAttribute("status_code", blocked ? "1" : "0");
            e.setAttribute("info", blocked ? "The client is blocked by an access control list." : "");
            e.setAttribute("client_mac", mac);
            e.setAttribute("ap_mac", client.getAttribute("ap"));
            e.setAttribute("time", String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    private void statAp(Element resp, Element ap, long period) {
        Element e = copy(resp, ap);
        String count = String.valueOf(online(ap.getAttribute("mac"), null).size());
        e.setAttribute("num-sta", count);
        e.setAttribute("assoc-stas", count);
        e.setAttribute("connected-sta-num", count);
        e.setAttribute("dev-name", ap.getAttribute("devname"));
        e.setAttribute("serial-num", ap.getAttribute("serial-number"));
        e.setAttribute("version", ap.getAttribute("firmware-version"));
        if (period > 0) {
            for (Element radio : children(e)) {
                if (radio.getTagName().equals("radio")) {
                    long rx = 0;
                    long tx = 0;
                    for (Element client : online(ap.getAttribute("mac"), null)) {
                        if (client.getAttribute("radio-type").equals(radio.getAttribute("radio-type"))) {
                            rx += num(client, "rx-bytes");
                            tx += num(client, "tx-bytes");
                        }
                    }
                    history(radio, rx, tx, period);
                }
            }
        }
    }

    private void statWlan(Element resp, Element wlan, boolean detail, long period) {
        Element e = add(resp, "wlan");
        copyAttributes(wlan, e);
        e.setAttribute("state", "1".equals(wlan.getAttribute("enable-type")) ? "disabled" : "enabled");
        Element wpa = first(wlan, "wpa");
        e.setAttribute("cipher", wpa == null ? "none" : wpa.getAttribute("cipher"));
        e.setAttribute("passphrase", wpa == null ? "" : wpa.getAttribute("passphrase"));
        List<Element> clients = online(null, wlan.getAttribute("id"));
        long rx = 0;
        long tx = 0;
        for (Element client : clients) {
            rx += num(client, "rx-bytes");
            tx += num(client, "tx-bytes");
        }
        e.setAttribute("assoc-stas", String.valueOf(clients.size()));
        e.setAttribute("rx-bytes", String.valueOf(rx));
        e.setAttribute("tx-bytes", String.valueOf(tx));
        // Packet counts here are byte totals divided by 1024, not packets that were counted as a
        // controller counts them.
        e.setAttribute("rx-pkts", String.valueOf(rx / 1024));
        e.setAttribute("tx-pkts", String.valueOf(tx / 1024));
        if (detail) {
            copyIfPresent(e, first(wlan, "avp-policy"));
            copyIfPresent(e, first(wlan, "qos"));
            history(e, rx, tx, period);
        }
    }

    private void statClient(Element resp, Element client, boolean history) {
        Element e = copy(resp, client);
        Element ap = find(section("ap-list"), "mac", client.getAttribute("ap"));
        Element wlan = find(section("wlansvc-list"), "id", client.getAttribute("wlan-id"));
        e.setAttribute("ap-name", ap == null ? "" : ap.getAttribute("devname"));
        e.setAttribute("group-id", ap == null ? "" : ap.getAttribute("group-id"));
        e.setAttribute("ssid", wlan == null ? "" : wlan.getAttribute("ssid"));
        if ("1".equals(client.getAttribute("blocked"))) {
            e.setAttribute("status", "0"); // a blocked client is kept off the network
        }
        if (history) {
            history(e, num(client, "rx-bytes"), num(client, "tx-bytes"), 3600); // the app charts the last hour
        }
    }

    /**
     * One history element: "time,bytes,..." in twelve steps over the period (seconds), each the bytes of the step
     * ending at its time; the given byte counts are the traffic of the last day, spread evenly over it.
     */
    private Element history(Element parent, long rx, long tx, long period) {
        long now = System.currentTimeMillis() / 1000;
        long step = period / 12;
        StringBuilder rxs = new StringBuilder();
        StringBuilder txs = new StringBuilder();
        for (int i = 11; i >= 0; i--) {
            String sep = i == 11 ? "" : ",";
            // Each of the twelve steps gets rx * step / 86400 bytes, an even share of one day's
            // total, so the chart comes out flat. A real controller reports the traffic it
            // measured in each interval. For example, a period of 3600 gives a step of 300, and
            // 1,000,000 rx bytes then give 3472 bytes per step.
            rxs.append(sep).append(now - i * step).append(',').append(rx * step / 86400);
            txs.append(sep).append(now - i * step).append(',').append(tx * step / 86400);
        }
        Element e = add(parent, "history");
        e.setAttribute("rx-bytes", rxs.toString());
        e.setAttribute("tx-bytes", txs.toString());
        return e;
    }

    private void statGroup(Element parent, Element group, boolean members) {
        Element g = add(parent, "group");
        for (String a : new String[] {"id", "name", "description"}) {
            g.setAttribute(a, group.getAttribute(a));
        }
        List<Element> aps = new ArrayList<>();
        int stations = 0;
        for (Element ap : children(section("ap-list"))) {
            if (ap.getAttribute("group-id").equals(group.getAttribute("id"))) {
                aps.add(ap);
                stations += online(ap.getAttribute("mac"), null).size();
            }
        }
        g.setAttribute("num-ap", String.valueOf(aps.size()));
        g.setAttribute("num-sta", String.valueOf(stations));
        g.setAttribute("assoc-stas", String.valueOf(stations));
        if (members) {
            for (Element radio : children(first(group, "ap-property"))) {
                String type = radio.getAttribute("radio-type");
                if (type.equals("11ng") || type.equals("11na")) {
                    copy(g, radio).setAttribute("wlan-num",
                            String.valueOf(children(section("wlansvc-list")).size()));
                }
            }
            for (Element ap : aps) {
                Element e = add(g, "ap");
                copyAttributes(ap, e);
                String count = String.valueOf(online(ap.getAttribute("mac"), null).size());
                e.setAttribute("num-sta", count);
                e.setAttribute("assoc-stas", count);
            }
        }
    }

    /** docmd: the xcmd child's cmd decides (the root's xcmd attribute can disagree with it). */
    private void docmd(Element resp, String cmd, Element x) {
        Element sysinfo = system("sysinfo");
        Element credentials = system("credential-reset");
        switch (cmd) {
            case "get-prelogin-info": {
                Element e = add(resp, "prelogin-info");
                e.setAttribute("version-num", sysinfo.getAttribute("version-num"));
                e.setAttribute("build-num", sysinfo.getAttribute("build-num"));
                break;
            }
            case "unleashed_query_ap_role":
            case "unleashed_query_upgrade_state":
                for (Element ap : children(section("ap-list"))) {
                    if (cmd.equals("unleashed_query_upgrade_state") && !isUp(ap)) {
                        continue; // an AP out of contact reports nothing
                    }
                    Element e = add(resp, "ap");
                    copyAttributes(ap, e);
                    e.setAttribute("dev-name", ap.getAttribute("devname"));
                    e.setAttribute("serial-num", ap.getAttribute("serial-number"));
                    e.setAttribute("version", ap.getAttribute("firmware-version"));
                    // The AP role list reports mesh as "1" / "0", not as the stat's "true" / "false".
                    e.setAttribute("mesh-enabled", "true".equals(ap.getAttribute("mesh-enabled")) ? "1" : "0");
                    if (cmd.equals("unleashed_query_upgrade_state")) {
                        advanceUpgrade(ap, e);
                    }
                }
                break;
            case "get-connect-status":
                add(resp, "xmsg").setAttribute("connected", system("internet-status").getAttribute("connected"));
                break;
            case "unleashed_query_updates_info":
                copy(resp, system("updates-info"));
                break;
            case "unleashed_find_updates": { // the controller asks its update server for releases above its own
                Element found = system("updates-info");
                for (Element v : children(found)) {
                    found.removeChild(v);
                }
                for (Element v : children(system("update-server"))) {
                    if (newer(v.getAttribute("number"), sysinfo.getAttribute("version-num"))) {
                        copy(found, v);
                    }
                }
                copy(resp, found);
                break;
            }
            case "unleashed_online_upgrade":
                for (Element ap : children(section("ap-list"))) {
                    if (!isUp(ap)) {
                        continue; // the image cannot reach an AP out of contact: it takes no part in the download
                    }
                    ap.setAttribute("target-version", x.getAttribute("version"));
                    ap.setAttribute("auto-reboot", x.getAttribute("auto-reboot"));
                    ap.setAttribute("upgrade-state", "DOWNLOADING");
                    ap.setAttribute("progress", "0");
                }
                break;
            case "unleashed_cancel_upgrade":
                for (Element ap : children(section("ap-list"))) {
                    ap.setAttribute("upgrade-state", "");
                    ap.setAttribute("progress", "0");
                    ap.setAttribute("target-version", "");
                }
                break;
            case "unleashed_apply_upgrade":
                for (Element ap : children(section("ap-list"))) {
                    if (ap.getAttribute("upgrade-state").endsWith("UPGRADED")) {
                        applyUpgrade(ap);
                    }
                }
                break;
            case "get-syslog":
                add(resp, "xmsg").setAttribute("res", system("syslog").getAttribute("res"));
                break;
            case "get-info":
                add(resp, "xmsg").setAttribute("res", system("aplog").getAttribute("res"));
                break;
            case "remote-user-login": {
                add(resp, "xmsg").setAttribute("authrc", "success");
                Element ext = first(x, "ext-local-auth");
                if (ext != null) { // the network user is the controller's admin or one of its users, with its role
                    String name = ext.getAttribute("username");
                    Element user = name.equals(system("admin").getAttribute("username")) ? system("admin")
                            : find(section("user-list"), "username", name);
                    Element e = add(resp, "ext-local-auth");
                    e.setAttribute("username", name);
                    e.setAttribute("authrc", user == null ? "fail" : "success");
                    e.setAttribute("privilege", user == null ? "" : user.getAttribute("privilege"));
                }
                copy(resp, sysinfo);
                break;
            }
            case "get-security-email-hint": {
                if (!"true".equals(credentials.getAttribute("enabled"))) {
                    add(resp, "failure").setAttribute("code", "UN_E_CredentialResetDisabled");
                    break;
                }
                String mail = credentials.getAttribute("security-email");
                Element e = add(resp, "success");
                e.setAttribute("security-email-hint", mail.charAt(0) + "***" + mail.substring(mail.indexOf('@')));
                e.setAttribute("security-question", credentials.getAttribute("security-question"));
                break;
            }
            case "verify-admin-security-email-info":
                if ("true".equals(credentials.getAttribute("enabled"))
                        && credentials.getAttribute("security-email").equalsIgnoreCase(x.getAttribute("security-email"))) {
                    add(resp, "success").setAttribute("security-question", credentials.getAttribute("security-question"));
                } else {
                    add(resp, "failure").setAttribute("code", "UN_E_FailSecurityEmail");
                }
                break;
            case "verify-admin-security-answer-info":
                if (wrongAnswers >= 3) {
                    add(resp, "failure").setAttribute("code", "UN_E_FailSecurityAnswerBlock");
                } else if ("true".equals(credentials.getAttribute("enabled"))
                        && credentials.getAttribute("security-answer").equalsIgnoreCase(x.getAttribute("security-answer"))) {
                    wrongAnswers = 0;
                    resetToken = token();
                    add(resp, "success").setAttribute("auth-token", resetToken);
                } else {
                    wrongAnswers++;
                    add(resp, "failure").setAttribute("code",
                            wrongAnswers >= 3 ? "UN_E_FailSecurityAnswerBlock" : "UN_E_FailSecurityAnswer");
                }
                break;
            case "get-credential-reset-status":
                add(resp, "success").setAttribute("credential-reset-status-enabled", credentials.getAttribute("enabled"));
                break;
            case "reset":
                Element rebooted = find(section("ap-list"), "mac", x.getAttribute("ap"));
                if (rebooted == null) {
                    xmsg(resp, "MSG_action_failed", "No such AP.");
                } else {
                    // A reboot here only sets uptime back to 0. The AP never drops out of contact
                    // for a while, as a rebooting AP does.
                    rebooted.setAttribute("uptime", "0");
                }
                break;
            case "block": {
                Element target = first(x, "client");
                Element acl = target == null ? null : find(section("acl-list"), "id", target.getAttribute("acl-id"));
                if (acl == null) {
                    xmsg(resp, "MSG_action_failed", "No such client or access control list.");
                    break;
                }
                String mac = target.getAttribute("client");
                if (find(acl, "mac", mac) == null) {
                    Element deny = add(acl, "deny");
                    deny.setAttribute("mac", mac);
                    deny.setAttribute("hostname", target.getAttribute("hostname"));
                    deny.setAttribute("type", "single");
                }
                syncBlocked();
                break;
            }
            case "favourite":
            case "rename": {
                Element target = first(x, "client");
                Element client = target == null ? null : find(section("client-list"), "mac", target.getAttribute("client"));
                if (client == null) {
                    xmsg(resp, "MSG_action_failed", "No such client.");
                } else if (cmd.equals("favourite")) {
                    client.setAttribute("favourite", target.getAttribute("favourite"));
                } else {
                    // an empty name gives the client back the host name it reported
                    client.setAttribute("hostname", target.getAttribute("hostname").isEmpty()
                            ? client.getAttribute("oldname") : target.getAttribute("hostname"));
                }
                break;
            }
            case "zt-mesh": {
                Element candidate = find(section("zt-mesh-list"), "mac", x.getAttribute("mac"));
                if (candidate == null) {
                    xmsg(resp, "MSG_action_failed", "The AP is not waiting for approval.");
                    break;
                }
                // the user confirms the AP by the end of its serial number
                if (x.getAttribute("serial").isEmpty()
                        || !candidate.getAttribute("serial").toUpperCase().endsWith(x.getAttribute("serial").toUpperCase())) {
                    xmsg(resp, "MSG_action_failed", "The serial number does not match the AP.");
                    break;
                }
                candidate.getParentNode().removeChild(candidate);
                Element master = find(section("ap-list"), "role", "Master");
                Element ap = (Element) master.cloneNode(true);
                ap.setAttribute("id", nextId(section("ap-list")));
                ap.setAttribute("mac", candidate.getAttribute("mac"));
                ap.setAttribute("serial-number", candidate.getAttribute("serial"));
                ap.setAttribute("model", candidate.getAttribute("model"));
                ap.setAttribute("devname", "AP-" + candidate.getAttribute("serial"));
                // The address comes from the count of APs before the new one is appended, so three
                // APs give 127.0.0.13. All other settings are cloned from the master. A joining AP
                // on a real network brings its own address and hardware details.
                ap.setAttribute("ip", "127.0.0." + (10 + children(section("ap-list")).size()));
                ap.setAttribute("role", "Member");
                ap.setAttribute("mesh-node-type", "mesh");
                ap.setAttribute("mesh-depth", "1");
                ap.setAttribute("mesh-uplink-type", "Wireless");
                ap.setAttribute("uptime", "0");
                ap.setAttribute("description", "");
                first(ap, "if").setAttribute("if-physAddress", candidate.getAttribute("mac"));
                section("ap-list").appendChild(ap);
                break;
            }
            case "del-alarm": {
                Element alarm = find(section("alarm-list"), "id", x.getAttribute("id"));
                if (alarm != null) {
                    alarm.getParentNode().removeChild(alarm);
                }
                break;
            }
            case "del-all-alarms":
                for (Element alarm : children(section("alarm-list"))) {
                    alarm.getParentNode().removeChild(alarm);
                }
                break;
            case "export-ccd": {
                Element events = first(x, "ccdevent"); // the app sends the events it was shown
                Document export = builder.newDocument();
                if (events != null) {
                    export.appendChild(export.importNode(events, true));
                }
                ccdExport = events == null ? "" : new String(serialize(export), StandardCharsets.UTF_8);
                break;
            }
            default:
                // remote-user-logout and other plain commands: an empty response is the answer
                break;
        }
    }

    /** Each progress query moves an upgrading AP on: DOWNLOADING 0..100, then ACTIVE_UPGRADED (applied at once
     * with auto-reboot), then after apply the new version runs. */
    private void advanceUpgrade(Element ap, Element out) {
        if ("DOWNLOADING".equals(ap.getAttribute("upgrade-state"))) {
            // Progress moves 50 points on each status query, however much time has passed, so a
            // download finishes on the second query (0, then 50, then 100). On a real controller,
            // progress follows the actual image transfer.
            long progress = num(ap, "progress") + 50;
            ap.setAttribute("progress", String.valueOf(Math.min(progress, 100)));
            if (progress >= 100) {
                ap.setAttribute("upgrade-state", "ACTIVE_UPGRADED");
                if ("true".equals(ap.getAttribute("auto-reboot"))) {
                    applyUpgrade(ap);
                }
            }
        }
        copyAttributes(ap, out);
        out.setAttribute("version", ap.getAttribute("firmware-version"));
        out.setAttribute("image-size", system("updates-info").getElementsByTagName("version").getLength() > 0
                ? ((Element) system("updates-info").getElementsByTagName("version").item(0)).getAttribute("image_size")
                : "0");
        out.setAttribute("expire-timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
    }

    private void applyUpgrade(Element ap) {
        String target = ap.getAttribute("target-version");
        ap.setAttribute("bak-version", ap.getAttribute("firmware-version"));
        ap.setAttribute("firmware-version", target);
        ap.setAttribute("upgrade-state", "ACTIVE_UPGRADED");
        ap.setAttribute("uptime", "0");
        if ("Master".equals(ap.getAttribute("role"))) {
            Element sysinfo = system("sysinfo");
            sysinfo.setAttribute("version-num", target);
            sysinfo.setAttribute("version", target.substring(0, target.lastIndexOf('.')));
            sysinfo.setAttribute("build-num", target.substring(target.lastIndexOf('.') + 1));
            for (Element v : children(system("updates-info"))) {
                v.getParentNode().removeChild(v);
            }
        }
    }

    /** getconf / getobj: the asked elements of a section (all of it without children), by id when given. */
    private void getconf(Element resp, String comp, Element req) {
        if (comp.startsWith("ccd-")) {
            ccdEvents(resp, comp.substring(4).replace('-', ':'));
            return;
        }
        Element section = section(comp);
        if (section == null) {
            return; // e.g. the CCD monitor's per-client comp: no events recorded
        }
        List<Element> asked = children(req);
        for (Element item : children(section)) {
            boolean wanted = asked.isEmpty();
            for (Element q : asked) {
                wanted |= q.getTagName().equals(item.getTagName()) && matches(q, item, "id");
            }
            if (wanted) {
                Element e = copy(resp, item);
                if (item.getTagName().equals("apgroup")) {
                    Element members = add(e, "members");
                    for (Element ap : children(section("ap-list"))) {
                        if (ap.getAttribute("group-id").equals(item.getAttribute("id"))) {
                            add(members, "ap").setAttribute("id", ap.getAttribute("id"));
                        }
                    }
                    Element wlans = first(e, "wlangroup");
                    if (wlans != null && children(wlans).isEmpty()) { // an empty WLAN list serves every WLAN
                        for (Element wlan : children(section("wlansvc-list"))) {
                            add(wlans, "wlansvc").setAttribute("id", wlan.getAttribute("id"));
                        }
                    }
                }
            }
        }
    }

    /** setconf comp="system": merges each child into the system element of the same name. */
    private void setconf(Element resp, Element q) {
        if (q.getTagName().equals("admin")) {
            Element admin = system("admin");
            if (q.hasAttribute("x-oldpassword") && !q.getAttribute("x-oldpassword").equals(admin.getAttribute("x-password"))) {
                xmsg(resp, "E_WrongPassword", "The current password is incorrect.");
                return;
            }
            if ("true".equals(q.getAttribute("reset"))) {
                if (resetToken == null || !resetToken.equals(q.getAttribute("auth-token"))) {
                    xmsg(resp, "UN_E_FailSecurityInfoWrongToken", "The password reset request has expired.");
                    return;
                }
                resetToken = null;
            }
            for (String a : new String[] {"x-oldpassword", "reset", "auth-token"}) {
                q.removeAttribute(a);
            }
        }
        Element target = system(q.getTagName());
        if (target == null) {
            target = (Element) section("system").appendChild(state.createElement(q.getTagName()));
        }
        merge(target, q, true);
        if (q.getTagName().equals("mesh-policy") && q.hasAttribute("enabled")) {
            setMeshEnabled("true".equals(q.getAttribute("enabled"))); // the APs' mesh flag follows the policy
        }
    }

    private void addobj(Element resp, Element section, Element q) {
        if (q.hasAttribute("name") && find(section, "name", q.getAttribute("name")) != null) {
            xmsg(resp, "E_NameDuplicated", "The name " + q.getAttribute("name") + " already exists.");
            return;
        }
        Element item = state.createElement(q.getTagName());
        merge(item, q, false);
        item.setAttribute("id", nextId(section));
        section.appendChild(item);
        if (item.getTagName().equals("wlansvc")) {
            if ("true".equals(item.getAttribute("is-guest")) && item.getAttribute("guestservice-id").isEmpty()) {
                Element guest = (Element) first(section("guestservice-template"), "guestservice").cloneNode(true);
                guest.setAttribute("id", nextId(section("guestservice-list")));
                guest.setAttribute("name", item.getAttribute("name"));
                guest.setAttribute("ssid", item.getAttribute("ssid"));
                section("guestservice-list").appendChild(guest);
                item.setAttribute("guestservice-id", guest.getAttribute("id"));
            }
        }
        if (item.getTagName().equals("apgroup")) {
            moveMembers(item);
            ownWlanGroup(item);
        }
        copy(resp, item);
    }

    private void updobj(Element resp, Element section, Element q) {
        Element item = q.hasAttribute("id") && !"true".equals(q.getAttribute("FIND_BY_MAC"))
                ? find(section, "id", q.getAttribute("id")) : find(section, "mac", q.getAttribute("mac"));
        if (item == null) {
            xmsg(resp, "E_ObjectNotFound", "The object to change does not exist.");
            return;
        }
        Element same = q.hasAttribute("name") ? find(section, "name", q.getAttribute("name")) : null;
        if (same != null && same != item) {
            xmsg(resp, "E_NameDuplicated", "The name " + q.getAttribute("name") + " already exists.");
            return;
        }
        merge(item, q, "true".equals(q.getAttribute("IS_PARTIAL")) || "true".equals(q.getAttribute("FIND_BY_MAC")));
        if (item.getTagName().equals("apgroup")) {
            moveMembers(item);
            ownWlanGroup(item);
        }
        if (item.getTagName().equals("acl")) {
            syncBlocked();
        }
        if (item.getTagName().equals("icx") && "true".equals(q.getAttribute("approved"))) {
            item.setAttribute("state", "connected"); // an approved switch joins and is managed
            item.setAttribute("sub-state", "normal");
        }
        copy(resp, item);
    }

    private void delobj(Element resp, Element section, Element q) {
        Element item = q.hasAttribute("id") ? find(section, "id", q.getAttribute("id")) : find(section, "mac", q.getAttribute("mac"));
        if (item == null) {
            xmsg(resp, "E_ObjectNotFound", "The object to delete does not exist.");
            return;
        }
        section.removeChild(item);
        for (Element client : children(section("client-list"))) {
            if ((item.getTagName().equals("ap") && client.getAttribute("ap").equals(item.getAttribute("mac")))
                    || (item.getTagName().equals("wlansvc") && client.getAttribute("wlan-id").equals(item.getAttribute("id")))) {
                client.setAttribute("status", "0");
            }
        }
        if (item.getTagName().equals("apgroup")) {
            for (Element ap : children(section("ap-list"))) {
                if (ap.getAttribute("group-id").equals(item.getAttribute("id"))) {
                    ap.setAttribute("group-id", "1");
                }
            }
        }
    }

    /** Applies an AP group's members/added/moved lists to the APs' group-id and drops them from the group. */
    private void moveMembers(Element group) {
        for (String tag : new String[] {"members", "added", "moved"}) {
            for (Element list : children(group)) {
                if (!list.getTagName().equals(tag)) {
                    continue;
                }
                for (Element child : children(list)) {
                    if (child.getTagName().equals("group")) {
                        for (Element ap : children(child)) {
                            setGroup(ap.getAttribute("id"), child.getAttribute("id"));
                        }
                    } else if (child.getTagName().equals("ap")) {
                        setGroup(child.getAttribute("id"), group.getAttribute("id"));
                    }
                }
                group.removeChild(list);
            }
        }
    }

    /** A group with a WLAN list of its own serves it as the WLAN group of its number: its radios point there. */
    private void ownWlanGroup(Element group) {
        if (!children(first(group, "wlangroup")).isEmpty()) {
            for (Element radio : children(first(group, "ap-property"))) {
                radio.setAttribute("wlangroup-id", group.getAttribute("id"));
            }
        }
    }

    private void setGroup(String apId, String groupId) {
        Element ap = find(section("ap-list"), "id", apId);
        if (ap != null) {
            ap.setAttribute("group-id", groupId);
        }
    }

    /** A client is blocked while its MAC is on an access control list's deny list. */
    private void syncBlocked() {
        for (Element client : children(section("client-list"))) {
            boolean blocked = false;
            NodeList denies = state.getElementsByTagName("deny");
            for (int i = 0; i < denies.getLength(); i++) {
                blocked |= ((Element) denies.item(i)).getAttribute("mac").equalsIgnoreCase(client.getAttribute("mac"));
            }
            client.setAttribute("blocked", blocked ? "1" : "0");
        }
    }

    // ---------------------------------------------------------------- relay

    /**
     * Joins the relay (the cloud stand-in's PubNub) as a controller does: while remote management is on (pubnub
     * enabled), requests published to its network token's channel are joined by id (fragments in index order),
     * answered by the same command handling as HTTPS without a session, and the reply {id, content} is published to
     * the sender's user channel; while it is off they go unanswered. Requests show in received() as "RELAY url".
     */
    public void joinRelay(PubNubChannels relay) {
        pool.execute(() -> {
            Map<Integer, TreeMap<Integer, String>> fragments = new HashMap<>();
            long timetoken = relay.now();
            while (!Thread.currentThread().isInterrupted()) {
                String channel;
                synchronized (this) {
                    channel = system("unleashed-network").getAttribute("unleashed-network-token");
                }
                try {
                    for (PubNubChannels.Message message : relay.messages(List.of(channel), timetoken, 500)) {
                        timetoken = message.timetoken;
                        relayed(relay, message.payload.getAsJsonObject(), fragments);
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // not a request: left unanswered
                }
            }
        });
    }

    private void relayed(PubNubChannels relay, JsonObject request,
                         Map<Integer, TreeMap<Integer, String>> fragments) throws Exception {
        int id = request.get("id").getAsInt();
        String content = request.get("content").getAsString();
        if (request.has("frag_num")) {
            TreeMap<Integer, String> parts = fragments.computeIfAbsent(id, k -> new TreeMap<>());
            parts.put(request.get("frag_index").getAsInt(), content);
            if (parts.size() < request.get("frag_num").getAsInt()) {
                return;
            }
            content = String.join("", fragments.remove(id).values());
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            if (!"true".equals(system("pubnub").getAttribute("enabled"))) {
                return;
            }
            received.add("RELAY " + request.get("url").getAsString() + "\n" + content);
            reply.addProperty("id", id);
            reply.addProperty("content", new String(command(content, false, false).body, StandardCharsets.UTF_8));
        }
        relay.publish(request.get("user_channel").getAsString(), "controller", reply);
    }

    // ---------------------------------------------------------------- state helpers

    private Element section(String name) {
        for (Element e : children(state.getDocumentElement())) {
            if (e.getTagName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    private Element system(String tag) {
        return first(section("system"), tag);
    }

    private boolean isUp(Element ap) {
        return !Arrays.asList("0", "2", "3", "4").contains(ap.getAttribute("state"));
    }

    private boolean isOnline(Element client) {
        return "1".equals(client.getAttribute("status")) && !"1".equals(client.getAttribute("blocked"));
    }

    /** Online clients, optionally only those on one AP (mac) or one WLAN (id). */
    private List<Element> online(String apMac, String wlanId) {
        List<Element> list = new ArrayList<>();
        for (Element client : children(section("client-list"))) {
            if (isOnline(client) && (apMac == null || apMac.equalsIgnoreCase(client.getAttribute("ap")))
                    && (wlanId == null || wlanId.equals(client.getAttribute("wlan-id")))) {
                list.add(client);
            }
        }
        return list;
    }

    /**
     * Writes a request element into a stored one: attributes (an "x-NAME" value is also kept as NAME; IS_PARTIAL
     * and FIND_BY_MAC are markers, not data), then children. Partial: each child merges into the stored child of
     * the same tag (and the same radio-type / id / mac when it has one). Otherwise the children replace the stored.
     */
    private void merge(Element target, Element source, boolean partial) {
        NamedNodeMap attrs = source.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String name = attrs.item(i).getNodeName();
            String value = attrs.item(i).getNodeValue();
            if (name.equals("IS_PARTIAL") || name.equals("FIND_BY_MAC")) {
                continue;
            }
            target.setAttribute(name, value);
            if (name.startsWith("x-")) {
                target.setAttribute(name.substring(2), value);
            }
        }
        if (!partial) {
            for (Element old : children(target)) {
                target.removeChild(old);
            }
        }
        for (Element child : children(source)) {
            Element match = null;
            if (partial) {
                for (Element old : children(target)) {
                    if (old.getTagName().equals(child.getTagName()) && sameKey(old, child, "radio-type")
                            && sameKey(old, child, "id") && sameKey(old, child, "mac")) {
                        match = old;
                        break;
                    }
                }
            }
            if (match == null) {
                match = (Element) target.appendChild(state.createElement(child.getTagName()));
            }
            merge(match, child, partial);
        }
    }

    /** Whether dotted version a is above b, part by part ("200.8.10.3.301" above "200.8.10.3.278"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            if (Long.parseLong(x[i]) != Long.parseLong(y[i])) {
                return Long.parseLong(x[i]) > Long.parseLong(y[i]);
            }
        }
        return x.length > y.length;
    }

    private static boolean sameKey(Element a, Element b, String key) {
        return !b.hasAttribute(key) || b.getAttribute(key).equalsIgnoreCase(a.getAttribute(key));
    }

    private static boolean matches(Element query, Element item, String key) {
        return !query.hasAttribute(key) || query.getAttribute(key).equalsIgnoreCase(item.getAttribute(key));
    }

    private static Element find(Element parent, String key, String value) {
        for (Element e : children(parent)) {
            if (e.getAttribute(key).equalsIgnoreCase(value)) {
                return e;
            }
        }
        return null;
    }

    private static String nextId(Element section) {
        long max = 0;
        for (Element e : children(section)) {
            max = Math.max(max, num(e, "id"));
        }
        return String.valueOf(max + 1);
    }

    private static long num(Element e, String attr) {
        try {
            return Long.parseLong(e.getAttribute(attr));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** Drops the seed file's indentation and comments, so that copies of state elements are compact. */
    private static void strip(Node node) {
        for (Node n = node.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (n.getNodeType() == Node.COMMENT_NODE
                    || (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())) {
                node.removeChild(n);
            } else {
                strip(n);
            }
            n = next;
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    private static Element first(Element parent, String tag) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(tag)) {
                return e;
            }
        }
        return null;
    }

    private static Element add(Element parent, String tag) {
        return (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
    }

    private static Element copy(Element parent, Element source) {
        return (Element) parent.appendChild(parent.getOwnerDocument().importNode(source, true));
    }

    private static void copyIfPresent(Element parent, Element source) {
        if (source != null) {
            copy(parent, source);
        }
    }

    private static void copyAttributes(Element from, Element to) {
        NamedNodeMap attrs = from.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            to.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
    }

    private static void xmsg(Element resp, String msg, String text) {
        Element e = add(resp, "xmsg");
        e.setAttribute("msg", msg);
        e.setAttribute("lmsg", text);
    }

    private static byte[] serialize(Document doc) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString().getBytes(StandardCharsets.UTF_8);
        } catch (javax.xml.transform.TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ControllerStandIn.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is not on the class path beside " + ControllerStandIn.class.getName());
        }
        return in;
    }
}
