package eventdrop;

import models.EventItem;

/** Told when a dragged event is dropped on a day of the event list. */
public interface EventDropListener {
    void onEventDropped(EventItem eventItem, int julianDay);
}
