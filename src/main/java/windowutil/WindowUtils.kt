package windowutil

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

object WindowUtils {
    /**
     * Window flags of a screen. Kind 4 (a floating schedule window) dims what is behind it.
     */
    /**
     * The screen follows its app bar (the listener), and its floating toolbar keeps clear of the
     * window insets of the given types (WindowInsetsCompat.Type bits, e.g. 32 the system gestures).
     */
    @JvmStatic
    fun applyInsets(activity: Activity, appBar: AppBarLayout?, floatingToolbar: View?,
                    listener: AppBarLayout.OnOffsetChangedListener, insetTypes: Int) {
        common.AppTrace.setupFloatingToolbar(activity, appBar, floatingToolbar, listener)
        floatingToolbar ?: return
        ViewCompat.setOnApplyWindowInsetsListener(floatingToolbar) { view, insets ->
            val bottom = insets.getInsets(insetTypes).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
    }

    @JvmStatic
    fun applyWindowFlags(activity: Activity, kind: Int) {
        if (kind == 4) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
