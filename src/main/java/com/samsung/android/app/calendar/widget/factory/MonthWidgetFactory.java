/*
 * Builds a month widget's data provider as an anonymous class bound to one widget id. Events come
 * from MonthEvents.query for the asked month, and the widget's configuration is loaded from and
 * saved to its stored state under that id. It holds no state beyond the context and the id.
 */
package com.samsung.android.app.calendar.widget.factory;

import android.content.Context;

import com.samsung.android.app.mvp.contract.widget.MonthWidgetDataProvider;
import com.samsung.android.libcalendar.platform.data.EventData;
import com.samsung.android.libcalendar.platform.data.MonthDate;
import com.samsung.android.libcalendar.platform.data.MonthEvents;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;

/** Makes the data provider of a month widget drawn by its controller: the calendar provider and the widget's stored state. */
public final class MonthWidgetFactory {
    private MonthWidgetFactory() {
    }

    public static MonthWidgetDataProvider<MonthEvents, EventData, WidgetConfig> create(Context context, int appWidgetId) {
        // Uses the given context itself when it has no application context, so the provider keeps
        // the application context wherever one exists.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new MonthWidgetDataProvider<MonthEvents, EventData, WidgetConfig>() {
            @Override
            public MonthEvents loadEvents(MonthDate month) {
                return MonthEvents.query(app, month);
            }

            @Override
            public WidgetConfig loadConfig() {
                return WidgetConfig.load(app, appWidgetId);
            }

            @Override
            public void saveConfig(WidgetConfig config) {
                config.save(app, appWidgetId);
            }
        };
    }
}
