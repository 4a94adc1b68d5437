/*
 * Passes two boolean flags, isFactory and isPartial, between Android components through
 * Parcelable. writeToParcel writes each flag as one byte, 1 for true and 0 for false, and the
 * private Parcel constructor, reached through CREATOR, reads them back in the same order, so both
 * sides must keep that order.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class implements parcelable interface to send data internally
 */
public class RMFUNleashedInternal implements Parcelable{
    private boolean isFactory;
    private boolean isPartial;

    public RMFUNleashedInternal(){

    }
    private RMFUNleashedInternal(Parcel in) {
        // Any non-zero byte reads as true; for example, the byte pair 1,0 restores isFactory true
        // and isPartial false.
        isFactory = in.readByte() != 0;
        isPartial = in.readByte() != 0;
    }

    public static final Creator<RMFUNleashedInternal> CREATOR = new Creator<RMFUNleashedInternal>() {
        @Override
        public RMFUNleashedInternal createFromParcel(Parcel in) {
            return new RMFUNleashedInternal(in);
        }

        @Override
        public RMFUNleashedInternal[] newArray(int size) {
            return new RMFUNleashedInternal[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFactory ? 1 : 0));
        dest.writeByte((byte) (isPartial ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFactory() {
        return isFactory;
    }

    public void setFactory(boolean factory) {
        isFactory = factory;
    }

    public boolean isPartial() {
        return isPartial;
    }

    public void setPartial(boolean partial) {
        isPartial = partial;
    }
}
