/*
 * Background service that broadcasts a widget refresh action when it is created, and rebroadcasts
 * the configuration-changed action whenever the device configuration changes. The action sent at
 * creation depends on whether the required permissions are granted.
 */
package com.android.calendar.widget.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;

public class WidgetService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bind request gets no interface.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        WidgetIntentLauncher.broadcastAction(getApplicationContext(),
                "com.samsung.android.calendar.ACTION_CONFIGURATION_CHANGED");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        // Without the required permissions, widgets are told that the permission status changed
        // instead of the configuration.
        String intentAction = PermissionUtils.hasPermissions(context, PermissionConstants.Group.Type.REQUIRED) ?
                "com.samsung.android.calendar.ACTION_CONFIGURATION_CHANGED" :
                "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED";

        WidgetIntentLauncher.broadcastAction(context, intentAction);
    }
}
