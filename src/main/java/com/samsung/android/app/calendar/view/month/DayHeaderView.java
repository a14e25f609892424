/*
 * Draws a week number centred horizontally in its bounds, with its text size taken from the event
 * text size when the metrics are set. Nothing is drawn before setMetrics, and the number is empty
 * text until setWeekNumber.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

/** The side strip of a week that shows its week number. */
class DayHeaderView {
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private DayMetrics metrics;
    private int offset;
    private String weekNumber = "";

    DayHeaderView(Context ctx, View parent) {
        this.parent = parent;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(ctx, R.color.month_week_number_text));
    }

    /**
     * Must come before draw, because it also sizes the paint.
     */
    void setMetrics(DayMetrics metrics) {
        this.metrics = metrics;
        paint.setTextSize(metrics.eventTextSize);
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    void setWeekNumber(int weekNumber) {
        this.weekNumber = String.valueOf(weekNumber);
    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    void draw(Canvas canvas) {
        if (metrics != null) {
            // The baseline sits 0.7 of a day-number band below top plus offset, for example 28 px
            // down for a 40 px band.
            canvas.drawText(weekNumber, bounds.exactCenterX(), bounds.top + offset + metrics.dayNumberHeight * 0.7f, paint);
        }
    }
}
