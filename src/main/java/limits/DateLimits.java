package limits;

import daterange.DateRange;

/** The last year the month and year pickers offer. */
public final class DateLimits {
    public static final int maxYear = DateRange.maxYear;

    private DateLimits() {
    }
}
