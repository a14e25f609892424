/*
 * The view's projection repeats the table's 23 columns in the same order, so an index into one
 * means the same column in the other.
 */
package columns;

/** Column lists of the watch calendar's Events table and EventsView. */
public final class EventColumns {
    private EventColumns() {
    }

    public static final String[] PROJECTION_EVENTS = {
            "_id", "synced", "calendarId", "eventId", "eventUid", "title", "begin", "end", "beginDay", "endDay",
            "timeZone", "description", "location", "color", "allDay", "hasAlarm", "organizer", "ownerAccount",
            "repeat", "deleted", "accessLevel", "selfAttendeeStatus", "timeStamp"
    };

    /**
     * Indices 23 to 26 add the calendar's displayName, calendarColor, accountType and visible
     * after that shared prefix.
     */
    public static final String[] PROJECTION_EVENTS_VIEW = {
            "_id", "synced", "calendarId", "eventId", "eventUid", "title", "begin", "end", "beginDay", "endDay",
            "timeZone", "description", "location", "color", "allDay", "hasAlarm", "organizer", "ownerAccount",
            "repeat", "deleted", "accessLevel", "selfAttendeeStatus", "timeStamp",
            "displayName", "calendarColor", "accountType", "visible"
    };
}
