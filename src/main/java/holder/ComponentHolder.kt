package holder

/** Holds a screen's component (its loader, router and view) across the screen's callbacks. */
class ComponentHolder {
    @JvmField
    var component: Any? = null
}
