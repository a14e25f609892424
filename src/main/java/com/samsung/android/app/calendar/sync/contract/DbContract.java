/*
 * Holds the content URI, the change-broadcast action, and the table and column names that
 * SQLiteHelper's schema and SQLiteManager's queries share. The private constructor keeps it from
 * being instantiated.
 */
package com.samsung.android.app.calendar.sync.contract;

import android.net.Uri;

public final class DbContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.ccalendar/");
    public static final String ACTION_DB_CHANGED = "com.samsung.android.ccalendar.DB_CHANGED";

    public interface BaseColumns {
        String _ID = "_id";
    }

    public interface TableName {
        String EVENTS = "Events";
        String REMINDERS = "Reminders";
        String SYNC_INFO = "SyncInfo";
    }

    public interface EventColumns extends BaseColumns {
        String SYNCED = "synced";
        String EVENT_ID = "eventId";
        String TITLE = "title";
        String BEGIN = "begin";
        String END = "end";
        String TIME_ZONE = "timeZone";
        String DESCRIPTION = "description";
        String LOCATION = "location";
        String COLOR = "color";
        String SELF_ATTENDEE_STATUS = "selfAttendeeStatus";
        String ORGANIZER = "organizer";
        String REPEAT = "repeat";
        String ALL_DAY = "allDay";
        String HAS_ALARM = "hasAlarm";
        String DELETED = "deleted";
        String ACCESS_LEVEL = "accessLevel";
        String TIMESTAMP = "timeStamp";
    }

    /**
     * The reminder eventId column holds the Events row _id, not the Events eventId column:
     * SQLiteManager writes the inserted row id here, and the delete trigger matches on old._id.
     */
    public interface ReminderColumns extends BaseColumns {
        String EVENT_ID = "eventId";
        String MINUTES = "minutes";
        String METHOD = "method";
    }

    public interface SyncInfoColumns extends BaseColumns {
        String KEY = "key";
        String VALUE = "value";
    }

    private DbContract() {
    }
}
