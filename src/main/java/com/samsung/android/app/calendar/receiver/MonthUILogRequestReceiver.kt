/*
 * Forwards a month UI dump request, chosen by its "TYPE" extra, either to listeners inside the app
 * process or to the widget side of the app.
 */
package com.samsung.android.app.calendar.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class MonthUILogRequestReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_DUMP_MONTH_UI == intent.action) {
            // A missing or unknown type matches neither branch, and nothing is sent.
            when (intent.getStringExtra(EXTRA_TYPE)) {
                VALUE_TYPE_APP -> {
                    // LocalBroadcastManager delivers only to receivers registered in this process.
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent(ACTION_DUMP_MONTH_UI_FOR_LOCAL_APP))
                }
                VALUE_TYPE_WIDGET -> {
                    // Setting the package limits delivery of the widget broadcast to components of
                    // that package.
                    context.sendBroadcast(Intent(ACTION_DUMP_MONTH_UI_FOR_LOCAL_WIDGET).apply {
                        `package` = "com.samsung.android.calendar"
                    })
                }
            }
        }
    }

    companion object {
        private const val ACTION_DUMP_MONTH_UI = "com.samsung.android.calendar.DUMP_MONTH_UI"
        private const val ACTION_DUMP_MONTH_UI_FOR_LOCAL_APP =
            "com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_APP"
        private const val ACTION_DUMP_MONTH_UI_FOR_LOCAL_WIDGET =
            "com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_WIDGET"
        private const val EXTRA_TYPE = "TYPE"
        private const val VALUE_TYPE_APP = "APP"
        private const val VALUE_TYPE_WIDGET = "WIDGET"
    }
}
