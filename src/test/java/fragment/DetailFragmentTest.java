/*
 * Drives DetailPresenter and DetailFragment inside a Robolectric activity, against a calendar
 * provider rule. Rows are put in with the ContentResolver, and both the screen text and the stored
 * Events rows are checked. open wires the repository, screen helper, event model and fragment by
 * hand, commits the fragment synchronously and only then calls start. Loading and saving are
 * awaited by polling: waitFor sleeps and drains the main looper up to 300 times. pick drives the
 * date/time row the way a user would, tapping a text and then setting the picker that opens.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import factory.PresenterFactory;
import presenter.DetailPresenter;
import repository.RepositoryProvider;

/**
 * The event detail screen as DetailActivity wires it (presenter, fragment in R.id.main_frame,
 * event repository): show, create (times picked in the date/time row), edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private static final long DAY = 1_893_456_000_000L; // 2030-01-01 00:00 UTC
    private static final long HOUR = 3_600_000L;
    private ContentResolver resolver;
    private long calendarId;
    private AppCompatActivity activity;
    private DetailPresenter presenter;
    private DetailFragment fragment;

    @Before
    public void setUp() {
        // With UTC as the default zone the offset is zero, so DAY + 9 * HOUR shows as 9:00, and
        // the zone test can derive the Seoul times from DAY.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // 700 is CalendarContract's owner access level, which lets the editor save into this
        // calendar.
        calendarId = insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work",
                "account_name", "me@example.com", "account_type", "LOCAL", "calendar_access_level", 700);
    }

    /**
     * The arguments alternate column name and value. Every value is stored as its String form, and
     * the provider converts it to the column's type.
     */
    private long insert(Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * eventId -1 opens the editor for a new event. begin sets the event model's start, with an end
     * one hour later; existing events are opened with begin -1.
     */
    private void open(long eventId, boolean edit, long begin) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_detail);
        presenter = new DetailPresenter();
        presenter.repository = RepositoryProvider.getEventRepository(activity);
        presenter.screenHelper = PresenterFactory.createScreenHelper(activity);
        presenter.eventModel = PresenterFactory.createEventModel(activity, begin, begin + HOUR, false, "", "", new Bundle());
        fragment = new DetailFragment();
        fragment.presenter = presenter;
        // The presenter and fragment reference each other before the commit, so the fragment's
        // lifecycle can already reach the presenter.
        presenter.view = fragment;
        // commitNow attaches the fragment at once, so its views exist by the time start loads the
        // event.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        presenter.start(eventId, edit);
        idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // At least 10 ms per round for 300 rounds bounds each wait at about three seconds. If the
        // condition is never met, the wait simply ends and the following assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    private static void idle() {
        try {
            // Sleeping gives background work time to post its results before the main looper runs
            // its pending messages.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // A view that is missing reads as empty text, so polling on text length does not throw
        // while the screen is still being built.
        return view == null ? "" : view.getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The first date or time picker shown under the view, or null. */
    private static View shownPicker(View root) {
        // Hidden subtrees are skipped, so a picker in a collapsed container is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first, and the first date or time picker found wins.
        if (root instanceof DatePicker || root instanceof TimePicker) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownPicker(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps a text of the editor's date/time row (start_date, start_time, end_date, end_time) and
     * sets the picker it opens: {year, month 1-12, day} or {hour, minute}.
     */
    private void pick(int textId, int... value) {
        View row = activity.findViewById(R.id.edit_date_time);
        try {
            Thread.sleep(350); // the row drops a tap within 300 ms of the last one
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Moving the looper clock forward 300 ms runs the row's delayed work before the tap.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); // the row has settled
        row.findViewById(textId).performClick();
        // Another 500 ms of looper time after the tap lets the picker container open before it is
        // searched.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Start texts open the start container and end texts open the end container.
        View picker = shownPicker(row.findViewById(textId == R.id.start_date || textId == R.id.start_time
                ? R.id.start_picker_container : R.id.end_picker_container));
        // Three values mean a date, with month 1-12 changed to the picker's zero-based month; two
        // values mean an hour and a minute.
        if (value.length == 3) {
            ((DatePicker) picker).updateDate(value[0], value[1] - 1, value[2]);
        } else {
            ((TimePicker) picker).setHour(value[0]);
            ((TimePicker) picker).setMinute(value[1]);
        }
        idle();
    }

    /**
     * A null selection counts every event row.
     */
    private int count(String selection) {
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"_id"}, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void showsTitleTimeCalendarLocationRemindersAttendees() {
        long id = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Review",
                "dtstart", DAY + 9 * HOUR, "dtend", DAY + 10 * HOUR, "eventTimezone", "UTC", "eventLocation", "Room 4");
        insert(CalendarContract.Reminders.CONTENT_URI, "event_id", id, "minutes", 10, "method", 1);
        insert(CalendarContract.Attendees.CONTENT_URI, "event_id", id, "attendeeName", "Boss", "attendeeEmail", "boss@example.com");
        open(id, false, -1);
        // A non-empty title means loading has finished.
        waitFor(() -> text(R.id.detail_title).length() > 0);
        assertEquals("Review", text(R.id.detail_title));
        assertTrue(text(R.id.start_time), text(R.id.start_time).contains("9:00"));
        assertTrue(text(R.id.end_time), text(R.id.end_time).contains("10:00"));
        assertTrue(text(R.id.start_date), text(R.id.start_date).contains("2030"));
        assertEquals("Work", text(R.id.detail_calendar));
        assertEquals("Room 4", text(R.id.detail_location));
        // A reminder row with minutes 10 is shown as "10 minutes before".
        assertEquals("10 minutes before", text(R.id.detail_reminders));
        android.view.ViewGroup attendees = activity.findViewById(R.id.detail_attendees);
        assertEquals(1, attendees.getChildCount());
        assertEquals("Boss", ((TextView) attendees.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void createSavesTheTimesPickedInTheRowAndAnEarlierEndMovesTheStart() {
        // A new event starting at DAY + 12 h runs from 12:00 to 13:00.
        open(-1, false, DAY + 12 * HOUR);
        // The calendar spinner getting an adapter marks the editor as loaded.
        waitFor(() -> ((android.widget.Spinner) activity.findViewById(R.id.edit_calendar)).getAdapter() != null);
        assertTrue(text(R.id.start_time), text(R.id.start_time).contains("12:00"));
        // An empty title is saved as an empty string and shown as "(No title)" after saving.
        type(R.id.edit_title, "");
        // Moving the start date one day forward keeps 12:00-13:00 on that next day. Setting the
        // end to 11:00 puts it before the start, so the start moves to 10:00 and the one-hour
        // length is kept: DAY + 24 h + 10 h to DAY + 24 h + 11 h.
        pick(R.id.start_date, 2030, 1, 2);
        pick(R.id.end_time, 11, 0);
        activity.findViewById(R.id.edit_save).performClick();
        waitFor(() -> count(null) == 1 && text(R.id.detail_title).length() > 0);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "dtstart", "dtend", "calendar_id"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("", c.getString(0));
            assertEquals(DAY + 24 * HOUR + 10 * HOUR, c.getLong(1));
            assertEquals(DAY + 24 * HOUR + 11 * HOUR, c.getLong(2));
            assertEquals(calendarId, c.getLong(3));
        }
        assertEquals("(No title)", text(R.id.detail_title));
    }

    @Test
    public void theRowsAllDaySwitchSavesAnAllDayEvent() {
        open(-1, false, DAY + 12 * HOUR);
        waitFor(() -> ((android.widget.Spinner) activity.findViewById(R.id.edit_calendar)).getAdapter() != null);
        // Tapping the all-day container turns the row to all day, which empties the start time
        // text.
        activity.findViewById(R.id.edit_date_time).findViewById(R.id.all_day_container).performClick();
        idle();
        assertEquals("", text(R.id.start_time));
        activity.findViewById(R.id.edit_save).performClick();
        waitFor(() -> count(null) == 1);
        // The all-day event is stored with allDay=1, from DAY at midnight to the next midnight,
        // DAY + 24 h.
        assertEquals(1, count("allDay=1 AND dtstart=" + DAY + " AND dtend=" + (DAY + 24 * HOUR)));
    }

    @Test
    public void aZoneFromTheZonePickerKeepsTheRowsWallClockTimes() {
        open(-1, false, DAY + 12 * HOUR);
        waitFor(() -> ((android.widget.Spinner) activity.findViewById(R.id.edit_calendar)).getAdapter() != null);
        // The zone change keeps the 12:00-13:00 wall times. At UTC+9 these are stored as
        // 03:00-04:00 UTC, that is DAY + 3 h to DAY + 4 h.
        presenter.dispatch(new event.TimezoneChangedEvent("Asia/Seoul"));
        activity.findViewById(R.id.edit_save).performClick();
        waitFor(() -> count(null) == 1);
        assertEquals(1, count("dtstart=" + (DAY + 3 * HOUR) + " AND dtend=" + (DAY + 4 * HOUR) + " AND eventTimezone='Asia/Seoul'"));
    }

    @Test
    public void editChangesTheEvent() {
        long id = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Review",
                "dtstart", DAY + 9 * HOUR, "dtend", DAY + 10 * HOUR, "eventTimezone", "UTC");
        open(id, false, -1);
        waitFor(() -> text(R.id.detail_title).length() > 0);
        // Tapping edit switches to the editor, filled in from the loaded event.
        activity.findViewById(R.id.detail_edit).performClick();
        waitFor(() -> ((android.widget.Spinner) activity.findViewById(R.id.edit_calendar)).getAdapter() != null);
        assertEquals("Review", text(R.id.edit_title));
        type(R.id.edit_title, "Review moved");
        pick(R.id.start_time, 14, 0);
        pick(R.id.end_time, 15, 30);
        activity.findViewById(R.id.edit_save).performClick();
        waitFor(() -> text(R.id.detail_title).equals("Review moved"));
        // The 15:30 end is stored as DAY + 15 h + HOUR / 2.
        assertEquals(1, count("title='Review moved' AND dtstart=" + (DAY + 14 * HOUR) + " AND dtend=" + (DAY + 15 * HOUR + HOUR / 2)));
    }

    @Test
    public void aRepeatingEventMadeSingleKeepsItsNewEnd() {
        // A 15-minute daily series of 5 occurrences; it has a duration and no dtend.
        long id = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Standup",
                "dtstart", DAY + 9 * HOUR, "duration", "P900S", "rrule", "FREQ=DAILY;COUNT=5", "eventTimezone", "UTC");
        repository.EventRepository events = RepositoryProvider.getEventRepository(RuntimeEnvironment.getApplication());
        // Loads the event through the repository instead of the screen. Clearing rrule and setting
        // an end turns the series into a single event.
        repository.EventRepository.EventItem item = events.load(id);
        item.rrule = null;
        item.end = DAY + 11 * HOUR;
        events.save(item);
        // The instances of the first day show one instance ending at 11:00, so the save used the
        // new end, not the old 15-minute duration.
        try (Cursor c = CalendarContract.Instances.query(resolver, new String[]{"end"}, DAY, DAY + 24 * HOUR)) {
            assertTrue(c.moveToFirst());
            assertEquals(DAY + 11 * HOUR, c.getLong(0));
        }
    }

    @Test
    public void deleteRemovesOneOccurrenceOrTheWholeRepeatingEvent() {
        long single = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Once",
                "dtstart", DAY, "dtend", DAY + HOUR, "eventTimezone", "UTC");
        open(single, false, -1);
        waitFor(() -> text(R.id.detail_title).length() > 0);
        // An event that does not repeat keeps the delete-all button hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_delete_all).getVisibility());
        activity.findViewById(R.id.detail_delete).performClick();
        // Deleting finishes the activity, and isFinishing is what ends this wait.
        waitFor(activity::isFinishing);
        assertEquals(0, count("_id=" + single));

        long daily = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Standup",
                "dtstart", DAY + 9 * HOUR, "duration", "P900S", "rrule", "FREQ=DAILY;COUNT=5", "eventTimezone", "UTC");
        // Opens the series at its second occurrence: DAY + 24 h + 9 h, which is DAY + 33 h.
        open(daily, false, DAY + 24 * HOUR + 9 * HOUR);
        waitFor(() -> text(R.id.detail_title).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_delete_all).getVisibility());
        activity.findViewById(R.id.detail_delete).performClick();
        waitFor(activity::isFinishing);
        // Deleting one occurrence keeps the series row. It adds an exception row pointing to the
        // series, with originalInstanceTime DAY + 33 h and eventStatus 2, CalendarContract's
        // canceled status.
        assertEquals(1, count("_id=" + daily));
        assertEquals(1, count("original_id=" + daily + " AND originalInstanceTime=" + (DAY + 33 * HOUR) + " AND eventStatus=2"));

        // Opened at the first occurrence, delete-all removes the series row itself.
        open(daily, false, DAY + 9 * HOUR);
        waitFor(() -> text(R.id.detail_title).length() > 0);
        activity.findViewById(R.id.detail_delete_all).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, count("_id=" + daily));
        // The wait ended on isFinishing, and the activity is not yet destroyed at that point.
        assertFalse(activity.isDestroyed());
    }
}
