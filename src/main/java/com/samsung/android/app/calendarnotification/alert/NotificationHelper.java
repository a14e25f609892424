package com.samsung.android.app.calendarnotification.alert;

import android.content.Context;

import device.DeviceUtils;

/** What every notification action does first: the notification panel closes. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static void onNotificationAction(Context context) {
        DeviceUtils.collapsePanels(context);
    }
}
