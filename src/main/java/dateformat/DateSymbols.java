package dateformat;

/**
 * The pattern letters a lunar date format treats apart, by index: 0 the day of the week (formatted
 * from the solar date), 1 the year, 2 the month and 3 the day (taken from the lunar date).
 */
public final class DateSymbols {
    public static final char[] SYMBOLS = {'E', 'y', 'M', 'd'};
    public static final int SYMBOL_COUNT = SYMBOLS.length;

    private DateSymbols() {
    }
}
