/*
 * Receives broadcasts for the today widget and turns them into background redraws. onReceive sorts
 * each action into one of three paths: cleanup for a deleted widget, a reduced path when no widget
 * is placed, and a main path. The main path runs a fixed series of filters, then redraws either
 * one widget or all of them. Redraws go through updateWidget, which launches UpdateTodayWidgetTask
 * on an IO-backed scope and returns at once. Passes through the main path that aren't cut short
 * re-arm the midnight alarm that onDisabled cancels, and the companion holds timing state shared
 * by every instance of this receiver.
 */
package com.android.calendar.widget.today

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.a_2

import concurrency.TaskLauncher

import core.PreferenceUtils

import java.util.concurrent.ConcurrentHashMap

import widgetutil.WidgetSupport

import qs.Logger

import pending.PendingIntents

import permission.PermissionConstants

import provider.ActiveCpResolver

import retry.RetryScheduler as WeatherPackages

import scheduling.IoScheduler

import state.WidgetStateStore

import todaydata.TodayWidgetRepository

import todaystate.TodayWidgetStateKey

import todaytask.UpdateTodayWidgetTask

import todayui.TodayWidget

import util.StringUtils

import widgetbase.BaseWidget
import widgetbase.BaseWidgetReceiver
import widgetbase.WidgetId

import widgetregistry.WidgetRegistry as WidgetHelper

import widgetsize.WidgetSizeState

import widgettask.WidgetTask

import widgetutil.WidgetUtils

class TodayWidgetProvider : BaseWidgetReceiver() {
    /**
     * Returned by getWidget, so every call to it on this receiver gets the same TodayWidget
     * instance.
     */
    @JvmField
    val updateProcessor = TodayWidget(2)

    companion object {
        private const val TAG = "TodayWidgetProvider"

        // Last-handled times keyed by widget id, passed to WidgetUtils.isThrottled for the
        // PROCESS_COMPLETE action only. It lives in the companion, so every instance of this
        // receiver shares it.
        @JvmField
        val throttleTimes = ConcurrentHashMap<Int, Long>()

        // Time in ms of the last SEND_DIRECTLY provider change, and 0 until the first one arrives.
        // A plain ACTION_CALENDAR_PROVIDER_CHANGED that arrives 1900 to 14999 ms after it is
        // dropped.
        @JvmField
        var lastDataUpdateTime: Long = 0
    }

    override fun getWidget(): BaseWidget {
        return updateProcessor
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetHelper.updateWidgetOptions(context, appWidgetManager, appWidgetIds, 4)
        WidgetHelper.saveWidgetIds(context, appWidgetIds, 4)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Clears the cached width and sets sizeChanged while holding the WidgetSizeState.INSTANCE
        // monitor. Both happen before super, so the base handling runs with the size state already
        // reset.
        WidgetSizeState.cachedWidth = 0
        synchronized(WidgetSizeState.INSTANCE) {
            WidgetSizeState.sizeChanged = true
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // onDisabled runs when the last widget is gone. This cancels the midnight alarm that
        // onReceive re-arms on every handled broadcast, unless another of the app's widgets,
        // which share it, is placed.
        if (WidgetUtils.hasPlacedWidgets(context)) return
        val midnightIntent = PendingIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetUtils.cancelAlarm(context, midnightIntent)
    }

    /**
     * The redraw for one widget runs on a scope built from IoScheduler.instance, and the caller
     * does not wait for it. fromUpdate reaches UpdateTodayWidgetTask unchanged, and id 0 is used
     * for requests that no placed widget is bound to.
     */
    fun updateWidget(context: Context, widgetId: Int, fromUpdate: Boolean) {
        TaskLauncher.launchTask(
            TaskLauncher.createScope(IoScheduler.instance), null, null,
            UpdateTodayWidgetTask(this, context, widgetId, fromUpdate, null), 3
        )
    }

    /**
     * Redraws every placed today widget with the given fromUpdate. If WidgetUtils then reports a
     * pending update for this provider and action, one more run follows with id 0 and false. With
     * no placed widgets, only that extra run can happen.
     */
    fun updateAllWidgets(context: Context, action: String, fromUpdate: Boolean) {
        AppWidgetManager.getInstance(context).let { appWidgetManager ->
            appWidgetManager.getAppWidgetIds(ComponentName(context, TodayWidgetProvider::class.java))
                .forEach { id -> updateWidget(context, id, fromUpdate) }
            if (WidgetUtils.hasPendingUpdate(context, "todaywidgetprovider", action)) {
                // a request not bound to a placed widget is handled with id 0
                updateWidget(context, 0, false)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is ignored entirely, and the base receiver never sees it.
        val action = intent.action ?: return
        AppWidgetManager.getInstance(context).let { appWidgetManager ->
            val hasWidgets = StringUtils.hasAppWidgets(
                appWidgetManager,
                ComponentName(context, TodayWidgetProvider::class.java)
            )
            // A missing extra gives INVALID_APPWIDGET_ID, which is 0. A single-widget branch below
            // that gets such a broadcast therefore calls updateWidget with the same id used for
            // unbound requests.
            val appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            // Deletion is handled here without calling the base receiver. Stored state, the
            // last-failure preference and the repository cache entry are removed only for a
            // registered widget when the user isn't restricted. The two render-cache entries and
            // any scheduled retry are cleared in every case.
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED == action) {
                if (!WidgetUtils.isRestrictedUser(context) && WidgetHelper.isRegisteredWidget(context, appWidgetId)) {
                    WidgetStateStore.clearState(context, TodayWidgetStateKey(appWidgetId))
                    WidgetStateStore.deleteState(context, TodayWidgetStateKey(appWidgetId))
                    PreferenceUtils.removePreference(context, "preferences_last_update_fail_today_widget$appWidgetId")
                    TodayWidgetRepository.cachedData.remove(appWidgetId)
                }
                val widgetCache = WidgetSupport.getInstance().cache
                widgetCache.evict("today_widget_4x2_$appWidgetId")
                widgetCache.evict("holiday_widget_$appWidgetId")
                if (WeatherPackages.hasRetryScheduled(context, appWidgetId)) {
                    WeatherPackages.cancelRetry(context, appWidgetId, ComponentName(context, TodayWidgetProvider::class.java))
                }
            } else if (!hasWidgets) {
                // With nothing placed, only DISABLED is forwarded to the base receiver. Any other
                // action skips it and can at most trigger the unbound id-0 update.
                if (AppWidgetManager.ACTION_APPWIDGET_DISABLED == action) {
                    super.onReceive(context, intent)
                }
                if (WidgetUtils.hasPendingUpdate(context, "todaywidgetprovider", action)) {
                    updateWidget(context, 0, false)
                }
            } else {
                // On the main path the base receiver runs first, then the permission check chooses
                // between a WidgetTask for each placed id and the filtered redraw below.
                super.onReceive(context, intent)
                Logger.info(TAG, "onReceive : action = $action | widgetId = $appWidgetId")
                if (!WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) {
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(
                            context,
                            TodayWidgetProvider::class.java
                        )
                    ).forEach {
                        // Without the permissions, each placed widget gets a WidgetTask instead of
                        // a data redraw, and the midnight alarm isn't re-armed.
                        TaskLauncher.launchTask(
                            TaskLauncher.createScope(IoScheduler.instance), null, null,
                            WidgetTask(context, WidgetId(it), this@TodayWidgetProvider, null, 14), 3
                        )
                    }
                } else {
                    // While a_2.isMainActivityJustCreated is set, a generic provider change is only recorded in a_2.hasPendingProviderChange and
                    // no widget is redrawn.
                    if (a_2.isMainActivityJustCreated) {
                        if ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action) {
                            Logger.info(TAG, "Main activity was just created")
                            a_2.hasPendingProviderChange = true
                            return
                        }
                    }

                    // Reads the retry count from the intent, defaulting to 1. Counts 1 to 4
                    // schedule the next retry, and 5 or more cancel it. There is no return here,
                    // so the retry broadcast still goes through the checks below and redraws its
                    // widget with fromUpdate true.
                    if ("com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET" == action) {
                        intent.getIntExtra("key_retry_count", 1).let {
                            if (it < 5) {
                                WeatherPackages.scheduleRetry(context, it, appWidgetId, ComponentName(context, TodayWidgetProvider::class.java))
                            } else {
                                WeatherPackages.cancelRetry(context, appWidgetId, ComponentName(context, TodayWidgetProvider::class.java))
                            }
                        }
                    }

                    // A rejected intent returns before the provider refresh and without re-arming
                    // the midnight alarm. Every early return below does the same.
                    if (!WidgetUtils.isValidIntent(1, intent)) {
                        return
                    }

                    // Refreshes ActiveCpResolver before any redraw task is launched below.
                    ActiveCpResolver.refresh(context)

                    // The timestamp is set before has_event_in_today is tested, so even a change
                    // outside today suppresses a following generic provider broadcast inside the
                    // window. A missing extra counts as true.
                    if (action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY") {
                        lastDataUpdateTime = System.currentTimeMillis()
                        if (!intent.getBooleanExtra("has_event_in_today", true)) {
                            Logger.info(TAG, "The modified events are not in today")
                            return
                        }
                    }

                    // Worked case: the direct broadcast is stamped at t=10000. A generic one at
                    // t=13000 differs by 3000 and is dropped, while one at t=10500 (500) or
                    // t=30000 (20000) goes on. While the stamp is still 0, the difference is the
                    // whole clock value, far outside the window.
                    if (action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" && System.currentTimeMillis() - lastDataUpdateTime in 1900..14999) {
                        Logger.info(TAG, "Data updated in previous action")
                        return
                    }

                    if (action == "samsung.stickercenter.intent.PROCESS_COMPLETE") {
                        // Only PROCESS_COMPLETE is throttled, per widget id, against
                        // throttleTimes.
                        if (WidgetUtils.isThrottled(action, appWidgetId, throttleTimes)) {
                            Logger.info(TAG, "Throttled: $action for widget $appWidgetId")
                            return
                        }
                    }

                    // Settings and retry actions redraw only the widget named in the intent, with
                    // fromUpdate true. An options change redraws that widget with false. Data,
                    // time and date changes redraw all widgets with true, and any other action
                    // redraws all with false.
                    when (action) {
                        "com.samsung.android.calendar.ACTION_SETTING_BRIEF_TODAY_SELECT_CALENDAR_CHANGED",
                        "com.samsung.android.calendar.ACTION_TODAY_SETTING_CHANGED",
                        "com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET" -> {
                            updateWidget(context, appWidgetId, true)
                        }
                        AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                            updateWidget(context, appWidgetId, false)
                        }
                        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY",
                        "com.samsung.android.calendar.ACTION_UPDATE_REMINDER_CHANGED",
                        "com.samsung.android.calendar.ACTION_CROSS_PROFILE_CALENDAR_CHANGED",
                        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED",
                        "com.samsung.android.calendar.HOLIDAY_DATA_CHANGED",
                        "android.content.pm.action.CAN_INTERACT_ACROSS_PROFILES_CHANGED",
                        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED",
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.TIME_SET",
                        "android.intent.action.DATE_CHANGED",
                        "android.intent.action.PROVIDER_CHANGED",
                        "com.samsung.android.calendar.ACTION_SETTING_SELECT_CALENDAR_CHANGED" -> {
                            updateAllWidgets(context, action, true)
                        }
                        else -> {
                            updateAllWidgets(context, action, false)
                        }
                    }
                    // Runs on every main-path pass that isn't cut short, arming the alarm again
                    // for the next midnight each time. onDisabled is where it is cancelled.
                    WidgetUtils.setAlarm(context, WidgetUtils.getNextMidnight(context), PendingIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"))
                }
            }
        }
    }
}
