/*
 * Holds one notification registration as five text fields, each set on its own; no getters exist,
 * so the class only stores the values it is given.
 */
package com.cydebex.rmf.model;

/**
 * One notification registration of the tenant.
 */
public class RMFAllNotification {

    private String deviceToken;
    private String platform;
    private String applicationName;
    /**
     * enable and activated are separate text fields, and nothing ties one to the other.
     */
    private String enable;
    private String activated;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setActivated(String activated) {
        this.activated = activated;
    }
}
