package item

import android.app.Activity
import android.view.View
import settingview.ListSettingUiController

/** The theme and transparency rows of the today widget's setting screen (see [ListSettingUiController]). */
class SettingChangeItem(
    activity: Activity,
    view: View?,
    widgetId: Int,
    changeAction: String,
    penEnabled: Boolean,
    showTheme: Boolean,
    type: Int
) : ListSettingUiController(activity, view!!, widgetId, changeAction, penEnabled, showTheme, type)
