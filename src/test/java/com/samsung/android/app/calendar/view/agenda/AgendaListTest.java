/*
 * Starts MainActivity on the list view with events in the calendar provider. It checks the agenda
 * list's items and that the list is removed when the month view is shown. It also checks that a
 * lifted list hides its pane on the second downward fling, and how scrolling is switched in the
 * layout manager. Each test writes the start-view preference before building the activity, and the
 * first event insert creates the only calendar.
 */
package com.samsung.android.app.calendar.view.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;

import com.bumptech.glide.d_2;
import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import calendartype.CalendarType;
import listdata.DayEventListAdapter;
import models.EventItem;
import time.ZonedTime;
import utils.StringUtils;

/** The list start view of the main screen: the agenda list and its fling rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AgendaListTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * 0 means no calendar yet; the first insertEvent creates one and keeps its id here.
     */
    private long calendarId;

    private void insertEvent(String title, int plusDays) {
        if (calendarId == 0) {
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
            cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
            cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            calendarId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment());
        }
        // Days count from today's Julian day in the app's zone, so plusDays -1, 0 and 3 mean
        // yesterday, today and three days ahead. Each event starts 10 hours after that day's start
        // and lasts one hour.
        ZonedTime today = StringUtils.getToday(RuntimeEnvironment.getApplication());
        ZonedTime day = ZonedTime.ofJulianDay(today.getJulianDay() + plusDays, today.getTimeZoneId());
        long begin = day.getTimeInMillis() + TimeUnit.HOURS.toMillis(10);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, day.getTimeZoneId());
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static MainActivity startOnList() {
        // The preference is written before the activity is built so that it opens on the list.
        z.PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "preferred_startView", CalendarType.LIST.getValue());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listStartViewShowsTheEventsFromTodayOn() {
        insertEvent("Yesterday", -1);
        insertEvent("Dentist", 0);
        insertEvent("Review", 3);
        MainActivity activity = startOnList();

        AgendaRecyclerView list = activity.findViewById(R.id.agenda_list);
        assertNotNull(list);
        assertEquals(View.GONE, activity.findViewById(R.id.month_container).getVisibility());
        List<EventItem> items = ((DayEventListAdapter) list.getAdapter()).getItems();
        // Yesterday's event is left out, leaving two items in start order.
        assertEquals(2, items.size());
        assertEquals("Dentist", items.get(0).title);
        assertEquals("Review", items.get(1).title);

        activity.showView(CalendarType.MONTH);
        // Showing the month view takes the agenda list out of the view tree.
        assertEquals(null, activity.findViewById(R.id.agenda_list));
    }

    @Test
    public void flingDownOnAShortLiftedListHidesItsPaneOnTheSecondFling() {
        MainActivity activity = startOnList();
        AgendaRecyclerView list = activity.agendaList;
        int[] hidden = {0};
        // The hide count sits in a one-element array because a lambda can only capture effectively
        // final locals. The callback is set on the agenda view found by the list's id.
        d_2.getAgendaView(activity, list.getAgendaViewId()).callback = () -> hidden[0]++;
        list.setIsLifted(true);

        // The first fling on the lifted list does not hide the pane; the second hides it once.
        list.fling(0, 5000);
        assertEquals(0, hidden[0]);
        list.fling(0, 5000);
        assertEquals(1, hidden[0]);

        // Coming from search, two more flings leave the count at 1.
        list.setIsFromSearch(true);
        list.fling(0, 5000);
        list.fling(0, 5000);
        assertEquals(1, hidden[0]);
    }

    @Test
    public void scrollingSwitchesOffInTheLayoutManagerAndBackAfterTheHide() {
        MainActivity activity = startOnList();
        AgendaRecyclerView list = activity.agendaList;
        CalendarLinearLayoutManager manager = (CalendarLinearLayoutManager) list.getLayoutManager();

        // Disabling scroll clears both the layout manager's flag and the scroll bar.
        list.setScrollEnabled(false);
        assertFalse(manager.mIsVerticalScrollEnabled);
        assertFalse(list.isVerticalScrollBarEnabled());

        list.setIsLifted(true);
        list.fling(0, 5000);
        list.fling(0, 5000);
        // Running the main looper's work due within 300 ms lets the step after the hide run, and
        // scrolling is on again.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(manager.mIsVerticalScrollEnabled);
    }
}
