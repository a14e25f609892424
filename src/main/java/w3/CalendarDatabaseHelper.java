/*
 * Opens the watch's SQLite calendar store through one shared helper per application context.
 * onCreate lays out six tables, a trigger and a joined view; onUpgrade drops them all and runs
 * onCreate again, so any version change starts from an empty database. Callers go through
 * getInstance, as the constructor is private.
 */
package w3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The watch's own calendar database: the events and calendars the phone synced, their reminders,
 * the holidays, the alerts given, and the sync bookkeeping. EventsView adds each event's calendar name, colour, account type and
 * visibility.
 */
public class CalendarDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "watch_calendar.db";
    private static final int DATABASE_VERSION = 1;

    private static CalendarDatabaseHelper sInstance;

    /**
     * Synchronized so concurrent first calls build one helper; a caller whose application context
     * differs from the stored one replaces the instance, and helpers handed out earlier keep
     * pointing at the old context.
     */
    public static synchronized CalendarDatabaseHelper getInstance(Context context) {
        // One per application (a test run starts a new application each time).
        if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
            sInstance = new CalendarDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private final Context appContext;

    /**
     * The null cursor factory gives the platform's default cursors; the database file is opened
     * only on the first read or write request.
     */
    private CalendarDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER, calendarId INTEGER,"
                + " eventId INTEGER, eventUid TEXT, title TEXT, begin INTEGER, end INTEGER, beginDay INTEGER,"
                + " endDay INTEGER, timeZone TEXT, description TEXT, location TEXT, color INTEGER,"
                + " allDay INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER NOT NULL DEFAULT 0, organizer TEXT,"
                + " ownerAccount TEXT, repeat INTEGER, deleted INTEGER NOT NULL DEFAULT 0, accessLevel INTEGER,"
                + " selfAttendeeStatus INTEGER, timeStamp INTEGER)");
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, displayName TEXT, accountType TEXT,"
                + " calendarColor INTEGER, visible INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId INTEGER,"
                + " minutes INTEGER, method TEXT)");
        db.execSQL("CREATE TABLE SyncInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT)");
        db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day INTEGER, type INTEGER)");
        db.execSQL("CREATE TABLE Alert (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId INTEGER, begin INTEGER,"
                + " alertTime INTEGER)");
        // Deleting an Events row removes the Reminders whose eventId equals that row's local _id,
        // not its eventId column; Alert rows are left in place.
        db.execSQL("CREATE TRIGGER events_cleanup_delete DELETE ON Events BEGIN"
                + " DELETE FROM Reminders WHERE eventId = old._id; END");
        // The left join keeps events whose calendar row is missing, with null name, colour and
        // account type, and visible falling back to 1.
        db.execSQL("CREATE VIEW EventsView AS SELECT Events.*, Calendars.displayName AS displayName,"
                + " Calendars.calendarColor AS calendarColor, Calendars.accountType AS accountType,"
                + " CAST(IFNULL(Calendars.visible, 1) AS INTEGER) AS visible"
                + " FROM Events LEFT JOIN Calendars ON Events.calendarId = Calendars._id");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The view is dropped before the tables it reads from.
        db.execSQL("DROP VIEW IF EXISTS EventsView");
        db.execSQL("DROP TABLE IF EXISTS Events");
        db.execSQL("DROP TABLE IF EXISTS Calendars");
        db.execSQL("DROP TABLE IF EXISTS Reminders");
        db.execSQL("DROP TABLE IF EXISTS SyncInfo");
        db.execSQL("DROP TABLE IF EXISTS holiday");
        db.execSQL("DROP TABLE IF EXISTS Alert");
        onCreate(db);
    }
}
