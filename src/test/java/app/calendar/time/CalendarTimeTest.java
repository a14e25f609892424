/*
 * Checks the calendar time class under Robolectric: writing and reading RFC 2445 date-times in
 * UTC, refusing text in another form, month arithmetic past a month's end, month lengths in the
 * two calendar types, and setting a Julian day.
 */
package app.calendar.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTimeTest {

    @Test
    public void aSecondBeforeAnInstanceIsWrittenAsAnRfcUntilInUtc() {
        CalendarTime time = new CalendarTime("Asia/Seoul");
        // like android.text.format.Time: second, minute, hour, day, month, year
        time.setDateTime(0, 0, 9, 31, 0, 2024);
        time.normalize();

        // Day 31 at 09:00 in Seoul, UTC+9, minus one second is 08:59:59 local; changed to UTC that
        // is 23:59:59 on day 30, the string asserted below.
        time.addSeconds(-1);
        time.changeTimezone("UTC");

        assertEquals("20240130T235959Z", time.toRfc2445String());
    }

    @Test
    public void anRfcDateTimeIsReadBackInUtc() {
        CalendarTime time = new CalendarTime();

        assertTrue(time.setFromRfc2445("20240229T101500Z"));
        assertEquals("UTC", time.getTimezone());
        assertEquals(2024, time.getYear());
        assertEquals(1, time.getMonth());
        assertEquals(29, time.getMonthDay());
        assertEquals(10, time.getHour());
        assertEquals(15, time.getMinute());
    }

    @Test
    public void aTextThatIsNoRfcDateIsRefused() {
        CalendarTime time = new CalendarTime("UTC");
        time.setDateTime(0, 0, 0, 1, 0, 2024);

        // A refused text leaves the fields set before it untouched: year 2024, month 0.
        assertFalse(time.setFromRfc2445("2024-01-31"));
        assertEquals(2024, time.getYear());
        assertEquals(0, time.getMonth());
    }

    @Test
    public void aMonthPastTheLastDayRollsOver() {
        CalendarTime time = new CalendarTime("UTC");
        // day, month, year
        time.setDate(31, 0, 2024);

        // Month 1 has no day 31; in the leap year 2024 it has 29 days, so the 2 days left over
        // carry the date to day 2 of month 2.
        time.addMonths(1);

        assertEquals(2, time.getMonth());
        assertEquals(2, time.getMonthDay());
    }

    @Test
    public void aLunarMonthHasItsOwnLength() {
        CalendarTime time = new CalendarTime("UTC");
        // lunar 2024, first month (10 February to 9 March 2024) and second month (10 March to 8 April)
        time.setDate(1, 0, 2024);
        time.setCalendarType(1);
        assertEquals(29, time.getActualMaximum(4));
        time.setMonth(1);
        assertEquals(30, time.getActualMaximum(4));

        // Back in type 0, month 1 of the leap year 2024 also has 29 days, the Gregorian length.
        time.setCalendarType(0);
        time.setDate(1, 1, 2024);
        assertEquals(29, time.getActualMaximum(4));
    }

    @Test
    public void aJulianDayBeforeTheEpochIsSetToItsMidnight() {
        CalendarTime time = new CalendarTime("Asia/Seoul");

        // 2440588 is the Julian day of the Unix epoch, so this is the day before it; it is set at
        // local midnight in Seoul, month day 31 and hour 0.
        time.setJulianDay(2440587);

        assertEquals(31, time.getMonthDay());
        assertEquals(0, time.getHour());
    }
}
