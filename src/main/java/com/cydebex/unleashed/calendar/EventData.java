/*
 * Holds one calendar block's start and end along with its drag and cell-selection state, and turns
 * it into a CustomSchedulerData of epoch millis for saving.
 */
package com.cydebex.unleashed.calendar;

import android.util.Log;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EventData {

    public String mTitle;
    public Calendar mStartDate;
    public Calendar mEndDate;
    public int mColor;
    public ArrayList<LinearLayout> mSelectedCells = new ArrayList<LinearLayout>();
    public boolean mShowStartDateIsInDragMode = false;
    public boolean mShowEndDateIsInDragMode = false;
    public boolean mIsNewCreated = true;

    /**
     * Both dates must be set before calling. Besides returning the millis pair, each call passes
     * the dates to SchedulerUtils.startEndDateCalculater as dd-MM-yyyy HH:mm:ss strings, so
     * calling it more than once per save repeats that side effect.
     */
    public CustomSchedulerData convert()  {
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE", Locale.US);
        SimpleDateFormat formatterLocal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

        String weekDayStart = weekDayFormat.format(mStartDate.getTime());
        String weekDayEnd = weekDayFormat.format(mEndDate.getTime());
        Log.d("LOCAL mStartDate: ",""+mStartDate.getTime());
        Log.d("=","="+mStartDate.get(Calendar.HOUR_OF_DAY)+" : "+mStartDate.get(Calendar.MINUTE)+" - "+weekDayStart);
        Log.d("LOCAL mEndDate: ",""+mEndDate.getTime());
        Log.d("=","="+mEndDate.get(Calendar.HOUR_OF_DAY)+" : "+mEndDate.get(Calendar.MINUTE)+" - "+weekDayEnd);

        SchedulerUtils.startEndDateCalculater(formatterLocal.format(mStartDate.getTime()),formatterLocal.format(mEndDate.getTime()));
        return new CustomSchedulerData(mStartDate.getTimeInMillis(), mEndDate.getTimeInMillis());
    }

    //create it as new object without reference
    public EventData duplicate() {

        // Only the two dates are cloned; the copy keeps the default title, colour and flags,
        // including mIsNewCreated true, and an empty cell list.
        EventData copy = new EventData();
        copy.mStartDate = (Calendar) this.mStartDate.clone();
        copy.mEndDate = (Calendar) this.mEndDate.clone();
        return copy;

    }
}
