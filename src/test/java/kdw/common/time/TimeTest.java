/*
 * Checks the calendar moves in CalendarUtil, DateUtils arithmetic and formatting, the breakdown
 * and text of TimeRange, and conversion between 12-hour and 24-hour times. Most calendar cases
 * start from the same fixed moment, Wednesday 2024-02-14 13:45:30.500, in a US calendar, and
 * compare the result as formatted text with the weekday included. The leap year 2024 and a week
 * that starts in the previous year cover the edge cases.
 */
package kdw.common.time;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TimeTest {

    /**
     * The pattern includes the English weekday, so each assert also checks which day a move landed
     * on.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("EEE yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /** Wednesday 2024-02-14 13:45:30.500 in a US calendar (weeks start on Sunday). */
    private static Calendar valentine() {
        Calendar cal = Calendar.getInstance(Locale.US);
        // createDate takes a 0-based month, like the Calendar constants, and whole seconds, so 500
        // ms is added to show that the bound moves also reset milliseconds.
        cal.setTime(DateUtils.createDate(2024, Calendar.FEBRUARY, 14, 13, 45, 30));
        cal.add(Calendar.MILLISECOND, 500);
        return cal;
    }

    private interface Move {
        void apply(Calendar cal);
    }

    /**
     * Each move starts from a fresh calendar, so the results do not build on each other.
     */
    private static String moved(Move move) {
        Calendar cal = valentine();
        move.apply(cal);
        return FORMAT.format(cal.getTime());
    }

    @Test
    void movesCalendarsToBoundsAndWeekdays() {
        assertEquals("Wed 2024-02-14 00:00:00.000", moved(CalendarUtil::toDayStart));
        assertEquals("Wed 2024-02-14 23:59:59.999", moved(CalendarUtil::toDayEnd));
        // The week bounds follow the US first day of the week: Wednesday the 14th goes back to
        // Sunday the 11th and forward to Saturday the 17th.
        assertEquals("Sun 2024-02-11 00:00:00.000", moved(CalendarUtil::toWeekStart));
        assertEquals("Sat 2024-02-17 23:59:59.999", moved(CalendarUtil::toWeekEnd));
        assertEquals("Thu 2024-02-01 00:00:00.000", moved(CalendarUtil::toMonthStart));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("Thu 2024-02-29 23:59:59.999", moved(CalendarUtil::toMonthEnd));
        assertEquals("Mon 2024-01-01 00:00:00.000", moved(CalendarUtil::toYearStart));
        assertEquals("Tue 2024-12-31 23:59:59.999", moved(CalendarUtil::toYearEnd));
        // The time of day is kept. February 2024 starts on a Thursday, so the Mondays are 5 and
        // 12, the Thursdays are 1, 8, 15, 22 and 29, and the last Friday is the 23rd.
        assertEquals("Mon 2024-02-12 13:45:30.500", moved(c -> CalendarUtil.toMonthWeekday(c, Calendar.MONDAY, 2)));
        assertEquals("Thu 2024-02-29 13:45:30.500", moved(c -> CalendarUtil.toMonthWeekday(c, Calendar.THURSDAY, 5)));
        assertEquals("Fri 2024-02-23 13:45:30.500", moved(c -> CalendarUtil.toMonthLastWeekday(c, Calendar.FRIDAY)));
        // a week start that crosses a month and year boundary
        Calendar newYear = Calendar.getInstance(Locale.US);
        newYear.setTime(DateUtils.createDate(2025, Calendar.JANUARY, 2, 0, 0, 0));
        CalendarUtil.toWeekStart(newYear);
        // 2025-01-02 is a Thursday, so the start of its week falls back across the year boundary
        // to Sunday 2024-12-29.
        assertEquals("Sun 2024-12-29 00:00:00.000", FORMAT.format(newYear.getTime()));

        // A weekday outside Calendar's 1 to 7, or a sixth occurrence, is rejected.
        assertThrows(IllegalArgumentException.class, () -> CalendarUtil.toMonthWeekday(valentine(), 8, 1));
        assertThrows(IllegalArgumentException.class, () -> CalendarUtil.toMonthWeekday(valentine(), 1, 6));
        assertThrows(IllegalArgumentException.class, () -> CalendarUtil.toMonthLastWeekday(valentine(), 0));
    }

    @Test
    void dateDifferencesFormattingEqualityAndBuilding() {
        Date date = DateUtils.createDate(2024, Calendar.FEBRUARY, 14, 13, 45, 30);
        // The boolean decides whether seconds are printed; there are overloads for a Date and for
        // epoch milliseconds.
        assertEquals("2024-02-14 13:45", DateUtils.formatISO(date, false));
        assertEquals("2024-02-14 13:45:30", DateUtils.formatISO(date.getTime(), true));
        // A 36-hour gap counts as 1 day, with the sign following the argument order.
        Date later = new Date(date.getTime() + 36 * DateUtils.MILLISECONDS_PER_HOUR);
        assertEquals(1, DateUtils.daysBetween(date, later));
        assertEquals(-1, DateUtils.daysBetween(later, date));
        assertEquals(36, DateUtils.hoursBetween(date, later));
        assertEquals(-36, DateUtils.hoursBetween(later, date));
        // Conversions truncate toward zero: -119,999 ms gives -1 minute, not -2, and 90,999 ms
        // gives 90 seconds.
        assertEquals(-1, DateUtils.minutesInMillis(-119_999));
        assertEquals(90, DateUtils.secondsInMillis(90_999));
        assertEquals(2, DateUtils.yearsInMillis(3 * DateUtils.MILLISECONDS_PER_YEAR - 1));
        // The extra minute keeps the truncated result stable despite the time that passes between
        // building the date and the call.
        assertEquals(9, DateUtils.daysTo(new Date(System.currentTimeMillis() + 9 * DateUtils.MILLISECONDS_PER_DAY + 60_000)));
        assertEquals(-2, DateUtils.hoursTo(new Date(System.currentTimeMillis() - 2 * DateUtils.MILLISECONDS_PER_HOUR - 60_000)));
        assertEquals(new Date(1234), DateUtils.milliSecondStringToDate("1234"));

        // The tolerance is inclusive and symmetric: 500 ms apart counts as equal, 501 ms does not.
        // Two nulls are equal, but a null and a date are not.
        assertTrue(DateUtils.equals(date, new Date(date.getTime() + 500), 500));
        assertFalse(DateUtils.equals(new Date(date.getTime() + 501), date, 500));
        assertTrue(DateUtils.equals(null, null, 0));
        assertFalse(DateUtils.equals(date, null, 0));

        // Day 31 in February rolls over to March 2. Month 12 and day 0 are rejected.
        assertEquals("2024-03-02 00:00", DateUtils.formatISO(DateUtils.createDate(2024, 1, 31, 0, 0, 0), false));
        assertThrows(IllegalArgumentException.class, () -> DateUtils.createDate(2024, 12, 1, 0, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> DateUtils.createDate(2024, 0, 0, 0, 0, 0));
    }

    @Test
    void splitsDurationsAndWritesThemAsText() {
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, that is 1 day, 1 hour, 1
        // minute and 1 second.
        TimeRange range = new TimeRange(90_061_000L);
        assertEquals(0, range.getYears());
        assertEquals(1, range.getDays());
        assertEquals(1, range.getHours());
        assertEquals(1, range.getMinutes());
        assertEquals(1, range.getSeconds());
        assertTrue(range.validate());
        // The default text shows two units, starting from the largest non-zero one: "1 day 1
        // hour", "3 minutes 0 seconds", and "2 hours 5 minutes" with the 7 seconds dropped. Under
        // a second it shows "0 seconds".
        assertEquals("1 day 1 hour", range.toString());

        TimeRangeFormat full = new TimeRangeFormat(false, false, true);
        // With these flags every non-zero unit is printed, with "In" before a positive range and
        // "ago" after a negative one.
        assertEquals("In 1 day 1 hour 1 minute 1 second", full.format(range));
        assertEquals("1 day 1 hour 1 minute 1 second ago", full.format(new TimeRange(-90_061_000L)));
        TimeRange twoYears = TimeRange.build(TimeUnit.DAYS, 731);
        // 731 days is expected to split into 2 years and 0 days.
        assertEquals(2, twoYears.getYears());
        assertEquals(0, twoYears.getDays());
        assertEquals("2 years", twoYears.toString());
        assertEquals("2 years 0 days", TimeRange.build(new TimeRangeFormat(true, true, false), TimeUnit.DAYS, 731).toString());
        // The arguments to the five-value constructor are years, days, hours, minutes and seconds;
        // these flags print all five, zeros included.
        assertEquals("0 years 0 days 0 hours 3 minutes 0 seconds",
                new TimeRangeFormat(true, false, false).format(new TimeRange(0, 0, 0, 3, 0)));
        assertEquals("3 minutes 0 seconds", new TimeRange(180_000).toString());
        assertEquals("0 seconds", new TimeRange(999).toString());
        assertEquals("2 hours 5 minutes", new TimeRange(0, 0, 2, 5, 7).toString());

        // The setters reject out-of-range values such as 366 days, 24 hours, 60 seconds or a
        // negative count. The constructor accepts 400 days, and validate() reports it as invalid.
        assertThrows(IllegalArgumentException.class, () -> range.setDays(366));
        assertThrows(IllegalArgumentException.class, () -> range.setHours(24));
        assertThrows(IllegalArgumentException.class, () -> range.setMinutes(-1));
        assertThrows(IllegalArgumentException.class, () -> range.setSeconds(60));
        assertThrows(IllegalArgumentException.class, () -> range.setYears(-1));
        assertFalse(new TimeRange(0, 400, 0, 0, 0).validate());
    }

    @Test
    void convertsAndChecks12And24HourTimes() throws Exception {
        // 13:30 maps to 01:30 PM and midnight to 12 AM. Parsing accepts a lowercase suffix with or
        // without a space.
        assertEquals("01:30 PM", TimeUtils.to12HourTime("13:30"));
        assertEquals("12:05 AM", TimeUtils.to12HourTime("00:05"));
        assertEquals("13:30", TimeUtils.to24HourTime("01:30 pm"));
        assertEquals("00:05", TimeUtils.to24HourTime("12:05am"));
        assertTrue(TimeUtils.isValid12HourFormat("01:30 PM"));
        assertTrue(TimeUtils.isValid12HourFormat("01:30PM"));
        assertFalse(TimeUtils.isValid12HourFormat("13h30"));
        assertTrue(TimeUtils.isValid24HourFormat("23:59"));
        assertFalse(TimeUtils.isValid24HourFormat("10:30 pm"));
        assertFalse(TimeUtils.isValid24HourFormat("noon"));
        assertThrows(ParseException.class, () -> TimeUtils.to12HourTime("noon"));
        // A 24-hour string without AM/PM is a ParseException for to24HourTime.
        assertThrows(ParseException.class, () -> TimeUtils.to24HourTime("13:30"));
    }
}
