/*
 * Holds a name and a domain and carries them between Android components as a Parcelable:
 * writeToParcel writes the two strings, and CREATOR rebuilds the object from them.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable system identity (name and domain). The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class RMFUnleashedIdentity implements Parcelable {

    private String name;
    private String domain;

    /**
     * Constructor for building the object by hand; both fields stay null until they are set.
     */
    public RMFUnleashedIdentity() {

    }

    private RMFUnleashedIdentity(Parcel in) {
        name = in.readString();
        domain = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; newArray only sizes
     * an empty array.
     */
    public static final Creator<RMFUnleashedIdentity> CREATOR = new Creator<RMFUnleashedIdentity>() {
        @Override
        public RMFUnleashedIdentity createFromParcel(Parcel in) {
            return new RMFUnleashedIdentity(in);
        }

        @Override
        public RMFUnleashedIdentity[] newArray(int size) {
            return new RMFUnleashedIdentity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(domain);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors in the parcel.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
