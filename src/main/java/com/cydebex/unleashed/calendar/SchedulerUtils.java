/*
 * Keeps a weekly schedule as seven strings of 96 '0'/'1' characters, one per 15-minute slot, and
 * converts it to and from a colon-separated list of 28 hex words, four 24-slot words per day from
 * Sunday to Saturday. The encode path runs init, then completeWeekValue for each range (directly
 * or through hexConversionM or startEndDateCalculater), then finalValues, which packs the static
 * weekVal map into the hex string. The decode path, hexToBin, unpacks such a string and finds the
 * runs of set slots in each day. It shifts those runs from UTC into the device time zone and
 * merges them through checkDub into the static draw list that getDataToDraw returns. All state is
 * static and shared, so separate flows mix their bits and entries unless finalValues has read
 * weekVal out or clearDrawData has replaced the list.
 */
package com.cydebex.unleashed.calendar;

import android.util.Log;

import com.cydebex.rmf.model.RMFSchedulerService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SchedulerUtils {

	/**
	 * Maps a day's enum name, such as Monday, to 96 slot characters, where index 0 is 00:00.
	 * finalValues replaces each value with its four hex words, and that tells init to rebuild the
	 * map.
	 */
	public static LinkedHashMap<String,String> weekVal;
	/**
	 * Filled by hexToBin and keyed by the upper-case day text from Days.toString, not by the enum
	 * name that weekVal uses.
	 */
	public static LinkedHashMap<String,String> weekValDecode;
	/**
	 * Merged local-time ranges built by checkDub; entries pile up across hexToBin calls until
	 * clearDrawData swaps in a new list.
	 */
	static ArrayList<RMFSchedulerService> rmfSchedulerServicesDraw = new ArrayList<>();
	/**
	 * Digits indexed by nibble value, used by bytesToHex.
	 */
	private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Last hex string passed to hexToBin or produced by finalValues.
	 */
	public static String hexV = "";

	public static String defaultHrsData(){
		init();
		// 3:30 is slot 14 and 11:30 is slot 46, so slots 14..45 are set. These land in group 0 as
		// 0xffc000 and in group 1 as 0x3fffff. init keeps a weekVal not yet read out, so bits set by
		// earlier calls stay in the result.
		completeWeekValue(Days.getDayByString("Monday"), 3, 30, 11, 30);
		completeWeekValue(Days.getDayByString("Tuesday"), 3, 30, 11, 30);
		completeWeekValue(Days.getDayByString("Wednesday"), 3, 30, 11, 30);
		completeWeekValue(Days.getDayByString("Thursday"), 3, 30, 11, 30);
		completeWeekValue(Days.getDayByString("Friday"), 3, 30, 11, 30);
		return SchedulerUtils.finalValues();
	}
	
	/**
	 * Returns the live list, so later checkDub calls change what the caller holds; after
	 * clearDrawData, a list the caller already holds keeps its old entries.
	 */
	public static ArrayList<RMFSchedulerService> getDataToDraw(){
		return rmfSchedulerServicesDraw ;
	}
	
	public static void clearDrawData(){
		rmfSchedulerServicesDraw =null;
		rmfSchedulerServicesDraw = new ArrayList<>();
	}
	
	/**
	 * Decodes a 28-word string: each word loses its first two characters (the 0x prefix), becomes
	 * 24 bits and is reversed so the earliest slot comes first, undoing returnHexVal. The bits are
	 * then cut into 96-slot days in Sunday-to-Saturday order. Any exception, such as a word that
	 * is not hex or fewer than seven days of bits, is caught and ends decoding with no message.
	 */
	public static void hexToBin(String hexVal){


		hexV = hexVal;
		StringBuilder dayStr = new StringBuilder();   // to append all days Binary Value
		String[] hexGroups=hexV.split(":");
		System.out.println(hexGroups.length);

		try {
		if (hexGroups.length > 0) {
		    for (int i = 0; i < hexGroups.length; i++) {

		        hexGroups[i] = hexGroups[i].substring(2,hexGroups[i].length());

		        String diff = hexGroups[i];

		        int z = 6 - hexGroups[i].length();
		        StringBuilder rev = new StringBuilder(hexToBinary(hexGroups[i])).reverse();
		        System.out.println("HEX-"+rev);
		        dayStr.append(rev);
		    }
		}

		System.out.println("dayStr size"+dayStr.length());
		int parts = 96;
		List<String> lines = new ArrayList<>();
		// 28 words of 24 bits give 672 characters, exactly seven 96-character lines; a shorter
		// input leaves fewer lines, and lines.get below throws.
		for(int i = 0; i < dayStr.length(); i+=parts){
		    lines.add(dayStr.substring(i, Math.min(i+parts, dayStr.length())));
		}
		System.out.println("Day correct BIN value->"+lines);

		int indexL = 0;
		weekValDecode=new LinkedHashMap<>();
		if ((Days.values().length)>0){
		for (Days weekday : Days.values()) {

		    weekValDecode.put(weekday.toString(),lines.get(indexL));
		    indexL++;
		}}

		System.out.println("Day correct week val->"+weekValDecode);

		// Each run found is converted and added to rmfSchedulerServicesDraw.
		findTime(weekValDecode);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Walks each day's slots with a 1-based counter, so the slot index is startI-1, the hour is
	 * startI/4 and the minute is (startI%4-1)*15. With slots 14..45 set, the run starts at startI
	 * 15, giving 3:30, and the first '0' at startI 47 gives 11:30. Each range goes to
	 * convertToLocalTime as H:m text in UTC.
	 */
	private static void findTime(LinkedHashMap<String, String> weekVal) {
		int startI=0,startHrIDX=0,hrStart=0,hrEnd=0,minStart=0,minEnd=0 ;
		boolean isStartSet=false;
		for(Days day:Days.values()){
			String dayValue = weekVal.get(day.toString());
			Log.e("dayValue", "dayValue"+dayValue);

			char [] array =dayValue.toCharArray();
			startI=0;
			for (final char val : array) {
				startI++;
				// The final slot is left to the two branches below, so a run that reaches it ends
				// at 24:0.
				if(val=='1' && startI!=array.length ){
					if (!isStartSet){
						startHrIDX=startI;
						isStartSet=true;
					}
				}else if (val=='0' && isStartSet){
					isStartSet=false;
					int hr = startHrIDX;
					hrStart = hr/4;
					minStart = (hr%4-1) * 15;//15min slot

					//for roll over
					int firstSetSlot = dayValue.indexOf('1');
					dayValue= dayValue.substring(firstSetSlot, dayValue.length());

					int endHrIDX = startI;
					hr = endHrIDX;
					hrEnd=hr/4;
					minEnd=(hr%4-1)*15;
					System.out.println(""+day+" ----- "+(hrStart)+":"+ minStart+" "+hrEnd+":"+minEnd);
					convertToLocalTime(day.toString(),hrStart+":"+ minStart,""+hrEnd+":"+minEnd);
				}else if (isStartSet && startI == array.length){
					isStartSet=false;
					int hr = startHrIDX;
					hrStart=hr/4;
					minStart =(hr%4-1) * 15;
					//for roll over
					int firstSetSlot = dayValue.indexOf('1');
					dayValue= dayValue.substring(firstSetSlot, dayValue.length());
					int endHrIDX = 24;
					minEnd=0;
					System.out.println(""+day+" ----- "+(hrStart)+":"+ minStart+" "+endHrIDX+":"+minEnd);
					convertToLocalTime(day.toString(),hrStart+":"+ minStart, ""+endHrIDX+":"+minEnd);
				}else if (!isStartSet && val=='1' && startI==array.length){
					hrStart= 24;
					int endHrIDX = startI;

					//for roll over
					int firstSetSlot = dayValue.indexOf('1');
					dayValue= dayValue.substring(firstSetSlot, dayValue.length());
					minStart = (endHrIDX%4-1) * 15;
					minEnd =0;
					hrEnd = 24;

					System.out.println(""+day+" ----- "+(hrStart)+":"+ minStart+" "+hrEnd+":"+minEnd);
					convertToLocalTime(day.toString(),hrStart+":"+ minStart,""+hrEnd+":"+minEnd);
				}
			}

		}
	}

	/**
	 * Parses the day and times as UTC with US English day names, formats them in the device zone
	 * as Day:HH:mm, and splits that text on ':' into day, hour and minute. A range ending at local
	 * midnight keeps its start day and stops at 24:0. A range whose local start and end days
	 * differ is split into start..24:0 and 0:0..end on the later day. Parse failures are caught
	 * and add nothing.
	 */
	private static void convertToLocalTime(String day, String startHhmm, String endHhmm) {
		try{
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE HH:mm",Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date startUtc = formatter.parse(day+" "+startHhmm);
			Date endUtc = formatter.parse(day+" "+endHhmm);

			SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE:HH:mm",Locale.US);
			dateFormatter.setTimeZone(TimeZone.getDefault());

			String ourDateStart = dateFormatter.format(startUtc);
			String ourDateEnd = dateFormatter.format(endUtc);


			Log.e("CONVERTED", "CONVERTED- "+ourDateStart+"=="+"to"+"=="+ourDateEnd);

      /*
      * add 24,0 end data and
      * 0,0- next day st time data
      *  when rolled over to previousday/next day
      */
			if (ourDateEnd.split(":")[1].equalsIgnoreCase("00") &&ourDateEnd.split(":")[2].equalsIgnoreCase("00")){
				RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
				rmfSchedulerService.setDay(ourDateStart.split(":")[0]);
				// Times from the formatter are zero-padded HH:mm, while the midnight stops here
				// are written 24:0 and 0:0; checkDub matches by exact text, so only times spelled
				// the same way join.
				rmfSchedulerService.setStartTime(ourDateStart.split(":")[1]+ ":" +ourDateStart.split(":")[2]);
				rmfSchedulerService.setStopTime("24:0");
				checkDub(rmfSchedulerService);

			}else if (ourDateStart.split(":")[0].equalsIgnoreCase(ourDateEnd.split(":")[0])){
				RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
				rmfSchedulerService.setDay(ourDateStart.split(":")[0]);
				rmfSchedulerService.setStartTime(ourDateStart.split(":")[1]+ ":" +ourDateStart.split(":")[2]);
				rmfSchedulerService.setStopTime(ourDateEnd.split(":")[1]+ ":" +ourDateEnd.split(":")[2]);
				checkDub(rmfSchedulerService);

			}else{
				//add 0,0 to endtime
				//Add start time
				RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
				rmfSchedulerService.setDay(ourDateStart.split(":")[0]);
				rmfSchedulerService.setStartTime(ourDateStart.split(":")[1]+ ":" +ourDateStart.split(":")[2]);
				rmfSchedulerService.setStopTime("24:0");
				checkDub(rmfSchedulerService);

				rmfSchedulerService = new RMFSchedulerService();
				rmfSchedulerService.setDay(ourDateEnd.split(":")[0]);
				rmfSchedulerService.setStartTime("0:0");
				rmfSchedulerService.setStopTime(ourDateEnd.split(":")[1]+ ":" +ourDateEnd.split(":")[2]);
				checkDub(rmfSchedulerService);

			}




		
		}catch (Exception e){
			
		}


	}

	/**
	 * Merges a range into the draw list by comparing text for the same day, ignoring case. If an
	 * existing range stops where the new one starts, or starts where it stops, the joined range
	 * replaces that entry; an identical range is dropped. Only the first match is used, and the
	 * joined range is not checked against other entries. Anything else is appended. Example:
	 * Monday 03:30-06:00 plus a new 06:00-08:00 becomes one entry, 03:30-08:00.
	 */
	public static void checkDub(RMFSchedulerService rmfSchedulerServiceOBJ){
		for (int i=0;i<rmfSchedulerServicesDraw.size();i++){
			// check Day is same
			if (rmfSchedulerServicesDraw.get(i).getDay().equalsIgnoreCase(rmfSchedulerServiceOBJ.getDay())){

				//if New slot st time ==current slot end time
				if (rmfSchedulerServicesDraw.get(i).getStopTime().equalsIgnoreCase(rmfSchedulerServiceOBJ.getStartTime())){
					rmfSchedulerServiceOBJ.setStartTime(	rmfSchedulerServicesDraw.get(i).getStartTime());
					rmfSchedulerServiceOBJ.setStopTime(rmfSchedulerServiceOBJ.getStopTime());
					rmfSchedulerServicesDraw.set(i,rmfSchedulerServiceOBJ);
					return;
				}else if (rmfSchedulerServicesDraw.get(i).getStartTime().equalsIgnoreCase(rmfSchedulerServiceOBJ.getStopTime())){
					rmfSchedulerServiceOBJ.setStartTime(rmfSchedulerServiceOBJ.getStartTime());
					rmfSchedulerServiceOBJ.setStopTime(rmfSchedulerServicesDraw.get(i).getStopTime());
					rmfSchedulerServicesDraw.set(i,rmfSchedulerServiceOBJ);
					return;
				}else if (rmfSchedulerServicesDraw.get(i).getStartTime().equalsIgnoreCase(rmfSchedulerServiceOBJ.getStartTime()) && rmfSchedulerServicesDraw.get(i).getStopTime().equalsIgnoreCase(rmfSchedulerServiceOBJ.getStopTime())){
					return;
				}
			}
		}
		if (rmfSchedulerServicesDraw.size()==0){
			rmfSchedulerServicesDraw.add(rmfSchedulerServiceOBJ);
		}else{
			rmfSchedulerServicesDraw.add(rmfSchedulerServiceOBJ);
		}
	}

	/**
	 * Pads on the left to 24 binary digits; 0xffc000 gives ten 1s followed by fourteen 0s.
	 */
	static String hexToBinary(String hex) {
		int i = Integer.parseInt(hex, 16);
		String bin = Integer.toBinaryString(i);
		int extra = 24 - bin.length();
		StringBuilder appendBit = new StringBuilder("");
		for (int j = 0; j < extra; j++) {
			appendBit.append("0");
		}
		bin = appendBit + bin;
		return bin;
	}
	/**
	 * Turns a local start and end given as dd-MM-yyyy HH:mm:ss into UTC weekday, hour and minute,
	 * and marks those slots in weekVal. Formatting in UTC and reparsing in the default zone yields
	 * Dates whose default-zone reading equals the UTC wall clock, and that reading is what
	 * getHours, getMinutes and dayFormat take later. One hour is added when the device zone is in
	 * daylight time at the moment of the call.
	 */
	public static void startEndDateCalculater(String startDateLocal,String endDateLocal) {

		System.out.println("input startDateLocal = " + startDateLocal);
		System.out.println("input endDateLocal = " + endDateLocal);

		SimpleDateFormat formatterLocal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
		TimeZone tz = TimeZone.getDefault();
		formatterLocal.setTimeZone(TimeZone.getTimeZone(tz.getID()));
		Date startDateOBJ = null;
		Date endDateOBJ = null;

		try {
			startDateOBJ = formatterLocal.parse(startDateLocal);
			endDateOBJ = formatterLocal.parse(endDateLocal);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat formatterUTC = new SimpleDateFormat("EEEE dd-MM-yyyy HH:mm:ss");
		formatterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

		String startDateUTC = formatterUTC.format(startDateOBJ);
		String endDateUTC = formatterUTC.format(endDateOBJ);

		System.out.println("startDateUTC = " + startDateUTC);
		System.out.println("endDateUTC = " + endDateUTC);

		DateFormat f = new SimpleDateFormat("EEEE dd-MM-yyyy HH:mm:ss");
		Date startUtcDate;
		Date endUtcDate;
		try {
			startUtcDate = f.parse(startDateUTC);
			endUtcDate = f.parse(endDateUTC);

			Calendar startCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();

			startCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
			endCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));

			startCalendar.setTime(startUtcDate);
			endCalendar.setTime(endUtcDate);

			TimeZone localTimeZone = TimeZone.getDefault();
			if (localTimeZone.inDaylightTime(new Date())) {
				startCalendar.add(Calendar.HOUR, 1);
				endCalendar.add(Calendar.HOUR, 1);
			}

			SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",Locale.US);
			String weekDayStart = dayFormat.format(startCalendar.getTime());
			String weekDayEnd = dayFormat.format(endCalendar.getTime());

			Log.d("FINAL UTC mStartDate: ", "" + startCalendar.getTime());
			Log.d("=", "=" + startCalendar.get(Calendar.HOUR_OF_DAY) + " : "
					+ startCalendar.get(Calendar.MINUTE)  + " - "
					+ weekDayStart);
			Log.d("FINAL UTC mEndDate: ", "" + endCalendar.getTime());
			Log.d("=", "=" + endCalendar.get(Calendar.HOUR_OF_DAY) + " : "
					+ endCalendar.get(Calendar.MINUTE) + " - "
					+ weekDayEnd);


			// Example: in a UTC+5:30 zone without daylight time, local 05:00 to 07:00 becomes UTC
			// 23:30 to 01:30, so the first call marks 23:30-24:00 and the second marks 00:00-01:30
			// on the following weekday.
			if (weekDayStart.equalsIgnoreCase(weekDayEnd)) {
				hexConversionM(Days.getDayByString(weekDayStart), startCalendar.getTime().getHours(), startCalendar.getTime().getMinutes(),endCalendar.getTime().getHours(), endCalendar.getTime().getMinutes());
			} else {
				hexConversionM(Days.getDayByString(weekDayStart), startCalendar.getTime().getHours(), startCalendar.getTime().getMinutes(), 24, 0);
				hexConversionM(Days.getDayByString(weekDayEnd), 0, 0, endCalendar.getTime().getHours(), endCalendar.getTime().getMinutes());

			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Change Local time to GMT
	 */
	public static Date localToGMT(Date date) {
		// Formats the instant as UTC text and reparses it with the Date(String) constructor in the
		// default zone, so the returned Date shows the input's UTC wall clock when read in local
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return new Date(sdf.format(date));
	}

	/**
	 * gmt to corresponding local time based on time zone
	 */
	public static Date gmttoLocalDate(Date date) {
		String timeZone = Calendar.getInstance().getTimeZone().getID();

		// Adds the default zone's offset at that instant, for example 19800000 ms for UTC+5:30,
		// which shifts the millisecond value itself and not only how it is displayed.
		return new Date(date.getTime() + TimeZone.getTimeZone(timeZone).getOffset(date.getTime()));
	}


	
	/**
	 * init keeps existing bits unless weekVal was already read out, so ranges from repeated calls
	 * add up until finalValues runs.
	 */
	public static void hexConversionM(String whichDay,int startHr,int startTimeSlotMin,int endHr,int endTimeSlotMin){
		System.out.println("----------------------------------below is the logic for hex string");

		 init();
		completeWeekValue(whichDay, startHr,  startTimeSlotMin, endHr, endTimeSlotMin);

	}
	
	/**
	 * The slot is hour*4 plus one per 15 minutes; other minute values add nothing, so 3:20 counts
	 * as slot 12. Slots start..end-1 are set, so 11:30 (slot 46) is excluded and 24:0 (slot 96)
	 * runs to the end of the day. Writes past the 96 slots are caught one by one and skipped, and
	 * a start that is not below the end sets nothing. whichDay must be an enum name such as
	 * Monday, as getDayByString returns.
	 */
	public static void completeWeekValue(String whichDay,int startHr,int startTimeSlotMin,int endHr,int endTimeSlotMin){

		StringBuilder dayValue = new StringBuilder(weekVal.get(whichDay).toString());
		int startTimeSlot = startHr*4;
		if (startTimeSlotMin!=0){
			if (startTimeSlotMin==15){
				startTimeSlot=startTimeSlot+1;
			}else if (startTimeSlotMin==30){
				startTimeSlot=startTimeSlot+2;
			}else if (startTimeSlotMin==45){
				startTimeSlot=startTimeSlot+3;
			}
		}
		int endTimeSlot = endHr*4;
		if (endTimeSlotMin!=0){
			if (endTimeSlotMin==15){
				endTimeSlot=endTimeSlot+1;
			}else if (endTimeSlotMin==30){
				endTimeSlot=endTimeSlot+2;
			}else if (endTimeSlotMin==45){
				endTimeSlot=endTimeSlot+3;
			}
		}
		String updateDayValue;
		char [] result = dayValue.toString().toCharArray();
		for (int i = startTimeSlot; i< endTimeSlot; i++) {

			try {
				result[i] = '1';
			} catch (Exception e) {

			}


		}
		updateDayValue=String.valueOf(result);
		//update to weekVal
		weekVal.put(whichDay, updateDayValue.toString());
		System.out.println("weekVal ->"+weekVal);

	}
	
	/**
	 * Days whose value already starts with 0x are skipped, so a second call leaves encoded days
	 * alone. Each 96-slot string becomes four 24-slot hex words, each followed by ':'.
	 */
	private static void fillFinalDayValues(){
		 for (Days weekday :Days.values()){
         String dayValue = weekVal.get(weekday.name());
         if (dayValue.startsWith("0x")) {
             continue;
         }
         List<String> strings = new ArrayList<String>();
         int index = 0;
         while (index < dayValue.length()) {
             try {
                 strings.add( returnHexVal(dayValue.substring(index, Math.min(index + 24, dayValue.length()))));
                 index += 24;
             }catch (Exception e){
                 e.printStackTrace();
			 }

         }
         
         //append the hex to ':' sperator
 		StringBuilder finalDayString = new StringBuilder();
 		for (int i = 0;i <strings.size();i++){
 			finalDayString.append(strings.get(i)+":");
 		}
 		weekVal.put(weekday.name(), finalDayString.toString());
		 
	 }
	}


	
	/**
	 * value is the upper-case text that toString returns; name() gives the title-case key used in
	 * weekVal.
	 */
	public enum Days {
		Sunday("SUNDAY"), Monday("MONDAY"),Tuesday("TUESDAY"), Wednesday("WEDNESDAY"), Thursday("THURSDAY"), Friday("FRIDAY"),Saturday("SATURDAY");
		 private String value;

	        Days(String stringVal) {
	            value = stringVal;
	        }

	        public String toString() {
	            return value;
	        }
        /**
         * Accepts the full day name in any case or its first three letters, for example "tue", and
         * returns the enum name, here Tuesday; returns null when nothing matches.
         */
        public static String getDayByString(String code) {
            for (Days day : Days.values()) {
                if (code.equalsIgnoreCase(day.value) || day.name().substring(0,3).equalsIgnoreCase(code)) {
                    return day.name();
                }
            }
            return null;
        }
       
	}
	
	
	

	public static void init(){
		// weekVal is built anew when it is null or already read out into hex words. Otherwise later
		// calls add bits to the existing values and never clear them.
		if (weekVal==null || weekVal.get(Days.Sunday.name()).startsWith("0x")){
			weekVal=new LinkedHashMap<>();
        for (Days weekday :Days.values()){
      
        	//set everyslot to zero
			String day = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
        	weekVal.put(weekday.name(), day);
        
        }}
	}

	/**
	 * Encodes every day and joins the days in map order, which init fixed as Sunday to Saturday.
	 * The final ':' is then dropped, so the 28 words are separated by single colons. Afterwards
	 * weekVal holds hex text, so the next init starts from cleared slots.
	 */
	public static String finalValues(){
		fillFinalDayValues();
		StringBuilder finalWeekValueForAPI = new StringBuilder();
		  Iterator<Map.Entry<String, String>> it = weekVal.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry<String, String> entry = it.next();
		        finalWeekValueForAPI.append(entry.getValue());
		    }
		    String finalwekVal =finalWeekValueForAPI.toString();
		    System.out.println ("--------------FINAL----------");
		    hexV = finalwekVal.substring(0,finalwekVal.length()-1);
		    System.out.println(hexV);
		    System.out.println("-----------------------------");

		    return hexV;
	}
	
	/**
	 * 28 words of 0x0, meaning every slot in the week is clear.
	 */
	public static String returnNullValues(){
		StringBuilder valueToAPI= new StringBuilder();

		valueToAPI.append("0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0");
	    
		
		return valueToAPI.toString();
		
	}
	
	/**
	 * The same 28 words that defaultHrsData produces from a cleared map: Monday to Friday from
	 * slot 14 through slot 45 (03:30 to 11:30), with Sunday and Saturday empty.
	 */
	public static String returnDefValues(){
		StringBuilder valueToAPI= new StringBuilder();

		
		valueToAPI.append("0x0:0x0:0x0:0x0:0xffc000:0x3fffff:0x0:0x0:0xffc000:0x3fffff:0x0:0x0:0xffc000:0x3fffff:0x0:0x0:0xffc000:0x3fffff:0x0:0x0:0xffc000:0x3fffff:0x0:0x0:0x0:0x0:0x0:0x0");
	 
		
		return valueToAPI.toString();
		
	}
	
		/***
		append to 0x
		 */
	 public static String returnHexVal(String actualStr){
         // Reversing makes the first slot the least significant bit; for example, 24 characters
         // with only slots 0 and 1 set give 3, written 0x3. Hex digits are lower case with no
         // padding.
         String reverseIt = new StringBuilder(actualStr).reverse().toString();
         int decimal=Integer.parseInt(reverseIt.toString(),2);
         String hexStr = Integer.toString(decimal,16);
         hexStr = "0x"+hexStr;
         
         return hexStr;
         
	 }
	 
    /**
     * Each byte becomes two upper-case hex digits, high nibble first; masking with 0xFF turns a
     * negative byte such as -1 into 255, written FF.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

	
	/**
	 * Takes three-letter abbreviations in any case; only the six listed pairs match, so Sun
	 * followed by Mon gives false.
	 */
	public static boolean isNextDay(String day,String nextDay){
		return (day.equalsIgnoreCase("Mon") && nextDay.equalsIgnoreCase("Tue"))
				||(day.equalsIgnoreCase("Tue") && nextDay.equalsIgnoreCase("Wed"))
				||(day.equalsIgnoreCase("Wed") && nextDay.equalsIgnoreCase("Thu"))
				||(day.equalsIgnoreCase("Thu") && nextDay.equalsIgnoreCase("Fri"))
				||(day.equalsIgnoreCase("Fri") && nextDay.equalsIgnoreCase("Sat"))
				||(day.equalsIgnoreCase("Sat") && nextDay.equalsIgnoreCase("Sun"));
	}

}
