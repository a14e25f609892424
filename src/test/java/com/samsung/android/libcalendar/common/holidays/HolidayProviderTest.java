package com.samsung.android.libcalendar.common.holidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.Time;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.secfeature.contract.HolidayContract;
import com.samsung.android.calendar.secfeature.holidays.helper.updater.LegalHolidayUri;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;
import com.samsung.android.libcalendar.common.holidays.provider.ChinaHolidayProvider;
import com.samsung.android.libcalendar.common.holidays.provider.HolidayProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Tests the holiday update path. A local or automatic update writes holiday rows, read back
 * through the holiday content provider as Julian day mapped to type. For Korea the same update
 * also writes a holiday calendar, its events and a version row. The China update writes holidays
 * and working days, but only after the notices are agreed. The default Locale picks the country,
 * so each test sets it, and tearDown restores the saved one.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayProviderTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private Application app;
    /**
     * The locale in force before each test. Tests change the JVM-wide default, and a leftover
     * locale would pick the wrong country in later tests.
     */
    private Locale before;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        before = Locale.getDefault();
        // Both providers are registered under their authorities so that resolver queries on those
        // content URIs reach them.
        Robolectric.setupContentProvider(HolidayProvider.class, "com.samsung.android.holidays");
        Robolectric.setupContentProvider(ChinaHolidayProvider.class, "com.samsung.android.chinaholiday");
    }

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    /**
     * Gives the Julian day of UTC midnight for a 1-based month, converted to Calendar's 0-based
     * month. clear() drops the current time's fields so only the date is set.
     */
    private static int day(int year, int month, int dayOfMonth) {
        java.util.Calendar utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month - 1, dayOfMonth);
        return Time.getJulianDay(utc.getTimeInMillis(), 0);
    }

    /** Julian day -> "calendarType/holidayType" of the provider's rows for the year. */
    private Map<Integer, String> holidaysOf(int year) {
        Map<Integer, String> rows = new HashMap<>();
        // The path carries the first and last Julian day of the year as the queried range.
        Uri uri = Uri.parse("content://com.samsung.android.holidays/holidays/" + day(year, 1, 1) + "/" + day(year, 12, 31));
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            while (c.moveToNext()) {
                // Column 0 is the Julian day, column 1 the calendar type and column 2 the holiday
                // type. A second row for the same day overwrites the first.
                rows.put(c.getInt(0), c.getString(1) + "/" + c.getInt(2));
            }
        }
        return rows;
    }

    @Test
    public void theLocalUpdateGivesKoreasHolidaysOfAYear() {
        Locale.setDefault(Locale.KOREA);
        // Runs the update directly on this thread, so the rows exist as soon as it returns.
        HolidayUpdateReceiver.Companion.updateLegalHolidaysLocally(new HolidayUpdateReceiver(), app);

        Map<Integer, String> rows = holidaysOf(2025);
        assertEquals("legalHoliday/1", rows.get(day(2025, 3, 1)));
        // Lunar new year (lunar 1/1, 2025-01-29) with the days before and after it
        assertEquals("legalHoliday/1", rows.get(day(2025, 1, 28)));
        assertEquals("legalHoliday/1", rows.get(day(2025, 1, 30)));
        // A non-holiday day must have no row at all, rather than a row of another type.
        assertFalse(rows.containsKey(day(2025, 1, 2)));
        assertFalse(rows.containsKey(day(2024, 12, 25)));

        // the same update writes the holiday calendar, its events and its version into the calendar
        // provider in one batch (each event takes the new calendar's id by back reference)
        long calendarId;
        // Finds the holiday calendar by its account and name. moveToFirst fails the test if the
        // batch did not create it.
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{"_id"},
                "account_name=? AND name=?", new String[]{"local.samsungholiday", "legalHoliday"}, null)) {
            assertTrue(c.moveToFirst());
            calendarId = c.getLong(0);
        }
        // Covers one UTC day in ms, from midnight to the last millisecond before the next
        // midnight. The test only needs some instance that day to belong to the holiday calendar.
        long march1 = java.time.LocalDate.of(2025, 3, 1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        try (Cursor c = CalendarContract.Instances.query(app.getContentResolver(), new String[]{"calendar_id"},
                march1, march1 + 86_400_000L - 1)) {
            boolean found = false;
            while (c.moveToNext()) {
                found |= c.getLong(0) == calendarId;
            }
            assertTrue(found);
        }
        try (Cursor c = app.getContentResolver().query(HolidayContract.CONTENT_URI, new String[]{"version"},
                "type=?", new String[]{"legalHoliday"}, null)) {
            // The version is written once for the type, giving exactly one row.
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void theUpdateBroadcastStaysOpenUntilTheUpdateIsDone() throws Exception {
        Locale.setDefault(Locale.KOREA);
        Intent update = new Intent("com.samsung.android.calendar.holiday.UPDATE_HOLIDAY");
        // Idling the main looper delivers the broadcast. The receiver must have gone async, and
        // the test then waits up to 30 seconds for its pending result to finish before reading the
        // rows.
        app.sendBroadcast(update);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver receiver = Shadows.shadowOf(app).getReceiversForIntent(update).get(0);
        assertTrue(Shadows.shadowOf(receiver).wentAsync());
        Shadows.shadowOf(Shadows.shadowOf(receiver).getOriginalPendingResult()).getFuture().get(30, TimeUnit.SECONDS);
        assertEquals("legalHoliday/1", holidaysOf(2025).get(day(2025, 3, 1)));
    }

    @Test
    public void childrensDayOnASaturdayIsMadeUpOnTheMonday() {
        Locale.setDefault(Locale.KOREA);
        HolidayUpdateReceiver.Companion.updateLegalHolidaysLocally(new HolidayUpdateReceiver(), app);

        Map<Integer, String> rows = holidaysOf(2035);
        // The test requires a row on the 7th and none on the 6th, so the made-up day is the Monday
        // itself.
        assertEquals("legalHoliday/1", rows.get(day(2035, 5, 7)));
        assertFalse(rows.containsKey(day(2035, 5, 6)));
    }

    @Test
    public void aHolidayThatNoLongerRepeatsLosesItsRuleOnTheNextUpdate() {
        // Writes two versions of the same holiday directly. The second is marked not repeating.
        // Afterwards exactly one Election event must remain and its rrule must be null, so the
        // second write replaces the event rather than adding one beside it.
        LegalHolidayUri writer = new LegalHolidayUri(app.getContentResolver());
        HolidayCalendar first = new HolidayCalendar("legalHoliday", "Holidays", 1L, 0, 1);
        first.addHoliday(new HolidayEvent.Builder().title("Election").startDay("2026-06-03").build());
        writer.insertEventsAndWriteVersion(first);
        HolidayCalendar second = new HolidayCalendar("legalHoliday", "Holidays", 2L, 0, 1);
        second.addHoliday(new HolidayEvent.Builder().title("Election").startDay("2026-06-03").isRepeat(false).build());
        writer.insertEventsAndWriteVersion(second);

        try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"rrule"},
                "title=?", new String[]{"Election"}, null)) {
            assertTrue(c.moveToFirst());
            assertNull(c.getString(0));
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void chinaGetsItsHolidaysAndWorkingDaysFromTheUpdate() {
        Locale.setDefault(Locale.CHINA);
        // Agreeing to both notices and enabling auto update is what lets the China update run.
        // commit() writes synchronously, before the receiver reads the preferences.
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putBoolean("preferences_agree_legal_notice", true)
                .putBoolean("preferences_agree_network_notice", true)
                .putBoolean("preferences_china_holiday_auto_update_settings", true).commit();

        assertTrue(HolidayUpdateReceiver.Companion.autoUpdateHolidays(new HolidayUpdateReceiver(), app));

        Map<Integer, String> rows = holidaysOf(2019);
        // Holiday type 2 marks a day off and type 3 a working day within the same calendar type.
        assertEquals("chinaYearlyHoliday/2", rows.get(day(2019, 10, 1)));
        assertEquals("chinaYearlyHoliday/3", rows.get(day(2019, 10, 12)));
        // Not due again within the week
        assertFalse(HolidayUpdateReceiver.Companion.autoUpdateHolidays(new HolidayUpdateReceiver(), app));

        // The plain holidays URI leaves the working day out. The holidays_with_workingday URI
        // includes it, titled "WorkingDay".
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.samsung.android.chinaholiday/holidays"),
                new String[]{"title"}, "startDay=?", new String[]{String.valueOf(day(2019, 10, 12))}, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.samsung.android.chinaholiday/holidays_with_workingday"),
                new String[]{"title"}, "startDay=?", new String[]{String.valueOf(day(2019, 10, 12))}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("WorkingDay", c.getString(0));
        }
    }

    @Test
    public void aChinaUpdateWaitsForTheNotices() {
        Locale.setDefault(Locale.CHINA);
        // With none of the preferences set, the update returns false and writes nothing for 2019.
        assertFalse(HolidayUpdateReceiver.Companion.autoUpdateHolidays(new HolidayUpdateReceiver(), app));
        assertTrue(holidaysOf(2019).isEmpty());
    }

    @Test
    public void aRangeOutOfNumbersGivesNoCursor() {
        // An end day too large to read as a number gives a null cursor, and so does an unknown
        // path.
        assertNull(app.getContentResolver().query(
                Uri.parse("content://com.samsung.android.holidays/holidays/1/99999999999"), null, null, null, null));
        assertNull(app.getContentResolver().query(
                Uri.parse("content://com.samsung.android.holidays/other"), null, null, null, null));
    }
}
