package updater

import android.appwidget.AppWidgetManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tells the widgets of kind [type] (3 month) that one widget's settings changed ([update]), or
 * hands a drawn always-on-display month face to the display service ([publish]).
 */
class WidgetUpdater(context: Context, private val type: Int) {
    private val context: Context = context.applicationContext

    fun update(widgetId: Int) {
        require(type == 3) { "type $type" }
        context.sendBroadcast(
            Intent("com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED").setPackage(context.packageName)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        )
    }

    /**
     * Stores the face [faceType]'s image in the display service's provider, then asks the service to
     * show it. A provider that is missing or refuses is logged; the service is asked anyway.
     */
    fun publish(faceType: String, png: ByteArray) {
        require(type == 3) { "type $type" }
        val values = ContentValues().apply {
            put("type", faceType)
            put("date", SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()))
            put("image", png)
            put("preview", false)
        }
        try {
            context.contentResolver.insert(Uri.parse(AOD_PROVIDER_URI), values)
        } catch (e: RuntimeException) {
            qs.Logger.error("WidgetUpdater", "AOD provider: $e")
        }
        context.sendBroadcast(
            Intent("com.samsung.android.app.aodservice.REMOTEVIEWS_UPDATE")
                .putExtra("target", "calendar").putExtra("type", faceType)
        )
    }

    companion object {
        const val AOD_PROVIDER_URI = "content://com.samsung.android.app.aodservice.provider/remoteview/calendar"
    }
}
