/*
 * Builds the paints and today's text colour once per context from colour resources, so every day
 * cell of a week draws with the same objects. The paints are shared and mutable: DayCellView.draw
 * resets dayPaint's text size, colour and alpha for each cell before drawing, so any new user of
 * dayPaint must set these itself.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

/** Paints shared by the day cells of a week. */
class CellStyle {
    final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as an int because dayPaint's colour is switched per cell between this and the cell's
     * own colour.
     */
    final int todayTextColor;

    CellStyle(Context ctx) {
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTypeface(Typeface.DEFAULT);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setColor(ContextCompat.getColor(ctx, R.color.month_day_text));
        todayPaint.setColor(ContextCompat.getColor(ctx, R.color.month_today_background));
        selectedPaint.setColor(ContextCompat.getColor(ctx, R.color.month_selected_background));
        pressedPaint.setColor(ContextCompat.getColor(ctx, R.color.month_pressed_background));
        markerPaint.setColor(ContextCompat.getColor(ctx, R.color.month_event_marker));
        todayTextColor = ContextCompat.getColor(ctx, R.color.month_today_text);
    }
}
