package com.android.calendar.common.utils;

import android.content.Context;

/** The old screens' event log: an event id, with its detail where there is one. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(Context context, String eventId) {
        log(context, eventId, "");
    }

    public static void log(Context context, String eventId, String detail) {
        qs.Logger.info("EventLogger", "event " + eventId + " " + detail);
    }

    public static void logEvent(Context context, String feature, String detail) {
        qs.Logger.info("EventLogger", feature + " " + detail);
    }
}
