package com.android.calendar.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import qs.Logger;

import java.util.List;

/** The old settings' update: the app's page in the store opens, where the newer version is installed. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static void startUpdate(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("UpdateHelper", "no store to open: " + e.getMessage());
        }
    }

    /** Opens the store's page of the package; the messages of the update check are logged with it. */
    public static void requestUpdate(Context context, String packageName, List<String> messages) {
        Logger.info("UpdateHelper", "update " + packageName + " " + messages);
        startUpdate(context, packageName);
    }

    /** The installed version's name, "" when the package is not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The installed version's code as text, "0" when the package is not installed. */
    public static String getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return String.valueOf(info != null ? info.getLongVersionCode() : 0);
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
