package loaders

import settings.SettingsModel
import settingview.ListSettingUiController

/** [SettingsModel] under the names the month widget's screen uses. */
class PreviewBuilder : SettingsModel() {
    @JvmField
    var portResult: Any? = null

    override val setting: Any?
        get() = portResult

    fun setPreview(controller: ListSettingUiController) = addController(controller)
}
