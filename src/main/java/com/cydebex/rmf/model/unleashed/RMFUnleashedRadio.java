/*
 * Holds one radio's settings as thirteen Strings plus a nested RMFUnleashedWmm object, and lets
 * Android move it between components as a Parcel. writeToParcel writes the thirteen Strings in a
 * fixed order, and the private Parcel constructor, used only by CREATOR, reads them back in that
 * order. The wmm object is not part of the parcel: it is neither written nor read. As a result, an
 * unparcelled copy has wmm set to null, while a radio built with the public constructor gets a
 * fresh RMFUnleashedWmm.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedRadio implements Parcelable {
	
    private String radioType;
    private String channel;
    private String ieee80211h;
    private String maxnumvap;
    private String occupancylimit;
    private String cfpperiod;
    private String cfpmaxduration;
    private String pureg;
    private String txpower;
    private String antenna;
    private String usedefaultwlan;
    private String maxkeyentries;
    private String maxclients;
    /**
     * This is the only non-String field. The public constructor fills it, setWmm can replace it
     * with any object or null, and the getter returns the stored reference.
     */
    private RMFUnleashedWmm wmm;
    
    /**
     * Creates the wmm object up front, so getWmm() on a newly built radio returns an object rather
     * than null.
     */
    public RMFUnleashedRadio() {
        wmm = new RMFUnleashedWmm();
    }

    /**
     * Private, so a radio is rebuilt from a Parcel only through CREATOR. The thirteen reads follow
     * writeToParcel's order one to one, and wmm is left unset here.
     */
    private RMFUnleashedRadio(Parcel in) {
        radioType = in.readString();
        channel = in.readString();
        ieee80211h = in.readString();
        maxnumvap = in.readString();
        occupancylimit = in.readString();
        cfpperiod = in.readString();
        cfpmaxduration = in.readString();
        pureg = in.readString();
        txpower = in.readString();
        antenna = in.readString();
        usedefaultwlan = in.readString();
        maxkeyentries = in.readString();
        maxclients = in.readString();
    }

    public static final Creator<RMFUnleashedRadio> CREATOR = new Creator<RMFUnleashedRadio>() {
        @Override
        public RMFUnleashedRadio createFromParcel(Parcel in) {
            return new RMFUnleashedRadio(in);
        }

        @Override
        public RMFUnleashedRadio[] newArray(int size) {
            return new RMFUnleashedRadio[size];
        }
    };

    public RMFUnleashedWmm getWmm() {
        return wmm;
    }

    public void setWmm(RMFUnleashedWmm wmm) {
        this.wmm = wmm;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIeee80211h() {
        return ieee80211h;
    }

    public void setIeee80211h(String ieee80211h) {
        this.ieee80211h = ieee80211h;
    }

    public String getMaxnumvap() {
        return maxnumvap;
    }

    public void setMaxnumvap(String maxnumvap) {
        this.maxnumvap = maxnumvap;
    }

    public String getOccupancylimit() {
        return occupancylimit;
    }

    public void setOccupancylimit(String occupancylimit) {
        this.occupancylimit = occupancylimit;
    }

    public String getCfpperiod() {
        return cfpperiod;
    }

    public void setCfpperiod(String cfpperiod) {
        this.cfpperiod = cfpperiod;
    }

    public String getCfpmaxduration() {
        return cfpmaxduration;
    }

    public void setCfpmaxduration(String cfpmaxduration) {
        this.cfpmaxduration = cfpmaxduration;
    }

    public String getPureg() {
        return pureg;
    }

    public void setPureg(String pureg) {
        this.pureg = pureg;
    }

    public String getTxpower() {
        return txpower;
    }

    public void setTxpower(String txpower) {
        this.txpower = txpower;
    }

    public String getAntenna() {
        return antenna;
    }

    public void setAntenna(String antenna) {
        this.antenna = antenna;
    }

    public String getUsedefaultwlan() {
        return usedefaultwlan;
    }

    public void setUsedefaultwlan(String usedefaultwlan) {
        this.usedefaultwlan = usedefaultwlan;
    }

    public String getMaxkeyentries() {
        return maxkeyentries;
    }

    public void setMaxkeyentries(String maxkeyentries) {
        this.maxkeyentries = maxkeyentries;
    }

    public String getMaxclients() {
        return maxclients;
    }

    public void setMaxclients(String maxclients) {
        this.maxclients = maxclients;
    }

    @Override
    public int describeContents() {
        // Returns zero, as no field holds a file descriptor.
        return 0;
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor, so adding a
     * field means adding it at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values are allowed, because Parcel.writeString stores a null marker that readString
        // turns back into null.
        dest.writeString(radioType);
        dest.writeString(channel);
        dest.writeString(ieee80211h);
        dest.writeString(maxnumvap);
        dest.writeString(occupancylimit);
        dest.writeString(cfpperiod);
        dest.writeString(cfpmaxduration);
        dest.writeString(pureg);
        dest.writeString(txpower);
        dest.writeString(antenna);
        dest.writeString(usedefaultwlan);
        dest.writeString(maxkeyentries);
        dest.writeString(maxclients);
    }
}
