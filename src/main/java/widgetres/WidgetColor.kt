package widgetres

import com.samsung.android.calendar.R

/** The colour resources of the widgets' light and dark backgrounds. */
object WidgetColor {
    @JvmField val widget_dark_outside_bg_color = R.color.widget_dark_outside_bg_color
    @JvmField val widget_light_outside_bg_color = R.color.widget_light_outside_bg_color
    @JvmField val widget_dark_bg_color_list = R.color.widget_dark_bg_color_list
    @JvmField val widget_light_bg_color_list = R.color.widget_light_bg_color_list
}
