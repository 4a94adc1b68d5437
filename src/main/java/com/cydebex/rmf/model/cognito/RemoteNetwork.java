/*
 * Holds one remote network: its name, channel and topic names, user name, address and coordinates,
 * the count of APs down, and four flags for read-only access, API and login processing, and
 * reachability. Every field has a getter and a setter, with no checks between them.
 */
package com.cydebex.rmf.model.cognito;

/**
 * A remote network of the user, kept by name in the remotenetworks record (serialised with
 * Gson), with the channel and topic its controller is reached on.
 */
public class RemoteNetwork {

    private String networkName;
    private String channelName;
    private String topicName;
    private String userName;
    private String address;
    /**
     * Latitude and longitude are text; nothing here parses them or checks their range.
     */
    private String lattitude;
    private String longitude;
    /**
     * Reads 0 until set; no lower bound is enforced, so a negative count passed in is kept.
     */
    private int numberofApDown;
    /**
     * Each of the four flags reads false until its setter runs.
     */
    private boolean isReadOnlyUser;
    private boolean isAPIProcessed;
    private boolean isLoginAPIProcessed;
    private boolean isNetworkReachable;

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getNumberofApDown() {
        return numberofApDown;
    }

    public void setNumberofApDown(int numberofApDown) {
        this.numberofApDown = numberofApDown;
    }

    /**
     * Read through getIsReadOnlyUser, while the other three flags use is-prefixed getters such as
     * isAPIProcessed.
     */
    public boolean getIsReadOnlyUser() {
        return isReadOnlyUser;
    }

    public void setIsReadOnlyUser(boolean isReadOnlyUser) {
        this.isReadOnlyUser = isReadOnlyUser;
    }

    public boolean isAPIProcessed() {
        return isAPIProcessed;
    }

    public void setAPIProcessed(boolean isAPIProcessed) {
        this.isAPIProcessed = isAPIProcessed;
    }

    /**
     * Login processing is tracked apart from API processing; setting one leaves the other
     * unchanged.
     */
    public boolean isLoginAPIProcessed() {
        return isLoginAPIProcessed;
    }

    public void setLoginAPIProcessed(boolean isLoginAPIProcessed) {
        this.isLoginAPIProcessed = isLoginAPIProcessed;
    }

    public boolean isNetworkReachable() {
        return isNetworkReachable;
    }

    public void setNetworkReachable(boolean isNetworkReachable) {
        this.isNetworkReachable = isNetworkReachable;
    }
}
