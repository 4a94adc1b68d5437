/*
 * Stand-in for the app-status service (an API Gateway stage) that com.pelteza's client asks at launch (GET
 * /appstatus/unleashedv3) and before the install video (GET /appstatus/unleashedv1), with the query appver, isprod,
 * platform, osver and appname. A plain HTTP server on loopback, not a rebuild of the service: it answers the status
 * document of appstatus.json beside this class (supported controller firmware, latest app version, video ids,
 * analytics switches) for the app version the request gives. An app older than latestappver gets the "older"
 * block's upgrade need and message, any other app needupgrade 0.
 */
package com.cydebex.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AppStatusStandIn {

    private static AppStatusStandIn running;

    private final HttpServer server;
    private final JsonObject document;
    private final List<String> received = new ArrayList<>();

    private AppStatusStandIn() throws IOException {
        try (Reader in = new InputStreamReader(AppStatusStandIn.class.getResourceAsStream("appstatus.json"),
                StandardCharsets.UTF_8)) {
            document = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one stand-in of this process, started on a free loopback port at the first call. */
    public static synchronized AppStatusStandIn running() {
        try {
            if (running == null) {
                running = new AppStatusStandIn();
            }
            return running;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What apigateway.endpoint names: the stage's address, to which the client adds the operation's path. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request received so far: "METHOD path?query". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        }
        int status = 200;
        JsonObject reply;
        if ("GET".equals(exchange.getRequestMethod())
                && (path.equals("/appstatus/unleashedv1") || path.equals("/appstatus/unleashedv3"))) {
            reply = document.deepCopy();
            JsonObject older = reply.remove("older").getAsJsonObject();
            if (compare(parameter(query, "appver"), reply.get("latestappver").getAsString()) < 0) {
                reply.add("needupgrade", older.get("needupgrade"));
                reply.add("message", older.get("message"));
            } else {
                reply.addProperty("needupgrade", 0);
                reply.addProperty("message", "");
            }
        } else {
            status = 404;
            reply = new JsonObject();
            reply.addProperty("message", "Not Found");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    /** Compares dotted versions number by number ("1.9" < "2.0" < "2.0.1"); a part that is no number counts 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
