package colorpicker

/** The event colour picker; one is shown at a time (instance). */
class ColorPickerPopup {
    @JvmField
    val subscriptions: MutableList<Any> = ArrayList()
    @JvmField
    var listener: Any? = null

    companion object {
        @JvmStatic
        var instance: ColorPickerPopup? = null
    }
}
