/*
 * Hosts the large countdown complication widget on top of ComplicationWidgetReceiver. Every
 * broadcast goes first to the base receiver, then to GlanceWidgetHelper.handleReceive with this
 * class's component and countdownUpdater. onUpdate also asks CountdownWidgetScheduler to schedule
 * updates for the ids it is given, and onDisabled cancels the shared midnight alarm once no app
 * widget is left.
 */
package com.samsung.android.app.calendar.widget.receiver

import tm.BroadcastHelper as AlarmIntents
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import complication.ComplicationWidgetReceiver
import countdown.CountdownWidgetScheduler
import glance.ComplicationGlanceWidget
import helper.GlanceWidgetHelper
import n4.GlanceWidget
import widgetutil.WidgetUtils

class BigCountdownComplicationWidgetReceiver : ComplicationWidgetReceiver(0) {
    @JvmField
    val countdownUpdater = ComplicationGlanceWidget(2)

    override fun getGlanceWidget(): GlanceWidget {
        return countdownUpdater
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // onDisabled runs after the last widget of this provider is removed. The midnight
        // date-change alarm is shared with the app's other widgets, so it is cancelled only when
        // none of them is placed either.
        if (WidgetUtils.hasPlacedWidgets(context)) return
        val pendingIntent: PendingIntent =
            AlarmIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetUtils.cancelAlarm(context, pendingIntent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val componentName = ComponentName(context, BigCountdownComplicationWidgetReceiver::class.java)
        // The receiver's own name is passed as the tag string, and both trailing flags are passed
        // as false.
        GlanceWidgetHelper.handleReceive(
            context,
            intent,
            "BigCountdownComplicationWidgetReceiver",
            countdownUpdater,
            componentName,
            false,
            false
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // This runs after the base update, with exactly the ids the system passed in.
        CountdownWidgetScheduler.scheduleUpdate(context, appWidgetManager, appWidgetIds, 1)
    }
}
