/*
 * Moves an event by drag and drop on a wide landscape layout, where the day list sits beside the
 * month. The test writes one calendar and a one-hour event at 9:00 today through the content
 * resolver, then opens the main activity. It starts a drag with a long click on the list's first
 * row, feeds a move and a release near the pager's right edge, and reads the event's DTSTART back
 * from the provider.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import eventpage.EventListPage;
import time.ZonedTime;
import utils.StringUtils;

/** A long-pressed event in the day list (the side pane on a wide screen), dragged to the list's edge and dropped, moves to the next day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityDragDropTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Reads DTSTART from the event row at uri; the cursor is expected to hold that row, and
     * try-with-resources closes it.
     */
    private static long dtstart(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[] {CalendarContract.Events.DTSTART}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void droppedAtTheRightEdgeMovesTheEventToTheNextDay() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3F51B5);
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // The new calendar's id is the last path segment of the returned URI; the event below is
        // filed under it.
        String calendarId = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment();
        ZonedTime today = StringUtils.getToday(RuntimeEnvironment.getApplication());
        // Today at 9:00, whatever the time of the run.
        java.util.Calendar nine = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(today.getTimeZoneId()));
        nine.set(java.util.Calendar.HOUR_OF_DAY, 9);
        nine.set(java.util.Calendar.MINUTE, 0);
        nine.set(java.util.Calendar.SECOND, 0);
        nine.set(java.util.Calendar.MILLISECOND, 0);
        long begin = nine.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, "Dentist");
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, today.getTimeZoneId());
        // Kept so that dtstart can read this exact event again after the drop.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling a second lets the list load the inserted event before its first row is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View pager = activity.eventList.viewPager;
        EventListPage page = (EventListPage) activity.eventList.viewPager.getCurrentView().get();
        // The drag is started from code rather than by a touch long-press, so the events below
        // begin with a move and have no down event.
        page.onEventLongClick(page.rowAdapter.getItems().get(0), 0);

        long t = SystemClock.uptimeMillis();
        // The drop lands two pixels inside the right edge, in the pager's own coordinates.
        float x = pager.getWidth() - 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 20, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // A right-edge drop shifts the start by exactly 86,400,000 ms, so 9:00 today becomes 9:00
        // tomorrow.
        assertEquals(begin + TimeUnit.DAYS.toMillis(1), dtstart(uri));
    }
}
