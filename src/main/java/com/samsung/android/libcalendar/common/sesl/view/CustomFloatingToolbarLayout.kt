package com.samsung.android.libcalendar.common.sesl.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

class CustomFloatingToolbarLayout(context: Context, attrs: AttributeSet?) : FloatingToolbarLayout(context, attrs, 0) {
    override fun getPrefix(): String = ""
    override fun getVersion(): String = "[sesl9-material:1.0.48]"
    /**
     * Move, up and cancel events always reach the base class. Other events, including down, go on only
     * when they land on a visible toolbar child; otherwise false is returned and this view does
     * not take the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handleTouchEvent = when (ev.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> true
            else -> {
                val x = ev.x.toInt() // 터치 픽셀 x 좌표
                val y = ev.y.toInt() // 터치 픽셀 y 좌표
                // With no Toolbar child no target is found, so only move, up and cancel events are
                // dispatched.
                val toolbar = children.firstOrNull { it is Toolbar } as ViewGroup? // Toolbar 객체
                var targetView: View? = null
                toolbar?.let { tb ->
                    for (index in 0 until tb.childCount) {
                        val childView = tb.getChildAt(index)
                        if (childView.visibility == View.VISIBLE) {
                            val hitRect = Rect()
                            childView.getHitRect(hitRect)
                            val location = IntArray(2)
                            childView.getLocationInWindow(location)
                            // The child's hit rect is tested with y reduced by the child's
                            // vertical position in the window, while x is used unchanged.
                            if (hitRect.contains(x, y - location[1])) {
                                targetView = childView
                                break
                            }
                        }
                    }
                }
                targetView != null
            }
        }
        return if (handleTouchEvent) super.dispatchTouchEvent(ev) else false
    }
    override fun getBlurTargetView(): View? = null
}
