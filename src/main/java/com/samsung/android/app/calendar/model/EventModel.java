/*
 * Contract for loading, changing and syncing calendar events. Single-event and list loads report
 * through callbacks, while the alert lookup, insert, update, delete and unsynced queries return
 * their results directly. Sync calls take an EventMessage, and separate last sync times are kept
 * for events and for calendars.
 */
package com.samsung.android.app.calendar.model;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.message.EventMessage;

import java.util.List;

public interface EventModel {
    void destroy();

    Event getAlertEvent(String eventUid, Long calendarId);

    void getEvent(String eventUid, Long calendarId, EventCallback callback);

    void getEventFromWearableCalendarProvider(long eventId, Long calendarId, EventCallback callback);

    void getEvent(long eventId, Long calendarId, EventCallback callback);

    void getAllEvents(String accountName, EventListCallback callback);

    void getAllEvents(EventListCallback callback);

    List<Event> getEventsForAlarm();

    void getEvents(String accountName, EventListCallback callback);

    String insertEvent(Event event);

    Boolean updateEvent(Event event);

    Boolean deleteEvent(String eventUid);

    Boolean deleteEvent(List<String> eventUidList);

    /**
     * Selects events according to the given last sync time.
     */
    List<Event> getUnSyncedEventList(long lastSyncTime);

    void syncEvent(EventMessage message);

    long getEventLastSyncTime();

    long getCalendarLastSyncTime();

    void syncCalendar(EventMessage message);

    /**
     * Single-event loads end in either a loaded event or an error.
     */
    interface EventCallback {
        void onEventLoaded(Event event);
        void onError(Throwable error);
    }

    /**
     * List loads have only a success method, so no error is passed back through this callback.
     */
    interface EventListCallback {
        void onEventListLoaded(List<Event> events);
    }
}
