/*
 * Holds one calendar instance row read with the columns from getProjection, and orders such rows
 * for display. getProjection adds a setLunar column after the full list when the lunar feature is
 * on. TIME_COMPARATOR sorts by start day, then start minute, and puts longer events first on ties.
 * clone builds a field-by-field copy.
 */
package app.compat;

import com.android.calendar.Feature;

import java.util.Comparator;

public class EventData implements Cloneable {
    /**
     * Shorter column list; getProjection returns the full list below instead.
     */
    public static final String[] EVENT_PROJECTION = {
        "event_id",
        "title",
        "eventLocation",
        "allDay",
        "displayColor",
        "startDay",
        "endDay",
        "begin",
        "end",
        "selfAttendeeStatus"
    };
    /**
     * appendLunarField puts setLunar after the last of these 29 entries, at index 29, so earlier
     * indexes are unchanged. dispAllday is computed in SQL as true when allDay is set or the span
     * is at least 86400000 ms; for example, begin 0 and end 86400000 gives 1.
     */
    public static final String[] EVENT_FULL_PROJECTION = {
        "title",
        "eventLocation",
        "allDay",
        "displayColor",
        "eventTimezone",
        "event_id",
        "begin",
        "end",
        "_id",
        "startDay",
        "endDay",
        "startMinute",
        "endMinute",
        "hasAlarm",
        "rrule",
        "rdate",
        "selfAttendeeStatus",
        "organizer",
        "guestsCanModify",
        "allDay=1 OR (end-begin)>=86400000 AS dispAllday",
        "_sync_id",
        "calendar_access_level",
        "ownerAccount",
        "contact_id",
        "account_type",
        "calendar_displayName",
        "latitude",
        "longitude",
        "calendar_id"
    };
    private static final String SETLUNAR_COLUMN = "setLunar";
    public static Comparator TIME_COMPARATOR = new Comparator() {
        public int compareEvents(EventData left, EventData right) {
            // Ascending by startDay, then startMinute; on equal starts, the larger endMinute sorts
            // first. Example: two events on day 10 at minute 540 ending at 600 and 660; the one
            // ending at 660 comes first, and identical times give 0.
            return left.startDay > right.startDay ? 1 : left.startDay < right.startDay ? -1 : left.startMinute > right.startMinute ? 1 : left.startMinute < right.startMinute ? -1 : left.endMinute < right.endMinute ? 1 : left.endMinute <= right.endMinute ? 0 : -1;
        }
        @Override
        public int compare(Object left, Object right) {
            return compareEvents((EventData) left, (EventData) right);
        }
    };
    /**
     * Copies the projection into an array one entry longer and puts setLunar last; the input array
     * is not changed.
     */
    public static String[] appendLunarField(String[] projection) {
        String[] newEventFullProjection = new String[(projection.length + 1)];
        System.arraycopy(projection, 0, newEventFullProjection, 0, projection.length);
        newEventFullProjection[projection.length] = SETLUNAR_COLUMN;
        return newEventFullProjection;
    }
    public int accessLevel;
    public int color;
    public int startDay;
    public int endDay;
    public int startMinute;
    public int endMinute;
    public int selfAttendeeStatus;
    public boolean allDay;
    public boolean repeating;
    public long rowId;
    public long begin;
    public long end;
    public long calendarId;
    public boolean dispAllDay;

    public boolean guestsCanModify;
    public boolean hasAlarm;
    public String timeZone;
    public String syncId;
    public String ownerAccount;
    public String calendarDisplayName;
    public String accountType;
    public String contactId;
    public String organizer;
    public long utcBegin;
    public long utcEnd;
    public boolean isDirty = false;
    public CharSequence title;
    public CharSequence location;
    public EventData() {
    }

    /**
     * Returns the shared EVENT_FULL_PROJECTION array itself when lunar support is off, and a new
     * array otherwise.
     */
    public static String[] getProjection() {
        String[] projection;
        boolean retobj = Feature.isLunarCalendarSupported();
        if (retobj) {
            String[] eventFullProjection = EVENT_FULL_PROJECTION;
            projection = appendLunarField(eventFullProjection);
        } else {
            projection = EVENT_FULL_PROJECTION;
        }
        return projection;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The result of super.clone() is not used; a new object is built and each field is
        // assigned, so title, location and the strings are shared with the source rather than
        // copied.
        super.clone();
        EventData temp = new EventData();
        temp.title = title;
        temp.color = color;
        temp.location = location;
        temp.allDay = allDay;
        temp.startDay = startDay;
        temp.endDay = endDay;
        temp.startMinute = startMinute;
        temp.endMinute = endMinute;
        temp.begin = begin;
        temp.end = end;
        temp.guestsCanModify = guestsCanModify;
        temp.dispAllDay = dispAllDay;
        temp.calendarId = calendarId;
        temp.selfAttendeeStatus = selfAttendeeStatus;
        temp.timeZone = timeZone;
        temp.hasAlarm = hasAlarm;
        temp.syncId = syncId;
        temp.ownerAccount = ownerAccount;
        temp.accountType = accountType;
        temp.calendarDisplayName = calendarDisplayName;
        temp.accessLevel = accessLevel;
        temp.contactId = contactId;
        temp.organizer = organizer;
        temp.isDirty = isDirty;
        temp.utcBegin = utcBegin;
        temp.utcEnd = utcEnd;
        temp.rowId = rowId;
        temp.repeating = repeating;
        return temp;
    }
}
