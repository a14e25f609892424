package com.android.calendar.common.utils;

import android.content.Context;

/** The old screens' diagnostic event log: a feature code and what was done. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String feature, String detail) {
        qs.Logger.info("EventLogger", feature + " " + detail);
    }
}
