/*
 * Sets up the Today widget's settings screen: the base activity gets a preview controller and a
 * setting-list controller from the two factory overrides, and this class keeps the preview
 * controller in previewState. Both onCreate and onActivityResult reload the view model's setting
 * data into that preview through a PreviewRefreshCallback, so both need createPreviewController to
 * have run first.
 */
package com.samsung.android.app.calendar.widget

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import controller.PreviewRefreshCallback
import controller.SettingListController
import controller.TodayPreviewController
import factory.WidgetViewModelFactory
import item.SettingChangeItem
import preview.PreviewController
import provider.WidgetSettingProviders
import render.PreviewRenderer
import settings.WidgetSettingBaseActivity
import viewmodel.WidgetSettingViewModel

class SettingTodayActivity : WidgetSettingBaseActivity() {
    /**
     * This is set only in createPreviewController, and because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var previewState: TodayPreviewController

    override fun createPreviewController(settingPreview: View): PreviewController {
        previewState = TodayPreviewController(4)
        // The renderer, provider and view model are all assigned before the controller is
        // returned, so the caller never receives a half-built controller.
        previewState.previewRenderer = PreviewRenderer(this, widgetType, settingPreview)
        previewState.settingProvider = WidgetSettingProviders.create(this, widgetType)
        previewState.viewModel = a_2.widgetSettingViewModel(this, WidgetViewModelFactory(widgetType))
        return previewState
    }

    override fun createSettingController(view: View?): SettingListController {
        // settingType on the base class is assigned as a side effect of building the setting
        // controller.
        settingType = 4
        settingController = SettingListController()
        settingController.addItem(
            SettingChangeItem(
                this,
                view,
                widgetType,
                "com.samsung.android.calendar.ACTION_TODAY_SETTING_CHANGED",
                false,
                true,
                4
            )
        )
        settingController.viewModel = a_2.widgetSettingViewModel(this, WidgetViewModelFactory(widgetType))
        return settingController
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Reload the preview data once the launched screen returns successfully
        if (resultCode == RESULT_OK && requestCode == 10006) {
            val state = previewState
            (state.viewModel as WidgetSettingViewModel).getSettingData().load(PreviewRefreshCallback(state, 1))
        }
    }

    override fun onCreate(outState: Bundle?) {
        super.onCreate(outState)
        // The reload is skipped when the activity is already finishing or the base class did not
        // request it, and previewState is read only after super.onCreate, which must have created
        // it.
        if (!isFinishing && shouldReloadOnCreate) {
            val state = previewState
            (state.viewModel as WidgetSettingViewModel).getSettingData().load(PreviewRefreshCallback(state, 1))
        }
    }
}
