/*
 * Fills the provider with two calendars and three events, then drives the move screen with item
 * clicks and checks the toast shown for each missing choice. After a valid pick the activity
 * finishes, and the service intent it started is run by hand through create and startCommand. The
 * test polls until the service stops itself. It then reads each event's calendar id in _id order
 * and checks the progress notification.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.samsung.android.app.calendar.service.MoveEventService;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Moving events: the picked events go to the picked calendar through the foreground service. */
@RunWith(RobolectricTestRunner.class)
public class MoveEventsActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes column names and values in alternating order, and every value is stored as its string
     * form. An odd number of arguments throws ArrayIndexOutOfBoundsException on the last name.
     */
    private void insert(android.net.Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        app.getContentResolver().insert(uri, values);
    }

    /**
     * Returns the calendar_id of every event, ordered by _id.
     */
    private List<Long> calendarIds() {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"calendar_id"}, null, null, "_id")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void pickedEventsMoveToThePickedCalendarWithProgress() throws Exception {
        for (String name : new String[]{"Mine", "Work"}) {
            insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", name, "calendar_access_level", 700, "visible", 1);
        }
        for (int i = 0; i < 3; i++) {
            // All three events start in calendar 1, which the expected ids take to be the first
            // calendar inserted. Each event lasts 3,600,000 ms, and they are one day (86,400,000
            // ms) apart.
            insert(CalendarContract.Events.CONTENT_URI, "calendar_id", 1, "title", "E" + i,
                    "dtstart", 1_797_584_400_000L + i * 86_400_000L, "dtend", 1_797_588_000_000L + i * 86_400_000L, "eventTimezone", "UTC");
        }
        MoveEventsActivity activity = Robolectric.buildActivity(MoveEventsActivity.class).setup().get();
        ListView events = activity.findViewById(R.id.move_events_list);
        ListView calendars = activity.findViewById(R.id.move_events_calendars);
        assertEquals(3, events.getCount());
        assertEquals(2, calendars.getCount());

        // Pressing move with nothing picked only shows a toast, and the screen stays open.
        activity.findViewById(R.id.move_events_button).performClick();
        assertEquals(app.getString(R.string.move_events_none_selected), ShadowToast.getTextOfLatestToast());
        // Events at positions 0 and 2 are picked and position 1 is not. This gives the expected
        // ids 2, 1, 2 below.
        events.performItemClick(null, 0, 0);
        events.performItemClick(null, 2, 2);
        activity.findViewById(R.id.move_events_button).performClick();
        assertEquals(app.getString(R.string.move_events_no_calendar), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Position 1 is the second calendar, which the expected ids assume has id 2.
        calendars.performItemClick(null, 1, 1);
        activity.findViewById(R.id.move_events_button).performClick();
        assertTrue(activity.isFinishing());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Service service = Robolectric.buildService(MoveEventService.class, started).create().startCommand(0, 1).get();
        // The service finishes asynchronously. The loop therefore sleeps 10 ms and idles the main
        // looper up to 100 times, until the service stops itself.
        for (int i = 0; i < 100 && !Shadows.shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(2L, 1L, 2L), calendarIds());
        // The progress notification uses id 6, and its sub-text must end at 100%.
        Notification progress = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(6);
        assertEquals("100%", progress.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void serviceWithoutDataStopsAtOnce() {
        // An intent with no extras gives the service nothing to move. It must stop itself without
        // posting any notification.
        Service service = Robolectric.buildService(MoveEventService.class, new Intent()).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        assertEquals(0, Shadows.shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
