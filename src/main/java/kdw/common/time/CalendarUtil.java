/*
 * Moves a Calendar in place to the boundaries of its day, week, month or year, or to a chosen
 * weekday of its month. Start methods zero the time of day via toDayStart and end methods set it
 * to 23:59:59.999 via toDayEnd, so each pair brackets a whole period. The weekday methods leave
 * the time of day as it was.
 */
package kdw.common.time;

import java.util.Calendar;

import kdw.common.math.NumberUtils;
import kdw.common.system.Conditions;

/**
 * Helper methods for Calendar.
 */
public class CalendarUtil
{
	public static void toDayStart(final Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public static void toDayEnd(final Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
	}

	public static void toWeekStart(final Calendar cal)
	{
		final int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts from SUNDAY = 1, so a Wednesday (4) steps back 3 days to Sunday; add,
		// unlike set, carries across month and year boundaries.
		cal.add(Calendar.DAY_OF_WEEK, -1 * (dayOfWeek - 1));

		// Set time to the start of the day
		toDayStart(cal);
	}

	public static void toWeekEnd(final Calendar cal)
	{
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		// Set time to the end of the day
		toDayEnd(cal);
	}

	public static void toMonthStart(final Calendar cal)
	{
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Set time to the start of the day
		toDayStart(cal);
	}

	public static void toMonthEnd(final Calendar cal)
	{
		// getActualMaximum follows the calendar's own month, e.g. 29 for February in a leap year
		// and 30 for April.
		final int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
		toDayEnd(cal);
	}

	/**
	 * Advance to a specific weekday, e.g. ensure that the date is the first
	 * Monday of April
	 * 
	 * @param cal
	 *            The calendar to advance
	 * @param weekday
	 *            The day of the week, e.g. {@link Calendar#MONDAY}
	 * @param whichWeek
	 *            Which week of the month? e.g. first week
	 */
	public static void toMonthWeekday(final Calendar cal, final int weekday, final int whichWeek)
	{
		Conditions.checkArgument(NumberUtils.isBetweenInclusive(whichWeek, 1, 5), "invalid whichWeek parameter %s", whichWeek);
		Conditions.checkArgument(NumberUtils.isBetweenInclusive(weekday, 1, 7), "invalid weekday parameter %s", weekday);

		// Starting from the 1st and stepping forward finds the first matching weekday; e.g. MONDAY
		// with whichWeek 2 in a month whose 1st is a Wednesday reaches the 6th, then the week add
		// gives the 13th.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		while (cal.get(Calendar.DAY_OF_WEEK) != weekday)
		{
			cal.add(Calendar.DAY_OF_WEEK, 1);
		}
		cal.add(Calendar.WEEK_OF_MONTH, whichWeek - 1);
	}

	public static void toMonthLastWeekday(final Calendar cal, final int weekday)
	{
		Conditions.checkArgument(NumberUtils.isBetweenInclusive(weekday, 1, 7), "invalid weekday parameter %s", weekday);

		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		while (cal.get(Calendar.DAY_OF_WEEK) != weekday)
		{
			cal.add(Calendar.DAY_OF_WEEK, -1);
		}
	}

	public static void toYearStart(final Calendar cal)
	{
		cal.set(Calendar.DAY_OF_YEAR, 1);
		toDayStart(cal);
	}

	public static void toYearEnd(final Calendar cal)
	{
		final int maxDayOfYear = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
		cal.set(Calendar.DAY_OF_YEAR, maxDayOfYear);
		toDayEnd(cal);
	}
}
