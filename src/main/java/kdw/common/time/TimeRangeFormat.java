/*
 * Turns a TimeRange into text such as "In 1 day 1 hour" or "2 years ago", choosing fields from
 * three flags fixed at construction. Short form first picks the most significant non-zero field
 * and the one after it; each field is then written largest first, with a singular or plural unit
 * word and single spaces between parts.
 */
package kdw.common.time;

/**
 * Format logic for time ranges
 */
public class TimeRangeFormat
{
	protected static final String YEAR = "year";
	protected static final String YEARS = "years";
	protected static final String DAY = "day";
	protected static final String DAYS = "days";
	protected static final String HOUR = "hour";
	protected static final String HOURS = "hours";
	protected static final String MINUTE = "minute";
	protected static final String MINUTES = "minutes";
	protected static final String SECOND = "second";
	protected static final String SECONDS = "seconds";

	/** Abbreviation that suggests a timerange is in the future. */
	private static final String ABBR_POSITIVE = "In";
	/** Abbreviation that suggests a timerange is in the past */
	private static final String ABBR_NEGATIVE = "ago";

	/** Whether to show year/day/=0, e.g. 0 years,0 hours,0 minutes etc */
	private boolean showZeros;
	/**
	 * Short form
	 * 
	 * Display only the two most significant fields, e.g. if years then
	 * only years and days are displayed etc.
	 */
	private boolean shortForm;

	/**
	 * If true, then prefix positive ranges with {@link #ABBR_POSITIVE} and
	 * suffix negative ranges with {@link #ABBR_NEGATIVE}
	 */
	private boolean qualifyEnabled;

	/**
	 * New format
	 * 
	 * @param showZeros
	 *            Show fields whose value equals 0
	 * @param shortForm
	 *            Whether to show only the most significant on the leading
	 *            values.
	 * @param qualify
	 *            Whether to prefix/suffix time one with {@link #ABBR_POSITIVE}
	 *            or {@link #ABBR_NEGATIVE}
	 */
	public TimeRangeFormat(final boolean showZeros, final boolean shortForm, final boolean qualify)
	{
		this.showZeros = showZeros;
		this.shortForm = shortForm;
		this.qualifyEnabled = qualify;
	}

	public String format(final TimeRange range)
	{
		final StringBuilder b = new StringBuilder();

		boolean y = false;
		boolean d = false;
		boolean h = false;
		boolean m = false;
		boolean s = false;

		// Only two adjacent fields are flagged; e.g. 0 years, 3 days, 5 hours, 10 minutes shows "3
		// days 5 hours". When every field above seconds is zero, only seconds is flagged.
		if (shortForm)
		{
			if (range.getYears() > 0)
			{
				y = true;
				d = true;
			}
			else if (range.getDays() > 0)
			{
				d = true;
				h = true;
			}
			else if (range.getHours() > 0)
			{
				h = true;
				m = true;
			}
			else if (range.getMinutes() > 0)
			{
				m = true;
				s = true;
			}
			else
			{
				s = true;
			}
		}

		// The sign comes only from isPositive; the qualifier is "In" before the parts or "ago"
		// after them.
		if (this.qualifyEnabled && range.isPositive())
		{
			b.append(ABBR_POSITIVE);
		}

		/** Years */
		if ((this.showZeros || range.getYears() > 0) && (!shortForm || y))
		{
			// A field is written when showZeros is set or it is non-zero, and, in short form, only
			// when flagged, so short form with 2 years and 0 days gives just "2 years". The length
			// check keeps a space off the front unless something, including the In prefix, already
			// precedes.
			if (b.length() > 0)
				b.append(" ");
			b.append(range.getYears());
			b.append(" " + (range.getYears() == 1 ? YEAR : YEARS));
		}

		/** Days */
		if ((this.showZeros || range.getDays() > 0) && (!shortForm || d))
		{
			if (b.length() > 0)
				b.append(" ");
			b.append(range.getDays());
			b.append(" " + (range.getDays() == 1 ? DAY : DAYS));
		}

		/** Hours */
		if ((this.showZeros || range.getHours() > 0) && (!shortForm || h))
		{
			if (b.length() > 0)
				b.append(" ");
			b.append(range.getHours());
			b.append(" " + (range.getHours() == 1 ? HOUR : HOURS));
		}

		/** Minute */
		if ((this.showZeros || range.getMinutes() > 0) && (!shortForm || m))
		{
			if (b.length() > 0)
				b.append(" ");
			b.append(range.getMinutes());
			b.append(" " + (range.getMinutes() == 1 ? MINUTE : MINUTES));
		}

		/** Seconds */
		if (!shortForm || s)
		{
			// Seconds ignore showZeros: outside short form they always appear, so a zero range
			// prints "0 seconds", and in short form they appear whenever flagged, e.g. "4 minutes
			// 0 seconds".
			if (b.length() > 0)
				b.append(" ");
			b.append(range.getSeconds());
			b.append(" " + (range.getSeconds() == 1 ? SECOND : SECONDS));
		}

		if (this.qualifyEnabled && !range.isPositive())
		{
			b.append(" ");
			b.append(ABBR_NEGATIVE);
		}

		return b.toString();
	}
}
