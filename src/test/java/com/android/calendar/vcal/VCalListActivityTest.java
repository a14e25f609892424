/*
 * Writes calendar text to temporary files, opens them in the import list activity or the info
 * activity, and checks what reaches a calendar provider supplied by a test rule. Checks cover
 * event rows, repeat rules and instance counts, plus the parse-error toast and screens that close
 * on their own. Loading and saving run in the background, so tests poll with a helper that idles
 * the main looper between short sleeps. A few tests call the importer or the component parser
 * directly to check rejected text and zone handling.
 */
package com.android.calendar.vcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import app.calendar.ical.ICalComponent;
import app.calendar.vcal.VCalendarImporter;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Importing a calendar file: VCalListActivity lists its events (ImportTask) and saves them
 * (EventsSaveTask / VcalSaveTask); a file it cannot read gives its parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class VCalListActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two events with CRLF line ends. The second event's title is folded: unfolding drops the CRLF
     * and one leading space, so "Weekly" plus " sync" reads "Weekly sync". It repeats weekly four
     * times.
     */
    private static final String TWO_EVENTS = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Team lunch\r\nDTSTART:20261218T120000Z\r\nDTEND:20261218T130000Z\r\nEND:VEVENT\r\n"
            + "BEGIN:VEVENT\r\nSUMMARY:Weekly\r\n  sync\r\nDTSTART:20261221T090000Z\r\nDTEND:20261221T093000Z\r\n"
            + "RRULE:FREQ=WEEKLY;COUNT=4\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    private ContentResolver resolver;

    /**
     * Each test gets one local calendar with owner access, 700, and a UTC default zone, so
     * imported events have a target and times compare as written.
     */
    @Before
    public void setUp() {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        values.put("calendar_access_level", 700);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, values);
    }

    /**
     * Writes the text as UTF-8 and opens the activity with a VIEW intent on the file URI, typed
     * text/calendar, taken through setup.
     */
    private VCalListActivity open(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/calendar");
        return Robolectric.buildActivity(VCalListActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper after each sleep, which allows
     * about three seconds. On timeout it returns quietly and the following assert reports the
     * failure. An interrupt is flagged again on the thread and polling continues.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Counts the rows at the URI; try-with-resources closes the cursor.
     */
    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsTheFilesEventsAndSavesThemAll() throws Exception {
        VCalListActivity activity = open("two.ics", TWO_EVENTS);
        ListView list = activity.findViewById(R.id.vcallist);
        // An adapter appears only once the file has been read, and both events are then listed.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // Clicking the first bottom-bar button saves every listed event.
        activity.findViewById(R.id.bottom_bar_button1).performClick();
        waitFor(() -> count(CalendarContract.Events.CONTENT_URI) == 2);
        // The folded title is joined; the weekly event repeats four times.
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "rrule"}, null, null, "_id")) {
            c.moveToPosition(1);
            assertEquals("Weekly sync", c.getString(0));
            assertEquals("FREQ=WEEKLY;COUNT=4", c.getString(1));
        }
        // Five instances: one for the single lunch and four for the COUNT=4 weekly event.
        assertEquals(5, count(Uri.parse("content://com.android.calendar/instances/when/1797000000000/1800000000000")));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBrokenRuleGivesTheParseErrorAndSavesNothing() throws Exception {
        // Only the rule's frequency is made invalid, so the failure comes from rule parsing.
        VCalListActivity activity = open("broken.ics", TWO_EVENTS.replace("FREQ=WEEKLY", "FREQ=SOMETIMES"));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
        // Nothing is stored, not even the first event, which is valid.
        assertEquals(0, count(CalendarContract.Events.CONTENT_URI));
    }

    @Test
    public void aSingleVCalendarEventOpensItsInfoWithTheZoneAndAlarm() throws Exception {
        // A version 1.0 file with one event. TZ gives a fixed +05:30 offset, and the title is
        // quoted-printable UTF-8 with a soft line break, an "=" ending the line, that joins "Café
        // " and "visit". AALARM sets the alarm.
        VCalListActivity activity = open("one.vcs", "BEGIN:VCALENDAR\r\nVERSION:1.0\r\nTZ:+05:30\r\nBEGIN:VEVENT\r\n"
                + "SUMMARY;ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:Caf=C3=A9 =\r\nvisit\r\n"
                + "DTSTART:20261222T090000Z\r\nDTEND:20261222T100000Z\r\nAALARM:20261222T083000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n");
        // A file with a single event goes straight to the info screen, and the list activity
        // closes.
        waitFor(activity::isFinishing);
        Intent info = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(info);
        assertEquals(VCalInfoActivity.class.getName(), info.getComponent().getClassName());
        ContentValues event = info.getParcelableExtra("VCAL_DATA");
        assertEquals("Café visit", event.getAsString("title"));
        // The fixed +05:30 offset is mapped to a named zone.
        assertEquals("Asia/Kolkata", event.getAsString("eventTimezone"));
        ArrayList<ContentValues> reminders = info.getParcelableArrayListExtra("VCAL_DATA_REMINDERS");
        // An alarm 30 minutes before the start becomes a 30-minute reminder.
        assertEquals(Integer.valueOf(30), reminders.get(0).getAsInteger("minutes"));
    }

    @Test
    public void aVCalendarOneRuleRepeatsTheSavedEvent() throws Exception {
        // The 1.0 rule "W1 WE #4" is expected to be stored as FREQ=WEEKLY;COUNT=4;BYDAY=WE.
        VCalListActivity activity = open("two.vcs", "BEGIN:VCALENDAR\r\nVERSION:1.0\r\n"
                + "BEGIN:VEVENT\r\nSUMMARY:Once\r\nDTSTART:20261218T120000Z\r\nDTEND:20261218T130000Z\r\nEND:VEVENT\r\n"
                + "BEGIN:VEVENT\r\nSUMMARY:Choir\r\nDTSTART:20261223T180000Z\r\nDTEND:20261223T190000Z\r\n"
                + "RRULE:W1 WE #4\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n");
        ListView list = activity.findViewById(R.id.vcallist);
        waitFor(() -> list.getAdapter() != null);
        activity.findViewById(R.id.bottom_bar_button1).performClick();
        waitFor(() -> count(CalendarContract.Events.CONTENT_URI) == 2);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"rrule"}, "title=?", new String[]{"Choir"}, null)) {
            c.moveToFirst();
            assertEquals("FREQ=WEEKLY;COUNT=4;BYDAY=WE", c.getString(0));
        }
        // Dec 23, Dec 30, Jan 6 and Jan 13, besides the single event.
        assertEquals(5, count(Uri.parse("content://com.android.calendar/instances/when/1797000000000/1800000000000")));
    }

    @Test
    public void textThatIsNoCalendarIsRefused() {
        // Text without a VCALENDAR wrapper makes parse return null rather than throw.
        assertNull(new VCalendarImporter(RuntimeEnvironment.getApplication()).parse("BEGIN:VEVENT\r\nEND:VEVENT\r\n"));
        try {
            // END:VCALENDAR while VEVENT is still open must raise ParseException.
            ICalComponent.parse("BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nEND:VCALENDAR\r\n");
            fail("unbalanced END accepted");
        } catch (ICalComponent.ParseException expected) {
        }
    }

    @Test
    public void anImporterThatIgnoresZonesReadsTheEventsInTheCalendarsOffset() {
        // With the second argument true, the event is expected to take the calendar's TZ of
        // +09:00, so its zone's raw offset must be 9 × 3600000 = 32400000 ms.
        ArrayList<ContentValues> events = new VCalendarImporter(RuntimeEnvironment.getApplication(), true).parse("BEGIN:VCALENDAR\r\nTZ:+09:00\r\n"
                + "BEGIN:VEVENT\r\nSUMMARY:A\r\nDTSTART:20261218T120000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n");
        assertEquals("A", events.get(0).getAsString("title"));
        assertEquals(9 * 3600000, java.util.TimeZone.getTimeZone(events.get(0).getAsString("eventTimezone")).getRawOffset());
    }

    @Test
    public void aFileWithNoEventClosesItsInfoScreen() throws Exception {
        File file = folder.newFile("task.ics");
        Files.write(file.toPath(), "BEGIN:VCALENDAR\r\nBEGIN:VTODO\r\nSUMMARY:T\r\nEND:VTODO\r\nEND:VCALENDAR\r\n".getBytes(StandardCharsets.UTF_8));
        // The file holds only a VTODO, so there is no event to show and the info screen is already
        // finishing after setup.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).putExtra("CALENDAR_TYPE", 1);
        assertTrue(Robolectric.buildActivity(VCalInfoActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void anEventIsShownAndSavedInTheZoneOfItsTimes() throws Exception {
        File file = folder.newFile("zoned.ics");
        Files.write(file.toPath(), ("BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nSUMMARY:Z\r\nDTSTART;TZID=Asia/Seoul:20261218T120000\r\n"
                + "DTEND;TZID=Asia/Seoul:20261218T130000\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).putExtra("CALENDAR_TYPE", 1);
        VCalInfoActivity activity = Robolectric.buildActivity(VCalInfoActivity.class, intent).setup().get();
        // 12:00 to 13:00 in Seoul is 03:00 to 04:00 UTC.
        assertEquals(Long.valueOf(1797566400000L), activity.buildEventValues().getAsLong("dtend"));
        // Clicking the first bottom-bar button saves the shown event.
        activity.findViewById(R.id.bottom_bar_button1).performClick();
        waitFor(() -> count(CalendarContract.Events.CONTENT_URI) == 1);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"dtstart"}, null, null, null)) {
            c.moveToFirst();
            // The saved dtstart is 3600000 ms, one hour, before the dtend asserted above, so the
            // Seoul zone was applied to both times.
            assertEquals(1797562800000L, c.getLong(0));
        }
    }
}
