package widgetutil

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.UserManager
import java.util.Calendar
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/** Alarms, throttling and intent checks shared by the widget providers. */
object WidgetUtils {
    /** Broadcasts of one kind for one widget closer together than this are dropped. */
    const val THROTTLE_MILLIS = 1000L

    @JvmStatic
    fun setAlarm(context: Context, triggerAtMillis: Long, pendingIntent: PendingIntent) {
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC, triggerAtMillis, pendingIntent)
    }

    @JvmStatic
    fun cancelAlarm(context: Context, pendingIntent: PendingIntent) {
        context.getSystemService(AlarmManager::class.java).cancel(pendingIntent)
    }

    /** Whether any widget of the app's providers is placed (they share the midnight alarm). */
    @JvmStatic
    fun hasPlacedWidgets(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        return manager.installedProviders.any {
            it.provider.packageName == context.packageName && manager.getAppWidgetIds(it.provider).isNotEmpty()
        }
    }

    /** The local midnight that starts the day of [millis]. */
    @JvmStatic
    fun startOfDay(millis: Long): Calendar {
        val c = Calendar.getInstance()
        c.timeInMillis = millis
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c
    }

    /** The next local midnight after now, in millis. */
    @JvmStatic
    fun getNextMidnight(context: Context): Long {
        val c = startOfDay(System.currentTimeMillis())
        c.add(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis
    }

    @JvmStatic
    fun getNextMidnightMillis(context: Context): Long = getNextMidnight(context)

    /**
     * True when [action] for [widgetId] came less than [THROTTLE_MILLIS] after the last one kept;
     * otherwise this one is kept (its time stored in [times]).
     */
    @JvmStatic
    fun isThrottled(action: String, widgetId: Int, times: MutableMap<*, *>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val map = times as MutableMap<Any?, Any?>
        val key = "$action:$widgetId"
        val now = System.currentTimeMillis()
        val last = map[key] as Long?
        if (last != null && now - last in 0 until THROTTLE_MILLIS) return true
        map[key] = now
        return false
    }

    /**
     * Whether a widget provider of [kind] (0 list, 1 today, 2 month) handles the intent: it must
     * carry an action, and a widget id extra, when given, must name a widget (not INVALID).
     */
    @JvmStatic
    fun isValidIntent(kind: Int, intent: Intent): Boolean {
        if (intent.action.isNullOrEmpty()) return false
        return !intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) ||
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) !=
            AppWidgetManager.INVALID_APPWIDGET_ID
    }

    /**
     * Whether the intent changes what a widget of [kind] (0 the today complications) shows: the
     * host's update, the day or clock changing, or the calendar data changing.
     */
    @JvmStatic
    fun isUpdateAction(kind: Int, intent: Intent): Boolean = intent.action in setOf(
        AppWidgetManager.ACTION_APPWIDGET_UPDATE,
        Intent.ACTION_TIME_CHANGED,
        Intent.ACTION_TIMEZONE_CHANGED,
        Intent.ACTION_DATE_CHANGED,
        Intent.ACTION_LOCALE_CHANGED,
        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY"
    )

    @JvmStatic
    fun isAllowedIntent(kind: Int, intent: Intent): Boolean = isValidIntent(kind, intent)

    /**
     * Whether a screen that shows this provider's widget without a placed one (a setting preview)
     * waits for data: it marks that in the "widget_pending_update" file under the provider's name.
     */
    @JvmStatic
    fun hasPendingUpdate(context: Context, providerName: String, action: String?): Boolean {
        if (action == null) return false
        val waiting = context.getSharedPreferences("widget_pending_update", Context.MODE_PRIVATE)
            .getBoolean(providerName, false)
        return waiting
    }

    @JvmStatic
    fun shouldRefresh(context: Context, providerName: String, action: String?): Boolean =
        hasPendingUpdate(context, providerName, action)

    /** A restricted profile may not change accounts, and gets no per-widget cleanup. */
    @JvmStatic
    fun isRestrictedUser(context: Context): Boolean =
        context.getSystemService(UserManager::class.java).userRestrictions.getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS)

    /**
     * The context the widgets draw with when the receiver's context belongs to no public display:
     * the application's, which is bound to no display.
     */
    @JvmStatic
    fun getDisplayContext(context: Context): Context = context.applicationContext ?: context

    @JvmStatic
    fun getWidgetContext(context: Context): Context = getDisplayContext(context)

    @JvmStatic
    fun getWidgetContext(context: Context, appWidgetId: Int): Context = getDisplayContext(context)

    /** Whether the wallpaper is dark (its colours do not ask for dark text). */
    @JvmStatic
    fun isDarkWallpaper(context: Context): Boolean {
        val colors = android.app.WallpaperManager.getInstance(context)
            .getWallpaperColors(android.app.WallpaperManager.FLAG_SYSTEM) ?: return false
        return colors.colorHints and android.app.WallpaperColors.HINT_SUPPORTS_DARK_TEXT == 0
    }

    /** A second tap that would start a screen within [LAUNCH_GAP_MILLIS] of the last start is dropped. */
    @JvmStatic
    fun isLaunchBlocked(): Boolean = System.currentTimeMillis() - common.ActivityStarter.lastStartMillis in 0 until LAUNCH_GAP_MILLIS

    const val LAUNCH_GAP_MILLIS = 500L

    /** How many launcher cells wide the widget is (a cell is about 70 dp). */
    @JvmStatic
    fun getWidgetSpan(context: Context, appWidgetId: Int): Int {
        val width = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        return (width + 30) / 70
    }

    /** The host category the widget's host gave month widget [appWidgetId] (1 home screen, 2 lock screen, 4 search box). */
    @JvmStatic
    fun getMonthMode(context: Context, appWidgetId: Int): Int = getDisplayMode(context, appWidgetId)

    /** The host category of widget [appWidgetId] (1 home screen, 2 lock screen, 4 search box). */
    @JvmStatic
    fun getDisplayMode(context: Context, appWidgetId: Int): Int =
        AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, android.appwidget.AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)

    /** 2 when countdown widget [appWidgetId] has a background of its own (kept when its event changes), else 1. */
    @JvmStatic
    fun getBackgroundMode(context: Context, appWidgetId: Int): Int =
        if (nr.ColorHelper(context, e50.WidgetKey(appWidgetId)).loadBackgroundType(false) != -1) 2 else 1

    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Countdown configure screens open now, by widget id. */
    @JvmField
    val widgetIdMap = HashMap<Any?, Any?>()

    /** The maker's launcher, which sets a countdown widget's look itself (no setting screen follows a pick). */
    @JvmStatic
    fun isSamsungLauncher(context: Context): Boolean = countdown.WidgetChecks.isLauncherSupported(context)

    @JvmStatic
    fun isCountdownEnabled(context: Context): Boolean = isSamsungLauncher(context)

    /** The options the widget's host gave it (size, host category). */
    @JvmStatic
    fun getWidgetOption(appWidgetId: Int, context: Context): android.os.Bundle =
        AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)

    /** The system's night mode, as the desktop-mode widget's theme follows it. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean = isDarkMode(context)

    @JvmStatic
    fun getAppContext(context: Context): Context = getDisplayContext(context)

    /** The user (profile) the app runs as, for starting a screen as that user. */
    @JvmStatic
    fun getProfileId(context: Context): Int = android.os.Process.myUserHandle().hashCode()

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES

    /** Starts the screen on the cover display where the device has one. */
    @JvmStatic
    fun startActivityOnCover(context: Context, intent: Intent) = util.WidgetUtils.launchOnCoverScreen(context, intent)

    /** Start options that put a screen on the cover display; null when the device has none. */
    @JvmStatic
    fun getCoverDisplayOptions(context: Context): android.os.Bundle? {
        val cover = context.getSystemService(android.hardware.display.DisplayManager::class.java).displays
            .firstOrNull { it.displayId != android.view.Display.DEFAULT_DISPLAY && it.type == android.view.Display.TYPE_INTERNAL }
            ?: return null
        return android.app.ActivityOptions.makeBasic().setLaunchDisplayId(cover.displayId).toBundle()
    }

    /**
     * Runs [block] for the widget off the main thread, replacing a run still pending for it: [tasks]
     * keeps the action each widget's run is for, [jobs] its coroutine.
     */
    @JvmStatic
    fun scheduleUpdate(tasks: MutableMap<Any?, Any?>, jobs: MutableMap<Any?, Any?>, action: String, widgetId: Int, block: () -> Unit) {
        synchronized(jobs) {
            val previous = jobs[widgetId] as kotlinx.coroutines.Job?
            previous?.cancel()
            tasks[widgetId] = action
            jobs[widgetId] = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch(start = kotlinx.coroutines.CoroutineStart.ATOMIC) {
                // A replaced run, even one not started yet, still waits for the one before it, so no two blocks run at once.
                previous?.let { kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable) { it.join() } }
                ensureActive()
                block()
                synchronized(jobs) { if (jobs[widgetId] === coroutineContext[kotlinx.coroutines.Job]) tasks.remove(widgetId) }
            }
        }
    }

    /** The key a widget's calendar choice is kept under: its kind and id. */
    @JvmStatic
    fun getPreferenceKey(widgetType: Int, appWidgetId: Int): String = "widget_calendars_${widgetType}_$appWidgetId"
}
