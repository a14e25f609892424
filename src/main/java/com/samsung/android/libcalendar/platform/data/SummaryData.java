package com.samsung.android.libcalendar.platform.data;

import java.util.List;

/** What a day cell tells of its events: how many, and the first one's calendar colour. */
public class SummaryData {
    public final int count;
    public final int color;

    public SummaryData(List<EventData> events) {
        count = events.size();
        color = events.isEmpty() ? 0 : events.get(0).item.color;
    }
}
