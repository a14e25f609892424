/*
 * Fills the watch events provider, opens DailyActivity on a date, and reads back the text of each
 * row the list shows.
 */
package com.samsung.android.app.calendar.view.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The watch's day list: the events of the day it is started on, or "No events". */
@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    /**
     * Milliseconds in a day, used to step dates from now.
     */
    private static final long DAY = 24 * 3600_000L;

    /**
     * Writes a one-hour, non-all-day event through the watch provider URI, using that provider's
     * own column names rather than CalendarContract ones.
     */
    private static void insert(String title, long begin) {
        ContentValues values = new ContentValues();
        values.put("calendarId", 1);
        values.put("title", title);
        values.put("begin", begin);
        values.put("end", begin + 3600_000L);
        values.put("allDay", 0);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.samsung.android.calendar.watch/events"), values);
    }

    /**
     * Passes the day in the KEY_DATE extra, then sleeps and idles the main looper 100 times at 10
     * ms, about a second, so work posted from a background load can reach the list. Each adapter
     * position is then bound into a fresh holder of view type 0, and its item view is read as a
     * TextView.
     */
    private static List<String> rows(long day) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra("KEY_DATE", day);
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsTheEventsOfItsDayAndSaysSoOnAnEmptyDay() throws Exception {
        long tomorrow = System.currentTimeMillis() + DAY;
        insert("Standup", tomorrow);
        insert("Lunch", tomorrow);

        // At one time, by title.
        List<String> rows = rows(tomorrow);
        // Three rows: one before the events, then the two events. Each event row ends with the
        // title, with other text ahead of it.
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(1).endsWith("Lunch"));
        assertTrue(rows.get(2).endsWith("Standup"));

        // Two days after the events nothing is scheduled, and the row after the first one reads
        // "No events".
        assertEquals("No events", rows(tomorrow + 2 * DAY).get(1));
    }
}
