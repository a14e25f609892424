/*
 * Lays out the rows held by a DetailViewAdapter as direct children in key order, and closes an
 * open link suggestion popup when a touch arrives.
 */
package com.samsung.android.app.calendar.view.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout
import com.samsung.android.libcalendar.platform.hypertext.LinkAutoCompleteTextView
import detailview.DetailViewAdapter

class DetailListView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The touch that closes the popup is consumed here, so no child receives that gesture.
        if (LinkAutoCompleteTextView.sIsPopupShowing) {
            LinkAutoCompleteTextView.setIsPopupShowing(false)
            return true
        }
        return super.onInterceptTouchEvent(event)
    }

    internal fun setAdapter(adapter: DetailViewAdapter) {
        if (childCount != 0) {
            removeAllViews()
        }
        // A null map gives zero rows, and a null key or holder skips that position.
        val size = adapter.itemMap?.items?.size ?: 0
        for (i in 0 until size) {
            val key = adapter.itemMap?.keys?.get(i)
            val value = key?.let { adapter.itemMap?.items?.get(it) }
            value?.let { holder ->
                if (holder.rootLayout == null) {
                    holder.rootLayout = LayoutInflater.from(context).inflate(
                        R.layout.view_detail_holder_template,
                        this,
                        false) as RoundedCornerLinearLayout

                    holder.parent = this
                    holder.rootLayout!!.tag = holder.viewType
                }
                holder.rootLayout
            }?.let { addView(it) }
        }
    }
}
