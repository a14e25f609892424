package com.android.calendar.common.utils;

import android.content.Context;
import android.widget.Toast;

/** The old screens' short notices. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /** A long press on an icon button: its description, as its tooltip would say it. */
    public static void showDescription(Context context, android.view.View view) {
        CharSequence description = view.getContentDescription();
        if (description != null && description.length() > 0) {
            show(context, description.toString());
        }
    }
}
