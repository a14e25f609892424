/*
 * Builds the presenter that renders a month widget's own layout into a settings preview. On show
 * it picks the widget's provider component, rebuilds the preview's widget layer from the chain's
 * model, month and config, and then widens each day cell to the chain's cell width.
 */
package com.samsung.android.app.calendar.widget.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.widget.simplemonth.SimpleMonthWidgetProvider;
import com.samsung.android.app.common.domain.presenter.Presenter;
import com.samsung.android.app.common.ui.widget.ChainPresenter;
import com.samsung.android.app.mvp.contract.widget.MonthWidgetView;
import com.samsung.android.calendar.R;

/** The presenter that draws a month widget's preview: the widget's views, applied in the preview's widget layer. */
public final class MonthWidgetFactory {
    private MonthWidgetFactory() {
    }

    public static Presenter create(Context context, View template, int widgetId) {
        return new ChainPresenter() {
            @Override
            public void show() {
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
                // A widget id with no provider info falls back to the simple month widget's
                // provider.
                ComponentName provider = info != null ? info.provider : new ComponentName(context, SimpleMonthWidgetProvider.class);
                ViewGroup layer = template.findViewById(R.id.widget_preview_layer);
                // Clearing the layer first keeps repeated show calls from stacking copies of the
                // widget in it.
                layer.removeAllViews();
                View views = MonthWidgetView.build(context, chain.model, provider, chain.month, chain.config).apply(context, layer);
                layer.addView(views);
                // A cell width of zero or less keeps the layout's own widths. Otherwise every
                // child of every week row in the grid gets that width as its minimum width.
                if (chain.cellWidth > 0) {
                    ViewGroup grid = views.findViewById(R.id.simple_month_grid);
                    for (int row = 0; row < grid.getChildCount(); row++) {
                        ViewGroup week = (ViewGroup) grid.getChildAt(row);
                        for (int day = 0; day < week.getChildCount(); day++) {
                            week.getChildAt(day).setMinimumWidth(chain.cellWidth);
                        }
                    }
                }
            }
        };
    }
}
