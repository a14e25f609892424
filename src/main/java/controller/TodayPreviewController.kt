package controller

import preview.PreviewController
import provider.WidgetSettingProviders
import render.PreviewRenderer
import viewmodel.WidgetSettingViewModel

/** The today widget's preview: today's date and events over the chosen background ([type] 4: today). */
class TodayPreviewController(@JvmField val type: Int) : PreviewController() {
    lateinit var previewRenderer: PreviewRenderer
    lateinit var settingProvider: WidgetSettingProviders
    var viewModel: Any? = null

    override fun refresh() {
        val data = (viewModel as WidgetSettingViewModel).getSettingData()
        previewRenderer.render(data, settingProvider.title(), settingProvider.rows())
    }
}
