package com.samsung.android.view;

import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the maker's window-attribute extension flags (WindowManager.LayoutParams
 * .semAddExtensionFlags / semClearExtensionFlags), which stock layout params lack: the flags are
 * kept per params object; a stock window manager reads none of them.
 */
public final class SemWindowLayoutParams {
    private static final Map<WindowManager.LayoutParams, Integer> FLAGS = new WeakHashMap<>();

    private SemWindowLayoutParams() {
    }

    public static synchronized void semAddExtensionFlags(WindowManager.LayoutParams params, int flags) {
        FLAGS.put(params, getExtensionFlags(params) | flags);
    }

    public static synchronized void semClearExtensionFlags(WindowManager.LayoutParams params, int flags) {
        FLAGS.put(params, getExtensionFlags(params) & ~flags);
    }

    public static synchronized int getExtensionFlags(WindowManager.LayoutParams params) {
        Integer flags = FLAGS.get(params);
        return flags == null ? 0 : flags;
    }
}
