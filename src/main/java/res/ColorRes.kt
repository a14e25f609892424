package res

import com.samsung.android.calendar.R

/** The app's colour ids under the name the notification library's views read them by. */
object ColorRes {
    @JvmField val full_screen_alarm_arrow_color = R.color.full_screen_alarm_arrow_color
}
