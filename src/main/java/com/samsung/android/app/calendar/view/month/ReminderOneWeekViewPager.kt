/*
 * Pager whose positions map to week pages through c_2, like OneWeekViewPager, but reading the
 * first day of the week and the layout mode from the reminder view settings. It installs a
 * ReminderOneWeekPagerAdapter, uses LayoutFlags for the drawing flag and inflates the reminder
 * list stub.
 */
package com.samsung.android.app.calendar.view.month

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.c_2
import com.samsung.android.calendar.R
import date.DateItem
import flags.LayoutFlags
import month.BaseMonthViewPager
import month.LayoutConsumer
import month.ReminderOneWeekPagerAdapter
import month.TimeAction
import settings.LayoutMode
import settings.ReminderViewSettings
import time.ZonedTime

class ReminderOneWeekViewPager : BaseMonthViewPager {

    companion object {
        const val DEFAULT_INT = 0
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        setAdapter(ReminderOneWeekPagerAdapter(context))
    }

    /**
     * Leaves cached pages in place in every layout mode.
     */
    override fun trimPageCache() {
        // need to override
    }

    override fun getPositionForTime(time: DateItem): Int {
        // Positions depend on the reminder first day of the week, so changing that setting changes
        // which week each index denotes.
        return c_2.getWeekPage(time, ReminderViewSettings.instance.state.firstDayOfWeek)
    }

    override fun getTimeForPosition(index: Int, keepDay: Boolean): ZonedTime? {
        return c_2.getWeekPageDay(selectedTime, index, ReminderViewSettings.instance.state.firstDayOfWeek)
    }

    override fun isModeActive(): Boolean {
        // Active only in the reminder settings' ONE_WEEK mode, whatever the month settings say.
        return ReminderViewSettings.instance.state.layoutMode == LayoutMode.ONE_WEEK
    }

    override fun setDrawingFlag(isDrawEnabled: Boolean) {
        LayoutFlags.setEnabled(drawingEnabled, isDrawEnabled)
    }

    override fun applyTimeToCurrentView(time: DateItem) {
        currentView.ifPresent(LayoutConsumer(TimeAction(time, 3), 6))
    }

    override fun getListViewStubResId(): Int {
        return R.id.reminder_list_stub
    }
}
