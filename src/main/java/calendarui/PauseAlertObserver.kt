package calendarui

import androidx.lifecycle.Observer
import com.samsung.android.app.calendar.activity.PauseAlertActivity
import listadapters.PauseAlertAdapter

/** Shows a new pause-alert state: the switch follows flag 1, the list its items' flags. */
class PauseAlertObserver(private val activity: PauseAlertActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.pauseSwitch?.isChecked = value and 1 != 0
        (activity.itemList?.adapter as PauseAlertAdapter?)?.submit(value)
    }
}
