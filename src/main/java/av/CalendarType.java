package av;

/** Kind of calendar screen an event is opened or copied from. */
public enum CalendarType {
    INVALID
}
