package yw

/** Told when the circle dismiss view's press wave has faded after a release; it then restarts the ringing wave itself. */
fun interface WaveAnimationListener {
    fun onPressReset()
}
