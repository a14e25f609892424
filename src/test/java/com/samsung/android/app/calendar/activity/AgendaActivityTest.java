/*
 * Runs AgendaActivity under Robolectric against a fake calendar provider and checks its search and
 * pick modes through the presenter's fragment. It checks which events the adapter lists, the
 * empty-view text, and the result a pick returns. Most tests start from calendarWithEvents, then
 * launch through start with a search or pick intent. Filters then arrive through onNewIntent or
 * onActivityResult. The last test fills a fake weather provider and reads how many days the
 * presenter's loader took.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import Dj.StorageHolder;
import ej.AgendaFragment;

@RunWith(RobolectricTestRunner.class)
public class AgendaActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Row id of the calendar that calendarWithEvents inserts. It must be set before event is
     * called.
     */
    private long calendarId;

    /**
     * Inserts a one-hour UTC event into the current calendar and returns its row id, parsed from
     * the returned URI.
     */
    private long event(String title, long start) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, start + 3600_000L);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    private void calendarWithEvents() {
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, "me");
        values.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        values.put(Calendars.CALENDAR_COLOR, 0xFF3366CC);
        values.put(Calendars.VISIBLE, 1);
        calendarId = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Calendars.CONTENT_URI, values));
        // All events start from a day ahead, so they are upcoming. Team lunch is two hours after
        // Dentist and Lunch with Ann a day after it, which fixes their order by start.
        long future = System.currentTimeMillis() + 86_400_000L;
        event("Dentist", future);
        event("Team lunch", future + 7200_000L);
        event("Lunch with Ann", future + 86_400_000L);
    }

    private AgendaActivity start(Intent intent) {
        // The class is set explicitly so that intents built from an action alone, including the
        // app's own search action string, still launch AgendaActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), AgendaActivity.class);
        ActivityController<AgendaActivity> controller = Robolectric.buildActivity(AgendaActivity.class, intent);
        // setup runs create, start and resume, and the tests assert right after it returns.
        return controller.setup().get();
    }

    private AgendaFragment fragment(AgendaActivity activity) {
        return activity.presenterHolder.presenter.view;
    }

    @Test
    public void searchListsMatchingEvents() {
        calendarWithEvents();
        AgendaActivity activity = start(new Intent("com.samsung.android.calendar.SEARCH_IN_APP")
                .putExtra(SearchManager.QUERY, "lunch"));
        AgendaFragment fragment = fragment(activity);
        // "lunch" matches both lunch titles regardless of letter case, and they are listed by
        // start: Team lunch before Lunch with Ann. Dentist is left out.
        assertEquals(2, fragment.adapter.getCount());
        assertTrue(fragment.adapter.getItem(0).startsWith("Team lunch"));
        assertTrue(fragment.adapter.getItem(1).startsWith("Lunch with Ann"));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void emptyKeywordDoesNotSearch() {
        calendarWithEvents();
        // A query of only spaces counts as empty. Auto search stays off and the prompt for a
        // keyword is shown.
        AgendaActivity activity = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "  "));
        AgendaFragment fragment = fragment(activity);
        assertFalse(activity.presenterHolder.presenter.autoSearch);
        assertEquals(0, fragment.adapter.getCount());
        assertEquals(activity.getString(R.string.search_enter_keyword), fragment.emptyView.getText().toString());
    }

    @Test
    public void keywordWithoutMatchSaysNoResults() {
        calendarWithEvents();
        // A keyword that no title contains leaves the list empty and shows the no-results text.
        AgendaActivity activity = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "opera"));
        assertEquals(activity.getString(R.string.search_no_results), fragment(activity).emptyView.getText().toString());
    }

    @Test
    public void pickReturnsChosenEvent() {
        calendarWithEvents();
        // An item pick with choice_limit 1 returns on the first tap. Position 0 is Dentist, the
        // earliest event, and the result carries its id, the content URI built from that id, and
        // its title.
        AgendaActivity activity = start(new Intent(Intent.ACTION_PICK).setType("vnd.android.cursor.item/event")
                .putExtra("choice_limit", 1));
        AgendaFragment fragment = fragment(activity);
        assertEquals(3, fragment.adapter.getCount());
        fragment.listView.performItemClick(null, 0, 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        long id = result.getLongExtra("event_id", -1);
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, id), result.getData());
        assertEquals("Dentist", result.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickOfSeveralReturnsThemOnDone() {
        calendarWithEvents();
        // A dir-type pick lets several events be chosen and returns them only on done.
        AgendaActivity activity = start(new Intent(Intent.ACTION_PICK).setType("vnd.android.cursor.dir/event"));
        AgendaFragment fragment = fragment(activity);
        // Done with nothing chosen leaves the result cancelled and the activity open.
        activity.findViewById(R.id.pick_done).performClick();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        // Taps on 0, 2, 1, 1: the second tap on 1 deselects it, leaving 0 and 2, so done returns
        // two ids.
        fragment.listView.performItemClick(null, 0, 0);
        fragment.listView.performItemClick(null, 2, 0);
        fragment.listView.performItemClick(null, 1, 0);
        fragment.listView.performItemClick(null, 1, 0);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.pick_done).performClick();
        long[] ids = Shadows.shadowOf(activity).getResultIntent().getLongArrayExtra("event_ids");
        assertEquals(2, ids.length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calendarFilterFromFilterScreenNarrowsSearch() {
        calendarWithEvents();
        AgendaActivity activity = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch"));
        java.util.ArrayList<Long> other = new java.util.ArrayList<>();
        // calendarId + 1 names no inserted calendar, so narrowing the search to it leaves no hits.
        other.add(calendarId + 1);
        // Filter type 3 with a calendar list arrives as a new intent, through the onNewIntent
        // overload that takes a ComponentCaller.
        activity.onNewIntent(new Intent().putExtra("searchOpenFilterType", 3).putExtra("searchFilterCalendarList", other),
                new android.app.ComponentCaller(null, null));
        assertEquals(0, fragment(activity).adapter.getCount());
    }

    @Test
    public void noResultDataFromAFilterScreenKeepsTheHits() {
        calendarWithEvents();
        AgendaActivity activity = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch"));
        // A cancelled result with null data for request 10002 must leave the search as it was,
        // with both lunch hits.
        activity.onActivityResult(10002, Activity.RESULT_CANCELED, null);
        assertEquals(2, fragment(activity).adapter.getCount());
    }

    @Test
    public void weatherLoaderTakesTheWeatherAppsDays() {
        Application app = RuntimeEnvironment.getApplication();
        // Resets StorageHolder so that no storage from an earlier test is used.
        StorageHolder.setStorage(null);
        OutsideApps.installWeatherApp(app);
        // Three consecutive days from today in UTC, written as ISO dates, all for the current
        // location.
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        for (int i = 0; i < 3; i++) {
            ContentValues v = new ContentValues();
            v.put("location_key", "seoul");
            v.put("is_current", 1);
            v.put("day", today.plusDays(i).toString());
            v.put("condition", 6);
            v.put("high", 5);
            v.put("low", -2);
            app.getContentResolver().insert(Uri.parse("content://com.sec.android.daemonapp.weatherprovider/weather"), v);
        }
        AgendaActivity activity = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch"));
        // The loader took all three inserted days.
        assertEquals(3, activity.presenterHolder.loader.loaded);
    }
}
