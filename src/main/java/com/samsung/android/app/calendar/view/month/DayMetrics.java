package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.calendar.R;

/** Sizes shared by the cells and the event rows of one week of the month view. */
class DayMetrics {
    /** Strip left free on each side of the seven days (week numbers). */
    final int sideWidth;
    /** Height of the day number at the top of a cell. */
    final int dayNumberHeight;
    final int eventHeight;
    final int eventGap;
    final float dayTextSize;
    final float eventTextSize;
    final float markerRadius;

    DayMetrics(Context context) {
        Resources res = context.getResources();
        sideWidth = res.getDimensionPixelSize(R.dimen.month_week_number_width);
        dayNumberHeight = res.getDimensionPixelSize(R.dimen.month_day_number_height);
        eventHeight = res.getDimensionPixelSize(R.dimen.month_event_height);
        eventGap = res.getDimensionPixelSize(R.dimen.month_event_gap);
        dayTextSize = res.getDimension(R.dimen.month_day_text_size);
        eventTextSize = res.getDimension(R.dimen.month_event_text_size);
        markerRadius = res.getDimension(R.dimen.month_marker_radius);
    }
}
