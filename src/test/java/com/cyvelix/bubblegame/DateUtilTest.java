/*
 * Checks that DateUtil.dayCountBetween counts local calendar-day boundaries from the second
 * instant to the first, rather than spans of 24 hours.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	private static long at(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		// Clearing first zeroes the minutes, seconds and milliseconds, so each instant falls
		// exactly on the hour.
		c.clear();
		c.set(year, month, day, hour, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void dayCountBetweenCountsCalendarDaysNotHours() {
		assertEquals(0, DateUtil.dayCountBetween(at(2026, 0, 5, 23), at(2026, 0, 5, 1)));
		assertEquals(1, DateUtil.dayCountBetween(at(2026, 0, 6, 0), at(2026, 0, 5, 23)));
		assertEquals(3, DateUtil.dayCountBetween(at(2026, 1, 1, 8), at(2026, 0, 29, 20)));
		// An earlier first argument gives a negative count.
		assertEquals(-1, DateUtil.dayCountBetween(at(2026, 0, 4, 12), at(2026, 0, 5, 12)));
	}
}
