/*
 * Describes one scheduled service entry (display name, name, day, interval, start and stop times,
 * id) that Android can pass between components as a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR is what the platform calls
 * to rebuild an instance. getStartTime1 and getStopTime1 turn the stored 24-hour "HH:mm" text into
 * a 12-hour label ending in AM or PM.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * <H1>RMF Scheduler Service Model</H1>
 * <p>
 * Model class
 * </p>
 */
public class RMFSchedulerService implements Parcelable, Comparable<RMFSchedulerService> {

    private int id;
    private String displayName;
    private String name;
    private String day;
    private String interval;
    private String startTime;
    private String stopTime;


    /**
     * Android uses this to recreate instances read from a Parcel, and each one is built by the
     * Parcel constructor.
     */
    public static final Creator<RMFSchedulerService> CREATOR = new Creator<RMFSchedulerService>() {
        @Override
        public RMFSchedulerService[] newArray(int size) {
            return new RMFSchedulerService[size];
        }

        @Override
        public RMFSchedulerService createFromParcel(Parcel source) {
            return new RMFSchedulerService(source);
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Reads the hour before the colon. Below 12, the stored text gets " AM" appended unchanged
     * ("09:30" gives "09:30 AM"). At 12, " PM" is appended. At 24, the result is "12 AM" with no
     * minutes. Any other hour has 12 subtracted, and hour and minute are padded to two digits, so
     * "13:05" gives "01:05 PM". startTime must be non-null with an integer hour, and the last case
     * also needs a minute part after the colon.
     */
    public String getStartTime1() {
        int hr = Integer.parseInt(startTime.split(":")[0]);
        String time;
        if (hr < 12) {
            time = startTime + " AM";
        } else if (hr == 12) {
            time = startTime + " PM";
        } else if (hr == 24) {
            time = "12 AM";
        } else {
            String hr1 = "" + (Integer.parseInt(startTime.split(":")[0]) - 12);
            String min1 = "" + Integer.parseInt(startTime.split(":")[1]);
            if (hr1.length() == 1) {
                hr1 = "0" + hr1;
            }
            if (min1.length() == 1) {
                min1 = "0" + min1;
            }
            time = hr1 + ":" + min1 + " PM";
        }
        return time;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    /**
     * Applies the same conversion as getStartTime1 to stopTime, with the same input needs.
     */
    public String getStopTime1() {
        int hr = Integer.parseInt(stopTime.split(":")[0]);
        String time;
        if (hr < 12) {
            time = stopTime + " AM";
        } else if (hr == 12) {
            time = stopTime + " PM";
        } else if (hr == 24) {
            time = "12 AM";
        } else {
            String hr1 = "" + (Integer.parseInt(stopTime.split(":")[0]) - 12);
            String min1 = "" + Integer.parseInt(stopTime.split(":")[1]);
            if (hr1.length() == 1) {
                hr1 = "0" + hr1;
            }
            if (min1.length() == 1) {
                min1 = "0" + min1;
            }
            time = hr1 + ":" + min1 + " PM";
        }
        return time;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    public RMFSchedulerService() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    public RMFSchedulerService(Parcel in) {
        displayName = in.readString();
        name = in.readString();
        day = in.readString();
        interval = in.readString();
        startTime = in.readString();
        stopTime = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(name);
        dest.writeString(day);
        dest.writeString(interval);
        dest.writeString(startTime);
        dest.writeString(stopTime);
        dest.writeInt(id);

    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort keeps the list's
     * existing order.
     */
    @Override
    public int compareTo(@NonNull RMFSchedulerService rmfSchedulerService) {
        return 0;
    }
}
