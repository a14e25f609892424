/*
 * Starts ReminderAlarmTask off the main thread when the on-time event reminder broadcast arrives.
 */
package com.samsung.android.app.calendar.receiver

import a20.ReminderAlarmTask
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qs.Logger

class EventRecordingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        Logger.debug(TAG, "onReceive : ${intent.action}")
        if (ACTION_EVENT_REMINDER_ON_TIME == intent.action) {
            // A fresh scope on the IO dispatcher runs the task. onReceive returns without waiting
            // for it, and the scope is not tied to the receiver.
            CoroutineScope(Dispatchers.IO).launch {
                ReminderAlarmTask(intent, context).launch()
            }
        }
    }

    companion object {
        private const val TAG = "EventRecordingReceiver"
        private const val ACTION_EVENT_REMINDER_ON_TIME = "com.samsung.android.calendar.action.EVENT_REMINDER_ON_TIME"
    }
}
