package com.cydebex.unleashed.calendar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scheduled block, with start and end in epoch milliseconds, passed between screens as a
 * Parcelable.
 */
public class CustomSchedulerData implements Parcelable {

    public long startTime,endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing android data to parcel
        // Notice that writing order should be same as Read order.
        dest.writeLong(startTime);
        // The Parcel constructor reads in this same order, so adding or reordering a field means
        // changing both.
        dest.writeLong(endTime);

    }


    public CustomSchedulerData(long startTime, long endTime){
        this.startTime=startTime;
        this.endTime=endTime;
    }


    // using parcelable constructor
    public CustomSchedulerData(Parcel in){
        // Used to read data from android passed through intent
        startTime=in.readLong();
        endTime=in.readLong();

    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, for example from intent extras.
     */
    public static final Parcelable.Creator<CustomSchedulerData> CREATOR
            = new Parcelable.Creator<CustomSchedulerData>() {

        // Using parcelable constructor to generate class object, by passing parcel object
        @Override
        public CustomSchedulerData createFromParcel(Parcel in) {
            return new CustomSchedulerData(in);
        }

        @Override
        public CustomSchedulerData[] newArray(int size) {
            return new CustomSchedulerData[size];
        }
    };
}
