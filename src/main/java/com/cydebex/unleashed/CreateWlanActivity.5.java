package com.cydebex.unleashed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Screen for creating a WLAN. displayData2() condenses the scheduler into a first and second
 * summary line in tv1 and tv2, and puts "..." in tv3 when more of the schedule exists than those
 * two lines show.
 */
public class CreateWlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Colon-separated scheduler string with four fields per day, Sunday first. It needs at least
     * 28 fields unless it equals SchedulerUtils.returnDefValues().
     */
    private String schedulerData;
    /**
     * -1 means the default schedule text, -2 means one day's two slots fill both lines, and 1 is
     * left by the single-slot summaries. Only 2 or -2 lets tv3 show "...".
     */
    private int isClubbed;

    /**
     * Source entries; only day, start time and stop time are read from each one.
     */
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<RMFSchedulerService>();
    /**
     * Read below by lowercase full day names, "monday" to "sunday". Each value list is indexed
     * from slot 0.
     */
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();
    String tv_value1 = "";
    String tv_value2 = "";
    /**
     * Day name the summary started from. It decides which later days count toward the "..." in
     * tv3.
     */
    String value3Check = "";

    private void displayData2() {
        // showVal and isClubbed are cleared on every call so that state from an earlier call does
        // not carry over. tv_value1, tv_value2 and value3Check are not reset here; they keep their
        // values until a branch assigns them.
        showVal.clear();
        isClubbed = 0;

        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            ArrayList<RMFSchedulerService> ser = new ArrayList<RMFSchedulerService>();
            // Only the start and stop times are copied into val. The day is not set on val; it is
            // passed to myAddVal separately.
            RMFSchedulerService val = new RMFSchedulerService();
            val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
            val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
            ser.add(val);
            myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);

        }
        // Logged at error level with an empty tag; this is output only.
        Log.e("", "" + showVal);

        // With an empty map nothing below runs, so the three TextViews keep whatever text they
        // already had.
        if (showVal.size() > 0) {

            // schedulerData must be non-null whenever showVal has entries, or this call throws.
            // The default string gets a fixed summary regardless of the slots stored in showVal.
            if (schedulerData.equalsIgnoreCase(SchedulerUtils.returnDefValues())) {

                tv_value1 = "Mon - Fri : 09:00 AM - 05:00 PM";
                tv_value2 = "";
                // -1 is neither 2 nor -2, so the tv3 check below is skipped for the default
                // schedule.
                isClubbed = -1;

            } else {

                // The escaped colon splits exactly on ':'. At least 28 fields are needed, or the
                // indexing below throws ArrayIndexOutOfBoundsException. String.split also drops
                // trailing empty fields, so data whose last fields are empty is too short here as
                // well.
                String[] val = schedulerData.split("\\:");
                ArrayList<String> days = new ArrayList<String>();

                // each day (Sun..Sat) is made of four consecutive fields of the scheduler data
                days.add(0, val[0] + val[1] + val[2] + val[3]);
                // The four fields are joined with no separator, so day n uses val[4n] to
                // val[4n+3]. For example, Monday is days.get(1), built from val[4] to val[7].
                // Comparisons below see only the joined text, so fields "ab","c" and "a","bc"
                // compare equal.
                days.add(1, val[4] + val[5] + val[6] + val[7]);
                days.add(2, val[8] + val[9] + val[10] + val[11]);
                days.add(3, val[12] + val[13] + val[14] + val[15]);
                days.add(4, val[16] + val[17] + val[18] + val[19]);
                days.add(5, val[20] + val[21] + val[22] + val[23]);
                days.add(6, val[24] + val[25] + val[26] + val[27]);

                // Multi-slot days are checked before any single-slot summary, in order Monday to
                // Sunday. A later day qualifies only when every earlier day from Monday has no
                // entry in showVal at all, not merely a single slot. For example, Monday with one
                // slot and Tuesday with two matches none of these branches and falls through to
                // the daylight check or the single-slot branches.
                if (showVal.get("monday") != null
                        && showVal.get("monday").size() > 1) {

                    // Both lines come from one day: slot 0 goes on the first line and slot 1 on
                    // the second.
                    tv_value1 = "Mon" + " :"
                            + showVal.get("monday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(0).getStopTime1();


                    tv_value2 = "Mon" + " :"
                            + showVal.get("monday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(1).getStopTime1();


                    value3Check = "monday";
                    // -2 marks that both lines show the same day's first two slots. The tv3 check
                    // below then looks for a third slot and for later days with entries.
                    isClubbed = -2;

                } else if (showVal.get("tuesday") != null
                        && showVal.get("tuesday").size() > 1
                        && showVal.get("monday") == null) {

                    value3Check = "tuesday";
                    tv_value1 = "Tue" + " :"
                            + showVal.get("tuesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(0).getStopTime1();


                    tv_value2 = "Tue" + " :"
                            + showVal.get("tuesday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(1).getStopTime1();


                    isClubbed = -2;

                } else if (showVal.get("wednesday") != null
                        && showVal.get("wednesday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null) {

                    value3Check = "wednesday";
                    tv_value1 = "Wed" + " :"
                            + showVal.get("wednesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(0).getStopTime1();

                    tv_value2 = "Wed" + " :"
                            + showVal.get("wednesday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("thursday") != null
                        && showVal.get("thursday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null) {

                    value3Check = "thursday";
                    tv_value1 = "Thur" + " :"
                            + showVal.get("thursday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(0).getStopTime1();

                    tv_value2 = "Thur" + " :"
                            + showVal.get("thursday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("friday") != null
                        && showVal.get("friday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null) {

                    value3Check = "friday";
                    tv_value1 = "Fri" + " :"
                            + showVal.get("friday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(0).getStopTime1();

                    tv_value2 = "Fri" + " :"
                            + showVal.get("friday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("saturday") != null
                        && showVal.get("saturday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null
                        && showVal.get("friday") == null) {

                    value3Check = "saturday";
                    tv_value1 = "Sat" + " :"
                            + showVal.get("saturday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(0).getStopTime1();

                    tv_value2 = "Sat" + " :"
                            + showVal.get("saturday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(1).getStopTime1();

                    isClubbed = -2;
                } else if (showVal.get("sunday") != null
                        && showVal.get("sunday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null
                        && showVal.get("friday") == null
                        && showVal.get("saturday") == null) {

                    value3Check = "sunday";
                    tv_value1 = "Sun" + " :"
                            + showVal.get("sunday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(0).getStopTime1();

                    tv_value2 = "Sun" + " :"
                            + showVal.get("sunday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (TimeZone.getDefault().inDaylightTime(new Date())) {

                    daylightZONEsummary();

                } else if (showVal.get("monday") != null
                        && showVal.get("monday").size() == 1) {

                    value3Check = "monday";
                    // isClubbed was reset to 0 at the start of the method, so it is 1 after this
                    // increment.
                    isClubbed++;
                    tv_value1 = "Mon" + " :"
                            + showVal.get("monday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(0).getStopTime1();

                    // Each nested test compares a later day with Monday's fields (days.get(1)), so
                    // the range grows only while every day in a row matches. For example, if
                    // Tuesday to Friday match and Saturday differs, tv_value1 becomes "Mon - Fri
                    // :" with Monday's first slot. Every range label in this branch uses Monday's
                    // first slot times.
                    if (days.get(1).equalsIgnoreCase(days.get(2))) {

                        // Tue
                        tv_value1 = "Mon - Tue:"
                                + showVal.get("monday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("monday").get(0).getStopTime1();

                        if (days.get(1).equalsIgnoreCase(days.get(3))) {

                            //wed
                            tv_value1 = "Mon - Wed :"
                                    + showVal.get("monday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("monday").get(0).getStopTime1();
                            if (days.get(1).equalsIgnoreCase(days.get(4))) {

                                //Thur
                                tv_value1 = "Mon - Thur :"
                                        + showVal.get("monday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("monday").get(0).getStopTime1();

                                if (days.get(1).equalsIgnoreCase(days.get(5))) {

                                    //fri
                                    tv_value1 = "Mon - Fri :"
                                            + showVal.get("monday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("monday").get(0).getStopTime1();

                                    if (days.get(1).equalsIgnoreCase(days.get(6))) {

                                        //sat
                                        tv_value1 = "Mon - Sat :"
                                                + showVal.get("monday").get(0).getStartTime1()
                                                + " - "
                                                + showVal.get("monday").get(0).getStopTime1();

                                        // Sunday is days.get(0) but is tested last, because the
                                        // summary runs Monday to Sunday. A match here covers the
                                        // whole week and leaves no second line.
                                        if (days.get(1).equalsIgnoreCase(days.get(0))) {
                                            //sun
                                            tv_value1 = "Mon - Sun :"
                                                    + showVal.get("monday").get(0)
                                                    .getStartTime1()
                                                    + " - "
                                                    + showVal.get("monday")
                                                    .get(0).getStopTime1();

                                            tv_value2 = "";
                                        } else if (showVal.get("sunday") != null) {

                                            tv_value2 = "Sun"
                                                    + " :"
                                                    + showVal.get("sunday")
                                                    .get(0)
                                                    .getStartTime1()
                                                    + " - "
                                                    + showVal.get("sunday")
                                                    .get(0).getStopTime1();

                                        } else {

                                            tv_value2 = "";

                                        }
                                    } else if (showVal.get("saturday") != null) {
                                        // Once the range stops, the second line starts at the
                                        // first following day that has an entry in showVal.
                                        // Tuesday to Saturday go through the checkClubValue2From
                                        // helpers with the field groups, while Sunday is formatted
                                        // inline from its first slot.
                                        tv_value2 = checkClubValue2FromSat(days);

                                    } else if (showVal.get("sunday") != null) {

                                        tv_value2 = "Sun"
                                                + " :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                    } else {

                                        tv_value2 = "";

                                    }
                                } else if (showVal.get("friday") != null) {

                                    tv_value2 = checkClubValue2FromFri(days);

                                } else if (showVal.get("saturday") != null) {

                                    tv_value2 = checkClubValue2FromSat(days);

                                } else if (showVal.get("sunday") != null) {

                                    tv_value2 = "Sun"
                                            + " :"
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {

                                    tv_value2 = "";

                                }
                            } else if (showVal.get("thursday") != null) {

                                tv_value2 = checkClubValue2FromThur(days);

                            } else if (showVal.get("friday") != null) {

                                tv_value2 = checkClubValue2FromFri(days);

                            } else if (showVal.get("saturday") != null) {

                                tv_value2 = checkClubValue2FromSat(days);
                            } else if (showVal.get("sunday") != null) {

                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {

                                tv_value2 = "";

                            }
                        } else if (showVal.get("wednesday") != null) {
                            tv_value2 = checkClubValue2FromWed(days);

                        } else if (showVal.get("thursday") != null) {
                            tv_value2 = checkClubValue2FromThur(days);

                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {

                            tv_value2 = "";

                        }
                    } else if (showVal.get("tuesday") != null) {
                        // Tuesday's fields differ from Monday's, so the second line starts at the
                        // next day with an entry, whatever its fields.
                        tv_value2 = checkClubValue2FromTue(days);

                    } else if (showVal.get("wednesday") != null) {
                        tv_value2 = checkClubValue2FromWed(days);

                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("tuesday") != null
                        && showVal.get("tuesday").size() == 1) {

                    value3Check = "tuesday";
                    isClubbed++;
                    tv_value1 = "Tue" + " :"
                            + showVal.get("tuesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(0).getStopTime1();

                    // In this chain each label reads the first slot of the last matched day from
                    // showVal. Any day whose fields equal Tuesday's must also have an entry in
                    // showVal; otherwise get(...) returns null and the call throws
                    // NullPointerException.
                    if (days.get(2).equalsIgnoreCase(days.get(3))) {
                        // wed
                        tv_value1 = "Tue - Wed :"
                                + showVal.get("wednesday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("wednesday").get(0).getStopTime1();


                        if (days.get(2).equalsIgnoreCase(days.get(4))) {

                            //thur
                            tv_value1 = "Tue - Thur :"
                                    + showVal.get("thursday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("thursday").get(0)
                                    .getStopTime1();


                            if (days.get(2).equalsIgnoreCase(days.get(5))) {

                                //fri
                                tv_value1 = "Tue - Fri :"
                                        + showVal.get("friday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("friday").get(0).getStopTime1();

                                if (days.get(2).equalsIgnoreCase(days.get(6))) {

                                    //sat
                                    tv_value1 = "Tue - Sat :"
                                            + showVal.get("saturday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("saturday").get(0)
                                            .getStopTime1();

                                    if (days.get(2).equalsIgnoreCase(days.get(0))) {

                                        //sun
                                        tv_value1 = "Tue - Sun :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                        tv_value2 = "";
                                    } else if (showVal.get("sunday") != null) {

                                        tv_value2 = "Sun"
                                                + " :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                    } else {
                                        tv_value2 = "";

                                    }
                                } else if (showVal.get("saturday") != null) {
                                    tv_value2 = checkClubValue2FromSat(days);

                                } else if (showVal.get("sunday") != null) {

                                    tv_value2 = "Sun"
                                            + " : "
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {
                                    tv_value2 = "";

                                }
                            } else if (showVal.get("friday") != null) {
                                tv_value2 = checkClubValue2FromFri(days);

                            } else if (showVal.get("saturday") != null) {
                                tv_value2 = checkClubValue2FromSat(days);

                            } else if (showVal.get("sunday") != null) {
                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {
                                tv_value2 = "";

                            }
                        } else if (showVal.get("thursday") != null) {
                            tv_value2 = checkClubValue2FromThur(days);

                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }

                    } else if (showVal.get("wednesday") != null) {
                        tv_value2 = checkClubValue2FromWed(days);

                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {
                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {
                        tv_value2 = "";

                    }

                } else if (showVal.get("wednesday") != null
                        && showVal.get("wednesday").size() == 1) {

                    value3Check = "wednesday";

                    isClubbed++;
                    tv_value1 = "Wed" + " :"
                            + showVal.get("wednesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(0).getStopTime1();

                    // Same pattern as Tuesday, with Wednesday's fields in days.get(3) as the
                    // reference, extending through Thursday, Friday, Saturday and Sunday.
                    if (days.get(3).equalsIgnoreCase(days.get(4))) {

                        //thur
                        tv_value1 = "Wed - Thur"
                                + showVal.get("thursday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("thursday").get(0).getStopTime1();


                        if (days.get(3).equalsIgnoreCase(days.get(5))) {

                            //fri
                            tv_value1 = "Wed - Fri :"
                                    + showVal.get("friday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("friday").get(0).getStopTime1();

                            if (days.get(3).equalsIgnoreCase(days.get(6))) {

                                //sat
                                tv_value1 = "Wed - Sat :"
                                        + showVal.get("saturday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("saturday").get(0).getStopTime1();

                                if (days.get(3).equalsIgnoreCase(days.get(0))) {

                                    //sun
                                    tv_value1 = "Wed - sun"
                                            + showVal.get("sunday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0).getStopTime1();

                                    tv_value2 = "";
                                } else if (showVal.get("sunday") != null) {
                                    tv_value2 = "Sun"
                                            + " :"
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {
                                    tv_value2 = "";

                                }
                            } else if (showVal.get("saturday") != null) {
                                tv_value2 = checkClubValue2FromSat(days);

                            } else if (showVal.get("sunday") != null) {
                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            }
                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {
                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("thursday") != null
                        && showVal.get("thursday").size() == 1) {

                    value3Check = "thursday";

                    isClubbed++;
                    tv_value1 = "Thur" + " :"
                            + showVal.get("thursday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(0).getStopTime1();

                    // Thursday's range can only extend to Friday, Saturday and then Sunday,
                    // compared against days.get(4).
                    if (days.get(4).equalsIgnoreCase(days.get(5))) {

                        //fri
                        tv_value1 = "Thur - Fri :"
                                + showVal.get("friday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("friday").get(0).getStopTime1();

                        if (days.get(4).equalsIgnoreCase(days.get(6))) {

                            //sat
                            tv_value1 = "Thur - Sat :"
                                    + showVal.get("saturday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("saturday").get(0).getStopTime1();

                            if (days.get(4).equalsIgnoreCase(days.get(0))) {

                                //sun
                                tv_value1 = "Thur - Sun :"
                                        + showVal.get("sunday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0).getStopTime1();

                                tv_value2 = "";
                            } else if (showVal.get("sunday") != null) {

                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {

                                tv_value2 = "";

                            }
                        } else if (showVal.get("saturday") != null) {

                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("friday") != null) {

                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {

                        tv_value2 = "";

                    }
                } else if (showVal.get("friday") != null
                        && showVal.get("friday").size() == 1) {

                    value3Check = "friday";

                    isClubbed++;
                    tv_value1 = "Fri" + " :"
                            + showVal.get("friday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(0).getStopTime1();

                    // Friday's range can only extend to Saturday and then Sunday, compared against
                    // days.get(5).
                    if (days.get(5).equalsIgnoreCase(days.get(6))) {

                        //sat
                        tv_value1 = "Fri - Sat :"
                                + showVal.get("saturday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("saturday").get(0).getStopTime1();

                        if (days.get(5).equalsIgnoreCase(days.get(0))) {

                            //sun
                            tv_value1 = "Fri - Sun :"
                                    + showVal.get("sunday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0).getStopTime1();

                            tv_value2 = "";
                        } else if (showVal.get("sunday") != null) {

                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("saturday") != null) {

                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("saturday") != null
                        && showVal.get("saturday").size() == 1) {

                    value3Check = "saturday";

                    isClubbed++;
                    tv_value1 = "Sat" + " :"
                            + showVal.get("saturday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(0).getStopTime1();

                    // When Saturday and Sunday match, the label is a weekend range with Saturday's
                    // times and there is no second line.
                    if (days.get(6).equalsIgnoreCase(days.get(0))) {

                        tv_value1 = "Sat - Sun :"
                                + showVal.get("saturday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("saturday").get(0).getStopTime1();

                        tv_value2 = "";
                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("sunday") != null
                        && showVal.get("sunday").size() == 1) {

                    value3Check = "sunday";

                    isClubbed++;
                    tv_value1 = "Sun" + " :"
                            + showVal.get("sunday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(0).getStopTime1();
                    tv_value2 = "";

                } else {
                    // Reached when no day matched above; only the second line is cleared here.
                    tv_value2 = "";
                }
            }

            ((TextView) findViewById(R.id.tv1)).setText("");
            ((TextView) findViewById(R.id.tv2)).setText("");
            ((TextView) findViewById(R.id.tv3)).setText("");

            ((TextView) findViewById(R.id.tv1)).setText(tv_value1);
            ((TextView) findViewById(R.id.tv2)).setText(tv_value2);
            // tv3 shows "..." when the two lines do not cover the whole schedule. Only 2 or -2
            // reaches this check. The -1 default and the 1 left by the single-slot branches skip
            // it, so tv3 keeps the empty text set just above.
            if (isClubbed == 2 || isClubbed == -2) {
                // Only days after value3Check are tested. A multi-slot day is chosen only when
                // every earlier day has no entry, so no earlier day can be hidden.
                if (value3Check.equalsIgnoreCase("monday")) {
                    // Since isClubbed is 2 or -2 here, the first test passes only for 2. A third
                    // slot means the two lines, which hold slots 0 and 1 of this day, leave at
                    // least one slot unseen. With -2 both lines belong to this day, so any later
                    // day with an entry is also unseen.
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("tuesday") != null
                            || showVal.get("wednesday") != null
                            || showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("tuesday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("wednesday") != null
                            || showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("wednesday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("thursday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("friday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");

                    }
                } else if (value3Check.equalsIgnoreCase("saturday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");

                    }
                } else if (value3Check.equalsIgnoreCase("sunday")) {
                    // Sunday has no later days, so only a count above two with isClubbed of 2 sets
                    // "...".
                    if (showVal.get(value3Check).size() > 2
                            && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                }
            }

            // These two logs run for every non-empty map, including the default schedule.
            Log.e("tv_value ", "tv_value1--" + tv_value1);
            Log.e("tv_value ", "tv_value2--" + tv_value2);

        }
    }
}
