package grouping;

/** The event a tile shows next, its status, and how many of today's events come after it. */
public final class UpcomingEvent<T> {
    private final T event;
    private final EventStatus status;
    private final Integer index;

    public UpcomingEvent(T event, EventStatus status, Integer index) {
        this.event = event;
        this.status = status;
        this.index = index;
    }

    public T getEvent() {
        return event;
    }

    public EventStatus getStatus() {
        return status;
    }

    /** The number of today's events after this one. */
    public Integer getIndex() {
        return index;
    }
}
