package com.android.calendar.widget.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import todaydata.TodayItem;

/**
 * Draws a month widget's day grid (six weeks from the week of the 1st) onto a canvas: each day's
 * number, dimmed outside the month, with a bar in an event's calendar colour under a day with
 * events. The old month widget's settings screen shows it as its preview.
 */
public class MonthWidgetRenderer {
    /** Hears that the month to show is known. */
    public interface LayoutCallback {
        void onLayout(MonthInfo monthInfo, ViewParams viewParams);
    }

    /** The shown month: its 1st, and the Julian day the grid starts on. */
    public static final class MonthInfo {
        private final Calendar first;
        private final int firstJulianDay;

        MonthInfo(Calendar first, int firstJulianDay) {
            this.first = first;
            this.firstJulianDay = firstJulianDay;
        }

        public int getFirstJulianDay() {
            return firstJulianDay;
        }

        public Calendar getFirst() {
            return first;
        }
    }

    /** The size the grid is drawn at. */
    public static final class ViewParams {
        public final int width;
        public final int height;

        ViewParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** What the widget's title is made from: the shown month. */
    public static final class Settings {
        public final Calendar month;

        Settings(Calendar month) {
            this.month = month;
        }
    }

    private static final long DAY = 86_400_000L;
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private final Context context;
    private final int appWidgetId;
    public Settings settings;
    private Calendar calendar;
    private MonthInfo currentMonth;
    private Map<Integer, List<TodayItem>> byDay = Collections.emptyMap();
    private int backgroundColor = Color.WHITE;
    private int width;
    private int height;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint();

    public MonthWidgetRenderer(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
    }

    public void initialize() {
        calendar = Calendar.getInstance();
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The month to show: the current one. */
    public void loadSettings() {
        Calendar month = (Calendar) calendar.clone();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
        settings = new Settings(month);
    }

    /** Works out the shown month's grid and hands it to the callback. */
    public void setLayout(LayoutCallback callback) {
        Calendar first = (Calendar) settings.month.clone();
        int lead = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        long local = first.getTimeInMillis() + first.getTimeZone().getOffset(first.getTimeInMillis());
        int julianDay = (int) Math.floorDiv(local, DAY) + EPOCH_JULIAN_DAY - lead;
        callback.onLayout(new MonthInfo(first, julianDay), new ViewParams(width, height));
    }

    public void setMonthInfo(MonthInfo monthInfo) {
        currentMonth = monthInfo;
    }

    public MonthInfo getCurrentMonth() {
        return currentMonth;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** The events of the grid's days, by Julian day. */
    public void setMonthData(List<TodayItem> data, Map<Integer, List<TodayItem>> map) {
        byDay = map;
    }

    /** The background the grid is drawn over (its text follows: light text on a dark colour). */
    public void setBackground(int color, int alpha) {
        backgroundColor = color;
    }

    /** Takes the size to draw at; true when it differs from the last one. */
    public boolean isSizeChanged(int width, int height) {
        boolean changed = width != this.width || height != this.height;
        this.width = width;
        this.height = height;
        return changed;
    }

    public void draw(Canvas canvas) {
        if (currentMonth == null || width <= 0 || height <= 0) {
            return;
        }
        boolean dark = Color.luminance(backgroundColor) < 0.5f;
        int month = currentMonth.getFirst().get(Calendar.MONTH);
        Calendar day = (Calendar) currentMonth.getFirst().clone();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        float cellWidth = width / 7f;
        float cellHeight = height / 6f;
        for (int i = 0; i < 42; i++) {
            float x = (i % 7) * cellWidth;
            float y = (i / 7) * cellHeight;
            boolean inMonth = day.get(Calendar.MONTH) == month;
            text.setColor(dark ? (inMonth ? Color.WHITE : Color.GRAY) : (inMonth ? Color.BLACK : Color.LTGRAY));
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x + cellWidth / 2, y + cellHeight / 2, text);
            List<TodayItem> events = byDay.get(currentMonth.getFirstJulianDay() + i);
            if (events != null && !events.isEmpty()) {
                bar.setColor(events.get(0).color | 0xFF000000);
                canvas.drawRect(x + cellWidth * 0.2f, y + cellHeight * 0.7f, x + cellWidth * 0.8f, y + cellHeight * 0.78f, bar);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
