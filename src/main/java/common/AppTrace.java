/*
 * Holds two unrelated groups of helpers: thin forwards to Android's Trace sections and to
 * SupportUtils' per-screen insets entries, and reads and writes of one private SharedPreferences
 * file. Every preference method goes through getPreferences, so all of them share the same file.
 * Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background. setupFloatingLayouts and setupAppBarScroll both end in setupFloatingToolbar.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Trace;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Trace sections and the app's main preference file (com.android.calendar_preferences), where the
 * user-visible "preferences_*" settings live.
 */
public final class AppTrace {
    public static final String PREFERENCES_NAME = "com.android.calendar_preferences";

    private AppTrace() {
    }

    /** The last window insets a screen saw, kept under its hash code (see SupportUtils). */
    public static support.SupportUtils.InsetsEntry getInsetsEntry(int ownerHash) {
        return support.SupportUtils.getInsetsEntry(ownerHash);
    }

    public static void removeInsetsEntry(int ownerHash) {
        support.SupportUtils.removeInsetsEntry(ownerHash);
    }

    /**
     * Sections nest per thread: each endSection closes the section most recently opened on that
     * same thread, so every begin needs a matching end on one thread.
     */
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences defaultPreferences(Context context) {
        return getPreferences(context);
    }

    /**
     * Returns defaultValue when the key is absent, but a key that holds a non-string value makes
     * getString throw ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setupFloatingLayouts(Context context, AppBarLayout appBar, Object floatingToolbar,
            AppBarLayout.OnOffsetChangedListener listener) {
        setupFloatingToolbar(context, appBar, floatingToolbar, listener);
    }

    public static void setupAppBarScroll(Context context, AppBarLayout appBar, Object floatingToolbar,
            AppBarLayout.OnOffsetChangedListener listener) {
        setupFloatingToolbar(context, appBar, floatingToolbar, listener);
    }

    /** Lets the screen follow its app bar (the floating toolbar, when the layout has one). */
    public static void setupFloatingToolbar(Context context, AppBarLayout appBar, Object floatingToolbar,
            AppBarLayout.OnOffsetChangedListener listener) {
        // With a null app bar the call does nothing.
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(listener);
        }
    }
}
