package color

/** Colour blending. */
object ColorMixer {
    /** [top] laid over [bottom]: the channels mixed by [top]'s alpha; the result is opaque where [bottom] is. */
    @JvmStatic
    fun blend(top: Int, bottom: Int): Int {
        val a = (top ushr 24) and 0xFF
        fun mix(shift: Int): Int {
            val t = (top shr shift) and 0xFF
            val b = (bottom shr shift) and 0xFF
            return (t * a + b * (255 - a)) / 255
        }
        val alpha = a + ((bottom ushr 24) and 0xFF) * (255 - a) / 255
        return (alpha shl 24) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
    }
}
