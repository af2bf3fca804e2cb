/*
 * Holds a signed duration split into years, days, hours, minutes and seconds plus a sign flag, and
 * renders itself through a TimeRangeFormat. The millisecond constructor peels off the largest unit
 * first with the DateUtils InMillis helpers, subtracting each part before computing the next, so
 * every field below years lands in its bounded range. Setters check those bounds; the five-field
 * constructor does not.
 */
package kdw.common.time;

import java.util.concurrent.TimeUnit;

import kdw.common.system.Conditions;

/**
 * Wrapper class for dealing with time ranges (new Date() - then Date()).
 */
public class TimeRange
{
	/**
	 * One shared short-form format without zero fields or In/ago qualifiers; every instance built
	 * without an explicit format uses it.
	 */
	private final static TimeRangeFormat DEFAULT_FORMAT = new TimeRangeFormat(false, true, false);

	/** Exclusive upper bound for days. */
	private static final int BOUND_DAYS = 366;
	/** Exclusive upper bound for hours. */
	private static final int BOUND_HOURS = 24;
	/** Exclusive upper bound for minutes. */
	private static final int BOUND_MINUTES = 60;
	/** Exclusive upper bound for seconds. */
	private static final int BOUND_SECONDS = 60;

	/** How many years */
	private int years;
	/** Days 0..365 */
	private int days;
	/** Hours 0..23 */
	private int hours;
	/** Minutes 0..59 */
	private int minutes;
	/** Seconds 0..59 */
	private int seconds;
	/** Whether this is a positive or negative time range */
	private boolean positive = true;
	
	private TimeRangeFormat format = DEFAULT_FORMAT;

	/**
	 * Build a new time range
	 * 
	 * @param timeUnit
	 *            The unit to convert from
	 * @param duration
	 *            The interval (positive or negative)
	 */
	public static TimeRange build(final TimeUnit timeUnit, final long duration)
	{
		// TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow, so very
		// large durations clamp rather than wrap.
		return new TimeRange(timeUnit.toMillis(duration));
	}
	/**
	 * Build a new time range
	 * 
	 * @param timeUnit
	 *            The unit to convert from
	 * @param duration
	 *            The interval (positive or negative)
	 */
	public static TimeRange build(final TimeRangeFormat format, final TimeUnit timeUnit, final long duration)
	{
		return new TimeRange(timeUnit.toMillis(duration), format);
	}
	
	/**
	 * Create an empty time range
	 */
	public TimeRange()
	{
	}

	/**
	 * Create a time range from its fields
	 */
	public TimeRange(final int years, final int days, final int hours, final int minutes, final int seconds)
	{
		this.years = years;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}
	
	/**
	 * Build from milliseconds
	 */
	public TimeRange(final long milliseconds)
	{
		// Zero counts as positive. Taking the absolute value first lets the helpers below work on
		// a non-negative remainder, with the sign kept only in positive.
		this.positive = milliseconds >= 0;
		long remainder = Math.abs(milliseconds);

		this.years = DateUtils.yearsInMillis(remainder);
		// A year here is MILLISECONDS_PER_YEAR (365.242199 days), so what remains is less than
		// that and days can reach 365 at most.
		remainder -= this.years * DateUtils.MILLISECONDS_PER_YEAR;

		this.days = DateUtils.daysInMillis(remainder);
		remainder -= this.days * DateUtils.MILLISECONDS_PER_DAY;

		this.hours = DateUtils.hoursInMillis(remainder);
		remainder -= this.hours * DateUtils.MILLISECONDS_PER_HOUR;

		this.minutes = DateUtils.minutesInMillis(remainder);
		remainder -= this.minutes * DateUtils.MILLISECONDS_PER_MINUTE;

		// Milliseconds below one second are dropped. Example: 90061000 ms gives 0 years, 1 day, 1
		// hour, 1 minute, 1 second; -90061000 gives the same fields with positive false.
		this.seconds = DateUtils.secondsInMillis(remainder);
	}

	/**
	 * Build from milliseconds
	 * 
	 * @param milliseconds
	 * @param form
	 */
	public TimeRange(final long milliseconds, final TimeRangeFormat form)
	{
		// Delegating first means the decomposition runs before the default format is replaced.
		this(milliseconds);

		this.format = form;
	}

	public String toString()
	{
		return this.format.format(this);
	}

	/**
	 * Verify this is a valid object
	 * @return boolean
	 * 		Return true for valid.
	 */
	public boolean validate()
	{
		// years is not checked here and positive plays no part; fields set through the five-field
		// constructor may fail this.
		return days >= 0 && days < 366 &&
			hours >= 0 && hours < 24 &&
			minutes >= 0 && minutes < 60 &&
			seconds >= 0 && seconds < 60;
	}
	
	/** Years */
	public int getYears()
	{
		return years;
	}

	/**
	 * Years
	 * 
	 * @param y
	 *            >= 0
	 */
	public void setYears(final int y)
	{
		Conditions.checkArgument(y >= 0, "invalid year '%s'", y);
		this.years = y;
	}

	/** Days, below {@link #BOUND_DAYS} */
	public int getDays()
	{
		return days;
	}

	/**
	 * Days
	 * 
	 * @param daysIn
	 *            days >= 0 && < {@link #BOUND_DAYS}
	 */
	public void setDays(final int daysIn)
	{
		Conditions.checkArgument(daysIn >= 0 && daysIn < BOUND_DAYS, "invalid days %s",daysIn);
		this.days = daysIn;
	}

	/** Get hours of the day, below {@link #BOUND_HOURS} */
	public int getHours()
	{
		return hours;
	}

	/**
	 * Set hours
	 * 
	 * @param hoursIn
	 * 			 hours >= 0 && < {@link #BOUND_HOURS}
	 */
	public void setHours(final int hoursIn)
	{
		Conditions.checkArgument(hoursIn >= 0 && hoursIn < BOUND_HOURS, "invalid hours '%s'", hoursIn);
		this.hours = hoursIn;
	}

	/** Get minutes of the hour, below {@link #BOUND_MINUTES} */
	public int getMinutes()
	{
		return minutes;
	}

	/**
	 * Set minutes
	 * 
	 * @param minutesIn
	 * 			 minutes >= 0 && < {@link #BOUND_MINUTES}
	 */
	public void setMinutes(final int minutesIn)
	{
		Conditions.checkArgument(minutesIn >= 0 && minutesIn < BOUND_MINUTES, "invalid minutes '%s'", minutesIn);
		this.minutes = minutesIn;
	}

	/** Seconds, below {@link #BOUND_SECONDS} */
	public int getSeconds()
	{
		return seconds;
	}

	/**
	 * Set seconds
	 * 
	 * @param secs
	 * 			 seconds >= 0 && < {@link #BOUND_SECONDS}
	 */
	public void setSeconds(final int secs)
	{
		Conditions.checkArgument(secs >= 0 && secs < BOUND_SECONDS, "invalid seconds '%s'", secs);
		this.seconds = secs;
	}

	public TimeRangeFormat getFormat()
	{
		return format;
	}

	public void setFormat(final TimeRangeFormat format)
	{
		this.format = format;
	}

	/** @return Whether this range is positive or negative */
	public boolean isPositive()
	{
		return this.positive;
	}
	
	/**
	 * Set how this range is interpreted
	 * @param positive boolean
	 * 		Positive or negative?
	 */
	public void setPositive(final boolean positive)
	{
		// Only this and the millisecond constructor change the sign; the five-field constructor
		// leaves it true, and the fields themselves stay non-negative.
		this.positive = positive;
	}
}
