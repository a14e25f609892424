/*
 * Supplies the month widget's settings state and preview to SettingBaseActivity through the two
 * build overrides. buildSettingsView assembles a MonthWidgetUpdater with preview layout, layout
 * state, BnrTask, dialog, updater and image requests. buildPreviewView sets widget type 3 and a
 * PreviewController for month setting changes. A global layout listener is added when the preview
 * attaches and removed in onDestroy, and both onCreate and a successful result for request 10006
 * push a temporary update through the settings state.
 */
package com.samsung.android.app.calendar.widget;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.WidgetSettingDialog;
import androidx.compose.ui.platform.ComposeView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import preview.SettingPreview;
import preview.WidgetSettings;

import updater.WidgetUpdater;

import devicetype.DeviceTypeUtils;

import countdown.WidgetChecks;

import loaders.MonthWidgetUpdater;
import loaders.PreviewBuilder;

import setting.PreviewLayoutListener;
import setting.SettingBaseActivity;

import widgetdata.WidgetLayoutState;

import widgetutil.WidgetUtils;

import previewcontrol.PreviewController;

import settingstate.BaseSettingState;

import builders.WidgetBuilder;

import bnr.BnrTask;

import common.ActivityUtils;

import widgetutil.WidgetSize;

public class SettingMonthActivity extends SettingBaseActivity {
    public MonthWidgetUpdater monthSettingState;
    public View previewView;
    public PreviewLayoutListener previewLayoutListener;

    public SettingMonthActivity() {
    }

    @Override
    public final BaseSettingState buildSettingsView(final View rootView) {
        // monthSettingState is assigned only here, so onCreate and onActivityResult rely on this
        // method having already run.
        monthSettingState = new MonthWidgetUpdater();
        monthSettingState.previewLayout = new SettingPreview(this, rootView, true, appWidgetId);
        monthSettingState.layoutState =
                new WidgetLayoutState(this, appWidgetId, WidgetSettings.isEnabled(this, appWidgetId));
        monthSettingState.bnrTask = new BnrTask(this, appWidgetId, 3);
        WidgetSettingDialog dialog = WidgetBuilder.buildDialog(this);
        dialog.isLeftToRight = d_2.isLeftToRight();
        monthSettingState.dialog = dialog;
        monthSettingState.updater = new WidgetUpdater(this, 3);
        monthSettingState.glideRequests = c_2.getGlideRequests(this);
        monthSettingState.initialize();
        // In month mode 4 the switch is forced on and wasOff records its earlier state; for
        // example isOn false gives wasOff true, then isOn true.
        if (WidgetUtils.getMonthMode(this, appWidgetId) == 4) {
            monthSettingState.wasOff = !monthSettingState.isOn;
            monthSettingState.isOn = true;
        }
        WidgetSettings.apply(this, monthSettingState, appWidgetId, true);
        return monthSettingState;
    }

    @Override
    public final PreviewBuilder buildPreviewView(final View rootView) {
        widgetType = 3;
        previewBuilder = new PreviewBuilder();
        // The preview counts as enabled only when the widget's settings are enabled, the widget
        // check passes, and the device is foldable or the widget is not disabled.
        boolean isEnabled = WidgetSettings.isEnabled(this, appWidgetId)
                && WidgetChecks.isWidgetEnabled(this)
                && (DeviceTypeUtils.isFoldable(this)
                || !ActivityUtils.isWidgetDisabled(this));
        previewBuilder.setPreview(new PreviewController(
                this, rootView, appWidgetId,
                "com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED",
                isEnabled, true, 3));
        previewBuilder.portResult = android.support.v4.media.session.a_2.widgetSettingViewModel(this,
                new WidgetSize(appWidgetId));
        return previewBuilder;
    }

    @Override
    public final void onPreviewAttached(View rootView) {
        super.onPreviewAttached(rootView);
        SparseArray widgetStates = WidgetSettings.widgetStates;
        // The listener is added only for enabled widgets, which is why onDestroy checks both
        // fields before removing it.
        if (WidgetSettings.isEnabled(this, appWidgetId)) {
            ComposeView composeView = findViewById(com.samsung.android.calendar.R.id.widget_preview_compose);
            previewView = rootView;
            previewLayoutListener = new PreviewLayoutListener(this, composeView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(previewLayoutListener);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10006 && resultCode == RESULT_OK) {
            // Uses the same "_temp" suffix and null last argument as the update in onCreate.
            monthSettingState.updateWidget(false, monthSettingState.widgetId, "_temp", null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update is skipped when the activity is already finishing or isReady is false.
        if (!isFinishing() && isReady) {
            monthSettingState.updateWidget(false, monthSettingState.widgetId, "_temp", null);
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing both fields after removal makes a repeated call skip the removal.
        if (previewView != null && previewLayoutListener != null) {
            previewView.getViewTreeObserver().removeOnGlobalLayoutListener(previewLayoutListener);
            previewLayoutListener = null;
            previewView = null;
        }
        super.onDestroy();
    }
}
