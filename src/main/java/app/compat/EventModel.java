package app.compat;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * An event as the edit, detail and delete screens hold it (a row of the calendar provider's
 * events table with its calendar's account).
 */
public class EventModel implements Serializable {
    public long eventId = -1;
    public long calendarId = -1;
    public String title;
    public String timezone;
    public long begin;
    public boolean allDay;
    public String rrule;
    public String rdate;
    public String syncId;
    public String organizer;
    public boolean isOrganizer = true;
    public String accountType;
    public String accountEmail;
    public long startMillis;
    public long endMillis;
    /** Minutes since midnight in the event's zone (see CalendarUtils.updateStartEndMinutes). */
    public int startMinutes;
    public int endMinutes;
    public String location;
    public String description;
    /** The map image saved with the location, if any. */
    public transient Bitmap mapImage;
    public String eventCategory;
    public ArrayList reminders = new ArrayList();
    public LinkedHashMap attendees = new LinkedHashMap();
    public boolean hasAlarm;
    public String ownerAccount;
    public int color;
    /** Row fields of a synthetic list item (CalendarUtils.addRamadanEvents). */
    public long startTime;
    public long endTime;
    public int startDay;
    public int endDay;
    public boolean guestsCanModify;
    public boolean dispAllDay;
    public boolean repeating;
    public boolean isDirty;
    public long rowId = -1;

    /**
     * One reminder of the event: minutes before the start and the provider's alert method.
     * Sorting orders by minutes, then by method; equal minutes and method are the same reminder.
     */
    public static class Reminder implements Comparable<Reminder>, Serializable {
        private final int minutes;
        private final int method;

        private Reminder(int minutes, int method) {
            this.minutes = minutes;
            this.method = method;
        }

        public static Reminder valueOf(int minutes, int method) {
            return new Reminder(minutes, method);
        }

        public static Reminder create(int minutes, int method) {
            return valueOf(minutes, method);
        }

        public int getMinutes() {
            return minutes;
        }

        public int getMethod() {
            return method;
        }

        @Override
        public int compareTo(Reminder other) {
            if (minutes != other.minutes) {
                return Integer.compare(minutes, other.minutes);
            }
            return Integer.compare(method, other.method);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Reminder)) {
                return false;
            }
            Reminder other = (Reminder) o;
            return minutes == other.minutes && method == other.method;
        }

        @Override
        public int hashCode() {
            return minutes * 31 + method;
        }
    }

    /** One attendee of the event: display name, address and the provider's attendee status. */
    public static class Attendee implements Serializable {
        public String name;
        public String email;
        public int status;

        public Attendee(String name, String email) {
            this(name, email, 0);
        }

        public Attendee(String name, String email, int status) {
            this.name = name;
            this.email = email;
            this.status = status;
        }
    }
}
