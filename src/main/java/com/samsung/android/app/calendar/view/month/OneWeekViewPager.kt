/*
 * Pager whose positions map to week pages through c_2, using the first day of the week from the
 * month view settings, with a OneWeekPagerAdapter installed at construction. It reports itself
 * active only in ONE_WEEK layout mode. It uses WeatherPackages for the drawing flag and the month
 * event list stub.
 */
package com.samsung.android.app.calendar.view.month

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.c_2
import com.samsung.android.calendar.R
import date.DateItem
import flags.WeatherPackages
import month.BaseMonthViewPager
import month.OneWeekPagerAdapter
import month.LayoutConsumer
import month.TimeAction
import settings.LayoutMode
import settings.MonthViewSettings
import time.ZonedTime

class OneWeekViewPager(context: Context, attr: AttributeSet?) : BaseMonthViewPager(context, attr) {

    init {
        setAdapter(OneWeekPagerAdapter(context))
    }

    /**
     * Drops every cached page, but only while the month view settings are in ONE_WEEK mode;
     * otherwise the cache is kept.
     */
    override fun trimPageCache() {
        if (MonthViewSettings.instance.state.layoutMode == LayoutMode.ONE_WEEK) {
            pageCache?.run {
                pages.clear()
            }
        }
    }

    override fun getPositionForTime(time: DateItem): Int {
        return c_2.getWeekPage(time, MonthViewSettings.instance.state.firstDayOfWeek)
    }

    override fun getTimeForPosition(index: Int, keepDay: Boolean): ZonedTime? {
        // The index is resolved relative to the current selectedTime; keepDay is not used here.
        return c_2.getWeekPageDay(selectedTime, index, MonthViewSettings.instance.state.firstDayOfWeek)
    }

    override fun isModeActive(): Boolean {
        return MonthViewSettings.instance.state.layoutMode == LayoutMode.ONE_WEEK
    }

    override fun setDrawingFlag(isDrawEnabled: Boolean) {
        WeatherPackages.setEnabled(drawingEnabled, isDrawEnabled)
    }

    override fun applyTimeToCurrentView(time: DateItem) {
        // Applies a TimeAction for the time to the current page view, but only if one is present.
        currentView.ifPresent(LayoutConsumer(TimeAction(time, 2), 3))
    }

    override fun getListViewStubResId(): Int {
        return R.id.month_event_list_stub
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
