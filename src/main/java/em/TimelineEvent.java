/*
 * Holds one occurrence read from the calendar provider's instances table; TimelineLayout builds
 * these from its cursor and sorts each into the all-day row or the hour grid by allDay.
 */
package em;

/** An event occurrence shown on the timeline. */
public class TimelineEvent {
    public final long eventId;
    public final String title;
    public final long begin;
    public final long end;
    public final boolean allDay;
    public final int color;

    public TimelineEvent(long eventId, String title, long begin, long end, boolean allDay, int color) {
        this.eventId = eventId;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.allDay = allDay;
        this.color = color;
    }
}
