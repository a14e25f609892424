/*
 * Drives the countdown widget, delegating most broadcast handling to
 * CountdownWidgets.handleReceive with this provider's tag, data provider and component. A change
 * of size options resets CountdownState before the base class sees it. A provider change is
 * deferred through a_2 while its flag is set. onUpdate refreshes the given ids and schedules later
 * refreshes, and onDisabled cancels the midnight alarm once no app widget remains.
 */
package com.android.calendar.widget.countdown

import an.CountdownDataProvider
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.a_2
import e40.WidgetRefresher
import n4.ProviderBase
import n4.WidgetReceiverBase
import qs.Logger
import s40.CountdownState
import tm.BroadcastHelper
import tz.WidgetAlarmScheduler
import widgetutil.WidgetUtils
import xm.CountdownWidgets

class CountdownWidgetProvider : WidgetReceiverBase() {
    private val countdownProvider = CountdownDataProvider(4)

    override fun getWidgetProvider(): ProviderBase {
        return countdownProvider
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Both state changes happen before super, so they are already in place when the base
        // handling runs.
        CountdownState.updateCount = 0
        // The pending flag is set while holding the CountdownState lock.
        synchronized(CountdownState) {
            CountdownState.isUpdatePending = true
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // The alarm is shared with the app's other widgets: kept while any of them is placed.
        if (WidgetUtils.hasPlacedWidgets(context!!)) return

        // Same action as the midnight alarm, so this cancels it when the app's last widget goes away.
        val midnight = BroadcastHelper.getPendingIntent(context,"com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.cancelAlarm(context, midnight)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Checked before the shared handler so this broadcast is consumed with only a_2.hasPendingProviderChange set.
        if (a_2.isMainActivityJustCreated && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == intent.action) {
            Logger.info("CountdownWidgetProvider", "Main activity was just created")
            a_2.hasPendingProviderChange = true
            return
        }
        // Every broadcast except a deferred provider change ends up here; the two true flags are
        // passed as they stand.
        CountdownWidgets.handleReceive(
            context, intent,
            "CountdownWidgetProvider",
            countdownProvider,
            ComponentName(context, CountdownWidgetProvider::class.java),
            true, true
        )
    }

    companion object {
        @JvmStatic
        fun getComponentName(context: Context): ComponentName =
            ComponentName(context, CountdownWidgetProvider::class.java)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Logger.info("CountdownWidgetProvider", "on update $appWidgetIds")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Refreshes the given ids and then schedules later refreshes of the same ids, both with 1
        // where the complication receivers pass 2.
        WidgetRefresher.updateWidgets(context, appWidgetManager, appWidgetIds, 1)
        WidgetRefresher.scheduleRefresh(context, appWidgetIds, 1)
    }
}
