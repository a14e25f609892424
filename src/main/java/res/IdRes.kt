package res

import com.samsung.android.calendar.R

/** The app's view ids under the name the notification library's views look them up by. */
object IdRes {
    @JvmField val first_arrow_image = R.id.first_arrow_image
    @JvmField val second_arrow_image = R.id.second_arrow_image
}
