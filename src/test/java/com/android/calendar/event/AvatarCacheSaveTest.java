/*
 * Exercises AvatarCache.handleSave against the provider from CalendarProviderRule, with a started
 * FragmentActivity as its host. setUp inserts one local calendar at access level 700 and keeps its
 * id. Each test builds EventModel objects by hand, saves them and polls the provider with
 * awaitRows, because the writes land after handleSave returns. The cases are a new event with one
 * reminder and one guest, and a change to one occurrence of a weekly series. A third case changes
 * one day of an all-day yearly series whose model times are local midnights in another zone.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.compat.EventModel;

/** The old editor's save (AvatarCache.handleSave) as EditEventFragment.SaveAction calls it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCacheSaveTest {
    private static final long HOUR = 3600_000L;
    private static final long START = 1_797_584_400_000L; // 2026-12-18 09:00 UTC

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private FragmentActivity host;
    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        resolver = host.getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    /**
     * Re-queries up to 100 times, 50 ms apart, about five seconds in all, until at least count
     * rows match, and returns that open cursor. After the last try it returns one more query
     * whatever its size, leaving the caller's assertions to fail. Rows come ordered by _id, so
     * earlier inserts come first, and the caller must close the cursor.
     */
    private Cursor awaitRows(Uri uri, String[] projection, String selection, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Cursor c = resolver.query(uri, projection, selection, null, "_id");
            if (c.getCount() >= count) {
                return c;
            }
            // Each cursor that falls short is closed before the next try so polling leaves no open
            // cursors behind.
            c.close();
            Thread.sleep(50);
        }
        return resolver.query(uri, projection, selection, null, "_id");
    }

    @Test
    public void newEventIsInsertedWithItsReminderAndGuest() throws Exception {
        EventModel model = new EventModel(host, null);
        model.calendarId = calendarId;
        model.timezone = "UTC";
        model.title = "Team lunch";
        model.startMillis = START;
        model.endMillis = START + HOUR;
        // Fifteen minutes with method 1, CalendarContract's alert method.
        model.reminders.add(EventModel.Reminder.valueOf(15, 1));
        model.addAttendee(new EventModel.Attendee("Ana", "ana@example.com"));

        // With no original model the save takes the new-event path; true reports that a save was
        // started.
        assertTrue(new AvatarCache(host).handleSave(model, null, 0, host, null));

        try (Cursor c = awaitRows(CalendarContract.Events.CONTENT_URI,
                new String[]{"_id", "title", "dtstart", "dtend", "hasAlarm", "hasAttendeeData"}, null, 1)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Team lunch", c.getString(1));
            assertEquals(START, c.getLong(2));
            assertEquals(START + HOUR, c.getLong(3));
            // hasAlarm and hasAttendeeData must both be 1 because the model carried a reminder and
            // a guest.
            assertEquals(1, c.getInt(4));
            assertEquals(1, c.getInt(5));
            // The new row's id keys the follow-up queries on the reminders and attendees tables.
            long id = c.getLong(0);
            try (Cursor r = resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes", "method"},
                    "event_id=" + id, null, null)) {
                assertTrue(r.moveToFirst());
                assertEquals(15, r.getInt(0));
            }
            try (Cursor a = resolver.query(CalendarContract.Attendees.CONTENT_URI, new String[]{"attendeeEmail"},
                    "event_id=" + id, null, null)) {
                assertTrue(a.moveToFirst());
                assertEquals("ana@example.com", a.getString(0));
            }
        }
    }

    @Test
    public void changingOneOccurrenceAddsAnExceptionAndKeepsTheSeries() throws Exception {
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", "Standup");
        values.put("dtstart", START);
        // The series gets a duration instead of dtend, as CalendarContract requires for recurring
        // events; the rule gives four weekly one-hour occurrences.
        values.put("duration", "P3600S");
        values.put("rrule", "FREQ=WEEKLY;COUNT=4");
        values.put("eventTimezone", "UTC");
        long id = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
        // original mirrors the stored series row; model below is the same event with a new title
        // and one occurrence moved.
        EventModel original = new EventModel();
        original.eventId = id;
        original.uriString = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id).toString();
        original.calendarId = calendarId;
        original.timezone = "UTC";
        original.title = "Standup";
        original.rrule = "FREQ=WEEKLY;COUNT=4";
        original.startMillis = START;
        original.endMillis = START + HOUR;

        EventModel model = new EventModel();
        model.eventId = id;
        model.uriString = original.uriString;
        model.calendarId = calendarId;
        model.timezone = "UTC";
        model.rrule = original.rrule;
        model.title = "Standup (moved)";
        // originalStartMillis names the second occurrence, 168 hours after START. The new times
        // move it one hour later, to 169 through 170 hours after START.
        model.originalStartMillis = START + 7 * 24 * HOUR;
        model.startMillis = model.originalStartMillis + HOUR;
        model.endMillis = model.startMillis + HOUR;

        // Saving the unchanged original against itself returns false, and the exact count of two
        // rows below confirms that it added nothing.
        assertFalse(new AvatarCache(host).handleSave(original, original, 1, host, null));
        // The same call with the changed model adds an exception only for the occurrence at
        // originalStartMillis.
        assertTrue(new AvatarCache(host).handleSave(model, original, 1, host, null));

        try (Cursor c = awaitRows(CalendarContract.Events.CONTENT_URI,
                new String[]{"_id", "title", "rrule", "original_id", "originalInstanceTime"}, null, 2)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Standup", c.getString(1));
            assertEquals("FREQ=WEEKLY;COUNT=4", c.getString(2));
            c.moveToNext();
            assertEquals("Standup (moved)", c.getString(1));
            assertEquals(id, c.getLong(3));
            assertEquals(START + 7 * 24 * HOUR, c.getLong(4));
        }
        // the changed occurrence takes the place of the series' second one
        StringBuilder instances = new StringBuilder();
        // Instances are expanded from an hour before START to 28 days after it, which covers all
        // four weekly occurrences. Each is written as its hour offset from START followed by its
        // title.
        try (Cursor c = CalendarContract.Instances.query(resolver, new String[]{"title", "begin"},
                START - HOUR, START + 28 * 24 * HOUR)) {
            java.util.List<String> rows = new java.util.ArrayList<>();
            while (c.moveToNext()) {
                rows.add((c.getLong(1) - START) / HOUR + "h " + c.getString(0));
            }
            // Sorted numerically on the hour prefix so the expected string does not depend on the
            // order in which the provider returns instances.
            rows.sort(java.util.Comparator.comparingLong(r -> Long.parseLong(r.substring(0, r.indexOf('h')))));
            instances.append(rows);
        }
        // Hours 0, 336 and 504 keep the series title. The moved instance at 169 hours stands in
        // for the one at 168, so there are still four instances.
        assertEquals("[0h Standup, 169h Standup (moved), 336h Standup, 504h Standup]", instances.toString());
    }

    @Test
    public void changingOneDayOfAnAllDaySeriesEndsItAtTheNextUtcMidnight() throws Exception {
        long day = 24 * HOUR;
        long christmas = 1_798_156_800_000L; // 2026-12-25 00:00 UTC
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", "Holiday");
        values.put("dtstart", christmas);
        values.put("duration", "P1D");
        values.put("allDay", 1);
        values.put("rrule", "FREQ=YEARLY;COUNT=3");
        values.put("eventTimezone", "UTC");
        long id = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
        EventModel original = new EventModel();
        original.eventId = id;
        original.uriString = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id).toString();
        original.calendarId = calendarId;
        original.allDay = true;
        original.timezone = "Asia/Seoul";
        original.title = "Holiday";
        original.rrule = "FREQ=YEARLY;COUNT=3";
        // Nine hours before the stored UTC midnight, so the model's start and end differ from the
        // provider's values and the save has to convert them.
        original.startMillis = christmas - 9 * HOUR; // local midnights in Seoul
        original.endMillis = original.startMillis + day;

        EventModel model = new EventModel();
        model.eventId = id;
        model.uriString = original.uriString;
        model.calendarId = calendarId;
        model.allDay = true;
        model.timezone = original.timezone;
        model.rrule = original.rrule;
        model.title = "Holiday (family)";
        // Unlike startMillis, originalStartMillis uses the stored UTC value of the occurrence
        // being changed.
        model.originalStartMillis = christmas;
        model.startMillis = original.startMillis;
        model.endMillis = original.endMillis;

        // The exception is expected to run from one UTC midnight to the next: dtstart = christmas
        // and dtend = christmas + 24 h, not the model's local-midnight times.
        assertTrue(new AvatarCache(host).handleSave(model, original, 1, host, null));

        try (Cursor c = awaitRows(CalendarContract.Events.CONTENT_URI,
                new String[]{"dtstart", "dtend"}, "original_id=" + id, 1)) {
            assertTrue(c.moveToFirst());
            assertEquals(christmas, c.getLong(0));
            assertEquals(christmas + day, c.getLong(1));
        }
    }
}
