package flags;

import java.util.concurrent.atomic.AtomicBoolean;

import time.ZonedTime;

/** Week arithmetic of the month grid, and the pagers' drawing switch. */
public final class LayoutFlags {
    private LayoutFlags() {
    }

    /** The first day shown in the grid of the month: the week start on or before day 1. */
    public static ZonedTime getFirstWeekStart(ZonedTime monthTime, int firstDayOfWeek) {
        ZonedTime start = monthTime.duplicate();
        start.setDate(monthTime.year(), monthTime.month(), 1);
        int offset = (start.dayOfWeek() - firstDayOfWeek + 7) % 7;
        start.addDays(-offset);
        return start;
    }

    /** Number of week rows from firstWeekStart to the end of the month, e.g. 5 or 6 (4 for a February starting on the week start). */
    public static int getWeekCount(ZonedTime firstWeekStart, ZonedTime monthTime) {
        ZonedTime last = monthTime.duplicate();
        last.setDate(monthTime.year(), monthTime.month(), monthTime.actualMaximum(ZonedTime.FIELD_DAY));
        int days = last.getJulianDay() - firstWeekStart.getJulianDay() + 1;
        return (days + 6) / 7;
    }

    public static void setEnabled(AtomicBoolean flag, boolean enabled) {
        flag.set(enabled);
    }
}
