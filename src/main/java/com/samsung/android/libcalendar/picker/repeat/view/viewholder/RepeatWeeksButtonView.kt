/*
 * Lays out a row of seven day check boxes and turns a horizontal drag across them into a series of
 * clicks. onSizeChanged sizes each box and the gaps between them from the available width, and
 * getDayIndexAt maps a touch x to a column. onInterceptTouchEvent lets a tap inside one column
 * reach its box, but takes over once the finger crosses into another column and hands the events
 * to onTouchEvent. onTouchEvent marks the boxes passed over through clickIfMatching and
 * clickNextDay. The index fields and the selected array hold the state of the current drag and are
 * reset on down, up and cancel.
 */
package com.samsung.android.libcalendar.picker.repeat.view.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.CheckBox
import android.widget.RelativeLayout
import e10.RepeatWeeksBinding
import ev.WeekStartDay
import ex.RepeatCheckedListener
import com.samsung.android.calendar.R
import il.PostedRunnable
import jw.AppTrace
import jw.CachedInsetsStore
import n4.DebugLogger
import uv.DeviceUtils
import uv.WeekStartUtils

class RepeatWeeksButtonView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Must be assigned before the first layout pass, because onSizeChanged and the touch code read
     * binding.weeks.
     */
    lateinit var binding: RepeatWeeksBinding

    /**
     * Set once a drag has clicked a column; on up it stops the tap path from clicking again.
     */
    private var moved = false
    /**
     * The state the down box had before the drag clicked it. clickIfMatching flips only boxes
     * still in this state, so every box passed over ends in the down box's new state. Example:
     * Monday unchecked at down gives false, so unchecked boxes passed are clicked and checked ones
     * are left alone.
     */
    private var targetChecked = false
    /**
     * Column seen by the previous onTouchEvent call; it is compared with the new column to detect
     * a drag that turns back.
     */
    private var currentIndex = UNDEFINED_INDEX
    /**
     * Column visited before currentIndex; moving back onto it means the finger reversed direction.
     */
    private var previousIndex = UNDEFINED_INDEX
    /**
     * Column of the ACTION_DOWN. It is cleared once the drag leaves that column or the gesture
     * ends, and while it is set it triggers the anchor setup at the top of onTouchEvent.
     */
    private var downIndex = UNDEFINED_INDEX
    /**
     * Column where the drag began; returning to it flips targetChecked and clicks that box again.
     */
    private var anchorIndex = UNDEFINED_INDEX
    /**
     * Last column the drag entered; it is used to fill in columns skipped by a fast move.
     */
    private var lastIndex = UNDEFINED_INDEX
    /**
     * Marks the columns already handled during the current visit, so each one is clicked at most
     * once until the finger leaves it.
     */
    private val selected = BooleanArray(DAYS_IN_A_WEEK)
    // The day boxes, Sunday first (the order clickNextDay picks from), found once inflated.
    private val checkBoxes: Array<CheckBox?> by lazy {
        intArrayOf(
            R.id.repeat_week_sun, R.id.repeat_week_mon, R.id.repeat_week_tue, R.id.repeat_week_wed,
            R.id.repeat_week_thu, R.id.repeat_week_fri, R.id.repeat_week_sat
        ).map<CheckBox?> { findViewById(it) }.toTypedArray()
    }
    private var checkedListener: RepeatCheckedListener? = null
    private var handler: Handler? = null

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        val activity = context as Activity
        val isMultiWindowMode = activity.isInMultiWindowMode
        val cache = CachedInsetsStore.cache
        val windowInsets = AppTrace.forContext(context.hashCode())
        val insets = windowInsets.windowInsets?.getInsets(
            WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
        // Width usable by the row: the display width minus the system bar and cutout insets on
        // both sides, then minus the side margin twice.
        var totalWidth = DebugLogger.getDisplaySize(context.display).x - ((insets?.left ?: 0) + (insets?.right ?: 0))
        totalWidth = totalWidth - DeviceUtils.getSideMargin(context as Activity) * 2
        val layoutParams = binding.weeks.layoutParams as RelativeLayout.LayoutParams
        // In a narrow multi-window layout the weeks container gets no side margins, so the boxes
        // keep as much width as possible.
        val horizontalPadding = if (isMultiWindowMode && totalWidth < resources.getDimensionPixelSize(
                R.dimen.repeat_on_weeks_min_width_for_padding
            )
        ) {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            0
        } else {
            val padding = resources.getDimensionPixelSize(R.dimen.repeat_on_weeks_padding_horizontal)
            layoutParams.leftMargin = padding
            layoutParams.rightMargin = padding
            padding
        }
        // Before the view has a width of its own, the computed screen width is used instead.
        val validWidth = if (w > 0) w else totalWidth
        var unitHeight = context.resources.getDimensionPixelSize(R.dimen.day_picker_button_height)
        val availableWidth = validWidth - horizontalPadding * 2
        // Boxes are square and shrink only when seven of them would not fit.
        if (availableWidth < unitHeight * DAYS_IN_A_WEEK) unitHeight = availableWidth / DAYS_IN_A_WEEK
        // Leftover width is split over the six gaps. Example: 700 px available with 80 px boxes
        // leaves 140 px, so each gap is 23 px and integer division drops the rest.
        val margin = (availableWidth - unitHeight * DAYS_IN_A_WEEK) / (DAYS_IN_A_WEEK - 1)
        val isRtl = com.bumptech.glide.d_2.isRtl()

        for (i in 0 until binding.weeks.childCount) {
            val lp = binding.weeks.getChildAt(i).layoutParams as ViewGroup.MarginLayoutParams
            lp.width = unitHeight
            lp.height = unitHeight
            // Every box except the first gets the gap on the side facing the previous box, which
            // is the right side in RTL.
            if (isRtl) {
                lp.leftMargin = 0
                lp.rightMargin = if (i == 0) 0 else margin
            } else {
                lp.leftMargin = if (i == 0) 0 else margin
                lp.rightMargin = 0
            }
        }

        // The handler is created once on the main looper and reused; a runnable is posted after
        // the layout params change.
        if (handler == null) handler = Handler(Looper.getMainLooper())
        handler?.post(PostedRunnable(this, 7))
    }

    /**
     * Divides x by a seventh of the view width, mirrors the result in RTL and clamps it to 0..6.
     * Example: a width of 700 gives 100 px columns, so x 250 is column 2, or column 4 in RTL.
     */
    private fun getDayIndexAt(x: Float): Int {
        val maxWidth = width
        var index = maxWidth / DAYS_IN_A_WEEK
        index = x.toInt() / index
        if (com.bumptech.glide.d_2.isRtl()) {
            index = DAYS_IN_A_WEEK - 1 - index
            if (index <= 0) index = 0
        }
        if (index >= DAYS_IN_A_WEEK) return DAYS_IN_A_WEEK - 1
        if (index < 0) return 0
        return index
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val dayIndex = getDayIndexAt(ev.x)
        when (action) {
            // Returning false lets the box under the finger receive the down event too.
            MotionEvent.ACTION_DOWN -> {
                selected.fill(false)
                moved = false
                downIndex = dayIndex
                selected[dayIndex] = true
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once the finger leaves the down column, the event is also passed to onTouchEvent
                // and the gesture is intercepted.
                if (downIndex != dayIndex) onTouchEvent(ev)
                return downIndex != dayIndex
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                moved = false
                // An up in the same column is a plain tap left to the box; otherwise the drag is
                // finished here.
                if (downIndex == dayIndex) {
                    downIndex = UNDEFINED_INDEX
                    selected.fill(false)
                    return false
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                moved = false
                downIndex = UNDEFINED_INDEX
                selected.fill(false)
                return false
            }

            else -> return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val dayIndex = getDayIndexAt(event.x)

        // Runs only while downIndex is still set, which is the first event after interception. It
        // records the down box's state and makes that column the anchor.
        if (downIndex != UNDEFINED_INDEX && checkBoxes[downIndex] != null) {
            val checked = (binding.weeks.getChildAt(downIndex) as CheckBox).isChecked
            targetChecked = checked
            anchorIndex = downIndex
            previousIndex = anchorIndex
            currentIndex = UNDEFINED_INDEX
        }

        // When the finger changes column, moving back onto the previous column clicks the box just
        // left again, and reaching the anchor clicks the anchor again; each flips targetChecked.
        if (currentIndex != UNDEFINED_INDEX && currentIndex != dayIndex) {
            if (currentIndex != anchorIndex && dayIndex == previousIndex && checkBoxes[currentIndex] != null) {
                targetChecked = !targetChecked
                clickNextDay(currentIndex)
            }
            if (dayIndex == anchorIndex && checkBoxes[anchorIndex] != null) {
                targetChecked = !targetChecked
                clickNextDay(anchorIndex)
            }
            previousIndex = currentIndex
        }

        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // First move out of the down column: click that box, then click any columns jumped
                // over between it and the finger.
                if (downIndex != UNDEFINED_INDEX && downIndex != dayIndex) {
                    if (checkBoxes[downIndex] == null) return true
                    clickNextDay(downIndex)
                    selected[downIndex] = false
                    lastIndex = downIndex
                    if (downIndex < dayIndex) {
                        for (i in (downIndex + 1) until dayIndex) clickIfMatching(i)
                    } else {
                        for (i in (downIndex - 1) downTo (dayIndex + 1)) clickIfMatching(i)
                    }
                    downIndex = UNDEFINED_INDEX
                } else if (lastIndex != UNDEFINED_INDEX && lastIndex != dayIndex && selected[lastIndex]) {
                    if (lastIndex < dayIndex) {
                        if (lastIndex in 1..(DAYS_IN_A_WEEK - 2)) {
                            for (i in (lastIndex + 1) until dayIndex) clickIfMatching(i)
                        }
                    } else {
                        if (lastIndex in 1..(DAYS_IN_A_WEEK - 2)) {
                            for (i in (lastIndex - 1) downTo (dayIndex + 1)) clickIfMatching(i)
                        }
                    }
                    selected[lastIndex] = false
                }

                // A column is clicked when entered, and only once until it is left.
                if (!selected[dayIndex]) {
                    selected[dayIndex] = true
                    clickIfMatching(dayIndex)
                    lastIndex = dayIndex
                    moved = true
                }
                currentIndex = dayIndex
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                downIndex = UNDEFINED_INDEX
                // Without a drag, the column under the finger gets a single matching click.
                if (!moved && checkBoxes[dayIndex] != null) clickIfMatching(dayIndex)
                selected.fill(false)
                moved = false
                currentIndex = dayIndex
                return true
            }
        }
        return true
    }

    /**
     * Clicks only boxes whose state equals targetChecked, so boxes already flipped stay as they
     * are. The state is read from the box shown in column index, the one clickNextDay clicks.
     */
    private fun clickIfMatching(index: Int) {
        val checkbox = binding.weeks.getChildAt(index) as? CheckBox ?: return
        if (targetChecked && checkbox.isChecked || !targetChecked && !checkbox.isChecked) {
            clickNextDay(index)
        }
    }

    /**
     * Columns follow the week start, but checkBoxes is Sunday first, so the column is shifted: a
     * Monday start adds one and a Saturday start subtracts one, wrapping within 0..6. Example:
     * with a Monday start, column 6 becomes 7, which wraps to 0, Sunday.
     */
    private fun clickNextDay(index: Int) {
        val firstDay = WeekStartUtils.getWeekStart(context)
        var nextIndex = index
        if (firstDay === WeekStartDay.MONDAY) nextIndex++ else if (firstDay === WeekStartDay.SATURDAY) nextIndex--
        if (nextIndex >= DAYS_IN_A_WEEK) {
            nextIndex = 0
        } else if (nextIndex < 0) {
            nextIndex = DAYS_IN_A_WEEK - 1
        }
        val v = checkBoxes[nextIndex]
        v?.performClick()
    }

    /**
     * A later call replaces the stored listener.
     */
    fun setOnRepeatCheckBoxCheckedListener(listener: RepeatCheckedListener) {
        checkedListener = listener
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * Marks that no column is set.
         */
        private const val UNDEFINED_INDEX = -1
        private const val DAYS_IN_A_WEEK = 7
    }
}
