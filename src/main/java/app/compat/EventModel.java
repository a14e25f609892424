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

    public EventModel() {
    }

    /** A new event in the device's time zone, with nothing else set. */
    public EventModel(android.content.Context context) {
        timezone = java.util.TimeZone.getDefault().getID();
    }

    /**
     * A new event as an insert request describes it: the intent's title, eventLocation,
     * description, allDay, rrule, availability, accessLevel and the attendees listed in
     * Intent.EXTRA_EMAIL (comma-separated).
     */
    public EventModel(android.content.Context context, android.content.Intent intent) {
        this(context);
        if (intent == null) {
            return;
        }
        title = intent.getStringExtra("title");
        location = intent.getStringExtra("eventLocation");
        description = intent.getStringExtra("description");
        allDay = intent.getBooleanExtra("allDay", false);
        rrule = intent.getStringExtra("rrule");
        availability = intent.getIntExtra("availability", availability);
        accessLevel = intent.getIntExtra("accessLevel", accessLevel);
        String emails = intent.getStringExtra(android.content.Intent.EXTRA_EMAIL);
        if (emails != null) {
            for (String email : emails.split("[,;]")) {
                email = email.trim();
                if (!email.isEmpty()) {
                    addAttendee(new Attendee("", email));
                }
            }
        }
    }

    /* The old editor's state (com.android.calendar.event.EditEventFragment / EditEventView). */
    /** The event's content uri as a string; null for an event not saved yet. */
    public String uriString;
    public String calendarDisplayName;
    public int calendarColor;
    public int calendarLocalId;
    /** The event's own access level (privacy: 0 default .. 3 public), the row's accessLevel column. */
    public int accessLevel;
    /** The access level this user has on the event's calendar (calendar_access_level; 500 contributor). */
    public int calendarAccessLevel;
    public int availability;
    public int attendeeStatus;
    public int selfAttendeeStatus;
    public int responseStatus;
    public boolean isOwner;
    public boolean canInviteOthers;
    public boolean hasAttendees;
    public boolean hasAttendeeData = true;
    public String duration;
    public long originalStartMillis = -1;
    public long originalEndMillis = -1;
    public String originalSyncId;
    public boolean isOriginalInstance;
    public long instanceStart;
    public long instanceEnd;
    public String savedSyncId;
    public long savedEventId = -1;
    public long lastUpdated;
    public boolean hasPendingRefresh;
    public boolean hasPendingReload;
    public boolean isReadOnly;
    public boolean isLocked;
    public boolean isLunar;
    public boolean isBirthday;
    public boolean isAnniversary;
    public String birthdayCalendar;
    public long contactId;
    public long rawContactId;
    public int maxReminders;
    /** The alert methods the calendar allows, as the provider's comma-separated list. */
    public String allowedReminders;
    public int reminderIndex;
    public int extraCount;
    public int extendedCount;
    /** The repeat rule's parts while it is edited: interval, end (1 never, 2 until, 3 count), until, count. */
    public int interval;
    public int recurrenceEndType;
    public String until;
    public boolean untilOutOfRange;
    public int count;
    public boolean isForever;
    public int repeatEnd;
    public boolean[] weekDays = new boolean[7];
    public boolean[] repeatDays = new boolean[7];
    public boolean timezoneVisible;
    /** Microdegrees; 90000001 / 180000001 mark an unset latitude / longitude. */
    public int latitude = 90000001;
    public int longitude = 180000001;
    public String geoInfo;
    public int calendarIndex;
    /** The event colours and the calendar colours each account offers (the provider's Colors rows). */
    public palette.ColorPalette eventColorCache;
    public palette.ColorPalette calendarColorCache;
    /** Picks the event colour of an account; none is set unless a caller gives one. */
    public transient ColorResolver colorResolver;

    public interface ColorResolver {
        int resolveColor(String accountName, String accountType, int index);
    }

    /** Adds an attendee, keyed by email; a later attendee with the same email replaces the earlier one. */
    public void addAttendee(Attendee attendee) {
        attendees.put(attendee.email, attendee);
    }

    /**
     * Adds the attendees written in the text (comma-separated RFC 822 addresses); with a validator,
     * only the addresses it takes as valid.
     */
    public void addAttendees(String text, recipient.RecipientValidator validator) {
        if (text == null) {
            return;
        }
        for (android.text.util.Rfc822Token token : android.text.util.Rfc822Tokenizer.tokenize(text)) {
            String address = token.getAddress();
            if (address == null || address.isEmpty()
                    || (validator != null && !validator.isValid(token.toString()))) {
                continue;
            }
            String name = token.getName();
            addAttendee(new Attendee(name == null ? "" : name, address));
        }
    }

    /** Sorts the reminders and drops repeated ones (same minutes and method). */
    public void normalizeReminders() {
        if (reminders.size() <= 1) {
            return;
        }
        java.util.TreeSet<Reminder> sorted = new java.util.TreeSet<>();
        for (Object reminder : reminders) {
            sorted.add((Reminder) reminder);
        }
        reminders = new ArrayList(sorted);
    }

    /** An event ends after it starts (an all-day event may end where it starts). */
    public boolean isValid() {
        if (allDay) {
            return endMillis >= startMillis;
        }
        return endMillis > startMillis;
    }

    /** Whether what the editor lets one change differs from the other model. */
    public boolean hasChanges(EventModel other) {
        if (other == null) {
            return true;
        }
        return calendarId != other.calendarId
                || startMillis != other.startMillis
                || endMillis != other.endMillis
                || allDay != other.allDay
                || color != other.color
                || availability != other.availability
                || accessLevel != other.accessLevel
                || !java.util.Objects.equals(title, other.title)
                || !java.util.Objects.equals(location, other.location)
                || !java.util.Objects.equals(description, other.description)
                || !java.util.Objects.equals(rrule, other.rrule)
                || !java.util.Objects.equals(timezone, other.timezone)
                || !java.util.Objects.equals(reminders, other.reminders)
                || !attendees.keySet().equals(other.attendees.keySet());
    }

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
        /** From the social-profile people lookup (the invitation screen): set once a row matched. */
        public String organization;
        public String jobTitle;
        public String snsImageKey;
        public boolean detailsLoaded;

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
