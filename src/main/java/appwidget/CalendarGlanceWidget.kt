package appwidget

import android.content.Context
import glance.GlanceViews
import n4.GlanceWidgetId
import n4.GlanceWidget
import pinned.CountdownPreferenceKeys

/** A glance-style widget, by [kind]: 3 the small today complication (the next of today's events), 4 a countdown widget made by pinning. */
class CalendarGlanceWidget(@JvmField val kind: Int) : GlanceWidget() {
    override fun update(context: Context, glanceId: GlanceWidgetId) {
        if (kind == 4) GlanceViews.drawCountdown(context, glanceId.appWidgetId) else GlanceViews.drawToday(context, glanceId.appWidgetId, 1)
    }

    /** A removed pinned countdown is marked removed (its item stays, for a pin of the same id again). */
    override fun onDelete(context: Context, glanceId: GlanceWidgetId) {
        if (kind != 4) return
        context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean(CountdownPreferenceKeys(glanceId.appWidgetId).getRemovedFlagKey(), true).apply()
    }
}
