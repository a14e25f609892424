/*
 * Tests the pick screen started with ACTION_PICK. Events go into a new local calendar, and the
 * activity opens with beginTime NOW. The main looper then runs for about a second so the list
 * fills, and rows are clicked by list position, with day headings taking positions too. Each test
 * reads the result the activity set: the event URI, the eventIds array, an occurrence's
 * startMillis or shared text. Other tests check that the screen finishes or that the list is
 * queried again after provider edits.
 */
package com.android.calendar.agenda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.view.View;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The old pick screen: a picked event (or occurrence) goes back to the app that asked, as its result. */
@RunWith(RobolectricTestRunner.class)
public class AgendaPickActivityTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    // 09:00 UTC today by the real clock, which the screen's window around "now" follows
    private static final long NOW = System.currentTimeMillis() / DAY * DAY + 9 * HOUR;
    /**
     * Events start one day after NOW, at 09:00 UTC tomorrow.
     */
    private static final long FIRST = NOW + DAY;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private long calendarId;

    @Before
    public void setUp() {
        // Moves Robolectric's SystemClock to NOW, so the screen's "now" and the inserted events
        // line up.
        SystemClock.setCurrentTimeMillis(NOW);
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    private long insertEvent(String title, long begin, String rrule) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        // Uses DURATION instead of DTEND, which the provider needs for repeating events; P3600S is
        // one hour.
        values.put(CalendarContract.Events.DURATION, "P3600S");
        values.put(CalendarContract.Events.RRULE, rrule);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
    }

    /**
     * Runs millis / 10 rounds of 10 ms, idling the main looper each round; unlike a wait on a
     * condition, it always spends the full time (1000 gives 100 rounds).
     */
    private static void runFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private AgendaPickActivity open(String type, Intent extras) throws InterruptedException {
        // The caller's extras are merged after beginTime, so they can add to or replace it.
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setClass(RuntimeEnvironment.getApplication(), AgendaPickActivity.class)
                .setType(type)
                .putExtra("beginTime", NOW)
                .putExtras(extras);
        AgendaPickActivity activity = Robolectric.buildActivity(AgendaPickActivity.class, intent).setup().get();
        runFor(1000);
        return activity;
    }

    /** A click on the row at the list position (day titles count as rows). */
    private static void clickRow(Activity activity, int position) {
        AgendaListView list = activity.findViewById(R.id.agenda_list);
        // getChildAt counts only attached views, so the list position is shifted by the first
        // visible position to reach the child.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        // Idling lets whatever the click posted to the main looper run before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedEventGoesBackAsTheResult() throws Exception {
        insertEvent("Standup", FIRST, null);
        long lunch = insertEvent("Lunch", FIRST + 4 * HOUR, null);
        AgendaPickActivity activity = open("vnd.android.cursor.item/event", new Intent());

        // Rows: the day, Standup, Lunch.
        clickRow(activity, 2);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, lunch), shadow.getResultIntent().getData());
        assertArrayEquals(new long[]{lunch}, shadow.getResultIntent().getLongArrayExtra("eventIds"));
    }

    @Test
    public void multipleChoiceStopsAtTheChoiceLimitAndDoneReturnsTheChecked() throws Exception {
        long standup = insertEvent("Standup", FIRST, null);
        insertEvent("Lunch", FIRST + 4 * HOUR, null);
        // A dir type allows several choices, and choice_limit caps them at one.
        AgendaPickActivity activity = open("vnd.android.cursor.dir/event", new Intent().putExtra("choice_limit", 1));

        clickRow(activity, 1);
        // Standup is checked at position 1; the click on Lunch would exceed the limit of one, so
        // only Standup stays checked.
        clickRow(activity, 2);
        // The done action lives in the window's decor rather than in the content view, so it is
        // looked up there.
        View done = activity.getWindow().getDecorView().findViewById(R.id.action_done);
        done.performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertArrayEquals(new long[]{standup}, shadow.getResultIntent().getLongArrayExtra("eventIds"));
    }

    @Test
    public void pickedOccurrenceCarriesItsStart() throws Exception {
        long standup = insertEvent("Standup", FIRST, "FREQ=WEEKLY;COUNT=2");
        // A text/ids pick with single choice and instance pick mode returns the occurrence's start
        // together with the event id.
        AgendaPickActivity activity = open("text/ids", new Intent()
                .putExtra("multiple_choice", false).putExtra("instance_pick_mode", true));

        // Rows: the first day, its occurrence, the day a week later, its occurrence.
        clickRow(activity, 3);

        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertArrayEquals(new long[]{standup}, result.getLongArrayExtra("eventIds"));
        // FIRST plus seven days is the second weekly occurrence, the row at position 3.
        assertEquals(FIRST + 7 * DAY, result.getLongExtra("startMillis", -1));
    }

    @Test
    public void sharedTextOfARepeatingEventEndsAfterItsDuration() throws Exception {
        insertEvent("Standup", FIRST, "FREQ=WEEKLY;COUNT=2");
        AgendaPickActivity activity = open("text/plain", new Intent().putExtra("multiple_choice", false));

        clickRow(activity, 1);

        // The shared text is the title followed by the occurrence's range. The end is FIRST +
        // HOUR, taken from the one-hour DURATION, since the repeating event has no DTEND.
        assertEquals("Standup\n" + DateUtils.formatDateRange(activity, FIRST, FIRST + HOUR,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME),
                Shadows.shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickWithoutAMimeTypeCloses() {
        Intent intent = new Intent(Intent.ACTION_PICK).setClass(RuntimeEnvironment.getApplication(), AgendaPickActivity.class);
        // Only create is run; without a type the activity is already finishing after onCreate.
        AgendaPickActivity activity = Robolectric.buildActivity(AgendaPickActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListReadsAgainWhenAnEventMovesOrIsDeleted() throws Exception {
        long standup = insertEvent("Standup", FIRST, null);
        long lunch = insertEvent("Lunch", FIRST + 4 * HOUR, null);
        AgendaPickActivity activity = open("vnd.android.cursor.item/event", new Intent());
        AgendaListView list = activity.findViewById(R.id.agenda_list);
        // Header and footer views are subtracted so the count holds only day headings and events.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Rows: the day, Standup, Lunch.
        assertEquals(3, list.getAdapter().getCount() - extra);

        ContentValues moved = new ContentValues();
        // Twenty-eight hours after FIRST is 13:00 UTC the next day, so Lunch gets a day heading of
        // its own.
        moved.put(CalendarContract.Events.DTSTART, FIRST + 28 * HOUR);
        resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, lunch), moved, null, null);
        runFor(1000);
        // Rows: the first day, Standup, the next day, Lunch.
        assertEquals(4, list.getAdapter().getCount() - extra);

        resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, standup), null, null);
        runFor(1000);
        // With Standup deleted, the first day is empty: only Lunch's day heading and row remain.
        assertEquals(2, list.getAdapter().getCount() - extra);
    }
}
