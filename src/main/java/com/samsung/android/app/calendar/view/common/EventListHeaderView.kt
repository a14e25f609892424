/*
 * Renders a day header: day of month, weekday, an optional lunar date and, for days in a seven-day
 * window, a weather icon and temperature range. Construction calls initView, which inflates the
 * layout, binds child views through findViews and fills the weekday color table. Callers set
 * julianDay, which also rebuilds selectedTime, and then call updateWeatherInfo or updateDateViews
 * to refresh the views. Subclasses change the layout and rendering by overriding initView,
 * updateDateViews, showLunarDate and updateWeatherVisibility.
 */
package com.samsung.android.app.calendar.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import date.DateItem
import datetimeformat.CalendarDateUtils
import deviceutil.DeviceUtils
import lunar.LunarSettings
import stringutil.StringUtils
import time.ZonedTime
import viewutil.AppTrace
import viewutil.ViewUtils
import weather.WeatherInfo
import weatherconfig.WeatherSettings
import java.util.Locale

open class EventListHeaderView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Child views stay null until findViews binds them; methods that use !! on them throw if the
     * inflated layout lacks the matching id.
     */
    var dayOfWeekTextView: TextView? = null
    var todayDayOfMonthTextView: TextView? = null
    var lunarDateTextView: TextView? = null
    var weatherIconView: ImageView? = null
    var temperatureTextView: TextView? = null
    var stickerView: View? = null
    var parentContainer: LinearLayout? = null

    /**
     * Setting this replaces selectedTime with a new ZonedTime in the calendar time zone moved to
     * the same Julian day. showLunarDate and shouldHideWeather read this value, while
     * updateDateViews reads selectedTime.
     */
    @Suppress("SpellCheckingInspection")
    var julianDay: Int = 0
        set(day) {
            field = day
            selectedTime = ZonedTime.withTimeZone(CalendarDateUtils.getTimeZone(context, false))
                .apply {
                    setJulianDay(field)
                }
        }
    /**
     * Assigning this directly leaves julianDay unchanged, so set the day through julianDay to keep
     * the lunar, weather and date views on the same day.
     */
    var selectedTime: DateItem? = null
    /**
     * In updateDateViews, values 1 and 2 force the Sunday color, 3 forces the base color, and any
     * other value colors by the weekday pattern.
     */
    var displayMode: Int = 0
    /**
     * Pixel cap that EventPopupHeaderView applies to the lunar date text size.
     */
    val maxInfoTextSize = 40f
    /**
     * Slots: 0 base, 1 Saturday, 2 Sunday, 3 today; slots 1 and 2 fall back to slot 0 when the
     * weekday pattern lacks 'B' or 'R'.
     */
    private val dateColors = IntArray(4)

    init {
        initView()
    }

    /**
     * The date views are refreshed in every case, even when weatherInfo is null or carries no
     * weather.
     */
    fun updateWeatherInfo(weatherInfo: WeatherInfo?) {
        if (shouldHideWeather(weatherInfo)) {
            updateWeatherVisibility(weatherInfo)
        } else {
            weatherInfo?.weather?.let { weather ->
                updateWeatherVisibility(weatherInfo)
                showWeather(weather)
            }
        }
        updateDateViews()
    }

    open fun updateDateViews() {
        val now = ZonedTime.newInstance().apply {
            set(selectedTime)
        }
        val monthDayOfTheSelectedDate = now.getMonthDay()
        // The visible label uses style 3 or 2 depending on d_2.isChineseRegion(). The content description always
        // uses the full style 3.
        val dayOfWeekNarrow = AppTrace.getDayOfWeekString(now.getDayOfWeek().value, if (d_2.isChineseRegion()) 3 else 2)
        val dayOfWeek = AppTrace.getDayOfWeekString(now.getDayOfWeek().value, 3)
        val dayOfTheMonth = String.format("%d", monthDayOfTheSelectedDate)
        todayDayOfMonthTextView?.setVisibility(View.VISIBLE)
        todayDayOfMonthTextView?.text = dayOfTheMonth.toString()
        dayOfWeekTextView?.setVisibility(View.VISIBLE)
        dayOfWeekTextView?.text = dayOfWeekNarrow.uppercase(Locale.getDefault())
        dayOfWeekTextView?.contentDescription = dayOfWeek
        val selectedDayOfWeek = now.getDayOfWeek().value

        var color = dateColors[0]
        val weekDays: String = StringUtils.getWeekdayColorPattern(context)
        // 'B' marks Saturday and 'R' marks Sunday in the week pattern
        val saturdayIndex = weekDays.indexOf('B')
        val sundayIndex = weekDays.indexOf('R')
        when (displayMode) {
            2, 1 -> {
                color = dateColors[2]
            }
            3 -> {
                color = dateColors[0]
            }
            else -> {
                // Pattern positions 0..5 map to day of week index + 2, position 6 maps to 1
                when {
                    // Example: 'B' at pattern position 5 gives 5 + 2 = 7, so the Saturday color
                    // applies when the day-of-week value is 7, and 'R' at position 6 gives 1.
                    // Saturday is tested first, so it wins if both letters map to the same day.
                    saturdayIndex != -1 &&
                        selectedDayOfWeek == (if (saturdayIndex < 6) saturdayIndex + 2 else 1) -> color = dateColors[1]
                    sundayIndex != -1 &&
                        selectedDayOfWeek == (if (sundayIndex < 6) sundayIndex + 2 else 1) -> color = dateColors[2]
                }
            }
        }

        todayDayOfMonthTextView?.setTextColor(color)
        dayOfWeekTextView?.setTextColor(color)
        // When the lunar setting is off, the lunar line is hidden through !!, so the layout must
        // contain that view.
        if (DeviceUtils.isLunarCalendarEnabled(LunarSettings.get(context))) {
            showLunarDate(context)
        } else {
            lunarDateTextView!!.visibility = View.GONE
        }
    }

    open fun showLunarDate(context: Context) {
        val lunarDate = DeviceUtils.getLunarDateString(context, julianDay)
        lunarDateTextView!!.text = lunarDate
        lunarDateTextView!!.visibility = View.VISIBLE
    }

    /**
     * The icon is set on every call; the text becomes the formatted max-to-min range only when
     * both temperatures exist and are valid, and a single dash otherwise.
     */
    private fun showWeather(weather: Weather) {
        val drawable = WeatherUtils.getWeatherIcon(context, weather, 0)
        weatherIconView?.setImageDrawable(drawable)
        var temperatureString = "-"
        val maxTemp = weather.getMaxTemperature()
        val minTemp = weather.getMinTemperature()
        if (maxTemp?.isValid == true && minTemp?.isValid == true) {
            temperatureString = WeatherConverters.Companion.getInstance(context)
                .formatTemperatureRange(maxTemp.value, minTemp.value)
        }
        temperatureTextView?.text = temperatureString
    }

    open fun initView() {
        View.inflate(context, R.layout.event_list_header_view, this)
        findViews()
        val viewContext: Context? = context
        val weekDays: String? = StringUtils.getWeekdayColorPattern(viewContext)
        if (viewContext != null) {
            dateColors[0] = viewContext.getColor(R.color.event_popup_mode_toggle_button_color)
            // A Saturday or Sunday color is loaded only when the pattern contains 'B' or 'R';
            // otherwise the slot copies the base color so that day is drawn normally.
            dateColors[1] = if (weekDays!!.indexOf('B') != -1) {
                viewContext.getColor(R.color.events_popup_view_saturday_color)
            } else {
                dateColors[0]
            }
            dateColors[2] = if (weekDays.indexOf('R') != -1) {
                viewContext.getColor(R.color.events_popup_view_sunday_color)
            } else {
                dateColors[0]
            }
            dateColors[3] = viewContext.getColor(R.color.events_popup_view_today_color)
        }
        if (context == null) {
            return
        }
        ViewUtils.applyTextSize(context, todayDayOfMonthTextView, context.resources.getDimensionPixelSize(R.dimen.event_list_header_view_today_text_size))
        ViewUtils.applyTextSize(context, dayOfWeekTextView, context.resources.getDimensionPixelSize(R.dimen.event_list_header_view_day_of_week_text_size))
        ViewUtils.applyTextSize(context, lunarDateTextView, context.resources.getDimensionPixelSize(R.dimen.event_list_header_view_lunar_date_text_size))
    }

    fun findViews() {
        weatherIconView = findViewById(R.id.weather_icon)
        temperatureTextView = findViewById(R.id.temperature_text)
        todayDayOfMonthTextView = findViewById(R.id.event_list_header_today_day_of_month)
        dayOfWeekTextView = findViewById(R.id.event_list_header_day_of_week)
        lunarDateTextView = findViewById(R.id.event_list_header_lunar_date)
        stickerView = findViewById(R.id.day_sticker_container)
        parentContainer = findViewById(R.id.event_list_header_view_parent_container)
    }

    open fun updateWeatherVisibility(weatherInfo: WeatherInfo?) {
        if (shouldHideWeather(weatherInfo)) {
            weatherIconView!!.visibility = View.GONE
            temperatureTextView!!.visibility = View.GONE
        } else {
            temperatureTextView!!.visibility = View.VISIBLE
            weatherIconView!!.visibility = View.VISIBLE
        }
    }

    fun shouldHideWeather(weatherInfo: WeatherInfo?): Boolean {
        if (weatherInfo == null || !WeatherSettings.isWeatherEnabled(context)) {
            return true
        }
        // The window starts at the Julian day of a new ZonedTime in the calendar time zone. With a
        // start of 100, julianDay values 100 to 106 show weather and 107 hides it, because until
        // excludes the end.
        val startOfWeek = ZonedTime.withTimeZone(CalendarDateUtils.getTimeZone(context, false)).getJulianDay()
        val endOfWeek = startOfWeek + 7
        return julianDay !in startOfWeek until endOfWeek
    }

    companion object {
        /**
         * EventPopupHeaderView uses this as the fallback text size when the day-of-month view is
         * absent.
         */
        const val zeroValue = 0
    }
}
