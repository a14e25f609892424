package com.samsung.android.app.calendar.sync.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.a_2
import fu.AlertLogger
import qs.Logger
import s90.ScopeLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ReminderCacheSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            // When a_2.isMainActivityJustCreated is set, the broadcast is dropped and no cache sync is queued for later.
            if (a_2.isMainActivityJustCreated) {
                Logger.e("ReminderCacheSync", "Skip caching because Calendar is just launched.")
                return
            }

            AlertLogger.log("Received action : ", intent.action, "ReminderCacheSync")

            // The sync runs in a new scope on Dispatchers.IO, and onReceive returns without waiting
            // for it.
            ScopeLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, {
                syncReminderCache(context)
            }, 3)
        }
    }
}
