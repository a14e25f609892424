package spinnerui

import android.view.View

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** Shows or hides the map spinner once the search bar is laid out. */
class SpinnerVisibilityRunnable(private val searchView: PickerSearchView, private val visible: Boolean, private val spinner: View) : Runnable {
    override fun run() {
        spinner.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
