/*
 * Draws a date line over a weekday line, both centered horizontally. The date takes the top two
 * thirds of the view's height and the weekday takes the bottom third. setDateAndWeekday stores
 * both strings and builds the accessibility description from them, and onDraw draws nothing until
 * both are non-null. Each paint starts at a dimension-resource text size. onDraw shrinks that size
 * in place when a line is taller than its band, and the smaller size stays on the paint for later
 * draws.
 */
package com.samsung.android.libcalendar.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.font.FontUtils;

public class PopupDateView extends View {
    private final String separator = ",";
    private String date;
    private String weekday;

    private TextPaint datePaint;
    private TextPaint weekdayPaint;

    public PopupDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    private void initPaints(Context context) {
        datePaint = new TextPaint();
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setAntiAlias(true);
        datePaint.setTypeface(FontUtils.Typefaces.DATE_TYPEFACE);
        datePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.event_popup_view_date_textsize));

        weekdayPaint = new TextPaint();
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setAntiAlias(true);
        weekdayPaint.setTypeface(FontUtils.Typefaces.WEEKDAY_TYPEFACE);
        weekdayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.event_popup_view_weekday_textsize));
    }

    public void setDateAndWeekday(String date, String weekday) {
        this.date = date;
        this.weekday = weekday;

        // The two strings are joined with the separator, so date "12" and weekday "Tue" give the
        // description "12,Tue".
        setContentDescription(date + separator + weekday);
    }

    public void setTextColor(int color) {
        datePaint.setColor(color);
        weekdayPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((date == null) || (weekday == null)) {
            return;
        }

        // In a 90 px tall view the date band is the top 60 px and the weekday band is the
        // remaining 30 px.
        float heightForDateTextView = getHeight() * 2 / 3f;

        float textHeight = getTextHeight(datePaint);
        // fitTextSize changes the paint itself, so after one shrink the smaller size is used on
        // every later draw, even if the view later grows.
        if (textHeight > heightForDateTextView) {
            fitTextSize(datePaint, heightForDateTextView);
            textHeight = getTextHeight(datePaint);
        }
        float textOffset = getBaselineOffset(datePaint, textHeight);

        float weekdayTextHeight = getTextHeight(weekdayPaint);
        if (weekdayTextHeight > (getHeight() - heightForDateTextView)) {
            fitTextSize(weekdayPaint, (getHeight() - heightForDateTextView));
            weekdayTextHeight = getTextHeight(weekdayPaint);
        }
        float weekdayTextOffset = getBaselineOffset(weekdayPaint, weekdayTextHeight);

        float startX = getWidth() / 2f;

        // The baseline is band bottom minus text height plus offset, so the date's
        // ascent-to-descent box ends exactly at the band boundary. The weekday baseline below puts
        // its box top at that same boundary.
        canvas.drawText(date, startX, heightForDateTextView - textHeight + textOffset, datePaint);
        canvas.drawText(weekday, startX, heightForDateTextView + weekdayTextOffset, weekdayPaint);
    }

    private float getTextHeight(Paint paint) {
        return paint.descent() - paint.ascent();
    }

    private float getBaselineOffset(Paint paint, float textHeight) {
        // This works out to minus the ascent. For example, ascent -30 and descent 8 give height 38
        // and offset 19 - (-11) = 30, so a baseline 30 px below a box top starts the glyph box
        // exactly at that top.
        return (textHeight / 2) - ((paint.descent() + paint.ascent()) / 2);
    }

    private int fitTextSize(Paint paint, float availableHeight) {
        int textSize;
        // The fractional size is truncated first (40.5 starts at 40), then stepped down 1 px at a
        // time until the height fits. If nothing above 1 fits, the loop stops with the paint at 2
        // and returns 1.
        for (textSize = (int) paint.getTextSize(); textSize > 1; textSize--) {
            paint.setTextSize(textSize);
            if (getTextHeight(paint) <= availableHeight)
                break;
        }
        return textSize;
    }

    /**
     * Gives only the date part, never the weekday, and an empty string before setDateAndWeekday is
     * called.
     */
    public String getText() {
        // Never returns null
        return date == null ? "" : date;
    }

}
