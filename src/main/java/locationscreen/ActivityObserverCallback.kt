package locationscreen

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity

import locationdata.LocationData

import java.util.function.Consumer

/**
 * The picker screen's observers, by number: 0 the picked place changed (the map page's box and
 * the save item follow it), 1 places were found (the list page shows them), 2 the start timer
 * ran out (the recent searches are read).
 */
class ActivityObserverCallback(private val activity: LocationActivity, private val kind: Int) : (Any?) -> Unit, Consumer<Any?> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (activity.mapFragment.isPageShown()) {
                    activity.mapFragment.showLocation(value as LocationData?)
                }
                activity.invalidateOptionsMenu()
            }
            1 -> if (activity.listFragment.isPageShown()) {
                @Suppress("UNCHECKED_CAST")
                activity.listFragment.showPlaces(value as List<LocationData>)
            }
            2 -> activity.viewModel.loadRecent()
        }
    }

    override fun accept(value: Any?) = invoke(value)
}
