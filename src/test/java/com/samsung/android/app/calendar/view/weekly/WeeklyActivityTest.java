/*
 * Robolectric test of WeeklyActivity, the watch's week screen. Events go into the watch provider's
 * events table with begin and end in milliseconds and an allDay flag. The activity is then built,
 * and the main looper is idled repeatedly while its load completes. The resulting list is a column
 * of TextView rows, and the test reads them to find the days, the events and the empty-day text.
 */
package com.samsung.android.app.calendar.view.weekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The watch's week screen: the seven days from today with the events the watch's calendar holds. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyActivityTest {
    private static final Uri EVENTS = Uri.parse("content://com.samsung.android.calendar.watch/events");

    private static void insert(String title, long begin) {
        ContentValues values = new ContentValues();
        values.put("calendarId", 1);
        values.put("title", title);
        values.put("begin", begin);
        // Each event lasts 3600_000 ms, that is one hour.
        values.put("end", begin + 3600_000L);
        values.put("allDay", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, values);
    }

    @Test
    public void showsTheWeekFromTodayWithItsEvents() throws Exception {
        long now = System.currentTimeMillis();
        // One minute ahead, which keeps the event within the seven days shown even if it crosses
        // midnight.
        insert("Standup", now + 60_000L);
        // Twenty days ahead lies past the seven days shown, so no row should name it.
        insert("Later", now + 20 * 24 * 3600_000L);
        WeeklyActivity activity = Robolectric.buildActivity(WeeklyActivity.class).setup().get();
        // Up to a second of sleeping and idling gives work finishing off the main looper time to
        // post back; the loop always runs all 100 passes.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        LinearLayout list = activity.findViewById(R.id.weekly_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.endsWith("Standup")));
        // The event three weeks on is past the week; the other days say so.
        assertTrue(rows.stream().noneMatch(r -> r.endsWith("Later")));
        // Exactly seven rows contain a comma, while event rows end with the event title.
        assertEquals(7, rows.stream().filter(r -> r.contains(",")).count());
        assertTrue(rows.contains("No events"));
    }
}
