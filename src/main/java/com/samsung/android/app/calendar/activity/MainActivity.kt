package com.samsung.android.app.calendar.activity

import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import calendartype.CalendarType
import com.samsung.android.app.calendar.view.calendarheader.NoActionMenuViewToolBar
import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager
import com.samsung.android.app.calendar.view.eventlist.EventListRecyclerView
import com.samsung.android.app.calendar.view.month.SixWeeksViewPager
import com.samsung.android.app.calendar.view.timeline.main.TimelinePager
import em.TimelineHost
import com.samsung.android.calendar.R
import events.MonthScrollEvent
import listdata.DayEventListAdapter
import listeners.EventItemListener
import models.EventItem
import month.BaseMonthViewPager
import month.MonthEventLoader
import month.MonthPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import time.ZonedTime
import utils.StringUtils
import z.PreferenceHelper

/**
 * The launcher: the month of the selected day with the calendar's events, and the events of that
 * day in the list under it.
 */
class MainActivity : AppCompatActivity(), BaseMonthViewPager.Listener, EventItemListener {
    lateinit var monthPager: SixWeeksViewPager
    lateinit var eventListAdapter: DayEventListAdapter
    private lateinit var toolbar: NoActionMenuViewToolBar
    private lateinit var eventListHeader: TextView
    private lateinit var eventListEmpty: TextView
    private lateinit var eventLoader: MonthEventLoader
    @JvmField
    var timelinePager: TimelinePager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = requireViewById<NoActionMenuViewToolBar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        monthPager = requireViewById<SixWeeksViewPager>(R.id.month_view_pager)
        eventLoader = MonthEventLoader(this)
        setUpEventList()

        val today = StringUtils.getToday(this)
        monthPager.selectedTime = today
        monthPager.listener = this
        monthPager.adapter = MonthPagerAdapter(monthPager)
        monthPager.setSelectedTime(today, false)
        showSelectedDay(today)
        // The start view setting picks the day or week timeline instead of the month.
        when (CalendarType.fromValue(PreferenceHelper.getInt(this, "preferred_startView", CalendarType.MONTH.value))) {
            CalendarType.DAY, CalendarType.DAY_AND_DETAIL ->
                timelinePager = TimelineHost.show(this, 1, xz.ZonedTime.now())
            CalendarType.WEEK -> timelinePager = TimelineHost.show(this, 7, xz.ZonedTime.now())
            else -> {}
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setUpEventList() {
        val stub = requireViewById<ViewStub>(monthPager.getListViewStubResId())
        stub.layoutResource = R.layout.view_month_event_list
        val list = stub.inflate()
        eventListHeader = list.requireViewById<TextView>(R.id.event_list_header)
        eventListEmpty = list.requireViewById<TextView>(R.id.event_list_empty)
        val recycler = list.requireViewById<EventListRecyclerView>(R.id.event_list)
        recycler.layoutManager = CalendarLinearLayoutManager()
        eventListAdapter = DayEventListAdapter(this)
        eventListAdapter.setListener(this)
        recycler.adapter = eventListAdapter
    }

    override fun onPageChanged(time: ZonedTime) {
        showSelectedDay(time)
    }

    override fun onDaySelected(time: ZonedTime) {
        showSelectedDay(time)
    }

    /** A pointer scroll on the month: the next or previous month. */
    @Subscribe
    fun onMonthScroll(event: MonthScrollEvent) {
        val step = if (event.isForwardAction) 1 else -1
        monthPager.moveToItem(monthPager.currentItem + step, true)
    }

    /** The month in the title, the day's events in the list. */
    private fun showSelectedDay(time: ZonedTime) {
        supportActionBar?.title = DateUtils.formatDateTime(
            this, time.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
        eventListHeader.text = DateUtils.formatDateTime(
            this, time.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR
        )
        val julianDay = time.julianDay
        val events = eventLoader.load(julianDay, julianDay)
        eventListAdapter.setItems(events)
        eventListEmpty.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A tapped event opens its detail screen. */
    override fun onEventClick(eventItem: EventItem, index: Int) {
        startActivity(createDetailIntent(eventItem))
    }

    override fun onEventLongClick(eventItem: EventItem, index: Int) {
        onEventClick(eventItem, index)
    }

    fun createDetailIntent(eventItem: EventItem): Intent {
        return Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventItem.id))
            .setClassName(this, DETAIL_ACTIVITY)
            .putExtra("extra_event_id", eventItem.id)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventItem.begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventItem.end)
            .putExtra("key_calendar_type", CalendarType.MONTH.value)
    }

    companion object {
        const val DETAIL_ACTIVITY = "com.samsung.android.app.calendar.activity.DetailActivity"
    }
}
