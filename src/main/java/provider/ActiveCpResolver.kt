package provider

import android.content.Context
import android.provider.CalendarContract

/**
 * Which calendar content provider the widgets read. It is looked up again on [refresh]: the
 * device's calendar provider when it is installed and enabled, otherwise none.
 */
object ActiveCpResolver {
    @Volatile
    @JvmStatic
    var activeAuthority: String? = null
        private set

    @JvmStatic
    fun refresh(context: Context) {
        val info = context.packageManager.resolveContentProvider(CalendarContract.AUTHORITY, 0)
        activeAuthority = if (info != null && info.enabled) info.authority else null
    }
}
