package com.android.calendar.widget.edge;

import android.content.Context;
import android.graphics.Canvas;

import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.widget.month.MonthWidgetRenderer;

import java.util.TimeZone;

/** Draws the edge panel's help picture: the month of the helper's day as a grid of days. */
class EdgeCalendarRenderer {
    private final CalendarProviderHelper helper;
    private final MonthWidgetRenderer month;

    EdgeCalendarRenderer(Context context, CalendarProviderHelper helper) {
        this.helper = helper;
        month = new MonthWidgetRenderer(context, 0);
        reset();
    }

    /** Takes the device's language and week start anew (after they changed). */
    void reset() {
        month.initialize();
    }

    void draw(Canvas canvas) {
        month.getCalendar().setTimeZone(TimeZone.getTimeZone(helper.getTimeZone()));
        month.getCalendar().setTimeInMillis(helper.toMillis());
        month.loadSettings();
        month.isSizeChanged(canvas.getWidth(), canvas.getHeight());
        month.setLayout((monthInfo, viewParams) -> month.setMonthInfo(monthInfo));
        month.draw(canvas);
    }
}
