/*
 * Carries summary counts as plain int fields with getters and setters: WLANs, access points,
 * clients, and total, critical, major and minor alarms. Each count starts at 0 until it is set.
 */
package com.cydebex.rmf.model;

public class RMFSummaryStatistics {

    private int wlanCount;
    private int apCount;
    /**
     * Stored apart from the critical, major and minor counts; nothing here adds those up or checks
     * that they agree with this total.
     */
    private int totalAlarmCount;
    private int criticalAlarmCount;
    private int majorAlarmCount;
    private int minorAlarmCount;
    private int clientCount;

    public int getWlanCount() {
        return wlanCount;
    }

    public void setWlanCount(int wlanCount) {
        this.wlanCount = wlanCount;
    }

    public int getApCount() {
        return apCount;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public int getTotalAlarmCount() {
        return totalAlarmCount;
    }

    public void setTotalAlarmCount(int totalAlarmCount) {
        this.totalAlarmCount = totalAlarmCount;
    }

    public int getCriticalAlarmCount() {
        return criticalAlarmCount;
    }

    public void setCriticalAlarmCount(int criticalAlarmCount) {
        this.criticalAlarmCount = criticalAlarmCount;
    }

    public int getMajorAlarmCount() {
        return majorAlarmCount;
    }

    public void setMajorAlarmCount(int majorAlarmCount) {
        this.majorAlarmCount = majorAlarmCount;
    }

    public int getMinorAlarmCount() {
        return minorAlarmCount;
    }

    public void setMinorAlarmCount(int minorAlarmCount) {
        this.minorAlarmCount = minorAlarmCount;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }
}
