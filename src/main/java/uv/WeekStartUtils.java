package uv;

import android.content.Context;

/** Month text size settings: the level (-2 extra small, -1 small, 0 default, 1 large). */
public final class WeekStartUtils {
    private WeekStartUtils() {
    }

    public static int getTextSizeLevel(Context context) {
        String level = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .getString("preferences_month_text_size", "0");
        return Integer.parseInt(level);
    }

    /** Event rows grow with the text size: 0.8 extra small, 0.9 small, 1 default, 1.2 large. */
    public static float getEventHeightScale(Context context) {
        switch (getTextSizeLevel(context)) {
            case -2:
                return 0.8f;
            case -1:
                return 0.9f;
            case 1:
                return 1.2f;
            default:
                return 1.0f;
        }
    }

    /** The first day of the week set in the calendar's settings. */
    public static ev.WeekStartDay getWeekStart(Context context) {
        return ev.WeekStartDay.of(preferences.WeekStartUtils.getWeekSettings(context).firstDayOfWeek);
    }
}
