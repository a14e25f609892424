package com.samsung.android.calendar.secfeature.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taiwan's lunar tables and holidays, through the app's solar-lunar converter. */
@RunWith(RobolectricTestRunner.class)
public class SolarLunarTablesTWTest {
    private static Time day(int year, int month, int monthDay) {
        Time time = new Time(Time.TIMEZONE_UTC);
        time.set(monthDay, month, year);
        return time;
    }

    @Test
    public void aSolarDateConvertsToItsLunarDateAndBack() {
        SolarLunarConverter converter = new SolarLunarConverter();
        converter.convertSolarToLunar(2024, 5, 10); // 2024-06-10, lunar 5/5
        assertEquals(2024, converter.getYear());
        assertEquals(4, converter.getMonth());
        assertEquals(5, converter.getDay());
        converter.convertLunarToSolar(2024, 4, 5, false);
        assertEquals(5, converter.getMonth());
        assertEquals(10, converter.getDay());
    }

    @Test
    public void holidaysOfTaiwanFollowTheSolarAndLunarCalendars() {
        SolarLunarTablesTW tw = new SolarLunarTablesTW();
        assertTrue(tw.isHoliday(day(2024, 1, 10)));   // Lunar new year
        assertTrue(tw.isHoliday(day(2024, 5, 10)));   // Dragon boat festival
        assertTrue(tw.isHoliday(day(2024, 8, 17)));   // Mid-autumn festival
        assertTrue(tw.isHoliday(day(2024, 1, 28)));   // Peace memorial day
        assertTrue(tw.isHoliday(day(2024, 3, 4)));    // Tomb-sweeping day, from the mainland tables
        assertFalse(tw.isHoliday(day(2024, 4, 1)));   // Labour day is the mainland's
        assertFalse(tw.isHoliday(day(2024, 3, 5)));
    }

    @Test
    public void theTablesHoldTheLeapMonthAndMonthLengths() {
        SolarLunarTablesTW tw = new SolarLunarTablesTW();
        assertEquals(1, tw.getLeapMonth(2023));       // 2023 doubles the second month
        assertEquals(-1, tw.getLeapMonth(2024));
        assertEquals(new SolarLunarConverter().getDayLengthOf(2023, 1, true), tw.getDayLengthOf(2023, 1, true));
        assertEquals(384, tw.getDaysOfYear(2023));
        assertEquals(354, tw.getDaysOfYear(2024));
    }
}
