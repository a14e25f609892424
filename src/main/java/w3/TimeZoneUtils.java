package w3;

import android.content.Context;

/** The time zone the watch's calendar shows its days in. */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    public static String getTimeZone(Context context) {
        return timezone.TimeZoneUtils.getTimeZone(context, false);
    }
}
