/*
 * Starts DataMigrationService when the device boots, on both the boot-completed and the
 * pre-boot-completed actions. When Feature.isSepLite is true, it first disables the month, list,
 * task and countdown widget providers through PackageManager. If starting the service throws a
 * security or state exception, the receiver logs it instead of letting it propagate.
 */
package com.android.calendar.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.calendar.Feature;
import qs.Logger;
import com.android.calendar.settings.service.DataMigrationService;
import com.android.calendar.widget.countdown.CountdownWidgetProvider;
import com.android.calendar.widget.list.ListWidgetProvider;
import com.android.calendar.widget.month.MonthWidgetProvider;
import com.android.calendar.widget.task.TaskWidgetProvider;

public class DataMigrationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches neither string, so such intents are ignored.
        if (isBootAction(intent.getAction())) {
            Intent startServiceIntent = new Intent();
            startServiceIntent.setClass(context, DataMigrationService.class);
            if (Feature.isSepLite(context)) {
                disableWidgets(context);
            }
            try {
                // startService may throw IllegalStateException when the start is not allowed; both
                // that and SecurityException are only logged.
                context.startService(startServiceIntent);
            } catch (SecurityException | IllegalStateException e) {
                Logger.info("DataMigrationReceiver", "Service is not exported. Maybe migration is already done", e);
            }
        }
    }

    private boolean isBootAction(String action) {
        return Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.PRE_BOOT_COMPLETED".equals(action);
    }

    private void disableWidgets(Context context) {
        // If there is no PackageManager, widget disabling is skipped and the service is still
        // started afterwards.
        if (context.getPackageManager() == null) {
            Logger.info("DataMigrationReceiver", "PackageManager is null");
            return;
        }

        Logger.info("DataMigrationReceiver", "Start disable Widgets for SEPLite model");
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app process running while its components are turned off.
        pm.setComponentEnabledSetting(MonthWidgetProvider.Companion.getComponentName(context), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(ListWidgetProvider.getComponentName(context), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(TaskWidgetProvider.getComponentName(context), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(CountdownWidgetProvider.getComponentName(context), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

}
