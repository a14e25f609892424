package week;

import android.content.Context;

/**
 * The week-day columns of a month face: the colour of each column, first column first (the week
 * starts on {@link #firstDayOfWeek}, a java.util.Calendar day).
 */
public final class WeekDays {
    public WeekConfig config;
    public final int[] dayColors = new int[7];
    public final int firstDayOfWeek;

    public WeekDays(Context context) {
        firstDayOfWeek = preferences.WeekStartUtils.getInstance(context).firstDayOfWeek;
    }

    /** The columns with the week start and weekend of the settings. */
    public static WeekDays build(Context context) {
        WeekDays days = new WeekDays(context);
        days.config = new WeekConfig(context);
        int[] colors = {days.config.weekdayColor, days.config.saturdayColor, days.config.sundayColor};
        System.arraycopy(text.StringUtils.buildDayColors(text.StringUtils.getWeekendSetting(context), colors,
                days.firstDayOfWeek), 0, days.dayColors, 0, 7);
        return days;
    }
}
