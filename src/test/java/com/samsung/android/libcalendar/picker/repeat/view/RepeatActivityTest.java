/*
 * Tests the repeat picker end to end under Robolectric, with CalendarProviderRule supplying the
 * calendar provider. pickerIntent builds a launch intent with a RepeatData extra and a base time
 * fixed at START in UTC. The picker hands its result back on back press, as a RepeatData extra in
 * its result intent. One test runs the full editor path: the editor starts the picker, the
 * picker's result is fed back, the event is saved, and the stored rule and its instances are read
 * from the provider. Other tests drag across the week-day row, enter out-of-range values, and
 * round-trip rules through RepeatData. waitFor sleeps between main-looper drains, giving work
 * outside that looper time to post its results.
 */
package com.samsung.android.libcalendar.picker.repeat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.picker.widget.SeslDatePicker;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.activity.DetailActivity;
import com.samsung.android.app.calendar.activity.RepeatCloneActivity;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import ex.RepeatData;

@RunWith(RobolectricTestRunner.class)
public class RepeatActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /** The week-day row reads its display: only an activity context (as on a device) has one. */
    @org.junit.Before
    public void setUp() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @org.junit.After
    public void tearDown() {
        // Cleared so that the setting does not carry over into other tests run in the same JVM.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** 2026-12-18 09:00 UTC, a Friday. */
    private static final long START = 1_797_584_400_000L;

    private static void waitFor(BooleanSupplier done) {
        // Up to 300 rounds of 10 ms, about three seconds. On timeout it returns silently, so a
        // condition that never comes true surfaces as a later assertion failure, not here.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop then keeps
                // polling.
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent pickerIntent(RepeatData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatCloneActivity.class);
        intent.putExtra("key_data", data);
        // A fixed base time and zone keep the picker's first day and weekday the same on any
        // machine.
        intent.putExtra("repeat_base_time_millis", START);
        intent.putExtra("repeat_base_time_timezone", "UTC");
        intent.putExtra("support_repeat_on", true);
        return intent;
    }

    /**
     * In these tests, row 2 gives weekly rules and row 0 gives no repeat at all.
     */
    private static void clickRow(RepeatActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.repeat_item_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains the looper so the sections shown for the chosen row are in place before the test
        // touches them.
        ShadowLooper.idleMainLooper();
    }

    private static EditText interval(RepeatActivity picker) {
        return picker.findViewById(R.id.repeat_picker_number).findViewById(R.id.numberpicker_input);
    }

    @Test
    public void editorSavesTheRuleChosenInThePicker() {
        ContentValues cal = new ContentValues();
        cal.put("calendar_displayName", "Mine");
        // 700 is CalendarContract.Calendars.CAL_ACCESS_OWNER, so the new calendar can be chosen
        // for a new event.
        cal.put("calendar_access_level", 700);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal);
        Intent insert = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra("beginTime", START).putExtra("endTime", START + 3_600_000L);
        DetailActivity editor = Robolectric.buildActivity(DetailActivity.class, insert).setup().get();
        // The calendar spinner gets its adapter only once calendars are loaded; editing before
        // that could save to no calendar.
        waitFor(() -> ((Spinner) editor.findViewById(R.id.edit_calendar)).getAdapter() != null);
        ((EditText) editor.findViewById(R.id.edit_title)).setText("Team sync");
        editor.findViewById(R.id.edit_repeat).performClick();
        // The same intent the editor sent is used to build the picker, just as the system would
        // start it.
        var started = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RepeatCloneActivity.class.getName(), started.intent.getComponent().getClassName());

        RepeatActivity picker = Robolectric.buildActivity(RepeatCloneActivity.class, started.intent).setup().get();
        // Weekly every 2 weeks, with Monday, Wednesday and Friday clicked and 5 occurrences. The
        // expected rule has BYDAY=MO,WE: the Friday click leaves Friday, START's own weekday,
        // unchecked.
        clickRow(picker, 2);
        interval(picker).setText("2");
        ((CheckBox) picker.findViewById(R.id.repeat_week_mon)).performClick();
        ((CheckBox) picker.findViewById(R.id.repeat_week_wed)).performClick();
        ((CheckBox) picker.findViewById(R.id.repeat_week_fri)).performClick();
        ((EditText) picker.findViewById(R.id.repeat_duration_end_count_edit_text)).setText("5");
        // Back press commits the choice and sets RESULT_OK with the rule in the result intent.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());

        // Feeds the picker's result to the editor as the return from the activity it started.
        Shadows.shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.edit_save).performClick();
        // detail_title appears once saving has moved the screen on to the event's details.
        waitFor(() -> editor.findViewById(R.id.detail_title) != null);
        // The instance window in epoch milliseconds brackets START and the weeks after it.
        Uri instances = Uri.parse("content://com.android.calendar/instances/when/1797400000000/1800000000000");
        // Waits until the provider has expanded the saved rule into instances.
        waitFor(() -> {
            try (Cursor c = editor.getContentResolver().query(instances, null, null, null, null)) {
                return c != null && c.getCount() > 0;
            }
        });
        try (Cursor c = editor.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"rrule"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // WKST=SU follows the default week start of Sunday.
            assertEquals("FREQ=WEEKLY;COUNT=5;INTERVAL=2;BYDAY=MO,WE;WKST=SU", c.getString(0));
        }
        try (Cursor c = editor.getContentResolver().query(instances, new String[]{"begin"}, null, null, "begin")) {
            // COUNT=5 gives exactly five instances inside the window.
            assertEquals(5, c.getCount());
        }
    }

    /** Drags a finger over the week days from column {@code from} to column {@code to}. */
    private static void dragWeekDays(RepeatActivity picker, int from, int to) {
        // The row is the grandparent of the Monday check box.
        View row = (View) picker.findViewById(R.id.repeat_week_mon).getParent().getParent();
        // The row splits into seven equal columns, and column i is touched at its centre, (i +
        // 0.5) × width / 7; for example, a 700 px row puts column 1 at 150 px.
        float column = row.getWidth() / 7f;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, column * (from + 0.5f), y, 0));
        for (int i = from + 1; i <= to; i++) {
            // Event times rise by 10 ms per column, so the moves arrive in order after the down at
            // 0 and before the up at 100.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, column * (i + 0.5f), y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, column * (to + 0.5f), y, 0));
    }

    @Test
    public void dragOverTheWeekDaysChecksEachOne() {
        RepeatActivity picker = Robolectric.buildActivity(RepeatCloneActivity.class, pickerIntent(new RepeatData())).setup().get();
        clickRow(picker, 2);
        // With the default Sunday start, columns 1 to 3 are Monday, Tuesday and Wednesday.
        dragWeekDays(picker, 1, 3);
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_mon)).isChecked());
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_tue)).isChecked());
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_wed)).isChecked());
    }

    @Test
    public void dragOverTheWeekDaysStartingOnMondayChecksEachOne() {
        // "2" is Calendar.MONDAY. With Monday in column 0, the same drag over columns 1 to 3
        // covers Tuesday to Thursday.
        z.PreferenceHelper.preferences(RuntimeEnvironment.getApplication()).edit().putString("preferences_week_start_day", "2").commit();
        RepeatActivity picker = Robolectric.buildActivity(RepeatCloneActivity.class, pickerIntent(new RepeatData())).setup().get();
        clickRow(picker, 2);
        dragWeekDays(picker, 1, 3);
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_tue)).isChecked());
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_wed)).isChecked());
        assertTrue(((CheckBox) picker.findViewById(R.id.repeat_week_thu)).isChecked());
    }

    @Test
    public void pickerRefusesOutOfRangeInput() {
        RepeatActivity picker = Robolectric.buildActivity(RepeatCloneActivity.class, pickerIntent(new RepeatData())).setup().get();
        clickRow(picker, 2);
        interval(picker).setText("3");
        // weeks go up to 99: 500 is refused and the picker keeps 3
        interval(picker).setText("500");
        assertEquals("Enter a number within the range shown.", ShadowToast.getTextOfLatestToast());
        assertEquals("3", interval(picker).getText().toString());

        // an end date before the first day is refused: the picker goes back to the first day
        picker.findViewById(R.id.duration_container_end_date).performClick();
        SeslDatePicker date = picker.findViewById(R.id.duration_date_Picker);
        // A date before the first day is clamped back to the first day, as the next three checks
        // show.
        date.updateDate(2026, Calendar.JANUARY, 5);
        assertEquals(2026, date.getYear());
        assertEquals(Calendar.DECEMBER, date.getMonth());
        assertEquals(18, date.getDayOfMonth());
        picker.onBackPressed();
        RepeatData result = (RepeatData) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("key_data");
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.setTimeInMillis(START);
        // The until date must not fall more than 9 hours before START, and the rule's UNTIL falls
        // on the first day.
        assertFalse(result.currentRule().untilDate.getTimeInMillis() < START - 9 * 3_600_000L);
        assertTrue(result.toRecurrenceRule(start).startsWith("FREQ=WEEKLY;UNTIL=20261218T"));
    }

    @Test
    public void openedRuleKeepsItsEndDateAndChosenDayAndMonth() {
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        start.setTimeInMillis(START);
        // the end of Dec 31 in New York is Jan 1 in UTC
        for (String rule : new String[]{"FREQ=DAILY;UNTIL=20270101T045959Z", "FREQ=MONTHLY;BYMONTHDAY=20",
                "FREQ=YEARLY;BYMONTH=3;BYMONTHDAY=18"}) {
            // Each rule must come back unchanged, keeping its UNTIL moment, its day of the month
            // and its month.
            assertEquals(rule, RepeatData.fromRecurrenceRule(rule, start).toRecurrenceRule(start));
        }
    }

    @Test
    public void emptyCountRepeatsForEverAndNoRepeatGivesNoRule() {
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.setTimeInMillis(START);
        RepeatData monthly = RepeatData.fromRecurrenceRule("FREQ=MONTHLY;COUNT=4;BYMONTHDAY=18", start);
        RepeatActivity picker = Robolectric.buildActivity(RepeatCloneActivity.class, pickerIntent(monthly)).setup().get();
        ((EditText) picker.findViewById(R.id.repeat_duration_end_count_edit_text)).setText("");
        picker.onBackPressed();
        RepeatData result = (RepeatData) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("key_data");
        assertEquals("FREQ=MONTHLY;BYMONTHDAY=18", result.toRecurrenceRule(start));

        RepeatActivity none = Robolectric.buildActivity(RepeatCloneActivity.class, pickerIntent(monthly)).setup().get();
        // Row 0 gives no repeat, and its RepeatData produces a null rule.
        clickRow(none, 0);
        none.onBackPressed();
        assertNull(((RepeatData) Shadows.shadowOf(none).getResultIntent().getSerializableExtra("key_data")).toRecurrenceRule(start));
    }
}
