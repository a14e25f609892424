package lambdas

import android.view.WindowManager
import java.util.function.Function

/** Functions by kind; 16: whether a window manager's display is a large screen (600 dp or wider). */
class IndexedFunction(private val kind: Int) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = when (kind) {
        16 -> {
            val wm = value as WindowManager
            val metrics = wm.currentWindowMetrics
            val density = wm.defaultDisplay.let { val m = android.util.DisplayMetrics(); it.getRealMetrics(m); m.density }
            val width = minOf(metrics.bounds.width(), metrics.bounds.height()) / density
            width >= 600
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
