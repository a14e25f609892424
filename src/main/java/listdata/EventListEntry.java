package listdata;

import models.EventItem;

/** A row of the event list: its position and its event. */
public final class EventListEntry {
    private final int index;
    private final EventItem eventItem;

    public EventListEntry(int index, EventItem eventItem) {
        this.index = index;
        this.eventItem = eventItem;
    }

    public int index() {
        return index;
    }

    public EventItem eventItem() {
        return eventItem;
    }
}
