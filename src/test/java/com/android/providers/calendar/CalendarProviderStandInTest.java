package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import com.samsung.android.calendar.secfeature.contract.HolidayContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The provider stand-in alone: it needs nothing of the app, so the plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarProviderStandInTest {
    private static final String BERLIN = "Europe/Berlin";
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private ContentResolver cr;
    private TimeZone saved;
    private long calendarId;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(BERLIN));
        cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Calendars.NAME, "Personal");
        v.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal");
        v.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3366cc);
        v.put(CalendarContract.Calendars.ACCOUNT_NAME, "me");
        v.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendarId = ContentUris.parseId(cr.insert(CalendarContract.Calendars.CONTENT_URI, v));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private static long berlin(int y, int mo, int d, int h, int mi) {
        return LocalDateTime.of(y, mo, d, h, mi).atZone(ZoneId.of(BERLIN)).toInstant().toEpochMilli();
    }

    private long event(String title, long dtstart, Long dtend, String duration, String rrule, boolean allDay) {
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calendarId);
        v.put(Events.TITLE, title);
        v.put(Events.DTSTART, dtstart);
        v.put(Events.DTEND, dtend);
        v.put(Events.DURATION, duration);
        v.put(Events.RRULE, rrule);
        v.put(Events.ALL_DAY, allDay ? 1 : 0);
        v.put(Events.EVENT_TIMEZONE, allDay ? "UTC" : BERLIN);
        return ContentUris.parseId(cr.insert(Events.CONTENT_URI, v));
    }

    /** "title@begin" rows of an instances query, by begin. */
    private List<String> instances(long begin, long end) {
        List<String> out = new ArrayList<>();
        try (Cursor c = Instances.query(cr, new String[]{Instances.TITLE, Instances.BEGIN}, begin, end)) {
            while (c.moveToNext()) out.add(c.getString(0) + "@" + c.getLong(1));
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(a.split("@")[1]), Long.parseLong(b.split("@")[1])));
        return out;
    }

    @Test
    public void weeklyRuleWithCountYieldsThatManyOccurrences() {
        long id = event("Gym", berlin(2024, 3, 4, 10, 0), null, "PT1H", "FREQ=WEEKLY;COUNT=3;BYDAY=MO,WE", false);
        assertEquals(List.of("Gym@" + berlin(2024, 3, 4, 10, 0), "Gym@" + berlin(2024, 3, 6, 10, 0),
                "Gym@" + berlin(2024, 3, 11, 10, 0)), instances(berlin(2024, 3, 1, 0, 0), berlin(2024, 4, 30, 0, 0)));
        try (Cursor c = cr.query(ContentUris.withAppendedId(Events.CONTENT_URI, id), new String[]{Events.LAST_DATE}, null, null, null)) {
            c.moveToFirst();
            assertEquals(berlin(2024, 3, 11, 11, 0), c.getLong(0));
        }
    }

    @Test
    public void dailyRuleUntilADateKeepsLocalTimeOverDaylightSaving() {
        event("Standup", berlin(2024, 3, 29, 9, 0), null, "P900S", "FREQ=DAILY;UNTIL=20240401T235959Z", false);
        long begin = berlin(2024, 3, 25, 0, 0), end = berlin(2024, 4, 10, 0, 0);
        assertEquals(List.of("Standup@" + berlin(2024, 3, 29, 9, 0), "Standup@" + berlin(2024, 3, 30, 9, 0),
                "Standup@" + berlin(2024, 3, 31, 9, 0), "Standup@" + berlin(2024, 4, 1, 9, 0)), instances(begin, end));
        try (Cursor c = Instances.query(cr, new String[]{Instances.START_MINUTE, Instances.END_MINUTE}, begin, end)) {
            while (c.moveToNext()) {
                assertEquals(540, c.getInt(0));
                assertEquals(555, c.getInt(1));
            }
        }
    }

    @Test
    public void exceptionsMoveOrCancelOneOccurrence() {
        long id = event("Class", berlin(2024, 5, 6, 18, 0), null, "PT2H", "FREQ=WEEKLY;COUNT=4", false);
        ContentValues moved = new ContentValues();
        moved.put(Events.ORIGINAL_INSTANCE_TIME, berlin(2024, 5, 13, 18, 0));
        moved.put(Events.DTSTART, berlin(2024, 5, 14, 19, 0));
        moved.put(Events.DTEND, berlin(2024, 5, 14, 21, 0));
        moved.put(Events.TITLE, "Class (moved)");
        cr.insert(ContentUris.withAppendedId(Events.CONTENT_EXCEPTION_URI, id), moved);
        ContentValues cancelled = new ContentValues();
        cancelled.put(Events.ORIGINAL_INSTANCE_TIME, berlin(2024, 5, 20, 18, 0));
        cancelled.put(Events.STATUS, Events.STATUS_CANCELED);
        cr.insert(ContentUris.withAppendedId(Events.CONTENT_EXCEPTION_URI, id), cancelled);
        assertEquals(List.of("Class@" + berlin(2024, 5, 6, 18, 0), "Class (moved)@" + berlin(2024, 5, 14, 19, 0),
                "Class@" + berlin(2024, 5, 27, 18, 0)), instances(berlin(2024, 5, 1, 0, 0), berlin(2024, 6, 1, 0, 0)));
    }

    @Test
    public void exdateDropsAnOccurrence() {
        long id = event("Walk", berlin(2024, 7, 1, 7, 0), null, "PT30M", "FREQ=DAILY;COUNT=3", false);
        ContentValues v = new ContentValues();
        v.put(Events.EXDATE, "20240702T050000Z");
        cr.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), v, null, null);
        assertEquals(List.of("Walk@" + berlin(2024, 7, 1, 7, 0), "Walk@" + berlin(2024, 7, 3, 7, 0)),
                instances(berlin(2024, 7, 1, 0, 0), berlin(2024, 7, 31, 0, 0)));
    }

    @Test
    public void monthByDayQueryTakesEventsTouchingItsEdges() {
        long utcMar31 = LocalDateTime.of(2024, 3, 31, 0, 0).atZone(ZoneId.of("UTC")).toInstant().toEpochMilli();
        event("Last day", utcMar31, utcMar31 + 86400000L, null, null, true);
        event("Late", berlin(2024, 3, 31, 23, 30), berlin(2024, 4, 1, 0, 30), null, null, false);
        event("Early April", berlin(2024, 4, 1, 0, 30), berlin(2024, 4, 1, 1, 0), null, null, false);
        event("Feb", berlin(2024, 2, 29, 22, 0), berlin(2024, 2, 29, 23, 0), null, null, false);
        int march1 = 2460371, march31 = 2460401;
        Uri.Builder b = Instances.CONTENT_BY_DAY_URI.buildUpon();
        ContentUris.appendId(b, march1);
        ContentUris.appendId(b, march31);
        List<String> rows = new ArrayList<>();
        try (Cursor c = cr.query(b.build(), new String[]{Instances.TITLE, Instances.START_DAY, Instances.END_DAY,
                Instances.END_MINUTE}, null, null, Instances.BEGIN)) {
            while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getInt(1) + "-" + c.getInt(2) + " " + c.getInt(3));
        }
        assertEquals(List.of("Last day 2460401-2460401 1440", "Late 2460401-2460402 30"), rows);
    }

    @Test
    public void updateAndDeleteAreSeenByLaterQueriesAndObservers() {
        long id = event("Dentist", berlin(2024, 8, 5, 9, 0), berlin(2024, 8, 5, 10, 0), null, null, false);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, id);
        reminder.put(CalendarContract.Reminders.MINUTES, 30);
        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        long begin = berlin(2024, 8, 1, 0, 0), end = berlin(2024, 9, 1, 0, 0);
        assertEquals(List.of("Dentist@" + berlin(2024, 8, 5, 9, 0)), instances(begin, end));

        List<Uri> seen = new ArrayList<>();
        cr.registerContentObserver(Events.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                seen.add(uri);
            }
        });
        ContentValues v = new ContentValues();
        v.put(Events.TITLE, "Dentist (new time)");
        v.put(Events.DTSTART, berlin(2024, 8, 7, 14, 0));
        v.put(Events.DTEND, berlin(2024, 8, 7, 15, 0));
        assertEquals(1, cr.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), v, null, null));
        ShadowLooper.idleMainLooper();
        assertTrue(!seen.isEmpty());
        assertEquals(List.of("Dentist (new time)@" + berlin(2024, 8, 7, 14, 0)), instances(begin, end));

        assertEquals(1, cr.delete(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null));
        assertEquals(List.of(), instances(begin, end));
        try (Cursor c = cr.query(CalendarContract.Reminders.CONTENT_URI, null, "event_id=?",
                new String[]{String.valueOf(id)}, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = cr.query(Uri.parse("content://com.android.calendar/recycle_bin"), new String[]{"title"},
                "restored = 0 AND deleted = 0 AND secTimeStamp > ?", new String[]{String.valueOf(begin)}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Dentist (new time)", c.getString(0));
        }
    }

    @Test
    public void endlessRuleHasNoLastDateAndSearchFindsByWord() {
        long id = event("Book club", berlin(2024, 1, 10, 19, 0), null, "PT1H", "FREQ=MONTHLY;BYMONTHDAY=10", false);
        try (Cursor c = cr.query(ContentUris.withAppendedId(Events.CONTENT_URI, id), new String[]{Events.LAST_DATE}, null, null, null)) {
            c.moveToFirst();
            assertTrue(c.isNull(0));
        }
        Uri.Builder b = Instances.CONTENT_SEARCH_URI.buildUpon();
        ContentUris.appendId(b, berlin(2025, 1, 1, 0, 0));
        ContentUris.appendId(b, berlin(2025, 12, 31, 0, 0));
        b.appendPath("club");
        try (Cursor c = cr.query(b.build(), new String[]{Instances.BEGIN}, null, null, Instances.BEGIN)) {
            assertEquals(12, c.getCount());
            c.moveToLast();
            assertEquals(berlin(2025, 12, 10, 19, 0), c.getLong(0));
        }
        assertNull(cr.getType(Uri.parse("content://com.android.calendar/unknown")));
    }

    @Test
    public void holidayBatchInsertsCalendarEventsAndVersionTogether() throws Exception {
        Uri calendars = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(calendars).withValue(CalendarContract.Calendars.NAME, "legal")
                .withValue(CalendarContract.Calendars.ACCOUNT_NAME, "local.samsungholiday").build());
        long newYear = LocalDateTime.of(2025, 1, 1, 0, 0).atZone(ZoneId.of("UTC")).toInstant().toEpochMilli();
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://com.android.calendar/HolidayEvents"))
                .withValueBackReference(Events.CALENDAR_ID, 0).withValue(Events.TITLE, "New Year")
                .withValue(Events.DTSTART, newYear).withValue(Events.DURATION, "P1D").withValue(Events.ALL_DAY, 1)
                .withValue(Events.RRULE, "FREQ=YEARLY").withValue("setLunar", 0).build());
        ops.add(ContentProviderOperation.newInsert(HolidayContract.CONTENT_URI).withValue("type", "legal")
                .withValue("version", 7).build());
        cr.applyBatch(CalendarContract.AUTHORITY, ops);
        try (Cursor c = cr.query(HolidayContract.CONTENT_URI, new String[]{"version"}, "type=?", new String[]{"legal"}, null)) {
            c.moveToFirst();
            assertEquals(7, c.getInt(0));
        }
        assertEquals(List.of("New Year@" + (newYear + 365L * 86400000L)),
                instances(newYear + 2 * 86400000L, newYear + 366L * 86400000L));
    }
}
