package com.samsung.android.libcalendar.platform.smartthings;

import android.content.Context;
import android.content.pm.PackageManager;

import common.AppTrace;

import java.util.function.Consumer;

/** The app's smart-home alert: its switch, its stored configuration, and whether the smart-home app can serve it. */
public final class SmartThingsUtils {
    public static final String SMARTTHINGS_PACKAGE = "com.samsung.android.oneconnect";

    private SmartThingsUtils() {
    }

    public static boolean isEnabled(Context context) {
        return AppTrace.getPreferences(context).getBoolean("preferences_alert_smartthings", false);
    }

    /** The configuration the configuration UI returned last, or null. */
    public static String getConfiguredData(Context context) {
        return AppTrace.getPreferences(context).getString("configuration_data", null);
    }

    /** Tells the callback whether the smart-home app is installed and enabled. */
    public static void checkEnabled(Context context, Consumer<Boolean> callback) {
        boolean enabled;
        try {
            enabled = context.getPackageManager().getApplicationInfo(SMARTTHINGS_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
        callback.accept(enabled);
    }
}
