package xm

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.android.calendar.widget.countdown.data.CountdownSettings
import n4.ProviderBase
import qs.Logger
import tm.BroadcastHelper
import tz.WidgetAlarmScheduler

/** The countdown widgets' broadcasts: which widgets a broadcast redraws, and their day-change alarm. */
object CountdownWidgets {
    private val ONE_WIDGET = setOf(
        "com.samsung.android.calendar.ACTION_COUNTDOWN_WIDGET_UPDATE",
        "com.samsung.android.calendar.ACTION_COUNTDOWN_SETTING_CHANGED"
    )
    private val ALL_WIDGETS = setOf(
        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY"
    )
    private val TIME_CHANGES = setOf(
        Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_LOCALE_CHANGED
    )

    /**
     * A setting change or a pick redraws the widget the intent names (an id no widget of [component]
     * holds is dropped); a day, provider (and, with [handleTimeChanges], clock or locale) change
     * redraws them all; a removed widget forgets its item. With [rearmMidnight] the day-change alarm
     * is armed again while widgets are placed.
     */
    @JvmStatic
    fun handleReceive(
        context: Context,
        intent: Intent,
        tag: String,
        provider: ProviderBase,
        component: ComponentName,
        handleTimeChanges: Boolean,
        rearmMidnight: Boolean
    ) {
        val action = intent.action ?: return
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(component)
        Logger.info(tag, "onReceive: $action")
        when {
            action == AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                CountdownSettings(context, id).delete()
            }
            action in ONE_WIDGET -> {
                val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (id in ids) {
                    provider.update(context, manager, id)
                } else {
                    Logger.info(tag, "no countdown widget $id")
                }
            }
            action in ALL_WIDGETS || (handleTimeChanges && action in TIME_CHANGES) -> {
                ids.forEach { provider.update(context, manager, it) }
            }
        }
        if (rearmMidnight && ids.isNotEmpty()) {
            val midnight = BroadcastHelper.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
            WidgetAlarmScheduler.setAlarm(context, WidgetAlarmScheduler.getNextMidnight(context), midnight)
        }
    }
}
