/*
 * Checks the iCalendar list activity against the calendar provider from CalendarProviderRule.
 * open() writes a two-event .ics file into a temporary folder and starts the activity with a VIEW
 * intent for it, after setUp has added one local calendar for the import to write into. Each test
 * first denies calendar access and then calls onRequestPermissionsResult directly. A grant under
 * request code 1 loads and imports the events, while a refusal or any other request code finishes
 * the screen and drops the waiting fragment's event-bus subscription.
 */
package com.android.calendar.icalendar.view.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.calendar.Waits.waitFor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.android.calendar.core.event.PermissionResultEvent;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.greenrobot.eventbus.EventBus;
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

/** The old iCalendar list: lists a file's two events and imports them; its permission answer comes back through the event bus. */
@RunWith(RobolectricTestRunner.class)
public class OldICalendarListActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    /**
     * Holds the .ics files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lines end in CRLF; the second VEVENT repeats weekly three times, and the import test checks
     * that this rule reaches the rrule column.
     */
    private static final String TWO_EVENTS = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Dentist\r\nDTSTART:20261218T100000Z\r\nDTEND:20261218T110000Z\r\nEND:VEVENT\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Yoga\r\nDTSTART:20261221T170000Z\r\nDTEND:20261221T180000Z\r\n"
            + "RRULE:FREQ=WEEKLY;COUNT=3\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        // 700 is CalendarContract's owner access level, which makes the calendar fully writable.
        values.put("calendar_access_level", 700);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, values);
    }

    private ICalendarListActivity open() throws Exception {
        // Each call creates its own file, so the two opens in the refusal test do not share one.
        File file = File.createTempFile("events", ".ics", folder.getRoot());
        Files.write(file.toPath(), TWO_EVENTS.getBytes(StandardCharsets.UTF_8));
        // The file URI together with the text/calendar type is the data the activity reads its
        // events from.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/calendar");
        return Robolectric.buildActivity(ICalendarListActivity.class, intent).setup().get();
    }

    @Test
    public void afterTheGrantItListsTheEventsAndImportsThem() throws Exception {
        // Denied before open(), so the activity starts without access and its list stays empty.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        ICalendarListActivity activity = open();
        ListView list = activity.findViewById(R.id.ical_list);
        assertEquals(0, list.getAdapter().getCount());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        // Grant result 0 is PERMISSION_GRANTED; the shadow grants come first so the app's
        // permission state matches the answer delivered here.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CALENDAR"}, new int[]{0});
        // Loading finishes after the callback returns, so the test polls for both rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Each list item is an event's summary, in file order.
        assertEquals("Dentist", list.getAdapter().getItem(0));
        assertEquals("Yoga", list.getAdapter().getItem(1));

        activity.findViewById(R.id.ical_import).performClick();
        // Import ends by finishing the activity, so that is the signal that the inserts are done.
        waitFor(activity::isFinishing);
        // Sorting by _id keeps insert order, so position 1 is Yoga and column 1 holds its rrule.
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "rrule"}, null, null, "_id")) {
            assertEquals(2, c.getCount());
            c.moveToPosition(1);
            assertEquals("FREQ=WEEKLY;COUNT=3", c.getString(1));
        }
    }

    @Test
    public void aRefusalOrAnotherRequestCodeClosesTheScreen() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_CALENDAR");
        ICalendarListActivity refused = open();
        // -1 is PERMISSION_DENIED.
        refused.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_CALENDAR"}, new int[]{-1});
        assertTrue(refused.isFinishing());

        ICalendarListActivity other = open();
        // Request code 7 is not the code the screen asked with, so even a grant closes it.
        other.onRequestPermissionsResult(7, new String[]{"android.permission.WRITE_CALENDAR"}, new int[]{0});
        assertTrue(other.isFinishing());
        // the waiting fragment leaves the event bus with its screen
        other.getFragmentManager().beginTransaction().remove(other.getFragmentManager().findFragmentByTag("fragment")).commitNow();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(PermissionResultEvent.class));
    }
}
