package preview

import settings.SettingsModel

/** The preview of a widget on its setting screen; [refresh] draws it again with [settings]' values. */
abstract class PreviewController {
    @JvmField
    var settings: SettingsModel? = null

    abstract fun refresh()
}
