/*
 * Resets stored update-check state when an app package is replaced or an update is reported, then
 * queues an UpdateTask on TaskExecutor. Each handled case first clears the update card flag and
 * the about-calendar flag and sets both stored server versions to 0, so the task starts from
 * cleared values. The third UpdateTask argument is 1 for a replaced listed package and 0 for the
 * other two actions.
 */
package com.samsung.android.app.calendar.model.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import common.AppTrace;

import qs.Logger;

import executor.TaskExecutor;

import prefs.PreferenceHelper;

import tasks.UpdateTask;

public class UpdateReceiver extends BroadcastReceiver {
    public static final int ACTION_NONE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is ignored, and unlisted actions fall to default and do nothing.
        if (action != null) {
            Logger.info("UpdateReceiver", "onReceive : " + action);
            switch (action) {
                case "android.intent.action.PACKAGE_REPLACED": {
                    // The data is a package: URI whose scheme-specific part is the replaced
                    // package name. An intent without data, or naming any package other than the
                    // two listed, is ignored.
                    Uri data = intent.getData();
                    if (data != null) {
                        String schemeSpecificPart = data.getSchemeSpecificPart();
                        if (!"com.samsung.android.calendar".equals(schemeSpecificPart)
                                && !"com.sec.android.providers.chinaholiday".equals(schemeSpecificPart)) {
                            break;
                        }
                        PreferenceHelper.putBoolean(context, "closed_preferences_show_update_card", false);
                        PreferenceHelper.putInt(context, "closed_preferences_app_server_version", 0);
                        PreferenceHelper.putInt(context, "closed_preferences_app_open_calendar_server_version", 0);
                        AppTrace.putBoolean(context, "preferences_about_calendar", false);
                        TaskExecutor.getInstance().execute(new UpdateTask(this, context, 1));
                    }
                    break;
                }
                case "com.sec.android.app.samsungapps.UPDATE_EXISTS":
                case "android.intent.action.MY_PACKAGE_REPLACED":
                    PreferenceHelper.putBoolean(context, "closed_preferences_show_update_card", false);
                    PreferenceHelper.putInt(context, "closed_preferences_app_server_version", 0);
                    PreferenceHelper.putInt(context, "closed_preferences_app_open_calendar_server_version", 0);
                    AppTrace.putBoolean(context, "preferences_about_calendar", false);
                    TaskExecutor.getInstance().execute(new UpdateTask(this, context, 0));
                    return;
                default:
                    break;
            }
        }
    }
}
