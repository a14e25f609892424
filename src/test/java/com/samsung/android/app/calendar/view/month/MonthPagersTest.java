/*
 * Checks the position arithmetic of the month and week pagers. Positions map to times and back
 * relative to the pager's selected time, which each test sets directly before converting. Month
 * pages count from January 1902, week pages step by seven days, and LayoutFlags counts the week
 * rows a month spans for a given first weekday.
 */
package com.samsung.android.app.calendar.view.month;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flags.LayoutFlags;
import time.ZonedTime;

/** The page arithmetic of the month pagers. */
@RunWith(RobolectricTestRunner.class)
public class MonthPagersTest {
    /**
     * Returns a UTC time set to the given date with a zero-based month, so date(2027, 0, 31) is
     * January 31, 2027.
     */
    private static ZonedTime date(int year, int month, int day) {
        ZonedTime time = ZonedTime.forTimeZone("UTC");
        time.setDate(year, month, day);
        return time;
    }

    @Test
    public void monthPagesCountFrom1902AndCarryTheDayCappedAtTheMonthEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SixWeeksViewPager pager = new SixWeeksViewPager(activity, null);
        // The pager carries the day of the selected time into other months, so it must be set
        // before any position is converted.
        pager.selectedTime = date(2027, 0, 31);

        // Any day of January 1902 maps to page 0.
        assertEquals(0, pager.getPositionForTime(date(1902, 0, 5)));
        // (2027 - 1902) * 12 + 1 = 1501 is February 2027: 125 years of 12 months, plus one month.
        assertEquals((2027 - 1902) * 12 + 1, pager.getPositionForTime(date(2027, 1, 10)));
        // From January 31 to February: the day is capped at 28.
        ZonedTime february = pager.getTimeForPosition((2027 - 1902) * 12 + 1, false);
        assertEquals(1, february.month());
        assertEquals(28, february.dayOfMonth());
    }

    @Test
    public void weekPagesKeepTheWeekdayOfTheSelectedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneWeekViewPager pager = new OneWeekViewPager(activity, null);
        ZonedTime thursday = date(2026, 11, 17);
        // The week pager keeps the weekday of its selected time, so the selected time is set to
        // the day being converted.
        pager.selectedTime = thursday;

        int position = pager.getPositionForTime(thursday);
        ZonedTime nextWeek = pager.getTimeForPosition(position + 1, false);
        // One page forward lands exactly seven Julian days later.
        assertEquals(thursday.getJulianDay() + 7, nextWeek.getJulianDay());
    }

    @Test
    public void weekRowsOfAMonthFollowTheFirstDayOfTheWeek() {
        // February 2026 starts on a Sunday: four rows from Sunday, five from Monday.
        ZonedTime february = date(2026, 1, 1);
        // The same month gives a different row count depending on which weekday the first row
        // starts from.
        assertEquals(4, LayoutFlags.getWeekCount(LayoutFlags.getFirstWeekStart(february, java.util.Calendar.SUNDAY), february));
        assertEquals(5, LayoutFlags.getWeekCount(LayoutFlags.getFirstWeekStart(february, java.util.Calendar.MONDAY), february));
    }
}
