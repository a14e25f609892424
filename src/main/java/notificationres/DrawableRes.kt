package notificationres

import com.samsung.android.calendar.R

/** The app's drawable ids under the name the notification library's wave view compares them by. */
object DrawableRes {
    @JvmField val full_screen_alarm_dismiss_press_shape_covered = R.drawable.full_screen_alarm_dismiss_press_shape_covered
}
