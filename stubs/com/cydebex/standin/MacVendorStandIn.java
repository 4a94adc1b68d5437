/*
 * Stand-in for the public MAC-vendor look-up that the client detail asks for a client's maker (GET
 * <ouivendor.url><mac>, answered with the vendor's name as plain text). A plain HTTP server on loopback answering
 * from the prefix table mac-vendors.txt beside this class (a MAC's first three octets, then the vendor). A MAC whose
 * prefix the table lacks gets the service's not-found answer, 404, which the app takes as no vendor to show.
 */
package com.cydebex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MacVendorStandIn {

    private static MacVendorStandIn running;

    private final HttpServer server;
    private final Map<String, String> vendors = new HashMap<>(); // "A00000" -> vendor
    private final List<String> received = new ArrayList<>();

    private MacVendorStandIn() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MacVendorStandIn.class.getResourceAsStream("mac-vendors.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] entry = line.trim().split("\\s+", 2);
                if (entry.length == 2 && !line.startsWith("#")) {
                    vendors.put(prefix(entry[0]), entry[1]);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one stand-in of this process, started on a free loopback port at the first call. */
    public static synchronized MacVendorStandIn running() {
        try {
            if (running == null) {
                running = new MacVendorStandIn();
            }
            return running;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What ouivendor.url names: the address to which the app adds the MAC. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The MACs asked for so far, as the app sent them. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String mac = exchange.getRequestURI().getPath().substring(1);
        synchronized (this) {
            received.add(mac);
        }
        String vendor = vendors.get(prefix(mac));
        byte[] body = (vendor != null ? vendor : "Not Found").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(vendor != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first six hex digits, upper case, whatever the separators: "a0:00:00:00:00:11" gives "A00000". */
    private static String prefix(String mac) {
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        return hex.length() < 6 ? hex : hex.substring(0, 6);
    }
}
