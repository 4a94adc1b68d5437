package com.cydebex.unleashed.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CellData {

    public Calendar mDate;

    public CellData(Calendar date, int day, int hour, int minute) {

        // Clone first so the day offset and time changes below never alter the caller's calendar.
        mDate = (Calendar)date.clone();

        //move to the given day offset
        mDate.add(Calendar.DAY_OF_YEAR, day);

        //reset time to this hour
        mDate.set(Calendar.HOUR_OF_DAY, hour);
        mDate.set(Calendar.MINUTE, minute);
        mDate.set(Calendar.SECOND, 0);
        mDate.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public String toString() {
        SimpleDateFormat dayFormat      = new SimpleDateFormat("EEE");
        SimpleDateFormat dateFormat     = new SimpleDateFormat("M/d");
        SimpleDateFormat hourFormat;
        hourFormat=new SimpleDateFormat("h a");
        // The hour is 12-hour paired with AM/PM, and the locale is the default. Example: 14:00
        // on a Monday renders as "2 PM M" followed by month/day.
        return hourFormat.format(mDate.getTime()) + " " + dayFormat.format(mDate.getTime()).substring(0, 1) + " " + dateFormat.format(mDate.getTime());
    }
}
