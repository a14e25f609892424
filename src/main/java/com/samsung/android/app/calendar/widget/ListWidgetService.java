/*
 * Builds the remote-views factory for a list widget. The factory gets the app context, the widget
 * id and the option from WidgetUtils. It also gets the transparency and theme stored in a
 * WidgetInfo keyed by that id.
 */
package com.samsung.android.app.calendar.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import remoteviews.ListWidgetViewsFactory;

import widgetinfo.WidgetInfo;

import widgetkey.WidgetKey;

import widgetutil.WidgetUtils;

public class ListWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(final Intent intent) {
        Context applicationContext = getApplicationContext();
        // A missing extra yields 0, and that id is then used for both the option lookup and the
        // WidgetInfo key.
        int intExtra = intent.getIntExtra("appWidgetId", 0);
        ListWidgetViewsFactory factory = new ListWidgetViewsFactory(applicationContext, intExtra);
        factory.context = applicationContext;
        factory.appWidgetId = intExtra;
        factory.option = WidgetUtils.getWidgetOption(intExtra, applicationContext);
        WidgetInfo widgetInfo = new WidgetInfo(applicationContext, new WidgetKey(intExtra), null);
        factory.transparency = widgetInfo.getTransparency();
        factory.theme = widgetInfo.getTheme();
        // Fall back to defaults when the widget has no stored settings
        if (!widgetInfo.hasSettings()) {
            // Stored values are overridden here: transparency becomes 255 and theme follows the
            // system mode, so dark mode gives 0 and light mode gives 1.
            factory.transparency = 255;
            factory.theme = !WidgetUtils.isDarkMode(applicationContext) ? 1 : 0;
        }
        return factory;
    }
}
