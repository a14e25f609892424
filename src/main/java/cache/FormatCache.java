package cache;

import android.content.Context;
import android.text.format.DateFormat;

/** The 12/24-hour setting, read once and kept until the setting changes (clear). */
public final class FormatCache {
    private static Boolean is24Hour;

    private FormatCache() {
    }

    public static synchronized boolean is24HourFormat(Context context) {
        if (is24Hour == null) {
            is24Hour = DateFormat.is24HourFormat(context);
        }
        return is24Hour;
    }

    public static synchronized void clear() {
        is24Hour = null;
    }
}
