package format;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;

/** The date and time texts of the detail rows. */
public final class DateTimeTextFormatter {
    /** A moment as its date text and its time text. */
    public static final class FormattedDateTime {
        public final String date;
        public final String time;

        public FormattedDateTime(String date, String time) {
            this.date = date;
            this.time = time;
        }
    }

    private DateTimeTextFormatter() {
    }

    private static String formatIn(Context context, long millis, String timeZone, int flags) {
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()),
                millis, millis, flags, timeZone).toString();
    }

    /**
     * The date (weekday, day, month, and the year when showYear) and the time in the zone; an
     * all-day time is empty. A lunar date (lunarMode not 0) gets the lunar month and day after it.
     */
    public static FormattedDateTime format(Context context, String timeZone, long millis, boolean allDay,
                                           int lunarMode, boolean abbreviate, boolean showYear, boolean detailLayout) {
        int dateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR)
                | (abbreviate || detailLayout ? DateUtils.FORMAT_ABBREV_ALL : 0);
        String zone = allDay ? "UTC" : timeZone;
        String date = formatIn(context, millis, zone, dateFlags);
        if (lunarMode != 0) {
            android.icu.util.ChineseCalendar lunar =
                    new android.icu.util.ChineseCalendar(android.icu.util.TimeZone.getTimeZone(zone));
            lunar.setTimeInMillis(millis);
            date = date + " (" + (lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1) + "/"
                    + lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH) + ")";
        }
        String time = allDay ? "" : formatIn(context, millis, zone, DateUtils.FORMAT_SHOW_TIME
                | (cache.FormatCache.is24HourFormat(context) ? DateUtils.FORMAT_24HOUR : DateUtils.FORMAT_12HOUR));
        return new FormattedDateTime(date, time);
    }

    /** [0] the time alone, [1] the full date with the year and weekday spelled out, as read aloud. */
    public static String[] formatForAccessibility(Context context, long millis, String timeZone, int lunarMode,
                                                  boolean abbreviate, boolean showYear, boolean showWeekday,
                                                  boolean detailLayout) {
        FormattedDateTime formatted = format(context, timeZone, millis, false, lunarMode, false, showYear, detailLayout);
        String date = formatIn(context, millis, timeZone, DateUtils.FORMAT_SHOW_DATE
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR)
                | (showWeekday ? DateUtils.FORMAT_SHOW_WEEKDAY : 0));
        return new String[]{formatted.time, date};
    }
}
