/*
 * Turns time blocks given as epoch millis into scheduler service entries, one per block in input
 * order, each tagged with its weekday, a per-day sequence number and HH:mm start and stop times.
 */
package com.cydebex.unleashed.calendar;

import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * CustomSchedulerUtils converts custom scheduler data into RMFSchedulerService entries.
 */

public class CustomSchedulerUtils {

    private static final String TAG = "CustomSchedulerUtils";

    public static ArrayList<RMFSchedulerService> convert(ArrayList<CustomSchedulerData> dataList) {

        ArrayList<RMFSchedulerService> rmfSchedulerServices = new ArrayList<>();

        // Both calendars use the default time zone, so times come out as local 24-hour clock
        // values; a block from 09:00 to 11:30 yields "09:00" and "11:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Calendar startCal = Calendar.getInstance(Locale.US);
        Calendar endCal = Calendar.getInstance(Locale.US);

        ArrayList<String> selectedDays = new ArrayList<>();
        HashMap<String, Integer> intervals = new HashMap<>();

        for(CustomSchedulerData curr : dataList) {

            startCal.setTimeInMillis(curr.startTime);
            endCal.setTimeInMillis(curr.endTime);

            // DAY_OF_WEEK runs from 1 for Sunday, so subtracting one indexes allDays from zero;
            // the day is taken only from the start time.
            String day = Constants.allDays[startCal.get(Calendar.DAY_OF_WEEK) - 1];

            String interval;

            // Numbers blocks within each day by arrival order: two Monday blocks get intervals "1"
            // and "2", and a Tuesday block between them still gets "1".
            if(!selectedDays.contains(day)) {
                selectedDays.add(day);
                interval = "1";
                intervals.put(day, 1);
            } else {
                Integer val = intervals.get(day);
                interval = (val + 1) + "";
                intervals.put(day, val + 1);
            }

            String endTime;

            endTime = sdf.format(endCal.getTime());

            RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
            rmfSchedulerService.setDay(day);
            rmfSchedulerService.setInterval(interval);
            rmfSchedulerService.setStartTime(sdf.format(startCal.getTime()));
            rmfSchedulerService.setStopTime(endTime);

            rmfSchedulerServices.add(rmfSchedulerService);
        }

        return rmfSchedulerServices;
    }

}
