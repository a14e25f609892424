/*
 * Keeps the list-style home screen widgets up to date and turns taps on their rows into activity
 * launches. Every broadcast enters onReceive, which picks a context and fetches the provider's
 * current widget ids. Deletion, retry and permission cases are dealt with first, and some repeated
 * or redundant broadcasts are dropped. The rest either refresh widgets or start an activity.
 * Refreshes all run through createWidgetUpdater, refreshWidget and refreshAllWidgets. The
 * companion maps and timestamp hold per-widget jobs and dedupe state across receiver instances.
 * Most handled actions end by re-arming the midnight date-change alarm, which onDisabled cancels.
 */
package com.android.calendar.widget.list

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.TextUtils

import com.android.calendar.widget.todaycover.TodayCoverWidgetProvider
import com.samsung.android.app.calendar.widget.DetailCoverActivity

import qs.Logger
import common.PackageUtils

import feature.Features

import common.ActivityStarter
import common.AnalyticsLogger

import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

import jobkey.WidgetJobKey

import widgetutil.WidgetSupport

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import listdata.ListItemLoader
import listdata.ListSettingsLoader

import listlayout.ListWidgetLayout

import listwidget.ListWidget

import listwidgetstate.ListWidgetState

import permission.Permissions

import popupmemo.PopupMemoSettings

import task.TaskCompletionUpdater

import widgetbase.BaseWidgetReceiver

import widgetcore.WidgetHandle
import widgetcore.WidgetRenderer

import widgetinit.WidgetInitializer

import widgetintent.WidgetIntents

import widgetjob.WidgetJobScheduler

import widgetregistry.WidgetRegistry

import retry.RetryScheduler as WidgetRetryHelper

import widgetsize.WidgetSizeState
import widgetsize.WidgetSizeUtils

import widgetsupport.AppInstallPrompt
import widgetsupport.WidgetHostUtils

import widgetutil.TaskCheckState
import widgetutil.WidgetUtils

/**
 * Receiver for the list widget built on BaseWidgetReceiver with argument 1. Instance fields are
 * set again on each onReceive call, and anything that must outlive one broadcast is kept in the
 * companion object.
 */
class ListWidgetProvider : BaseWidgetReceiver(1) {
    /**
     * Filled from AppWidgetManager for this provider's component on every onReceive call that
     * passes isValidIntent, before any branch reads it. Broadcasts that carry widget id 0 loop
     * over it to refresh every instance.
     */
    lateinit var appWidgetIds: IntArray
    /**
     * Chosen at the start of each onReceive, passed to the base class, and used for the registry,
     * the job scheduler and the alarm calls.
     */
    lateinit var widgetContext: Context
    /**
     * One renderer per provider object. createWidgetUpdater casts it back to ListWidget, which
     * holds because it is built as ListWidget here.
     */
    val listWidget: WidgetRenderer = ListWidget(0)


    /**
     * Returns the single listWidget instance, so every update and layout shares one renderer.
     */
    override fun getWidget(): WidgetRenderer {
        return listWidget
    }

    /**
     * Builds a new WidgetUpdateTask on each call, with item loader, settings loader and layout all
     * bound to the same context and widget id. The layout gets the shared ListWidget renderer, so
     * refreshes differ only in the id and the forceReload flag set by the callers.
     */
    fun createWidgetUpdater(context: Context, widgetId: Int): WidgetUpdateTask {
        val updater = WidgetUpdateTask().apply {
            itemLoader = ListItemLoader(context, widgetId)
            settingsLoader = ListSettingsLoader(context, widgetId)
            layout = ListWidgetLayout(context, widgetId, getWidget() as ListWidget)
        }
        return updater
    }

    /**
     * Runs only when WidgetUtils.shouldRefresh allows this tag and action. It then executes an
     * updater built for widget id 0 with forceReload always true. onReceive uses id 0 for
     * broadcasts that are not aimed at a single instance.
     */
    fun refreshAllWidgets(context: Context, action: String?) {
        if (!WidgetUtils.shouldRefresh(context, "listwidgetprovider", action)) return
        val updater = createWidgetUpdater(context, 0)
        updater.apply { forceReload = true }.execute(0)
    }

    /**
     * prepare is called with the id before execute, and forceReload comes from updateAll. For
     * example, DATE_CHANGED for widget 7 calls this with true and reloads, while a font size
     * change calls it with false.
     */
    fun refreshWidget(context: Context, widgetId: Int, updateAll: Boolean) {
        val updater = createWidgetUpdater(context, widgetId)
        updater.prepare(widgetId)
        updater.apply { forceReload = updateAll }.execute(widgetId)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // Clears the cached size and marks the size state dirty before the base class handles the
        // new options. Only the dirty flag is written inside the WidgetSizeState lock.
        WidgetSizeState.cachedSize = 0
        synchronized(WidgetSizeState) {
            WidgetSizeState.dirty = true
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Called when the provider's last instance is removed. The pending intent is built from the
     * same midnight action that onReceive uses to set the alarm, so it targets that alarm. The
     * cancel happens only when canCancelMidnightAlarm agrees.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        if (WidgetHostUtils.canCancelMidnightAlarm(context)) {
            val pendingIntent: PendingIntent =
                WidgetIntents.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
            WidgetUtils.cancelAlarm(context, pendingIntent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // "display" is the DisplayManager service name, and its displays list is scanned for the
        // flag checked below.
        val displays = (context.getSystemService("display") as DisplayManager).displays
        // The given context is kept only when some display carries flag 0x20000
        widgetContext = if (displays.any { (it.flags and 0x20000) != 0 }) {
            context
        } else {
            WidgetUtils.getWidgetContext(context)
        }

        // The base class gets the chosen widgetContext, not the raw context passed to onReceive.
        super.onReceive(widgetContext, intent)

        val action = intent.action
        // A missing extra gives 0, and 0 leads into the refresh-everything branches below.
        val widgetId: Int = intent.getIntExtra("appWidgetId", 0)
        Logger.info("ListWidgetProvider", "onReceive : action = $action, widgetId = $widgetId")

        // While a_2.isMainActivityJustCreated is set, the generic provider-change broadcast only sets a_2.hasPendingProviderChange and is
        // otherwise dropped, before any widget lookup.
        if (a_2.isMainActivityJustCreated &&
            ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action)
        ) {
            Logger.info("ListWidgetProvider", "Main activity was just created")
            a_2.hasPendingProviderChange = true
            return
        }

        // Everything that follows runs only for intents that WidgetUtils.isValidIntent accepts.
        // Other intents get nothing beyond the base class handling.
        if (WidgetUtils.isValidIntent(0, intent)) {
            val appWidgetManager = AppWidgetManager.getInstance(widgetContext)
            // The id list is fetched again on every valid broadcast, so it reflects instances
            // added or removed since the last one.
            appWidgetIds = appWidgetManager.getAppWidgetIds(ListWidgetState.getComponentName(widgetContext))
            val appWidgetManager2 = AppWidgetManager.getInstance(widgetContext)
            // With no instance hosted, only the gated refreshAllWidgets runs. The method then
            // returns without arming the midnight alarm.
            if (!WidgetHostUtils.hasAppWidgets(
                    appWidgetManager2,
                    ListWidgetState.getComponentName(widgetContext)
                )
            ) {
                refreshAllWidgets(context, action)
                return
            }

            // Tears down all per-id state for the deleted instance and returns before the alarm is
            // re-armed. Scheduled jobs are cancelled only when WidgetRegistry still lists the id,
            // but the maps, caches and preferences are cleared either way.
            if ("android.appwidget.action.APPWIDGET_DELETED" == action) {
                if (WidgetRegistry.isRegistered(widgetContext, widgetId)) {
                    WidgetJobScheduler.cancelUpdateJob(widgetContext, WidgetJobKey(widgetId))
                    WidgetJobScheduler.cancelRefreshJob(widgetContext, WidgetJobKey(widgetId))
                }
                // getOrDefault with a null default yields an empty Optional when no job is stored.
                // The untyped map value is cast to a coroutine Job before it is cancelled with the
                // action and id as the message.
                val orDefault = Optional.ofNullable(widgetJobs.getOrDefault(widgetId, null))
                orDefault.ifPresent { work: Any ->
                    (work as Job).cancel(CancellationException("$action : $widgetId"))
                }
                if (WidgetRetryHelper.hasScheduledRetry(context, widgetId)) {
                    WidgetRetryHelper.cancelRetry(context, widgetId, ListWidgetState.getComponentName(context))
                }
                // The id's entry is removed only after its job has been cancelled.
                widgetJobs.remove(widgetId)
                ListWidgetState.itemCache.remove(widgetId)
                ListWidgetState.viewCache.remove(widgetId)
                ListWidgetState.sizeCache.remove(widgetId)
                ListWidgetState.optionsCache.remove(widgetId)
                // These preference keys end in the widget id, so only entries for this instance
                // are removed.
                val preferences = WidgetSupport.getInstance().preferences
                preferences.remove("upcoming_widget_2x1_$widgetId")
                preferences.remove("upcoming_widget_list_$widgetId")
                preferences.remove("is_exist_upcoming_widget_2x1_$widgetId")
                return
            }

            // The retry count defaults to 1. A count of 4 schedules another retry, while 5 or more
            // cancels it. There is no return here, so the action carries on into the
            // forced-refresh group of the when below.
            if ("com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET" == action) {
                val retryCount = intent.getIntExtra("key_retry_count", 1)
                if (retryCount < 5) {
                    WidgetRetryHelper.scheduleRetry(context, retryCount, widgetId, ListWidgetState.getComponentName(context))
                } else {
                    WidgetRetryHelper.cancelRetry(context, widgetId, ListWidgetState.getComponentName(context))
                }
            }

            // Without calendar permissions, each instance is redrawn directly through the renderer
            // on an IO coroutine, one launch per id. The method then returns with no alarm. These
            // launches are not stored in widgetJobs, so deletion does not cancel them.
            if (!WidgetSupport.hasPermissions(widgetContext, *Permissions.calendarPermissions)) {
                val permissionContext = widgetContext
                val activeWidgets = AppWidgetManager.getInstance(permissionContext)
                    .getAppWidgetIds(ListWidgetState.getComponentName(permissionContext))
                for (activeWidget in activeWidgets) {
                    val appWidgetInfo = WidgetHandle(activeWidget)
                    CoroutineScope(Dispatchers.IO).launch {
                        getWidget().update(permissionContext, appWidgetInfo)
                    }
                }
                return
            } else if (!TextUtils.isEmpty(action)) {
                // Initialization happens before any action is looked at, so every branch below
                // runs with the widget support set up.
                WidgetInitializer.ensureInitialized(widgetContext)

                // return@handling leaves only this block, so the midnight alarm below is still
                // set. A bare return inside it leaves onReceive altogether and skips the alarm, as
                // the early exits for two-weeks, dedupe and throttle do.
                run handling@{
                    // Gives the compiler a non-null action. The isEmpty check above has already
                    // ruled null out at runtime.
                    if (action == null) return@handling

                    // The time is recorded before the extra is checked, so even a direct change
                    // outside the next two weeks opens the dedupe window for a later generic
                    // change. A missing extra counts as true and goes on to the refresh.
                    if (action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY") {
                        lastProviderChangeTime = System.currentTimeMillis()
                        val hasEventsInNextTwoWeeks = intent.getBooleanExtra(
                            "has_event_in_next_two_weeks",
                            true
                        )
                        if (!hasEventsInNextTwoWeeks) {
                            Logger.info(
                                "ListWidgetProvider",
                                "The modified events are not in the next 2 weeks"
                            )
                            return
                        }
                    }

                    // Drops a generic provider change that follows a direct one by 1900 to 14999
                    // ms. With a direct change at t, a generic one at t+3000 is dropped, while
                    // t+1000 or t+20000 is processed. Since the timestamp starts at 0, a generic
                    // change before any direct one is always processed.
                    if (action == "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED") {
                        val currentTime = System.currentTimeMillis()
                        val timeLeft = currentTime - lastProviderChangeTime

                        if (timeLeft in 1900L..<15000L) {
                            Logger.info("ListWidgetProvider", "Data updated in previous action")
                            return
                        }
                    }

                    // Throttling applies only to this action, with timestamps kept in the shared
                    // throttleTimes map keyed through WidgetUtils.isThrottled.
                    if (action == "samsung.stickercenter.intent.PROCESS_COMPLETE" &&
                        WidgetUtils.isThrottled(action, widgetId, throttleTimes)
                    ) {
                        Logger.info("ListWidgetProvider", "Throttled: $action for widget $widgetId")
                        return
                    }

                    val targetContext = widgetContext

                    // The three refresh groups differ in how they reach refreshWidget. The first
                    // forces a reload, the second goes through the shared job scheduler without
                    // forcing, and the third calls refreshWidget directly without forcing.
                    when (action) {
                        "com.samsung.android.calendar.ACTION_LIST_SETTING_CHANGED",
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.TIME_SET",
                        "android.intent.action.DATE_CHANGED",
                        "android.intent.action.PROVIDER_CHANGED",
                        "com.samsung.android.calendar.ACTION_SETTING_SELECT_CALENDAR_CHANGED",
                        "com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET",
                        "com.sec.android.intent.SUBSCRIPTION_CHANGED",
                        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY",
                        "com.samsung.android.calendar.ACTION_UPDATE_REMINDER_CHANGED",
                        "com.samsung.android.calendar.ACTION_CROSS_PROFILE_CALENDAR_CHANGED",
                        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED",
                        "com.samsung.android.calendar.HOLIDAY_DATA_CHANGED",
                        "android.intent.action.LOCALE_CHANGED",
                        "android.content.pm.action.CAN_INTERACT_ACROSS_PROFILES_CHANGED",
                        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED" -> {
                            // For id 0, every known instance is refreshed with a forced reload,
                            // followed by the gated refreshAllWidgets. A specific id refreshes
                            // only that instance.
                            if (widgetId == 0) {
                                for (id in appWidgetIds) {
                                    refreshWidget(targetContext, id, true)
                                }
                                refreshAllWidgets(targetContext, action)
                            } else {
                                refreshWidget(targetContext, widgetId, true)
                            }
                        }

                        "android.appwidget.action.APPWIDGET_UPDATE",
                        "samsung.stickercenter.intent.PROCESS_COMPLETE" -> {
                            // Updates go through WidgetUtils.scheduleUpdate with the shared
                            // updateTasks and widgetJobs maps, so the job stored there is what
                            // deletion cancels. Each lambda captures its own id.
                            if (widgetId == 0) {
                                val ids = appWidgetIds
                                ids.forEach { id ->
                                    WidgetUtils.scheduleUpdate(
                                        updateTasks,
                                        widgetJobs,
                                        action,
                                        id
                                    ) { refreshWidget(targetContext, id, false) }
                                }
                                refreshAllWidgets(targetContext, action)
                                return@handling
                            } else {
                                WidgetUtils.scheduleUpdate(
                                    updateTasks,
                                    widgetJobs,
                                    action,
                                    widgetId
                                ) { refreshWidget(targetContext, widgetId, false) }
                                return@handling
                            }
                        }

                        "com.samsung.settings.FONT_SIZE_CHANGED",
                        "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED",
                        "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
                        "com.samsung.android.calendar.ACTION_SETTING_BRIEF_LIST_SELECT_CALENDAR_CHANGED",
                        "com.sec.android.intent.action.WALLPAPER_CHANGED",
                        "com.samsung.android.intent.action.RESPONSE_RESTORE_CALENDAR_SETTING",
                        "android.appwidget.action.APPWIDGET_ENABLED",
                        "com.sec.android.intent.CHANGE_SHARE" -> {
                            // Same fan-out as the first group, but without a forced reload and
                            // without the scheduler.
                            if (widgetId == 0) {
                                for (id in appWidgetIds) {
                                    refreshWidget(targetContext, id, false)
                                }
                                refreshAllWidgets(targetContext, action)
                                return@handling
                            } else {
                                refreshWidget(targetContext, widgetId, false)
                                return@handling
                            }
                        }

                        "com.samsung.android.calendar.ACTION_COVER_WIDGET_SELECT_ITEM" -> {
                            // The analytics event is logged only for plain item taps, not for day
                            // or footer items.
                            val isDayItem = intent.getBooleanExtra("is_day_item", false)
                            val isFooterLimitedItem =
                                intent.getBooleanExtra("is_footer_limited_item", false)
                            if (!isDayItem && !isFooterLimitedItem) {
                                AnalyticsLogger.logEvent("042", "1475")
                            }
                            val appWidgetId = intent.getIntExtra("appWidgetId", 0)

                            // Day and footer taps open the today cover widget through a launch
                            // intent. Other taps build either a reminder detail intent or a
                            // DetailCoverActivity intent.
                            val intent1 =
                                if ((intent.getBooleanExtra("is_day_item", false) ||
                                            intent.getBooleanExtra(
                                                "is_footer_limited_item",
                                                false
                                            ))
                                ) {
                                    // The component is written as "package/class" and passed with
                                    // the widget id as text to createWidgetLaunchIntent.
                                    val componentName = ComponentName(
                                        targetContext,
                                        TodayCoverWidgetProvider::class.java
                                    )
                                    val mMetaWidgetUrl =
                                        "${componentName.packageName}/${componentName.className}"

                                    WidgetIntents.createWidgetLaunchIntent(
                                        mMetaWidgetUrl,
                                        appWidgetId.toString()
                                    ).apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                } else {
                                    val item: Intent
                                    if (intent.getBooleanExtra(
                                            "extra_launch_reminder_detail",
                                            false
                                        )
                                    ) {
                                        val intentPopupMemoUrl = intent.getStringExtra(
                                            "extra_appevent_launch_uri"
                                        )
                                        // When the reminder package is missing, the install prompt
                                        // is shown and item stays a bare Intent, which then goes
                                        // through the resolve check below.
                                        item = Intent()
                                        /* Reminder 상세 화면 */
                                        if (!PackageUtils.isPackageAvailable(
                                                targetContext,
                                                "com.samsung.android.app.reminder"
                                            )
                                        ) {
                                            AppInstallPrompt.show(
                                                targetContext,
                                                "com.samsung.android.app.reminder"
                                            )
                                        } else {
                                            item.apply {
                                                setAction("android.intent.action.VIEW")
                                                setPackage("com.samsung.android.app.reminder")
                                                addCategory("android.intent.category.DEFAULT")
                                                data = Uri.parse(intentPopupMemoUrl)
                                                flags =
                                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                                            }
                                        }
                                    } else {
                                        item = Intent()
                                        val isEvent =
                                            intent.getBooleanExtra("extra_is_event", true)
                                        val itemId =
                                            intent.getLongExtra("item_id", -1)
                                        val extraEventBeginTime =
                                            intent.getLongExtra("extra_event_begin_time", -1)
                                        val extraEventEndTime =
                                            intent.getLongExtra("extra_event_end_time", -1)
                                        var selectedMillis =
                                            intent.getLongExtra("extra_selected_millis", -1)
                                        val crossProfileMode =
                                            intent.getIntExtra("extra_CrossProfileCalendarMode", 0)

                                        item.apply {
                                            setClass(targetContext, DetailCoverActivity::class.java)
                                            putExtra("extra_is_event", isEvent)
                                            putExtra("extra_event_id", itemId)
                                            // Moves the selected time up to the event start when
                                            // that is later. A missing selection of -1 with a
                                            // begin time of 1000 gives 1000, while a selection of
                                            // 5000 with a begin time of 1000 keeps 5000.
                                            selectedMillis = Math.max(
                                                selectedMillis,
                                                extraEventBeginTime
                                            )
                                            putExtra("extra_selected_millis", selectedMillis)
                                            putExtra(
                                                "crossProfileCalendarMode",
                                                crossProfileMode
                                            )
                                            // Begin and end times are added only for events, and
                                            // they default to -1 when the extras are absent.
                                            if (isEvent) {
                                                putExtra(
                                                    "beginTime",
                                                    extraEventBeginTime
                                                )
                                                putExtra(
                                                    "endTime",
                                                    extraEventEndTime
                                                )
                                            }
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                                        }
                                    }
                                    item
                                }

                            // The activity starts only when some activity resolves the intent and
                            // getCoverDisplayOptions returns a Bundle. A null Bundle makes the
                            // Optional empty, so nothing starts and nothing is logged.
                            if (targetContext.applicationContext.packageManager != null &&
                                targetContext.applicationContext.packageManager.queryIntentActivities(
                                    intent1,
                                    0
                                ).isNotEmpty()
                            ) {
                                val orDefault =
                                    Optional.ofNullable(WidgetUtils.getCoverDisplayOptions(targetContext))
                                orDefault.ifPresent { options: Bundle ->
                                    targetContext.startActivity(intent1, options)
                                }
                                return@handling
                            } else {
                                Logger.debug("ListWidgetProvider", "Activity cover not found")
                                return@handling
                            }

                        }

                        "com.samsung.android.calendar.ACTION_WIDGET_SELECT_ITEM_TASK_CHECK_BOX" -> {
                            // A missing item id gives -1, and the tap is then ignored.
                            val taskId = intent.getLongExtra("item_id", -1)
                            if (taskId == -1L) return@handling

                            val status = intent.getBooleanExtra("extra_task_complete", true)
                            // The id is added to the processing set when it is not already there.
                            // The value written is status xor the earlier processing state: status
                            // true and not processing writes true, while status true and already
                            // processing writes false.
                            val isTaskComplete = TaskCheckState.isProcessing(taskId)

                            if (!isTaskComplete) TaskCheckState.processingIds.add(taskId)

                            TaskCompletionUpdater(targetContext).setCompleted(taskId, status xor isTaskComplete)
                            return@handling
                        }

                        "com.samsung.android.calendar.ACTION_WIDGET_SELECT_ITEM" -> {
                            // The three analytics calls only log and do not change which activity
                            // starts.
                            val isTaskCheckbox = intent.getBooleanExtra("extra_task_checkbox", false)
                            if (intent.getBooleanExtra("is_day_item", false)) {
                                AnalyticsLogger.logEvent("042", "1426")
                            }
                            if (isTaskCheckbox) {
                                AnalyticsLogger.logEventWithValue(
                                    "042", "1422",
                                    if (intent.getBooleanExtra("extra_task_complete", true)) "1" else "2"
                                )
                            } else if (intent.hasExtra("extra_item_is_today")) {
                                AnalyticsLogger.logEventWithValue(
                                    "042", "1421",
                                    if (intent.getBooleanExtra("extra_item_is_today", false)) "1" else "2"
                                )
                            }

                            val appWidgetManager = AppWidgetManager.getInstance(targetContext)
                            val bundle = appWidgetManager.getAppWidgetOptions(widgetId)
                            // When getSizeType returns 4, every launch below goes through
                            // startActivityOnCover, and otherwise through ActivityStarter.
                            val isPortrait = WidgetSizeUtils.getSizeType(bundle) == 4

                            // Footer items open the day view for the selected time, which is -1
                            // when the extra is missing. This case is checked before day items.
                            if (intent.getBooleanExtra("is_footer_limited_item", false)) {
                                val mIntent: Intent =
                                    WidgetIntents.createDayIntent(
                                        intent.getLongExtra("extra_selected_millis", -1),
                                        targetContext
                                    )
                                if (isPortrait) {
                                    WidgetUtils.startActivityOnCover(targetContext, mIntent)
                                } else {
                                    ActivityStarter.start(targetContext, mIntent)
                                }
                                return@handling
                            }
                            /* day item */
                            if (intent.getBooleanExtra("is_day_item", false)) {
                                val extraSelectedMillis =
                                    intent.getLongExtra("extra_selected_millis", -1)
                                val isExistEventInDayItem =
                                    intent.getBooleanExtra(
                                        "is_exist_event_in_day_item",
                                        true
                                    )

                                val mIntent: Intent =
                                    WidgetIntents.createDayIntent(extraSelectedMillis, targetContext)
                                // The month popup extra is added only when the day has events, and
                                // a missing flag counts as having events.
                                if (isExistEventInDayItem) {
                                    mIntent.putExtra("extra_need_month_popup", true)
                                }

                                if (isPortrait) {
                                    WidgetUtils.startActivityOnCover(targetContext, mIntent)
                                } else {
                                    ActivityStarter.start(targetContext, mIntent)
                                }
                                return@handling
                            }
                            val extraAppEventLaunchUri =
                                intent.getStringExtra("extra_appevent_launch_uri")

                            // A non-empty launch URI marks a reminder item. The popup memo
                            // activity is used when the feature and its setting are both on, and
                            // otherwise a VIEW intent is sent to the reminder package.
                            if (!TextUtils.isEmpty(extraAppEventLaunchUri)) {
                                if (!PackageUtils.isPackageAvailable(targetContext, "com.samsung.android.app.reminder")) {
                                    AppInstallPrompt.show(
                                        targetContext,
                                        "com.samsung.android.app.reminder"
                                    )
                                } else {
                                    val mIntent = Intent("android.intent.action.VIEW").apply {
                                        setPackage("com.samsung.android.app.reminder")
                                        addCategory("android.intent.category.DEFAULT")
                                        setData(if (extraAppEventLaunchUri != null) Uri.parse(extraAppEventLaunchUri) else null)
                                    }
                                    if (Features.isReminderPopupSupported() && PopupMemoSettings.isEnabled(targetContext)) {
                                        val mIntentPopupMemoActivity =
                                            WidgetIntents.createPopupMemoIntent(
                                                targetContext,
                                                extraAppEventLaunchUri
                                            )

                                        if (isPortrait) {
                                            WidgetUtils.startActivityOnCover(
                                                targetContext,
                                                mIntentPopupMemoActivity
                                            )
                                        } else {
                                            ActivityStarter.start(
                                                targetContext,
                                                mIntentPopupMemoActivity
                                            )
                                        }

                                    } else {
                                        if (isPortrait) {
                                            WidgetUtils.startActivityOnCover(targetContext, mIntent)
                                        } else {
                                            ActivityStarter.start(targetContext, mIntent)
                                        }
                                    }
                                }
                                return@handling
                            } else {
                                // Anything else is treated as an event or task detail, and a
                                // missing item id ends handling with no launch.
                                val itemId = intent.getLongExtra("item_id", -1)
                                if (itemId == -1L) return@handling

                                val mIntent: Intent = WidgetIntents.createDetailIntent(
                                    targetContext,
                                    intent.getBooleanExtra("extra_is_event", true),
                                    itemId,
                                    intent.getLongExtra(
                                        "extra_event_begin_time",
                                        -1
                                    ),
                                    intent.getLongExtra("extra_event_end_time", -1),
                                    intent.getLongExtra("extra_selected_millis", -1),
                                    false,
                                    intent.getIntExtra("extra_CrossProfileCalendarMode", 0)
                                )

                                // The widget id is added so the detail screen receives the
                                // instance it was opened from.
                                mIntent.putExtra(
                                    "widget_id",
                                    widgetId
                                )
                                if (isPortrait) {
                                    WidgetUtils.startActivityOnCover(targetContext, mIntent)
                                } else {
                                    ActivityStarter.start(targetContext, mIntent)
                                }
                                return@handling
                            }
                        }

                        else -> {
                            // Any other action refreshes each known instance without forcing.
                            // Unlike the named groups, it does not call refreshAllWidgets.
                            for (id in appWidgetIds) {
                                refreshWidget(targetContext, id, false)
                            }
                        }
                    }
                }

                // Re-armed after every action that leaves the when normally or through
                // return@handling, so the next midnight broadcast comes back in through the first
                // refresh group.
                val delay = WidgetUtils.getNextMidnightMillis(widgetContext)
                val pendingIntent: PendingIntent =
                    WidgetIntents.getPendingIntent(widgetContext, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
                WidgetUtils.setAlarm(widgetContext, delay, pendingIntent)
            }
        }
    }

    /**
     * After the base update, the ids are registered and saved with argument 2. That registration
     * is what the deletion path later checks with WidgetRegistry.isRegistered.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetRegistry.registerWidgets(context, appWidgetManager, appWidgetIds, 2)
        WidgetRegistry.saveWidgetIds(context, appWidgetIds, 2)
    }

    /**
     * These statics last beyond a single receiver instance within the process, so jobs, tasks and
     * timestamps carry over from one broadcast to the next.
     */
    companion object {
        @JvmStatic
        fun getComponentName(context: Context): ComponentName = ComponentName(context, ListWidgetProvider::class.java)

        /**
         * Set by direct provider-change broadcasts and read by the dedupe window for the generic
         * provider change.
         */
        @JvmField
        var lastProviderChangeTime: Long = 0

        /**
         * Passed to WidgetUtils.scheduleUpdate together with widgetJobs for the scheduled refresh
         * group.
         */
        @JvmField
        val updateTasks = HashMap<Any?, Any?>()

        /**
         * Keyed by widget id. The deletion path casts each value to a coroutine Job, cancels it,
         * and removes the entry.
         */
        @JvmField
        val widgetJobs = HashMap<Any?, Any?>()

        /**
         * Holds the timestamps that WidgetUtils.isThrottled consults for the throttled action.
         */
        @JvmField
        val throttleTimes = ConcurrentHashMap<Any?, Any?>()
    }
}
