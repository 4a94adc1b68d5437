package com.cydebex.unleashed;

import android.util.Log;
import android.widget.TextView;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Builds a two-line summary of the weekly schedule in tv1 and tv2, with tv3 showing "..." when
 * more entries exist than those lines hold.
 */
public class EditWlanDetailActivity extends BaseActivity {

	// Data properties
	// 0/1/2 while grouping days, -1 for the default schedule, -2 when one day has several slots
	private int isClubbed;
	// colon separated scheduler string, four values per day starting with Sunday
	private String schedulerData = "";
	//ServerData object list
	private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList =  new ArrayList<RMFSchedulerService>();
	/**
	 * Keys read below are lowercase English day names. Index 0 and 1 of a list are the slots shown
	 * on the two lines.
	 */
	HashMap<String,ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();

	/**
	 * First summary line, written to tv1. It keeps its value between calls unless a branch sets
	 * it.
	 */
	String tv_value1 = "";
	/**
	 * Second summary line, written to tv2. An empty string clears the line.
	 */
	String tv_value2 = "";
	/**
	 * Day name of the first summary line, read by the ellipsis check.
	 */
	String value3Check = "";
	//invoked method which manipulates hashmap values based on scheduler data string
	//this method invoke all day wise summary methods
	private void displayData2() {
		// The map is rebuilt from rmfSchedulerServerDataList on every call, so entries from an
		// earlier call never carry over.
		showVal.clear();
		// isClubbed starts at 0 on every call; the single-day branches raise it by one.
		isClubbed = 0;
		for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
			ArrayList<RMFSchedulerService> ser = new ArrayList<RMFSchedulerService>();
			RMFSchedulerService val = new RMFSchedulerService();
			// Only start and stop time are copied into the new object. The day is passed to
			// myAddVal separately.
			val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
			val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
			ser.add(val);
			myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
		}

		Log.e("", "" + showVal);

		// With no entries, nothing below runs. The three text views and the tv_value fields keep
		// their previous contents.
		if (showVal.size() > 0) {
			// If default value is selected, just display the default weekday range
			if (schedulerData.equalsIgnoreCase(SchedulerUtils.returnDefValues())) {
				tv_value1 = "Mon - Fri : 09:00 AM - 05:00 PM";
				tv_value2 = "";
				isClubbed = -1;
			} else {

				// String.split drops trailing empty strings, so the string must still hold at
				// least 28 fields after that; fewer throws ArrayIndexOutOfBoundsException on the
				// lines below.
				String[] val = schedulerData.split("\\:");

				ArrayList<String> days = new ArrayList<String>();
				// Each day's four fields are joined with no separator, so two days match only when
				// all four values match, ignoring case. For example, Sunday fields 1, 2, 3, 4 give
				// days[0] = "1234", and index 1 is Monday.
				days.add(0, val[0] + val[1] + val[2] + val[3]);
				days.add(1, val[4] + val[5] + val[6] + val[7]);
				days.add(2, val[8] + val[9] + val[10] + val[11]);
				days.add(3, val[12] + val[13] + val[14] + val[15]);
				days.add(4, val[16] + val[17] + val[18] + val[19]);
				days.add(5, val[20] + val[21] + val[22] + val[23]);
				days.add(6, val[24] + val[25] + val[26] + val[27]);

				// The first day in Monday-to-Sunday order with more than one slot fills both lines
				// with its first two slots. isClubbed -2 marks this case for the ellipsis check.
				if (showVal.get("monday") != null && showVal.get("monday").size() > 1) {
					tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
					tv_value2 = "Mon :" + showVal.get("monday").get(1).getStartTime1() + " - " + showVal.get("monday").get(1).getStopTime1();
					value3Check = "monday";
					isClubbed = -2;
				} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 1 && showVal.get("monday") == null) {
					value3Check = "tuesday";
					tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
					tv_value2 = "Tue :" + showVal.get("tuesday").get(1).getStartTime1() + " - " + showVal.get("tuesday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null) {
					value3Check = "wednesday";
					tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
					tv_value2 = "Wed :" + showVal.get("wednesday").get(1).getStartTime1() + " - " + showVal.get("wednesday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("thursday") != null && showVal.get("thursday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null) {
					value3Check = "thursday";
					tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					tv_value2 = "Thur :" + showVal.get("thursday").get(1).getStartTime1() + " - " + showVal.get("thursday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("friday") != null && showVal.get("friday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null) {
					value3Check = "friday";
					tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					tv_value2 = "Fri :" + showVal.get("friday").get(1).getStartTime1() + " - " + showVal.get("friday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("saturday") != null && showVal.get("saturday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null && showVal.get("friday") == null) {
					value3Check = "saturday";
					tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					tv_value2 = "Sat :" + showVal.get("saturday").get(1).getStartTime1() + " - " + showVal.get("saturday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("sunday") != null && showVal.get("sunday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null && showVal.get("friday") == null && showVal.get("saturday") == null) {
					value3Check = "sunday";
					tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "Sun :" + showVal.get("sunday").get(1).getStartTime1() + " - " + showVal.get("sunday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (TimeZone.getDefault().inDaylightTime(new Date())) {
					daylightZONEsummary();
				} else if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
					// pdtTimeSummary() is called only in the Monday branch and before tv_value1 is
					// set here.
					pdtTimeSummary();
					value3Check = "monday";
					// After this increment isClubbed is 1. The ellipsis block below acts only on 2
					// or -2.
					isClubbed++;
					tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
					// The run grows while later days match Monday's four values, checking Tuesday
					// through Saturday and finally Sunday (index 0). For example, if Monday to
					// Friday match and Saturday differs, this gives "Mon - Fri :" with Monday's
					// times, and the second line starts from Saturday.
					if (days.get(1).equalsIgnoreCase(days.get(2))) {
						tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
						if (days.get(1).equalsIgnoreCase(days.get(3))) {
							tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
							if (days.get(1).equalsIgnoreCase(days.get(4))) {
								tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
								if (days.get(1).equalsIgnoreCase(days.get(5))) {
									tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
									if (days.get(1).equalsIgnoreCase(days.get(6))) {
										tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
										if (days.get(1).equalsIgnoreCase(days.get(0))) {
											tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
											tv_value2 = "";
										} else {
											// The second line falls back to Sunday only when
											// Sunday has an entry; otherwise it is cleared so no
											// earlier text remains.
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}

									} else {
										// Saturday takes priority for the second line. Sunday is
										// used only when Saturday has no entry.
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						} else {
							if (showVal.get("wednesday") != null) {
								tv_value2 = checkClubValue2FromWed(days);
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						}
					} else {
						if (showVal.get("tuesday") != null) {
							tv_value2 = checkClubValue2FromTue(days);
						} else {
							if (showVal.get("wednesday") != null) {
								tv_value2 = checkClubValue2FromWed(days);
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						}
					}
				} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
					value3Check = "tuesday";
					isClubbed++;
					tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(3))) {
						// From here on the range label reads the times of the last day in the run,
						// so that day needs an entry in showVal; the match itself is decided only
						// from schedulerData.
						tv_value1 = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(4))) {
							tv_value1 = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
							if (days.get(2).equalsIgnoreCase(days.get(5))) {
								tv_value1 = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
								if (days.get(2).equalsIgnoreCase(days.get(6))) {
									tv_value1 = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
									if (days.get(2).equalsIgnoreCase(days.get(0))) {
										tv_value1 = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										tv_value2 = "";
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun : " + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						} else {
							if (showVal.get("thursday") != null) {
								tv_value2 = checkClubValue2FromThur(days);
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						}
					} else {
						if (showVal.get("wednesday") != null) {
							tv_value2 = checkClubValue2FromWed(days);
						} else {
							if (showVal.get("thursday") != null) {
								tv_value2 = checkClubValue2FromThur(days);
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						}
					}
				} else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
					value3Check = "wednesday";
					isClubbed++;
					tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(4))) {
						tv_value1 = "Wed - Thur" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(5))) {
							tv_value1 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
							if (days.get(3).equalsIgnoreCase(days.get(6))) {
								tv_value1 = "Wed - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
								if (days.get(3).equalsIgnoreCase(days.get(0))) {
									tv_value1 = "Wed - sun" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									tv_value2 = "";
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						} else {
							if (showVal.get("friday") != null) {
								tv_value2 = checkClubValue2FromFri(days);
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						}
					} else {
						if (showVal.get("thursday") != null) {
							tv_value2 = checkClubValue2FromThur(days);
						} else {
							if (showVal.get("friday") != null) {
								tv_value2 = checkClubValue2FromFri(days);
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						}
					}
				} else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
					value3Check = "thursday";
					isClubbed++;
					tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(5))) {
						tv_value1 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (days.get(4).equalsIgnoreCase(days.get(6))) {
							tv_value1 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							if (days.get(4).equalsIgnoreCase(days.get(0))) {
								tv_value1 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								tv_value2 = "";
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								} else {
									tv_value2 = "";
								}
							}
						} else {
							if (showVal.get("saturday") != null) {
								tv_value2 = checkClubValue2FromSat(days);
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								}else {
									tv_value2 = "";
								}
							}
						}
					} else {
						if (showVal.get("friday") != null) {
							tv_value2 = checkClubValue2FromFri(days);
						} else {
							if (showVal.get("saturday") != null) {
								tv_value2 = checkClubValue2FromSat(days);
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								}else {
									tv_value2 = "";
								}
							}
						}
					}
				} else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
					value3Check = "friday";
					isClubbed++;
					tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (days.get(5).equalsIgnoreCase(days.get(6))) {
						tv_value1 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (days.get(5).equalsIgnoreCase(days.get(0))) {
							tv_value1 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							tv_value2 = "";
						} else {
							if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						}
					} else {
						if (showVal.get("saturday") != null) {
							tv_value2 = checkClubValue2FromSat(days);
						} else {
							if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						}
					}
				} else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
					value3Check = "saturday";
					isClubbed++;
					tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					// Saturday's run can only extend to Sunday (index 0). The label uses
					// Saturday's times.
					if (days.get(6).equalsIgnoreCase(days.get(0))) {
						tv_value1 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						tv_value2 = "";
					} else {
						if (showVal.get("sunday") != null) {
							tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					}
				} else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
					value3Check = "sunday";
					isClubbed++;
					tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "";
				} else {
					tv_value2 = "";
				}
			}

			((TextView) findViewById(R.id.tv1)).setText("");
			((TextView) findViewById(R.id.tv2)).setText("");
			((TextView) findViewById(R.id.tv3)).setText("");
			((TextView) findViewById(R.id.tv1)).setText(tv_value1);
			((TextView) findViewById(R.id.tv2)).setText(tv_value2);

			// show "..." when more entries exist than the two lines can hold
			if (isClubbed == 2 || isClubbed == -2) {
				// value3Check names the day shown on the first line. It is not reset at the top of
				// the method, so it is only read here when isClubbed is 2 or -2.
				if (value3Check.equalsIgnoreCase("monday")) {
					// In the single-slot branches the first day's list has size 1, so this first
					// test only fires when isClubbed is 2 and that day has more slots.
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						// With isClubbed -2, both lines already show the first two slots of this
						// day, so "..." appears once a third slot exists.
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							// Otherwise "..." appears if any later day in the week has an entry.
							// The test does not check whether the range or the second line already
							// covers that day.
							if (showVal.get("tuesday") != null || showVal.get("wednesday") != null || showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}
				} else if (value3Check.equalsIgnoreCase("tuesday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("wednesday") != null || showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("wednesday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("thursday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}

					}


				} else if (value3Check.equalsIgnoreCase("friday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("saturday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("sunday")) {
					// Sunday is last in the week order, so there is no later day to check. With -2
					// this condition is false, so Sunday never gets "..." here.
					if (showVal.get(value3Check).size() > 2 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					}
				}

			}

			Log.e("tv_value ", "tv_value1--" + tv_value1);
			Log.e("tv_value ", "tv_value2--" + tv_value2);
		}
	}


}
