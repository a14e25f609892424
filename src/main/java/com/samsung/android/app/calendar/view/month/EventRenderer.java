/*
 * Lays out one week's events from an EventSummary into a grid of rows by seven days and draws each
 * as a bar, then writes the hidden counts. setData must run before draw, and draw exits in simple
 * mode or when no full row fits below the day numbers. An event's days are clipped to both the
 * range passed to setData and the summary's own week. findRow picks its row, moreThanFits decides
 * whether the last row is given up to "+n", and drawEvent paints the bar and title with the
 * current alpha.
 */
package com.samsung.android.app.calendar.view.month;

import models.EventItem;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.samsung.android.app.common.data.week.EventSummary;
import com.samsung.android.calendar.R;

import java.util.List;

/**
 * Draws the events of one week as bars below the day numbers: all-day and multi-day events span
 * their days, timed events sit in their day; each event takes the lowest row free on all its days,
 * and a day with more events than rows ends with "+n".
 */
class EventRenderer {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint morePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private EventSummary summary;
    private DayMetrics metrics;
    private int startJulian;
    private int endJulian;
    /**
     * The animated opacity from setData, applied to bars and titles.
     */
    private float alpha = 1f;
    private int width;
    private int height;
    private boolean simple;

    EventRenderer(Context ctx) {
        morePaint.setColor(ContextCompat.getColor(ctx, R.color.month_day_text));
    }

    void setSimple(boolean simple) {
        this.simple = simple;
    }

    void setData(EventSummary summary, DayMetrics metrics, int startJulian, int endJulian, int[] dayColors,
                 float fadeFraction, float animatedAlpha, int width, int height) {
        this.summary = summary;
        this.metrics = metrics;
        this.startJulian = startJulian;
        this.endJulian = endJulian;
        this.alpha = animatedAlpha;
        this.width = width;
        this.height = height;
    }

    void draw(Canvas canvas) {
        if (summary == null || metrics == null || simple || width <= 0) {
            return;
        }
        float dayWidth = width / 7f;
        int rowHeight = metrics.eventHeight + metrics.eventGap;
        // Whole rows under the day-number band: a height of 200, a band of 40, an event of 20 and
        // a gap of 4 give 160 / 24 = 6 rows.
        int rows = Math.max(0, (height - metrics.dayNumberHeight) / rowHeight);
        if (rows == 0) {
            return;
        }
        textPaint.setTextSize(metrics.eventTextSize);
        morePaint.setTextSize(metrics.eventTextSize);
        // used[row][day] marks cells taken by earlier events; events are placed in list order.
        boolean[][] used = new boolean[rows][7];
        int[] hidden = new int[7];
        int weekStart = summary.startJulianDay;
        List<EventItem> events = summary.events;
        for (EventItem event : events) {
            // Day indexes run 0 to 6 from the summary's start: an event from two days before to
            // one day after it gives first 0 and last 1.
            int first = Math.max(Math.max(event.startDay, startJulian), weekStart) - weekStart;
            int last = Math.min(Math.min(event.endDay, endJulian), weekStart + 6) - weekStart;
            // The event lies outside the clipped range.
            if (first > last) {
                continue;
            }
            int row = findRow(used, first, last);
            // The last row is kept for "+n" when a day has more events than rows.
            if (row < 0 || (row == rows - 1 && moreThanFits(events, weekStart, first, last, rows))) {
                // An event hidden over several days adds one to the count of each of them.
                for (int d = first; d <= last; d++) {
                    hidden[d]++;
                }
                continue;
            }
            for (int d = first; d <= last; d++) {
                used[row][d] = true;
            }
            float top = metrics.dayNumberHeight + row * rowHeight;
            // Bars span whole days with a 2 px inset at each end.
            rect.set(first * dayWidth + 2, top, (last + 1) * dayWidth - 2, top + metrics.eventHeight);
            drawEvent(canvas, event, rect);
        }
        for (int d = 0; d < 7; d++) {
            if (hidden[d] > 0) {
                // The "+n" text goes in the last row, at the left of its day.
                float top = metrics.dayNumberHeight + (rows - 1) * rowHeight;
                canvas.drawText("+" + hidden[d], d * dayWidth + 4, top + metrics.eventHeight * 0.8f, morePaint);
            }
        }
    }

    /**
     * Returns the lowest row free on every day from first to last, or -1 when none is.
     */
    private static int findRow(boolean[][] used, int first, int last) {
        for (int row = 0; row < used.length; row++) {
            boolean free = true;
            for (int d = first; d <= last && free; d++) {
                free = !used[row][d];
            }
            if (free) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Counts, for each day, all events whose unclipped days cover it; returns true if any day has
     * more than rows, for example 4 events on one day with 3 rows.
     */
    private static boolean moreThanFits(List<EventItem> events, int weekStart, int first, int last, int rows) {
        for (int d = first; d <= last; d++) {
            int count = 0;
            for (EventItem event : events) {
                if (event.startDay <= weekStart + d && event.endDay >= weekStart + d) {
                    count++;
                }
            }
            if (count > rows) {
                return true;
            }
        }
        return false;
    }

    private void drawEvent(Canvas canvas, EventItem event, RectF bar) {
        // A set colour is made opaque by forcing the alpha byte; 0 falls back to gray.
        int color = event.color != 0 ? event.color | 0xFF000000 : Color.GRAY;
        // All-day and multi-day events get a solid bar; timed one-day events get a tinted bar with
        // a solid left strip.
        boolean filled = event.allDay || event.endDay > event.startDay;
        float radius = metrics.eventHeight / 4f;
        if (filled) {
            barPaint.setColor(color);
            barPaint.setAlpha((int) (255 * alpha));
            canvas.drawRoundRect(bar, radius, radius, barPaint);
            // Black text on light fills (luminance above 0.5), white on dark ones.
            textPaint.setColor(ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE);
        } else {
            // The tint uses alpha 64 scaled by the animated alpha, for example 32 at half alpha;
            // the solid strip is one corner radius wide.
            barPaint.setColor(ColorUtils.setAlphaComponent(color, (int) (64 * alpha)));
            canvas.drawRoundRect(bar, radius, radius, barPaint);
            barPaint.setColor(color);
            barPaint.setAlpha((int) (255 * alpha));
            canvas.drawRect(bar.left, bar.top, bar.left + radius, bar.bottom, barPaint);
            textPaint.setColor(Color.BLACK);
        }
        textPaint.setAlpha((int) (255 * alpha));
        String title = TextUtils.isEmpty(event.title) ? "" : event.title;
        // Keeps a corner radius of padding on each side of the title.
        CharSequence shown = TextUtils.ellipsize(title, textPaint, bar.width() - radius * 2, TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), bar.left + radius * 1.5f, bar.top + metrics.eventHeight * 0.78f, textPaint);
    }
}
