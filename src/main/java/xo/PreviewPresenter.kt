package xo

import preview.PreviewController

/** The preview side of a countdown widget's setting screen; [stateManager] is its rows' state. */
abstract class PreviewPresenter : PreviewController() {
    @JvmField
    var stateManager: Any? = null

    /** A generated background image changed: the preview shows it. */
    abstract fun refreshGeneratedImage()
}
