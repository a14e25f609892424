/*
 * Answers the path holidays/start/end with an in-memory cursor of day, calendarType and
 * holidayType rows for days in that inclusive range. In the China region, addHolidayRows merges
 * China yearly holidays and working days with legal holidays; elsewhere, addLegalHolidayRows
 * returns legal holidays only. China data is read through a ChinaHolidayCache, refilled from the
 * database when empty or when its version differs from the stored update stamp. Writes are not
 * supported, and unmatched URIs or read errors give null.
 */
package com.samsung.android.libcalendar.common.holidays.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.widget.ChinaHolidayCache
import applog.AppLog
import reader.LegalHolidayReader
import holidaydb.HolidayDatabases
import common.AppTrace
import region.ActiveCpResolver
import qs.Logger
import java.io.IOException

class HolidayProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri,
                       projection: Array<String>?,
                       selection: String?,
                       selectionArgs: Array<String?>?,
                       sortOrder: String?): Cursor? {
        try {
            val context = context
            // Only the holidays/#/# path with an attached context is served; everything else
            // returns null below.
            if (context != null && uriMatcher.match(uri) == 1) {
                val cursor = MatrixCursor(HOLIDAY_COLUMNS)
                try {
                    // Segment 0 is holidays, and segments 1 and 2 are the bounds: holidays/100/200
                    // gives start 100 and end 200. A value too large for Int throws and is caught
                    // below.
                    val start: Int = uri.pathSegments[1].toInt()
                    val end: Int = uri.pathSegments[2].toInt()
                    if (ActiveCpResolver.isChinaRegion()) {
                        Companion.addHolidayRows(context, cursor, start, end)
                    } else {
                        Companion.addLegalHolidayRows(context, cursor, start, end)
                    }
                    return cursor
                } catch (e: Exception) {
                    Logger.warn("Holiday", "[HolidayProvider]Exception on MATCHER_HOLIDAY : " + e.message)
                    // The partly filled cursor is closed before returning null, so no half-built
                    // result reaches the caller.
                    cursor.close()
                    return null
                }
            }
        } catch (e: Exception) {
            AppLog.log("[HolidayProvider] Exception : ", e.message, "Holiday")
        }

        return null
    }

    override fun update(uri: Uri,
                        values: ContentValues?,
                        selection: String?,
                        selectionArgs: Array<String?>?): Int {
        return 0
    }

    init {
        AppTrace.endSection()
    }

    companion object {
        @JvmField
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        @JvmField
        val HOLIDAY_COLUMNS: Array<String>

        init {
            AppTrace.beginSection("APP_HolidayProvider_init")
            // Each # accepts one segment of digits only, so non-numeric bounds never match.
            this.uriMatcher.addURI("com.samsung.android.holidays", "holidays/#/#", 1)
            HOLIDAY_COLUMNS = arrayOf(
                "day", "calendarType", "holidayType")
        }

        /**
         * Adds rows in ascending day order for days within start..end inclusive, even if the
         * reader returns others. Only legalHoliday and legalSubstHoliday values give a row, each
         * with holidayType 1. Example: {5: legalHoliday, 3: legalSubstHoliday, 9: other} with
         * range 1..10 gives day 3, then day 5.
         */
        @Throws(IOException::class)
        fun addLegalHolidayRows(context: Context,
                                cursor: MatrixCursor, start: Int, end: Int) {
            val legalList: Map<Int, String>
            val helper = HolidayDatabases.LEGAL.getHelper(context)
            val db = helper.readableDatabase
            val reader = LegalHolidayReader(db)
            legalList = reader.read(start, end)
            for (i in legalList.keys.filter { it in start..end }.sorted()) {
                when (legalList[Integer.valueOf(i)]) {
                    "legalHoliday" -> cursor.addRow(arrayOf(
                        Integer.valueOf(i),
                        "legalHoliday",
                        Integer.valueOf(1)))
                    "legalSubstHoliday" ->
                        cursor.addRow(arrayOf(
                            Integer.valueOf(i), "legalSubstHoliday", Integer.valueOf(1)))
                    else -> {}
                }
            }
        }

        /**
         * Merges China and legal data per day, with China taking priority: a China title other
         * than WorkingDay gives holidayType 2, and WorkingDay gives 3. Only a day with no China
         * entry falls back to a legal row with type 1.
         */
        @Throws(IOException::class)
        fun addHolidayRows(context: Context,
                           cursor: MatrixCursor, start: Int, end: Int) {
            val legalReader = LegalHolidayReader(
                HolidayDatabases.LEGAL.getHelper(context).readableDatabase)
            val chinaDatabase = HolidayDatabases.CHINA.getHelper(context).readableDatabase
            val cache = ChinaHolidayCache(context, chinaDatabase)
            val chinaHolidays = cache.titles

            // The cached China holidays stay valid while they match the last stored update stamp
            val isCacheValid = chinaHolidays.isNotEmpty() &&
                    cache.version == context.getSharedPreferences("Holidays", Context.MODE_PRIVATE)
                        .getLong("chinaYearlyHoliday", 0L)
            if (!isCacheValid) {
                synchronized(cache) {
                    // The refill replaces the whole map under the cache's lock; if two rows share
                    // a startDay, the one read last wins.
                    chinaHolidays.clear()
                    chinaDatabase.query("ChinaHolidayList", arrayOf("startDay", "title"), null,
                        null, null, null, null).use { chinaCursor ->
                        while (chinaCursor.moveToNext()) {
                            chinaHolidays[chinaCursor.getInt(chinaCursor.getColumnIndexOrThrow("startDay"))] =
                                chinaCursor.getString(chinaCursor.getColumnIndexOrThrow("title"))
                        }
                    }
                    // The version is stored only after the refill, so later calls see the cache as
                    // valid until the stamp changes.
                    cache.version = cache.context.getSharedPreferences("Holidays", Context.MODE_PRIVATE)
                        .getLong("chinaYearlyHoliday", 0L)
                }
            }

            // Read from a copy taken under the lock, so a refill by another query is not seen half done
            val holidays = synchronized(cache) { HashMap(chinaHolidays) }
            val legalList: Map<Int, String> = legalReader.read(start, end)
            // Adding the two key sets makes a set, so a day present in both sources is visited
            // once.
            val days = (holidays.keys + legalList.keys).filter { it in start..end }.sorted()

            for (i in days) {
                val chinayCalendarType: String? = holidays[i]
                // Example: a day titled WorkingDay in China data and legalHoliday in legal data
                // gives only a type 3 row.
                if ((chinayCalendarType != null) && ("WorkingDay" != chinayCalendarType)) {
                    cursor.addRow(arrayOf(
                        Integer.valueOf(i),
                        "chinaYearlyHoliday",
                        Integer.valueOf(2)))
                } else if ("WorkingDay" == holidays[i]) {
                    cursor.addRow(arrayOf(
                        Integer.valueOf(i),
                        "chinaYearlyHoliday",
                        Integer.valueOf(3)))
                } else {
                    when (legalList[Integer.valueOf(i)]) {
                        "legalHoliday" -> cursor.addRow(arrayOf(
                            Integer.valueOf(i),
                            "legalHoliday",
                            Integer.valueOf(1)))
                        "legalSubstHoliday" ->
                            cursor.addRow(arrayOf(
                                Integer.valueOf(i), "legalSubstHoliday", Integer.valueOf(1)))
                        else -> {}
                    }
                }
            }
        }
    }
}
