package widgetui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.calendar.R
import preview.PreviewController
import qs.Logger
import settings.SettingsModel

/**
 * Base of the widgets' setting screens: a preview of widget [widgetId] over its setting rows.
 * Save stores the rows' values for the widget, tells the widgets and answers RESULT_OK with the
 * widget id; cancel or back answers RESULT_CANCELED. An id that names no placed widget closes the
 * screen at once ([isValidWidget] false). Subclasses build the preview and the rows.
 */
abstract class WidgetSettingActivity : AppCompatActivity() {
    @JvmField
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    /** The widget kind the subclass serves (1 countdown, 2 list, 3 month, 4 today). */
    @JvmField
    var settingType = 0

    @JvmField
    var isValidWidget = false

    lateinit var stateManager: SettingsModel

    /** The preview [createPreviewController] built. */
    @JvmField
    var previewPart: PreviewController? = null

    abstract fun createPreviewController(view: View): PreviewController

    abstract fun createStateManager(view: View): SettingsModel

    /** [widgetId] and [isValidWidget] are known (before the screen is built). */
    open fun onWidgetResolved() {}

    /** The rows and the preview stand (before they show the widget's values). */
    open fun onScreenBuilt() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // The launcher drops a new widget unless its setting screen answers RESULT_OK.
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        isValidWidget = widgetId != AppWidgetManager.INVALID_APPWIDGET_ID &&
            AppWidgetManager.getInstance(applicationContext).getAppWidgetInfo(widgetId) != null
        onWidgetResolved()
        if (!isValidWidget) {
            Logger.info(javaClass.simpleName, "no widget $widgetId")
            finish()
            return
        }
        setContentView(R.layout.widget_setting_activity)
        // The rows first: a preview may read them as it is built.
        val model = createStateManager(findViewById(R.id.widget_setting_layout))
        stateManager = model
        val preview = createPreviewController(findViewById(R.id.widget_preview))
        previewPart = preview
        onScreenBuilt()
        preview.settings = model
        model.onChange = Runnable { preview.refresh() }
        model.bind()
        preview.refresh()
        findViewById<View>(R.id.widget_setting_save).setOnClickListener { save() }
        findViewById<View>(R.id.widget_setting_cancel).setOnClickListener { finish() }
    }

    fun save() {
        stateManager.save()
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
