package com.cydebex.unleashed.utils;

/**
 * One hop of a trace: its host name, address and round trip in ms.
 */
public class TraceRouteContainer {
    private final String hostname;
    private final String ip;
    private final float ms;

    public TraceRouteContainer(String hostname, String ip, float ms) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public float getMs() {
        return ms;
    }
}
