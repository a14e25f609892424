/*
 * Reacts to a broadcast by starting attachment sync off the main thread. After logging the action,
 * it launches an AttachmentSyncTask as the coroutine block on Dispatchers.IO in a fresh scope, so
 * onReceive returns without waiting for the sync.
 */
package com.samsung.android.app.calendar.googlesync.attachment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import fu.AlertLogger

import attachmentsync.AttachmentSyncTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAttachmentSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        AlertLogger.log("[GoogleAttachmentSyncReceiver] onReceived : ", intent.action, "GSync")

        CoroutineScope(Dispatchers.IO).launch(
            block = AttachmentSyncTask(intent, this@GoogleAttachmentSyncReceiver, context, null, 0)
        )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
