package xm

import android.app.Activity
import android.view.View

/** The custom-image part of countdown widget [widgetId]'s background rows (in [view]). */
class ImageSection(@JvmField val widgetId: Int, @JvmField val view: View, @JvmField val activity: Activity)
