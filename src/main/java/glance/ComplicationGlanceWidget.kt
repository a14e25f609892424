package glance

import android.content.Context
import android.content.SharedPreferences
import n4.l_2
import n4.y0_2
import pinned.CountdownPreferenceKeys

/** A lock-screen complication, by [kind]: 0 today's events (big, three rows), 2 the big countdown, 4 the small countdown. */
class ComplicationGlanceWidget(@JvmField val kind: Int) : y0_2() {
    override fun update(context: Context, glanceId: l_2) {
        if (kind == 0) GlanceViews.drawToday(context, glanceId.appWidgetId, 3) else GlanceViews.drawCountdown(context, glanceId.appWidgetId)
    }

    /** A removed countdown forgets its item. */
    override fun onDelete(context: Context, glanceId: l_2) {
        if (kind == 0) return
        val keys = CountdownPreferenceKeys(glanceId.appWidgetId)
        val editor: SharedPreferences.Editor = context.getSharedPreferences("com.android.calendar_preferences", 0).edit()
        listOf(keys.getItemTypeKey(), keys.getItemIdKey(), keys.getStartDateKey(), keys.getDisplayModeKey()).forEach { editor.remove(it) }
        editor.apply()
    }
}
