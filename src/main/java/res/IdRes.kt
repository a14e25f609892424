package res

import com.samsung.android.calendar.R

/** View ids of the alert background and dismiss views. */
object IdRes {
    @JvmField val root_custom_background = R.id.root_custom_background
    @JvmField val custom_background_image = R.id.custom_background_image
    @JvmField val gradient_background = R.id.gradient_background
    @JvmField val first_arrow_image = R.id.first_arrow_image
    @JvmField val second_arrow_image = R.id.second_arrow_image
}
