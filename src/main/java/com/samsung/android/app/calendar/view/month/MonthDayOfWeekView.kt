/*
 * Draws a header row of seven weekday labels, rotated so the configured first day of the week
 * comes first and mirrored for right-to-left layouts. The two-argument constructor sets up the
 * paint and then loads config. loadConfig reads the first day, colors and paddings and, while
 * isLoaded is false, starts a background job whose result is handed to a DayLabelsConsumer on the
 * main thread. Drawing, onSizeChanged and the companion helpers calculateDayRect and getDayIndexAt
 * all split the width between startPadding and endPadding into seven equal columns. Subscriptions
 * are collected in disposables.
 */
package com.samsung.android.app.calendar.view.month

import adapters.ConsumerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import bu.ConfigCache
import f60.BackgroundExecutors
import io.reactivex.rxjava3.disposables.CompositeDisposable
import loaders.ViewCallable
import qs.Logger
import month.DayLabelsConsumer
import month.DayOfWeekAccessibilityHelper
import month.DayOfWeekUpdater
import preferences.WeekStartUtils
import androidx.core.view.ViewCompat
import s50.StreamCallbacks
import schedulers.AppSchedulers
import u50.SingleValueObserver
import u50.StreamObserver
import utils.DeviceUtils
import utils.StringUtils
import util.ViewBinder
import z50.SingleFromCallable

/** It will be drawing the names of the weekdays. The order accounts for first day of week. */
class MonthDayOfWeekView : View {

    /**
     * 1-based: onDraw subtracts 1 to get the label index for the first column.
     */
    var firstDayOfWeek: Int = DEFAULT_INT
    /**
     * Indexed by column position, not by weekday; built by StringUtils.getDayOfWeekColors for the
     * current firstDayOfWeek.
     */
    @JvmField var dayColors: IntArray = IntArray(0)
    @JvmField var dayNames: Array<String> = emptyArray()
    /**
     * Indexed by weekday so that index 0 lands in the first column when firstDayOfWeek is 1;
     * onDraw draws nothing while it is empty.
     */
    @JvmField var dayLabels: Array<String> = emptyArray()
    @JvmField var textPaint = TextPaint()
    /**
     * Half the pixel height of a capital A at the current text size, added to the vertical center
     * to place the baseline.
     */
    var textHalfHeight = DEFAULT_INT
    var headerHeight = DEFAULT_INT
    /**
     * Inset on the start side; it becomes the week-number column width when week numbers are
     * shown, otherwise it equals endPadding.
     */
    var startPadding = DEFAULT_INT
    var endPadding = DEFAULT_INT
    var limitToLargeFont = false
    var isRtl = false
    @JvmField var isLoaded = false
    @JvmField var disposables = CompositeDisposable()
    var accessibilityHelper: DayOfWeekAccessibilityHelper? = null

    /**
     * Width shared by the seven columns. Example: width 1080, startPadding 60 and endPadding 30
     * give 990, so each column is about 141.4 px.
     */
    private fun getEffectiveWidth(): Int {
        return width - (startPadding + endPadding)
    }

    /**
     * Physical left inset: in RTL the start side is on the right, so endPadding ends up on the
     * left.
     */
    private fun getLeftPadding(): Int {
        return if (isRtl) {
            endPadding
        } else {
            startPadding
        }
    }

    /**
     * Unlike the two-argument constructor, this one calls neither initPaint nor loadConfig.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // initPaint runs first so the paint and text size exist before loadConfig, which calls
        // updateTextSize again after reading the settings.
        initPaint()
        loadConfig()
    }

    /**
     * The helper is created once and reused. When accessibility is on, the view becomes focusable
     * and important for accessibility; otherwise it reverts to AUTO and is not focusable.
     */
    fun updateAccessibility() {
        if (accessibilityHelper == null) {
            accessibilityHelper = DayOfWeekAccessibilityHelper(this, this)
        }
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        val accessibilityEnabled = ViewBinder.isAccessibilityEnabled(context)
        if (accessibilityEnabled) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        isFocusable = accessibilityEnabled
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Hover events go to the helper once updateAccessibility has created it; before that, the
        // default View handling runs.
        return accessibilityHelper?.dispatchHoverEvent(event) ?: super.dispatchHoverEvent(event)
    }

    fun initPaint() {
        limitToLargeFont = context.resources.getBoolean(R.bool.limit_to_large_font)

        // Subscribes on the IO executor and delivers results on the main thread to a
        // DayOfWeekUpdater for this view. Errors are only logged, and the observer is kept in
        // disposables.
        val configSource = ae.SourceObservable(DayOfWeekUpdater(this), 1).subscribeOn(BackgroundExecutors.IO).observeOn(AppSchedulers.mainThread())
        val configObserver = StreamObserver(DayOfWeekUpdater(this), StreamCallbacks.LOG_STREAM_ERROR, StreamCallbacks.EMPTY_ACTION)
        configSource.subscribe(configObserver)
        disposables.add(configObserver)

        textPaint.apply {
            isFakeBoldText = false
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            typeface = ConfigCache.getFontConfig().typeface as Typeface?
        }

        updateTextSize()
        // Flip devices use their own header height resource. calculateDayRect falls back to this
        // height when the view has no size yet.
        headerHeight =
            context.resources.getDimensionPixelSize(if (DeviceUtils.isFlipDevice()) R.dimen.month_header_height_for_flip else R.dimen.month_header_height)
    }

    fun updateTextSize() {
        with(textPaint) {
            // Mode -2 picks the extra-small integer resource, -1 the small one, and any other mode
            // the default.
            val labelFontSize = when (WeekStartUtils.getTextSizeMode(context)) {
                -2 -> {
                    R.integer.day_label_text_size_extra_small_integer
                }
                -1 -> {
                    R.integer.day_label_text_size_small_integer
                }
                else -> {
                    R.integer.day_label_text_size_integer
                }
            }
            val fontScale = WeekStartUtils.getFontScale(
                context,
                limitToLargeFont || DeviceUtils.isFlipDevice()
            )
            // Resource value times density times font scale, truncated to whole pixels. Example:
            // 13 × (3.0 × 1.1) = 42.9, so textSize becomes 42.
            val fontSize =
                (context.resources.getInteger(labelFontSize) * (context.resources.displayMetrics.density * fontScale))
                    .toInt().toFloat()

            textSize = fontSize
            val bounds = Rect()
            // Measured after textSize is set, so textHalfHeight matches the new size.
            getTextBounds("A", 0, 1, bounds)
            textHalfHeight = bounds.height() / 2
        }
    }

    fun loadConfig() {
        firstDayOfWeek = WeekStartUtils.getWeekSettings(context).firstDayOfWeek
        dayColors = StringUtils.getDayOfWeekColors(
            context,
            firstDayOfWeek
        )
        isRtl = d_2.isRtlWithNumber()

        Logger.e(
            "MonthDayOfWeekView",
            "firstDayOfWeek : $firstDayOfWeek"
        )
        context.resources.apply {
            endPadding = getDimensionPixelSize(R.dimen.month_view_horizontal_padding)
            startPadding =
                if (WeekStartUtils.isWeekNumberShown(context)) getDimensionPixelSize(R.dimen.month_week_number_width) else endPadding
        }

        updateTextSize()
        if (!isLoaded) {
            // Runs on the computation executor and only while isLoaded is false. The result
            // reaches a DayLabelsConsumer for this view on the main thread, and errors are logged.
            val labelsSource = SingleFromCallable(ViewCallable(this, 6), 2).subscribeOn(BackgroundExecutors.COMPUTATION).observeOn(AppSchedulers.mainThread())
            val labelsObserver = SingleValueObserver(StreamCallbacks.LOG_SINGLE_ERROR, ConsumerAdapter(DayLabelsConsumer(this, 0), 16))
            labelsSource.subscribe(labelsObserver)
            disposables.add(labelsObserver)
        }
        // Redraws with the new order, colors and paddings even if the label job has not finished.
        invalidate()
    }

    /**
     * Fits the paint's text size to the current labels for a column one seventh of the padded
     * width; zero-sized layouts are skipped.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        if (width > 0 && height > 0) {
            val width = width - (startPadding + endPadding)
            StringUtils.fitTextSize(
                textPaint,
                dayLabels, width / 7.0f
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        with(textPaint) {
            if (dayLabels.isEmpty()) {
                return
            }
            val width = width
            val viewWidth = getEffectiveWidth()
            val viewHeight = height
            // Column centers start half a column past startPadding. In RTL the same offset is
            // measured from the right edge and x then moves left. Example: width 1080,
            // startPadding 60 and column 141.4 give a first center of 130.7 in LTR and 949.3 in
            // RTL.
            val dayWidth = viewWidth / 7f
            var x = (dayWidth / 2f) + startPadding
            if (isRtl) {
                x = width - x
            }
            // The baseline is the vertical center plus half the cap height, so the letters sit
            // centered; integer division drops any fraction.
            val y = viewHeight / 2 + textHalfHeight
            val startIndex = firstDayOfWeek - 1

            // Fitted again on each draw against the float column width, so the size matches the
            // labels present at draw time.
            StringUtils.fitTextSize(this, dayLabels, dayWidth)
            for (i in 0 until 7) {
                // Draw the label
                color = dayColors[i]
                // Wraps around the week. Example: firstDayOfWeek 2 gives startIndex 1, so the
                // columns show labels 1 to 6 and then 0. Colors are not rotated because dayColors
                // is indexed by column.
                val dayIndex = (startIndex + i) % 7
                canvas.drawText(dayLabels[dayIndex], x.toFloat(), y.toFloat(), this)
                x = if (isRtl) {
                    (x - dayWidth)
                } else {
                    (x + dayWidth)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Fills outRect with the bounds of column dayIndex (0–6), which is mirrored in RTL so that
         * 0 is the rightmost column. If the view has no usable size, it uses the parent's width,
         * then the screen width, with headerHeight as the height; in that fallback the paddings
         * are not subtracted from the width.
         */
        fun calculateDayRect(view: MonthDayOfWeekView, dayIndex: Int, outRect: Rect) {
            var y = 0
            var width = view.getEffectiveWidth()
            var height = view.height
            if (width <= 0 || height == 0) {
                width = (view.parent as View).width
                if (width == 0 && view.context != null) {
                    // fallback to the screen width
                    width = view.context.resources.displayMetrics.widthPixels
                }
                height = view.headerHeight
            }

            val dayWidth = width / 7.0f
            outRect.top = y
            outRect.bottom = y + height
            if (view.isRtl) {
                // Example: width 990 gives dayWidth 141.4; dayIndex 0 in RTL gives left = 848 +
                // getLeftPadding(), the rightmost column.
                outRect.left = (dayWidth * (6 - dayIndex)).toInt() + view.getLeftPadding()
                outRect.right = (outRect.left + dayWidth).toInt()
            } else {
                outRect.left = (dayWidth * dayIndex).toInt() + view.getLeftPadding()
                outRect.right = (outRect.left + dayWidth).toInt()
            }
            // A zero-area result is replaced by a fixed 100×100 rect at the origin, so the output
            // is never empty.
            if (outRect.isEmpty) {
                outRect.apply {
                    left = 0
                    right = 100
                    top = 0
                    bottom = 100
                }
            }
        }

        /**
         * Maps an x in view coordinates to a column index, the inverse of calculateDayRect. Points
         * outside the view return Int.MIN_VALUE, and points inside the paddings clamp to column 0
         * or 6. Example (LTR): left padding 60, column 141.4 and x = 400 give 340 / 141.4 = 2. In
         * RTL the column found is reported as 6 minus it.
         */
        fun getDayIndexAt(view: MonthDayOfWeekView, x: Float): Int {
            val width = view.width
            if (x < 0f || x > width) {
                return Int.MIN_VALUE
            }

            val dayWidth = view.getEffectiveWidth() / 7.0f
            val result = ((x - view.getLeftPadding()) / dayWidth).toInt().coerceIn(0, 6)
            return if (view.isRtl) 6 - result else result
        }
    }
}
