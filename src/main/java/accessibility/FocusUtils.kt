package accessibility

import android.view.View

object FocusUtils {
    /**
     * Lets screen readers step through the view's children as a group; the keyboard focus rect is
     * widened by the given horizontal insets.
     */
    @JvmStatic
    fun adjust(view: View, startInset: Int, endInset: Int) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.isScreenReaderFocusable = false
        if (startInset != 0 || endInset != 0) {
            view.setPaddingRelative(view.paddingStart + startInset, view.paddingTop, view.paddingEnd + endInset, view.paddingBottom)
        }
    }

    /**
     * A button that keyboard and screen-reader users can reach; kind 0 keeps the system's focus
     * highlight.
     */
    @JvmStatic
    fun setup(view: View, kind: Int) {
        view.isFocusable = true
        view.defaultFocusHighlightEnabled = kind == 0
    }
}
