package widgettask

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import todaydata.TodayItem
import updater.WidgetUpdater
import week.WeekDays
import widgetbase.BaseWidgetReceiver
import widgetbase.WidgetId
import widgetdata.WidgetDataSource

/**
 * A widget job. As a coroutine block (home-screen widgets) [kind] picks it: 14 draws the widget
 * asking for the calendar permissions (the receiver found them missing); any other kind redraws
 * the widget. Kind 10 is an always-on-display face job: [execute] draws the month of
 * [preferences] with its events from [dataSource] and hands the image to [updater].
 */
class WidgetTask(
    private val context: Context?,
    private val widgetId: WidgetId?,
    private val receiver: BaseWidgetReceiver?,
    private val extra: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(kind: Int) : this(null, null, null, null, kind)

    @JvmField
    var dataSource: WidgetDataSource? = null

    /** The week-day colours of the face ([WeekDays]), or what the face's source gave. */
    @JvmField
    var weekDays: Any? = null

    @JvmField
    var extraSource: Any? = null

    @JvmField
    var preferences: prefs.PreferenceHelper.Snapshot? = null

    @JvmField
    var updater: WidgetUpdater? = null

    /** The month's events, when a loader has read them before [execute]. */
    @Volatile
    @JvmField
    var events: List<TodayItem>? = null

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            14 -> receiver!!.getWidget().updatePermissionView(context!!, widgetId!!)
            else -> receiver!!.getWidget().update(context!!, widgetId!!, true)
        }
    }

    /** Reads the month's events (once) for the face. */
    fun loadEvents(): List<TodayItem> {
        val source = dataSource ?: return emptyList()
        val loaded = events ?: source.loadMonth(preferences!!.time)
        events = loaded
        return loaded
    }

    /** Draws the face and publishes it. */
    fun execute() {
        val source = dataSource ?: return
        val days = weekDays as? WeekDays ?: WeekDays.build(source.context)
        val png = source.render(preferences!!, days, loadEvents())
        updater!!.publish(source.name, png)
    }
}
