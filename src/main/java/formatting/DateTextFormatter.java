package formatting;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Formatter;

/** A moment as text in a given zone: style 1 the date, 2 the month and year, 3 the time. */
public final class DateTextFormatter {
    private DateTextFormatter() {
    }

    public static String format(long millis, Context context, int style, String timeZone) {
        int flags;
        switch (style) {
            case 2:
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR;
                break;
            case 3:
                flags = DateUtils.FORMAT_SHOW_TIME;
                break;
            default:
                flags = DateUtils.FORMAT_SHOW_DATE;
                break;
        }
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder()), millis, millis, flags, timeZone)
                .toString();
    }
}
