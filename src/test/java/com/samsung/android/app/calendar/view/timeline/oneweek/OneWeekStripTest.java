/*
 * Robolectric tests of the one-week strip shown above the day timeline in MainActivity. The strip
 * is a OneWeekPager of OneWeekView pages, each split into seven equal columns. It is kept in step
 * with the activity's TimelinePager both ways: tapping a column moves the day timeline, and paging
 * the timeline past the week's end moves the strip. Other tests cover a long press that switches
 * the strip into date scrolling and stops the pager from intercepting, and check that only the day
 * view has a strip.
 */
package com.samsung.android.app.calendar.view.timeline.oneweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.app.calendar.view.timeline.util.TouchHandler;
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

import java.util.Calendar;

import calendartype.CalendarType;
import em.TimelinePagerAdapter;
import em.WeekStripAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w411dp-h891dp-xxhdpi")
public class OneWeekStripTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Start view 2 is the day view, the one that carries the strip; the preference is committed
     * before the activity is built.
     */
    private MainActivity dayView() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .edit().putInt("preferred_startView", 2).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Every touch uses a fixed y of 10, so x alone chooses the column.
     */
    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    /**
     * Column 0 is Sunday, so on a Wednesday this gives 4 − 1 = 3.
     */
    private static int todayIndex() {
        // en-US weeks start on Sunday
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Test
    public void aDayTappedInTheWeekStripIsShownInTheDayView() {
        MainActivity activity = dayView();
        OneWeekPager strip = activity.findViewById(R.id.one_week_pager);
        TimelinePager timeline = activity.timelinePager;
        OneWeekView week = strip.getCurrentView();
        assertEquals(todayIndex(), week.getDayIndex(week.getSelectedTime()));
        // Taps the last column, or the first when today already is the last, so the selection
        // always changes.
        int target = todayIndex() == 6 ? 0 : 6;
        // Adding 5 px lands just inside the left edge of the target column; with a 700 px view and
        // target 6, x is 605.
        float columnWidth = week.getWidth() / 7f;
        week.onTouchEvent(touch(MotionEvent.ACTION_DOWN, columnWidth * target + 5));
        week.onTouchEvent(touch(MotionEvent.ACTION_UP, columnWidth * target + 5));
        ShadowLooper.idleMainLooper();
        assertEquals(target, week.getDayIndex(week.getSelectedTime()));
        // Both the strip columns and the timeline pages step one day at a time, so the timeline
        // moves target − todayIndex pages away from CENTER.
        assertEquals(TimelinePagerAdapter.CENTER + target - todayIndex(), timeline.getCurrentItem());
        // the neighbour weeks select the same weekday
        OneWeekView next = strip.getViewAtPosition(WeekStripAdapter.CENTER + 1);
        // The 3_600_000 ms tolerance allows the neighbour's selection to be an hour off when the
        // week crosses a summer-time change.
        assertEquals(week.getSelectedTime().getMillis() + 7 * 86_400_000L, next.getSelectedTime().getMillis(), 3_600_000L);
    }

    @Test
    public void swipingTheDayViewPastTheWeekMovesTheStrip() {
        MainActivity activity = dayView();
        OneWeekPager strip = activity.findViewById(R.id.one_week_pager);
        // CENTER + 7 − todayIndex is the first day of next week, which should move the strip one
        // page on and select column 0.
        activity.timelinePager.setCurrentItem(TimelinePagerAdapter.CENTER + 7 - todayIndex());
        ShadowLooper.idleMainLooper();
        assertEquals(WeekStripAdapter.CENTER + 1, strip.getCurrentItem());
        assertEquals(0, strip.getCurrentView().getDayIndex(strip.getCurrentView().getSelectedTime()));
    }

    @Test
    public void aLongPressKeepsTheGestureInTheStrip() {
        OneWeekPager strip = dayView().findViewById(R.id.one_week_pager);
        OneWeekView week = strip.getCurrentView();
        week.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        assertEquals(TouchHandler.TouchMode.TAP, week.getTouchMode());
        // Idling for a second lets the long-press timeout fire, which turns TAP into DATE_SCROLL.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(TouchHandler.TouchMode.DATE_SCROLL, week.getTouchMode());
        // In DATE_SCROLL the pager declines to intercept the move, so the drag stays with the week
        // view.
        assertFalse(strip.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 300)));
        // Dragging to the last pixel selects column 6.
        week.onTouchEvent(touch(MotionEvent.ACTION_MOVE, week.getWidth() - 1));
        assertEquals(6, week.getDayIndex(week.getSelectedTime()));
    }

    @Test
    public void otherViewsHaveNoWeekStrip() {
        MainActivity activity = dayView();
        assertNotNull(activity.findViewById(R.id.one_week_pager));
        // Switching to the week view removes the strip, and the month view also removes the
        // timeline pager and shows the month container.
        activity.showView(CalendarType.WEEK);
        assertNull(activity.findViewById(R.id.one_week_pager));
        activity.showView(CalendarType.MONTH);
        assertNull(activity.findViewById(R.id.timeline_pager));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.month_container).getVisibility());
    }
}
