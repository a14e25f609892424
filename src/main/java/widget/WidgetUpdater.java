/*
 * Sends each of this app's widget providers an update broadcast when it has at least one placed
 * widget. The broadcast is addressed to the provider's component and carries that provider's
 * widget ids.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

/** Asks each of the app's widgets to redraw from the calendar data just stored. */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Without a widget manager, no broadcast is sent.
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), null)) {
            int[] ids = manager.getAppWidgetIds(info.provider);
            // Providers with no placed widget are skipped, so no update with an empty id list goes
            // out.
            if (ids.length > 0) {
                context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setComponent(info.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
            }
        }
    }
}
