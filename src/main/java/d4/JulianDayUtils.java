package d4;

import android.text.format.Time;

import java.util.TimeZone;

/** Julian day numbers of instants. */
public final class JulianDayUtils {
    private JulianDayUtils() {
    }

    /** The Julian day on which {@code millis} falls in the time zone {@code tzId}. */
    public static int getJulianDay(long millis, String tzId) {
        long gmtOffSeconds = TimeZone.getTimeZone(tzId).getOffset(millis) / 1000L;
        return Time.getJulianDay(millis, gmtOffSeconds);
    }
}
