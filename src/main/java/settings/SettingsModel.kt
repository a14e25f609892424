package settings

import settingview.ListSettingUiController

/**
 * The settings part of a widget's setting screen: its rows ([addController]) over the widget's
 * setting data ([settingData], the screen's view model). [onChange] hears each change.
 */
open class SettingsModel {
    @JvmField
    val controllers = ArrayList<ListSettingUiController>()

    @JvmField
    var settingData: Any? = null

    /** The setting data the rows and the preview use (by default [settingData]). */
    open val setting: Any?
        get() = settingData

    @JvmField
    var onChange: Runnable? = null

    fun addController(controller: ListSettingUiController) {
        controllers.add(controller)
        controller.model = this
    }

    fun bind() = controllers.forEach { it.bind() }

    fun save() = controllers.forEach { it.save() }

    fun notifyChanged() {
        onChange?.run()
    }
}
