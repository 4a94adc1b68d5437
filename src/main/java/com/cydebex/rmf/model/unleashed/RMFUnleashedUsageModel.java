/*
 * Holds one usage entry. The three float figures start at 0 when unset while the string fields
 * start at null, so a zero can mean either a real zero or a value never supplied. The same class
 * serves both kinds of entry, so fields that belong to the other kind keep their defaults.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * One slice of the usage overview: an application (&lt;avp-list&gt;) or a top client (&lt;client-top&gt;).
 */
public class RMFUnleashedUsageModel {

    private float usage;
    private float percent;
    private float total;
    private String desc;
    private String mac;
    private String hostName;
    private String uplink;
    private String downlink;
    private String os;

    public float getUsage() {
        return usage;
    }

    public void setUsage(float usage) {
        this.usage = usage;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
     * uplink, downlink and os have setters only; this class gives no way to read them back.
     */
    public void setUplink(String uplink) {
        this.uplink = uplink;
    }

    public void setDownlink(String downlink) {
        this.downlink = downlink;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
