/*
 * Holds two process-wide on/off switches, both starting as true, in one shared instance that
 * getInstance creates on its first call; callers read and flip the flags through that instance, so
 * every caller sees the same values.
 */
package com.cydebex.unleashed.utils;

public class RemoteManagementConfig {
    private static RemoteManagementConfig instance;
    private boolean isPubnubEnabled=true;
    private boolean isNotificationEnabled=true;

    private RemoteManagementConfig() {

    }
    public static RemoteManagementConfig getInstance() {
        if(instance==null)
            instance = new RemoteManagementConfig();
        return instance;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        isNotificationEnabled = notificationEnabled;
    }

    public boolean isPubnubEnabled() {
        return isPubnubEnabled;
    }

    public void setPubnubEnabled(boolean pubnubEnabled) {
        isPubnubEnabled = pubnubEnabled;
    }
}
