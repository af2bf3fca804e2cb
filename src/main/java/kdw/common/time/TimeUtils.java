/*
 * Converts clock times between the 24-hour "HH:mm" form and the 12-hour "hh:mm a" form, with or
 * without the space before the marker, and checks text against them. Each call builds fresh
 * SimpleDateFormat objects, so nothing is shared between threads; am/pm markers follow the default
 * locale.
 */
package kdw.common.time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility methods for time conversion.
 */
public class TimeUtils
{

	/** 24-hour base time format */
	public final static String TIME_FORMAT_24 = "HH:mm";
	/** 12-hour time format with am/pm marker */
	public final static String TIME_FORMAT_12a = "hh:mm a";
	/** 12-hour time format with am/pm marker, no space */
	public final static String TIME_FORMAT_12b = "hh:mma";

	public static String to12HourTime(final String twentyFourHourTime) throws ParseException
	{
		final DateFormat DATE_F_24 = new SimpleDateFormat(TIME_FORMAT_24);
		final Date date = DATE_F_24.parse(twentyFourHourTime);

		final DateFormat DATE_F_12 = new SimpleDateFormat(TIME_FORMAT_12a);
		// Example: "13:30" parses and formats as "01:30 PM" in an English locale.
		return DATE_F_12.format(date);
	}

	public static String to24HourTime(final String twelveHourTime) throws ParseException
	{
		final String time = twelveHourTime.toUpperCase();

		Date date;
		try
		{
			final DateFormat DATE_F_12 = new SimpleDateFormat(TIME_FORMAT_12a);

			// The spaced pattern is tried first and the unspaced one only if it fails; a
			// ParseException from the second attempt reaches the caller.
			date = DATE_F_12.parse(time);
		}
		catch (final ParseException e)
		{
			final DateFormat DATE_F_12 = new SimpleDateFormat(TIME_FORMAT_12b);

			date = DATE_F_12.parse(time);
		}

		final DateFormat DATE_F_24 = new SimpleDateFormat(TIME_FORMAT_24);
		return DATE_F_24.format(date);
	}

	public static boolean isValid12HourFormat(final String testTime)
	{
		try
		{
			try
			{
				final DateFormat DATE_F_12 = new SimpleDateFormat(TIME_FORMAT_12a);

				DATE_F_12.parse(testTime);
			}
			catch (final ParseException e)
			{
				final DateFormat DATE_F_12 = new SimpleDateFormat(TIME_FORMAT_12b);

				DATE_F_12.parse(testTime);
			}
			return true;
		}
		catch (final ParseException e)
		{
			return false;
		}
	}

	public static boolean isValid24HourFormat(final String testTime)
	{
		// parse(String) need not consume the whole text, so "10:30 PM" would otherwise pass as
		// "HH:mm"; text containing AM or PM in any case is rejected before parsing.
		if (!(testTime.toUpperCase().contains("AM") || testTime.toUpperCase().contains("PM")))
		{
			try
			{
				final DateFormat DATE_F_24 = new SimpleDateFormat(TIME_FORMAT_24);
				DATE_F_24.parse(testTime);
				return true;
			}
			catch (final ParseException e)
			{
				return false;
			}
		}
		return false;
	}

}
