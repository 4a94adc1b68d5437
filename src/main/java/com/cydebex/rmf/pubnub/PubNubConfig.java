/*
 * Holds PubNub channel names for the whole process: the device channel is stored directly, while
 * the access-point channel is read from a saved remote network object.
 */
package com.cydebex.rmf.pubnub;

import com.cydebex.rmf.model.cognito.RemoteNetwork;

public class PubNubConfig {

    private String deviceChannel;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static PubNubConfig config;

    private RemoteNetwork remoteNetwork;

    private String apChannel;

    public static PubNubConfig getInstance() {
        if (config == null) {
            config = new PubNubConfig();
        }
        return config;
    }

    private void PubNubConfig() {

    }

    public String getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    /**
     * Returns an empty string until saveRemoteObject stores a non-null network; saving null later
     * makes it empty again.
     */
    public String getAPChannel() {
        return (remoteNetwork != null) ? remoteNetwork.getChannelName() : "";
    }

    public void saveRemoteObject(RemoteNetwork remoteNetwork) {
        this.remoteNetwork = remoteNetwork;
    }

}
