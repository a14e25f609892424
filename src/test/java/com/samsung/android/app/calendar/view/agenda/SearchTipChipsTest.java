/*
 * Checks the tips shown on the in-app search screen before a query is typed: recent-keyword chips,
 * newest first, and one chip per calendar. It also checks what tapping, removing or disabling
 * those chips does. Each test first puts calendars and events in the provider set up by the rule
 * and records keywords with timestamps through SearchRepositoryFactory. Only then does it open the
 * search screen, so the tips are built from that data.
 */
package com.samsung.android.app.calendar.view.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.calendar.activity.AgendaActivity;
import com.samsung.android.app.calendar.activity.MoreSearchFilterActivity;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ej.AgendaFragment;
import rf.SearchRepositoryFactory;

@RunWith(RobolectricTestRunner.class)
public class SearchTipChipsTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Inserts a visible local calendar under account "me" and returns the row id parsed from the
     * URI that insert returns.
     */
    private long calendar(String name) {
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, "me");
        values.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.VISIBLE, 1);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Calendars.CONTENT_URI, values));
    }

    /**
     * Each event begins 86,400,000 ms (one day) from now and ends 90,000,000 ms from now, so it
     * lasts one hour in UTC and is still in the future when searched.
     */
    private void event(long calendarId, String title) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, System.currentTimeMillis() + 86_400_000L);
        values.put(Events.DTEND, System.currentTimeMillis() + 90_000_000L);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values);
    }

    /**
     * Sends the SEARCH_IN_APP action with an empty query, so the screen opens on its tips rather
     * than on results. It returns the AgendaFragment reached through
     * presenterHolder.presenter.view.
     */
    private AgendaFragment searchScreen() {
        Intent intent = new Intent("com.samsung.android.calendar.SEARCH_IN_APP").putExtra(SearchManager.QUERY, "")
                .setClass(RuntimeEnvironment.getApplication(), AgendaActivity.class);
        return Robolectric.buildActivity(AgendaActivity.class, intent).setup().get().presenterHolder.presenter.view;
    }

    @Test
    public void searchOffersRecentKeywordsAndCalendarsAsChips() {
        Context app = RuntimeEnvironment.getApplication();
        long work = calendar("Work");
        calendar("Home");
        event(work, "Budget review");
        // The timestamps set the order: "budget" at 2,000 is newer than "dentist" at 1,000, so it
        // comes first.
        SearchRepositoryFactory.recordSearch(app, "dentist", 1_000L);
        SearchRepositoryFactory.recordSearch(app, "budget", 2_000L);
        AgendaFragment screen = searchScreen();
        SearchEventTipView tips = screen.tipView;
        assertEquals(View.VISIBLE, tips.getVisibility());
        // newest keyword first
        SearchFilterKeywordGroupView keywords = tips.getKeywordGroup();
        assertEquals("budget", ((TextView) keywords.getChildAt(0).findViewById(R.id.keyword)).getText().toString());
        assertEquals("dentist", ((TextView) keywords.getChildAt(1).findViewById(R.id.keyword)).getText().toString());
        SearchFilterCalendarGroupView calendars = tips.getCalendarGroup();
        // Both inserted calendars get a chip, and "Work", inserted first, holds the first place.
        assertEquals(2, calendars.getChildCount());
        assertEquals("Work", ((TextView) calendars.getChildAt(0).findViewById(R.id.calendar)).getText().toString());

        // a calendar chip searches that calendar's events, and the tips give way to the hits
        calendars.getChildAt(0).performClick();
        // Only "Work" has an event, so searching that calendar yields one row and the tip view is
        // hidden.
        assertEquals(1, screen.adapter.getCount());
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void removedKeywordIsForgottenAndATappedOneSearched() {
        Context app = RuntimeEnvironment.getApplication();
        event(calendar("Work"), "Budget review");
        SearchRepositoryFactory.recordSearch(app, "dentist", 1_000L);
        SearchRepositoryFactory.recordSearch(app, "budget", 2_000L);
        AgendaFragment screen = searchScreen();
        SearchFilterKeywordGroupView keywords = screen.tipView.getKeywordGroup();
        // Child 1 is the older keyword, "dentist"; its remove button takes the chip away and
        // deletes the keyword from the stored recent searches.
        keywords.getChildAt(1).findViewById(R.id.remove_button).performClick();
        assertEquals(1, keywords.getChildCount());
        assertFalse(SearchRepositoryFactory.recentSearches(app).containsKey("dentist"));
        // Tapping the one chip left sets the presenter's query to "budget" and runs the search,
        // which matches the single "Budget review" event.
        keywords.getChildAt(0).performClick();
        assertEquals("budget", screen.presenter.searchFilter.query);
        assertEquals(1, screen.adapter.getCount());
    }

    @Test
    public void moreThanFourCalendarsGiveAMoreButtonThatOpensTheCalendarFilter() {
        for (int i = 0; i < 5; i++) {
            calendar("Calendar " + i);
        }
        AgendaFragment screen = searchScreen();
        SearchFilterCalendarGroupView calendars = screen.tipView.getCalendarGroup();
        // With five calendars the group holds five children, and the last one carries the button
        // that starts MoreSearchFilterActivity with filter type 3.
        assertEquals(5, calendars.getChildCount());
        calendars.getChildAt(4).findViewById(R.id.search_filter_list_item_button).performClick();
        Intent next = Shadows.shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(MoreSearchFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("searchFilterType", -1));
    }

    @Test
    public void disabledKeywordGroupDisablesTheRemoveButtons() {
        SearchRepositoryFactory.recordSearch(RuntimeEnvironment.getApplication(), "dentist", 1_000L);
        SearchFilterKeywordGroupView keywords = searchScreen().tipView.getKeywordGroup();
        // Enabling or disabling the group is passed on to each chip's remove button, in both
        // directions.
        keywords.setEnabled(false);
        assertFalse(keywords.getChildAt(0).findViewById(R.id.remove_button).isEnabled());
        keywords.setEnabled(true);
        assertTrue(keywords.getChildAt(0).findViewById(R.id.remove_button).isEnabled());
    }
}
