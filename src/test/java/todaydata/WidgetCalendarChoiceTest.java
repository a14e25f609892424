/*
 * Checks that the today widget's items, loaded per widget id by TodayWidgetRepository.load, leave
 * out a calendar unticked in the calendar picker opened from that widget's settings. Other widget
 * ids keep every calendar. CalendarProviderRule supplies the calendar provider, and
 * addCalendarWithEvent gives each calendar exactly one event today, so each calendar adds one
 * title. The picker is built from the intent the settings screen starts for a result, and that
 * result is handed back to the settings screen by the test.
 */
package todaydata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.samsung.android.app.calendar.activity.SelectCalendarActivity;
import com.samsung.android.app.calendar.widget.SettingSelectCalendarsActivity;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calendarkey.CalendarKeyProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetCalendarChoiceTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts a calendar under a local account, then an event starting now and lasting 60,000 ms,
     * one minute. Returns the calendar's row id, parsed from the URI returned by insert.
     */
    private long addCalendarWithEvent(String name) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        long id = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal));
        long now = System.currentTimeMillis();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, id);
        event.put(CalendarContract.Events.TITLE, name + " event");
        event.put(CalendarContract.Events.DTSTART, now);
        event.put(CalendarContract.Events.DTEND, now + 60_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        return id;
    }

    private List<String> titles(int widgetId) {
        List<String> titles = new ArrayList<>();
        for (TodayItem item : TodayWidgetRepository.load(app, widgetId, true)) {
            titles.add(item.title);
        }
        // Titles are sorted because the order load returns is not under test.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void theTodayWidgetListsOnlyTheCalendarsItsPickerLeftOn() {
        addCalendarWithEvent("Work");
        long home = addCalendarWithEvent("Home");
        // Before any choice is made, widget 7 shows the events of both calendars.
        assertEquals(List.of("Home event", "Work event"), titles(7));

        // widget 7's settings open the calendar picker; Home is unticked there and the picker closed
        SettingSelectCalendarsActivity settings = Robolectric.buildActivity(SettingSelectCalendarsActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7).putExtra("widget_type", 1)).setup().get();
        // The picker is built from the very intent the settings screen for widget 7 launched, so
        // it edits that widget's choice.
        Intent started = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<SelectCalendarActivity> picker =
                Robolectric.buildActivity(SelectCalendarActivity.class, started).setup();
        ListView list = picker.get().findViewById(R.id.calendar_list);
        // The adapter fills after setup, so the test waits until it exists and has at least three
        // rows before looking for Home.
        Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Only a CalendarKeyProvider row whose child id equals Home's calendar id is clicked,
            // which unticks it; rows of any other kind are skipped.
            if (row instanceof CalendarKeyProvider && ((CalendarKeyProvider) row).child.id == home) {
                list.performItemClick(null, i, i);
            }
        }
        // Closing the picker with back is the step that must keep the choice, because the settings
        // screen then gets RESULT_CANCELED with no data.
        picker.get().getOnBackPressedDispatcher().onBackPressed();
        // Robolectric does not pass a started activity's result back on its own, so the test
        // delivers it here.
        Shadows.shadowOf(settings).receiveResult(started, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("Work event"), titles(7));
        // another widget keeps all calendars
        assertEquals(List.of("Home event", "Work event"), titles(8));
    }
}
