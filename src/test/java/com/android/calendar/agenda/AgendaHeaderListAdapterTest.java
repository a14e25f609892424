/*
 * Drives the agenda's day-grouped adapter against the Calendar provider, with the default zone
 * forced to UTC. Each test inserts events around the fixed midnight DAY_START into a new local
 * calendar. It then builds an AgendaListView in a throwaway frame, initialises it at DAY_START
 * (and, for search, reloads with a query), and pumps the main looper until no request is pending
 * and the edge rows are placed. Assertions cover grouping by day, selection, search highlighting
 * and loading later days on a tap.
 */
package com.android.calendar.agenda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.calendar.time.CalendarTime;

@RunWith(RobolectricTestRunner.class)
public class AgendaHeaderListAdapterTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    // 2026-03-10 00:00 UTC
    private static final long DAY_START = 1_773_100_800_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * The zone in effect before the test; tearDown restores it so forcing UTC does not leak into
     * other tests.
     */
    private TimeZone savedZone;
    private Activity activity;
    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        // With UTC as the default zone, DAY_START is a local midnight, so day groups split exactly
        // at multiples of DAY from it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        resolver = activity.getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private long insert(String title, long start, long end) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
    }

    private AgendaHeaderListAdapter load(String searchQuery) throws InterruptedException {
        FrameLayout mainFrame = new FrameLayout(activity);
        mainFrame.setId(R.id.main_frame);
        activity.setContentView(mainFrame);
        AgendaListView list = new AgendaListView(activity);
        mainFrame.addView(list);
        // Search mode is on exactly when a query is given, and the same test also picks the settle
        // condition below.
        AgendaHeaderListAdapter adapter = new AgendaHeaderListAdapter(activity, list, false, searchQuery != null);
        list.setAdapter(adapter);
        CalendarTime time = new CalendarTime("UTC");
        time.setMillis(DAY_START);
        // The first load starts at DAY_START; in search mode reloadEvents then queries again with
        // the text.
        list.initialize(time, -1, -1, -1, null, true);
        if (searchQuery != null) {
            list.reloadEvents(time, -1, searchQuery, true);
        }
        // The provider query runs on the query handler's thread, its result comes back on the main looper, and
        // the count of events outside the loaded days (EdgeDayTask) then places the "tap to view" rows.
        settle(() -> adapter.pendingRequests.isEmpty() && (adapter.isSearchMode
                ? adapter.tapToViewAfterText.getVisibility() != View.VISIBLE : list.getFooterViewsCount() > 0));
        return adapter;
    }

    /**
     * Waits at most 500 rounds of 10 ms (about 5 s), idling the main looper each time so results
     * posted there are delivered. It returns quietly on timeout and leaves the failure to the
     * assertions.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsProviderRowsGroupedByDay() throws Exception {
        insert("Lunch", DAY_START + 12 * HOUR, DAY_START + 13 * HOUR);
        long standup = insert("Standup", DAY_START + 9 * HOUR, DAY_START + 10 * HOUR);
        insert("Trip", DAY_START + 2 * DAY + 8 * HOUR, DAY_START + 3 * DAY + 8 * HOUR);

        AgendaHeaderListAdapter adapter = load(null);

        // Day 10 holds two events in start order, the trip is listed on day 12 and on day 13.
        assertEquals(3, adapter.getGroupCount());
        // Standup at 09:00 sorts before Lunch at 12:00, although Lunch was inserted first.
        assertEquals(2, adapter.getChildrenCount(0));
        // The trip runs from 08:00 on the 12th to 08:00 on the 13th, so it fills one row in each
        // of two groups.
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(1, adapter.getChildrenCount(2));
        assertEquals("Standup", title(adapter.getChildView(0, 0, false, null, null)));
        assertEquals("Lunch", title(adapter.getChildView(0, 1, false, null, null)));
        assertEquals("Trip", title(adapter.getChildView(1, 0, false, null, null)));
        assertEquals("Trip", title(adapter.getChildView(2, 0, false, null, null)));
        // Child (0, 0) maps back to the id that insert returned for Standup.
        assertEquals(standup, adapter.getEventForChild(0, 0).eventId);
        // Day headings and event rows: 3 + 4.
        assertEquals(7, adapter.getTotalCount());
        // Flat position 0 is the first day heading and position 1 its first event row, matching
        // the 3 + 4 count.
        assertEquals(AgendaWindowAdapter.TYPE_DAY, adapter.getViewTypeAt(0));
        assertEquals(AgendaWindowAdapter.TYPE_EVENT, adapter.getViewTypeAt(1));
    }

    @Test
    public void selectAllTakesEventRowsOnceAndSkipsDayHeadings() throws Exception {
        long lunch = insert("Lunch", DAY_START + 12 * HOUR, DAY_START + 13 * HOUR);
        long trip = insert("Trip", DAY_START + 2 * DAY + 8 * HOUR, DAY_START + 3 * DAY + 8 * HOUR);

        AgendaHeaderListAdapter adapter = load(null);
        adapter.selectAll(true);

        // The trip's two rows are one selected event, and no heading is selected.
        Long[] ids = adapter.getSelectedIds(false, true);
        // Sorted because only which ids are selected is asserted, not their order.
        Arrays.sort(ids);
        assertArrayEquals(new Long[]{lunch, trip}, ids);
        assertEquals(2, adapter.getSelectedCount());
    }

    @Test
    public void searchListsOnlyMatchingEvents() throws Exception {
        insert("Lunch", DAY_START + 12 * HOUR, DAY_START + 13 * HOUR);
        insert("Standup", DAY_START + 9 * HOUR, DAY_START + 10 * HOUR);
        // Forty days after DAY_START lies beyond the 30-day first load, yet the search still finds
        // it.
        long lunch = insert("Team lunch", DAY_START + 40 * DAY + 12 * HOUR, DAY_START + 40 * DAY + 13 * HOUR);

        AgendaHeaderListAdapter adapter = load("lunch");

        // Two groups: Lunch on the 10th and Team lunch forty days later. Matching ignores case,
        // and Standup is left out.
        assertEquals(2, adapter.getGroupCount());
        View row = adapter.getChildView(1, 0, false, null, null);
        assertEquals("Team lunch", title(row));
        assertEquals(lunch, adapter.getEventForChild(1, 0).eventId);
        // The searched word is highlighted (colour and typeface) wherever it stands.
        Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.title)).getText();
        CharacterStyle[] spans = shown.getSpans(0, shown.length(), CharacterStyle.class);
        assertEquals(2, spans.length);
        // "Team " is five characters, so "lunch" spans 5 to 10. The two spans cover the same word,
        // one for colour and one for typeface.
        assertEquals(5, shown.getSpanStart(spans[0]));
        assertEquals(10, shown.getSpanEnd(spans[0]));
    }

    @Test
    public void tapBelowTheListLoadsTheNextDays() throws Exception {
        insert("Lunch", DAY_START + 12 * HOUR, DAY_START + 13 * HOUR);
        long later = insert("Review", DAY_START + 45 * DAY + 9 * HOUR, DAY_START + 45 * DAY + 10 * HOUR);

        AgendaHeaderListAdapter adapter = load(null);
        // The first load covers 30 days from the 10th; the review lies after them.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(View.VISIBLE, adapter.tapToViewAfterText.getVisibility());
        // Month first in the test locale (en-US).
        assertEquals("Tap to view events after 04/09/2026", adapter.tapToViewAfterText.getText().toString());

        // The bottom header holds the tap-to-view-after text; clicking it requests the days that
        // follow.
        adapter.bottomHeader.performClick();
        // Done once nothing is pending and the after-text is hidden again after the next days
        // load.
        settle(() -> adapter.pendingRequests.isEmpty()
                && adapter.tapToViewAfterText.getVisibility() != View.VISIBLE);

        assertEquals(2, adapter.getGroupCount());
        // The review forty-five days on now forms the second group.
        assertEquals(later, adapter.getEventForChild(1, 0).eventId);
    }
}
