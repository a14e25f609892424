package ek

import android.content.Context
import java.util.WeakHashMap

/**
 * What the management list built for a context (its screen): the accounts and calendars shown,
 * their colours, icons and labels, and the listener of its rows. Dropped when the screen ends.
 */
class ContextCache {
    @JvmField
    var accounts: MutableList<Any>? = null
    @JvmField
    var calendars: MutableList<Any>? = null
    @JvmField
    var colors: MutableMap<Long, Int>? = null
    @JvmField
    var icons: MutableMap<String, Any>? = null
    @JvmField
    var labels: MutableMap<String, String>? = null
    @JvmField
    var listener: Any? = null

    companion object {
        @JvmField
        val cache: MutableMap<Context, Any> = WeakHashMap()

        @JvmStatic
        fun of(context: Context): ContextCache = synchronized(cache) {
            cache.getOrPut(context) { ContextCache() } as ContextCache
        }
    }
}
