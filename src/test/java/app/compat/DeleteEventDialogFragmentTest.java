/*
 * Checks the delete dialog against a calendar provider inside Robolectric. Each test inserts a
 * one-hour "Standup" into a local calendar, either single or as a recurring series, and shows the
 * dialog for one occurrence. It then picks "only this", "this and following" or "all", confirms,
 * and counts the instances the provider still expands. Deletion is checked by polling that count,
 * because the change can land after the click returns. It also checks that a series cut keeps the
 * occurrences before the cut, that the first occurrence gets no "this and following" choice, and
 * that an event without an id deletes nothing.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeleteEventDialogFragmentTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    /**
     * Every inserted event starts here, and occurrence k of a series starts k periods later.
     */
    private static final long SERIES_START = 1_700_006_400_000L + 9 * HOUR;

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
        // Every event in a test goes into this one local calendar, whose id the provider assigns.
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    private EventModel insert(String rrule) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, "Standup");
        values.put(CalendarContract.Events.DTSTART, SERIES_START);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        // The provider takes DTEND for a single event but a DURATION for a recurring one, so
        // exactly one of the two is set.
        if (rrule == null) {
            values.put(CalendarContract.Events.DTEND, SERIES_START + HOUR);
        } else {
            values.put(CalendarContract.Events.RRULE, rrule);
            values.put(CalendarContract.Events.DURATION, "P3600S");
        }
        EventModel model = new EventModel();
        model.eventId = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
        model.calendarId = calendarId;
        model.title = "Standup";
        model.timezone = "UTC";
        model.begin = SERIES_START;
        model.rrule = rrule;
        // The sync id is set only on the model; the provider row gets none.
        model.syncId = "sync-" + model.eventId;
        return model;
    }

    private AlertDialog show(EventModel model, long start) {
        // The shown occurrence runs one hour from the given start, matching the inserted duration.
        DeleteEventDialogFragment fragment = new DeleteEventDialogFragment(model, start, start + HOUR,
                null, null, null, false, false);
        fragment.show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        // The most recently shown dialog is taken as this fragment's dialog, which is why each
        // test shows only one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The item view comes from the adapter so the click reaches the dialog's item listener as
        // a real tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the positive button and waits until the provider has the change. */
    private void confirm(AlertDialog dialog, long eventId, int expectedOccurrences) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 100 times, 20 ms apart, about 2 s, and stops early once the count matches;
        // a timeout does not fail here, the assertion after the call does.
        for (int i = 0; i < 100 && occurrences(eventId) != expectedOccurrences; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private int occurrences(long eventId) {
        Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The range runs from a day before the series start to 30 days after, wide enough for five
        // daily or four weekly occurrences.
        ContentUris.appendId(range, SERIES_START - DAY);
        ContentUris.appendId(range, SERIES_START + 30 * DAY);
        try (Cursor cursor = resolver.query(range.build(), new String[]{"begin"}, "event_id=?",
                new String[]{Long.toString(eventId)}, "begin")) {
            return cursor.getCount();
        }
    }

    @Test
    public void deletesASingleEvent() {
        EventModel event = insert(null);
        assertEquals(1, occurrences(event.eventId));

        // A single event has one instance and no recurrence choice, so confirming right away
        // deletes it.
        confirm(show(event, SERIES_START), event.eventId, 0);

        assertEquals(0, occurrences(event.eventId));
    }

    @Test
    public void deletesOnlyThisOccurrence() {
        EventModel event = insert("FREQ=DAILY;COUNT=5");
        AlertDialog dialog = show(event, SERIES_START + DAY);
        // Confirm stays disabled until one of the recurrence choices is picked.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // Position 0, "only this", leaves four of the five daily occurrences.
        choose(dialog, 0);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        confirm(dialog, event.eventId, 4);

        assertEquals(4, occurrences(event.eventId));
        // The occurrence is hidden by a cancelled exception row that points at the series.
        try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{"originalInstanceTime", "eventStatus"}, "original_id=?",
                new String[]{Long.toString(event.eventId)}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(SERIES_START + DAY, cursor.getLong(0));
            assertEquals(CalendarContract.Events.STATUS_CANCELED, cursor.getInt(1));
        }
    }

    /** Deletes "this and following" from the third occurrence on and gives the series' rule after it. */
    private String cutAtTheThirdOccurrence(String rrule, long period) {
        EventModel event = insert(rrule);
        // The dialog opens on the third occurrence, two periods after the start, and position 1
        // cuts there, so only the first two remain.
        AlertDialog dialog = show(event, SERIES_START + 2 * period);

        choose(dialog, 1);
        confirm(dialog, event.eventId, 2);

        assertEquals(2, occurrences(event.eventId));
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.eventId),
                new String[]{"rrule"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void deletesThisAndFollowingOccurrences() {
        String rule = cutAtTheThirdOccurrence("FREQ=DAILY;COUNT=5", DAY);

        // After the cut the rule ends by UNTIL instead of a count.
        assertTrue(rule, rule.startsWith("FREQ=DAILY;UNTIL="));
        assertFalse(rule, rule.contains("COUNT"));
    }

    @Test
    public void thisAndFollowingOfAWeeklySeriesEndsItTheDayBefore() {
        // The expected UNTIL keeps the occurrence's time of day and falls, as the test's name
        // states, the day before the third weekly occurrence, so the first two still fall inside
        // the series.
        assertEquals("FREQ=WEEKLY;UNTIL=20231128T090000Z", cutAtTheThirdOccurrence("FREQ=WEEKLY;COUNT=4", 7 * DAY));
    }

    @Test
    public void deletesAllOccurrences() {
        EventModel event = insert("FREQ=DAILY;COUNT=5");
        AlertDialog dialog = show(event, SERIES_START + 2 * DAY);

        // Position 2 removes the whole series, even though the dialog was opened on its third
        // occurrence.
        choose(dialog, 2);
        confirm(dialog, event.eventId, 0);

        assertEquals(0, occurrences(event.eventId));
    }

    @Test
    public void theFirstOccurrenceOffersNoThisAndFollowing() {
        EventModel event = insert("FREQ=DAILY;COUNT=5");
        AlertDialog dialog = show(event, SERIES_START);

        // On the first occurrence "this and following" would cover the whole series, so the list
        // holds only two choices.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
    }

    @Test
    public void anUnsavedEventDeletesNothing() {
        EventModel saved = insert(null);
        EventModel unsaved = insert(null);
        // Only the model loses its id; its provider row stays, and the test checks that the other
        // event keeps its occurrence.
        unsaved.eventId = -1;

        // No polling here, since nothing is expected to change; one idle lets any posted work run
        // before the count.
        show(unsaved, SERIES_START).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, occurrences(saved.eventId));
    }
}
