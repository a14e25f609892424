package themes;

import android.content.Context;

/** Device theme facts. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** True while a downloaded theme package is applied. */
    public static boolean isThemeApplied(Context context) {
        return androidx.glance.appwidget.protobuf.DeviceTheme.isThemePackageApplied(context);
    }
}
