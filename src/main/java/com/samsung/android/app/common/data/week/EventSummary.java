package com.samsung.android.app.common.data.week;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.EventItem;

/**
 * The events of one week of the month view, day index 0 being the week's first day. It keeps the
 * summary it replaced (empty for the first one) so a redraw can fade from the old events to the new.
 */
public class EventSummary {
    /** Dots the simple layout draws at most per day. */
    public static final int MAX_MARKERS = 3;

    public final int startJulianDay;
    public final List<EventItem> events;
    private final EventSummary previous;

    public EventSummary(int startJulianDay, List<EventItem> events, EventSummary previous) {
        this.startJulianDay = startJulianDay;
        List<EventItem> inWeek = new ArrayList<>();
        for (EventItem event : events) {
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

    public List<EventItem> getEventsOn(int index) {
        int julianDay = startJulianDay + index;
        List<EventItem> onDay = new ArrayList<>();
        for (EventItem event : events) {
            if (event.startDay <= julianDay && event.endDay >= julianDay) {
                onDay.add(event);
            }
        }
        return onDay;
    }
}
