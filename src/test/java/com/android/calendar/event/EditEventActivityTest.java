/*
 * Drives EditEventActivity under Robolectric, with LooperAsyncQueryHandler as a shadow and the
 * provider from CalendarProviderRule, and checks what the editor shows and writes. A test opens
 * the editor either with beginTime and endTime extras for a new event or with ACTION_EDIT on an
 * inserted event's URI. It then works the views by id and presses the done action. It polls the
 * provider with Waits.waitFor because saves land asynchronously. Pickers started for a result are
 * answered with a hand-made intent or run as real activities whose result is fed back. setUp
 * registers free space on the data partition and inserts one local calendar at access level 700.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.LooperAsyncQueryHandler;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The old editor's jobs: a new event (with a reminder, named as its picker names it, a repeat and a time zone chosen on it, a title cut at the cap), an edited event (its reminder, availability and privacy), a repeat end before the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LooperAsyncQueryHandler.class)
public class EditEventActivityTest {
    private static final long HOUR = 3600_000L;
    private static final long START = 1_797_584_400_000L; // 2026-12-18 09:00 UTC

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The data partition has room, as on a device (the editor closes when it has none).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        cal.put(CalendarContract.Calendars.VISIBLE, 1);
        // Its id is where a new event without an explicit calendar is expected to be saved.
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    /**
     * Starts the editor and idles the main looper so its loads finish, then types the title and
     * taps done. The second idle runs work the save posts to the main looper; callers still poll
     * the provider for the row.
     */
    private EditEventActivity typeTitleAndSave(Intent intent, String title) {
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        activity.findViewById(R.id.action_done).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A writable calendar "Work" of me@example.com under the account type. */
    private long insertWorkCalendar(String accountType) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@example.com");
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        return ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    /** An event of an hour from START in the calendar, with the columns of event besides. */
    private Uri insertEvent(long calendar, String title, ContentValues event) {
        // These puts replace any keys of the same name already in event, so the caller cannot
        // override calendar, title or times.
        event.put("calendar_id", calendar);
        event.put("title", title);
        event.put("dtstart", START);
        event.put("dtend", START + HOUR);
        event.put("eventTimezone", "UTC");
        return resolver.insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /**
     * Ordered by _id so the first row is the earliest inserted event; the caller closes the
     * cursor.
     */
    private Cursor events() {
        return resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{"title", "dtstart", "dtend", "calendar_id"}, null, null, "_id");
    }

    private int eventCount() {
        try (Cursor c = events()) {
            return c.getCount();
        }
    }

    @Test
    public void newEventIsSavedWithItsTitleTimesAndCalendar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEventActivity.class)
                .putExtra("beginTime", START).putExtra("endTime", START + HOUR);
        EditEventActivity activity = typeTitleAndSave(intent, "Lunch");
        // Waits until the row appears; the exact checks follow once it exists.
        Waits.waitFor(() -> eventCount() == 1);
        try (Cursor c = events()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Lunch", c.getString(0));
            assertEquals(START, c.getLong(1));
            assertEquals(START + HOUR, c.getLong(2));
            // The only calendar present, the one from setUp, receives the new event.
            assertEquals(calendarId, c.getLong(3));
        }
        // A successful save closes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTitleLongerThanTheCapIsCutWithAToast() {
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditEventActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = activity.findViewById(R.id.title);
        // 1001 characters go in, and the field keeps 1000 and shows the cap toast, so the cap is
        // applied while typing rather than at save.
        title.setText("a".repeat(1001));
        assertEquals(1000, title.length());
        assertEquals("Maximum number of characters (1000) reached.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedTitleChangesTheRow() {
        ContentValues event = new ContentValues();
        // hasAlarm 1 plus one 30-minute reminder row gives the editor a stored reminder to load.
        event.put("hasAlarm", 1);
        Uri uri = insertEvent(calendarId, "Lunch", event);
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", ContentUris.parseId(uri));
        reminder.put("minutes", 30);
        reminder.put("method", 1);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        typeTitleAndSave(new Intent(Intent.ACTION_EDIT, uri), "Dinner");
        Waits.waitFor(() -> {
            try (Cursor c = events()) {
                return c.moveToFirst() && "Dinner".equals(c.getString(0));
            }
        });
        try (Cursor c = events()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Dinner", c.getString(0));
            assertEquals(START, c.getLong(1));
            assertEquals(START + HOUR, c.getLong(2));
        }
        // the event's own reminder is shown and kept, not replaced by the default
        try (Cursor c = resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(30, c.getInt(0));
        }
    }

    @Test
    public void availabilityAndPrivacyAreShownAndSaved() {
        long google = insertWorkCalendar("com.google");
        ContentValues event = new ContentValues();
        event.put("availability", 1);
        event.put("accessLevel", 2);
        // availability 1 is CalendarContract's free value and is expected to show as Free;
        // accessLevel 2 is expected to show as Public in this editor.
        Uri uri = insertEvent(google, "Review", event);
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup().get();
        ShadowLooper.idleMainLooper();
        Spinner availability = activity.findViewById(R.id.availability_spinner);
        Spinner privacy = activity.findViewById(R.id.visibility_spinner);
        assertEquals("Free", availability.getSelectedItem());
        assertEquals("Public", privacy.getSelectedItem());
        availability.setSelection(0); // busy
        // Position 1 of the privacy spinner is expected to store accessLevel 1.
        privacy.setSelection(1);
        activity.findViewById(R.id.action_done).performClick();
        ShadowLooper.idleMainLooper();
        String[] columns = {"availability", "accessLevel"};
        Waits.waitFor(() -> {
            try (Cursor c = resolver.query(uri, columns, null, null, null)) {
                // The wait ends on the privacy change; availability 0, CalendarContract's busy
                // value, is then checked on the same row.
                return c.moveToFirst() && c.getInt(1) == 1;
            }
        });
        try (Cursor c = resolver.query(uri, columns, null, null, null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void exchangeAvailabilityIsTakenFromTheStatusSpinnerWhenCalendarsReload() {
        long exchange = insertWorkCalendar("com.samsung.android.exchange");
        ContentValues event = new ContentValues();
        event.put("availability", 1);
        // For a calendar of this account type the editor takes the event's availability from the
        // status spinner.
        Uri uri = insertEvent(exchange, "Sync", event);
        ActivityController<EditEventActivity> controller = Robolectric.buildActivity(EditEventActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup();
        ShadowLooper.idleMainLooper();
        EditEventActivity activity = controller.get();
        ((Spinner) activity.findViewById(R.id.status_spinner)).setSelection(2); // tentative
        // The editor is paused and then receives an account-deleted broadcast, which makes it
        // reload its calendars. The model's availability must then follow the status spinner at
        // position 2, not the stored 1.
        controller.pause();
        activity.sendBroadcast(new Intent("com.android.provider.calendar.ACCOUNT_DELETED"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.editFragment.editView.eventModel.availability);
    }

    @Test
    public void backAfterAnEditAsksWhetherToSave() {
        Uri uri = insertEvent(calendarId, "Lunch", new ContentValues());
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.title)).setText("Dinner");
        // Back after an unsaved title change must show the save dialog and keep the editor open.
        activity.onBackPressed();
        assertTrue(activity.isSaveDialogShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void repeatEndBeforeTheStartIsRefused() {
        // The rrule's UNTIL lies before START, so the repeat ends before the event begins.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEventActivity.class)
                .putExtra("beginTime", START).putExtra("endTime", START + HOUR)
                .putExtra("rrule", "FREQ=DAILY;UNTIL=20261201T000000Z");
        EditEventActivity activity = typeTitleAndSave(intent, "Standup");
        // A condition that never holds makes the test wait as long as Waits allows, giving any
        // save time to land before the test checks that none did.
        Waits.waitFor(() -> false);
        assertEquals(activity.getString(R.string.prior_repeatdate_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, eventCount());
        assertFalse(activity.isFinishing());
    }
    /**
     * Opens a new-event editor for one hour from START with the title typed in but nothing saved.
     */
    private EditEventActivity newEventEditor(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEventActivity.class)
                .putExtra("beginTime", START).putExtra("endTime", START + HOUR);
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        return activity;
    }

    /**
     * Taps done and waits until exactly one event exists.
     */
    private void saveAndWait(EditEventActivity activity) {
        activity.findViewById(R.id.action_done).performClick();
        ShadowLooper.idleMainLooper();
        Waits.waitFor(() -> eventCount() == 1);
    }

    @Test
    public void reminderChosenOnTheEditorIsSaved() {
        EditEventActivity activity = newEventEditor("Lunch");
        // Adding a reminder row and then tapping its item must start SelectReminderItemActivity
        // for a result.
        activity.findViewById(R.id.reminder_add).performClick();
        activity.findViewById(R.id.reminder_item).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectReminderItemActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result copies the request intent and adds the 30-minute value, standing in for what
        // the picker would return.
        Intent picked = new Intent(picker.intent).putExtra("extra_reminder_item_value", 30);
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, picked);
        saveAndWait(activity);
        Waits.waitFor(() -> false);
        try (Cursor c = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{"minutes"}, "minutes=30", null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void repeatChosenOnTheEditorIsSavedAsTheRule() {
        EditEventActivity activity = newEventEditor("Standup");
        activity.findViewById(R.id.repeats_container).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The repeat picker runs as a real activity from the intent the editor started, so its own
        // list and result are exercised.
        SelectRepeatActivity repeat = Robolectric.buildActivity(SelectRepeatActivity.class, started.intent).setup().get();
        ListView list = repeat.findViewById(R.id.repeat_list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1)); // daily
        // Back makes the picker set its result. That code and intent are then delivered to the
        // editor as if the system had returned them.
        repeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        shadowOf(activity).receiveResult(started.intent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        assertEquals("Every day", ((TextView) activity.findViewById(R.id.repeats_selected_item)).getText().toString());
        saveAndWait(activity);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"rrule"}, null, null, null)) {
            c.moveToFirst();
            // Only the rule's prefix is checked; on failure the assertion message shows the stored
            // rule.
            assertTrue(c.getString(0), c.getString(0).startsWith("FREQ=DAILY"));
        }
    }

    @Test
    public void reminderRowNamesTheMinutesPickedOnItsPicker() {
        EditEventActivity activity = newEventEditor("Lunch");
        activity.findViewById(R.id.reminder_item).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SelectReminderItemActivity picker = Robolectric.buildActivity(SelectReminderItemActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.reminder_list);
        // Position 4 of the picker list is expected to be the 15-minute item; its label is kept to
        // compare with the editor's row text.
        String label = (String) list.getAdapter().getItem(4);
        // A null view is enough for the click to make the picker set its result.
        list.performItemClick(null, 4, 4);
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(15, picked.getIntExtra("extra_reminder_item_value", -1));
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), picked);
        assertEquals("15 minutes before", label);
        assertEquals(label, ((TextView) activity.findViewById(R.id.reminder_item_text)).getText().toString());
    }

    @Test
    public void timeZoneRowOpensTheTimeZonePicker() {
        EditEventActivity activity = newEventEditor("Call");
        activity.findViewById(R.id.timezone_row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.android.calendar.timezone.CalendarTimezoneActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor must start the time zone picker with request code 305.
        assertEquals(305, started.requestCode);
        // The value is a zone id, a comma and an offset in milliseconds of 9 hours; only the zone
        // id is expected to reach eventTimezone.
        Intent picked = new Intent().putExtra("timezone", "Asia/Seoul,32400000");
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, picked);
        // Advances the main looper 300 ms so delayed work posted while applying the result runs
        // before the save.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        saveAndWait(activity);
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"eventTimezone"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Asia/Seoul", c.getString(0));
        }
    }
}
