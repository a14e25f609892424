package app.calendar.time;

import android.text.format.Time;

import java.util.regex.Pattern;

/**
 * Time helpers shared by the calendar's time classes.
 */
public class TimeUtils {
    /** RFC 2445 date-time in UTC, e.g. 20240131T090000Z. */
    public static final Pattern PATTERN_UTC = Pattern.compile("\\d{8}T\\d{6}Z");
    /** RFC 2445 floating date-time, e.g. 20240131T090000. */
    public static final Pattern PATTERN_DATE_TIME = Pattern.compile("\\d{8}T\\d{6}");
    /** RFC 2445 date, e.g. 20240131. */
    public static final Pattern PATTERN_DATE = Pattern.compile("\\d{8}");

    /**
     * The device's current time zone id, which a new time value starts in.
     */
    public static String getCurrentTime() {
        return Time.getCurrentTimezone();
    }

    /**
     * Julian day of the instant, for a zone whose offset from UTC is gmtOffset seconds.
     */
    public static int getTimeOffset(long millis, long gmtOffset) {
        return Time.getJulianDay(millis, gmtOffset);
    }

    /** The device's current time zone id. */
    public static String getCurrentTimezone() {
        return Time.getCurrentTimezone();
    }

    /** Julian day of the instant, for a zone whose offset from UTC is gmtOffset seconds. */
    public static int getJulianDay(long millis, long gmtOffset) {
        return Time.getJulianDay(millis, gmtOffset);
    }

    /** The home time zone: the device's. */
    public static String getHomeTimeZone() {
        return Time.getCurrentTimezone();
    }
}
