package com.android.calendar.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.calendar.AppConfig;
import com.samsung.android.calendar.R;

/**
 * The About screen's update check. The store tells the app of newer versions (its update notice
 * stores the version it offers as "app_server_version", and "app_open_calendar_server_version" for
 * the subscription calendar); the check compares them with the installed versions and hands each
 * package's result to the callback, on the main thread.
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    public interface Callback {
        void onChecked(Context context, UpdateInfo updateInfo);
    }

    /** One package: its installed version and the one the store offers (0: none offered). */
    public static final class UpdateInfo {
        public final String packageName;
        public final int installedVersion;
        public final int serverVersion;

        UpdateInfo(String packageName, int installedVersion, int serverVersion) {
            this.packageName = packageName;
            this.installedVersion = installedVersion;
            this.serverVersion = serverVersion;
        }

        public boolean isUpdateAvailable() {
            return serverVersion > installedVersion;
        }
    }

    /** Checks this app, and with withSubscription the subscription calendar package too. */
    public static void checkUpdates(Context context, Callback callback, boolean withSubscription) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onChecked(context, info(context, context.getPackageName(), "app_server_version")));
        if (withSubscription) {
            main.post(() -> callback.onChecked(context,
                    info(context, "com.samsung.android.opencalendar", "app_open_calendar_server_version")));
        }
    }

    private static UpdateInfo info(Context context, String packageName, String serverKey) {
        int installed = Integer.parseInt(UpdateHelper.getVersionCode(context, packageName));
        return new UpdateInfo(packageName, installed, AppConfig.getIntPreference(context, serverKey, 0));
    }

    /** What to tell the user before the update: the offered version of a package that has one, else null. */
    public static String getUpdateMessage(Context context, UpdateInfo updateInfo) {
        if (!updateInfo.isUpdateAvailable()) {
            return null;
        }
        return context.getString(R.string.update_available_message, updateInfo.packageName, updateInfo.serverVersion);
    }
}
