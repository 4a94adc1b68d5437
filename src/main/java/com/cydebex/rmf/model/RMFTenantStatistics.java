/*
 * Carries counts of access points, connected access points, connected clients and alarms for a
 * tenant, as int fields that start at 0.
 */
package com.cydebex.rmf.model;

public class RMFTenantStatistics {
    /**
     * These fields are public, so they can be read or written directly as well as through the
     * getters and setters, which do nothing more.
     */
    public int accessPoints;
    public int connectedAccessPoints;
    public int connectedClients;
    public int alarms;

    public int getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(int accessPoints) {
        this.accessPoints = accessPoints;
    }

    public int getConnectedAccessPoints() {
        return connectedAccessPoints;
    }

    public void setConnectedAccessPoints(int connectedAccessPoints) {
        this.connectedAccessPoints = connectedAccessPoints;
    }

    public int getConnectedClients() {
        return connectedClients;
    }

    public void setConnectedClients(int connectedClients) {
        this.connectedClients = connectedClients;
    }

    public int getAlarms() {
        return alarms;
    }

    public void setAlarms(int alarms) {
        this.alarms = alarms;
    }
}
