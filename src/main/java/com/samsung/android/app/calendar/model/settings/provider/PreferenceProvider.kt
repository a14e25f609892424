/*
 * Gives other callers read access to the calendar app's SharedPreferences and a few derived values
 * through a ContentProvider. query routes each URI through URI_MATCHER to a branch that builds a
 * MatrixCursor, mostly with one "value" column and one row. Single-value paths use the selection
 * string as the key, and the batch paths use selectionArgs. Companion helpers read the calendar,
 * closed and personal calendar preference files, folder sizes, and the calendar and recycle-bin
 * providers. update acts only on the string path, writing the week start day and default weekend;
 * insert and delete throw. Exceptions raised inside the try blocks of query and update are logged
 * and turned into a null cursor or 0.
 */
package com.samsung.android.app.calendar.model.settings.provider

import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.EventLog

import androidx.preference.PreferenceManager

import common.AppTrace

import textutil.TextConcat

import prefutil.PreferenceColorUtils
import prefutil.PreferenceDefaults

import qs.Logger

import closures.CapturingPredicate

import lambdas.IndexedPredicate

import storage.StorageUtils

import device.DeviceUtils

import personal.PersonalCalendarSettings

import recyclebin.RecycleBin

class PreferenceProvider : ContentProvider() {
    /**
     * Closes the trace section that the companion's static initializer opens, so that section
     * spans class loading up to the first instance.
     */
    init {
        AppTrace.endSection()
    }

    /**
     * The begin and end calls are adjacent, so this section times no work; creation always reports
     * success.
     */
    override fun onCreate(): Boolean {
        AppTrace.beginSection("APP_PreferenceProvider_onCreate")
        AppTrace.endSection()
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        // Reading callingPackage can throw SecurityException; an empty string is then logged in
        // its place and the query still proceeds.
        Logger.info(TAG, "query uri [$uri] from ${try {
            callingPackage
        } catch (e: SecurityException) {
            Logger.info(TAG, "Exception getting callingPackage : ${e.message}")
            ""
        }}")
        // Without a context no preference file can be opened, so the query returns null instead of
        // a cursor.
        val context = context ?: return null

        // Every failure inside the branches is logged and turned into a null cursor. This covers
        // the IllegalArgumentException for a null selection or an unmatched URI, and any
        // ClassCastException from a typed getter reading a value stored under another type.
        return try {
            when (URI_MATCHER.match(uri)) {
                // String lookup keyed by selection. A missing key falls back to "0" for
                // preferences_islam_correction, "-9999" for
                // preferences_default_reminder_contact_birthday and "-1" for any other key.
                // addPreferenceRows repeats the same table.
                1 -> {
                    selection?.run {
                        val defaultValue = when (selection) {
                            "preferences_islam_correction" -> "0"
                            "preferences_default_reminder_contact_birthday" -> "-9999"
                            else -> "-1"
                        }
                        MatrixCursor(arrayOf("value")).also { cursor ->
                            val preference = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                            cursor.addRow(arrayOf(preference.getString(selection, defaultValue)))
                        }
                    } ?: throw IllegalArgumentException(SELECTION_ISNULL_EX)
                }
                2 -> getBooleanPreferenceCursor(context, selection)
                // Long lookup keyed by selection; an absent key reads as -1.
                4 -> {
                    selection?.run {
                        MatrixCursor(arrayOf("value")).also { cursor ->
                            val preference = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                            cursor.addRow(arrayOf(preference.getLong(selection, -1)))
                        }
                    } ?: throw IllegalArgumentException(SELECTION_ISNULL_EX)
                }
                // Int lookup keyed by selection; an absent key reads as -1, as on the long path.
                5 -> {
                    selection?.run {
                        MatrixCursor(arrayOf("value")).also { cursor ->
                            val preference = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                            cursor.addRow(arrayOf(preference.getInt(selection, -1)))
                        }
                    } ?: throw IllegalArgumentException(SELECTION_ISNULL_EX)
                }
                3 -> getClosedPreferenceCursor(context, selection)
                6 -> getNonHolidayEventsCursor(context)
                7 -> getPersonalCalendarCursor(context, selection)
                // Reports the inverse of preferences_hide_contacts_events: 1 when the flag is
                // false or absent, 0 when it is true.
                8 -> {
                    MatrixCursor(arrayOf("value")).apply {
                        val preference = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                        val isBirthdayHidden = preference.getBoolean("preferences_hide_contacts_events", false)
                        addRow(arrayOf(if (isBirthdayHidden) 0 else 1))
                    }
                }
                9 -> getRecentEventCountCursor(context)
                // Batch read of every key in selectionArgs as key/value string rows. Unlike the
                // single-key paths, a null selectionArgs yields a null cursor without throwing.
                10 -> {
                    selectionArgs?.run {
                        MatrixCursor(arrayOf("key", "value")).also { cursor ->
                            val preference = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                            val keys = selectionArgs
                            addPreferenceRows(keys, preference, cursor)
                        }
                    }
                }
                // Same batch read, but from the closed_preferences file.
                11 -> {
                    selectionArgs?.run {
                        MatrixCursor(arrayOf("key", "value")).also { cursor ->
                            val preference = context.getSharedPreferences("closed_preferences", Context.MODE_PRIVATE)
                            val keys = selectionArgs
                            addPreferenceRows(keys, preference, cursor)
                        }
                    }
                }
                else -> throw IllegalArgumentException("Invalid URI parameter: " + uri.queryParameterNames)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "query : ${e.message}")
            null
        }
    }

    /**
     * The same item type is returned for every URI, matched or not.
     */
    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.item/calendar-preference"
    }

    /**
     * These throw straight to the caller, because there is no catch here as there is in query.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw IllegalStateException("Calendar preference provider doesn't support this operation")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw IllegalStateException("Calendar preference provider doesn't support this operation")
    }

    /**
     * Always returns 0, whether values were written, nothing matched or an exception was caught.
     * values is asserted non-null before the try, so a null ContentValues throws to the caller.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        Logger.info(TAG, "update uri = $uri")
        val context = context ?: return 0
        val values = values!!
        try {
            val uriType = URI_MATCHER.match(uri)
            // Only the string path (1) writes anything; every other URI is ignored.
            if (uriType == 1) {
                // Applies the defaults from PreferenceDefaults.xmlResId to the preference file
                // first. With readAgain false, this step is skipped once defaults have already
                // been applied.
                PreferenceManager.setDefaultValues(context, "com.android.calendar_preferences", 0, PreferenceDefaults.xmlResId,
                    false)

                // Only the two keys below are honoured and any other entries in values are
                // ignored. Each value is written through AppTrace.setPreference and then mirrored
                // through PreferenceColorUtils, in that order.
                if (values.containsKey("preferences_week_start_day")) {
                    Logger.info(TAG, "Calendar update values = $values")
                    EventLog.writeEvent(1, "Calendar update values = $values")
                    // getAsString yields null when the entry holds null, and that null is passed
                    // on unchanged.
                    values.getAsString("preferences_week_start_day").let {
                        AppTrace.setPreference(context, "preferences_week_start_day", it)
                        PreferenceColorUtils.mirrorPreference(context, "preferences_week_start_day", it)
                    }
                }
                if (values.containsKey("preferences_default_weekend")) {
                    values.getAsString("preferences_default_weekend").let {
                        AppTrace.setPreference(context, "preferences_default_weekend", it)
                        PreferenceColorUtils.mirrorPreference(context, "preferences_default_weekend", it)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.info(TAG, "update : ${e.message}")
            return 0
        }
        return 0
    }

    companion object {
        /**
         * Opens the section that the instance initializer closes.
         */
        init {
            AppTrace.beginSection("APP_PreferenceProvider_init")
        }

        private const val TAG = "PreferenceProvider"

        private const val SELECTION_ISNULL_EX = "Selection is null. Selection value should have preference key"

        /**
         * Unknown paths reach the else branch in query. Preference and PreferenceString both map
         * to 1, the string lookup.
         */
        val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("com.sec.android.calendar.preference", "Preference", 1)
            addURI("com.sec.android.calendar.preference", "PreferenceString", 1)
            addURI("com.sec.android.calendar.preference", "PreferenceBoolean", 2)
            addURI("com.sec.android.calendar.preference", "PreferenceLong", 4)
            addURI("com.sec.android.calendar.preference", "PreferenceInt", 5)
            addURI("com.sec.android.calendar.preference", "/Closed/PreferenceLong", 3)
            addURI("com.sec.android.calendar.preference", "Event", 6)
            addURI("com.sec.android.calendar.preference", "CrossProfile", 7)
            addURI("com.sec.android.calendar.preference", "BirthdayVisibilityForMigration", 8)
            addURI("com.sec.android.calendar.preference", "RecycleBinCount", 9)
            addURI("com.sec.android.calendar.preference", "Batch", 10)
            addURI("com.sec.android.calendar.preference", "BatchClosed", 11)
        }

        /**
         * Adds one row holding 1L when at least one non-deleted event belongs to an account other
         * than local.samsungholiday. Otherwise the cursor has no rows, which is also the result
         * when the resolver returns null, so callers must check the row count rather than look for
         * a 0.
         */
        fun getNonHolidayEventsCursor(context: Context): MatrixCursor {
            return MatrixCursor(arrayOf("value")).also { matrix ->
                context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf("_id"),
                    "account_name!=? AND deleted!=?", arrayOf("local.samsungholiday", "1"),
                    null)?.use { cursor ->
                    if (cursor.count > 0) matrix.addRow(arrayOf(1L))
                }
            }
        }

        /**
         * For selection "search_available", returns one column with 1 or 0 from
         * DeviceUtils.isSearchAvailable. Any other selection, null included, returns enabled,
         * visibility and color for the personal calendar; visibility defaults to 1 and color to a
         * fixed fallback int when the keys are absent.
         */
        fun getPersonalCalendarCursor(context: Context, selection: String?): MatrixCursor {
            if ("search_available" == selection) {
                val isSearchAvailable = if (DeviceUtils.isSearchAvailable(context)) 1 else 0
                return MatrixCursor(arrayOf("search_available")).apply {
                    addRow(arrayOf(isSearchAvailable))
                }
            } else {
                return MatrixCursor(arrayOf("enabled", "visibility", "color")).apply {
                    val settings: PersonalCalendarSettings =
                        PersonalCalendarSettings.factory.apply(context.applicationContext)
                    val isEnabled = settings.isEnabled()
                    val isVisible = context.getSharedPreferences("com.samsung.android.calendar_personal_calendar",
                        Context.MODE_PRIVATE).getBoolean("visibility", true)
                    val color = context.getSharedPreferences("com.samsung.android.calendar_personal_calendar",
                        Context.MODE_PRIVATE).getInt("calendarColor", -2204280)
                    addRow(arrayOf(if (isEnabled) 1 else 0, if (isVisible) 1 else 0, color))
                }
            }
        }

        /**
         * Dispatches on selection to one of four results: the drawing folder size, the combined
         * background image size, a flag for whether built-in calendars differ from their expected
         * visibility and color, or a long from closed_preferences (0 when absent). A null
         * selection throws IllegalArgumentException.
         */
        fun getClosedPreferenceCursor(context: Context, selection: String?): MatrixCursor {
            return selection?.run {
                if ("drawing_size" == selection) {
                    MatrixCursor(arrayOf("value")).apply {
                        addRow(arrayOf(StorageUtils.getFolderSize(context, "CalendarDrawing")))
                    }
                } else if ("background_image_size" == selection) {
                    // The alert folder counts only when preferences_alert_background in the
                    // default preferences is exactly 0; an absent key reads as -1 and contributes
                    // 0L.
                    val isAlertBackGroundSet = AppTrace.defaultPreferences(context)
                        .getInt("preferences_alert_background", -1) == 0
                    val alertBg =
                        if (isAlertBackGroundSet) StorageUtils.getFolderSize(
                            context, "alert") else 0L
                    Logger.info(TAG, "AlertBackgroundImageSize : $alertBg, $isAlertBackGroundSet")
                    var isWidgetBackgroundSet = false
                    // Any failure while listing widget providers leaves isWidgetBackgroundSet
                    // false, so only the alert folder is counted.
                    try {
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        // Filters the installed widget providers and checks whether any matches
                        isWidgetBackgroundSet = appWidgetManager.installedProviders.stream()
                            .filter(IndexedPredicate(15))
                            .filter(CapturingPredicate(appWidgetManager, 25))
                            .anyMatch(IndexedPredicate(16))
                    } catch (e: Exception) {
                        Logger.info(TAG, "Exception on getting samsung calendar widgets : " + e.message)
                    }
                    val widgetBg =
                        if (isWidgetBackgroundSet) StorageUtils.getFolderSize(context, ".countdown_widget_background") else 0L
                    Logger.info(TAG, "WidgetBackgroundImageSize : $widgetBg, $isWidgetBackgroundSet")
                    // A negative sum is reported as 0: alertBg -1 and widgetBg 0 give -1, which
                    // becomes 0L, while 2048 and 1024 give 3072.
                    val totalSize = if (alertBg + widgetBg >= 0
                    ) alertBg + widgetBg else 0L
                    MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(totalSize)) }
                } else if ("calendar_color_changed" == selection) {
                    // isChanged starts at 0 and becomes 1 once any returned row fails its check;
                    // later rows cannot reset it. No rows, or a null resolver result, reports 0.
                    MatrixCursor(arrayOf("value")).also { matrix ->
                        var isChanged = 0L
                        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(
                            "_id", "name", "visible", "calendar_color"),
                            "(account_name=? AND account_type=?) OR (account_name=? AND account_type=?) OR (account_name=? AND account_type=?)",
                            arrayOf("My calendar", "LOCAL", "local.samsungbirthday", "LOCAL",
                                "local.samsungholiday", "LOCAL"), null)
                            ?.use { query ->
                                while (query.moveToNext()) {
                                    val name = query.getString(
                                        query.getColumnIndexOrThrow("name"))
                                    val visible = query.getInt(
                                        query.getColumnIndexOrThrow("visible"))
                                    val color = query.getInt(query.getColumnIndexOrThrow(
                                        "calendar_color"))
                                    Logger.info(TAG, "N : $name, V : $visible, C : $color")
                                    // My calendar and Birthday must be visible with one fixed
                                    // color, and legalHoliday must be visible with rgb(215, 95,
                                    // 100). anniversary and solar24Terms must have a visible value
                                    // other than 1, each with its listed color, and any other name
                                    // passes. For example, legalHoliday with visible 0 sets
                                    // isChanged to 1.
                                    val isSame: Boolean =
                                        if ("My calendar" != name && "Birthday" != name) {
                                            if ("legalHoliday" == name) {
                                                visible != 0 && color == Color.rgb(215, 95, 100)
                                            } else if ("anniversary" == name) {
                                                visible != 1 && color == Color.rgb(161, 161, 161)
                                            } else if ("solar24Terms" == name) {
                                                visible != 1 && color == Color.rgb(236, 173, 76)
                                            } else {
                                                true
                                            }
                                        } else {
                                            visible != 0 && color == -11749922
                                        }
                                    if (!isSame) {
                                        isChanged = 1L
                                    }
                                }
                            }
                        matrix.addRow(arrayOf(isChanged))
                    }
                } else {
                    MatrixCursor(arrayOf("value")).also {
                        it.addRow(arrayOf(context.getSharedPreferences("closed_preferences",
                            Context.MODE_PRIVATE).getLong(selection, 0)))
                    }
                }
            } ?: throw IllegalArgumentException(SELECTION_ISNULL_EX)
        }

        /**
         * Returns 1 or 0 for the boolean stored under selection, with 0 when the key is absent.
         * preferences_hide_contacts_events always reads as 0 here, whatever is stored, whereas
         * path 8 reads the stored flag. A null selection throws IllegalArgumentException.
         */
        fun getBooleanPreferenceCursor(context: Context, selection: String?): MatrixCursor {
            return selection?.run {
                MatrixCursor(arrayOf("value")).also { matrix ->
                    if (selection == "preferences_hide_contacts_events") {
                        matrix.addRow(arrayOf(0))
                    } else {
                        matrix.addRow(
                            arrayOf(if (context.getSharedPreferences("com.android.calendar_preferences",
                                    Context.MODE_PRIVATE).getBoolean(selection, false)
                            ) 1 else 0))
                    }
                }
            } ?: throw IllegalArgumentException(SELECTION_ISNULL_EX)
        }

        fun getRecentEventCountCursor(context: Context): MatrixCursor {
            return MatrixCursor(arrayOf("value")).also { matrix ->
                val lastMonth = System.currentTimeMillis() - 2592000000L
                // The condition excludes restored and deleted rows, rows without a timezone, and
                // untitled com.google rows whose callingPackage is another app. It also excludes
                // rows with a positive original_id whose eventStatus is not 2, and one account
                // type. It ends with "secTimeStamp > ", and the cutoff is passed alongside it to
                // TextConcat.appendTimeCondition.
                val countQuery =
                    TextConcat.appendTimeCondition(lastMonth, "restored = 0 AND deleted = 0 AND eventTimezone is not null AND eventTimezone != '' AND NOT ((title is null OR title = '') AND account_type = 'com.google' AND callingPackage != 'com.samsung.android.calendar') AND NOT (eventStatus != 2 AND original_id is not null AND original_id > 0) AND account_type!='com.sds.mms.agent.emmpush' AND secTimeStamp > ")

                // The single row holds the number of matching recycle-bin rows, or 0 if the
                // resolver returns null.
                matrix.addRow(arrayOf(context.contentResolver.query(RecycleBin.CONTENT_URI,
                    arrayOf("_id"), countQuery, null, null)?.use { it.count } ?: 0))
            }
        }

        /**
         * Adds one key/value row per requested key, in request order and repeating duplicates,
         * reading from one snapshot of all preferences. Booleans, floats, ints and longs become
         * strings, while absent keys and other types, such as string sets, get the same defaults
         * as path 1. For example, keys [x, preferences_islam_correction] with x = true stored and
         * the second absent give rows (x, "true") and (preferences_islam_correction, "0").
         */
        fun addPreferenceRows(keys: Array<String>, preference: SharedPreferences, matrixCursor: MatrixCursor) {
            preference.all.run {
                keys.forEach { key ->
                    when (val value = get(key)) {
                        is Boolean -> matrixCursor.addRow(arrayOf(key, value.toString()))
                        is Float -> matrixCursor.addRow(arrayOf(key, value.toString()))
                        is Int -> matrixCursor.addRow(arrayOf(key, value.toString()))
                        is Long -> matrixCursor.addRow(arrayOf(key, value.toString()))
                        is String -> matrixCursor.addRow(arrayOf(key, value))
                        else -> {
                            val defaultValue = when (key) {
                                "preferences_islam_correction" -> "0"
                                "preferences_default_reminder_contact_birthday" -> "-9999"
                                else -> "-1"
                            }
                            matrixCursor.addRow(arrayOf(key, defaultValue))
                        }
                    }
                }
            }
        }
    }
}
