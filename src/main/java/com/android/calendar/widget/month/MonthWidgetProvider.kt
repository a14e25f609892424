/*
 * Provider of the month calendar widget, also extended by subclasses that override createModel,
 * createDataProvider, getComponentName and handleAction. onReceive first picks the display context
 * and checks that the provider is available, then routes each broadcast: app launch, a provider
 * change deferred through a flag on a_2, or an allowed intent. Allowed intents get deletion
 * cleanup, retry scheduling and filtering of repeated wallpaper, provider-change and sticker
 * broadcasts, then an update for all widgets or for one, ending with the midnight alarm being set
 * again. A single-widget update goes through handleAction, which queues a fallback work request
 * and then drives the widget's view model. The companion holds state shared by all instances,
 * namely the callback map, the last provider-change time and the throttle map, along with the
 * static helpers for fallback work and layout choice.
 */
package com.android.calendar.widget.month

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2

import androidx.work.Data
import androidx.work.impl.model.WorkSpec

import appcommon.AppHelper

import qs.Logger

import calendarutil.CalendarUtils

import com.samsung.android.app.calendar.commonlocationpicker.WidgetActionCallback
import com.samsung.android.app.calendar.widget.HandwritingCheckerActivity
import com.samsung.android.app.calendar.widget.factory.MonthWidgetFactory
import com.samsung.android.app.mvp.contract.widget.MonthWidgetController
import com.samsung.android.app.mvp.contract.widget.MonthWidgetDataProvider
import com.samsung.android.app.calendar.widget.utils.MonthWidgetUpdateWorker

import com.samsung.android.libcalendar.platform.data.EventData
import com.samsung.android.libcalendar.platform.data.MonthDate
import com.samsung.android.libcalendar.platform.data.MonthEvents
import com.samsung.android.libcalendar.platform.data.WidgetConfig
import com.samsung.android.libcalendar.platform.widget.MonthModel

import common.ActivityStarter
import common.AnalyticsLogger
import core.PreferenceUtils as PreferenceHelper

import consumers.ActionConsumer

import intents.IntentFactory
import intents.WidgetExecutor

import java.util.Arrays
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import jobs.JobHelper

import widgetutil.WidgetSupport as PermissionUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import monthtask.MonthWidgetUpdateTask

import monthupdate.MonthWidgetDelegate

import monthwidget.MonthWidgetHelper

import permission.CalendarPermissions

import prefs.PrefsHelper

import retry.RetryScheduler

import runnables.ViewRunnable

import sizing.WidgetOptions

import time.CalendarTime

import validation.DateValidator

import widgetbase.BaseWidgetProvider
import widgetbase.WidgetDelegate

import widgethelper.WidgetColorState

import widgetregistry.WidgetRegistry

import widgetsize.WidgetSizeCache

import widgetutil.WidgetIdKey
import widgetutil.WidgetUtils

import work.WorkSchedulerBase

import workimpl.WorkScheduler

import workrequest.RequestBuilder

open class MonthWidgetProvider : BaseWidgetProvider() {
    /**
     * Created with argument 1 and handed to the base class as its widget delegate.
     */
    val updateHelper = MonthWidgetDelegate(1)

    override val widgetDelegate: WidgetDelegate
        get() = updateHelper

    /**
     * The size cache is reset before the base handling runs so that any size read during it finds
     * the cache invalidated; only the invalidated flag is set under the WidgetSizeCache lock.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        newOptions: Bundle
    ) {
        WidgetSizeCache.cachedSize = 0
        synchronized(WidgetSizeCache) {
            WidgetSizeCache.invalidated = true
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions)
    }

    /**
     * This runs when the last month widget is removed. The shared executor is no longer needed, nor
     * the midnight alarm unless another of the app's widgets, which share it, is placed.
     */
    override fun onDisabled(context: Context) {
        // The midnight alarm is cancelled only when one is set and no widget of the app is still
        // placed.
        super.onDisabled(context)
        if (CalendarUtils.hasMidnightAlarm(context) && !WidgetUtils.hasPlacedWidgets(context)) {
            val intentForBroadcast =
                IntentFactory.getPendingIntentForBroadcast(
                    context,
                    "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"
                )
            WidgetUtils.cancelAlarm(context, intentForBroadcast)
        }
        (WidgetExecutor.getInstance().executor as ExecutorService)
            .shutdownNow()
        // After shutdownNow the singleton reference is cleared, so the shut-down instance is not
        // kept in sInstance.
        if (WidgetExecutor.sInstance != null) {
            WidgetExecutor.sInstance = null
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // The loop stops at the first display whose flags contain the bit; if none has it, the
        // display context from WidgetUtils is used.
        var isPublicDisplay = false
        for (display in displayManager.displays) {
            val flag = 0x20000
            if ((display.flags and flag) != 0) {
                isPublicDisplay = true
                break
            }
        }
        // Use another context when no display carries flag 0x20000
        val resolvedContext = if (isPublicDisplay) {
            context
        } else {
            WidgetUtils.getDisplayContext(context)
        }
        // Stop here when the provider check fails for the resolved context
        if (!CalendarUtils.isProviderAvailable(
                AppWidgetManager.getInstance(resolvedContext),
                getComponentName(resolvedContext)
            )
        ) {
            // When unavailable, all widgets are refreshed through MonthWidgetHelper and the base
            // onReceive is not called.
            MonthWidgetHelper.updateAll(resolvedContext, intent.action)
            return
        }

        // Call the super class's implementation of onReceive
        super.onReceive(resolvedContext, intent)

        // Extract widget ID and action
        val appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        val action = intent.action
        Logger.info("MonthWidgetProvider", "onReceive: action $action - widgetId: $appWidgetId")

        // The first matching branch wins, so a launch is never treated as an allowed update, and a
        // provider change that meets the a_2 condition skips all update work below.
        when {
            "com.samsung.android.calendar.ACTION_LAUNCH_APP" == action -> {
                val selectedTime =
                    intent.getLongExtra("extra_selected_millis", -1)
                val launchIntent =
                    IntentFactory.getLaunchPendingIntent(
                        selectedTime, resolvedContext
                    )
                // Marks the launch as coming from widget type 1 and passes on the analytics event
                // id unchanged, which may be null.
                launchIntent.putExtra("widget_type", 1)
                launchIntent.putExtra(
                    "extra_sa_log_event_id",
                    intent.getStringExtra("extra_sa_log_event_id")
                )
                ActivityStarter.startActivityFromWidget(resolvedContext, launchIntent)
            }
            // While a_2.isMainActivityJustCreated is true, a provider-change broadcast only sets
            // a_2.hasPendingProviderChange and redraws nothing.
            a_2.isMainActivityJustCreated && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action -> {
                Logger.info("MonthWidgetProvider", "Main activity was just created")
                a_2.hasPendingProviderChange = true
            }
            WidgetUtils.isAllowedIntent(2, intent) -> {
                // Deletion cleanup runs only for registered ids, but the stored callback is
                // consumed and removed either way; the early return skips the midnight alarm.
                if (AppWidgetManager.ACTION_APPWIDGET_DELETED == action) {
                    if (WidgetRegistry.isRegistered(resolvedContext, appWidgetId)) {
                        JobHelper.cancelJob(resolvedContext, WidgetIdKey(appWidgetId))
                        // The widget's closed key is removed from the closed_preferences file only
                        // when it is among the stored closed keys.
                        val widgetSpecificCloseKey =
                            WorkSchedulerBase.getClosedKey(appWidgetId)
                        val closedFeatures =
                            AppHelper.getClosedKeys(resolvedContext)
                        if (closedFeatures.contains(widgetSpecificCloseKey)) {
                            val editor =
                                resolvedContext.getSharedPreferences("closed_preferences", Context.MODE_PRIVATE).edit()
                            editor.remove(
                                WorkSchedulerBase.getClosedKey(appWidgetId)
                            )
                            editor.apply()
                        }
                        JobHelper.clearJob(resolvedContext, WidgetIdKey(appWidgetId))

                        PreferenceHelper.removePreference(
                            context,
                            "preferences_last_get_size_fail_month_widget$appWidgetId"
                        )

                        // A retry is cancelled only when one is pending for this widget.
                        if (RetryScheduler.hasPendingRetry(
                                context,
                                appWidgetId
                            )
                        ) {
                            RetryScheduler.cancelRetry(
                                context, appWidgetId, getComponentName(context)
                            )
                        }
                        // The pending-update map is guarded by its own monitor, the same lock
                        // handleAction takes to read it.
                        MonthWidgetHelper.sizeCache.remove(appWidgetId)
                        val pendingUpdates = MonthWidgetHelper.pendingUpdates
                        synchronized(pendingUpdates) {
                            pendingUpdates.remove(appWidgetId)
                        }
                        // The tag matches the one scheduleFallbackUpdate puts on its work, so the
                        // widget's queued fallback update is cancelled.
                        val fallbackWorkName =
                            "month_widget_fallback_update_$appWidgetId"
                        val workManager = WorkScheduler.getInstance(context)
                        workManager.cancelByTag(fallbackWorkName)
                    }
                    // A missing id yields an empty Optional, so nothing is invoked; a present
                    // callback is passed to an ActionConsumer built around the delete action and
                    // id.
                    val callback =
                        Optional.ofNullable(widgetCallbacks.getOrDefault(appWidgetId, null))
                    callback.ifPresent(
                        ActionConsumer(
                            WidgetActionCallback(action, appWidgetId, 3), 18
                        )
                    )
                    widgetCallbacks.remove(appWidgetId)
                    return
                } else if ("com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET" == action) {
                    // The retry count defaults to 1: counts 1 to 4 schedule another retry, 5 or
                    // more cancel it, and in both cases the update below still runs; for example,
                    // count 4 schedules and count 5 cancels.
                    val retryCount = intent.getIntExtra("key_retry_count", 1)
                    if (retryCount < 5) {
                        RetryScheduler.scheduleRetry(
                            context, retryCount, appWidgetId, getComponentName(context)
                        )
                    } else {
                        RetryScheduler.cancelRetry(
                            context, appWidgetId, getComponentName(context)
                        )
                    }
                }

                // Only the first two entries of the required permission list are checked.
                val allPermissionsGranted =
                    PermissionUtils.hasPermissions(
                        resolvedContext,
                        *Arrays.copyOf(CalendarPermissions.REQUIRED, 2)
                    )
                // A null or empty action stops here, after the delete and retry handling.
                if (action.isNullOrEmpty()) return

                if ("com.sec.android.intent.action.WALLPAPER_CHANGED" == action) {
                    // A wallpaper change is ignored when the stored darkness matches the current
                    // one, for example stored true while the wallpaper is still dark; a null
                    // stored value always proceeds.
                    val wallpaperColor = WidgetColorState.instance.colors.wallpaperColor
                    if (wallpaperColor != null && wallpaperColor == WidgetUtils.isDarkWallpaper(
                            resolvedContext
                        )
                    ) {
                        Logger.info(
                            "MonthWidgetHelper",
                            "Wallpaper color is not changed"
                        )
                        return
                    }
                }

                if ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY" == action) {
                    // A direct provider-change send records its time; a plain provider change
                    // arriving 1.9 s up to 15 s later is dropped as already handled and clears the
                    // time. For example, 5000 ms later it is dropped, while 1000 ms or 20000 ms
                    // later it proceeds; with the time at 0 the difference is far above 15 s.
                    lastProviderChangeTime = System.currentTimeMillis()
                } else if ("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action) {
                    val timeSinceUpdate =
                        System.currentTimeMillis() - lastProviderChangeTime
                    if (1900L <= timeSinceUpdate && timeSinceUpdate < 15000L) {
                        lastProviderChangeTime = 0
                        Logger.info(
                            "MonthWidgetProvider",
                            "Data updated in previous action"
                        )
                        return
                    }
                }
                // Unlike the Dex receiver, the throttle check here includes the widget id, so each
                // widget is rate-limited separately.
                if ("samsung.stickercenter.intent.PROCESS_COMPLETE" == action &&
                    WidgetUtils.isThrottled(action, appWidgetId, throttleMap)
                ) {
                    Logger.info(
                        "MonthWidgetProvider",
                        "Throttled: $action for widget $appWidgetId"
                    )
                    return
                }

                // Without an id, every widget of this provider is updated and then
                // MonthWidgetHelper.updateAll runs once for the action.
                if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val appWidgetManager =
                        AppWidgetManager.getInstance(resolvedContext)
                    val appWidgetIds =
                        appWidgetManager.getAppWidgetIds(
                            getComponentName(resolvedContext)
                        )
                    for (widgetId in appWidgetIds) {
                        // Per widget: the compact view when shouldShowCompactLayout says so, a
                        // controller update when the subclass supplies a model, otherwise the
                        // update task.
                        if (shouldShowCompactLayout(
                                resolvedContext,
                                widgetId,
                                allPermissionsGranted
                            )
                        ) {
                            MonthWidgetHelper.updateCompactView(resolvedContext, widgetId)
                        } else if (createModel(widgetId) != null) {
                            createController(resolvedContext, widgetId, true).update(null, null)
                        } else {
                            // Each widget gets its own coroutine scope on the IO dispatcher; the
                            // task gets this provider, the context, id and action.
                            CoroutineScope(Dispatchers.IO)
                                .launch(
                                    block = MonthWidgetUpdateTask(
                                        this,
                                        resolvedContext,
                                        widgetId,
                                        action,
                                        null
                                    )
                                )
                        }
                    }
                    MonthWidgetHelper.updateAll(resolvedContext, action)
                } else if (shouldShowCompactLayout(
                        context,
                        appWidgetId,
                        allPermissionsGranted
                    )
                ) {
                    // For a single widget, the compact check gets the original context while the
                    // compact view is drawn with the resolved one.
                    MonthWidgetHelper.updateCompactView(resolvedContext, appWidgetId)
                } else {
                    handleAction(resolvedContext, intent, action, appWidgetId)
                }

                // Reached by every allowed action that has not returned earlier, so the midnight
                // broadcast alarm is armed again for the next midnight.
                val triggerAt = WidgetUtils.getNextMidnight(resolvedContext)
                val midnightPendingIntent =
                    IntentFactory.getPendingIntentForBroadcast(
                        resolvedContext,
                        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"
                    )
                WidgetUtils.setAlarm(
                    resolvedContext,
                    triggerAt,
                    midnightPendingIntent
                )
            }
            else -> {}
        }
    }

    /**
     * Handles [action] for the one widget [appWidgetId] once the checks every action passes are
     * done: the month widget queues its fallback update, then steps months, selects days and
     * redraws through its view model.
     */
    protected open fun handleAction(context: Context, intent: Intent, action: String, appWidgetId: Int) {
        // Queued before the action is handled; scheduleFallbackUpdate cancels the earlier work
        // under the same tag, so the one-minute delay restarts on each handled action.
        scheduleFallbackUpdate(
            context,
            appWidgetId,
            isLargeWidgetUnsized(context, appWidgetId)
        )
        val isLargeUnsized = isLargeWidgetUnsized(context, appWidgetId)
        val widgetContext =
            WidgetUtils.getWidgetContext(context, appWidgetId)
        val pendingUpdates = MonthWidgetHelper.pendingUpdates
        // True while an update for this widget is pending; month stepping then ignores the
        // selected time.
        val isUpdating = synchronized(pendingUpdates) {
            pendingUpdates.get(appWidgetId) != null
        }
        val selectedMillis =
            intent.getLongExtra("extra_selected_millis", -1L)
        // The second argument is false only for date-select and previous or next month, and true
        // for all other actions.
        val viewModel =
            MonthWidgetHelper.getViewModel(
                widgetContext,
                !("com.samsung.android.calendar.ACTION_DATE_SELECT" == action ||
                        "com.samsung.android.calendar.ACTION_PREV_MONTH" == action ||
                        "com.samsung.android.calendar.ACTION_NEXT_MONTH" == action),
                isLargeUnsized,
                appWidgetId
            )
        when (action) {
            "com.samsung.android.calendar.ACTION_GO_TODAY" -> {
                AnalyticsLogger.logEvent("041", "1414")
                viewModel.goToToday(appWidgetId, false)
            }
            "com.samsung.android.calendar.ACTION_HIDE_HANDWRITING_ICON",
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
            "com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED" -> {
                // Settings and option changes clear the widget cache and store the current boolean
                // state under the widget's closed key.
                viewModel.clearCache(appWidgetId)
                val state = PrefsHelper.getBooleanState(widgetContext)
                AppHelper.putClosedState(
                    widgetContext,
                    WorkSchedulerBase.getClosedKey(appWidgetId),
                    state
                )
                // A changed-setting value of 2 forces a full query; any other value lets
                // refreshLayout decide.
                if (intent.getIntExtra("extra_changed_setting_value", -1) == 2) {
                    viewModel.queryAndUpdate(true, appWidgetId, "", false)
                } else {
                    val isOptionsUpdate =
                        action == AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED
                    // When refreshLayout returns true, the widget re-queries if the view loader is
                    // missing or failed, otherwise it only redraws; when it returns false, nothing
                    // more happens.
                    if (viewModel.refreshLayout(isOptionsUpdate, false)) {
                        if (viewModel.viewLoader == null || viewModel.loadFailed) {
                            Logger.warn(
                                "MonthWidgetProvider",
                                "monthWidgetViewLoader failed, do query again"
                            )
                            viewModel.queryAndUpdate(true, appWidgetId, "", false)
                        } else {
                            viewModel.updateViews(null, null, false)
                        }
                    }
                }
            }
            "com.samsung.android.calendar.ACTION_PREV_MONTH",
            "com.samsung.android.calendar.ACTION_NEXT_MONTH" -> {
                AnalyticsLogger.logEvent(
                    "041",
                    if ("com.samsung.android.calendar.ACTION_PREV_MONTH" == action) "1411" else "1413"
                )
                val isNextMonth = action != "com.samsung.android.calendar.ACTION_PREV_MONTH"
                // With an update pending, stepping starts from the displayed date instead of the
                // selected time.
                val millis = if (isUpdating) -1L else selectedMillis
                // Locks the view model so this read-modify-write of displayedDate cannot
                // interleave with the date-select branch, which takes the same lock.
                synchronized(viewModel) {
                    if (viewModel.displayedDate == null) {
                        viewModel.displayedDate =
                            CalendarUtils.getCurrentTime(viewModel.model.context)
                    }
                    val nextDate =
                        (viewModel.displayedDate as CalendarTime).copy()
                    if (millis != -1L) {
                        nextDate.setMillis(millis)
                    }
                    // The day is set to 1 before the month moves: from Jan 31, next month gives
                    // Jan 1 and then Feb 1.
                    nextDate.setDay(1)
                    nextDate.addMonths(if (isNextMonth) 1 else -1)
                    // A date outside the allowed range leaves the displayed date unchanged and
                    // queries nothing.
                    if (DateValidator.isInRange(nextDate)) {
                        viewModel.displayedDate = nextDate
                        val currentDate = CalendarUtils.getCurrentTime(viewModel.model.context)
                        // Landing on the current month restores today's day number, for example
                        // the 15th when today is the 15th; other months stay on day 1.
                        if ((viewModel.displayedDate as CalendarTime).getYear() == currentDate.getYear() &&
                            (viewModel.displayedDate as CalendarTime).getMonth() == currentDate.getMonth()
                        ) {
                            (viewModel.displayedDate as CalendarTime).setDay(currentDate.getDay())
                        }
                        viewModel.queryAndUpdate(
                            true, appWidgetId, "", false
                        )
                    }
                }
            }
            "com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_WIDGET" -> {
                // The dump runs on the main looper 500 ms later through a ViewRunnable over the
                // month view.
                val monthView = viewModel.monthView
                val mainHandler =
                    Handler(Looper.getMainLooper())
                mainHandler.postDelayed(
                    ViewRunnable(
                        monthView,
                        7
                    ),
                    500
                )
            }
            "com.samsung.android.calendar.ACTION_CHECK_OPEN_HANDWRITING" -> {
                // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
                // starts it in a fresh task.
                if (!WidgetUtils.isLaunchBlocked()) {
                    val checkHandwritingIntent =
                        Intent(
                            widgetContext,
                            HandwritingCheckerActivity::class.java
                        )
                    checkHandwritingIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    checkHandwritingIntent.action =
                        "com.samsung.android.calendar.ACTION_CHECK_OPEN_HANDWRITING"
                    checkHandwritingIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    checkHandwritingIntent.putExtra("extra_selected_millis", selectedMillis)
                    ActivityStarter.startActivity(
                        widgetContext,
                        checkHandwritingIntent
                    )
                }
            }
            "com.samsung.android.calendar.ACTION_DATE_SELECT" -> {
                // The layout is refreshed before the view model lock is taken.
                viewModel.refreshLayout(false, false)
                val isLaunchMonthView =
                    intent.getBooleanExtra(
                        "extra_launch_month_view",
                        false
                    )
                synchronized(viewModel) {
                    val selectedTime = CalendarUtils.getCurrentTime(viewModel.model.context)
                    selectedTime.setMillis(selectedMillis)
                    if (DateValidator.isInRange(selectedTime)) {
                        val shownDate = viewModel.displayedDate
                        // Because && binds tighter than ||, this is a tap on the shown day, or,
                        // with no shown date, a tap on today; both are compared by Julian day and
                        // open the date click.
                        if (shownDate != null &&
                            (shownDate as CalendarTime).getJulianDay() == selectedTime.getJulianDay() ||
                            viewModel.displayedDate == null &&
                            CalendarUtils.getCurrentTime(viewModel.model.context)
                                .getJulianDay() == selectedTime.getJulianDay()
                        ) {
                            viewModel.onDateClicked(selectedTime, isLaunchMonthView)
                        } else {
                            // Any other in-range tap becomes the displayed date; a query runs when
                            // the full-query flag is set, no date was shown, or the month number
                            // differs, and the flag is cleared before querying.
                            val needsQuery = viewModel.needsFullQuery ||
                                    viewModel.displayedDate == null ||
                                    selectedTime.getMonth() != (viewModel.displayedDate as CalendarTime).getMonth()
                            viewModel.displayedDate = selectedTime
                            if (needsQuery) {
                                viewModel.needsFullQuery = false
                                viewModel.queryAndUpdate(
                                    true, viewModel.widgetId, "", false
                                )
                            } else {
                                viewModel.updateViews(null, null, false)
                            }
                        }
                    }
                }
            }
            "com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET" -> {
                // A retry drops the cached events and tasks and the widget cache, then queries
                // again.
                val model = viewModel.model
                model.cachedEvents = null
                model.cachedTasks = null
                viewModel.clearCache(appWidgetId)
                viewModel.queryAndUpdate(true, appWidgetId, "", false)
            }
            "com.sec.android.calendar.EDIT_PEN_DRAWING" -> {
                // Launches only when not blocked, reusing the app launch intent with the
                // pen-drawing action and guide extras.
                if (!WidgetUtils.isLaunchBlocked()) {
                    val penDrawingIntent =
                        IntentFactory.getLaunchPendingIntent(
                            selectedMillis, widgetContext
                        )
                            .apply {
                                this.action = "com.sec.android.calendar.EDIT_PEN_DRAWING"
                                putExtra("show_guide_from_widget", true)
                                putExtra("extra_launch_write_mode_from_month_widget", true)
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                    ActivityStarter.startActivity(
                        widgetContext,
                        penDrawingIntent
                    )
                }
            }
        }
    }

    /** The model of a widget drawn through [createController]; null for the month widget, which its view model draws. */
    protected open fun createModel(widgetId: Int): MonthModel? = null

    /**
     * By default the data provider comes from MonthWidgetFactory for this widget; subclasses may
     * supply their own.
     */
    protected open fun createDataProvider(
        context: Context,
        appWidgetId: Int
    ): MonthWidgetDataProvider<MonthEvents, EventData, WidgetConfig> = MonthWidgetFactory.create(context, appWidgetId)

    /** The provider whose widgets this one updates. */
    protected open fun getComponentName(context: Context): ComponentName = MonthWidgetHelper.getComponentName(context)

    /** A controller of widget [appWidgetId] over [createModel] and [createDataProvider]; [force]: it reads the events at once. */
    protected fun createController(
        context: Context,
        appWidgetId: Int,
        force: Boolean
    ): MonthWidgetController<MonthDate, MonthEvents, EventData, WidgetConfig> =
        MonthWidgetController(
            context, createModel(appWidgetId) ?: MonthModel(appWidgetId), createDataProvider(context, appWidgetId),
            getComponentName(context), force
        )

    /**
     * After the base update, the widgets are updated and registered with WidgetRegistry using the
     * value 3; registration is what the delete branch later checks.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetRegistry.updateWidgets(context, appWidgetManager, appWidgetIds, 3)
        WidgetRegistry.registerWidgets(context, appWidgetIds, 3)
    }

    companion object {
        /**
         * Names this class itself, whereas the instance getComponentName defers to
         * MonthWidgetHelper and may be overridden.
         */
        fun getComponentName(context: Context): ComponentName = ComponentName(context, MonthWidgetProvider::class.java)

    /**
     * Keyed by widget id; the delete branch consumes and removes the entry.
     */
    @JvmField
    val widgetCallbacks = HashMap<Any?, Any?>()
    @JvmField
    val widgetSizes = HashMap<Any?, Any?>()
    /**
     * Epoch millis of the last direct provider-change send, shared by all instances; 0 means none
     * is recorded.
     */
    @JvmField
    var lastProviderChangeTime: Long = 0
        /**
         * Separate from the Dex receiver's map, with keys built from the action and the widget id.
         */
        @JvmField
        val throttleMap = ConcurrentHashMap<Any, Any>()
    @JvmStatic
    fun scheduleFallbackUpdate(context: Context, widgetId: Int, isLargeWidget: Boolean) {
        val workData =
            Data(
                mapOf(
                    "widget_id" to widgetId,
                    "ignore_query_event" to isLargeWidget
                )
            )
        AppHelper.validateData(workData)
        val workRequest =
            RequestBuilder(
                MonthWidgetUpdateWorker::class.java
            ).also {
                (it.workSpec as WorkSpec).input = workData
                it.tags.add("month_widget_fallback_update_$widgetId")
                it.setInitialDelay(1, TimeUnit.MINUTES)
                it.setRetryDelay(
                    30L * 1000
                )
            }.build()
        val workManager = WorkScheduler.getInstance(context)
        workManager.cancelByTag(
            "month_widget_fallback_update_$widgetId"
        )
        workManager.enqueue(workRequest)
    }

    @JvmStatic
    fun isLargeWidgetUnsized(context: Context, widgetId: Int): Boolean {
        val isLargeWidget =
            WidgetOptions.isLargeWidget(
                AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
            )
        val hasStoredSize =
            MonthWidgetHelper.hasStoredSize(context, widgetId, isLargeWidget)
        return isLargeWidget && !hasStoredSize
    }

    @JvmStatic
    fun shouldShowCompactLayout(
        context: Context,
        widgetId: Int,
        allPermissionsGranted: Boolean
    ): Boolean {
            val isLargeWidget =
            WidgetOptions.isLargeWidget(
                AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
            )
        if (allPermissionsGranted) return false
        if (isLargeWidget) {
            val widgetSize =
                AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                    .getInt("semWidgetSize", -1)
            if (if (widgetSize != -1) widgetSize <= 16 else WidgetUtils.getWidgetSpan(context, widgetId) < 3) {
                return false
            }
        }
        return true
    }
}
}
