package detail

import android.graphics.Rect
import com.samsung.android.app.calendar.activity.DetailActivity
import java.util.function.Consumer

/** Keeps the window content's bounds, outside which a tap closes the detail pop-over. */
class BoundsConsumer(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (value) {
            is Rect -> activity.touchBounds.set(value)
            is android.view.View -> value.getGlobalVisibleRect(activity.touchBounds)
        }
    }
}
