package controller

import java.util.function.Consumer
import preview.PreviewController

/** Hears that a widget's setting data was loaded ([what] 1) and draws [controller]'s preview again. */
class PreviewRefreshCallback(private val controller: PreviewController, private val what: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        controller.refresh()
    }
}
