/*
 * Stands in for the device's calendar provider (authority com.android.calendar, android.provider.CalendarContract),
 * which is a program of the device and which Robolectric does not have. A small SQLite-backed replacement: calendars,
 * events (with the extra columns the app's code reads and writes), instances expanded from the events' recurrence
 * sets, event days, search, reminders, attendees, colours, extended properties and calendar alerts, with exception
 * events and change notifications. Only what the app's code calls; unknown URIs fail as on the device.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.util.Log;

import org.dmfs.rfc5545.RecurrenceSet;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Answers the calendar URIs from one SQLite database that holds tables and views, and a URI
 * matcher picks the table or view for each URI. Reads of instance URIs first fill the Instances
 * table for the span asked. A write to events clears that table and notifies observers. A batch
 * runs in one transaction and holds its notifications until the transaction ends, so observers
 * hear of a batch once, after it is applied.
 */
public class CalendarProviderStandIn extends ContentProvider {
    private static final String TAG = "CalendarProviderStandIn";
    public static final String AUTHORITY = CalendarContract.AUTHORITY;

    private static final String SYNC_COLUMNS = "_sync_id TEXT, dirty INTEGER NOT NULL DEFAULT 0, mutators TEXT, "
            + "deleted INTEGER NOT NULL DEFAULT 0, ";
    private static final String CALENDARS_TABLE = "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "account_name TEXT, account_type TEXT, " + SYNC_COLUMNS + "name TEXT, calendar_displayName TEXT, "
            + "calendar_color INTEGER, calendar_color_index TEXT, calendar_access_level INTEGER, "
            + "visible INTEGER NOT NULL DEFAULT 1, sync_events INTEGER NOT NULL DEFAULT 0, calendar_location TEXT, "
            + "calendar_timezone TEXT, ownerAccount TEXT, isPrimary INTEGER, "
            + "canOrganizerRespond INTEGER NOT NULL DEFAULT 1, canModifyTimeZone INTEGER DEFAULT 1, "
            + "canPartiallyUpdate INTEGER DEFAULT 0, maxReminders INTEGER DEFAULT 5, allowedReminders TEXT DEFAULT '0,1', "
            + "allowedAvailability TEXT DEFAULT '0,1', allowedAttendeeTypes TEXT DEFAULT '0,1,2', "
            + "cal_sync1 TEXT, cal_sync2 TEXT, cal_sync3 TEXT, cal_sync4 TEXT, cal_sync5 TEXT, cal_sync6 TEXT, "
            + "cal_sync7 TEXT, cal_sync8 TEXT, cal_sync9 TEXT, cal_sync10 TEXT)";
    /** Standard event columns, then the maker's extra ones that the app's code reads and writes. */
    private static final String EVENTS_TABLE = "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SYNC_COLUMNS + "lastSynced INTEGER DEFAULT 0, calendar_id INTEGER NOT NULL, title TEXT, eventLocation TEXT, "
            + "description TEXT, eventColor INTEGER, eventColor_index TEXT, eventStatus INTEGER, "
            + "selfAttendeeStatus INTEGER NOT NULL DEFAULT 0, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, "
            + "duration TEXT, allDay INTEGER NOT NULL DEFAULT 0, accessLevel INTEGER NOT NULL DEFAULT 0, "
            + "availability INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER NOT NULL DEFAULT 0, "
            + "hasExtendedProperties INTEGER NOT NULL DEFAULT 0, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT, "
            + "original_id INTEGER, original_sync_id TEXT, originalInstanceTime INTEGER, originalAllDay INTEGER, "
            + "lastDate INTEGER, hasAttendeeData INTEGER NOT NULL DEFAULT 0, guestsCanModify INTEGER NOT NULL DEFAULT 0, "
            + "guestsCanInviteOthers INTEGER NOT NULL DEFAULT 1, guestsCanSeeGuests INTEGER NOT NULL DEFAULT 1, "
            + "organizer TEXT, isOrganizer INTEGER, eventEndTimezone TEXT, customAppPackage TEXT, customAppUri TEXT, "
            + "uid2445 TEXT, sync_data1 TEXT, sync_data2 TEXT, sync_data3 TEXT, sync_data4 TEXT, sync_data5 TEXT, "
            + "sync_data6 TEXT, sync_data7 TEXT, sync_data8 TEXT, sync_data9 TEXT, sync_data10 TEXT, "
            + "setLunar INTEGER DEFAULT 0, secExtra4 TEXT, secExtra5 TEXT, contactEventType INTEGER, "
            + "sticker_type INTEGER, latitude REAL, longitude REAL, contact_id INTEGER, availabilityStatus INTEGER, "
            + "facebook_schedule_id INTEGER, facebook_service_provider INTEGER, facebook_owner TEXT, "
            + "facebook_post_time INTEGER, facebook_photo_url TEXT)";
    private static final String[] OTHER_TABLES = {
            "CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER, "
                    + "end INTEGER, startDay INTEGER, endDay INTEGER, startMinute INTEGER, endMinute INTEGER, "
                    + "UNIQUE (event_id, begin, end))",
            "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, "
                    + "method INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendeeName TEXT, "
                    + "attendeeEmail TEXT, attendeeStatus INTEGER, attendeeRelationship INTEGER, attendeeType INTEGER, "
                    + "attendeeIdentity TEXT, attendeeIdNamespace TEXT)",
            "CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, name TEXT, "
                    + "value TEXT)",
            "CREATE TABLE CalendarAlerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER NOT NULL, "
                    + "end INTEGER NOT NULL, alarmTime INTEGER NOT NULL, creationTime INTEGER NOT NULL DEFAULT 0, "
                    + "receivedTime INTEGER NOT NULL DEFAULT 0, notifyTime INTEGER NOT NULL DEFAULT 0, "
                    + "state INTEGER NOT NULL, minutes INTEGER, UNIQUE (alarmTime, begin, event_id))",
            "CREATE TABLE Colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT NOT NULL, "
                    + "account_type TEXT NOT NULL, data TEXT, color_type INTEGER NOT NULL, color_index TEXT NOT NULL, "
                    + "color INTEGER NOT NULL)",
            // The maker's additions that the code uses: holiday data versions, map images of events, task accounts.
            "CREATE TABLE Holidays (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, version INTEGER)",
            "CREATE TABLE Maps (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, map BLOB)",
            // Task reminders: one row per alert of a task (state 0 scheduled, 1 shown, 2 dismissed).
            "CREATE TABLE TasksReminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, start_date INTEGER, "
                    + "due_date INTEGER, reminder_time INTEGER, all_day INTEGER DEFAULT 0, minutes INTEGER, "
                    + "state INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE TasksAccounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, _sync_account TEXT, "
                    + "_sync_account_type TEXT, _sync_account_key INTEGER, displayName TEXT, selected INTEGER DEFAULT 1, "
                    + "secAccountColor INTEGER)",
            // The maker's task table (tasks beside events; the old task widget lists them).
            "CREATE TABLE syncTasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT, due_date INTEGER, "
                    + "utc_due_date INTEGER, complete INTEGER DEFAULT 0, importance INTEGER DEFAULT 1, "
                    + "task_order INTEGER DEFAULT 0, accountKey INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0)",
            // What belongs to an event or a calendar goes with it, as the device's triggers do.
            "CREATE TRIGGER events_cleanup_delete DELETE ON Events BEGIN "
                    + "DELETE FROM Instances WHERE event_id=old._id; DELETE FROM Reminders WHERE event_id=old._id; "
                    + "DELETE FROM Attendees WHERE event_id=old._id; DELETE FROM ExtendedProperties WHERE event_id=old._id; "
                    + "DELETE FROM CalendarAlerts WHERE event_id=old._id; DELETE FROM Maps WHERE event_id=old._id; "
                    + "DELETE FROM Events WHERE original_id=old._id; END",
            "CREATE TRIGGER calendar_cleanup DELETE ON Calendars BEGIN "
                    + "DELETE FROM Events WHERE calendar_id=old._id; END",
    };
    /** Calendar columns that the events view (and so the instances view) carries beside the event's own. */
    private static final String[] CALENDAR_VIEW_COLUMNS = {"account_name", "account_type", "calendar_displayName",
            "calendar_color", "calendar_color_index", "calendar_access_level", "visible", "sync_events",
            "calendar_timezone", "ownerAccount", "isPrimary", "canOrganizerRespond", "canModifyTimeZone",
            "maxReminders", "allowedReminders", "allowedAvailability", "allowedAttendeeTypes", "cal_sync1",
            "cal_sync2", "cal_sync3", "cal_sync4", "cal_sync5", "cal_sync6", "cal_sync7", "cal_sync8", "cal_sync9",
            "cal_sync10"};
    private static final Set<String> TIME_COLUMNS = new HashSet<>(Arrays.asList(Events.DTSTART, Events.DTEND,
            Events.DURATION, Events.ALL_DAY, Events.EVENT_TIMEZONE, Events.RRULE, Events.RDATE, Events.EXRULE,
            Events.EXDATE));

    private static final int CALENDARS = 1, CALENDAR_ID = 2, EVENTS = 3, EVENT_ID = 4, EXCEPTION = 5,
            INSTANCES = 6, INSTANCES_BY_DAY = 7, INSTANCES_SEARCH = 8, INSTANCES_SEARCH_BY_DAY = 9, EVENT_DAYS = 10,
            REMINDERS = 11, REMINDER_ID = 12, ATTENDEES = 13, ATTENDEE_ID = 14, EXTENDED_PROPERTIES = 15,
            EXTENDED_PROPERTY_ID = 16, CALENDAR_ALERTS = 17, CALENDAR_ALERT_ID = 18, COLORS = 19, HOLIDAYS = 20,
            HOLIDAY_EVENTS = 21, MAPS = 22, TASKS_ACCOUNTS = 23, RECYCLE_BIN = 24, RECYCLE_BIN_SETTINGS = 25,
            SYNC_TASKS = 26, SYNC_TASK_ID = 27, TASKS_REMINDERS = 28, TASKS_REMINDER_ID = 29;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(AUTHORITY, "events", EVENTS);
        MATCHER.addURI(AUTHORITY, "events/#", EVENT_ID);
        MATCHER.addURI(AUTHORITY, "exception/#", EXCEPTION);
        MATCHER.addURI(AUTHORITY, "instances/when/*/*", INSTANCES);
        MATCHER.addURI(AUTHORITY, "instances_custom_search/when/*/*", INSTANCES);
        MATCHER.addURI(AUTHORITY, "instances/whenbyday/*/*", INSTANCES_BY_DAY);
        MATCHER.addURI(AUTHORITY, "instances/search/*/*/*", INSTANCES_SEARCH);
        MATCHER.addURI(AUTHORITY, "instances/searchbyday/*/*/*", INSTANCES_SEARCH_BY_DAY);
        MATCHER.addURI(AUTHORITY, "searchinstances/*/*/*/*", INSTANCES_SEARCH_BY_DAY);
        MATCHER.addURI(AUTHORITY, "instances/groupbyday/*/*", EVENT_DAYS);
        MATCHER.addURI(AUTHORITY, "reminders", REMINDERS);
        MATCHER.addURI(AUTHORITY, "reminders/#", REMINDER_ID);
        MATCHER.addURI(AUTHORITY, "attendees", ATTENDEES);
        MATCHER.addURI(AUTHORITY, "attendees/#", ATTENDEE_ID);
        MATCHER.addURI(AUTHORITY, "extendedproperties", EXTENDED_PROPERTIES);
        MATCHER.addURI(AUTHORITY, "extendedproperties/#", EXTENDED_PROPERTY_ID);
        MATCHER.addURI(AUTHORITY, "calendar_alerts", CALENDAR_ALERTS);
        MATCHER.addURI(AUTHORITY, "calendar_alerts/#", CALENDAR_ALERT_ID);
        MATCHER.addURI(AUTHORITY, "colors", COLORS);
        MATCHER.addURI(AUTHORITY, "Holidays", HOLIDAYS);
        MATCHER.addURI(AUTHORITY, "HolidayEvents", HOLIDAY_EVENTS);
        MATCHER.addURI(AUTHORITY, "maps", MAPS);
        MATCHER.addURI(AUTHORITY, "TasksAccounts", TASKS_ACCOUNTS);
        MATCHER.addURI(AUTHORITY, "syncTasks", SYNC_TASKS);
        MATCHER.addURI(AUTHORITY, "syncTasks/#", SYNC_TASK_ID);
        MATCHER.addURI(AUTHORITY, "TasksReminders", TASKS_REMINDERS);
        MATCHER.addURI(AUTHORITY, "TasksReminders/#", TASKS_REMINDER_ID);
        MATCHER.addURI(AUTHORITY, "recycle_bin", RECYCLE_BIN);
        MATCHER.addURI(AUTHORITY, "recycle_bin_settings", RECYCLE_BIN_SETTINGS);
    }

    private SQLiteOpenHelper helper;
    /** The span the Instances table holds now; empty (begin > end) until a query asks for one. */
    private long expandedBegin = Long.MAX_VALUE, expandedEnd = Long.MIN_VALUE;
    private boolean inBatch;
    private final Set<Uri> pendingNotifications = new LinkedHashSet<>();

    @Override
    public boolean onCreate() {
        // With no file name, SQLiteOpenHelper opens an in-memory database. Every calendar, event
        // and setting is lost when the provider shuts down or its process ends. The device's
        // provider keeps its data in a database file.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                // Deleting an event deletes its exception events, and with them what belongs to those.
                db.execSQL("PRAGMA recursive_triggers = ON");
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(CALENDARS_TABLE);
                db.execSQL(EVENTS_TABLE);
                for (String sql : OTHER_TABLES) db.execSQL(sql);
                StringBuilder cal = new StringBuilder();
                for (String c : CALENDAR_VIEW_COLUMNS) cal.append(", Calendars.").append(c).append(" AS ").append(c);
                db.execSQL("CREATE VIEW view_events AS SELECT Events.*, "
                        + "ifnull(Events.eventColor, Calendars.calendar_color) AS displayColor" + cal
                        + " FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id");
                String eventColumns = columnsOf(db, "view_events", "v.", "_id");
                db.execSQL("CREATE VIEW view_instances AS SELECT Instances._id AS _id, Instances.event_id AS event_id, "
                        + "begin, end, startDay, endDay, startMinute, endMinute, " + eventColumns
                        + " FROM Instances JOIN view_events v ON Instances.event_id = v._id");
                db.execSQL("CREATE VIEW view_alerts AS SELECT CalendarAlerts.*, " + eventColumns
                        + " FROM CalendarAlerts JOIN view_events v ON CalendarAlerts.event_id = v._id");
                // The maker's trash: events an app deleted, as they were, with who deleted them and when.
                db.execSQL("CREATE TABLE recycle_bin AS SELECT * FROM view_events WHERE 0");
                db.execSQL("ALTER TABLE recycle_bin ADD COLUMN restored INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recycle_bin ADD COLUMN callingPackage TEXT");
                db.execSQL("ALTER TABLE recycle_bin ADD COLUMN secTimeStamp INTEGER");
                db.execSQL("CREATE TABLE recycle_bin_settings (key TEXT PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    private static String columnsOf(SQLiteDatabase db, String table, String prefix, String except) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                String name = c.getString(1);
                if (!name.equals(except)) out.add(prefix + name + " AS " + name);
            }
        }
        return TextUtils.join(", ", out);
    }

    // ---- query ----

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        List<String> args = new ArrayList<>();
        List<String> seg = uri.getPathSegments();
        int match = MATCHER.match(uri);
        switch (match) {
            case EVENTS:
            case EVENT_ID:
            case HOLIDAY_EVENTS:
                qb.setTables("view_events");
                break;
            case INSTANCES:
            case INSTANCES_SEARCH: {
                long begin = Long.parseLong(seg.get(seg.size() - (match == INSTANCES ? 2 : 3)));
                long end = Long.parseLong(seg.get(seg.size() - (match == INSTANCES ? 1 : 2)));
                expand(db, begin, end);
                qb.setTables("view_instances");
                qb.appendWhere("begin<=? AND end>=?");
                args.add(String.valueOf(end));
                args.add(String.valueOf(begin));
                if (match == INSTANCES_SEARCH) appendSearch(qb, args, seg.get(seg.size() - 1));
                break;
            }
            case INSTANCES_BY_DAY:
            case INSTANCES_SEARCH_BY_DAY:
            case EVENT_DAYS: {
                int first = match == INSTANCES_SEARCH_BY_DAY && seg.get(0).equals("searchinstances") ? 1 : 2;
                int startDay = Integer.parseInt(seg.get(first));
                int endDay = Integer.parseInt(seg.get(first + 1));
                TimeZone local = TimeZone.getDefault();
                expand(db, Recurrences.startOfJulianDay(startDay, local) - Recurrences.DAY,
                        Recurrences.startOfJulianDay(endDay + 1, local) + Recurrences.DAY);
                qb.setTables("view_instances");
                qb.appendWhere("startDay<=? AND endDay>=?");
                args.add(String.valueOf(endDay));
                args.add(String.valueOf(startDay));
                if (match == INSTANCES_SEARCH_BY_DAY) appendSearch(qb, args, seg.get(first + 2));
                if (match == EVENT_DAYS) {
                    qb.setDistinct(true);
                    if (projection == null) projection = new String[]{"startDay", "endDay"};
                }
                break;
            }
            case CALENDAR_ALERTS:
            case CALENDAR_ALERT_ID:
                qb.setTables("view_alerts");
                break;
            case CALENDARS:
            case CALENDAR_ID:
            case REMINDERS:
            case REMINDER_ID:
            case ATTENDEES:
            case ATTENDEE_ID:
            case EXTENDED_PROPERTIES:
            case EXTENDED_PROPERTY_ID:
            case COLORS:
            case HOLIDAYS:
            case MAPS:
            case TASKS_ACCOUNTS:
            case SYNC_TASKS:
            case SYNC_TASK_ID:
            case TASKS_REMINDERS:
            case TASKS_REMINDER_ID:
            case RECYCLE_BIN:
            case RECYCLE_BIN_SETTINGS:
                qb.setTables(writeTable(match, uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        if (isItem(match)) {
            qb.appendWhere((args.isEmpty() ? "" : " AND ") + "_id=?");
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        Cursor c = qb.query(db, projection, selection, args.toArray(new String[0]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return c;
    }

    /** Each word of the query must stand in the title, description, location or an attendee's name or address. */
    private static void appendSearch(SQLiteQueryBuilder qb, List<String> args, String query) {
        for (String word : query.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            String like = "%" + word.replace("#", "##").replace("%", "#%").replace("_", "#_") + "%";
            qb.appendWhere(" AND (title LIKE ? ESCAPE '#' OR description LIKE ? ESCAPE '#' OR eventLocation LIKE ? ESCAPE '#'"
                    + " OR event_id IN (SELECT event_id FROM Attendees WHERE attendeeName LIKE ? ESCAPE '#'"
                    + " OR attendeeEmail LIKE ? ESCAPE '#'))");
            for (int i = 0; i < 5; i++) args.add(like);
        }
    }

    /** The trash keeps deleted events unless its "isOn" setting is 0. */
    private static boolean trashOn(SQLiteDatabase db) {
        try (Cursor c = db.query("recycle_bin_settings", new String[]{"value"}, "key=?", new String[]{"isOn"},
                null, null, null)) {
            return !c.moveToFirst() || !"0".equals(c.getString(0));
        }
    }

    private static boolean isItem(int match) {
        return match == CALENDAR_ID || match == EVENT_ID || match == REMINDER_ID || match == ATTENDEE_ID
                || match == EXTENDED_PROPERTY_ID || match == CALENDAR_ALERT_ID || match == SYNC_TASK_ID
                || match == TASKS_REMINDER_ID;
    }

    // ---- insert / update / delete ----

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        values = values == null ? new ContentValues() : new ContentValues(values);
        int match = MATCHER.match(uri);
        long id;
        switch (match) {
            case EVENTS:
            case HOLIDAY_EVENTS:
                if (values.getAsLong(Events.CALENDAR_ID) == null) {
                    throw new IllegalArgumentException("Event values must include a calendar_id");
                }
                // Only calendar_id and dtstart are checked here. By the CalendarContract.Events
                // rules, the device's provider also requires an eventTimezone, a dtend for a
                // one-off event, and a duration and a rule for a recurring one. In this stub, a
                // missing zone is filled in by fixTimes: UTC for all-day events, the default time
                // zone otherwise.
                if (values.getAsLong(Events.DTSTART) == null) {
                    throw new IllegalArgumentException("Event values must include dtstart");
                }
                if (!isSyncAdapter(uri)) values.put(Events.DIRTY, 1);
                fixTimes(values, values);
                id = db.insertOrThrow("Events", null, values);
                eventsChanged(db);
                return ContentUris.withAppendedId(Events.CONTENT_URI, id);
            case EXCEPTION:
                id = insertException(db, ContentUris.parseId(uri), values);
                eventsChanged(db);
                return ContentUris.withAppendedId(Events.CONTENT_URI, id);
            case REMINDERS:
                id = insertChild(db, "Reminders", values, "hasAlarm");
                return ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, id);
            case ATTENDEES:
                id = insertChild(db, "Attendees", values, "hasAttendeeData");
                return ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, id);
            case EXTENDED_PROPERTIES:
                id = insertChild(db, "ExtendedProperties", values, "hasExtendedProperties");
                return ContentUris.withAppendedId(CalendarContract.ExtendedProperties.CONTENT_URI, id);
            case CALENDARS:
            case CALENDAR_ALERTS:
            case COLORS:
            case HOLIDAYS:
            case MAPS:
            case TASKS_ACCOUNTS:
            case SYNC_TASKS:
            case TASKS_REMINDERS:
            case RECYCLE_BIN_SETTINGS: {
                String table = writeTable(match, uri);
                id = db.insertOrThrow(table, null, values);
                changed(uriOf(table, uri));
                return ContentUris.withAppendedId(uriOf(table, uri), id);
            }
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** A row that belongs to an event; the event's flag for such rows is set. */
    private long insertChild(SQLiteDatabase db, String table, ContentValues values, String flag) {
        Long eventId = values.getAsLong("event_id");
        if (eventId == null) throw new IllegalArgumentException(table + " values must include an event_id");
        long id = db.insertOrThrow(table, null, values);
        db.execSQL("UPDATE Events SET " + flag + "=1 WHERE _id=?", new Object[]{eventId});
        changed(Events.CONTENT_URI);
        return id;
    }

    /**
     * One occurrence of a recurring event changed: a new event that copies the original's fields, takes the given
     * values and stands in for the occurrence at originalInstanceTime (which the original then no longer yields).
     */
    private long insertException(SQLiteDatabase db, long originalId, ContentValues values) {
        Long instanceTime = values.getAsLong(Events.ORIGINAL_INSTANCE_TIME);
        if (instanceTime == null) throw new IllegalArgumentException("Exceptions must include originalInstanceTime");
        ContentValues original = row(db, "Events", originalId);
        if (original == null) throw new IllegalArgumentException("No event " + originalId);
        ContentValues exception = new ContentValues(original);
        for (String c : new String[]{"_id", "_sync_id", "rrule", "rdate", "exrule", "exdate", "lastDate", "duration",
                "hasAlarm", "hasAttendeeData", "hasExtendedProperties"}) {
            exception.remove(c);
        }
        exception.put(Events.ORIGINAL_ID, originalId);
        exception.put(Events.ORIGINAL_SYNC_ID, original.getAsString(Events._SYNC_ID));
        exception.put(Events.ORIGINAL_ALL_DAY, original.getAsInteger(Events.ALL_DAY));
        exception.put(Events.DTSTART, instanceTime);
        exception.put(Events.DTEND, instanceTime + duration(original));
        exception.put(Events.DIRTY, 1);
        exception.putAll(values);
        fixTimes(exception, exception);
        long id = db.insertOrThrow("Events", null, exception);
        try (Cursor c = db.query("Reminders", new String[]{"minutes", "method"}, "event_id=?",
                new String[]{String.valueOf(originalId)}, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues r = new ContentValues();
                r.put("event_id", id);
                r.put("minutes", c.getInt(0));
                r.put("method", c.getInt(1));
                db.insert("Reminders", null, r);
                db.execSQL("UPDATE Events SET hasAlarm=1 WHERE _id=?", new Object[]{id});
            }
        }
        return id;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        String table = writeTable(match, uri);
        String[] where = where(match, uri, selection, selectionArgs);
        if (!table.equals("Events")) {
            int n = db.update(table, values, where[0], Arrays.copyOfRange(where, 1, where.length));
            if (n > 0) changed(uriOf(table, uri));
            return n;
        }
        boolean timesChange = false;
        for (String key : values.keySet()) timesChange |= TIME_COLUMNS.contains(key);
        int n = 0;
        for (long id : ids(db, where)) {
            ContentValues v = new ContentValues(values);
            if (!isSyncAdapter(uri) && !v.containsKey(Events.DIRTY)) v.put(Events.DIRTY, 1);
            if (timesChange) {
                ContentValues merged = row(db, "Events", id);
                merged.putAll(v);
                fixTimes(v, merged);
            }
            n += db.update("Events", v, "_id=?", new String[]{String.valueOf(id)});
        }
        if (n > 0) eventsChanged(db);
        return n;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        String table = writeTable(match, uri);
        String[] where = where(match, uri, selection, selectionArgs);
        String[] args = Arrays.copyOfRange(where, 1, where.length);
        int n;
        if (table.equals("Events")) {
            // An app deletes a synced event by marking it, so that its sync adapter can tell the server.
            n = 0;
            boolean toTrash = !isSyncAdapter(uri) && trashOn(db);
            for (long id : ids(db, where)) {
                String[] idArg = {String.valueOf(id)};
                ContentValues row = row(db, "Events", id);
                if (toTrash) {
                    db.execSQL("INSERT INTO recycle_bin SELECT *, 0, ?, ? FROM view_events WHERE _id=?",
                            new Object[]{getCallingPackage(), System.currentTimeMillis(), id});
                }
                if (isSyncAdapter(uri) || TextUtils.isEmpty(row.getAsString(Events._SYNC_ID))) {
                    n += db.delete("Events", "_id=?", idArg);
                } else {
                    ContentValues mark = new ContentValues();
                    mark.put(Events.DELETED, 1);
                    mark.put(Events.DIRTY, 1);
                    n += db.update("Events", mark, "_id=?", idArg);
                }
            }
            if (n > 0) eventsChanged(db);
            return n;
        }
        Set<Long> events = new HashSet<>();
        if (table.equals("Reminders")) {
            try (Cursor c = db.query("Reminders", new String[]{"event_id"}, where[0], args, null, null, null)) {
                while (c.moveToNext()) events.add(c.getLong(0));
            }
        }
        n = db.delete(table, where[0], args);
        for (long eventId : events) {
            db.execSQL("UPDATE Events SET hasAlarm=EXISTS (SELECT 1 FROM Reminders WHERE event_id=?) WHERE _id=?",
                    new Object[]{eventId, eventId});
        }
        if (n > 0) {
            if (table.equals("Calendars")) eventsChanged(db);
            changed(uriOf(table, uri));
        }
        return n;
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        inBatch = true;
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
            inBatch = false;
            notifyPending();
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALENDARS: return "vnd.android.cursor.dir/calendars";
            case CALENDAR_ID: return "vnd.android.cursor.item/calendar";
            case EVENTS: return "vnd.android.cursor.dir/event";
            case EVENT_ID: return "vnd.android.cursor.item/event";
            case REMINDERS: return "vnd.android.cursor.dir/reminder";
            case REMINDER_ID: return "vnd.android.cursor.item/reminder";
            case CALENDAR_ALERTS: return "vnd.android.cursor.dir/calendar-alert";
            case CALENDAR_ALERT_ID: return "vnd.android.cursor.item/calendar-alert";
            case INSTANCES:
            case INSTANCES_BY_DAY:
            case EVENT_DAYS: return "vnd.android.cursor.dir/event-instance";
            default: return null;
        }
    }

    private static String writeTable(int match, Uri uri) {
        switch (match) {
            case CALENDARS: case CALENDAR_ID: return "Calendars";
            case EVENTS: case EVENT_ID: case HOLIDAY_EVENTS: return "Events";
            case REMINDERS: case REMINDER_ID: return "Reminders";
            case ATTENDEES: case ATTENDEE_ID: return "Attendees";
            case EXTENDED_PROPERTIES: case EXTENDED_PROPERTY_ID: return "ExtendedProperties";
            case CALENDAR_ALERTS: case CALENDAR_ALERT_ID: return "CalendarAlerts";
            case COLORS: return "Colors";
            case HOLIDAYS: return "Holidays";
            case MAPS: return "Maps";
            case TASKS_ACCOUNTS: return "TasksAccounts";
            case SYNC_TASKS: case SYNC_TASK_ID: return "syncTasks";
            case TASKS_REMINDERS: case TASKS_REMINDER_ID: return "TasksReminders";
            case RECYCLE_BIN: return "recycle_bin";
            case RECYCLE_BIN_SETTINGS: return "recycle_bin_settings";
            default: throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    private static Uri uriOf(String table, Uri uri) {
        switch (table) {
            case "Calendars": return CalendarContract.Calendars.CONTENT_URI;
            case "CalendarAlerts": return CalendarContract.CalendarAlerts.CONTENT_URI;
            case "Reminders":
            case "Attendees":
            case "ExtendedProperties": return Events.CONTENT_URI;
            default: return uri.buildUpon().path(uri.getPathSegments().get(0)).clearQuery().build();
        }
    }

    /** {selection, args...} with the row id of an item URI joined in. */
    private static String[] where(int match, Uri uri, String selection, String[] selectionArgs) {
        List<String> out = new ArrayList<>();
        String sel = selection;
        if (isItem(match)) {
            sel = TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
            out.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) out.addAll(Arrays.asList(selectionArgs));
        out.add(0, sel);
        return out.toArray(new String[0]);
    }

    private static List<Long> ids(SQLiteDatabase db, String[] where) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query("view_events", new String[]{"_id"}, where[0], Arrays.copyOfRange(where, 1, where.length),
                null, null, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    private static ContentValues row(SQLiteDatabase db, String table, long id) {
        try (Cursor c = db.query(table, null, "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            ContentValues v = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, v);
            return v;
        }
    }

    /** The caller says it is a sync adapter; the maker's HolidayEvents URI writes holiday events the same way. */
    private static boolean isSyncAdapter(Uri uri) {
        return Boolean.parseBoolean(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
                || uri.getPathSegments().get(0).equals("HolidayEvents");
    }

    /**
     * All-day events are kept at UTC midnights in UTC, and lastDate (the end of the last occurrence, none for an
     * endless rule) follows the times; {@code row} is the whole event after the change, {@code out} what is written.
     */
    private static void fixTimes(ContentValues out, ContentValues row) {
        boolean allDay = asInt(row, Events.ALL_DAY) == 1;
        if (allDay) {
            out.put(Events.EVENT_TIMEZONE, "UTC");
            row.put(Events.EVENT_TIMEZONE, "UTC");
            for (String c : new String[]{Events.DTSTART, Events.DTEND}) {
                Long t = row.getAsLong(c);
                if (t != null) {
                    out.put(c, t - Math.floorMod(t, Recurrences.DAY));
                    row.put(c, t - Math.floorMod(t, Recurrences.DAY));
                }
            }
        } else if (row.getAsString(Events.EVENT_TIMEZONE) == null) {
            out.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            row.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        }
        Long dtstart = row.getAsLong(Events.DTSTART);
        if (dtstart == null) return;
        if (!Recurrences.isRecurring(row.getAsString(Events.RRULE), row.getAsString(Events.RDATE))) {
            out.put(Events.LAST_DATE, dtstart + duration(row));
            return;
        }
        try {
            RecurrenceSet set = Recurrences.set(dtstart, Recurrences.zone(row.getAsString(Events.EVENT_TIMEZONE), allDay),
                    allDay, row.getAsString(Events.RRULE), row.getAsString(Events.RDATE),
                    row.getAsString(Events.EXRULE), row.getAsString(Events.EXDATE));
            out.put(Events.LAST_DATE, Recurrences.lastDate(set, duration(row)));
        } catch (InvalidRecurrenceRuleException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid recurrence: " + e.getMessage(), e);
        }
    }

    /** Length of each occurrence: the DURATION column, else DTEND - DTSTART, else a day for all-day events. */
    private static long duration(ContentValues row) {
        String duration = row.getAsString(Events.DURATION);
        if (!TextUtils.isEmpty(duration)) return Recurrences.parseDuration(duration);
        Long dtstart = row.getAsLong(Events.DTSTART), dtend = row.getAsLong(Events.DTEND);
        if (dtstart != null && dtend != null) return dtend - dtstart;
        return asInt(row, Events.ALL_DAY) == 1 ? Recurrences.DAY : 0;
    }

    private static int asInt(ContentValues v, String key) {
        Integer i = v.getAsInteger(key);
        return i == null ? 0 : i;
    }

    // ---- instances ----

    /** Makes the Instances table hold every occurrence in [begin, end] (and in the span it held before). */
    private void expand(SQLiteDatabase db, long begin, long end) {
        if (begin >= expandedBegin && end <= expandedEnd) return;
        long from = Math.min(begin, expandedBegin), to = Math.max(end, expandedEnd);
        db.beginTransaction();
        try {
            db.delete("Instances", null, null);
            List<ContentValues> events = new ArrayList<>();
            Map<String, Long> bySyncId = new HashMap<>();
            try (Cursor c = db.query("Events", new String[]{"_id", "_sync_id", "calendar_id", "dtstart", "dtend",
                    "duration", "eventTimezone", "allDay", "rrule", "rdate", "exrule", "exdate", "original_id",
                    "original_sync_id", "originalInstanceTime", "eventStatus"}, "deleted=0", null, null, null, null)) {
                while (c.moveToNext()) {
                    ContentValues v = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(c, v);
                    events.add(v);
                    if (v.getAsString("_sync_id") != null) {
                        bySyncId.put(v.getAsString("calendar_id") + "/" + v.getAsString("_sync_id"), v.getAsLong("_id"));
                    }
                }
            }
            // Occurrences that an exception event replaces or cancels, by the original event's id.
            Map<Long, Set<Long>> replaced = new HashMap<>();
            for (ContentValues v : events) {
                Long original = originalOf(v, bySyncId);
                Long time = v.getAsLong(Events.ORIGINAL_INSTANCE_TIME);
                if (original != null && time != null) replaced.computeIfAbsent(original, k -> new HashSet<>()).add(time);
            }
            for (ContentValues v : events) {
                boolean exception = originalOf(v, bySyncId) != null || v.getAsLong(Events.ORIGINAL_INSTANCE_TIME) != null;
                if (exception && asInt(v, Events.STATUS) == Events.STATUS_CANCELED) continue;
                expandEvent(db, v, from, to, replaced.get(v.getAsLong("_id")));
            }
            db.setTransactionSuccessful();
            expandedBegin = from;
            expandedEnd = to;
        } finally {
            db.endTransaction();
        }
    }

    private static Long originalOf(ContentValues v, Map<String, Long> bySyncId) {
        Long id = v.getAsLong(Events.ORIGINAL_ID);
        String syncId = v.getAsString(Events.ORIGINAL_SYNC_ID);
        return id != null || syncId == null ? id : bySyncId.get(v.getAsString("calendar_id") + "/" + syncId);
    }

    private static void expandEvent(SQLiteDatabase db, ContentValues v, long begin, long end, Set<Long> replaced) {
        Long dtstart = v.getAsLong(Events.DTSTART);
        if (dtstart == null) return;
        boolean allDay = asInt(v, Events.ALL_DAY) == 1;
        long duration;
        List<Long> starts;
        try {
            duration = duration(v);
            if (Recurrences.isRecurring(v.getAsString(Events.RRULE), v.getAsString(Events.RDATE))) {
                RecurrenceSet set = Recurrences.set(dtstart, Recurrences.zone(v.getAsString(Events.EVENT_TIMEZONE), allDay),
                        allDay, v.getAsString(Events.RRULE), v.getAsString(Events.RDATE), v.getAsString(Events.EXRULE),
                        v.getAsString(Events.EXDATE));
                starts = Recurrences.occurrences(set, allDay, duration, begin, end);
            } else {
                starts = dtstart <= end && dtstart + duration >= begin ? List.of(dtstart) : List.of();
            }
        } catch (InvalidRecurrenceRuleException | IllegalArgumentException e) {
            Log.w(TAG, "event " + v.getAsLong("_id") + " not expanded: " + e.getMessage());
            return;
        }
        TimeZone local = allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        for (long start : starts) {
            if (replaced != null && replaced.contains(start)) continue;
            long stop = start + duration;
            ContentValues i = new ContentValues();
            i.put("event_id", v.getAsLong("_id"));
            i.put("begin", start);
            i.put("end", stop);
            int startDay = Recurrences.julianDay(start, local), endDay = Recurrences.julianDay(stop, local);
            int endMinute = Recurrences.minuteOfDay(stop, local);
            // An end at midnight counts as minute 1440 of the day before.
            if (endMinute == 0 && endDay > startDay) {
                endMinute = 24 * 60;
                endDay--;
            }
            i.put("startDay", startDay);
            i.put("endDay", endDay);
            i.put("startMinute", Recurrences.minuteOfDay(start, local));
            i.put("endMinute", endMinute);
            db.insertWithOnConflict("Instances", null, i, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    // ---- notifications ----

    /** Events (or what hangs on them) changed: the expanded instances are stale. */
    private void eventsChanged(SQLiteDatabase db) {
        // The device's provider rewrites only the Instances rows of the event that changed. Here
        // every row is dropped and the span is reset, so the next instances query rebuilds the
        // whole table over the span it asks for.
        db.delete("Instances", null, null);
        expandedBegin = Long.MAX_VALUE;
        expandedEnd = Long.MIN_VALUE;
        changed(Events.CONTENT_URI);
    }

    /**
     * The device notifies the authority's root, which reaches every observer below it. Robolectric's resolver only
     * reaches observers of the very URI or of its ancestors, so the changed table's URI and the events URI (which
     * most screens watch) are notified beside the root.
     */
    private void changed(Uri table) {
        pendingNotifications.add(CalendarContract.CONTENT_URI);
        pendingNotifications.add(table);
        pendingNotifications.add(Events.CONTENT_URI);
        if (!inBatch) notifyPending();
    }

    private void notifyPending() {
        List<Uri> uris = new ArrayList<>(pendingNotifications);
        pendingNotifications.clear();
        for (Uri uri : uris) getContext().getContentResolver().notifyChange(uri, null, false);
    }
}
