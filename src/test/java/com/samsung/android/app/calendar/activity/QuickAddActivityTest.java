/*
 * Before each test, sets the default zone to UTC, moves the shadow clock to NOW and inserts one
 * owner-level calendar. The tests then type lines into the quick-add screen and read every saved
 * event back as a title|start|end|allDay string, in _id order. Expected times are computed from
 * the real date in UTC, while the start-day extra fixes the day in the last test. tearDown
 * restores the zone captured when the test object was built.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Quick add: a typed line is saved as an event with the day and time read from it. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /** 2026-12-17 (Thursday) 07:03 UTC; Julian day 2461392. */
    private static final long NOW = 1_797_491_000_000L;

    /**
     * This is captured at construction, before setUp changes the zone, so tearDown can restore it.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @org.junit.After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Moves the shadow clock by the distance between the current time and NOW.
        ShadowSystemClock.advanceBy(Duration.ofMillis(NOW - System.currentTimeMillis()));
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cal.put(CalendarContract.Calendars.VISIBLE, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal);
    }

    /**
     * Waits through up to 100 rounds of a 10 ms sleep and a main-looper idle, until the calendar
     * name shows "Mine". The activity is returned even if that never happens.
     */
    private static QuickAddActivity open(Intent intent) {
        QuickAddActivity activity = Robolectric.buildActivity(QuickAddActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !"Mine".contentEquals(((android.widget.TextView) activity.findViewById(R.id.quick_add_calendar_name)).getText()); i++) {
            sleep();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Each call opens a fresh screen with an empty intent and submits one line. The activity is
     * returned so callers can check whether it finished.
     */
    private static QuickAddActivity add(String line) {
        QuickAddActivity activity = open(new Intent());
        ((EditText) activity.findViewById(R.id.quick_add_edit_text)).setText(line);
        activity.findViewById(R.id.quick_add_submit_button).performClick();
        return activity;
    }

    private static List<String> events() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"title", "dtstart", "dtend", "allDay"}, null, null, "_id")) {
            while (c.moveToNext()) {
                // allDay is read as an int, so it appears as 0 or 1 in each row string.
                rows.add(c.getString(0) + "|" + c.getLong(1) + "|" + c.getLong(2) + "|" + c.getInt(3));
            }
        }
        return rows;
    }

    @Test
    public void lineIsSavedWithItsDayAndTimeAndAnEmptyLineSavesNothing() {
        // A blank line must save nothing.
        add("   ");
        assertEquals(0, events().size());

        // Worked example: "tomorrow at 12:30pm" gives hour(today + 1, 12.5). The start is midnight
        // plus 45,000,000 ms, and the end is an hour later.
        QuickAddActivity activity = add("Lunch with Ana tomorrow at 12:30pm");
        assertTrue(activity.isFinishing());
        add("Review dec 20 15:00");
        add("Gym next thu 7am");
        add("Notes");
        // the parser's "today" is the real clock's (in UTC here)
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate dec20 = LocalDate.of(today.getYear(), 12, 20);
        assertEquals(List.of(
                "Lunch with Ana tomorrow at 12:30pm|" + hour(today.plusDays(1), 12.5),
                // December 20 of this year, or of next year once it has passed
                "Review dec 20 15:00|" + hour(dec20.isBefore(today) ? dec20.plusYears(1) : dec20, 15),
                // "next thursday" is the first one after today (on a Thursday, a week later)
                "Gym next thu 7am|" + hour(today.with(TemporalAdjusters.next(DayOfWeek.THURSDAY)), 7),
                // no day and no time: all day on the start day (today)
                "Notes|" + millis(today) + "|" + millis(today.plusDays(1)) + "|1"), events());
    }

    @Test
    public void withoutAWritableCalendarNothingIsSavedAndTheLineComesBack() {
        // Deleting every calendar leaves none to write to. The failed line must then reappear in a
        // new screen.
        RuntimeEnvironment.getApplication().getContentResolver().delete(CalendarContract.Calendars.CONTENT_URI, null, null);
        add("Gym 7am");
        assertEquals(0, events().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quick_add_event_not_saved),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        QuickAddActivity again = Robolectric.buildActivity(QuickAddActivity.class).setup().get();
        assertEquals("Gym 7am", ((EditText) again.findViewById(R.id.quick_add_edit_text)).getText().toString());
    }

    @Test
    public void timesLeaveTheTitleWhenSetAndADismissedDateIsNotUsed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putBoolean("preferences_remove_times_from_event_titles", true).commit();
        // With the remove-times preference on, "fri 9am" is taken out of the title, leaving only
        // "Dentist".
        add("Dentist fri 9am");

        // The start-day extra is 8 Julian days after NOW's day. It sets the day used when no date
        // from the line applies.
        QuickAddActivity activity = open(new Intent().putExtra("quick_add_start_day", 2461400));
        EditText line = activity.findViewById(R.id.quick_add_edit_text);
        line.setText("Call mum tomorrow");
        line.measure(1000, 200);
        line.layout(0, 0, 1000, 200);
        // x is the horizontal position of character 12 plus the left padding. "Call mum " fills
        // indexes 0 to 8, so index 12 lies inside "tomorrow", and a tap there dismisses the
        // recognised date.
        float x = line.getLayout().getPrimaryHorizontal(12) + line.getTotalPaddingLeft();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        line.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        line.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        activity.findViewById(R.id.quick_add_submit_button).performClick();
        assertEquals(List.of(
                // "fri" is today when today is a Friday, else the next one
                "Dentist|" + hour(LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY)), 9),
                // the dismissed "tomorrow" stays in the title; the event is on the start day (Dec 25)
                "Call mum tomorrow|1798156800000|1798243200000|1"), events());
    }

    /**
     * Returns midnight UTC of day in epoch milliseconds.
     */
    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** "start|end|0" of a one-hour event at the given hour of the day, in UTC. */
    private static String hour(LocalDate day, double hour) {
        // Fractional hours are allowed: 12.5 adds 45,000,000 ms, and the cast truncates to whole
        // milliseconds.
        long start = millis(day) + (long) (hour * 3_600_000L);
        return start + "|" + (start + 3_600_000L) + "|0";
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
