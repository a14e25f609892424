/*
 * Builds the calendar app's live icon drawable. The getLiveIcon overloads all funnel into the
 * three-argument form, which takes the calendar package's Resources (or the ones passed in),
 * refreshes a set of static metrics and then picks a renderer. The metrics are icon density, the
 * current app-icon theme package, two theme flags and a typeface. These static fields are
 * overwritten on every call and can be read back through the static getters.
 */
package com.samsung.android.calendar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import logformat.LogUtil;

import config.ConfigCache;

import liveicon.DefaultLiveIconRenderer;
import liveicon.ThemeLiveIconRenderer;

import qs.Logger;

public class LiveIconLoader {
    public static final int DENSITY_720 = 720;
    private static final String PKG_NAME = "com.samsung.android.calendar";
    private static final String PKG_NAME_SYSTEM_UI = "com.android.systemui";
    private static final String PKG_NAME_UPSM_LAUNCHER = "com.sec.android.emergencylauncher";
    private static final String PKG_NAME_EASY_LAUNCHER = "com.sec.android.app.easylauncher";
    private static final String PKG_NAME_LAUNCHER = "com.sec.android.app.launcher";
    public static final int SEM_LIVEICON_DEFAULT = 0;
    public static final int SEM_LIVEICON_LOCKSCREEN_SHORTCUT = 1;
    private static final String TAG = "LiveIconLoader";
    /**
     * These static fields are rewritten by initMetrics on each getLiveIcon call.
     */
    private static boolean sLiveIconFromTheme = false;
    private static int sIconDpi = 0;
    private static boolean sThemePark = false;
    private static String sThemeAppIcon = null;
    private static Typeface sTypeface;

    public static Drawable getLiveIcon(Context context) {
        return getLiveIcon(context, 0);
    }

    public static Drawable getLiveIcon(Context context, int i) {
        return getLiveIcon(context, i, null);
    }

    public static Drawable getLiveIcon(Context context, int i, Resources resources) {
        Resources calendarResources = getCalendarResources(context, resources);
        // Null when the calendar package cannot be found, so the caller receives a null drawable.
        if (calendarResources == null) {
            return null;
        }
        initMetrics(context, calendarResources);
        // The default renderer is used when no icon theme is set, when the theme declares its own
        // live icon, or when the theme package has the themedesigner_2 prefix.
        // ThemeLiveIconRenderer is used only when a theme is set and neither flag holds.
        return ((sThemeAppIcon == null || sLiveIconFromTheme || sThemePark) ? new DefaultLiveIconRenderer(calendarResources) : new ThemeLiveIconRenderer(calendarResources)).render();
    }

    public static int getIconDpi() {
        return sIconDpi;
    }

    public static boolean isLiveIconEnabledByTheme() {
        return sLiveIconFromTheme;
    }

    public static String getThemeAppIcon() {
        return sThemeAppIcon;
    }

    public static Typeface getTypeface() {
        return sTypeface;
    }

    private static Resources getCalendarResources(Context context, Resources resources) {
        if (resources != null) {
            return resources;
        }
        Resources resources2 = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The lookup also finds the package when it is not installed for the current user.
            resources2 = packageManager.getResourcesForApplication(packageManager.getApplicationInfo(PKG_NAME, PackageManager.MATCH_UNINSTALLED_PACKAGES));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "There is no app named " + PKG_NAME);
        }
        return resources2;
    }

    private static void initMetrics(Context context, Resources resources) {
        // Any exception is logged and swallowed. Fields assigned before the failure keep their new
        // values, while later ones keep the values from the previous call.
        try {
            sIconDpi = loadDensityDpi(context);
            // Null when no app-icon theme is selected.
            sThemeAppIcon = Settings.System.getString(context.getContentResolver(), "current_sec_appicon_theme_package");
            sThemePark = sThemeAppIcon != null && sThemeAppIcon.startsWith("com.samsung.android.themedesigner_2");
            sLiveIconFromTheme = isLiveIconFromTheme(resources);
            loadTypeface();
        } catch (Exception e) {
            Logger.e(TAG, "initMetrics() " + e.getMessage());
        }
    }

    private static boolean isLiveIconFromTheme(Resources resources) {
        // The resource is looked up by name in the theme package's namespace through the calendar
        // Resources. An identifier of 0 means it was not found, which yields false.
        int identifier = resources.getIdentifier("calendar_liveicon_from_theme", "bool", sThemeAppIcon);
        return identifier != 0 && resources.getBoolean(identifier);
    }

    private static int loadDensityDpi(Context context) {
        int round;
        Resources resources = context.getResources();
        // The system default icon size in pixels is the baseline that each launcher size is
        // compared with.
        int dimensionPixelSize = Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // A launcher dimension that does not exist falls back to the baseline, so it cannot become
        // the maximum unless every size is at or below the baseline.
        int loadLauncherDimen = (int) loadLauncherDimen(resources, PKG_NAME_LAUNCHER, "app_icon_size", dimensionPixelSize);
        int loadLauncherDimen2 = (int) loadLauncherDimen(resources, PKG_NAME_LAUNCHER, "menu_icon_size", dimensionPixelSize);
        int loadLauncherDimen3 = (int) loadLauncherDimen(resources, PKG_NAME_EASY_LAUNCHER, "grid_app_icon_size", dimensionPixelSize);
        int loadLauncherDimen4 = (int) loadLauncherDimen(resources, PKG_NAME_SYSTEM_UI, "shortuct_icon_default_size", dimensionPixelSize);
        int loadLauncherDimen5 = (int) loadLauncherDimen(resources, PKG_NAME_SYSTEM_UI, "recents_app_list_item_icon_size", dimensionPixelSize);
        int loadLauncherDimen6 = (int) loadLauncherDimen(resources, PKG_NAME_UPSM_LAUNCHER, "grid_app_icon_size", dimensionPixelSize);
        // Use the largest icon size any of the launchers asks for
        if (loadLauncherDimen <= loadLauncherDimen2) {
            loadLauncherDimen = loadLauncherDimen2;
        }
        if (loadLauncherDimen <= loadLauncherDimen3) {
            loadLauncherDimen = loadLauncherDimen3;
        }
        if (loadLauncherDimen <= loadLauncherDimen4) {
            loadLauncherDimen = loadLauncherDimen4;
        }
        if (loadLauncherDimen <= loadLauncherDimen5) {
            loadLauncherDimen = loadLauncherDimen5;
        }
        if (loadLauncherDimen <= loadLauncherDimen6) {
            loadLauncherDimen = loadLauncherDimen6;
        }
        LogUtil.log("[Calendar] LiveIcon - stdIconSize : ", dimensionPixelSize, " , targetIconSize : ", loadLauncherDimen, TAG);
        int i = resources.getDisplayMetrics().densityDpi;
        if (loadLauncherDimen == dimensionPixelSize) {
            // When no launcher asks for a different size, the device's own density is used
            // unchanged.
            return i;
        }
        // Scales the density by the ratio of target size to baseline. For example, with target 192
        // px, baseline 144 px and 480 dpi, the result is 640, which the chain below keeps as 640;
        // a 168 px target gives 560, which also snaps to 640.
        round = (int) ((((float) loadLauncherDimen) / ((float) dimensionPixelSize)) * ((float) i));
        // Snap the scaled density up to the next standard density bucket
        if (round > 720) {
            round = 720;
        } else if (round > 640) {
            round = 720;
        } else if (round > 480) {
            round = 640;
        } else if (round > 320) {
            round = 480;
        } else if (round > 240) {
            round = 320;
        } else if (round > 160) {
            round = 240;
        } else if (round > 120) {
            round = 160;
        } else {
            // Values of 120 or below become 120. A value already on a bucket stays as it is, so
            // 480 remains 480.
            round = 120;
        }
        LogUtil.log("[Calendar] LiveIcon - iconDpi : ", round, " , targetIconDpi : ", i, TAG);
        return round;
    }

    private static float loadLauncherDimen(Resources resources, String str, String str2, int i) {
        // An identifier above 0 means the dimension exists in that package. getDimension returns
        // pixels as a float, which the caller truncates to int.
        int identifier = resources.getIdentifier(str2, "dimen", str);
        if (identifier > 0) {
            return resources.getDimension(identifier);
        }
        return (float) i;
    }

    private static void loadTypeface() {
        Typeface typeface = sTypeface;
        // The typeface is reloaded on every call unless the cached value is Typeface.DEFAULT. Once
        // DEFAULT is stored, it is never replaced.
        if (typeface == null || typeface != Typeface.DEFAULT) {
            try {
                sTypeface = (Typeface) ConfigCache.INSTANCE.getConfig().typeface;
            } catch (RuntimeException unused) {
                Logger.e(TAG, "System font not found, reverting to Roboto.");
                // A RuntimeException while reading the config falls back to a bold typeface
                // created from the family name "Roboto-Regular".
                sTypeface = Typeface.create("Roboto-Regular", Typeface.BOLD);
            }
        }
    }
}
