package com.cydebex.unleashed;

import android.view.View;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CreateWlanActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Incremented once by every checkClubValue2From* call, whichever overload runs.
	 */
	private int isClubbed = 0;

	/**
	 * Keyed by lower-case full day names. The ArrayList overloads read this field; the HashMap
	 * overloads read their own parameter, which hides it.
	 */
	HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();
	/**
	 * Lower-case name of the last day merged into the most recent label. Each check method resets
	 * it to its starting day.
	 */
	String value3Check = "";

	/** Check club value if dispaly is starting from Tuesday. **/
	private String checkClubValue2FromTue(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		isClubbed++;
		value3Check = "tuesday";
		String value = "Tue ";
		if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
			// Days after Wednesday are compared with Wednesday's entry. Because each step only
			// runs after the previous day matched, this equals comparing with Tuesday.
			if (showVal.get("wednesday") != null
					&& showVal.get("wednesday").size() == 1
					&& showVal.get("tuesday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("tuesday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "wednesday";
				// Matching compares getStartTime/getStopTime, but the label shows
				// getStartTime1/getStopTime1 of the last merged day.
				value = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
				if (showVal.get("thursday") != null
						&& showVal.get("thursday").size() == 1
						&& showVal.get("thursday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
						&& showVal.get("thursday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "thursday";
					value = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (showVal.get("friday") != null
							&& showVal.get("friday").size() == 1
							&& showVal.get("friday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
							&& showVal.get("friday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "friday";
						value = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (showVal.get("saturday") != null
								&& showVal.get("saturday").size() == 1
								&& showVal.get("saturday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
								&& showVal.get("saturday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "saturday";
							value = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							if (showVal.get("sunday") != null
									&& showVal.get("sunday").size() == 1
									&& showVal.get("sunday").get(0).getStartTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
									&& showVal.get("sunday").get(0).getStopTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
								value3Check = "sunday";
								value = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}
				}
			}
		}
		else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 1) {
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
		}
		return value;
	}

	/** Check club value if dispaly is starting from Wednesday. **/
	private String checkClubValue2FromWed(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (showVal.get("thursday") != null
					&& showVal.get("thursday").size() == 1
					&& showVal.get("thursday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("thursday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "thursday";
				value2 = "Wed - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
				if (showVal.get("friday") != null
						&& showVal.get("friday").size() == 1
						&& showVal.get("wednesday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("friday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "friday";
					value2 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (showVal.get("saturday") != null
							&& showVal.get("saturday").size() == 1
							&& showVal.get("wednesday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
							&& showVal.get("saturday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "saturday";
						value2 = "Wed - sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (showVal.get("sunday") != null
								&& showVal.get("sunday").size() == 1
								&& showVal.get("wednesday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime())
								&& showVal.get("sunday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "sunday";
							value2 = "Wed - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}
			}
		}
		else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Thursday. **/
	private String checkClubValue2FromThur(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
			if (showVal.get("friday") != null
					&& showVal.get("friday").size() == 1
					&& showVal.get("friday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
					&& showVal.get("friday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
				value3Check = "friday";
				value2 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
				if (showVal.get("saturday") != null
						&& showVal.get("saturday") != null
						&& showVal.get("saturday").size() == 1
						&& showVal.get("saturday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
						&& showVal.get("saturday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
					value3Check = "saturday";
					value2 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					if (showVal.get("sunday") != null
							&& showVal.get("sunday") != null
							&& showVal.get("sunday").size() == 1
							&& showVal.get("sunday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
							&& showVal.get("sunday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
						value3Check = "sunday";
						value2 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}
		else if (showVal.get("thursday") != null && showVal.get("thursday").size() > 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Friday. **/
	private String checkClubValue2FromFri(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
			if (showVal.get("saturday") != null
					&& showVal.get("saturday").size() == 1
					&& showVal.get("saturday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
					&& showVal.get("saturday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
				value3Check = "saturday";
				value2 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
				if (showVal.get("sunday") != null
						&& showVal.get("sunday").size() == 1
						&& showVal.get("sunday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("sunday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
					value3Check = "sunday";
					value2 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
				}
			}
		}
		else if (showVal.get("friday") != null && showVal.get("friday").size() > 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Sat. **/
	private String checkClubValue2FromSat(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			if (showVal.get("sunday") != null
					&& showVal.get("sunday").size() == 1
					&& showVal.get("sunday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
					&& showVal.get("sunday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
				value3Check = "sunday";
				value2 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			}
		}
		else if (showVal.get("saturday") != null && showVal.get("saturday").size() > 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Tuesday. **/
	private String checkClubValue2FromTue(ArrayList<String> days)
	{
		isClubbed++;
		value3Check = "tuesday";
		String value = "Tue ";
		// Times come from the field showVal. Tuesday and every day that matches in days must have
		// a non-empty list there, because get(0) is read unconditionally.
		if (showVal.get("tuesday") != null) {
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
			if (days.get(2).equalsIgnoreCase(days.get(3))) {
				value3Check = "wednesday";
				value = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
				if (days.get(2).equalsIgnoreCase(days.get(4))) {
					value3Check = "thursday";
					value = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(5))) {
						value3Check = "friday";
						value = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(6))) {
							value3Check = "saturday";
							value = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							// Sunday is index 0 but comes last, so a full range runs from Tuesday
							// through Sunday.
							if (days.get(2).equalsIgnoreCase(days.get(0))) {
								value3Check = "sunday";
								value = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}
				}
			}
		}
		return value;
	}

	/** Check club value if dispaly is starting from Wednesday. **/
	private String checkClubValue2FromWed(ArrayList<String> days)
	{
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (days.get(3).equalsIgnoreCase(days.get(4))) {
				value3Check = "thursday";
				value2 = "Wed - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
				if (days.get(3).equalsIgnoreCase(days.get(5))) {
					value3Check = "friday";
					value2 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(6))) {
						value3Check = "saturday";
						value2 = "Wed - sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(0))) {
							value3Check = "sunday";
							value2 = "Wed - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Thursday. **/
	private String checkClubValue2FromThur(ArrayList<String> days)
	{
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
			if (days.get(4).equalsIgnoreCase(days.get(5))) {
				value3Check = "friday";
				value2 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
				if (days.get(4).equalsIgnoreCase(days.get(6))) {
					value3Check = "saturday";
					value2 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(0))) {
						value3Check = "sunday";
						value2 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Friday. **/
	private String checkClubValue2FromFri(ArrayList<String> days)
	{
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
			if (days.get(5).equalsIgnoreCase(days.get(6))) {
				value3Check = "saturday";
				value2 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
				if (days.get(5).equalsIgnoreCase(days.get(0))) {
					value3Check = "sunday";
					value2 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Sat. **/
	private String checkClubValue2FromSat(ArrayList<String> days)
	{
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			if (days.get(6).equalsIgnoreCase(days.get(0))) {
				value3Check = "sunday";
				value2 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			}
		}
		return value2;
	}

	/** Convert colon separated Hex values to per-day Bin values. **/
	public void hexToBin(String hexStr)
	{
		StringBuilder dayStr = new StringBuilder();
		String[] hexv = hexStr.split(":");
		System.out.println(hexv.length);
		for (int i = 0; i < hexv.length; i++) {
			// A part shorter than two characters makes substring throw. After stripping, more than
			// seven hex digits overflow Integer.parseInt and throw NumberFormatException.
			hexv[i] = hexv[i].substring(2, hexv[i].length());
			String part = hexv[i];
			int padLength = 6 - hexv[i].length();
			// The bits are reversed so bit 0 of the value comes first. For example, "000001" gives
			// "0000…0001" (24 characters), which becomes "1000…0000".
			StringBuilder rev = new StringBuilder(hexToBinary(hexv[i])).reverse();
			System.out.println("HEX-" + rev);
			dayStr.append(rev);
		}
		System.out.println("dayStr size" + dayStr.length());
		// Split the bit string into chunks of 96 bits, one per day
		List<String> strings = new ArrayList<String>();
		int index = 0;
		// The last chunk is shorter than 96 when the bit total is not a multiple of 96. For
		// example, 28 parts give 672 bits, which is exactly seven chunks.
		while (index < dayStr.length()) {
			strings.add(dayStr.substring(index, Math.min(index + 96, dayStr.length())));
			index += 96;
		}
		System.out.println("Day correct BIN value->" + strings);
		int indexL = 0;
		LinkedHashMap<String, String> weekValDecode = new LinkedHashMap<String, String>();
		// This needs at least one chunk per Days value, or strings.get throws
		// IndexOutOfBoundsException. Any extra chunks are ignored.
		for (SchedulerUtils.Days day : SchedulerUtils.Days.values()) {
			weekValDecode.put(day.toString(), strings.get(indexL));
			indexL++;

		}
		System.out.println("Day correct week val->" + weekValDecode);
		findTime(weekValDecode);
	}

	/** Convert Hex value to 24 bit Bin value. **/
	String hexToBinary(String hex)
	{
		int i = Integer.parseInt(hex, 16);
		String bin = Integer.toBinaryString(i);
		int size = 24 - bin.length();
		StringBuilder appendBit = new StringBuilder("");
		for (int j = 0; j < size; j++) {
			appendBit.append("0");
		}

		return appendBit + bin;
	}

}
