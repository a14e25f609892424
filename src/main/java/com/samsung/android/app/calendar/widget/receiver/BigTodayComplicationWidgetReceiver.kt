/*
 * Refreshes the large Today complication widget on update broadcasts and keeps a midnight alarm
 * armed for the next refresh. Each broadcast first starts a ComplicationUpdateJob on the IO
 * dispatcher. The broadcast is passed on only if instances are placed or it is the disabled
 * broadcast. For update actions it starts one WidgetUpdateJob per placed id and re-arms the
 * midnight alarm, and onDisabled cancels that alarm when no app widget remains.
 */
package com.samsung.android.app.calendar.widget.receiver

import tm.BroadcastHelper as AlarmIntents
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import common.StringUtils
import complication.ComplicationUpdateJob
import complication.ComplicationWidgetReceiver
import glance.ComplicationGlanceWidget
import job.WidgetUpdateJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import qs.Logger
import n4.GlanceWidgetId
import n4.GlanceWidget
import resolver.ActiveCpResolver
import s90.RunnableLauncher
import widgetutil.WidgetUtils

class BigTodayComplicationWidgetReceiver : ComplicationWidgetReceiver(0) {
    @JvmField
    val todayUpdater = ComplicationGlanceWidget(0)

    override fun getGlanceWidget(): GlanceWidget {
        return todayUpdater
    }

    /**
     * onDisabled runs after the last widget of this provider is removed. The midnight alarm is
     * shared with the app's other widgets, so it is cancelled only when none of them is placed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        if (WidgetUtils.hasPlacedWidgets(context)) return
        val pendingIntent: PendingIntent =
            AlarmIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetUtils.cancelAlarm(context, pendingIntent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This starts before the placed-widget check, so it runs for every broadcast, including
        // ones dropped below.
        RunnableLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, ComplicationUpdateJob(context, null, 2), 3)
        // If no instance of this provider is placed, the broadcast is dropped, including
        // super.onReceive, unless it is the disabled broadcast.
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED == intent.action || StringUtils.hasWidgets(
                AppWidgetManager.getInstance(context),
                ComponentName(context, BigTodayComplicationWidgetReceiver::class.java)
            )
        ) {
            super.onReceive(context, intent)
            Logger.e("BigTodayComplicationWidgetReceiver", "onReceive: " + intent.action)
            if (WidgetUtils.isUpdateAction(0, intent)) {
                // Only a TIME_SET broadcast notifies ActiveCpResolver; the case must match, and a
                // null action compares unequal.
                if (intent.action.equals("android.intent.action.TIME_SET", false)) {
                    ActiveCpResolver.notifyTimeChanged(context)
                }
                val appWidgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, BigTodayComplicationWidgetReceiver::class.java))!!
                for (appWidgetId in appWidgetIds) {
                    val glanceId = GlanceWidgetId(appWidgetId)
                    // Each id gets its own job on a fresh IO scope, so, for example, three placed
                    // widgets start three independent jobs.
                    RunnableLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, WidgetUpdateJob(context, glanceId, this, null, 16), 3)
                }
                // Schedule the next refresh at midnight
                val nextMidnight = WidgetUtils.getNextMidnightMillis(context)
                val pendingIntent: PendingIntent =
                    AlarmIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
                WidgetUtils.setAlarm(context, nextMidnight, pendingIntent)
                return
            }
        }
    }
}
