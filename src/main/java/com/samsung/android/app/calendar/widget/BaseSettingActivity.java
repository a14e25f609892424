package com.samsung.android.app.calendar.widget;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.app.common.domain.presenter.Presenter;
import com.samsung.android.app.common.ui.widget.PreviewLayerStack;

import java.util.Calendar;

import monthwidget.MonthWidgetHelper;
import preview.PreviewController;
import settings.SettingsModel;
import settingview.ListSettingUiController;
import viewmodel.WidgetSettingViewModel;
import widgetui.WidgetSettingActivity;

/**
 * A month widget's setting screen whose preview is a stack of layers drawn by a presenter chain:
 * the theme and transparency rows are kept under the widget's month state key; save stores them
 * and sends [createResultIntent]'s action to the widgets; the preview shows the current month.
 */
abstract class BaseSettingActivity extends WidgetSettingActivity {

    abstract PreviewLayerStack createPreviewLayer(View template);

    abstract Presenter createPresenterChain(View template);

    abstract Intent createResultIntent();

    abstract void updatePreview(View template, int yyyymm, int cellWidth);

    abstract int getPreviewHeight();

    @Override
    public PreviewController createPreviewController(View template) {
        template.getLayoutParams().height = getPreviewHeight();
        createPreviewLayer(template).attach((ViewGroup) template);
        createPresenterChain(template);
        return new PreviewController() {
            @Override
            public void refresh() {
                Calendar now = Calendar.getInstance();
                int width = template.getWidth() > 0 ? template.getWidth() : getResources().getDisplayMetrics().widthPixels;
                int cellWidth = (width - template.getPaddingLeft() - template.getPaddingRight()) / 7;
                updatePreview(template, now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1, cellWidth);
            }
        };
    }

    @Override
    public SettingsModel createStateManager(View view) {
        SettingsModel model = new SettingsModel();
        model.addController(new ListSettingUiController(this, view, widgetId, createResultIntent().getAction(), false, true, 3));
        model.settingData = new ViewModelProvider(this,
                new WidgetSettingViewModel.Factory(this, MonthWidgetHelper.stateKey(widgetId))).get(WidgetSettingViewModel.class);
        return model;
    }
}
