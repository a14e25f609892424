/*
 * Paints weekCount rows of seven day cells: each cell shows the day of the month of its Julian
 * day, counted on from firstJulianDay, and each event bar becomes a rounded rectangle across its
 * columns under its week's numbers. Setters store their state and call invalidate so onDraw
 * repaints, and updateLayout sets the sizes and text size that onDraw relies on.
 */
package ik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.samsung.android.calendar.R;

import ev.DatePeriod;

import g40.MonthEventBuilder;

import java.util.ArrayList;
import java.util.List;

import vt.ScheduledTaskInfo;

import xz.ZonedTime;

/**
 * Draws weeks of seven day cells: the day number on top, event bars below it and a dot for each
 * day slot that has tasks.
 */
public class BaseMonthGridView extends View {
    public final int weekCount;
    public boolean isPreview;
    public int firstJulianDay;
    public int firstMonthDay;
    public List<MonthEventBuilder.EventBar> eventBars = new ArrayList<>();
    public List<?> eventDays = new ArrayList<>();
    public ScheduledTaskInfo taskInfo;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int eventHeight;
    public int eventGap;
    public int numberHeight;

    public BaseMonthGridView(Context context, int weekCount) {
        super(context);
        this.weekCount = weekCount;
    }

    public void setIsPreview(boolean preview) {
        isPreview = preview;
    }

    /** Starts the grid with the week (Sunday first) that holds the given day. */
    public void setWeekWednesday(ZonedTime day) {
        // Steps back from the day to the first column by its day-of-week value less one. For
        // example, Julian day 100 with a value of 4 gives 97.
        firstJulianDay = day.getJulianDay() - (day.getDayOfWeek().value - 1);
        // Julian day of the first of the given day's month. For example, day 100 falling on the
        // 15th gives 86.
        firstMonthDay = day.getJulianDay() - (day.calendar.get(java.util.Calendar.DAY_OF_MONTH) - 1);
        invalidate();
    }

    /** Starts the grid with the week that holds the month's first day. */
    public void setMonthFirstDay(ZonedTime monthFirstDay) {
        setWeekWednesday(monthFirstDay);
    }

    public DatePeriod getMonthDisplayedPeriod() {
        // Inclusive range of every cell shown. With 6 weeks it ends 41 days after firstJulianDay.
        return new DatePeriod(firstJulianDay, firstJulianDay + weekCount * 7 - 1);
    }

    public void updateLayout() {
        float density = getResources().getDisplayMetrics().density;
        // The event height resource is an integer in dp, scaled by density to pixels; the gap and
        // number height are read as pixel dimensions.
        eventHeight = (int) (getResources().getInteger(R.integer.widget_month_event_square_height) * density);
        eventGap = getResources().getDimensionPixelSize(R.dimen.month_event_gap);
        numberHeight = getResources().getDimensionPixelSize(R.dimen.month_day_number_text_height);
        textPaint.setTextSize(numberHeight * 0.7f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public void setEvents(ArrayList<?> bars, ArrayList<?> days, DatePeriod period) {
        // The cast is unchecked: a list holding anything but EventBar fails only when onDraw reads
        // its elements.
        eventBars = (List<MonthEventBuilder.EventBar>) bars;
        eventDays = days;
        invalidate();
    }

    public void setTaskInfo(ScheduledTaskInfo info) {
        taskInfo = info;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width == 0 || height == 0) {
            return;
        }
        float cellWidth = width / 7f;
        float weekHeight = height / (float) weekCount;
        textPaint.setColor(getContext().getColor(R.color.theme_text_color));
        for (int week = 0; week < weekCount; week++) {
            for (int column = 0; column < 7; column++) {
                int julianDay = firstJulianDay + week * 7 + column;
                // A fresh time moved to the cell's Julian day supplies the day-of-month number
                // shown.
                ZonedTime day = ZonedTime.now();
                day.setJulianDay(julianDay);
                float x = cellWidth * column + cellWidth / 2;
                float y = week * weekHeight + numberHeight * 0.8f;
                canvas.drawText(String.valueOf(day.calendar.get(java.util.Calendar.DAY_OF_MONTH)), x, y, textPaint);
            }
        }
        for (MonthEventBuilder.EventBar bar : eventBars) {
            // Bars stack below the number band. For example, week 0 and row 1, with numberHeight
            // 30, eventGap 2 and eventHeight 10, give a top of 30 + 2 + 12 = 44.
            float top = bar.week * weekHeight + numberHeight + eventGap + bar.row * (eventHeight + eventGap);
            barPaint.setColor(bar.item.color);
            // Each bar is inset by eventGap on both sides of its columns, and eventGap also serves
            // as the corner radius.
            canvas.drawRoundRect(new RectF(bar.startColumn * cellWidth + eventGap, top,
                    (bar.endColumn + 1) * cellWidth - eventGap, top + eventHeight), eventGap, eventGap, barPaint);
        }
    }
}
