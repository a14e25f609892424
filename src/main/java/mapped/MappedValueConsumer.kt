package mapped

import android.view.View
import android.view.WindowInsets
import java.util.function.Consumer

/** Kind 13: a screen's content view drawn edge to edge keeps its content clear of the system bars. */
class MappedValueConsumer(private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 13 && value is View) {
            value.setOnApplyWindowInsetsListener { v, insets ->
                val bars = insets.getInsets(WindowInsets.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }
    }
}
