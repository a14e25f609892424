/*
 * Represents one reminder attached to an event, holding the event id together with the minutes and
 * the method, both as strings. All three fields carry @Expose. Two reminders are equal when all
 * three fields match, and hashCode uses the same three fields. That keeps equal reminders on equal
 * hashes, so they behave consistently in hash sets and in list comparisons.
 */
package com.samsung.android.app.calendar.sync;

import java.util.Objects;

import annotations.Expose;

public class Reminder {
    @Expose
    public long eventId;
    @Expose
    public String minutes;
    @Expose
    public String method;

    public Reminder(long eventId, String minutes, String method) {
        this.eventId = eventId;
        this.minutes = minutes;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Reminder reminder = (Reminder) o;
        return eventId == reminder.eventId && Objects.equals(minutes, reminder.minutes)
                && Objects.equals(method, reminder.method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId, minutes, method);
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "eventId=" + eventId +
                ", minutes='" + minutes + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
