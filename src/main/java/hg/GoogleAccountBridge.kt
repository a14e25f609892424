package hg

import android.accounts.AccountManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import de.ActivityCallback

/**
 * Keeps the management list current with the device's accounts (one signed in or out) and with
 * calendar access granted from the permission screen: either reads the list again.
 */
class GoogleAccountBridge(@JvmField val activity: Activity) {
    @JvmField
    val subscriptions: MutableList<Any> = ArrayList()
    @JvmField
    val receiver: Receiver = Receiver(activity)

    class Receiver(private val activity: Activity) : BroadcastReceiver() {
        private var registered = false

        init {
            val filter = IntentFilter(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION)
            filter.addAction(ACTION_PERMISSION_STATUS_CHANGED)
            ContextCompat.registerReceiver(activity, this, filter, ContextCompat.RECEIVER_EXPORTED)
            registered = true
        }

        override fun onReceive(context: Context, intent: Intent) {
            ActivityCallback(activity, 1).accept(null)
        }

        fun unregister() {
            if (registered) {
                activity.unregisterReceiver(this)
                registered = false
            }
        }
    }

    companion object {
        const val ACTION_PERMISSION_STATUS_CHANGED = "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED"
    }
}
