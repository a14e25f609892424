/*
 * Tests the search screen. An ACTION_SEARCH intent for "Standup" opens AgendaSearchActivity, whose
 * agendaFragment lists matching occurrences under day headings. Most tests set SystemClock to NOW,
 * insert into their own local calendar, search, and run the main looper for a second so results
 * arrive. The cases cover deleting this and following occurrences from selection mode, the colour
 * bar painted in an event row, refused calendar permissions, and how a daily series over a clock
 * change and events over midnight or all day fall on days.
 */
package com.android.calendar.agenda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.ListView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgendaSearchActivityTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    // 09:00 UTC today by the real clock, which the screen's window around "now" follows
    private static final long NOW = System.currentTimeMillis() / DAY * DAY + 9 * HOUR;
    private static final long FIRST = NOW + DAY;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private long insertWeeklyStandup() {
        return insertWeeklyStandup(null);
    }

    /** A local calendar the user owns; its id. */
    private long insertCalendar() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        return ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    /**
     * Adds a one-hour weekly Standup from FIRST with four occurrences, in a new calendar; a given
     * color is stored as the event's own colour.
     */
    private long insertWeeklyStandup(Integer color) {
        long calendarId = insertCalendar();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, "Standup");
        values.put(CalendarContract.Events.DTSTART, FIRST);
        values.put(CalendarContract.Events.DURATION, "P3600S");
        values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=4");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        if (color != null) {
            values.put(CalendarContract.Events.EVENT_COLOR, color);
        }
        return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
    }

    private static void runFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Queries Instances from one day before NOW to 60 days after for this event, ordered by begin.
     * The four weekly starts (FIRST plus 0, 7, 14 and 21 days) all fall inside that range.
     */
    private List<Long> occurrences(long eventId) {
        Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(range, NOW - DAY);
        ContentUris.appendId(range, NOW + 60 * DAY);
        List<Long> begins = new ArrayList<>();
        try (Cursor cursor = resolver.query(range.build(), new String[]{"begin"}, "event_id=?",
                new String[]{Long.toString(eventId)}, "begin")) {
            while (cursor.moveToNext()) {
                begins.add(cursor.getLong(0));
            }
        }
        return begins;
    }

    /**
     * The one-second run after setup is the time the tests allow the search results to come back.
     */
    private AgendaSearchActivity searchStandup() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), AgendaSearchActivity.class)
                .putExtra("query", "Standup");
        AgendaSearchActivity activity = Robolectric.buildActivity(AgendaSearchActivity.class, intent).setup().get();
        runFor(1000);
        return activity;
    }

    @Test
    public void deletesThisAndFollowingOccurrencesOfAFoundEventAndListsWhatIsLeft() throws Exception {
        // The platform clock ("now" of the list) starts in 1970 under Robolectric.
        SystemClock.setCurrentTimeMillis(NOW);
        long standup = insertWeeklyStandup();
        AgendaSearchActivity activity = searchStandup();
        AgendaFragment fragment = activity.agendaFragment;
        // Rows: day, occurrence, day, occurrence, ... The second occurrence is pressed and deleted.
        assertEquals(8, fragment.adapter.getTotalCount());
        // Position 3 is the second occurrence row (day, occurrence, day, occurrence); the long
        // press returns true and starts selection mode.
        assertTrue(fragment.onItemLongClick(fragment.listView, null, 3, 0));
        assertTrue(fragment.isSelectionMode());
        assertTrue(activity.findViewById(R.id.action_delete).performClick());
        runFor(500);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // A local (unsynced) series offers no single-occurrence delete.
        assertEquals(2, choices.getAdapter().getCount());
        // Choice 0 is the one the final check shows as this-and-following: only the first
        // occurrence survives it.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(500);

        // Of four occurrences only FIRST remains, so the pressed one and the two after it are
        // gone.
        assertArrayEquals(new Long[]{FIRST}, occurrences(standup).toArray(new Long[0]));
        // the list is read again: the first occurrence's day and row are left
        assertEquals(2, fragment.adapter.getTotalCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventRowShowsTheEventsColourBarBetweenLightCorners() throws Exception {
        SystemClock.setCurrentTimeMillis(NOW);
        insertWeeklyStandup(0xFFD32F2F);
        AgendaFragment fragment = searchStandup().agendaFragment;
        // row 0 is the first day, row 1 its event
        ViewGroup row = (ViewGroup) fragment.listView.getChildAt(1);
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        // A 1×1 rectangle at the colour view's origin, moved into the row's coordinates, samples
        // the bar's top-left pixel.
        Rect bar = new Rect(0, 0, 1, 1);
        row.offsetDescendantRectToMyCoords(row.findViewById(R.id.agenda_color), bar);
        assertEquals(0xFFD32F2F, drawn.getPixel(bar.left, bar.top));
        // the row's corners are painted in the light theme's background, not black
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.sesl_round_and_bgcolor), drawn.getPixel(0, 0));
    }

    @Test
    public void withoutCalendarAccessASecondRefusalClosesTheScreen() {
        // Denying both permissions makes the request the activity makes at start one that the test
        // can answer as refused.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        Intent intent = new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), AgendaSearchActivity.class)
                .putExtra("query", "Standup");
        AgendaSearchActivity activity = Robolectric.buildActivity(AgendaSearchActivity.class, intent).setup().get();
        var request = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        // One denial for each of the two permissions denied above.
        int[] denied = {android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();

        // The refusal clears the query and explains the need before asking again.
        assertEquals("", activity.searchView.getQuery().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the explanation dialog is the second refusal; the screen then finishes without
        // creating the fragment.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertNull(activity.agendaFragment);
    }

    @Test
    public void aDailySeriesKeepsItsLocalTimeOverADaylightSavingChange() throws Exception {
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        java.time.ZoneId berlin = java.time.ZoneId.of("Europe/Berlin");
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(berlin));
        try {
            SystemClock.setCurrentTimeMillis(NOW);
            // the clock change nearest to now (one is always within the list's half year before or after)
            java.time.Instant now = java.time.Instant.ofEpochMilli(NOW);
            java.time.Instant next = berlin.getRules().nextTransition(now).getInstant();
            java.time.Instant previous = berlin.getRules().previousTransition(now).getInstant();
            // Takes whichever transition is closer to NOW; for example, 40 days ahead against 140
            // days back picks the next one.
            java.time.Instant change = next.toEpochMilli() - NOW < NOW - previous.toEpochMilli() ? next : previous;
            // Two days before the change's local date, at 09:00 Berlin time. The four daily
            // occurrences then fall two before the change and two on or after it.
            java.time.ZonedDateTime first = change.atZone(berlin).toLocalDate().minusDays(2).atTime(9, 0).atZone(berlin);
            long calendarId = insertCalendar();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, "Standup");
            values.put(CalendarContract.Events.DTSTART, first.toInstant().toEpochMilli());
            values.put(CalendarContract.Events.DURATION, "P900S");
            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=4");
            // With Berlin as the event's zone, the repeat keeps 09:00 local time rather than a
            // fixed 24-hour step.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, berlin.getId());
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);

            AgendaFragment fragment = searchStandup().agendaFragment;
            // Rows: day, occurrence, ... four days, each occurrence at 9:00 Berlin time
            assertEquals(8, fragment.adapter.getTotalCount());
            for (int day = 0; day < 4; day++) {
                java.time.ZonedDateTime begin = java.time.Instant.ofEpochMilli(
                        fragment.adapter.getEventAt(2 * day + 1).startMillis).atZone(berlin);
                // Comparing local date-times checks both the one-day step and the 09:00 wall-clock
                // time across the offset change.
                assertEquals(first.plusDays(day).toLocalDateTime(), begin.toLocalDateTime());
            }
        } finally {
            java.util.TimeZone.setDefault(saved);
        }
    }

    @Test
    public void anEventOverMidnightIsListedOnBothDaysAndAnAllDayEventOnItsOwnDayOnly() throws Exception {
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        // A UTC default zone puts day boundaries on multiples of DAY, so the midnight crossing is
        // exact.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        try {
            SystemClock.setCurrentTimeMillis(NOW);
            long calendarId = insertCalendar();
            // FIRST plus 14.5 hours is 23:30 UTC tomorrow, and ending an hour later at 00:30
            // crosses midnight.
            long late = FIRST + 14 * HOUR + HOUR / 2;
            // FIRST minus nine hours is tomorrow's UTC midnight, and two more days give the
            // midnight the all-day event starts on.
            long allDay = FIRST - 9 * HOUR + 2 * DAY;
            // Each array holds start, end and an all-day flag of 0 or 1. The flag also picks the
            // title, and both titles contain the searched word.
            for (long[] event : new long[][]{{late, late + HOUR, 0}, {allDay, allDay + DAY, 1}}) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, event[2] == 1 ? "Standup day" : "Standup late");
                values.put(CalendarContract.Events.DTSTART, event[0]);
                values.put(CalendarContract.Events.DTEND, event[1]);
                values.put(CalendarContract.Events.ALL_DAY, (int) event[2]);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
                resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            }

            AgendaFragment fragment = searchStandup().agendaFragment;
            // Rows: the late event's first day and second day, then the all-day event's day alone
            assertEquals(6, fragment.adapter.getTotalCount());
            assertEquals(late, fragment.adapter.getEventAt(1).startMillis);
            // The second day's row reports the event's own start, not that day's midnight.
            assertEquals(late, fragment.adapter.getEventAt(3).startMillis);
            assertEquals(allDay, fragment.adapter.getEventAt(5).startMillis);
        } finally {
            java.util.TimeZone.setDefault(saved);
        }
    }
}
