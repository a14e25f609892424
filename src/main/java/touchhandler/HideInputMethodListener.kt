package touchhandler

/** Asked to close the keyboard when the user starts scrolling the detail. */
fun interface HideInputMethodListener {
    fun hideInputMethod()
}
