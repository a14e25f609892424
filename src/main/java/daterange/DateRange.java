package daterange;

import time.ZonedTime;

/** The dates the calendar can show: 1902-01-01 to 2037-12-31. */
public final class DateRange {
    public static final int minYear = 1902;
    public static final int maxYear = 2037;

    private DateRange() {
    }

    public static boolean isInRange(ZonedTime time) {
        return time.year() >= minYear && time.year() <= maxYear;
    }

    /** Moves a date outside the range to the nearest day inside it. */
    public static void clamp(ZonedTime time) {
        if (time.year() < minYear) {
            time.setDate(minYear, 0, 1);
        } else if (time.year() > maxYear) {
            time.setDate(maxYear, 11, 31);
        }
    }
}
