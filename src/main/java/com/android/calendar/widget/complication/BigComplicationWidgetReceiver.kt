/*
 * Handles the big complication widget's broadcasts by starting data updates and re-arming a
 * midnight alarm. onReceive logs the action and id, clears the id from WidgetIdRegistry on a
 * delete and starts an update with id -1. It then returns early if no instance is placed, if a_2
 * defers a provider change, or if the lastUpdateTime checks say the data is current. Otherwise
 * each update pairs an ObservableCreator source, built from UpdateTask and BnrTask, with an
 * UpdateTask subscriber bound to this receiver. onDisabled cancels the alarm.
 */
package com.android.calendar.widget.complication

import a8.BnrTask
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.app.calendar.commonlocationpicker.WidgetCallback
import dv.ObservableCreator
import gn.UpdateTask
import ju.ActiveCpResolver
import kn.ComplicationProvider
import l8.ComplicationReceiverBase
import l8.WidgetIdRegistry
import n4.ProviderBase
import util.StringUtils
import qs.Logger
import tm.BroadcastHelper
import tz.WidgetAlarmScheduler
import android.support.v4.media.session.a_2
import e40.WidgetRefresher
import widgetutil.WidgetUtils

class BigComplicationWidgetReceiver : ComplicationReceiverBase(0) {
    private val provider = ComplicationProvider(1)

    companion object {
        // Used when the intent has no EXTRA_APPWIDGET_ID, so a delete broadcast without that extra
        // removes id 0, and the settings branch updates id 0.
        private const val defaultWidgetId: Int = 0
        // As a companion field it is shared by every instance in the process; it starts at 0, so
        // the first plain provider change sees a huge diff and is not skipped.
        private var lastUpdateTime: Long = 0
    }

    override fun getWidgetProvider(): ProviderBase {
        return provider
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // The alarm is shared with the app's other widgets: kept while any of them is placed.
        if (WidgetUtils.hasPlacedWidgets(context!!)) return

        val midnight = BroadcastHelper.getPendingIntent(context,"com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.cancelAlarm(context, midnight)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val widgetId: Int = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            defaultWidgetId
        )
        Logger.info(
            "BigComplicationWidgetReceiver",
            "onReceive: action = " + intent.action + ", widgetId = " + widgetId
        )
        // Uses startsWith rather than equality, so any action that begins with the delete action
        // string also clears the id.
        if (intent.action != null && intent.action!!.startsWith(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            WidgetIdRegistry.remove(widgetId)
        }
        // Runs for every broadcast, before the placed-widget check, with -1 rather than one widget
        // id.
        ObservableCreator.create(UpdateTask(context, -1, BnrTask(context, -1, 2), 7))
            .subscribe(WidgetCallback(context, this, 5))
        // With no instance of this receiver placed, nothing below runs: no per-widget update and
        // no alarm.
        if (!StringUtils.hasAppWidgets(
                AppWidgetManager.getInstance(context),
                ComponentName(context, BigComplicationWidgetReceiver::class.java)
            )
        ) {
            return
        }
        // While a_2.isMainActivityJustCreated is set, a provider-changed broadcast only sets a_2.hasPendingProviderChange and stops here.
        if (a_2.isMainActivityJustCreated && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == intent.action) {
            Logger.info("BigComplicationWidgetReceiver", "Main activity was just created")
            a_2.hasPendingProviderChange = true
            return
        }
        if (intent.action?.startsWith(Intent.ACTION_TIME_CHANGED) == true) {
            ActiveCpResolver.onTimeSet(context)
        }
        // The time is stamped before the extra is read, so even a direct update that is then
        // skipped holds back a later plain provider change. The extra defaults to true, so a
        // sender that omits it still gets an update.
        if (intent.action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY") {
            lastUpdateTime = System.currentTimeMillis()
            val isNecessaryUpdate = intent.getBooleanExtra(
                "has_event_in_next_two_weeks", true
            )
            if (!isNecessaryUpdate) {
                Logger.info(
                    "BigComplicationWidgetReceiver", "The modified events are not in the next 2 weeks"
                )
                return
            }
        }
        if (intent.action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED") {
            // Skip when a direct update has refreshed the data shortly before
            val diff = System.currentTimeMillis() - lastUpdateTime
            // Example: a direct broadcast at t=0 and a plain one at t=5000 give diff 5000, which
            // is skipped; at t=15000 the half-open range excludes 15000 and the update runs.
            if (diff in 1900 until 15000) {
                Logger.info("BigComplicationWidgetReceiver", "Data updated in previous action")
                return
            }
        }
        when (intent.action) {
            "com.samsung.android.calendar.ACTION_SETTING_BIG_BRIEF_UPCOMING_SELECT_CALENDAR_CHANGED" -> {
                ObservableCreator.create(UpdateTask(context, widgetId, BnrTask(context, widgetId, 2), 7))
                    .subscribe(UpdateTask(context, widgetId, this, 1))
            }
            else -> {
                for (id in AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, BigComplicationWidgetReceiver::class.java))) {
                    ObservableCreator.create(UpdateTask(context, id, BnrTask(context, id, 2), 7))
                        .subscribe(UpdateTask(context, id, this, 1))
                }
            }
        }
        // Reached by each broadcast that was not returned above; k is the time from
        // getNextMidnight.
        val k = WidgetAlarmScheduler.getNextMidnight(context)
        val midnight = BroadcastHelper.getPendingIntent(context,"com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.setAlarm(context, k, midnight)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetRefresher.updateWidgets(context, appWidgetManager, appWidgetIds, 2)
    }
}
