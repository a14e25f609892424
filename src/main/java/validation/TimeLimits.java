package validation;

import time.CalendarTime;

/** The years the calendar can store (1902 to 2036, as the provider's 32-bit times allow). */
public final class TimeLimits {
    public static final int MIN_YEAR = 1902;
    public static final int MAX_YEAR = 2036;

    private TimeLimits() {
    }

    public static boolean isInSupportedRange(CalendarTime time) {
        int year = time.getYear();
        return year >= MIN_YEAR && year <= MAX_YEAR;
    }

    /** Moves a time outside the range to the nearest supported day. */
    public static CalendarTime clampTime(CalendarTime time) {
        if (time.getYear() > MAX_YEAR) {
            time.setDateTime(MAX_YEAR, 11, 31, time.getHour(), time.getMinute(), time.getSecond());
        } else if (time.getYear() < MIN_YEAR) {
            time.setDateTime(MIN_YEAR, 0, 1, time.getHour(), time.getMinute(), time.getSecond());
        }
        return time;
    }

    /** An end past the range ends at the last minute of the last day. */
    public static CalendarTime clampEndTime(CalendarTime time) {
        if (time.getYear() > MAX_YEAR) {
            time.setDateTime(MAX_YEAR, 11, 31, 23, 59, 0);
            return time;
        }
        return clampTime(time);
    }
}
