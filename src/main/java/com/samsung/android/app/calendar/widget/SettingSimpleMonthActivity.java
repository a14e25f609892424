/*
 * Settings screen for the simple month widget, supplying the hooks its base settings activity
 * calls: the preview layer stack, the presenter chain, the result intent and the preview height.
 * createPresenterChain keeps the controller in a field that updatePreview later configures and
 * refreshes, so the chain must be built before any preview update. The preview layer and the month
 * presenter each get their own SimpleMonthModel built from the same widgetId.
 */
package com.samsung.android.app.calendar.widget;

import android.content.Intent;
import android.view.View;

import com.samsung.android.app.calendar.model.alarm.AlarmPresenter;
import com.samsung.android.app.calendar.model.event.EventPresenter;
import com.samsung.android.app.calendar.model.widget.WidgetPresenter;
import com.samsung.android.app.calendar.view.month.presenter.MonthViewPresenter;
import com.samsung.android.app.common.domain.presenter.Presenter;
import com.samsung.android.app.common.ui.widget.MonthWidgetController;
import com.samsung.android.app.common.ui.widget.PreviewLayerStack;
import com.samsung.android.app.calendar.widget.provider.MonthPresenterFactory;
import com.samsung.android.app.calendar.widget.provider.SimpleMonthLayerFactory;
import com.samsung.android.app.calendar.widget.view.MonthWidgetFactory;
import com.samsung.android.app.calendar.widget.view.PreviewLayerFactory;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.widget.SimpleMonthModel;
import com.samsung.android.libcalendar.platform.data.MonthData;
import com.samsung.android.libcalendar.platform.data.DayData;
import com.samsung.android.libcalendar.platform.data.SummaryData;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;

public class SettingSimpleMonthActivity extends BaseSettingActivity {

    /**
     * Set only by createPresenterChain, and read by updatePreview.
     */
    private MonthWidgetController<MonthData, DayData, SummaryData, WidgetConfig> presenters;

    @Override
    PreviewLayerStack createPreviewLayer(View template) {
        // Layers are added in order: first the layer built from the template view, then the
        // simple-month layer for this widget.
        PreviewLayerStack stack = new PreviewLayerStack();
        stack.addLayer(PreviewLayerFactory.create(this, template));
        stack.addLayer(
                SimpleMonthLayerFactory.create(this, new SimpleMonthModel(widgetId)));
        return stack;
    }

    @Override
    Presenter createPresenterChain(View template) {
        // Each call replaces the previous controller, so updatePreview always drives the most
        // recently built chain.
        presenters =
                new MonthWidgetController<MonthData, DayData, SummaryData, WidgetConfig>();
        presenters.addPresenter(MonthWidgetFactory.create(this, template, widgetId));
        presenters.addPresenter(MonthPresenterFactory.create(this, new SimpleMonthModel(widgetId)));
        presenters.addPresenter(EventPresenter.create(this));
        presenters.addPresenter(new MonthViewPresenter());
        presenters.addPresenter(AlarmPresenter.create(this));
        presenters.addPresenter(WidgetPresenter.create(this));
        return presenters;
    }

    @Override
    Intent createResultIntent() {
        // The result is limited to the calendar package and carries the widget id, so the receiver
        // can tell which widget's settings changed.
        Intent result = new Intent();
        result.setPackage("com.samsung.android.calendar");
        result.setAction("com.samsung.android.calendar.ACTION_SIMPLE_MONTH_SETTING_CHANGED");
        result.putExtra("appWidgetId", widgetId);
        return result;
    }

    @Override
    void updatePreview(View template, int yyyymm, int cellWidth) {
        // Only the month key and cell width vary here; the last two arguments are always 0, and
        // refresh applies the new values to the whole chain.
        presenters.configure(yyyymm, cellWidth, 0, 0);
        presenters.refresh();
    }

    @Override
    int getPreviewHeight() {
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        return getResources().getDimensionPixelSize(R.dimen.widget_setting_preview_height);
    }
}
