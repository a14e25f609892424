package sp;

/** How a day's events are shown in the day popup: as a list, or on a timeline of the hours. */
public enum ViewType {
    LIST,
    TIMELINE
}
