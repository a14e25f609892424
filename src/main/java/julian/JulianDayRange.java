package julian;

/**
 * The days the day pagers page over, as Julian day numbers: 1902-01-01 (2415751) to 2037-12-31,
 * the range of daterange.DateRange.
 */
public final class JulianDayRange {
    public static final int first = 2415751;
    public static final int last = 2465424;

    private JulianDayRange() {
    }
}
