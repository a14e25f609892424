package k5;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;

/** Dates of the watch screens in the calendar's time zone; style 4 is the weekday with the date. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long millis, Context context, int style, String timeZone) {
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (style == 4) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY;
        }
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()), millis, millis,
                flags, timeZone).toString();
    }
}
