package search

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** Runs when the list page is ready, by number: 5 searches the address the picker was started with. */
class SearchAddressAction(private val kind: Int, private val activity: LocationActivity, private val address: String?) : Runnable {
    override fun run() {
        if (kind == 5 && address != null) {
            (activity.mainBinding.searchView as PickerSearchView).getInnerSearchView().setQuery(address, false)
            activity.listFragment.search(address, true)
        }
    }
}
