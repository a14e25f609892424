/*
 * Holds the repeat picker screen's views as untyped, mutable fields that all start null, so they
 * can be filled after construction; readers must cast each one to its view type and handle null.
 */
package hx

/** The views of the repeat picker screen (layout repeat_activity). */
class RepeatBinding {
    @JvmField var root: Any? = null
    @JvmField var durationSubHeaderContainer: Any? = null
    @JvmField var repeatContainer: Any? = null
    @JvmField var repeatContentContainer: Any? = null
    @JvmField var repeatDescriptionText: Any? = null
    @JvmField var repeatDurationContainer: Any? = null
    @JvmField var repeatDurationView: Any? = null
    @JvmField var repeatItemList: Any? = null
    @JvmField var repeatScrollView: Any? = null
    @JvmField var repeatToolbar: Any? = null
    @JvmField var floatingToolbarLayout: Any? = null
}
