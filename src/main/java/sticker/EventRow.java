package sticker;

/** A decorated day of the event list (previous, current or next page). */
public class EventRow {
    public final int julianDay;

    public EventRow(int julianDay) {
        this.julianDay = julianDay;
    }
}
