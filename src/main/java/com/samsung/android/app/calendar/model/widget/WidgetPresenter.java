package com.samsung.android.app.calendar.model.widget;

import android.content.Context;

import com.samsung.android.app.common.ui.widget.ChainPresenter;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;

import viewmodel.WidgetSettingData;
import viewmodel.WidgetSettingViewModel;
import widgetui.WidgetSettingActivity;

/**
 * The presenter that reads the widget's settings: those stored for it, with the theme and
 * transparency its setting screen holds (not yet saved) when it is one.
 */
public final class WidgetPresenter extends ChainPresenter {
    private final Context context;

    private WidgetPresenter(Context context) {
        this.context = context;
    }

    public static WidgetPresenter create(Context context) {
        return new WidgetPresenter(context);
    }

    @Override
    public void load() {
        WidgetConfig config = WidgetConfig.load(context, chain.model.getWidgetId());
        if (context instanceof WidgetSettingActivity screen
                && screen.getStateManager().getSetting() instanceof WidgetSettingViewModel viewModel) {
            WidgetSettingData data = viewModel.getSettingData();
            config.theme = data.getTheme();
            config.transparency = data.getTransparency();
        }
        chain.config = config;
    }
}
