package im;

/** What a horizontal scroll in the all-day row does: nothing yet, move the time, or move the dates. */
public enum ScrollMode {
    NONE, TIME_SCROLL, DATE_SCROLL
}
