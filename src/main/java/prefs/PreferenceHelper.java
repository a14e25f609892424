package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's closed preference file ("closed_preferences"): internal state such as
 * "closed_preferences_*" flags and stored server versions, not shown as settings.
 */
public final class PreferenceHelper {
    public static final String PREFERENCES_NAME = "closed_preferences";

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /** The settings a month face is drawn with at {@code time}: its month and the first day of the week. */
    public static Snapshot load(Context context, time.ZonedTime time) {
        return new Snapshot(time, preferences.WeekStartUtils.getInstance(context).firstDayOfWeek);
    }

    /** See {@link #load}. */
    public static final class Snapshot {
        public final time.ZonedTime time;
        /** java.util.Calendar day, 1 = Sunday. */
        public final int firstDayOfWeek;

        Snapshot(time.ZonedTime time, int firstDayOfWeek) {
            this.time = time;
            this.firstDayOfWeek = firstDayOfWeek;
        }
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
