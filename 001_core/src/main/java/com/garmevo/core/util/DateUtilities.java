package com.garmevo.core.util;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilities {

	public static final int MONDAY = Calendar.MONDAY;
	public static final int TUESDAY = Calendar.TUESDAY;
	public static final int WEDNESDAY = Calendar.WEDNESDAY;
	public static final int THURSDAY = Calendar.THURSDAY;
	public static final int FRIDAY = Calendar.FRIDAY;
	public static final int SATURDAY = Calendar.SATURDAY;
	public static final int SUNDAY = Calendar.SUNDAY;

	/**
	 * Compares only the calendar day in the default time zone, so the time of day is ignored. If
	 * either argument is null the result is false, including when both are null.
	 */
	public static boolean datesAreEqual(Date d1, Date d2) {
		if ((d1 == null) || (d2 == null)) {
			return false;
		}

		Calendar calendar1 = new GregorianCalendar();
		Calendar calendar2 = new GregorianCalendar();
		calendar1.setTime(d1);
		calendar2.setTime(d2);
		if ((calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE)) && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) && (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))) {
			return true;
		}
		else {
			return false;
		}
	}

	public static java.sql.Date convertToSqlDate(Date d) {
		if (null == d)
			return null;
		// Keeps the full millisecond value; the time of day is not stripped.
		java.sql.Date sd = new java.sql.Date(d.getTime());

		return sd;

	}

	public static boolean isAfternoon() {
		return isAfternoon(new Date());
	}

	public static boolean isAfternoon(Date d) {
		if (d == null) {
			return false;
		}

		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTime(d);
		// Any hour from 12 through 23 counts, evenings included.
		if (currentCalendar.get(Calendar.HOUR_OF_DAY) < 12) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Add a specified number of days to an incoming date
	 * @param start	Original date
	 * @param daysToAdd
	 * @return		New date
	 */
	public static Date addDays(Date start, int daysToAdd) {
		if (start == null) {
			return null;
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(start);
		calendar.add(Calendar.DATE, daysToAdd);
		return calendar.getTime();
	}

	/**
	 * Like Calendar before check, but at the given granularity
	 *
	 * @param granularity = Calendar.YEAR or Calendar.MONTH or Calendar.DATE
	 * @param cal1
	 * @param cal2
	 * @return boolean
	 */
	public static boolean isCalendarBefore(int granularity, Calendar cal1, Calendar cal2) {
		if ((cal1 == null) || (cal2 == null)) {
			throw new InvalidParameterException("DateUtilities.isCalendarDayBefore(): parameter is null");
		}

		// YEAR compares only years, MONTH compares year then month, and DATE compares year, month,
		// then day. Any other value falls back to comparing exact instants.
		switch (granularity) {
			case Calendar.YEAR:
			case Calendar.MONTH:
			case Calendar.DATE: {
				// Compare to day granularity
				if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
					return true;
				}
				else {
					if (granularity != Calendar.YEAR) {
						if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
							// Years are equal per above logic, check month
							if (cal1.get(Calendar.MONTH) < cal2.get(Calendar.MONTH)) {
								return true;
							}
							else {
								if (granularity != Calendar.MONTH) {
									if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
										// Months are equal per above logic, check day
										if (cal1.get(Calendar.DATE) < cal2.get(Calendar.DATE)) {
											return true;
										}
										else {
											return false;
										}
									}
								}
							}
						}
					}
				}
				return false;
			}
			default: {
				return cal1.before(cal2);
			}
		}
	}

	public static String formatCalendar(Calendar calendar) {
		if (calendar == null) {
			return "null";
		}
		int yyyy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH) + 1;
		int dd = calendar.get(Calendar.DATE);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		// The fields are not zero-padded and the month is shifted from 0-based. For example,
		// 9:07:03 prints as "9:7:3".
		return "" + mm + "/" + dd + "/" + yyyy + "  " + hh + ":" + min + ":" + ss;
	}

	public static String formatDate(Date theDate, String formatString) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatString);
		String formattedDate = formatter.format(theDate);
		return formattedDate;
	}

	/**
	 * Determines whether the day of the incoming date is equal to the incoming day of the week.
	 * @param date		The date to check
	 * @param day		The day of the week to check for. Uses day of week constants: DateUtilities.FRIDAY
	 * @return			true if the day of the date matches the incoming day of week
	 */
	public static boolean isDateOnDay(Date date, int day) {
		if (date == null) {
			return false;
		}

		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTime(date);
		if (day == currentCalendar.get(Calendar.DAY_OF_WEEK)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the number of days between dates: positive indicates startDate is before endDate
	 */
	public static int calculateDaysBetween(Date startDate, Date endDate) {
		if ((startDate == null) || (endDate == null)) {
			throw new InvalidParameterException("start date or end date parameters are null");
		}

		if (DateUtilities.datesAreEqual(startDate, endDate)) {
			return 0;
		}

		boolean backWard = false;

		//Sanity case, if start date is after end date, change them and set boolean to handle
		if (endDate.before(startDate)) {
			Date temp = startDate;
			startDate = endDate;
			endDate = temp;
			backWard = true;
		}

		int dayCount = 0;
		// Walks one day at a time, so the cost grows with the gap. The result counts calendar-day
		// changes, so 23:00 to 01:00 on the next day gives 1.
		while (!DateUtilities.datesAreEqual(startDate, endDate)) {
			startDate = DateUtilities.addDays(startDate, 1);
			dayCount++;
		}

		if (backWard) {
			return (dayCount * -1);
		}

		return dayCount;
	}

	/**
	 * Return day of month.
	 * @param date
	 * @return int
	 */
	public static int getDayOfMonth(Date date) {
		if (date == null) {
			throw new InvalidParameterException("Incoming date is null!");
		}

		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTime(date);
		return (currentCalendar.get(Calendar.DATE));
	}

	/**
	 * Get the month (1-12) for the current date
	 * @return
	 */
	public static int getMonthForToday() {
		Date dateNow = new Date();
		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTime(dateNow);
		return currentCalendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * @return four digits year for current
	 */
	public static int getYearForToday() {
		Date dateNow = new Date();
		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTime(dateNow);
		return currentCalendar.get(Calendar.YEAR);
	}
}
