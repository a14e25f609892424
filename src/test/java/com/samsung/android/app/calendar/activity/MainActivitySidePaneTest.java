/*
 * Checks the wide landscape layout, where the main activity's event list lives inside a visible
 * side pane to the right of the month. The test writes two events for today in a new local
 * calendar and sets up the activity. It then compares the pane's and the month's positions, the
 * list's parent chain and the rows on the current day page.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import eventpage.EventListPage;
import time.ZonedTime;
import utils.StringUtils;

/** On a wide screen the selected day's events stand in the side pane beside the month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivitySidePaneTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    @Test
    public void sidePaneListsTheSelectedDaysEvents() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // The calendar's row id comes back as the last path segment of the inserted URI.
        String calendarId = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment();
        ZonedTime today = StringUtils.getToday(RuntimeEnvironment.getApplication());
        // Today's midnight: both events fall on today whatever the time of the run.
        java.util.Calendar midnight = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(today.getTimeZoneId()));
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        for (String title : new String[] {"Standup", "Review"}) {
            ContentValues values = new ContentValues();
            // Each start hour equals the title's length. Standup (7 letters) begins at 7:00 and
            // Review (6) at 6:00, so Review sorts first even though it is inserted second.
            long begin = midnight.getTimeInMillis() + TimeUnit.HOURS.toMillis(title.length());
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, begin);
            values.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
            values.put(CalendarContract.Events.EVENT_TIMEZONE, today.getTimeZoneId());
            RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View sidePane = activity.findViewById(R.id.side_pane);
        assertEquals(View.VISIBLE, sidePane.getVisibility());
        // The list's grandparent must be the side pane itself, which places the list inside the
        // pane.
        assertSame(sidePane, activity.eventList.getParent().getParent());
        // The month stands beside the pane, not above a list.
        View month = activity.findViewById(R.id.month_container);
        // Equal edges mean the month ends exactly where the pane starts, side by side on one row.
        assertEquals(sidePane.getLeft(), month.getRight());
        EventListPage page = (EventListPage) activity.eventList.viewPager.getCurrentView().get();
        // Both of today's events reach the current page. Review in the first row shows the rows
        // follow start time, not insertion order.
        assertEquals(2, page.rowAdapter.getItemCount());
        assertEquals("Review", page.rowAdapter.getItems().get(0).title);
    }
}
