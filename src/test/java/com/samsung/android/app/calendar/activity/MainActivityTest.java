/*
 * Exercises the main activity on a phone-sized layout with native graphics. It covers month
 * paging, day taps, the day list under the month, the day popup, the year start view, the add
 * chooser, the drawer, and the intents the activity starts. Events go into a local calendar
 * through the content resolver. Gestures go through touch, which sends real MotionEvent sequences
 * and then idles the main looper. Helper accessors reach the current month page, the current day
 * page and its row adapter, and the current popup page, so each test can read state straight after
 * an action.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Screenshots;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import calendartype.CalendarType;
import eventpage.EventListPage;
import listdata.DayEventListAdapter;
import models.EventItem;
import nm.YearPageView;
import month.AbstractMonthLayout;
import time.ZonedTime;
import utils.StringUtils;

/** The jobs of the launcher: today's month with its events, other months, a tapped day, a tapped event. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Zero means no calendar has been inserted yet in this test. JUnit builds a new instance for
     * each test, so every test starts at zero and makes its own calendar on its first insert.
     */
    private long calendarId;

    /**
     * Returns the new event's id, parsed from the last segment of the inserted URI; callers
     * compare it with the id the detail intent carries.
     */
    private long insertEvent(String title, ZonedTime day, int hour) {
        if (calendarId == 0) {
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
            cal.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3F51B5);
            cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
            cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            calendarId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment());
        }
        ContentValues values = new ContentValues();
        // The event starts hour hours after day's instant and lasts one hour; for example, hour 12
        // gives a start 43,200,000 ms later.
        long begin = day.getTimeInMillis() + TimeUnit.HOURS.toMillis(hour);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, day.getTimeZoneId());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    private static ZonedTime day(int plusDays) {
        ZonedTime today = StringUtils.getToday(RuntimeEnvironment.getApplication());
        // Counting in Julian days keeps plusDays exact across month and year ends; the time zone
        // is taken from today.
        ZonedTime day = ZonedTime.ofJulianDay(today.getJulianDay() + plusDays, today.getTimeZoneId());
        return day;
    }

    private static AbstractMonthLayout page(MainActivity activity) {
        return (AbstractMonthLayout) activity.monthPager.getCurrentView().get();
    }

    /** The day page the list under the month shows. */
    private static EventListPage dayPage(MainActivity activity) {
        return (EventListPage) activity.eventList.viewPager.getCurrentView().get();
    }

    private static DayEventListAdapter rows(MainActivity activity) {
        return dayPage(activity).rowAdapter;
    }

    /**
     * Sends a down event, ten moves spaced 10 ms apart, then an up event at 120 ms. For a swipe
     * from 0.8w to 0.2w, the fifth move lands at 0.5w. Equal start and end points make the gesture
     * a tap.
     */
    private static void touch(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        // Idling a second lets work the gesture posted, such as page settling, run before the
        // caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void opensOnTodaysMonthWithItsEvents() {
        insertEvent("Dentist", day(0), 9);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AbstractMonthLayout page = page(activity);
        // The first page shown belongs to today's month, and today's event appears both on the
        // month page and in the day list.
        assertEquals(StringUtils.getToday(activity).month(), page.monthTime.month());
        assertEquals("Dentist", page.getEvents().get(0).title);
        assertEquals(1, rows(activity).getItemCount());
    }

    @Test
    public void swipesToTheNextAndThePreviousMonth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int month = page(activity).monthTime.month();
        View pager = activity.monthPager;

        touch(pager, pager.getWidth() * 0.8f, 300, pager.getWidth() * 0.2f, 300);
        // Swiping right to left moves forward; % 12 wraps the last month, 11, back to 0.
        assertEquals((month + 1) % 12, page(activity).monthTime.month());

        touch(pager, pager.getWidth() * 0.2f, 300, pager.getWidth() * 0.8f, 300);
        touch(pager, pager.getWidth() * 0.2f, 300, pager.getWidth() * 0.8f, 300);
        // Two swipes back from the month after the start land one month before it. Adding 11
        // instead of subtracting 1 keeps the result non-negative, so month 0 gives 11.
        assertEquals((month + 11) % 12, page(activity).monthTime.month());
    }

    @Test
    public void tappedDayShowsItsEventsInTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMonthLayout page = page(activity);
        // The first cell of the second week row.
        View week = page.weekViews.get(1);
        // The day is read from the grid before the event is inserted, so the event falls on
        // whatever date that cell shows in this run.
        int julianDay = page.weekViews.get(1).getJulianDay(0);
        insertEvent("Lunch", ZonedTime.ofJulianDay(julianDay, null), 12);
        // Half of one seventh of the width is the centre of the week row's first cell.
        float x = week.getWidth() / 14f;
        float y = week.getTop() + week.getHeight() / 2f;
        // y includes the week's top because the touch goes to the whole month page, not to the
        // week view.
        touch(page, x, y, x, y);

        assertEquals(julianDay, page.getSelectedJulianDay());
        assertEquals(1, rows(activity).getItemCount());
        assertEquals("Lunch", rows(activity).getItems().get(0).title);
        // The list's header names the tapped day.
        assertEquals(String.valueOf(ZonedTime.ofJulianDay(julianDay, null).getMonthDay()),
                dayPage(activity).header.getTodayDayOfMonthTextView().getText().toString());
    }

    @Test
    public void tappedEventOpensItsDetail() {
        long id = insertEvent("Review", day(0), 15);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = dayPage(activity).list;
        // Measuring and laying out the list at 1000 by 1000 px makes it create its row views, so
        // child 0 exists to be touched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertNotNull(row);
        // Touching at (50, 20) inside the row acts as a tap on the event.
        touch(row, 50, 20, 50, 20);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.DETAIL_ACTIVITY, next.getComponent().getClassName());
        // The detail intent carries the event id under extra_event_id; the -1 default makes a
        // missing extra fail the check.
        assertEquals(id, next.getLongExtra("extra_event_id", -1));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }

    @Test
    public void startsInTheViewThatPreferredStartViewNames() throws Exception {
        // The preference holds the CalendarType's int value and is set before the activity is set
        // up.
        z.PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "preferred_startView", CalendarType.YEAR.getValue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(CalendarType.YEAR, activity.getViewType());
        assertEquals(View.VISIBLE, activity.yearPager.getVisibility());
        YearPageView page = activity.yearPager.getCurrentView().get();
        assertEquals(StringUtils.getToday(activity).year(), page.getYear());
        // Saves a rendering of the year screen under the name MainActivityYear.
        Screenshots.write(Screenshots.render(activity), "MainActivityYear");

        // A tapped month (the second of the first row) opens in the month view.
        float x = page.getWidth() * 0.5f;
        float y = page.getHeight() * 0.1f;
        touch(page, x, y, x, y);
        assertEquals(CalendarType.MONTH, activity.getViewType());
        // Month value 1 matches the tapped second cell when counting from 0, and the year comes
        // from the tapped page.
        assertEquals(1, page(activity).monthTime.month());
        assertEquals(page.getYear(), page(activity).monthTime.year());
    }

    @Test
    public void startViewsNotOnThisScreenShowTheMonth() {
        z.PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "preferred_startView", CalendarType.DETAIL.getValue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A DETAIL preference leaves the activity in month view and the year pager GONE.
        assertEquals(CalendarType.MONTH, activity.getViewType());
        assertEquals(View.GONE, activity.yearPager.getVisibility());
    }

    @Test
    public void timeViewIntentOpensThatDay() {
        // Forty days ahead always lies in a later month, since no month has more than 31 days, so
        // the month page must actually move.
        ZonedTime day = day(40);
        insertEvent("Later", day, 8);
        // The time URI carries the event's start in milliseconds as its last segment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/"
                + (day.getTimeInMillis() + TimeUnit.HOURS.toMillis(8))))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(day.month(), page(activity).monthTime.month());
        // The day from the URI becomes both the month's selected day and the list's day, so its
        // event is row 0.
        assertEquals(day.getJulianDay(), page(activity).getSelectedJulianDay());
        assertEquals("Later", rows(activity).getItems().get(0).title);
    }

    @Test
    public void addButtonOpensTheChooserThenANewEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.floating_action_button).performClick();

        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.FAB_ACTIVITY, chooser.intent.getComponent().getClassName());

        // Feeding the chooser a RESULT_OK with fab_activity_is_reminder set to false leads to an
        // ACTION_INSERT intent for the detail screen.
        shadow.receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("fab_activity_is_reminder", false));
        Intent add = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(MainActivity.DETAIL_ACTIVITY, add.getComponent().getClassName());
        long begin = add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1);
        // The begin time's Julian day may differ from today's by at most one, which is the delta
        // of this double assertEquals.
        assertEquals(StringUtils.getToday(activity).getJulianDay(), ZonedTime.ofMillis(begin, null).getJulianDay(),
                1);
    }

    @Test
    public void chooserClosedWithoutAChoiceAddsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openAddChooser();
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // A cancelled result with null data must start no add screen.
        shadow.receiveResult(chooser.intent, android.app.Activity.RESULT_CANCELED, null);
        Intent next;
        // Drains every started intent; anything still queued may only be the chooser itself.
        while ((next = shadow.getNextStartedActivity()) != null) {
            assertEquals(MainActivity.FAB_ACTIVITY, next.getComponent().getClassName());
        }
    }

    @Test
    public void weekStartSettingOrdersTheGridAndTheWeekdayRow() {
        // Stored as a string. 2 equals java.util.Calendar.MONDAY, which both the grid's first cell
        // and the weekday row must then start with.
        z.PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "preferences_week_start_day", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int firstJulianDay = page(activity).weekViews.get(0).getJulianDay(0);
        assertEquals(java.util.Calendar.MONDAY, ZonedTime.ofJulianDay(firstJulianDay, null).dayOfWeek());
        com.samsung.android.app.calendar.view.month.MonthDayOfWeekView row = activity.findViewById(R.id.month_day_of_week);
        assertEquals(java.util.Calendar.MONDAY, row.getFirstDayOfWeek());
    }

    @Test
    public void headerShowsTheYearOnlyForOtherYears() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.TextView header = activity.findViewById(R.id.date_header);
        ZonedTime today = StringUtils.getToday(activity);
        // The current year is left out of the header.
        assertTrue(!header.getText().toString().contains(String.valueOf(today.year())));

        ZonedTime nextYear = today.duplicate();
        nextYear.setDate(today.year() + 1, today.month(), 1);
        // Moving the pager without animation and then calling onPageChanged directly updates the
        // header without a swipe.
        activity.monthPager.setSelectedTime(nextYear, false);
        activity.onPageChanged(nextYear);
        assertTrue(header.getText().toString().contains(String.valueOf(today.year() + 1)));
    }

    @Test
    public void eventsAddedLaterAppearInTheMonthAndTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, rows(activity).getItemCount());

        insertEvent("Added", day(0), 18);
        // Idling after the insert lets the change reach the month page and the list that are
        // already open.
        ShadowLooper.idleMainLooper();
        assertEquals("Added", page(activity).getEvents().get(0).title);
        assertEquals(1, rows(activity).getItemCount());
    }

    @Test
    public void drawerButtonOpensTheDrawerAndItsSettingsButtonTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View navigation = null;
        // The navigation button is found as an ImageButton child of the toolbar; if there are
        // several, the last one is used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        // The drawer slides in over the next frames.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(android.view.Gravity.START));

        activity.findViewById(R.id.settings).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The drawer's settings button starts the settings activity named by the drawer click
        // listener.
        assertEquals(drawer.OnDrawerClickListener.SETTINGS_ACTIVITY, next.getComponent().getClassName());
    }

    @Test
    public void eventsOfOtherDaysStayOutOfTheList() {
        insertEvent("Tomorrow", day(1), 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (EventItem item : rows(activity).getItems()) {
            // No listed row may start after today. With tomorrow's event as the only one, the list
            // ends up empty.
            assertTrue(item.startDay <= day(0).getJulianDay());
        }
        assertEquals(0, rows(activity).getItemCount());
    }

    /** Taps the third day of the month page's second week row; returns its Julian day. */
    private static int tapDay(MainActivity activity) {
        AbstractMonthLayout page = page(activity);
        View week = page.weekViews.get(1);
        // 2.5 sevenths of the width is the centre of the third cell, index 2, which matches
        // getJulianDay(2) below.
        float x = week.getWidth() * 2.5f / 7f;
        float y = week.getTop() + week.getHeight() / 2f;
        touch(page, x, y, x, y);
        return page.weekViews.get(1).getJulianDay(2);
    }

    private static ok.EventPopupContentView popupPage(MainActivity activity) {
        return activity.eventPopup.pager.getCurrentView().get();
    }

    @Test
    public void secondTapOnADayOpensItsPopupAndASwipeShowsTheNextDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read before tapping so the events can be put on that day first; tapDay taps the same
        // cell.
        int julianDay = page(activity).weekViews.get(1).getJulianDay(2);
        insertEvent("Standup", ZonedTime.ofJulianDay(julianDay, null), 9);
        insertEvent("Lunch", ZonedTime.ofJulianDay(julianDay, null), 12);

        tapDay(activity);
        // The first tap only selects the day; a second tap on the selected day opens the popup.
        org.junit.Assert.assertFalse(activity.eventPopup.isOpen());
        tapDay(activity);

        assertTrue(activity.eventPopup.isOpen());
        ok.EventPopupContentView shown = popupPage(activity);
        assertEquals(julianDay, shown.pageJulianDay);
        assertEquals(2, shown.rowAdapter.getItemCount());
        // Rows follow start time: Standup at 9 comes before Lunch at 12.
        assertEquals("Standup", shown.rowAdapter.getItems().get(0).title);
        assertEquals("Lunch", shown.rowAdapter.getItems().get(1).title);
        assertEquals(String.valueOf(ZonedTime.ofJulianDay(julianDay, null).getMonthDay()), shown.dateView.getText());

        View pager = activity.eventPopup.pager;
        // Swiping from 0.8 to 0.1 of the width pages the popup forward one day.
        touch(pager, pager.getWidth() * 0.8f, 300, pager.getWidth() * 0.1f, 300);

        shown = popupPage(activity);
        assertEquals(julianDay + 1, shown.pageJulianDay);
        assertEquals(0, shown.rowAdapter.getItemCount());
        // A day without events shows the empty view instead of rows.
        assertEquals(View.VISIBLE, shown.empty.getVisibility());
        // The month follows the popup's day.
        assertEquals(julianDay + 1, page(activity).getSelectedJulianDay());
    }

    @Test
    public void swipeOverAnEventOfTheDayPopupShowsTheNextDayAndOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int julianDay = page(activity).weekViews.get(1).getJulianDay(2);
        insertEvent("Standup", ZonedTime.ofJulianDay(julianDay, null), 9);
        tapDay(activity);
        tapDay(activity);
        View row = popupPage(activity).list.getChildAt(0);
        assertNotNull(row);
        View pager = activity.eventPopup.pager;
        int[] pagerAt = new int[2];
        int[] rowAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        row.getLocationInWindow(rowAt);
        // Row centre in pager coordinates: the difference between their window positions plus half
        // the row's height, so the swipe starts over the event row.
        float y = rowAt[1] - pagerAt[1] + row.getHeight() / 2f;
        // Empties the queue of started intents so that the null check after the swipe sees only
        // what the swipe started.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
        }

        touch(pager, pager.getWidth() * 0.8f, y, pager.getWidth() * 0.1f, y);

        assertEquals(julianDay + 1, popupPage(activity).pageJulianDay);
        // A swipe that starts on the row still pages the popup and starts no activity, so the
        // row's tap does not fire.
        org.junit.Assert.assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDayPopupAndKeepsTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDay(activity);
        tapDay(activity);
        assertTrue(activity.eventPopup.isOpen());

        // Back is sent through the dispatcher, as a system back press would be.
        activity.getOnBackPressedDispatcher().onBackPressed();

        org.junit.Assert.assertFalse(activity.eventPopup.isOpen());
        // The back press closes only the popup; the activity keeps running.
        org.junit.Assert.assertFalse(activity.isFinishing());
    }
}
