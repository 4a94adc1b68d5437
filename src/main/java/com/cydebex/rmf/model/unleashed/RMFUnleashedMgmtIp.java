/*
 * Carries one management IP configuration, with IPv4 and IPv6 fields plus a mode string, and lets
 * Android pass it between components as a Parcel. writeToParcel writes one byte and twelve Strings
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must change together, or every later field shifts into the wrong slot.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedMgmtIp implements Parcelable {
	
    /**
     * bydhcp is the only boolean. byipv6auto has a similar name but is a String and is parcelled
     * as one.
     */
    private boolean bydhcp;
    private String ip;
    private String netmask;
    private String gateway;
    private String dns1;
    private String dns2;
   
    private String byipv6auto;
    private String ipv6;
    private String prefixlength;
    private String ipv6gateway;
    private String ipv6dns1;
    private String ipv6dns2;
    private String ipmode;
    
    
    /**
     * Protected, so CREATOR and subclasses can build from a Parcel. It must read exactly what
     * writeToParcel wrote, field for field, because Parcel data carries no field names.
     */
    protected RMFUnleashedMgmtIp(Parcel in) {
        // Any non-zero byte reads as true, so the 1 or 0 written for bydhcp comes back unchanged.
        bydhcp = in.readByte() != 0;
        ip = in.readString();
        netmask = in.readString();
        gateway = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
        byipv6auto = in.readString();
        ipv6 = in.readString();
        prefixlength = in.readString();
        ipv6gateway = in.readString();
        ipv6dns1= in.readString();
        ipv6dns2= in.readString();
        ipmode= in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (bydhcp ? 1 : 0));
        // Null Strings are allowed: Parcel.writeString records a null marker, and readString
        // returns null for it.
        dest.writeString(ip);
        dest.writeString(netmask);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeString(byipv6auto);
        dest.writeString(ipv6);
        dest.writeString(prefixlength);
        dest.writeString(ipv6gateway);
        dest.writeString(ipv6dns1);
        dest.writeString(ipv6dns2);
        dest.writeString(ipmode);
    }

    @Override
    public int describeContents() {
        // Zero says the parcelled data holds no file descriptors, which is true here since every
        // field is a byte or a String.
        return 0;
    }

    public static final Creator<RMFUnleashedMgmtIp> CREATOR = new Creator<RMFUnleashedMgmtIp>() {
        @Override
        public RMFUnleashedMgmtIp createFromParcel(Parcel in) {
            return new RMFUnleashedMgmtIp(in);
        }

        @Override
        public RMFUnleashedMgmtIp[] newArray(int size) {
            // Only allocates an array of nulls of the given length for the Parcel machinery to
            // fill.
            return new RMFUnleashedMgmtIp[size];
        }
    };
    
    public boolean isBydhcp() {
        return bydhcp;
    }

    public void setBydhcp(boolean bydhcp) {
        this.bydhcp = bydhcp;
    }

    /**
     * Leaves every String null and bydhcp false; the setters then fill the fields one by one.
     */
    public RMFUnleashedMgmtIp() {

    }

    public String getIp() {
    	return ip;
    }

    public void setIp(String ip) {
    	this.ip = ip;
    }

    public String getNetmask() {
    	return netmask;
    }

    public void setNetmask(String netmask) {
    	this.netmask = netmask;
    }

    public String getGateway() {
    	return gateway;
    }

    public void setGateway(String gateway) {
    	this.gateway = gateway;
    }

    public String getDns1() {
    	return dns1;
    }

    public void setDns1(String dns1) {
    	this.dns1 = dns1;
    }

    public String getDns2() {
    	return dns2;
    }

    public void setDns2(String dns2) {
    	this.dns2 = dns2;
    }

    public String getByipv6auto() {
        return byipv6auto;
    }

    public void setByipv6auto(String byipv6auto) {
        this.byipv6auto = byipv6auto;
    }

    public String getIpv6() {
        return ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public String getPrefixlength() {
        return prefixlength;
    }

    public void setPrefixlength(String prefixlength) {
        this.prefixlength = prefixlength;
    }


    public String getIpv6gateway() {
        return ipv6gateway;
    }

    public void setIpv6gateway(String ipv6gateway) {
        this.ipv6gateway = ipv6gateway;
    }

    public String getIpv6dns1() {
        return ipv6dns1;
    }

    public void setIpv6dns1(String ipv6dns1) {
        this.ipv6dns1 = ipv6dns1;
    }

    public String getIpv6dns2() {
        return ipv6dns2;
    }

    public void setIpv6dns2(String ipv6dns2) {
        this.ipv6dns2 = ipv6dns2;
    }

    public String getIpmode() {
        return ipmode;
    }

    public void setIpmode(String ipmode) {
        this.ipmode = ipmode;
    }
}
