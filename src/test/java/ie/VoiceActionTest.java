/*
 * Sends voice actions by name with string parameters through the handler singleton's handleAction,
 * and checks the JSON string each call returns. It also checks the effects: provider rows,
 * broadcasts and started activities. setUp inserts a local calendar and sets the default zone to
 * UTC, and tearDown restores the zone, so events at fixed hour offsets from DEC_17 read back as
 * those hours. Failures return result fail with a description; successes return result success,
 * sometimes with a description holding a count.
 */
package ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Events;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.sdk.bixby2.Sbixby;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** Voice actions handed to their handlers, against the calendar provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActionTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600_000L;
    private static final long DEC_17 = 1797465600000L; // 2026-12-17 00:00 UTC

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentResolver cr;
    private TimeZone saved;
    private long calendarId;

    @Before
    public void setUp() {
        // The default zone is shared by the whole JVM, so it is saved here and restored in
        // tearDown.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        cr = app.getContentResolver();
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Calendars.NAME, "Personal");
        v.put(CalendarContract.Calendars.ACCOUNT_NAME, "me");
        v.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendarId = ContentUris.parseId(cr.insert(CalendarContract.Calendars.CONTENT_URI, v));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    /**
     * Inserts a one-hour UTC event into the local calendar and returns its row id.
     */
    private long event(String title, long start) {
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calendarId);
        v.put(Events.TITLE, title);
        v.put(Events.DTSTART, start);
        v.put(Events.DTEND, start + 3600_000L);
        v.put(Events.EVENT_TIMEZONE, "UTC");
        return ContentUris.parseId(cr.insert(Events.CONTENT_URI, v));
    }

    /**
     * The arguments alternate name and value, and every parameter is a string, so times are passed
     * as decimal milliseconds.
     */
    private String voice(String action, String... keyValues) {
        Bundle params = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.putString(keyValues[i], keyValues[i + 1]);
        }
        return Sbixby.getInstance().handleAction(app, action, params);
    }

    @Test
    public void findEventsAnswersTheEventsOfTheRange() {
        long lunch = event("Team lunch", DEC_17 + 12 * 3600_000L);
        event("Dentist", DEC_17 + 9 * 3600_000L);
        // This event starts a day plus 9 hours after DEC_17, outside the range queried below.
        event("Next day", DEC_17 + DAY + 9 * 3600_000L);

        String all = voice("FindEvents", "beginTime", "" + DEC_17, "endTime", "" + (DEC_17 + DAY));
        // The description carries the number of events found, 2. Events are listed by start time,
        // so Dentist at 9:00 comes before Team lunch at 12:00.
        assertTrue(all, all.contains("\"description\":\"2\""));
        assertTrue(all, all.indexOf("Dentist") < all.indexOf("Team lunch"));
        assertFalse(all, all.contains("Next day"));

        // The title filter ignores case: "LUNCH" matches "Team lunch".
        String lunchOnly = voice("FindEvents", "beginTime", "" + DEC_17, "endTime", "" + (DEC_17 + DAY), "title", "LUNCH");
        assertTrue(lunchOnly, lunchOnly.contains("\"id\":" + lunch + ",\"title\":\"Team lunch\""));
        // The start is reported as separate date and time objects, with the zone name inside the
        // time.
        assertTrue(lunchOnly, lunchOnly.contains("\"start\":{\"date\":{\"year\":2026,\"month\":12,\"day\":17},"
                + "\"time\":{\"hour\":12,\"minute\":0,\"second\":0,\"timezone\":\"UTC\"}}"));
        assertTrue(lunchOnly, lunchOnly.contains("\"result\":\"success\""));

        // An end 1 ms before the begin is rejected with "end before begin".
        assertEquals("{\"description\":\"end before begin\",\"result\":\"fail\"}",
                voice("FindEvents", "beginTime", "" + DEC_17, "endTime", "" + (DEC_17 - 1)));
    }

    @Test
    public void deleteEventRemovesItAndTellsTheDetailScreen() {
        long id = event("Team lunch", DEC_17);
        assertEquals("{\"result\":\"success\"}", voice("DeleteEvent", "eventId", "" + id));
        try (Cursor c = cr.query(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // Besides deleting the row, the handler broadcasts a delete intent that carries the event
        // id as the long extra extra_event_id.
        assertEquals(id, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.samsung.android.calendar.DELETE_EVENT_FROM_BIXBY".equals(i.getAction()))
                .findFirst().get().getLongExtra("extra_event_id", -1));

        // Deleting the same id a second time fails with "event not found".
        assertEquals("{\"description\":\"event not found\",\"result\":\"fail\"}", voice("DeleteEvent", "eventId", "" + id));
    }

    @Test
    public void dismissEndsTheFiredAlertsOnly() {
        long id = event("Team lunch", DEC_17);
        // With no alert rows at all, Snooze fails with "no alert".
        assertEquals("{\"description\":\"no alert\",\"result\":\"fail\"}", voice("Snooze"));
        // One alert has already fired, with its alarm ten minutes before the event; the other is
        // scheduled five minutes before.
        long fired = alert(id, DEC_17 - 600_000L, CalendarAlerts.STATE_FIRED);
        long scheduled = alert(id, DEC_17 - 300_000L, CalendarAlerts.STATE_SCHEDULED);

        assertEquals("{\"result\":\"success\"}", voice("Snooze"));
        // Dismiss reports a count of 1: only the fired alert changes to dismissed, and the
        // scheduled one keeps its state.
        assertEquals("{\"description\":\"1\",\"result\":\"success\"}", voice("Dismiss"));
        assertEquals(CalendarAlerts.STATE_DISMISSED, state(fired));
        assertEquals(CalendarAlerts.STATE_SCHEDULED, state(scheduled));
    }

    private long alert(long eventId, long alarmTime, int state) {
        ContentValues v = new ContentValues();
        v.put(CalendarAlerts.EVENT_ID, eventId);
        v.put(CalendarAlerts.BEGIN, DEC_17);
        v.put(CalendarAlerts.END, DEC_17 + 3600_000L);
        v.put(CalendarAlerts.ALARM_TIME, alarmTime);
        v.put(CalendarAlerts.STATE, state);
        return ContentUris.parseId(cr.insert(CalendarAlerts.CONTENT_URI, v));
    }

    private int state(long alertId) {
        try (Cursor c = cr.query(CalendarAlerts.CONTENT_URI, new String[]{CalendarAlerts.STATE},
                CalendarAlerts._ID + "=?", new String[]{"" + alertId}, null)) {
            // Assumes the alert row exists; a missing id would fail on getInt.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void openEventPageStartsTheDetailScreen() {
        // The id and begin arrive as strings and are passed on as long extras of a VIEW intent.
        // That intent targets the detail proxy activity, on the event's content URI.
        assertEquals("{\"result\":\"success\"}", voice("OpenEventPage", "eventId", "7", "beginTime", "1000"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.app.calendar.activity.DetailProxyActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content://com.android.calendar/events/7", started.getDataString());
        assertEquals(7L, started.getLongExtra("extra_event_id", -1));
        assertEquals(1000L, started.getLongExtra("beginTime", -1));
    }

    @Test
    public void editEventNeedsAnEventId() {
        // Without an eventId, EditEvent fails with "no event id" and starts no activity.
        assertEquals("{\"description\":\"no event id\",\"result\":\"fail\"}", voice("EditEvent"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionSettingsTellTheCalendarGrant() {
        // Denying WRITE_CALENDAR alone is enough to make calendarPermission false;
        // notificationPermission reads true in both calls.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CALENDAR);
        assertEquals("{\"calendarPermission\":false,\"notificationPermission\":true}", voice("GetPermissionSettings"));
        // Granting both read and write makes calendarPermission true.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertEquals("{\"calendarPermission\":true,\"notificationPermission\":true}", voice("GetPermissionSettings"));
    }
}
