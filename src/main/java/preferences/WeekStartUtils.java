package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import z.PreferenceHelper;

/** The week settings: first day of the week, week numbers, and the text sizes of the week views. */
public final class WeekStartUtils {
    /** The settings of the week. */
    public static final class WeekSettings {
        /** java.util.Calendar day, 1 = Sunday. */
        public final int firstDayOfWeek;

        WeekSettings(int firstDayOfWeek) {
            this.firstDayOfWeek = firstDayOfWeek;
        }
    }

    private WeekStartUtils() {
    }

    /** The week settings now (the same as {@link #getWeekSettings}). */
    public static WeekSettings getInstance(Context context) {
        return getWeekSettings(context);
    }

    /** "preferences_week_start_day": "-1" (the locale's first day), or a Calendar day such as "2" for Monday. */
    public static WeekSettings getWeekSettings(Context context) {
        SharedPreferences prefs = PreferenceHelper.preferences(context);
        int day;
        try {
            day = Integer.parseInt(prefs.getString("preferences_week_start_day", "-1"));
        } catch (NumberFormatException | ClassCastException e) {
            day = -1;
        }
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
            day = Calendar.getInstance().getFirstDayOfWeek();
        }
        return new WeekSettings(day);
    }

    public static boolean isWeekNumberShown(Context context) {
        return PreferenceHelper.preferences(context).getBoolean("preferences_show_week_num", false);
    }

    /** Smaller labels on narrow screens: -2 below 320 dp, -1 below 360 dp, else 0. */
    public static int getTextSizeMode(Context context) {
        int width = context.getResources().getConfiguration().screenWidthDp;
        if (width < 320) {
            return -2;
        }
        return width < 360 ? -1 : 0;
    }

    /** The system font scale, at most 1.3 when limited to the large size. */
    public static float getFontScale(Context context, boolean limitToLarge) {
        float scale = context.getResources().getConfiguration().fontScale;
        return limitToLarge ? Math.min(scale, 1.3f) : scale;
    }
}
