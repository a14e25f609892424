/*
 * Responds to package-update broadcasts by clearing the stored server version preferences,
 * starting a version check, and resetting the edge end service flag. An update of this app itself,
 * or either custom update action, does all three. A replaced other package triggers the check only
 * if it is one of the three calendar packages, and the flag reset only for the calendar package
 * itself.
 */
package com.android.calendar.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.calendar.AppConfig;
import qs.Logger;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        Logger.debug("UpdateReceiver", "onReceive : " + action);
        switch (action) {
            case "com.sec.android.app.samsungapps.UPDATE_EXISTS":
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case "com.samsung.android.opencalendar.package.updated":
                resetServerVersions(context);
                ServerVersionUpdater.checkVersion(context, SamsungAppsPackage.getInstance(), true);
                AppConfig.setPreference(context, "preferences_edge_end_service", false);
                break;

            // another package was replaced; react only to the calendar related ones
            case Intent.ACTION_PACKAGE_REPLACED:
                // For ACTION_PACKAGE_REPLACED the data is a package: URI whose scheme-specific
                // part is the package name. Without it there is nothing to match.
                Uri data = intent.getData();
                if (data == null) break;

                String pkgName = data.getSchemeSpecificPart();
                if (isCalendarPackage(pkgName)) {
                    resetServerVersions(context);
                    ServerVersionUpdater.checkVersion(context, CalendarPackage.getInstance(), true);
                }

                if ("com.samsung.android.calendar".equals(pkgName)) {
                    AppConfig.setPreference(context, "preferences_edge_end_service", false);
                }

                break;
        }
    }

    private void resetServerVersions(Context context) {
        // Stores the installed version code as an int. parseInt throws if the reported code is not
        // a plain integer, which ends onReceive before the version check runs.
        AppConfig.setPreference(context, "preferences_update_card", Integer.parseInt(UpdateHelper.getVersionCode(context, context.getPackageName())));
        AppConfig.setPreference(context, "app_server_version", 0);
        AppConfig.setPreference(context, "app_open_calendar_server_version", 0);
    }

    /**
     * A null name yields false, because equals is called on the literals.
     */
    private boolean isCalendarPackage(String pkgName) {
        return "com.samsung.android.calendar".equals(pkgName)
                || "com.sec.android.providers.chinaholiday".equals(pkgName)
                || "com.samsung.android.opencalendar".equals(pkgName);
    }

}
