/*
 * Checks the calendar export and import services against a test calendar provider from
 * CalendarProviderRule. setUp inserts one local calendar and grants calendar read and write
 * permission. Each test builds a request intent with a callback PendingIntent, and the result is
 * read as the app's last broadcast. The round trip exports a single and a weekly recurring event
 * to one .ics file, deletes all events and imports the file, expecting the same title and rule
 * pairs. A truncated file must be refused with INVALID_DATA and leave the table empty.
 */
package com.samsung.android.app.icalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.android.app.icalendar.core.request.DataRequest;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Export two events to an .ics through the export service and import them back; a broken file is refused. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDataServicesTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        // 700 is CalendarContract's owner access level.
        values.put("calendar_access_level", 700);
        // insert returns the new row's URI; its last segment is the calendar id that the events
        // refer to.
        calendarId = Long.parseLong(resolver.insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * A single event gets dtend one hour (3 600 000 ms) after start. A recurring one gets the same
     * hour as duration P3600S plus the rule, since the calendar provider takes a duration rather
     * than an end for recurring events.
     */
    private void insertEvent(String title, long start, String rrule) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", title);
        values.put("dtstart", start);
        values.put("eventTimezone", "UTC");
        if (rrule == null) {
            values.put("dtend", start + 3600000L);
        } else {
            values.put("duration", "P3600S");
            values.put("rrule", rrule);
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * The request type and data source are passed by enum name; FLAG_MUTABLE lets the service add
     * result extras when it sends the callback, which lastResult then reads.
     */
    private Intent request(DataRequest.RequestType type, ArrayList<String> uris) {
        Intent intent = new Intent()
                .putExtra(DataRequest.EXTRA_REQUEST_TYPE, type.name())
                .putExtra(DataRequest.EXTRA_DATA_SOURCE, DataRequest.DataSource.FILE_URI.name())
                .putExtra(DataRequest.EXTRA_CALLBACK, PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0,
                        new Intent("test.RESULT"), PendingIntent.FLAG_MUTABLE));
        // Export passes null and gets no input list.
        if (uris != null) {
            intent.putStringArrayListExtra(DataRequest.EXTRA_DATA_URIS, uris);
        }
        return intent;
    }

    private Intent lastResult() {
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * Each row as "title|rrule" in _id order, so a lost, extra, reordered or rule-less re-imported
     * event changes the list; a single event shows "null" for its rule.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "rrule"}, null, null, "_id")) {
            while (c.moveToNext()) {
                titles.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        return titles;
    }

    @Test
    public void exportedEventsComeBackOnImport() throws Exception {
        insertEvent("Team lunch", 1797595200000L, null);
        insertEvent("Weekly sync", 1797843600000L, "FREQ=WEEKLY;COUNT=4");
        List<String> before = titles();

        ExportCalendarDataService export = Robolectric.buildService(ExportCalendarDataService.class).create().get();
        export.onHandleIntent(request(DataRequest.RequestType.EXPORT, null));
        Intent result = lastResult();
        assertEquals(DataRequest.ResultCode.SUCCESS, result.getSerializableExtra(DataRequest.EXTRA_RESULT_CODE));
        ArrayList<Uri> files = result.getParcelableArrayListExtra(DataRequest.EXTRA_OUTPUT_URIS);
        // Both events go into one file whose path ends in .ics.
        assertEquals(1, files.size());
        assertTrue(files.get(0).getPath().endsWith(".ics"));

        // Clears every event, so the import alone has to recreate both.
        resolver.delete(CalendarContract.Events.CONTENT_URI, null, null);
        assertEquals(0, titles().size());
        ImportCalendarDataService importer = Robolectric.buildService(ImportCalendarDataService.class).create().get();
        ArrayList<String> names = new ArrayList<>();
        names.add(files.get(0).toString());
        importer.onHandleIntent(request(DataRequest.RequestType.IMPORT, names));
        assertEquals(DataRequest.ResultCode.SUCCESS, lastResult().getSerializableExtra(DataRequest.EXTRA_RESULT_CODE));
        assertEquals(before, titles());
    }

    @Test
    public void brokenFileIsRefused() throws Exception {
        File file = folder.newFile("broken.ics");
        // Opens a calendar and an event but ends with no END lines, so the data is incomplete.
        Files.write(file.toPath(), "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nSUMMARY:Half\r\n".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file).toString());
        ImportCalendarDataService importer = Robolectric.buildService(ImportCalendarDataService.class).create().get();
        importer.onHandleIntent(request(DataRequest.RequestType.IMPORT, uris));
        Intent result = lastResult();
        assertEquals(DataRequest.ResultCode.INVALID_DATA, result.getSerializableExtra(DataRequest.EXTRA_RESULT_CODE));
        assertEquals("Failed to parse import data.", result.getStringExtra(DataRequest.EXTRA_RESULT_MESSAGE));
        // No row is left in the events table after the refused import.
        assertFalse(titles().iterator().hasNext());
    }
}
