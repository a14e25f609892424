/*
 * On any result, whatever its code or data, posts a ShowPickerRunnable with the stored holder,
 * anchor and showPicker flag to the holder's handler after 200 ms; a null handler posts nothing.
 */
package com.samsung.android.app.calendar.view.detail.viewholder

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View

class LabelClickResultReceiver(private val viewHolder: ReminderDateTimeViewHolder, private val anchorView: View, private val showPicker: Boolean, handler: Handler?) : ResultReceiver(handler) {

    companion object {
        const val DELAY_PICKER = 200L
    }

    override fun onReceiveResult(resultCode: Int, data: Bundle?) {
        viewHolder.handler?.postDelayed(ShowPickerRunnable(viewHolder, anchorView, showPicker, 3), DELAY_PICKER)
    }
}
