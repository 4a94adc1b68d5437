/*
 * Shows a Monday-to-Sunday week as a grid of 24 hourly rows, with quarter-hour cells for each day,
 * and lets the user create, resize and delete time spans on it by long-pressing and dragging. The
 * week start, the event list, the default list and the listener live in static fields, so
 * newInstance or a constructor has to fill them before the view is built. Schedule entries, each a
 * day name with HH:mm start and stop times, become EventData spans inside that week. onCreateView
 * inflates the grid, tags every cell with its CellData, files each cell in per-day column lists
 * and paints all events. The touch listener on the scroll view finds the cell under the finger: a
 * 600 ms hold either starts a new quarter-hour event or grabs an edge of an existing one, later
 * moves stretch that event within its day while rejecting overlaps and auto-scrolling near the
 * edges, and changes are reported through WeeklyCalendarInterface.
 */
package com.cydebex.unleashed.calendar;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WeeklyFragment extends Fragment {
	
	final private String TAG = WeeklyFragment.class.getSimpleName();
	/**
	 * Monday of the shown week, shared statically by every instance; getCalendar,
	 * generateDefaultDays, the header labels and the cell tags all measure from it. Only the date
	 * is moved back to Monday, and the time of day stays as found.
	 */
	static Calendar mCalendar;
	/**
	 * Events shown in the grid, shared statically. getSelectedEvents hands out this same list, and
	 * the long press adds new events to it while the finger is still down.
	 */
	static ArrayList<EventData> mEventDataList = new ArrayList<EventData>();
	/**
	 * Monday-to-Friday 09:00–17:00 spans built by generateDefaultDays; reset and the constructors
	 * fill the shown list with duplicate() of each entry rather than with the entries themselves.
	 */
	static ArrayList<EventData> mDefaultDataList = new ArrayList<EventData>();
	/**
	 * Static, so the latest constructor or newInstance call sets the listener for every instance.
	 */
	static WeeklyCalendarInterface mWeeklyCalendarInterface;
	TextView txtMonday,
	txtTuesday,
	txtWednesday,
	txtThursday,
	txtFriday,
	txtSaturday,
	txtSunday;
    /**
     * One entry per hour from 0 to 23, built in onCreateView; each entry's mView is the inflated
     * row, whose tag is its ViewHolder.
     */
    ArrayList<HourlyData> mHourlyList = new ArrayList<>();
	LinearLayout llCellContainer,
	llHoursContainer,
	llDeleteContainer;
	ScrollView svContainer;
	/**
	 * Per-day columns in time order, five views per hour (the :00 cell, the day's v view from v1
	 * to v7, then :15, :30 and :45), so 120 per day once onCreateView has run;
	 * refreshCellsForEvent scans the column of an event's start day.
	 */
	ArrayList<LinearLayout> mMondayCells = new ArrayList<>();
	ArrayList<LinearLayout> mTuesdayCells = new ArrayList<>();
	ArrayList<LinearLayout> mWednesdayCells = new ArrayList<>();
	ArrayList<LinearLayout> mThursdayCells = new ArrayList<>();
	ArrayList<LinearLayout> mFridayCells = new ArrayList<>();
	ArrayList<LinearLayout> mSaturdayCells = new ArrayList<>();
	ArrayList<LinearLayout> mSundayCells = new ArrayList<>();
	/**
	 * Auto-scroll step in pixels, one row height; its sign holds the direction that
	 * mScrollRunnable keeps scrolling in.
	 */
	int mScrollSize;
	/**
	 * Base trigger zone for auto-scroll, a twentieth of the display height, and the zone in force
	 * now; the zone in force doubles when scrolling starts and goes back to the base on ACTION_UP.
	 * A 1920 px display gives 96 px, then 192 px.
	 */
	int mScrollDetectSize,
	mScrollDetectSizeNext;
	/**
	 * Bound to the looper of the thread that constructs the fragment; it runs the long-press and
	 * auto-scroll runnables.
	 */
	Handler mHandler = new Handler();

    /**
     * Event being created or resized by the current gesture; cleared on ACTION_DOWN and after
     * ACTION_UP. Both getOverlappingEvent methods skip it, so it never collides with itself.
     */
    EventData mNewEvent;
    /**
     * Cell under the finger at ACTION_DOWN; the long press uses it to decide between creating an
     * event and grabbing an existing one.
     */
    CellData mPivot;
    /**
     * Set once a long press has armed creation or edge dragging; while it is set, moves reshape
     * mNewEvent and the touch listener returns true.
     */
    boolean mIsDragMode = false;

    /**
     * Callbacks to the host: onCreatedNewEvent fires when a long press adds an event, and
     * onDeletedEvent fires when the delete button removes one.
     */
    public interface WeeklyCalendarInterface {
    	public void onCreatedNewEvent(EventData data);
    	public void onDeletedEvent(EventData data);
    }
    
	/**
	 * Changes no state, so an instance built here reads the week and events from the statics set
	 * by newInstance, or from onCreateView's fallback.
	 */
	public WeeklyFragment() {
	}
	
	/**
	 * mCalendar is rolled back to this week's Monday before generateDefaultDays and
	 * convertToEventData run, because both clone it. A null list loads copies of the defaults,
	 * while an empty list converts to no events here, unlike newInstance.
	 */
	public WeeklyFragment(WeeklyCalendarInterface listener, ArrayList<RMFSchedulerService> data) {
		mCalendar = Calendar.getInstance(Locale.US);
		
		// Steps back one day at a time until Monday: on a Monday the loop doesn't run, and on a
		// Sunday it steps back six days.
		while (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			mCalendar.add(Calendar.DATE, -1);	
		}
		
		// Default
		generateDefaultDays();
		mWeeklyCalendarInterface = listener;
		
		if (data == null) {
			mEventDataList = new ArrayList<>();
			
			for (EventData curr : mDefaultDataList) {
				mEventDataList.add(curr.duplicate());
			}
		} else {
			mEventDataList = convertToEventData(data);
		}
	}
	
	/**
	 * Same setup as the two-argument constructor, except that a null list and an empty list both
	 * fall back to the defaults. The fragment it returns comes from the no-arg constructor and
	 * reads everything from the statics just set.
	 */
	static public WeeklyFragment newInstance(WeeklyCalendarInterface listener, ArrayList<RMFSchedulerService> data
			) {
		
		mCalendar = Calendar.getInstance(Locale.US);
		
		while (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			mCalendar.add(Calendar.DATE, -1);	
		}
		
		// Default
		generateDefaultDays();
		mWeeklyCalendarInterface = listener;
		
		if (data == null || (data != null && data.size() == 0)) {
			mEventDataList = new ArrayList<>();
			
			for (EventData curr : mDefaultDataList) {
				mEventDataList.add(curr.duplicate());
			}
		} else {
			mEventDataList = convertToEventData(data);
		}
		
		WeeklyFragment fragment = new WeeklyFragment();
		return fragment;
	}
	
	/**
	 * Uses the given Calendar object itself as the week start and moves it back to Monday in
	 * place, so the caller's object changes as well; the defaults and events stay as they were.
	 */
	public WeeklyFragment(Calendar cal, WeeklyCalendarInterface listener) {
		mCalendar = cal;
		
		while (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			mCalendar.add(Calendar.DATE, -1);	
		}
		
		mWeeklyCalendarInterface = listener;
	}
	
	/**
	 * Drops one leading zero before parsing, so "09" gives 9 and "00" gives 0; non-digit text
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	static private int convertToInt(String v) {
		if (v.startsWith("0") && v.length() > 1) {
			v = v.substring(1);
		}
		
		return Integer.parseInt(v);
	}
	
	/**
	 * Places a day name, matched without regard to case, and an "HH:mm" time in the shared week:
	 * Monday is offset 0 and Sunday offset 6, and a name that matches none of the seven stays on
	 * Monday. For example, "Friday" with "17:30" gives Monday plus 4 days at 17:30:00.000.
	 */
	static private Calendar getCalendar(String day, String time) {
		Calendar cal = (Calendar)mCalendar.clone();
		
		if (day.equalsIgnoreCase("sunday")) cal.add(Calendar.DATE, 6);
		else if (day.equalsIgnoreCase("monday")) cal.add(Calendar.DATE, 0);
		else if (day.equalsIgnoreCase("tuesday")) cal.add(Calendar.DATE, 1);
		else if (day.equalsIgnoreCase("wednesday")) cal.add(Calendar.DATE, 2);
		else if (day.equalsIgnoreCase("thursday")) cal.add(Calendar.DATE, 3);
		else if (day.equalsIgnoreCase("friday")) cal.add(Calendar.DATE, 4);
		else if (day.equalsIgnoreCase("saturday")) cal.add(Calendar.DATE, 5);

		// The time needs at least one colon; "9" has no second part and throws
		// ArrayIndexOutOfBoundsException.
		String[] startTime = time.split(":");
		String startTimeHour = startTime[0];
		String startTimeMinute = startTime[1];
		
		// Seconds and milliseconds are zeroed, so the ddHHmmss numbers of two times at the same
		// minute match exactly.
		cal.set(Calendar.HOUR_OF_DAY, convertToInt(startTimeHour));
		cal.set(Calendar.MINUTE, convertToInt(startTimeMinute));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal;
	}

	/**
	 * Reads mCalendar, so it has to run after mCalendar is on Monday. Five steps of one day give
	 * Monday to Friday, each named in lowercase English by the US-locale "EEEE" format and running
	 * from 09:00 to 17:00.
	 */
	static private void generateDefaultDays() {
		SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.US);
		Calendar c = (Calendar)mCalendar.clone();
		ArrayList<RMFSchedulerService> defaultData = new ArrayList<>();
		
		for (int i = 0; i < 5; i++) {
			if (i > 0) {
				c.add(Calendar.DAY_OF_YEAR, 1);
			}
			
			RMFSchedulerService scheduler = new RMFSchedulerService();
			scheduler.setDay(sdfDay.format(c.getTime()).toLowerCase());
			scheduler.setStartTime("09:00");
			scheduler.setStopTime("17:00");
			
			defaultData.add(scheduler);
		}
		
		mDefaultDataList = convertToEventData(defaultData);
	}
	
	/**
	 * Each entry's start and stop go through getCalendar, so both land in the shared week. Equal
	 * start and stop times give a full 24-hour span, and an overnight Sunday 22:00–02:00 entry
	 * ends on the Monday after the shown week.
	 */
	static private ArrayList<EventData> convertToEventData(ArrayList<RMFSchedulerService> data) {
		ArrayList<EventData> events = new ArrayList<>();
		for (RMFSchedulerService curr : data) {
			EventData event = new EventData();
			
			event.mStartDate = getCalendar(curr.getDay(), curr.getStartTime());
			event.mEndDate = getCalendar(curr.getDay(), curr.getStopTime());
			
			// An end time at or before the start time runs into the next day
			if (event.mEndDate.before(event.mStartDate) || event.mEndDate.equals(event.mStartDate)) {
				event.mEndDate.add(Calendar.DATE, 1);
			}
			
			events.add(event);
		}
		return events;
	}
	
	/**
	 * Replaces the shown events with duplicates of the defaults and repaints. It needs
	 * onCreateView to have run, because the repaint writes to the header views.
	 */
	public void reset() {
		mEventDataList.clear();
		for (EventData curr : mDefaultDataList) {
			mEventDataList.add(curr.duplicate());
		}
		
		refreshAllLayout();
	}
	
	/**
	 * Removes every event and repaints an empty grid; the listener is not told.
	 */
	public void clearFragment() {
		mEventDataList.clear();
		
		refreshAllLayout();
	}
	
	/**
	 * True whenever any event is shown, including untouched defaults; nothing is compared against
	 * the defaults.
	 */
	public boolean hasAnyChanges() {
		return (mEventDataList.size() > 0);
	}
	
	/**
	 * Returns the live shared list, not a copy, so changes the caller makes show up in the grid at
	 * the next repaint.
	 */
	public ArrayList<EventData> getSelectedEvents() {
		return mEventDataList;
	}

	/**
	 * Builds the grid: seven day labels, one hour label and one inflated row per hour, and for
	 * every row its cells tagged with CellData and filed into the ViewHolder and the day lists. It
	 * then hooks the touch listener and paints every event. Hour labels and screen measurements
	 * need getActivity() and are skipped while detached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weekly_fragment, null);
		
		// If no constructor or newInstance call has set a week, fall back to this week's Monday.
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance(Locale.US);
			
			while (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
				mCalendar.add(Calendar.DATE, -1);	
			}
		}
		
		// All 24 rows hold the same mCalendar object as their week start, not copies.
		for (int i = 0; i < 24; i++) {
			HourlyData data = new HourlyData();
			data.mHour = i;
			data.mStartWeek = mCalendar;
			
			mHourlyList.add(data);
		}
		
		llDeleteContainer = (LinearLayout)view.findViewById(R.id.llDeleteContainer);
		llDeleteContainer.setVisibility(View.INVISIBLE);
		
		Button btnDelete = (Button)view.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The balloon's tag holds the event it was opened for, set by the long press.
				EventData event = (EventData)llDeleteContainer.getTag();
				
				// Cells return to the off look, the top style for minute-0 cells and the bottom
				// style otherwise, matching refreshAllLayout.
				mEventDataList.remove(event);
				
				for (LinearLayout curr : event.mSelectedCells) {
					curr.setBackgroundResource(isCellZeroMinute(curr) ? R.drawable.calendar_cell_off_top : R.drawable.calendar_cell_off_bottom);
				}
				event.mSelectedCells.clear();
				
				llDeleteContainer.setVisibility(View.INVISIBLE);
				
				// The listener is told after the cells are cleared and before the header is
				// recoloured, which may turn that day's label to the off colour.
				mWeeklyCalendarInterface.onDeletedEvent(event);
				updateHeader();
			}
		});
		
		Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llDeleteContainer.setVisibility(View.INVISIBLE);
			}
		});
		
		if (getActivity() != null) {
			Display display = (getActivity().getWindowManager().getDefaultDisplay());
			// Auto-scroll triggers within a twentieth of the display height of the top or bottom
			// edge, and each step is one row height.
			mScrollDetectSizeNext = mScrollDetectSize = display.getHeight() / 20;
			mScrollSize = getResources().getDimensionPixelSize(R.dimen.column_height);
		}
		
		// Short US day names, made by stepping one day from Monday for each label, so the labels
		// run Mon to Sun.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.US);
		Calendar cal = (Calendar)mCalendar.clone();
		
		txtMonday = (TextView)view.findViewById(R.id.txtMonday);
		txtMonday.setText(sdf.format(cal.getTime()));
		
		txtTuesday = (TextView)view.findViewById(R.id.txtTuesday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtTuesday.setText(sdf.format(cal.getTime()));
		
		txtWednesday = (TextView)view.findViewById(R.id.txtWednesday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtWednesday.setText(sdf.format(cal.getTime()));
		
		txtThursday = (TextView)view.findViewById(R.id.txtThursday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtThursday.setText(sdf.format(cal.getTime()));
		
		txtFriday = (TextView)view.findViewById(R.id.txtFriday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtFriday.setText(sdf.format(cal.getTime()));
		
		txtSaturday = (TextView)view.findViewById(R.id.txtSaturday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtSaturday.setText(sdf.format(cal.getTime()));
		
		txtSunday = (TextView)view.findViewById(R.id.txtSunday);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		txtSunday.setText(sdf.format(cal.getTime()));
		
		llHoursContainer = (LinearLayout)view.findViewById(R.id.llHoursContainer);
		llCellContainer = (LinearLayout)view.findViewById(R.id.llCellContainer);
		
		// For each hour, a right-aligned label in the hours column and one row of seven day
		// containers, each with its :00 cell, its v view and its :15, :30 and :45 cells.
		for (HourlyData currData : mHourlyList) {
			/*************************************************************************************
			 * Generate Hours
			 ************************************************************************************/
			if (getActivity() != null) {
				TextView txtHour = new TextView(getActivity());
				txtHour.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getActivity().getResources().getDimension(R.dimen.column_height)));
				txtHour.setText(currData.getHour());
				txtHour.setGravity(Gravity.RIGHT);
				txtHour.setPadding(0, 0, 10, 0);
				
				llHoursContainer.addView(txtHour);
			}
			
			/*************************************************************************************
			 * Cell Data
			 ************************************************************************************/
			currData.mView = inflater.inflate(R.layout.week_hourly_row_adapter, null);
			
			ViewHolder holder = new ViewHolder();
			holder.llSunday = (LinearLayout)currData.mView.findViewById(R.id.llSunday);
			holder.v7 = (LinearLayout)currData.mView.findViewById(R.id.v7);
			holder.llMonday = (LinearLayout)currData.mView.findViewById(R.id.llMonday);
			holder.llTuesday = (LinearLayout)currData.mView.findViewById(R.id.llTuesday);
			holder.llWednesday = (LinearLayout)currData.mView.findViewById(R.id.llWednesday);
			holder.llThursday = (LinearLayout)currData.mView.findViewById(R.id.llThursday);
			holder.llFriday = (LinearLayout)currData.mView.findViewById(R.id.llFriday);
			holder.llSaturday = (LinearLayout)currData.mView.findViewById(R.id.llSaturday);
			
			holder.llSunday0 = (LinearLayout)currData.mView.findViewById(R.id.llSunday0);
			holder.llSunday15 = (LinearLayout)currData.mView.findViewById(R.id.llSunday15);
			holder.llSunday30 = (LinearLayout)currData.mView.findViewById(R.id.llSunday30);
			holder.llSunday45 = (LinearLayout)currData.mView.findViewById(R.id.llSunday45);
			
			holder.llMonday0 = (LinearLayout)currData.mView.findViewById(R.id.llMonday0);
			holder.v1 = (LinearLayout)currData.mView.findViewById(R.id.v1);
			holder.llMonday15 = (LinearLayout)currData.mView.findViewById(R.id.llMonday15);
			holder.llMonday30 = (LinearLayout)currData.mView.findViewById(R.id.llMonday30);
			holder.llMonday45 = (LinearLayout)currData.mView.findViewById(R.id.llMonday45);
			
			holder.llTuesday0 = (LinearLayout)currData.mView.findViewById(R.id.llTuesday0);
			holder.v2 = (LinearLayout)currData.mView.findViewById(R.id.v2);
			holder.llTuesday15 = (LinearLayout)currData.mView.findViewById(R.id.llTuesday15);
			holder.llTuesday30 = (LinearLayout)currData.mView.findViewById(R.id.llTuesday30);
			holder.llTuesday45 = (LinearLayout)currData.mView.findViewById(R.id.llTuesday45);
			
			holder.llWednesday0 = (LinearLayout)currData.mView.findViewById(R.id.llWednesday0);
			holder.v3 = (LinearLayout)currData.mView.findViewById(R.id.v3);
			holder.llWednesday15 = (LinearLayout)currData.mView.findViewById(R.id.llWednesday15);
			holder.llWednesday30 = (LinearLayout)currData.mView.findViewById(R.id.llWednesday30);
			holder.llWednesday45 = (LinearLayout)currData.mView.findViewById(R.id.llWednesday45);
			
			holder.llThursday0 = (LinearLayout)currData.mView.findViewById(R.id.llThursday0);
			holder.v4 = (LinearLayout)currData.mView.findViewById(R.id.v4);
			holder.llThursday15 = (LinearLayout)currData.mView.findViewById(R.id.llThursday15);
			holder.llThursday30 = (LinearLayout)currData.mView.findViewById(R.id.llThursday30);
			holder.llThursday45 = (LinearLayout)currData.mView.findViewById(R.id.llThursday45);
			
			holder.llFriday0 = (LinearLayout)currData.mView.findViewById(R.id.llFriday0);
			holder.v5 = (LinearLayout)currData.mView.findViewById(R.id.v5);
			holder.llFriday15 = (LinearLayout)currData.mView.findViewById(R.id.llFriday15);
			holder.llFriday30 = (LinearLayout)currData.mView.findViewById(R.id.llFriday30);
			holder.llFriday45 = (LinearLayout)currData.mView.findViewById(R.id.llFriday45);
			
			holder.llSaturday0 = (LinearLayout)currData.mView.findViewById(R.id.llSaturday0);
			holder.v6 = (LinearLayout)currData.mView.findViewById(R.id.v6);
			holder.llSaturday15 = (LinearLayout)currData.mView.findViewById(R.id.llSaturday15);
			holder.llSaturday30 = (LinearLayout)currData.mView.findViewById(R.id.llSaturday30);
			holder.llSaturday45 = (LinearLayout)currData.mView.findViewById(R.id.llSaturday45);
			
			// Each tag records the week start, the day index (0 for Monday up to 6 for Sunday),
			// the hour and the minute. The v views get the same values as the :00 cell of their
			// day, so both count as that quarter.
			holder.llMonday0.setTag(new CellData(currData.mStartWeek, 0, currData.mHour, 0));
			holder.v1.setTag(new CellData(currData.mStartWeek, 0, currData.mHour, 0));
			holder.llMonday15.setTag(new CellData(currData.mStartWeek, 0, currData.mHour, 15));
			holder.llMonday30.setTag(new CellData(currData.mStartWeek, 0, currData.mHour, 30));
			holder.llMonday45.setTag(new CellData(currData.mStartWeek, 0, currData.mHour, 45));
			
			holder.llTuesday0.setTag(new CellData(currData.mStartWeek, 1, currData.mHour, 0));
			holder.v2.setTag(new CellData(currData.mStartWeek, 1, currData.mHour, 0));
			holder.llTuesday15.setTag(new CellData(currData.mStartWeek, 1, currData.mHour, 15));
			holder.llTuesday30.setTag(new CellData(currData.mStartWeek, 1, currData.mHour, 30));
			holder.llTuesday45.setTag(new CellData(currData.mStartWeek, 1, currData.mHour, 45));
			
			holder.llWednesday0.setTag(new CellData(currData.mStartWeek, 2, currData.mHour, 0));
			holder.v3.setTag(new CellData(currData.mStartWeek, 2, currData.mHour, 0));
			holder.llWednesday15.setTag(new CellData(currData.mStartWeek, 2, currData.mHour, 15));
			holder.llWednesday30.setTag(new CellData(currData.mStartWeek, 2, currData.mHour, 30));
			holder.llWednesday45.setTag(new CellData(currData.mStartWeek, 2, currData.mHour, 45));
			
			holder.llThursday0.setTag(new CellData(currData.mStartWeek, 3, currData.mHour, 0));
			holder.v4.setTag(new CellData(currData.mStartWeek, 3, currData.mHour, 0));
			holder.llThursday15.setTag(new CellData(currData.mStartWeek, 3, currData.mHour, 15));
			holder.llThursday30.setTag(new CellData(currData.mStartWeek, 3, currData.mHour, 30));
			holder.llThursday45.setTag(new CellData(currData.mStartWeek, 3, currData.mHour, 45));
			
			holder.llFriday0.setTag(new CellData(currData.mStartWeek, 4, currData.mHour, 0));
			holder.v5.setTag(new CellData(currData.mStartWeek, 4, currData.mHour, 0));
			holder.llFriday15.setTag(new CellData(currData.mStartWeek, 4, currData.mHour, 15));
			holder.llFriday30.setTag(new CellData(currData.mStartWeek, 4, currData.mHour, 30));
			holder.llFriday45.setTag(new CellData(currData.mStartWeek, 4, currData.mHour, 45));
			
			holder.llSaturday0.setTag(new CellData(currData.mStartWeek, 5, currData.mHour, 0));
			holder.v6.setTag(new CellData(currData.mStartWeek, 5, currData.mHour, 0));
			holder.llSaturday15.setTag(new CellData(currData.mStartWeek, 5, currData.mHour, 15));
			holder.llSaturday30.setTag(new CellData(currData.mStartWeek, 5, currData.mHour, 30));
			holder.llSaturday45.setTag(new CellData(currData.mStartWeek, 5, currData.mHour, 45));
			
			holder.llSunday0.setTag(new CellData(currData.mStartWeek, 6, currData.mHour, 0));
			holder.v7.setTag(new CellData(currData.mStartWeek, 6, currData.mHour, 0));
			holder.llSunday15.setTag(new CellData(currData.mStartWeek, 6, currData.mHour, 15));
			holder.llSunday30.setTag(new CellData(currData.mStartWeek, 6, currData.mHour, 30));
			holder.llSunday45.setTag(new CellData(currData.mStartWeek, 6, currData.mHour, 45));
			
			// All 35 views of the row; refreshAllLayout uses them to repaint the row off, and
			// updateDeletePosition uses them to find which row holds a given cell.
			holder.llDays.add(holder.llMonday0);
			holder.llDays.add(holder.v1);
			holder.llDays.add(holder.v2);
			holder.llDays.add(holder.v3);
			holder.llDays.add(holder.v4);
			holder.llDays.add(holder.v5);
			holder.llDays.add(holder.v6);
			holder.llDays.add(holder.v7);
			
			holder.llDays.add(holder.llMonday15);
			holder.llDays.add(holder.llMonday30);
			holder.llDays.add(holder.llMonday45);
			holder.llDays.add(holder.llTuesday0);
			holder.llDays.add(holder.llTuesday15);
			holder.llDays.add(holder.llTuesday30);
			holder.llDays.add(holder.llTuesday45);
			holder.llDays.add(holder.llWednesday0);
			holder.llDays.add(holder.llWednesday15);
			holder.llDays.add(holder.llWednesday30);
			holder.llDays.add(holder.llWednesday45);
			holder.llDays.add(holder.llThursday0);
			holder.llDays.add(holder.llThursday15);
			holder.llDays.add(holder.llThursday30);
			holder.llDays.add(holder.llThursday45);
			holder.llDays.add(holder.llFriday0);
			holder.llDays.add(holder.llFriday15);
			holder.llDays.add(holder.llFriday30);
			holder.llDays.add(holder.llFriday45);
			holder.llDays.add(holder.llSaturday0);
			holder.llDays.add(holder.llSaturday15);
			holder.llDays.add(holder.llSaturday30);
			holder.llDays.add(holder.llSaturday45);
			holder.llDays.add(holder.llSunday0);
			holder.llDays.add(holder.llSunday15);
			holder.llDays.add(holder.llSunday30);
			holder.llDays.add(holder.llSunday45);
			
			// Five views per hour in time order; refreshCellsForEvent keeps this order, so an
			// event's first selected cell is its earliest.
			mMondayCells.add(holder.llMonday0);
			mMondayCells.add(holder.v1);
			mMondayCells.add(holder.llMonday15);
			mMondayCells.add(holder.llMonday30);		
			mMondayCells.add(holder.llMonday45);		
			
			mTuesdayCells.add(holder.llTuesday0);
			mTuesdayCells.add(holder.v2);
			mTuesdayCells.add(holder.llTuesday15);
			mTuesdayCells.add(holder.llTuesday30);		
			mTuesdayCells.add(holder.llTuesday45);			

			mWednesdayCells.add(holder.llWednesday0);
			mWednesdayCells.add(holder.v3);
			mWednesdayCells.add(holder.llWednesday15);				
			mWednesdayCells.add(holder.llWednesday30);		
			mWednesdayCells.add(holder.llWednesday45);
			
			mThursdayCells.add(holder.llThursday0);
			mThursdayCells.add(holder.v4);
			mThursdayCells.add(holder.llThursday15);	
			mThursdayCells.add(holder.llThursday30);		
			mThursdayCells.add(holder.llThursday45);
			
			mFridayCells.add(holder.llFriday0);				
			mFridayCells.add(holder.v5);
			mFridayCells.add(holder.llFriday15);				
			mFridayCells.add(holder.llFriday30);		
			mFridayCells.add(holder.llFriday45);	
			
			mSaturdayCells.add(holder.llSaturday0);
			mSaturdayCells.add(holder.v6);
			mSaturdayCells.add(holder.llSaturday15);		
			mSaturdayCells.add(holder.llSaturday30);		
			mSaturdayCells.add(holder.llSaturday45);		
			
			mSundayCells.add(holder.llSunday0);
			mSundayCells.add(holder.v7);
			mSundayCells.add(holder.llSunday15);		
			mSundayCells.add(holder.llSunday30);		
			mSundayCells.add(holder.llSunday45);

			// The seven day containers, which getCellDataClicked scans before it looks at their
			// cells.
			holder.llMainDays.add(holder.llMonday);
			holder.llMainDays.add(holder.llTuesday);
			holder.llMainDays.add(holder.llWednesday);
			holder.llMainDays.add(holder.llThursday);
			holder.llMainDays.add(holder.llFriday);
			holder.llMainDays.add(holder.llSaturday);
			holder.llMainDays.add(holder.llSunday);
			
			// Each day container's tag lists its five cells, which getCellDataClicked uses as the
			// second stage of hit testing.
			holder.llMonday.setTag(new View[] {
					holder.llMonday0,
					holder.v1,
					holder.llMonday15,
					holder.llMonday30,
					holder.llMonday45,
			});
			
			holder.llTuesday.setTag(new View[] {
					holder.llTuesday0,
					holder.v2,
					holder.llTuesday15,
					holder.llTuesday30,
					holder.llTuesday45,
			});	

			holder.llWednesday.setTag(new View[] {
					holder.llWednesday0,
					holder.v3,
					holder.llWednesday15,
					holder.llWednesday30,
					holder.llWednesday45,
			});	

			holder.llThursday.setTag(new View[] {
					holder.llThursday0,
					holder.v4,
					holder.llThursday15,
					holder.llThursday30,
					holder.llThursday45,
			});	
			holder.llFriday.setTag(new View[] {
					holder.llFriday0,
					holder.v5,
					holder.llFriday15,
					holder.llFriday30,
					holder.llFriday45,
			});	
			holder.llSaturday.setTag(new View[] {
					holder.llSaturday0,
					holder.v6,
					holder.llSaturday15,
					holder.llSaturday30,
					holder.llSaturday45,
			});	
			holder.llSunday.setTag(new View[] {
					holder.llSunday0,
					holder.v7,
					holder.llSunday15,
					holder.llSunday30,
					holder.llSunday45,
			});	
			
			// getCellDataClicked, refreshAllLayout and updateDeletePosition reach the row's cells
			// through this tag.
			currData.mView.setTag(holder);
			llCellContainer.addView(currData.mView);
		}
		
		// A trailing "12 AM" label after the 24 hour labels.
		if (getActivity() != null) {
			TextView txtHour = new TextView(getActivity());
			txtHour.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getActivity().getResources().getDimension(R.dimen.column_height)));
			txtHour.setText("12 AM");
			txtHour.setGravity(Gravity.RIGHT);
			txtHour.setPadding(0, 0, 10, 0);
			
			llHoursContainer.addView(txtHour);
		}
		
		// The listener is on the ScrollView, so motion coordinates are relative to it;
		// getTouchedData and the auto-scroll checks rely on that.
		svContainer = (ScrollView)view.findViewById(R.id.svContainer);
		svContainer.setOnTouchListener(mTouchListener);
		// After 700 ms, scrolls down by seven row heights so the grid opens at the seventh hour
		// rather than at midnight; it is skipped if the fragment is detached by then.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (getActivity() != null) {
					int cellHeight = (int)getActivity().getResources().getDimension(R.dimen.column_height);
					svContainer.scrollBy(0, cellHeight * 7);	
				}
			}
		}, 700);
		// Paints the events loaded by the constructor or newInstance once all cells exist.
		refreshAllLayout();
		return view;
	}


	/**
	 * Packs the date as yyyyMMdd, which is year * 10000 + month * 100 + day, so equal numbers mean
	 * the same calendar day at any time of day.
	 */
	private long toDateNumber(Calendar cal) {
		SimpleDateFormat converter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		return Long.parseLong(converter.format(cal.getTime()));
	}
	
	/**
	 * True when the cell time lies between the event start and 15 minutes later, both ends
	 * included; for a 09:00 start, the 09:00 views and the 09:15 cell count.
	 */
	private boolean isTopEdgeDragging(EventData event, CellData cell) {
		long startDate = toDayTimeNumber(event.mStartDate);
		Calendar cal = (Calendar)event.mStartDate.clone();
		
		cal.add(Calendar.MINUTE, 15);
		long startPlusQuarter = toDayTimeNumber(cal);

		long cellDate = toDayTimeNumber(cell.mDate);
		
		return (cellDate >= startDate && cellDate <= startPlusQuarter);
	}

	/**
	 * True when the cell time lies within the hour before the event end, both ends included; for a
	 * 17:00 end, cells from 16:00 to 17:00 count, so every cell of a one-hour event is on its
	 * bottom edge.
	 */
	private boolean isBottomEdgeDragging(EventData event, CellData cell) {
		long endDate = toDayTimeNumber(event.mEndDate);
		Calendar cal = (Calendar)event.mEndDate.clone();
		
		cal.add(Calendar.MINUTE, -60);
		long endMinusHour = toDayTimeNumber(cal);

		long cellDate = toDayTimeNumber(cell.mDate);
		
		return (cellDate >= endMinusHour && cellDate <= endDate);
	}

	/**
	 * A one-hour event selects five cells, because the v view shares the :00 time: 09:00–10:00
	 * takes 09:00, its v view, 09:15, 09:30 and 09:45. Five or fewer cells therefore means one
	 * hour or less.
	 */
	private boolean isDeletableOneHourBlock(EventData event) {
		return (event.mSelectedCells.size() <= 5);
	}
	
	/**
	 * Places the delete balloon above the first selected cell of mNewEvent, which
	 * refreshCellsForEvent leaves as its earliest. Nothing happens while the balloon is hidden or
	 * the event has no cells.
	 */
	private void updateDeletePosition() {
		if (llDeleteContainer.getVisibility() == View.VISIBLE) {
			if (mNewEvent != null && mNewEvent.mSelectedCells != null && mNewEvent.mSelectedCells.size() > 0) {
				View startView = mNewEvent.mSelectedCells.get(0);
				
				if (startView != null) {
					View rowView = null;
					// The cell's position is relative to its day container, so the row that holds
					// it is looked up to add the row's offset.
					for (HourlyData h : mHourlyList) {
						ViewHolder holder = (ViewHolder)h.mView.getTag();
						
						for (View curr : holder.llDays) {
							if (curr == startView) {
								rowView = h.mView;
								break;
							}
						}
					}

					View parent = (View)startView.getParent();
					// Position inside the visible scroll area: the container, day container and
					// cell offsets, minus the current scroll.
					int startX = (int)(llCellContainer.getX() + startView.getX() + parent.getX()) - svContainer.getScrollX();
					int startY = 0;
					if (rowView != null) {
						startY = (int)(llCellContainer.getY() + startView.getY() + rowView.getY()) - svContainer.getScrollY();
					}
					
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)llDeleteContainer.getLayoutParams();
					// Centres the balloon horizontally on the cell with its bottom at the cell's
					// top; a negative top margin is then clamped to 0.
					p.leftMargin = (int)(startX + startView.getWidth() / 2.0F - llDeleteContainer.getWidth() / 2.0F);
					p.topMargin = startY - llDeleteContainer.getHeight();

					if (p.topMargin < 0) p.topMargin = 0;
					llDeleteContainer.setBackgroundResource(R.drawable.calendar_balloon_black);
					// If the balloon would run past the right edge, it moves to the left of the
					// cell, vertically centred on the cell's top, with the right-pointing
					// background; otherwise a negative left margin is clamped to 0.
					if (p.leftMargin + llDeleteContainer.getWidth() > svContainer.getWidth()) {
						p.leftMargin = startX - (llDeleteContainer.getWidth());
						p.topMargin = startY - (llDeleteContainer.getHeight() / 2);
						llDeleteContainer.setBackgroundResource(R.drawable.calendar_balloon_black_right);
					} else if (p.leftMargin < 0){
						p.leftMargin = 0;
					}
					
					llDeleteContainer.setPadding(0, 0, 0, 0);
					llDeleteContainer.requestLayout();
				}
			}
		}
	}
	
	/**
	 * Packs day of month, hour, minute and second as ddHHmmss, so the 5th at 09:15:00 gives
	 * 5091500. Within an hour, fifteen minutes adds 1500 and 1000 is ten minutes, and the numbers
	 * keep time order for times within one month.
	 */
	private long toDayTimeNumber(Calendar cal) {
		SimpleDateFormat converter = new SimpleDateFormat("ddHHmmss", Locale.US);
		return Long.parseLong(converter.format(cal.getTime()));
	}
	
	/**
	 * Returns the first event other than mNewEvent whose start and end, inclusive, hold the cell
	 * time plus 1000 (ten minutes). With an event 09:00–10:00, the 09:45 cell tests 09:55 and
	 * matches, while the 10:00 cell tests 10:10 and doesn't, so the cell at an event's end is
	 * free.
	 */
	private EventData getOverlappingEvent(CellData cell) {
		for (EventData data : mEventDataList) {
			if (data == mNewEvent) continue;
			
			long startDate = toDayTimeNumber(data.mStartDate);
			long endDate = toDayTimeNumber(data.mEndDate);
			
			long d = toDayTimeNumber(cell.mDate) + 1000;
			if (d >= startDate && d <= endDate) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Treats each span as the vertical extent of a RectF 0 to 10 wide. RectF.intersect compares
	 * strictly, so spans that only touch don't collide: 10:00–10:15 may sit next to 09:00–10:00.
	 * contains also catches a zero-length span inside another event, and rect1 is rewritten on
	 * each pass.
	 */
	private EventData getOverlappingEvent(EventData newEvent) {
		RectF rect1 = new RectF();
		rect1.left = 0;
		rect1.right = 10;

		RectF rect2 = new RectF();
		rect2.left = 0;
		rect2.right = 10;
		for (EventData data : mEventDataList) {
			if (data == mNewEvent) continue;
			
			long startDate = toDayTimeNumber(data.mStartDate);
			long endDate = toDayTimeNumber(data.mEndDate);
			
			long startDateNew = toDayTimeNumber(newEvent.mStartDate);
			long endDateNew = toDayTimeNumber(newEvent.mEndDate);
			
			rect1.top = startDate;
			rect1.bottom = endDate;
			
			rect2.top = startDateNew;
			rect2.bottom = endDateNew;
			
			if (rect1.intersect(rect2) || rect1.contains(rect2)) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Runs 600 ms after ACTION_DOWN on a cell, unless the finger has moved to another cell or
	 * lifted first. On a free cell it creates a one-quarter event next to the pivot; on an
	 * existing event it arms edge dragging or opens the delete balloon.
	 */
	private Runnable mLongPressRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The activity may be gone when the delay runs out; then nothing happens.
			if (getActivity() == null || (getActivity() != null && (getActivity().isDestroyed() || getActivity().isFinishing()))) {
				return ;
			}
			
			Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
			mIsDragMode = true;
			
			EventData existingEvent = getOverlappingEvent(mPivot);
			if (existingEvent == null) {
				llDeleteContainer.setVisibility(View.INVISIBLE);
				
				mNewEvent = new EventData();
				mNewEvent.mIsNewCreated = true;
				mNewEvent.mStartDate = (Calendar)mPivot.mDate.clone();
				mNewEvent.mEndDate = (Calendar)mPivot.mDate.clone();
				
				mNewEvent.mEndDate.add(Calendar.MINUTE, 15);

				long startDateNew;
				long endDateNew;
				
				/********************************************************************************
				 * Reserved Time Check
				 *******************************************************************************/
				Calendar startHalf = (Calendar)mPivot.mDate.clone();
				Calendar endHalf = null;
				// The probe starts at the pivot, and its end depends on the pivot minute: :00 adds
				// 15, :15 adds 30, :30 adds 45 and :45 adds 0, so a 09:30 pivot probes 09:30 to
				// 10:15.
				if (startHalf.get(Calendar.MINUTE) == 0) {
					startHalf.set(Calendar.MINUTE, 0);
					endHalf = (Calendar)startHalf.clone();
					endHalf.add(Calendar.MINUTE, 15);
				} else if (startHalf.get(Calendar.MINUTE) == 15) {
					startHalf.set(Calendar.MINUTE, 15);
					endHalf = (Calendar)startHalf.clone();
					endHalf.add(Calendar.MINUTE, 30);
				} else if (startHalf.get(Calendar.MINUTE) == 30) {
					startHalf.set(Calendar.MINUTE, 30);
					endHalf = (Calendar)startHalf.clone();
					endHalf.add(Calendar.MINUTE, 45);
				} else if (startHalf.get(Calendar.MINUTE) == 45) {
					startHalf.set(Calendar.MINUTE, 45);
					endHalf = (Calendar)startHalf.clone();
					endHalf.add(Calendar.MINUTE, 0);
				}
				
				startDateNew = toDayTimeNumber(startHalf);
				endDateNew = toDayTimeNumber(endHalf);
				
				boolean isDateTaken = false;
				// The slot counts as taken when some event starts exactly at the probe start, or
				// ends exactly at the probe end and starts before it. A 09:15 pivot probes
				// 09:15–09:45, so an event 09:30–09:45 marks it taken. mNewEvent is not in the
				// list yet, so it can't match itself.
				for (EventData curr : mEventDataList) {
					long startDate = toDayTimeNumber(curr.mStartDate);
					long endDate = toDayTimeNumber(curr.mEndDate);
					
					if (startDateNew == startDate && startDateNew < endDate) {
						isDateTaken = true;
						break;
					} else if (endDateNew > startDate && endDateNew == endDate){
						isDateTaken = true;
						break;
					}
				}
				
				// The pivot slot is taken, try the neighbouring quarter instead
				if (isDateTaken) {
					// The fallback quarter lies before a :00 pivot (09:00 gives 08:45–09:00) and
					// after any other pivot (09:15 gives 09:30–09:45).
					startHalf = (Calendar)mPivot.mDate.clone();
					if (startHalf.get(Calendar.MINUTE) == 0) {
						startHalf.add(Calendar.MINUTE, -15);
					} else {
						startHalf.add(Calendar.MINUTE, 15);
					}
					
					endHalf = (Calendar)startHalf.clone();
					endHalf.add(Calendar.MINUTE, 15);
					
					startDateNew = toDayTimeNumber(startHalf);
					endDateNew = toDayTimeNumber(endHalf);
					
					isDateTaken = false;
					// Here any event that holds the quarter's start (its own end excluded) or its
					// end (its own start excluded) blocks it, so a neighbour ending at 08:45
					// leaves 08:45–09:00 free.
					for (EventData curr : mEventDataList) {
						long startDate = toDayTimeNumber(curr.mStartDate);
						long endDate = toDayTimeNumber(curr.mEndDate);
						
						if (startDateNew >= startDate && startDateNew < endDate) {
							isDateTaken = true;
							break;
						} else if (endDateNew > startDate && endDateNew <= endDate){
							isDateTaken = true;
							break;
						}
					}
				}
				
				/********************************************************************************
				 * Preparing Events
				 *******************************************************************************/
				if (!isDateTaken) {
					// If the first pass found the slot free, startHalf still equals the pivot,
					// so the event stays the single quarter from the pivot, e.g. 09:00–09:15, with
					// its start edge in drag. A fallback quarter before the pivot pulls the start
					// back (pivot 09:00 gives 08:45–09:15, end edge in drag). One after it pushes
					// the end forward (pivot 09:15 gives 09:15–09:45).
					long startHalfDate = toDayTimeNumber(startHalf);
					long startDate = toDayTimeNumber(mNewEvent.mStartDate);
					
					if (startHalfDate < startDate) {
						mNewEvent.mStartDate = startHalf;
						
						mNewEvent.mShowEndDateIsInDragMode = true;
					} else {
						mNewEvent.mEndDate = startHalf;
						mNewEvent.mEndDate.add(Calendar.MINUTE, 15);
						
						mNewEvent.mShowStartDateIsInDragMode = true;
					}
					
					// The cells are painted before and after the event joins the list. The
					// listener gets the event while the finger is still down, and later drags
					// change that same object.
					refreshCellsForEvent(mNewEvent);
					mIsDragMode = true;
					
					mEventDataList.add(mNewEvent);
					refreshCellsForEvent(mNewEvent);
					
					mWeeklyCalendarInterface.onCreatedNewEvent(mNewEvent);
				} else {
					// No free quarter was found, so the gesture ends without an event and later
					// moves go to scrolling.
					mNewEvent = null;
					mIsDragMode = false;
				}
			} else {
				// An existing event is grabbed: a pivot near its start arms the start edge, a
				// pivot near its end arms the end edge, and a pivot anywhere else arms no
				// dragging.
				mNewEvent = existingEvent;
				
				if (isTopEdgeDragging(mNewEvent, mPivot)) {
					mNewEvent.mShowStartDateIsInDragMode = true;
					
					// In a five-cell event both edge ranges overlap, so only a press on the exact
					// start keeps the start edge; a 09:15 pivot on 09:00–10:00 switches to the end
					// edge.
					if (mNewEvent.mSelectedCells.size() == 5) {
						long pivotDate = toDayTimeNumber(mPivot.mDate);
						long eventStartDate = toDayTimeNumber(mNewEvent.mStartDate); 
						if (pivotDate != eventStartDate) {
							mNewEvent.mShowStartDateIsInDragMode = false;		
							mNewEvent.mShowEndDateIsInDragMode = true;	
						}
					}
					
					refreshCellsForEvent(mNewEvent);
					
					mIsDragMode = true;
				} else if (isBottomEdgeDragging(mNewEvent, mPivot)) {
					mNewEvent.mShowEndDateIsInDragMode = true;
					
					refreshCellsForEvent(mNewEvent);
					
					mIsDragMode = true;
				} else {
					mIsDragMode = false;
				}
				
				// The balloon opens for a press in the middle of an event, or for any press on an
				// event of five cells or fewer, and is tagged with that event for the delete
				// button.
				if (!mIsDragMode || isDeletableOneHourBlock(mNewEvent)) {
					llDeleteContainer.setTag(existingEvent);
					llDeleteContainer.setVisibility(View.VISIBLE);
					updateDeletePosition();
				}
			}
		}
	};
	
	/**
	 * Set when ACTION_DOWN hid a visible delete balloon; reset on ACTION_UP.
	 */
	boolean mWasHideDeleteButton = false;
	
	/**
	 * Handles every gesture on the ScrollView. DOWN arms the long press. MOVE either cancels the
	 * long press and returns false, or, in drag mode, reshapes mNewEvent and auto-scrolls. UP ends
	 * the gesture.
	 */
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		float mStartX;
		float mStartY;
		
		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			// A new touch always starts outside drag mode with no event and hides the balloon; the
			// DOWN is consumed by returning true.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				mIsDragMode = false;
				mNewEvent = null;
				
				if (llDeleteContainer.getVisibility() == View.VISIBLE) {
					mWasHideDeleteButton = true;
					llDeleteContainer.setVisibility(View.INVISIBLE);
				}
				
				mStartX = motionEvent.getX();
				mStartY = motionEvent.getY();
				
				mPivot = getTouchedData(motionEvent);

				if (mPivot != null) {
					// The long press is scheduled only for a DOWN on a cell, with a 600 ms hold.
					mHandler.postDelayed(mLongPressRunnable, 600);
				}
				return true;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {				
				// Lifting the finger restores the base scroll zone and stops any repeating scroll.
				mScrollDetectSizeNext = mScrollDetectSize;
				
				mHandler.removeCallbacks(mScrollRunnable);
				if (mNewEvent != null) {
					mNewEvent.mIsNewCreated = false;
				}
				
				// A tap or scroll without a long press: the pending long press is cancelled so it
				// can't fire after the finger is up.
				if (!mIsDragMode && mNewEvent == null) {
					mHandler.removeCallbacks(mLongPressRunnable);
					mIsDragMode = false;
					
					if (mWasHideDeleteButton) {
						mWasHideDeleteButton = false;
					}
				} else {
					// After a drag the edge cells go back to the normal on look, and the gesture
					// releases the event.
					if (mNewEvent != null && (mNewEvent.mShowStartDateIsInDragMode || mNewEvent.mShowEndDateIsInDragMode)) {
						mNewEvent.mShowEndDateIsInDragMode = false;
						mNewEvent.mShowStartDateIsInDragMode = false;
						
						refreshCellsForEvent(mNewEvent);
					}
					
					mNewEvent = null;
				}
				
				updateHeader();
			} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				// Every move cancels the repeating scroll; it is posted again below only while the
				// finger stays in an edge zone.
				mHandler.removeCallbacks(mScrollRunnable);
				CellData touched = getTouchedData(motionEvent);
				if (touched != null) {
					// Before the long press fires, moving onto another cell cancels it, and
					// returning false leaves the move to the ScrollView.
					if (!mIsDragMode) {
						if (touched != mPivot) {
							mHandler.removeCallbacks(mLongPressRunnable);
							mIsDragMode = false;
						}
						
						return false;
					} else {
						float destX = motionEvent.getX();
						float destY = motionEvent.getY();

						float distanceX = Math.abs(mStartX - destX);
						float distanceY = Math.abs(mStartY - destY);
						
						// Nothing changes until the finger is more than 10 px from the DOWN point
						// on either axis, so a held finger's jitter doesn't resize the event.
						if (distanceX > 10 || distanceY > 10) {
							// Drags stay on the event's start date: a cell on another day of the
							// month only logs and leaves the event as it is.
							if (mNewEvent.mStartDate.get(Calendar.DATE) != touched.mDate.get(Calendar.DATE)) {
								Log.e("Line Changed", "Day Changed");
							} else {
								Calendar prevStartDate = (Calendar)mNewEvent.mStartDate.clone();
								Calendar prevEndDate = (Calendar)mNewEvent.mEndDate.clone();
								
								llDeleteContainer.setVisibility(View.INVISIBLE);
								
								long touchedDate = toDayTimeNumber(touched.mDate);
								long startDate = toDayTimeNumber(mNewEvent.mStartDate);
								long endDate = toDayTimeNumber(mNewEvent.mEndDate);
								
								// Start edge: reaching or passing the end flips to end-edge
								// dragging, with the end one quarter past the touched cell, so
								// touching 10:30 on 09:00–10:00 gives 09:00–10:45. Otherwise the
								// start follows the finger, except that the start of a five-cell
								// event can only move earlier.
								if (mNewEvent.mShowStartDateIsInDragMode) {
									if (touchedDate >= endDate) {
										mNewEvent.mEndDate = (Calendar)touched.mDate.clone();
										mNewEvent.mEndDate.add(Calendar.MINUTE, 15);
										
										if (mNewEvent.mShowStartDateIsInDragMode) {
											mNewEvent.mShowStartDateIsInDragMode = false;
											mNewEvent.mShowEndDateIsInDragMode = true;
										}
									} else if (mNewEvent.mSelectedCells.size() != 5 || touchedDate <= startDate){
										mNewEvent.mStartDate = (Calendar)touched.mDate.clone();
									}
								} else {
									// End edge: touching the start or earlier moves the start to
									// the touched cell and flips to start-edge dragging, and
									// events of other than five cells also shrink to one quarter
									// there. Otherwise the end lands one quarter past the touched
									// cell, so touching 11:30 gives an 11:45 end.
									if (touchedDate <= startDate) {
										mNewEvent.mStartDate = (Calendar)touched.mDate.clone();
										if (mNewEvent.mSelectedCells.size() != 5) {
											mNewEvent.mEndDate = (Calendar)touched.mDate.clone();
											mNewEvent.mEndDate.add(Calendar.MINUTE, 15);
										}
										
										if (mNewEvent.mShowEndDateIsInDragMode) {
											mNewEvent.mShowEndDateIsInDragMode = false;
											mNewEvent.mShowStartDateIsInDragMode = true;
										}
									} else {
										mNewEvent.mEndDate = (Calendar)touched.mDate.clone();
										mNewEvent.mEndDate.add(Calendar.MINUTE, 15);
									}
								}
								
								// Revert the change if it collides with another event
								if (getOverlappingEvent(mNewEvent) == null) {
									refreshCellsForEvent(mNewEvent);
								} else {
									mNewEvent.mStartDate = prevStartDate;
									mNewEvent.mEndDate = prevEndDate;
								}
								
								/*************************************************************************************************************************************
								 * Auto Scroll
								 ************************************************************************************************************************************/
								float t = (svContainer.getHeight() - motionEvent.getY());

								// The first comparison measures the finger's distance from the
								// bottom edge. Inside the zone the view scrolls one row down at
								// once, again 100 ms later, and then every 200 ms through
								// mScrollRunnable.
								if (t < mScrollDetectSizeNext) {
									// The zone doubles only on the first trigger, so it stays wide
									// until ACTION_UP restores it.
									if (mScrollDetectSizeNext == mScrollDetectSize) {
										mScrollDetectSizeNext *= 2;
									}
						
									mScrollSize = Math.abs(mScrollSize);
									svContainer.scrollBy(0, mScrollSize);
									mHandler.postDelayed(mScrollRunnable, 100);
								} else if (motionEvent.getY() < mScrollDetectSizeNext) {
									if (mScrollDetectSizeNext == mScrollDetectSize) {
										mScrollDetectSizeNext *= 2;
									}
									mScrollSize = Math.abs(mScrollSize);
									mScrollSize = mScrollSize * -1;
									svContainer.scrollBy(0, mScrollSize);
									mHandler.postDelayed(mScrollRunnable, 100);
								}
							}
						}
					}
					return true;
				} else {
					// Off any cell, a drag still consumes the move by returning true.
					if (mIsDragMode) return true;
				}
			} else {
				// A cancelled gesture stops auto-scroll; mNewEvent and drag mode stay until the
				// next DOWN.
				if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					mHandler.removeCallbacks(mScrollRunnable);
				}
				if (mIsDragMode) return true;
			}
			return false;
		}
	};
	
	/**
	 * Repeats the last step every 200 ms until a MOVE, UP or CANCEL removes it; the sign of
	 * mScrollSize picks the direction.
	 */
	private Runnable mScrollRunnable = new Runnable() {
		
		@Override
		public void run() {
			svContainer.scrollBy(0, mScrollSize);
			mHandler.postDelayed(mScrollRunnable, 200);	
		}
	};
	
	/**
	 * Adds the scroll offset and subtracts the cell container's position to turn touch coordinates
	 * into content coordinates. It then finds the hourly row that holds the point and passes
	 * row-local coordinates to getCellDataClicked, and returns null outside every row.
	 */
	private CellData getTouchedData(MotionEvent motionEvent) {
		Rect rect = new Rect();
		int x = (int)motionEvent.getX();
		int y = (int)motionEvent.getY();
		
		x = (int)(svContainer.getScrollX() + x - llCellContainer.getX());
		y = (int)(svContainer.getScrollY() + y - llCellContainer.getY());
		
		for (int i = 0; i < mHourlyList.size(); i++) {
			HourlyData hourlyData = mHourlyList.get(i);
			View child = hourlyData.mView;
			if (child == null) continue;
			
			rect = new Rect((int)child.getX(), (int)child.getY(), (int)(child.getX() + child.getWidth()), (int)(child.getY() + child.getHeight()));
			if (rect.contains(x, y)) {
				int xInChild = (int)(x - child.getX());
				int yInChild = (int)(y - child.getY());
				
				return getCellDataClicked(hourlyData, xInChild, yInChild);
			}
		}
		return null;
	}
	
	/**
	 * Hit-tests one row in two stages: first the day container that holds the point, then, in that
	 * container's coordinates, the cell listed in its tag. Returns null when the point falls
	 * between cells.
	 */
	public CellData getCellDataClicked(HourlyData data, int x, int y) {
		ViewHolder holder = (ViewHolder)data.mView.getTag();
		Rect rect = new Rect();
		
		for (LinearLayout curr : holder.llMainDays) {
			rect.set((int)curr.getX(), (int)curr.getY(), (int)(curr.getX() + curr.getWidth()), (int)(curr.getY() + curr.getHeight()));
			
			if (rect.contains(x, y)) {
				int xInChild = (int)(x - curr.getX());
				int yInChild = (int)(y - curr.getY());
				
				View[] childViews = (View[])curr.getTag();
				for (View c : childViews) {
					rect.set((int)c.getX(), (int)c.getY(), (int)(c.getX() + c.getWidth()), (int)(c.getY() + c.getHeight()));

					if (rect.contains(xInChild, yInChild)) {
						return (CellData)c.getTag();
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * One row's views, filled in onCreateView: the seven day containers, their quarter cells and v
	 * views, llMainDays for hit testing, and llDays with all 35 cells.
	 */
	private class ViewHolder {
		LinearLayout llSunday,
		llMonday,
		llTuesday,
		llWednesday,
		llThursday,
		llFriday,
		llSaturday;
		
		LinearLayout llSunday0,
		llSunday15,
		llSunday30,
		llSunday45;
		
		LinearLayout llMonday0,
		llMonday15,
		llMonday30,
		llMonday45;
		
		LinearLayout llTuesday0,
		llTuesday15,
		llTuesday30,
		llTuesday45;
		
		LinearLayout llWednesday0,
		llWednesday15,
		llWednesday30,
		llWednesday45;
		
		LinearLayout llThursday0,
		llThursday15,
		llThursday30,
		llThursday45;
		
		LinearLayout llFriday0,
		llFriday15,
		llFriday30,
		llFriday45;
		
		LinearLayout llSaturday0,
		llSaturday15,
		llSaturday30,
		llSaturday45;
		
		LinearLayout v1,
		v2,
		v3,
		v4,
		v5,
		v6,
		v7;
		
		ArrayList<LinearLayout> llMainDays = new ArrayList<>();
		ArrayList<LinearLayout> llDays = new ArrayList<>();
	}
	
	/**
	 * Paints every cell off, then each event on, then recolours the header; it needs the views
	 * from onCreateView.
	 */
	public void refreshAllLayout() {
		for (HourlyData currData : mHourlyList){
			if (currData.mView != null) {
				ViewHolder holder = (ViewHolder)currData.mView.getTag();
				for (LinearLayout curr : holder.llDays) {
					curr.setBackgroundResource(isCellZeroMinute(curr) ? R.drawable.calendar_cell_off_top : R.drawable.calendar_cell_off_bottom);
				}	
			}
		}	
		
		for (EventData curr : mEventDataList) {
			refreshCellsForEvent(curr);
		}
		
		updateHeader();
 	}
	
	/**
	 * Marks at most one day per event, the first match in the order Sunday, then Monday through
	 * Saturday, on either its start or its end. Saturday 22:00 to Sunday 06:00 marks only Sunday,
	 * and Friday 22:00 to Saturday 02:00 marks only Friday.
	 */
	private void updateHeader() {
		boolean isMondayHasEvent = false;
		boolean isTuesdayHasEvent = false;
		boolean isWednesdayHasEvent = false;
		boolean isThursdayHasEvent = false;
		boolean isFridayHasEvent = false;
		boolean isSaturdayHasEvent = false;
		boolean isSundayHasEvent = false;

		for (EventData curr : mEventDataList){
			if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				isSundayHasEvent = true;
 			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				isMondayHasEvent = true;
			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
				isTuesdayHasEvent = true;	
			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
				isWednesdayHasEvent = true;
			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
				isThursdayHasEvent = true;
			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
				isFridayHasEvent = true;
			} else if (curr.mStartDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
 					curr.mEndDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				isSaturdayHasEvent = true;
 			}

		}
		
		// Each label's date, stepped one day from Monday, is compared with a fresh current time.
		Calendar cal = (Calendar)mCalendar.clone();
		// toDateNumber keeps only year, month and day, so today's column is highlighted whatever the
		// time. The today look overrides the has-events colour.
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtMonday.setBackgroundResource(R.drawable.today_bg);
			txtMonday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtMonday.setBackgroundResource(0);
			txtMonday.setTextColor(getResources().getColor(isMondayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtTuesday.setBackgroundResource(R.drawable.today_bg);
			txtTuesday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtTuesday.setBackgroundResource(0);
			txtTuesday.setTextColor(getResources().getColor(isTuesdayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtWednesday.setBackgroundResource(R.drawable.today_bg);
			txtWednesday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtWednesday.setBackgroundResource(0);
			txtWednesday.setTextColor(getResources().getColor(isWednesdayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtThursday.setBackgroundResource(R.drawable.today_bg);
			txtThursday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtThursday.setBackgroundResource(0);
			txtThursday.setTextColor(getResources().getColor(isThursdayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtFriday.setBackgroundResource(R.drawable.today_bg);
			txtFriday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtFriday.setBackgroundResource(0);
			txtFriday.setTextColor(getResources().getColor(isFridayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtSaturday.setBackgroundResource(R.drawable.today_bg);
			txtSaturday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtSaturday.setBackgroundResource(0);
			txtSaturday.setTextColor(getResources().getColor(isSaturdayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
		cal.add(Calendar.DAY_OF_YEAR, 1);
		if (toDateNumber(cal) == toDateNumber(Calendar.getInstance(Locale.US))){
			txtSunday.setBackgroundResource(R.drawable.today_bg);
			txtSunday.setTextColor(getResources().getColor(R.color.header_today_text_color));
		} else {
			txtSunday.setBackgroundResource(0);
			txtSunday.setTextColor(getResources().getColor(isSundayHasEvent ? R.color.header_text_color : R.color.header_off_text_color));
		}
	}
	
	/**
	 * Reads the minute from the view's CellData tag, so it only suits grid cells; minute-0 cells
	 * and v views get the top off style.
	 */
	private boolean isCellZeroMinute(View view) {
		CellData cell = (CellData)view.getTag();
		return (cell.mDate.get(Calendar.MINUTE) == 0);
	}
	
	/**
	 * Repaints one event in the column of its start day, where any day other than Monday to
	 * Saturday selects Sunday. The cells from its previous paint are turned off first, so a moved
	 * edge leaves no stale cells.
	 */
	public void refreshCellsForEvent(EventData event) {
		ArrayList<LinearLayout> selectedDayColumn = null;
		int dayOfWeek = event.mStartDate.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.MONDAY) {
			selectedDayColumn = mMondayCells;
        } else if (dayOfWeek == Calendar.TUESDAY) {
        	selectedDayColumn = mTuesdayCells;
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
        	selectedDayColumn = mWednesdayCells;
        } else if (dayOfWeek == Calendar.THURSDAY) {
        	selectedDayColumn = mThursdayCells;
        } else if (dayOfWeek == Calendar.FRIDAY) {
        	selectedDayColumn = mFridayCells;
        } else if (dayOfWeek == Calendar.SATURDAY) {
    		selectedDayColumn = mSaturdayCells;
        } else {
    		selectedDayColumn = mSundayCells;
        }
        
		for (LinearLayout curr : event.mSelectedCells) {
			curr.setBackgroundResource(isCellZeroMinute(curr) ? R.drawable.calendar_cell_off_top : R.drawable.calendar_cell_off_bottom);
		}
		event.mSelectedCells.clear();
		
		long startDate = toDayTimeNumber(event.mStartDate);
		long endDate = toDayTimeNumber(event.mEndDate);
		
		for (LinearLayout curr : selectedDayColumn) {
			CellData data = (CellData)curr.getTag();
			
			long d = toDayTimeNumber(data.mDate);
			// A cell is selected when its time plus ten minutes lies within start and end
			// inclusive. With quarter-hour times this means start <= cell < end, so 09:00–10:00
			// takes five views from 09:00 through 09:45. A :45 cell tests :55, so the addition
			// never rolls the minute digits.
			if (d + 1000 >= startDate && d + 1000 <= endDate) {
				// Cells inside an armed edge get the drag look; with the end edge armed, a
				// one-hour event shows all five views as dragging.
				if (event.mShowStartDateIsInDragMode && isTopEdgeDragging(event, data)) {
					curr.setBackgroundResource(R.drawable.calendar_cell_on_drag);
				} else if (event.mShowEndDateIsInDragMode && isBottomEdgeDragging(event, data)) {
					curr.setBackgroundResource(R.drawable.calendar_cell_on_drag);
				} else if (startDate == endDate) {
					curr.setBackgroundResource(R.drawable.calendar_cell_on_top_cell_default);
				} else if (d == startDate) {
					curr.setBackgroundResource(R.drawable.calendar_cell_on_top_cell_default);
				} else {
					Calendar cellEndDateCalendar = (Calendar)data.mDate.clone();
					cellEndDateCalendar.add(Calendar.MINUTE, 15);
					long cellEndDate = toDayTimeNumber(cellEndDateCalendar);

					if (endDate == cellEndDate) {
						curr.setBackgroundResource(R.drawable.calendar_cell_on_top_cell_default);
					} else {
						curr.setBackgroundResource(R.drawable.calendar_cell_on_top_cell_default);	
					}
				}
				
				// Cells are added in column order, so index 0 is the earliest;
				// updateDeletePosition relies on that.
				event.mSelectedCells.add(curr);
			}
		}
	}
}
