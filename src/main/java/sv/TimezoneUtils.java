package sv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/** The time zone the app shows times in: the home time zone when it is on, else the device's. */
public final class TimezoneUtils {
    private TimezoneUtils() {
    }

    public static String getTimezone(Context context, boolean forceDevice) {
        SharedPreferences prefs = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
        if (!forceDevice && prefs.getBoolean("preferences_home_tz_enabled", false)) {
            return prefs.getString("preferences_home_tz", TimeZone.getDefault().getID());
        }
        return TimeZone.getDefault().getID();
    }
}
