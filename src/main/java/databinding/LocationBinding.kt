package databinding

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

/** The picker screen's views (layout location_act). */
class LocationBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val bottomLayout: View,
    @JvmField val appBarLayout: View,
    @JvmField val toolbar: View,
    @JvmField val searchView: View,
    @JvmField val floatingToolbar: View,
    @JvmField val kind: Int,
)
