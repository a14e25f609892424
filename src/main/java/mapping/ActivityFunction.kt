package mapping

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import java.util.function.Consumer
import java.util.function.Function

/**
 * Small steps of the detail screen: 13 an activity's window content view, 12 a view's bounds on
 * screen; as an error handler (23) a failed load is logged.
 */
class ActivityFunction(@JvmField val kind: Int) : Function<Any?, Any?>, Consumer<Throwable> {
    override fun apply(value: Any?): Any? = when (kind) {
        13 -> (value as Activity).findViewById<View>(android.R.id.content)
        12 -> Rect().also { (value as View).getGlobalVisibleRect(it) }
        else -> null
    }

    override fun accept(error: Throwable) {
        Log.w("DetailActivity", "load failed ($kind): $error")
    }
}
