package util;

import android.content.Context;

import preferences.WeekStartUtils;

/** The user's calendar settings as the detail rows read them. */
public final class CalendarSettings {
    private final Context context;

    private CalendarSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CalendarSettings getInstance(Context context) {
        return new CalendarSettings(context);
    }

    /** java.util.Calendar day the week starts on (1 = Sunday). */
    public int getFirstDayOfWeek() {
        return WeekStartUtils.getWeekSettings(context).firstDayOfWeek;
    }
}
