package oq

import rm.PreviewController
import xo.PreviewPresenter

/**
 * The preview side of a countdown widget's setting screen: its [preview] with the background the
 * rows chose (the [imageSection] or the [colorSection] is [activeSection]; [useCustomColor] with
 * [customColor]). [resetPending]: a new event was picked and the background waits to be reset.
 */
class BackgroundController : PreviewPresenter() {
    lateinit var imageSection: Any
    lateinit var colorSection: Any
    var activeSection: Any? = null
    lateinit var preview: PreviewController
    var useCustomColor = false
    var customColor = 0
    var resetPending = false

    /** Draws widget [widgetId]'s preview again. */
    fun refresh(widgetId: Int) {
        preview.widgetId = widgetId
        refresh()
    }

    override fun refresh() {
        val state = stateManager as StateManager?
        preview.customColor = if (useCustomColor) customColor else preview.customColor
        preview.render(state)
    }

    override fun refreshGeneratedImage() = refresh()
}
