/*
 * Hosts the side-pane list as a frame that inflates a paging view and gives it timeline and list
 * drag-and-drop managers, but only when PaneRegistry reports support. Callers steer it by day
 * position. moveToPosition turns the position into a pager index through convertPosition, scrolls
 * there, then hands any red-date request from the host activity's intent to the current page.
 * updatePeriod redraws only the page at the current item and resets the others. onDragMoved
 * answers a finished drag with a snackbar that it keeps in currentSnackBar. Each observable
 * property wraps a ViewCallback, which carries this view and a numeric code, in a fresh
 * EventObservable.
 */
package com.samsung.android.app.calendar.view.sidepane

import actions.ContextAction
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.samsung.android.app.calendar.view.timeline.main.TimelineDragSuperPaneView
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.colorspoid.a_2
import config.PageConfig
import contract.SidePaneListView
import core.PaneRegistry
import dragutil.DragHelper
import eventpopup.SidePaneContentView
import eventpopup.SnackbarCallback
import format.DateFormatter
import java.util.Optional
import java.util.TimeZone
import kotlin.jvm.internal.a0_2
import listdrag.ListDragDropManager
import listeners.KeepItOffClickListener
import model.EventItem
import model.ReminderItem
import model.TaskItem
import observable.EventObservable
import pages.PageItem
import pages.RedDateRequest
import period.Period
import prefs.PreferenceUtils
import runnables.SnackbarShowRunnable
import settings.PastEventSettings
import sidelist.Analytics
import sidelist.ConsumerAdapter
import sidelist.PageAction
import sidelist.ViewCallback
import snackbar.CalendarSnackbar
import state.CalendarState
import state.ViewMode
import tasks.PendingRequestRunnable
import time.CalendarTime
import types.CalendarType
import types.PaneType
import ui.UiUtils
import undo.UndoClickListener
import util.Utils
import viewutil.PreDrawRunner

/**
 * When the pane is unsupported, pager stays null, so every member reaches it through safe calls
 * and does nothing without it.
 */
class SidePaneListViewImpl(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SidePaneListView {
    private val paneType = PaneType.SIDE
    private var pager: SidePaneListViewPager? = null
    private val handler = Handler(Looper.getMainLooper())
    private var ready = false
    private var sidePaneFlag = false
    /**
     * Holds the snackbar built by the most recent onDragMoved call that had a removed item, and
     * each such call replaces it.
     */
    private var currentSnackBar: CalendarSnackbar? = null

    init {
        // Without support the layout is never inflated and pager stays null, yet ready is still
        // set to true below.
        if (PaneRegistry.isSupported) {
            val root = View.inflate(context, R.layout.view_side_event_list, this)
            pager = root.findViewById(R.id.list_pager)
            // Kotlin only smart-casts a local copy of a mutable property, which is why a local
            // copy is taken here and again as pager2 and pager3.
            val pager = pager
            if (pager != null) {
                // Two callbacks bound to this view with different codes go, together with the
                // inflated root and the drag pane view, into the call whose result becomes the
                // pager's timeline drag-drop manager.
                val dropCallback = ViewCallback(this, 15)
                val cancelCallback = ViewCallback(this, 16)
                val dragPane = root.findViewById<TimelineDragSuperPaneView>(R.id.timeline_dragpane)
                pager.setTimelineDragDropManager(com.bumptech.glide.c_2.r(
                    root, dragPane, dropCallback, cancelCallback, true))
            }
            val pager2 = pager
            if (pager2 != null) {
                pager2.setListDragDropManager(ListDragDropManager(context))
            }
            val pager3 = pager
            if (pager3 != null) {
                // Keeps two pages on each side of the current one attached, so the pager's page
                // lookups for currentItem ± 2 can find them.
                pager3.setOffscreenPageLimit(2)
            }
            setOnHoverListener(a_2(4))
        }
        ready = true
    }

    /**
     * Consumes the red-date type extra once. It is removed from the intent before use, so later
     * calls find nothing. A type of 0, which is also the default when reading, sends no request,
     * and a context that is not an Activity yields no intent.
     */
    fun applyRedDateExtra(position: Int) {
        val activity = context as? Activity
        val intent = activity?.intent
        if (intent?.hasExtra("extra_month_popup_red_date_type") == true) {
            val type = intent.getIntExtra("extra_month_popup_red_date_type", 0)
            intent.removeExtra("extra_month_popup_red_date_type")
            if (type != 0) {
                pager?.let { pager ->
                    val e = RedDateRequest(position, type)
                    val pageView = pager.getCurrentPageView()
                    if (pageView.isPresent) {
                        pageView.get().handleRequests(Utils.singletonList(e))
                    } else {
                        // The page is not laid out yet, so deliver the request once it is drawn
                        PreDrawRunner.add(pager, PendingRequestRunnable(18, pager, e))
                    }
                }
            }
        }
    }

    /**
     * Walks the pager's attached children rather than adapter positions. With no pager the loop
     * runs zero times, and a child that is not a SidePaneContentView would make the cast throw.
     */
    fun updatePeriod(period: Period) {
        val currentPos = pager?.getCurrentItem()
        val childCount = pager?.getChildCount()

        for (index in 0 until (childCount?.coerceAtLeast(0) ?: 0)) {
            val sidePaneView = pager?.getChildAt(index) as SidePaneContentView
            val positionToDraw = sidePaneView.pagePosition
            if (currentPos != null && positionToDraw == currentPos) {
                val content = sidePaneView.content
                val type = ViewMode.LIST
                if (content != null) {
                    content.viewMode = type
                }
                // The shared view state is set to LIST as well, so it agrees with the redrawn page
                // content.
                CalendarState.instance.viewState.viewMode = type
                sidePaneView.updateView(true, false)
                val adapter = sidePaneView.content?.listAdapter
                if (adapter != null) {
                    // After the redraw, the list scrolls to the adapter's position for the given
                    // period.
                    adapter.setListPosition(adapter.getPositionOf(period))
                }
            } else {
                // Every attached page other than the current one is reset.
                sidePaneView.reset()
            }
        }
    }

    fun dismissPopups() {
        // Applies PageAction 0 only to the page whose pagePosition equals the current item, and
        // nothing runs when no attached page matches.
        pager?.getCurrentPageView()?.ifPresent(ConsumerAdapter(PageAction(0), 16))
    }

    fun moveToPosition(position: Int) {
        // Example: in normal order, position 2415761 becomes index 10. With the pager at 7, the
        // distance is 3, and UiUtils decides from that distance whether to scroll smoothly, unless
        // a0_2.b is set.
        val index = convertPosition(position)
        val pager: ViewPager? = this.pager
        // With no pager the current item falls back to index itself, which gives a distance of 0.
        val distance = Math.abs(((pager?.currentItem ?: index) - index).toDouble()).toInt()
        val smoothScroll = if (!a0_2.b) {
            UiUtils.shouldSmoothScroll(context, distance)
        } else {
            false
        }
        pager?.B(index, smoothScroll)
        // The red-date request is applied after the move and uses the original day position.
        applyRedDateExtra(position)
    }

    fun onDragMoved(first: Any?, second: Any?) {
        val movedEvent = first as EventItem?
        val removedEvent = second as EventItem?
        var bottomSheetSnackbarText: CalendarSnackbar
        // Without a removed item the drop goes straight to DragHelper.handleDrop, with no
        // snackbar, no stored snackbar and no analytics entry.
        if (removedEvent == null) {
            DragHelper.handleDrop(this, movedEvent)
        } else {
            val context = getContext()
            // n is today's day value, read before the CalendarTime instance is set to the event's
            // start. The later comparison therefore tells whether the event now starts before
            // today.
            val n = CalendarTime.getInstance().getDay()
            val eventManager = CalendarTime.getInstance()
            eventManager.setTimeInMillis(removedEvent.startMillis)
            // The same SnackbarCallback is attached to whichever snackbar is built below.
            var l = SnackbarCallback(context, this, removedEvent, 1)
            // Moving an event into the past while past events are hidden turns them back on
            if (PastEventSettings.isHidingPastEvents(context) && eventManager.getDay() < n) {
                val eventManager = CalendarTime.getInstance()
                eventManager.setTimeInMillis(removedEvent.startMillis)
                // Hidden past events are turned back on by storing false for the preference, and
                // PageAction 1 then runs on the side pane view found through PaneRegistry.
                PreferenceUtils.putBoolean(context, "preferences_hide_past_events", false)
                PaneRegistry.get(context.hashCode(), PaneType.SIDE).findView()
                    .ifPresent(ConsumerAdapter(PageAction(1), 22))
                // The moved date is formatted in the device time zone for the message.
                val past_events = DateFormatter.format(eventManager.calendar.timeInMillis, context, 4, TimeZone.getDefault().id)
                // Reminders get their own message, and every other item uses the event text, with
                // the formatted date filled in.
                var snackbarText = if (removedEvent is ReminderItem) R.string.drag_reminder_moved_past_events_will_be_shown else R.string.drag_event_moved_past_events_will_be_shown
                var bottomSheetSnackbarText2 = context.getString(snackbarText, past_events)
                val isTask = removedEvent is TaskItem
                val listener = ContextAction(context, 4)
                val snackbar = CalendarSnackbar.make(-1, 0, bottomSheetSnackbarText2, this)
                val quick_add_saved_and_turned_on_calendar_keep_it_off = getContext().getString(R.string.quick_add_saved_and_turned_on_calendar_keep_it_off)
                val keepItOffListener = KeepItOffClickListener(listener, false, isTask, "083")
                // This snackbar's action is the keep-it-off choice instead of undo, with a
                // listener told whether the item is a task.
                snackbar.setAction(quick_add_saved_and_turned_on_calendar_keep_it_off, keepItOffListener)
                snackbar.addCallback(l)
                // This snackbar is shown by SnackbarShowRunnable posted with no delay to the main
                // looper, whereas the undo snackbar below calls show() directly.
                Handler(Looper.getMainLooper())
                    .postDelayed(SnackbarShowRunnable(false, isTask, "083", snackbar), 0L)
                bottomSheetSnackbarText = snackbar
            } else {
                // The message comes from DragHelper and describes both the moved and the removed
                // item, and the Undo action is handled by UndoClickListener.
                bottomSheetSnackbarText = CalendarSnackbar.make(-1, 0, DragHelper.getMovedMessage(movedEvent, removedEvent, context), this)
                val snackbarUndoButton = context.getString(R.string.timeline_drag_snackbar_undo)
                val undoOnClick = UndoClickListener(this, 7)
                bottomSheetSnackbarText.setAction(snackbarUndoButton, undoOnClick)
                bottomSheetSnackbarText.addCallback(l)
                bottomSheetSnackbarText.show()
            }
            currentSnackBar = bottomSheetSnackbarText
            // The analytics label follows the moved item: "1" for a task, "2" otherwise. Nothing
            // is logged when Analytics.logger is null.
            val eventType = if (movedEvent is TaskItem) "1" else "2"
            Analytics.logger?.D("083", "1075", eventType)
        }
    }

    /**
     * Every getter call builds a new EventObservable, so a caller that subscribes twice gets two
     * separate observables. The ViewCallback code is what tells the callbacks apart.
     */
    override val deleteButtonObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 19))
    override val eventDetailButtonInDayViewObservable: EventObservable<EventItem>
        get() = EventObservable.create(ViewCallback(this, 22))
    override val eventDetailButtonInAllDayViewObservable: EventObservable<Any?>
        get() = EventObservable.create(ViewCallback(this, 11))
    override val eventMoreButtonInDayViewObservable: EventObservable<Any>
        get() = EventObservable.create(ViewCallback(this, 5))
    override val timelineDeleteObservable: EventObservable<EventItem>
        get() = EventObservable.create(
            ViewCallback(this, 7))
    override val dateChangedObservable: EventObservable<Any?>
        get() = EventObservable.create(ViewCallback(this, 12))
    override val dayEventHoveredObservable: EventObservable<EventItem>
        get() = EventObservable.create(
            ViewCallback(this, 14))
    override val weekAllDayEventHoveredObservable: EventObservable<EventItem>
        get() = EventObservable.create(
            ViewCallback(this, 10))
    override val shareButtonObservable: EventObservable<Any?>
        get() = EventObservable.create(ViewCallback(this, 2))
    override val appEventStatusChangeButtonObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 9))
    override val pagerScrolledObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 8))
    override val appEventDetailButtonObservable: EventObservable<EventItem>
        get() = EventObservable.create(ViewCallback(this, 23))
    override val appEventDetailButtonInDayViewObservable: EventObservable<EventItem>
        get() = EventObservable.create(ViewCallback(this, 6))
    override val appEventDetailButtonInAllDayViewObservable: EventObservable<EventItem>
        get() = EventObservable.create(ViewCallback(this, 21))
    override val allDayDragDropObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 4))
    override val timelineDragDropObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 18))
    override val listDragDropObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 13))
    override val timeSlotSelectedObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 17))
    override val snackBarDismissObservable: EventObservable<CalendarSnackbar>
        get() = EventObservable.create(
            ViewCallback(this, 20))
    override val reloadDataObservable: EventObservable<Any>
        get() = EventObservable.create(
            ViewCallback(this, 3))
    override val eventMoreButtonInAllDayViewObservable: EventObservable<Any>
        get() = EventObservable.create(ViewCallback(this, 0))
    override val taskDetailButtonInAllDayViewObservable: EventObservable<EventItem>
        get() = EventObservable.create(ViewCallback(this, 1))

    override fun setCalendarType(calendarType: CalendarType) {
        // Without a pager the calendar type is dropped, not stored for later.
        pager?.setCalendarType(calendarType)
    }

    private fun getCurrentPopupView(): Optional<SidePaneContentView> {
        val pager = pager
        val pageView: Optional<SidePaneContentView>? = pager?.getCurrentPageView()
        // Falls back to an empty Optional when there is no pager.
        return pageView ?: Optional.empty()
    }

    companion object {
        @JvmStatic
        fun getPageAt(index: Int, pages: List<*>): PageItem? {
            // Any list with fewer than three entries yields null. Otherwise index must be within
            // the list, or the access throws.
            return if (pages.isEmpty() || pages.size < 3) null
            else pages[index] as PageItem?
        }

        // Converts a day position into a pager index, depending on the page order
        @JvmStatic
        fun convertPosition(position: Int): Int {
            // In reverse order the index counts down, so position p maps to PageConfig.maxPosition
            // minus p.
            if (CalendarState.instance.viewState.isReverseOrder) {
                return PageConfig.maxPosition - position
            }
            // Otherwise a fixed offset is subtracted: position 2415760 gives index 9.
            return position - 2415751
        }
    }
}
