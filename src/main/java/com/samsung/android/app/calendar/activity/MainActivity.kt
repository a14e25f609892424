package com.samsung.android.app.calendar.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.app.calendar.view.calendarheader.NoActionMenuViewToolBar
import com.samsung.android.app.calendar.view.month.SixWeeksViewPager
import com.samsung.android.calendar.R
import events.MonthScrollEvent
import month.BaseMonthViewPager
import month.MonthPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import time.ZonedTime
import utils.StringUtils

/**
 * The launcher: the month of the selected day with the calendar's events, and the events of that
 * day under it.
 */
class MainActivity : AppCompatActivity(), BaseMonthViewPager.Listener {
    lateinit var monthPager: SixWeeksViewPager
    private lateinit var toolbar: NoActionMenuViewToolBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = requireViewById<NoActionMenuViewToolBar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        monthPager = requireViewById<SixWeeksViewPager>(R.id.month_view_pager)
        val today = StringUtils.getToday(this)
        monthPager.selectedTime = today
        monthPager.listener = this
        monthPager.adapter = MonthPagerAdapter(monthPager)
        monthPager.setSelectedTime(today, false)
        showTitle(today)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPageChanged(time: ZonedTime) {
        showTitle(time)
    }

    override fun onDaySelected(time: ZonedTime) {
        showTitle(time)
    }

    /** A pointer scroll on the month: the next or previous month. */
    @Subscribe
    fun onMonthScroll(event: MonthScrollEvent) {
        val step = if (event.isForwardAction) 1 else -1
        monthPager.moveToItem(monthPager.currentItem + step, true)
    }

    private fun showTitle(time: ZonedTime) {
        supportActionBar?.title = android.text.format.DateUtils.formatDateTime(
            this, time.timeInMillis,
            android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_NO_MONTH_DAY
                or android.text.format.DateUtils.FORMAT_SHOW_YEAR
        )
    }
}
