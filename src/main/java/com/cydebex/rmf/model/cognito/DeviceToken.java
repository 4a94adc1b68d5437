/*
 * Holds one device token, its endpoint ARN and a map of topics, each read and written whole.
 */
package com.cydebex.rmf.model.cognito;

import java.util.HashMap;

/**
 * Push endpoint of this device, kept in the notificationEndpoint record.
 */
public class DeviceToken {

    private String deviceToken;
    private String endpointARN;
    /**
     * The map passed to setTopics is kept, not copied, so later changes to it show through
     * getTopics.
     */
    private HashMap<String, String> topics;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getEndpointARN() {
        return endpointARN;
    }

    public void setEndpointARN(String endpointARN) {
        this.endpointARN = endpointARN;
    }

    public HashMap<String, String> getTopics() {
        return topics;
    }

    public void setTopics(HashMap<String, String> topics) {
        this.topics = topics;
    }
}
