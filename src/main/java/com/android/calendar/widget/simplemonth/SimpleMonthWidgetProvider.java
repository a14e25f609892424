/*
 * Supplies the simple month variant of the month widget by filling in the hooks of
 * MonthWidgetProvider: the per-widget model and data provider, the component name, and the
 * handling of broadcast actions. Each handled action builds a fresh controller for the widget and
 * turns the action into a month move, a date selection or a full refresh.
 */
package com.android.calendar.widget.simplemonth;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.calendar.widget.month.MonthWidgetProvider;
import com.samsung.android.app.mvp.contract.widget.MonthWidgetController;
import com.samsung.android.app.mvp.contract.widget.MonthWidgetDataProvider;
import com.samsung.android.app.calendar.widget.factory.MonthWidgetFactory;
import com.samsung.android.libcalendar.platform.widget.MonthModel;
import com.samsung.android.libcalendar.platform.widget.SimpleMonthModel;
import com.samsung.android.libcalendar.platform.data.EventData;
import com.samsung.android.libcalendar.platform.data.MonthDate;
import com.samsung.android.libcalendar.platform.data.MonthEvents;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;

public class SimpleMonthWidgetProvider extends MonthWidgetProvider {

    @Override
    protected MonthModel createModel(int widgetId) {
        // Each widget id gets its own new model; no model is cached in this class.
        return new SimpleMonthModel(widgetId);
    }

    @Override
    protected void handleAction(Context context, Intent intent, String action, int appWidgetId) {
        // A new controller is made on every action rather than kept in a field, so nothing carries
        // over between calls inside this class.
        MonthWidgetController<MonthDate, MonthEvents, EventData, WidgetConfig> controller = createController(context, appWidgetId, false);

        switch (action) {
            case "com.samsung.android.calendar.ACTION_PREV_MONTH_SIMPLE":
                // Moves by a relative offset: -1 goes back one month and +1 goes forward one.
                controller.moveMonth(-1);
                break;
            case "com.samsung.android.calendar.ACTION_NEXT_MONTH_SIMPLE":
                controller.moveMonth(+1);
                break;
            case "com.samsung.android.calendar.ACTION_DATE_SELECT_SIMPLE":
                // A broadcast without these extras reaches the controller as time -1 with no
                // event.
                controller.selectDate(intent.getLongExtra("extra_selected_millis", -1),
                        intent.getBooleanExtra("extra_has_event", false));
                break;
            case "com.samsung.android.calendar.ACTION_SIMPLE_MONTH_SETTING_CHANGED":
            // A setting change and an options change share one path: rebind the id, refresh, then
            // redraw.
            case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED:
                // The id is set again before refresh so the controller works on the widget named
                // by this broadcast.
                controller.setAppWidgetId(appWidgetId);
                controller.refresh();
                controller.update(null, null);
                break;
            default:
                // Any other action is ignored.
                break;
        }
    }

    @Override
    protected MonthWidgetDataProvider<MonthEvents, EventData, WidgetConfig> createDataProvider(Context context, int appWidgetId) {
        // The factory picks the data provider for this widget id.
        return MonthWidgetFactory.create(context, appWidgetId);
    }

    @Override
    protected ComponentName getComponentName(Context context) {
        // The name points at this subclass, not at MonthWidgetProvider.
        return new ComponentName(context, SimpleMonthWidgetProvider.class);
    }
}
