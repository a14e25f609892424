/*
 * Exercises the list widget's RemoteViews factory against a provider seeded with two calendars and
 * three events placed relative to today's 07:00 UTC. factory() creates the service, asks it for a
 * factory for a widget id and calls onCreate, which has to run before getCount or getViewAt.
 * title() inflates a row and reads its title text. Values written through WidgetStateStore under a
 * widget's key before its factory is built choose which calendars are listed and which theme is
 * used.
 */
package com.samsung.android.app.calendar.widget;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import state.WidgetStateStore;
import widgetkey.WidgetKey;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetServiceTest {
    // The widgets read the wall clock (real time here): 07:00 UTC of today.
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long HOUR = 3600_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Context app = RuntimeEnvironment.getApplication();
    private long work;

    @Before
    public void setUp() {
        // With UTC as the default zone, NOW, which is counted from UTC day boundaries, falls at
        // 07:00 on today's local date, so the event offsets land on the intended days.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long mine = calendar("Mine");
        work = calendar("Work");
        // Standup is today at 09:00, Review is tomorrow at 09:00 (26 hours after NOW), and "Next
        // month" is 20 days ahead, outside the two weeks the first test expects to be listed.
        event(mine, "Standup", NOW + 2 * HOUR);
        event(work, "Review", NOW + 26 * HOUR);
        event(mine, "Next month", NOW + 20 * 24 * HOUR);
    }

    private long calendar(String name) {
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        cv.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        cv.put(CalendarContract.Calendars.VISIBLE, 1);
        // The id of the new calendar row is the last path segment of the URI that insert returns.
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cv).getLastPathSegment());
    }

    private void event(long cal, String title, long begin) {
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, cal);
        cv.put(CalendarContract.Events.TITLE, title);
        cv.put(CalendarContract.Events.DTSTART, begin);
        cv.put(CalendarContract.Events.DTEND, begin + HOUR);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);
    }

    private RemoteViewsService.RemoteViewsFactory factory(int widgetId) {
        // The widget id reaches the factory as the appWidgetId extra on the same intent that
        // builds the service.
        Intent intent = new Intent(app, ListWidgetService.class).putExtra("appWidgetId", widgetId);
        RemoteViewsService.RemoteViewsFactory f = Robolectric.buildService(ListWidgetService.class, intent).create().get()
                .onGetViewFactory(intent);
        f.onCreate();
        return f;
    }

    private String title(RemoteViewsService.RemoteViewsFactory f, int position) {
        // apply inflates the row's RemoteViews into a throwaway parent so that the title view can
        // be found and read.
        return ((TextView) f.getViewAt(position).apply(app, new FrameLayout(app)).findViewById(R.id.today_event_title)).getText().toString();
    }

    @Test
    public void oneRowPerEventOfTheNextTwoWeeksInOrder() {
        RemoteViewsService.RemoteViewsFactory f = factory(5);
        // Only two rows: the event 20 days out is left out, and the remaining rows come in start
        // order.
        assertEquals(2, f.getCount());
        assertEquals("Standup", title(f, 0));
        assertEquals("Review", title(f, 1));
        // A position past the last row gives null.
        assertEquals(null, f.getViewAt(2));
    }

    @Test
    public void storedCalendarsAndThemeApply() {
        // Storing only the Work calendar's id for widget 6 limits the list to Review, and theme 0
        // gives the title the colour 0xFFF5F5F5.
        WidgetStateStore.putString(app, new WidgetKey(6), "calendars", String.valueOf(work));
        WidgetStateStore.putInt(app, new WidgetKey(6), "theme", 0);
        RemoteViewsService.RemoteViewsFactory f = factory(6);
        assertEquals(1, f.getCount());
        TextView title = f.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(R.id.today_event_title);
        assertEquals("Review", title.getText().toString());
        assertEquals(0xFFF5F5F5, title.getCurrentTextColor());
    }
}
