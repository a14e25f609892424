package res

import com.samsung.android.calendar.R

/** Layouts of the alert background and dismiss views. */
object LayoutRes {
    @JvmField val full_screen_alert_background_layout = R.layout.full_screen_alert_background_layout
    @JvmField val cover_arrow_layout = R.layout.cover_arrow_layout
    @JvmField val stripe_cover_arrow_layout = R.layout.stripe_cover_arrow_layout
}
