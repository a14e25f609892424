/*
 * Builds the calendar app's launcher icon as a bitmap showing today's day of the month over the
 * app's background drawable. getLiveIcon loads the calendar package's resources, then calls
 * initMetrics to set static density, icon size and theme state from the caller's context and
 * screen. It then constructs a LiveIconDrawable, which reads those statics to choose resources and
 * size its bitmap before drawing the number. Because the statics are rewritten on every call,
 * initMetrics has to run before the drawable is constructed.
 */
package com.android.calendar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;

import qs.Logger;
import com.android.calendar.common.util.NumberUtils;

import java.util.Calendar;
import java.util.Locale;

public class LiveIconLoader {
    private static final String TAG = LiveIconLoader.class.getSimpleName();
    /**
     * Icon theme package read from system settings; non-null switches to the themed background and
     * text color at a fixed 480 dpi.
     */
    private static String sThemeAppIcon = null;
    /**
     * Density used to load the unthemed background, set by initMetrics.
     */
    private static int sIconDpi = 0;
    /**
     * Pixel size of the icon; 0 means use the background drawable's intrinsic size.
     */
    private static int sIconSize = 0;
    private static final String PKG_NAME_LAUNCHER = "com.sec.android.app.launcher";
    private static final String PKG_NAME_EASY_LAUNCHER = "com.sec.android.app.easylauncher";
    private static final String PKG_NAME_SYSTEM_UI = "com.android.systemui";
    private static final String PKG_NAME_UPSM_LAUNCHER = "com.sec.android.emergencylauncher";
    private static final String PKG_NAME = "com.samsung.android.calendar";
    /**
     * Callers for which ActivityManager's large launcher icon metrics are not used on wide
     * screens.
     */
    private static final String[] EXCEPTIONAL_PACKAGES = {
            "com.google.android.packageinstaller",
            "com.samsung.android.app.spage"
    };

    private static abstract class LiveIconBase {
        public abstract Drawable createDrawable();

        LiveIconBase() {
        }

        protected static String formatDayOfMonth(int day) {
            // With the locale number format option, %d is formatted with the default locale;
            // otherwise plain ASCII digits are used.
            if (AppConfig.useLocaleNumberFormat()) {
                return String.format(Locale.getDefault(), "%d", Integer.valueOf(day));
            }
            return Integer.toString(day);
        }
    }

    private static class LiveIconDrawable extends LiveIconBase {
        private Canvas canvas;
        private final int iconHeight;
        private Drawable iconDrawable;
        private final int iconWidth;
        private final float strokeWidth;
        private Drawable bitmapDrawable;
        private final int textColor;
        private final float textSize;
        private final float textBaselineY;
        private Paint paint;
        private Typeface typeface;

        public LiveIconDrawable(Resources res) {
            super();
            this.paint = new Paint();
            boolean themeExist = LiveIconLoader.sThemeAppIcon != null;
            String colorResourceName = themeExist
                    ? "tw_live_icon_date_text_color" : "tw_live_icon_date_text_color_dream";
            String drawableResourceName = "com.samsung.android.calendar:"
                    + (themeExist ? "mipmap/s_planner_bg" : "mipmap/s_planner_bg_dream");
            // The name carries its own package and type prefix, so getIdentifier gets null for
            // type and package.
            int bgResId = res.getIdentifier(drawableResourceName, null, null);
            this.textColor = res.getColor(
                    res.getIdentifier(
                            colorResourceName, "color", "com.samsung.android.calendar"), null);
            // Themed icons always load at 480 dpi; otherwise the density chosen by initMetrics is
            // used.
            int targetDpi = themeExist ? 480 : LiveIconLoader.sIconDpi;
            this.iconDrawable = res.getDrawableForDensity(bgResId, targetDpi, null);

            // A positive sIconSize forces a square bitmap of that size, as on wide screens; with
            // 0, as set for screens under 600dp, the drawable's intrinsic width and height are
            // used.
            this.iconWidth = LiveIconLoader.sIconSize > 0 ? LiveIconLoader.sIconSize : this.iconDrawable.getIntrinsicWidth();
            this.iconHeight = LiveIconLoader.sIconSize > 0 ? LiveIconLoader.sIconSize : this.iconDrawable.getIntrinsicHeight();
            assert this.iconDrawable != null;

            // Text metrics are proportional to the icon height
            this.strokeWidth = this.iconHeight * 0.014F;
            // Example: an icon height of 192 px gives a stroke of about 2.69, a text size of about
            // 73.2 and a baseline at about 122.1 px.
            this.textSize = this.iconHeight * 0.381F;
            this.textBaselineY = this.iconHeight * 0.636F;
            // If the system font file cannot be loaded, a bold sans-serif typeface is used
            // instead.
            try {
                this.typeface = Typeface.createFromFile("/system/fonts/Clock2017R.ttf");
            } catch (RuntimeException e) {
                Logger.warn(TAG, "System font not found, reverting to Roboto.");
                this.typeface = Typeface.create("sans-serif", Typeface.BOLD);
            }

            // The bitmap backs both the canvas drawn on later and the returned BitmapDrawable, so
            // drawing on the canvas changes what the drawable shows.
            Bitmap bm = Bitmap.createBitmap(this.iconWidth, this.iconHeight, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bm);
            this.bitmapDrawable = new BitmapDrawable(res, bm);
            this.bitmapDrawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
            this.bitmapDrawable.draw(this.canvas);
        }

        @Override
        public Drawable createDrawable() {
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setTextAlign(Paint.Align.CENTER);

            this.iconDrawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
            this.iconDrawable.draw(this.canvas);

            Calendar calendar = Calendar.getInstance();
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            String day = LiveIconBase.formatDayOfMonth(date);

            String translatedDay = NumberUtils.localizeNumber(day);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setTypeface(Typeface.create(this.typeface, Typeface.NORMAL));
            this.paint.setTextSize(this.textSize);
            this.paint.setColor(this.textColor);
            this.paint.setStrokeWidth(this.strokeWidth);
            // With center alignment the x value is the text's midpoint, so the number is centered
            // horizontally; y is the baseline, not the top.
            this.canvas.drawText(translatedDay, this.iconWidth / 2.0f, this.textBaselineY, this.paint);

            return this.bitmapDrawable;
        }
    }

    private static class LiveIconFactory {
        public static LiveIconBase create(Resources res) {
            return new LiveIconDrawable(res);
        }
    }

    /**
     * Returns null when the calendar package's resources cannot be loaded; otherwise it returns a
     * newly drawn icon built with the metrics of the given caller context.
     */
    public static Drawable getLiveIcon(Context context) {
        Resources resource = getCalendarResources(context);
        if (resource == null) {
            return null;
        }

        initMetrics(context);

        LiveIconBase factory = LiveIconFactory.create(resource);
        return factory.createDrawable();
    }

    private static ApplicationInfo getCalendarInfo(Context context) {
        ApplicationInfo info;
        try {
            PackageManager packageManager = context.getPackageManager();
            // MATCH_UNINSTALLED_PACKAGES also finds the package when it was uninstalled with its
            // data kept.
            info = packageManager.getApplicationInfo("com.samsung.android.calendar", PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.notice(TAG, "There is no app named " + PKG_NAME);
            info = null;
        }
        return info;
    }

    private static Resources getCalendarResources(Context context) {
        Resources resource;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Resources come from the calendar package, not from the caller, so the icon's
            // drawables and colors resolve whichever app calls.
            ApplicationInfo info = packageManager.getApplicationInfo(PKG_NAME, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            resource = packageManager.getResourcesForApplication(info);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.notice(TAG, "There is no app named " + PKG_NAME);
            resource = null;
        }
        return resource;
    }

    /**
     * Screens whose smallest width is under 600dp derive a density and leave the size to the
     * drawable. Wider screens take a fixed size, raised to the calling launcher's own icon
     * dimension when that is larger. Example: a large-icon size of 144 px and a launcher
     * app_icon_size of 160 px give 160. The theme setting is read in both cases.
     */
    private static void initMetrics(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        Resources res = context.getResources();
        if (res.getConfiguration().smallestScreenWidthDp < 600) {
            sIconDpi = loadDensityDpi(context);
            sIconSize = 0;
        } else {
            if (am != null && doesCallerSupportLargeIcons(context)) {
                sIconDpi = am.getLauncherLargeIconDensity();
                sIconSize = am.getLauncherLargeIconSize();
            } else {
                DisplayMetrics metrics = res.getDisplayMetrics();
                sIconDpi = metrics.densityDpi;
                sIconSize = Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
            }
            int easyId = 0;
            if (PKG_NAME_EASY_LAUNCHER.equals(context.getPackageName())) {
                easyId = res.getIdentifier("grid_app_icon_size", "dimen", PKG_NAME_EASY_LAUNCHER);
            } else if (PKG_NAME_LAUNCHER.equals(context.getPackageName())) {
                easyId = res.getIdentifier("app_icon_size", "dimen", PKG_NAME_LAUNCHER);
            }
            if (easyId > 0) {
                // getDimension returns pixels as a float; the cast truncates.
                int easySize = (int) res.getDimension(easyId);
                sIconSize = Math.max(sIconSize, easySize);
            }
        }
        sThemeAppIcon = Settings.System.getString(context.getContentResolver(), "current_sec_appicon_theme_package");
    }

    private static boolean doesCallerSupportLargeIcons(Context context) {
        String callerPackage = context.getPackageName();
        for (String pkg : EXCEPTIONAL_PACKAGES) {
            if (pkg.equals(callerPackage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the largest icon size declared by the listed launcher packages, each falling back to
     * the standard size when missing. It scales the screen density by that size's ratio to the
     * standard size and snaps up to a density bucket. Example: standard 144 px, largest 192 px and
     * densityDpi 420 give about 560, which snaps to 640. Equal sizes return densityDpi unchanged
     * and unsnapped.
     */
    private static int loadDensityDpi(Context context) {
        Resources res = context.getResources();

        int stdIconSize = Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int launcherBasicIconSize = (int) loadLauncherDimen(res, PKG_NAME_LAUNCHER, "app_icon_size", stdIconSize);
        int launcherMenuIconSize = (int) loadLauncherDimen(res, PKG_NAME_LAUNCHER, "menu_icon_size", stdIconSize);
        int launcherEasyIconSize = (int) loadLauncherDimen(res, PKG_NAME_EASY_LAUNCHER, "grid_app_icon_size", stdIconSize);
        int systemUIDefaultIconSize = (int) loadLauncherDimen(res, PKG_NAME_SYSTEM_UI, "shortuct_icon_default_size", stdIconSize);
        int upslLauncherIconSize = (int) loadLauncherDimen(res, PKG_NAME_UPSM_LAUNCHER, "grid_app_icon_size", stdIconSize);

        int targetIconSize = launcherBasicIconSize > launcherMenuIconSize ? launcherBasicIconSize : launcherMenuIconSize;
        targetIconSize = targetIconSize > launcherEasyIconSize ? targetIconSize : launcherEasyIconSize;
        targetIconSize = targetIconSize > systemUIDefaultIconSize ? targetIconSize : systemUIDefaultIconSize;
        targetIconSize = targetIconSize > upslLauncherIconSize ? targetIconSize : upslLauncherIconSize;

        Logger.info(TAG, "stdIconSize : " + stdIconSize + " , targetIconSize : " + targetIconSize);

        int targetIconDpi;
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (targetIconSize == stdIconSize) {
            targetIconDpi = metrics.densityDpi;
        } else {
            float ratioIsTo160 = (float) targetIconSize / (float) stdIconSize;
            targetIconDpi = (int) ((float) metrics.densityDpi * ratioIsTo160);
            // Snap to the nearest standard density bucket at or above the computed value
            if (targetIconDpi <= 120) {
                targetIconDpi = 120;
            } else if (targetIconDpi <= 160) {
                targetIconDpi = 160;
            } else if (targetIconDpi <= 240) {
                targetIconDpi = 240;
            } else if (targetIconDpi <= 320) {
                targetIconDpi = 320;
            } else if (targetIconDpi <= 480) {
                targetIconDpi = 480;
            } else {
                targetIconDpi = 640;
            }
            Logger.info(TAG, "sIconDpi : " + sIconDpi + " , targetIconDpi : " + metrics.densityDpi);
        }
        return targetIconDpi;
    }

    private static float loadLauncherDimen(Resources res, String packageName, String textSizeId, int labelSize) {
        // Looks the dimen up by name in the given package through the caller's Resources; an id of
        // 0 means not found, so the fallback size is returned.
        int resId = res.getIdentifier(textSizeId, "dimen", packageName);
        if (resId > 0) {
            return res.getDimension(resId);
        }
        return labelSize;
    }
}
