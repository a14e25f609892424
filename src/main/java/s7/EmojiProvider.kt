package s7

/**
 * Holds the fragment manager of a hosting activity and the fragment it shows.
 */
class EmojiProvider {
    @JvmField
    var fragmentManager: Any? = null
    @JvmField
    var fragment: Any? = null
}
