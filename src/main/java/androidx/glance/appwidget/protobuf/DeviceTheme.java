package androidx.glance.appwidget.protobuf;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Theme facts of the device. */
public final class DeviceTheme {
    private DeviceTheme() {
    }

    /**
     * True while a downloaded theme package is applied (the system setting that names it is set):
     * the theme brings its own dark colours, so the app keeps its default backgrounds.
     */
    public static boolean isThemePackageApplied(Context context) {
        return !TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage"));
    }
}
