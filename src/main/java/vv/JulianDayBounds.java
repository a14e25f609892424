package vv;

import julian.JulianDayRange;

/** The last Julian day the day pagers reach; right-to-left pagers count their pages back from it. */
public final class JulianDayBounds {
    public static final int MAX = JulianDayRange.last;

    private JulianDayBounds() {
    }
}
