package settings

import listsetting.ListPreviewData
import listsetting.ListSettingModel
import preview.PreviewController
import previewcompose.ComposePreviewController
import viewmodel.WidgetSettingViewModel

/**
 * The list widget's preview: the title and the event rows ([model], [previewData]) in the look
 * the screen's settings hold, drawn by [composeController].
 */
class SettingsController : PreviewController() {
    lateinit var composeController: ComposePreviewController
    lateinit var model: ListSettingModel
    lateinit var previewData: ListPreviewData
    var isListType = false

    override fun refresh() {
        val data = (settings?.setting as WidgetSettingViewModel?)?.getSettingData() ?: return
        composeController.render(data, previewData.title(model.count), if (isListType) model.rows(data) else emptyList())
    }
}
