package dateformat;

import android.content.Context;
import android.text.format.DateUtils;

/** Dates as the alert screens show them. */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The weekday and date of an alert, with its time unless allDay. */
    public static String getDateForEventAlert(Context context, long millis, boolean allDay) {
        int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY;
        if (!allDay) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }
}
