/*
 * Describes one client device as a mutable bean: identity, addressing, link rates, traffic
 * counters and signal strength, all held as Strings. A nested channel object records the channel
 * the device uses. That object is created with the device model, so callers can write into it
 * through getChannel without building one first. Nothing here validates or converts values.
 */
package com.cydebex.rmf.model.perftool;

public class RMFPerfToolClientDeviceModel {
    private String devicename;
    private String devicemac;
    private String connectedssid;
    private String bssid;
    private String wlantype;
    private String deviceip;
    private String primarydns;
    private String secondarydns;
    private String devicetype;
    private String phymode;
    /**
     * Rates are Strings like every other field here, so their units and format depend entirely on
     * whoever calls the setter.
     */
    private String mcsrate;
    private String txrate;



    private String connectduration;
    /**
     * The byte counters are Strings, not numbers, so totals or differences need parsing and will
     * fail on null or non-numeric text.
     */
    private String txbytes;
    private String rxbytes;


    private String rssi;
    /**
     * Built eagerly so getChannel never returns null unless setChannel is given null.
     */
    private RMFPerfToolChannelModel channel = new RMFPerfToolChannelModel();

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicemac() {
        return devicemac;
    }

    public void setDevicemac(String devicemac) {
        this.devicemac = devicemac;
    }

    public String getConnectedssid() {
        return connectedssid;
    }

    public void setConnectedssid(String connectedssid) {
        this.connectedssid = connectedssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }


    public String getWlantype() {
        return wlantype;
    }

    public void setWlantype(String wlantype) {
        this.wlantype = wlantype;
    }

    public String getDeviceip() {
        return deviceip;
    }

    public void setDeviceip(String deviceip) {
        this.deviceip = deviceip;
    }

    public String getPrimarydns() {
        return primarydns;
    }

    public void setPrimarydns(String primarydns) {
        this.primarydns = primarydns;
    }

    public String getSecondarydns() {
        return secondarydns;
    }

    public void setSecondarydns(String secondarydns) {
        this.secondarydns = secondarydns;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getPhymode() {
        return phymode;
    }

    public void setPhymode(String phymode) {
        this.phymode = phymode;
    }

    public String getMcsrate() {
        return mcsrate;
    }

    public void setMcsrate(String mcsrate) {
        this.mcsrate = mcsrate;
    }

    public String getTxrate() {
        return txrate;
    }

    public void setTxrate(String txrate) {
        this.txrate = txrate;
    }

    public RMFPerfToolChannelModel getChannel() {
        return channel;
    }

    /**
     * Replaces the nested object reference; anything a caller already wrote into the old channel
     * object is not carried over.
     */
    public void setChannel(RMFPerfToolChannelModel channel) {
        this.channel = channel;
    }

    public String getConnectduration() {
        return connectduration;
    }

    public void setConnectduration(String connectduration) {
        this.connectduration = connectduration;
    }

    public String getTxbytes() {
        return txbytes;
    }

    public void setTxbytes(String txbytes) {
        this.txbytes = txbytes;
    }

    public String getRxbytes() {
        return rxbytes;
    }

    public void setRxbytes(String rxbytes) {
        this.rxbytes = rxbytes;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
