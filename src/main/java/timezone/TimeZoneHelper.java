package timezone;

import android.content.Context;

import java.util.TimeZone;

import common.AppTrace;

/** The device time zone and the app's home time zone settings. */
public final class TimeZoneHelper {
    private TimeZoneHelper() {
    }

    public static String getLocalTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static void saveTimeZoneInfo(Context context, String timeZoneId, boolean homeTimeZoneEnabled) {
        AppTrace.putString(context, "preferences_home_tz", timeZoneId);
        AppTrace.putBoolean(context, "preferences_home_tz_enabled", homeTimeZoneEnabled);
    }
}
