package com.cydebex.unleashed;

import com.cydebex.rmf.model.RMFSchedulerService;
import java.util.ArrayList;
import java.util.HashMap;

public class EditWlanDetailActivity extends BaseActivity {

	/**
	 * Keys are the lowercase day names "monday" through "sunday". Lookups are exact, so any other
	 * case or spelling reads as an absent day. Every list that is present gets read at index 0, so
	 * it must hold at least one entry.
	 */
	HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();
	/**
	 * Both summary lines start empty. Each branch that ends the week sets tv_value2 itself, so a
	 * value from an earlier call is overwritten there.
	 */
	String tv_value1 = "";
	String tv_value2 = "";
	/**
	 * Key of the day the current run starts from. It is set only when some day holds exactly one
	 * entry.
	 */
	String value3Check = "";
	/**
	 * Raised once per call that finds a starting day. This class never resets it, so it counts
	 * successful summaries across calls, not clubbed days.
	 */
	private int isClubbed;


	// Builds the schedule summary: tv_value1 holds the first run of consecutive days that share the
	// same times, tv_value2 the summary of the remaining days.
	private void daylightZONEsummary() {
		// The run starts at the first day, Monday to Sunday, whose list holds exactly one entry. A
		// day with zero or several entries can neither start nor extend a run. Days before the
		// starting day are not looked at again in this method.
		if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
			value3Check = "monday";
			// Every starting branch records its day and raises isClubbed exactly once, before any
			// later day is compared.
			isClubbed++;

			// Days join the run only when getStartTime() and getStopTime() match ignoring case,
			// but the labels show getStartTime1() and getStopTime1(). Matching and display use
			// different accessors, so changing one pair leaves the other untouched. Example: Mon,
			// Tue and Wed each hold one entry with matching times and Thu differs. Then tv_value1
			// becomes "Mon - Wed :" followed by Monday's display times, and tv_value2 becomes
			// checkClubValue2FromThur(showVal).
			tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
			// check for tuesday availability
			if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1 && showVal.get("monday").get(0).getStartTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStartTime()) && showVal.get("monday").get(0).getStopTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStopTime())) {

				// From Wednesday on, each day is compared with Tuesday's entry instead of
				// Monday's. Tuesday already matched Monday ignoring case, so the run covers the
				// same days either way.
				tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

				// check for wednesday availability
				if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {

					tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

					// check for thursday availability
					if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

						tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

						// check for friday availability
						if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
							tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

							// check for Saturday availability
							if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

								tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

								// check for Sunday
								// availability
								if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

									// The whole week matched, so nothing is left for the second
									// line.
									tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
									tv_value2 = "";
								} else if (showVal.get("sunday") != null) {
									// Sunday alone broke the run. As the last day it is formatted
									// inline instead of through a helper, and only its first entry
									// is shown even when it holds several.
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								} else {
									tv_value2 = "";
								}
							} else if (showVal.get("saturday") != null) {
								// The first day that breaks the run passes the rest of the week to
								// its checkClubValue2From helper. If that day is absent, the next
								// present day is used. Only null is tested here, so a day with
								// several entries, or with different times, also goes to the
								// helper.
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
				tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - "
						+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
			value3Check = "tuesday";
			isClubbed++;
			tv_value1 = "Tue :"+ showVal.get("tuesday").get(0).getStartTime1() + " - "+ showVal.get("tuesday").get(0).getStopTime1();

			// check for wednesday availability
			if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {

				// Unlike the Monday branch, each label here shows the display times of the latest
				// day to join the run, not those of the starting day.
				tv_value1 = "Tue - Wed :"+ showVal.get("wednesday").get(0).getStartTime1() + " - "+ showVal.get("wednesday").get(0).getStopTime1();

				// check for thursday availability
				if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

					tv_value1 = "Tue - Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

					// check for friday availability
					if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

						tv_value1 = "Tue - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

						// check for Saturday availability
						if (showVal.get("saturday") != null&& showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

							tv_value1 = "Tue - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

							// check for Sunday availability
							if (showVal.get("sunday") != null&& showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

								tv_value1 = "Tue - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
								tv_value2 = "";
							} else if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						} else if (showVal.get("saturday") != null) {
							tv_value2 = checkClubValue2FromSat(showVal);
						} else if (showVal.get("sunday") != null) {
							tv_value2 = "Sun : "+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					} else if (showVal.get("friday") != null) {
						tv_value2 = checkClubValue2FromFri(showVal);
					} else if (showVal.get("saturday") != null) {
						tv_value2 = checkClubValue2FromSat(showVal);
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "
								+ showVal.get("sunday").get(0).getStopTime1();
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
					tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - "
							+ showVal.get("sunday").get(0).getStopTime1();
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
			value3Check = "wednesday";
			isClubbed++;

			// Wednesday can start the run only when neither Monday nor Tuesday holds exactly one
			// entry. Comparisons in this branch are all against Wednesday's entry.
			tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - "	+ showVal.get("wednesday").get(0).getStopTime1();

			// check for Thursday availability
			if (showVal.get("thursday") != null&& showVal.get("thursday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

				tv_value1 = "Wed - Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

				// check for friday availability
				if (showVal.get("friday") != null&& showVal.get("friday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

					tv_value1 = "Wed - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

					// check for Saturday availability
					if (showVal.get("saturday") != null&& showVal.get("saturday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

						tv_value1 = "Wed - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();

						// check for Sunday availability
						if (showVal.get("sunday") != null&& showVal.get("sunday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

							tv_value1 = "Wed - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
							tv_value2 = "";
						} else if (showVal.get("sunday") != null) {
							tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					} else if (showVal.get("saturday") != null) {
						tv_value2 = checkClubValue2FromSat(showVal);
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					}
				} else if (showVal.get("friday") != null) {
					tv_value2 = checkClubValue2FromFri(showVal);
				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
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
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "
						+ showVal.get("sunday").get(0).getStopTime1();
			}else {
				tv_value2 = "";
			}

		} else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
			value3Check = "thursday";
			isClubbed++;

			tv_value1 = "Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

			// check for friday availability
			if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

				tv_value1 = "Thur - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

				// check for Saturday availability

				if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

					tv_value1 = "Thur - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "	+ showVal.get("saturday").get(0).getStopTime1();

					// check for Sunday availability

					if (showVal.get("sunday") != null && showVal.get("thursday") != null && showVal.get("sunday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

						tv_value1 = "Thur - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						tv_value2 = "";
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					} else {
						tv_value2 = "";
					}

				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("friday") != null) {
				tv_value2 = checkClubValue2FromFri(showVal);
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value3Check = "friday";
			isClubbed++;
			// Friday starts the run only when Monday through Thursday each hold zero or several
			// entries.
			tv_value1 = "Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

			// check for Saturday availability
			if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

				tv_value1 = "Fri - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

				// check for Sunday availability
				if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
					tv_value1 = "Fri - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "";
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
			value3Check = "saturday";
			isClubbed++;
			tv_value1 = "Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

			// check for Sunday availability
			if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("saturday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("saturday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
				// Saturday and Sunday matched, so the label uses Saturday's display times and
				// nothing is left for the second line.
				tv_value1 = "Sat - Sun :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();
				tv_value2 = "";
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
			value3Check = "sunday";
			isClubbed++;
			// Sunday is the last possible start, so nothing follows it and the second line stays
			// empty.
			tv_value1 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			tv_value2 = "";
		} else {
			// Reached when no day holds exactly one entry. Only tv_value2 is cleared, so
			// tv_value1, value3Check and isClubbed keep whatever the previous call left in them.
			tv_value2 = "";
		}
	}
}
