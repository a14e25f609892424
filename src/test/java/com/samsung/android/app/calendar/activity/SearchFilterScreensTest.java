/*
 * Exercises the more-search-filter screen and the search settings screen against the provider set
 * up by CalendarProviderRule. Calendars, and in one test an event, are inserted through the
 * content resolver before the activity is built, so the filter fragment can load them during
 * setup. The searchFilterType extra chooses what the fragment lists: 3 gives the calendars in a
 * checkable list, titled Calendars, while no extra leaves the type at -1 and shows colour swatches
 * in a grid. The done button finishes with RESULT_OK and puts the pick in the result intent.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;

import androidx.preference.Preference;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import bp.CalendarFilterResult;
import od.SearchFilterFragment;
import rf.SearchRepositoryFactory;
import searchsetting.SearchSettingFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterScreensTest {
    /**
     * JUnit applies the rule around each test; the calendar and event inserts below rely on the
     * provider it sets up.
     */
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Inserts a visible calendar for the LOCAL account me with the given name and ARGB colour, and
     * returns the row id parsed from the new URI; a failed insert returns null, and parseId then
     * throws.
     */
    private long calendar(String name, int color) {
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, "me");
        values.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.CALENDAR_COLOR, color);
        values.put(Calendars.VISIBLE, 1);
        return android.content.ContentUris.parseId(
                RuntimeEnvironment.getApplication().getContentResolver().insert(Calendars.CONTENT_URI, values));
    }

    /**
     * setClass points the caller's intent at MoreSearchFilterActivity, so callers only supply
     * extras.
     */
    private MoreSearchFilterActivity filterScreen(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MoreSearchFilterActivity.class);
        return Robolectric.buildActivity(MoreSearchFilterActivity.class, intent).setup().get();
    }

    @Test
    public void chosenCalendarComesBack() {
        calendar("Home", 0xFF3366CC);
        long work = calendar("Work", 0xFFCC3333);
        MoreSearchFilterActivity activity = filterScreen(new Intent().putExtra("searchFilterType", 3));
        SearchFilterFragment fragment = activity.presenter.fragment;
        // Both inserted calendars are listed; checking position 1 picks Work, the second one
        // inserted, which the result check relies on.
        assertEquals(2, fragment.values.size());
        fragment.listView.setItemChecked(1, true);
        activity.findViewById(R.id.filter_done).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CalendarFilterResult result = (CalendarFilterResult) shadow.getResultIntent()
                .getSerializableExtra("moreSearchFilterCalendarResult");
        // Work's row id is boxed to Long so it compares equal to the element of calendarIds.
        assertEquals(Long.valueOf(work), result.calendarIds.get(0));
        assertEquals(activity.getString(R.string.calendars), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void missingFilterTypeShowsColours() {
        long home = calendar("Home", 0xFF3366CC);
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, home);
        event.put(Events.TITLE, "Gym");
        // Start and end are epoch milliseconds one hour (3,600,000 ms) apart.
        event.put(Events.DTSTART, 1_800_000_000_000L);
        event.put(Events.DTEND, 1_800_003_600_000L);
        event.put(Events.EVENT_TIMEZONE, "UTC");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, event);
        MoreSearchFilterActivity activity = filterScreen(new Intent());
        // With no searchFilterType extra the activity falls back to -1.
        assertEquals(-1, activity.searchFilterType);
        SearchFilterFragment fragment = activity.presenter.fragment;
        // The one calendar in use gives one swatch.
        assertEquals(1, fragment.values.size());
        // colours are chosen from the grid of swatches
        fragment.grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        fragment.grid.layout(0, 0, 1080, 1200);
        fragment.grid.getChildAt(0).performClick();
        activity.findViewById(R.id.filter_done).performClick();
        // The result is the calendar's full ARGB colour; 0 is only what a missing extra would read
        // as.
        assertEquals(0xFF3366CC, Shadows.shadowOf(activity).getResultIntent().getIntExtra("moreSearchFilterColorResult", 0));
    }

    @Test
    public void searchSettingsDeleteTheRecentKeywords() {
        Context app = RuntimeEnvironment.getApplication();
        // One keyword is recorded first so the clear history row is enabled.
        SearchRepositoryFactory.recordSearch(app, "lunch", 1L);
        SearchSettingActivity activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        SearchSettingFragment fragment = (SearchSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        Preference clear = fragment.findPreference("search_clear_history");
        assertTrue(clear.isEnabled());
        clear.performClick();
        // Clearing must empty the whole search_history preference file, not just one entry.
        assertTrue(app.getSharedPreferences("search_history", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(activity.getString(R.string.search_settings), activity.getSupportActionBar().getTitle());
    }
}
