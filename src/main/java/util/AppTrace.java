package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

/** Month names as the headers show them; click and settings helpers of the header views. */
public final class AppTrace {
    private AppTrace() {
    }

    /**
     * The name of month (0..11): style 3 and above the full name, below it the short one;
     * standalone picks the form used without a day (it differs in some languages).
     */
    public static String formatMonth(int month, int style, boolean standalone) {
        TextStyle textStyle = style >= 3
                ? (standalone ? TextStyle.FULL_STANDALONE : TextStyle.FULL)
                : (standalone ? TextStyle.SHORT_STANDALONE : TextStyle.SHORT);
        return Month.of(month + 1).getDisplayName(textStyle, Locale.getDefault());
    }

    public static String getMonthString(int month, int style, boolean standalone) {
        return formatMonth(month, style, standalone);
    }

    /** The year as spoken for a picker cell, e.g. "2026". */
    public static String getYearString(Context context, int year) {
        return text.NumberText.format(year);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Clicks closer than intervalMillis to the last handled one are dropped (no double opening). */
    public static void setOnClickWithInterval(View view, View.OnClickListener listener, long intervalMillis) {
        final long[] last = {Long.MIN_VALUE / 2};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= intervalMillis) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    public static SharedPreferences getPreferences(Context context) {
        return z.PreferenceHelper.preferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /** Usage analytics: the screen id and event id of a user action. */
    public static void sendScreenLog(String screenId, String eventId) {
        android.util.Log.i("SALog", "screen=" + screenId + " event=" + eventId);
    }

    /** A tablet-sized display (smallest width 600 dp or more). */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTalkBackOn(Context context) {
        android.view.accessibility.AccessibilityManager manager = context.getSystemService(android.view.accessibility.AccessibilityManager.class);
        return manager != null && manager.isTouchExplorationEnabled();
    }
}
