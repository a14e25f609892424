package com.samsung.android.calendar;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's widget service as a device has it: an update for an appWidgetId the host does not hold is
 * dropped (Robolectric's own shadow fails on it with a NullPointerException), so a widget action that names such
 * an id goes on and shows what the app did. Registered for the {@code ./start} harness.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {
    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        if (getAppWidgetInfo(appWidgetId) == null) {
            System.out.println("WIDGET " + appWidgetId + ": update dropped, the host holds no such widget");
            return;
        }
        super.updateAppWidget(appWidgetId, views);
    }
}
