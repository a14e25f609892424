package insets

import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Keeps a bottom bar clear of the system bars and the keyboard: its bottom padding follows the
 * larger of the two insets, also while the keyboard slides.
 */
class InsetsListener(
    private val bottomView: View,
    private val systemTypes: Int,
    private val imeType: Int,
    private val callback: Any?,
    private val kind: Int,
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        apply(insets)
        return view.onApplyWindowInsets(insets)
    }

    override fun onProgress(insets: WindowInsets, running: MutableList<WindowInsetsAnimation>): WindowInsets {
        apply(insets)
        return insets
    }

    private fun apply(insets: WindowInsets) {
        val bottom = maxOf(insets.getInsets(systemTypes).bottom, insets.getInsets(imeType).bottom)
        bottomView.setPadding(bottomView.paddingLeft, bottomView.paddingTop, bottomView.paddingRight, bottom)
    }
}
