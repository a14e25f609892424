package com.samsung.android.app.calendar.tile;

import com.samsung.android.app.calendar.data.Event;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import grouping.EventStatus;
import grouping.UpcomingEvent;

/**
 * The event the next-event tile shows: the first one going on now, else the first still to
 * begin, with the count of those after it; when all of today's are over, the last one, PASSED.
 */
final class NextEventFinder {
    private NextEventFinder() {
    }

    static UpcomingEvent<Event> find(long now, Map<EventStatus, List<Event>> statusListMap) {
        List<Event> ongoing = statusListMap.getOrDefault(EventStatus.ONGOING, Collections.emptyList());
        List<Event> upcoming = statusListMap.getOrDefault(EventStatus.UPCOMING, Collections.emptyList());
        if (!ongoing.isEmpty()) {
            return new UpcomingEvent<>(ongoing.get(0), EventStatus.ONGOING, ongoing.size() - 1 + upcoming.size());
        }
        if (!upcoming.isEmpty()) {
            return new UpcomingEvent<>(upcoming.get(0), EventStatus.UPCOMING, upcoming.size() - 1);
        }
        List<Event> passed = statusListMap.get(EventStatus.PASSED);
        return new UpcomingEvent<>(passed.get(passed.size() - 1), EventStatus.PASSED, 0);
    }
}
