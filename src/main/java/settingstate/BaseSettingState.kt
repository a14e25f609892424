package settingstate

import preview.PreviewController

/** The preview side of a month widget's setting screen; [widgetId] is the widget it shows. */
abstract class BaseSettingState : PreviewController() {
    @JvmField
    var widgetId = 0
}
