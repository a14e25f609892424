package com.samsung.android.sdk.dualscreen;

import com.samsung.android.dualscreen.DualScreen;

/** The platform's dual-screen callbacks, as the SDK hands them to the dual-screen manager. */
public final class SDualScreenListener {
    private SDualScreenListener() {
    }

    public interface ScreenChangeListener {
        void onScreenChanged(DualScreen screen);
    }

    public interface ExpandRequestListener {
        void onExpandRequested(int taskId);
    }

    public interface ShrinkRequestListener {
        void onShrinkRequested(DualScreen screen, int taskId);
    }
}
