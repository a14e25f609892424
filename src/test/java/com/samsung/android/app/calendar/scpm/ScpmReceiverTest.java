/*
 * Runs the legal-holiday background task and the policy receiver under Robolectric, then reads the
 * outcome through the holiday content provider, the LEGAL database's Holidays table and the shared
 * preferences. setUp registers the provider and remembers the default locale. Each test sets the
 * locale to pick a country. tearDown puts the locale back and empties the LEGAL and CHINA tables,
 * so no rows reach the next test.
 */
package com.samsung.android.app.calendar.scpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

import androidx.appcompat.app.BackgroundTask;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.libcalendar.common.holidays.provider.HolidayProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

import holidaydb.HolidayDatabases;
import prefs.PreferenceHelper;

/** The holiday policy: an update brings the country's holidays, a clear drops the downloaded data and keeps the carried ones. */
@RunWith(RobolectricTestRunner.class)
public class ScpmReceiverTest {
    /**
     * Supplies the calendar provider the holiday code writes into; JUnit applies it around every
     * test.
     */
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private Application app;
    private Locale before;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        before = Locale.getDefault();
        // Registers the holiday provider under the authority that holidaysIn2025 queries; without
        // it the resolver finds no provider for that URI.
        Robolectric.setupContentProvider(HolidayProvider.class, "com.samsung.android.holidays");
    }

    /** The holiday stores' helpers live on in the test process: later tests get them empty. */
    @After
    public void tearDown() {
        Locale.setDefault(before);
        for (String table : new String[]{"Calendars", "Events", "Holidays"}) {
            HolidayDatabases.LEGAL.getHelper(app).getWritableDatabase().delete(table, null, null);
        }
        for (String table : new String[]{"ChinaHolidayList", "ChinaHolidayPeriod"}) {
            HolidayDatabases.CHINA.getHelper(app).getWritableDatabase().delete(table, null, null);
        }
    }

    /**
     * Counts the provider's holiday rows over a Julian-day range. The first day is 1 January 2025
     * at UTC midnight (offset 0), and the last is first + 364, which is 31 December because 2025
     * is not a leap year.
     */
    private int holidaysIn2025() {
        java.util.Calendar utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond fields, so the instant is
        // exactly midnight UTC and the Julian day cannot shift by one.
        utc.clear();
        utc.set(2025, 0, 1);
        int first = Time.getJulianDay(utc.getTimeInMillis(), 0);
        Uri uri = Uri.parse("content://com.samsung.android.holidays/holidays/" + first + "/" + (first + 364));
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    private int versions() {
        try (Cursor c = HolidayDatabases.LEGAL.getHelper(app).getReadableDatabase()
                .query("Holidays", null, null, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void anUpdateBringsTheHolidaysAndAClearKeepsOnlyTheCarriedOnes() {
        Locale.setDefault(Locale.KOREA);
        // The count above 10 and the stored check date show that the task run with 7 wrote the
        // Korean holidays and recorded the check.
        new BackgroundTask(app, 7).run();
        int holidays = holidaysIn2025();
        assertTrue(holidays > 10);
        assertTrue(PreferenceHelper.getPreferences(app).contains("preferences_legal_holiday_auto_update_check_date"));

        // This run comes second on purpose, since it acts on what the first left. It removes the
        // check date, while the 2025 count stays equal and the Holidays table keeps rows.
        new BackgroundTask(app, 6).run();
        assertFalse(PreferenceHelper.getPreferences(app).contains("preferences_legal_holiday_auto_update_check_date"));
        // the carried calendars are written again, each once
        assertEquals(holidays, holidaysIn2025());
        assertTrue(versions() > 0);
    }

    @Test
    public void aRegionTheHolidayServerDoesNotServeGetsNoUpdate() {
        Locale.setDefault(Locale.US);
        // The action string must match the one the receiver handles; under the US locale no row
        // reaches the LEGAL Holidays table.
        new ScpmReceiver().onReceive(app, new Intent("com.samsung.android.scpm.policy.UPDATE.calendar-holiday-update-ff1f"));
        Locale.setDefault(Locale.KOREA);
        assertEquals(0, versions());
    }
}
