/*
 * Queries the calendars table sorted by account name, then by id, and turns each row into a
 * CalendarChild. Each child goes into a group keyed by account name and type. A LinkedHashMap
 * keeps the groups in first-seen order. The listener property registers with AccountManager only
 * when listenAccounts is set, and each new value replaces the old one. load does not touch the
 * listener and can be called again at any time.
 */
package ng

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Context
import android.provider.CalendarContract
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup

/**
 * Reads the calendars of every account from the calendar provider, one group per account in
 * the order the accounts first appear. With [listenAccounts] the [listener] hears account changes
 * until [release].
 */
class AccountLoader(@JvmField val context: Context, @JvmField val listenAccounts: Boolean) {
    var listener: OnAccountsUpdateListener? = null
        set(value) {
            // The previous listener is removed before the new one is stored, so changing the
            // listener never leaves the old one registered.
            field?.let { AccountManager.get(context).removeOnAccountsUpdatedListener(it) }
            field = value
            if (value != null && listenAccounts) {
                // A null handler means callbacks come on the main thread; false means the listener
                // is not called at once with the current accounts.
                AccountManager.get(context).addOnAccountsUpdatedListener(value, null, false)
            }
        }

    fun load(): ArrayList<CalendarGroup> {
        val groups = LinkedHashMap<String, CalendarGroup>()
        // If the query gives a null cursor, the loop is skipped and the result is an empty list.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, PROJECTION, null, null,
            CalendarContract.Calendars.ACCOUNT_NAME + "," + CalendarContract.Calendars._ID
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val child = CalendarChild()
                child.calendarId = cursor.getLong(0)
                child.accountName = cursor.getString(1)
                child.accountType = cursor.getString(2)
                child.owner = cursor.getString(3)
                // Cursor indexes follow the PROJECTION order; when the display name (index 5) is
                // null, the plain NAME (index 4) is used.
                child.name = cursor.getString(5) ?: cursor.getString(4)
                child.color = cursor.getInt(6)
                child.visible = cursor.getInt(7) == 1
                child.syncEvents = cursor.getInt(8) == 1
                child.accessLevel = cursor.getInt(9)
                // A calendar is primary when its owner is the account itself, for example account
                // "a@x" with owner "a@x".
                child.primary = child.accountName != null && child.accountName == child.owner
                // Any access level below contributor, such as read-only or free/busy, makes the
                // calendar read-only.
                child.readOnly = child.accessLevel < CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
                child.checked = child.visible
                // A null account name becomes the text "null" in the key, so calendars with no
                // name and the same type share one group.
                val key = child.accountName + "/" + child.accountType
                val group = groups.getOrPut(key) {
                    CalendarGroup().apply {
                        groupName = child.accountName
                        groupKey = key
                        account = if (child.accountName != null && child.accountType != null) {
                            Account(child.accountName, child.accountType)
                        } else {
                            null
                        }
                        children = ArrayList()
                    }
                }
                group.children.add(child)
                // A group is visible as soon as one of its calendars is visible.
                group.visible = group.visible || child.visible
            }
        }
        return ArrayList(groups.values)
    }

    fun release() {
        listener = null
    }

    companion object {
        @JvmField
        val PROJECTION = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.SYNC_EVENTS,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
        )
    }
}
