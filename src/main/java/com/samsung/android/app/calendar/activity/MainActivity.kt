package com.samsung.android.app.calendar.activity

import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import calendartype.CalendarType
import com.samsung.android.app.calendar.view.SidePaneViewImpl
import com.samsung.android.app.calendar.view.calendardrawer.DrawerHeaderView
import com.samsung.android.app.calendar.view.calendardrawer.DrawerRecyclerView
import dragdrop.DragDropManager
import drawer.DrawerViewTypeAdapter
import com.samsung.android.app.calendar.view.calendarheader.CalendarHeaderParentView
import com.samsung.android.app.calendar.view.calendarheader.DateHeaderView
import com.samsung.android.app.calendar.view.calendarheader.NoActionMenuViewToolBar
import com.samsung.android.app.calendar.view.eventlist.EventListViewImpl
import com.samsung.android.app.calendar.view.month.SixWeeksViewPager
import com.samsung.android.app.calendar.view.agenda.AgendaRecyclerView
import com.samsung.android.app.calendar.view.timeline.main.TimelinePager
import em.AgendaHost
import em.TimelineHost
import eventpage.ReminderSource
import com.samsung.android.app.calendar.view.year.YearViewPager
import com.samsung.android.libcalendar.platform.winset.CalendarFloatingActionButton
import com.samsung.android.calendar.R
import events.MonthScrollEvent
import header.HeaderPresenter
import headerlistener.SizeChangeDispatcher
import listeners.EventItemListener
import models.EventItem
import month.BaseMonthViewPager
import month.MonthPagerAdapter
import nm.PageController
import nm.PageControllers
import nm.YearPageView
import nm.YearPagerAdapter
import ok.EventPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import picker.MonthYearPickerView
import preferences.WeekStartUtils
import qs.Logger
import settings.MonthViewSettings
import time.ZonedTime
import utils.StringUtils
import z.PreferenceHelper

/**
 * The launcher: the view that "preferred_startView" names. The month view shows the month of the
 * selected day with the calendar's events and, in the day pager under it, the events of that day
 * (a swipe there selects the next or previous day); the year view shows the year's months, and a
 * tapped month opens in the month view.
 */
class MainActivity : AppCompatActivity(), BaseMonthViewPager.Listener, EventItemListener,
    YearPageView.OnMonthClickListener {
    lateinit var monthPager: SixWeeksViewPager
    lateinit var yearPager: YearViewPager
    var viewType: CalendarType = CalendarType.MONTH
        private set
    lateinit var eventList: EventListViewImpl
    private lateinit var toolbar: NoActionMenuViewToolBar
    lateinit var headerPresenter: HeaderPresenter
    @JvmField
    var timelinePager: TimelinePager? = null
    @JvmField
    var agendaList: AgendaRecyclerView? = null
    lateinit var monthYearPicker: MonthYearPickerView
    lateinit var eventPopup: EventPopup
    lateinit var drawerList: DrawerRecyclerView
    private lateinit var drawerAdapter: DrawerViewTypeAdapter
    /** The day the month view shows as selected; a tap on it again opens the day popup. */
    private var shownJulianDay = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = requireViewById<NoActionMenuViewToolBar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val drawerHeader = requireViewById<DrawerHeaderView>(R.id.drawer_header)
        drawerHeader.initViews()
        toolbar.setNavigationIcon(R.drawable.ic_drawer_menu)
        toolbar.setNavigationContentDescription(R.string.drawer_description_expand)
        toolbar.setNavigationOnClickListener(drawer.OnDrawerClickListener(drawerHeader, 0))
        drawerList = requireViewById(R.id.drawer_list)
        drawerList.setupLayoutManager(null, true)
        drawerAdapter = DrawerViewTypeAdapter { onDrawerViewPicked(it) }
        drawerList.adapter = drawerAdapter
        headerPresenter = HeaderPresenter(requireViewById<DateHeaderView>(R.id.date_header))
        monthYearPicker = requireViewById(R.id.month_year_picker)
        monthYearPicker.onMonthPicked = { year, month -> onMonthPicked(year, month) }
        requireViewById<DateHeaderView>(R.id.date_header).setOnClickListener { toggleMonthYearPicker() }
        requireViewById<CalendarHeaderParentView>(R.id.calendar_header)
            .setOnSizeChangedListener(SizeChangeDispatcher(headerPresenter, this))
        monthPager = requireViewById<SixWeeksViewPager>(R.id.month_view_pager)
        setUpEventList()
        eventPopup = EventPopup(this) { onListDayChanged(it) }
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (eventPopup.isOpen()) {
                    eventPopup.close()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        MonthViewSettings.instance.state.firstDayOfWeek = WeekStartUtils.getWeekSettings(this).firstDayOfWeek
        val today = timeFromIntent(intent) ?: StringUtils.getToday(this)
        monthPager.selectedTime = today
        monthPager.listener = this
        monthPager.adapter = MonthPagerAdapter(monthPager)
        monthPager.setSelectedTime(today, false)

        yearPager = requireViewById<YearViewPager>(R.id.year_view_pager)
        yearPager.setTime(today)
        PageControllers.getInstance(hashCode()).headerController = PageController { showYearTitle(it) }
        yearPager.adapter = YearPagerAdapter(this)
        yearPager.setCurrentItem(YearViewPager.toPageIndex(today))

        val fab = requireViewById<CalendarFloatingActionButton>(R.id.floating_action_button)
        fab.setOnClickListener { openAddChooser() }
        fab.setKeyListener(monthPager)

        showView(CalendarType.fromValue(PreferenceHelper.getInt(this, "preferred_startView", CalendarType.MONTH.value)))
        EventBus.getDefault().register(this)
        if (savedInstanceState == null && ACTION_ADD_EVENT == intent.action) {
            startActivity(createAddEventIntent())
        }
    }

    /** The add button: the chooser of what to add (event or reminder) over this screen. */
    fun openAddChooser() {
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent().setClassName(this, FAB_ACTIVITY).putExtra("fab_activity_intent_is_popup", false),
            REQUEST_ADD_CHOOSER
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ADD_CHOOSER || resultCode != RESULT_OK) {
            return
        }
        if (data?.getBooleanExtra("fab_activity_is_reminder", false) == true) {
            // Reminders belong to the separate reminder app, which is not part of this program.
            Logger.info(TAG, "add reminder chosen")
        } else {
            startActivity(createAddEventIntent())
        }
    }

    /** A new event on the selected day, starting at the next full hour of now. */
    fun createAddEventIntent(): Intent {
        val day = (monthPager.selectedTime as ZonedTime).duplicate()
        val now = ZonedTime.now()
        val begin = day.timeInMillis + (now.time.get(java.util.Calendar.HOUR_OF_DAY) + 1) * DateUtils.HOUR_IN_MILLIS
        return Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .setClassName(this, DETAIL_ACTIVITY)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + DateUtils.HOUR_IN_MILLIS)
            .putExtra("key_calendar_type", viewType.value)
    }

    /** A "time/<millis>" view intent (CalendarContract) shows the month of that day with the day selected. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        timeFromIntent(intent)?.let {
            monthPager.setSelectedTime(it, false)
            showView(CalendarType.MONTH)
        }
        if (ACTION_ADD_EVENT == intent.action) {
            startActivity(createAddEventIntent())
        }
    }

    private fun timeFromIntent(intent: Intent?): ZonedTime? {
        val data = intent?.data ?: return null
        val segments = data.pathSegments
        if (CalendarContract.AUTHORITY != data.authority || segments.size != 2 || segments[0] != "time") {
            return null
        }
        val millis = segments[1].toLongOrNull() ?: return null
        return ZonedTime.ofMillis(millis, null)
    }

    /** Events changed in the calendar provider: the month pages and the list are read again. */
    private val eventObserver = object : android.database.ContentObserver(android.os.Handler(android.os.Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            monthPager.refresh()
            eventList.refreshPager()
            agendaList?.let { AgendaHost.load(it, monthPager.selectedTime as ZonedTime) }
        }
    }

    override fun onStart() {
        super.onStart()
        contentResolver.registerContentObserver(CalendarContract.CONTENT_URI, true, eventObserver)
    }

    override fun onStop() {
        contentResolver.unregisterContentObserver(eventObserver)
        super.onStop()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        PageControllers.release(hashCode())
        ReminderSource.release(hashCode())
        super.onDestroy()
    }

    /**
     * Shows the year view for YEAR, the day or week timeline for DAY (and DAY_AND_DETAIL) or WEEK,
     * the agenda list for LIST and the month view for MONTH.
     */
    fun showView(type: CalendarType) {
        viewType = when (type) {
            CalendarType.YEAR, CalendarType.WEEK, CalendarType.LIST -> type
            CalendarType.DAY, CalendarType.DAY_AND_DETAIL -> CalendarType.DAY
            else -> CalendarType.MONTH
        }
        drawerAdapter.selected = viewType
        drawerList.scrollToPositionIfHidden(drawerAdapter.positionOf(viewType))
        val selected = monthPager.selectedTime as ZonedTime
        yearPager.visibility = if (viewType == CalendarType.YEAR) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.month_container).visibility =
            if (viewType == CalendarType.MONTH) View.VISIBLE else View.GONE
        TimelineHost.hide(this)
        eventPopup.close()
        timelinePager = null
        agendaList?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        agendaList = null
        when (viewType) {
            CalendarType.YEAR -> {
                yearPager.setTime(selected)
                yearPager.setCurrentItem(YearViewPager.toPageIndex(selected))
                showYearTitle(selected)
            }
            CalendarType.DAY, CalendarType.WEEK -> {
                val shownDay = xz.ZonedTime.now().also { it.setMillis(selected.timeInMillis) }
                timelinePager = TimelineHost.show(this, if (viewType == CalendarType.DAY) 1 else 7, shownDay)
                headerPresenter.setTime(selected, false)
            }
            CalendarType.LIST -> {
                agendaList = AgendaHost.show(this, selected, this)
                headerPresenter.setTime(selected, false)
            }
            else -> showSelectedDay(selected)
        }
    }

    /** A view picked in the drawer's list is shown, and the drawer closes. */
    private fun onDrawerViewPicked(type: CalendarType) {
        showView(type)
        requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).closeDrawer(android.view.Gravity.START)
    }

    /** A month tapped in the year view opens in the month view. */
    override fun onMonthClick(year: Int, month: Int) {
        val time = (monthPager.selectedTime as ZonedTime).duplicate()
        time.setDate(year, month, 1)
        monthPager.setSelectedTime(time, false)
        showView(CalendarType.MONTH)
    }

    /**
     * The date header ("go to another date", or "change year" in the year view): opens the
     * month/year picker on the shown month or year, or closes it when it is open.
     */
    fun toggleMonthYearPicker() {
        if (monthYearPicker.isOpen) {
            monthYearPicker.close()
            return
        }
        val isYear = viewType == CalendarType.YEAR
        val shown = if (isYear) yearPager.createTimeForPage(yearPager.currentItem) else monthPager.selectedTime as ZonedTime
        monthYearPicker.open(shown, isYear)
    }

    /** A month picked in the picker opens in the month view; a year picked for the year view shows that year. */
    private fun onMonthPicked(year: Int, month: Int) {
        if (viewType != CalendarType.YEAR) {
            onMonthClick(year, month)
            return
        }
        val time = (monthPager.selectedTime as ZonedTime).duplicate()
        time.setDate(year, month, 1)
        monthPager.setSelectedTime(time, false)
        showView(CalendarType.YEAR)
    }

    private fun showYearTitle(time: ZonedTime) {
        if (viewType == CalendarType.YEAR) {
            headerPresenter.setTime(time, true)
        }
    }

    /**
     * The day pager under the month, or in the side pane beside it on a wide screen: a tapped
     * event opens its detail, a swipe selects its day.
     */
    private fun setUpEventList() {
        val stub = if (resources.configuration.smallestScreenWidthDp >= WIDE_SCREEN_DP) {
            showSidePane()
        } else {
            requireViewById<ViewStub>(monthPager.getListViewStubResId())
        }
        stub.layoutResource = R.layout.view_month_event_list_pager
        eventList = stub.inflate() as EventListViewImpl
        eventList.eventDetailButtonObservable.subscribe { startActivity(createDetailIntent(it as EventItem)) }
        eventList.eventListViewDateChangedObservable.subscribe { onListDayChanged(it as Int) }
        // A long press on an event drags it; at the list's edges the pages turn, a drop moves it to the shown day.
        eventList.setDragDropManager(DragDropManager())
        eventList.setOnEventDropListener { item, julianDay -> moveEvent(item, julianDay) }
    }

    /** Moves a dropped event to the day, at the same time of day; the calendar provider keeps the change. */
    fun moveEvent(eventItem: EventItem, julianDay: Int) {
        val days = julianDay - eventItem.startDay
        if (days == 0) {
            return
        }
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventItem.id)
        val zone = if (eventItem.allDay) java.util.TimeZone.getTimeZone("UTC") else java.util.TimeZone.getDefault()
        val values = android.content.ContentValues()
        contentResolver.query(uri, arrayOf(CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND), null, null, null)?.use {
            if (!it.moveToFirst()) {
                return
            }
            values.put(CalendarContract.Events.DTSTART, shiftDays(it.getLong(0), days, zone))
            if (!it.isNull(1)) {
                values.put(CalendarContract.Events.DTEND, shiftDays(it.getLong(1), days, zone))
            }
        } ?: return
        contentResolver.update(uri, values, null, null)
    }

    private fun shiftDays(millis: Long, days: Int, zone: java.util.TimeZone): Long {
        val calendar = java.util.Calendar.getInstance(zone)
        calendar.timeInMillis = millis
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days)
        return calendar.timeInMillis
    }

    /** Shows the side pane at the end of the screen, the month beside it; gives the pane's list stub. */
    private fun showSidePane(): ViewStub {
        val sidePane = requireViewById<SidePaneViewImpl>(R.id.side_pane)
        sidePane.visibility = View.VISIBLE
        val monthContainer = requireViewById<View>(R.id.month_container)
        (monthContainer.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.START_OF, R.id.side_pane)
        return sidePane.requireViewById(R.id.side_event_list_stub)
    }

    private fun onListDayChanged(julianDay: Int) {
        val selected = monthPager.selectedTime as ZonedTime
        if (viewType != CalendarType.MONTH || selected.julianDay == julianDay) {
            return
        }
        val day = ZonedTime.ofJulianDay(julianDay, selected.timeZoneId)
        monthPager.setSelectedTime(day, false)
        showSelectedDay(day)
    }

    override fun onPageChanged(time: ZonedTime) {
        showSelectedDay(time)
    }

    /** A tapped day is selected; a tap on the day already selected opens the day popup on it. */
    override fun onDaySelected(time: ZonedTime) {
        if (viewType == CalendarType.MONTH && time.julianDay == shownJulianDay) {
            eventPopup.open(time.julianDay)
        }
        showSelectedDay(time)
    }

    /** A pointer scroll on the month: the next or previous month. */
    @Subscribe
    fun onMonthScroll(event: MonthScrollEvent) {
        val step = if (event.isForwardAction) 1 else -1
        monthPager.moveToItem(monthPager.currentItem + step, true)
    }

    /** The month in the title, the day's page in the list. */
    private fun showSelectedDay(time: ZonedTime) {
        shownJulianDay = time.julianDay
        headerPresenter.setTime(time, false)
        eventList.setJulianDay(time.julianDay)
    }

    /** An event tapped in the agenda list opens its detail screen. */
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
        const val TAG = "MainActivity"
        const val DETAIL_ACTIVITY = "com.samsung.android.app.calendar.activity.DetailActivity"
        const val FAB_ACTIVITY = "com.samsung.android.app.calendar.activity.FabActivity"
        /** Sent by DetailProxyActivity (tablets) for a new event without an id. */
        const val ACTION_ADD_EVENT = "com.sec.android.calendar.ADD_EVENT"
        const val REQUEST_ADD_CHOOSER = 1
        /** The smallest screen width (dp) from which the day's events stand in the side pane. */
        const val WIDE_SCREEN_DP = 600
    }
}
