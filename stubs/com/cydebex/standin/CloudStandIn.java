/*
 * Stand-in for the cloud hosts that the served SDKs (AWS, PubNub, Google, Facebook) and the app reach over HTTPS.
 * It is a plain loopback server for the start command and the tests: the JVM's https.proxyHost/https.proxyPort
 * point at it, it takes each CONNECT host:443, refuses (closes) hosts that no service serves yet, and otherwise
 * answers TLS and hands each request to the service registered for its host. Services keep their state in memory
 * and answer from it; the user pools with their app clients and the Facebook app that the app's code names come
 * from cloud-apps.json beside this class. Mail that a service would send (sign-up and reset codes) lands in the
 * mailbox instead.
 *
 * The certificate (cloud.p12 beside this class, password "standin") is also the client's trust store (the pom's
 * javax.net.ssl.trustStore). It was made with:
 *   keytool -genkeypair -alias cloud -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=cloud stand-in"
 *     -ext "SAN=dns:*.us-west-2.amazonaws.com,dns:email.us-east-1.amazonaws.com,dns:ps.pndsn.com,dns:*.pndsn.com,
 *     dns:www.googleapis.com,dns:oauth2.googleapis.com,dns:accounts.google.com,dns:graph.facebook.com,
 *     dns:*.facebook.com,dns:partner.example,dns:customers-api.example"
 *     -storetype PKCS12 -keystore cloud.p12 -storepass standin
 */
package com.cydebex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}, register a service per host with {@link #serve}, and route the JVM's HTTPS proxy to
 * {@link #port()}. Every service of the cloud hosts (Cognito, SNS, DynamoDB, SES, PubNub, Google sign-in, Facebook
 * Graph, the partner API) is registered at start.
 */
public final class CloudStandIn {

    /** One service family (one class each); it answers every request sent to the hosts it was registered for. */
    public interface Service {
        Reply serve(Request request) throws Exception;
    }

    /** A request as a service sees it. */
    public static final class Request {
        public final String host;
        public final String method;
        public final String path; // raw (still URL-encoded)
        public final String query;
        public final Headers headers;
        public final String body;

        Request(String host, HttpExchange ex, String body) {
            this.host = host;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            this.query = ex.getRequestURI().getRawQuery();
            this.headers = ex.getRequestHeaders();
            this.body = body;
        }

        /** The operation of an AWS JSON call (X-Amz-Target "Service.Operation"). */
        public String operation() {
            String target = headers.getFirst("X-Amz-Target");
            return target == null ? "" : target.substring(target.indexOf('.') + 1);
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The names and values of a URL-encoded form or query ("a=1&b=2"); none for null or empty text. */
        public static Map<String, String> form(String text) {
            Map<String, String> values = new HashMap<>();
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                String[] nameValue = pair.split("=", 2);
                values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
            }
            return values;
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A mail a service would have sent. */
    public static final class Mail {
        public final String to;
        public final String text;

        Mail(String to, String text) {
            this.to = to;
            this.text = text;
        }

        @Override
        public String toString() {
            return "to " + to + ": " + text;
        }
    }

    private final ServerSocket proxy;
    private final HttpsServer tls;
    private final ExecutorService pool;
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final List<Mail> mailbox = new ArrayList<>();
    private final UserPools userPools = new UserPools(this);
    private final Identities identities = new Identities();
    private final HostedEmail email = new HostedEmail();
    private final GoogleAccounts google;
    private final FacebookGraph facebook = new FacebookGraph(this);
    private final PubNubChannels pubnub = new PubNubChannels();
    private final PushTopics pushTopics = new PushTopics();
    private final Tables tables = new Tables();

    private CloudStandIn() throws IOException {
        try (InputStream keys = CloudStandIn.class.getResourceAsStream("cloud.p12")) {
            tls = ControllerStandIn.loopbackHttps(keys);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        tls.setExecutor(pool);
        tls.createContext("/", this::handle);
        serve(userPools, "cognito-idp.us-west-2.amazonaws.com");
        serve(identities, "cognito-identity.us-west-2.amazonaws.com", "cognito-sync.us-west-2.amazonaws.com");
        serve(new PartnerApi(userPools), "partner.example");
        serve(email, "email.us-west-2.amazonaws.com");
        serve(google = new GoogleAccounts(this), "www.googleapis.com");
        serve(facebook, "graph.facebook.com");
        identities.trust("api.twitter.com", com.twitter.sdk.android.core.TwitterCore.getInstance()::userIdOf);
        serve(pubnub, "ps.pndsn.com");
        serve(pushTopics, "sns.us-west-2.amazonaws.com");
        serve(tables, "dynamodb.us-west-2.amazonaws.com");
        try (InputStream in = CloudStandIn.class.getResourceAsStream("cloud-apps.json")) {
            JsonObject apps = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (JsonElement pool : apps.getAsJsonArray("userPools")) {
                userPools.add(UserPools.string(pool.getAsJsonObject(), "pool"),
                        UserPools.string(pool.getAsJsonObject(), "client"));
            }
            for (JsonElement app : apps.getAsJsonArray("facebookApps")) {
                facebook.addApp(UserPools.string(app.getAsJsonObject(), "id"),
                        UserPools.string(app.getAsJsonObject(), "name"));
            }
        }
    }

    /** Starts a fresh stand-in (no accounts, no identities, empty mailbox) on a free loopback port. */
    public static CloudStandIn start() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        cloud.tls.start();
        cloud.pool.execute(cloud::accept);
        return cloud;
    }

    public void stop() {
        tls.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    /** The proxy port (https.proxyPort). */
    public int port() {
        return proxy.getLocalPort();
    }

    /** Registers a service for these host names. */
    public void serve(Service service, String... hosts) {
        for (String host : hosts) {
            services.put(host, service);
        }
    }

    public UserPools userPools() {
        return userPools;
    }

    public Identities identities() {
        return identities;
    }

    public HostedEmail email() {
        return email;
    }

    public GoogleAccounts google() {
        return google;
    }

    public FacebookGraph facebook() {
        return facebook;
    }

    public PubNubChannels pubnub() {
        return pubnub;
    }

    public PushTopics pushTopics() {
        return pushTopics;
    }

    public Tables tables() {
        return tables;
    }

    /** Every request served so far: "host METHOD path", then " Operation" for AWS JSON calls. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Mail> mailbox() {
        return new ArrayList<>(mailbox);
    }

    /** Puts a mail in the mailbox (and prints it, so the start shows it). */
    public synchronized void mail(String to, String text) {
        Mail mail = new Mail(to, text);
        mailbox.add(mail);
        System.out.println("[cloud mailbox] " + mail);
    }

    // ------------------------------------------------------------------ reply helpers

    public static Reply json(JsonElement body) {
        return new Reply(200, "application/x-amz-json-1.1", body.toString());
    }

    /** An AWS JSON error: HTTP 400 with {"__type","message"}. */
    public static Reply awsError(String type, String message) {
        return awsError(400, type, message);
    }

    public static Reply awsError(int status, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return new Reply(status, "application/x-amz-json-1.1", error.toString());
    }

    // ------------------------------------------------------------------ proxy and TLS

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /** Reads "CONNECT host:port" and its headers; a served host gets a tunnel to the TLS server, others a close. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String[] first = head.split("\r\n", 2)[0].split(" ");
            String host = first.length > 1 ? first[1].replaceFirst(":\\d+$", "") : "";
            if (!"CONNECT".equals(first[0]) || !services.containsKey(host)) {
                client.close();
                return;
            }
            Socket server = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        int b;
        while (last != 0x0d0a0d0a && (b = in.read()) >= 0) {
            head.write(b);
            last = last << 8 | b;
        }
        return head.toString(StandardCharsets.US_ASCII.name());
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        Request request = new Request(host, ex, body);
        synchronized (this) {
            String op = request.operation();
            received.add(host + " " + request.method + " " + request.path + (op.isEmpty() ? "" : " " + op));
        }
        Reply reply;
        try {
            Service service = services.get(host);
            reply = service == null ? new Reply(404, "text/plain", "no service for " + host) : service.serve(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
