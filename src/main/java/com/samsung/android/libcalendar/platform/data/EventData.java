package com.samsung.android.libcalendar.platform.data;

import todaydata.TodayItem;

/** One event occurrence a month widget marks, as the widgets read it from the calendar provider. */
public class EventData {
    public final TodayItem item;

    public EventData(TodayItem item) {
        this.item = item;
    }
}
