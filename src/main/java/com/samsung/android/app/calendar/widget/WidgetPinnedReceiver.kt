/*
 * Records a newly pinned countdown widget and announces pinned-widget changes inside the app. On
 * the added action it writes the item's type, id, start date and app version under keys derived
 * from the widget id, then clears the widget's removed flag. Next it refreshes the widget through
 * GlanceWidgetHelper with pinnedWidgetStore and broadcasts an update marked as added. On the
 * deleted action it only broadcasts the update marked as not added.
 */
package com.samsung.android.app.calendar.widget

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import appwidget.CalendarGlanceWidget
import helper.GlanceWidgetHelper
import info.CalendarProviderInfo
import qs.Logger
import n4.GlanceWidgetReceiver
import n4.GlanceWidget
import pinned.CountdownPreferenceKeys
import util.WidgetPreferenceKeys

class WidgetPinnedReceiver : GlanceWidgetReceiver() {
    @JvmField
    val pinnedWidgetStore = CalendarGlanceWidget(4)

    override fun getGlanceWidget(): GlanceWidget {
        return pinnedWidgetStore
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing id yields 0, which is then used for the keys, the refresh and the outgoing
        // broadcast.
        val intExtra = intent.getIntExtra("appWidgetId", 0)
        Logger.e("WidgetPinnedReceiver", "onReceive : action = ${intent.action}, id = $intExtra")
        when (intent.action) {
            "com.samsung.android.calendar.ACTION_PINNED_WIDGET_ADDED" -> {
                val keys: WidgetPreferenceKeys = CountdownPreferenceKeys(intExtra)
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                // For example, is_task=true stores 2, while false or absent stores 1, and a
                // missing item_id or startDate is stored as -1, with the id stored as the string
                // "-1".
                val itemType = if (intent.getBooleanExtra("is_task", false)) 2 else 1
                val itemId = intent.getLongExtra("item_id", -1L)
                val startDate = intent.getLongExtra("startDate", -1L)
                val editor = sharedPreferences.edit()
                editor.putInt(keys.getItemTypeKey(), itemType)
                editor.putString(keys.getItemIdKey(), itemId.toString())
                editor.putLong(keys.getStartDateKey(), startDate)
                editor.putInt(keys.getVersionCodeKey(), CalendarProviderInfo.getVersionCode(context))
                editor.putString(keys.getVersionNameKey(), CalendarProviderInfo.getVersionName(context))
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process see these values before the write
                // finishes.
                editor.apply()
                val removeEditor = sharedPreferences.edit()
                removeEditor.remove(keys.getRemovedFlagKey())
                removeEditor.apply()
                // The display mode is written only when the key set yields a non-empty key name.
                if (keys.getDisplayModeKey().length > 0) {
                    val modeEditor = sharedPreferences.edit()
                    modeEditor.putInt(keys.getDisplayModeKey(), 9)
                    modeEditor.apply()
                }
                GlanceWidgetHelper.updateWidget(context, intExtra, pinnedWidgetStore, true)
                val updatedIntent = Intent("com.samsung.android.calendar.ACTION_PINNED_WIDGET_UPDATED")
                // setPackage limits delivery to receivers inside this app.
                updatedIntent.setPackage(context.packageName)
                updatedIntent.putExtra("appWidgetId", intExtra)
                updatedIntent.putExtra("is_added_widget", true)
                context.sendBroadcast(updatedIntent)
                return
            }
            "com.samsung.android.calendar.ACTION_COUNTDOWN_WIDGET_DELETED" -> {
                val updatedIntent = Intent("com.samsung.android.calendar.ACTION_PINNED_WIDGET_UPDATED")
                updatedIntent.setPackage(context.packageName)
                updatedIntent.putExtra("appWidgetId", intExtra)
                updatedIntent.putExtra("is_added_widget", false)
                context.sendBroadcast(updatedIntent)
            }
        }
    }
}
