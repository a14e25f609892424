package pn;

import android.content.Context;

import qs.Logger;

/** Closes the notification panel, e.g. once a notification's button has opened a screen. */
public final class NotificationPanelHelper {
    private NotificationPanelHelper() {
    }

    public static void collapse(Context context) {
        Object statusBar = context.getSystemService("statusbar");
        try {
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.w("NotificationPanelHelper", "collapse failed: " + e);
        }
    }
}
