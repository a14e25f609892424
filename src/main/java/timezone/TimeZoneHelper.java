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

    /**
     * The id of the zone the calendar shows times in (see {@link TimeZoneUtils#getTimeZone}); an
     * empty id gives {@code fallbackId}; {@code onResolved}, when given, runs once it is known.
     */
    public static String getTimeZoneId(Context context, boolean deviceOnly, Runnable onResolved, String fallbackId) {
        String id = TimeZoneUtils.getTimeZone(context, deviceOnly);
        if (onResolved != null) {
            onResolved.run();
        }
        return id == null || id.isEmpty() ? fallbackId : id;
    }

    public static void saveTimeZoneInfo(Context context, String timeZoneId, boolean homeTimeZoneEnabled) {
        AppTrace.putString(context, "preferences_home_tz", timeZoneId);
        AppTrace.putBoolean(context, "preferences_home_tz_enabled", homeTimeZoneEnabled);
    }
}
