package vv;

import daterange.DateRange;
import time.ZonedTime;

/** The date the year view shows, shared by its pages and header. */
public final class DateState {
    public static final int MAX_YEAR = DateRange.maxYear;

    private static ZonedTime currentTime;

    private DateState() {
    }

    public static void setCurrentTime(ZonedTime time) {
        currentTime = time;
    }

    public static ZonedTime getCurrentTime() {
        return currentTime;
    }
}
