/*
 * Stores one weekly repeating event in a calendar provider supplied by a test rule, then exports
 * it in two ways. One is the vCalendar request receiver's response broadcast and the other is a
 * shared file from the file exporter. Each text is parsed back with the importer to check the
 * title, the multi-line description, the rule and the start time. The default zone is set to UTC
 * before each test so that written and parsed times agree.
 */
package com.android.calendar.vcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import app.calendar.vcal.CalendarFileExporter;
import app.calendar.vcal.VCalendarImporter;

import com.android.calendar.common.receiver.VCalReceiver;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** An event written as vCalendar (the ACTION_VCAL request, a shared file) reads back through the importer. */
@RunWith(RobolectricTestRunner.class)
public class VCalExportTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private Application app;
    private Uri event;

    @Before
    public void setUp() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        com.samsung.android.calendar.FileProviderRoots.forget();
        app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        // 700 is CalendarContract's owner access level.
        values.put("calendar_access_level", 700);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        values = new ContentValues();
        // calendar_id 1 relies on the calendar just inserted getting the first id in the fresh
        // provider.
        values.put("calendar_id", 1);
        values.put("title", "Standup");
        // The embedded newline checks that line breaks survive export and import.
        values.put("description", "Line one\nline two");
        values.put("dtstart", 1797584400000L);
        // A duration is given instead of dtend, the form CalendarContract uses for repeating
        // events.
        values.put("duration", "P1800S");
        values.put("rrule", "FREQ=WEEKLY;COUNT=4");
        values.put("eventTimezone", "UTC");
        event = app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Expects exactly one parsed event, with each field matching what setUp inserted.
     */
    private static void assertReadsBack(Application app, String text) {
        VCalendarImporter importer = new VCalendarImporter(app);
        List<ContentValues> events = importer.parse(text);
        assertEquals(1, events.size());
        assertEquals("Standup", events.get(0).getAsString("title"));
        assertEquals("Line one\nline two", events.get(0).getAsString("description"));
        assertEquals("FREQ=WEEKLY;COUNT=4", events.get(0).getAsString("rrule"));
        assertEquals(Long.valueOf(1797584400000L), events.get(0).getAsLong("dtstart"));
    }

    @Test
    public void theVCalRequestAnswersWithTheEventsAsked() {
        // The uri extra is an array of event URIs, and here one event is requested.
        Intent request = new Intent("com.sec.android.calendar.ACTION_VCAL").putExtra("uri", new String[]{event.toString()});
        new VCalReceiver().onReceive(app, request);
        Intent response = null;
        // If several response broadcasts were sent, the last one is kept.
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("sec.android.intent.ACTION_VCAL_RESPONSE".equals(sent.getAction())) {
                response = sent;
            }
        }
        assertNotNull(response);
        ArrayList<String> texts = response.getStringArrayListExtra("response");
        // One vCalendar text comes back for each requested event.
        assertEquals(1, texts.size());
        assertReadsBack(app, texts.get(0));
    }

    @Test
    public void aSharedFileHoldsTheEvent() throws Exception {
        Uri shared = CalendarFileExporter.exportEvent(app, event, false);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("Standup.vcs"));
        // The provider's "cache" path is the app's cache folder.
        java.io.File file = new java.io.File(app.getCacheDir(), "Standup.vcs");
        // The shared URI's path is the provider's cache root plus the file name, while the bytes
        // are read from the same name in the app's cache folder.
        assertEquals("/cache/Standup.vcs", shared.getPath());
        assertReadsBack(app, new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
