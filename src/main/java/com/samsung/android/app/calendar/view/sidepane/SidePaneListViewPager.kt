/*
 * Infinite pager for side-pane list pages that sends touch input to timeline drag, list drag or
 * normal paging, in that order of precedence, and keeps page views in step with the calendar type.
 * initialize builds the SidePaneListAdapter, registers the page-change and drag listeners and
 * jumps to the starting position. setTimelineDragDropManager may be called before or after it,
 * because it updates both the field and any existing adapter. Page views are found among attached
 * children by their pagePosition, so only pages near currentItem can be reached. Edge hovering
 * moves one page at a time, in the direction set by the layout direction.
 */
package com.samsung.android.app.calendar.view.sidepane

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import com.samsung.android.calendar.R
import consumers.CalendarTypeConsumer
import core.Lazies
import dnd.PagerDragListener
import dragutil.DragHelper
import eventpopup.FunctionAdapter
import eventpopup.SidePaneContentView
import infinitepager.InfinitePager
import java.util.Optional
import lazyinit.LayoutDirectionProvider
import listdrag.DragState
import listdrag.ListDragDropManager
import qs.Logger
import period.TimePoint
import scroll.LongPressScroller
import sidelist.ConsumerAdapter
import sidelist.PageAction
import sidelist.PageChangeListener
import sidelist.PageConsumerAdapter
import sidelist.PagerCallback
import sidelist.PagerRunnable
import sidelist.SidePaneListAdapter
import time.CalendarTime
import timeline.TimelineDragPane
import timelinedrag.TimelineDragDropManager
import timezone.TimeZoneUtils
import types.CalendarType
import ui.PagerDecorator
import util.Utils

class SidePaneListViewPager(context: Context, attrs: AttributeSet?) : InfinitePager(context, attrs) {
    private var timelineDragDropManager: TimelineDragDropManager? = null
    private var listDragDropManager: ListDragDropManager? = null
    private var pagerAdapter: SidePaneListAdapter? = null
    private var popupCallback: PagerCallback? = null
    /**
     * Compared against 0 and 1 in this class: state 1 limits scrolling in scrollTo, and any
     * non-zero state reruns d, l and j on size changes.
     */
    var viewPagerState = 0
    private var initialized = false
    var blockTimeObserver = false
    /**
     * scrollX captured at every ACTION_DOWN, which serves as the centre of the clamp in scrollTo.
     */
    private var downScrollX = 0
    /**
     * Stays 0 until the first size change reads it from resources.
     */
    private var pageSwitchThreshold = 0
    private var calendarType = CalendarType.MONTH
    /**
     * The layout direction is resolved lazily once and then cached.
     */
    private val isRtlValue = Lazies.of(LayoutDirectionProvider(6))
    val longPressScroller = LongPressScroller()

    override fun onLeftHover() {
        // When the view is detached, the hover scroller is stopped and a log is written instead of
        // paging.
        if (!isAttachedToWindow) {
            hoverScroller?.stop()
            Logger.e("SidePaneListViewPager", "This view is not attached to window during left hovering")
            return
        }
        // Left hovering goes to the previous page in left-to-right layouts (−1) and to the next
        // page in right-to-left ones (+1).
        val addIndex = if (isRtl()) 1 else -1
        setCurrentItem(currentItem + addIndex)
    }

    override fun onRightHover() {
        if (!isAttachedToWindow) {
            hoverScroller?.stop()
            Logger.e("SidePaneListViewPager", "This view is not attached to window during right hovering")
            return
        }
        // Mirrors onLeftHover: right hovering moves forward in left-to-right layouts and back in
        // right-to-left ones.
        val subIndex = if (isRtl()) -1 else 1
        setCurrentItem(currentItem + subIndex)
    }

    fun getPageViewAt(position: Int): Optional<SidePaneContentView> {
        val count = getChildCount()
        // Linear search over attached children that returns empty when no child has the position.
        // Every child is assumed to be a SidePaneContentView.
        for (i in 0 until count) {
            val view = getChildAt(i) as SidePaneContentView
            if (view.pagePosition == position) {
                return Optional.of(view)
            }
        }
        return Optional.empty()
    }

    fun isRtl(): Boolean = isRtlValue.value as Boolean

    override fun scrollTo(x: Int, y: Int) {
        var x = x
        // While dragging, keep the scroll within about one page of the touch-down position
        if (viewPagerState == 1 && !b0) {
            val page = measuredWidth - paddingLeft - paddingRight
            // Example: 1080 px wide, no padding, margin 16 gives (1096 × 63) / 64 = 1078 with
            // integer division, so x stays within downScrollX ± 1078.
            val emptyOffset = ((page + pageMargin) * 63) / 64
            // Before layout the width is 0 and the offset is not positive, so the clamp is
            // skipped.
            if (emptyOffset > 0) {
                x = Utils.clamp(x, downScrollX - emptyOffset, downScrollX + emptyOffset)
            }
        }
        super.scrollTo(x, y)
    }

    fun initialize(position: Int) {
        initialized = true
        blockTimeObserver = true
        Handler(Looper.getMainLooper()).postDelayed(PagerRunnable(this, 1), 1000L)
        val dragShadowBuilder = TimeZoneUtils.getTimeZone(context, false)
        // The page-change listener receives the time zone returned by TimeZoneUtils.getTimeZone.
        b(PageChangeListener(this, dragShadowBuilder))
        popupCallback = PagerCallback(this, 2)
        // The adapter takes the calendarType set so far, MONTH unless setCalendarType ran earlier.
        pagerAdapter = SidePaneListAdapter(context, popupCallback, calendarType, PagerCallback(this, 3))
        // Copies a manager that was set before the adapter existed, because
        // setTimelineDragDropManager could not reach the adapter then.
        pagerAdapter?.timelineDragDropManager = timelineDragDropManager
        pagerAdapter?.pageCallback = PagerCallback(this, 4)
        setAdapter(pagerAdapter)
        // Runs after setAdapter, so the position is resolved against the new adapter.
        setCurrentItem(position)
        PagerDecorator.attach(this)
        setOnDragListener(PagerDragListener(this, 1))
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In any state other than 0, d, l and j run again, and any exception they throw is printed
        // rather than passed on.
        if (viewPagerState != 0) {
            try {
                d()
                l()
                j()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (pageSwitchThreshold == 0) {
            pageSwitchThreshold = context.resources.getDimensionPixelSize(R.dimen.page_switch_threshold)
        }
        with(longPressScroller) {
            // Regions are cleared first so repeated size changes do not pile up. Each edge strip
            // is pageSwitchThreshold wide and full height, so 48 px on a 1080 px view gives 0–48
            // and 1032–1080.
            regions.clear()
            addRegion(PagerCallback(this@SidePaneListViewPager, 0),
                Rect(0, 0, pageSwitchThreshold, h))
            addRegion(PagerCallback(this@SidePaneListViewPager, 1),
                Rect(width - pageSwitchThreshold, 0, width, h))
        }
        Handler().postDelayed(PagerRunnable(this, 0), 1000L)
    }

    fun setInitialTime(time: TimePoint) {
        // Any TimePoint that is not a CalendarTime makes this cast throw. The adapter keeps the
        // snapshot, not the argument.
        pagerAdapter?.initialTime = (time as CalendarTime).snapshot()
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun setListDragDropManager(dragDropManager: ListDragDropManager?) {
        listDragDropManager = dragDropManager
    }

    fun setCalendarType(calendarType: CalendarType) {
        // A type change clears the cache here. The let block below clears it again on every call,
        // whether or not the type changed, once an adapter exists.
        if (this.calendarType != calendarType) {
            pagerAdapter?.pageCache?.clear()
        }
        this.calendarType = calendarType
        pagerAdapter?.let {
            it.calendarType = calendarType
            it.pageCache.clear()
        }
        // The current page and up to two pages on each side get the new type, each through a
        // consumer with its own code. Pages that are not attached are skipped.
        getCurrentPageView().ifPresent(ConsumerAdapter(CalendarTypeConsumer(3, calendarType), 26))
        val calendarType2 = calendarType
        val secondPreviousConsumer = CalendarTypeConsumer(4, calendarType2)
        val secondPreviousAdapter = ConsumerAdapter(secondPreviousConsumer, 29)
        getPageViewAt(currentItem - 2).ifPresent(secondPreviousAdapter)
        val calendarType3 = calendarType
        val previousConsumer = CalendarTypeConsumer(5, calendarType3)
        val previousAdapter = PageConsumerAdapter(previousConsumer, 0)
        getPageViewAt(currentItem - 1).ifPresent(previousAdapter)
        val calendarType4 = calendarType
        val nextConsumer = CalendarTypeConsumer(6, calendarType4)
        val nextAdapter = PageConsumerAdapter(nextConsumer, 1)
        getPageViewAt(currentItem + 1).ifPresent(nextAdapter)
        val calendarType5 = calendarType
        val secondNextConsumer = CalendarTypeConsumer(7, calendarType5)
        val secondNextAdapter = PageConsumerAdapter(secondNextConsumer, 2)
        getPageViewAt(currentItem + 2).ifPresent(secondNextAdapter)
    }

    fun setTimelineDragDropManager(timelineDragDropManager: TimelineDragDropManager?) {
        this.timelineDragDropManager = timelineDragDropManager
        // Also reaches an adapter built earlier by initialize, so the order of the two calls does
        // not matter.
        pagerAdapter?.timelineDragDropManager = timelineDragDropManager
    }

    fun getCurrentPageView(): Optional<SidePaneContentView> = getPageViewAt(currentItem)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Recorded for every gesture, even when a drag manager consumes the events below.
            downScrollX = scrollX
        }
        val timelineManager = timelineDragDropManager
        // Any timeline state other than 1 sends every event to DragHelper and consumes it, so
        // neither list drag nor paging sees it.
        if (timelineManager != null && 1 != timelineManager.state) {
            // Timeline drag & drop takes precedence over list drag & drop and paging
            var timelineDragPane: TimelineDragPane? = null
            // Only two-pointer events look up a drag pane from the current page through PageAction
            // 2. Single-pointer events pass null.
            if (ev.pointerCount == 2) {
                val currentPageView = getCurrentPageView()
                val action = PageAction(2)
                timelineDragPane = currentPageView.map(FunctionAdapter(action, 5)).orElse(null) as TimelineDragPane?
            }
            DragHelper.dispatchTouch(ev, timelineDragDropManager, timelineDragPane, this)
            return true
        }
        val listManager = listDragDropManager
        // During a list drag, move events are consumed and redraw the pager. Up drops the item,
        // and cancel notifies listeners, hides the preview and clears isDragging. These and all
        // other actions then return false without reaching the pager.
        if (listManager != null && listManager.state != DragState.NONE) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    listDragDropManager?.onMove(ev, 4)
                    invalidate()
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    listDragDropManager?.onDrop(ev, 4)
                    invalidate()
                }
                MotionEvent.ACTION_CANCEL -> {
                    listDragDropManager?.let {
                        for (listener in it.dragListeners) {
                            listener.onCancel()
                        }
                        it.preview.hide()
                        it.isDragging = false
                    }
                }
            }
            return false
        }
        // With neither drag manager active, normal pager handling applies.
        return super.dispatchTouchEvent(ev)
    }
}
