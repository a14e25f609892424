/*
 * Turns a tapped alert notification into a ride request. It reads the alert data from the incoming
 * intent, dismisses those alerts and records a usage event. It then opens either a deep link into
 * the ride app or that app's store page. createViewIntent chooses between the two by checking
 * whether the ride app's package is installed, and buildUberUri builds the deep link from the
 * first alert item's coordinates.
 */
package com.samsung.android.app.calendarnotification.intentservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.app.calendarnotification.alert.AlertNotifier;
import com.samsung.android.app.calendarnotification.alert.AlertItem;
import com.samsung.android.app.calendarnotification.alert.NotificationHelper;
import com.samsung.android.app.calendarnotification.alert.AlertDataParser;
import com.samsung.android.app.calendarnotification.alert.AlertData;
import com.samsung.android.libcalendar.platform.util.DeviceAppChecker;
import com.samsung.android.libcalendar.platform.util.UsageTracker;
import jw.IntentLauncher;
import com.samsung.android.libcalendar.platform.log.AppLog;
import permissions.PermissionSets;
import com.samsung.android.libcalendar.platform.permission.activity.LaunchPermissionActivity;

import java.util.List;

public class LaunchUberIntentService extends CalendarIntentService {
    private static final String logTag = AppLog.makeTag("LaunchUberIntentService");

    public LaunchUberIntentService() {
        super("LaunchUberIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(null);
        NotificationHelper.onNotificationAction(getBaseContext());
        if (intent == null) {
            AppLog.warn("SamsungCalendarNoti", logTag + "Intent is null");
        } else if (!LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), PermissionSets.REQUIRED, 1)) {
            AlertData alertData = new AlertDataParser().parse(intent);
            // A missing parse result, a missing item list or an empty list all stop here, which
            // also keeps get(0) in createViewIntent from failing on an empty list.
            if (alertData == null || alertData.alertItems == null || alertData.alertItems.isEmpty()) {
                AppLog.warn("SamsungCalendarNoti", logTag + "Abnormal case : AlertData can not be null or size 0.");
                return;
            }
            List<AlertItem> mAlertItemList = alertData.alertItems;
            AlertNotifier.dismissAlerts(mAlertItemList, getBaseContext(), false);
            // Only launch types 1 and 2 log a usage event; any other value launches without
            // logging.
            if (alertData.launchType == 1) {
                UsageTracker.logEvent("030", "1312");
            } else if (alertData.launchType == 2) {
                UsageTracker.logEvent("031", "1312");
            }
            IntentLauncher.launch(getBaseContext(), createViewIntent(getBaseContext(), mAlertItemList));
        }
    }

    private static Intent createViewIntent(Context context, List<AlertItem> alertItemList) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (DeviceAppChecker.findInstalledPackage(context, "com.ubercab", 1).isPresent()) {
            // Only the first alert item's location is used, even when several alerts were
            // dismissed.
            intent.setData(buildUberUri(alertItemList.get(0).getLatitude(), alertItemList.get(0).getLongitude()));
        } else {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.ubercab"));
        }
        return intent;
    }

    // Coordinates are given in microdegrees.
    private static Uri buildUberUri(double destLat, double destLon) {
        Uri.Builder builder = Uri.parse("uber://?client_id=YOUR_CLIENT_ID").buildUpon().appendQueryParameter("action", "setPickup").appendQueryParameter("pickup", "my_location");
        // A location of exactly 0,0 counts as unknown, so the link then carries only the pickup.
        if (!(destLat == 0.0 && destLon == 0.0)) {
            // Example: a stored latitude of 37566500 is divided by 1000000 and becomes "37.5665".
            builder.appendQueryParameter("dropoff[latitude]", String.valueOf(destLat / 1000000.0d)).appendQueryParameter("dropoff[longitude]", String.valueOf(destLon / 1000000.0d));
        }
        return builder.build();
    }
}
