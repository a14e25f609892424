package util;

import android.text.format.Time;

import com.samsung.android.app.calendar.data.Event;

import java.util.TimeZone;

/** Julian day numbers of the watch's events. */
public final class JulianDayUtils {
    private JulianDayUtils() {
    }

    /** The Julian day on which {@code millis} falls in the time zone {@code tzId}. */
    public static int getJulianDay(long millis, String tzId) {
        long gmtOffSeconds = TimeZone.getTimeZone(tzId).getOffset(millis) / 1000L;
        return Time.getJulianDay(millis, gmtOffSeconds);
    }

    /**
     * Sets the event's first and last day: all-day events count in UTC, timed ones in {@code tzId};
     * an end exactly at midnight belongs to the day before (as the time-zone resync counts them).
     */
    public static void fillJulianDay(Event event, String tzId) {
        String zone = event.isAllDay == 1 ? "UTC" : tzId;
        event.beginDay = getJulianDay(event.begin, zone);
        event.endDay = Math.max(event.beginDay, getJulianDay(event.end - 60000L, zone));
    }
}
