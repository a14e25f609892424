/*
 * Reuses the base header with its own layout: the day-of-month view shows either the lunar date
 * or, on large screens, a formatted date, and a divider between date and weather follows the
 * weather visibility.
 */
package com.samsung.android.app.calendar.view.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.samsung.android.calendar.R
import datetimeformat.CalendarDateUtils
import device.DeviceTypeUtils
import deviceutil.DeviceUtils
import lunar.LunarSettings
import time.ZonedTime
import weather.WeatherInfo

class EventPopupHeaderView(context: Context, attrs: AttributeSet) :
    EventListHeaderView(context, attrs) {
    lateinit var dateWeatherDivider: View

    /**
     * Skips the base color and text-size setup; only the shared views and the divider are bound.
     */
    override fun initView() {
        View.inflate(context, R.layout.event_popup_header_view, this@EventPopupHeaderView)
        super.findViews()
        dateWeatherDivider = findViewById(R.id.date_weather_divider)
    }

    override fun showLunarDate(context: Context) {
        val lunarDate = DeviceUtils.getLunarDateString(context, julianDay)
        // Takes the smaller of the current size and maxInfoTextSize in pixels, so 48px becomes
        // 40px; a missing view gives 0.
        val maxTextSize = minOf(todayDayOfMonthTextView?.textSize ?: zeroValue.toFloat(), maxInfoTextSize)
        todayDayOfMonthTextView?.text = lunarDate
        todayDayOfMonthTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        todayDayOfMonthTextView?.visibility = View.VISIBLE
    }

    override fun updateDateViews() {
        // The cast requires selectedTime to be a ZonedTime; when selectedTime is null the time
        // falls back to 0 millis.
        val millis = selectedTime?.let { (it as ZonedTime).calendar.timeInMillis } ?: 0L
        if (DeviceUtils.isLunarCalendarEnabled(LunarSettings.get(context))) {
            showLunarDate(context)
        } else if (!DeviceUtils.isLunarCalendarEnabled(LunarSettings.get(context)) && DeviceTypeUtils.isLargeScreen(context)) {
            val dateTimeString =
                CalendarDateUtils.formatDateRange(context, millis, millis, 65552)
            todayDayOfMonthTextView?.visibility = View.VISIBLE
            todayDayOfMonthTextView?.text = dateTimeString
        } else {
            // With no lunar date and no large screen, the date text is cleared and hidden.
            todayDayOfMonthTextView?.let { it.text = null; it.visibility = View.GONE }
        }
    }

    override fun updateWeatherVisibility(weatherInfo: WeatherInfo?) {
        super.updateWeatherVisibility(weatherInfo)
        dateWeatherDivider.visibility = if (shouldHideWeather(weatherInfo)) View.GONE else View.VISIBLE
    }
}
