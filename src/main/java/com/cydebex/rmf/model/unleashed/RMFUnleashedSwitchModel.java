/*
 * Holds the values of one switch or stack unit as plain strings, with no parsing, validation or
 * defaults, so every getter returns null until its setter has run. The model nests: a stack entry
 * can carry its units as further instances in icxList, and each of those may carry a list of its
 * own. No method depends on another, so setters can be called in any order and any number of
 * times, with the last call winning.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

/**
 * One switch (&lt;icx&gt;) or one unit of a switch stack, as RMFUnleashedSwitchDetailParser fills it.
 */
public class RMFUnleashedSwitchModel {

    private String id;
    private String state;
    private String subState;
    private String switch_mode;
    /**
     * Durations such as upTime are kept as text, so a caller that needs a number must parse it and
     * cope with null or non-numeric values.
     */
    private String upTime;
    private String mgmtIP;
    private String mgmtMac;
    private String sysName;
    private String gateway;
    private String lastSeen;
    private String alias;
    private String version;
    private String unitMode;
    /**
     * unitId has a setter but no getter in this class, so it can be written but not read back
     * through the class's API.
     */
    private String unitId;
    private String mac;
    private String model;
    private String serialNumber;
    private String role;
    private String connectedPort;
    private String connectedPortWarning;
    private String availablePort;
    private String blockedByAdminPort;
    /**
     * The port and PoE counts below are strings, not numbers. A caller comparing them, for example
     * in-use against total, must parse each one first and handle null or non-numeric text itself.
     */
    private String poePortTotal;
    private String poePortInUse;
    private String poePortAvialable;
    /**
     * Also a string. A value such as "3" need not match the size of icxList, since nothing here
     * ties the two together.
     */
    private String unitCountForStack;
    /**
     * Units of a stack, each a full model of its own. It is null until setIcxList runs, so callers
     * must test for null before iterating.
     */
    private ArrayList<RMFUnleashedSwitchModel> icxList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSubState() {
        return subState;
    }

    public void setSubState(String subState) {
        this.subState = subState;
    }

    public String getSwitch_mode() {
        return switch_mode;
    }

    public void setSwitch_mode(String switch_mode) {
        this.switch_mode = switch_mode;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getMgmtIP() {
        return mgmtIP;
    }

    public void setMgmtIP(String mgmtIP) {
        this.mgmtIP = mgmtIP;
    }

    public String getMgmtMac() {
        return mgmtMac;
    }

    public void setMgmtMac(String mgmtMac) {
        this.mgmtMac = mgmtMac;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUnitMode() {
        return unitMode;
    }

    public void setUnitMode(String unitMode) {
        this.unitMode = unitMode;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getConnectedPort() {
        return connectedPort;
    }

    public void setConnectedPort(String connectedPort) {
        this.connectedPort = connectedPort;
    }

    public String getConnectedPortWarning() {
        return connectedPortWarning;
    }

    public void setConnectedPortWarning(String connectedPortWarning) {
        this.connectedPortWarning = connectedPortWarning;
    }

    public String getAvailablePort() {
        return availablePort;
    }

    public void setAvailablePort(String availablePort) {
        this.availablePort = availablePort;
    }

    public String getBlockedByAdminPort() {
        return blockedByAdminPort;
    }

    public void setBlockedByAdminPort(String blockedByAdminPort) {
        this.blockedByAdminPort = blockedByAdminPort;
    }

    public String getPoePortTotal() {
        return poePortTotal;
    }

    public void setPoePortTotal(String poePortTotal) {
        this.poePortTotal = poePortTotal;
    }

    public String getPoePortInUse() {
        return poePortInUse;
    }

    public void setPoePortInUse(String poePortInUse) {
        this.poePortInUse = poePortInUse;
    }

    public String getPoePortAvialable() {
        return poePortAvialable;
    }

    public void setPoePortAvialable(String poePortAvialable) {
        this.poePortAvialable = poePortAvialable;
    }

    public String getUnitCountForStack() {
        return unitCountForStack;
    }

    public void setUnitCountForStack(String unitCountForStack) {
        this.unitCountForStack = unitCountForStack;
    }

    public ArrayList<RMFUnleashedSwitchModel> getIcxList() {
        return icxList;
    }

    /**
     * Keeps the caller's list object itself, not a copy. Later adds or removes on that list show
     * through getIcxList, and the same holds the other way for the list the getter returns.
     */
    public void setIcxList(ArrayList<RMFUnleashedSwitchModel> icxList) {
        this.icxList = icxList;
    }
}
