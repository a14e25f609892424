package lunar;

import android.content.Context;

import z.PreferenceHelper;

/**
 * The alternate calendar chosen in the settings ("preferences_alternate_calendar"): 0 none,
 * 1 Chinese, 2 Korean, 3 Vietnamese lunar calendar, 4 Hijri.
 */
public final class LunarSettings {
    public static final String KEY = "preferences_alternate_calendar";

    public final int type;

    public LunarSettings(int type) {
        this.type = type;
    }

    public static LunarSettings get(Context context) {
        String value = PreferenceHelper.getPreferences(context).getString(KEY, "0");
        int type;
        try {
            type = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            type = 0;
        }
        return new LunarSettings(type);
    }

    /** One of the three lunar calendars. */
    public boolean isLunar() {
        return type >= 1 && type <= 3;
    }
}
