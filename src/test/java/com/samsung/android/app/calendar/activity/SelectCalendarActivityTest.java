/*
 * Checks the calendar picker that a widget opens. Calendars are inserted into the provider of
 * CalendarProviderRule, SelectCalendarActivity is built with a widget id and type, and the test
 * waits for the list to load before tapping rows. Taps write temporary entries to the app's shared
 * preferences, keyed by widget and by calendar or account, which the test reads back. The second
 * test destroys the activity before its list loads and checks that CalendarCacheHolder keeps no
 * callback for it.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectCalendarActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts a visible calendar under the given account and returns its id from the last path
     * segment of the new row's URI.
     */
    private long calendar(String name, String account, String type) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, type);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values)
                .getLastPathSegment());
    }

    @Test
    public void aCalendarAndAnAccountTurnedOffAreKeptAsTheWidgetsUnsavedChoice() {
        long work = calendar("Work", "ann@example.com", "com.google");
        long family = calendar("Family", "ann@example.com", "com.google");
        long club = calendar("Club", "bob@example.com", "com.example");
        Intent intent = new Intent(app, SelectCalendarActivity.class).putExtra("widget_id", 7).putExtra("widget_type", 1);
        ActivityController<SelectCalendarActivity> controller = Robolectric.buildActivity(SelectCalendarActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.calendar_list);
        // The list fills asynchronously, so the test waits for it; five rows fit one row per
        // account plus one per calendar for three calendars in two accounts.
        Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals(5, list.getAdapter().getCount());

        // With each account row before its calendars the order is the first account, Work, Family,
        // the second account and Club, so position 2 is Family and 3 is the second account.
        list.performItemClick(null, 2, 2);  // Family
        list.performItemClick(null, 3, 3);  // the account bob@example.com
        SharedPreferences preferences = CommonUtils.getSharedPreferences(app);
        // Keys start widget_calendars_<type>_<id>, here type 1 and widget 7, and end in
        // _calendar_<id>_temp or _account_<name>_<type>_temp.
        String widget = "widget_calendars_1_7";
        // Each default is the opposite of the expected value, so a missing key also fails the
        // check.
        assertFalse(preferences.getBoolean(widget + "_calendar_" + family + "_temp", true));
        assertTrue(preferences.getBoolean(widget + "_account_ann@example.com_com.google_temp", false));
        // Club, the only calendar under the account turned off, is stored as off too.
        assertFalse(preferences.getBoolean(widget + "_calendar_" + club + "_temp", true));
        // Work was never touched, so no temporary key exists for it.
        assertFalse(preferences.contains(widget + "_calendar_" + work + "_temp"));

        // Back goes through the OnBackPressedDispatcher, and the picker is expected to finish.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aPickerClosedBeforeItsListLoadsIsNotKeptByTheCalendarCache() {
        calendar("Work", "ann@example.com", "com.google");
        Intent intent = new Intent(app, SelectCalendarActivity.class).putExtra("widget_id", 7).putExtra("widget_type", 1);
        ActivityController<SelectCalendarActivity> controller = Robolectric.buildActivity(SelectCalendarActivity.class, intent);
        // Only create and start run, so the screen is destroyed without ever resuming.
        SelectCalendarActivity activity = controller.create().start().get();
        controller.destroy();
        // The fragment reaches the presenter only now, after the screen went.
        Waits.waitFor(() -> false);
        // The cache is looked up by the activity; either no entry or one whose callback is null
        // passes.
        selectcalendar.CalendarCacheHolder holder = selectcalendar.CalendarCacheHolder.cache.get(activity);
        assertTrue(holder == null || holder.callback == null);
    }
}
