/*
 * Checks the date and time row of the detail screen: how it shows and saves all-day ends, how it
 * keeps start and end in step, and how it handles turning all-day on in a zone east of UTC.
 */
package com.samsung.android.app.calendar.view.detail.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.os.Bundle;
import android.widget.TextView;


import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DateTimeViewHolderTest {
    private static final long DAY = 86_400_000L;
    private static final long JAN_3_2030 = 1_893_628_800_000L; // 2030-01-03 00:00 UTC
    private static final long HOUR = 3_600_000L;

    /**
     * Wraps the application in an AppCompat light theme so the row's views can be inflated, then
     * loads the bundle before onCreateView and bindViews so that binding sees the loaded values.
     * The main looper is idled last to run any posted updates.
     */
    private DateTimeViewHolder row(boolean allDay, long start, long end) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        DateTimeViewHolder row = new DateTimeViewHolder(context, 6, null);
        Bundle state = new Bundle();
        state.putBoolean("event_is_all_day", allDay);
        state.putString("event_time_zone", "UTC");
        state.putLong("event_start_millis", start);
        state.putLong("event_end_millis", end);
        row.loadState(state);
        row.onCreateView();
        row.bindViews();
        ShadowLooper.idleMainLooper();
        return row;
    }

    private static String text(DateTimeViewHolder row, int id) {
        return ((TextView) row.getItemView().findViewById(id)).getText().toString();
    }

    @Test
    public void allDayEndShowsLastDayAndIsSavedExclusive() {
        // An all-day event from 2030-01-03 to 2030-01-06 exclusive shows 3 as the start and 5 as
        // the end, the last day it covers. It still saves the exclusive end and the UTC zone, and
        // shows no start time.
        DateTimeViewHolder row = row(true, JAN_3_2030, JAN_3_2030 + 3 * DAY);
        assertTrue(text(row, R.id.start_date), text(row, R.id.start_date).contains("3"));
        assertTrue(text(row, R.id.end_date), text(row, R.id.end_date).contains("5"));
        assertEquals("", text(row, R.id.start_time));
        Bundle saved = row.saveState();
        assertEquals(JAN_3_2030, saved.getLong("event_start_millis"));
        assertEquals(JAN_3_2030 + 3 * DAY, saved.getLong("event_end_millis"));
        assertEquals("UTC", saved.getString("event_time_zone"));
    }

    @Test
    public void startMovesEndWithItsDurationAndEarlierEndPullsStart() {
        DateTimeViewHolder row = row(false, JAN_3_2030 + 10 * HOUR, JAN_3_2030 + 11 * HOUR);
        assertFalse(text(row, R.id.start_time).isEmpty());
        row.setStartTime(JAN_3_2030 + 13 * HOUR);
        // Moving the start from 10:00 to 13:00 keeps the one-hour length, so the end goes from
        // 11:00 to 14:00.
        assertEquals(JAN_3_2030 + 14 * HOUR, row.endMillis);
        row.applyEndSelection(row.getCalendarAt(1).setMillis(JAN_3_2030 + 12 * HOUR));
        // An end of 12:00 chosen before the 13:00 start pulls the start back to 11:00, one hour
        // before the new end.
        assertEquals(JAN_3_2030 + 11 * HOUR, row.startMillis);
        assertEquals(JAN_3_2030 + 12 * HOUR, row.endMillis);
    }

    @Test
    public void allDayOnKeepsTheLocalDateInAnEasternZone() {
        DateTimeViewHolder row = row(false, JAN_3_2030 + 10 * HOUR, JAN_3_2030 + 11 * HOUR);
        row.setTimeZone("Asia/Seoul");
        row.setStartMillis(JAN_3_2030 - 7 * HOUR); // 2030-01-03 02:00 in Seoul
        row.setAllDay(true);
        // Seoul is UTC+9, so JAN_3_2030 minus 7 h is 2030-01-02 17:00 UTC, which is 2030-01-03
        // 02:00 in Seoul. Turning all-day on keeps that local date and stores 2030-01-03 00:00
        // UTC.
        assertEquals(JAN_3_2030, row.startMillis);
    }
}
