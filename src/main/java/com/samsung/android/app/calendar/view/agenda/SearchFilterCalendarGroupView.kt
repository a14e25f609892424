/*
 * A flow layout that places calendar filter chips and an optional more button along rows, right to
 * left when d_2.isRtl() is true. An item wraps to a new row when it would pass the available
 * width. Only LinearLayout and RelativeLayout children are measured and placed, each taking its
 * measured size plus itemMarginRight and itemMarginBottom. addCalendarItem builds chips from
 * CalendarFilterItem values through createCalendarItemView, tags each one with its CalendarItem
 * and sends clicks to the suggested-calendar handler or to toggleEvent. addMoreButton appends a
 * square button that opens the calendar filter dialog.
 */
package com.samsung.android.app.calendar.view.agenda

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import bp.CalendarFilterItem
import bp.CalendarFilterState
import bp.CalendarType
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import jw.AppTrace
import l7.CalendarItem
import java.util.function.Consumer

open class SearchFilterCalendarGroupView(context: Context, attr: AttributeSet?) : ViewGroup(context, attr, 0, 0) {
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mAgendaViewId = DEFAULT_VIEW_ID

    /**
     * Padding is read once, at construction, so later padding changes do not affect measuring or
     * layout.
     */
    private val paddingStart = getPaddingStart()
    private val paddingEnd = getPaddingEnd()
    private val paddingTop = getPaddingTop()
    private val res = context.resources
    val itemMarginRight = res.getDimensionPixelSize(R.dimen.search_filter_keyword_list_item_margin_right)
    val itemMarginBottom = res.getDimensionPixelSize(R.dimen.search_filter_keyword_list_item_margin_bottom)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The usable row width plus one trailing margin, so the last item on a row can end flush
        // with the end padding. For example, width 500, paddings of 16 and a margin of 8 give 476.
        val childWidth = width - (paddingEnd + paddingStart) + itemMarginRight
        var xPos = paddingStart
        var yPos = paddingTop
        var childHeight = 0
        var rowCount = 0
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is LinearLayout || view is RelativeLayout) {
                // A spec of 0 is UNSPECIFIED, so each child reports its natural size whatever the
                // parent's limits.
                view.measure(0, 0)
                var width2 = view.measuredWidth + itemMarginRight

                childHeight = view.measuredHeight + itemMarginBottom
                // A child wider than a row is clamped to the row width, and the maxWidth of its
                // calendar TextView is capped to match.
                if (width2 > childWidth - itemMarginRight) {
                    width2 = childWidth - itemMarginRight
                    if (view is LinearLayout) {
                        val layout = view.findViewById<View>(R.id.calendar) as TextView
                        layout.maxWidth = width2 - itemMarginRight
                    }
                } else if (view is LinearLayout) {
                    val layout = view.findViewById<TextView>(R.id.calendar)
                    // Chips that fit still get a maxWidth of the row width minus two margins.
                    layout.maxWidth = childWidth - itemMarginRight * 2
                }
                xPos += width2
                // Wrapping example with paddingStart 16, row width 476 and items 200 wide
                // including margin: x goes 216, then 416, then 616. Since 616 > 476, x restarts at
                // 216 and y grows by one item height.
                if (xPos > childWidth) {
                    xPos = paddingStart + width2
                    yPos += childHeight
                }
                rowCount++
            }
        }
        // childHeight comes from the last counted child, so every row is taken to be that tall.
        // rowCount counts items, not rows. With no counted children the height is 0, which also
        // drops the top padding.
        if (rowCount != 0)
            yPos += childHeight
        else
            yPos = 0

        // resolveSize keeps the computed sizes within the limits of the parent's specs.
        setMeasuredDimension(
            resolveSize(childWidth, widthMeasureSpec),
            resolveSize(yPos, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        // The same row width as in onMeasure: the width inside the padding plus one margin.
        val right = (r - paddingEnd) - (l + paddingStart) + itemMarginRight
        // Start of the next child when laid out from right to left
        var rtlPos = paddingStart + right
        var yPos = paddingTop
        var xPos = paddingStart

        for (index in 0 until count) {
            val child = getChildAt(index)
            if (child is LinearLayout || child is RelativeLayout) {
                var childWidth = child.measuredWidth + itemMarginRight
                val childHeight = child.measuredHeight + itemMarginBottom
                if (childWidth > right - itemMarginRight) {
                    childWidth = right - itemMarginRight
                }
                var nextRtlPos: Int
                val childLeft: Int
                val childRight: Int
                val childBottom: Int
                // When d_2.isRtl() is true, items fill each row from right to left.
                if (d_2.isRtl()) {
                    // With a 200 px item and rtlPos 492, the item spans 292 to 484, and 492 minus
                    // 8 gives the 484 right edge. If nextRtlPos would fall below paddingStart, the
                    // item moves to a new row whose right edge is the row end minus the margin.
                    nextRtlPos = rtlPos - childWidth
                    if (nextRtlPos < paddingStart) {
                        yPos += childHeight
                        childRight = paddingStart + right - itemMarginRight
                        nextRtlPos = childRight - childWidth + itemMarginRight
                    } else {
                        childRight = rtlPos - itemMarginRight
                    }
                    childLeft = childRight - childWidth + itemMarginRight
                    childBottom = childHeight + yPos - itemMarginBottom
                } else {
                    // x advances by the width including the margin, and childRight subtracts the
                    // margin, so the gap falls after each chip.
                    var nextXPos = xPos + childWidth
                    if (nextXPos > right) {
                        yPos += childHeight
                        nextXPos = paddingStart + childWidth
                        xPos = paddingStart
                    }
                    childBottom = childHeight + yPos - itemMarginBottom
                    nextRtlPos = rtlPos
                    childRight = childWidth + xPos - itemMarginRight
                    childLeft = xPos
                    xPos = nextXPos
                }
                // The top is yPos, and the bottom leaves out itemMarginBottom so the gap stays
                // below the chip.
                child.layout(childLeft, yPos, childRight, childBottom)
                rtlPos = nextRtlPos
            }
        }
    }

    fun addCalendarItem(calendarItem: CalendarFilterItem, index: Int, isFromSuggestedCalendars: Boolean) {
        val calendarHolder: CalendarItem = CalendarItem.from(calendarItem)
        val calendar: View = createCalendarItemView(calendarHolder, isFromSuggestedCalendars)
        calendar.setTag(calendarHolder)
        calendar.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // An index of -1 appends the view; any other value is passed to addView as the insert
        // position.
        if (index != -1) {
            addView(calendar, index)
        } else {
            addView(calendar)
        }
    }

    fun createCalendarItemView(item: CalendarItem, isFromSuggestedCalendars: Boolean): View {
        // The view is inflated with this as parent to get layout params but is not attached;
        // addCalendarItem attaches it.
        val calendarView: View = layoutInflater.inflate(R.layout.item_search_filter_calendar_item, this as ViewGroup, false)
        item.view = calendarView
        val tvCalendarName = calendarView.findViewById<TextView>(R.id.calendar)
        // These casts throw when name, type, or reminderSpaceId for reminder calendars, is null.
        val calendarName = item.name as String
        tvCalendarName.text = calendarName
        tvCalendarName.setContentDescription(tvCalendarName.text)
        val calendarType = item.type as CalendarType
        // Reminder calendars are keyed by reminderSpaceId and all other types by id.
        val calendarItem = if (calendarType == CalendarType.REMINDER) {
            CalendarFilterItem(item.reminderSpaceId as String, calendarType, calendarName)
        } else {
            CalendarFilterItem(item.id, calendarType, calendarName)
        }
        val calendarFilterState = CalendarFilterState.create(calendarItem)

        if (isFromSuggestedCalendars) {
            AppTrace.setOnClick(calendarView) {
                SearchEventTipView.onSuggestedCalendarItemClicked(calendarItem)
            }
        } else {
            AppTrace.setOnClick(calendarView) { toggleEvent(calendarFilterState) }
        }
        return calendarView
    }

    fun setFilterItem(filterItems: List<CalendarFilterItem>) {
        if (filterItems.isEmpty()) {
            return
        }
        // Items are added on the calling thread while this view's monitor is held. Each one is
        // marked as suggested, so its click goes to onSuggestedCalendarItemClicked.
        synchronized(this) {
            filterItems.forEach(Consumer { item -> addCalendarItem(item, -1, true) })
        }
    }

    fun addMoreButton(width: Int, filterItems: List<CalendarFilterItem>) {
        // The view is inflated without a parent, so a width-by-width square of layout params is
        // set below.
        val moreRL =
            layoutInflater.inflate(R.layout.search_filter_list_item_button_more, null) as RelativeLayout
        val moreButton: AppCompatImageButton = moreRL.findViewById(R.id.search_filter_list_item_button)
        val size: Int = context.resources.getDimensionPixelSize(R.dimen.more_search_filter_button_size)
        val moreIcon: Drawable = context.resources.getDrawable(R.drawable.ic_tw_ic_suggestions_more_mtrl, null)
        moreIcon.setTint(context.resources.getColor(R.color.search_filter_more_button_tint_color, null))
        // The tinted icon is rendered to a bitmap and scaled to more_search_filter_button_size on
        // each side.
        val moreBitmap = Bitmap.createScaledBitmap(AppTrace.drawableToBitmap(moreIcon), size, size, true)
        moreButton.setImageBitmap(moreBitmap)
        moreButton.background = context.resources.getDrawable(R.drawable.search_filter_more_button_background, null)
        // The container and the button both open the dialog with the same list.
        AppTrace.setOnClick(moreRL) { filterItems.let { SearchEventTipView.showCalendarFilterDialog(it) } }
        AppTrace.setOnClick(moreButton) { filterItems.let { SearchEventTipView.showCalendarFilterDialog(it) } }
        moreButton.contentDescription = context.getString(R.string.more)
        moreButton.tooltipText = context.getString(R.string.more)
        moreRL.setLayoutParams(RelativeLayout.LayoutParams(width, width))
        moreRL.setVisibility(View.VISIBLE)
        addView(moreRL)
    }

    fun setAgendaViewId(agendaViewId: Int) {
        mAgendaViewId = agendaViewId
    }

    companion object {
        private const val DEFAULT_VIEW_ID = 0
    }
}
