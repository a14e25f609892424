/*
 * Sync payload carrying event and calendar lists together with the last sync time for each. Gson
 * annotations mark every field, and JsonUtils converts the whole object to and from JSON.
 */
package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Calendars;
import com.samsung.android.app.calendar.data.Event;

import java.util.List;

import com.google.gson.annotations.Expose;

public class EventMessage extends Message {
    @Expose
    public boolean canCompress = true;
    @Expose
    public long lastEventSyncTime;
    @Expose
    public long lastCalendarSyncTime;
    @Expose
    public List<Event> eventList;
    @Expose
    public List<Calendars> calendarList;

    /**
     * Lists are logged as sizes, not contents, so three events log as eventList=3 and an absent
     * list logs as null.
     */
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
