package zv

import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Hands the window insets to onInsets while they are applied and while the keyboard animates
 * (dispatch mode: continue on); the two view callbacks, when given, see the view's insets first.
 */
class InsetsAnimationCallback(
    private val before: ((View, WindowInsets) -> Unit)?,
    private val systemTypes: Int,
    private val imeType: Int,
    private val onInsets: (WindowInsets) -> Unit,
    private val after: ((View, WindowInsets) -> Unit)?
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), View.OnApplyWindowInsetsListener {

    override fun onProgress(insets: WindowInsets, runningAnimations: MutableList<WindowInsetsAnimation>): WindowInsets {
        if (runningAnimations.any { it.typeMask and imeType != 0 }) onInsets(insets)
        return insets
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        before?.invoke(v, insets)
        onInsets(insets)
        after?.invoke(v, insets)
        return v.onApplyWindowInsets(insets)
    }
}
