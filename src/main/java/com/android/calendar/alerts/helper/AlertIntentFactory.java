package com.android.calendar.alerts.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.calendar.alerts.model.AlertEventData;

import java.util.List;

/** Intents of the old alert services: the alert list, the ride-hailing app, clearing the alert notifications. */
public final class AlertIntentFactory {
    static final String ALERT_LIST_ACTIVITY = "com.android.calendar.alerts.view.alertlistview.common.AlertListActivity";
    static final String RIDE_PACKAGE = "com.ubercab";

    private AlertIntentFactory() {
    }

    /** The alert list for the alert type (its type name, as the list's fragment tag). */
    public static Intent createAlertListIntent(Context context, String alertType) {
        return new Intent().setClassName(context.getPackageName(), ALERT_LIST_ACTIVITY)
                .putExtra("alert_type", alertType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * A ride to the first alert's place in the ride-hailing app, or the app's store page when it
     * is not installed.
     */
    public static Intent createAlertsIntent(Context context, List<AlertEventData> alerts) {
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInstalled(context)) {
            Uri.Builder builder = Uri.parse("uber://").buildUpon()
                    .appendQueryParameter("action", "setPickup")
                    .appendQueryParameter("pickup", "my_location");
            String place = alerts.get(0).getLocation();
            if (place != null && !place.isEmpty()) {
                builder.appendQueryParameter("dropoff[formatted_address]", place);
            }
            return intent.setData(builder.build());
        }
        return intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + RIDE_PACKAGE));
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(RIDE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Takes the event alert notifications down. */
    public static void clearAlertNotification(Context context) {
        alert.Notifier.cancelNotifications(context, true);
    }
}
