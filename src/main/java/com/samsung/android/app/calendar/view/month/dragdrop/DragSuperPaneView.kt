/*
 * Draws the calendar item being dragged in the month view as an overlay, shifted by the current
 * drag offset. setEvent reads a DragDropData and picks one of two modes: list items that carry
 * itemInfo get a SuperPaneDrawer drawn at the cursor, and calendar events get copied bounds, event
 * data and helper drag views (TimedDragView, AppEventDragView, TaskDragView). onDraw reads that
 * shared state plus dragOffsetX/Y, which callers update between redraws. setEvent assigns
 * dragDropData before filling either mode, and both drawing branches dereference it with !!.
 * resetDragState clears the mode state and restores the source item's background through
 * releaseDragDrawable.
 */
package com.samsung.android.app.calendar.view.month.dragdrop

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.WindowInsets
import bj.DragDropData
import bj.SuperPaneDrawer
import com.samsung.android.calendar.R
import dp.AllDayDisplayEvent
import dp.AppDisplayEvent
import dp.TaskEvent
import dp.TimedDisplayEvent
import im.PointerHelper
import kk.AppEventDragView
import kk.TaskDragView
import kk.TimedDragView
import la0.ListItemUtils
import mj.RectPool
import mp.SelectedEventInfo
import pk.DragViewSettings
import qs.ActivityUtils
import qs.MotionUtils
import sp.AppSettings
import uv.DeviceModel
import uv.WeekStartUtils
import xx.AppEventData
import xx.BaseEventData
import xx.EventData
import xx.TaskData
import zi.DeviceUtils
import lv.DeviceTypeUtils
import bb0.DetailIntents
import b0.SettingsConverter
import kotlin.math.abs
import kotlin.math.min

class DragSuperPaneView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * Status bar height plus the app header height, set in init; in pane mode it is the vertical
     * offset when the drag is not mirrored.
     */
    val headerHeight: Int
    /**
     * Starts as the view pager top padding; setEvent replaces it with the day-of-week header
     * height for event drags, and onDraw keeps dragged bounds below it.
     */
    var topPadding = 0
    /**
     * Height of the quick add area when the activity has one, else 0; onDraw keeps dragged bounds
     * above height minus this value.
     */
    val bottomPadding: Int
    /**
     * Set in setEvent; it is nonzero only in tablet mode when the drag is not mirrored.
     */
    var navRailMargin = 0
    /**
     * Set in setEvent only for rotations 90 and 270; at other rotations it keeps its last value.
     */
    var windowInsetLeft = 0
    var dragDropData: DragDropData? = null
    var selectedEventInfo: SelectedEventInfo? = null
    var eventData: BaseEventData? = null
    var eventBounds: Rect? = null
    var timedDragView: TimedDragView? = null
    var appEventDragView: AppEventDragView? = null
    var taskDragView: TaskDragView? = null
    var superPaneDrawer: SuperPaneDrawer? = null
    var shadowDrawable: Drawable? = null
    var shadowPadding = 0
    var shadowPaddingTop = 0
    var shadowPaddingBottom = 0
    /**
     * Filled by getLocationOnScreen in setEvent and used as the pane offset when the drag is
     * mirrored.
     */
    val locationOnScreen = IntArray(2)

    /**
     * Drawn by taskDragView after everything else in event mode, but not in pane mode, where
     * onDraw returns first; only resetDragState clears it.
     */
    var pendingBounds: Rect? = null

    // Offset of the current drag from its starting point, applied while drawing.
    var dragOffsetX = 0f
    var dragOffsetY = 0f

    /**
     * Returns -1 when no selected event info is bound.
     */
    val dragEventId: Long
        get() = selectedEventInfo?.eventId ?: -1L

    /**
     * Pane mode draws at the cursor and returns; otherwise the event's copied bounds are widened
     * to its span across the week row, moved by the drag offset, clamped inside the view and
     * handed to whichever drag views exist.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val pane = superPaneDrawer
        if (pane != null)  {
            val horizontalPadding = if (AppSettings.instance.display.isPhoneLandscape) {
                resources.getDimensionPixelSize(R.dimen.month_phone_landscape_container_horizontal_padding)
            } else {
                0
            }
            // Converts the anchor from screen to view coordinates, e.g. anchorX 500, dragOffsetX
            // 40, navRailMargin 24 and no inset, padding or mirroring gives cursorX 500 + 40 - 24
            // = 516.
            val offsetX = windowInsetLeft + navRailMargin + horizontalPadding +
                if (dragDropData!!.isMirrored) locationOnScreen[0] else 0
            val offsetY = if (dragDropData!!.isMirrored) locationOnScreen[1] else headerHeight
            val cursorX = dragDropData!!.anchorX + dragOffsetX - offsetX
            val cursorY = dragDropData!!.anchorY + dragOffsetY - offsetY
            // The pane counts as moved once the drag passes 30 px on either axis.
            val moved = abs(dragOffsetX) > 30 || abs(dragOffsetY) > 30
            pane.drawAt(canvas, cursorX, cursorY, moved)
            return
        }

        val baseData = eventData
        val baseBounds = eventBounds
        if (baseData != null && baseBounds != null) {
            val startDay = baseData.startDay
            val endDay = baseData.endDay
            val bounds = RectPool.obtainRect()
            bounds.set(baseBounds)
            val columnWidth = bounds.width()
            // The span is capped by the columns left in the row; e.g. startColumn 2, startIndex
            // 10, startDay 8, endDay 14 gives left min(2, 2) = 2 and right min(4, 4) = 4.
            val leftColumnSpan =
                min(dragDropData!!.startColumn.toDouble(), (dragDropData!!.startIndex - startDay).toDouble())
                    .toInt()
            val rightColumnSpan =
                min((6 - dragDropData!!.startColumn).toDouble(), (endDay - dragDropData!!.startIndex).toDouble())
                    .toInt()
            // With a column width of 100 and a grabbed cell from 200 to 300, the spans above widen
            // the rect to 0 through 700, seven columns, before the horizontal offset is added.
            bounds.left = bounds.left - leftColumnSpan * columnWidth + dragOffsetX.toInt()
            val left = bounds.left
            bounds.right = bounds.right + rightColumnSpan * columnWidth + dragOffsetX.toInt()
            val right = bounds.right
            // Out-of-range rects keep their width and are shifted back inside the view rather than
            // cut.
            if (left < 0) {
                bounds.right = bounds.width()
                bounds.left = 0
            } else if (right > width) {
                bounds.left = width - bounds.width()
                bounds.right = width
            }
            // The row is placed by startRowIndex times rowHeight below topPadding; e.g. row 2 at
            // rowHeight 120 with topPadding 40 moves the rect down by 280 plus the vertical
            // offset.
            bounds.top = bounds.top + topPadding + dragDropData!!.startRowIndex * dragDropData!!.rowHeight + dragOffsetY.toInt()
            bounds.bottom = bounds.bottom + topPadding + dragDropData!!.startRowIndex * dragDropData!!.rowHeight + dragOffsetY.toInt()
            val height = bounds.height()
            // The vertical clamp keeps the rect's height and pins it between topPadding and height
            // minus bottomPadding.
            if (bounds.top < topPadding) {
                bounds.top = topPadding
                bounds.bottom = topPadding + height
            } else if (bounds.bottom > this.height - bottomPadding) {
                bounds.bottom = this.height - bottomPadding
                bounds.top = bounds.bottom - height
            }
            // Every rect taken from RectPool here is returned at the end of the block.
            val boundsF = RectPool.obtainRectF()
            boundsF.set(bounds)
            if (timedDragView != null) {
                timedDragView!!.viewWidth = width
            }
            if (timedDragView != null) {
                // drawBackground and measureTop get their own copy, leaving boundsF for
                // drawTimedEvent and drawOverlay.
                val measureRectF = RectPool.obtainRectF()
                measureRectF.set(boundsF)
                timedDragView!!.apply {
                    prepareDraw()
                    drawBackground(canvas, measureRectF)
                    drawTimedEvent(measureTop(boundsF.top.toInt(), canvas, measureRectF), canvas, boundsF)
                }
                RectPool.releaseRectF(measureRectF)
            }
            if (timedDragView != null) {
                timedDragView!!.drawOverlay(canvas, boundsF)
            }
            if (appEventDragView != null) {
                appEventDragView!!.viewWidth = width
            }
            if (appEventDragView != null) {
                appEventDragView!!.draw(canvas, boundsF)
            }
            if (taskDragView != null) {
                taskDragView!!.viewWidth = width
            }
            if (taskDragView != null) {
                // The task view draws with the integer rect, unlike the other drag views.
                taskDragView!!.draw(canvas, bounds)
            }
            // The shadow is drawn only for new events; the rect is grown by the shadow paddings
            // after the drag views have drawn, so only the shadow uses the larger rect.
            if (dragDropData == null || dragDropData!!.isNewEvent) {
                bounds.top -= shadowPaddingTop
                bounds.bottom += shadowPaddingBottom
                bounds.left -= shadowPadding
                bounds.right += shadowPadding
                if (shadowDrawable != null) {
                    shadowDrawable!!.bounds = bounds
                }
                if (shadowDrawable != null) {
                    shadowDrawable!!.draw(canvas)
                }
            }
            RectPool.releaseRectF(boundsF)
            RectPool.releaseRect(bounds)
        }
        val pending = pendingBounds
        if (taskDragView != null && pending != null) {
            taskDragView!!.draw(canvas, pending)
        }
    }

    /**
     * Resets the offsets from the navigation rail and window insets, then fills pane state for
     * list items or event state for calendar events and redraws.
     */
    fun setEvent(dragDropData: DragDropData) {
        val info = dragDropData.itemInfo
        val settings: DragViewSettings?
        navRailMargin = if ((DeviceTypeUtils.isTabletMode(context) && !dragDropData.isMirrored)) if ((DeviceUtils.isNavRailWide())) DeviceUtils.navRailMarginWide else resources.getDimensionPixelSize(R.dimen.navigation_rail_margin_start) else 0
        getLocationOnScreen(locationOnScreen)
        // Throws unless the view's context is an Activity.
        val display = (context as Activity).windowManager.defaultDisplay
        when (display.rotation) {
            Surface.ROTATION_90 -> windowInsetLeft =
                rootWindowInsets.getInsets(WindowInsets.Type.displayCutout()).left

            Surface.ROTATION_270 -> windowInsetLeft =
                rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).left
        }
        this.dragDropData = dragDropData
        if (info != null) {
            // Only the item types with ordinal 1 and 3 have a selected event info.
            selectedEventInfo = when (info.itemType.ordinal) {
                1 -> PointerHelper.toSelectedEventInfo(
                    SettingsConverter.toEventData(info), -1, -1F, false
                )
                3 -> PointerHelper.toSelectedEventInfo(
                    android.support.v4.media.session.a_2.t(info), -1, -1F, false
                )
                else -> null
            }

            // Without a selected event info no pane is drawn for the item.
            if (superPaneDrawer == null && selectedEventInfo != null) {
                superPaneDrawer = SuperPaneDrawer(context)
            }
            superPaneDrawer?.apply {
                selectedEventInfo?.let { bind(it) }
                // The pane is drawn at 87.5% of the view width, e.g. 875 px in a 1000 px view.
                dragWidth = width * 0.875f
            }
            // Pane mode returns here, so it leaves the event fields and task view unchanged.
            ListItemUtils.applyBackground(context, info, dragDropData.dragBackground)
            return
        }
        topPadding = context.resources.getDimensionPixelSize(dayOfWeekHeightDimenId)
        settings = DetailIntents.createSettings(context, false)

        // Event mode requires bounds in the drag data; the copy in eventBounds is what onDraw
        // moves.
        val bounds = dragDropData.bounds!!
        val isNewEvent = dragDropData.isNewEvent
        val rect = bounds.rect
        eventBounds = Rect(rect)
        val displayEvent = bounds.displayEvent
        if (displayEvent is TimedDisplayEvent) {
            val pgEvent = displayEvent.eventHolder
            val event = pgEvent.eventData as EventData
            eventData = event
            // Drag views are built only for new events and only once; existing events are drawn
            // through the task view alone.
            if (isNewEvent && timedDragView == null) {
                timedDragView = TimedDragView().apply {
                    dragType = displayEvent.dragType
                    timeSlot = displayEvent.timeSlot
                }
                selectedEventInfo = PointerHelper.toSelectedEventInfo(event, -1, -1F, false)
                prepareDragView(dragDropData, settings!!, event)
            }
        } else if (displayEvent is AllDayDisplayEvent) {
            val pgEvent = displayEvent.eventHolder
            val event = pgEvent.eventData as EventData
            eventData = event
            if (isNewEvent && timedDragView == null) {
                timedDragView = TimedDragView().apply {
                    // All-day events always use drag type 1, while timed events take theirs from
                    // the display event.
                    dragType = 1
                }
                selectedEventInfo = PointerHelper.toSelectedEventInfo(event, -1, -1F, false)
                prepareDragView(dragDropData, settings!!, event)
            }
        } else if (displayEvent is AppDisplayEvent) {
            val event = displayEvent.appEventData() as AppEventData
            eventData = event
            if (isNewEvent && appEventDragView == null) {
                appEventDragView = AppEventDragView().apply {
                    dragType = 1
                }
                val appEvent = displayEvent.appEventData() as AppEventData
                selectedEventInfo = PointerHelper.toSelectedEventInfo(appEvent, -1, -1F, false)
                if (appEventDragView != null) {
                    appEventDragView!!.appEventData = appEvent
                }
                // Same motion reset and layout as prepareDragView, applied to the app event drag
                // view.
                if (DeviceTypeUtils.isLargeScreen() || DeviceModel.isFoldable()) {
                    MotionUtils.resetMotion(context)
                }
                if (appEventDragView != null) {
                    ActivityUtils.prepare(context)
                    appEventDragView!!.setupLayout(
                        context,
                        settings!!,
                        false,
                        width,
                        height,
                        (AppSettings.instance.display.dragSnap),
                        Int.MIN_VALUE,
                        Int.MAX_VALUE,
                        1f,
                        intArrayOf(7),
                        booleanArrayOf(false),
                        (ActivityUtils.isInMultiWindow(context))
                    )
                }
            }
        } else if (displayEvent is TaskEvent) {
            // Tasks only supply event data for the task view; no selected event info is set for
            // them.
            val event = displayEvent.taskHolder.taskData as TaskData
            eventData = event
        } else {
            // Unknown display types return without redrawing, though eventBounds has already been
            // replaced.
            return
        }
        // One task view is reused across calls, and its title, color and all-day flag are
        // refreshed from the current event data.
        if (taskDragView == null) {
            taskDragView = TaskDragView(context)
        }
        val title = eventData!!.title
        val color = eventData!!.colorIndex
        val isAllDay = eventData!!.isAllDay
        taskDragView!!.apply {
            this.title = title
            colorIndex = color
            this.isAllDay = isAllDay
        }
        invalidate()
    }

    /**
     * Gives the timed drag view its event and color hint, then lays it out using this view's
     * current width and height.
     */
    fun prepareDragView(
        dragDropData: DragDropData,
        settings: DragViewSettings,
        eventData: EventData
    ) {
        if (timedDragView != null) {
            timedDragView!!.apply {
                this.eventData = eventData
                colorHint = dragDropData.colorHint
            }
        }
        if (DeviceTypeUtils.isLargeScreen() || DeviceModel.isFoldable()) {
            MotionUtils.resetMotion(context)
        }
        if (timedDragView != null) {
            ActivityUtils.prepare(context)
            timedDragView!!.setupLayout(
                context, settings, false,
                width, height, (AppSettings.instance.display.dragSnap),
                Int.MIN_VALUE, Int.MAX_VALUE, 1f, intArrayOf(7), booleanArrayOf(false),
                (ActivityUtils.isInMultiWindow(context))
            )
        }
    }

    /**
     * Restores the dragged list item's background if it was kept or the item moved, otherwise
     * clears it, and then drops the reference.
     */
    fun releaseDragDrawable() {
        if (dragDropData == null) return
        val info = dragDropData!!.itemInfo
        // With null itemInfo both checks are false, since null equals null for the indices, so the
        // background is cleared.
        if (info?.isBackgroundKept == true || info?.sourceIndex != info?.targetIndex) {
            ListItemUtils.setItemBackground(
                info?.backgroundColor ?: 0, R.drawable.common_list_item_with_background_round, context,
                dragDropData!!.dragBackground
            )
        } else {
            ListItemUtils.clearItemBackground(context, dragDropData!!.dragBackground)
        }
        dragDropData!!.dragBackground = null
    }

    /**
     * Font scale is capped at 1.1 and applies only to the top and bottom paddings, e.g. scale 1.3
     * on a 10 px top padding gives 11 px.
     */
    fun loadShadowDimens(context: Context, res: Resources) {
        val scale: Float = min(WeekStartUtils.getFontScale(context).toDouble(), 1.1).toFloat()
        shadowPadding =
            res.getDimension(R.dimen.timeline_edit_mode_shadow_padding).toInt()
        shadowPaddingTop =
            (res.getDimension(R.dimen.timeline_edit_mode_shadow_padding_top) * scale).toInt()
        shadowPaddingBottom =
            (res.getDimension(R.dimen.timeline_edit_mode_shadow_padding_bot) * scale).toInt()
        shadowDrawable = context.getDrawable(R.drawable.cal_week_handler_shadow)
    }

    /**
     * dragDropData is left in place because releaseDragDrawable needs it to restore the
     * background.
     */
    fun resetDragState() {
        timedDragView = null
        appEventDragView = null
        selectedEventInfo = null
        eventData = null
        eventBounds = null
        dragOffsetX = 0f
        dragOffsetY = 0f
        superPaneDrawer = null
        taskDragView = null
        pendingBounds = null
        releaseDragDrawable()
        invalidate()
    }

    init {
        val res = context.resources
        val resId = res.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform has no status bar height resource.
        val statusBarHeight = if (resId > 0) res.getDimensionPixelSize(resId) else 0
        headerHeight = statusBarHeight +
                res.getDimensionPixelSize(R.dimen.header_height)
        topPadding = res.getDimensionPixelSize(R.dimen.month_viewpager_top_padding)
        // The context must be an Activity, as DeviceUtils receives it cast to one.
        bottomPadding = if (DeviceUtils.hasQuickAddArea(context as Activity)) {
            res.getDimensionPixelSize(R.dimen.quick_add_area_height_with_margin)
        } else {
            0
        }
        loadShadowDimens(context, res)
    }

    /**
     * Font size levels -2 and -1 pick smaller month header heights; any other level uses the
     * default.
     */
    private val dayOfWeekHeightDimenId: Int
        get() = when (WeekStartUtils.getFontSizeLevel(getContext())) {
            -2 -> R.dimen.month_header_height_extra_small
            -1 -> R.dimen.month_header_height_small
            else -> R.dimen.month_header_height
        }
}
