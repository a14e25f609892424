package datetimeformat;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;

import timezone.TimeZoneUtils;

/** Dates shown in the calendar's time zone. */
public final class CalendarDateUtils {
    private CalendarDateUtils() {
    }

    /** The device's zone when deviceOnly is set, else the calendar's. */
    public static String getTimeZone(Context context, boolean deviceOnly) {
        return TimeZoneUtils.getTimeZone(context, deviceOnly);
    }

    /** DateUtils.formatDateRange with the given flags, in the calendar's time zone. */
    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
        return DateUtils.formatDateRange(context, formatter, startMillis, endMillis, flags,
                getTimeZone(context, false)).toString();
    }
}
