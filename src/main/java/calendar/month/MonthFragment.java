/*
 * Drives a month calendar screen: a ViewPager of 1620 month pages (1902 through 2036), an event
 * list for the selected day and a day-name header. It keeps two shared times, selectedTime and
 * todayTime. It refreshes them from the controller on attach and resume, and moves the pager to
 * selectedTime through goToTime. When a page is selected, onPageSelected maps the page back to a
 * year and month, picks a day, and reports it to the controller and the event list. Controller
 * events, day-selection callbacks, broadcasts and touches are each routed to a reload of the
 * current page's events, the event list, or a page change.
 */
package calendar.month;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.log.LogUtil;
import pager.PagerAdapterBase;
import util.TimeHelper;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.CalendarApplication;
import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.android.calendar.month.MonthDayHeader;
import com.android.calendar.month.MonthEventList;
import com.android.calendar.month.MonthParentView;
import com.android.calendar.month.MonthViewPager;
import com.samsung.android.calendar.R;

public class MonthFragment extends Fragment implements CalendarController.OnController, DaySelectionListener {
    /**
     * Shared by all instances; written by the page listener and read by goToTime and onPagerTouch,
     * which only act on selection or touch while it equals SCROLL_STATE_IDLE.
     */
    public static int scrollState;
    public static boolean keepSelection;
    /**
     * Set by a long press that lands outside the selected month; the next onPageSelected consumes
     * it and clears it again.
     */
    public static boolean sSkipNextViewChange = false;
    public static boolean sSelectionPending;

    public Context context;
    public CalendarController controller;

    public Preferences preferences;
    public Preferences.PreferenceValue settingsCache;

    public GestureDetector gestureDetector;
    public DayChangeListener dayChangeListener;

    public CalendarTime todayTime = new CalendarTime();
    public CalendarTime selectedTime = new CalendarTime();

    public MonthViewPager pager;
    public MonthPagerAdapter adapter;
    public MonthEventList eventList;
    public MonthParentView parentView;
    public MonthDayHeader dayHeader;

    /**
     * Created with the constructing thread's Looper, so the delayed runnables below run on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * True from onCreate until the end of the first onResume; it makes onPageSelected keep the
     * selected day and lets the first resume skip refreshAll.
     */
    public boolean justCreated = false;
    public boolean blockTouch = false;
    /**
     * Set in onCreateView and cleared in onResume; while it is set, updateDisplayedDay leaves the
     * event list alone, because onCreateView has just given it selectedTime.
     */
    public boolean viewCreated = false;

    /**
     * Re-reads the controller's time into selectedTime and sets the zone of todayTime; onAttach
     * and onResume run it before either time is used.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            String timeZone = CalendarUtils.getTimeZone(context, this);
            selectedTime.setTimezone(timeZone);
            selectedTime.setMillis(controller.getTime());
            selectedTime.normalize();
            // Today is taken in the home time zone when that setting applies, otherwise in the
            // same zone as the selected time.
            if (CalendarUtils.isHomeTimeZoneForToday(context)) {
                MonthFragment.this.todayTime.setTimezone(TimeUtils.getHomeTimeZone());
            } else {
                MonthFragment.this.todayTime.setTimezone(timeZone);
            }

            todayTime.normalize();
            todayTime.setToNow();
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener
            = new ViewPager.OnPageChangeListener() {
        // Called before the new state is stored, so resetCurrentView sees the page that was
        // current when the state changed.
        @Override
        public void onPageScrollStateChanged(int state) {
            resetCurrentView();
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Turns the newly shown page into a date, then tells the controller, the page and the
        // event list about it.
        @Override
        public void onPageSelected(int position) {
            final BaseMonthView currentView = pager.getCurrentView();
            if (currentView != null) {
                currentView.loadEvents();
                currentView.setAlpha(1.0f);
            }
            // Starts from the controller's time so that fields other than year, month and day,
            // such as the time of day, carry over.
            CalendarTime time = new CalendarTime(CalendarUtils.getTimeZone(w(), null));
            time.setMillis(controller.getTime());

            // Inverse of getPositionForDate: left to right, page 1466 gives 1902 + 122 = 2024 and
            // month 1466 % 12 = 2; right to left, page 153 gives 2036 - 12 = 2024 and month 11 - 9
            // = 2.
            if (!CalendarUtils.isRtlLayout()) {
                time.setYear(1902 + (position / 12));
                time.setMonth(position % 12);
            } else {
                time.setYear(2036 - (position / 12));
                time.setMonth(11 - (position % 12));
            }

            // After creation or a long press into another month, the day comes from
            // TimeHelper.applySelectedDay; otherwise a swipe lands on the 1st, or on today's day
            // when the page is today's month.
            if (justCreated || sSkipNextViewChange) {
                TimeHelper.applySelectedDay(time);
                sSkipNextViewChange = false;
            } else {
                if (todayTime == null || time.getYear() != todayTime.getYear() || time.getMonth() != todayTime.getMonth()) {
                    time.setMonthDay(1);
                } else {
                    time.setMonthDay(todayTime.getMonthDay());
                }
            }

            // A normalize result of 0 is moved one hour forward and normalized again before it is
            // used for the Julian day and the events below.
            if (time.normalize() == 0) {
                time.addHours(1);
                time.normalize();
            }

            // The captured Julian day is focused for accessibility 250 ms later, so the page may
            // have finished settling.
            if (currentView != null) {
                final int julianDay = CalendarUtils.julianDay(time.normalize(), time.getGmtOffset());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentView.setAccessibilityFocus(currentView.toVirtualId(julianDay));
                    }
                }, 250L);
            }

            // Both controller events carry the same time as their start, and the second also sends
            // it as the selection.
            controller.sendEvent(this, 1024L, time, time, -1L, 0, controller.getDateFlags(), null, null);
            controller.sendEventWithSelection(this, 32L, time, null, time, -1L, 0, 1L, null, null);

            updateEventList(time);
        }
    };

    /**
     * Reloads the current page's events or the event list, depending on which of the two query
     * actions arrived; any other action is ignored.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.android.calendar.MONTH_QUERY_BROADCAST")) {
                final BaseMonthView currentView = pager.getCurrentView();
                if (currentView != null) {
                    currentView.loadEvents();
                }
            } else if (action.equals("com.android.calendar.EVENT_QUERY_BROADCAST")) {
                if (eventList != null) {
                    eventList.reloadEvents();
                }
            }
        }
    };

    /**
     * Builds one YearMonthView per page on demand and removes it on destroy; no page state is
     * saved or restored.
     */
    public class MonthPagerAdapter extends PagerAdapterBase {
        /**
         * Only the first page this adapter builds is given the selected day and loads its events
         * right away; later pages get their selection from updateDisplayedDay.
         */
        public boolean firstInstance = true;

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        public MonthPagerAdapter(boolean z) {
        }

        @Override
        public int getCount() {
            // 135 years (1902 through 2036) times 12 months; getPositionForDate and onPageSelected
            // both depend on this range.
            return 1620;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is built with today's Julian day at creation time; updateTodayMarker
            // updates pages that already exist.
            int todayJulianDay = todayTime.getJulianDay();
            YearMonthView view = new YearMonthView(context, position, todayJulianDay, w().w());

            view.setAlpha(1.0f);
            if (firstInstance) {
                view.setSelectedDay(selectedTime.getJulianDay());
                view.loadEvents();

                firstInstance = false;
                view.needsLayout = false;
            }
            ((ViewPager) container).addView(view);

            LogUtil.logVerification("Executed");
            return view;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public interface DayChangeListener {
        void onDayChanged(int today);
    }

    /**
     * The context and controller are set here, before onCreate and onCreateView use them; the
     * gesture detector's listener reads parentView and pager later, during a long press.
     */
    @Override
    public void onAttach(Context appCtx) {
        super.onAttach(appCtx);
        context = appCtx;
        controller = CalendarController.getInstance(context);
        gestureDetector = new GestureDetector(context, new MonthGestureListener());

        // Runs first so that both times have their time zones before selectedTime gets the
        // controller's millis.
        refreshTask.run();
        selectedTime.setMillis(controller.getTime());
        todayTime.setToNow();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        preferences = Preferences.getInstance(context);
        settingsCache = preferences.getValue();

        // MonthLoader.setDelay is a static setting, so it applies beyond this instance.
        justCreated = true;
        MonthLoader.setDelay(2000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.month_fragment, container, false);
        dayHeader = view.findViewById(R.id.day_names_drawing_view);
        parentView = view.findViewById(R.id.month);
        // The parent view is given this fragment and the event list, so it is wired before
        // onResume calls requestFocus on it.
        parentView.setMonthFragment(this);

        setupPager(view);

        eventList = view.findViewById(R.id.month_event_list_stub);
        eventList.setSelectedDay(selectedTime);

        parentView.setMonthEventList(eventList);

        viewCreated = true;

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (preferences != null) {
            Preferences.release(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also drops the day-selection listener that onResume registers, so onDaySelected
        // only arrives while resumed.
        saveMonthViewPreference(false);
        CalendarApplication.unregisterDaySelectionListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshTask.run();
        CalendarApplication.registerDaySelectionListener(this);
        // updateTime is true, so selectedTime is set from its own normalized millis, which
        // refreshTask has just taken from the controller, and the pager moves to that month
        // without animation of the selection.
        goToTime(selectedTime.normalize(), true, false);

        if (viewCreated) {
            viewCreated = false;
        }

        // The first resume after onCreate skips the full refresh, since the views were just built
        // with current data.
        if (!justCreated) {
            todayTime.setToNow();
            refreshAll();
        }

        justCreated = false;
        parentView.requestFocus();

    }

    public void requestActivityRefresh() {
        if (context != null
                && context instanceof AllInOneActivity) {
            ((AllInOneActivity) context).scheduleRefresh(300L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The normalized selected time goes both to the controller and into the bundle under
        // "key_restore_time".
        long normalize = selectedTime.normalize();
        controller.setTime(normalize);
        bundle.putLong("key_restore_time", normalize);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Called on every scroll state change, before scrollState is updated.
     */
    public void resetCurrentView() {
        BaseMonthView currentView = pager.getCurrentView();
        if (currentView != null) {
            currentView.announceToday();
        }
    }

    // One page per month from 1902 through 2036, in reverse order when isRtlLayout() is true.
    public final int getPositionForDate(CalendarTime date) {
        if (CalendarUtils.isRtlLayout()) {
            // Example, March 2024 (month 2): left to right gives (2024 - 1902) * 12 + 2 = 1466;
            // right to left gives (2036 - 2024) * 12 + (11 - 2) = 153.
            return ((2036 - date.getYear()) * 12) + (11 - date.getMonth());
        }
        return ((date.getYear() - 1902) * 12) + date.getMonth();
    }

    /**
     * Returns false for -1 or when the pager does not exist yet; in the second case selectedTime
     * has already been updated when updateTime is true.
     */
    public boolean goToTime(long date, boolean updateTime, boolean animate) {
        if (date == -1) {
            LogUtil.error("Calendar$MonthFragment", "time is invalid");
            return false;
        }

        // The previous day is captured before selectedTime changes, so the later comparison tells
        // whether the selected day moved.
        final int prevJulianDay = CalendarUtils.julianDay(selectedTime.normalize(), selectedTime.getGmtOffset());

        if (updateTime) {
            selectedTime.setMillis(date);
            selectedTime.normalize();
        }

        final int selectedJulianDay = CalendarUtils.julianDay(selectedTime.normalize(), selectedTime.getGmtOffset());

        if (pager == null) {
            return false;
        }
        final int position = getPositionForDate(selectedTime);
        // Jumps of up to six months scroll smoothly, larger ones switch pages at once; a distance
        // of 0 leaves the pager where it is.
        final int diff = Math.abs(pager.getCurrentItem() - position);

        LogUtil.debug("Calendar$MonthFragment", "pagerPosition=" + position + " positionDiff=" + diff);

        if (diff != 0) {
            pager.setCurrentItem(position, diff <= 6);
        }

        updateDisplayedDay();

        // Selection handling runs only when animate is true and no page scroll is in progress.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (animate) {
                handleSelection(isSelectedToday(), (prevJulianDay == selectedJulianDay));
            }
        }

        return true;
    }

    /**
     * Returns whether the current page consumed the event; with no current page, or while a page
     * is scrolling, the event is not consumed, and a scroll also ends any selection on the page.
     */
    public boolean onPagerTouch(MonthViewPager view, MotionEvent event) {
        final BaseMonthView monthView = view.getCurrentView();

        if (monthView == null) {
            return false;
        }

        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            monthView.endSelectionMode(event);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return monthView.onTouchDown(event);

            case MotionEvent.ACTION_MOVE:
                return monthView.onTouchMove(event);

            case MotionEvent.ACTION_UP:
                return monthView.onTouchUp(event);

            case MotionEvent.ACTION_CANCEL:
                return monthView.endSelectionMode(event);

            default:
                return false;
        }
    }

    /**
     * Synchronized so that reading and calling the listener is not interleaved with another
     * synchronized call on this fragment.
     */
    public synchronized void notifyDayChange(int today) {
        if (dayChangeListener != null) {
            dayChangeListener.onDayChanged(today);
        }
    }

    public final boolean isSelectedToday() {
        return selectedTime.getJulianDay() == todayTime.getJulianDay();
    }

    /**
     * Does nothing before the pager exists; after that it reloads the event list and the current
     * page's events.
     */
    public void refreshViews() {
        if (pager == null) {
            return;
        }

        if (eventList != null) {
            eventList.reloadEvents();
        }

        final BaseMonthView monthView = pager.getCurrentView();
        if (monthView != null) {
            monthView.loadEvents();
        }
    }

    /**
     * Handles two controller event types, which together make up the 160 returned by
     * getSupportedEventTypes (32 + 128): 32 moves to a date, 128 reloads events.
     */
    @Override
    public void onEvent(CalendarController.EventInfo eventInfo) {
        if (eventInfo.eventType == 32) {
            if (eventInfo.viewType == 3) {
                // With this flag, the controller is told the new date first, and touch is blocked
                // for 500 ms when the target month is on another page.
                if ((eventInfo.extraLong & 8L) != 0) {
                    if (controller != null) {
                        controller.sendEvent(this, 1024L, eventInfo.startTime, eventInfo.startTime, -1L, 0, controller.getDateFlags(), null, null);
                    }
                    if (pager == null) {
                        return;
                    }

                    final int currentPosition = pager.getCurrentItem();
                    final int nextPosition = getPositionForDate(eventInfo.startTime);

                    if (currentPosition != nextPosition) {
                        parentView.setBlockTouch(true);

                        // Re-enable touch once the page change has settled.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (parentView != null) {
                                    parentView.setBlockTouch(false);
                                }

                                BaseMonthView view = pager.getCurrentView();
                                if (view != null) {
                                    view.setAlpha(1.0f);
                                }
                            }
                        }, 500L);
                    }

                    // Settings listeners are registered on the current page once the scroll should
                    // be over, for example 3 months away gives 3 * 50 + 300 = 450 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCurrentView();
                        }
                    }, getScrollDuration(currentPosition, nextPosition));
                }
                // For view type 3 the pager moves to the start time with animate set, whether or
                // not the flag bit was set.
                goToTime(eventInfo.startTime.normalize(), true, true);
                return;
            }
            return;
        }
        if (eventInfo.eventType != 128) {
            return;
        }
        refreshViews();
    }

    /**
     * Every pager child is a YearMonthView, because instantiateItem only creates those; each one
     * shown gets the selected Julian day.
     */
    public void updateDisplayedDay() {
        if (pager == null) {
            return;
        }

        final int selectedJulianDay = selectedTime.getJulianDay();
        final int childCount = pager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final YearMonthView monthView = (YearMonthView) pager.getChildAt(i);
            if (monthView != null) {
                monthView.setSelectedDay(selectedJulianDay);
            }
        }

        if (eventList != null && !viewCreated) {
            eventList.setSelectedDay(selectedTime);
        }
    }

    /**
     * Pushes today's Julian day to every existing page, since pages only get it when they are
     * built.
     */
    public void updateTodayMarker() {
        final int todayJulianDay = todayTime.getJulianDay();
        final int childCount = pager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final YearMonthView monthView = (YearMonthView) pager.getChildAt(i);
            if (monthView != null) {
                monthView.setDayIndex(todayJulianDay);
            }
        }
    }

    public void invalidateChildren() {
        if (pager == null) {
            return;
        }

        final int childCount = pager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final YearMonthView monthView = (YearMonthView) pager.getChildAt(i);
            if (monthView != null) {
                monthView.buildDayLabels();
            }
        }
    }

    public void refreshParentView() {
        if (parentView != null) {
            parentView.refresh();
        }
    }

    /**
     * Order matters: preferences are reloaded and applied before pages are refreshed, and day
     * labels are rebuilt only when the reload reports a change; the today marker, selection and
     * events follow.
     */
    public void refreshAll() {
        final boolean shouldInvalidateAndRefresh = preferences.reload(context);
        dayHeader.refreshDayNames();
        preferences.applyChanges();

        resetChildren();
        if (shouldInvalidateAndRefresh) {
            invalidateChildren();
        }

        updateTodayMarker();
        updateDisplayedDay();
        refreshViews();
    }

    /**
     * Forces every existing page to redraw, not only the current one.
     */
    public void resetChildren() {
        if (pager == null) {
            return;
        }

        final int childCount = pager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final BaseMonthView monthView = (YearMonthView) pager.getChildAt(i);

            if (monthView != null) {
                monthView.forceRefresh();
            }
        }
    }

    public final void handleSelection(boolean sameDay, boolean selectionChanged) {
    }

    /**
     * Scrolls of more than six months take a flat 300 ms; shorter ones take 50 ms per month on top
     * of 300, for example 6 months gives 600 ms.
     */
    public final int getScrollDuration(int currentPosition, int nextPosition) {
        final int diffMonth = Math.abs(nextPosition - currentPosition);
        if (diffMonth > 6) {
            return 300;
        } else {
            return diffMonth * 50 + 300;
        }
    }

    public final void updateCurrentView() {
        final BaseMonthView monthView = pager.getCurrentView();
        if (monthView != null) {
            monthView.registerSettingsListener();
        }
    }

    /**
     * The viewExpand argument does not change the stored value; the value 1 is stored only when
     * both the parent view and the context are set.
     */
    public void saveMonthViewPreference(boolean viewExpand) {
        final int monthView = 1;
        if (parentView != null) {
            if (context != null) {
                CalendarUtils.setStringPreference(context, "preferences_month_views", String.valueOf(monthView));
            }
        }
    }

    @Override
    public long getSupportedEventTypes() {
        return 160L;
    }

    /**
     * A value of 0 reloads the current page's events, 1 reloads the event list, and any other
     * value is ignored.
     */
    @Override
    public void onDaySelected(int what) {
        if (what == 0) {
            final BaseMonthView monthView = pager.getCurrentView();
            if (monthView != null) {
                monthView.loadEvents();
            }
        } else if (what == 1) {
            if (eventList != null) {
                eventList.reloadEvents();
            }
        }
    }

    public void setDayChangeListener(DayChangeListener dayChangeListener) {
        this.dayChangeListener = dayChangeListener;
    }

    /**
     * A hidden event list is not updated here.
     */
    public void updateEventList(CalendarTime calendarTime) {
        if (eventList != null) {
            if (eventList.getVisibility() == View.VISIBLE) {
                eventList.setSelectedDay(calendarTime);
            }
        }
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    public void setupPager(View view) {
        pager = view.findViewById(R.id.month_view_pager);

        pager.setOnPageChangeListener(pageChangeListener);
        // The gesture detector sees every event first, for long presses, and the return value
        // comes from onPagerTouch alone.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return onPagerTouch(pager, event);
            }
        });

        adapter = new MonthPagerAdapter(false);
        pager.setAdapter(adapter);

        // The pager starts on the month of selectedTime as set in onAttach.
        int currentPagerPosition = getPositionForDate(selectedTime);
        pager.setCurrentItem(currentPagerPosition, false);

        // A new ViewPager is already at item 0, so selecting 0 raises no page change; the first
        // controller event onPageSelected would send is sent here instead.
        if (currentPagerPosition == 0) {
            controller.sendEvent(this, 1024L, selectedTime, selectedTime, -1L, 0, controller.getDateFlags(), null, null);
        }
    }

    /**
     * Long presses are ignored unless the parent view allows them.
     */
    public class MonthGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            if (!parentView.isLongPressEnabled()) {
                return;
            }

            // The static touching flag is set before the target day is looked up, and is not
            // cleared here.
            BaseMonthView.sIsTouching = true;

            BaseMonthView currentView = pager.getCurrentView();
            if (currentView != null) {
                CalendarTime target = currentView.getTimeAt(event.getX(), event.getY());
                if (target != null) {
                    // A day in the selected month is sent to the controller right away with the
                    // context as sender; a day in another month only updates selectedTime and sets
                    // sSkipNextViewChange, so the next page selection keeps that day.
                    if (target.getMonth() == selectedTime.getMonth()) {
                        controller.sendEvent(context, 32L, target, target, -1L, 0, 1L, null, null);
                    } else {
                        selectedTime.setFrom(target);
                        selectedTime.normalize();
                        sSkipNextViewChange = true;
                    }
                }
                // The press is then passed on as a move, so the page continues handling the touch
                // from the press position.
                currentView.onTouchMove(event);
            }
        }
    }
}
