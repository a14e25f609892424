package settings

import android.view.View
import controller.SettingListController
import widgetui.WidgetSettingActivity

/**
 * [WidgetSettingActivity] under the names the today widget's screen uses: [widgetType] is the
 * widget's id, [createSettingController] builds the rows, [shouldReloadOnCreate] tells that the
 * widget is valid.
 */
abstract class WidgetSettingBaseActivity : WidgetSettingActivity() {
    lateinit var settingController: SettingListController

    val widgetType: Int
        get() = widgetId

    val shouldReloadOnCreate: Boolean
        get() = isValidWidget

    abstract fun createSettingController(view: View?): SettingListController

    override fun createStateManager(view: View): SettingsModel = createSettingController(view)
}
