/*
 * Runs a short-lived started service that reads a coordinate pair and a location text from its
 * intent. When required, it first promotes itself to the foreground with a minimal notification.
 * It then starts navigation through AlertLauncher and stops itself within the same onStartCommand
 * call. It cannot be bound, and removing its task also stops it.
 */
package com.samsung.android.app.calendarnotification

import alertui.AlertLauncher
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import device.DeviceUtils
import geo.LatLng
import widgetutil.WidgetSupport
import locationperm.Permissions
import notification.NotificationStrings
import prefhelper.PreferenceHelper

open class NavigationService : Service() {

    final override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    final override fun onDestroy() {
        PreferenceHelper.logInfo(TAG, "onDestroy")
        super.onDestroy()
    }

    final override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    final override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        PreferenceHelper.logInfo(TAG, "onStartCommand")
        // When the lat or lng extras are missing, they default to 0.0. The pair (0.0, 0.0) only
        // logs a warning, and navigation still starts with those coordinates.
        var lat = intent.getDoubleExtra("lat", 0.0)
        var lng = intent.getDoubleExtra("lng", 0.0)
        if (lat == 0.0 && lng == 0.0) {
            Log.w(TAG, "Coordinates is empty")
        }
        val latLng = LatLng(lat, lng)
        val address = intent.getStringExtra("location")
        // Foreground is entered only when the device requires it and the WidgetSupport.hasPermissions check passes for
        // Permissions.REQUIRED.
        if (DeviceUtils.shouldStartForeground(this) && WidgetSupport.hasPermissions(this, Permissions.REQUIRED)) {
            val builder = NotificationCompat.Builder(this, "calendar_noti_ch_id_zother")
            builder.setContentTitle(getString(NotificationStrings.app_label))
            // Posts notification id 7 on the channel named above, with only the app label as its
            // title.
            startForeground(7, builder.build(), 8)
        }
        // A null or empty location extra becomes an empty string, so startNavigation never
        // receives null for the address.
        AlertLauncher.startNavigation(this, latLng, if (TextUtils.isEmpty(address)) "" else address, false).start()
        stopSelf()
        // stopSelf() has already been called, so the service ends once this start is handled.
        return START_REDELIVER_INTENT
    }

    companion object {
        private val TAG = "[LocationPicker] LocationService"
    }
}
