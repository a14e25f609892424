package notificationres

import com.samsung.android.calendar.R

/** The app's colour ids under the name the notification library's wave view reads them by. */
object ColorRes {
    @JvmField val full_screen_alarm_dismiss_press_shape_color_cover = R.color.full_screen_alarm_dismiss_press_shape_color_cover
    @JvmField val full_screen_alarm_dismiss_wave_shape_color = R.color.full_screen_alarm_dismiss_wave_shape_color
}
