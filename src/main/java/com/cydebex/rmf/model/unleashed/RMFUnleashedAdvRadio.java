/*
 * Keeps radio-wide settings plus a list of RMFUnleashedRadio entries, and implements Parcelable so
 * the whole tree can be written to and rebuilt from an Android Parcel. writeToParcel writes the
 * radio list first and then six Strings. The private Parcel constructor reads them back in that
 * order, using RMFUnleashedRadio.CREATOR to rebuild each list item.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RMFUnleashedAdvRadio implements Parcelable {
    private ArrayList<RMFUnleashedRadio> radios;
    private String country;
    private String enviroment;
    private String usedfschannels;
    private String onlycentrinochannels;
    private String beaconinterval;
    private String dtimperiod;

    /**
     * Starts radios as an empty list so that getRadios on a new object returns a list rather than
     * null.
     */
    public RMFUnleashedAdvRadio() {
        radios = new ArrayList<>();
    }

    private RMFUnleashedAdvRadio(Parcel in) {
        // Must be read first to match writeToParcel. The list's elements are rebuilt through
        // RMFUnleashedRadio.CREATOR, so that class must stay Parcelable.
        radios = in.createTypedArrayList(RMFUnleashedRadio.CREATOR);
        country = in.readString();
        enviroment = in.readString();
        usedfschannels = in.readString();
        onlycentrinochannels = in.readString();
        beaconinterval = in.readString();
        dtimperiod = in.readString();
    }

    public static final Parcelable.Creator<RMFUnleashedAdvRadio> CREATOR = new Parcelable.Creator<RMFUnleashedAdvRadio>() {
        @Override
        public RMFUnleashedAdvRadio createFromParcel(Parcel in) {
            return new RMFUnleashedAdvRadio(in);
        }

        @Override
        public RMFUnleashedAdvRadio[] newArray(int size) {
            return new RMFUnleashedAdvRadio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The typed list goes first and the six Strings follow in the order the constructor reads
        // them; changing one side alone misaligns every later field.
        parcel.writeTypedList(radios);
        parcel.writeString(country);
        parcel.writeString(enviroment);
        parcel.writeString(usedfschannels);
        parcel.writeString(onlycentrinochannels);
        parcel.writeString(beaconinterval);
        parcel.writeString(dtimperiod);
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public List<RMFUnleashedRadio> getRadios() {
        return radios;
    }

    public void setRadios(List<RMFUnleashedRadio> radios) {
        // The cast needs an ArrayList or null; any other List implementation throws
        // ClassCastException here.
        this.radios = (ArrayList<RMFUnleashedRadio>) radios;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEnviroment() {
        return enviroment;
    }

    public void setEnviroment(String enviroment) {
        this.enviroment = enviroment;
    }

    public String getUsedfschannels() {
        return usedfschannels;
    }

    public void setUsedfschannels(String usedfschannels) {
        this.usedfschannels = usedfschannels;
    }

    public String getOnlycentrinochannels() {
        return onlycentrinochannels;
    }

    public void setOnlycentrinochannels(String onlycentrinochannels) {
        this.onlycentrinochannels = onlycentrinochannels;
    }

    public String getBeaconinterval() {
        return beaconinterval;
    }

    public void setBeaconinterval(String beaconinterval) {
        this.beaconinterval = beaconinterval;
    }

    public String getDtimperiod() {
        return dtimperiod;
    }

    public void setDtimperiod(String dtimperiod) {
        this.dtimperiod = dtimperiod;
    }
}
