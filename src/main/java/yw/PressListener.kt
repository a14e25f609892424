package yw

/** Told when the circle dismiss view is pressed (true) and released (false). */
fun interface PressListener {
    fun onPressStateChanged(pressed: Boolean)
}
