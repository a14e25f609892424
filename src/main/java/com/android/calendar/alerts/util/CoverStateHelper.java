package com.android.calendar.alerts.util;

import android.content.Context;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

/** The state of a flip cover attached to the device. */
public final class CoverStateHelper {
    private static final CoverStateHelper INSTANCE = new CoverStateHelper();

    private CoverStateHelper() {
    }

    public static CoverStateHelper getInstance() {
        return INSTANCE;
    }

    /** True while a cover is attached and closed. */
    public boolean isCoverClosed(Context context) {
        ScoverState state = new ScoverManager(context).getCoverState();
        return state != null && !state.getSwitchState();
    }

    /** True while a cover is attached. */
    public boolean hasCover(Context context) {
        return new ScoverManager(context).getCoverState() != null;
    }
}
