/*
 * Holds internal gateway settings (two flags plus port, IP and netmask as text) and carries them
 * as a Parcelable: writeToParcel flattens them, and CREATOR rebuilds an object through the private
 * Parcel constructor. The flags have setters only, while port, ip and netmask can also be read
 * back.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable internal gateway settings (&lt;internal-gateway&gt;). The Parcel constructor reads
 * the fields in the order writeToParcel writes them; each flag travels as one byte, 1 for true.
 */
public class RMFUnleashedInternalGateway implements Parcelable {

    private boolean enabled;
    private boolean partial;
    private String port;
    private String ip;
    private String netmask;

    public RMFUnleashedInternalGateway() {

    }

    private RMFUnleashedInternalGateway(Parcel in) {
        // Any nonzero byte reads as true, so only a 0 byte gives false.
        enabled = in.readByte() != 0;
        partial = in.readByte() != 0;
        port = in.readString();
        ip = in.readString();
        netmask = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class.
     */
    public static final Creator<RMFUnleashedInternalGateway> CREATOR = new Creator<RMFUnleashedInternalGateway>() {
        @Override
        public RMFUnleashedInternalGateway createFromParcel(Parcel in) {
            return new RMFUnleashedInternalGateway(in);
        }

        @Override
        public RMFUnleashedInternalGateway[] newArray(int size) {
            return new RMFUnleashedInternalGateway[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (partial ? 1 : 0));
        // Parcel writes a null string and reads it back as null, so unset port, ip or netmask
        // values survive the trip.
        dest.writeString(port);
        dest.writeString(ip);
        dest.writeString(netmask);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the contents.
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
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
}
