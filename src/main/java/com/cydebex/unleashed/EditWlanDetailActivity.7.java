package com.cydebex.unleashed;

import android.widget.TextView;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.DateTimeModel;
import java.util.ArrayList;
import java.util.HashMap;

public class EditWlanDetailActivity extends BaseActivity {
    private int isClubbed;
    private String schedulerData = "";

    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<RMFSchedulerService>();
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();


    // Adds a time range to the given day, joining it with an adjacent range when one exists.
    public synchronized void myAddVal(String key, RMFSchedulerService val) {
        ArrayList<RMFSchedulerService> there = showVal.get(key.toLowerCase());
        if (there == null) {
            there = new ArrayList<RMFSchedulerService>();
            showVal.put(key.toLowerCase(), there);
        }

        for (int i = 0; i < there.size(); i++) {
            // Joins only with the first range that touches the new one, comparing time strings
            // ignoring case. The changed range is not checked again against the others, so a range
            // that touches on both sides joins just one.
            if (there.get(i).getStopTime().equalsIgnoreCase(val.getStartTime())) {
                there.get(i).setStopTime(val.getStopTime());
                showVal.put(key.toLowerCase(), there);
                return;
            } else if (there.get(i).getStartTime().equalsIgnoreCase(val.getStopTime())) {
                there.get(i).setStartTime(val.getStartTime());
                showVal.put(key.toLowerCase(), there);
                return;
            } else if (there.get(i).getStartTime().equalsIgnoreCase(val.getStartTime()) && there.get(i).getStopTime().equalsIgnoreCase(val.getStopTime())) {
                // An exact duplicate is dropped.
                return;
            }
        }
        // The object passed in is stored and may be changed by later joins.
        there.add(val);
        showVal.put(key.toLowerCase(), there);
    }

    private void resetAndAlignSchedule() {
        // Cleared first so ranges from an earlier schedule do not remain.
        rmfSchedulerServerDataList.clear();
        hexToBin(schedulerData);
    }


    // Builds at most two summary lines of the schedule, grouping consecutive days with the same single range.
    private void setDisplayData() {
        ArrayList<DateTimeModel> dataTime = new ArrayList<DateTimeModel>();
        // Days are added Monday first, so days that follow each other sit next to each other.
        if (showVal.size() > 0) {
            if (showVal.get("monday") != null && showVal.get("monday").size() > 0)
                dataTime.add(parseDateTime("Mon", showVal.get("monday")));
            if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 0)
                dataTime.add(parseDateTime("Tue", showVal.get("tuesday")));
            if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 0)
                dataTime.add(parseDateTime("Wed", showVal.get("wednesday")));
            if (showVal.get("thursday") != null && showVal.get("thursday").size() > 0)
                dataTime.add(parseDateTime("Thu", showVal.get("thursday")));
            if (showVal.get("friday") != null && showVal.get("friday").size() > 0)
                dataTime.add(parseDateTime("Fri", showVal.get("friday")));
            if (showVal.get("saturday") != null && showVal.get("saturday").size() > 0)
                dataTime.add(parseDateTime("Sat", showVal.get("saturday")));
            if (showVal.get("sunday") != null && showVal.get("sunday").size() > 0)
                dataTime.add(parseDateTime("Sun", showVal.get("sunday")));
        }

        boolean isEligibleForJoin = false, isPending = false;
        String txt1 = "", txt2 = "", tm1 = "", tm2 = "";

        for (int i = 0; i < dataTime.size(); i++) {
            DateTimeModel dateModel = dataTime.get(i);
            // tm1 and tm2 keep the run's first and latest day while days are being joined, and are
            // reset only after a day ends a run.
            if (!isEligibleForJoin) {
                tm1 = "";
                tm2 = "";
            }
            if (tm1.isEmpty())
                tm1 = dateModel.dayName;
            else tm2 = dateModel.dayName;

            // A day joins the next only if both have the same first range, this day has no second
            // range, and the next is the following day. For example, Mon, Tue and Wed sharing one
            // range give "Mon - Wed : start - stop".
            if (i + 1 < dataTime.size() && dateModel.startTime1.equalsIgnoreCase(dataTime.get(i + 1).startTime1)
                    && dateModel.stopTime1.equalsIgnoreCase(dataTime.get(i + 1).stopTime1)
                    && dateModel.startTime2 == null
                    && dateModel.stopTime2 == null && SchedulerUtils.isNextDay(dateModel.dayName, dataTime.get(i + 1).dayName))
                isEligibleForJoin = true;
            else
                isEligibleForJoin = false;

            if (!isEligibleForJoin) {
                String finalString = tm1, finalString2 = "";
                if (!tm2.isEmpty())
                    finalString += " - " + tm2 + " : ";
                else
                    finalString += " : ";
                finalString += dateModel.startTime1 + " - " + dateModel.stopTime1;
                if (dateModel.startTime2 != null && !dateModel.startTime2.isEmpty()) {
                    if (dateModel.stopTime2 != null && !dateModel.stopTime2.isEmpty()) {
                        finalString2 = tm1 + " : " + dateModel.startTime2 + " - " + dateModel.stopTime2;
                    }
                }

                // Once the first line is taken, this run fills the second line and the loop stops.
                if (!txt1.isEmpty()) {
                    if (txt2.isEmpty()) {
                        txt2 = finalString;
                        if (dataTime.size() > i + 1) {
                            isPending = true;
                        }
                    }
                    break;
                }
                txt1 = finalString;

                // A day with two ranges puts its second range on the second line under the same
                // day name.
                if (!finalString2.isEmpty()) {
                    txt2 = finalString2;
                    if (dataTime.size() > i + 1) {
                        isPending = true;
                    }
                    break;
                }
            }
        }

        ((TextView) findViewById(R.id.tv1)).setText("");
        ((TextView) findViewById(R.id.tv2)).setText("");
        ((TextView) findViewById(R.id.tv3)).setText("");
        ((TextView) findViewById(R.id.tv1)).setText(txt1);
        ((TextView) findViewById(R.id.tv2)).setText(txt2);
        // tv3 was cleared above, so "..." shows only while some days are not displayed.
        if (isPending) {
            ((TextView) findViewById(R.id.tv3)).setText("...");
        }
    }

    private DateTimeModel parseDateTime(String dayName, ArrayList<RMFSchedulerService> rmfSchedulerService) {
        DateTimeModel dateTimeModel = new DateTimeModel();
        dateTimeModel.dayName = dayName;
        dateTimeModel.startTime1 = rmfSchedulerService.get(0).getStartTime1();
        dateTimeModel.stopTime1 = rmfSchedulerService.get(0).getStopTime1();
        // Only the first two ranges are shown. Callers pass a non-empty list.
        if (rmfSchedulerService.size() > 1) {
            dateTimeModel.startTime2 = rmfSchedulerService.get(1).getStartTime1();
            dateTimeModel.stopTime2 = rmfSchedulerService.get(1).getStopTime1();
        }
        return dateTimeModel;
    }

    private void displayData() {
        showVal.clear();
        isClubbed = 0;
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            ArrayList<RMFSchedulerService> ser = new ArrayList<RMFSchedulerService>();
            // A copy is passed so that joining in myAddVal does not change the entries in
            // rmfSchedulerServerDataList.
            RMFSchedulerService val = new RMFSchedulerService();
            val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
            val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
            ser.add(val);
            myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
        }
        setDisplayData();
    }

}
