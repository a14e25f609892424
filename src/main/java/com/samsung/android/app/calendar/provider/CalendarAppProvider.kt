/*
 * Serves two SQLite tables, Drawing and DailySticker, through a content provider. Day-sticker URIs
 * use one database helper and every other URI uses the other. Insert, delete and update each run
 * in a transaction and then notify observers on a shared change URI, asking for network sync
 * unless the URI marks a sync-adapter caller. call() answers "scs" by loading calendar instances
 * for a time window, numbering them, intersecting the ids kept by each filter and returning the
 * distinct event ids. dump writes move-event history, a backup log and a stored refresh log, and
 * the helpers set in onCreate must exist before any data method runs.
 */
package com.samsung.android.app.calendar.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract

import b3.PermissionChecker

import b70.WeatherDocumentMapper

import bb0.DetailIntents

import com.samsung.android.libcalendar.platform.googlesync.db.CalendarDatabase

import gy.MoveEventHistory

import java.io.FileDescriptor
import java.io.PrintWriter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.ArrayList

import jw.AppTrace

import kz.DayStickerDbHelper

import hh.CalendarAppDbHelper

import qs.Logger

import xx.EventInstance
import xx.InstanceQuery

import fu.AlertLogger

import timezone.TimeZoneHelper

import k7.CollectionQueries

import mz.QueryArgsProvider

import dataservice.DumpLogger as BnrLogDumper

import vx.CalendarUris

import ek.MoveEventHistoryFilter

import a10.TraceLogger

/**
 * Content provider for Calendar app data
 */
class CalendarAppProvider : ContentProvider() {

    /**
     * The matcher is built once when the class is initialised and is shared by every provider
     * instance.
     */
    companion object {
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        private const val ORC_DRAWING = 1
        private const val ORC_DAILYSTICKER = 2

        /**
         * The trace section opened here is closed by the instance initializer, so it spans class
         * initialisation up to construction of the first provider.
         */
        init {
            AppTrace.begin("APP_CalendarAppProvider_init")

            // Only these two paths match; any other URI yields NO_MATCH, which getDatabase sends
            // to the calendar app helper and the data methods reject.
            uriMatcher.addURI("com.samsung.android.calendar.data", "drawing", ORC_DRAWING)
            uriMatcher.addURI("com.samsung.android.calendar.data", "daySticker", ORC_DAILYSTICKER)
        }

        @Suppress("MaxLineLength")
        fun getInstances(instanceQuery: InstanceQuery, context: Context): ArrayList<EventInstance> {
            Logger.debug("ScsEventFilter", "Getting instances.")
            val instances = arrayListOf<EventInstance>()
            val instanceQueryUri = CalendarContract.Instances.CONTENT_URI.buildUpon()
                .appendEncodedPath(instanceQuery.startMillis.toString())
                .appendEncodedPath(instanceQuery.endMillis.toString()).build()

            val projection = arrayOf(
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.START_DAY,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END_DAY,
                CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY
            )

            // Only rows with visible equal to 1 are read; a null cursor leaves the list empty, and
            // use closes the cursor afterwards.
            context.contentResolver.query(
                instanceQueryUri, projection, "${CalendarContract.Instances.VISIBLE}=?", arrayOf("1"), null
            )?.use {
                while (it.moveToNext()) {
                    val instance = EventInstance().apply {
                        eventId = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.EVENT_ID))
                        startDay = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Instances.START_DAY))
                        begin = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.BEGIN))
                        endDay = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Instances.END_DAY))
                        end = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.END))
                        allDay = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Instances.ALL_DAY)) == 1
                    }
                    instances.add(instance)
                }
            }

            // Set instance's index for each item.
            instances.forEachIndexed { index, instance ->
                instance.index = (index + 1).toLong()
            }
            return instances
        }

        /**
         * Filter instance ids on each query condition and return intersection of them
         */
        fun filterInstanceIds(instanceQuery: InstanceQuery, instances: ArrayList<EventInstance>, timeZone: String): List<Long> {
            Logger.debug("ScsEventFilter", "Filter instances.")
            val mergingList = arrayListOf<List<Long>>()
            instanceQuery.filters.forEachIndexed { index, filter ->
                val filteredList = WeatherDocumentMapper.filter(instances, filter, timeZone)
                val ids = filteredList.map { it.index.toLong() }
                Logger.debug("ScsEventFilter", "$index. Filtered id list (${ids.size} : ${ids.joinToString()}}")
                mergingList.add(ids)
            }

            val mergedIds = if (mergingList.isEmpty()) {
                emptyList()
            } else {
                mergingList.fold(mergingList[0].toSet()) { acc, list -> acc.intersect(list.toSet()) }.toList()
            }
            Logger.debug("ScsEventFilter", "Merged filtered id list (${mergedIds.size} : ${mergedIds.joinToString()}}")

            return mergedIds.distinct()
        }

        /**
         * Scans the raw encoded query for the sync-adapter parameter name, reads its value up to
         * the next '&' and decodes it. For example, "a=1&caller_is_syncadapter=true" gives true. A
         * value of "false" or "0" (any case), or a missing parameter, gives false, and any other
         * value gives true.
         */
        fun isSyncAdapterCaller(uri: Uri): Boolean {
            val query: String? = uri.encodedQuery

            var value: String? = null
            query?.let {
                val queryLength = it.length
                var pos: Int
                var start = 0
                var paramLength: Int
                while (true) {
                    pos = it.indexOf(CalendarContract.CALLER_IS_SYNCADAPTER, start)
                    if (pos == -1) break

                    paramLength = pos + CalendarContract.CALLER_IS_SYNCADAPTER.length
                    // When the name is the last thing in the query with no '=', there is no value,
                    // so the result is false.
                    if (queryLength == paramLength) break

                    if (it[paramLength] == '=') {
                        pos += CalendarContract.CALLER_IS_SYNCADAPTER.length + 1
                        val end = it.indexOf('&', pos)
                        value =
                            Uri.decode(if (end == -1) it.substring(pos) else it.substring(pos, end))
                        break
                    }
                    // An occurrence not followed by '=' is skipped, and the search resumes just
                    // past it.
                    start = paramLength
                }
            }

            val decoded = value
            return decoded != null && decoded.lowercase() != "false" && decoded.lowercase() != "0"
        }
    }

    /**
     * Ends the trace section begun in the companion initializer; this runs for every instance
     * constructed.
     */
    init {
        AppTrace.end()
    }

    /**
     * Both helpers are assigned only in onCreate; reading them before a successful onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dayStickerDbHelper: DayStickerDbHelper
    lateinit var calendarAppDbHelper: CalendarAppDbHelper
    /**
     * Returns false when either helper cannot be obtained, and the finally block always closes the
     * trace section.
     */
    override fun onCreate(): Boolean {
        AppTrace.begin("APP_CalendarAppProvider_onCreate")
        Logger.debug("CalendarAppProvider", "onCreate()")
        return try {
            val context = requireContext()
            dayStickerDbHelper = DayStickerDbHelper.getInstance(context)
            calendarAppDbHelper = CalendarAppDbHelper.getInstance(context)
            true
        } catch (e: Exception) {
            Logger.error("CalendarAppProvider", "Cannot start provider", e)
            false
        } finally {
            AppTrace.end()
        }
    }

    /**
     * @return [SQLiteDatabase] database to operate by given [type]
     */
    fun getDatabase(type: Int): SQLiteDatabase {
        return when (type) {
            ORC_DAILYSTICKER -> dayStickerDbHelper.writableDatabase
            else -> calendarAppDbHelper.writableDatabase
        }
    }

    /**
     * Always returns a Bundle. It is empty when neither calendar permission is held, extras are
     * null or the method is unknown. After an exception it holds whatever was put before the
     * failure.
     */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()

        try {
            context?.let {
                // Returns early only when both READ and WRITE are denied, so either permission
                // alone is enough; with a null context the check is skipped.
                if (PermissionChecker.check(it, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_DENIED
                    && PermissionChecker.check(it, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_DENIED
                ) {
                    Logger.debug("CalendarAppProvider", "Calendar permission is not granted.")
                    return bundle
                }
            }

            if (method == "scs") {
                extras ?: let {
                    Logger.warn("ScsEventFilter", "Extra bundle is null.")
                    return bundle
                }
                Logger.debug("ScsEventFilter", "Start event filtering..")

                val instanceQuery = DetailIntents.fromBundle(extras)
                context?.let {
                    val instances: ArrayList<EventInstance>
                    // A null time zone id makes the non-null assertion throw, and that is caught
                    // below, leaving the bundle empty.
                    val timeZone = TimeZoneHelper.getTimeZoneId(it, false, null, null)
                    instances = getInstances(instanceQuery, it)
                    val filteredInstanceIds = filterInstanceIds(instanceQuery, instances, timeZone!!)

                    val filteredInstances = ArrayList<EventInstance>()
                    instances.forEach { instance ->
                        if (filteredInstanceIds.contains(instance.index)) {
                            filteredInstances.add(instance)
                        }
                    }

                    // Several instances of one recurring event collapse to a single id here, so
                    // the array can be shorter than the number of matched instances.
                    val eventIds = filteredInstances.map { instance -> instance.eventId }.distinct().toLongArray()
                    bundle.putLongArray("eventIds", eventIds)

                    // An unrecognised zone id makes ZoneId.of throw, which is caught below after
                    // eventIds has already been stored; the loop that follows only logs.
                    val zoneId = ZoneId.of(timeZone)
                    instances.filter { instance -> filteredInstanceIds.contains(instance.index) }.forEach { instance ->
                        val begin = LocalDateTime.ofInstant(Instant.ofEpochMilli(instance.begin), zoneId)
                        val end = LocalDateTime.ofInstant(Instant.ofEpochMilli(instance.end), zoneId)
                        Logger.debug("ScsEventFilter", "R : ${instance.index}. ${instance.eventId}. $begin-$end")
                    }
                    Logger.debug("ScsEventFilter", "Finish. Return : ${eventIds.size}")
                }
            } else if (method == "get_default_query_args") {
                context?.let {
                    // The bundle comes straight from QueryArgsProvider, bypassing the shared
                    // bundle.
                    return QueryArgsProvider.defaultQueryArgs(it)
                }
            }
        } catch (e: Exception) {
            TraceLogger.logException("Exception on call : ", e.message, "ScsEventFilter")
        } catch (err: Error) {
            // Errors are caught as well as exceptions, so the caller still receives the bundle
            // rather than a crash.
            TraceLogger.logException("Error on call : ", err.message, "ScsEventFilter")
        }
        return bundle
    }

    /**
     * Returns the MIME type of the given Uri.
     *
     * @param uri Uri to retrieve MIME type from.
     * @return Appropriate MIME type, or null if there is no type.
     */
    override fun getType(uri: Uri): String? {
        // Unmatched URIs have no type and return null.
        return when (uriMatcher.match(uri)) {
            ORC_DAILYSTICKER -> "vnd.android.cursor.dir/daysticker"
            ORC_DRAWING -> "vnd.android.cursor.item/drawingdata"
            else -> null
        }
    }

    /**
     * An unknown URI throws out of insert after endTransaction rolls back, because
     * setTransactionSuccessful was never reached. A failed insert returns -1 from SQLiteDatabase,
     * which leaves newUri null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val type = uriMatcher.match(uri)
        val db = getDatabase(type)
        if (db == null || !db.isOpen) {
            Logger.warn("CalendarAppProvider", "[insert] Database is not opened.")
            return null
        }
        // Writes flagged as coming from a sync adapter notify without NOTIFY_SYNC_TO_NETWORK, so
        // they are not asked to sync back to the network.
        val isSyncAdapter = isSyncAdapterCaller(uri)
        var newId: Long
        var newUri: Uri? = null

        db.run {
            try {
                beginTransaction()
                newId = when (uriMatcher.match(uri)) {
                    ORC_DRAWING -> insert("Drawing", null, values)
                    ORC_DAILYSTICKER -> insert("DailySticker", null, values)
                    else -> throw IllegalArgumentException(TraceLogger.withPrefix(uri, "Unknown URL "))
                }

                if (newId >= 0) {
                    val withAppendedId = ContentUris.withAppendedId(uri, newId)
                    newUri = withAppendedId
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }

        // Observers are notified after the transaction ends, even when the insert returned -1.
        notifyChange2(!isSyncAdapter)
        return newUri
    }

    /**
     * Executes a query on given [uri]
     * @param uri [Uri] to query.
     * @param projection list of columns to put into the cursor, null for all.
     * @param selection A selection criteria to apply when filtering rows.
     * @param selectionArgs You may include ?s in selection, which will be replaced
     * by the values from selectionArgs, in order that they appear in the selection.
     * The values will be bound as Strings.
     * @param sortOrder How the rows in the cursor should be sorted.
     * @return cursor object cursor containing the results of the query.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Reads use the readable database chosen by the same rule as getDatabase. An unknown URI
        // throws inside the try, is logged and gives null. The returned cursor is owned by the
        // caller.
        try {
            val type = uriMatcher.match(uri)
            val db = if (type != ORC_DAILYSTICKER) {
                calendarAppDbHelper.readableDatabase
            } else {
                dayStickerDbHelper.readableDatabase
            }

            return if (db == null || !db.isOpen) {
                Logger.warn("CalendarAppProvider", "[query] Database is not opened.")
                return null
            } else {
                db.run {
                    when (type) {
                        ORC_DRAWING -> this.query("Drawing", projection, selection, selectionArgs, null, null, sortOrder, null)
                        ORC_DAILYSTICKER -> this.query("DailySticker", projection, selection, selectionArgs, null, null, sortOrder, null)
                        else -> throw IllegalArgumentException("Unknown URL $uri")
                    }
                }
            }
        } catch (e: Exception) {
            TraceLogger.logException("Exception on query : ", e.message, "CalendarAppProvider")
        }

        return null
    }

    /**
     * Executes a Delete for given [uri]
     * @param uri [Uri] to delete.
     * @param selection A selection criteria to apply when filtering rows.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs,
     * in order that they appear in the selection. The values will be bound as Strings.
     * @return count of number of rows deleted.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // A null selection deletes every row of the matched table. The count comes from
        // SQLiteDatabase.delete, and an unknown URI propagates after the rollback.
        val type = uriMatcher.match(uri)
        val db = getDatabase(type)
        if (db == null || !db.isOpen) {
            Logger.warn("CalendarAppProvider", "[delete] Database is not opened.")
            return 0
        }
        var result = 0
        val isSyncAdapter = isSyncAdapterCaller(uri)

        db.run {
            try {
                beginTransaction()
                result = when (uriMatcher.match(uri)) {
                    ORC_DRAWING -> {
                        delete("Drawing", selection, selectionArgs)
                    }
                    ORC_DAILYSTICKER -> {
                        delete("DailySticker", selection, selectionArgs)
                    }
                    else -> throw IllegalArgumentException("Unknown URL $uri")
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }

        notifyChange2(!isSyncAdapter)
        return result
    }

    /**
     * Closes both helpers; a failure here, including helpers never assigned, is only logged.
     */
    override fun shutdown() {
        super.shutdown()

        try {
            dayStickerDbHelper.close()
            calendarAppDbHelper.close()
        } catch (e: Exception) {
            TraceLogger.logException("Exception on shutdown : ", e.message, "CalendarAppProvider")
        }
    }

    /**
     * Executes an update for given [uri]
     * @param uri [Uri] to update in the provider.
     * @param values [ContentValues] list of new values.
     * @param selection A selection criteria to apply when filtering rows.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values
     * from selectionArgs, in order that they appear in the selection.
     * The values will be bound as Strings.
     * @return count of row affected
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Returns 0 without writing when the database is not open; otherwise it follows the same
        // transaction and notification pattern as insert and delete.
        val type = uriMatcher.match(uri)
        val isSyncAdapter = isSyncAdapterCaller(uri)
        val db = getDatabase(type)
        if (db == null || !db.isOpen) {
            Logger.warn("CalendarAppProvider", "[update] Database is not opened.")
            return 0
        }
        var result = 0

        db.run {
            try {
                beginTransaction()
                result = when (uriMatcher.match(uri)) {
                    ORC_DRAWING -> {
                        update("Drawing", values, selection, selectionArgs)
                    }
                    ORC_DAILYSTICKER -> {
                        update("DailySticker", values, selection, selectionArgs)
                    }
                    else -> throw IllegalArgumentException("Unknown URL $uri")
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
        notifyChange2(!isSyncAdapter)
        return result
    }

    /**
     * Writes three marked sections in order; an exception in any section stops the rest and is
     * only logged, and a null context writes nothing.
     */
    override fun dump(fd: FileDescriptor?, writer: PrintWriter, args: Array<out String>?) {
        try {
            val context = context ?: return

            writer.println("[MoveEvents History Log] START")
            val moveEventsList = CalendarDatabase.get(context).getMoveEventsHistoryDao().events

            @Suppress("UNCHECKED_CAST")
            val moveEventHistoryList = CollectionQueries.toSorted(moveEventsList, true, false, MoveEventHistoryFilter(27)) as List<MoveEventHistory>
            for (i in moveEventHistoryList.indices) {
                writer.write(
                    i.toString() + ". id: " +
                        moveEventHistoryList[i].sourceId +
                        ", type: " +
                        moveEventHistoryList[i].sourceType +
                        " -> id: " +
                        moveEventHistoryList[i].targetId +
                        ", type: " +
                        moveEventHistoryList[i].targetType +
                        ".(count: " +
                        moveEventHistoryList[i].count +
                        ", ts : " +
                        moveEventHistoryList[i].timestamp +
                        ")\n"
                )
            }
            writer.println("[MoveEvents History Log] FINISH")
            writer.println()

            writer.println("[CalendarBnR Log] START")
            // The backup log is read from the dump directory under the app's files dir.
            val dumper = BnrLogDumper("${context.filesDir}/dump")
            dumper.dump(writer)
            writer.println("[CalendarBnR Log] FINISH")
            writer.println()

            writer.println("[EventRefreshHelper Log] START")
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("closed_preferences", Context.MODE_PRIVATE)
            // A missing preference reads as empty, in which case only the start and finish markers
            // are printed.
            val sb = sharedPreferences.getString("preference_event_refresh_check", "") ?: ""
            if (sb.isNotEmpty()) writer.println(sb)
            writer.println("[EventRefreshHelper Log] FINISH")
        } catch (e: Exception) {
            AlertLogger.error("Exception on dump : ", e.message, "CalendarAppProvider")
        }
    }

    /**
     * Notify registered content observers on the calendar change uri
     *
     * @param syncToNetwork whether the change is also synced to the network.
     */
    fun notifyChange2(syncToNetwork: Boolean) {
        val context = context ?: return Logger.debug("CalendarAppProvider", "Context is null in notifyChange.")
        context.contentResolver.notifyChange(CalendarUris.CHANGE_URI, null, if (syncToNetwork) ContentResolver.NOTIFY_SYNC_TO_NETWORK else 0)
    }
}
