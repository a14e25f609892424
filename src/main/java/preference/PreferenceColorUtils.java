package preference;

import android.content.Context;

import common.AppTrace;

/** Writes settings into the main preference file. */
public final class PreferenceColorUtils {
    private PreferenceColorUtils() {
    }

    /** Settings show a second pane (the style preview) on large screens only. */
    public static boolean isDualPane(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The preview is left out when the screen is too short to show it next to the list. */
    public static boolean isPreviewHidden() {
        return android.content.res.Resources.getSystem().getConfiguration().screenHeightDp < 400;
    }

    /** Height of the two-week preview card: the grid plus the day-of-week header. */
    public static int getPreviewHeight(Context context) {
        android.content.res.Resources resources = context.getResources();
        return resources.getDimensionPixelSize(com.samsung.android.calendar.R.dimen.settings_calendar_style_preview_week_2_height)
                + resources.getDimensionPixelSize(com.samsung.android.calendar.R.dimen.month_header_height);
    }

    public static void setString(Context context, String key, String value) {
        AppTrace.putString(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        AppTrace.putString(context, key, value);
    }

    public static boolean isLandscape(Context context) {
        return qs.ActivityUtils.isLandscape(context);
    }

    /** Desktop mode is the maker's docked-screen mode; a stock framework has none. */
    public static boolean isDesktopMode() {
        return app.compat3.DesktopModeUtil.isDesktopModeMatched(android.content.res.Resources.getSystem().getConfiguration());
    }
}
