/*
 * Runs an event move as a foreground service. onStartCommand checks the intent's data bundle,
 * shows a progress notification and launches MoveEventsTask with that bundle, the service itself
 * and startId. The coroutine scope is created in onCreate and cancelled in onDestroy, which limits
 * launched work to the service's lifetime. buildNotification builds the progress notification for
 * any percent.
 */
package com.samsung.android.app.calendar.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import b3.NotificationBuilder
import com.samsung.android.calendar.R
import gn.MoveEventsTask
import pn.NotificationChannelHelper
import qs.Logger
import kotlinx.coroutines.Job
import s90.ScopeLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class MoveEventService : Service() {

    lateinit var notificationManager: NotificationManager
    lateinit var scope: CoroutineScope

    /**
     * Runs before onStartCommand, so scope and notificationManager are set before any task is
     * launched.
     */
    override fun onCreate() {
        Logger.d(TAG, "[MoveEventService] onCreate")
        // IO dispatcher combined with a new job
        scope = CoroutineScope(Dispatchers.IO + Job())
        notificationManager =
            baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        Logger.d(TAG, "[MoveEventService] onDestroy")
        // Cancelling the scope's Job also cancels every coroutine launched in it, including a move
        // still running.
        scope.cancel(null)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(TAG, "[MoveEventService] onStartCommand")
        // A null intent or a missing data bundle stops the service and returns START_NOT_STICKY,
        // so the system does not restart the service for that request.
        if (intent == null) {
            Logger.d(TAG, "[MoveEventService] F] Intent is null.")
            stopSelf()
            return START_NOT_STICKY
        }
        val data = intent.getBundleExtra("data")
        if (data == null) {
            Logger.d(TAG, "[MoveEventService] F] Data is null.")
            stopSelf()
            return START_NOT_STICKY
        }
        // Called before the notification is built and posted, because that notification uses a
        // fixed channel id.
        NotificationChannelHelper.ensureChannels(
            baseContext,
            baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        )
        val notification = buildNotification(percent = 0).build()

        // The first notification shows 0 percent. The data-sync flag declares the kind of
        // foreground work.
        startForeground(SINCERE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        // default context and start mode
        ScopeLauncher.launch(scope, null, null, MoveEventsTask(data, this, startId, null), 3)
        // Also returned on success, so a move cut short by a killed process is not redelivered.
        return START_NOT_STICKY
    }

    /**
     * Each call returns a new builder. For example, percent 0 is formatted through
     * restore_percent_pattern into the subtext, while the title and text stay fixed.
     */
    fun buildNotification(percent: Int): NotificationBuilder {
        return NotificationBuilder(baseContext, "calendar_noti_ch_id_zother").apply {
            val title = getString(R.string.move_events)
            val percentString = getString(R.string.restore_percent_pattern, percent)
            val progressText = getString(R.string.move_events_ing)
            notification.icon = R.drawable.stat_notify_calendar
            subText = NotificationBuilder.toStyledText(percentString)
            contentTitle = NotificationBuilder.toStyledText(title)
            contentText = NotificationBuilder.toStyledText(progressText)
        }
    }

    companion object {
        private const val TAG = "MoveEvents"
        private const val SINCERE_NOTIFICATION_ID = 6
    }
}
