/*
 * On any result, whatever its code or data, posts a ReminderIndexRunnable for the stored reminder
 * index to the view holder's handler after 200 ms.
 */
package com.samsung.android.app.calendar.view.detail.viewholder

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class ReminderIndexResultReceiver(private val viewHolder: TaskReminderViewHolder, private val reminderIndex: Int, handler: Handler?) : ResultReceiver(handler) {

    companion object {
        const val DELAY_PICKER = 200L
    }

    override fun onReceiveResult(resultCode: Int, data: Bundle?) {
        viewHolder.handler.postDelayed(ReminderIndexRunnable(viewHolder, reminderIndex, 2), DELAY_PICKER)
    }
}
