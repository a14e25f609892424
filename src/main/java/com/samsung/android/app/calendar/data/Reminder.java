/*
 * Describes one reminder of an event: its event id, a lead time held as a string of minutes, and a
 * method string. Event.getNextAlarmTime parses minutes as an int, so it must hold a number.
 * Reminders compare and hash by all three fields, so lists of them can be compared or deduplicated
 * by value.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.Objects;

public class Reminder implements Serializable {

    @Expose
    public long eventId;
    /**
     * Kept as text and compared as a string in equals, so "10" and "010" differ even though both
     * parse to the same lead time.
     */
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Reminder reminder = (Reminder) object;
        return (this.eventId == reminder.eventId) && Objects.equals(this.minutes, reminder.minutes) && Objects.equals(this.method, reminder.method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Long.valueOf(this.eventId), this.minutes, this.method});
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Reminder{eventId=");
        sb.append(this.eventId);
        sb.append(", minutes='");
        sb.append(this.minutes);
        sb.append('\'');
        sb.append(", method='");
        sb.append(this.method);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
