package actions

import android.view.Window
import java.util.function.Consumer

/**
 * A small action on what a lookup found. [kind] 27: the window of a screen that only passes a
 * tap on and closes (no open/close animation).
 */
class ConsumerAction(private val kind: Int) : Consumer<Any?> {
    override fun accept(target: Any?) {
        if (kind == 27) (target as? Window)?.setWindowAnimations(0)
    }
}
