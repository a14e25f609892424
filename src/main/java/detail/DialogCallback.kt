package detail

/** Told when a dialog of the detail screen closes. */
class DialogCallback {
    @JvmField
    var lastClosed: String? = null

    fun onDialogClosed(tag: String) {
        lastClosed = tag
    }
}
