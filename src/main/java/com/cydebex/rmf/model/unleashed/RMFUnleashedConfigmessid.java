/*
 * Holds an enable string and a partial flag and makes them Parcelable. The private constructor
 * reads enable first and then the flag byte, mirroring writeToParcel, so changing the order in
 * only one of the two corrupts the read. CREATOR is how Android rebuilds an instance.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedConfigmessid implements Parcelable{

    /**
     * Written last as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    private boolean ispartial;
    private String enable;
    public RMFUnleashedConfigmessid (){

    }

    private RMFUnleashedConfigmessid(Parcel in) {
        enable = in.readString();
        ispartial = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enable);
        dest.writeByte((byte) (ispartial ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RMFUnleashedConfigmessid> CREATOR = new Creator<RMFUnleashedConfigmessid>() {
        @Override
        public RMFUnleashedConfigmessid createFromParcel(Parcel in) {
            return new RMFUnleashedConfigmessid(in);
        }

        @Override
        public RMFUnleashedConfigmessid[] newArray(int size) {
            return new RMFUnleashedConfigmessid[size];
        }
    };

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enableLocal) {
        this.enable = enableLocal;
    }

    public boolean ispartial() {
        return ispartial;
    }

    public void setIspartial(boolean ispartialLocal) {
      this.ispartial = ispartialLocal;
    }


}
