package timezone;

import android.content.Context;

import java.util.TimeZone;

import z.PreferenceHelper;

/** Which time zone the calendar shows times in. */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** The device's zone when deviceOnly is set, else the calendar's (its home zone when that is on). */
    public static String getTimeZone(Context context, boolean deviceOnly) {
        if (deviceOnly || context == null) {
            return TimeZone.getDefault().getID();
        }
        return PreferenceHelper.getInstance(context).getTimezone();
    }

    /** The device's zone. */
    public static String getDeviceTimeZone(Context context) {
        return getTimeZone(context, true);
    }

    /** The home time zone: the device's. */
    public static String getHomeTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The device's current zone. */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Resolves a picked home time zone in the background; the subscriber gets the zone's id (GMT
     * for an unknown id). The caller stores the preference itself.
     */
    public static dv.ObservableCreator.Single<String> saveHomeTimeZone(String timeZoneId) {
        return dv.ObservableCreator.create(() -> TimeZone.getTimeZone(timeZoneId).getID());
    }
}
