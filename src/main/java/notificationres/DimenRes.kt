package notificationres

import com.samsung.android.calendar.R

/** The app's dimension ids under the name the notification library's wave view reads them by. */
object DimenRes {
    @JvmField val full_screen_alarm_dismiss_border_size = R.dimen.full_screen_alarm_dismiss_border_size
}
