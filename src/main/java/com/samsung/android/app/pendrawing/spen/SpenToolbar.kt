/*
 * Shows a pen drawing toolbar with pen, remover, select, undo and redo buttons. The toolbar starts
 * hidden, and handler messages 5000 and 5001 drive its animated show and hide. Button clicks go
 * through the registered click listener, cast to ToolbarButtonHandler, to its SpenViewControl.
 * That control either switches the tool action or, when that tool is already active, lazily builds
 * the matching setting popup of its setting view manager and toggles it beside the button. Long
 * presses on undo and redo clear the object selection and undo or redo everything on the page
 * document. clearSelection keeps the buttons' selected state exclusive, and setToolType,
 * setPenSettingInfo and setSelectionSettingInfo let outside code set it.
 */
package com.samsung.android.app.pendrawing.spen

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.widget.w4_2
import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.sdk.pen.SpenSettingSelectionInfo
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayout
import com.samsung.android.sdk.pen.setting.SpenSettingSelectionLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo

import accessibility.ButtonAccessibilityDelegate

import java.util.ArrayList
import java.util.Optional

import analytics.AnalyticsLogger

import resources.R

import control.ToolbarButtonHandler

import functions.PopupViewFunction

import drawing.OnToolbarButtonClickListener
import drawing.PenSettingDefaults
import drawing.PenVisibilityChangedListener
import drawing.SelectionVisibilityChangedListener
import drawing.SettingViewFunction
import drawing.SpenViewControl
import drawing.ToolbarAnimationListener

import qs.Logger

import viewutil.FocusUtils

import tasks.DelayedAlarmTask

import predicates.FunctionPredicate

import consumers.FunctionConsumer

/**
 * Acts as its own click, long-click and handler callback, so every button and every queued show or
 * hide message lands in the methods of this one class.
 */
class SpenToolbar(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), View.OnClickListener, View.OnLongClickListener,
    Handler.Callback {
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * While true, a queued hide message (5001) is ignored; both show paths reset it to false.
     */
    var hideBlocked = false

    /**
     * Built with this view as its callback, so messages sent here are handled by handleMessage on
     * the looper of the thread that constructs the toolbar.
     */
    @JvmField
    val handler: Handler = Handler(this)
    /**
     * While true, a queued show message (5000) is ignored; the hide branch of handleMessage resets
     * it to false.
     */
    var animating = false
    val penButton: View
    val removerButton: View
    val selectButton: ImageButton
    val redoButton: View
    val undoButton: View
    /**
     * Reference time for the hover check: pending messages are only cancelled when more than 600
     * ms have passed since this value.
     */
    var lastHoverTime: Long = 0
    /**
     * Must be a ToolbarButtonHandler whose viewControl is a SpenViewControl, because the click
     * handlers cast it without checking and would throw otherwise; while null, clicks only update
     * button state and send analytics.
     */
    var clickListener: OnToolbarButtonClickListener? = null
    val penColorView: ImageView
    val penIconView: ImageView
    /**
     * The slide-up and fade-out animations get a ToolbarAnimationListener; the fade-in animation,
     * played on each button during a show, has none.
     */
    val slideUpAnimation: Animation
    val fadeInAnimation: Animation
    val fadeOutAnimation: Animation

    init {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search the toolbar's own children.
        val inflate = inflate(getContext(), R.layout.layout_toolbar, this)

        penButton = inflate.findViewById(R.id.pen_drawing_toolbar_pen_button)
        FocusUtils.applyButtonStyle(penButton, 0)
        w4_2.a(penButton, penButton.contentDescription)
        penButton.setAccessibilityDelegate(ButtonAccessibilityDelegate(2))
        penButton.setOnClickListener(this)

        removerButton = inflate.findViewById(R.id.pen_drawing_toolbar_remover)
        FocusUtils.applyButtonStyle(removerButton, 0)
        w4_2.a(removerButton, removerButton.contentDescription)
        removerButton.setOnClickListener(this)

        selectButton = inflate.findViewById(R.id.pen_drawing_toolbar_select)
        FocusUtils.applyButtonStyle(selectButton, 0)
        w4_2.a(selectButton, selectButton.contentDescription)
        selectButton.setOnClickListener(this)

        redoButton = inflate.findViewById(R.id.pen_drawing_toolbar_redo)
        // Only undo and redo also take long clicks, which onLongClick turns into undo-all and
        // redo-all.
        redoButton.setOnClickListener(this)
        redoButton.setOnLongClickListener(this)

        undoButton = inflate.findViewById(R.id.pen_drawing_toolbar_undo)
        undoButton.setOnClickListener(this)
        undoButton.setOnLongClickListener(this)

        // The color swatch and icon are children of the pen button, so they are looked up inside
        // it rather than in the whole layout.
        penColorView = penButton.findViewById(R.id.pen_drawing_toolbar_pen_color)
        penIconView = penButton.findViewById(R.id.pen_drawing_toolbar_pen_icon)

        // Because inflate returned this view, the toolbar itself starts GONE until showToolbar or
        // a show message makes it visible.
        inflate.visibility = GONE

        slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_slide_up)
        slideUpAnimation.setAnimationListener(ToolbarAnimationListener(this, 0))
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_fade_out)
        fadeOutAnimation.setAnimationListener(ToolbarAnimationListener(this, 1))
    }

    /**
     * Drops both queued show and hide messages, so that only the request sent after this call is
     * acted on.
     */
    fun removePendingMessages() {
        handler.removeMessages(5000)
        handler.removeMessages(5001)
    }

    /**
     * With animation, the show is queued as message 5000 and handled later; without it, the
     * toolbar is made visible at once and both flags are reset, so a later animated show or hide
     * is not skipped.
     */
    fun showToolbar(animation: Boolean) {
        if (animation) {
            removePendingMessages()
            handler.sendEmptyMessage(5000)
        } else {
            Logger.e("SpenToolbar", "showToolbarImmediately ")
            removePendingMessages()
            animating = false
            hideBlocked = false
            visibility = VISIBLE
        }
    }

    /**
     * The event is always reported as handled, whatever the children returned.
     */
    override fun dispatchHoverEvent(motionEvent: MotionEvent): Boolean {
        super.dispatchHoverEvent(motionEvent)
        // Example: if lastHoverTime was 1,000 ms ago, the toolbar is raised if needed and any
        // queued show or hide is cancelled; within 600 ms nothing is done.
        if (System.currentTimeMillis() - lastHoverTime > 600) {
            val parent = getParent() as ViewGroup?
            // Keep the toolbar on top of its siblings while hovered.
            if (parent?.indexOfChild(this) != parent?.let { it.childCount - 1 }) {
                bringToFront()
            }
            removePendingMessages()
        }
        return true
    }

    /**
     * Returns true whatever the children do, so touches reaching the toolbar count as consumed and
     * are not offered to the views behind it.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        super.dispatchTouchEvent(motionEvent)
        return true
    }

    /**
     * Clears every button so callers can then select exactly one, which keeps the highlight
     * exclusive.
     */
    fun clearSelection() {
        penButton.isSelected = false
        removerButton.isSelected = false
        redoButton.isSelected = false
        undoButton.isSelected = false
        selectButton.isSelected = false
    }

    /**
     * Both known messages return true even when their guard skips the work; any other code returns
     * false so the handler treats it as not handled.
     */
    override fun handleMessage(message: Message): Boolean {
        // 5000 shows the toolbar with animation, 5001 hides it.
        when (message.what) {
            // Skipped while a show animation is marked running, so a repeated show does not
            // restart the slide-up midway.
            5000 -> if (!this.animating) {
                Logger.e(
                    "SpenToolbar",
                    "MSG_WHAT_ANIMATE_SHOW " + getAlpha() + " " + isAttachedToWindow + " " + visibility + " " + this.animating
                )
                this.hideBlocked = false
                // The whole toolbar slides up while each button fades in with the same shared
                // animation.
                startAnimation(this.slideUpAnimation)
                penButton.startAnimation(this.fadeInAnimation)
                removerButton.startAnimation(this.fadeInAnimation)
                selectButton.startAnimation(this.fadeInAnimation)
                redoButton.startAnimation(this.fadeInAnimation)
                undoButton.startAnimation(this.fadeInAnimation)
            }
            // Only a visible toolbar whose hide is not blocked fades out; the toolbar's visibility
            // is not changed here.
            5001 -> if (!this.hideBlocked && visibility == VISIBLE) {
                Logger.e("SpenToolbar", "MSG_WHAT_ANIMATE_HIDE")
                this.animating = false
                startAnimation(this.fadeOutAnimation)
                return true
            }
            else -> return false
        }
        return true
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            // A first tap on the pen button only switches the action back to drawing; once the
            // action is 2, 3 or 4, each further tap toggles the pen setting popup.
            R.id.pen_drawing_toolbar_pen_button -> {
                if (!penButton.isSelected) {
                    clearSelection()
                    penButton.isSelected = true
                }
                if (clickListener != null) {
                    val buttonHandler = clickListener as ToolbarButtonHandler
                    Logger.e("SpenViewControl", "onPenClicked")
                    val viewControl = buttonHandler.viewControl as SpenViewControl
                    viewControl.prepareAction()
                    val action = viewControl.toolTypeController.getAction(viewControl.toolType)
                    // Any action other than 2, 3 or 4 counts as a different tool: the saved pen
                    // info is applied and all setting popups are closed.
                    if (action != 2 && action != 3 && action != 4) {
                        viewControl.applyPenInfo(viewControl.settingViewManager?.getPenInfo())
                        viewControl.settingViewManager?.hideSettingViews()
                    } else {
                        val manager = viewControl.settingViewManager
                        if (manager != null) {
                            // The pen setting popup is built only once, on first need, and only
                            // when the manager has a root layout.
                            if (manager.penSettingView == null) {
                                val rootLayout = manager.rootLayout
                                val settingInfoManager = manager.getSettingInfoManager()
                                val paletteList = settingInfoManager.paletteInfoManager.paletteList
                                Logger.e(
                                    "SettingViewManager",
                                    "initPenSettingView() " + paletteList + " " + rootLayout
                                )
                                val settingContext = manager.context
                                if (rootLayout != null) {
                                    val hsvColors = ArrayList<SpenHSVColor>()
                                    val hsv = FloatArray(3)
                                    // Each palette color is converted from ARGB to HSV through the
                                    // shared array before being wrapped in a SpenHSVColor for the
                                    // pen layout.
                                    for (color in settingInfoManager.paletteInfoManager.colorList) {
                                        Color.colorToHSV(color.toInt(), hsv)
                                        hsvColors.add(SpenHSVColor(hsv))
                                    }
                                    val spenColorSettingInfo = SpenColorSettingInfo()
                                    spenColorSettingInfo.setMaxSelectCount(4)
                                    val swatchList: ArrayList<Int> =
                                        ArrayList<Int>()
                                    // Fills the swatch list with the 21 indices 1 through 21,
                                    // since until excludes 22.
                                    for (index in 1 until 22) {
                                        swatchList.add(index)
                                    }
                                    spenColorSettingInfo.setSwatchList(swatchList)
                                    val penTypes = listOf(*PenSettingDefaults.penTypes)
                                    val penLayout = SpenSettingPenLayout(
                                        settingContext,
                                        rootLayout,
                                        paletteList,
                                        hsvColors,
                                        spenColorSettingInfo,
                                        false,
                                        penTypes
                                    )
                                    // The new layout is stored on the manager before it is
                                    // configured, so the later calls reach the same instance
                                    // through manager.penSettingView.
                                    manager.penSettingView = penLayout
                                    penLayout.setPenInfoList(settingInfoManager.penInfoManager.penInfoList)
                                    manager.penSettingView!!.setInfo(settingInfoManager.getPenInfo())
                                    manager.penSettingView!!.setPenInfoChangedListener(manager)
                                    // The popup is added to the container hidden, so it only
                                    // appears through the toggle below.
                                    manager.penSettingView!!.setVisibility(GONE)
                                    manager.penSettingView!!.setRecentColorChangedListener(settingInfoManager)
                                    manager.penSettingView!!
                                        .setVisibilityChangedListener(PenVisibilityChangedListener(manager))
                                    manager.penSettingView!!.setPaletteChangedListener(manager)
                                    manager.container!!.addView(manager.penSettingView)
                                }
                            }
                            // If the remover or selection setting view exists and passes its
                            // predicate, the paired consumer is run on it before the pen popup is
                            // toggled.
                            Optional.ofNullable(manager.removerSettingView)
                                .filter(FunctionPredicate(PopupViewFunction(28), 20))
                                .ifPresent(FunctionConsumer(PopupViewFunction(29), 2))
                            Optional.ofNullable(manager.selectionSettingView)
                                .filter(FunctionPredicate(SettingViewFunction(0), 21))
                                .ifPresent(FunctionConsumer(SettingViewFunction(1), 3))
                            // Toggles the popup: a shown popup is hidden; otherwise it is placed
                            // next to the pen button, made visible and raised above its siblings.
                            if (manager.penSettingView!!.isShown) {
                                manager.penSettingView!!.setVisibility(GONE)
                            } else {
                                manager.placePopup(manager.penSettingView!!, penButton)
                                manager.penSettingView!!.setVisibility(VISIBLE)
                                manager.penSettingView!!.bringToFront()
                            }
                        }
                    }
                }
                AnalyticsLogger.sendEvent("015", "1017")
            }

            // Like the pen button, the first tap sets action 8 and closes the popups; a tap while
            // action 8 is already set toggles the remover setting popup.
            R.id.pen_drawing_toolbar_remover -> {
                if (!removerButton.isSelected) {
                    clearSelection()
                    removerButton.isSelected = true
                }
                if (clickListener != null) {
                    val viewControl = (clickListener as ToolbarButtonHandler).viewControl as SpenViewControl
                    Logger.e("SpenViewControl", "onRemoverClicked")
                    viewControl.prepareAction()
                    if (viewControl.toolTypeController.getAction(viewControl.toolType) == 8) {
                        val manager = viewControl.settingViewManager
                        if (manager != null) {
                            if (manager.removerSettingView == null) {
                                manager.initRemoverSettingView()
                            }
                            // The pen and selection setting views, when present and passing their
                            // predicates, get their paired consumers before the remover popup is
                            // toggled.
                            Optional.ofNullable(manager.penSettingView)
                                .filter(FunctionPredicate(SettingViewFunction(12), 28))
                                .ifPresent(FunctionConsumer(SettingViewFunction(13), 10))
                            Optional.ofNullable(manager.selectionSettingView)
                                .filter(FunctionPredicate(SettingViewFunction(14), 29))
                                .ifPresent(FunctionConsumer(PopupViewFunction(27), 1))
                            if (manager.removerSettingView!!.isShown) {
                                manager.removerSettingView!!.setVisibility(GONE)
                            } else {
                                manager.placePopup(manager.removerSettingView!!, removerButton)
                                manager.removerSettingView!!.setVisibility(VISIBLE)
                                manager.removerSettingView!!.bringToFront()
                            }
                        }
                    } else {
                        // Stores the new action both on the view control and in the tool type
                        // controller for the current tool type, so the next tap takes the popup
                        // branch.
                        viewControl.currentAction = 8
                        viewControl.toolTypeController.setAction(viewControl.toolType, 8)
                        viewControl.settingViewManager?.hideSettingViews()
                    }
                }
                AnalyticsLogger.sendEvent("015", "1018")
            }

            // Follows the same two-step pattern with action 10, but the selection handler is reset
            // on every tap, including the one that only switches the action.
            R.id.pen_drawing_toolbar_select -> {
                if (!selectButton.isSelected) {
                    clearSelection()
                    selectButton.isSelected = true
                }
                if (clickListener != null) {
                    val viewControl = (clickListener as ToolbarButtonHandler).viewControl as SpenViewControl
                    Logger.e("SpenViewControl", "onSelectClicked")
                    viewControl.prepareAction()
                    viewControl.selectionHandler.reset()
                    if (viewControl.toolTypeController.getAction(viewControl.toolType) == 10) {
                        val manager = viewControl.settingViewManager
                        if (manager != null) {
                            // The selection popup is built lazily like the pen popup, but without
                            // checking the root layout first.
                            if (manager.selectionSettingView == null) {
                                val settingInfoManager = manager.getSettingInfoManager()
                                val settingContext = manager.context
                                val rootLayout = manager.rootLayout
                                val selectionLayout = SpenSettingSelectionLayout(settingContext, null, rootLayout)
                                manager.selectionSettingView = selectionLayout
                                selectionLayout.setInfo(settingInfoManager.getSelectionInfo())
                                manager.selectionSettingView!!.setSelectionInfoChangedListener(manager)
                                manager.selectionSettingView!!.setVisibility(GONE)
                                manager.selectionSettingView!!
                                    .setVisibilityChangedListener(SelectionVisibilityChangedListener(manager))
                                manager.container!!.addView(manager.selectionSettingView)
                                Logger.e("SettingViewManager", "initSelectionSettingView ")
                            }
                            Optional.ofNullable(manager.penSettingView)
                                .filter(FunctionPredicate(SettingViewFunction(2), 23))
                                .ifPresent(FunctionConsumer(SettingViewFunction(3), 4))
                            Optional.ofNullable(manager.removerSettingView)
                                .filter(FunctionPredicate(SettingViewFunction(4), 24))
                                .ifPresent(FunctionConsumer(SettingViewFunction(5), 5))
                            if (manager.selectionSettingView!!.isShown) {
                                manager.selectionSettingView!!.setVisibility(GONE)
                            } else {
                                manager.placePopup(manager.selectionSettingView!!, selectButton)
                                manager.selectionSettingView!!.setVisibility(VISIBLE)
                                manager.selectionSettingView!!.bringToFront()
                            }
                        }
                    } else {
                        viewControl.currentAction = 10
                        viewControl.toolTypeController.setAction(viewControl.toolType, 10)
                        viewControl.settingViewManager?.hideSettingViews()
                    }
                }
                AnalyticsLogger.sendEvent("015", "1022")
            }

            // Undo and redo clicks leave the button highlight unchanged and are passed to the view
            // control; the analytics event is sent even when no listener is set.
            R.id.pen_drawing_toolbar_undo -> {
                if (clickListener != null) {
                    val buttonHandler = clickListener as ToolbarButtonHandler
                    Logger.e("SpenViewControl", "onUndoClicked")
                    (buttonHandler.viewControl as SpenViewControl).undo()
                }
                AnalyticsLogger.sendEvent("015", "1019")
            }

            R.id.pen_drawing_toolbar_redo -> {
                if (clickListener != null) {
                    val buttonHandler = clickListener as ToolbarButtonHandler
                    Logger.e("SpenViewControl", "onRedoClicked")
                    (buttonHandler.viewControl as SpenViewControl).redo()
                }
                AnalyticsLogger.sendEvent("015", "1020")
            }
        }
    }

    /**
     * A long press on undo or redo first closes the setting popups and deselects any object, then
     * undoes or redoes the whole page history; each page document call is skipped when pageDoc is
     * null.
     */
    override fun onLongClick(view: View): Boolean {
        when (view.getId()) {
            R.id.pen_drawing_toolbar_redo -> if (clickListener != null) {
                val buttonHandler = clickListener as ToolbarButtonHandler
                Logger.e("SpenViewControl", "onRedoAll")
                val viewControl = buttonHandler.viewControl as SpenViewControl
                viewControl.prepareAction()
                viewControl.settingViewManager?.hideSettingViews()
                viewControl.pageDoc?.selectObject(null as SpenObjectBase?)
                viewControl.pageDoc?.redoAll()
            }

            R.id.pen_drawing_toolbar_undo -> if (clickListener != null) {
                val buttonHandler = clickListener as ToolbarButtonHandler
                Logger.e("SpenViewControl", "onUndoAll")
                val viewControl = buttonHandler.viewControl as SpenViewControl
                viewControl.prepareAction()
                viewControl.settingViewManager?.hideSettingViews()
                viewControl.pageDoc?.selectObject(null as SpenObjectBase?)
                viewControl.pageDoc?.undoAll()
            }
        }
        // Returning true consumes the long press, so no click follows when the finger is lifted.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var i3 = widthMeasureSpec
        // An exact width is scaled to 62.2 % and clamped to the toolbar's width bounds.
        if (MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
            i3 = MeasureSpec.makeMeasureSpec(
                Math.max(
                    Math.min(
                        Math.round(MeasureSpec.getSize(
                            widthMeasureSpec
                        ).toFloat() * 0.622f),
                        getResources().getDimensionPixelSize(R.dimen.pen_drawing_toolbar_layout_max_width)
                    ),
                    getResources().getDimensionPixelSize(R.dimen.pen_drawing_toolbar_layout_min_width)
                ),
                1073741824
            )
        }
        super.onMeasure(i3, heightMeasureSpec)
    }

    /**
     * Replacing the listener takes effect on the next click; passing null turns the click handlers
     * into highlight and analytics only.
     */
    fun setOnButtonClickListener(clickListener: OnToolbarButtonClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Highlights the pen button at once, but the pen info is handed to a task posted to the view's
     * message queue, so it runs after the current UI work.
     */
    fun setPenSettingInfo(penInfo: SpenSettingUIPenInfo?) {
        if (!penButton.isSelected) {
            clearSelection()
            penButton.isSelected = true
        }
        post(DelayedAlarmTask(2, penInfo, this))
    }

    /**
     * Same as setPenSettingInfo but for the select button and selection info, posted with a
     * different task code.
     */
    fun setSelectionSettingInfo(selectionInfo: SpenSettingSelectionInfo?) {
        if (!selectButton.isSelected) {
            clearSelection()
            selectButton.isSelected = true
        }
        post(DelayedAlarmTask(3, selectionInfo, this))
    }

    /**
     * Maps a tool type to exactly one highlighted button: for example 3 selects the pen button and
     * 8 the remover; any value other than 2, 3, 4, 8 or 10 leaves all buttons cleared.
     */
    fun setToolType(toolType: Int) {
        clearSelection()
        when (toolType) {
            2,
            3,
            4 -> {
                penButton.isSelected = true
            }

            8 -> {
                removerButton.isSelected = true
            }

            10 -> {
                selectButton.isSelected = true
            }
        }
    }

}
