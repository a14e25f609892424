package replaceintent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * While a detail screen waits for another app's answer, package replacements (the other app
 * updated) are logged so a lost answer can be told apart; registered once at a time.
 */
object ReplaceIntentReceiverRegistry {
    @JvmField
    val registered = AtomicBoolean(false)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            android.util.Log.i("ReplaceIntentReceiver", "package replaced: ${intent.data}")
        }
    }

    @JvmStatic
    fun register(context: Context) {
        if (registered.compareAndSet(false, true)) {
            val filter = IntentFilter(Intent.ACTION_PACKAGE_REPLACED)
            filter.addDataScheme("package")
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        }
    }

    @JvmStatic
    fun unregister(context: Context) {
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(receiver)
        }
    }
}
