/*
 * Robolectric tests of the day and week timeline pages in MainActivity, run against the calendar
 * provider from CalendarProviderRule. Tests write a local calendar and events through the
 * ContentResolver. They choose the start view by committing preferred_startView, then build the
 * activity, whose timelinePager holds one TimelineLayout per page. The checks cover the events
 * each page loads, paging to the next week, a week that spans the end of summer time, and the
 * clamping of vertical scroll.
 */
package com.samsung.android.app.calendar.view.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import em.TimelineLayout;
import em.TimelinePagerAdapter;
import xz.ZonedTime;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TimelineViewsTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Returns today at the given hour in the default zone with minutes, seconds and milliseconds
     * zeroed, so today(10) is 10:00:00.000 local time.
     */
    private long today(int hour) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * The events use CALENDAR_ID 1, which relies on this being the first calendar inserted.
     */
    private void events() {
        Context app = RuntimeEnvironment.getApplication();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        cal.put(Calendars.VISIBLE, 1);
        app.getContentResolver().insert(Calendars.CONTENT_URI, cal);
        // Standup runs for 1_800_000 ms, that is 30 minutes, from 10:00 today.
        event("Standup", today(10), today(10) + 1_800_000L);
        // Adding 7 × 86_400_000 ms moves both ends seven days on, giving 10:00 to 11:00 a week
        // later.
        event("Next week", today(10) + 7 * 86_400_000L, today(11) + 7 * 86_400_000L);
    }

    private void event(String title, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, begin);
        values.put(Events.DTEND, end);
        values.put(Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
        RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values);
    }

    /**
     * The preference is committed before the activity is built because setup reads the start view.
     * The getNumDays checks show that 3 opens the week view and 2 the day view.
     */
    private MainActivity start(int startView) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .edit().putInt("preferred_startView", startView).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void weekViewShowsTheEventsOfTheWeek() {
        events();
        MainActivity activity = start(3);
        TimelinePager pager = activity.timelinePager;
        assertNotNull(pager);
        // The month container stays hidden while a timeline view is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.month_container).getVisibility());
        TimelineLayout week = pager.getCurrentLayout();
        assertEquals(7, week.getNumDays());
        // Only Standup falls in the current week; Next week belongs to the following page.
        assertEquals(1, week.getTimelineView().events.size());
        assertEquals("Standup", week.getTimelineView().events.get(0).title);
        pager.moveNext();
        // Runs the work posted by moveNext before the neighbouring layout is inspected.
        ShadowLooper.idleMainLooper();
        // Pages are numbered around CENTER, so CENTER + 1 is the week after the one first shown.
        TimelineLayout next = pager.getLayoutAt(TimelinePagerAdapter.CENTER + 1);
        assertEquals("Next week", next.getTimelineView().events.get(0).title);
    }

    @Test
    public void dayViewShowsTheDaysEvents() {
        events();
        TimelineLayout day = start(2).timelinePager.getCurrentLayout();
        assertEquals(1, day.getNumDays());
        assertEquals(1, day.getTimelineView().events.size());
    }

    @Test
    public void weekAcrossTheEndOfSummerTimeShowsItsLastHour() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone is swapped for the summer-time case and restored in finally, so other
        // tests keep their zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
        try {
            events();
            // Saturday 2025-11-01 23:30 CET, the last hour of the week from Sunday 2025-10-26 (25 hours long)
            event("Late", 1_762_036_200_000L, 1_762_037_400_000L);
            ZonedTime sunday = ZonedTime.now();
            sunday.setMillis(1_761_429_600_000L);
            // A standalone seven-day layout is built without the activity; setSelected makes it
            // load the week that starts at the given instant.
            TimelineLayout week = new TimelineLayout(RuntimeEnvironment.getApplication(), 7);
            week.setSelected(sunday);
            assertEquals("Late", week.getTimelineView().events.get(0).title);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scrollStaysInsideTheDay() {
        TimelineLayout day = start(2).timelinePager.getCurrentLayout();
        // A negative scroll is clamped to 0 and an oversized one to maxScrollY, so the view never
        // scrolls past the top or bottom of the day.
        day.getTimelineView().setViewScrollY(-50);
        assertEquals(0, day.getTimelineView().getViewStartY());
        day.getTimelineView().setViewScrollY(1_000_000);
        assertEquals(day.getTimelineView().maxScrollY(), day.getTimelineView().getViewStartY());
    }
}
