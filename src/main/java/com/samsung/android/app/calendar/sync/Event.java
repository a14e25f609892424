/*
 * Represents a calendar event read from a database cursor and carried between devices. getInstance
 * fills the fields from one cursor row. It uses the caller's CalendarInfo to turn the begin and
 * end millis into startDay and endDay in the event's own time zone. The fields id, startDay and
 * endDay carry no @Expose, unlike the rest, and reminders are attached afterwards through
 * setReminder. equals and hashCode compare event content and ignore bookkeeping fields such as
 * timeStamp and the reminders.
 */
package com.samsung.android.app.calendar.sync;

import android.database.Cursor;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import annotations.Expose;

import calendar.CalendarInfo;

public class Event implements Serializable {

    @Expose
    public long eventId;
    @Expose
    public String title;
    @Expose
    public String location;
    @Expose
    public int color;
    @Expose
    public Long begin;
    @Expose
    public Long end;
    @Expose
    public String timezone;
    @Expose
    public String description;
    @Expose
    public int allDay;
    @Expose
    public int isRepeat;
    @Expose
    public int accessLevel;
    @Expose
    public int selfAttendeeStatus;
    @Expose
    public String organizer;
    @Expose
    public int deleted;
    @Expose
    public long timeStamp;
    @Expose
    public List<Reminder> reminder;
    public long id;
    public int startDay;
    public int endDay;

    /**
     * The constructor is private, so events are made only through getInstance.
     */
    private Event() {}

    /**
     * id comes from the caller rather than the cursor. Every other value is read from the current
     * row by column name, so the row must hold eventId, title, begin, end, location, color,
     * timeZone, allDay, selfAttendeeStatus, description, organizer, timeStamp, repeat, accessLevel
     * and deleted.
     */
    public static Event getInstance(Long id, CalendarInfo calendarInfo, Cursor cursor) {
        Event event = new Event();
        event.id = id;
        event.eventId = cursor.getLong(cursor.getColumnIndex("eventId"));
        event.title = cursor.getString(cursor.getColumnIndex("title"));
        event.begin = cursor.getLong(cursor.getColumnIndex("begin"));
        event.end = cursor.getLong(cursor.getColumnIndex("end"));
        event.location = cursor.getString(cursor.getColumnIndex("location"));
        event.color = cursor.getInt(cursor.getColumnIndex("color"));
        event.timezone = cursor.getString(cursor.getColumnIndex("timeZone"));
        event.allDay = cursor.getInt(cursor.getColumnIndex("allDay"));
        event.selfAttendeeStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"));
        event.description = cursor.getString(cursor.getColumnIndex("description"));
        event.organizer = cursor.getString(cursor.getColumnIndex("organizer"));
        event.timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));

        // This sets the zone on the caller's CalendarInfo, which keeps it after the call; each
        // later event built with the same object sets it again before computing its days.
        calendarInfo.setTimezone(event.timezone);
        event.startDay = calendarInfo.forMillis(event.begin).getDay();
        // the end bound is exclusive, so step back one minute to get the last day
        event.endDay = calendarInfo.forMillis(event.end - 60 * 1000L).getDay();

        event.isRepeat = cursor.getInt(cursor.getColumnIndex("repeat"));
        event.accessLevel = cursor.getInt(cursor.getColumnIndex("accessLevel"));
        event.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        return event;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show in the
     * event.
     */
    public void setReminder(List<Reminder> reminder) {
        this.reminder = reminder;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares the content fields only and ignores timeStamp, reminder, id, startDay and endDay,
     * so the same event re-read with a new timeStamp still counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        Event event = (Event) o;
        return eventId == event.eventId &&
                color == event.color &&
                allDay == event.allDay &&
                selfAttendeeStatus == event.selfAttendeeStatus &&
                Objects.equals(title, event.title) &&
                Objects.equals(location, event.location) &&
                Objects.equals(begin, event.begin) &&
                Objects.equals(end, event.end) &&
                Objects.equals(timezone, event.timezone) &&
                Objects.equals(description, event.description) &&
                Objects.equals(organizer, event.organizer) &&
                Objects.equals(isRepeat, event.isRepeat) &&
                Objects.equals(accessLevel, event.accessLevel) &&
                Objects.equals(deleted, event.deleted);
    }

    /**
     * Hashes a subset of the fields that equals compares, leaving out selfAttendeeStatus, so equal
     * events still get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(eventId, title, location, color, begin, end, timezone, description, allDay,
                organizer, isRepeat, accessLevel, deleted
        );
    }

    @Override
    public String toString() {
        return "Event{"
                + "eventId=" + eventId
                + ", title='" + title + '\''
                + ", location='" + location + '\''
                + ", color=" + color
                + ", begin=" + begin
                + ", end=" + end
                + ", timezone='" + timezone + '\''
                + ", description='" + description + '\''
                + ", allDay=" + allDay
                + ", isRepeat=" + isRepeat
                + ", accessLevel=" + accessLevel
                + ", selfAttendeeStatus=" + selfAttendeeStatus
                + ", organizer='" + organizer + '\''
                + ", deleted=" + deleted
                + ", timeStamp=" + timeStamp
                + ", reminder=" + reminder
                + ", id=" + id
                + ", startDay=" + startDay
                + ", endDay=" + endDay
                + '}';
    }




}
