/*
 * Checks that the watch detail screen finds an event by both its id and its begin time, and shows
 * its title or "Event not found".
 */
package com.samsung.android.app.calendar.view.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w3.CalendarDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class WatchDetailActivityTest {
    /**
     * Launches DetailActivity with the LAUNCH_DETAIL_VIEW action and the id and begin extras. It
     * then polls up to 100 times, 20 ms apart, idling the main looper, until the title text is
     * non-empty, which gives a background load about two seconds.
     */
    private static String shownTitle(long eventId, long begin) throws InterruptedException {
        Intent intent = new Intent("com.samsung.android.intent.action.LAUNCH_DETAIL_VIEW")
                .putExtra("eventId", eventId).putExtra("begin", begin);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.watch_detail_title);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return title.getText().toString();
    }

    @Test
    public void launchDetailViewShowsTheWatchEventOfThatIdAndBegin() throws Exception {
        ContentValues values = new ContentValues();
        values.put("eventId", 7);
        values.put("calendarId", 1);
        values.put("title", "Standup");
        values.put("begin", 1_797_584_400_000L);
        values.put("end", 1_797_586_200_000L);
        values.put("timeZone", "UTC");
        values.put("location", "Room 4");
        // The row goes straight into the "Events" table of the app's database helper, bypassing
        // any provider.
        CalendarDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("Events", null, values);

        assertEquals("Standup", shownTitle(7, 1_797_584_400_000L));
        // The same id with a different begin finds nothing, so a match needs both values.
        assertEquals("Event not found", shownTitle(7, 1_797_500_000_000L));
    }
}
