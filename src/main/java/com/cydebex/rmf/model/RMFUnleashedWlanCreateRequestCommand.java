/*
 * Carries 17 string settings with plain getters and setters, and flattens them into an Android
 * Parcel and back. writeToParcel and the Parcel constructor handle the same strings in the same
 * order. That order differs from the declaration order: upLinkSpeed and downLinkSpeed come first,
 * and saepassphrase comes last.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedWlanCreateRequestCommand implements Parcelable {

    /**
     * Every field is a String, so each defaults to null. A null is written and read back unchanged
     * by the parcel methods.
     */
    private String name;
    private String ssid;
    private String wlan_bind;
    private String description;
    private String aclid;
    private String usage;
    private String autoprovisioning;
    private String authentication;
    private String encryption;
    private String wpaVersion;
    private String wpacipher;
    private String wpaxpassphrase;
    private String saepassphrase;
    private String enableType;
    private String hexValue;
    private String upLinkSpeed;
    private String downLinkSpeed;

    public String getEnableType() {
        return enableType;
    }

    public void setEnableType(String enableType) {
        this.enableType = enableType;
    }

    public String getHexValue() {
        return hexValue;
    }

    public void setHexValue(String hexValue) {
        this.hexValue = hexValue;
    }

    public String getUpLinkSpeed() {
        return upLinkSpeed;
    }

    public void setUpLinkSpeed(String upLinkSpeed) {
        this.upLinkSpeed = upLinkSpeed;
    }

    public String getDownLinkSpeed() {
        return downLinkSpeed;
    }

    public void setDownLinkSpeed(String downLinkSpeed) {
        this.downLinkSpeed = downLinkSpeed;
    }

    public RMFUnleashedWlanCreateRequestCommand() {

    }

    /**
     * Android looks up this field to rebuild instances from a Parcel. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<RMFUnleashedWlanCreateRequestCommand> CREATOR = new Creator<RMFUnleashedWlanCreateRequestCommand>() {
        @Override
        public RMFUnleashedWlanCreateRequestCommand createFromParcel(Parcel in) {
            return new RMFUnleashedWlanCreateRequestCommand(in);
        }

        @Override
        public RMFUnleashedWlanCreateRequestCommand[] newArray(int size) {
            return new RMFUnleashedWlanCreateRequestCommand[size];
        }
    };

    /**
     * This reads all 17 fields as strings, in the same order writeToParcel writes them. Every
     * value has the same type, so a mismatched order raises no error and simply puts values in the
     * wrong fields.
     */
    public RMFUnleashedWlanCreateRequestCommand(Parcel in) {
        // The two speed values lead the stream. If these two reads were swapped, uplink and
        // downlink would be exchanged without any failure.
        upLinkSpeed = in.readString();
        downLinkSpeed = in.readString();
        wlan_bind = in.readString();
        name = in.readString();
        ssid = in.readString();
        description = in.readString();
        aclid = in.readString();
        usage = in.readString();
        autoprovisioning = in.readString();
        authentication = in.readString();
        encryption = in.readString();
        wpaVersion = in.readString();
        wpacipher = in.readString();
        wpaxpassphrase = in.readString();
        enableType = in.readString();
        hexValue=in.readString();
        // saepassphrase is read last, after hexValue, even though it is declared before
        // enableType.
        saepassphrase=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(upLinkSpeed);
        dest.writeString(downLinkSpeed);
        dest.writeString(wlan_bind);
        dest.writeString(name);
        dest.writeString(ssid);
        dest.writeString(description);
        dest.writeString(aclid);
        dest.writeString(usage);
        dest.writeString(autoprovisioning);
        dest.writeString(authentication);
        dest.writeString(encryption);
        dest.writeString(wpaVersion);
        dest.writeString(wpacipher);
        dest.writeString(wpaxpassphrase);
        dest.writeString(enableType);
        dest.writeString(hexValue);
        dest.writeString(saepassphrase);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWlan_bind() {
        return wlan_bind;
    }

    public void setWlan_bind(String wlan_bind) {
        this.wlan_bind = wlan_bind;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAclid() {
        return aclid;
    }

    public void setAclid(String aclid) {
        this.aclid = aclid;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getAutoprovisioning() {
        return autoprovisioning;
    }

    public void setAutoprovisioning(String autoprovisioning) {
        this.autoprovisioning = autoprovisioning;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getWpaVersion() {
        return wpaVersion;
    }

    public void setWpaVersion(String wpaVersion) {
        this.wpaVersion = wpaVersion;
    }

    public String getWpacipher() {
        return wpacipher;
    }

    public void setWpacipher(String wpacipher) {
        this.wpacipher = wpacipher;
    }

    public String getWpaxpassphrase() {
        return wpaxpassphrase;
    }

    /**
     * The value is stored as given, with no length or format check.
     */
    public void setWpaxpassphrase(String wpaxpassphrase) {
        this.wpaxpassphrase = wpaxpassphrase;
    }

    public String getSaepassphrase() {
        return saepassphrase;
    }

    public void setSaepassphrase(String saepassphrase) {
        this.saepassphrase = saepassphrase;
    }
}
