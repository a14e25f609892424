package range;

import time.ZonedTime;

/** The days from [start] through [end], both included. */
public class DateRange {
    public final ZonedTime start;
    public final ZonedTime end;

    public DateRange(ZonedTime start, ZonedTime end) {
        this.start = start;
        this.end = end;
    }
}
