package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for DHCP Server Info.
 */
public class RMFUnleashedDhcps implements Parcelable {
    /**
     * All fields stay null, or false for enabled, until they are set. Nothing here checks that the
     * addresses, range, netmask or lease are well formed.
     */
    private boolean enabled;
    private String ipstart;
    private String ipend;
    private String option60value;

    private String range;
    private String netmask;
    private String lease;


    /**
     * <p>isEnabled.</p>
     *
     * @return a boolean.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * <p>Setter for the field <code>enabled</code>.</p>
     *
     * @param enabled a boolean.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * <p>Constructor for RMFUnleashedDhcps.</p>
     */
    public RMFUnleashedDhcps() {
    }

    /**
     * {@inheritDoc}
     */
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as the byte 1 or 0. The Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        // The string order here must match the Parcel constructor: ipstart, ipend, option60value,
        // range, netmask, lease.
        dest.writeString(ipstart);
        dest.writeString(ipend);
        dest.writeString(option60value);
        dest.writeString(range);
        dest.writeString(netmask);
        dest.writeString(lease);
    }

    /**
     * <p>Getter for the field <code>ipstart</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getIpstart() {
        return ipstart;
    }

    /**
     * <p>Setter for the field <code>ipstart</code>.</p>
     *
     * @param ipstart a {@link String} object.
     */
    public void setIpstart(String ipstart) {
        this.ipstart = ipstart;
    }

    /**
     * <p>Getter for the field <code>ipend</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getIpend() {
        return ipend;
    }

    /**
     * <p>Setter for the field <code>ipend</code>.</p>
     *
     * @param ipend a {@link String} object.
     */
    public void setIpend(String ipend) {
        this.ipend = ipend;
    }

    /**
     * <p>Getter for the field <code>option60value</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getOption60value() {
        return option60value;
    }

    /**
     * <p>Setter for the field <code>option60value</code>.</p>
     *
     * @param option60value a {@link String} object.
     */
    public void setOption60value(String option60value) {
        this.option60value = option60value;
    }

    /**
     * <p>Getter for the field <code>range</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getRange() {
        return range;
    }

    /**
     * <p>Setter for the field <code>range</code>.</p>
     *
     * @param range a {@link String} object.
     */
    public void setRange(String range) {
        this.range = range;
    }

    /**
     * <p>Getter for the field <code>netmask</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getNetmask() {
        return netmask;
    }

    /**
     * <p>Setter for the field <code>netmask</code>.</p>
     *
     * @param netmask a {@link String} object.
     */
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    /**
     * <p>Getter for the field <code>lease</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getLease() {
        return lease;
    }

    /**
     * <p>Setter for the field <code>lease</code>.</p>
     *
     * @param lease a {@link String} object.
     */
    public void setLease(String lease) {
        this.lease = lease;
    }

    /**
     * Interface to Call when a RMFUnleashedDhcps is read
     */
    public static final Creator<RMFUnleashedDhcps> CREATOR = new Creator<RMFUnleashedDhcps>() {
        /**
         * Creates a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param in a {@link Parcel Parcel} object.
         * @return a {@link RMFUnleashedDhcps} object.
         */
        public RMFUnleashedDhcps createFromParcel(Parcel in) {
            // This delegates to the protected constructor, which reads fields in the order
            // writeToParcel writes them.
            return new RMFUnleashedDhcps(in);
        }

        /**
         * <p>newArray.</p>
         *
         * @param size a int.
         * @return an array of {@link RMFUnleashedDhcps} objects.
         */
        public RMFUnleashedDhcps[] newArray(int size) {
            return new RMFUnleashedDhcps[size];
        }
    };

    /**
     * <p>Constructor for RMFUnleashedDhcps.</p>
     *
     * @param in a {@link Parcel} object.
     */
    protected RMFUnleashedDhcps(Parcel in) {
        // The reads follow writeToParcel exactly. Changing either side alone shifts every later
        // field.
        enabled = in.readByte() != 0;
        ipstart = in.readString();
        ipend = in.readString();
        option60value = in.readString();
        range = in.readString();
        netmask = in.readString();
        lease = in.readString();
    }
}
