package widgetview

/** One refresh of a cover widget: what loads its data, what converts it, and what draws it ([kind] 24: the today cover widgets). */
class WidgetLoadContext(@JvmField val kind: Int) {
    @JvmField
    var renderer: Any? = null

    @JvmField
    var loader: Any? = null

    @JvmField
    var converter: Any? = null
}
