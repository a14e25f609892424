package fz

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import android.content.Context
import android.provider.CalendarContract

/**
 * Hears the device's accounts change. Kind 1 (calendar management) tells the calendar list's
 * observers, so an added or removed account shows at once.
 */
class AccountListener(@JvmField val context: Context, @JvmField val kind: Int) : OnAccountsUpdateListener {
    override fun onAccountsUpdated(accounts: Array<out Account>?) {
        if (kind == 1) {
            context.contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null)
        }
    }
}
