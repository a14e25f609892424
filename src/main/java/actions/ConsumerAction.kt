package actions

import android.view.Window
import java.util.function.Consumer

/**
 * A small action on what a lookup found. [kind] 27: the window of a screen that only passes a
 * tap on and closes (no open/close animation); 25: likewise the countdown widget's configure
 * screen, which only hands on to the event picker.
 */
class ConsumerAction(private val kind: Int) : Consumer<Any?> {
    override fun accept(target: Any?) {
        if (kind == 27 || kind == 25) (target as? Window)?.setWindowAnimations(0)
    }
}
