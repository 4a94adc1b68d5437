package com.cydebex.unleashed;

import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// Builds day-of-week summary strings from schedule data, decodes hex schedule values into
// per-day binary strings, and hands the decoded week map on to findTime.
public class EditWlanDetailActivity extends BaseActivity {

	/**
	 * Incremented once per checkClubValue2From call and never reset in this class.
	 */
	private int isClubbed;
	HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();
	/**
	 * Name of the last day covered by the most recent checkClubValue2From call.
	 */
	String value3Check = "";

	/**
	 * Builds a label such as "Tue - Thur :<start> - <stop>" by extending a run of consecutive days
	 * with identical times, starting from Tuesday. It records in value3Check the last day it
	 * absorbed, so the caller can continue from the day after.
	 */
	private String checkClubValue2FromTue(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "tuesday";
		String value2 = "Tue ";
		// Only a day with exactly one schedule entry can start or join a run. A day with several
		// entries shows only its first entry, and a missing day leaves just "Tue ".
		if (showVal.get("tuesday") != null
				&& showVal.get("tuesday").size() == 1) {
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
			// Times are compared case-insensitively on getStartTime and getStopTime, but the label
			// shows getStartTime1 and getStopTime1 of the last matched day.
			if (showVal.get("wednesday") != null
					&& showVal.get("wednesday").size() == 1
					&& showVal.get("tuesday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("tuesday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "wednesday";
				value2 = "Tue - Wed :"
						+ showVal.get("wednesday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("wednesday").get(0).getStopTime1();
				// Later days are compared with Wednesday's times. Wednesday already equals Tuesday
				// at this point, so this is the same as comparing with the start day.
				if (showVal.get("thursday") != null
						&& showVal.get("thursday").size() == 1
						&& showVal.get("thursday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
						&& showVal.get("thursday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "thursday";
					value2 = "Tue - Thur :"
							+ showVal.get("thursday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("thursday").get(0).getStopTime1();
					if (showVal.get("friday") != null
							&& showVal.get("friday").size() == 1
							&& showVal.get("friday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
							&& showVal.get("friday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "friday";
						value2 = "Tue - Fri :"
								+ showVal.get("friday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("friday").get(0).getStopTime1();
						if (showVal.get("saturday") != null
								&& showVal.get("saturday").size() == 1
								&& showVal.get("saturday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
								&& showVal.get("saturday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "saturday";
							value2 = "Tue - Sat :"
									+ showVal.get("saturday").get(0).getStartTime1()
									+ " - "
									+ showVal.get("saturday").get(0).getStopTime1();
							if (showVal.get("sunday") != null
									&& showVal.get("sunday").size() == 1
									&& showVal.get("sunday").get(0).getStartTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
									&& showVal.get("sunday").get(0).getStopTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
								value3Check = "sunday";
								value2 = "Tue - Sun :"
										+ showVal.get("sunday").get(0).getStartTime1()
										+ " - "
										+ showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}

				}
			}
		} else if (showVal.get("tuesday") != null
				&& showVal.get("tuesday").size() > 1) {
			// With several entries the day is shown on its own, and value3Check stays at the start
			// day.
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
		}

		return value2;
	}

	private String checkClubValue2FromWed(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null
				&& showVal.get("wednesday").size() == 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (showVal.get("thursday") != null
					&& showVal.get("thursday").size() == 1
					&& showVal.get("thursday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("thursday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "thursday";
				value2 = "Wed - Thur :"
						+ showVal.get("thursday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("thursday").get(0).getStopTime1();
				if (showVal.get("friday") != null
						&& showVal.get("friday").size() == 1
						&& showVal.get("wednesday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("friday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "friday";
					value2 = "Wed - Fri :"
							+ showVal.get("friday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("friday").get(0).getStopTime1();
					if (showVal.get("saturday") != null
							&& showVal.get("saturday").size() == 1
							&& showVal.get("wednesday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
							&& showVal.get("saturday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "saturday";
						value2 = "Wed - sat :"
								+ showVal.get("saturday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("saturday").get(0).getStopTime1();
						if (showVal.get("sunday") != null
								&& showVal.get("sunday").size() == 1
								&& showVal.get("wednesday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime())
								&& showVal.get("sunday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "sunday";
							value2 = "Wed - Sun :"
									+ showVal.get("sunday").get(0).getStartTime1()
									+ " - "
									+ showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}

			}
		} else if (showVal.get("wednesday") != null
				&& showVal.get("wednesday").size() > 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
		}

		return value2;
	}

	private String checkClubValue2FromThur(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null
				&& showVal.get("thursday").size() == 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
			if (showVal.get("friday") != null
					&& showVal.get("friday").size() == 1
					&& showVal.get("friday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
					&& showVal.get("friday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
				value3Check = "friday";
				value2 = "Thur - Fri :"
						+ showVal.get("friday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("friday").get(0).getStopTime1();
				if (showVal.get("saturday") != null&&showVal.get("saturday") != null
						&& showVal.get("saturday").size() == 1
						&& showVal.get("saturday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
						&& showVal.get("saturday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
					value3Check = "saturday";
					value2 = "Thur - Sat :"
							+ showVal.get("saturday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("saturday").get(0).getStopTime1();
					if (showVal.get("sunday") != null&&showVal.get("sunday") != null
							&& showVal.get("sunday").size() == 1
							&& showVal.get("sunday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
							&& showVal.get("sunday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
						value3Check = "sunday";
						value2 = "Thur - Sun :"
								+ showVal.get("sunday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		} else if (showVal.get("thursday") != null
				&& showVal.get("thursday").size() > 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
		}

		return value2;
	}

	private String checkClubValue2FromFri(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
			if (showVal.get("saturday") != null
					&& showVal.get("saturday").size() == 1
					&& showVal.get("saturday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
					&& showVal.get("saturday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
				value3Check = "saturday";
				value2 = "Fri - Sat :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
				if (showVal.get("sunday") != null
						&& showVal.get("sunday").size() == 1
						&& showVal.get("sunday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("sunday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
					value3Check = "sunday";
					value2 = "Fri - Sun :"
							+ showVal.get("sunday").get(0).getStartTime1()
							+ " - " + showVal.get("sunday").get(0).getStopTime1();
				}

			}
		} else if (showVal.get("friday") != null
				&& showVal.get("friday").size() > 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
		}

		return value2;
	}

	private String checkClubValue2FromSat(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null
				&& showVal.get("saturday").size() == 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
			// Sunday joins only with exactly one entry whose start and stop times match
			// Saturday's.
			if (showVal.get("sunday") != null
					&& showVal.get("sunday").size() == 1
					&& showVal.get("sunday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
					&& showVal.get("sunday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
				value3Check = "sunday";
				value2 = "Sat - Sun :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
			}

		} else if (showVal.get("saturday") != null
				&& showVal.get("saturday").size() > 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
		}
		return value2;
	}

	// Checks whether every day has a schedule; no summary is produced yet.
	private void pdtTimeSummary() {

		if (showVal.get("monday") != null && showVal.get("tuesday") != null
				&& showVal.get("wednesday") != null
				&& showVal.get("thrusday") != null
				&& showVal.get("friday") != null
				&& showVal.get("saturday") != null
				&& showVal.get("sunday") != null) {

		}
	}

	/**
	 * Overload driven by a list of per-day strings indexed 0 = Sunday through 6 = Saturday, so the
	 * list needs at least 7 elements. A run extends while each following day's string equals the
	 * start day's string.
	 */
	private String checkClubValue2FromTue(ArrayList<String> days) {
		isClubbed++;
		value3Check = "tuesday";
		String value2 = "Tue ";
		if (showVal.get("tuesday") != null) {
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
			// A match here is trusted without checking showVal. The matched day must have a
			// non-empty entry list, or the label lookup throws.
			if (days.get(2).equalsIgnoreCase(days.get(3))) {
				value3Check = "wednesday";
				value2 = "Tue - Wed :"
						+ showVal.get("wednesday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("wednesday").get(0).getStopTime1();
				if (days.get(2).equalsIgnoreCase(days.get(4))) {
					value3Check = "thursday";
					value2 = "Tue - Thur :"
							+ showVal.get("thursday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("thursday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(5))) {
						value3Check = "friday";
						value2 = "Tue - Fri :"
								+ showVal.get("friday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("friday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(6))) {
							value3Check = "saturday";
							value2 = "Tue - Sat :"
									+ showVal.get("saturday").get(0)
											.getStartTime1()
									+ " - "
									+ showVal.get("saturday").get(0)
											.getStopTime1();
							if (days.get(2).equalsIgnoreCase(days.get(0))) {
								value3Check = "sunday";
								value2 = "Tue - Sun :"
										+ showVal.get("sunday").get(0)
												.getStartTime1()
										+ " - "
										+ showVal.get("sunday").get(0)
												.getStopTime1();
							}
						}
					}

				}
			}
		}

		return value2;
	}

	private String checkClubValue2FromWed(ArrayList<String> days) {
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (days.get(3).equalsIgnoreCase(days.get(4))) {
				value3Check = "thursday";
				value2 = "Wed - Thur :"
						+ showVal.get("thursday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("thursday").get(0).getStopTime1();
				if (days.get(3).equalsIgnoreCase(days.get(5))) {
					value3Check = "friday";
					value2 = "Wed - Fri :"
							+ showVal.get("friday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("friday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(6))) {
						value3Check = "saturday";
						value2 = "Wed - sat :"
								+ showVal.get("saturday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("saturday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(0))) {
							value3Check = "sunday";
							value2 = "Wed - Sun :"
									+ showVal.get("sunday").get(0)
											.getStartTime1()
									+ " - "
									+ showVal.get("sunday").get(0)
											.getStopTime1();
						}
					}
				}

			}
		}

		return value2;
	}

	private String checkClubValue2FromThur(ArrayList<String> days) {
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
			if (days.get(4).equalsIgnoreCase(days.get(5))) {
				value3Check = "friday";
				value2 = "Thur - Fri :"
						+ showVal.get("friday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("friday").get(0).getStopTime1();
				if (days.get(4).equalsIgnoreCase(days.get(6))) {
					value3Check = "saturday";
					value2 = "Thur - Sat :"
							+ showVal.get("saturday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("saturday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(0))) {
						value3Check = "sunday";
						value2 = "Thur - Sun :"
								+ showVal.get("sunday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}

		return value2;
	}

	private String checkClubValue2FromFri(ArrayList<String> days) {
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
			if (days.get(5).equalsIgnoreCase(days.get(6))) {
				value3Check = "saturday";
				value2 = "Fri - Sat :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
				if (days.get(5).equalsIgnoreCase(days.get(0))) {
					value3Check = "sunday";
					value2 = "Fri - Sun :"
							+ showVal.get("sunday").get(0).getStartTime1()
							+ " - " + showVal.get("sunday").get(0).getStopTime1();
				}

			}
		}

		return value2;
	}

	private String checkClubValue2FromSat(ArrayList<String> days) {
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
			// Sunday extends Saturday's run only when their list entries are equal ignoring case.
			// Index 0 is Sunday because the week in this list starts on Sunday.
			if (days.get(6).equalsIgnoreCase(days.get(0))) {
				value3Check = "sunday";
				value2 = "Sat - Sun :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
			}

		}

		return value2;
	}

	/*
	 * Decodes a colon-separated list of hex schedule values into one 96-bit
	 * binary string per day and passes the week map on to findTime.
	 */
	public void hexToBin(String str) {
		String dayStr = "";
		String[] hexv = str.split(":");
		System.out.println(hexv.length);
		// Any exception from splitting, parsing or mapping is caught and dropped, so bad input
		// returns with nothing passed to findTime.
		try {
			if (hexv.length > 0) {

				for (int i = 0; i < hexv.length; i++) {
					// Drops the first two characters of each piece before hex parsing. A piece
					// shorter than two characters throws here, which ends the whole decode through
					// the catch below.
					hexv[i] = hexv[i].substring(2, hexv[i].length());
					int diff = 6 - hexv[i].length();
					// The 24-bit string is reversed so the lowest bit comes first. For "0x000001",
					// hexToBinary gives 23 zeros then "1", and the reversed string is "1" then 23
					// zeros.
					StringBuilder rev = new StringBuilder(hexToBinary(hexv[i]))
							.reverse();
					System.out.println("HEX-" + rev);
					dayStr = dayStr + rev;
				}
			}
			System.out.println("dayStr size" + dayStr.length());
			List<String> strings = new ArrayList<String>();
			// Each day takes 96 bits, which is four 24-bit pieces. With 28 pieces dayStr has 672
			// characters and splits into 7 chunks. If the length is not a multiple of 96, the last
			// chunk is shorter.
			for (int index = 0; index < dayStr.length(); index += 96) {
				strings.add(dayStr.substring(index,
						Math.min(index + 96, dayStr.length())));
			}
			System.out.println("Day correct BIN value->" + strings);
			int indexL = 0;
			// LinkedHashMap keeps the Days declaration order, so findTime receives the days in
			// enum order and not in hash order.
			LinkedHashMap<String, String> weekValDecode = new LinkedHashMap<String, String>();
			if (SchedulerUtils.Days.values().length > 0) {
				for (SchedulerUtils.Days day : SchedulerUtils.Days.values()) {
					// Needs at least as many chunks as Days values. With fewer, get throws
					// IndexOutOfBoundsException and findTime is never called.
					weekValDecode.put(day.toString(), strings.get(indexL));
					indexL++;
				}
			}
			System.out.println("Day correct week val->" + weekValDecode);
			findTime(weekValDecode);

		} catch (Exception e) {
		}
	}

	// Converts a hex value to a binary string left-padded with zeros to 24 bits.
	String hexToBinary(String hex) {
		// Parsing is radix 16 into an int, so a value above 7FFFFFFF or a non-hex character throws
		// NumberFormatException. A value wider than 24 bits is not cut down, and it lengthens the
		// string.
		int i = Integer.parseInt(hex, 16);
		String bin = Integer.toBinaryString(i);
		// Pads to a fixed 24 characters so each piece takes the same width in dayStr. "A5" parses
		// to 165, which is "10100101" (8 bits), so 16 zeros go in front. When bin is longer than
		// 24, size is negative and no padding is added.
		int size = 24 - bin.length();
		StringBuilder str = new StringBuilder("");
		for (int j = 0; j < size; j++) {
			str.append("0");
		}
		return str.toString() + bin;
	}

}
