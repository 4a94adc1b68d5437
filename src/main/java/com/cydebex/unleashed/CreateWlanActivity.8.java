package com.cydebex.unleashed;

import android.util.Log;
import android.view.View;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

public class CreateWlanActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Each character of a day's value is one 15-minute slot; runs of '1'
	 * are turned into start/end times and passed on for conversion.
	 */
	private void findTime(LinkedHashMap<String, String> weekVal) {
		for (SchedulerUtils.Days x : SchedulerUtils.Days.values()) {

			int startHrIDX = 0;
			String dayValue = weekVal.get(x.toString());
			Log.e("dayValue", "dayValue" + dayValue);
			char[] array = dayValue.toCharArray();
			boolean started = false;
			int count = 0;

			for (char ch : array) {
				count++;
				// A '1' in the final slot is left to the later branches, which close the range at
				// 24:0.
				if (ch == '1' && count != array.length) {
					if (!started) {
						startHrIDX = count;
						started = true;
					}

				} else if (ch == '0' && started) {
					started = false;
					// count is 1-based. For example, a run of '1' at slots 5 to 8 followed by '0'
					// at slot 9 gives 1:0 to 2:0.
					int startHr = startHrIDX / 4;
					int startMin = (startHrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHrIDX = count;
					int endHr = endHrIDX / 4;
					int endMin = (endHrIDX % 4 - 1) * 15;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				} else if (started && count == array.length) {
					started = false;

					int startHr = startHrIDX / 4;
					int startMin = (startHrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHr = 24;
					int endMin = 0;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				} else if (!started && ch == '1'
						&& count == array.length) {

					int hrIDX = count;
					int startHr = 24;
					int startMin = (hrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHr = 24;
					int endMin = 0;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				}

			}

		}

	}

	/** Convert GMT time to Local time */
	private void convertToLocalTime(String timeZoneDate, String time,
			String timeEnd) {
		try {
			// Locale.US keeps day names in English however the device language is set.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE HH:mm",
					Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

			// Parsing is lenient, so an end of "24:0" rolls over to 00:00 of the following day.
			Date dateVal = formatter.parse(timeZoneDate + " " + time);

			Date dateValEnd = formatter.parse(timeZoneDate + " " + timeEnd);

			// date formatter in local timezone
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"EEEE:HH:mm", Locale.US);
			dateFormatter.setTimeZone(TimeZone.getDefault());

			String ourDateStart = dateFormatter.format(dateVal);

			String ourDateEnd = dateFormatter.format(dateValEnd);

			Log.e("CONVERTED", "CONVERTED- " + ourDateStart + "==to=="
					+ ourDateEnd);

			// An end at local midnight is stored as 24:0 on the start's day.
			if (ourDateEnd.split(":")[1].equalsIgnoreCase("00")
					&& ourDateEnd.split(":")[2].equalsIgnoreCase("00")) {

				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);
				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime("24:0");

				checkDub(values);

			} else if (ourDateStart.split(":")[0].equalsIgnoreCase(ourDateEnd
					.split(":")[0])) {

				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);

				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime(ourDateEnd.split(":")[1] + ":"
						+ ourDateEnd.split(":")[2]);
				checkDub(values);

			} else {
				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);
				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime("24:0");
				checkDub(values);

				RMFSchedulerService values2 = new RMFSchedulerService();
				values2.setDay(ourDateEnd.split(":")[0]);
				values2.setStartTime("0:0");
				values2.setStopTime(ourDateEnd.split(":")[1] + ":"
						+ ourDateEnd.split(":")[2]);

				checkDub(values2);

			}

		} catch (Exception e) {
		}

	}

}
