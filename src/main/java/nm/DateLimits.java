package nm;

import daterange.DateRange;

/**
 * Year limits of the date pickers: the years the calendar can show.
 */
public final class DateLimits {
    public static final int MAX_YEAR = DateRange.maxYear;

    private DateLimits() {
    }
}
