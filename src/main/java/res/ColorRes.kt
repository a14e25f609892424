package res

import com.samsung.android.calendar.R

/** Colours of the alert background and dismiss views. */
object ColorRes {
    @JvmField val color_real_black_100 = R.color.color_real_black_100
    @JvmField val full_screen_alarm_arrow_color = R.color.full_screen_alarm_arrow_color
}
