/*
 * Drives EventDeleter end to end against a calendar provider. A test inserts events or tasks,
 * starts a deletion, waits for the confirmation dialog and clicks it, then queries the provider to
 * see what is left. Dialogs and callbacks arrive asynchronously, so every step waits by polling
 * while it idles the main looper. EventDeleter keeps callbacks and a cursor in static fields, and
 * each test clears them first. The tests cover single events, repeating events, selections that
 * mix events and tasks, cancelling, and the confirmation text; tasks are passed as negated ids.
 */
package calendar.eventdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.TaskAttributes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EventDeleterTest {
    private static final long HOUR = 3600_000L;
    private static final long START = 1_700_006_400_000L + 9 * HOUR;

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
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
        // Static fields survive from one test to the next in the same process, so they are reset
        // here to keep each case separate.
        EventDeleter.doneCallback = null;
        EventDeleter.cancelCallback = null;
        EventDeleter.savedCursor = null;
    }

    /**
     * A null rrule gives a one-off event with DTEND. Otherwise the event repeats and gets a
     * DURATION instead, because the calendar provider requires DURATION rather than DTEND for
     * repeating events.
     */
    private long insert(String rrule) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, "Review");
        values.put(CalendarContract.Events.DTSTART, START);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        if (rrule == null) {
            values.put(CalendarContract.Events.DTEND, START + HOUR);
        } else {
            values.put(CalendarContract.Events.RRULE, rrule);
            values.put(CalendarContract.Events.DURATION, "P3600S");
        }
        return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
    }

    /**
     * Returns true only while a query on the event's own URI still returns exactly one row.
     */
    private boolean exists(long eventId) {
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                new String[]{"_id"}, null, null, null)) {
            return cursor.getCount() == 1;
        }
    }

    /**
     * Checks the condition up to 200 times and sleeps 10 ms between checks, so it waits about two
     * seconds at most. The main looper is idled each round so that posted dialog and callback work
     * can run. It gives up without failing, and the caller's assertions decide the outcome.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the latest dialog is showing, then returns it; the cast relies on the
     * confirmation being an AlertDialog.
     */
    private static AlertDialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void startDeleteReadsTheEventAndDeletesItOnConfirm() {
        long eventId = insert(null);
        AtomicBoolean done = new AtomicBoolean();
        EventDeleter deleter = new EventDeleter(host, false);

        // The arguments are the instance begin and end followed by the event id.
        deleter.startDeleteWithCallback(START, START + HOUR, eventId, 0, () -> done.set(true));
        AlertDialog dialog = awaitDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !exists(eventId));

        assertTrue(done.get());
        assertEquals(false, exists(eventId));
        // The dialog fragment's eventModel holds the title stored for this id, which shows the
        // event was loaded from the provider before the confirmation appeared.
        assertEquals("Review", deleter.getDialogFragment().eventModel.title);
    }

    @Test
    public void startDeleteOfARepeatingEventOffersItsOccurrenceChoices() {
        long eventId = insert("FREQ=WEEKLY;COUNT=4");
        // Deletes the second weekly occurrence, which begins exactly one week after START.
        new EventDeleter(host, false).startDelete(START + 7 * 24 * HOUR, START + 7 * 24 * HOUR + HOUR, eventId, 0);

        AlertDialog dialog = awaitDialog();

        // No sync id on a local event: "only this" needs one, so "this and following" and "all" stay.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
    }

    @Test
    public void confirmedSelectionDeletesEveryIdAndRunsTheCallback() {
        long first = insert(null);
        long second = insert("FREQ=DAILY;COUNT=3");
        long kept = insert(null);
        AtomicBoolean done = new AtomicBoolean();

        // Only first and second are selected. The second is a daily series, and the whole series
        // must be gone, while kept must survive.
        new EventDeleter(host, false).deleteWithCallback(new Long[]{first, second}, false, () -> done.set(true));
        AlertDialog confirm = awaitDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(done::get);

        assertTrue(done.get());
        assertEquals(false, exists(first));
        assertEquals(false, exists(second));
        assertTrue(exists(kept));
    }

    @Test
    public void confirmedSelectionDeletesItsTasks() {
        ContentValues task = new ContentValues();
        task.put("subject", "Call back");
        // The task is inserted directly through the task table's content URI.
        long taskId = ContentUris.parseId(resolver.insert(TaskAttributes.Tasks.CONTENT_URI, task));
        AtomicBoolean done = new AtomicBoolean();

        // A task joins the selection as its id negated, next to a positive event id.
        new EventDeleter(host, false).deleteWithCallback(new Long[]{insert(null), -taskId}, false, () -> done.set(true));
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(done::get);

        // The table held only this one task, so a count of zero shows the task was deleted.
        try (Cursor cursor = resolver.query(TaskAttributes.Tasks.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void cancellingTheConfirmationDeletesNothing() {
        long eventId = insert(null);
        AtomicBoolean cancelled = new AtomicBoolean();

        // No done callback is given, only a cancel callback, which the negative button must run.
        new EventDeleter(host, false).deleteWithCallbacks(new Long[]{eventId}, false, null, () -> cancelled.set(true));
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the cancel handling run before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(cancelled.get());
        assertTrue(exists(eventId));
    }

    @Test
    public void theMessageNamesRecurringEventsFirstThenCountsEventsAndTasks() {
        long single = insert(null);
        long other = insert(null);
        long repeating = insert("FREQ=DAILY;COUNT=3");

        // When a repeating event is anywhere in the selection, the recurring-event question is
        // used instead of any count.
        assertEquals(host.getString(R.string.delete_ask_recurring_event_title),
                EventDeleter.buildDeleteMessage(host, new Long[]{single, repeating}, false));
        assertEquals(host.getString(R.string.delete_this_event_title),
                EventDeleter.buildDeleteMessage(host, new Long[]{single}, false));
        assertEquals(host.getString(R.string.delete_these_events_title, 2),
                EventDeleter.buildDeleteMessage(host, new Long[]{single, other}, false));
        // The same two single events with true as the third argument use the entire-events
        // wording, which takes no count.
        assertEquals(host.getString(R.string.delete_these_entire_events_title),
                EventDeleter.buildDeleteMessage(host, new Long[]{single, other}, true));
        // Negative ids count as tasks; here two of them sit beside one event, and the count 2 is
        // formatted into the mixed event-and-tasks text.
        assertEquals(host.getString(R.string.delete_these_this_event_and_these_tasks_title, 2),
                EventDeleter.buildDeleteMessage(host, new Long[]{single, -4L, -5L}, false));
    }
}
