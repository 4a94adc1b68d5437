/*
 * Stand-in for the speed-test daemon of the controller's access points: the far end of the app's speed test,
 * which the phone's engine (stubs/native/hello-jni-two.c, whose header describes the two requests) reaches on
 * the APs' addresses. Every AP that the stand-in controller holds as connected listens on its own loopback
 * address, all on one free port (the host passes it to the phone as the system property zap.port), and counts
 * what it sends and receives.
 */
package com.cydebex.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.StandardSocketOptions;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestStandIn {

    private final List<ServerSocket> servers = new ArrayList<>();
    private final Map<String, AtomicLong> sent = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> received = new ConcurrentHashMap<>();
    private final AtomicInteger running = new AtomicInteger();
    private int port;

    /** Starts a daemon on the address of each AP of the controller whose state is connected ("1"). */
    public static SpeedTestStandIn start(ControllerStandIn controller) throws IOException {
        SpeedTestStandIn standIn = new SpeedTestStandIn();
        for (Map<String, String> ap : controller.items("ap")) {
            if ("1".equals(ap.get("state")) && ap.get("ip") != null) {
                standIn.listen(ap.get("ip"));
            }
        }
        return standIn;
    }

    private void listen(String address) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setOption(StandardSocketOptions.SO_REUSEPORT, true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        port = server.getLocalPort();
        servers.add(server);
        sent.put(address, new AtomicLong());
        received.put(address, new AtomicLong());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread request = new Thread(() -> serve(address, socket), "speed-test-stand-in");
                    request.setDaemon(true);
                    request.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "speed-test-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return port;
    }

    /** Bytes this AP sent (SEND) and received (RECV) so far. */
    public long sent(String ap) {
        return sent.get(ap).get();
    }

    public long received(String ap) {
        return received.get(ap).get();
    }

    /** Requests in progress. */
    public int running() {
        return running.get();
    }

    public void stop() {
        for (ServerSocket server : servers) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void serve(String ap, Socket socket) {
        running.incrementAndGet();
        try (Socket s = socket) {
            String[] request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII))
                    .readLine().split(" ");
            if (request[0].equals("SEND")) {
                byte[] data = new byte[65536];
                OutputStream out = s.getOutputStream();
                for (long end = System.currentTimeMillis() + 1000L * Integer.parseInt(request[1]);
                     System.currentTimeMillis() < end; sent.get(ap).addAndGet(data.length)) {
                    out.write(data);
                }
            } else if (request[0].equals("RECV")) {
                receive(ap, s.getOutputStream(), request[1], Integer.parseInt(request[2]));
            }
        } catch (IOException | RuntimeException e) {
            // the other end went away (a cancelled test) or sent no request
        } finally {
            running.decrementAndGet();
        }
    }

    private void receive(String ap, OutputStream report, String source, int seconds) throws IOException {
        try (Socket from = new Socket(InetAddress.getByName(source), port)) {
            from.getOutputStream().write(("SEND " + seconds + "\n").getBytes(StandardCharsets.US_ASCII));
            InputStream in = from.getInputStream();
            byte[] data = new byte[65536];
            long start = System.currentTimeMillis(), bytes = 0;
            int got = 0;
            while (got >= 0 || bytes > 0) {
                long ms = System.currentTimeMillis() - start;
                if (ms >= 1000 || got < 0) {
                    report.write((bytes + " " + ms + "\n").getBytes(StandardCharsets.US_ASCII));
                    start += ms;
                    bytes = 0;
                    continue;
                }
                from.setSoTimeout((int) (1000 - ms));
                try {
                    got = in.read(data);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (got > 0) {
                    bytes += got;
                    received.get(ap).addAndGet(got);
                }
            }
        }
    }
}
