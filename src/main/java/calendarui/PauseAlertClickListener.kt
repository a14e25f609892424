package calendarui

import android.view.View
import com.samsung.android.app.calendar.activity.PauseAlertActivity

/** Clicks of the pause-alert screen: 0 the switch row flips the switch, 1 the toolbar's up button goes back. */
class PauseAlertClickListener(private val activity: PauseAlertActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.pauseSwitch?.performClick()
            1 -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
