package dataservice

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import com.samsung.android.calendar.R
import pn.NotificationChannelHelper
import requests.ResultCode
import requests.ServiceRequest

/**
 * Base of the calendar backup, restore and prepare services that `icalendar.ICalReceiver` starts in
 * the foreground: each start intent becomes one [ServiceRequest], handled on the worker thread by
 * [handleRequest], whose result is sent back to the requester.
 */
abstract class BaseDataService(name: String) : IntentService(name) {
    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannelHelper.ensureChannels(this, manager)
        val notification = Notification.Builder(this, NotificationChannelHelper.CHANNEL_OTHER)
            .setSmallIcon(R.drawable.stat_notify_calendar)
            .setContentTitle(getString(R.string.bnr_in_progress))
            .build()
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val request = ServiceRequest(intent)
        val resultCode = handleRequest(this, request)
        request.respond(this, resultCode)
    }

    abstract fun handleRequest(context: Context, request: ServiceRequest): ResultCode

    companion object {
        private const val NOTIFICATION_ID = 8
    }
}
