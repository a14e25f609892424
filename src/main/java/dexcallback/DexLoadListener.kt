package dexcallback

import android.content.Context
import java.util.function.Consumer
import qs.Logger
import todaydata.TodayItem

/** Told of each load of the desktop-mode widget ([kind] 3); logs how many events came. */
class DexLoadListener(private val context: Context, @JvmField val kind: Int) : Consumer<List<TodayItem>> {
    override fun accept(items: List<TodayItem>) {
        Logger.info("DexWidgetReceiver", "loaded ${items.size} events")
    }
}
