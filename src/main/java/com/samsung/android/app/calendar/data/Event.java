/*
 * Models one calendar event and builds it from two kinds of cursor rows. One uses instance-style
 * column names such as event_id, eventLocation and rrule. The other uses this app's stored column
 * names such as eventId, location and repeat, and adds a row id, a sync flag and optional calendar
 * columns. Reminders are attached later through setReminder and read by getNextAlarmTime to find
 * the earliest upcoming alarm. equals compares content fields only, and hashCode uses a subset of
 * them, so copies of one event loaded at different times compare equal.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Event implements Serializable {

    /**
     * Row id in this app's own storage; it stays -1 for events from the instance cursor or from
     * the no-argument factory.
     */
    public long id = -1L;
    @Expose
    public long eventId;
    @Expose
    public String eventUid;
    @Expose
    public int color;
    public int calendarColor;
    @Expose
    public long calendarId;
    @Expose
    public String title;
    @Expose
    public String description;
    @Expose
    public Long begin;
    @Expose
    public Long end;
    /**
     * Day numbers read from the cursor; they are not exposed to Gson and take no part in equals.
     */
    public int beginDay;
    public int endDay;
    @Expose
    public String timezone;
    @Expose
    public String location;
    @Expose
    public int isAllDay;
    @Expose
    public int selfAttendeeStatus;
    @Expose
    public String organizer;
    @Expose
    public String ownerAccount;
    @Expose
    public long timeStamp;
    @Expose
    public List<Reminder> reminder;
    @Expose
    public int isRepeat;
    @Expose
    public int accessLevel;
    public boolean isSynced;
    @Expose
    public int deleted;
    public boolean hasAlarm;
    public String calendarDisplayName;
    public String accountType;

    /**
     * Private, so instances come only from the getInstance factories.
     */
    private Event() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {

            return false;
        }
        Event event = (Event) object;
        // Ignores id, eventUid, calendarId, timeStamp, reminder, isSynced and hasAlarm.
        // Objects.equals on the boxed ints behaves like a plain == comparison.
        return (this.eventId == event.eventId) && (this.color == event.color) && (this.isAllDay == event.isAllDay) && (this.selfAttendeeStatus == event.selfAttendeeStatus) && Objects.equals(this.title, event.title) && Objects.equals(this.location, event.location) && Objects.equals(this.begin, event.begin) && Objects.equals(this.end, event.end) && Objects.equals(this.timezone, event.timezone) && Objects.equals(this.description, event.description) && Objects.equals(this.organizer, event.organizer) && Objects.equals(this.ownerAccount, event.ownerAccount) && Objects.equals(this.isRepeat, event.isRepeat) && Objects.equals(this.accessLevel, event.accessLevel) && Objects.equals(this.deleted, event.deleted);
    }

    public static Event getInstance() {
        return new Event();
    }

    /**
     * Reads an instance-style row and sets fixed values for fields that row lacks: id -1, synced
     * true, no uid and not deleted. timeStamp is the current clock time, so two reads of the same
     * row differ only in a field that equals ignores. The cursor must project every column named
     * here.
     */
    public static Event getInstance(Cursor cursor) {
        Event event = new Event();
        event.id = -1L;
        event.isSynced = true;
        event.eventUid = null;
        event.deleted = 0;
        event.timeStamp = System.currentTimeMillis();
        event.eventId = cursor.getLong(cursor.getColumnIndex("event_id"));
        event.title = cursor.getString(cursor.getColumnIndex("title"));
        event.begin = cursor.getLong(cursor.getColumnIndex("begin"));
        event.end = cursor.getLong(cursor.getColumnIndex("end"));
        event.location = cursor.getString(cursor.getColumnIndex("eventLocation"));
        // A zero eventColor falls back to calendar_color. For example, calendar 0xFF2196F3 with
        // eventColor 0 gives 0xFF2196F3, while a nonzero eventColor 0xFFFF0000 wins.
        int i = cursor.getInt(cursor.getColumnIndex("calendar_color"));
        int i2 = cursor.getInt(cursor.getColumnIndex("eventColor"));
        if (i2 != 0) {
            i = i2;
        }
        event.color = i;
        event.timezone = cursor.getString(cursor.getColumnIndex("eventTimezone"));
        event.isAllDay = cursor.getInt(cursor.getColumnIndex("allDay"));
        event.selfAttendeeStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"));
        event.description = cursor.getString(cursor.getColumnIndex("description"));
        event.organizer = cursor.getString(cursor.getColumnIndex("organizer"));
        event.ownerAccount = cursor.getString(cursor.getColumnIndex("ownerAccount"));
        event.beginDay = cursor.getInt(cursor.getColumnIndex("startDay"));
        event.endDay = cursor.getInt(cursor.getColumnIndex("endDay"));
        String string = cursor.getString(cursor.getColumnIndex("rrule"));
        String string2 = cursor.getString(cursor.getColumnIndex("rdate"));
        // Gives 1 when rrule is non-empty, else 2 when only rdate is non-empty, else 0; for
        // example, a null rrule with a set rdate gives 2.
        event.isRepeat = TextUtils.isEmpty(string) ? !TextUtils.isEmpty(string2) ? 2 : 0 : 1;
        event.accessLevel = cursor.getInt(cursor.getColumnIndex("accessLevel"));
        boolean z = true;
        event.calendarId = (long) cursor.getInt(cursor.getColumnIndex("calendar_id"));
        // True only for the exact value 1; any other value, 2 included, gives false.
        if (cursor.getInt(cursor.getColumnIndex("hasAlarm")) != 1) {
            z = false;
        }
        event.hasAlarm = z;
        return event;
    }

    /**
     * Fills calendar name, color and account type only when the cursor has those columns, since
     * getColumnIndex returns -1 for absent ones. Missing columns leave the fields null or 0.
     */
    private static void getCalendarInfoIfNeed(Cursor cursor, Event event) {
        if (cursor.getColumnIndex("displayName") != -1) {
            event.calendarDisplayName = cursor.getString(cursor.getColumnIndex("displayName"));
        }
        if (cursor.getColumnIndex("calendarColor") != -1) {
            event.calendarColor = cursor.getInt(cursor.getColumnIndex("calendarColor"));
        }
        if (cursor.getColumnIndex("accountType") != -1) {
            event.accountType = cursor.getString(cursor.getColumnIndex("accountType"));
        }
    }

    /**
     * Returns the earliest reminder time at or after currentTime, or -1 when there are no
     * reminders or all have passed. Example: begin 10,000,000 with reminders "10" and "60" gives
     * candidates 9,400,000 and 6,400,000. With currentTime 8,000,000 only the first qualifies, so
     * 9,400,000 is returned.
     */
    public long getNextAlarmTime(long currentTime, int priorDayMinutes) {
        if (this.reminder == null || this.reminder.isEmpty()) {
            return -1L;
        }
        long rest = -1L;
        for (Reminder rem : this.reminder) {
            // begin is unboxed here and must be non-null, and minutes must parse as an int or
            // parseInt throws NumberFormatException.
            long l = this.begin - Integer.parseInt(rem.minutes) * 60000L;
            if (this.isAllDay == 1) {
                // Subtracted directly as milliseconds, unlike the reminder minutes above, which
                // are multiplied by 60000.
                l -= (long) priorDayMinutes;
            }
            // rest == -1 means no candidate has been found yet; a time equal to currentTime still
            // counts.
            if (l >= currentTime && (rest == -1 || l < rest)) {
                rest = l;
            }
        }
        return rest;
    }

    /**
     * Reads a row of this app's own event table under the given row id. Sync flag, uid, timestamp,
     * repeat kind and deleted flag come from stored columns. Color is taken as stored, with no
     * calendar-color fallback.
     */
    public static Event getInstance(Long id, Cursor cursor) {
        Event event = new Event();
        event.id = id;
        boolean z = true;
        // True only when the synced column holds exactly 1.
        event.isSynced = cursor.getInt(cursor.getColumnIndex("synced")) == 1;
        event.eventId = cursor.getLong(cursor.getColumnIndex("eventId"));
        event.eventUid = cursor.getString(cursor.getColumnIndex("eventUid"));
        event.title = cursor.getString(cursor.getColumnIndex("title"));
        event.begin = cursor.getLong(cursor.getColumnIndex("begin"));
        event.end = cursor.getLong(cursor.getColumnIndex("end"));
        event.location = cursor.getString(cursor.getColumnIndex("location"));
        event.color = cursor.getInt(cursor.getColumnIndex("color"));
        event.timezone = cursor.getString(cursor.getColumnIndex("timeZone"));
        event.isAllDay = cursor.getInt(cursor.getColumnIndex("allDay"));
        event.selfAttendeeStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"));
        event.description = cursor.getString(cursor.getColumnIndex("description"));
        event.organizer = cursor.getString(cursor.getColumnIndex("organizer"));
        event.ownerAccount = cursor.getString(cursor.getColumnIndex("ownerAccount"));
        event.timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        event.beginDay = cursor.getInt(cursor.getColumnIndex("beginDay"));
        event.endDay = cursor.getInt(cursor.getColumnIndex("endDay"));
        event.isRepeat = cursor.getInt(cursor.getColumnIndex("repeat"));
        event.accessLevel = cursor.getInt(cursor.getColumnIndex("accessLevel"));
        event.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        event.calendarId = (long) cursor.getInt(cursor.getColumnIndex("calendarId"));
        if (cursor.getInt(cursor.getColumnIndex("hasAlarm")) != 1) {
            z = false;
        }
        event.hasAlarm = z;
        // The optional calendar columns are read last; every column above must be present.
        getCalendarInfoIfNeed(cursor, event);
        return event;
    }

    /**
     * Hashes every field equals compares except selfAttendeeStatus, so events that are equal under
     * equals always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Long.valueOf(this.eventId), this.title, this.location, Integer.valueOf(this.color), this.begin, this.end, this.timezone, this.description, Integer.valueOf(this.isAllDay), this.organizer, this.ownerAccount, Integer.valueOf(this.isRepeat), Integer.valueOf(this.accessLevel), Integer.valueOf(this.deleted)});
    }

    /**
     * True when organizer and ownerAccount match, including when both are null.
     */
    public boolean isOrganizer() {
        return Objects.equals(this.organizer, this.ownerAccount);
    }

    public void setReminder(List<Reminder> list) {
        this.reminder = list;
    }

    /**
     * Lists the main fields and reminders but leaves out title, location and description.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Event{eventId=");
        sb.append(this.eventId);
        String str2 = ", isRepeat=";
        sb.append(", begin=");
        sb.append(this.begin);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", timezone='");
        sb.append(this.timezone);
        sb.append('\'');
        sb.append(", allDay=");
        sb.append(this.isAllDay);
        sb.append(str2);
        sb.append(this.isRepeat);
        sb.append(", accessLevel=");
        sb.append(this.accessLevel);
        sb.append(", selfAttendeeStatus=");
        sb.append(this.selfAttendeeStatus);
        sb.append(", organizer='");
        sb.append(this.organizer);
        sb.append('\'');
        sb.append(", deleted=");
        sb.append(this.deleted);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(", reminder=");
        sb.append(this.reminder);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", beginDay=");
        sb.append(this.beginDay);
        sb.append(", endDay=");
        sb.append(this.endDay);
        sb.append('}');
        return sb.toString();
    }
}
