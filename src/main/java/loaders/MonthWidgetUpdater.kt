package loaders

import androidx.appcompat.app.WidgetSettingDialog
import bnr.BnrTask
import com.bumptech.glide.RequestManager
import java.util.Calendar
import preview.SettingPreview
import settingstate.BaseSettingState
import updater.WidgetUpdater
import viewmodel.WidgetSettingViewModel
import widgetdata.WidgetLayoutState

/**
 * The month widget's preview on its setting screen: this month with its event days ([bnrTask])
 * in the look the screen's settings hold. [isOn]: pen writing on the widget is on ([wasOff]: the
 * screen turned it on).
 */
class MonthWidgetUpdater : BaseSettingState() {
    lateinit var previewLayout: SettingPreview
    lateinit var layoutState: WidgetLayoutState
    lateinit var bnrTask: BnrTask
    @JvmField
    var dialog: WidgetSettingDialog? = null
    lateinit var updater: WidgetUpdater
    @JvmField
    var glideRequests: RequestManager? = null

    @JvmField
    var isOn = false

    @JvmField
    var wasOff = false

    private var eventDays: Set<Int> = emptySet()

    fun initialize() {
        isOn = layoutState.enabled
    }

    /** Reads the event days again ([force] or none read yet) and draws the preview. */
    fun updateWidget(force: Boolean, widgetId: Int, suffix: String, extra: Any?) {
        this.widgetId = widgetId
        eventDays = bnrTask.eventDays(Calendar.getInstance())
        refresh()
    }

    override fun refresh() {
        val data = (settings?.setting as WidgetSettingViewModel?)?.getSettingData() ?: return
        previewLayout.render(data, Calendar.getInstance(), eventDays)
    }
}
