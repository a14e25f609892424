package listitems

import com.samsung.android.app.calendar.activity.PauseAlertActivity

/** A tap on an item of the pause-alert list (kind 3) turns the item's flag on or off. */
class PauseAlertItemHandler(private val activity: PauseAlertActivity, private val kind: Int) : (Int) -> Unit {
    override fun invoke(flag: Int) {
        when (kind) {
            3 -> activity.viewModel.toggleItem(flag)
        }
    }
}
