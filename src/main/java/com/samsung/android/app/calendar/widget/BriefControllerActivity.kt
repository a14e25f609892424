/*
 * Reads the app widget id from the launching intent and passes this activity to a
 * WidgetConfigConsumer. When that flow returns a result, it commits the widget's preferences,
 * broadcasts the subclass's action with the widget id inside the calendar package, and finishes. A
 * missing or invalid id finishes the activity at once. widgetType 0 maps to type 4 and any other
 * value to 2, the same way in onCreate and onActivityResult, so both steps use one preference key.
 */
package com.samsung.android.app.calendar.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import widgetconfig.WidgetConfigConsumer
import widgetprefs.WidgetPreferenceHelper
import widgetutil.WidgetUtils
import java.util.Optional

open class BriefControllerActivity : AppCompatActivity {
    val action: String
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    val widgetType: Int

    constructor() : this(3)

    // The given type is not used; this constructor always sets up the small brief today widget.
    constructor(widgetType: Int) : this(0, "com.samsung.android.calendar.ACTION_SETTING_SMALL_BRIEF_TODAY_SELECT_CALENDAR_CHANGED")

    constructor(
        widgetType: Int,
        action: String,
    ) {
        this.widgetType = widgetType
        this.action = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent and an absent extra both give INVALID_APPWIDGET_ID.
        widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val type = if (widgetType == 0) 4 else 2
            Optional.ofNullable(this).ifPresent(WidgetConfigConsumer(widgetId, type, this))
        } else {
            finish()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Must match the mapping in onCreate: BriefTodayConfigureActivity passes 2, but its
        // constructor chain stores 0, so both steps use 4.
        val type = if (widgetType == 0) 4 else 2
        val preferenceHelper =
            WidgetPreferenceHelper(this, WidgetUtils.getPreferenceKey(type, widgetId), null)
        preferenceHelper.commit()
        val finishIntent = Intent()
        finishIntent.setPackage("com.samsung.android.calendar")
        finishIntent.action = action
        finishIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        sendBroadcast(finishIntent)
        finish()
    }
}
