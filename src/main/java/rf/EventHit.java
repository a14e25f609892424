/*
 * Holds one event row as SearchRepository reads it; times are epoch milliseconds.
 */
package rf;

/** One event found by a search. */
public class EventHit {
    public final long id;
    public final String title;
    public final long begin;
    /**
     * Equals begin when the row has no end time.
     */
    public final long end;
    public final boolean allDay;
    public final String location;
    public final long calendarId;

    public EventHit(long id, String title, long begin, long end, boolean allDay, String location, long calendarId) {
        this.id = id;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.allDay = allDay;
        this.location = location;
        this.calendarId = calendarId;
    }
}
