package androidx.appcompat.widget

import android.view.View
import com.samsung.android.app.calendar.activity.PauseAlertActivity

/**
 * The app's click listeners, by kind: 5 the pause-alert switch (its new position turns the pause
 * on or off), 17 the repeat picker's "until" row (the end date, from the repeat's first day on).
 */
class AppClickListener(private val kind: Int, private val owner: Any, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> (owner as PauseAlertActivity).viewModel.setPaused((target as SwitchCompat).isChecked)
            17 -> (owner as fx.RepeatDurationController).selectEndDate(target as java.util.Calendar)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
