package res

import com.samsung.android.calendar.R

/** The app's layout ids under the name the notification library's views inflate them by. */
object LayoutRes {
    @JvmField val cover_arrow_layout = R.layout.cover_arrow_layout
    @JvmField val stripe_cover_arrow_layout = R.layout.stripe_cover_arrow_layout
}
