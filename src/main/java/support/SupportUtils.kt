package support

import android.content.Context
import android.view.WindowInsets
import java.util.concurrent.ConcurrentHashMap

object SupportUtils {
    /** The last window insets an activity saw, kept under the activity's hash code. */
    class InsetsEntry {
        @JvmField
        var insets: WindowInsets? = null
    }

    private val insetsEntries = ConcurrentHashMap<Int, InsetsEntry>()

    @JvmStatic
    fun getInsetsEntry(ownerHash: Int): InsetsEntry = insetsEntries.getOrPut(ownerHash) { InsetsEntry() }

    @JvmStatic
    fun removeInsetsEntry(ownerHash: Int) {
        insetsEntries.remove(ownerHash)
    }

    /** Writes into the app's main preference file of the given (e.g. device-protected) context. */
    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        common.AppTrace.getPreferences(context).edit().putString(key, value).apply()
    }
}
