/*
 * Each executeTraceRoute call runs on its own thread and reports only through the TraceActivity
 * given at construction. Between steps it reads that screen's stopFlag, which is the only state it
 * shares. Each hop costs up to two ping processes, and each one waits up to two seconds for a
 * reply, so a trace of maxTtl silent hops takes about 2 × maxTtl seconds.
 */
package com.cydebex.unleashed.utils;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.unleashed.TraceActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A trace route made of pings: a ping with time-to-live 1, 2, ... names the router at that hop
 * (which answers "time to live exceeded"), and a plain ping to that router gives its round trip.
 * Each hop goes to the screen's refreshList (null for a hop that did not answer), and the end to
 * endTrace, or TimeOutTrace when the host was not reached. Stop on the screen ends it quietly.
 */
public class TraceRouteWithPing {

    private static final String PING = "/system/bin/ping";
    private static final Pattern FROM = Pattern.compile("(?i)from\\s+(?:\\S+\\s+\\()?(\\d{1,3}(?:\\.\\d{1,3}){3})");
    /**
     * Reads the round trip from text such as "time=12.3 ms" or "time<1 ms", giving 12.3 or 1.
     */
    private static final Pattern TIME = Pattern.compile("time[=<]\\s*([0-9.]+)\\s*ms");

    private final TraceActivity activity;

    public TraceRouteWithPing(TraceActivity activity) {
        this.activity = activity;
    }

    public void executeTraceRoute(final String host, final int maxTtl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resolving once up front gives the address a hop must equal to end the trace.
                    // A name that does not resolve throws into the catch and is reported as a
                    // time-out.
                    String target = InetAddress.getByName(host).getHostAddress();
                    for (int ttl = 1; ttl <= maxTtl; ttl++) {
                        // Checked before and after the ping, so Stop takes effect within one
                        // ping's wait.
                        if (activity.stopFlag) {
                            return;
                        }
                        String hop = null;
                        // -c 1 sends one probe and -W 2 waits up to two seconds. -t sets the
                        // time-to-live, so ttl 3 is answered by the third router on the path.
                        for (String line : ping("-c 1 -W 2 -t " + ttl + " " + target)) {
                            Matcher from = FROM.matcher(line);
                            if (from.find()) {
                                hop = from.group(1);
                                break;
                            }
                        }
                        if (activity.stopFlag) {
                            return;
                        }
                        // No router answered at this ttl. A null row keeps the screen's hop count
                        // in step, and the trace moves on to the next ttl.
                        if (hop == null) {
                            activity.refreshList(null);
                            continue;
                        }
                        // ms stays 0 when the second ping prints no time line, for example when
                        // the router answers probes but not plain pings.
                        float ms = 0;
                        for (String line : ping("-c 1 -W 2 " + hop)) {
                            Matcher time = TIME.matcher(line);
                            if (time.find()) {
                                ms = Float.parseFloat(time.group(1));
                                break;
                            }
                        }
                        // getCanonicalHostName does a reverse lookup and falls back to the address
                        // text when no name is found.
                        activity.refreshList(new TraceRouteContainer(
                                InetAddress.getByName(hop).getCanonicalHostName(), hop, ms));
                        // Both strings are dotted-quad text from the same kind of source, so
                        // reaching the target is a plain string match.
                        if (hop.equals(target)) {
                            activity.endTrace();
                            return;
                        }
                    }
                    // Every ttl up to maxTtl passed without reaching the target. With maxTtl of 0
                    // or less the loop never runs, and the trace lands here at once.
                    activity.TimeOutTrace();
                } catch (Exception e) {
                    RMFLogger.getInstance().error("" + e);
                    // After Stop, an error gives the screen no time-out.
                    if (!activity.stopFlag) {
                        activity.TimeOutTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * exec splits the command on spaces. Stdout is read to the end before waiting for the exit,
     * and destroy in finally ends the process even when reading throws. The caller gets every
     * output line in order.
     */
    private static java.util.List<String> ping(String arguments) throws Exception {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        Process process = Runtime.getRuntime().exec(PING + " " + arguments);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            process.waitFor();
        } finally {
            process.destroy();
        }
        return lines;
    }
}
