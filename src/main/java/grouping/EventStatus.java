package grouping;

/** Where an event of today stands against now. */
public enum EventStatus {
    /** Over (its end is not after now). */
    PASSED,
    /** Going on now (all-day events all day). */
    ONGOING,
    /** Still to begin. */
    UPCOMING
}
