package listeners;

import models.EventItem;

/** Told about taps on the rows of the event list. */
public interface EventItemListener {
    void onEventClick(EventItem eventItem, int index);

    void onEventLongClick(EventItem eventItem, int index);
}
