package com.samsung.android.app.calendar.view.timeline.theme;

import android.content.Context;

import com.samsung.android.calendar.R;

import java.util.Calendar;

/** Text colours of the seven day columns: Sunday and Saturday stand out from the weekdays. */
public class DayColorProvider {
    private final int weekdayColor;
    private final int sundayColor;
    private final int saturdayColor;
    private final int[] columnColors = new int[7];

    public DayColorProvider(Context context) {
        weekdayColor = context.getColor(R.color.timeline_weekday_text_color);
        sundayColor = context.getColor(R.color.timeline_sunday_text_color);
        saturdayColor = context.getColor(R.color.timeline_saturday_text_color);
    }

    /** Colours the columns of a week that starts on firstDayOfWeek (a java.util.Calendar day); RTL mirrors them. */
    public void update(int firstDayOfWeek, boolean isRtl) {
        for (int i = 0; i < 7; i++) {
            int day = (firstDayOfWeek - Calendar.SUNDAY + i) % 7 + Calendar.SUNDAY;
            int color = day == Calendar.SUNDAY ? sundayColor : day == Calendar.SATURDAY ? saturdayColor : weekdayColor;
            columnColors[isRtl ? 6 - i : i] = color;
        }
    }

    public int getColor(int column) {
        return columnColors[column];
    }
}
