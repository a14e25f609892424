/*
 * Exercises ICalendarListActivity against a fake calendar provider. setUp creates one read-only
 * calendar and one writable calendar and grants calendar permissions; open writes text to a temp
 * .ics file and launches the activity with an ACTION_VIEW intent for it. The list fills in the
 * background, so tests poll with waitFor before asserting. The cases cover importing into the
 * writable calendar, a repeated import tap, a file with an invalid RRULE, and a denied permission
 * followed by a grant.
 */
package com.samsung.android.app.icalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.calendar.Waits.waitFor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The main-generation iCalendar list: lists a file's events and imports them into the writable
 * calendar; a file it cannot read gives the parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class ICalendarListActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two events, the second repeating weekly four times; lines end in CRLF as iCalendar requires.
     */
    private static final String TWO_EVENTS = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Team lunch\r\nDTSTART:20261218T120000Z\r\nDTEND:20261218T130000Z\r\nEND:VEVENT\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Weekly sync\r\nDTSTART:20261221T090000Z\r\nDTEND:20261221T093000Z\r\n"
            + "RRULE:FREQ=WEEKLY;COUNT=4\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The calendar with read access (200 in CalendarContract) is inserted first, so the import
        // has to skip it and pick the owner-level one (700) inserted next.
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Read only");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        values.put("calendar_access_level", 200);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, values);
        // The same ContentValues is reused, keeping the local account columns and changing only
        // the name and access level; the new row's id comes from the returned URI and is what
        // imported events must carry.
        values.put("calendar_displayName", "Mine");
        values.put("calendar_access_level", 700);
        calendarId = Long.parseLong(resolver.insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * Each call writes a fresh, uniquely named file under the rule's folder, which is removed
     * after the test.
     */
    private ICalendarListActivity open(String text) throws Exception {
        File file = File.createTempFile("events", ".ics", folder.getRoot());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/calendar");
        return Robolectric.buildActivity(ICalendarListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheEventsAndImportsThemIntoTheWritableCalendar() throws Exception {
        ICalendarListActivity activity = open(TWO_EVENTS);
        ListView list = activity.findViewById(R.id.ical_list);
        // Parsing happens off the main thread, so the adapter count is polled instead of read
        // once.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Team lunch", list.getAdapter().getItem(0));
        assertEquals("Weekly sync", list.getAdapter().getItem(1));

        activity.findViewById(R.id.ical_import).performClick();
        waitFor(activity::isFinishing);
        // Rows are ordered by _id, so position 1 is the second imported event, and its RRULE is
        // stored unchanged.
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{"title", "rrule", "calendar_id"}, null, null, "_id")) {
            assertEquals(2, c.getCount());
            c.moveToPosition(1);
            assertEquals("Weekly sync", c.getString(0));
            assertEquals("FREQ=WEEKLY;COUNT=4", c.getString(1));
            assertEquals(calendarId, c.getLong(2));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapOnImportImportsTheEventsOnce() throws Exception {
        ICalendarListActivity activity = open(TWO_EVENTS);
        ListView list = activity.findViewById(R.id.ical_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Two clicks before the activity finishes, yet only two rows may result, so the second tap
        // must not start another import.
        activity.findViewById(R.id.ical_import).performClick();
        activity.findViewById(R.id.ical_import).performClick();
        waitFor(activity::isFinishing);
        // Queues a marker on AsyncTask's serial executor and waits up to three seconds for it, so
        // any task queued there earlier has run before rows are counted.
        java.util.concurrent.CountDownLatch saved = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        saved.await(3, java.util.concurrent.TimeUnit.SECONDS);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void aBrokenFileGivesTheParseError() throws Exception {
        // FREQ=SOMETIMES is not a valid RRULE frequency, so parsing fails and the activity
        // finishes with the parse_error toast.
        ICalendarListActivity activity = open(TWO_EVENTS.replace("FREQ=WEEKLY", "FREQ=SOMETIMES"));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedPermissionClosesAndAGrantLoadsTheList() throws Exception {
        // WRITE_CALENDAR is denied, so the activity has to ask; the result is fed in directly,
        // with -1 being PackageManager.PERMISSION_DENIED.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_CALENDAR");
        ICalendarListActivity activity = open(TWO_EVENTS);
        ListView list = activity.findViewById(R.id.ical_list);
        String[] asked = {"android.permission.WRITE_CALENDAR"};
        activity.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertTrue(activity.isFinishing());
        // Nothing is loaded while the permission is missing.
        assertEquals(0, list.getAdapter().getCount());

        ICalendarListActivity granted = open(TWO_EVENTS);
        // WRITE_CALENDAR is still denied in the shadow application, so this activity also waits;
        // once its list component has a listHost, the result 0 (PERMISSION_GRANTED) starts the
        // load.
        waitFor(() -> ((f70.ListComponent) granted.presenter.component).listHost != null);
        granted.onRequestPermissionsResult(1, asked, new int[]{0});
        ListView grantedList = granted.findViewById(R.id.ical_list);
        waitFor(() -> grantedList.getAdapter().getCount() == 2);
        assertEquals(2, grantedList.getAdapter().getCount());
    }
}
