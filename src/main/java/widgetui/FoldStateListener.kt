package widgetui

import android.app.Activity
import com.samsung.android.view.SemWindowManager

/** Closes a screen shown on the cover (outer) display once the device is opened, where the cover is off. */
class FoldStateListener(private val activity: Activity) : SemWindowManager.FoldStateListener {
    override fun onFoldStateChanged(isFolded: Boolean) {
        if (!isFolded && !activity.isFinishing) {
            activity.finish()
        }
    }

    override fun onTableModeChanged(isTableMode: Boolean) {}
}
