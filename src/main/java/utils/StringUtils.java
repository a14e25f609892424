package utils;

import android.content.Context;

import time.ZonedTime;

public final class StringUtils {
    private StringUtils() {
    }

    /** Now, in the device's time zone. */
    public static ZonedTime getToday(Context context) {
        return ZonedTime.forTimeZone(null);
    }
}
