package androidx.picker3.widget

import android.app.Activity
import android.view.View

/** The colour part of countdown widget [widgetId]'s background rows (in [view]). */
class CountdownColorSection(@JvmField val widgetId: Int, @JvmField val view: View, @JvmField val activity: Activity)
