package setting

import android.view.View
import loaders.PreviewBuilder
import preview.PreviewController
import preview.WidgetSettings
import settings.SettingsModel
import settingstate.BaseSettingState
import widgetui.WidgetSettingActivity

/**
 * [WidgetSettingActivity] under the names the month widget's screen uses: [buildSettingsView]
 * builds the preview, [buildPreviewView] the rows, [onPreviewAttached] follows once both stand.
 */
abstract class SettingBaseActivity : WidgetSettingActivity() {
    @JvmField
    var previewBuilder: PreviewBuilder? = null

    @JvmField
    var appWidgetId = 0

    /** The widget kind (3 month). */
    @JvmField
    var widgetType = 0

    @JvmField
    var isReady = false

    override fun onWidgetResolved() {
        appWidgetId = widgetId
        isReady = isValidWidget
    }

    abstract fun buildSettingsView(rootView: View): BaseSettingState

    abstract fun buildPreviewView(rootView: View): PreviewBuilder

    open fun onPreviewAttached(rootView: View) {}

    override fun createPreviewController(view: View): PreviewController = buildSettingsView(view)

    override fun createStateManager(view: View): SettingsModel = buildPreviewView(view).also { onPreviewAttached(view) }

    override fun onDestroy() {
        WidgetSettings.widgetStates.remove(widgetId)
        super.onDestroy()
    }
}
