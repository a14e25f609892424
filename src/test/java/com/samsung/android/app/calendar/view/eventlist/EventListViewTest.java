/*
 * Drives MainActivity on a fixed phone-sized screen. It swipes and drags with synthetic
 * MotionEvents on the event list's pager, then reads the shown page back through dayPage. Events
 * go into the provider from the rule and are found through ZonedTime Julian days. One test changes
 * the default locale, so it is captured when the test object is built and restored after each
 * test.
 */
package com.samsung.android.app.calendar.view.eventlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import calendartype.CalendarType;
import dragdrop.DragDropManager;
import eventpage.EventListAdapter;
import eventpage.EventListPage;
import eventpage.ReminderSource;
import julian.JulianDayRange;
import models.EventItem;
import time.ZonedTime;
import utils.StringUtils;

/** The day pager under the month: swipes, the day-to-page rule, refreshes and dropping a dragged event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EventListViewTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Captured once per test instance, before any test can switch to a right-to-left locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Each call adds a new local calendar and takes its id from the last path segment of the
     * returned URI. The event then runs 10:00 to 11:00 on the given Julian day, in the zone
     * ZonedTime chooses when passed a null zone.
     */
    private static void insertEvent(String title, int julianDay) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        String calendarId = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment();
        ZonedTime day = ZonedTime.ofJulianDay(julianDay, null);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendarId));
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, day.getTimeInMillis() + TimeUnit.HOURS.toMillis(10));
        values.put(CalendarContract.Events.DTEND, day.getTimeInMillis() + TimeUnit.HOURS.toMillis(11));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, day.getTimeZoneId());
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static EventListPage dayPage(MainActivity activity) {
        // The pager's current view is read with get() and cast to EventListPage, the type used for
        // day pages.
        return (EventListPage) activity.eventList.viewPager.getCurrentView().get();
    }

    private static MotionEvent event(int action, float x, float y, long time) {
        // Down time and event time are the same value and the meta state is 0; callers give each
        // move and up a later time to form one gesture.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    @Test
    public void swipeOnTheListShowsTheNextDayAndSelectsItInTheMonth() {
        int today = StringUtils.getToday(RuntimeEnvironment.getApplication()).getJulianDay();
        insertEvent("Tomorrow", today + 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pager = activity.eventList.viewPager;
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // A leftward swipe: down at 80% of the width, ten moves of 6% each 10 ms apart ending at
        // 20%, then up 120 ms after the down. The looper is then idled a second so the page
        // settles.
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y, t));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, pager.getWidth() * (0.8f - 0.06f * i), y, t + i * 10));
        }
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y, t + 120));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(today + 1, dayPage(activity).julianDay);
        assertEquals("Tomorrow", dayPage(activity).rowAdapter.getItems().get(0).title);
        // The page's day, its first row and the month pager's selected time must all move to
        // tomorrow together.
        assertEquals(today + 1, ((ZonedTime) activity.monthPager.selectedTime).getJulianDay());
    }

    @Test
    public void pagesRunFromTheFirstDayOrBackwardsFromTheLastInRightToLeftLocales() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.eventList.setJulianDay(JulianDayRange.first + 10);
        // Left to right, the page index is the day minus JulianDayRange.first, so first + 10 maps
        // to page 10, and EventListAdapter maps page 10 back to that day.
        assertEquals(10, activity.eventList.viewPager.getCurrentItem());
        assertEquals(JulianDayRange.first + 10, EventListAdapter.getJulianDay(10));

        Locale.setDefault(new Locale("ar"));
        activity.eventList.setJulianDay(JulianDayRange.last - 3);
        // With Arabic as the default locale, pages count back from JulianDayRange.last, so last -
        // 3 maps to page 3, both ways.
        assertEquals(3, activity.eventList.viewPager.getCurrentItem());
        assertEquals(JulianDayRange.last - 3, EventListAdapter.getJulianDay(3));
    }

    @Test
    public void eventsChangedWhileTheDrawerIsOpenWaitForTheNextRefresh() {
        int today = StringUtils.getToday(RuntimeEnvironment.getApplication()).getJulianDay();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is open at once. The event inserted next does
        // not reach the page while it stays open, and it only appears after the drawer closes and
        // refreshPager runs.
        drawer.openDrawer(Gravity.START, false);

        insertEvent("Late", today);
        ShadowLooper.idleMainLooper();
        assertEquals(0, dayPage(activity).rowAdapter.getItemCount());

        drawer.closeDrawer(Gravity.START, false);
        activity.eventList.refreshPager();
        ShadowLooper.idleMainLooper();
        assertEquals("Late", dayPage(activity).rowAdapter.getItems().get(0).title);
    }

    @Test
    public void anEventDraggedToTheRightEdgeDropsOnTheNextDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventListViewPager pager = activity.eventList.viewPager;
        int day = dayPage(activity).julianDay;
        DragDropManager manager = new DragDropManager();
        activity.eventList.setDragDropManager(manager);
        // Runs onSizeChanged again with the current size, after the drag manager is attached.
        pager.onSizeChanged(pager.getWidth(), pager.getHeight(), pager.getWidth(), pager.getHeight());
        EventItem[] dropped = new EventItem[1];
        int[] droppedDay = new int[1];
        // One-element arrays carry the listener's arguments out of the lambda, which can only
        // capture effectively final locals.
        activity.eventList.setOnEventDropListener((item, julianDay) -> {
            dropped[0] = item;
            droppedDay[0] = julianDay;
        });
        EventItem item = new EventItem();
        // The drag begins before any touch, so the pager treats the following moves as moving the
        // dragged event rather than as a swipe.
        manager.startEventDrag(item);

        long t = SystemClock.uptimeMillis();
        // Two pixels from the right edge lies in the edge area. The first move, followed by a
        // second of idling, turns one page forward.
        float x = pager.getWidth() - 2;
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, 50, t));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Staying in the edge area does not turn a second page.
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x - 1, 60, t + 10));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x - 1, 60, t + 20));

        assertEquals(day + 1, dayPage(activity).julianDay);
        assertSame(item, dropped[0]);
        assertEquals(day + 1, droppedDay[0]);
        // Releasing drops the item on the day now shown, which is passed to the listener as day +
        // 1, and the manager's draggedItem is cleared.
        assertNull(manager.draggedItem);
    }

    @Test
    public void reminderListClearsItsBottomMarginOnlyInMultiWindowAndHearsReminderTaps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReminderListViewImpl list = new ReminderListViewImpl(activity, null);
        assertEquals(CalendarType.REMINDER, list.getCalendarType());
        android.view.ViewGroup.MarginLayoutParams params =
                (android.view.ViewGroup.MarginLayoutParams) list.viewPager.getLayoutParams();
        params.bottomMargin = 10;
        // Outside multi-window mode applyPageMargin leaves the bottom margin of 10 as it was; once
        // the shadow reports multi-window mode, it sets the margin to 0.
        list.applyPageMargin();
        assertEquals(10, params.bottomMargin);
        org.robolectric.Shadows.shadowOf(activity).setInMultiWindowMode(true);
        list.applyPageMargin();
        assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) list.viewPager.getLayoutParams()).bottomMargin);

        Object[] heard = new Object[1];
        // The list's observable is fed from the ReminderSource instance keyed by the activity's
        // hash code. A value emitted with 1 is not passed on, while the value emitted with 13
        // reaches the subscriber.
        list.getReminderButtonObservable().subscribe(value -> heard[0] = value);
        ReminderSource.getInstance(activity.hashCode()).emit(1, "share");
        assertNull(heard[0]);
        ReminderSource.getInstance(activity.hashCode()).emit(13, "reminder");
        assertEquals("reminder", heard[0]);
    }
}
