/*
 * Pager that shows one month per page, mapping each position to a year and a 0-based month counted
 * from year 1902, or counted backwards from DateRange.maxYear when isRtlWithNumber is set. It also
 * rebuilds child month layouts whose week count changed and finds children by the Int tag they
 * carry. It can restrict touch interception to fingers, turns pointer scroll events into
 * MonthScrollEvent posts and forces its layout params to MATCH_PARENT. Events go through the
 * default EventBus. Mode checks read MonthViewSettings, while ReminderMonthLayout children read
 * ReminderViewSettings.
 */
package com.samsung.android.app.calendar.view.month

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import daterange.DateRange
import date.DateItem
import events.MonthScrollEvent
import events.MultiWindowSizeEvent
import flags.LayoutFlags
import flags.WeatherPackages
import java.util.Optional
import qs.Logger
import month.AbstractMonthLayout
import month.BaseMonthViewPager
import month.FunctionAdapter
import month.LayoutConsumer
import month.MonthLayoutOps
import month.MonthPagerAdapter
import month.ReminderMonthLayout
import month.TimeAction
import org.greenrobot.eventbus.EventBus
import periods.PeriodUtils
import predicates.PredicateAdapter
import settings.LayoutMode
import settings.MonthViewSettings
import settings.ReminderViewSettings
import tasks.DelayedLayoutTask
import calendartype.CalendarType
import utils.StringUtils
import time.ZonedTime

open class SixWeeksViewPager(context: Context, attr: AttributeSet?) : BaseMonthViewPager(context, attr) {

    override fun getListViewStubResId(): Int {
        return R.id.month_event_list_stub
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * Read from d_2 at construction and replaceable by setRTLLocaleWithNumber; getPositionForTime,
     * getTimeForPosition and findMonthView all depend on it.
     */
    private var isRtlWithNumber = d_2.isRtlWithNumber()
    /**
     * Created on first use in onSizeChanged.
     */
    private var handler: Handler? = null
    /**
     * When true, onInterceptTouchEvent ignores gestures that have no finger pointer.
     */
    private var allowFingerEventOnly = false

    /**
     * Nothing happens in ONE_WEEK mode. In partial-refresh mode, up to two pages are removed from
     * the front of the cache; otherwise the whole cache is cleared.
     */
    final override fun trimPageCache() {
        if (MonthViewSettings.instance.state.layoutMode != LayoutMode.ONE_WEEK) {
            if (MonthViewSettings.instance.state.isPartialRefresh) {
                pageCache?.run {
                    if (pages.isNotEmpty()) {
                        pages.removeAt(0)
                    }
                }
                pageCache?.run {
                    if (pages.isNotEmpty()) {
                        pages.removeAt(0)
                    }
                }
            } else {
                pageCache?.run {
                    pages.clear()
                }
            }
        }
    }

    /**
     * LTR example: year 1903, month 2 gives (1903 − 1902) × 12 + 2 = 14. With isRtlWithNumber the
     * count runs downward, so month 11 of DateRange.maxYear is position 0.
     */
    final override fun getPositionForTime(time: DateItem): Int {
        // Throws ClassCastException if time is not a ZonedTime.
        val i = time as ZonedTime
        val targetYear = i.year()
        val targetMonth = i.month()
        return if (isRtlWithNumber) {
            (DateRange.maxYear - targetYear) * 12 + 11 - targetMonth
        } else {
            (targetYear - 1902) * 12 + targetMonth
        }
    }

    final override fun getTimeForPosition(index: Int, keepDay: Boolean): ZonedTime? {
        var targetYear: Int
        var targetMonth: Int
        val current = StringUtils.getToday(context)
        // Inverse of getPositionForTime. Example: index 14 gives year 1903, month 2 in LTR; in RTL
        // it gives year maxYear − 1, month 9.
        if (isRtlWithNumber) {
            targetYear = DateRange.maxYear - index / 12
            targetMonth = 11 - index % 12
        } else {
            targetYear = index / 12 + 1902
            targetMonth = index % 12
        }

        // The current month opens on today's day of month, and any other month on day 1.
        val day = if (targetYear == current.year() && targetMonth == current.month()) {
            current.dayOfMonth()
        } else {
            1
        }
        // Starts from a duplicate of selectedTime, sets its date, then DateRange.clamp keeps it
        // within the supported range.
        val firstDayOfMonth = (selectedTime as ZonedTime).duplicate()
        firstDayOfMonth.setDate(targetYear, targetMonth, day)
        DateRange.clamp(firstDayOfMonth)
        // Unless keepDay is set, the day is taken from selectedTime instead and capped at
        // firstDayOfMonth.actualMaximum(4). Example: day 31 with a maximum of 30 gives 30.
        if (!keepDay) {
            val totalDays = (selectedTime as ZonedTime).dayOfMonth()
            firstDayOfMonth.setDate(
                targetYear,
                targetMonth,
                if (totalDays > firstDayOfMonth.actualMaximum(4)) {
                    firstDayOfMonth.actualMaximum(4)
                } else {
                    totalDays
                }
            )
            DateRange.clamp(firstDayOfMonth)
        }
        return firstDayOfMonth
    }

    override fun isModeActive(): Boolean {
        return MonthViewSettings.instance.state.layoutMode != LayoutMode.ONE_WEEK
    }

    override fun setDrawingFlag(isDrawEnabled: Boolean) {
        WeatherPackages.setEnabled(drawingEnabled, isDrawEnabled)
    }

    final override fun applyTimeToCurrentView(time: DateItem) {
        currentView.ifPresent(LayoutConsumer(TimeAction(time, 4), 15))
    }

    /**
     * For each child, the week count is recomputed from the month's first week start, using the
     * first day of the week from the settings that match the layout type. Only layouts whose count
     * changed are rebuilt, and then the base refresh runs. Every child must be an
     * AbstractMonthLayout, or the cast throws.
     */
    final override fun refreshMonthLayouts() {
        for (i in 0 until childCount) {
            val layout = getChildAt(i) as AbstractMonthLayout
            val isReminder = layout is ReminderMonthLayout
            val firstDayOfWeek = if (isReminder) {
                ReminderViewSettings.instance.state.firstDayOfWeek
            } else {
                MonthViewSettings.instance.state.firstDayOfWeek
            }
            val layoutMode = if (isReminder) {
                ReminderViewSettings.instance.state.layoutMode
            } else {
                MonthViewSettings.instance.state.layoutMode
            }
            val weekCount = LayoutFlags.getWeekCount(
                LayoutFlags.getFirstWeekStart(layout.monthTime, firstDayOfWeek!!),
                layout.monthTime
            )
            val oldWeekCount = layout.weekCount
            if (oldWeekCount != weekCount) {
                Logger.e(
                    "BaseMonthLayout",
                    "Month view of : ${layout.monthTime}, weekCount is changed from $oldWeekCount to $weekCount"
                )
                // Rebuild the layout for the new number of weeks
                try {
                    // weekViews is nulled before setupSizes and setupViews run with the new
                    // weekCount; the views are then refreshed and the first day and display mode
                    // are reapplied. An exception is printed, and the loop moves on to the next
                    // child.
                    layout.weekViews = null
                    layout.weekCount = weekCount
                    layout.setupSizes(layout.context)
                    layout.setupViews(layout.context)
                    layout.refreshViews()
                    layout.setMonthFirstDay(layout.monthTime)
                    layout.setDisplaySimplicity(layoutMode!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.refreshMonthLayouts()
    }

    /**
     * Returns the child at index only if it passes the MonthLayoutOps(4) filter, mapped through
     * MonthLayoutOps(5); a missing child or a rejected one gives an empty Optional.
     */
    fun findChildAt(index: Int): Optional<ReminderMonthLayout> {
        return Optional.ofNullable(getChildAt(index)).filter(PredicateAdapter(MonthLayoutOps(4), 11))
            .map(FunctionAdapter(MonthLayoutOps(5), 8)) as Optional<ReminderMonthLayout>
    }

    fun findMonthView(year: Int, month: Int): Optional<AbstractMonthLayout> {
        // Same position formula as getPositionForTime. Each child must carry an Int tag, or the
        // cast throws; the first matching child is returned, if any.
        val targetIndex = if (isRtlWithNumber) {
            (DateRange.maxYear - year) * 12 + 11 - month
        } else {
            (year - 1902) * 12 + month
        }
        var targetChild: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag as Int == targetIndex) {
                targetChild = child
                break
            }
        }
        return Optional.ofNullable(targetChild).filter(PredicateAdapter(MonthLayoutOps(6), 12))
            .map(FunctionAdapter(MonthLayoutOps(7), 9)) as Optional<AbstractMonthLayout>
    }

    /**
     * Applies MonthLayoutOps(3) to each child that findChildAt accepts.
     */
    fun forEachChild() {
        for (i in 0 until childCount) {
            findChildAt(i).ifPresent(LayoutConsumer(MonthLayoutOps(3), 14))
        }
    }

    /**
     * In finger-only mode, events with no finger pointer, such as stylus or mouse alone, are never
     * intercepted and go to the children.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (allowFingerEventOnly) {
            val hasFinger = (0 until ev.pointerCount).any {
                ev.getToolType(it) == MotionEvent.TOOL_TYPE_FINGER
            }
            if (!hasFinger) {
                return false // means not to intercept this touch event
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    final override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Handles pointer-class scroll events only while no page scroll is running; other actions
        // and sources fall through to the default handling.
        if (!isPageScrolling && (event.source and InputDevice.SOURCE_CLASS_POINTER) != 0) {
            when (event.action) {
                MotionEvent.ACTION_SCROLL -> {
                    val x = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
                    val y = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                    // A vertical value decides the direction when present, and y ≥ 0 counts as
                    // forward. With no vertical part, a negative horizontal value is forward.
                    val isForwardAction = if (y == 0f) x < 0f else y >= 0f
                    val firstOfCurrentMonth = PeriodUtils.startOf(
                        (selectedTime as ZonedTime).duplicate(),
                        CalendarType.MONTH
                    )
                    val lastOfCurrentMonth = PeriodUtils.endOf(
                        (selectedTime as ZonedTime).duplicate(),
                        CalendarType.MONTH
                    )

                    // An event is posted only if the month edge in the scroll direction lies
                    // within DateRange; the scroll is consumed either way.
                    if (DateRange.isInRange(if (isForwardAction) lastOfCurrentMonth else firstOfCurrentMonth)) {
                        EventBus.getDefault().post(MonthScrollEvent().apply {
                            this.isForwardAction = isForwardAction
                        })
                    }
                    return true
                }
            }
        }
        return super.onGenericMotionEvent(event)
    }

    final override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val lp: ViewGroup.LayoutParams = layoutParams
        // Forces MATCH_PARENT in both directions and posts a DelayedLayoutTask, which runs after
        // this callback returns.
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            if (handler == null) {
                handler = Handler()
            }
            handler?.post(DelayedLayoutTask(this, 28))
        }

        // context must be an Activity, or the cast throws. In multi-window mode an event is posted
        // on every size change; offsetChanged is true only if there was an earlier nonzero size
        // and either dimension differs. Example: 0×0 to 1080×1920 gives false.
        if ((context as Activity).isInMultiWindowMode) {
            MultiWindowSizeEvent().apply { offsetChanged = (oldWidth > 0 && oldHeight > 0) && (width != oldWidth || height != oldHeight) }
                .also {
                    EventBus.getDefault().post(it)
                }
        }
    }

    /**
     * After each layout pass, the adapter's pendingLayout flag is cleared, if an adapter is set.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        (adapter as MonthPagerAdapter?)?.pendingLayout = false
    }

    fun setRTLLocaleWithNumber(isRtlWithNumber: Boolean) {
        this.isRtlWithNumber = isRtlWithNumber
    }

    fun setAllowFingerEventOnly(allowDispatchFingerEventOnly: Boolean) {
        allowFingerEventOnly = allowDispatchFingerEventOnly
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
