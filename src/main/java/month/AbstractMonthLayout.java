/*
 * Lays out week rows vertically and keeps them in step with the page's first day, the selected
 * day, today and the events. setupViews must run first; until the rows exist and monthTime is set,
 * the setters only store their values. Each rebind through refreshViews passes the stored events
 * on again, so events set early still show once the rows exist.
 */
package month;

import models.EventItem;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.samsung.android.app.calendar.view.month.MonthWeekView;
import com.samsung.android.app.calendar.view.month.grid.MonthLayout;
import com.samsung.android.app.common.data.week.EventSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import date.DateItem;
import flags.LayoutFlags;
import settings.LayoutMode;
import settings.MonthViewSettings;
import time.ZonedTime;

/**
 * One month page: weekCount week rows from the week start on or before the 1st. As a
 * {@link MonthLayout} it takes every touch itself and hands it to the week row under it; a tap on a
 * day selects it through the pager.
 */
public abstract class AbstractMonthLayout extends MonthLayout {
    public ZonedTime monthTime;
    public int weekCount;
    public List<MonthWeekView> weekViews;
    private int firstJulianDay;
    private int selectedJulianDay;
    /**
     * Starts empty rather than null, so refreshViews can pass it on before any events arrive.
     */
    private List<EventItem> events = Collections.emptyList();
    /**
     * The row that got the ACTION_DOWN; the rest of the gesture goes to it even if the finger
     * leaves its bounds.
     */
    private MonthWeekView touchedWeek;

    public AbstractMonthLayout(Context context) {
        super(context, null);
        setOrientation(LinearLayout.VERTICAL);
    }

    public int getFirstJulianDay() {
        return firstJulianDay;
    }

    public void setupSizes(Context context) {
        setWeightSum(weekCount);
    }

    public void setupViews(Context context) {
        removeAllViews();
        weekViews = new ArrayList<>();
        for (int i = 0; i < weekCount; i++) {
            MonthWeekView week = new MonthWeekView(context);
            week.setOnDayClickListener(this::onDayClick);
            weekViews.add(week);
            addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setMonthFirstDay(ZonedTime monthTime) {
        this.monthTime = monthTime;
        Integer firstDayOfWeek = MonthViewSettings.instance.state.firstDayOfWeek;
        // Row 0 starts at this Julian day, and every later row starts 7 days after the one above.
        firstJulianDay = LayoutFlags.getFirstWeekStart(monthTime, firstDayOfWeek).getJulianDay();
        refreshViews();
    }

    /** A page of one week: its first day, in the month monthTime. */
    public void setWeek(int firstJulianDay, ZonedTime monthTime) {
        this.monthTime = monthTime;
        this.firstJulianDay = firstJulianDay;
        refreshViews();
    }

    public void setDisplaySimplicity(LayoutMode layoutMode) {
        if (weekViews != null) {
            for (MonthWeekView week : weekViews) {
                week.setSimple(layoutMode != LayoutMode.DETAILED);
            }
        }
    }

    /** The instances of the page's days, from the calendar provider. */
    public void setEvents(List<EventItem> events) {
        this.events = events;
        if (weekViews != null) {
            for (int i = 0; i < weekViews.size(); i++) {
                MonthWeekView week = weekViews.get(i);
                // Row i starts at firstJulianDay + 7i; e.g. with firstJulianDay 2460000, row 2
                // gets 2460014. The row's current events go along with the new list.
                week.setEvents(new EventSummary(firstJulianDay + i * 7, events, week.getEvents()));
            }
        }
    }

    public List<EventItem> getEvents() {
        return events;
    }

    public void setSelectedTime(DateItem time) {
        selectedJulianDay = time.getJulianDay();
        if (weekViews != null) {
            for (MonthWeekView week : weekViews) {
                week.setSelectedDay(selectedJulianDay);
            }
        }
    }

    public int getSelectedJulianDay() {
        return selectedJulianDay;
    }

    public void refreshViews() {
        if (weekViews == null || monthTime == null) {
            return;
        }
        int today = utils.StringUtils.getToday(getContext()).getJulianDay();
        for (int i = 0; i < weekViews.size(); i++) {
            weekViews.get(i).bind(firstJulianDay + i * 7, monthTime, today, selectedJulianDay);
        }
        // Re-sending the stored events after bind aligns each row's summary with its new start
        // day.
        setEvents(events);
    }

    private void onDayClick(int julianDay) {
        ViewParent parent = getParent();
        // Only a BaseMonthViewPager parent gets the tap, and in any other parent it is dropped;
        // the day is rebuilt in the page's time zone.
        if (parent instanceof BaseMonthViewPager) {
            ((BaseMonthViewPager) parent).selectDay(ZonedTime.ofJulianDay(julianDay, monthTime.getTimeZoneId()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedWeek = null;
            // Finds the row whose vertical span holds the touch; top is inclusive and bottom
            // exclusive, so a point on a shared edge goes to the lower row.
            for (MonthWeekView week : weekViews == null ? Collections.<MonthWeekView>emptyList() : weekViews) {
                if (event.getY() >= week.getTop() && event.getY() < week.getBottom()) {
                    touchedWeek = week;
                }
            }
        }
        if (touchedWeek == null) {
            // Claiming an unmatched DOWN keeps the gesture's later events coming here; those then
            // return false while no row is held.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        View week = touchedWeek;
        MotionEvent local = MotionEvent.obtain(event);
        // Moves the copy into the row's own coordinates; e.g. a touch at y 350 on a row whose top
        // is 300 arrives at y 50, while the original event is left as it was.
        local.offsetLocation(-week.getLeft(), -week.getTop());
        touchedWeek.dispatchDayTouch(local);
        local.recycle();
        int action = event.getActionMasked();
        // Releasing the row at UP or CANCEL makes the next gesture pick its row afresh.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedWeek = null;
        }
        return true;
    }
}
