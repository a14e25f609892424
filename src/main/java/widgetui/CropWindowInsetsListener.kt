package widgetui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.samsung.android.scs.ai.sdkcommon.tts.WindowInsetsHelper

/**
 * Sizes the image crop screen's spacers to the window: [cutoutView] to the display cutout at the
 * top (none while [folded]: the cover display has none), [navigationView] to the navigation bar.
 */
class CropWindowInsetsListener(
    private val insets: WindowInsetsHelper,
    private val folded: Boolean,
    private val activity: Activity,
    private val cutoutParams: ViewGroup.LayoutParams,
    private val navigationParams: ViewGroup.LayoutParams,
    private val cutoutView: View,
    private val navigationView: View
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        cutoutParams.height = if (folded) 0 else insets.cutoutTop(windowInsets)
        navigationParams.height = insets.navigationBottom(windowInsets)
        cutoutView.layoutParams = cutoutParams
        navigationView.layoutParams = navigationParams
        return windowInsets
    }
}
