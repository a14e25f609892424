package widgetsize

/**
 * The size the list and today widgets last measured: [cachedWidth] / [cachedSize] in pixels (0 =
 * measure again), [sizeChanged] / [dirty] set when a widget was resized. Written under this
 * object's lock.
 */
object WidgetSizeState {
    val INSTANCE: WidgetSizeState
        get() = this

    @JvmField
    @Volatile
    var cachedWidth: Int = 0

    @JvmField
    @Volatile
    var cachedSize: Int = 0

    @JvmField
    var sizeChanged: Boolean = false

    @JvmField
    var dirty: Boolean = false
}
