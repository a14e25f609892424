/*
 * Runs a BackgroundTask on a new thread for every broadcast it receives, whatever the action. A
 * null context or intent ends handling at once.
 */
package com.samsung.android.app.calendar.sync.profile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.BackgroundTask
import qs.Logger

class ProfileSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        Logger.d(TAG, "Received action : " + intent.action)
        // A plain thread lets onReceive return at once instead of running the task on the main
        // thread.
        Thread(BackgroundTask(context, 9)).start()
    }

    companion object {
        const val DEFAULT_TYPE = 0
        private const val TAG = "ProfileSyncReceiver"
    }
}
