/*
 * Checks the ContentValues that HolidayContentValues builds for a holiday: a recurring one gets a
 * yearly rule and a one-day duration, and a one-off gets a fixed end. It also checks that a
 * HolidayEvent built from provider values keeps a null rule.
 */
package com.samsung.android.calendar.secfeature.holidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.provider.CalendarContract.Events;

import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;
import com.samsung.android.calendar.secfeature.holidays.utils.HolidayContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolidayEventValuesTest {
    /** 2017-05-09 00:00 UTC. */
    private static final long MAY_9_2017_UTC = 1_494_288_000_000L;

    @Test
    public void aHolidayRecursYearlyFromItsDayAtUtcMidnight() {
        // The start day becomes DTSTART at UTC midnight. It comes out negative because that day is
        // before 1970.
        HolidayEvent event = new HolidayEvent.Builder().title("Children's day")
                .startDay("1946-05-05").isLunar(true).redOffset("-1_0_+1").build();

        // The first argument is passed as 3 in both tests.
        ContentValues values = HolidayContentValues.buildLegalEventsFrom(3, event);

        assertEquals(-746_668_800_000L, (long) values.getAsLong(Events.DTSTART));
        assertEquals("FREQ=YEARLY", values.getAsString(Events.RRULE));
        // A recurring event carries a DURATION of one day and no DTEND.
        assertEquals("P1D", values.getAsString(Events.DURATION));
        assertNull(values.getAsLong(Events.DTEND));
        // The red offset string is stored unchanged in secExtra5, and the lunar flag is stored as
        // 1 in setLunar.
        assertEquals("-1_0_+1", values.getAsString("secExtra5"));
        assertEquals(1, (int) values.getAsInteger("setLunar"));
    }

    @Test
    public void aOneOffHolidayHasNoRuleAndEndsADayLater() {
        HolidayEvent event = new HolidayEvent.Builder().title("Election")
                .startDay("2017-05-09").isRepeat(false).build();

        ContentValues values = HolidayContentValues.buildLegalEventsFrom(3, event);

        // With isRepeat(false) no RRULE key is written at all, not even a null one.
        assertFalse(values.containsKey(Events.RRULE));
        assertEquals(MAY_9_2017_UTC, (long) values.getAsLong(Events.DTSTART));
        // DTEND is DTSTART plus 86,400,000 ms, which is exactly one day.
        assertEquals(MAY_9_2017_UTC + 86_400_000L, (long) values.getAsLong(Events.DTEND));
    }

    @Test
    public void aRuleReadBackFromTheProviderIsKeptEvenWhenThereIsNone() {
        // An explicit rRule(null) stays null. With no end given, the end time equals the start.
        HolidayEvent event = new HolidayEvent.Builder().startTimeInMillis(MAY_9_2017_UTC).rRule(null).build();

        assertNull(event.getRRule());
        assertEquals(MAY_9_2017_UTC, event.getEndTimeInMillis());
    }
}
