package com.samsung.android.libcalendar.platform.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import todaydata.TodayItem;
import todaydata.TodayWidgetRepository;

/** The events of a month widget's weeks by Julian day (an event on each day it covers). */
public class MonthEvents {
    private final Map<Integer, List<EventData>> byDay = new HashMap<>();

    /** The visible calendars' events from the first grid day through the sixth week. */
    public static MonthEvents query(Context context, MonthDate month) {
        int first = month.getFirstGridDay();
        long start = MonthDate.startMillis(first);
        long end = MonthDate.startMillis(first + 42) - 1;
        MonthEvents events = new MonthEvents();
        for (TodayItem item : TodayWidgetRepository.queryRange(context, start, end, null)) {
            EventData event = new EventData(item);
            int from = MonthDate.julianDay(item.begin, item.allDay);
            int to = MonthDate.julianDay(Math.max(item.begin, item.end - 1), item.allDay);
            for (int day = from; day <= to; day++) {
                events.add(day, event);
            }
        }
        return events;
    }

    public void add(int julianDay, EventData event) {
        byDay.computeIfAbsent(julianDay, d -> new ArrayList<>()).add(event);
    }

    public List<EventData> get(int julianDay) {
        List<EventData> events = byDay.get(julianDay);
        return events == null ? Collections.emptyList() : events;
    }
}
