package com.android.calendar.core.platform.sem.view.window.manager.wrapper;

import android.content.ComponentName;

import com.samsung.android.view.SemWindowManager;

/** The old generation's access to the maker's window manager (see the SemWindowManager stand-in). */
public final class WindowManagerWrapper {
    private WindowManagerWrapper() {
    }

    public static SemWindowManager getInstance() {
        return SemWindowManager.getInstance();
    }

    /** Asks that the component's window gets the key (26: power) first while request is set. */
    public static boolean requestSystemKeyEvent(SemWindowManager windowManager, int keyCode, ComponentName componentName, boolean request) {
        return windowManager.requestSystemKeyEvent(keyCode, componentName, request);
    }
}
