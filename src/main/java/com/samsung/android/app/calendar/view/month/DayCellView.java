/*
 * Holds the display state of one day, filled through setters, and draws it in the rectangle given
 * by setBounds. The drawing is a pressed fill, a circle for selected or today, the day number and,
 * in simple mode, up to three event dots. Style and metrics come from shared objects, and draw
 * does nothing until both are set. onTouch sets the pressed flag and redraws the parent view, the
 * only view this cell draws into.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * One day of a week row: its number (coloured for its weekday, today and other months), a pressed
 * and a selected state, and in the simple layout a dot per event.
 */
class DayCellView {
    private final View parent;
    private final Rect bounds = new Rect();
    private CellStyle style;
    private DayMetrics metrics;
    private int startOffset;
    private int date;
    private int color;
    private int julianDay;
    private int dayOfMonth;
    private String monthName;
    private String weekday;
    private boolean today;
    private boolean firstColumn;
    private boolean hasEvents;
    private int previousCount;
    private int count;
    /**
     * Scales the number's opacity; draw floors it at 0.3, so a progress of 0 still gives alpha 76.
     */
    private float progress = 1f;
    private boolean pressed;
    private boolean selected;
    private boolean simple;

    DayCellView(Context ctx, View parent) {
        this.parent = parent;
    }

    void setStyle(CellStyle style) {
        this.style = style;
    }

    void setMetrics(DayMetrics metrics) {
        this.metrics = metrics;
    }

    void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    void setDay(int date, int color, int julianDay) {
        this.date = date;
        this.color = color;
        this.julianDay = julianDay;
    }

    void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    void setWeekday(String weekday, boolean today) {
        this.weekday = weekday;
        this.today = today;
    }

    void setFirstColumn(boolean firstColumn) {
        this.firstColumn = firstColumn;
    }

    void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
    }

    void setPreviousCount(int previousCount) {
        this.previousCount = previousCount;
    }

    void setCount(int count) {
        this.count = count;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    void setSimple(boolean simple) {
        this.simple = simple;
    }

    /** The Julian day the cell shows. */
    int getDay() {
        return julianDay;
    }

    boolean isPressed() {
        return pressed;
    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    boolean contains(float x, float y) {
        // Rect.contains counts the left and top edges but not the right and bottom ones, so a
        // point on a shared edge hits only one of two adjacent cells; coordinates are truncated
        // toward zero.
        return bounds.contains((int) x, (int) y);
    }

    boolean isHit(MotionEvent event) {
        return contains(event.getX(), event.getY());
    }

    /** Pressed from DOWN until UP or CANCEL. */
    boolean onTouch(MotionEvent event) {
        // Moves leave pressed as it is; every event is consumed, even one outside the cell.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        parent.invalidate();
        return true;
    }

    void draw(Canvas canvas) {
        if (metrics == null || style == null) {
            return;
        }
        float cx = bounds.exactCenterX();
        // Centre of the number band: startOffset pushes the band down from the cell's top.
        float numberCenterY = bounds.top + startOffset + metrics.dayNumberHeight / 2f;
        if (pressed) {
            canvas.drawRect(bounds, style.pressedPaint);
        }
        // Selection wins the circle colour when the day is also today; a band 40 px high gives an
        // 18 px radius.
        if (selected || today) {
            float radius = metrics.dayNumberHeight * 0.45f;
            canvas.drawCircle(cx, numberCenterY, radius, selected ? style.selectedPaint : style.todayPaint);
        }
        style.dayPaint.setTextSize(metrics.dayTextSize);
        // A selected today uses the day's own colour against the selected circle.
        style.dayPaint.setColor(today && !selected ? style.todayTextColor : color);
        style.dayPaint.setAlpha((int) (255 * Math.max(0.3f, progress)));
        // Day 1 gets the month name in front, for example "Mar 1", except in the first column or
        // when no name was set.
        String label = dayOfMonth == 1 && monthName != null && !firstColumn
                ? monthName + " " + dayOfMonth : String.valueOf(dayOfMonth);
        canvas.drawText(label, cx, numberCenterY + metrics.dayTextSize * 0.35f, style.dayPaint);
        if (simple) {
            // One to three dots: a count of 0 with hasEvents still gives 1, a count of 5 gives 3,
            // and without hasEvents there are none.
            int markers = hasEvents ? Math.max(1, Math.min(3, count)) : 0;
            float y = bounds.top + startOffset + metrics.dayNumberHeight + metrics.markerRadius * 2;
            float step = metrics.markerRadius * 3;
            // Centres the row of dots, which sit two radii below the number band: 3 dots with a
            // step of 3r start at cx - 3r, giving cx - 3r, cx and cx + 3r.
            float x = cx - step * (markers - 1) / 2f;
            for (int i = 0; i < markers; i++) {
                canvas.drawCircle(x + i * step, y, metrics.markerRadius, style.markerPaint);
            }
        }
    }
}
