/*
 * Builds one week row: bind walks seven consecutive Julian days from a start day, works out each
 * day's colour, label data and today flag, and hands them to the day cells. setEvents passes an
 * EventSummary both to the events view and to the cells' counts. The metrics are built once and
 * shared by both parts, and the EventRenderer is kept here so setSimple can switch it together
 * with every cell. Size changes lay out both parts, drawing puts the events over the days, and
 * taps arrive through dispatchDayTouch.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.app.common.data.week.EventSummary;
import com.samsung.android.calendar.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import time.ZonedTime;

/**
 * One week row of the month view: the seven day cells of a {@link FastDayInWeekView} and the event
 * bars of a {@link FastEventInWeekView}. A tap on a day is handed to its listener.
 */
public class MonthWeekView extends View {
    public interface OnDayClickListener {
        void onDayClick(int julianDay);
    }

    private final FastDayInWeekView days;
    private final FastEventInWeekView events;
    private final EventRenderer renderer;
    /**
     * Filled by bind; until then every entry is 0.
     */
    private final int[] julianDays = new int[7];
    private final int otherMonthColor;
    private final int dayColor;
    private final int sundayColor;
    private final int saturdayColor;
    private EventSummary summary;
    private OnDayClickListener onDayClickListener;

    public MonthWeekView(Context context) {
        super(context);
        DayMetrics metrics = new DayMetrics(context);
        days = new FastDayInWeekView(context, this);
        days.setMetrics(metrics);
        renderer = new EventRenderer(context);
        events = new FastEventInWeekView(context, this);
        events.setMetrics(metrics);
        events.setRenderer(renderer);
        events.setFadeFraction(1f);
        otherMonthColor = ContextCompat.getColor(context, R.color.month_other_month_text);
        dayColor = ContextCompat.getColor(context, R.color.month_day_text);
        sundayColor = ContextCompat.getColor(context, R.color.month_sunday_text);
        saturdayColor = ContextCompat.getColor(context, R.color.month_saturday_text);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    /** Shows the week starting on startJulianDay, in the month monthTime, with today and the selected day marked. */
    public void bind(int startJulianDay, ZonedTime monthTime, int todayJulianDay, int selectedJulianDay) {
        // Per-day values, built fresh on each bind.
        int[] dates = new int[7];
        int[] colors = new int[7];
        String[] weekdays = new String[7];
        boolean[] isToday = new boolean[7];
        int[] dayOfMonth = new int[7];
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        // A single ZonedTime, advanced one day per pass, in the month time's zone.
        ZonedTime day = ZonedTime.ofJulianDay(startJulianDay, monthTime.getTimeZoneId());
        // The month named beside a day 1 is that day's month; a week holds at most one day 1.
        int namedMonth = monthTime.month();
        for (int i = 0; i < 7; i++) {
            if (day.dayOfMonth() == 1) {
                namedMonth = day.month();
            }
            julianDays[i] = startJulianDay + i;
            // Packed as year * 10000 + month * 100 + day, so month 3, day 7 ends in 0307.
            dates[i] = day.year() * 10000 + day.month() * 100 + day.dayOfMonth();
            dayOfMonth[i] = day.dayOfMonth();
            // Short weekday names are indexed by the Calendar day constants (1 Sunday to 7
            // Saturday, index 0 empty), so dayOfWeek must use that numbering.
            weekdays[i] = shortWeekdays[day.dayOfWeek()];
            isToday[i] = julianDays[i] == todayJulianDay;
            // The other-month colour wins over the weekend colours.
            if (day.month() != monthTime.month()) {
                colors[i] = otherMonthColor;
            } else if (day.dayOfWeek() == Calendar.SUNDAY) {
                colors[i] = sundayColor;
            } else if (day.dayOfWeek() == Calendar.SATURDAY) {
                colors[i] = saturdayColor;
            } else {
                colors[i] = dayColor;
            }
            day.addDays(1);
        }
        days.setDayColors(colors);
        events.setDayColors(colors);
        // Passes a copy, so the cells do not share the array that the next bind overwrites.
        days.bindDays(dates, julianDays.clone(), weekdays, isToday,
                DateFormatSymbols.getInstance().getShortMonths()[namedMonth], dayOfMonth);
        // Runs after bindDays, because the selection is matched against each cell's new Julian
        // day.
        setSelectedDay(selectedJulianDay);
        invalidate();
    }

    public void setSelectedDay(int selectedJulianDay) {
        // A selected day outside this week leaves no cell selected.
        for (int i = 0; i < 7; i++) {
            days.getDayView(i).setSelected(days.getDayView(i).getDay() == selectedJulianDay);
        }
        invalidate();
    }

    /** The week's events; the summary they replace is faded out. */
    public void setEvents(EventSummary summary) {
        this.summary = summary;
        // The same summary goes to both views: the bars and the per-cell counts.
        events.setEventData(summary);
        days.bindEventCounts(summary);
        invalidate();
    }

    public EventSummary getEvents() {
        return summary;
    }

    public void setSimple(boolean simple) {
        renderer.setSimple(simple);
        // Turns the bars off and the dots on together, or the reverse, since the renderer draws
        // nothing in simple mode.
        for (int i = 0; i < 7; i++) {
            days.getDayView(i).setSimple(simple);
        }
        invalidate();
    }

    public int getJulianDay(int index) {
        // index must be 0 to 6.
        return julianDays[index];
    }

    /** Hands a touch (in this view's coordinates) to the day cells. */
    public boolean dispatchDayTouch(MotionEvent event) {
        return days.dispatchTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        for (int i = 0; i < 7; i++) {
            DayCellView cell = days.getDayView(i);
            if (cell.isPressed()) {
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(cell.getDay());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both parts get the full size of the view.
        days.layout(w, h);
        events.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Events are drawn second, so the bars sit over the day cells.
        days.draw(canvas);
        events.draw(canvas);
    }
}
