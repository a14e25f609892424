package com.android.calendar;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import calendar.prefs.PreferenceUtils;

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

    /** The old settings screens' name for refresh. */
    public static void applyLayoutSettings(Activity activity) {
        refresh(activity);
    }

    /** Reads a string from the app's shared preferences. */
    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /** Reads an int from the app's shared preferences. */
    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceUtils.getPreferences(context).getInt(key, defaultValue);
    }

    /** Stores an int in the app's shared preferences. */
    public static void putInt(Context context, String key, int value) {
        PreferenceUtils.getPreferences(context).edit().putInt(key, value).apply();
    }

    /** The old screens' set-up when they are made (orientation). */
    public static void initActivity(Activity activity) {
        refresh(activity);
    }

    public static boolean isLandscape(Context context) {
        return com.android.calendar.common.utils.ScreenUtils.isLandscape(context);
    }

    /** A network that reaches the internet is up. */
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Reads an int from the app's shared preferences. */
    public static int getIntPreference(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /** Starts a screen; a screen that is not there (no app for the intent) is logged, not thrown. */
    public static void startActivitySafely(Context activity, android.content.Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            qs.Logger.error("AppConfig", "no screen for " + intent + ": " + e.getMessage());
        }
    }

    /** Stores an int in the app's shared preferences. */
    public static void setIntPreference(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /** Marks a task of the provider's task table done or open again. */
    public static void setTaskCompleted(Context context, boolean complete, long taskId) {
        ContentValues values = new ContentValues();
        values.put("complete", complete ? 1 : 0);
        context.getContentResolver().update(
                ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/syncTasks"), taskId),
                values, null, null);
    }

    public static void setTaskComplete(Context context, boolean complete, long taskId) {
        setTaskCompleted(context, complete, taskId);
    }

    /** A layout as wide as a tablet's (600 dp or more). */
    public static boolean isWideLayout(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** The calendar's time zone: the home zone set in the settings, else the device's. */
    public static String getTimeZone() {
        return com.android.calendar.core.time.CalendarProviderHelper.getHomeTimeZone();
    }

    /** The instances a list shows: those of the calendars shown; its argument is {@link #getEventSelectionArgs}. */
    public static String getEventSelection(Context context) {
        return "visible=?";
    }

    public static String[] getEventSelectionArgs(Context context) {
        return new String[] {"1"};
    }

    /**
     * The tasks of a span: those due from {@code startMillis} up to {@code endMillis}, and those
     * without a due date; not the deleted ones. Its arguments are {@link #getTaskSelectionArgs}.
     */
    public static String getTaskSelection(long startMillis, long endMillis) {
        return "deleted=? AND (due_date IS NULL OR (due_date>=? AND due_date<?))";
    }

    public static String[] getTaskSelectionArgs(long startMillis, long endMillis) {
        return new String[] {"0", Long.toString(startMillis), Long.toString(endMillis)};
    }

    /** What a screen reader says for a day label: the label itself. */
    public static String getDateDescription(Context context, String label) {
        return label;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBooleanPreference(context, key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        setBooleanPreference(context, key, value);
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

    /** The largest font scales of the text size steps; a title of step N keeps to the scale of step N. */
    private static final float[] FONT_SCALE_STEPS = {0.8f, 0.9f, 1.0f, 1.1f, 1.15f, 1.3f, 1.5f, 1.7f};

    /** Whether the device's font scale is above the largest step titles take (1.3). */
    public static boolean needsTextSizeLimit(Context context) {
        return context.getResources().getConfiguration().fontScale > FONT_SCALE_STEPS[5];
    }

    /** Keeps a text view's size at the font scale of the given step, however large the device's is. */
    public static void applyTextSizeLimit(Context context, android.widget.TextView view, int step) {
        float scale = context.getResources().getConfiguration().fontScale;
        float limit = FONT_SCALE_STEPS[Math.min(step, FONT_SCALE_STEPS.length - 1)];
        if (scale > limit) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize() / scale * limit);
        }
    }

    /** The device has no mobile network (no telephony), as a Wi-Fi-only tablet. */
    public static boolean isMobileDataUnsupported(Context context) {
        return !context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);
    }
}
