package tasks

import android.view.View

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** Runs after a layout pass, by number: 5 the search bar is measured again for the new size. */
class DelayedAlarmTask(private val kind: Int, private val root: View, private val searchView: PickerSearchView) : Runnable {
    override fun run() {
        if (kind == 5) {
            root.requestLayout()
        }
    }
}
