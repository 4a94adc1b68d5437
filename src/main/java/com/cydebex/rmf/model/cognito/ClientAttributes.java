/*
 * Carries one client's attributes as a plain mutable bean: its MAC, host name, alias, network
 * name, two action flags and two String-to-String maps. Nothing is validated, so every reference
 * field starts as null.
 */
package com.cydebex.rmf.model.cognito;

import java.util.HashMap;

public class ClientAttributes {
    private String mac;
    private String hostName;
    private boolean isDeleteOrAdd;
    private String networkName;
    private boolean deleteNetwork;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    private String aliasName;

    /**
     * The getters for both maps return the stored HashMap itself, not a copy, so a caller's puts
     * or removes change this object's state.
     */
    public HashMap<String, String> getFavSystemTime() {
        return favSystemTime;
    }

    public void setFavSystemTime(HashMap<String, String> favSystemTime) {
        this.favSystemTime = favSystemTime;
    }

    public HashMap<String, String> getFavMacAddr() {
        return favMacAddr;
    }

    public void setFavMacAddr(HashMap<String, String> favMacAddr) {
        this.favMacAddr = favMacAddr;
    }

    /**
     * Both maps stay null until a setter assigns them, so callers must null-check before reading
     * entries.
     */
    private HashMap<String, String> favSystemTime, favMacAddr;

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * The two flags are independent booleans that default to false; setting one has no effect on
     * the other.
     */
    public boolean isDeleteOrAdd() {
        return isDeleteOrAdd;
    }

    public void setDeleteOrAdd(boolean deleteOrAdd) {
        isDeleteOrAdd = deleteOrAdd;
    }

    public boolean isDeleteNetwork() {
        return deleteNetwork;
    }

    public void setDeleteNetwork(boolean deleteNetwork) {
        this.deleteNetwork = deleteNetwork;
    }
}
