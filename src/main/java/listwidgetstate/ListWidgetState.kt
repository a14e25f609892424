package listwidgetstate

import android.content.ComponentName
import android.content.Context
import com.android.calendar.widget.list.ListWidgetProvider
import java.util.concurrent.ConcurrentHashMap

/** The list widgets' provider and per-widget caches (items, views, size, options), by widget id. */
object ListWidgetState {
    @JvmField
    val itemCache = ConcurrentHashMap<Int, Any>()

    @JvmField
    val viewCache = ConcurrentHashMap<Int, Any>()

    @JvmField
    val sizeCache = ConcurrentHashMap<Int, Any>()

    @JvmField
    val optionsCache = ConcurrentHashMap<Int, Any>()

    @JvmStatic
    fun getComponentName(context: Context): ComponentName = ComponentName(context, ListWidgetProvider::class.java)
}
