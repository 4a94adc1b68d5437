package com.cydebex.unleashed;

import java.io.Serializable;

/**
 * What every test result has: its name, the test function, when it ran, the two ends (source and
 * destination address), the protocol and how long it scanned. Subclasses add the measurements.
 */
public class BaseResultDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String function;
    private long testTime;
    private String sourceIP;
    private String destinationIP;
    private String protocol;
    /**
     * Seconds the test runs, as the test tool takes it.
     */
    private String scanTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setTestTime(long testTime) {
        this.testTime = testTime;
    }

    public String getSourceIP() {
        return sourceIP;
    }

    public void setSourceIP(String sourceIP) {
        this.sourceIP = sourceIP;
    }

    public String getDestinationIP() {
        return destinationIP;
    }

    public void setDestinationIP(String destinationIP) {
        this.destinationIP = destinationIP;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
}
