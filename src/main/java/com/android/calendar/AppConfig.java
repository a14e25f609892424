package com.android.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/** App-wide layout facts of the old generation's screens. */
public final class AppConfig {
    private AppConfig() {
    }

    /** Whether screens are laid out right to left (an RTL locale whose mirroring is not turned off). */
    public static boolean isRtl() {
        return CalendarUtils.isRtlLayout();
    }

    /** Phones keep the old screens upright; tablets turn with the device. */
    public static void applyOrientation(Activity activity) {
        activity.setRequestedOrientation(Feature.isTablet(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Whether numbers are written in the locale's own digits (a language whose digits are not 0-9). */
    public static boolean useLocaleNumberFormat() {
        return java.text.DecimalFormatSymbols.getInstance().getZeroDigit() != '0';
    }

    /** Stores a boolean in the app's shared preferences. */
    public static void putBoolean(Context context, String key, boolean value) {
        CalendarUtils.setBooleanPreference(context, key, value);
    }

    /** Reads a boolean from the app's shared preferences. */
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return CalendarUtils.getBooleanPreference(context, key, defaultValue);
    }

    /** Stores a boolean in the app's shared preferences. */
    public static void setBooleanPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** Reads a string from the app's shared preferences. */
    public static String getString(Context context, String key, String defaultValue) {
        return CalendarUtils.getStringPreference(context, key, defaultValue);
    }

    /** Stores a string in the app's shared preferences. */
    public static void putString(Context context, String key, String value) {
        CalendarUtils.setStringPreference(context, key, value);
    }

    /** Re-reads the layout facts for a screen that was made or changed its configuration. */
    public static void refresh(Activity activity) {
        applyOrientation(activity);
    }

    /** The snooze length the user chose ("preferences_default_snooze_duration"), 5 minutes unless set. */
    public static int getSnoozeMinutes(Context context) {
        try {
            return Integer.parseInt(CalendarUtils.getStringPreference(context, "preferences_default_snooze_duration",
                    context.getString(com.samsung.android.calendar.R.string.preferences_snooze_duration_default)));
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
