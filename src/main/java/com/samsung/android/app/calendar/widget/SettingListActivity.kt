/*
 * Supplies the two parts WidgetSettingActivity asks for. The first is a SettingsController that
 * drives the list widget preview through Compose. The second is a SettingsModel holding one
 * ListSettingUiController and the widget's setting data. After a valid onCreate, and again after
 * request 10006 returns RESULT_OK, an observable built from the controller's model is subscribed
 * to a SettingsControllerCallback on that controller.
 */
package com.samsung.android.app.calendar.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.samsung.android.calendar.R
import listsetting.ListPreviewData
import listsetting.ListSettingModel
import observable.ObservableCreator
import preview.PreviewController
import previewcompose.ComposePreviewController
import settings.SettingsController
import settings.SettingsControllerCallback
import settings.SettingsModel
import settingview.ListSettingUiController
import span.ReleaseSpanAction
import widgetkey.WidgetKey
import widgetui.WidgetSettingActivity

open class SettingListActivity : WidgetSettingActivity() {

    /**
     * Assigned only in createPreviewController; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsController: SettingsController

    override fun createPreviewController(view: View): PreviewController {
        val controller = SettingsController()
        settingsController = controller
        controller.composeController = ComposePreviewController(
            this,
            findViewById<ComposeView>(R.id.widget_preview_compose),
            widgetId
        )
        settingsController.model = ListSettingModel(this, widgetId)
        settingsController.previewData = ListPreviewData(this, widgetId)
        settingsController.isListType = true
        return settingsController
    }

    /**
     * Sets settingType and stateManager as side effects besides returning the model.
     */
    override fun createStateManager(view: View): SettingsModel {
        settingType = 2
        val model = SettingsModel()
        stateManager = model
        model.addController(
            ListSettingUiController(
                this,
                view,
                widgetId,
                "com.samsung.android.calendar.ACTION_LIST_SETTING_CHANGED",
                false,
                true,
                2
            )
        )
        model.settingData = android.support.v4.media.session.a_2.widgetSettingViewModel(this, WidgetKey(widgetId))
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is subscribed when the activity is finishing or the base class found the widget
        // invalid.
        if (isFinishing || !isValidWidget) {
            return
        }
        val settingsController = settingsController
        ObservableCreator.create(ReleaseSpanAction(settingsController.model, 5))
            .subscribe(SettingsControllerCallback(settingsController, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return
        }

        // Only this request code repeats the subscription made in onCreate; other codes get only
        // the super call.
        if (requestCode == 10006) {
            val settingsController = settingsController
            ObservableCreator.create(ReleaseSpanAction(settingsController.model, 5))
                .subscribe(SettingsControllerCallback(settingsController, 0))
        }
    }
}
