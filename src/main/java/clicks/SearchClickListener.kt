package clicks

import android.view.View

import com.samsung.android.app.calendar.commonlocationpicker.ActivityMapTypeListener
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView
import com.samsung.android.app.calendar.commonlocationpicker.utils.SearchUtils

/**
 * The search bar's buttons, by number: 0 a tap on the text on the map page opens the list page,
 * 1 the clear button empties the search, 2 the voice button asks a recognizer for the words,
 * 3 the magnifier searches the text now.
 */
class SearchClickListener(private val searchView: PickerSearchView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = (searchView.mapTypeListener as? ActivityMapTypeListener)?.activity
        when (kind) {
            0 -> if (searchView.pickerMode == 1) activity?.showListFragment(false)
            1 -> PickerSearchView.clearSearch(searchView)
            2 -> activity?.activityLauncher?.launch(SearchUtils.getSearchIntent(SearchUtils.isSupportSamsungVoice()))
            3 -> searchView.getInnerSearchView().let { it.setQuery(it.query, true) }
        }
    }
}
