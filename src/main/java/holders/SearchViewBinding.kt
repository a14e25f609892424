package holders

import android.view.View

/** The search bar's views (layout location_search_input_bar). */
class SearchViewBinding(
    @JvmField val root: View,
    @JvmField val mapTypeSpinner: View,
    @JvmField val searchContainer: View,
    @JvmField val searchFieldView: View,
    @JvmField val kind: Int,
)
