package androidx.appcompat.widget

import android.view.View

/**
 * The app's focus listeners, by kind: 4 the repeat picker's count field (focusing it chooses "end
 * after a number of times").
 */
class AppFocusChangeListener(private val owner: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            4 -> if (hasFocus) (owner as fx.RepeatDurationController).selectDuration(1)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
