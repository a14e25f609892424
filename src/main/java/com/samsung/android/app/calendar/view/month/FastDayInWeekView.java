/*
 * Draws one week row of the month grid as seven day cells and an optional side header, painted
 * onto the parent view's canvas instead of being child views. Callers push metrics, colours, dates
 * and event data in. Per-day data arrives in weekday order and is mirrored into cell order for
 * right-to-left layouts. layout sets the bounds, draw paints, and dispatchTouchEvent routes a
 * gesture to the cell it started in, held in pressedDay until the gesture ends.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.common.data.week.EventSummary;
import com.samsung.android.libcalendar.platform.data.EventItem;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;

import java.util.Arrays;
import java.util.List;

public class FastDayInWeekView {
    private final View parentView;

    private DayMetrics metrics;
    private DayHeaderView header;
    private DayCellView[] dayViews = new DayCellView[7];

    /**
     * Cell that received the current gesture's ACTION_DOWN; null while no gesture is captured.
     */
    private DayCellView pressedDay;
    private int startJulian = 2415751;
    private int endJulian = 2465059;
    private int[] dayColors = new int[7];

    private boolean rtl = DeviceInfo.isRtl();
    private int startOffset;
    private boolean headerVisible;

    public FastDayInWeekView(Context ctx, View parent) {
        CellStyle style = new CellStyle(ctx);
        parentView = parent;
        header = new DayHeaderView(ctx, parent);
        for (int d = 0; d < 7; d++) {
            dayViews[d] = new DayCellView(ctx, parent);
            dayViews[d].setStyle(style);
        }
    }

    /**
     * Must be called before layout, which reads metrics.sideWidth.
     */
    void setMetrics(DayMetrics m) {
        metrics = m;
        header.setMetrics(metrics);
        Arrays.stream(dayViews).forEach(c -> c.setMetrics(metrics));
    }

    void setStartOffset(int offset) {
        startOffset = offset;
        Arrays.stream(dayViews).forEach(c -> c.setStartOffset(offset));
    }

    void setHeaderOffset(int offset) {
        header.setOffset(offset);
    }

    void setDayColors(int[] colors) {
        dayColors = colors;
    }

    /**
     * Every array needs at least seven entries. Cell ii reads entry 6 - ii in RTL, so the
     * rightmost cell (ii 6) gets entry 0 and is the one flagged as first column.
     */
    void bindDays(int[] dates, int[] julian, String[] weekdays, boolean[] isToday,
                  String monthName, int[] dayOfMonth) {
        for (int ii = 0; ii < 7; ii++) {
            // Columns are mirrored for right-to-left layouts
            int index = rtl ? (6 - ii) : ii;
            dayViews[ii].setDay(dates[index], dayColors[index], julian[index]);
            dayViews[ii].setStartOffset(startOffset);
            dayViews[ii].setDayOfMonth(dayOfMonth[index]);
            dayViews[ii].setMonthName(monthName);
            dayViews[ii].setWeekday(weekdays[index], isToday[index]);
            dayViews[ii].setFirstColumn(index == 0);
        }
    }

    void setJulianRange(int start, int end) {
        startJulian = start;
        endJulian = end;
    }

    void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    void bindEventCounts(EventSummary summary) {
        for (int ii = 0; ii < 7; ii++) {
            int index = rtl ? (6 - ii) : ii;
            // A null summary clears the event flag and sets the previous count to 0.
            dayViews[ii].setHasEvents(summary != null && summary.getEventCount(index) > 0);
            dayViews[ii].setPreviousCount(summary != null ? summary.getPrevious().getMarkerCount(index) : 0);
        }
    }

    void setEvents(List<EventItem> event) {
        for (int d = 0; d < 7; d++) {
            dayViews[d].setCount(countEvents(event, dayViews[d].getDay()));
        }
    }

    /**
     * Returns the count of the first item whose day equals day. Later items with the same day are
     * ignored, and 0 is returned when none matches or the list is empty.
     */
    int countEvents(List<EventItem> event, int day) {
        return event.stream()
                .filter(eventItem -> eventItem.getDay() == day)
                .findFirst()
                .map(eventItem -> eventItem.getCount())
                .orElse(0);
    }

    void setAnimationProgress(float progress) {
        for (int d = 0; d < 7; d++) {
            dayViews[d].setProgress(progress);
        }
    }

    void layout(int width, int height) {
        layoutHeader(width, height);
        layoutDays(width, height);
    }

    private void layoutHeader(int width, int height) {
        // The header takes a sideWidth-wide strip at the left edge, or at the right edge when RTL.
        int left = rtl ? width - metrics.sideWidth : 0;
        int right = rtl ? width : metrics.sideWidth;
        header.setBounds(left, 0, right, height);
    }

    private void layoutDays(int width, int height) {
        // Width 1080 with sideWidth 40 gives 1000 / 7 ≈ 142.86 per cell; cell 1 then spans 40 +
        // 142 = 182 to (int) 324.86 = 324.
        float dayWidth = getDayAreaWidth(width) / (float) 7;
        for (int ii = 0; ii < 7; ii++) {
            DayCellView view = dayViews[ii];
            int left = metrics.sideWidth + (int)(ii * dayWidth);
            view.setBounds(left, 0, (int) (left + dayWidth), height);
        }
    }

    private int getDayAreaWidth(int width) {
        return width - metrics.sideWidth * 2;
    }

    void draw(Canvas canvas) {
        if (headerVisible) {
            header.draw(canvas);
        }
        for (int ii = 0; ii < 7; ii++ ) {
            dayViews[ii].draw(canvas);
        }
    }

    DayHeaderView getHeader() {
        return header;
    }

    DayCellView getDayView(int index) {
        return dayViews[index];
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed;
        // A gesture is captured only when ACTION_DOWN lands inside a cell. The first matching cell
        // wins, and the event is consumed without reaching the parent.
        if (pressedDay == null && event.getAction() == MotionEvent.ACTION_DOWN) {
            Arrays.stream(dayViews)
                    .filter(tc -> tc.contains(event.getX(), event.getY()))
                    .findFirst()
                    .ifPresent(dayView -> {
                        pressedDay = dayView;
                        dayView.onTouch(event);
                    });
            if (pressedDay != null) {
                return true;
            }
        }
        if (pressedDay == null) {
            consumed = parentView.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The UP is copied so its action can be changed without altering the caller's event;
            // the copy is recycled once the cell has seen it.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            // Releasing outside the pressed cell turns the UP into a CANCEL. Releasing inside it
            // clicks the parent and passes the UP through.
            if (!pressedDay.contains(event.getX(), event.getY())) {
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            } else {
                parentView.performClick();
            }
            pressedDay.onTouch(cancelEvent);
            pressedDay = null;
            cancelEvent.recycle();
            consumed = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedDay.onTouch(event);
            pressedDay = null;
            consumed = true;
        } else {
            // Moves and other mid-gesture actions go to the captured cell.
            consumed = pressedDay != null ? pressedDay.onTouch(event) : parentView.onTouchEvent(event);
        }
        return consumed;
    }

    protected boolean hitTestDays(MotionEvent event) {
        boolean hit = false;
        for (DayCellView view : dayViews) {
            if (view.isHit(event)) {
                hit = true;
                break;
            }
        }
        return hit;
    }
}
