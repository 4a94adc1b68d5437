/*
 * Labels one hour row of a week with a 12-hour time, the weekday's first letter and month/day of
 * mStartWeek, all in US locale.
 */
package com.cydebex.unleashed.calendar;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HourlyData {

    public int mHour;
    public View mView;
    public Calendar mStartWeek;

    @Override
    public String toString() {

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d", Locale.US);
        // For mHour 13 on a Monday this gives "1 PM M" plus month/day; Tuesday and Thursday both
        // show "T".
        return getHour() + " " + dayFormat.format(mStartWeek.getTime()).substring(0, 1) + " " + dateFormat.format(mStartWeek.getTime());
    }

    public String getHour() {
        String am_pm = mHour < 12 ? "AM" : "PM";
        StringBuilder hour = new StringBuilder();
        // Midnight 0 maps to "12 AM", 12 to "12 PM" and 13 to "1 PM".
        hour.append(mHour > 12 ? (mHour - 12) : (mHour == 0 ? 12 : mHour)).append(" ").append(am_pm);
        return hour.toString();
    }
}
