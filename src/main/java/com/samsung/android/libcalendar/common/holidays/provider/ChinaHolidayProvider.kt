/*
 * Serves read-only queries on the China holiday database; insert, update, delete and getType do
 * nothing and return 0 or null. query matches the URI against four paths registered in the
 * companion object. It picks the ChinaHolidayList or ChinaHolidayPeriod table with a projection
 * map limiting which columns callers may name, and runs the query with the caller's binder
 * identity cleared. Any error is logged and yields a null cursor.
 */
package com.samsung.android.libcalendar.common.holidays.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Binder
import holidaydb.HolidayDatabases
import common.AppTrace
import qs.Logger

class ChinaHolidayProvider : ContentProvider() {
    /**
     * Ends the trace section begun in the companion initializer, which runs when the class is
     * loaded, before this constructor.
     */
    init {
        AppTrace.endSection()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri,  values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri,
                       projection: Array<String>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        val context = getContext() ?: return null
        // Database access runs under this app's identity instead of the binder caller's; the
        // finally block restores the caller's identity on every exit, including the returns inside
        // try.
        val ident = Binder.clearCallingIdentity()
        try {
            val readableDatabase = HolidayDatabases.CHINA.getHelper(context).readableDatabase

            val qb = SQLiteQueryBuilder()
            // UriMatcher returns -1 for any path not registered below, which falls to else and
            // gives null.
            when (uriMatcher.match(uri)) {
                1 -> {
                    // The working-day filter is joined with AND onto the caller's selection:
                    // "year=2024" becomes "(year=2024) AND title!='WorkingDay'". A null selection
                    // gives just the filter.
                    val selectionString: String = (if (selection == null) "" else "($selection)") +
                            (if (selection == null) "" else " AND ") +
                            "title!='WorkingDay'"
                    qb.tables = "ChinaHolidayList"
                    qb.setProjectionMap(holidayProjection)
                    return qb.query(readableDatabase, projection, selectionString, selectionArgs,
                        null as String?, null as String?, sortOrder, null as String?)
                }
                // Codes 2 and 3 pass the caller's selection through unchanged, so working-day rows
                // are included; the two queries are identical.
                2 -> {
                    qb.tables = "ChinaHolidayList"
                    qb.setProjectionMap(holidayProjection)
                    return qb.query(readableDatabase, projection, selection, selectionArgs,
                        null as String?, null as String?, sortOrder, null as String?)
                }
                3 -> {
                    qb.tables = "ChinaHolidayList"
                    qb.setProjectionMap(holidayProjection)
                    return qb.query(readableDatabase, projection, selection, selectionArgs,
                        null as String?, null as String?, sortOrder, null as String?)
                }
                // Period rows come from a separate table, with its own projection map that adds
                // endDay and year.
                4 -> {
                    qb.tables = "ChinaHolidayPeriod"
                    qb.setProjectionMap(periodProjection)
                    return qb.query(readableDatabase, projection, selection, selectionArgs,
                        null as String?, null as String?, sortOrder, null as String?)
                }
                else -> return null
            }
        } catch (e: Exception) {
            // A projection naming a column absent from the map makes SQLiteQueryBuilder throw,
            // which also ends here with null.
            Logger.error("Holiday", "[ChinaHolidayProvider] Exception on query : " + e.message)
            return null as Cursor?
        } finally {
            Binder.restoreCallingIdentity(ident)
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun update(uri: Uri,  values: ContentValues?,
                        selection: String?, selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    companion object {
        @JvmField
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        @JvmField
        val holidayProjection = LinkedHashMap<String?, String?>()
        @JvmField
        val periodProjection = LinkedHashMap<String?, String?>()

        init {
            AppTrace.beginSection("APP_ChinaHolidayProvider_init")
            this.uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays", 1)
            this.uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_with_workingday", 2)
            this.uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_by_day", 3)
            this.uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_period_by_title", 4)
            this.holidayProjection.put("_id", "_id")
            this.holidayProjection.put("title", "title")
            this.holidayProjection.put("begin", "begin")
            this.holidayProjection.put("startDay", "startDay")
            this.periodProjection.put("_id", "_id")
            this.periodProjection.put("title", "title")
            this.periodProjection.put("startDay", "startDay")
            this.periodProjection.put("endDay", "endDay")
            this.periodProjection.put("year", "year")
        }
    }
}
