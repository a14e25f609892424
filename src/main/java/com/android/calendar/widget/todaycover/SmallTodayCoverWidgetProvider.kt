/*
 * Handles broadcasts for the small cover today widget along the same lines as the medium provider,
 * but with no validity check, no debounced actions and a static handleAction. onReceive applies
 * the start-up gate, clears stored state for a deleted registered widget and stops if no small
 * cover widget is placed. Otherwise it draws each affected widget and re-arms the cover midnight
 * alarm. Each widget gets either a permission prompt or today's data, which is loaded, passed
 * through the converter and delivered to LoadResultHandler.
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

import com.samsung.android.app.calendar.widget.PermissionCoverActivity
import com.samsung.android.calendar.R

import consumers.LoadResultHandler

import coverconvert.CoverDataConverter

import coverdata.CoverWidgetDataLoader

import coverstate.CoverWidgetStateKey

import widgetutil.WidgetSupport

import qs.Logger

import pending.PendingIntents

import permission.PermissionConstants

import render.CoverWidgetRenderer

import state.WidgetStateStore

import util.StringUtils

import widgetregistry.WidgetRegistry as WidgetHelper

import widgetutil.WidgetUtils

import widgetview.WidgetLoadContext

class SmallTodayCoverWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action: String? = intent.action
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        Logger.info(TAG, "onReceive: action = $action, id = $appWidgetId")
        // This gate runs before the deletion cleanup, unlike in the medium provider. It catches
        // only the generic provider-change action, so deletions still reach the cleanup.
        if (a_2.isMainActivityJustCreated) {
            if ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action) {
                Logger.info(TAG, "Main activity was just created")
                a_2.hasPendingProviderChange = true
                return
            }
        }

        val widgetManager = AppWidgetManager.getInstance(context)
        // A null action matches neither comparison here.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED, ignoreCase = false)) {
            if (WidgetHelper.isRegisteredWidget(context, appWidgetId)) {
                WidgetStateStore.deleteState(context, CoverWidgetStateKey(appWidgetId))
            }
        }

        // The midnight alarm is not re-armed when no small cover widget is placed.
        if (!StringUtils.hasAppWidgets(widgetManager, ComponentName(context, SmallTodayCoverWidgetProvider::class.java))) {
            return
        }

        if (action.equals("com.samsung.android.calendar.ACTION_UPDATE_PERMISSION_COVER", ignoreCase = false)) {
            PermissionCoverActivity.start(context)
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // without a widget id every placed widget is handled
            widgetManager.getAppWidgetIds(ComponentName(context, SmallTodayCoverWidgetProvider::class.java)).forEach {
                handleAction(context, action, it)
            }
        } else {
            handleAction(context, action, appWidgetId)
        }

        // Re-armed on each pass that gets this far, with the same cover midnight action the medium
        // provider uses.
        val interval = WidgetUtils.getNextMidnight(context)
        val midnightIntent: PendingIntent = PendingIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED_FOR_COVER_WIDGET")
        WidgetUtils.setAlarm(context, interval, midnightIntent)
    }

    companion object {
        private const val TAG = "SmallTodayCoverWidgetProvider"

        @JvmStatic
        fun handleAction(context: Context, action: String?, appWidgetId: Int) {
            val widgetManager = AppWidgetManager.getInstance(context)

            if (!WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) {
                val view = RemoteViews(context.packageName, R.layout.widget_permission_small_view_cover)
                view.setOnClickPendingIntent(R.id.permission_view_cover, PendingIntents.getPermissionIntent(context))
                view.setTextViewText(R.id.permission_view_title, context.getString(R.string.widget_permission_view_content_npbody))
                widgetManager.updateAppWidget(appWidgetId, view)
                return
            }

            Logger.info(TAG, "handleAction $action")

            // Built like the medium provider's context but with renderer argument 1. Today data is
            // loaded without a time and converted by the context's converter. The result goes to
            // LoadResultHandler with the time read just before. Both casts require the loader and
            // converter to keep these types.
            WidgetLoadContext(24).also {
                it.renderer = CoverWidgetRenderer(context, appWidgetId, 1)
                it.loader = CoverWidgetDataLoader(context, appWidgetId)
                it.converter = CoverDataConverter(context, 3)
            }.run {
                val currentTime = StringUtils.getTimeInfo(context).currentTime
                val currentTimeInMillis = currentTime.getTimeInMillis()
                val todayWidgetAppData = (loader as CoverWidgetDataLoader).loadTodayData()
                val smallTodayWidgetAppData = (converter as CoverDataConverter).convert(todayWidgetAppData)
                smallTodayWidgetAppData.subscribe(LoadResultHandler(this, currentTimeInMillis, 0))
            }
        }
    }
}
