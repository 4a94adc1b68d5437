package com.cydebex.unleashed;

import android.view.View;
import com.cydebex.rmf.model.RMFSchedulerService;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a per-day schedule map and two summary strings built from it by daylightZONEsummary().
 */
public class CreateWlanActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Keys are the lowercase full day names "monday" through "sunday", because every lookup below
     * uses exactly these strings. A day with no key counts as absent. Grouping and starting a
     * summary only work for days whose list holds exactly one entry.
     */
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();

    
    /**
     * The leading group of days, such as "Mon - Wed :" followed by a time range. It stays
     * unchanged when no day has exactly one entry.
     */
    String tv_value1 = "";
    /**
     * The text for the days after the leading group. It is cleared to "" when the group reaches
     * Sunday or nothing follows it.
     */
    String tv_value2 = "";
    
    String value3Check = "";    // day the summary starts with
    /**
     * Increments once per call that finds a starting day. Nothing here resets it, so it counts
     * across calls.
     */
    private int isClubbed;
    
    // Builds the day-range summary text from the per-day schedule map: consecutive days with
    // the same start and stop time are grouped into tv_value1, the remainder goes to tv_value2.
    private void daylightZONEsummary(){

        // The summary starts at the first day, Monday to Sunday, whose list has exactly one entry.
        // An earlier day with several entries is skipped and appears in neither string. For
        // example, if Monday has two entries and Tuesday has one, the text starts at Tuesday and
        // Monday is left out.
        if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
            value3Check = "monday";
            isClubbed++;

            // A day on its own shows getStartTime1/getStopTime1, while matching between days uses
            // getStartTime/getStopTime. These two pairs are kept apart throughout.
            tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

            // A neighbour joins the group only if it is present, has one entry, and matches both
            // start and stop ignoring case. An absent day ends the group, so days are never
            // grouped across a gap. For example, Mon and Wed with equal times but no Tuesday give
            // "Mon :" plus checkClubValue2FromWed.
            if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1 && showVal.get("monday").get(0).getStartTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStartTime()) && showVal.get("monday").get(0).getStopTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStopTime())) {

                // In the Monday chain every label shows Monday's times. The joined days matched on
                // start and stop, so they share those times.
                tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) &&
                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
                    
                    // This compares Wednesday with Tuesday rather than Monday. Tuesday already
                    // matched Monday, so the result is the same.
                    tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                    // The rest of the Monday chain compares against Tuesday's entry. This is
                    // equivalent because Tuesday equals Monday here.
                    if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                            showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                    	tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                        if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                                showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                        	tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                            if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                            	tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                                if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                                	// All seven days share one time range, so tv_value1 covers the
                                	// whole week and nothing is left for tv_value2.
                                	tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                                	tv_value2 = "";
                                } else if (showVal.get("sunday") != null) {
                                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                                } else {
                                	tv_value2 = "";
                                }
                            } else if (showVal.get("saturday") != null) {
                            	tv_value2 = checkClubValue2FromSat(showVal);
                            } else if (showVal.get("sunday") != null) {
                            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                            } else {
                            	tv_value2 = "";
                            }
                        } else if (showVal.get("friday") != null) {
                        	tv_value2 = checkClubValue2FromFri(showVal);
                        } else if (showVal.get("saturday") != null) {
                        	tv_value2 = checkClubValue2FromSat(showVal);
                        } else if (showVal.get("sunday") != null) {
                        	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();

                        } else {
                        	tv_value2 = "";
                        }
                    } else if (showVal.get("thursday") != null) {
                    	tv_value2 = checkClubValue2FromThur(showVal);
                    } else if (showVal.get("friday") != null) {
                    	tv_value2 = checkClubValue2FromFri(showVal);

                    } else if (showVal.get("saturday") != null) {
                    	tv_value2 = checkClubValue2FromSat(showVal);

                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    } else {
                    	tv_value2 = "";
                    }
                } else if (showVal.get("wednesday") != null) {
                	tv_value2 = checkClubValue2FromWed(showVal);

                } else if (showVal.get("thursday") != null) {
                	tv_value2 = checkClubValue2FromThur(showVal);

                } else if (showVal.get("friday") != null) {
                	tv_value2 = checkClubValue2FromFri(showVal);

                } else if (showVal.get("saturday") != null) {
                	tv_value2 = checkClubValue2FromSat(showVal);

                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }
            } else if (showVal.get("tuesday") != null) {
            	tv_value2 = checkClubValue2FromTue(showVal);
            } else if (showVal.get("wednesday") != null) {
            	tv_value2 = checkClubValue2FromWed(showVal);
            } else if (showVal.get("thursday") != null) {
            	tv_value2 = checkClubValue2FromThur(showVal);
            } else if (showVal.get("friday") != null) {
            	tv_value2 = checkClubValue2FromFri(showVal);
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);
            } else if (showVal.get("sunday") != null) {
            	// Sunday is the only day with no helper here. It always shows its first entry
            	// directly.
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }

        } else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
            // The start moves to Tuesday only when Monday is absent or does not have exactly one
            // entry.
            value3Check = "tuesday";
            isClubbed++;
            tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
            if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) &&
                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
            	// Unlike the Monday chain, the Tuesday chain shows the times of the last day that
            	// joined. It still compares every candidate against Tuesday.
            	tv_value1 = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
                if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                	tv_value1 = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
                    if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                            showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                    	tv_value1 = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                        if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                                showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                        	tv_value1 = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                            if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                            	// Tuesday through Sunday match, so nothing remains for tv_value2.
                            	tv_value1 = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                            	tv_value2 = "";
                            } else if (showVal.get("sunday") != null) {
                            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                            } else {
                            	tv_value2 = "";
                            }
                        } else if (showVal.get("saturday") != null) {
                        	tv_value2 = checkClubValue2FromSat(showVal);
                        } else if (showVal.get("sunday") != null) {
                        	// The label spacing here is "Sun : " with a space before the times.
                        	// The other Sunday lines have none.
                        	tv_value2 = "Sun : "+ showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                        } else {
                        	tv_value2 = "";
                        }
                    } else if (showVal.get("friday") != null) {
                    	tv_value2 = checkClubValue2FromFri(showVal);
                    } else if (showVal.get("saturday") != null) {
                    	tv_value2 = checkClubValue2FromSat(showVal);

                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    } else {
                    	tv_value2 = "";
                    }
                } else if (showVal.get("thursday") != null) {
                	tv_value2 = checkClubValue2FromThur(showVal);
                } else if (showVal.get("friday") != null) {
                	tv_value2 = checkClubValue2FromFri(showVal);
                } else if (showVal.get("saturday") != null) {
                	tv_value2 = checkClubValue2FromSat(showVal);
                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }

            } else if (showVal.get("wednesday") != null) {
            	tv_value2 = checkClubValue2FromWed(showVal);
            } else if (showVal.get("thursday") != null) {
            	tv_value2 = checkClubValue2FromThur(showVal);
            } else if (showVal.get("friday") != null) {
            	tv_value2 = checkClubValue2FromFri(showVal);
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }

        } else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
            // This is reached only when neither Monday nor Tuesday has exactly one entry.
            value3Check = "wednesday";
            isClubbed++;
            tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
            if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                    showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                // The shown times are Thursday's. Thursday matched Wednesday on start and stop.
                tv_value1 = "Wed - Thur" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
                if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                        showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                	tv_value1 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                    //wed-sat
                    if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                            showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                    	tv_value1 = "Wed - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                        if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                        	tv_value1 = "Wed - sun" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                        	tv_value2 = "";
                        } else if (showVal.get("sunday") != null) {
                        	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                        } else {
                        	tv_value2 = "";
                        }
                    } else if (showVal.get("saturday") != null) {
                    	tv_value2 = checkClubValue2FromSat(showVal);
                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    }

                    //end of wed-sat
                } else if (showVal.get("friday") != null) {
                	tv_value2 = checkClubValue2FromFri(showVal);
                } else if (showVal.get("saturday") != null) {
                	tv_value2 = checkClubValue2FromSat(showVal);
                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }
            } else if (showVal.get("thursday") != null) {
            	tv_value2 = checkClubValue2FromThur(showVal);
            } else if (showVal.get("friday") != null) {
            	tv_value2 = checkClubValue2FromFri(showVal);
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }

        } else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
            // Thursday starts the summary only when Monday to Wednesday each lack exactly one
            // entry.
            value3Check = "thursday";
            isClubbed++;
            tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
            if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                    showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
            	tv_value1 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                        showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                	tv_value1 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                    //thur-sun
                    if (showVal.get("sunday") != null && showVal.get("thursday") != null && showVal.get("sunday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                            showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                    	tv_value1 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    	tv_value2 = "";
                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    } else {
                    	tv_value2 = "";
                    }
                    //end of thur-sun
                } else if (showVal.get("saturday") != null) {
                	tv_value2 = checkClubValue2FromSat(showVal);
                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }
            } else if (showVal.get("friday") != null) {
            	tv_value2 = checkClubValue2FromFri(showVal);
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);

            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }

        } else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
            // Friday starts the summary. Only Saturday and Sunday can join or remain.
            value3Check = "friday";
            isClubbed++;
            tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
            if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                    showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
            	tv_value1 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                //fri-sun
                if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                        showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                	// Friday, Saturday and Sunday match, so tv_value2 is cleared.
                	tv_value1 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                	tv_value2 = "";
                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }
                //end of fri-sun
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }
        } else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
            // Saturday can group only with Sunday.
            value3Check = "saturday";
            isClubbed++;
            tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
            if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("saturday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                    showVal.get("saturday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
            	// Sat - Sun shows Saturday's times. Sunday matched it on start and stop.
            	tv_value1 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
            	tv_value2 = "";
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }
        } else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
            // Sunday as the starting day has nothing after it, so tv_value2 is always cleared.
            value3Check = "sunday";
            isClubbed++;
            tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            tv_value2 = "";
        } else {
        	// No day has exactly one entry. Only tv_value2 is cleared, and tv_value1, value3Check
        	// and isClubbed keep their earlier values.
        	tv_value2 = "";
        }
    }
    
}
