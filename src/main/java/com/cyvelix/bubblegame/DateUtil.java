/*
 * Provides static date helpers: formatting a timestamp with a day-level pattern, counting whole
 * days between two timestamps, and reading the hour of day, all in the default time zone.
 */
package com.cyvelix.bubblegame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.anddev.andengine.ext.AndLog;

public class DateUtil {
	
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	public static int dayCountBetween(long startTime, long endTime) {
		int dayCount = 0;
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		startCal.setTimeInMillis(startTime);
		endCal.setTimeInMillis(endTime);
		try {
			AndLog.debug("DateUtil", "get day count ... begin parse");
			// Round-tripping through the day-only pattern drops the time of day, so both calendars
			// sit at midnight; on a parse error they keep the full timestamps.
			startCal.setTime(dateFormat.parse(formatDate(startTime)));
			endCal.setTime(dateFormat.parse(formatDate(endTime)));
		} catch (ParseException e) {
			e.printStackTrace();
			AndLog.debug("DateUtil", "get day count ... exception");
		}
		// Returns -1 when start is the earlier day; otherwise counts the days end must advance to
		// reach start, so start on the 5th at noon and end on the 3rd at 9:00 give 2, and the same
		// day gives 0.
		if(startCal.before(endCal)) {
			dayCount = -1;
		} else {
			while(startCal.after(endCal)) {
				dayCount++;
				endCal.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		AndLog.debug("DateUtil", "get day count ... day count is " + dayCount);
		return dayCount;
	}
	
	public static String formatDate(long timeInMillis) {
		return dateFormat.format(timeInMillis);
	}
	
	public static int getHourOfDay(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if(AndLog.debugEnabled) AndLog.debug("DateUtil", "get hour ... hour is " + hour);
		return hour;
	}
}
