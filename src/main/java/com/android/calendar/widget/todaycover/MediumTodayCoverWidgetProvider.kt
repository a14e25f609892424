/*
 * Handles broadcasts for the medium cover today widget, drawing either a permission prompt or the
 * day's data for each affected widget. onReceive clears stored state for a deleted widget, applies
 * a start-up gate plus validity and placement checks, then calls handleAction for the widget named
 * in the intent or for every placed one. It finally re-arms the cover midnight alarm. handleAction
 * sends quick-add and detail-launch actions through scheduleUpdate, which drops repeat requests
 * per widget id while the stored observer for that id is not cancelled. Any other action loads
 * medium data through a WidgetLoadContext, and the result goes to LoadResultHandler.
 */
package com.android.calendar.widget.todaycover

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.a_2
import android.widget.RemoteViews

import androidx.appcompat.app.BackgroundTask

import com.samsung.android.app.calendar.commonlocationpicker.WidgetIdAction
import com.samsung.android.app.calendar.widget.PermissionCoverActivity
import com.samsung.android.calendar.R

import adapters.ConsumerAdapter
import consumers.LoadResultHandler

import y3.AnalyticsLogger

import coverconvert.CoverDataConverter

import coverdata.CoverWidgetDataLoader

import coverstate.CoverWidgetStateKey

import disposal.Cancellable

import errors.ErrorAction

import functions.EmptyActions

import java.util.HashMap

import widgetutil.WidgetSupport

import qs.Logger


import observers.CallbackObserver

import pending.PendingIntents

import permission.PermissionConstants

import reactive.DelayedCompletion

import render.CoverWidgetRenderer

import schedulers.AppSchedulers

import state.WidgetStateStore

import util.IntentTask
import util.StringUtils

import widgetregistry.WidgetRegistry as WidgetHelper

import widgetutil.WidgetUtils

import widgetview.WidgetLoadContext

class MediumTodayCoverWidgetProvider : AppWidgetProvider() {
    companion object {
        private const val TAG = "MediumTodayCoverWidgetProvider"

        /**
         * Holds, for each widget id, the observer of that widget's latest timer. scheduleUpdate
         * reads it to decide whether a request runs.
         */
        @JvmField
        val pendingUpdates = HashMap<Int, Cancellable?>()

        @JvmStatic
        fun scheduleUpdate(appWidgetId: Int, r: Runnable) {
            // While the stored observer for this id exists and isn't cancelled, the request is
            // dropped and r never runs. An id with no entry, or whose entry is cancelled, runs r
            // at once.
            val pendingRequest = pendingUpdates.getOrDefault(appWidgetId, null)
            if (pendingRequest != null && !pendingRequest.isCancelled()) {
                return
            }
            r.run()

            // After r has run, a 100 ms timer on the computation scheduler completes on the main
            // thread into this observer. Its callbacks wrap WidgetIdAction for this id and
            // ErrorAction, and the observer is then stored as the id's new entry.
            val observer = CallbackObserver(
                ConsumerAdapter(WidgetIdAction(appWidgetId, 22), 13),
                ConsumerAdapter(ErrorAction(13), 14),
                EmptyActions.EMPTY
            )
            DelayedCompletion.timer(100, AppSchedulers.computation)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(observer)

            pendingUpdates[appWidgetId] = observer
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val action: String? = intent.action

        // Kotlin's nullable equals makes a null action match neither comparison here. This cleanup
        // comes before every check below, so a deletion still clears state for a registered widget
        // even when no widget remains.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED, ignoreCase = false)) {
            if (WidgetHelper.isRegisteredWidget(context, appWidgetId)) {
                WidgetStateStore.deleteState(context, CoverWidgetStateKey(appWidgetId))
            }
        }

        Logger.info(TAG, "onReceive: action = $action, id = $appWidgetId")

        // While a_2.isMainActivityJustCreated is set, a generic provider change is only recorded
        // in a_2.hasPendingProviderChange. Nothing is redrawn and the alarm is not re-armed.
        if (a_2.isMainActivityJustCreated) {
            if ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action) {
                Logger.info(TAG, "Main activity was just created")
                a_2.hasPendingProviderChange = true
                return
            }
        }

        if (!WidgetUtils.isValidIntent(0, intent)) {
            return
        }

        val widgetManager = AppWidgetManager.getInstance(context)
        // Nothing is drawn when no medium cover widget is placed, and the midnight alarm is
        // skipped too.
        if (!StringUtils.hasAppWidgets(widgetManager, ComponentName(context, MediumTodayCoverWidgetProvider::class.java))) {
            return
        }

        // Starts the permission activity and carries on, so the widgets are still redrawn for this
        // action.
        if (action.equals("com.samsung.android.calendar.ACTION_UPDATE_PERMISSION_COVER", ignoreCase = false)) {
            PermissionCoverActivity.start(context)
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // without a widget id every placed widget is handled
            widgetManager.getAppWidgetIds(ComponentName(context, MediumTodayCoverWidgetProvider::class.java)).forEach {
                handleAction(it, context, intent, action)
            }
        } else {
            handleAction(appWidgetId, context, intent, action)
        }

        // Re-armed at the end of each pass that gets this far, using the cover-widget midnight
        // action rather than the today widget's.
        val interval = WidgetUtils.getNextMidnight(context)
        val midnightIntent: PendingIntent = PendingIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED_FOR_COVER_WIDGET")
        WidgetUtils.setAlarm(context, interval, midnightIntent)
    }

    fun handleAction(appWidgetId: Int, context: Context, intent: Intent, action: String?) {
        val widgetManager = AppWidgetManager.getInstance(context)

        // Without the permissions, the widget shows a prompt whose click opens the permission
        // intent and whose body text has the app label filled in. No data is loaded.
        if (!WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) {
            val view = RemoteViews(context.packageName, R.layout.widget_permission_medium_view_cover)
            view.setOnClickPendingIntent(R.id.permission_view_cover, PendingIntents.getPermissionIntent(context))
            view.setTextViewText(R.id.permission_view_title, context.getString(R.string.widget_permission_view_content_npbody))
            view.setTextViewText(
                R.id.permission_view_content_body,
                context.getString(R.string.widget_permission_view_content_body, context.resources.getString(R.string.app_label))
            )
            widgetManager.updateAppWidget(appWidgetId, view)
            return
        }

        Logger.info(TAG, "handleAction $action")

        // Quick-add and detail launch both go through scheduleUpdate. A second request for the
        // same widget does nothing until that widget's stored observer is cancelled.
        if (action == "com.samsung.android.calendar.ACTION_QUICK_ADD_EVENT_FROM_MEDIUM_COVER_WIDGET") {
            scheduleUpdate(appWidgetId, BackgroundTask(
                this, context))
        } else {
            if (action == "com.samsung.android.calendar.ACTION_LAUNCH_DETAIL_FROM_MEDIUM_TODAY_WIDGET") {
                AnalyticsLogger.sendEvent("044", "1475")
                scheduleUpdate(appWidgetId, IntentTask(1, context, intent))
            } else {
                Logger.info(TAG, "launchWidgetView")
                // Any other action redraws: the renderer, loader and converter are set on the
                // context first. Medium data for the current time is then loaded, and its result
                // goes to LoadResultHandler with the same time. The loader is read back from the
                // context and cast, so it must stay a CoverWidgetDataLoader.
                WidgetLoadContext(24).also {
                    it.renderer = CoverWidgetRenderer(context, appWidgetId, 0)
                    it.loader = CoverWidgetDataLoader(context, appWidgetId)
                    it.converter = CoverDataConverter(context, 3)
                }.run {
                    val currentTime = StringUtils.getTimeInfo(context).currentTime
                    val currentTimeInMillis = currentTime.getTimeInMillis()
                    val mediumTodayWidgetAppData = (loader as CoverWidgetDataLoader).loadMediumData(appWidgetId, currentTimeInMillis)
                    mediumTodayWidgetAppData.subscribe(LoadResultHandler(this, currentTimeInMillis, 1))
                }
            }
        }
    }
}
