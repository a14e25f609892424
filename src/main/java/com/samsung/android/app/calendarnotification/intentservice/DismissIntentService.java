/*
 * Dismisses a calendar notification from an action intent: if the "app_info" extra is true, it
 * first opens this app's system details settings, collapses the notification panel and logs that
 * launch, then cancels the notification with the fixed tag and id.
 */
package com.samsung.android.app.calendarnotification.intentservice;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import jw.IntentLauncher;

import mn.BaseIntentService;

import pn.NotificationPanelHelper;

import fu.AlertLogger;

import qs.Logger;

public class DismissIntentService extends BaseIntentService {
    public static final String TAG = Logger.makeTag("DismissNotificationIntentService");

    public DismissIntentService() {
        super("DismissNotificationIntentService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        super.onHandleIntent(null);
        String tag = DismissIntentService.TAG;
        // A null intent returns here, so the notification is not cancelled.
        if (intent == null) {
            AlertLogger.log(tag, "Intent is null", "SamsungCalendarNoti");
            return;
        }
        // A missing extra reads as false, so the intent only dismisses.
        if (intent.getBooleanExtra("app_info", false)) {
            String packageName = getBaseContext().getPackageName();
            // The "package:" scheme with this app's package name selects its own details page.
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + packageName));
            // Needed when starting an activity from a service
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentLauncher.launch(getBaseContext(), settingsIntent);
            NotificationPanelHelper.collapse(getBaseContext());
            com.samsung.android.rubin.sdk.module.fence.a_2.appendAndLog(new StringBuilder().append(tag), "LaunchedAppDetailInfo",
                    "SamsungCalendarNoti");
        }
        ((NotificationManager) getBaseContext().getSystemService("notification")).cancel("2147483647", 3);
    }
}
