/*
 * Handles policy broadcasts by scheduling background work off the main thread. A clear-data action
 * queues one BackgroundTask after 60 seconds. A holiday-update action queues another with no
 * delay. Any other action is only logged. Nothing is scheduled when ActiveCpResolver reports no
 * support.
 */
package com.samsung.android.app.calendar.scpm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.BackgroundTask
import region.ActiveCpResolver
import qs.Logger
import fu.AlertLogger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ScpmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The support check runs first, so unsupported devices neither log the action nor create
        // an executor.
        if (!ActiveCpResolver.isSupported()) {
            AlertLogger.warn("Holiday is not suported : ", intent.action, "ScpmReceiver")
            return
        }
        Logger.d(TAG, "ScpmReceiver action : " + intent.action)

        // Each matching broadcast creates its own single-thread scheduled executor. The tasks get
        // the application context rather than the receiver's short-lived one.
        when (intent.action) {
            "com.samsung.android.scpm.policy.CLEAR_DATA" -> Executors.newSingleThreadScheduledExecutor()
                .schedule(BackgroundTask(context.applicationContext, 6), 60, TimeUnit.SECONDS)
            "com.samsung.android.scpm.policy.UPDATE.calendar-holiday-update-ff1f" -> {
                val context = context.applicationContext
                Executors.newSingleThreadScheduledExecutor()
                    .schedule(BackgroundTask(context, 7), 0, TimeUnit.SECONDS)
            }
            else -> {
                Logger.e(TAG, "Invalied action : " + intent.action)
            }
        }
    }
    companion object {
        const val DEFAULT_TYPE = 0
        private const val TAG = "ScpmReceiver"
    }
}
