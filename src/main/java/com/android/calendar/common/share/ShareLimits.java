package com.android.calendar.common.share;

import android.content.Context;

/**
 * How many items a pick may return: an intent result travels through the binder, so another app
 * gets at most MAX_CHOICE items; the calendar itself gets what it asked for.
 */
public final class ShareLimits {
    public static final int MAX_CHOICE = 100;

    private ShareLimits() {
    }

    public static int getChoiceLimit(String callingPackage, Context context, int requested) {
        if (context.getPackageName().equals(callingPackage)) {
            return requested;
        }
        return Math.min(requested, MAX_CHOICE);
    }
}
