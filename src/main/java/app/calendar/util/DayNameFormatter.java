package app.calendar.util;

import android.icu.text.DateFormatSymbols;

import java.util.Locale;

/**
 * Day and month names of the current locale. A length picks the width: 0 the narrowest ("M"),
 * 1 abbreviated ("Mon"), 2 short ("Mo"), 3 the full name ("Monday").
 */
public final class DayNameFormatter {
    private DayNameFormatter() {
    }

    private static int width(int length) {
        switch (length) {
            case 0:
                return DateFormatSymbols.NARROW;
            case 1:
                return DateFormatSymbols.ABBREVIATED;
            case 2:
                return DateFormatSymbols.SHORT;
            default:
                return DateFormatSymbols.WIDE;
        }
    }

    /** dayOfWeek is a java.util.Calendar day, 1 (Sunday) to 7 (Saturday). */
    public static String getDayName(int dayOfWeek, int length) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        return symbols.getWeekdays(DateFormatSymbols.STANDALONE, width(length))[dayOfWeek];
    }

    /**
     * month is 0-based. A standalone name is the one shown alone (a heading); otherwise the form
     * used inside a date.
     */
    public static String formatMonth(int month, int length, boolean standalone) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        int context = standalone ? DateFormatSymbols.STANDALONE : DateFormatSymbols.FORMAT;
        return symbols.getMonths(context, width(length))[month];
    }

    /** Hour labels of a 12-hour day, index the hour 0..23: 12, 1, ... 11, 12, 1, ... 11. */
    public static final String[] TWELVE_HOUR_LABELS = new String[24];

    /** Hour labels of a 24-hour day, index the hour: 00 ... 23. */
    public static final String[] TWENTY_FOUR_HOUR_LABELS = new String[24];

    static {
        for (int hour = 0; hour < 24; hour++) {
            TWELVE_HOUR_LABELS[hour] = String.valueOf(hour % 12 == 0 ? 12 : hour % 12);
            TWENTY_FOUR_HOUR_LABELS[hour] = String.format(Locale.ROOT, "%02d", hour);
        }
    }

    /** The locale's morning (0) or afternoon (1) marker. */
    public static String getAmPmLabel(int index) {
        return DateFormatSymbols.getInstance(Locale.getDefault()).getAmPmStrings()[index];
    }

    /** The locale's morning or afternoon marker of the hour 0..23 (the minute does not change it). */
    public static String getAmPmString(int hour, int minute) {
        return getAmPmLabel(hour < 12 ? 0 : 1);
    }
}
