package utils

/** Text checks used by the alert views. */
object MotionUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
