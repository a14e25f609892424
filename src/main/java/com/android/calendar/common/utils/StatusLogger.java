package com.android.calendar.common.utils;

import android.content.Context;

/** The old screens' setting-status log: a status id and its new value per change. */
public final class StatusLogger {
    private StatusLogger() {
    }

    public static void log(Context context, String statusId, String detail) {
        qs.Logger.info("StatusLogger", "status " + statusId + " " + detail);
    }
}
