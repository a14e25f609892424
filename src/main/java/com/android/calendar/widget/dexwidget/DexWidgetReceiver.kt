/*
 * Handles the broadcasts of the Dex calendar widget along three paths. The month pop-up launch
 * action opens the calendar app, forwarding the selected time only when the required calendar
 * permissions are granted. When those permissions are missing, every other action sends the
 * launcher a permission-request view instead of content. Otherwise a DexWidgetUpdater is wired to
 * a DexViewBuilder and a configured DexWidgetLoader, and a DexLoadTask for the current time runs
 * asynchronously, handing its result to DexUpdateCallback with that updater. The companion
 * throttleMap is shared by all receiver instances and rate-limits the sticker process-complete
 * action.
 */
package com.android.calendar.widget.dexwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RemoteViews

import com.samsung.android.calendar.R

import java.util.concurrent.ConcurrentHashMap

import appcommon.AppHelper

import async.AsyncRunner

import widgetutil.WidgetUtils as ThemeHelper

import calendarutil.CalendarUtils

import color.ColorMixer

import common.ActivityStarter

import date.DateRange

import dexcallback.DexLoadListener

import dexsource.DexDataSource

import dextask.DexLoadTask

import dexview.DexViewBuilder

import intents.IntentFactory

import widgetutil.WidgetSupport as PermissionUtils

import loader.DexWidgetLoader
import loader.WidgetLoader

import permission.CalendarPermissions

import widgethelper.DexUpdateCallback
import widgethelper.DexWidgetUpdater

import widgetres.WidgetColor

import widgetutil.WidgetUtils

class DexWidgetReceiver : BroadcastReceiver() {
    /**
     * Assigned at the start of every onReceive call, so each later step of that call reads the
     * context just resolved; reading it before the first call throws.
     */
    lateinit var appContext: Context

    override fun onReceive(context: Context, intent: Intent) {
        appContext = WidgetUtils.getAppContext(context)
        val action = intent.action
        AppHelper.logInfo("DexWidgetReceiver", "onReceive : action = $action")
        // Checked once and reused: it chooses the time forwarded on launch, whether launch extras
        // are added, and whether the permission view replaces the update.
        val isPermissionGranted =
            PermissionUtils.hasPermissions(appContext, *CalendarPermissions.REQUIRED)
        // The launch action is handled before the throttle, permission-view and empty-action
        // checks, and always returns.
        if ("com.samsung.android.calendar.ACTION_TODAY_LAUNCH_MONTH_POP_UP_DEX" == action) {
            val selectedTimeMillis =
                intent.getLongExtra("extra_selected_millis", -1)
            // Without permission the factory gets -1 in place of the selected time; the extra
            // itself also defaults to -1 when absent.
            val eventList =
                IntentFactory.getDexLaunchIntent(
                    if (isPermissionGranted) selectedTimeMillis else -1,
                    appContext
                )
            // The month pop-up request, the today-list origin and widget type 4 are attached only
            // when permissions are granted.
            if (isPermissionGranted) {
                eventList.putExtra(
                    "extra_need_month_popup",
                    true
                )
                val fromTodayEventList =
                    intent.getBooleanExtra(
                        "extra_from_today_event_list",
                        false
                    )
                eventList.putExtra("extra_from_today_event_list", fromTodayEventList)
                eventList.putExtra("widget_type", 4)
            }

            // Plain assignment replaces whatever flags the factory put on the intent; SINGLE_TOP
            // with CLEAR_TOP brings an existing instance of the target activity forward instead of
            // stacking a new one.
            eventList.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            ActivityStarter.startActivityAsUser(WidgetUtils.getProfileId(appContext), appContext, eventList)
            return
        } else if ("samsung.stickercenter.intent.PROCESS_COMPLETE" == action &&
            WidgetUtils.isThrottled(action, 0, throttleMap)
        ) {
            // isThrottled is called with the action, 0 and the shared map, since this receiver has
            // no per-widget id; a throttled broadcast stops before the permission check or any
            // loading.
            AppHelper.logInfo("DexWidgetReceiver", "Throttled: $action")
            return
        }
        // Every action other than the launch one reaches this branch when permissions are missing,
        // including a null or empty action, because the empty-action check comes after it.
        if (!isPermissionGranted) {
            val context1 = appContext
            // The broadcast carries this app's package name and, under EXPANDED, the permission
            // views built below.
            Intent().also {
                it.action = "com.sec.android.app.launcher.dex.widgets.receive.UPDATE"
                it.putExtra("PACKAGE_NAME", context1.packageName)
                val settings = CalendarUtils.getCurrentTime(context1)
                val expandedPermissionNeed =
                    RemoteViews(context1.packageName, R.layout.widget_permission_view_dex).apply {
                        // Tapping the view opens the permission request, passing the current time
                        // in millis.
                        setOnClickPendingIntent(
                            R.id.permission_view_dex,
                            IntentFactory.getAllowPermissionPendingIntent(
                                settings.calendar.timeInMillis,
                                context1,
                                false
                            )
                        )
                        // Dark mode selects the dark outer and list background colors below;
                        // otherwise the light ones are used.
                        val themeMode = if (ThemeHelper.isDarkMode(context1)) 1 else 0

                        val backgroundColor =
                            when (themeMode) {
                                1 ->
                                    context1.getColor(WidgetColor.widget_dark_outside_bg_color)
                                2 ->
                                    context1.getColor(
                                        if (WidgetUtils.isNightMode(context1)) {
                                            WidgetColor.widget_dark_outside_bg_color
                                        } else {
                                            WidgetColor.widget_light_outside_bg_color
                                        }
                                    )
                                else -> context1.getColor(WidgetColor.widget_light_outside_bg_color)
                            }
                        setInt(R.id.widget_background_image, "setColorFilter", backgroundColor)

                        val listBackgroundColor =
                            when (themeMode) {
                                1 -> context1.getColor(WidgetColor.widget_dark_bg_color_list)
                                2 -> {
                                    if (WidgetUtils.isNightMode(context1)) {
                                        context1.getColor(WidgetColor.widget_dark_bg_color_list)
                                    } else {
                                        context1.getColor(WidgetColor.widget_light_bg_color_list)
                                    }
                                }
                                else -> context1.getColor(WidgetColor.widget_light_bg_color_list)
                            }
                        // The content tint blends the list color with the outer background color,
                        // list color first.
                        val widgetBackgroundContentColor =
                            ColorMixer.blend(listBackgroundColor, backgroundColor)
                        setInt(
                            R.id.widget_background_content,
                            "setColorFilter",
                            widgetBackgroundContentColor
                        )
                        // The body string is formatted with the app label as its argument.
                        setTextViewText(
                            R.id.permission_view_content_body,
                            context1.getString(
                                R.string.widget_permission_view_content_body,
                                context1.resources.getString(R.string.app_label)
                            )
                        )
                        val textColor =
                            context1.getColor(R.color.widget_permission_text_color)
                        setTextColor(R.id.permission_view_content_npbody, textColor)
                        val body1Color =
                            context1.getColor(R.color.widget_permission_sub_text_color)
                        setTextColor(R.id.permission_view_content_body, body1Color)
                        val labelColor =
                            context1.getColor(R.color.widget_permission_label_text_color)
                        setTextColor(R.id.widget_list_task_label, labelColor)
                    }
                it.putExtra("EXPANDED", expandedPermissionNeed)
                context1.sendBroadcast(it)
            }
            return
        }
        if (TextUtils.isEmpty(action)) return
        val context1 = appContext
        // The view builder and loader must be set on the updater before the task runs, since
        // DexUpdateCallback receives this updater.
        val dexWidgetUpdatingHelper = DexWidgetUpdater(4)
        dexWidgetUpdatingHelper.viewBuilder =
            DexViewBuilder(context1)
        val dexLoader = DexWidgetLoader()
        // All loader fields are set before prepare(false) is called; the loader is cancelled right
        // after preparing and then read back from the updater.
        dexLoader.state = 0
        dexLoader.lastIndex = -1
        dexLoader.context = context1
        dexLoader.dataSource = DexDataSource(context1, 15)
        dexLoader.listener = DexLoadListener(context1, 3)
        dexLoader.config = PermissionUtils.getConfig()
        dexWidgetUpdatingHelper.loader = dexLoader
        dexLoader.prepare(false)
        (dexWidgetUpdatingHelper.loader as WidgetLoader).cancel()
        val widgetLoader = dexWidgetUpdatingHelper.loader as WidgetLoader
        val settings = CalendarUtils.getCurrentTime(widgetLoader.context)
        // Both ends of the range come from the one current time read just above.
        val dateRange = DateRange(settings, settings.copy())
        AsyncRunner.run(DexLoadTask(21, widgetLoader, dateRange))
            .then(DexUpdateCallback(dexWidgetUpdatingHelper, 0))
    }

    companion object {
        /**
         * JvmField exposes the map as a static field to Java callers; a concurrent map because
         * every receiver instance shares it.
         */
        @JvmField
        val throttleMap = ConcurrentHashMap<Any, Any>()
    }
}
