/*
 * Tests DateUtilities helpers against fixed local dates. Equality is by calendar day, and
 * calendar-day differences are signed. isCalendarBefore compares at a chosen granularity and
 * refuses null. The formatting helpers are checked too. Values that depend on today's date are
 * only range-checked.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilitiesTest {

	/**
	 * Takes a 1-based month and subtracts one for GregorianCalendar's 0-based months. Minute 7 and
	 * second 9 are fixed, so formatted output shows whether fields are zero-padded.
	 */
	private static Calendar calendar(int year, int month, int day, int hour) {
		return new GregorianCalendar(year, month - 1, day, hour, 7, 9);
	}

	private static Date date(int year, int month, int day, int hour) {
		return calendar(year, month, day, hour).getTime();
	}

	@Test
	public void comparesAndShiftsDays() {
		Date friday = date(2021, 3, 5, 14);
		// Different hours on the same day count as equal, another month does not, and null is
		// never equal.
		assertTrue(DateUtilities.datesAreEqual(friday, date(2021, 3, 5, 1)));
		assertFalse(DateUtilities.datesAreEqual(friday, date(2021, 4, 5, 14)));
		assertFalse(DateUtilities.datesAreEqual(friday, null));
		assertEquals(friday.getTime(), DateUtilities.convertToSqlDate(friday).getTime());
		assertNull(DateUtilities.convertToSqlDate(null));
		// 14:07 counts as afternoon and 11:07 does not.
		assertTrue(DateUtilities.isAfternoon(friday));
		assertFalse(DateUtilities.isAfternoon(date(2021, 3, 5, 11)));
		// 2021 is not a leap year, so 27 February plus 3 days is 2 March.
		assertEquals(date(2021, 3, 2, 14), DateUtilities.addDays(date(2021, 2, 27, 14), 3));
		assertTrue(DateUtilities.isDateOnDay(friday, DateUtilities.FRIDAY));
		assertFalse(DateUtilities.isDateOnDay(friday, DateUtilities.MONDAY));
		assertEquals(5, DateUtilities.getDayOfMonth(friday));
	}

	@Test
	public void daysBetweenInBothDirections() {
		Date start = date(2021, 2, 27, 20);
		Date end = date(2021, 3, 2, 8);
		// Only 2 days and 12 hours pass, yet the result is 3, because calendar days are counted
		// (27th, 28th, 1st, 2nd). Swapping the arguments gives -3, and two times on the same day
		// give 0.
		assertEquals(3, DateUtilities.calculateDaysBetween(start, end));
		assertEquals(-3, DateUtilities.calculateDaysBetween(end, start));
		assertEquals(0, DateUtilities.calculateDaysBetween(start, date(2021, 2, 27, 1)));
	}

	@Test
	public void calendarBeforeAtEachGranularity() {
		Calendar march31 = calendar(2021, 3, 31, 14);
		Calendar april1 = calendar(2021, 4, 1, 8);
		Calendar april1Later = calendar(2021, 4, 1, 20);
		// At YEAR granularity, March and April of one year are not before each other, but the next
		// year is.
		assertFalse(DateUtilities.isCalendarBefore(Calendar.YEAR, march31, april1));
		assertTrue(DateUtilities.isCalendarBefore(Calendar.YEAR, march31, calendar(2022, 1, 1, 0)));
		assertTrue(DateUtilities.isCalendarBefore(Calendar.MONTH, march31, april1));
		// At MONTH granularity, 1 April and 30 April fall in the same month, so the result is
		// false.
		assertFalse(DateUtilities.isCalendarBefore(Calendar.MONTH, april1, calendar(2021, 4, 30, 0)));
		assertTrue(DateUtilities.isCalendarBefore(Calendar.DATE, march31, april1));
		// At DATE granularity the same day at a later hour is not before, and a later day is never
		// before an earlier one.
		assertFalse(DateUtilities.isCalendarBefore(Calendar.DATE, april1, april1Later));
		assertFalse(DateUtilities.isCalendarBefore(Calendar.DATE, april1, march31));
		assertTrue(DateUtilities.isCalendarBefore(Calendar.HOUR, april1, april1Later));
	}

	@Test(expected = InvalidParameterException.class)
	public void calendarBeforeRefusesNull() {
		// A null calendar throws InvalidParameterException instead of returning false.
		DateUtilities.isCalendarBefore(Calendar.DATE, null, Calendar.getInstance());
	}

	@Test
	public void formats() {
		// The format is month/day/year, two spaces, then hour:minute:second with no zero padding;
		// a null calendar gives "null".
		assertEquals("3/5/2021  14:7:9", DateUtilities.formatCalendar(calendar(2021, 3, 5, 14)));
		assertEquals("null", DateUtilities.formatCalendar(null));
		assertEquals("2021-03-05", DateUtilities.formatDate(date(2021, 3, 5, 14), "yyyy-MM-dd"));
		// The month for today is 1-based, from 1 to 12.
		int month = DateUtilities.getMonthForToday();
		assertTrue(month >= 1 && month <= 12);
		assertEquals(4, String.valueOf(DateUtilities.getYearForToday()).length());
	}
}
