/*
 * Turns an Event into ContentValues columns for storage and builds Events back from cursor rows.
 * Writing fills in the Julian day fields from the device time zone when a context is given.
 * Reading delegates to the Event factory methods.
 */
package com.samsung.android.app.calendar.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.app.calendar.data.Event;

import util.JulianDayUtils;

import java.util.Optional;

import database.TimeZoneUtils;

public class EventMapper {

    /**
     * Writes each column into the given values. It also changes the event itself, because the
     * Julian day fields are set on it in place.
     */
    public void mapEventToValues(Context context, ContentValues values, Event event) {
        values.put("synced", event.isSynced ? 1 : 0);
        values.put("calendarId", event.calendarId);
        values.put("eventId", event.eventId);
        values.put("eventUid", event.eventUid);
        values.put("title", event.title);
        values.put("begin", event.begin);
        values.put("end", event.end);
        // This must run before beginDay and endDay are read. With a null context it is skipped,
        // and whatever day values the event already holds are stored.
        Optional.ofNullable(context).ifPresent(ctx ->
                JulianDayUtils.fillJulianDay(event, TimeZoneUtils.getTimeZone(ctx))
        );
        values.put("beginDay", event.beginDay);
        values.put("endDay", event.endDay);
        values.put("timeZone", event.timezone);
        values.put("description", event.description);
        values.put("location", event.location);
        values.put("color", event.color);
        values.put("allDay", event.isAllDay);
        // Derived from the list and not stored on the event: two reminders give 1, while an empty
        // or null list gives 0.
        values.put("hasAlarm", (event.reminder != null && event.reminder.size() > 0) ? 1 : 0);
        values.put("organizer", event.organizer);
        values.put("ownerAccount", event.ownerAccount);
        values.put("repeat", event.isRepeat);
        values.put("deleted", event.deleted);
        values.put("accessLevel", event.accessLevel);
        values.put("selfAttendeeStatus", event.selfAttendeeStatus);
        values.put("timeStamp", event.timeStamp);
    }

    /**
     * Builds the event using the id passed in, alongside the cursor row.
     */
    public Event mapToEvent(Cursor cursor, long eventId) {
        return Event.getInstance(eventId, cursor);
    }

    /**
     * Builds the event from the cursor alone.
     */
    public Event mapToEventFromWearableCalendarProvider(Cursor cursor) {
        return Event.getInstance(cursor);
    }
}
