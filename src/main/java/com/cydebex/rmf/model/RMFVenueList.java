/*
 * Holds a venue name, a display name, a checked flag and a total count, and can pass through an
 * Android Parcel. Equality and hashing depend only on venueName, so hash-based collections treat
 * entries with the same venueName as one.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFVenueList implements Parcelable {

    private String venueName;
    private boolean isChecked;
    private int totalCount;
    private String dispalyName;

    /**
     * This reads an int, a byte and two strings, in the order writeToParcel writes them.
     */
    public RMFVenueList(Parcel in) {
        totalCount = in.readInt();
        // Any non-zero byte counts as true, and writeToParcel writes 1 for true.
        isChecked = in.readByte() != 0;
        venueName = in.readString();
        dispalyName = in.readString();
    }

    public RMFVenueList() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDispalyName() {
        return dispalyName;
    }

    public void setDispalyName(String dispalyName) {
        this.dispalyName = dispalyName;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    @Override
    public boolean equals(Object o) {
        // Only venueName is compared, so differing isChecked, totalCount or dispalyName values do
        // not matter. The result is false whenever the other object's venueName is null.
        RMFVenueList model = (RMFVenueList) o;
        return model != null && model.getVenueName() != null && model.getVenueName().equals(getVenueName());
    }

    @Override
    public int hashCode() {
        // Equal venueName values give equal hashes, which matches equals. A null venueName hashes
        // to 0.
        return venueName != null ? venueName.hashCode() : 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public static final Creator<RMFVenueList> CREATOR = new Creator<RMFVenueList>() {
        @Override
        public RMFVenueList[] newArray(int size) {
            return new RMFVenueList[size];
        }

        @Override
        public RMFVenueList createFromParcel(Parcel source) {
            return new RMFVenueList(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads the fields
        dest.writeInt(totalCount);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(venueName);
        dest.writeString(dispalyName);
    }
}
