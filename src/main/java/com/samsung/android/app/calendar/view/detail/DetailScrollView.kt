/*
 * Scroll container that keeps the caret of a focused editable field in view rather than the whole
 * field. When an editor gains focus or is touched while the inset checked by isVisible(8) is not
 * visible, automatic scrolling is suppressed and delayedScrollTask is posted 500 ms later. A drop
 * in height posts a new DetailScrollRunnable at once. Touches reach touchHelper first, and setting
 * its touch listener or its hide-input listener clears the other.
 */
package com.samsung.android.app.calendar.view.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import detailview.DetailScrollRunnable
import touchhandler.HideInputMethodListener
import touchhandler.TouchGestureHandler
import windowinsets.ViewInsetsHelper

class DetailScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    /**
     * While true, computeScrollDeltaToGetChildRectOnScreen returns 0, so focus changes do not
     * scroll.
     */
    var suppressScroll: Boolean = false
    /**
     * True when a focus request scheduled the pending task; false when a touch or a size decrease
     * scheduled it.
     */
    var focusFromTouch = false
    val touchHelper = TouchGestureHandler(context, this)
    val delayedScrollTask = DetailScrollRunnable(this, 1)

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        if (suppressScroll) {
            return 0
        }
        var targetRect: Rect? = null
        val f = findFocus()
        if (f is TextView && f.onCheckIsTextEditor()) {
            val layout = f.layout
            if (layout != null) {
                val padLeft = f.totalPaddingLeft
                val padTop = f.totalPaddingTop
                // selectionEnd is -1 when there is no selection, so it is clamped to offset 0.
                val selEnd = f.selectionEnd.let { if (it < 0) 0 else it }
                val line = layout.getLineForOffset(selEnd)
                val x = layout.getPrimaryHorizontal(selEnd).toInt()
                val top = layout.getLineTop(line)
                val bot = layout.getLineBottom(line)
                // A caret rectangle one pixel wide, shifted by padding and the text's own scroll,
                // then mapped into this view's coordinates.
                targetRect = Rect(x, top, x + 1, bot).also {
                    it.offset(padLeft - f.scrollX, padTop - f.scrollY)
                    offsetDescendantRectToMyCoords(f, it)
                }
            }
        }
        // The caret rectangle is used only if the requested rectangle contains it; otherwise the
        // request is passed on unchanged.
        if (targetRect == null || !rect.contains(targetRect)) {
            targetRect = rect
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(targetRect)
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Hover scrolling is off near the top, for example at scrollY 5 with the pointer at y
        // 120px, and on otherwise.
        if (scrollY <= 10 && event.y <= 150.0f) {
            seslSetHoverScrollEnabled(false)
        } else {
            seslSetHoverScrollEnabled(true)
        }
        return super.dispatchHoverEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val focused = findFocus()
            if (focused is TextView && focused.onCheckIsTextEditor()) {
                val insets = ViewInsetsHelper.getRootWindowInsets(this)
                if (insets == null || !insets.impl.isVisible(8)) {
                    val rect = Rect()
                    // rawX and rawY are screen coordinates, the same space that
                    // getGlobalVisibleRect uses.
                    if (focused.getGlobalVisibleRect(rect)
                        && rect.contains(event.rawX.toInt(), event.rawY.toInt())
                    ) {
                        suppressScroll = true
                        focusFromTouch = false
                        // Removing the task first keeps at most one pending copy.
                        removeCallbacks(delayedScrollTask)
                        postDelayed(delayedScrollTask, 500L)
                    }
                }
            }
        }

        if (touchHelper.handleTouchEvent(event)) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Unlike the scroll-delta override, this accepts any focused TextView and asks it to bring its
     * caret rectangle, in its own coordinates, onto the screen.
     */
    fun scrollCursorIntoView() {
        val f = findFocus()
        if (f is TextView) {
            val layout = f.layout
            if (layout != null) {
                val padLeft = f.totalPaddingLeft
                val padTop = f.totalPaddingTop
                val off = f.selectionEnd.let { if (it < 0) 0 else it }
                val line = layout.getLineForOffset(off)
                val x = layout.getPrimaryHorizontal(off).toInt() + padLeft - f.scrollX
                val top = layout.getLineTop(line) + padTop - f.scrollY
                val bottom = layout.getLineBottom(line) + padTop - f.scrollY
                f.requestRectangleOnScreen(Rect(x, top, x + 1, bottom))
            }
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(delayedScrollTask)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Only a shrinking height, for example from 900 to 500 px, cancels the delayed task and
        // posts an immediate one.
        if (oldHeight > newHeight) {
            focusFromTouch = false
            removeCallbacks(delayedScrollTask)
            post(DetailScrollRunnable(this, 0))
        }
    }

    override fun requestChildFocus(child: View, focused: View) {
        if (focused is TextView && focused.onCheckIsTextEditor()) {
            val insets = ViewInsetsHelper.getRootWindowInsets(this)
            if (insets == null || !insets.impl.isVisible(8)) {
                suppressScroll = true
                focusFromTouch = true
                removeCallbacks(delayedScrollTask)
                postDelayed(delayedScrollTask, 500L)
            }
        }
        super.requestChildFocus(child, focused)
    }

    fun setHideInputMethodListener(listener: HideInputMethodListener?) {
        touchHelper.hideInputMethodListener = listener
        touchHelper.touchListener = null
    }

    /**
     * Does not call super: the listener is kept in touchHelper, and the hide-input listener is
     * cleared.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        touchHelper.touchListener = l
        touchHelper.hideInputMethodListener = null
    }
}
