package glance

import android.content.Context
import android.content.SharedPreferences
import n4.GlanceWidgetId
import n4.GlanceWidget
import pinned.CountdownPreferenceKeys

/** A lock-screen complication, by [kind]: 0 today's events (big, three rows), 2 the big countdown, 4 the small countdown. */
class ComplicationGlanceWidget(@JvmField val kind: Int) : GlanceWidget() {
    override fun update(context: Context, glanceId: GlanceWidgetId) {
        if (kind == 0) GlanceViews.drawToday(context, glanceId.appWidgetId, 3) else GlanceViews.drawCountdown(context, glanceId.appWidgetId)
    }

    /** A removed countdown forgets its item. */
    override fun onDelete(context: Context, glanceId: GlanceWidgetId) {
        if (kind == 0) return
        val keys = CountdownPreferenceKeys(glanceId.appWidgetId)
        val editor: SharedPreferences.Editor = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit()
        listOf(keys.getItemTypeKey(), keys.getItemIdKey(), keys.getStartDateKey(), keys.getDisplayModeKey()).forEach { editor.remove(it) }
        editor.apply()
    }
}
