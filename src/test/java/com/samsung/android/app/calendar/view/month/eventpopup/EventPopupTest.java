package com.samsung.android.app.calendar.view.month.eventpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import month.AbstractMonthLayout;
import ok.EventPopupContentView;
import time.ZonedTime;

/** The day popup of the month view: a second tap on the selected day opens it on that day, a swipe shows the next day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EventPopupTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private long calendarId;

    private void insertEvent(String title, int julianDay, int hour) {
        if (calendarId == 0) {
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
            cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
            cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            calendarId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment());
        }
        ZonedTime day = ZonedTime.ofJulianDay(julianDay, null);
        long begin = day.getTimeInMillis() + TimeUnit.HOURS.toMillis(hour);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, day.getTimeZoneId());
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static void touch(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the cell of the third day of the month page's second week row; returns its Julian day. */
    private static int tapDay(MainActivity activity) {
        AbstractMonthLayout page = (AbstractMonthLayout) activity.monthPager.getCurrentView().get();
        View week = page.weekViews.get(1);
        float x = week.getWidth() * 2.5f / 7f;
        float y = week.getTop() + week.getHeight() / 2f;
        touch(page, x, y, x, y);
        return page.weekViews.get(1).getJulianDay(2);
    }

    private static EventPopupContentView shownPage(MainActivity activity) {
        return activity.eventPopup.pager.getCurrentView().get();
    }

    @Test
    public void secondTapOnADayOpensItsEventsAndASwipeShowsTheNextDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMonthLayout page = (AbstractMonthLayout) activity.monthPager.getCurrentView().get();
        int julianDay = page.weekViews.get(1).getJulianDay(2);
        insertEvent("Standup", julianDay, 9);
        insertEvent("Lunch", julianDay, 12);

        tapDay(activity);
        assertFalse(activity.eventPopup.isOpen());
        tapDay(activity);

        assertTrue(activity.eventPopup.isOpen());
        EventPopupContentView shown = shownPage(activity);
        assertEquals(julianDay, shown.pageJulianDay);
        assertEquals(2, shown.rowAdapter.getItemCount());
        assertEquals("Standup", shown.rowAdapter.getItems().get(0).title);
        assertEquals("Lunch", shown.rowAdapter.getItems().get(1).title);
        assertEquals(String.valueOf(ZonedTime.ofJulianDay(julianDay, null).getMonthDay()), shown.dateView.getText());

        View pager = activity.eventPopup.pager;
        touch(pager, pager.getWidth() * 0.8f, 300, pager.getWidth() * 0.1f, 300);

        shown = shownPage(activity);
        assertEquals(julianDay + 1, shown.pageJulianDay);
        assertEquals(0, shown.rowAdapter.getItemCount());
        assertEquals(View.VISIBLE, shown.empty.getVisibility());
        // The month follows the popup's day.
        assertEquals(julianDay + 1, ((AbstractMonthLayout) activity.monthPager.getCurrentView().get()).getSelectedJulianDay());
    }

    @Test
    public void backClosesThePopupAndKeepsTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDay(activity);
        tapDay(activity);
        assertTrue(activity.eventPopup.isOpen());

        activity.getOnBackPressedDispatcher().onBackPressed();

        assertFalse(activity.eventPopup.isOpen());
        assertFalse(activity.isFinishing());
    }
}
