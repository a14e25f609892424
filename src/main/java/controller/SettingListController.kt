package controller

import settings.SettingsModel
import settingview.ListSettingUiController

/** [SettingsModel] under the names the today widget's screen uses. */
class SettingListController : SettingsModel() {
    var viewModel: Any?
        get() = settingData
        set(value) {
            settingData = value
        }

    fun addItem(item: ListSettingUiController) = addController(item)
}
