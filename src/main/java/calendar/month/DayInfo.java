/*
 * Holds an immutable description of a day's highlight: whether it is today, whether it is in a
 * range, and that range's span and offset. forToday and forNone use span 1 and offset 0.
 */
package calendar.month;

public class DayInfo {
    public final boolean isToday;
    public final boolean isRangeMode;
    public final int span;
    public final int offset;

    /**
     * Takes isRangeMode before isToday, the reverse of the field order.
     */
    public DayInfo(boolean isRangeMode, boolean isToday, int span, int offset) {
        this.isRangeMode = isRangeMode;
        this.isToday = isToday;
        this.span = span;
        this.offset = offset;
    }

    public static DayInfo forToday() {
        return new DayInfo(false, true, 1, 0);
    }

    public static DayInfo forRange(int span, int offset) {
        return new DayInfo(true, false, span, offset);
    }

    public static DayInfo forNone() {
        return new DayInfo(false, false, 1, 0);
    }

    public int getOffset() {
        return offset;
    }

    public int getSpan() {
        return span;
    }

    public boolean isToday() {
        return this.isToday;
    }

    public boolean isRangeMode() {
        return isRangeMode;
    }
}
