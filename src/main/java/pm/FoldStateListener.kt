package pm

import android.app.Activity
import com.samsung.android.view.SemWindowManager

/** Lays a countdown setting screen out again when the device folds or unfolds (the other display's size). */
class FoldStateListener(private val activity: Activity) : SemWindowManager.FoldStateListener {
    override fun onFoldStateChanged(folded: Boolean) {
        if (!activity.isFinishing) activity.recreate()
    }
}
