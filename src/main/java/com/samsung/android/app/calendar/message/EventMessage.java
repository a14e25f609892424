package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Calendars;
import com.samsung.android.app.calendar.data.Event;

import java.util.List;

import annotation.JsonField;

public class EventMessage extends Message {
    /**
     * Starts true on every new instance; it must be cleared explicitly when not wanted.
     */
    @JsonField
    public boolean canCompress = true;
    @JsonField
    public long lastEventSyncTime;
    @JsonField
    public long lastCalendarSyncTime;
    @JsonField
    public List<Event> eventList;
    @JsonField
    public List<Calendars> calendarList;

    @Override
    public String toString() {
        return "EventMessage{" +
                "canCompress=" + canCompress +
                ", lastEventSyncTime=" + lastEventSyncTime +
                ", lastCalendarSyncTime=" + lastCalendarSyncTime +
                ", eventList=" + (eventList == null ? "null" : eventList.size()) +
                ", calendarList=" + (calendarList == null ? "null" : calendarList.size()) +
                ", type='" + type + '\'' +
                '}';
    }
}
