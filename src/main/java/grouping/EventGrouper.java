/*
 * Puts the events into an EnumMap keyed by status; each list keeps the input order, and the map
 * iterates PASSED, ONGOING, then UPCOMING.
 */
package grouping;

import com.samsung.android.app.calendar.data.Event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import r5.DateTime;

/** Splits a day's events by where they stand against now; statuses without events are left out. */
public final class EventGrouper {
    private EventGrouper() {
    }

    public static Map<EventStatus, List<Event>> groupEvents(List<Event> events, DateTime now) {
        Map<EventStatus, List<Event>> map = new EnumMap<>(EventStatus.class);
        long millis = now.getMillis();
        for (Event event : events) {
            EventStatus status;
            // The checks run in order: all-day first, so such an event stays ONGOING after it
            // ends; a null end or begin skips its check, so an event with neither is UPCOMING.
            if (event.isAllDay == 1) {
                status = EventStatus.ONGOING;
            } else if (event.end != null && event.end <= millis) {
                status = EventStatus.PASSED;
            } else if (event.begin != null && event.begin <= millis) {
                status = EventStatus.ONGOING;
            } else {
                status = EventStatus.UPCOMING;
            }
            map.computeIfAbsent(status, s -> new ArrayList<>()).add(event);
        }
        return map;
    }
}
