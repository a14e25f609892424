/*
 * Seeds a local calendar with three back-to-back one-hour events. It then checks the device search
 * provider's URI query, its getSearchResult entry point with a row limit and with calendar read
 * permission denied, and the two launch intents it builds.
 */
package com.samsung.android.app.calendar.globalsearch;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchProviderTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private DeviceSearchProvider provider() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        cal.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        app.getContentResolver().insert(Calendars.CONTENT_URI, cal);
        String[] titles = {"Yoga", "Board meeting", "Meeting notes review"};
        for (int i = 0; i < titles.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Events.CALENDAR_ID, 1);
            values.put(Events.TITLE, titles[i]);
            // Event i runs from hour i to hour i+1 after the base time, so the three events never
            // overlap.
            values.put(Events.DTSTART, 1_800_000_000_000L + i * 3_600_000L);
            values.put(Events.DTEND, 1_800_000_000_000L + (i + 1) * 3_600_000L);
            values.put(Events.EVENT_TIMEZONE, "UTC");
            app.getContentResolver().insert(Events.CONTENT_URI, values);
        }
        return Robolectric.setupContentProvider(DeviceSearchProvider.class, "com.samsung.android.calendar.DeviceSearchProvider");
    }

    @Test
    public void keywordFindsMatchingEvents() {
        DeviceSearchProvider provider = provider();
        try (Cursor cursor = provider.query(Uri.parse("content://com.samsung.android.calendar.DeviceSearchProvider/search/meeting"),
                null, null, null, null)) {
            // "meeting" matches two titles regardless of case; "Yoga" is left out.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Board meeting", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
    }

    @Test
    public void limitCutsTheRows() {
        DeviceSearchProvider provider = provider();
        // The second argument caps the rows: two events match, but only one is returned.
        assertEquals(1, provider.getSearchResult("meeting", 1, null).rows.size());
    }

    @Test
    public void withoutCalendarPermissionNothingIsFound() {
        DeviceSearchProvider provider = provider();
        // Permission is denied after the provider is set up, so it is checked at search time. The
        // search then gives no rows instead of throwing.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        assertEquals(0, provider.getSearchResult("meeting", 10, null).rows.size());
    }

    @Test
    public void launchIntentsOpenTheApp() {
        DeviceSearchProvider provider = provider();
        Intent launch = provider.makeAppLaunchIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, so adding any other flag to the launch intent
        // fails here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags());
        assertEquals("com.samsung.android.calendar.SEARCH_IN_APP", provider.makeInAppSearchIntent().getAction());
    }
}
