package setting

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.ComposeView

/** Keeps the month preview's compose view, where the layout has one, as wide as the screen's preview. */
class PreviewLayoutListener(private val activity: Activity, private val composeView: ComposeView?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = composeView ?: return
        val width = activity.findViewById<android.view.View>(com.samsung.android.calendar.R.id.widget_preview).width
        if (width > 0 && view.layoutParams != null && view.layoutParams.width != width) {
            view.layoutParams.width = width
            view.requestLayout()
        }
    }
}
