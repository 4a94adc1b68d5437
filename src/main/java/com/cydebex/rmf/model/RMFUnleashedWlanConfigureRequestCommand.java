/*
 * Holds a flat set of strings and boolean flags, with plain getters and setters, and moves them
 * across Android's Parcel mechanism. Most values come in groups, and each group carries its own
 * IsPartial boolean alongside its data. writeToParcel writes all 42 fields as a sequence of bytes
 * and strings, and the Parcel constructor reads them back in exactly that sequence. The sequence
 * is fixed only by the order of the calls, not by the order of the declarations. Any field added,
 * removed or moved must change both methods in the same place.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedWlanConfigureRequestCommand implements Parcelable {

    /**
     * These two flags open the parcel stream as its first two bytes. internalIsPartial is the
     * IsPartial flag for this leading pair of values.
     */
    private boolean internalIsFactory;
    private boolean internalIsPartial;
    private boolean configmessidEnable;
    private boolean configmessidIsPartial;
    private String identityName;
    private boolean identityIsPartial;
    private String advRadioCountry;
    private boolean advRadioIsPartial;
    private String adminUsername;
    /**
     * The getter and setter store and return this value exactly as given, like every other string
     * here. In the parcel it sits between adminUsername and adminIsPartial.
     */
    private String adminxpassword;
    private boolean adminIsPartial;
    private boolean internalGatewayEnabled;
    private String internalGatewayIP;
    private String internalGatewayNetMask;
    private String internalGatewayWanPort;
    private boolean internalGatewayIsPartial;
    private String wlanmode;
    private boolean wlanIsPartial;
    /**
     * This is a String rather than a boolean, so it is parceled with writeString and can be null.
     * The boolean flags instead default to false.
     */
    private String mgmtipbydhcp;
    private String mgmtipip;
    private String mgmtipnetmask;
    private String mgmtipgateway;
    private String mgmtipdns1;
    private boolean mgmtipIsPartial;
    private boolean dhcpsEnabled;
    private boolean dhcpsIsPartial;
    private String dhcpsIPStart;
    private String dhcpsIPEnd;
    private String dhcpsNetMask;
    private String dhcpsLease;
    /**
     * These strings are declared after the DHCP fields, and they are parceled after dhcpsLease.
     * mgmtipdns2 is therefore not adjacent to mgmtipdns1 in the stream.
     */
    private String mgmtipdns2;
    private String mgmtipbyipv6auto;
    private String mgmtipipv6;
    private String mgmtipprefixlength;
    private String mgmtipipv6gateway;
    private String mgmtipipv6dns1;
    private String mgmtipipv6dns2;
    private String mgmtipipmode;

    private String advradiousedfschannels;
    private String advradioonlycentrinochannels;

    public String getMgmtipdns2() {
        return mgmtipdns2;
    }

    public void setMgmtipdns2(String mgmtipdns2) {
        this.mgmtipdns2 = mgmtipdns2;
    }

    public String getMgmtipbyipv6auto() {
        return mgmtipbyipv6auto;
    }

    public void setMgmtipbyipv6auto(String mgmtipbyipv6auto) {
        this.mgmtipbyipv6auto = mgmtipbyipv6auto;
    }

    public String getMgmtipipv6() {
        return mgmtipipv6;
    }

    public void setMgmtipipv6(String mgmtipipv6) {
        this.mgmtipipv6 = mgmtipipv6;
    }

    public String getMgmtipprefixlength() {
        return mgmtipprefixlength;
    }

    public void setMgmtipprefixlength(String mgmtipprefixlength) {
        this.mgmtipprefixlength = mgmtipprefixlength;
    }

    public String getMgmtipipv6gateway() {
        return mgmtipipv6gateway;
    }

    public void setMgmtipipv6gateway(String mgmtipipv6gateway) {
        this.mgmtipipv6gateway = mgmtipipv6gateway;
    }

    public String getMgmtipipv6dns1() {
        return mgmtipipv6dns1;
    }

    public void setMgmtipipv6dns1(String mgmtipipv6dns1) {
        this.mgmtipipv6dns1 = mgmtipipv6dns1;
    }

    public String getMgmtipipv6dns2() {
        return mgmtipipv6dns2;
    }

    public void setMgmtipipv6dns2(String mgmtipipv6dns2) {
        this.mgmtipipv6dns2 = mgmtipipv6dns2;
    }

    public String getMgmtipipmode() {
        return mgmtipipmode;
    }

    public void setMgmtipipmode(String mgmtipipmode) {
        this.mgmtipipmode = mgmtipipmode;
    }

    public String getAdvradiousedfschannels() {
        return advradiousedfschannels;
    }

    public void setAdvradiousedfschannels(String advradiousedfschannels) {
        this.advradiousedfschannels = advradiousedfschannels;
    }

    public String getAdvradioonlycentrinochannels() {
        return advradioonlycentrinochannels;
    }

    public void setAdvradioonlycentrinochannels(String advradioonlycentrinochannels) {
        this.advradioonlycentrinochannels = advradioonlycentrinochannels;
    }

    /**
     * Although these two flags are declared in the middle of the class, they are the last two
     * bytes written and read. Their place in the stream comes from the call order in the two
     * parcel methods.
     */
    private boolean meshpolicyenabled;
    private boolean meshpolicyIsPartial;

    public boolean isMeshpolicyenabled() {
        return meshpolicyenabled;
    }

    public void setMeshpolicyenabled(boolean meshpolicyenabled) {
        this.meshpolicyenabled = meshpolicyenabled;
    }

    public boolean isMeshpolicyIsPartial() {
        return meshpolicyIsPartial;
    }

    public void setMeshpolicyIsPartial(boolean meshpolicyIsPartial) {
        this.meshpolicyIsPartial = meshpolicyIsPartial;
    }

    /**
     * The fields keep Java defaults: false for booleans and null for strings. Such an instance can
     * still be parceled, because Parcel.writeString accepts null and readString then returns null.
     */
    public RMFUnleashedWlanConfigureRequestCommand() {

    }

    /**
     * Android finds this public static final field when it unparcels the class. Without it,
     * reading this type from a Parcel fails.
     */
    public static final Creator<RMFUnleashedWlanConfigureRequestCommand> CREATOR = new Creator<RMFUnleashedWlanConfigureRequestCommand>() {
        @Override
        public RMFUnleashedWlanConfigureRequestCommand createFromParcel(Parcel in) {
            // This delegates to the Parcel constructor, so the read order lives in one place.
            return new RMFUnleashedWlanConfigureRequestCommand(in);
        }

        @Override
        public RMFUnleashedWlanConfigureRequestCommand[] newArray(int size) {
            // The returned array has only null slots, and the framework fills it.
            return new RMFUnleashedWlanConfigureRequestCommand[size];
        }
    };

    /**
     * This reads 15 bytes and 27 strings, which is all 42 fields, in the order writeToParcel
     * writes them. There is no field tag or length check. Reading one value out of order shifts
     * every later read onto the wrong field, and the mistake is silent whenever the types still
     * line up.
     */
    public RMFUnleashedWlanConfigureRequestCommand(Parcel in) {
        // Any non-zero byte counts as true. The writer emits 1 for true, so 1 != 0 gives true, and
        // 0 gives false.
        internalIsFactory = in.readByte() != 0;
        internalIsPartial = in.readByte() != 0;
        configmessidEnable = in.readByte() != 0;
        configmessidIsPartial = in.readByte() != 0;
        // A null written by writeString comes back as null here, so unset strings survive the
        // round trip.
        identityName = in.readString();
        identityIsPartial = in.readByte() != 0;
        advRadioCountry = in.readString();
        advRadioIsPartial = in.readByte() != 0;
        adminUsername = in.readString();
        adminxpassword = in.readString();
        adminIsPartial = in.readByte() != 0;
        internalGatewayEnabled = in.readByte() != 0;
        internalGatewayIP = in.readString();
        internalGatewayNetMask = in.readString();
        internalGatewayWanPort = in.readString();
        internalGatewayIsPartial = in.readByte() != 0;
        wlanmode = in.readString();
        wlanIsPartial = in.readByte() != 0;
        mgmtipbydhcp = in.readString();
        mgmtipip = in.readString();
        mgmtipnetmask = in.readString();
        mgmtipgateway = in.readString();
        mgmtipdns1 = in.readString();
        // This flag sits between mgmtipdns1 and the DHCP flags. It must be read exactly here to
        // match the byte that writeToParcel puts at the same spot.
        mgmtipIsPartial = in.readByte() != 0;
        dhcpsEnabled = in.readByte() != 0;
        dhcpsIsPartial = in.readByte() != 0;
        dhcpsIPStart = in.readString();
        dhcpsIPEnd = in.readString();
        dhcpsNetMask = in.readString();
        dhcpsLease = in.readString();
        // These ten strings follow dhcpsLease in the stream. They are read in the same order as
        // the writes that begin at dest.writeString(mgmtipdns2).
        mgmtipdns2 = in.readString();
        mgmtipbyipv6auto = in.readString();
        mgmtipipv6 = in.readString();
        mgmtipprefixlength = in.readString();
        mgmtipipv6gateway = in.readString();
        mgmtipipv6dns1 = in.readString();
        mgmtipipv6dns2 = in.readString();
        mgmtipipmode = in.readString();
        advradiousedfschannels = in.readString();
        advradioonlycentrinochannels = in.readString();
        // These are the final two reads, matching the last two writeByte calls.
        meshpolicyenabled = in.readByte() != 0;
        meshpolicyIsPartial = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A true value becomes byte 1 and a false value becomes byte 0. For example,
        // internalIsFactory true is written as 1 and read back as true.
        dest.writeByte((byte) (internalIsFactory ? 1 : 0));
        dest.writeByte((byte) (internalIsPartial ? 1 : 0));
        dest.writeByte((byte) (configmessidEnable ? 1 : 0));
        dest.writeByte((byte) (configmessidIsPartial ? 1 : 0));
        dest.writeString(identityName);
        dest.writeByte((byte) (identityIsPartial ? 1 : 0));
        dest.writeString(advRadioCountry);
        dest.writeByte((byte) (advRadioIsPartial ? 1 : 0));
        dest.writeString(adminUsername);
        dest.writeString(adminxpassword);
        dest.writeByte((byte) (adminIsPartial ? 1 : 0));
        dest.writeByte((byte) (internalGatewayEnabled ? 1 : 0));
        dest.writeString(internalGatewayIP);
        dest.writeString(internalGatewayNetMask);
        dest.writeString(internalGatewayWanPort);
        dest.writeByte((byte) (internalGatewayIsPartial ? 1 : 0));
        dest.writeString(wlanmode);
        dest.writeByte((byte) (wlanIsPartial ? 1 : 0));
        dest.writeString(mgmtipbydhcp);
        dest.writeString(mgmtipip);
        dest.writeString(mgmtipnetmask);
        dest.writeString(mgmtipgateway);
        dest.writeString(mgmtipdns1);
        // This flag is written between mgmtipdns1 and dhcpsEnabled. It has to stay at this spot to
        // match the read in the constructor.
        dest.writeByte((byte) (mgmtipIsPartial ? 1 : 0));
        dest.writeByte((byte) (dhcpsEnabled ? 1 : 0));
        dest.writeByte((byte) (dhcpsIsPartial ? 1 : 0));
        dest.writeString(dhcpsIPStart);
        dest.writeString(dhcpsIPEnd);
        dest.writeString(dhcpsNetMask);
        dest.writeString(dhcpsLease);
        dest.writeString(mgmtipdns2);
        dest.writeString(mgmtipbyipv6auto);
        dest.writeString(mgmtipipv6);
        dest.writeString(mgmtipprefixlength);
        dest.writeString(mgmtipipv6gateway);
        dest.writeString(mgmtipipv6dns1);
        dest.writeString(mgmtipipv6dns2);
        dest.writeString(mgmtipipmode);
        dest.writeString(advradiousedfschannels);
        dest.writeString(advradioonlycentrinochannels);
        // These are the last two bytes of the parcel. Any new field placed after them must also be
        // read after meshpolicyIsPartial.
        dest.writeByte((byte) (meshpolicyenabled ? 1 : 0));
        dest.writeByte((byte) (meshpolicyIsPartial ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * None of the getters or setters validate anything. Any value, including null or an empty
     * string, is stored and later parceled as given.
     */
    public boolean isInternalIsFactory() {
        return internalIsFactory;
    }

    public void setInternalIsFactory(boolean internalIsFactory) {
        this.internalIsFactory = internalIsFactory;
    }

    public boolean isInternalIsPartial() {
        return internalIsPartial;
    }

    public void setInternalIsPartial(boolean internalIsPartial) {
        this.internalIsPartial = internalIsPartial;
    }

    public boolean isConfigmessidEnable() {
        return configmessidEnable;
    }

    public void setConfigmessidEnable(boolean configmessidEnable) {
        this.configmessidEnable = configmessidEnable;
    }

    public boolean isConfigmessidIsPartial() {
        return configmessidIsPartial;
    }

    public void setConfigmessidIsPartial(boolean configmessidIsPartial) {
        this.configmessidIsPartial = configmessidIsPartial;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public boolean isIdentityIsPartial() {
        return identityIsPartial;
    }

    public void setIdentityIsPartial(boolean identityIsPartial) {
        this.identityIsPartial = identityIsPartial;
    }

    public String getAdvRadioCountry() {
        return advRadioCountry;
    }

    public void setAdvRadioCountry(String advRadioCountry) {
        this.advRadioCountry = advRadioCountry;
    }

    public boolean isAdvRadioIsPartial() {
        return advRadioIsPartial;
    }

    public void setAdvRadioIsPartial(boolean advRadioIsPartial) {
        this.advRadioIsPartial = advRadioIsPartial;
    }

    public String getAdminUsername() {
        return adminUsername;
    }

    public void setAdminUsername(String adminUsername) {
        this.adminUsername = adminUsername;
    }

    public String getAdminxpassword() {
        return adminxpassword;
    }

    public void setAdminxpassword(String adminxpassword) {
        this.adminxpassword = adminxpassword;
    }

    public boolean isAdminIsPartial() {
        return adminIsPartial;
    }

    public void setAdminIsPartial(boolean adminIsPartial) {
        this.adminIsPartial = adminIsPartial;
    }

    public boolean isInternalGatewayEnabled() {
        return internalGatewayEnabled;
    }

    public void setInternalGatewayEnabled(boolean internalGatewayEnabled) {
        this.internalGatewayEnabled = internalGatewayEnabled;
    }

    public String getInternalGatewayIP() {
        return internalGatewayIP;
    }

    public void setInternalGatewayIP(String internalGatewayIP) {
        this.internalGatewayIP = internalGatewayIP;
    }

    public String getInternalGatewayNetMask() {
        return internalGatewayNetMask;
    }

    public void setInternalGatewayNetMask(String internalGatewayNetMask) {
        this.internalGatewayNetMask = internalGatewayNetMask;
    }

    public String getInternalGatewayWanPort() {
        return internalGatewayWanPort;
    }

    public void setInternalGatewayWanPort(String internalGatewayWanPort) {
        this.internalGatewayWanPort = internalGatewayWanPort;
    }

    public boolean isInternalGatewayIsPartial() {
        return internalGatewayIsPartial;
    }

    public void setInternalGatewayIsPartial(boolean internalGatewayIsPartial) {
        this.internalGatewayIsPartial = internalGatewayIsPartial;
    }

    public String getWlanmode() {
        return wlanmode;
    }

    public void setWlanmode(String wlanmode) {
        this.wlanmode = wlanmode;
    }

    public boolean isWlanIsPartial() {
        return wlanIsPartial;
    }

    public void setWlanIsPartial(boolean wlanIsPartial) {
        this.wlanIsPartial = wlanIsPartial;
    }

    public String getMgmtipbydhcp() {
        return mgmtipbydhcp;
    }

    public void setMgmtipbydhcp(String mgmtipbydhcp) {
        this.mgmtipbydhcp = mgmtipbydhcp;
    }

    public String getMgmtipip() {
        return mgmtipip;
    }

    public void setMgmtipip(String mgmtipip) {
        this.mgmtipip = mgmtipip;
    }

    public String getMgmtipnetmask() {
        return mgmtipnetmask;
    }

    public void setMgmtipnetmask(String mgmtipnetmask) {
        this.mgmtipnetmask = mgmtipnetmask;
    }

    public String getMgmtipgateway() {
        return mgmtipgateway;
    }

    public void setMgmtipgateway(String mgmtipgateway) {
        this.mgmtipgateway = mgmtipgateway;
    }

    public String getMgmtipdns1() {
        return mgmtipdns1;
    }

    public void setMgmtipdns1(String mgmtipdns1) {
        this.mgmtipdns1 = mgmtipdns1;
    }

    public boolean isMgmtipIsPartial() {
        return mgmtipIsPartial;
    }

    public void setMgmtipIsPartial(boolean mgmtipIsPartial) {
        this.mgmtipIsPartial = mgmtipIsPartial;
    }

    public boolean isDhcpsEnabled() {
        return dhcpsEnabled;
    }

    public void setDhcpsEnabled(boolean dhcpsEnabled) {
        this.dhcpsEnabled = dhcpsEnabled;
    }

    public boolean isDhcpsIsPartial() {
        return dhcpsIsPartial;
    }

    public void setDhcpsIsPartial(boolean dhcpsIsPartial) {
        this.dhcpsIsPartial = dhcpsIsPartial;
    }

    public String getDhcpsIPStart() {
        return dhcpsIPStart;
    }

    public void setDhcpsIPStart(String dhcpsIPStart) {
        this.dhcpsIPStart = dhcpsIPStart;
    }

    public String getDhcpsIPEnd() {
        return dhcpsIPEnd;
    }

    public void setDhcpsIPEnd(String dhcpsIPEnd) {
        this.dhcpsIPEnd = dhcpsIPEnd;
    }

    public String getDhcpsNetMask() {
        return dhcpsNetMask;
    }

    public void setDhcpsNetMask(String dhcpsNetMask) {
        this.dhcpsNetMask = dhcpsNetMask;
    }

    /**
     * The lease is kept as a raw string and is never parsed, so no number format is enforced here.
     */
    public String getDhcpsLease() {
        return dhcpsLease;
    }

    public void setDhcpsLease(String dhcpsLease) {
        this.dhcpsLease = dhcpsLease;
    }
}
