package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class acts as model class for RMFUnleashedConfiguration.
 */
public class RMFUnleashedConfigurationModel implements Parcelable {
    /**
     * Every nested section is Parcelable and is written into the same parcel as this model, so a
     * type added here must also be Parcelable.
     */
    private RMFUnleashedIdentity identity;
    private RMFUnleashedAdvRadio advRadio;
    private RMFUnleashedAdmin admin;
    private RMFUnleashedMgmtIp mgmtip;
    private RMFUnleashedDhcps dhcps;
    private RMFUnleashedInternalGateway internalGateway;
    private RMFUnleashedWAN wan;
    private RMFUNleashedInternal internal;
    private RMFUnleashedConfigmessid configMeSsid;
    /**
     * The value "0" applies only to instances built with the public constructor. The Parcel
     * constructor overwrites it with whatever was written, including null.
     */
    private String fixedCountryCode = "0";
    private String numberOfPorts;
    private String poePort;
    private String model;

    private String wlanConnectionType;

    /**
     * <p>Constructor for RMFUnleashedConfigurationModel.</p>
     */
    public RMFUnleashedConfigurationModel() {
        // Every section is created up front, so the section getters never return null on a fresh
        // model. The string fields other than fixedCountryCode stay null until set.
        identity = new RMFUnleashedIdentity();
        advRadio =  new RMFUnleashedAdvRadio();
        admin =  new RMFUnleashedAdmin();
        mgmtip =  new RMFUnleashedMgmtIp();
        dhcps =  new RMFUnleashedDhcps();
        internalGateway =  new RMFUnleashedInternalGateway();
        wan =  new RMFUnleashedWAN();
        internal =  new RMFUNleashedInternal();
        configMeSsid = new RMFUnleashedConfigmessid();
    }

    /**
     * This constructor must read in exactly the order writeToParcel writes: the nine sections,
     * then fixedCountryCode, numberOfPorts, poePort, model and wlanConnectionType. If either side
     * is reordered, later fields read the wrong bytes.
     */
    private RMFUnleashedConfigurationModel(Parcel in) {
        // Each section is read with its own class's loader so its CREATOR can be found. A section
        // that was null when written reads back as null.
        identity = (RMFUnleashedIdentity)in.readParcelable(RMFUnleashedIdentity.class.getClassLoader());
        advRadio = (RMFUnleashedAdvRadio)in.readParcelable(RMFUnleashedAdvRadio.class.getClassLoader());
        admin = (RMFUnleashedAdmin)in.readParcelable(RMFUnleashedAdmin.class.getClassLoader());
        mgmtip = (RMFUnleashedMgmtIp)in.readParcelable(RMFUnleashedMgmtIp.class.getClassLoader());
        dhcps = (RMFUnleashedDhcps)in.readParcelable(RMFUnleashedDhcps.class.getClassLoader());
        internalGateway = (RMFUnleashedInternalGateway)in.readParcelable(RMFUnleashedInternalGateway.class.getClassLoader());
        wan = (RMFUnleashedWAN)in.readParcelable(RMFUnleashedWAN.class.getClassLoader());
        internal = (RMFUNleashedInternal)in.readParcelable(RMFUNleashedInternal.class.getClassLoader());
        configMeSsid = (RMFUnleashedConfigmessid)in.readParcelable(RMFUnleashedConfigmessid.class.getClassLoader());
        // The strings come only after all nine sections, the same place writeToParcel puts them.
        fixedCountryCode = in.readString();
        numberOfPorts = in.readString();
        poePort = in.readString();
        model = in.readString();
        wlanConnectionType = in.readString();

    }

    /**
     * <p>Getter for the field <code>wlanConnectionType</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getWlanConnectionType() {
        return wlanConnectionType;
    }

    /**
     * <p>Setter for the field <code>wlanConnectionType</code>.</p>
     *
     * @param wlanConnectionType a {@link String} object.
     */
    public void setWlanConnectionType(String wlanConnectionType) {
        this.wlanConnectionType = wlanConnectionType;
    }

    /**
     * <p>Getter for the field <code>model</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getModel() {
        return model;
    }

    /**
     * <p>Setter for the field <code>model</code>.</p>
     *
     * @param model a {@link String} object.
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * <p>Getter for the field <code>numberOfPorts</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getNumberOfPorts() {
        return numberOfPorts;
    }

    /**
     * <p>Setter for the field <code>numberOfPorts</code>.</p>
     *
     * @param numberOfPorts a {@link String} object.
     */
    public void setNumberOfPorts(String numberOfPorts) {
        this.numberOfPorts = numberOfPorts;
    }

    /**
     * <p>Getter for the field <code>poePort</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getPoePort() {
        return poePort;
    }

    /**
     * <p>Setter for the field <code>poePort</code>.</p>
     *
     * @param poePort a {@link String} object.
     */
    public void setPoePort(String poePort) {
        this.poePort = poePort;
    }

    /**
     * <p>Getter for the field <code>fixedCountryCode</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getFixedCountryCode() {
        return fixedCountryCode;
    }

    /**
     * <p>Setter for the field <code>fixedCountryCode</code>.</p>
     *
     * @param fixedCountryCode a {@link String} object.
     */
    public void setFixedCountryCode(String fixedCountryCode) {
        this.fixedCountryCode = fixedCountryCode;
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
        // The flags are passed down unchanged to every section. This order must stay in step with
        // the Parcel constructor.
        dest.writeParcelable(identity, flags);
        dest.writeParcelable(advRadio, flags);
        dest.writeParcelable(admin, flags);
        dest.writeParcelable(mgmtip, flags);
        dest.writeParcelable(dhcps, flags);
        dest.writeParcelable(internalGateway, flags);
        dest.writeParcelable(wan, flags);
        dest.writeParcelable(internal, flags);
        dest.writeParcelable(configMeSsid, flags);
        // The strings go after all nine sections, in the order the Parcel constructor reads them.
        dest.writeString(fixedCountryCode);
        dest.writeString(numberOfPorts);
        dest.writeString(poePort);
        dest.writeString(model);
        dest.writeString(wlanConnectionType);
    }

    /**
     * <p>Getter for the field <code>internalGateway</code>.</p>
     *
     * @return a {@link RMFUnleashedInternalGateway} object.
     */
    public RMFUnleashedInternalGateway getInternalGateway() {
        return internalGateway;
    }

    /**
     * <p>Setter for the field <code>internalGateway</code>.</p>
     *
     * @param internalGateway a {@link RMFUnleashedInternalGateway} object.
     */
    public void setInternalGateway(RMFUnleashedInternalGateway internalGateway) {
        // The reference is stored as given. A null passed to any section setter here is parcelled
        // as null and read back as null.
        this.internalGateway = internalGateway;
    }

    /**
     * <p>Getter for the field <code>wan</code>.</p>
     *
     * @return a {@link RMFUnleashedWAN} object.
     */
    public RMFUnleashedWAN getWan() {
        return wan;
    }

    /**
     * <p>Setter for the field <code>wan</code>.</p>
     *
     * @param wan a {@link RMFUnleashedWAN} object.
     */
    public void setWan(RMFUnleashedWAN wan) {
        this.wan = wan;
    }

    /**
     * <p>Getter for the field <code>identity</code>.</p>
     *
     * @return a {@link RMFUnleashedIdentity} object.
     */
    public RMFUnleashedIdentity getIdentity() {
        return identity;
    }

    /**
     * <p>Setter for the field <code>identity</code>.</p>
     *
     * @param identity a {@link RMFUnleashedIdentity} object.
     */
    public void setIdentity(RMFUnleashedIdentity identity) {
        this.identity = identity;
    }

    /**
     * <p>Getter for the field <code>advRadio</code>.</p>
     *
     * @return a {@link RMFUnleashedAdvRadio} object.
     */
    public RMFUnleashedAdvRadio getAdvRadio() {
        return advRadio;
    }

    /**
     * <p>Setter for the field <code>advRadio</code>.</p>
     *
     * @param advRadio a {@link RMFUnleashedAdvRadio} object.
     */
    public void setAdvRadio(RMFUnleashedAdvRadio advRadio) {
        this.advRadio = advRadio;
    }

    /**
     * <p>Getter for the field <code>admin</code>.</p>
     *
     * @return a {@link RMFUnleashedAdmin} object.
     */
    public RMFUnleashedAdmin getAdmin() {
        return admin;
    }

    /**
     * <p>Setter for the field <code>admin</code>.</p>
     *
     * @param admin a {@link RMFUnleashedAdmin} object.
     */
    public void setAdmin(RMFUnleashedAdmin admin) {
        this.admin = admin;
    }

    /**
     * <p>Getter for the field <code>mgmtip</code>.</p>
     *
     * @return a {@link RMFUnleashedMgmtIp} object.
     */
    public RMFUnleashedMgmtIp getMgmtip() {
        return mgmtip;
    }

    /**
     * <p>Setter for the field <code>mgmtip</code>.</p>
     *
     * @param mgmtip a {@link RMFUnleashedMgmtIp} object.
     */
    public void setMgmtip(RMFUnleashedMgmtIp mgmtip) {
        this.mgmtip = mgmtip;
    }

    /**
     * <p>Getter for the field <code>dhcps</code>.</p>
     *
     * @return a {@link RMFUnleashedDhcps} object.
     */
    public RMFUnleashedDhcps getDhcps() {
        return dhcps;
    }

    /**
     * <p>Setter for the field <code>dhcps</code>.</p>
     *
     * @param dhcps a {@link RMFUnleashedDhcps} object.
     */
    public void setDhcps(RMFUnleashedDhcps dhcps) {
        this.dhcps = dhcps;
    }

    /**
     * <p>Getter for the field <code>internal</code>.</p>
     *
     * @return a {@link RMFUNleashedInternal} object.
     */
    public RMFUNleashedInternal getInternal() {
        return internal;
    }

    /**
     * <p>Setter for the field <code>internal</code>.</p>
     *
     * @param internal a {@link RMFUNleashedInternal} object.
     */
    public void setInternal(RMFUNleashedInternal internal) {
        this.internal = internal;
    }

    /**
     * <p>Getter for the field <code>configMeSsid</code>.</p>
     *
     * @return a {@link RMFUnleashedConfigmessid} object.
     */
    public RMFUnleashedConfigmessid getConfigMeSsid() {
        return configMeSsid;
    }

    /**
     * <p>Setter for the field <code>configMeSsid</code>.</p>
     *
     * @param configMeSsid a {@link RMFUnleashedConfigmessid} object.
     */
    public void setConfigMeSsid(RMFUnleashedConfigmessid configMeSsid) {
        this.configMeSsid = configMeSsid;
    }

    /**
     * Interface to Call when a RMFUnleashedConfigurationModel is  read
     */
    public static final Creator<RMFUnleashedConfigurationModel> CREATOR = new Creator<RMFUnleashedConfigurationModel>() {
        /**
         * Creates a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param in a {@link Parcel Parcel} object.
         * @return a {@link RMFUnleashedConfigurationModel} object.
         */
        public RMFUnleashedConfigurationModel createFromParcel(Parcel in) {
            // This delegates to the private constructor, which relies on the write order used by
            // writeToParcel.
            return new RMFUnleashedConfigurationModel(in);
        }

        /**
         * <p>newArray.</p>
         *
         * @param size a int.
         * @return an array of {@link RMFUnleashedConfigurationModel} objects.
         */
        public RMFUnleashedConfigurationModel[] newArray(int size) {
            // The returned array holds only nulls until it is filled.
            return new RMFUnleashedConfigurationModel[size];
        }
    };
}
