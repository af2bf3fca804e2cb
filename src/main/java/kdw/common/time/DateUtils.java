/*
 * Holds date format patterns, time-unit constants and static helpers that turn millisecond
 * differences into whole units, compare dates within a tolerance, build dates and format them. The
 * Between and To methods subtract epoch milliseconds and hand the difference to the matching
 * InMillis method, which truncates toward zero. Formatting goes through two shared
 * SimpleDateFormat instances, the only state here, in the JVM default time zone.
 */
package kdw.common.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helper class for dates and dates parsing/formatting.
 */
public final class DateUtils
{
	/** ISO time format, minutes	 */
	public static final String TIME_FORMAT_ISO = "HH:mm";
	/** ISO time format, seconds	 */
	public static final String TIME_WITH_SECONDS_FORMAT_ISO = "HH:mm:ss";
	/** ISO date format, e.g. "2005-01-01"	 */
	public static final String DATE_FORMAT_ISO = "yyyy-MM-dd";
	/** ISO date/time format	 */
	public static final String DATE_TIME_FORMAT_ISO = "yyyy-MM-dd HH:mm";
	/** ISO date/time, seconds format	 */
	public static final String DATE_TIME_WITH_SECONDS_FORMAT_ISO = "yyyy-MM-dd HH:mm:ss";

	/**
	 * SimpleDateFormat keeps mutable state while formatting, so these shared instances are used
	 * here only inside a block synchronized on the instance itself.
	 */
	private static final DateFormat dateTimeFormatISO = new SimpleDateFormat(DATE_TIME_FORMAT_ISO);
	private static final DateFormat dateTimeWithSecondsFormatISO = new SimpleDateFormat(DATE_TIME_WITH_SECONDS_FORMAT_ISO);

	/** 24 hours per day */
	public static final long HOURS_PER_DAY = 24;
	/** 365.242199 days per year */
	public static final double DAYS_PER_YEAR = 365.242199;
	/** 60 minutes per hour */
	public static final long MINUTES_PER_HOUR = 60;
	/** 1440 minutes per day */
	public static final long MINUTES_PER_DAY = 1440;
	/** 60 seconds per minute */
	public static final long SECONDS_PER_MINUTE = 60;
	/** 3600 seconds per hour */
	public static final long SECONDS_PER_HOUR = 3600;
	/** 86400 seconds per day */
	public static final long SECONDS_PER_DAY = 86400;
	/** 1000 milliseconds per second */
	public static final long MILLISECONDS_PER_SECOND = 1000;
	public static final long MILLISECONDS_PER_MINUTE = MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE;
	public static final long MILLISECONDS_PER_HOUR = MILLISECONDS_PER_MINUTE * MINUTES_PER_HOUR;
	public static final long MILLISECONDS_PER_DAY = MILLISECONDS_PER_HOUR * HOURS_PER_DAY;
	/**
	 * Uses the average year length: 86400000 * 365.242199 = 31556925993.6, truncated to
	 * 31556925993 ms, not a 365-day year.
	 */
	public static final long MILLISECONDS_PER_YEAR = (long) (MILLISECONDS_PER_DAY * DAYS_PER_YEAR);

	/**
	 * Diff, in days, from now to date
	 * 
	 * @param date
	 * 
	 * @return The days diff from now to date. If date is
	 *         after now, returns positive. If it is before now, returns
	 *         negative.
	 */
	public static int daysTo(final Date date)
	{
		// Now is taken fresh on each call, so results for the same date shift as time passes.
		return daysBetween(new Date(), date);
	}

	/**
	 * Diff, in hours, from now to date
	 * 
	 * @param date
	 * 
	 * @return The hours diff from now to date. If date is
	 *         after now, returns positive. If it is before now, returns
	 *         negative.
	 */
	public static int hoursTo(final Date date)
	{
		return hoursBetween(new Date(), date);
	}

	/**
	 * Diff, in days, from one date to another
	 * 
	 * @return The days diff from date1 to date2. If date2 is before date1,
	 *         returns negative.
	 */
	public static int daysBetween(final Date date1, final Date date2)
	{
		return daysInMillis(date2.getTime() - date1.getTime());
	}

	/**
	 * Diff, in hours, from one date to another
	 * 
	 * @return The hours diff from date1 to date2. If date2 is before date1,
	 *         returns negative.
	 */
	public static int hoursBetween(final Date date1, final Date date2)
	{
		return hoursInMillis(date2.getTime() - date1.getTime());
	}

	public static int yearsInMillis(final long milliseconds)
	{
		// Dividing as a double and flooring the absolute value truncates toward zero; the sign is
		// reapplied afterwards.
		final double years = milliseconds / (double)MILLISECONDS_PER_YEAR;
		final int intYears = (int) Math.floor(Math.abs(years));
		return intYears * (milliseconds < 0 ? -1 : 1);
	}

	/**
	 * Diff, in days, elapsed from milliseconds
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static int daysInMillis(final long milliseconds)
	{
		// Truncates toward zero, e.g. -129600000 ms is -1.5 days, floor(1.5) = 1, result -1; so a
		// date 36 hours in the past counts as -1 day, not -2.
		final double diffDays = milliseconds / (double)MILLISECONDS_PER_DAY;
		final int intDiffDays = (int) Math.floor(Math.abs(diffDays));
		return intDiffDays * (milliseconds < 0 ? -1 : 1);
	}

	/**
	 * Diff, in hours, elapsed from milliseconds
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static int hoursInMillis(final long milliseconds)
	{
		final double diffHours = milliseconds / (double)MILLISECONDS_PER_HOUR;
		// Same truncation as daysInMillis, e.g. 5400000 ms is 1.5 hours and gives 1.
		final int intDiffHours = (int) Math.floor(Math.abs(diffHours));
		return intDiffHours * (milliseconds < 0 ? -1 : 1);
	}

	/**
	 * Diff, in minutes, elapsed from milliseconds
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static int minutesInMillis(final long milliseconds)
	{
		final double diffMinutes = milliseconds / (double)MILLISECONDS_PER_MINUTE;
		final int intDiffMinutes = (int) Math.floor(Math.abs(diffMinutes));
		return intDiffMinutes * (milliseconds < 0 ? -1 : 1);
	}

	/**
	 * Diff, in seconds, elapsed from milliseconds
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static int secondsInMillis(final long milliseconds)
	{
		final double diffSeconds = milliseconds / (double)MILLISECONDS_PER_SECOND;
		final int intDiffSeconds = (int) Math.floor(Math.abs(diffSeconds));
		return intDiffSeconds * (milliseconds < 0 ? -1 : 1);
	}

	/**
	 * Returns a java.util.Date for a given string representing milliseconds
	 * since the epoch
	 */
	public static Date milliSecondStringToDate(final String inString)
	{
		// Long.parseLong throws NumberFormatException for null or non-numeric text, e.g. a value
		// with a decimal point.
		return new Date(Long.parseLong(inString));
	}

	/**
	 * Format using ISO format, e.g. 1973-01-26 13:45.
	 */
	public static String formatISO(final long epochMS, final boolean includeSeconds)
	{
		return formatISO(new Date(epochMS), includeSeconds);
	}

	/**
	 * Format using ISO format, e.g. 1973-01-26 13:45.
	 */
	public static String formatISO(final Date date, final boolean includeSeconds)
	{
		// We cannot assume the underlying date conversion is thread safe,
		// so at least limit concurrency
		if (includeSeconds)
		{
			synchronized (dateTimeWithSecondsFormatISO)
			{
				return dateTimeWithSecondsFormatISO.format(date);
			}
		}
		else
		{
			synchronized (dateTimeFormatISO)
			{
				return dateTimeFormatISO.format(date);
			}
		}
	}

	/** Checks whether two dates are within a tolerance (in ms) of each other. */
	public static boolean equals(final Date date1, final Date date2, final long tolerance)
	{
		// Two nulls count as equal and one null as unequal, so optional dates can be passed; the
		// tolerance is inclusive, e.g. dates 500 ms apart match for tolerance 500.
		if (date1 == null && date2 == null)
		{
			return true;
		}
		else if (date1 == null || date2 == null)
		{
			return false;
		}
		else
		{
			// Math.abs makes the result the same whichever date comes first.
			final long diff = Math.abs(date1.getTime() - date2.getTime());
			return diff <= tolerance;
		}
	}

	/**
	 * Create a date object
	 * 
	 * @param year
	 * 
	 * @param month
	 *            0..11
	 * @param dayOfMonth
	 *            1..31
	 * @param hour
	 * @param min
	 * @param sec
	 * @return
	 */
	public static Date createDate(final int year, final int month, final int dayOfMonth, final int hour, final int min, final int sec)
	{
		// Only month and dayOfMonth are range-checked; the default Calendar is lenient, so a day
		// the month lacks, e.g. February 31, rolls into the next month, and out-of-range hour, min
		// or sec roll over likewise.
		if (month < 0 || month > 11)
		{
			throw new IllegalArgumentException("month is invalid " + month);
		}

		if (dayOfMonth < 1 || dayOfMonth > 31)
		{
			throw new IllegalArgumentException("dayOfMonth is invalid " + dayOfMonth);
		}

		final Calendar cal = Calendar.getInstance();
		cal.set(year, month, dayOfMonth, hour, min, sec);
		// getInstance starts from the current moment in the default time zone, so the millisecond
		// field would otherwise keep the current milliseconds.
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();
	}
}
