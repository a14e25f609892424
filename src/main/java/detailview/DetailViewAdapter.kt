package detailview

import android.view.ViewGroup
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout
import java.util.function.Consumer

/**
 * The sections of the event detail list, in order (keys) with their holders (items). A holder
 * fills its rounded section once the list has made it (rootLayout).
 */
class DetailViewAdapter {
    class Holder(@JvmField val viewType: Int, @JvmField val binder: Consumer<ViewGroup>) {
        @JvmField var rootLayout: RoundedCornerLinearLayout? = null
        @JvmField var parent: ViewGroup? = null

        fun bind() {
            rootLayout?.let {
                it.removeAllViews()
                binder.accept(it)
            }
        }
    }

    class ItemMap {
        @JvmField val keys = ArrayList<Int>()
        @JvmField val items = HashMap<Int, Holder>()
    }

    @JvmField
    var itemMap: ItemMap? = ItemMap()

    fun add(holder: Holder) {
        val map = itemMap ?: return
        if (map.items.put(holder.viewType, holder) == null) map.keys.add(holder.viewType)
    }
}
