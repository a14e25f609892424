/*
 * Draws a header row: the day number, then the weekday name. When the date is today, a rounded box
 * sits behind the number, and everything mirrors for right-to-left layouts. The constructor loads
 * sizes, paints and a colour table built from the weekday colour pattern. setDate fills in the
 * text, content description and colours for a DateItem. setDisplayState and setColor recolour the
 * paints afterwards. Each change calls invalidate, and onDraw shrinks the fonts to fit the height
 * before placing the box, the number and the weekday.
 */
package com.samsung.android.app.calendar.view.month.eventpopup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import bu.ConfigCache
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import date.DateItem
import datetimeformat.CalendarDateUtils
import utils.StringUtils
import sp.ViewType
import sp.ViewTypeSettings
import time.ZonedTime
import java.util.Locale

class PopupDateView(private val context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val textPaint: TextPaint = TextPaint()
    val weekdayPaint: TextPaint = TextPaint()
    val backgroundPaint = Paint()
    /**
     * Empty until setDate receives a non-null item.
     */
    private var text = ""
    var weekday = ""
    /**
     * Slot 0 is the base colour, 1 Saturday, 2 Sunday and 3 today. Slots 1 and 2 fall back to slot
     * 0 when the pattern lacks their letter.
     */
    val colors: IntArray = IntArray(4)
    var isToday = false
    val isRtl: Boolean = d_2.isRtl()
    val weekdayMarginStart: Int
    val todayBoxSize: Int
    /**
     * Starts equal to todayBoxSize. onDraw overwrites it when it shrinks the date font, and
     * nothing here resets it.
     */
    var dateBoxSize: Int
    val todayBoxRadius: Int
    val modeButtonContainerWidth: Int
    val todayCircleColor: Int
    val todayTextColor: Int
    val localizedNumbers: Boolean

    /**
     * Horizontal centre of the number: half the box side, capped by half the view height. E.g. box
     * 48 and height 40 give 20.
     */
    private val dateX: Float
        get() = (Math.min(dateBoxSize.toDouble(), height.toDouble()) / 2.toFloat()).toFloat()

    init {
        val resources = resources
        weekdayMarginStart = resources.getDimensionPixelSize(R.dimen.event_popup_view_weekday_text_start_margin)
        todayBoxSize = resources.getDimensionPixelSize(R.dimen.event_popup_view_today_box_size)
        dateBoxSize = todayBoxSize
        todayBoxRadius = resources.getDimensionPixelSize(R.dimen.event_popup_view_today_box_radius)
        modeButtonContainerWidth = resources.getDimensionPixelSize(R.dimen.event_popup_view_mode_change_button_container_width)
        todayCircleColor = resources.getColor(R.color.common_today_circle_color, null)
        todayTextColor = resources.getColor(R.color.common_today_number_text_color, null)
        // Decides in setDate whether the day number is formatted with the default locale or with
        // plain toString.
        localizedNumbers = d_2.isLeftToRight()
        val dayOrder: String = StringUtils.getWeekdayColorPattern(getContext())
        colors[0] = getContext().getColor(R.color.event_popup_mode_toggle_button_color)
        // 'B' and 'R' in the pattern select the Saturday and Sunday colours
        if (dayOrder.indexOf('B') != -1) {
            colors[1] = getContext().getColor(R.color.events_popup_view_saturday_color)
        } else {
            colors[1] = colors[0]
        }
        if (dayOrder.indexOf('R') != -1) {
            colors[2] = getContext().getColor(R.color.events_popup_view_sunday_color)
        } else {
            colors[2] = colors[0]
        }
        colors[3] = getContext().getColor(R.color.events_popup_view_today_color)
        textPaint.setTextAlign(Paint.Align.CENTER)
        textPaint.setAntiAlias(true)
        textPaint.setTypeface(ConfigCache.getConfig().typeface as Typeface)
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.event_popup_view_date_textsize).toFloat())
        if (d_2.isWideTextLanguage()) {
            textPaint.setTextSize(textPaint.getTextSize() * 0.68.toFloat())
        }
        weekdayPaint.setTextAlign(if (isRtl) Paint.Align.RIGHT else Paint.Align.LEFT)
        weekdayPaint.setAntiAlias(true)
        weekdayPaint.setTypeface(ConfigCache.getConfig().typeface as Typeface)
        weekdayPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.event_popup_view_weekday_textsize).toFloat())
        backgroundPaint.setAntiAlias(true)
        backgroundPaint.setColor(todayCircleColor)
    }

    fun measureTextHeight(paint: Paint): Float {
        // Height is descent minus ascent, capped at dateBoxSize for both paints.
        return Math.min(dateBoxSize.toDouble(), (paint.descent() - paint.ascent()).toDouble()).toFloat()
    }

    fun setDate(dateItem: DateItem?) {
        // Today means the same Julian day as StringUtils.getToday. A null item clears isToday but
        // keeps the previous text and colours.
        isToday = dateItem != null && (dateItem as ZonedTime).toJulianDay() == StringUtils.getToday(context).toJulianDay()
        if (dateItem != null) {
            val locale = Locale.getDefault()
            text = if (localizedNumbers) String.format(locale, "%d", (dateItem as ZonedTime).dayOfMonth()) else ((dateItem as ZonedTime).dayOfMonth().toString() + "")
            val timeInMillis: Long = (dateItem as ZonedTime).calendar.timeInMillis
            val time: String = CalendarDateUtils.formatDateRange(getContext(), timeInMillis, timeInMillis, 16)
            // The description joins the formatted date, the weekday name and a list or timeline
            // label chosen by the current view type, separated by commas.
            val description = if (ViewTypeSettings.instance.state.viewType === ViewType.LIST) context.getString(R.string.agenda_view_description) else context.getString(R.string.timeline_view_description)
            weekday = (dateItem as ZonedTime).getFormattedStringFromPattern(context.getString(R.string.day_view_day_format_whatday), locale)
            setContentDescription(time + "," + weekday + "," + description)
        }
        if (dateItem != null) {
            val weekDay: Int = (dateItem as ZonedTime).weekDay().number
            val dayOrder: String = StringUtils.getWeekdayColorPattern(context)
            val indexOfSat: Int = dayOrder.indexOf('B')
            val indexOfSun: Int = dayOrder.indexOf('R')
            val dateViewColor: Int
            // Pattern index i maps to weekday number i + 2, and index 6 or above maps to 1. E.g.
            // 'B' at 5 matches weekday 7, and 'R' at 6 matches weekday 1. Saturday is tested
            // first. Only Sunday also tints the today box.
            if (indexOfSat != -1 && weekDay == (if (indexOfSat < 6) indexOfSat + 2 else 1)) {
                dateViewColor = colors[1]
                backgroundPaint.setColor(todayCircleColor)
            } else if (indexOfSun != -1 && weekDay == (if (indexOfSun < 6) indexOfSun + 2 else 1)) {
                dateViewColor = colors[2]
                backgroundPaint.setColor(colors[2])
            } else {
                dateViewColor = colors[0]
                backgroundPaint.setColor(todayCircleColor)
            }
            // Today's number takes todayTextColor, while the weekday name keeps the day colour.
            textPaint.setColor(if (isToday) todayTextColor else dateViewColor)
            weekdayPaint.setColor(dateViewColor)
        }
        invalidate()
    }

    fun setDisplayState(displayState: Int) {
        // States 1 and 2 switch to the Sunday colour and 3 back to the base colour. Any other
        // value only redraws.
        if (displayState == 1 || displayState == 2) {
            textPaint.setColor(if (isToday) todayTextColor else colors[2])
            backgroundPaint.setColor(colors[2])
            weekdayPaint.setColor(colors[2])
        } else if (displayState == 3) {
            textPaint.setColor(if (isToday) todayTextColor else colors[0])
            backgroundPaint.setColor(todayCircleColor)
            weekdayPaint.setColor(colors[0])
        }
        invalidate()
    }

    fun getText(): String {
        return text
    }

    public override fun onDraw(canvas: Canvas) {
        var fontSize: Int
        super.onDraw(canvas)
        // Shrink the date text until it fits two thirds of the height
        val dateTextHeightDiv3 = height * 2 / 3.0f
        val dateTextHeight: Float = measureTextHeight(textPaint)
        if (dateTextHeight > dateTextHeightDiv3) {
            fontSize = textPaint.getTextSize().toInt()
            // Steps down one pixel at a time and stops at 1 even if the text still does not fit.
            // The smaller size stays on textPaint for later draws.
            while (fontSize > 1) {
                textPaint.setTextSize(fontSize.toFloat())
                if (measureTextHeight(textPaint) <= dateTextHeightDiv3) {
                    break
                }
                fontSize -= 1
            }
            // The box shrinks by the text height ratio. E.g. text 50 cut to 40 with todayBoxSize
            // 60 gives 48.
            dateBoxSize = (measureTextHeight(textPaint) / dateTextHeight * todayBoxSize.toFloat()).toInt()
        }
        if (isToday) {
            // The box side is capped at the view height. It hugs the start edge, spanning
            // 0..boxSize or width − boxSize..width in RTL, and is centred vertically.
            val boxSize = Math.min(dateBoxSize.toDouble(), height.toDouble()).toInt()
            val centerY = height / 2
            val right: Int
            val left = if (isRtl) {
                right = width
                right - boxSize
            } else {
                right = boxSize
                0
            }
            canvas.drawRoundRect((left).toFloat(), (centerY - (boxSize / 2)).toFloat(), (right).toFloat(), (centerY + (boxSize / 2)).toFloat(), todayBoxRadius.toFloat(), todayBoxRadius.toFloat(), backgroundPaint)
        }
        val textHeight: Float = measureTextHeight(textPaint)
        val baselineOffset = textPaint.descent() + textPaint.ascent()
        // Reduces to height/2 − (descent + ascent)/2, a baseline that centres the glyphs
        // vertically.
        val dateY = (textHeight / 2.0f) - (baselineOffset / 2.0f) + ((height.toFloat() - textHeight) / 2.0f)
        var dateLocationX = dateX
        if (isRtl) {
            dateLocationX = width - dateLocationX
        }
        canvas.drawText(getText(), dateLocationX, dateY, textPaint)
        val weekdayTextHeightDiv2 = height / 2.0f
        val weekdayTextHeight: Float = measureTextHeight(weekdayPaint)
        // Same shrink loop as the number, but against half the height. halfWeekdayHeight below
        // uses the height measured before this loop.
        if (weekdayTextHeight > weekdayTextHeightDiv2) {
            fontSize = weekdayPaint.getTextSize().toInt()
            while (fontSize > 1) {
                weekdayPaint.setTextSize(fontSize.toFloat())
                if (measureTextHeight(weekdayPaint) <= weekdayTextHeightDiv2) {
                    break
                }
                fontSize -= 1
            }
        }
        val halfWeekdayHeight = weekdayTextHeight / 2.0f
        val weekdayY = weekdayTextHeightDiv2 - halfWeekdayHeight + (halfWeekdayHeight - (weekdayPaint.descent() + weekdayPaint.ascent()) / 2.0f)
        // The weekday starts after the today box, or after the number's right edge (its centre
        // plus half its measured width).
        val startX = if (isToday) dateBoxSize.toFloat() else (dateX + (textPaint.measureText(getText()) / 2.0f))
        var weekdayX = (startX + weekdayMarginStart)
        if (isRtl) {
            weekdayX = width - weekdayX
        }
        // Only the fitTextToWidth change is undone after drawing; a shrink from the loop above
        // persists. The available width is width − dateBoxSize − margin − button width, e.g. 400 −
        // 48 − 8 − 100 = 244.
        val previousSize: Float = weekdayPaint.getTextSize()
        StringUtils.fitTextToWidth(weekdayPaint, weekday, (width - dateBoxSize) - weekdayMarginStart - modeButtonContainerWidth)
        canvas.drawText(weekday, weekdayX, weekdayY, weekdayPaint)
        weekdayPaint.setTextSize(previousSize)
    }

    /**
     * Recolours both texts but not the box. A later setDate or setDisplayState replaces these
     * colours.
     */
    fun setColor(color: Int) {
        textPaint.setColor(color)
        weekdayPaint.setColor(color)
        invalidate()
    }
}
