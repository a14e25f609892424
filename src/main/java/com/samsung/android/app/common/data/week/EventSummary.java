package com.samsung.android.app.common.data.week;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events of one week of the month view, day index 0 being the week's first day. It keeps the
 * summary it replaced (empty for the first one) so a redraw can fade from the old events to the new.
 */
public class EventSummary {
    /** One instance of an event as the month view draws it. */
    public static class Event {
        public long id;
        public String title;
        public long begin;
        public long end;
        public int startDay;
        public int endDay;
        public boolean allDay;
        public int color;
        public String location;
    }

    /** Dots the simple layout draws at most per day. */
    public static final int MAX_MARKERS = 3;

    public final int startJulianDay;
    public final List<Event> events;
    private final EventSummary previous;

    public EventSummary(int startJulianDay, List<Event> events, EventSummary previous) {
        this.startJulianDay = startJulianDay;
        List<Event> inWeek = new ArrayList<>();
        for (Event event : events) {
            if (event.endDay >= startJulianDay && event.startDay <= startJulianDay + 6) {
                inWeek.add(event);
            }
        }
        this.events = Collections.unmodifiableList(inWeek);
        this.previous = previous != null ? previous : new EventSummary(startJulianDay);
    }

    private EventSummary(int startJulianDay) {
        this.startJulianDay = startJulianDay;
        this.events = Collections.emptyList();
        this.previous = this;
    }

    public EventSummary getPrevious() {
        return previous;
    }

    /** Number of events on day index (0..6) of the week. */
    public int getEventCount(int index) {
        return getEventsOn(index).size();
    }

    public int getMarkerCount(int index) {
        return Math.min(MAX_MARKERS, getEventCount(index));
    }

    public List<Event> getEventsOn(int index) {
        int julianDay = startJulianDay + index;
        List<Event> onDay = new ArrayList<>();
        for (Event event : events) {
            if (event.startDay <= julianDay && event.endDay >= julianDay) {
                onDay.add(event);
            }
        }
        return onDay;
    }
}
