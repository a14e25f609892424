/*
 * Seeds a local calendar with an event three days in the past, stores it as the countdown item of
 * widget 7, then drives the countdown setting screen for that widget. The screen must show the
 * stored event and its day count. Toggling the start type and the dark theme, then saving, must
 * close the screen with an OK result and persist both choices. A fresh settings object for the
 * same id then reads them back.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.AppConfig;
import com.android.calendar.widget.configuration.CountdownSettingActivity;
import com.android.calendar.widget.countdown.data.CountdownSettings;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CountdownSettingTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a view by id; the cast fails unless the view is a TextView, and a missing
     * id gives a null pointer.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemAndSavesThemeAndStartType() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        // The new row's id is the last path segment of the returned URI, and the event below uses
        // it to join this calendar.
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal));
        // Exactly three whole days before now, so the screen's first count is 3 days ago.
        long start = System.currentTimeMillis() - 3 * 86_400_000L;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, "Wedding");
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        long eventId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event));
        // Widget id 7 must match the id the activity is started with below, or the screen would
        // load other settings; save() persists the item before the screen reads it.
        CountdownSettings item = new CountdownSettings(app, 7);
        item.setItem(1, eventId, start);
        item.save();

        CountdownSettingActivity activity = Robolectric.buildActivity(CountdownSettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
        assertEquals("Wedding", text(activity, R.id.event_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_start_type).getVisibility());
        android.content.res.Resources res = activity.getResources();
        // The plural comes from the app's own resources, so the check holds for whatever wording
        // the locale gives.
        assertEquals(res.getQuantityString(R.plurals.widget_countdown_days_ago, 3, 3), text(activity, R.id.countdown_widget_days));

        // counting the start day as day 1 moves a passed item one day back
        activity.findViewById(R.id.layout_start_type).performClick();
        assertEquals(res.getQuantityString(R.plurals.widget_countdown_days_ago, 4, 4), text(activity, R.id.countdown_widget_days));
        activity.findViewById(R.id.widget_setting_theme_dark).performClick();
        activity.findViewById(R.id.widget_setting_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // 1 is the value stored for the dark theme after the click; 0 is only the default returned
        // when nothing was saved.
        assertEquals(1, AppConfig.getIntPreference(app, item.getThemePreferenceKey(), 0));
        assertTrue(new CountdownSettings(app, 7).isStartTypeChecked());
    }
}
