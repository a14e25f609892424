package locationscreen

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** Runs when a picker page is ready, by number: 1 the map page shows the picked place, the search bar its map mode. */
class FragmentReadyAction(private val activity: LocationActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            activity.mapFragment.showLocation(activity.viewModel.locationData)
            (activity.mainBinding.searchView as PickerSearchView).applyPickerMode(1, activity.viewModel.mapType)
            activity.invalidateOptionsMenu()
        }
    }
}
