/*
 * Formats a time as the locale's year-only text, in the given zone or in the device zone when the
 * id is null. Only STYLE_YEAR is accepted.
 */
package format;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Dates as the headers show them. */
public final class DateFormatUtils {
    /** The year alone, e.g. "2027". */
    public static final int STYLE_YEAR = 9;

    private DateFormatUtils() {
    }

    public static String formatDate(long millis, Context context, int style, String timeZoneId) {
        if (style != STYLE_YEAR) {
            throw new IllegalArgumentException("style " + style);
        }
        Locale locale = Locale.getDefault();
        // Uses the locale's best pattern for the y skeleton, e.g. "2027" in English or "2027年" in
        // Japanese.
        SimpleDateFormat format = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "y"), locale);
        // The zone decides the year around New Year: 23:30 UTC on 31 December is already the next
        // year in UTC+9.
        format.setTimeZone(timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }
}
