/*
 * Reacts to a broadcast by logging its action and, unless AppState.isRestricted is set, launching
 * a ContextSyncTask on Dispatchers.IO in a fresh scope; onReceive returns without waiting for the
 * task to finish.
 */
package com.samsung.android.app.calendar.googlesync.conference

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import synctasks.ContextSyncTask

import fu.AlertLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import appstate.AppState

class GoogleSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        AlertLogger.log("[GoogleSyncReceiver] onReceive : ", intent.action, "CalendarConference")

        // Skip the sync while the app state flag is set
        if (AppState.isRestricted) return

        CoroutineScope(Dispatchers.IO).launch(block = ContextSyncTask(context, 6, null))
    }

}
