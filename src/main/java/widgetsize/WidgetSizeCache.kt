package widgetsize

/** The month widget's last measured size ([cachedSize], 0 = measure again); [invalidated] after a resize. */
object WidgetSizeCache {
    @JvmField
    @Volatile
    var cachedSize: Int = 0

    @JvmField
    var invalidated: Boolean = false
}
