/*
 * Runs voice actions that need no screen against the calendar provider and answers each with a
 * JSON string through the callback. executeAction picks the action by the constructor's type, each
 * helper reads or writes the provider and builds its answer with BixbyReplies, and a
 * SecurityException from any of them becomes a "permission denied" failure. Delete, dismiss and
 * snooze also send a broadcast to this app's own package.
 */
package ie

import android.Manifest
import android.accounts.Account
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.CalendarContract
import androidx.core.app.NotificationManagerCompat
import com.samsung.android.libcalendar.platform.bixby.json.PermissionResultInfo
import com.samsung.android.libcalendar.platform.bixby.json.SearchEventResultInfo
import com.samsung.android.sdk.bixby2.action.ActionHandler
import com.samsung.android.sdk.bixby2.action.ResponseCallback
import ie.BixbyReplies.FAIL
import ie.BixbyReplies.SUCCESS
import qs.Logger
import java.util.Calendar

/**
 * Voice actions that need no screen. [type]: 0 GetPermissionSettings, 1 DeleteEvent, 2 Dismiss,
 * 3 FindEvents, 4 Snooze, 5 SynchronizeCalendar.
 */
class BixbyActionHandler(private val type: Int) : ActionHandler() {
    /**
     * An unmatched type answers FAIL with actionName in the description; SecurityException is the
     * only exception turned into an answer here.
     */
    override fun executeAction(context: Context, actionName: String, params: Bundle, callback: ResponseCallback) {
        Logger.info(TAG, "executeAction $actionName")
        val answer = try {
            when (type) {
                0 -> permissionSettings(context)
                1 -> deleteEvent(context, params)
                2 -> dismiss(context)
                3 -> findEvents(context, params)
                4 -> snooze(context)
                5 -> synchronize(context)
                else -> BixbyReplies.simple(FAIL, "unknown action $actionName")
            }
        } catch (e: SecurityException) {
            Logger.error(TAG, "$actionName: no permission", e)
            BixbyReplies.simple(FAIL, "permission denied")
        }
        callback.onComplete(answer)
    }

    private fun permissionSettings(context: Context): String {
        val notifications = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // The calendar flag is true only when both read and write permission are granted; either
        // one missing makes it false.
        val calendar = granted(context, Manifest.permission.READ_CALENDAR) &&
            granted(context, Manifest.permission.WRITE_CALENDAR)
        return BixbyReplies.gson.toJson(PermissionResultInfo(notifications, calendar, null))
    }

    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Deletes the event and tells an open detail screen of it. */
    private fun deleteEvent(context: Context, params: Bundle): String {
        val eventId = BixbyReplies.eventId(params)
        // eventId is -1 when the parameter is absent or not a number, so any negative id ends here
        // before the provider is touched.
        if (eventId < 0) {
            return BixbyReplies.simple(FAIL, "no event id")
        }
        val rows = context.contentResolver.delete(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null)
        // Zero deleted rows means no event had that id; the broadcast goes out only after a real
        // delete.
        if (rows <= 0) {
            return BixbyReplies.simple(FAIL, "event not found")
        }
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(Intent(ACTION_DELETE_EVENT_FROM_BIXBY).setPackage(context.packageName)
            .putExtra("extra_event_id", eventId))
        return BixbyReplies.simple(SUCCESS, null)
    }

    /** Marks the fired alerts dismissed and closes the alert popups. */
    private fun dismiss(context: Context): String {
        val values = ContentValues()
        values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED)
        // Only alerts in the fired state move to dismissed; scheduled or already dismissed alerts
        // are left alone.
        val rows = context.contentResolver.update(CalendarContract.CalendarAlerts.CONTENT_URI, values,
            CalendarContract.CalendarAlerts.STATE + "=?",
            arrayOf(CalendarContract.CalendarAlerts.STATE_FIRED.toString()))
        // This broadcast is sent whether or not any row changed; the answer is SUCCESS with the
        // row count as text, such as "3", or FAIL when none changed.
        context.sendBroadcast(Intent(ACTION_FINISH_POPUP).setPackage(context.packageName))
        return if (rows > 0) BixbyReplies.simple(SUCCESS, "$rows") else BixbyReplies.simple(FAIL, "no alert")
    }

    /** Asks the showing alert to snooze itself; there must be a fired alert. */
    private fun snooze(context: Context): String {
        // The count comes from a query of fired alerts; a null cursor counts as zero, so an
        // unavailable provider also answers FAIL.
        if (firedAlerts(context) == 0) {
            return BixbyReplies.simple(FAIL, "no alert")
        }
        context.sendBroadcast(Intent(ACTION_SNOOZE_POPUP).setPackage(context.packageName))
        return BixbyReplies.simple(SUCCESS, null)
    }

    private fun firedAlerts(context: Context): Int =
        context.contentResolver.query(CalendarContract.CalendarAlerts.CONTENT_URI,
            arrayOf(CalendarContract.CalendarAlerts._ID), CalendarContract.CalendarAlerts.STATE + "=?",
            arrayOf(CalendarContract.CalendarAlerts.STATE_FIRED.toString()), null)?.use { it.count } ?: 0

    /**
     * Events from beginTime to endTime (millis; default: today), optionally only those whose title
     * contains the given title.
     */
    private fun findEvents(context: Context, params: Bundle): String {
        // Midnight today in the device zone; begin is read before the day is advanced, so the
        // default range is [today 00:00, tomorrow 00:00).
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        val begin = BixbyReplies.long(params, "beginTime", today.timeInMillis)
        // Adding one day by calendar field keeps midnight across a daylight-saving change, so that
        // day's default range is 23 or 25 hours rather than a fixed 24.
        today.add(Calendar.DAY_OF_MONTH, 1)
        val end = BixbyReplies.long(params, "endTime", today.timeInMillis)
        // The defaults are tied to today: beginTime two days ahead with no endTime gets end at
        // tomorrow's midnight, which is earlier, and answers FAIL; equal begin and end pass.
        if (end < begin) {
            return BixbyReplies.simple(FAIL, "end before begin")
        }
        val events = BixbyReplies.loadEvents(context, begin, end, BixbyReplies.string(params, "title"))
        val alerts = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // The description is the match count as text, for example "0" when nothing matched.
        return BixbyReplies.gson.toJson(SearchEventResultInfo(SUCCESS, "${events.size}", events,
            BixbyReplies.appVersion(context), alerts))
    }

    /** Requests a sync of every synced (non-local) calendar account. */
    private fun synchronize(context: Context): String {
        // A LinkedHashSet keeps each account once even when it owns several calendars, in the
        // order first seen.
        val accounts = LinkedHashSet<Account>()
        // Calendars of the local account type are left out; every other row gives its owning
        // account, and rows missing a name or type are skipped.
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE),
            CalendarContract.Calendars.ACCOUNT_TYPE + "!=?", arrayOf(CalendarContract.ACCOUNT_TYPE_LOCAL),
            null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(0)
                val accountType = cursor.getString(1)
                if (name != null && accountType != null) {
                    accounts.add(Account(name, accountType))
                }
            }
        }
        if (accounts.isEmpty()) {
            return BixbyReplies.simple(FAIL, "no account to sync")
        }
        val extras = Bundle()
        // The manual and expedited extras ask the sync manager to run now rather than wait for its
        // usual schedule and settings.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        for (account in accounts) {
            ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras)
        }
        // One requestSync per distinct account; the description is that count, e.g. "2" for two
        // accounts holding five calendars.
        return BixbyReplies.simple(SUCCESS, "${accounts.size}")
    }

    companion object {
        private const val TAG = "BixbyActionHandler"
        private const val ACTION_DELETE_EVENT_FROM_BIXBY = "com.samsung.android.calendar.DELETE_EVENT_FROM_BIXBY"
        private const val ACTION_FINISH_POPUP = "com.samsung.android.calendar.FINISH_POPUP_ACTION"
        private const val ACTION_SNOOZE_POPUP = "com.samsung.android.calendar.SNOOZE_POPUP_ACTION"
    }
}
