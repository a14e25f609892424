/*
 * Passes a layout size change to the base scroll view's handling. Any Exception thrown there is
 * caught: a warning naming the context is logged and the stack trace is printed, so the exception
 * does not propagate.
 */
package com.samsung.android.libcalendar.common.sesl.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import com.samsung.android.sesl.widget.NestedScrollView

class CalendarNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: Exception) {
            Log.w(TAG,"Exception is occurred in NestedScrollView, context : $context")
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "CalendarNestedScrollView"
    }
}
