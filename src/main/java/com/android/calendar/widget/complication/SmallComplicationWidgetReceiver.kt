/*
 * Handles the small complication widget's broadcasts in the same order as the big one, but each
 * update is a WidgetDataSource.load stream observed by an UpdateTask bound to this receiver. Every
 * broadcast first records its widget id in lastWidgetId, clears it from WidgetIdRegistry on a
 * delete, and starts a load for id -1. Early returns follow for no placed instance, for a provider
 * change deferred through a_2, and for direct or recent updates. The remaining cases update one
 * widget or all of them and then re-arm the midnight alarm, which onDisabled cancels.
 */
package com.android.calendar.widget.complication

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.a_2
import com.samsung.android.app.calendar.commonlocationpicker.WidgetCallback
import e40.WidgetRefresher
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
import wm.WidgetDataSource
import widgetutil.WidgetUtils

class SmallComplicationWidgetReceiver : ComplicationReceiverBase(0) {
    private val provider = ComplicationProvider(3)

    companion object {
        // Overwritten by each broadcast from EXTRA_APPWIDGET_ID, or 0 when that is absent. Being a
        // companion field, it is shared across instances; the settings branch reads it later in
        // the same call.
        private var lastWidgetId: Int = 0
        // Shared across instances; 0 at start, so the first plain provider change is never held
        // back by the window below.
        private var lastUpdateTime: Long = 0
    }

    override fun getWidgetProvider(): ProviderBase {
        return provider
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // The alarm is shared with the app's other widgets: kept while any of them is placed.
        if (WidgetUtils.hasPlacedWidgets(context!!)) return

        val midnight = BroadcastHelper.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.cancelAlarm(context, midnight)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetRefresher.updateWidgets(context, appWidgetManager, appWidgetIds, 2)
    }


    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        lastWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        Logger.info("SmallComplicationWidgetReceiver", "onReceive: action = " + intent.action + ", widgetId = " + lastWidgetId)
        // A prefix match, so any action that begins with the delete action string clears the id.
        if (intent.action != null && intent.action!!.startsWith(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            WidgetIdRegistry.remove(lastWidgetId)
        }

        // Runs for every broadcast, before the placed-widget check, with id -1; WidgetCallback
        // receives this receiver.
        WidgetDataSource.load(context, -1)
            .subscribe(WidgetCallback(context, this, 6))
        // Returning here also skips the alarm, so nothing is scheduled while no instance is
        // placed.
        if (!StringUtils.hasAppWidgets(AppWidgetManager.getInstance(context), ComponentName(context, SmallComplicationWidgetReceiver::class.java))) {
            return
        }
        // While a_2.isMainActivityJustCreated is set, a provider-changed broadcast is consumed here after setting a_2.hasPendingProviderChange.
        if (a_2.isMainActivityJustCreated && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == intent.action) {
            Logger.info("SmallComplicationWidgetReceiver", "Main activity was just created")
            a_2.hasPendingProviderChange = true
            return
        }
        if (intent.action?.startsWith(Intent.ACTION_TIME_CHANGED) == true) {
            ActiveCpResolver.onTimeSet(context)
        }

        if (intent.action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY") {
            // Stamped before the extra is read, so a direct update that is skipped below still
            // suppresses a following plain provider change. A missing extra counts as true.
            lastUpdateTime = System.currentTimeMillis()
            val isNecessaryUpdate = intent.getBooleanExtra("has_event_in_next_two_weeks", true)
            if (!isNecessaryUpdate) {
                Logger.info("SmallComplicationWidgetReceiver", "The modified events are not in the next 2 weeks")
                return
            }
        }
        if (intent.action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED") {
            // Skip when a direct update has refreshed the data shortly before
            val diff = System.currentTimeMillis() - lastUpdateTime
            // Example: a direct broadcast at t=1000 and a plain one at t=3000 give diff 2000,
            // which lies in 1900..14999 and is skipped; a plain one at t=17000 gives 16000 and the
            // update runs.
            if (diff in 1900 until 15000) {
                Logger.info("SmallComplicationWidgetReceiver", "Data updated in previous action")
                return
            }
        }
        // The settings action refreshes only the widget named in this intent, through
        // lastWidgetId; any other action falls through to the loop over all placed ids.
        when (intent.action) {
            "com.samsung.android.calendar.ACTION_SETTING_SMALL_BRIEF_UPCOMING_SELECT_CALENDAR_CHANGED" -> WidgetDataSource.load(
                context,
                lastWidgetId
            )
                 .subscribe(
                     UpdateTask(
                         context,
                         lastWidgetId,
                         this, 2
                     )
                 )
            else -> {
                val ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, SmallComplicationWidgetReceiver::class.java))
                Logger.debug("SmallComplicationWidgetReceiver", "updateAppWidget, widgetId = $ids")
                // Each placed id gets its own load stream and its own UpdateTask subscriber.
                for (id in ids) {
                    WidgetDataSource.load(context, id)
                        .subscribe(
                            UpdateTask(
                                context,
                                id,
                                this, 2
                            )
                        )
                }
            }
        }
        // k comes from getNextMidnight; the pending intent is built from the same action that
        // onDisabled cancels.
        val k = WidgetAlarmScheduler.getNextMidnight(context)
        val midnight = BroadcastHelper.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.setAlarm(context, k, midnight)
    }
}
