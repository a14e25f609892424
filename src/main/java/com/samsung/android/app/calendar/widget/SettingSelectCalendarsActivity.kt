/*
 * Runs PermissionCoverActivity in embedded mode, reads the widget id and type from the intent, and
 * builds a WidgetPreferenceHelper keyed by both. It hands off to WidgetConfigConsumer only when
 * permissions are already granted. On the result it commits preferences, clears the _temp entries
 * and broadcasts a selection change before finishing.
 */
package com.samsung.android.app.calendar.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import java.util.Optional
import prefhelper.PreferenceHelper
import utils.WindowUtils
import widgetconfig.WidgetConfigConsumer
import widgetprefs.WidgetPreferenceHelper
import widgetutil.WidgetUtils

class SettingSelectCalendarsActivity : PermissionCoverActivity() {

    val tag: String = "SettingSelectCalendarsActivity"

    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    var widgetType: Int = 0

    lateinit var preferenceHelper: WidgetPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which reads it and so leaves the window and fold listener
        // untouched.
        isEmbedded = true
        super.onCreate(savedInstanceState)
        appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // Type defaults to 5 when the extra is absent; it also selects the preference key.
        widgetType = intent.getIntExtra(
            "widget_type",
            5
        )
        WindowUtils.configureLayout(this, 6)
        val preferenceKey = WidgetUtils.getPreferenceKey(widgetType, appWidgetId)
        PreferenceHelper.log(tag, "appWidgetId: $appWidgetId")
        preferenceHelper = WidgetPreferenceHelper(
            this,
            preferenceKey,
            null
        )
        if (permissionsGranted) {
            Optional.ofNullable(this).ifPresent(WidgetConfigConsumer(appWidgetId, widgetType, this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here as well drops _temp entries when the activity closes without a result.
        preferenceHelper.clear("_temp")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        preferenceHelper.commit()
        preferenceHelper.clear("_temp")
        val finishIntent = Intent()
        finishIntent.setPackage("com.samsung.android.calendar")
        finishIntent.action = "com.samsung.android.calendar.ACTION_SETTING_SELECT_CALENDAR_CHANGED"
        sendBroadcast(finishIntent)
        finish()
    }
}
