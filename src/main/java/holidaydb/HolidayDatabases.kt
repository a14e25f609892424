/*
 * Each enum constant opens its own SQLite file on demand and, when the file is first created, runs
 * its CREATE statements. getHelper caches one helper per constant and hands it back while the
 * caller's application context stays the same. Another application context gets a new helper.
 */
package holidaydb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The two holiday stores: LEGAL keeps holiday calendars, their events and versions (the tables
 * LegalHolidayDb writes), CHINA keeps the China yearly holiday days and periods (the tables
 * ChinaHolidayDb writes). One open helper per store and application.
 */
enum class HolidayDatabases(private val fileName: String, private val schema: Array<String>) {
    LEGAL("legalholiday.db", arrayOf(
        "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, " +
            "name TEXT, calendar_displayName TEXT, calendar_access_level INTEGER, calendar_color INTEGER, " +
            "ownerAccount TEXT, visible INTEGER, sync_events INTEGER)",
        "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, eventTimezone TEXT, " +
            "title TEXT, allDay INTEGER, dtstart INTEGER, dtend INTEGER, hasAttendeeData INTEGER, " +
            "description TEXT, contactEventType INTEGER, accessLevel INTEGER, hasAlarm INTEGER, " +
            "organizer TEXT, setLunar INTEGER, secExtra5 TEXT, rrule TEXT, duration TEXT)",
        "CREATE TABLE Holidays (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, version INTEGER)")),
    CHINA("chinaholiday.db", arrayOf(
        "CREATE TABLE ChinaHolidayList (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, begin INTEGER, startDay INTEGER)",
        "CREATE TABLE ChinaHolidayPeriod (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, startDay INTEGER, " +
            "endDay INTEGER, year INTEGER)"));

    /**
     * Volatile, and written only inside the synchronized getHelper.
     */
    @Volatile
    private var helper: SQLiteOpenHelper? = null
    private var owner: Context? = null

    @Synchronized
    fun getHelper(context: Context): SQLiteOpenHelper {
        val app = context.applicationContext
        // Reused only when the stored owner is the very same application context object (===), not
        // merely an equal one.
        helper?.takeIf { owner === app }?.let { return it }
        owner = app
        // Version 1 for both files; onUpgrade does nothing.
        return object : SQLiteOpenHelper(app, fileName, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // Statements run in array order, so for LEGAL this creates Calendars, Events and
                // Holidays.
                schema.forEach { db.execSQL(it) }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.also { helper = it }
    }
}
