package bp;

/** Where a calendar of the search filter comes from: the calendar provider, or a reminder space. */
public enum CalendarType {
    CALENDAR,
    REMINDER
}
