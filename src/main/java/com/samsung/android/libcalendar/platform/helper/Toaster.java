package com.samsung.android.libcalendar.platform.helper;

import android.content.Context;

import com.samsung.android.calendar.R;

/** Spoken texts of controls. */
public final class Toaster {
    private Toaster() {
    }

    /** A control read as a button: "text, Button". */
    public static String getDescription(Context context, String text) {
        return text + ", " + context.getString(R.string.button);
    }
}
