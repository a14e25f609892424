package todaydata;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import widgetprefs.WidgetPreferenceHelper;
import widgetutil.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class WidgetCalendarChoiceTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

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
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void theTodayWidgetListsOnlyTheCalendarsItsPickerLeftOn() {
        addCalendarWithEvent("Work");
        long home = addCalendarWithEvent("Home");
        assertEquals(List.of("Home event", "Work event"), titles(7));

        // the picker's choice for widget 7 (default type 5), saved as the settings screen commits it
        String key = WidgetUtils.getPreferenceKey(5, 7);
        WidgetPreferenceHelper.getSharedPreferences(app).edit()
                .putBoolean(key + "_calendar_" + home + "_temp", false).commit();
        new WidgetPreferenceHelper(app, key, null).commit();

        assertEquals(List.of("Work event"), titles(7));
        // another widget keeps all calendars
        assertEquals(List.of("Home event", "Work event"), titles(8));
    }
}
